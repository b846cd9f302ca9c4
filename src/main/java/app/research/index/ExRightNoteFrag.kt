/*
 * Shows a paged list of ex-rights adjustment records for one combination, loaded from the server
 * 20 at a time. restorePendingLogs takes the combination id from the arguments bundle,
 * initAfterCreate wires pull-to-refresh and load-more, and onInitLoaded fetches the first page.
 * The shared page counter is set before each request and, on a failed later page, stepped back,
 * while parseResponse merges results into the notes list that the adapter also holds. The same
 * response supplies the description text that the title bar's info button shows in a dialog.
 */
package app.research.index

import com.fenveto.R

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.combination.adapter.ExRightNoteAdapter
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.parser.JsonUtils
import app.parser.AppUtils2
import app.picker.ResearchBaseFragment
import app.ui.DensityUtils
import app.ui.binding.RefreshListBinding
import app.ui.popup.EmptyViewHelper
import com.google.gson.JsonObject
import com.fenveto.common.entity.ExRightNoteInfo
import com.fenveto.module.group.GroupDetailNewFrag
import com.fenveto.module.main.WYResearchActivity
import com.fenveto.widget.CustomBottomDescDialog

class ExRightNoteFrag : ResearchBaseFragment() {

    private lateinit var binding: RefreshListBinding
    private lateinit var noteList: RecyclerView
    /**
     * Zero-based page sent as currentPage: refresh resets it to 0, and load-more raises it before
     * the request is sent.
     */
    private var page = 0
    /**
     * Stays 0 when the bundle has no combination id, and is then sent as 0.
     */
    private var combId: Long = 0
    /**
     * Kept so a page-0 reload can remove the end-of-list footer added by an earlier load.
     */
    private var emptyFooter: TextView? = null
    /**
     * Sent as showNum and also used as the last-page test: a reply shorter than this ends paging.
     */
    private val pageSize = 20
    private var description: String = ""

