/*
 * Shows a paged, filterable ranking of analysts in a RecyclerView, with a card for the signed-in
 * user's own rank. initAfterCreate binds the views, wires the adapter and four popup filters, and
 * starts two lookups: time types and company types. The first page of the ranking is fetched only
 * after both lookups have resolved. After that, every filter change, pull-to-refresh, search or
 * retry sets currentPage to 0 and calls requestRankList, whose success path goes through
 * handleRankListResponse to replace or append rows and to show the end footer or the empty view.
 * The four open flags track which popup is showing, and isResearchPage switches page codes, hides
 * the self card and drops the pageType parameter.
 */
package analyst.rank.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.ctrl.customdialog.CustomDialog
import com.fenveto.common.entity.AnalysisListFilterInfo
import com.fenveto.common.entity.AnalysisRankInfo
import com.fenveto.common.entity.FilterTimeInfo
import com.fenveto.common.entity.NearByTagEntity
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.common.entity.SystemLableInfo
import com.fenveto.module.analysis.view.AnalysisListHeadView
import com.fenveto.module.analysis.view.CompanyTypeFilterView
import com.fenveto.module.analysis.view.HonorFilterAnalysisView
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView
import com.fenveto.module.analysis.view.MoreFilterAnalysisView
import com.fenveto.module.analysis.view.TimeFilterAnalysisView
import com.fenveto.module.group.view.IndustryFilterCombView
import com.fenveto.module.main.WYResearchActivity
import com.fenveto.widget.MeixUserHeadView
import com.fenveto.widget.loadingview.CustomDetailLoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.picker.ResearchBaseFragment
import app.http.ConfirmRequest
import app.data.common.EventKeys
import app.data.common.StockHolder
import app.log.AppLog
import app.parser.AppUtils2
import app.parser.ImageUtils
import app.parser.JsonUtils
import app.ui.DensityUtils
import app.ui.NumberFormatter
import app.ui.ToastHelper
import app.ui.binding.FilterAnalysisBinding
import analysis.rank.AnalysisRankAdapter2
import java.util.ArrayList
import java.util.HashMap

/**
 * The public setters write the same fields that the lookup parsers and requestRankList read.
 * Values given before the lookups finish therefore act as preselected filters for the first
 * request.
 */
class AnalystRankFragment : ResearchBaseFragment() {

    // view refs
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var listView: RecyclerView
    private lateinit var headLayout: LinearLayout
    /**
     * Self-rank row. Clicking it opens the page of the self-rank entry, or of the logged-in user
     * when no self rank has arrived yet.
     */
    private lateinit var bottomLayout: LinearLayout
    /**
     * Holds the self card. It is hidden in research mode and captured as the last image in
     * captureShareBitmaps.
     */
    private lateinit var bottomFrame: FrameLayout
    private lateinit var industryFilter: IndustryFilterAnalysisView
    private lateinit var companyTypeFilter: CompanyTypeFilterView
    /**
     * Header that toggles the time popup; timeSortText shows the selected time label.
     */
    private lateinit var timeSortLayout: RelativeLayout
    private lateinit var timeSortText: TextView
    /**
     * Header that toggles the company-type popup; researchInstituteText shows the selected company
     * label.
     */
    private lateinit var researchInstituteLayout: RelativeLayout
    private lateinit var researchInstituteText: TextView
    private lateinit var timeFilter: TimeFilterAnalysisView
    private lateinit var loadingView: CustomDetailLoadingView
    private lateinit var rankText: TextView
    private lateinit var userHeadView: MeixUserHeadView
    private lateinit var userNameText: TextView
    private lateinit var myYanValueText: TextView
    private lateinit var orgPositionText: TextView
    private lateinit var yanValueChangeIcon: ImageView
    private lateinit var yanValueChangeText: TextView
    private lateinit var yanValueLayout: LinearLayout
    private lateinit var loadingImage: ImageView
    private lateinit var honorFilter: HonorFilterAnalysisView
    private lateinit var moreText: TextView
    private lateinit var moreFilter: MoreFilterAnalysisView
    private lateinit var honorText: TextView
    private lateinit var loadingLayout: LinearLayout

    // state
    private var isResearchPage: Boolean = false
    /**
     * Each flag is true while its popup is showing. The popup's selection or onDismiss callback
     * clears it, and the header click handlers read all four so that a tap only closes a popup
     * while a different one is open.
     */
    private var companyTypeFilterOpen: Boolean = false
    private var timeFilterOpen: Boolean = false
    private var honorFilterOpen: Boolean = false
    private var moreFilterOpen: Boolean = false

    /**
     * Sent as industryType. It starts at 0 unless setFilterInfo sets it, and it is replaced by the
     * dm of the label chosen in the industry filter.
     */
    private var industryCode: Long = 0
    /**
     * Zero-based page index. Page 0 replaces the rows and later pages append. Load-more increments
     * it before the request, and the failure callback decrements it again.
     */
    private var currentPage: Int = 0
    /**
     * Readiness flags for the two lookups. Each lookup sets its own flag and issues the first rank
     * request only if the other flag is already set.
     */
    private var nearbyTagsLoaded: Boolean = false
    private var timeTypesLoaded: Boolean = false
    /**
     * Stays null until a non-research response carries the self-rank object. While it is null,
     * updateSelfInfo fills the card from the logged-in user instead.
     */
    private var selfRankInfo: AnalysisRankInfo? = null
    /**
     * Checked only in research mode, on a resume that is not the first one, and cleared once the
     * reload starts.
     */
    private var needReload: Boolean = false
    /**
     * Set at the end of every onFragmentResume. Because it is still false during the first resume,
     * that first resume does not perform the needReload reload.
     */
    private var firstResumed: Boolean = false

    private lateinit var headView: AnalysisListHeadView
    private lateinit var binding: FilterAnalysisBinding
    /**
     * True when the popup reported an active choice. updateTextStyleWithFlag uses it to pick the
     * highlighted or the plain header style after the popup closes.
     */
    private var honorSelected: Boolean = false
    private var moreSelected: Boolean = false

