/*
 * Runs two server calls, one that fetches upload configuration and one that creates an AI summary
 * record, and exposes the progress of each as a read-only StateFlow. Each request method first
 * resets its state, then passes a path and JSON params to RequestHelper.requestSimple with a
 * response handler. The handler parses the body into a JsonObject, uses AppUtils2.isSuccess to
 * judge the result, and sets success or error fields. Both the handler and onFinally clear
 * loading, so it ends false whichever of them runs last.
 */
package ai.chat.viewmodel

import androidx.lifecycle.ViewModel
import app.http.ConfirmRequest
import app.net.RequestHelper
import app.media.toJsonParams
import app.parser.AppUtils2
import app.parser.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenveto.common.entity.OssConfigInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AiUploadViewModel : ViewModel() {
    /**
     * Used only to turn the payload object back into a JSON string before JsonUtils maps that
     * string to OssConfigInfo.
     */
    private val gson = Gson()
    private val ossConfigState = MutableStateFlow(OssConfigUiState())
    val ossConfigStateFlow: StateFlow<OssConfigUiState> = ossConfigState
    private val questionDefaultState = MutableStateFlow(AddSummaryUiState())
    val questionDefaultStateFlow: StateFlow<AddSummaryUiState> = questionDefaultState


    fun requestUploadToken() {
        // Clearing error and getTokenSuccess first means observers never see the result of an
        // earlier call while this one is loading.
        ossConfigState.update { it.copy(loading = true, error = null, getTokenSuccess = false) }
        RequestHelper.requestSimple(
            path = "/meixAI/getUploadToken.do",
            params = mapOf(
                "token" to AppUtils2.token,
            ).toJsonParams(),
            onSuccess = ::handleUploadTokenResponse,
            onFinally = {
                ossConfigState.update { it.copy(loading = false) }
            },
        )

    }

    /**
     * On success, reads the object under AppUtils2.dataKey, round-trips it through JSON into
     * OssConfigInfo and sets getTokenSuccess. A non-success reply leaves error null and
     * getTokenSuccess false. Any exception inside the try block is swallowed.
     */
    fun handleUploadTokenResponse(request: ConfirmRequest) {
        val jsonObject: JsonObject =
            JsonUtils.gson.fromJson(request.getResponseBody(), JsonObject::class.java)
        val dataKey = AppUtils2.dataKey
        try {
            if (AppUtils2.isSuccess(jsonObject)) {
                jsonObject.getAsJsonObject(dataKey).getAsJsonObject()?.let {
                    val json = gson.toJson(it)
                    ossConfigState.update { pre -> pre.copy(getTokenSuccess = true, uploadConfigInfo = JsonUtils.fromJson(json, OssConfigInfo::class.java)) }
                }
            }
        } catch (_: Exception) {
        }
        // This runs after the try block, so loading is cleared even when reading the payload
        // threw.
        ossConfigState.update { it.copy(loading = false) }
    }


    /**
     * Every field is optional; null values still go into the map handed to toJsonParams.
     * sourceType defaults to 0.
     */
    fun addAiSummary(
        fileName: String? = null,
        fileUrl: String? = null,
        fileExt: String? = null,
        fileSize: Long? = null,
        dataId: Long? = null,
        industryOrCompany: String? = null,
        keyWord: String? = null,
        sourceType: Int = 0,
    ) {
        // Resets the loading, error and createSuccess fields of the summary state before each
        // call, as the token request does for its own state.
        questionDefaultState.update { it.copy(loading = true, error = null, createSuccess = false) }
        RequestHelper.requestSimple(
            path = "/meixAI/addAiSummary.do",
            params = mapOf(
                "token" to AppUtils2.token,
                "fileName" to fileName,
                "fileUrl" to fileUrl,
                "fileExt" to fileExt,
                "fileSize" to fileSize,
                "dataId" to dataId,
                "industryOrCompany" to industryOrCompany,
                "keyWord" to keyWord,
                "sourceType" to sourceType,
            ).toJsonParams(),
            onSuccess = ::handleQuestionDefaultResponse,
            onFinally = {
                questionDefaultState.update { it.copy(loading = false) }
            },
        )
    }

    /**
     * Sets createSuccess on success; otherwise copies the string under AppUtils2.messageKey into
     * error. If that field is missing or is not a string, the exception is swallowed and error
     * stays null.
     */
    fun handleQuestionDefaultResponse(request: ConfirmRequest) {
        val jsonObject: JsonObject =
            JsonUtils.gson.fromJson(request.getResponseBody(), JsonObject::class.java)
        val messageKey = AppUtils2.messageKey
        try {
            if (AppUtils2.isSuccess(jsonObject)) {
                questionDefaultState.update { it.copy(createSuccess = true) }
            } else {
                val msg = jsonObject.get(messageKey).asString
                questionDefaultState.update { it.copy(error = msg) }
            }
        } catch (_: Exception) {
        }
        // Clears loading whichever branch ran or threw.
        questionDefaultState.update { it.copy(loading = false) }
    }
}
