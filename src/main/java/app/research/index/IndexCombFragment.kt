/*
 * Shows a paged, filterable list of index-constituent combinations, and opens a combination's
 * detail when a row is tapped. Each load posts the page number, page size, sort type and industry
 * filter as one JSON parameter to the combination-list endpoint. handleGroupResponse then replaces
 * or appends rows, and a short page turns off load-more and adds an end footer. The industry and
 * sort panels share the filter bar: opening one collapses the other, and confirming a choice
 * stores it and calls autoRefresh, which goes back to page 0 through onRefresh. currentPage is the
 * shared cursor: load-more raises it and a failed request lowers it again.
 */
package app.research.index

import com.fenveto.R
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DensityUtils
import app.picker.ResearchBaseFragment
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.core.data.parser.gson
import app.ui.binding.FloatSortListBinding
import app.combination.adapter.GroupListAdapter
import app.ui.popup.EmptyViewHelper
import com.google.gson.JsonObject
import com.fenveto.common.entity.UpTopTwoGroupInfo
import com.fenveto.module.main.WYResearchActivity
import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Fragment - 指数组合
 */
class IndexCombFragment : ResearchBaseFragment() {

    private lateinit var binding : FloatSortListBinding

    /**
     * Open or closed state of the two filter panels. The tab clicks toggle them and the collapse
     * helpers clear them.
     */
    private var timeExpanded = false
    private var industryExpanded = false


    private lateinit var listGroup: RecyclerView
    private var groupList = mutableListOf<UpTopTwoGroupInfo>()
    /**
     * The adapter is built on the same groupList instance, so the rows it shows are the ones
     * handleGroupResponse clears and appends.
     */
    private val groupAdapter = GroupListAdapter(R.layout.item_two_group, groupList)
    /**
     * -999 matches the "全部" entry built in buildIndustryList and is sent unchanged as
     * combIndustry.
     */
    private var selectedIndustry = -999

    /**
     * Label id of the confirmed sort entry; it stays 0 until a sort is chosen.
     */
    private var sortType = 0
    /**
     * Zero-based page index. Page 0 replaces the list and any higher page appends to it.
     */
    private var currentPage = 0

