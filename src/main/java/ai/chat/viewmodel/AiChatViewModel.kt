/*
 * Runs an AI question-and-answer screen's data. It posts a question as a JSON body to a streaming
 * endpoint and acts as that stream's own listener, folding each chunk into running answer and
 * reasoning text that it publishes through uiState. Three more state flows carry recommended
 * templates, a history state that this class never changes, and conversation detail. The template
 * and detail flows are filled by requests whose callbacks go through companion helpers to private
 * parsers. sendChatMessage resets the builders before connecting, stopStream and onCleared end the
 * stream, and cancelConversation reuses ids taken from the latest published chunk.
 */
package ai.chat.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.media.toJsonParams
import app.net.client.SseClient
import app.parser.AppUtils2
import app.parser.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenveto.common.entity.AIQuestionFileInfo
import com.fenveto.common.entity.AiAnswerContentInfo
import com.fenveto.common.entity.AiDefaultTemplateInfo
import com.fenveto.common.entity.AnswerDetailInfo
import com.android.volley.VolleyError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * AI 问答 ViewModel。
 * 负责 SSE 流式回答的解析和状态管理，以及推荐模板、对话详情、取消对话等网络请求。
 */
class AiChatViewModel : ViewModel(), SseClient.SseListener {

    /**
     * Serializes the streaming request body and the chunk log line; the template and detail
     * parsers use JsonUtils.gson instead.
     */
    private val gson = Gson()

    // ═══════════════════════════════════════════════════════════════
    //  状态流定义 — AI 流式回答
    // ═══════════════════════════════════════════════════════════════

    val mutableUiState = MutableStateFlow<AiChatUiState>(AiChatUiState())

    /**
     * Read-only view of the streaming state; data holds the newest chunk with content and
     * reasoningContent replaced by everything accumulated so far.
     */
    val uiState: StateFlow<AiChatUiState> = mutableUiState

    // ═══════════════════════════════════════════════════════════════
    //  状态流定义 — 推荐提问模板
    // ═══════════════════════════════════════════════════════════════

    private val mutableTemplateState = MutableStateFlow<AiTemplateUiState>(AiTemplateUiState())

    val templateState: StateFlow<AiTemplateUiState> = mutableTemplateState

    // ═══════════════════════════════════════════════════════════════
    //  状态流定义 — 历史对话
    // ═══════════════════════════════════════════════════════════════

    private val mutableAuxiliaryState = MutableStateFlow<AiChatHistoryUiState>(AiChatHistoryUiState())

    /**
     * Nothing in this class updates this flow, so it keeps its initial AiChatHistoryUiState.
     */
    val auxiliaryState: StateFlow<AiChatHistoryUiState> = mutableAuxiliaryState

    // ═══════════════════════════════════════════════════════════════
    //  状态流定义 — 对话详情
    // ═══════════════════════════════════════════════════════════════

    private val mutableDetailState = MutableStateFlow<AiConversationDetailUiState>(AiConversationDetailUiState())

    val detailState: StateFlow<AiConversationDetailUiState> = mutableDetailState

    // ═══════════════════════════════════════════════════════════════
    //  SSE 流式网络客户端
    // ═══════════════════════════════════════════════════════════════

    /** SSE 流式网络客户端 */
    private val streamClient = SseClient(this)

    /** 累积的回答文本 */
    private var contentBuilder = StringBuilder()

    /** 累积的思考过程文本 */
    private var reasoningBuilder = StringBuilder()

    // ═══════════════════════════════════════════════════════════════
    //  SSE 流式发送
    // ═══════════════════════════════════════════════════════════════