    /**
     * The adapter is built over this same list, so clearing or appending here changes what it
     * holds before setNewData is called.
     */
    private var notes = mutableListOf<ExRightNoteInfo>()
    private var noteAdapter = ExRightNoteAdapter(R.layout.item_combination_exetf, notes)

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.refresh_list)
        binding = RefreshListBinding.bind(rootView)
    }

    override fun onInitLoaded() {
        super.onInitLoaded()
        loadNotes()
    }

    private fun loadNotes() {
        // The request carries one entry whose value is a JSON string of token, combId, showNum and
        // currentPage; for example, the third page sends currentPage 2.
        val params = mapOf<String, Any?>(
            AppUtils2.KEY_DATA to JsonUtils.gson.toJson(
                mutableMapOf(
                    "token" to AppUtils2.token,
                    "combId" to combId,
                    "showNum" to pageSize,
                    "currentPage" to page
                )
            )
        )

        RequestHelper.requestSimple(
            "/simulationComb/getSimulationCombAdjustFactorList.do",
            params,
            null,
            { request ->
                parseResponse(request)
            },
            {
                // The failure path also ends the refresh. For pages after the first, the page is
                // stepped back and the adapter is told, so a retry asks for the same page.
                binding.loadingView.showError()
                onListUpdated()
                if (page > 0) {
                    page--
                    noteAdapter.loadMoreFail()
                }
            }
        )
    }

    override fun restorePendingLogs(bundle: Bundle?) {
        super.restorePendingLogs(bundle)
        if (bundle != null) {
            if (bundle.containsKey(GroupDetailNewFrag.KEY_COMB_ID)) {
                combId = bundle.getLong(GroupDetailNewFrag.KEY_COMB_ID)
            }
        }
    }

    override fun onListUpdated() {
        super.onListUpdated()
        binding.refreshLayout.finishRefresh()
    }

    private fun parseResponse(request: ConfirmRequest) {
        try {
            // Any parse or key error below, such as a missing array or object, falls into the
            // catch and shows the error state.
            val response = JsonUtils.gson.fromJson(request.responseBody, JsonObject::class.java)
            if (AppUtils2.isSuccess(response)) {
                val dataArray = response.get(AppUtils2.arrayKey).asJsonArray
                dataArray?.let { array ->
                    val newList = JsonUtils.parseList(array, ExRightNoteInfo::class.java)
                    // Page 0 means a first load or a refresh, so old rows and the footer go before
                    // the new rows are appended.
                    if (page == 0) {
                        notes.clear()
                        removeEmptyFooter()
                    }
                    notes.addAll(newList)
                    noteAdapter.loadMoreComplete()
                    noteAdapter.setNewData(notes)
                    // For example, 20 rows keep load-more on, while 7 rows turn it off and add the
                    // footer; an empty later page also runs showEmptyView.
                    if (newList.size < pageSize) {
                        noteAdapter.setEnableLoadMore(false)
                        addEmptyFooter()
                    } else {
                        noteAdapter.setEnableLoadMore(true)
                    }
                    if (newList.isEmpty()) {
                        showEmptyView()
                    }
                    onListUpdated()
                }
                val dataObject = response.get(AppUtils2.HTTP_OBJECT).asJsonObject
                // The description is replaced only when desc is non-null, so a null keeps the
                // earlier text.
                if (!dataObject["desc"].isJsonNull) {
                    description = dataObject["desc"].asString
                }
                binding.loadingView.hideLoading()
            } else {
                binding.loadingView.showError()
            }
        } catch (ex: Exception) {
            binding.loadingView.showError()
        }
        // Runs on every outcome, so the refresh spinner stops even after an error.
        onListUpdated()
    }

    private fun addEmptyFooter() {
        emptyFooter = TextView(hostActivity).apply {
            gravity = Gravity.CENTER
            text = "-数据已全部加载完毕-"
            // The footer gets 15dp of padding above and below, converted to pixels for this
            // screen.
            setPadding(0, DensityUtils.dpToPx(hostActivity, 15f), 0, DensityUtils.dpToPx(hostActivity, 15f))
            textSize = 12f
        }
        noteAdapter.addFooterView(emptyFooter)
    }


    private fun removeEmptyFooter() {
        emptyFooter?.let {
            noteAdapter.removeFooterView(it)
        }
    }

    private fun showEmptyView() {
        EmptyViewHelper.showEmpty(noteAdapter, noteList)
    }

    /**
     * Reconfigures the host activity's shared title bar on each page entry; the info button reads
     * description at click time, so it shows the latest loaded text.
     */
    private fun initTitleBar() {
        if (WYResearchActivity.instance != null) {
            val mTitleBar = WYResearchActivity.instance.titleBar
            if (mTitleBar != null) {
                mTitleBar.clearTopViews()
                mTitleBar.clearTitle()
                mTitleBar.clearBottomViews()
                mTitleBar.setBackgroundColor(resources.getColor(R.color.bg_combination_detail_def))
                mTitleBar.setTitle("除权记录")
                mTitleBar.setTitleColor(ContextCompat.getColor(hostActivity, R.color.new_ui_white))
                mTitleBar.addTopTextView(null, R.drawable.title_back_write_btn) {
                    resetMainTab()
                }
                mTitleBar.addBottomTextView("", R.font.wy_shuoming) {
                    val dialog = CustomBottomDescDialog(hostActivity)
                    dialog.setTexts("说明", description)
                    dialog.show()
                }
            }
        }
    }

    override fun initAfterCreate() {
        super.initAfterCreate()

        noteList = binding.listView

        // A refresh restarts from page 0, which makes parseResponse clear the list.
        binding.refreshLayout.setOnRefreshListener {
            page = 0
            loadNotes()
        }

        noteList.setLayoutManager(LinearLayoutManager(hostActivity))
        noteList.setAdapter(noteAdapter)

        // Raising page first means a failure has to step it back, as the failure callback does.
        noteAdapter.setOnLoadMoreListener({
            page++
            loadNotes()
        }, noteList)

    }

    override fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The back key is consumed and returns to the main tab instead of passing to the
            // activity.
            KeyEvent.KEYCODE_BACK -> {
                resetMainTab()
                return true
            }
        }
        return false
    }

    override fun onEnterPage() {
        super.onEnterPage()
        initTitleBar()
        setStatusBarDefault()
    }
}