    private var industryList = mutableListOf<com.fenveto.common.entity.ReportIndustryEntity>()
    private var dateSortList = mutableListOf<com.fenveto.common.entity.ReportIndustryEntity>()

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.layout_index_comb_container)
        binding = FloatSortListBinding.bind(rootView)
    }

    override fun onInitLoaded() {
        super.onInitLoaded()
        requestGroupList()
    }

    private var emptyFooterView: TextView? = null


    /**
     * Each call builds a new centered footer and keeps it in emptyFooterView, so removeEndFooter
     * can detach it when a fresh page 0 arrives.
     */
    private fun addEndFooter() {
        val textView = TextView(this.hostActivity)
        this.emptyFooterView = textView
        textView.gravity = Gravity.CENTER
        emptyFooterView?.text = "-数据已全部加载完毕-"
        emptyFooterView?.setPadding(0, DensityUtils.dp2px(this.hostActivity, 15.toFloat()), 0, DensityUtils.dp2px(this.hostActivity, 15.toFloat()))
        emptyFooterView?.textSize = 12f
        emptyFooterView?.let { groupAdapter.addFooterView(it) }
    }


    /**
     * Pull-to-refresh and every filter change (through autoRefresh) land here. Resetting to page 0
     * makes handleGroupResponse clear the list instead of appending.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 0
        requestGroupList()
    }

    override fun onListUpdated() {
        super.onListUpdated()
        binding.refreshLayout.finishRefresh()
    }
    /**
     * Reloads whatever page currentPage points at. After a failure onDataFinished has already
     * rolled it back.
     */
    private fun onRetry() {
        binding.loadingView.showLoading()
        requestGroupList()
    }

    /**
     * position indexes groupList directly, which holds because the adapter shows that same list.
     */
    private fun onGroupItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AppUtils2.openCombDetail(
            groupList[position].getCombId(),
            ""
        )
    }

    /**
     * The page is raised before the request. If the request fails, onDataFinished lowers it again:
     * page 2 failing returns to 1, and the next load-more asks for 2 again.
     */
    private fun onLoadMore() {
        currentPage++
        requestGroupList()
    }

    /**
     * Toggles the industry panel and turns its arrow up when opening. The time panel is collapsed
     * either way, so at most one panel stays open.
     */
    private fun onIndustryClick(view : View) {
        if (!industryExpanded) {
            updateArrowDrawable(binding.tvIndustry, 1)
            binding.firstSortView.setVisibility(View.VISIBLE)
            binding.firstSortView.startShowAnim()
            industryExpanded = true
        } else {
            binding.firstSortView.startHideAnim()
            industryExpanded = false
        }
        collapseTimeFilter()
    }

    private fun onTimeClick(view : View) {
        if (!timeExpanded) {
            updateArrowDrawable(binding.tvTime, 1)
            binding.secondSortView.setVisibility(View.VISIBLE)
            binding.secondSortView.startShowAnim()
            timeExpanded = true
        } else {
            binding.secondSortView.startHideAnim()
            timeExpanded = false
        }
        collapseIndustryFilter()
    }

    /**
     * Sent as showNum, and compared with the size of each returned page to detect the last page.
     */
    private val pageSize = 20
    /**
     * The parameters are serialized by gson into one string under AppUtils2.requestParamKey;
     * innerCode is always "0".
     */
    private fun requestGroupList() {
        val requestObj = mapOf(
            "token" to AppUtils2.token,
            "innerCode" to "0",
            "showNum" to pageSize,
            "currentPage" to currentPage,
            "type" to sortType,
            "combIndustry" to selectedIndustry
        )

        RequestHelper.postRequest("/app/comb/getIndexComponentCombList.do",
            mapOf(AppUtils2.requestParamKey to gson.toJson(requestObj)),
            null,this::onDataResponse, this::onDataFinished)
    }

    fun onDataResponse(response : ConfirmRequest) {
        handleGroupResponse(response)
    }

    /**
     * Shows the error state and ends the refresh spinner. For a load-more page it also undoes the
     * page increment and marks the load as failed, so it can be retried. Page 0 is left at 0.
     */
    fun onDataFinished(error : VolleyError) {
        binding.loadingView.showError()
        onListUpdated()
        if (currentPage > 0) {
            currentPage--
            groupAdapter.loadMoreFail()
        }
    }

    /**
     * Hides the panel at once, with no animation, and resets the arrow to point down. It serves as
     * the panel's dismiss callback and runs whenever the time tab is clicked.
     */
    private fun collapseIndustryFilter() {
        binding.firstSortView.setVisibility(View.INVISIBLE)
        updateArrowDrawable(binding.tvIndustry, 0)
        industryExpanded = false
    }

    private fun collapseTimeFilter() {
        binding.secondSortView.setVisibility(View.INVISIBLE)
        updateArrowDrawable(binding.tvTime, 0)
        timeExpanded = false
    }

    /**
     * Builds the industry list: first a preselected "全部" entry with id -999, then one entry per
     * item of AppUtils2.mCombIndustryAllList, using its DM code as the id.
     */
    private fun buildIndustryList() {
        val fullList = com.fenveto.common.entity.ReportIndustryEntity()
        fullList.setLabelId(-999)
        fullList.setLabelName("全部")
        fullList.isSelect=(true)
        industryList.add(fullList)

        for (info in AppUtils2.mCombIndustryAllList) {
            val reportEntity = com.fenveto.common.entity.ReportIndustryEntity()
            reportEntity.setLabelId(info.getDM())
            reportEntity.setLabelName(info.getLabelName())
            industryList.add(reportEntity)
        }

    }

    /**
     * Copies AppUtils2.mGroupDateSortList and preselects the first entry. An empty source leaves
     * nothing selected.
     */
    private fun buildDateSortList() {
        for (info in AppUtils2.mGroupDateSortList) {
            val sortEntity = com.fenveto.common.entity.ReportIndustryEntity()
            sortEntity.setLabelId(info.getLabelId())
            sortEntity.setLabelName(info.getLabelName())
            dateSortList.add(sortEntity)
        }
        if (dateSortList.isNotEmpty()) {
            dateSortList[0].isSelect=(true)
        }
    }

    override fun onKeyEvent(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        // Back is consumed and behaves like the title bar's back arrow.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            resetMainTab()
            return true
        }
        return false
    }

    /**
     * The adapter must be attached to listGroup before the load-more listener is bound to it. The
     * filter lists must be built before they are handed to the sort views.
     */
    override fun initAfterCreate() {
        super.initAfterCreate()
        binding.refreshLayout.setOnRefreshListener(this::onRefresh)
        binding.loadingView.setOnRetryClickListener { this.onRetry() }

        listGroup = binding.listAllConstituentGroup
        listGroup.layoutManager = LinearLayoutManager(this.hostActivity)
        listGroup.adapter = groupAdapter
        groupAdapter.setOnItemClickListener() { adapter, view, position ->
            run {
                onGroupItemClick(adapter, view, position)
            }
        }
        groupAdapter.setOnLoadMoreListener ({ this.onLoadMore() },listGroup)

        this.binding.run {
            tvIndustry.setOnClickListener{this@IndexCombFragment.onIndustryClick(it)}
            tvTime.setOnClickListener{this@IndexCombFragment.onTimeClick(it)}
        }

        buildIndustryList()
        buildDateSortList()

        binding.firstSortView.setSortData(this.industryList)
        // The "全部" entry (-999) restores the tab's default "组合行业" text; any other entry shows its
        // own name. The id is stored before autoRefresh, so the reload sends it.
        binding.firstSortView.setCallbacks({
                info: com.fenveto.common.entity.ReportIndustryEntity ->
            binding.tvIndustry.setText(if (info.getLabelId() == -999) "组合行业" else info.getLabelName())
            selectedIndustry = info.getLabelId()
            binding.refreshLayout.autoRefresh()
        }, {this::collapseIndustryFilter.invoke()})

        binding.secondSortView.setSortData(dateSortList)
        binding.secondSortView.setCallbacks(this::onTimeSortConfirmed, {this::collapseTimeFilter.invoke()})
    }

    /**
     * Only the industry sort view is released here.
     */
    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
        binding.firstSortView.release()

    }

    override fun onLeavePage() {
        super.onLeavePage()

    }

    override fun onEnterPage() {
        super.onEnterPage()
        setupTitleBar()
        setStatusBarDefault()
    }

    /**
     * Stores the chosen entry's id as the sort type, then reloads from page 0 through autoRefresh.
     */
    private fun onTimeSortConfirmed(info: com.fenveto.common.entity.ReportIndustryEntity) {
        binding.tvTime.setText(info.getLabelName())
        sortType = info.getLabelId()
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Example: page 0 returns 20 rows, so the list is replaced and load-more stays on. Load-more
     * then asks for page 1, which returns 7 rows: the list now holds 27, load-more is turned off
     * and the footer is added. A non-success result or a parse exception shows the error state,
     * and onListUpdated runs at the end in every case.
     */
    private fun handleGroupResponse(request: ConfirmRequest) {
        try {
            val resultJson = gson.fromJson(request.responseText, JsonObject::class.java)
            if (AppUtils2.isSuccess(resultJson)) {
                val dataArray = resultJson.get(AppUtils2.dataKey).asJsonArray
                dataArray?.let {
                    val newGroups = JsonUtils.parseList(
                        it,
                        UpTopTwoGroupInfo::class.java
                    )
                    // Only a first-page response replaces the list and drops the old end footer.
                    if (currentPage == 0) {
                        groupList.clear()
                        removeEndFooter()
                    }
                    groupList.addAll(newGroups)
                    groupAdapter.loadMoreComplete()
                    groupAdapter.setNewData(groupList)
                    // A page shorter than pageSize is taken as the last one.
                    if (newGroups.size < pageSize) {
                        groupAdapter.setEnableLoadMore(false)
                        addEndFooter()
                    } else {
                        groupAdapter.setEnableLoadMore(true)
                    }
                    // Zero rows also brings up the empty view over the list.
                    if (newGroups.size == 0) showEmptyState()
                    onListUpdated()
                }
                binding.loadingView.hideLoading()
            } else {
                binding.loadingView.showError()
            }
        } catch (e: Exception) {
            binding.loadingView.showError()
        }
        onListUpdated()
    }

    private fun removeEndFooter() {
        emptyFooterView?.let { groupAdapter.removeFooterView(it) }
    }

    /**
     * Configures the title bar only when the activity instance and its titleBar exist. Its back
     * arrow does the same as the hardware back key.
     */
    private fun setupTitleBar() {
        val activity = WYResearchActivity.instance
        activity?.let {
            val titleBar = it.titleBar
            if (titleBar != null) {
                titleBar.clearTopViews()
                titleBar.clearTitle()
                titleBar.clearBottomViews()
                titleBar.setBackgroundColor(resources.getColor(R.color.white))
                titleBar.setTitle("指数成分组合")
                titleBar.setTitleColor(ContextCompat.getColor(hostActivity, R.color.text_color_1))
                titleBar.addTopTextView(null, R.drawable.icon_arrow_left) { onTitleBarBack(it) }
            }
        }
    }

    private fun onTitleBarBack(view: View) {
        resetMainTab()
    }

    private fun showEmptyState() {
        EmptyViewHelper.showEmptyView(groupAdapter, listGroup)
    }

    /**
     * State 0 shows the down arrow and 1 the up arrow; any other value leaves the view untouched.
     * The drawable gets bounds from its minimum size before setCompoundDrawables places it on the
     * right.
     */
    private fun updateArrowDrawable(textView: TextView, state: Int) {
        when (state) {
            0 -> {
                textView.setTextColor(ContextCompat.getColor(this.hostActivity, R.color.separator_color))
                val leftDrawable = ContextCompat.getDrawable(this.hostActivity, R.drawable.icon_arrow_down)
                leftDrawable?.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight())
                textView.setCompoundDrawables(null, null, leftDrawable, null)
            }
            1 -> {
                textView.setTextColor(ContextCompat.getColor(this.hostActivity, R.color.separator_color))
                val rightDrawable = ContextCompat.getDrawable(this.hostActivity, R.drawable.icon_arrow_up)
                rightDrawable?.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight())
                textView.setCompoundDrawables(null, null, rightDrawable, null)
            }
        }
    }

}