    /**
     * Sent unchanged as listType in every ranking request.
     */
    private val listType: Int = 5
    /**
     * Sent as showNum. A page returning fewer rows than this ends paging: load-more is disabled
     * and the end footer is added.
     */
    private val pageSize: Int = 10

    /**
     * Starts at 1. A value of -1, set through setFilterInfo, makes applyNearbyTags derive the
     * default from the user's company type.
     */
    private var companyType: Int = 1

    /**
     * -1 means not yet resolved. applyTimeTypes replaces it with a code from the fetched list.
     */
    private var timeType: Int = -1
    /** 搜索关键词 */
    private var searchKeyword: String = ""
    /**
     * Passed to the adapter at construction and in every setNewData call. The click handlers read
     * rows from it by position.
     */
    private var rankList = ArrayList<AnalysisRankInfo>()
    /**
     * Built by applyNearbyTags and handed to the company popup on each open.
     */
    private var companyTypeList: List<SystemLableInfo> = ArrayList()
    /**
     * Built by applyTimeTypes and handed to the time popup on each open.
     */
    private var timeTypeList: List<SystemLableInfo> = ArrayList()
    /**
     * Holds the footer most recently created by addEndFooter, so that hideNoMoreView can remove
     * that same view.
     */
    private var noMoreDataView: TextView? = null

    /**
     * Shared with the honor and more popups through setFilterInfo, and written by
     * setAchievementCode. requestRankList reads its fields, treating 0 (year, achievementCode) or
     * -1 (the other three) as not set.
     */
    private val filterInfo = AnalysisListFilterInfo()

    /**
     * The adapter is created on first access in initAfterCreate, with the item layout and
     * rankList.
     */
    private val adapterLazy = lazy {
        AnalysisRankAdapter2(R.layout.item_analysis_rank, rankList)
    }
    private val adapter: AnalysisRankAdapter2 by adapterLazy

    // ──────────── lifecycle ────────────

    override fun initViews() {
        // Inflates the content layout that initAfterCreate later binds against contentView.
        super.initViews()
        inflateContent(R.layout.fragment_filter_analysis)
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        // All lateinit views are assigned from this binding before any listener that uses them is
        // installed.
        binding = FilterAnalysisBinding.bind(contentView)

        refreshLayout = binding.refreshLayout
        listView = binding.recyclerView
        headLayout = binding.secondLayout
        bottomLayout = binding.firstLayout
        bottomFrame = binding.contentFrame
        industryFilter = binding.industryFilter
        companyTypeFilter = binding.companyTypeFilter
        timeSortLayout = binding.bottomLayout
        timeSortText = binding.seventhText
        researchInstituteLayout = binding.topLayout
        researchInstituteText = binding.sixthText
        timeFilter = binding.timeFilter
        loadingView = binding.loadingView
        rankText = binding.fifthText
        userHeadView = binding.userHead
        userNameText = binding.eighthText
        myYanValueText = binding.thirdText
        yanValueChangeIcon = binding.backImage
        yanValueChangeText = binding.ninthText
        yanValueLayout = binding.fourthLayout
        orgPositionText = binding.fourthText
        loadingImage = binding.loadingImage
        honorFilter = binding.honorFilter
        moreText = binding.secondText
        moreFilter = binding.moreFilter
        honorText = binding.firstText
        loadingLayout = binding.thirdLayout

        listView.layoutManager = LinearLayoutManager(hostActivity)
        listView.adapter = adapter
        // Load-more increments currentPage before requesting. If the request fails, the failure
        // callback in requestRankList rolls the page back so that the next load-more asks for the
        // same page.
        adapter.setOnLoadMoreListener(
            {
                currentPage++
                requestRankList()
            },
            listView
        )
        // Builds an action log whose page codes depend on the mode, then opens the tapped
        // analyst's page with the current timeType passed as a string.
        adapter.setOnItemClickListener { _, _, position ->
            val info = rankList[position]
            val actionLog = PageActionLogInfo()
            if (isResearchPage) {
                actionLog.prevPageNo = "H256"
                actionLog.curPageNo = "H256"
            } else {
                actionLog.prevPageNo = "H351"
                actionLog.curPageNo = "H352"
            }
            actionLog.cellType = 3
            actionLog.actionCode = 1
            // Defaults to "0" and is replaced by the logged-in user's id when one exists.
            actionLog.resourceId = "0"
            val selfUser = AppUtils2.userInfo
            if (selfUser != null) {
                actionLog.resourceId = selfUser.userID.toString()
            }
            actionLog.parentId = info.uid
            actionLog.clickElementStr = "researchUserRank"
            actionLog.compCode = "personalInfo"
            actionLog.timestamp = System.currentTimeMillis()
            AppUtils2.openUserPage(info.uid, timeType.toString(), actionLog)
        }

        // The header occupies adapter position 0, which is why handleFocusResponse notifies
        // position + 1 for a row.
        headView = AnalysisListHeadView(hostActivity)
        headView.setDesc("根据自然年度超额收益、回撤控制、推票能力计算研值并排名")
        adapter.addHeaderView(headView)

        industryFilter.setType(3)
        industryFilter.setIndustryCode(industryCode)
        industryFilter.setListener(object : IndustryFilterCombView.CombFilterListener {
            override fun onIndustrySelected(lable: SystemLableInfo) {
                // Closes any open popup before the list reloads for the new industry.
                closeAllFilters()
                industryCode = lable.dm.toLong()
                currentPage = 0
                loadingView.showLoading()
                requestRankList()
            }

            override fun onFilterClick(view: View) {}
        })

        // The first rank request waits for both the time types and the company types. Whichever
        // loader finishes second sees the other's flag set and issues it, so the list is not
        // requested with an unresolved timeType of -1. A loader that fails shows the error view
        // instead, whose retry requests the list with the filters as they stand.
        requestTimeTypes()

        // Company types cached in AppUtils2.nearByTags by an earlier fetch are applied at once,
        // with no network request.
        val tags = AppUtils2.nearByTags
        if (tags != null && tags.isNotEmpty()) {
            applyNearbyTags()
        } else {
            requestCompanyTypes()
        }

        // Restarts from page 0. The refresh animation ends through onListUpdated, which every
        // response path calls.
        refreshLayout.setOnRefreshListener {
            currentPage = 0
            requestRankList()
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_focus && adapter.data.size > position) {
                val info = adapter.data[position] as AnalysisRankInfo?
                if (info != null) {
                    val selfUser = AppUtils2.userInfo
                    // Tapping follow on one's own row opens one's home page instead of sending a
                    // follow request.
                    if (selfUser != null && selfUser.userID == info.uid) {
                        AppUtils2.openUserHome(info.uid)
                        return@setOnItemChildClickListener
                    }
                    val focusLog = PageActionLogInfo()
                    if (isResearchPage) {
                        focusLog.prevPageNo = "H256"
                        focusLog.curPageNo = "H256"
                    } else {
                        focusLog.prevPageNo = "H311"
                        focusLog.curPageNo = "H311"
                    }
                    focusLog.cellType = 3
                    focusLog.actionCode = 2
                    focusLog.resourceId = "0"
                    if (AppUtils2.userInfo != null) {
                        focusLog.resourceId = AppUtils2.userInfo.userID.toString() + ""
                    }
                    focusLog.parentId = info.uid
                    focusLog.clickElementStr = "user"
                    focusLog.compCode = "focusBtn"
                    focusLog.timestamp = System.currentTimeMillis()
                    AppUtils2.logAction(hostActivity, focusLog)
                    // handleFocusResponse flips isFocus on this row when the server accepts the
                    // request.
                    saveRecordState(info.uid, 4, 3, position)
                }
            }
            // A tap on the avatar opens the user-info page, with the action log attached to the
            // bundle under key_have_action_log_info.
            if (view.id == R.id.iv_user_head) {
                val info = rankList[position]
                val bundle = Bundle()
                val viewInfoLog = PageActionLogInfo()
                if (isResearchPage) {
                    viewInfoLog.prevPageNo = "H256"
                } else {
                    viewInfoLog.prevPageNo = "H311"
                }
                viewInfoLog.curPageNo = "H22"
                viewInfoLog.cellType = 3
                viewInfoLog.actionCode = 1
                viewInfoLog.resourceId = "0"
                if (AppUtils2.userInfo != null) {
                    viewInfoLog.resourceId = AppUtils2.userInfo.userID.toString() + ""
                }
                viewInfoLog.parentId = info.uid
                viewInfoLog.clickElementStr = "user"
                viewInfoLog.compCode = "personalInfo"
                viewInfoLog.timestamp = System.currentTimeMillis()
                bundle.putSerializable("key_have_action_log_info", viewInfoLog)
                AppUtils2.openUserInfo(info.uid, 4, bundle)
            }
        }

