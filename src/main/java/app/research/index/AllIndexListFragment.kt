/*
 * Shows a paged, sortable list of index records in two side-by-side lists that share one backing
 * list and scroll together vertically, with a header that scrolls horizontally with the right-hand
 * columns. Sort changes, pull-to-refresh, retry and reaching the bottom of the nested scroll view
 * all go through requestIndexList. Each response is parsed in handleResponse, which replaces or
 * extends dataList. It then hands the list to both adapters and updates the footer and state
 * views. currentPage and isLoadingMore are shared between the scroll listener, handleResponse and
 * finishLoadMore, and a failed page load steps currentPage back so the same page is asked for
 * again.
 */
package app.research.index

import android.os.Build
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenveto.R
import app.combination.adapter.AllIndexAdapter
import app.combination.adapter.IndexYieldAdapter
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.picker.ResearchBaseFragment
import app.ui.DensityUtils
import app.ui.binding.ListSortBinding
import com.google.gson.JsonObject
import com.fenveto.common.entity.AllIndexListModel
import com.fenveto.widget.MyHorizontalScrollView
import com.android.volley.VolleyError
import com.scwang.smart.refresh.layout.api.RefreshLayout

class AllIndexListFragment: ResearchBaseFragment()
{
    /**
     * Sent as indexType in every request and read at request time, so setIndexType must be called
     * before the first load to take effect.
     */
    private var indexType = 0
    /**
     * Zero-based page index; any response received while it is 0 clears dataList before new rows
     * are added.
     */
    private var currentPage = 0
    private var pageCount = 0
    private var hasMore = false
    private var isLoadingMore = false
    private var dataList: MutableList<AllIndexListModel> = mutableListOf()
    /**
     * Both adapters start on dataList but are replaced by adapters over empty lists in the init
     * methods, and they only see dataList again through setNewData in handleResponse.
     */
    private var leftAdapter = AllIndexAdapter(R.layout.rv_item_index_list_left_right, dataList)
    private var rightAdapter = IndexYieldAdapter(R.layout.rv_item_index_yield, dataList)
    private var sortField = ""
    /**
     * Stays at -1 until the sort view reports a rule, and is sent as it stands.
     */
    private var sortRule = -1
    private val pageSize = 20

    private lateinit var binding : ListSortBinding
    private lateinit var leftContainerRecyclerView : RecyclerView
    private lateinit var rightContainerRecyclerView : RecyclerView

    override fun initViews()
    {
        super.initViews()
        inflateContent(R.layout.list_sort)
        // binding is lateinit, so initAfterCreate and every response handler rely on this having
        // run first.
        binding = ListSortBinding.bind(rootView)
    }

    override fun onInitLoaded()
    {
        super.onInitLoaded()
        requestIndexList()
    }

    fun setIndexType(value: Int)
    {
        indexType = value
    }

    fun setSortFieldValue(field: String)
    {
        sortField = field
    }

    fun setSortRuleValue(value: Int)
    {
        sortRule = value
    }

    // bind scrollview for sortview
    fun bindScrollView(scrollView: MyHorizontalScrollView)
    {
        // The link goes both ways, so scrolling either view moves the other.
        scrollView.setScrollView(binding.horizontalScrollView)
        binding.horizontalScrollView.setScrollView(scrollView)
    }

    override fun onListUpdated()
    {
        super.onListUpdated()
        binding.refreshLayout.finishRefresh()
    }

    // request index list
    fun requestIndexList()
    {
        // The query is serialized as one JSON string under a single parameter key, so every call
        // sends the current page, sort and type state.
        RequestHelper.requestSimple(
            "/app/comb/getMxIndexAllList.do",
            mapOf(
                AppUtils2.paramKey to JsonUtils.gson.toJson(mapOf(
                    "token" to AppUtils2.token,
                    "indexType" to indexType,
                    "showNum" to pageSize,
                    "currentPage" to currentPage,
                    "sortField" to sortField,
                    "sortRule" to sortRule
                ))
            ),
            null,
            { confirm -> handleResponse(confirm) },
            { error -> onError(error) })
    }

