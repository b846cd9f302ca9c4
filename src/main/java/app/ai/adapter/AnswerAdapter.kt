/*
 * Binds a chat-style list of AiAnswerContentInfo rows. View type 1 shows a user question with an
 * optional attached file. View type 2 shows an answer whose tip text, loading and error
 * indicators, thinking text and reference panel are switched by the item's numeric state. Each
 * answer row gets a FuncListenerAdapter that routes its function-bar events back through this
 * adapter: feedback goes to funcListener with the row position, and copy goes to that row's answer
 * view. The host sets funcListener and retryListener, and both are read only when an event fires,
 * so they can be assigned after binding.
 */
package app.ai.adapter

import com.fenveto.R
import android.view.View
import com.fenveto.common.entity.AiAnswerContentInfo
import com.fenveto.module.ai.view.AnswerItemView
import com.fenveto.module.ai.view.AnswerReferencesView
import com.fenveto.module.ai.view.FileItemView
import com.fenveto.module.ai.view.QuestionItemView
import app.net.callback.CancelCallback
import app.net.callback.ProgressListener
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AnswerAdapter(data: MutableList<AiAnswerContentInfo>) : BaseMultiItemQuickAdapter<AiAnswerContentInfo, BaseViewHolder>(data) {

    /**
     * Receives the layout position of the answer row whose function bar reported progress; while
     * null, those events are dropped.
     */
    var funcListener:ProgressListener? = null
    /**
     * Invoked when the retry control of an answer in state 5 is tapped; while null, retry does
     * nothing.
     */
    var retryListener:CancelCallback? = null

    /**
     * These type values must match the item type each AiAnswerContentInfo reports; any other type
     * falls to the empty else branch in convert and binds nothing.
     */
    init {
        addItemType(1, R.layout.layout_aianswer_question_item)
        addItemType(2, R.layout.layout_aianswer_answer_item)
    }

    override fun convert(helper: BaseViewHolder, item: AiAnswerContentInfo?) {
        val itemType = helper.getItemViewType()
        when(itemType){
            1 -> {

                val questionView = helper.getView<QuestionItemView>(R.id.questionView)
                val fileView = helper.getView<FileItemView>(R.id.fileView)
                item?.let {

                    val content = item.question

                    if(!content.isNullOrEmpty()){
                        questionView.setContent(content.trim())
                        questionView.visibility = View.VISIBLE
                    }else{
                        questionView.visibility = View.GONE
                    }

                    val fileName = item.fileName
                    // The file row shows only when the name is non-empty and the type is non-null;
                    // the !! calls below depend on this check.
                    if(!fileName.isNullOrEmpty() && item.fileType != null){
                        fileView.visibility = View.VISIBLE
                        fileView.bind(item.fileName!!, item.fileType!!)
                    }else{
                        fileView.visibility = View.GONE
                    }

                }

            }

            2 -> {

                val answerView = helper.getView<AnswerItemView>(R.id.answerView)
                val referencesView = helper.getView<AnswerReferencesView>(R.id.referencesView)

                // Only the row at the last data index shows the function bar, judged when the row
                // is bound; with 5 rows, only position 4 shows it.
                if(helper.layoutPosition == data.size - 1){
                    referencesView.setFuncBarVisible(true)
                }else{
                    referencesView.setFuncBarVisible(false)
                }

                item?.let {

                    // Root visibility of the answer view follows whether any reasoning text
                    // exists, whatever the state is.
                    if (!item.reasoningContent.isNullOrEmpty()) {
                        answerView.setRootVisible(true)
                    } else {
                        answerView.setRootVisible(false)
                    }

                    // A new forwarding listener is set on each bind, so events carry the position
                    // of the holder as it is now.
                    referencesView.setOnAnswerFuncListener(FuncListenerAdapter(answerView, this, helper))

                    answerView.updateThinkState(item.isShowThink)

                    // States 0 to 6 each set the tip, loaders, error view, thinking text and
                    // reference panel; any other value leaves those parts as the reused view last
                    // had them.
                    when(item?.state){
                        // Streaming chunk: empty tip, content appended, references hidden.
                        0 -> {

                            answerView.setStateTip("")
                            item.content?.let {
                                answerView.appendChunk(it)
                            }

                            referencesView.setVisibility(View.GONE)

                        }

                        // Waiting on the network: net loading is shown, and reasoning text is
                        // shown only if present; otherwise the thinking text is cleared with a
                        // false flag.
                        1 -> {
                            answerView.setStateTip("示例投研助手正在回答...")
                            answerView.hideLoading()
                            answerView.showNetLoading()
                            answerView.appendChunk("")
                            answerView.hideNetError()
                            referencesView.clearReferences()

                            if(!item.reasoningContent.isNullOrEmpty()){
                                item?.reasoningContent?.let {
                                    answerView.setThinkText(item.isShowThink, it)
                                }
                            }else{
                                answerView.setThinkText(false, "")
                            }

                            referencesView.setVisibility(View.GONE)
                        }

                        2 -> {
                            answerView.setStateTip("示例投研助手正在回答...")
                            answerView.hideLoading()
                            answerView.hideNetLoading()
                            answerView.hideNetError()
                            item.content?.let {
                                answerView.appendChunk(it)
                            }
                            answerView.stopThinking()
                            referencesView.clearReferences()

                            referencesView.setVisibility(View.GONE)
                        }

                        // Finished answer: this is the only state that fills the reference list
                        // and makes it visible.
                        3 -> {
                            answerView.setStateTip("示例投研助手回答完毕")
                            answerView.hideNetError()
                            answerView.hideLoading()
                            answerView.hideNetLoading()
                            item.content?.let {
                                answerView.appendChunk(it)
                            }

                            item.reasoningContent?.let {
                                answerView.setThinkText(item.isShowThink, it)
                            }
                            answerView.stopThinking()
                            referencesView.setReferences(item.reference)
                            referencesView.setVisibility(View.VISIBLE)
                        }

                        // Stopped answer: keeps its content and reasoning text and does not change
                        // reference visibility.
                        4 -> {
                            answerView.setStateTip("已停止回答")
                            answerView.hideLoading()
                            answerView.hideNetLoading()
                            answerView.hideNetError()
                            item.content?.let {
                                answerView.appendChunk(it)
                            }
                            answerView.stopThinking()
                            item.reasoningContent?.let {
                                answerView.setThinkText(item.isShowThink, it)
                            }
                        }

                        // Error state: the listener reads retryListener at tap time, so whatever
                        // value is current then is called.
                        5 -> {
                            answerView.setStateTip("示例投研助手回答异常")
                            answerView.stopThinking()
                            answerView.hideLoading()
                            answerView.hideNetLoading()
                            answerView.showNetError()
                            answerView.appendChunk("")
                            answerView.setThinkText(item.isShowThink, "")
                            referencesView.setVisibility(View.GONE)

                            answerView.setOnAnswerRetryListener(object : CancelCallback{
                                override fun onCancel() {
                                    retryListener?.onCancel()
                                }

                            })
                        }

                        // Thinking state: this is the only state that calls showLoading, and it
                        // shows reasoning text while it arrives.
                        6 -> {
                            answerView.setStateTip("示例投研助手正在思考...")
                            answerView.showLoading()
                            answerView.hideNetLoading()
                            answerView.hideNetError()
                            item.reasoningContent?.let {
                                answerView.setThinkText(item.isShowThink, it)
                            }
                            referencesView.clearReferences()
                            referencesView.setVisibility(View.GONE)
                        }
                    }

                    // Registered for every answer row with a non-null item, so the adapter's child
                    // click listener receives closeView taps.
                    helper.addOnClickListener(R.id.closeView)

                }

            }

            else -> {}

        }

    }

    // Forwards feedback clicks with the item's position and copy clicks to the answer view
    class FuncListenerAdapter(private val view:AnswerItemView, private val answerAdapter:AnswerAdapter, private val helper:BaseViewHolder) : ProgressListener {
        override fun onStart() {

        }

        /**
         * The progress argument is ignored; the holder's layout position is passed instead, so the
         * listener knows which answer was acted on.
         */
        override fun onProgress(progress: Int) {
            answerAdapter.funcListener?.onProgress(helper.layoutPosition)
        }

        /**
         * Finishing is used as the copy action for this row's answer text.
         */
        override fun onFinish() {
            view.copyText()
        }

    }

}
