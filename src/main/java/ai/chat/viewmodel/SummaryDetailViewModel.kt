/*
 * Loads one AI summary's detail and records an uploaded file's duration, each through a Volley
 * request whose response or error callback writes into its own StateFlow. fetchSummaryDetail sets
 * loading and posts the request, and handleDetailResponse parses the body into the detail state.
 * saveUploadRecord reads the fileId from that detail state, so it relies on the detail having
 * arrived first. Both flows clear loading on every outcome (success, server failure or network
 * error), and a parse exception is swallowed, so then only loading changes.
 */
package ai.chat.viewmodel

import androidx.lifecycle.ViewModel
import app.http.ConfirmRequest
import app.net.RequestHelper
import app.media.toJsonParams
import com.android.volley.VolleyError
import app.parser.AppUtils2
import app.parser.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenveto.common.entity.AiSummaryDetailInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SummaryDetailViewModel : ViewModel() {
    private val summaryDetailState = MutableStateFlow(SummaryDetailUiState())
    val detailFlow: StateFlow<SummaryDetailUiState> = summaryDetailState
    private val uploadDurationState = MutableStateFlow(UploadFileDurationUiState())
    /**
     * Kept private; only saveUploadRecord reads it, to decide whether another upload request may
     * start.
     */
    private val uploadFlow: StateFlow<UploadFileDurationUiState> = uploadDurationState

    private fun onDetailResponse(data: ConfirmRequest) = handleDetailResponse(data)

    /**
     * A network failure keeps the previous summaryDetailInfo and only ends loading.
     */
    private fun onDetailError(error: VolleyError) {
        summaryDetailState.update { it.copy(loading = false) }
    }

    private fun onUploadDurationResponse(data: ConfirmRequest) =
        handleUploadDurationResponse(data)

    /**
     * createSuccess stays false here, so the next saveUploadRecord call sends the request again.
     */
    private fun onUploadDurationError(error: VolleyError) {
        uploadDurationState.update { it.copy(loading = false ) }
    }

    private val gson = Gson()

    fun fetchSummaryDetail(
        dataId: Long
    ) {

        summaryDetailState.update {  it.copy(loading = true)}
        RequestHelper.requestSimple(
            url = "/meixAI/getAiSummaryDetail.do",
            body = mapOf(
                "token" to AppUtils2.token,
                "dataId" to dataId,
                "sourceType" to 0
            ).toJsonParams(),
            onResponse = { onDetailResponse(it) },
            onError = { onDetailError(it) }
        )
    }

    private fun handleDetailResponse(data: ConfirmRequest){
        val body = data.responseBody
        var entity: AiSummaryDetailInfo? = null
        val bodyResult: JsonObject = JsonUtils.gson.fromJson(body, JsonObject::class.java)
        try {
            if (AppUtils2.isSuccess(bodyResult)) {
                // Only a successful body with a JSON object under the data key replaces
                // summaryDetailInfo; otherwise the earlier value stays.
                val dataObj = bodyResult.getAsJsonObject(AppUtils2.dataKey)
                if(dataObj != null){
                    val obj = dataObj.asJsonObject
                    entity = JsonUtils.toObject(gson.toJson(obj), AiSummaryDetailInfo::class.java)
                    summaryDetailState.update { it.copy(summaryDetailInfo = entity) }
                }
            }
        } catch (_: Exception) {
        }
        // Runs after the try, so loading is cleared even when parsing throws.
        summaryDetailState.update { it.copy(loading = false) }
    }

    private fun handleUploadDurationResponse(data: ConfirmRequest){
        val body = data.responseBody
        val bodyResult: JsonObject = JsonUtils.gson.fromJson(body, JsonObject::class.java)
        try {
            if (AppUtils2.isSuccess(bodyResult)) {
                uploadDurationState.update { it.copy(createSuccess = true) }
            } else {
                // The server message becomes the error and createSuccess stays false, so the next
                // duration report retries the save.
                uploadDurationState.update { it.copy(error = bodyResult.get(AppUtils2.messageKey).asString) }
            }
        } catch (_: Exception) {
        }
        uploadDurationState.update { it.copy(loading = false) }
    }

    // Records the uploaded file's duration once; skipped after a successful save
    fun saveUploadRecord(fileDuration: Long) {
        // Saves at most once: a report is ignored while a request is pending or after a success,
        // so three reports arriving while the first request is pending send one request.
        if (uploadFlow.value.createSuccess || uploadFlow.value.loading)return
        // Clears any earlier error so observers only see the outcome of this attempt.
        uploadDurationState.update { it.copy(loading = true, error = null, createSuccess = false) }
        val params = mapOf(
            "token" to AppUtils2.token,
            "fileId" to detailFlow.value.summaryDetailInfo?.fileId,
            "fileDuration" to fileDuration
        )
        val body = params.toJsonParams()
        RequestHelper.requestSimple(
            url = "/meixAI/saveUploadFileRecord.do",
            body = body,
            onResponse = { response -> onUploadDurationResponse(response) },
            onError = { error -> onUploadDurationError(error) }
        )
    }

    /**
     * The player reports the file's total duration; it is recorded once through saveUploadRecord.
     */
    fun onDurationChanged(duration: Long) {
        saveUploadRecord(duration)
    }

}