        timeFilter.setListener(object : TimeFilterAnalysisView.OnTimeFilterListener {
            // A selection updates the header text, restores its closed style, stores the code and
            // reloads from page 0. A dismiss only restores the style and the flag.
            override fun onTimeSelected(time_type: SystemLableInfo) {
                timeSortText.text = time_type.labelName
                updateTextStyle(timeSortText, 0)
                timeFilterOpen = false
                timeType = time_type.dm
                currentPage = 0
                loadingView.showLoading()
                requestRankList()
            }

            override fun onDismiss() {
                updateTextStyle(timeSortText, 0)
                timeFilterOpen = false
            }
        })

        companyTypeFilter.setListener(object : CompanyTypeFilterView.FilterListener {
            // Same pattern as the time popup, for the company type.
            override fun onLabelSelected(companyType_type: SystemLableInfo) {
                researchInstituteText.text = companyType_type.labelName
                updateTextStyle(researchInstituteText, 0)
                companyTypeFilterOpen = false
                companyType = companyType_type.dm
                currentPage = 0
                loadingView.showLoading()
                requestRankList()
            }

            override fun onDismiss() {
                updateTextStyle(researchInstituteText, 0)
                companyTypeFilterOpen = false
            }
        })

        honorFilter.setListener(object : HonorFilterAnalysisView.HonorFilterListener {
            // Confirming only records the flag and reloads. The header style is restored in
            // onDismiss, based on the flag.
            override fun onConfirm(flag: Boolean) {
                honorSelected = flag
                currentPage = 0
                loadingView.showLoading()
                requestRankList()
            }

            override fun onDismiss() {
                updateTextStyleWithFlag(honorText, 0, if (honorSelected) 1 else 0)
                honorFilterOpen = false
            }
        })
        // When setAchievementCode supplied a non-zero code before creation, the honor header
        // starts highlighted to match the filter the first request will send.
        honorFilter.setFilterInfo(filterInfo)
        if (filterInfo.achievementCode != 0) {
            honorSelected = true
            updateTextStyleWithFlag(honorText, 0, 1)
        }

        moreFilter.setListener(object : MoreFilterAnalysisView.OnFilterListener {
            // Same pattern as the honor popup. The popup reports whether any filter remains
            // active.
            override fun onFilterChanged(filterChange: Boolean) {
                moreSelected = filterChange
                currentPage = 0
                loadingView.showLoading()
                requestRankList()
            }

            override fun onDismiss() {
                updateTextStyleWithFlag(moreText, 0, if (moreSelected) 1 else 0)
                moreFilterOpen = false
            }
        })
        moreFilter.setFilterInfo(filterInfo)

        loadingView.setLoadingLayout(R.layout.loading_analyst_rank)
        // Retry reloads page 0 with the current filters.
        loadingView.setOnRetryClickListener {
            currentPage = 0
            requestRankList()
        }

