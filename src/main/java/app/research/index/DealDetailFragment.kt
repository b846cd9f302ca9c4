/*
 * Shows a paged, sortable list of deal details for one order ID and lets the user revoke an entry
 * through a confirmation dialog. The order ID comes from the restored bundle. Every load goes
 * through loadDealDetails, which sends the current page index, page size and sort rule. Refresh,
 * load-more, retry, sort change and the creation result callback each set pageIndex first and then
 * call it. handleDetailResponse either replaces or appends to dataList, recomputes the page count
 * and switches load-more on or off, while failLoadMore rolls pageIndex back on any failure. Views
 * are bound in initAfterCreate, so the loading and response paths depend on it having run first.
 */
package app.research.index

import com.fenveto.R

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.fenveto.common.ctrl.customdialog.CustomDialog
import com.fenveto.common.entity.AdjustStockEntity
import com.fenveto.module.group.view.DealDetailHeadView
import com.fenveto.module.main.WYResearchActivity
import com.fenveto.widget.loadingview.CustomListLoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.parser.AppUtils2
import app.parser.JsonUtils
import app.http.ConfirmRequest
import app.ui.ToastHelper
import app.ui.binding.LoadingListBinding
import app.combination.adapter.AdjustStockAdapter

import com.android.volley.VolleyError
import app.picker.ResearchBaseFragment

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DealDetailFragment : ResearchBaseFragment(), DealDetailHeadView.OnSortChangeListener {
    //region 初始化

    private val tag = DealDetailFragment::class.java.simpleName

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.fragment_refresh_loading)
    }

    /**
     * orderId is only overwritten when the key is present, so without it requests go out with
     * orderId 0.
     */
    override fun restorePendingLogs(bundle: Bundle?) {
        super.restorePendingLogs(bundle)
        bundle?.let {
            if (it.containsKey("key_order_id")) {
                orderId = it.getLong("key_order_id")
            }
        }
    }

    /**
     * This is the first load, made with pageIndex 0 and sortRule 0.
     */
    override fun onInitLoaded() {
        super.onInitLoaded()
        loadDealDetails()
    }

    //endregion
    //region 生命周期

    override fun onLeavePage() {
        super.onLeavePage()
    }

    /**
     * The activity's title bar is shared, so it is rebuilt each time this page is entered rather
     * than once.
     */
    override fun onEnterPage() {
        super.onEnterPage()
        setupTitleBar()
        setStatusBarDefault()
    }


    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
    }

    //endregion

    //region 初始化布局

    private lateinit var binding: LoadingListBinding
    private lateinit var loadingView: CustomListLoadingView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var listView: RecyclerView
    private lateinit var headView: DealDetailHeadView

    /**
     * 设置标题栏
     */
    private fun setupTitleBar() {
        // All top, title and bottom views are cleared before this page's title and back item are
        // added, so items left over from another page do not remain.
        if (null != WYResearchActivity.instance) {
            val titleBar = WYResearchActivity.instance.titleBar
            if (null != titleBar) {
                titleBar.clearTopViews()
                titleBar.clearTitle()
                titleBar.clearBottomViews()
                titleBar.setTitle("成交明细")
                titleBar.setTitleColor(ContextCompat.getColor(hostActivity, R.color.grayscale_7_color))
                titleBar.addTopTextView(null, R.drawable.nav_back) { resetMainTab() }
            }
        }
    }

    /**
     * contentView exists here because initViews inflated it. The adapter is attached to the list
     * before setOnLoadMoreListener receives the list, and the header is added before any data
     * arrives.
     */
    override fun initAfterCreate() {
        super.initAfterCreate()
        binding = LoadingListBinding.bind(contentView)
        loadingView = binding.loadingView
        // A retry reloads the same pageIndex, so after a failure it repeats the page that was
        // rolled back to.
        loadingView.setOnRetryClickListener {
            loadingView.showLoading()
            loadDealDetails()
        }
        refreshLayout = binding.refreshLayout
        refreshLayout.setOnRefreshListener { onRefreshAction(it) }
        listView = binding.recyclerView
        listView.layoutManager = LinearLayoutManager(hostActivity)
        listView.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        adapter.setOnLoadMoreListener({ onLoadMore() }, listView)
        headView = DealDetailHeadView(hostActivity)
        headView.setOnSortChangeListener(this)
        adapter.addHeaderView(headView)
        // Results delivered through setResultCallback are handled by onFragmentCreateResponse,
        // which reloads from the first page on success.
        this.setResultCallback { onFragmentCreateResponse(it) }
    }

    /**
     * 刷新事件
     */
    private fun onRefreshAction(layout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // With pageIndex 0, handleDetailResponse replaces dataList instead of appending to it.
        pageIndex = 0
        loadDealDetails()
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        // The page is advanced before the request, and failLoadMore undoes the increment if the
        // load fails.
        pageIndex++
        loadDealDetails()
    }

    /**
     * RecyclerView子项目点击处理
     *
     * @param adapter  RecyclerView的适配器
     * @param view     子项目的View对象
     * @param position 子项目的位置
     */
    private fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val entity = dataList[position]
        if (view.id == R.id.tv_cancel) {
            showRevokeDialog(entity.id)
        }
    }

    /**
     * The back key is consumed by returning true and sends the user to the main tab. Every other
     * key returns false and is passed on.
     */
    override fun onKeyEvent(i: Int, event: KeyEvent): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            resetMainTab()
            return true
        }
        return false
    }

    /**
     * 成交界面创建发出的请求的回调
     */
    private fun onFragmentCreateResponse(b: ConfirmRequest) {
        // On success the list reloads from page 0. On failure a non-null message is shown in a
        // dialog. Parse exceptions are caught with no further action.
        try {
            val json = gson.fromJson(b.getResponseBody(), JsonObject::class.java)
            if (AppUtils2.isSuccess(json)) {
                pageIndex = 0
                loadDealDetails()
            } else if (json.has("message") && !json.get("message").isJsonNull) {
                val msg = json.get("message").asString
                // The dialog is shown from a coroutine launched inside runBlocking, so this method
                // returns only after showMessageDialog completes.
                runBlocking {
                    launch {
                        showMessageDialog(msg)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    //endregion
    //region 业务逻辑

    /**
     * 组合调仓编号
     */
    private var orderId: Long = 0
    /**
     * 每页数据项条数
     */
    private val pageSize = 20
    /**
     * 当前页索引
     */
    private var pageIndex = 0
    /**
     * 排序规则
     */
    private var sortRule = 0
    /**
     * The sort field is fixed, and only sortRule changes, through onSortChanged.
     */
    val sortField = "orderTime"
    private var pageCount = 0
    /**
     * dataList is reassigned rather than mutated, and each new list is handed to the adapter
     * through setNewData.
     */
    private var dataList: List<AdjustStockEntity> = emptyList()

    /**
     * The adapter is created on first access, which happens in initAfterCreate while dataList is
     * still empty.
     */
    private val adapter by lazy { AdjustStockAdapter(R.layout.item_adjust_stock, dataList) }

    /**
     * 加载成交明细数据
     */
    private fun loadDealDetails() {
        // All request fields go into one JSON object. That object is serialized into a single post
        // field keyed by HTTP_PARAM_CLIENT_STR, and the params map stays empty.
        val clientData = JsonObject()
        clientData.addProperty("token", AppUtils2.token)
        clientData.addProperty("orderId", orderId)
        clientData.addProperty("showNum", pageSize)
        clientData.addProperty("currentPage", pageIndex)
        clientData.addProperty("sortField", sortField)
        clientData.addProperty("sortRule", sortRule)
        val params = HashMap<String, String>()
        val postFields = HashMap<String, String>()
        postFields[AppUtils2.HTTP_PARAM_CLIENT_STR] = gson.toJson(clientData)
        // Responses are routed to FDL, which forwards to handleDetailResponse. Volley errors go to
        // finishRefresh.
        requestData(
            "/simulationComb/getSimulationCombOrderDetailList.do", postFields, params,
            { FDL(it) },
            { finishRefresh(it) }
        )
    }


    /**
     * A network error stops the refresh indicator, rolls back a load-more page and shows the error
     * view.
     */
    private fun finishRefresh(t: VolleyError) {
        refreshLayout.finishRefresh()
        failLoadMore()
        loadingView.showError()
    }

    private fun failLoadMore() {
        // The rollback only applies to pages after the first. For example, a failed load of page 2
        // returns pageIndex to 1, while a failed page 0 stays at 0 and never goes negative.
        if (pageIndex > 0) {
            pageIndex--
            adapter.loadMoreFail()
        }
    }

    private fun FDL(b: ConfirmRequest) {
        handleDetailResponse(b)
    }

    /**
     * 解析成交明细
     */
    private fun handleDetailResponse(b: ConfirmRequest) {
        try {
            val json = gson.fromJson(b.getResponseBody(), JsonObject::class.java)
            if (AppUtils2.isSuccess(json)) {
                // Header data is read from HTTP_OBJECT and applied to headView on every page, not
                // only the first.
                val headViewJson = json[AppUtils2.HTTP_OBJECT].asJsonObject
                val headEntity = JsonUtils.json2Obj(gson.toJson(headViewJson), AdjustStockEntity::class.java)
                headView.setViewData(headEntity)
                val array = json[AppUtils2.KEY_DATA].asJsonArray
                val dataEntityList = JsonUtils.json2List(array, AdjustStockEntity::class.java)
                // Page 0 replaces the list, as on refresh or sort. Later pages build a new list
                // with the new entries appended.
                if (pageIndex == 0) {
                    dataList = emptyList()
                    dataList = dataEntityList
                } else {
                    val subIndex = dataList.size
                    dataList += dataEntityList
                }
                adapter.loadMoreComplete()
                adapter.setNewData(dataList)
                // The page count is rounded up. For example, total 45 with pageSize 20 gives 45/20
                // = 2 with remainder 5, so pageCount is 3, and pageIndex 2 is the last page, which
                // ends load-more. A total of 40 gives exactly 2 pages.
                val total = json[AppUtils2.KEY_TOTAL].asInt
                pageCount = total / pageSize //获取总页数
                if (total % pageSize != 0) { //非整页数时面数相加
                    pageCount++
                }
                if (pageIndex < pageCount - 1) {
                    adapter.setEnableLoadMore(true)
                } else {
                    adapter.loadMoreEnd()
                }
                loadingView.hideLoading()
            } else {
                // A toast appears only if the server message is non-empty. The error view is shown
                // either way.
                val msg = json[AppUtils2.KEY_MESSAGE].asString
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showShortToast(hostActivity, msg)
                }
                failLoadMore()
                loadingView.showError()
            }
        } catch (e: Exception) {
            Log.e(tag, e.message.toString())
            failLoadMore()
            loadingView.showError()
        }
        // This runs after success, server failure and exceptions alike, so the pull-to-refresh
        // indicator always stops.
        refreshLayout.finishRefresh()
    }

    /**
     * The list scrolls to the top and the state resets to page 0 with the new rule. autoRefresh
     * then fires the refresh listener, which calls onRefreshAction and reloads.
     */
    override fun onSortChanged(sortRule: Int) {
        refreshLayout.scrollTo(0, 0)
        listView.scrollToPosition(0)
        this.pageIndex = 0
        this.sortRule = sortRule
        this.refreshLayout.autoRefresh()
    }

    //endregion
    //region 对话框

    /**
     * 弹出撤销调仓对话框
     *
     * @param id 调仓编号
     */
    private fun showRevokeDialog(id: Long) {
        // The negative button carries the confirm action: it calls deleteCombOrder with the entry
        // ID and then dismisses. The positive button only dismisses.
        val dialog = CustomDialog.Builder(hostActivity).apply {
            setTitle("提示")
            setMessage("该调仓撤销后无法恢复，确认撤销吗？")
            setNegativeButton("确定") { confirm, _ ->
                deleteCombOrder(id)
                confirm.dismiss()
            }
            setPositiveButton("取消") { cancel, _ ->
                cancel.dismiss()
            }
        }
        dialog.showDialog()
    }

    /**
     * This dialog has one button and only shows a message. It is used for failure messages from
     * onFragmentCreateResponse.
     */
    private fun showMessageDialog(msg: String) {
        val dialog = CustomDialog.Builder(hostActivity).apply {
            setTitle("提示")
            setMessage(msg)
            setNegativeButton("知道了") { confirm, _ ->
                confirm.dismiss()
            }
        }
        dialog.showDialog()
    }

    //endregion
}
