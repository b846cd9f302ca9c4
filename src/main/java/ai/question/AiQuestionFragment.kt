package ai.question

import ai.chat.viewmodel.AiChatViewModel
import ai.chat.viewmodel.AiUploadViewModel
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ai.adapter.AnswerAdapter
import app.media.FileHelper
import app.media.collectStateFlow
import app.net.callback.WarningCallback
import app.picker.MediaPickerDialog
import app.ui.ToastHelper
import app.ui.binding.QuestionPageBinding
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.fenveto.MeixApplication
import com.fenveto.R
import com.fenveto.common.entity.AiAnswerContentInfo
import com.fenveto.common.entity.OssConfigInfo
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * AI question page (chat tab of AiQueryFragment): the user's questions and the streamed answers of
 * one conversation, an input line and a send button. A new chat shows the suggested questions
 * (AiChatViewModel.loadTemplateList in QuestionDefaultView); a tap puts one into the box. The
 * toolbar toggles deep-think; the file icon picks a document, which is uploaded like the summary
 * uploads (OSS) and sent with the next question. An answer arrives through AiChatViewModel's SSE stream; a
 * conversation from the history is loaded with selectConversation.
 */
class AiQuestionFragment : MediaPickerDialog() {

    private lateinit var viewModel: AiChatViewModel
    private val items: MutableList<AiAnswerContentInfo> = mutableListOf()
    private val adapter = AnswerAdapter(items)
    private lateinit var binding: QuestionPageBinding

    /** True while the page shows a new chat (no conversation chosen). */
    var chatMode = true
        private set
    private var conversationId: String? = null
    private var answer: AiAnswerContentInfo? = null
    private var visibleInHost = false
    /** 1 while deep-think is on: the answer brings the model's reasoning too. */
    private var deepThink = 0
    private lateinit var uploadViewModel: AiUploadViewModel
    /** The picked file waiting for its upload token, then the uploaded one's object key and name. */
    private var pickedFile: File? = null
    private var fileKey: String? = null
    private var fileName: String? = null

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(AiChatViewModel::class.java)
        inflateContent(R.layout.fragment_ai_question)
        binding = QuestionPageBinding.bind(contentView)
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.adapter = adapter
        binding.sendIcon.setOnClickListener { sendQuestion() }
        binding.searchIcon.setOnClickListener { openDocumentPicker() }
        binding.clearIcon.setOnClickListener { showFile(null, null) }
        binding.toolbarLayout.setOnClickListener { view ->
            deepThink = 1 - deepThink
            view.isSelected = deepThink == 1
        }
        binding.defaultView.setOnClickTemplateInfoListener(object : WarningCallback {
            override fun onWarning(message: String) {
                binding.inputField.setText(message)
                binding.inputField.setSelection(message.length)
            }
        })
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.countText.text = "${s.length}/500"
            }
        })
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        lifecycleScope.launch {
            viewModel.templateState.collect { state ->
                binding.defaultView.setTemplates(state.data)
            }
        }
        viewModel.loadTemplateList()
        uploadViewModel = ViewModelProvider(this).get(AiUploadViewModel::class.java)
        collectStateFlow(this, uploadViewModel.ossConfigStateFlow) { state ->
            val config = state.uploadConfigInfo
            if (state.getTokenSuccess && config != null) {
                uploadFile(config)
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                val data = state.data
                val current = answer
                if (data != null && current != null) {
                    current.content = data.content
                    current.reasoningContent = data.reasoningContent
                    current.state = if (data.content.isNullOrEmpty()) 6 else 3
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
                    current.state = 5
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
                    showDefault(false)
                    for (detail in state.data) {
                        items.add(
                            AiAnswerContentInfo(
                                chatId = detail.chatId,
                                conversationId = detail.conversationId,
                                content = detail.content,
                                question = detail.content,
                                state = 3,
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
        val text = binding.inputField.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        binding.inputField.setText("")
        clearFocusAndHide(binding.inputField)
        chatMode = false
        showDefault(false)
        val sentName = if (fileKey == null) null else fileName
        items.add(AiAnswerContentInfo(question = text, fileName = sentName, fileType = if (sentName == null) null else 4,
            dateType = 1, conversationId = conversationId ?: ""))
        val reply = AiAnswerContentInfo(question = text, dateType = 2, state = 1, conversationId = conversationId ?: "")
        answer = reply
        items.add(reply)
        adapter.notifyDataSetChanged()
        scrollToEnd()
        viewModel.sendChatMessage(text, deepThink, fileKey, sentName, conversationId, null)
        if (fileKey != null) {
            showFile(null, null)
        }
    }

    override fun onMediaSelected(uri: Uri) {
        super.onMediaSelected(uri)
        val copy = FileHelper.copyUriToTempFile(hostActivity, uri) ?: return
        pickedFile = copy
        fileName = FileHelper.getFileName(hostActivity, uri)
        uploadViewModel.requestUploadToken()
    }

    /** Stores the picked file under ossUploadPath/uuid.ext; once stored it goes with the next question. */
    private fun uploadFile(config: OssConfigInfo) {
        val file = pickedFile ?: return
        pickedFile = null
        val name = fileName
        val key = config.ossUploadPath + "/" + UUID.randomUUID() + "." + file.name.substringAfterLast('.')
        val oss = OSSClient(MeixApplication.appContext, config.endpoint,
            OSSStsTokenCredentialProvider(config.accessKeyId, config.accessKeySecret, config.securityToken))
        oss.asyncPutObject(PutObjectRequest(config.bucketName, key, file.path),
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    hostActivity.runOnUiThread { showFile(key, name) }
                }

                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    hostActivity.runOnUiThread { ToastHelper.showShortToast(hostActivity, "上传失败") }
                }
            })
    }

    /** Shows the file that goes with the next question (none: key null). */
    private fun showFile(key: String?, name: String?) {
        fileKey = key
        fileName = if (key == null) null else name
        binding.hintText.text = fileName ?: ""
        binding.clearIcon.visibility = if (key == null) View.GONE else View.VISIBLE
    }

    private fun scrollToEnd() {
        if (items.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(items.size - 1)
        }
    }

    /** The suggested questions show on a new chat, the conversation's list otherwise. */
    private fun showDefault(show: Boolean) {
        binding.defaultView.visibility = if (show) View.VISIBLE else View.GONE
        binding.recyclerContainerLayout.visibility = if (show) View.GONE else View.VISIBLE
    }

    /** With chat mode on, the page starts a new conversation: the list is emptied. */
    fun setChatMode(newChat: Boolean) {
        chatMode = newChat
        if (newChat) {
            conversationId = null
            answer = null
            items.clear()
            adapter.notifyDataSetChanged()
            showDefault(true)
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
