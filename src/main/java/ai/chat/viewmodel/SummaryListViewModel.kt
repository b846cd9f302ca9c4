/*
 * Loads a paged list of AI summaries, deletes a summary and supplies fixed export label options,
 * each kept in a StateFlow the UI observes. Requests go through RequestHelper, and their callbacks
 * route to handle methods. Those methods parse the JSON body, update the matching state and always
 * end by clearing loading, with parse exceptions swallowed. The label options are set in init
 * before any request, so selectExportData is filled as soon as the ViewModel exists.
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
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenveto.common.entity.ReportIndustryEntity
import com.fenveto.common.entity.TransferSummaryInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SummaryListViewModel : ViewModel() {
    private val gson = Gson()

    private val summaryListState = MutableStateFlow(SummaryListUiState())
    val listFlow: StateFlow<SummaryListUiState> = summaryListState

    private val deleteSummaryState = MutableStateFlow(DeleteSummaryUiState())
    val deleteFlow: StateFlow<DeleteSummaryUiState> = deleteSummaryState

    init {
        loadLabels()
    }

    /**
     * A failed delete leaves deleteSummarySuccess false and sets no error message.
     */
    private fun onDeleteError(error: VolleyError){
        deleteSummaryState.update { it.copy(loading = false) }
    }

    private fun onDeleteResponse(data: ConfirmRequest) = handleDeleteResponse(data)

    private fun onListResponse(response: ConfirmRequest) = handleListResponse(response)

    private fun onListError(error: VolleyError) {
        summaryListState.update { it.copy(loading = false) }
    }

    //tag选择器数据
    private fun loadLabels(){
        val labelData: MutableList<ReportIndustryEntity> = mutableListOf()
        val labelAll = ReportIndustryEntity()
        labelAll.labelId = 1
        labelAll.labelName = "原文"
        val labelAi = ReportIndustryEntity()
        labelAi.labelId = 1
        labelAi.labelName = "AI纪要"
        labelData.add(labelAll)
        labelData.add(labelAi)
        summaryListState.update { it.copy(selectExportData = labelData)}
    }

    fun deleteSummary(summaryId: Long){
        // Ignores a delete while another is pending; resetting deleteSummarySuccess to false lets
        // an observer see a fresh true after each successful delete.
        if (deleteSummaryState.value.loading) return
        deleteSummaryState.update { it.copy(loading = true, deleteSummarySuccess = false )}
        val params = mapOf(
            "token" to AppUtils2.token,
            "summaryId" to summaryId
        )
        val body = params.toJsonParams()
        RequestHelper.requestSimple(
            url = "/meixAI/deleteAiSummary.do",
            body = body,
            onResponse = { response -> onDeleteResponse(response) },
            onError = { error -> onDeleteError(error) }
        )
    }

    private fun handleDeleteResponse(data: ConfirmRequest){
        val body = data.responseBody
        val bodyResult: JsonObject = JsonUtils.gson.fromJson(body, JsonObject::class.java)
        try {
            if (AppUtils2.isSuccess(bodyResult)) {
                // A non-success body leaves the flag false and error unset, the same as a network
                // failure.
                deleteSummaryState.update { it.copy(deleteSummarySuccess = true) }
            }
        } catch (_: Exception) { }
        deleteSummaryState.update { it.copy(loading = false) }
    }

    private fun handleListResponse(response: ConfirmRequest){
        val body = response.responseBody
        val bodyResult: JsonObject = JsonUtils.gson.fromJson(body, JsonObject::class.java)
        try {
            if (AppUtils2.isSuccess(bodyResult)) {
                // A missing or JSON-null list yields an empty list, so listData is non-null after
                // any successful response; null listData therefore means no successful load yet.
                val listResult: JsonArray? = bodyResult.get(AppUtils2.listKey)?.takeIf { !it.isJsonNull }?.asJsonArray
                val data = if (listResult != null) {
                    JsonUtils.toList(listResult, TransferSummaryInfo::class.java)
                } else {
                    mutableListOf()
                }
                // Replaces the list rather than appending, so fetching page 1 drops the rows of
                // page 0.
                summaryListState.update { it.copy(listData = data) }
            }
        } catch (_: Exception) {
        }
        summaryListState.update { it.copy(loading = false) }
    }

    /**
     * With the defaults it requests the first page (currentPage 0) of 20 items with an empty
     * condition.
     */
    fun fetchSummaryList(
        condition: String="",
        currentPage: Int = 0,
        showNum: Int = 20
    ) {
        // Unlike deleteSummary there is no pending-request guard, so with overlapping fetches the
        // last response to arrive sets listData.
        summaryListState.update { it.copy(loading = true) }
        val params = mapOf(
            "token" to AppUtils2.token,
            "condition" to condition,
            "currentPage" to currentPage,
            "showNum" to showNum
        )
        val body = params.toJsonParams()
        RequestHelper.requestSimple(
            url = "/meixAI/getAiSummaryList.do",
            body = body,
            onResponse = { response -> onListResponse(response) },
            onError = { error -> onListError(error) }
        )
    }

    data class DeleteSummaryUiState(
        val loading: Boolean = false,
        val deleteSummarySuccess: Boolean = false,
        val error: String? = null
    )

    /**
     * Loading starts true so the screen shows loading until the first list response or error
     * arrives.
     */
    data class SummaryListUiState(
        val listData: MutableList<TransferSummaryInfo>? = null,
        val selectExportData: MutableList<ReportIndustryEntity> = mutableListOf(),
        val loading: Boolean = true,
        val error: String? = null
    )
}