    /**
     * 发送消息并请求 SSE 流式回答
     *
     * @param content 用户问题
     * @param isDeepThink 是否开启深度思考
     */
    fun sendChatMessage(
        content: String,
        isDeepThink: Int,
        fileKey: String?,
        fileName: String?,
        conversationId: String?,
        chatId: String?
    ) {
        // Clears data and error and sets loading before connecting, so an observer never shows the
        // previous answer under the new question; isFinish becomes true again only in onClosed.
        mutableUiState.update {
            it.copy(
                loading = true,
                error = null,
                data = null,
                isFinish = false
            )
        }

        // 重置累积状态
        contentBuilder.clear()
        // Both builders are cleared because onEvent only appends; without this the new answer
        // would begin with the previous answer's text.
        reasoningBuilder.clear()

        // Takes the configured base URL, removes every occurrence of the segment
        // InvestmentAssistant from it, and appends the streaming chat path.
        val url = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "") + "newMap/mapAi/map-ai/aiAgent/chatYunfan"
        // At most one file is attached, and only when fileKey is non-empty; its URL is a fixed
        // prefix plus fileKey, and fileName may be null.
        val files = mutableListOf<AIQuestionFileInfo>()
        if (!fileKey.isNullOrEmpty()) {
            files.add(AIQuestionFileInfo(fileName, "https://yunfan-ai.files.example/" + fileKey))
        }
        // 使用 Gson 构造 SSE 请求体
        val params = mapOf(
            "queryString" to content.trim(),
            "conversationId" to conversationId,
            "chatId" to chatId,
            "token" to AppUtils2.token,
            "uid" to AppUtils2.userInfo.userID,
            "deepFlag" to isDeepThink,
            "files" to if (fileKey.isNullOrEmpty()) emptyList<AIQuestionFileInfo>() else files
        )
        // Gson writes the map as a JSON object with deepFlag as a number; with default Gson
        // settings, null conversationId or chatId entries are left out of the body.
        val paramsString = gson.toJson(params)
        val headers = mapOf(
            "clientType" to "1",
            "deviceType" to "2"
        )
        // The reply arrives asynchronously through onEvent, onError and onClosed of this listener.
        streamClient.connect(url, paramsString, headers = headers)
    }

    /**
     * Only marks the answer finished; loading and data stay as they are, so the last accumulated
     * answer remains in the state.
     */
    override fun onClosed() {
        mutableUiState.update { it.copy(isFinish = true) }
    }

    override fun onEvent(event: SseClient.SSEEvent) {
        val data = event.data
        if (data != null) {
            Log.i("onEventReceived", "originalData:" + data)
            // 直接解析原始数据
            val chunkInfo= JsonUtils.fromJson(
                data,
                AiAnswerContentInfo::class.java)
            // A null parse result is ignored and leaves the state untouched.
            if (chunkInfo!=null){
                chunkInfo.content?.let {
                    contentBuilder.append(it)
                }
                chunkInfo.reasoningContent?.let {
                    reasoningBuilder.append(it)
                }
                // Keeps every other field of the newest chunk, such as ids and reference, but
                // swaps in the full accumulated texts; chunks with content "Hel" and then "lo"
                // publish "Hel" and then "Hello".
                val newData=chunkInfo.copy(
                    content = contentBuilder.toString(),
                    reasoningContent = reasoningBuilder.toString()
                )
                Log.i("onEventReceived", "onEventReceived:" + gson.toJson(chunkInfo))
                // True only when neither builder has any text yet and this chunk has no reference,
                // so leading empty chunks keep loading true; once any text has arrived, every
                // later chunk is published.
                val overflow = newData.content.isNullOrEmpty() &&
                        newData.reasoningContent.isNullOrEmpty() &&
                        newData.reference.isNullOrEmpty()
                if (overflow){
                    //内容为空,不需要显示
                    return
                }
                // The first published chunk ends loading; later chunks only replace data.
                mutableUiState.update { it.copy(loading = false, data = newData) }
            }
        }
    }

    /**
     * Sets a fixed error message and clears loading but keeps data, so a partial answer received
     * before the failure stays in the state.
     */
    override fun onError(error: Throwable) {
        mutableUiState.update { it.copy(loading = false, error = "云帆投研助手回答异常") }
    }

    /**
     * 取消对话
     */
    fun cancelConversation(){
        // Both ids come from the most recent published chunk, so they are null if this runs before
        // any non-empty chunk arrived; this only sends the cancel request and does not call
        // stopStream.
        val conversationId=mutableUiState.value.data?.conversationId
        val chatId=mutableUiState.value.data?.chatId
        val params = mapOf(
            "token" to AppUtils2.token,
            "conversationId" to conversationId,
            "chatId" to chatId)

        // Both callbacks are no-ops, so the outcome of the cancel request never reaches any state
        // flow.
        RequestHelper.requestSimple(
            "/yunfanAI/cancelConversation.do",
            toJsonParams(params),
            null,
            { response ->
                onCancelSuccess(response)
            },
            { error ->
                onCancelError(error)
            }
        )
    }

    // ═══════════════════════════════════════════════════════════════
    //  推荐模板：获取推荐提问列表
    // ═══════════════════════════════════════════════════════════════

    /**
     * 获取系统推荐的问答模板
     * 成功: 解析 data 为 List<AiDefaultTemplateInfo>
     */
    fun loadTemplateList() {
        // Only loading and error are reset; data keeps the previous list until a successful
        // response replaces it.
        mutableTemplateState.update { it.copy(loading = true, error = null) }
        val bodyParams = toJsonParams(
            mapOf(
                "token" to AppUtils2.token
            )
        )
        // The success callback parses the body; the error callback only clears loading and sets no
        // error text.
        RequestHelper.requestSimple(
            "/yunfanAI/getAiTemplateList.do",
            bodyParams,
            null,
            { response: ConfirmRequest -> onTemplateListSuccess(this, response) },
            { error ->
                onTemplateListError(this, error)
            }
        )
    }

    /**
     * 获取对话详情
     * 成功: 解析 data 为 List<AnswerDetailInfo>
     */
    fun loadConversationDetail(id: String) {
        // Same pattern as loadTemplateList, but a non-success response here also fills error with
        // the server message.
        mutableDetailState.update { it.copy(loading = true, error = null) }
        val params = mapOf(
            "token" to AppUtils2.token,
            "id" to id,
        )
        RequestHelper.requestSimple(
            "/yunfanAI/getConversationDetail.do",
            toJsonParams(params),
            null,
            { response -> onDetailSuccess(this, response) },
            { error -> onDetailError(this, error) }
        )
    }

    /**
     * 停止流
     */
    fun stopStream() {
        streamClient.disconnect()
    }

    override fun onCleared() {
        // Disconnecting before super.onCleared keeps the stream from outliving the ViewModel that
        // is its listener.
        streamClient.disconnect()
        super.onCleared()
    }


    /**
     * Callback targets take the ViewModel as an explicit argument and route to its private parsers
     * or straight to its state flows.
     */
    companion object {
        private fun onTemplateListSuccess(vm: AiChatViewModel, response: ConfirmRequest) { vm.parseTemplateResponse(response) }
        private fun onTemplateListError(vm: AiChatViewModel, error: VolleyError) { vm.mutableTemplateState.update { it.copy(loading = false) } }
        private fun onDetailSuccess(vm: AiChatViewModel, response: ConfirmRequest) { vm.parseDetailResponse(response) }
        private fun onDetailError(vm: AiChatViewModel, error: VolleyError) { vm.mutableDetailState.update { it.copy(loading = false) } }
        private fun onCancelSuccess(response: ConfirmRequest) { }
        private fun onCancelError(error: VolleyError) { }
    }

    private fun parseTemplateResponse(response: ConfirmRequest) {
        val gson = JsonUtils.gson
        // The body is parsed before the try block, so only failures after this line are caught.
        val jsonObject = gson.fromJson(response.responseBody, JsonObject::class.java)
        try {
            // Only a success response with a data array replaces the template list; a non-success
            // response leaves data as it was and sets no error.
            if (AppUtils2.isSuccess(jsonObject)) {
                val array = jsonObject.getAsJsonArray(AppUtils2.dataKey).asJsonArray
                if (array != null) {
                    val list = JsonUtils.toList(array, AiDefaultTemplateInfo::class.java)
                    mutableTemplateState.update {
                        it.copy(data = list)
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Runs after the try whatever happened inside it, so loading always ends, even when
        // parsing throws and the exception is swallowed.
        mutableTemplateState.update { it.copy(loading = false) }
    }
    private fun parseDetailResponse(response: ConfirmRequest) {
        val gson = JsonUtils.gson
        val jsonObject = gson.fromJson(response.responseBody, JsonObject::class.java)
        try {
            if (AppUtils2.isSuccess(jsonObject)) {
                val array = jsonObject.getAsJsonArray(AppUtils2.dataKey).asJsonArray
                if (array != null) {
                    val list = JsonUtils.toList(array, AnswerDetailInfo::class.java)
                    mutableDetailState.update {
                        it.copy(data = list)
                    }
                }
            } else {
                // Unlike the template parser, a non-success response here sets error from the
                // message field.
                mutableDetailState.update { it.copy(loading = false,error = jsonObject.get(AppUtils2.messageKey).asString) }
            }
        } catch (e: Exception) {
        }
        // Runs after the try in every case, so loading ends even when the success branch throws.
        mutableDetailState.update { it.copy(loading = false) }
    }


}