        // Research mode hides the self card and plays the GIF in loadingImage, cached on disk as a
        // decoded resource.
        if (isResearchPage) {
            bottomFrame.visibility = View.GONE
            com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.drawable.bg_stock_combin_graph).into(loadingImage)
            listView.setOnTouchListener { _, _ ->
                hideSoftInput()
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // soft keyboard is hidden.
                false
            }
        } else {
            // Outside research mode, the self card is filled from the logged-in user until a
            // ranking response supplies the self rank.
            updateSelfInfo()
        }

        // Bound last, after the popups and their listeners are set up.
        bindFilterClicks()
    }

    override fun onListUpdated() {
        super.onListUpdated()
        // Ends the pull-to-refresh animation. This runs after every ranking response, whether it
        // succeeded, was empty or failed.
        refreshLayout.finishRefresh()
    }

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Sends the view log and ends the H351 page timing in both modes.
        val actionLog = PageActionLogInfo()
        actionLog.prevPageNo = "H351"
        actionLog.curPageNo = "H351"
        actionLog.compCode = "view"
        actionLog.clickElementStr = "researchUserRank"
        sendPageActionLog(actionLog)
        AppUtils2.onPageEnd("H351")
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Page timing starts here and ends in onFragmentPause.
        AppUtils2.onPageStart("H351")
        onPageShow()
        if (isResearchPage) {
            hideMainTabView()
            WYResearchActivity.setRankPageVisible(true)
            // reload only when requested and the page has already been shown once
            if (needReload && firstResumed) {
                currentPage = 0
                // The flag is cleared before the request, so later resumes do not reload again
                // unless setNeedReload is called.
                needReload = false
                loadingView.showLoading()
                requestRankList()
            }
        } else {
            // Outside research mode, each resume logs a visit and sets the white status-bar style.
            val actionLog = PageActionLogInfo()
            actionLog.prevPageNo = "H311"
            actionLog.curPageNo = "H311"
            actionLog.cellType = 3
            actionLog.actionCode = 2
            actionLog.resourceId = "0"
            if (AppUtils2.userInfo != null) {
                actionLog.resourceId = AppUtils2.userInfo.userID.toString() + ""
            }
            actionLog.clickElementStr = "user"
            actionLog.compCode = "analystRank"
            actionLog.timestamp = System.currentTimeMillis()
            AppUtils2.logAction(hostActivity, actionLog)
            setStatusBarColor2(R.color.msb_color_2, ResearchBaseFragment.StatusBarStyle.WHITE)
        }
        firstResumed = true
    }

    // ──────────── data request ────────────

    private fun requestRankList() {
        // Every request sends the core fields. The optional ones are left out at their not-set
        // values, and the whole map is serialized with Gson into the single HTTP_PARAM_CLIENT_STR
        // body field. With an empty search keyword, for example, condition is absent.
        val paramMap = HashMap<String, Any>()
        paramMap["token"] = AppUtils2.token
        paramMap["industryType"] = industryCode
        paramMap["listType"] = listType
        paramMap["companyType"] = companyType
        paramMap["currentPage"] = currentPage
        paramMap["showNum"] = pageSize
        // pageType 1 is sent only outside research mode.
        if (!isResearchPage) paramMap["pageType"] = 1
        paramMap["timeType"] = timeType
        if (!TextUtils.isEmpty(searchKeyword)) paramMap["condition"] = searchKeyword
        paramMap["xcfFlag"] = filterInfo.xcfFlag
        // The zero and minus-one checks skip filters that have no selection.
        if (filterInfo.year != 0) paramMap["year"] = filterInfo.year
        if (filterInfo.indexLableId != -1) paramMap["indexLableId"] = filterInfo.indexLableId
        if (filterInfo.charType != -1) paramMap["charType"] = filterInfo.charType
        if (filterInfo.workYearType != -1) paramMap["workYearType"] = filterInfo.workYearType
        if (filterInfo.achievementCode != 0) paramMap["achievementCode"] = filterInfo.achievementCode

        val body = HashMap<String, String>()
        body[AppUtils2.HTTP_PARAM_CLIENT_STR] = JsonUtils.getGson().toJson(paramMap)

        requestData(
            "/analyst/getAnalystRankingList.do",
            body,
            HashMap<String, String>(),
            { response ->
                loadingView.hideLoading()
                handleRankListResponse(response)
                // Hides the overlay that searchRankList shows.
                loadingLayout.visibility = View.GONE
            },
            { _ ->
                onListUpdated()
                // On page 0 the error view is shown, and its retry reloads. On a later page the
                // increment is rolled back and the load-more spinner stops.
                if (currentPage == 0) {
                    loadingView.showError()
                } else {
                    currentPage--
                    adapter.loadMoreComplete()
                }
            }
        )
    }

    private fun requestCompanyTypes() {
        // Only the token is sent. The result is cached in AppUtils2.nearByTags by
        // parseNearbyTagsResponse.
        val paramMap = JsonObject()
        paramMap.addProperty("token", AppUtils2.token)

        val body = HashMap<String, String>()
        body[AppUtils2.HTTP_PARAM_CLIENT_STR] = gson.toJson(paramMap)

        requestData(
            "/simulationComb/getCompanyTypeList.do",
            body,
            null,
            { response -> parseNearbyTagsResponse(response) },
            { _ -> loadingView.showError() }
        )
    }

    private fun requestTimeTypes() {
        val paramMap = JsonObject()
        paramMap.addProperty("token", AppUtils2.token)
        // pageType 3 is sent with the token.
        paramMap.addProperty("pageType", 3)

        val body = HashMap<String, String>()
        body[AppUtils2.HTTP_PARAM_CLIENT_STR] = gson.toJson(paramMap)

        requestData(
            "/analyst/getTimeTypeList.do",
            body,
            null,
            { response -> parseTimeTypeResponse(response) },
            { _ -> loadingView.showError() }
        )
    }

    // ──────────── parse responses ────────────

    private fun handleRankListResponse(response: ConfirmRequest) {
        // Every no-rows outcome is handled the same way. On page 0 the empty view is shown; on a
        // later page load-more is disabled and the end footer is added. Any exception while
        // parsing takes the same route.
        try {
            val outResult = gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isResponseOk(outResult)) {
                // The self rank is read only outside research mode, and only when the key is
                // present and not JSON null.
                if (!isResearchPage && outResult.has(AppUtils2.selfRankKey)
                    && !outResult.get(AppUtils2.selfRankKey).isJsonNull
                ) {
                    val rankJson = outResult.get(AppUtils2.selfRankKey).asJsonObject
                    if (rankJson != null) {
                        selfRankInfo = JsonUtils.parseObject(
                            JsonUtils.toText(rankJson), AnalysisRankInfo::class.java
                        )
                        updateSelfInfo()
                    }
                }
                val listElement = outResult.get(AppUtils2.listKey).asJsonArray
                if (listElement == null) {
                    if (currentPage == 0) {
                        hideNoMoreView()
                        showEmptyView()
                    } else {
                        hideNoMoreView()
                        adapter.setEnableLoadMore(false)
                        addEndFooter()
                    }
                    onListUpdated()
                    return
                }
                val list = JsonUtils.parseList(listElement, AnalysisRankInfo::class.java)
                if (list == null || list.isEmpty()) {
                    if (currentPage == 0) {
                        hideNoMoreView()
                        showEmptyView()
                    } else {
                        hideNoMoreView()
                        adapter.setEnableLoadMore(false)
                        addEndFooter()
                    }
                    onListUpdated()
                    return
                }
                // Page 0 replaces all rows. Later pages append at the end of rankList.
                if (currentPage == 0) {
                    rankList.clear()
                    rankList.addAll(list)
                    adapter.setNewData(rankList)
                } else {
                    adapter.addData(rankList.size, list)
                }
                adapter.loadMoreComplete()
                // The previous end footer is removed before another might be added. Each
                // addEndFooter call in this method is preceded by this removal.
                hideNoMoreView()
                // With pageSize 10, a page of 7 rows disables load-more and adds the footer. A
                // page of exactly 10 keeps load-more enabled, so the next page is requested.
                if (list.size < pageSize) {
                    adapter.setEnableLoadMore(false)
                    addEndFooter()
                } else {
                    adapter.setEnableLoadMore(true)
                }
                if (rankList.isEmpty()) {
                    hideNoMoreView()
                    showEmptyView()
                }
            } else {
                if (currentPage == 0) {
                    hideNoMoreView()
                    showEmptyView()
                } else {
                    hideNoMoreView()
                    adapter.setEnableLoadMore(false)
                    addEndFooter()
                }
            }
            onListUpdated()
        } catch (e: Exception) {
            e.printStackTrace()
            if (currentPage == 0) {
                hideNoMoreView()
                showEmptyView()
            } else {
                hideNoMoreView()
                adapter.setEnableLoadMore(false)
                addEndFooter()
            }
            onListUpdated()
        }
    }

    private fun parseNearbyTagsResponse(response: ConfirmRequest) {
        // An OK response with a non-empty list is cached and applied. An empty list returns
        // without calling applyNearbyTags, so nearbyTagsLoaded stays false and this path issues no
        // rank request. A bad response or an exception shows the error view.
        try {
            val outResult = gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isResponseOk(outResult)) {
                val elem = outResult.get(AppUtils2.listKey).asJsonArray
                if (elem == null || elem.size() == 0) return
                AppUtils2.nearByTags = JsonUtils.parseList(elem, NearByTagEntity::class.java)
                applyNearbyTags()
            } else {
                loadingView.showError()
            }
        } catch (e: Exception) {
            loadingView.showError()
        }
    }

    private fun applyNearbyTags() {
        // Reads the shared cache, so both the fresh-fetch path and the cached path end here.
        val tags = AppUtils2.nearByTags
        if (tags == null) return
        // Reset first, so that applying the tags again does not duplicate labels.
        companyTypeList = emptyList()
        for (tag in tags) {
            val lable = SystemLableInfo()
            // The tag named 全部 is shown as 全市场; every other name is used as given.
            if (tag.companyTypeName == "全部") {
                lable.labelName = "全市场"
            } else {
                lable.labelName = tag.companyTypeName
            }
            lable.dm = tag.companyType
            companyTypeList = companyTypeList + lable
        }
        // Only the -1 marker triggers the user-derived default. Any other preset value, including
        // the initial 1, is kept as given when the list holds it; else the first entry is taken.
        if (companyType == -1) {
            companyType = getDefaultCompanyType()
        }
        // For example, with label codes [1, 2, 3] and companyType 1, index 0 is selected. With
        // companyType 5 nothing matches, so index 0 is used and companyType becomes 1.
        var defaultIndex = -1
        if (!companyTypeList.isEmpty()) {
            for (i in companyTypeList.indices) {
                val lable = companyTypeList[i]
                if (lable.dm == companyType) {
                    defaultIndex = i
                    break
                }
            }
            if (defaultIndex == -1) {
                defaultIndex = 0
                companyType = companyTypeList[0].dm
            }
            researchInstituteText.text = companyTypeList[defaultIndex].labelName
            companyTypeList[defaultIndex].setSelected(true)
        }
        nearbyTagsLoaded = true
        if (timeTypesLoaded) {
            currentPage = 0
            requestRankList()
        }
    }

    /** Default company type filter derived from the logged-in user's company type. */
    private fun getDefaultCompanyType(): Int {
        val userCompanyType = AppUtils2.userInfo.companyType
        if (userCompanyType != 0) {
            if (userCompanyType == 1) {
                return 2
            }
            if (userCompanyType == 8) {
                return 1
            }
            if (userCompanyType != 16 && userCompanyType != 17) {
                return 4
            }
        }
        return 3
    }

    private fun parseTimeTypeResponse(response: ConfirmRequest) {
        // Same outcomes as parseNearbyTagsResponse. An empty list returns silently and leaves
        // timeTypesLoaded false.
        try {
            val outResult = gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isResponseOk(outResult)) {
                val elem = outResult.get(AppUtils2.listKey).asJsonArray
                if (elem == null || elem.size() == 0) return
                val list = JsonUtils.parseList(elem, FilterTimeInfo::class.java)
                applyTimeTypes(list)
            } else {
                loadingView.showError()
            }
        } catch (e: Exception) {
            loadingView.showError()
        }
    }

    /**
     * Builds the labels and chooses one. With timeType -1 and codes [10, 20], the first is chosen
     * and timeType becomes 10. A preset 20 selects the second entry. A preset 30 matches nothing,
     * so the fallback after the loop selects the first entry and sets timeType to 10.
     */
    private fun applyTimeTypes(list: List<FilterTimeInfo>?) {
        if (list == null) return
        timeTypeList = emptyList()
        var selected = false
        for (i in list.indices) {
            val lable = SystemLableInfo()
            lable.labelName = list[i].timeName
            lable.dm = list[i].timeCode
            if (timeType == -1) {
                if (i == 0) {
                    lable.setSelected(true)
                    timeSortText.text = lable.labelName
                    timeType = lable.dm
                    selected = true
                }
            } else if (timeType == lable.dm) {
                lable.setSelected(true)
                timeType = lable.dm
                timeSortText.text = lable.labelName
                selected = true
            }
            timeTypeList = timeTypeList + lable
        }
        if (!selected && !timeTypeList.isEmpty()) {
            timeType = timeTypeList[0].dm
            timeTypeList[0].setSelected(true)
            timeSortText.text = timeTypeList[0].labelName
        }
        // Marks time types as ready. The first rank request is issued here only if company types
        // are already applied.
        timeTypesLoaded = true
        if (nearbyTagsLoaded) {
            currentPage = 0
            requestRankList()
        }
    }

    // ──────────── follow ────────────

    private fun saveRecordState(userId: Long, dataType: Int, dataState: Int, position: Int) {
        // The same dataType and dataState are sent in the body and passed as the request tag. A
        // failure is handed to onUpdateStatusError.
        val paramMap = HashMap<String, Any>()
        paramMap["dataId"] = userId
        paramMap["dataType"] = dataType
        paramMap["dataState"] = dataState
        paramMap["token"] = AppUtils2.token

        val body = HashMap<String, String>()
        body[AppUtils2.HTTP_PARAM_CLIENT_STR] = gson.toJson(paramMap)

        val tag = HashMap<String, Any?>()
        tag["dataType"] = dataType
        tag["dataState"] = dataState

        requestData(
            "/user/saveUserRecordState.do",
            body,
            tag,
            { response -> handleFocusResponse(response, position) },
            { error -> onUpdateStatusError(error) }
        )
    }

    private fun handleFocusResponse(response: ConfirmRequest, position: Int) {
        try {
            val outResult = gson.fromJson(response.responseBody, JsonObject::class.java)
            // A non-OK response shows the server's message, falling back to the generic error
            // string, and leaves the row unchanged.
            if (!AppUtils2.isResponseOk(outResult)) {
                AppUtils2.showServerMessage(outResult, "", hostResources.getString(R.string.text_error_comint), 0)
                return
            }
            if (adapter.data.size > position) {
                val info = rankList[position]
                // Flips isFocus locally instead of reloading. Only a new follow posts the
                // peopleAttendSuccessEvent, carrying the user's uid, on the default EventBus.
                if (info.isFocus == 1) {
                    info.isFocus = 0
                    ToastHelper.showShortToast(hostActivity, "取消成功")
                } else {
                    ToastHelper.showShortToast(hostActivity, "关注成功")
                    info.isFocus = 1
                    org.greenrobot.eventbus.EventBus.getDefault().post(StockHolder(EventKeys.peopleAttendSuccessEvent, info.uid))
                }
                rankList[position] = info
                // The offset of one skips the header view at adapter position 0.
                adapter.notifyItemChanged(position + 1)
            }
        } catch (e: Exception) {
            val msg = e.message.toString()
            AppLog.logError(hostResources.getString(R.string.text_error_comint) + msg, e, true)
        }
    }

    // ──────────── UI helpers ────────────

    private fun showEmptyView() {
        // Clears the rows before attaching the empty view under the list's parent.
        rankList.clear()
        adapter.setNewData(rankList)
        adapter.setEmptyView(R.layout.view_empty_notdata, listView.parent as ViewGroup)
        val emptyContainer = adapter.getEmptyView().findViewById<TextView>(R.id.empty_ll_bottom)
        adapter.getEmptyView().setBackgroundColor(hostActivity.resources.getColor(R.color.white))
        if (emptyContainer != null) {
            // The cast requires the parent of empty_ll_bottom to be a LinearLayout. The view is
            // lifted 100dp from the bottom.
            val params = emptyContainer.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = DensityUtils.dpToPx(hostActivity, 100.0f)
            emptyContainer.layoutParams = params
        }
    }

    private fun addEndFooter() {
        // Creates a new TextView on each call and keeps it in noMoreDataView, so that
        // hideNoMoreView removes the one added last.
        noMoreDataView = TextView(hostActivity)
        val footer = noMoreDataView!!
        footer.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        footer.text = "-数据已全部加载完毕-"
        footer.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0f), 0, DensityUtils.dpToPx(hostActivity, 15.0f))
        footer.textSize = 12.0f
        adapter.addFooterView(footer)
    }

    private fun hideNoMoreView() {
        // Does nothing before the first footer has been created.
        if (noMoreDataView != null) {
            adapter.removeFooterView(noMoreDataView!!)
        }
    }

    private fun updateSelfInfo() {
        // Without a self rank, the card shows the logged-in user's avatar, name and organisation;
        // the rank and research-value texts are not touched. Any exception simply ends the update.
        if (selfRankInfo == null) {
            val config = AppUtils2.userInfo
            if (config != null && !TextUtils.isEmpty(config.headImageUrl)) {
                userHeadView.setHeadPendantDelayed(
                    config.headImageUrl, config.vuserFlag, config.pendantUrl
                )
            }
            try {
                val currentUser = AppUtils2.userInfo ?: return
                if (!TextUtils.isEmpty(currentUser.userName)) {
                    userNameText.text = currentUser.userName
                }
                if (!TextUtils.isEmpty(currentUser.companyAbbr) && !TextUtils.isEmpty(currentUser.position)) {
                    // Company names longer than four characters are cut to their first four plus
                    // an ellipsis. For example, ABCDEFG with position P shows as ABCD… | P.
                    if (currentUser.companyAbbr.length > 4) {
                        val prefix = currentUser.companyAbbr.substring(0, 4)
                        orgPositionText.text = prefix + "… | " + currentUser.position
                    } else {
                        orgPositionText.text = currentUser.companyAbbr + " | " + currentUser.position
                    }
                } else if (!TextUtils.isEmpty(currentUser.companyAbbr)) {
                    orgPositionText.text = currentUser.companyAbbr
                } else if (!TextUtils.isEmpty(currentUser.position)) {
                    orgPositionText.text = currentUser.position
                } else {
                    orgPositionText.text = ""
                }
                return
            } catch (e: Exception) {
                return
            }
        }
        // A rank of 0 or below shows --. A rank of 3 shows NO. 3.
        if (selfRankInfo!!.rank <= 0) {
            rankText.text = "--"
        } else {
            rankText.text = "NO. " + selfRankInfo!!.rank
        }
        userNameText.text = selfRankInfo!!.userName
        val config = AppUtils2.userInfo
        // The avatar is taken from the logged-in user's profile, not from the rank entry.
        userHeadView.setHeadPendantDelayed(config!!.headImageUrl, config.vuserFlag, config.pendantUrl)

        if (!TextUtils.isEmpty(selfRankInfo!!.companyName) && !TextUtils.isEmpty(selfRankInfo!!.position)) {
            if (selfRankInfo!!.companyName.length > 4) {
                val prefix = selfRankInfo!!.companyName.substring(0, 4)
                orgPositionText.text = prefix + "… | " + selfRankInfo!!.position
            } else {
                orgPositionText.text = selfRankInfo!!.companyName + " | " + selfRankInfo!!.position
            }
        } else if (!TextUtils.isEmpty(selfRankInfo!!.companyName)) {
            orgPositionText.text = selfRankInfo!!.companyName
        } else if (!TextUtils.isEmpty(selfRankInfo!!.position)) {
            orgPositionText.text = selfRankInfo!!.position
        } else {
            orgPositionText.text = ""
        }

        myYanValueText.text = NumberFormatter.formatNumber(selfRankInfo!!.researchValue)
        // A delta of 0 or more gets the ascending icon, colour msb_color_2 and an added plus sign.
        // A negative delta gets the descending icon and msb_color_1, with no prefix added.
        if (selfRankInfo!!.researchValueDelta >= 0.0) {
            yanValueChangeIcon.setImageResource(R.drawable.ic_arrow_asc)
            yanValueChangeText.setTextColor(ContextCompat.getColor(hostActivity, R.color.msb_color_2))
            yanValueChangeText.text = "+" + NumberFormatter.formatFloat(selfRankInfo!!.researchValueDelta.toFloat())
        } else {
            yanValueChangeIcon.setImageResource(R.drawable.ic_arrow_desc)
            yanValueChangeText.setTextColor(ContextCompat.getColor(hostActivity, R.color.msb_color_1))
            yanValueChangeText.text = NumberFormatter.formatFloat(selfRankInfo!!.researchValueDelta.toFloat())
        }

        // Captured now, so the dialog shows the valueDesc from this update. Each update installs a
        // new listener.
        val rankInfo = selfRankInfo!!
        yanValueLayout.setOnClickListener { view ->
            val builder = CustomDialog.Builder(hostActivity)
            builder.setTitle("说明")
            builder.setGravity(Gravity.START)
            builder.setMessage(rankInfo.valueDesc)
            builder.setNegativeButton("我已了解") { dialog, _ -> dialog.dismiss() }
            builder.showDialog()
        }
    }

    /**
     * With flag 1, this delegates to the highlighted style of updateTextStyle. With flag 0 it uses
     * msb_color_text5 with the produce_normal or produce_selected arrow for style 0 or 1. Other
     * style values change nothing.
     */
    private fun updateTextStyleWithFlag(textView: TextView, style: Int, flag: Int) {
        if (flag == 1) {
            updateTextStyle(textView, style)
        } else {
            when (style) {
                0 -> {
                    textView.setTextColor(hostResources.getColor(R.color.msb_color_text5))
                    val normalDrawable = hostResources.getDrawable(R.drawable.produce_normal)
                    normalDrawable.setBounds(0, 0, normalDrawable.minimumWidth, normalDrawable.minimumHeight)
                    textView.setCompoundDrawables(null, null, normalDrawable, null)
                }
                1 -> {
                    textView.setTextColor(hostResources.getColor(R.color.msb_color_text5))
                    val selectedDrawable = hostResources.getDrawable(R.drawable.produce_selected)
                    selectedDrawable.setBounds(0, 0, selectedDrawable.minimumWidth, selectedDrawable.minimumHeight)
                    textView.setCompoundDrawables(null, null, selectedDrawable, null)
                }
            }
        }
    }

    private fun updateTextStyle(textView: TextView, style: Int) {
        // Both styles use msb_color_2. Style 0 sets the produce_normal_up arrow, used when a popup
        // closes, and style 1 sets produce_selected_down, used when one opens.
        when (style) {
            0 -> {
                textView.setTextColor(hostResources.getColor(R.color.msb_color_2))
                val normalDrawable = hostResources.getDrawable(R.drawable.produce_normal_up)
                normalDrawable.setBounds(0, 0, normalDrawable.minimumWidth, normalDrawable.minimumHeight)
                textView.setCompoundDrawables(null, null, normalDrawable, null)
            }
            1 -> {
                textView.setTextColor(hostResources.getColor(R.color.msb_color_2))
                val selectedDrawable = hostResources.getDrawable(R.drawable.produce_selected_down)
                selectedDrawable.setBounds(0, 0, selectedDrawable.minimumWidth, selectedDrawable.minimumHeight)
                textView.setCompoundDrawables(null, null, selectedDrawable, null)
            }
        }
    }

    fun closeAllFilters() {
        // Only popups whose flag is set are closed. The flags themselves are cleared in the
        // popups' callbacks, not here.
        if (companyTypeFilterOpen) companyTypeFilter.hide()
        if (timeFilterOpen) timeFilter.dismiss()
        if (honorFilterOpen) honorFilter.dismiss()
        if (moreFilterOpen) moreFilter.dismiss()
    }

    private fun bindFilterClicks() {
        // All four headers follow one pattern. If another popup is open, the tap only closes it.
        // Otherwise the header toggles its own popup, positioned at headLayout's y. For example,
        // with the time popup open, the first tap on this header closes it and a second tap opens
        // the company list.
        researchInstituteLayout.setOnClickListener { view ->
            if (timeFilterOpen || honorFilterOpen || moreFilterOpen) {
                closeAllFilters()
                return@setOnClickListener
            }
            if (companyTypeFilterOpen) {
                companyTypeFilterOpen = false
                companyTypeFilter.hide()
                updateTextStyle(researchInstituteText, 0)
            } else {
                updateTextStyle(researchInstituteText, 1)
                // Converts headLayout's current y to an int, which the popup uses for placement.
                val headBottom = headLayout.y.toInt()
                companyTypeFilter.show(companyTypeList, headBottom)
                companyTypeFilterOpen = true
            }
        }

        timeSortLayout.setOnClickListener { view ->
            if (companyTypeFilterOpen || honorFilterOpen || moreFilterOpen) {
                closeAllFilters()
                return@setOnClickListener
            }
            if (timeFilterOpen) {
                timeFilterOpen = false
                timeFilter.dismiss()
                updateTextStyle(timeSortText, 0)
            } else {
                updateTextStyle(timeSortText, 1)
                val headBottom = headLayout.y.toInt()
                timeFilter.show(timeTypeList, headBottom)
                timeFilterOpen = true
            }
        }

        bottomLayout.setOnClickListener { view ->
            val actionLog = PageActionLogInfo()
            actionLog.prevPageNo = "H351"
            actionLog.curPageNo = "H352"
            actionLog.cellType = 3
            actionLog.actionCode = 1
            actionLog.resourceId = "0"
            val user = AppUtils2.userInfo
            if (user != null) {
                actionLog.resourceId = user.userID.toString() + ""
                actionLog.parentId = user.userID
            }
            actionLog.clickElementStr = "researchUserRank"
            actionLog.compCode = "selfInfo"
            actionLog.timestamp = System.currentTimeMillis()
            // The self-rank entry's uid is preferred. The logged-in user's id is used when no self
            // rank has arrived, and nothing opens when neither exists.
            if (selfRankInfo != null) {
                AppUtils2.openUserPage(selfRankInfo!!.uid, timeType.toString(), actionLog)
            } else if (user != null) {
                AppUtils2.openUserPage(user.userID, timeType.toString(), actionLog)
            }
        }

        honorText.setOnClickListener { view ->
            if (moreFilterOpen || companyTypeFilterOpen || timeFilterOpen) {
                closeAllFilters()
                return@setOnClickListener
            }
            if (honorFilterOpen) {
                honorFilterOpen = false
                honorFilter.dismiss()
                updateTextStyleWithFlag(honorText, 0, if (honorSelected) 1 else 0)
            } else {
                // The open style depends on honorSelected. When no honor filter is active, it uses
                // the plain selected arrow instead of the highlight colour.
                updateTextStyleWithFlag(honorText, 1, if (honorSelected) 1 else 0)
                val headBottom = headLayout.y.toInt()
                honorFilter.show(headBottom)
                honorFilterOpen = true
            }
        }

        moreText.setOnClickListener { view ->
            if (timeFilterOpen || companyTypeFilterOpen || honorFilterOpen) {
                closeAllFilters()
                return@setOnClickListener
            }
            if (moreFilterOpen) {
                moreFilterOpen = false
                moreFilter.dismiss()
                updateTextStyleWithFlag(moreText, 0, if (moreSelected) 1 else 0)
            } else {
                updateTextStyleWithFlag(moreText, 1, if (moreSelected) 1 else 0)
                val headBottom = headLayout.y.toInt()
                moreFilter.show(headBottom)
                moreFilterOpen = true
            }
        }
    }

    // ──────────── public getters ────────────

    fun getSearchKeyword(): String = searchKeyword

    // ──────────── public setters ────────────

    fun setResearchMode(flag: Boolean) {
        // This flag is read during view setup, on resume and in each request and response, so it
        // needs to be set before the fragment is created for the layout to match.
        isResearchPage = flag
    }

    fun setFilterInfo(industryCode: Long, timeType: Int, companyType: Int) {
        // Nothing is reloaded here. A timeType of -1 or a companyType of -1 triggers the default
        // selection when the lookups are applied.
        this.industryCode = industryCode
        this.timeType = timeType
        this.companyType = companyType
    }

    fun setSearchKeyword(keyword: String?) {
        // A null keyword is ignored and the previous keyword kept. Nothing is requested until
        // searchRankList or another reload runs.
        if (keyword != null) {
            searchKeyword = keyword
        }
    }

    fun setAchievementCode(code: Int) {
        // A non-zero code is sent on the next ranking request. When set before creation, it also
        // starts the honor header highlighted.
        filterInfo.achievementCode = code
    }

    fun setNeedReload(need: Boolean) {
        // Takes effect on the next research-mode resume after the first one.
        needReload = need
    }

    // ──────────── public actions ────────────

    fun searchRankList(keyword: String) {
        // Shows the loading overlay, which the success callback hides again. It swaps in a blank
        // empty view so the previous empty state does not show during the search, then clears the
        // rows and requests page 0. context!! throws if the fragment is detached.
        searchKeyword = keyword
        loadingLayout.visibility = View.VISIBLE
        adapter.setEmptyView(TextView(context!!))
        rankList.clear()
        adapter.setNewData(rankList)
        currentPage = 0
        requestRankList()
    }

    fun captureShareBitmaps(): List<Bitmap> {
        // The images are ordered as head filter bar, description header, then the list items or
        // the empty view, and finally the self card.
        val bitmaps = ArrayList<Bitmap>()
        val headBmp = ImageUtils.captureViewSize(headLayout)
        // Captured before the list but appended last, so the self card closes the sequence.
        val bottomBmp = ImageUtils.captureViewSize(bottomFrame)
        bitmaps.add(headBmp)
        val headCard = ImageUtils.captureViewSize(headView)
        bitmaps.add(headCard)
        if (!rankList.isEmpty()) {
            val listBmp = ImageUtils.captureRecyclerViewItems(listView)
            if (listBmp != null) bitmaps.add(listBmp)
        } else if (adapter.getEmptyView() != null) {
            val emptyBmp = ImageUtils.captureViewSize(adapter.getEmptyView())
            if (emptyBmp != null) bitmaps.add(emptyBmp)
        }
        bitmaps.add(bottomBmp)
        return bitmaps
    }
}