    fun initLeftRecyclerView()
    {
        // Click positions are resolved against dataList, so they stay valid only because
        // setNewData hands this adapter dataList on each response.
        leftAdapter = AllIndexAdapter(R.layout.rv_item_index_list_left_right, mutableListOf())
        val lm = LinearLayoutManager(hostActivity)
        leftContainerRecyclerView.layoutManager = lm
        leftContainerRecyclerView.isNestedScrollingEnabled = false
        leftContainerRecyclerView.setHasFixedSize(true)
        leftContainerRecyclerView.adapter = leftAdapter
        leftAdapter.setOnItemClickListener({ adapter, view, position ->
            AppUtils2.openDetail(dataList[position].innerCode, null)
        })
    }

    fun initRightRecyclerView()
    {
        val lm = LinearLayoutManager(hostActivity)
        rightContainerRecyclerView.setHasFixedSize(true)
        rightContainerRecyclerView.isNestedScrollingEnabled = false
        rightAdapter = IndexYieldAdapter(R.layout.rv_item_index_yield, mutableListOf())
        rightContainerRecyclerView.layoutManager = lm
        rightContainerRecyclerView.adapter = rightAdapter
        rightAdapter.setOnItemClickListener({ adapter, view, position ->
            AppUtils2.openDetail(dataList[position].innerCode, null)
        })

        // The listener is only attached on Android M and later, so on older devices the card
        // elevation and the sort header do not follow horizontal scrolling.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            binding.horizontalScrollView.setOnScrollChangeListener { scrollXView,
                                                                     scrollX, scrollY,
                                                                     oldScrollX, oldScrollY ->

                updateCardElevation(scrollX > 0)
                // Keeps the sort header columns lined up with the scrolled data columns.
                binding.sortView.scrollToX(scrollX)
            }
        }
    }

    override fun initAfterCreate()
    {
        super.initAfterCreate()
        // bind views
        leftContainerRecyclerView = binding.leftContainerRecyclerView
        rightContainerRecyclerView = binding.rightContainerRecyclerView
        binding.stateLayout.setOnRetryClickListener({ onRetry() })
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        // The 0 passed here is a fixed rule and is not sortRule.
        binding.sortView.sortBy(sortField, 0)
        binding.sortView.setCallBack({ field, rule ->
            setSortFieldValue(field)
            setSortRuleValue(rule)
            // Going back to page 0 makes the next response clear dataList, so a new sort order is
            // not mixed with old rows.
            currentPage = 0
            requestIndexList() })
        bindScrollView(binding.sortView.getTitleView())
        // As with the horizontal listener, paging on scroll is only set up on Android M and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // load the next page once the content is scrolled to the bottom
            binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, 3000 minus 1200 gives 1800.
                v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if(scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight)
                {
                    // isLoadingMore blocks a second request while one is in flight, and it is
                    // cleared in finishLoadMore on every outcome.
                    if(hasMore && !isLoadingMore)
                    {
                        isLoadingMore = true
                        currentPage++
                        loadNextPage()
                    }
                }
            })
        }
        // init recycler view
        initLeftRecyclerView()
        initRightRecyclerView()
    }

    override fun releaseOnDestroy()
    {
        super.releaseOnDestroy()
        // The sort view callback captures this fragment, so it is cleared when the fragment is
        // destroyed.
        binding.sortView.clearCallBack()
    }

    fun onRetry()
    {
        binding.stateLayout.showLoading()
        // Asks again for the current page; after a failed page load, finishLoadMore has already
        // stepped it back.
        requestIndexList()
    }

    fun onRefresh(it: RefreshLayout)
    {
        currentPage = 0
        requestIndexList()
    }

    // requset next page
    fun loadNextPage()
    {
        requestIndexList()
    }

    override fun onLeavePage()
    {
        super.onLeavePage()
    }

    // handle response response data
    fun handleResponse(request: ConfirmRequest)
    {
        try
        {
            val obj: JsonObject = JsonUtils.gson.fromJson(request.responseBody, JsonObject::class.java)
            if(AppUtils2.isResponseOk(obj))
            {
                // If the list key is absent, the lookup fails and the catch block shows the error
                // state.
                if(obj[AppUtils2.listKey].asJsonArray != null)
                {
                    val total = obj[AppUtils2.totalKey].asInt
                    // This is ceiling division. For example, a total of 45 gives 45 / 20 = 2 with
                    // remainder 5, so pageCount becomes 3.
                    pageCount = total / pageSize
                    if(total % pageSize != 0)
                    {
                        pageCount = total / pageSize + 1
                    }
                    if(currentPage == 0)
                    {
                        dataList.clear()
                    }
                    val arr = obj[AppUtils2.listKey].asJsonArray
                    // With 3 pages, pages 0 and 1 report more to load and page 2 does not. A total
                    // of 0 gives pageCount 0 and no more pages.
                    hasMore = currentPage < pageCount - 1
                    val newModels = JsonUtils.json2List(arr, AllIndexListModel::class.java)
                    dataList.addAll(newModels)
                    hideEmptyAndErrorViews()
                    if (dataList.size == 0)
                    {
                        showEmptyView()
                    } else
                    {
                        binding.emptyView.root.visibility = View.GONE
                        if (hasMore)
                        {
                            binding.loadMoreView.root.visibility = View.VISIBLE
                        } else
                        {
                            binding.noMoreView.root.visibility = View.VISIBLE
                        }
                    }
                    // Both adapters get the same list object, so the left and right rows stay the
                    // same length and order.
                    leftAdapter.setNewData(dataList)
                    rightAdapter.setNewData(dataList)
                    onListUpdated()
                }
                binding.stateLayout.showContent()
                // On success the page counter is kept and only the loading flag is cleared.
                finishLoadMore(true)
            } else
            {
                binding.stateLayout.showError()
                finishLoadMore(false)
            }
        }catch (e : Exception)
        {
            binding.stateLayout.showError()
            finishLoadMore(false)
        }
        onListUpdated()
    }

    private fun finishLoadMore(success: Boolean)
    {
        // Only a failed load-more rolls the page back. For example, if page 2 fails, currentPage
        // returns to 1 and the next bottom scroll asks for page 2 again. Failures on refresh or
        // sort leave page 0 alone.
        if(isLoadingMore && !success && currentPage > 0)
        {
            currentPage--
        }
        isLoadingMore = false
    }

    fun onError(e: VolleyError)
    {
        // Network failures follow the same rollback and state path as a response that cannot be
        // parsed.
        finishLoadMore(false)
        binding.stateLayout.showError()
        // This also stops the pull-to-refresh animation through onListUpdated.
        onListUpdated()
    }

    fun hideEmptyAndErrorViews()
    {
        binding.loadMoreView.root.visibility = View.GONE
        binding.noMoreView.root.visibility = View.GONE
    }

    override fun onEnterPage()
    {
        super.onEnterPage()
    }

    fun showEmptyView()
    {
        // Both footers are hidden so that only the empty view shows when the list has no rows.
        binding.loadMoreView.root.visibility = View.GONE
        binding.noMoreView.root.visibility = View.GONE
        binding.emptyView.root.visibility = View.VISIBLE
    }

    // turn card view elevation
    fun updateCardElevation(isScrolled : Boolean)
    {
        // The card is raised by 10dp once the columns scroll away from x = 0, and it goes flat
        // again at the start.
        binding.cardView.cardElevation = if (isScrolled) DensityUtils.dpToPx(hostActivity, 10f).toFloat() else 0f
        binding.cardView.requestLayout()
    }
}
