package ai.question

import ai.chat.viewmodel.AiChatViewModel
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ai.adapter.AnswerAdapter
import app.picker.ResearchBaseFragment
import com.fenveto.common.entity.AiAnswerContentInfo
import kotlinx.coroutines.launch

/**
 * AI question page (chat tab of AiQueryFragment): the user's questions and the streamed answers of
 * one conversation, an input line and a send button. An answer arrives through AiChatViewModel's
 * SSE stream; a conversation from the history is loaded with selectConversation.
 */
class AiQuestionFragment : ResearchBaseFragment() {

    private lateinit var viewModel: AiChatViewModel
    private val items: MutableList<AiAnswerContentInfo> = mutableListOf()
    private val adapter = AnswerAdapter(items)
    private var inputEdit: EditText? = null
    private var recyclerView: RecyclerView? = null

    /** True while the page shows a new chat (no conversation chosen). */
    var chatMode = true
        private set
    private var conversationId: String? = null
    private var answer: AiAnswerContentInfo? = null
    private var visibleInHost = false

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(AiChatViewModel::class.java)
        val root = LinearLayout(hostActivity)
        root.orientation = LinearLayout.VERTICAL
        val list = RecyclerView(hostActivity)
        list.layoutManager = LinearLayoutManager(hostActivity)
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val bar = LinearLayout(hostActivity)
        bar.orientation = LinearLayout.HORIZONTAL
        val edit = EditText(hostActivity)
        edit.hint = "有什么问题尽管问我"
        bar.addView(edit, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val send = TextView(hostActivity)
        send.text = "发送"
        send.gravity = Gravity.CENTER
        send.setPadding(24, 16, 24, 16)
        send.setOnClickListener { sendQuestion() }
        bar.addView(send)
        root.addView(bar)
        setContentView(root)
        inputEdit = edit
        recyclerView = list
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                val data = state.data
                val current = answer
                if (data != null && current != null) {
                    current.content = data.content
                    current.reasoningContent = data.reasoningContent
                    current.reference = data.reference
                    if (data.conversationId.isNotEmpty()) {
                        conversationId = data.conversationId
                        current.conversationId = data.conversationId
                    }
                    if (data.chatId.isNotEmpty()) {
                        current.chatId = data.chatId
                    }
                    adapter.notifyDataSetChanged()
                    scrollToEnd()
                }
                if (state.error != null && current != null && current.content.isNullOrEmpty()) {
                    current.content = state.error
                    adapter.notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.detailState.collect { state ->
                if (state.loading) {
                    return@collect
                }
                if (state.data.isNotEmpty()) {
                    items.clear()
                    for (detail in state.data) {
                        items.add(
                            AiAnswerContentInfo(
                                chatId = detail.chatId,
                                conversationId = detail.conversationId,
                                content = detail.content,
                                reasoningContent = detail.reasoningContent,
                                dateType = if (detail.type == "question") 1 else 2,
                                reference = detail.reference
                            )
                        )
                    }
                    adapter.notifyDataSetChanged()
                    scrollToEnd()
                }
            }
        }
    }

    /** Sends the typed question and adds an empty answer that the stream fills. */
    fun sendQuestion() {
        val text = inputEdit?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            return
        }
        inputEdit?.setText("")
        clearFocusAndHide(inputEdit)
        chatMode = false
        items.add(AiAnswerContentInfo(content = text, dateType = 1, conversationId = conversationId ?: ""))
        val reply = AiAnswerContentInfo(question = text, dateType = 2, conversationId = conversationId ?: "")
        answer = reply
        items.add(reply)
        adapter.notifyDataSetChanged()
        scrollToEnd()
        viewModel.sendChatMessage(text, 0, null, null, conversationId, null)
    }

    private fun scrollToEnd() {
        if (items.isNotEmpty()) {
            recyclerView?.scrollToPosition(items.size - 1)
        }
    }

    /** With chat mode on, the page starts a new conversation: the list is emptied. */
    fun setChatMode(newChat: Boolean) {
        chatMode = newChat
        if (newChat) {
            conversationId = null
            answer = null
            items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /** Stops the answer being streamed, if any. */
    fun stopGeneration() {
        if (::viewModel.isInitialized) {
            viewModel.stopStream()
        }
    }

    /** Shows a conversation from the history. */
    fun selectConversation(id: String) {
        stopGeneration()
        chatMode = false
        conversationId = id
        answer = null
        if (::viewModel.isInitialized) {
            viewModel.loadConversationDetail(id)
        }
    }

    /** The host page was entered (or its disclaimer confirmed): the chat page is shown. */
    fun onConfirm() {
        visibleInHost = true
    }

    /** The host page was left: a running answer is stopped. */
    fun onHostPageLeave() {
        visibleInHost = false
        stopGeneration()
    }
}
