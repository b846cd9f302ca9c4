/*
 * Shows a ten-row stock ranking fetched from the server, with two scope tabs (3 and 4), a link to
 * a rules page and actions on each row. Construction wires the adapter over the shared rankStocks
 * list and loads scope 3. After that, each tab click sets rankType, restyles the tabs and fetches
 * again. parseRankResponse refills rankStocks in place, or falls back to the adapter's empty view.
 * Tapping a row logs the action and opens stock detail. Tapping the row's inner item logs the
 * action and opens a pool-selection dialog, and the ids chosen there are cached per stock in
 * categoryMap and preselected the next time.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.entity.BaseSecuEntity
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.common.entity.StockRankInfo
import com.fenveto.module.newselfstock.dialog.SelectToStockPoolDialog
import app.parser.AppRouter
import app.parser.JsonUtils
import app.parser.AppUtils2
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.ui.binding.RecyclerHeaderBinding
import app.rank.adapter.StockRankAdapter
import app.ui.popup.EmptyViewHelper

class MeixHotStockRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding = RecyclerHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    val rankRecyclerView: RecyclerView
    /**
     * Sent as the request scope. Only 3 and 4 are set here, and updateTabStyles styles only those
     * two values.
     */
    var rankType = 3
    /**
     * This is the same list object the adapter was built with. parseRankResponse clears and
     * refills it rather than replacing it.
     */
    val rankStocks: MutableList<StockRankInfo> = ArrayList()
    var stockAdapter: StockRankAdapter
    /**
     * Maps each stock's innerCode to the category ids picked in the pool dialog. The map is held
     * in memory by this view only.
     */
    var categoryMap: MutableMap<Long, MutableList<Long>> = HashMap()

    init {
        rankRecyclerView = binding.recyclerView
        stockAdapter = StockRankAdapter(R.layout.item_feed_hot_stock_rank, rankStocks)
        // thirdText selects scope 3, firstText selects scope 4 and secondText opens the rule page.
        binding.thirdText.setOnClickListener { view: View -> onRankTypeOneClick(view) }
        binding.firstText.setOnClickListener { view: View -> onRankTypeTwoClick(view) }
        binding.secondText.setOnClickListener { view: View -> openRankRulePage(context, view) }
        rankRecyclerView.layoutManager = LinearLayoutManager(context)
        stockAdapter.setMode(2)
        rankRecyclerView.adapter = stockAdapter
        stockAdapter.setOnItemChildClickListener { _, view, position ->
            onStockChildClick(context, view, position)
        }
        stockAdapter.setOnItemClickListener { _, _, position ->
            onStockItemClick(position)
        }
        // The first load uses the default scope 3.
        getRankList()
    }

    private fun onRankTypeOneClick(view: View) {
        rankType = 3
        updateTabStyles()
        getRankList()
    }

    private fun onRankTypeTwoClick(view: View) {
        rankType = 4
        updateTabStyles()
        getRankList()
    }

    private fun openRankRulePage(context: Context, view: View) {
        AppRouter.navigate(
            context,
            "app://1565:{}",
            ""
        )
    }

    private fun onStockChildClick(
        context: Context,
        view: View,
        position: Int
    ) {
        // The size check skips a position that no longer exists after the data was replaced.
        if (view.id == R.id.ll_rank_item && stockAdapter.getData().size > position) {
            val data = stockAdapter.getData()[position]
            val pageActionLogInfo = PageActionLogInfo()
            pageActionLogInfo.prevPageNo = "H266"
            pageActionLogInfo.curPageNo = "H266"
            pageActionLogInfo.cellType = 3
            pageActionLogInfo.actionCode = 2
            // The action is logged before the dialog opens, with action code 2. A plain row tap
            // instead logs action code 1 and a different current page.
            pageActionLogInfo.resourceId = data.innerCode.toString() + ""
            pageActionLogInfo.clickElementStr = "stock"
            pageActionLogInfo.compCode = "addStockSelf"
            AppUtils2.logPageAction(context, pageActionLogInfo)
            showAddToPoolDialog(data)
        }
    }

    private fun onStockItemClick(position: Int) {
        // Only innerCode, abbreviation and code are copied into the BaseSecuEntity for the detail
        // screen, and a timestamped log entry goes with it.
        if (stockAdapter.getData().size > position) {
            val data = stockAdapter.getData()[position]
            val secuEntity = BaseSecuEntity()
            secuEntity.innerCode = data.innerCode
            secuEntity.secuAbbr = data.secuAbbr
            secuEntity.secuCode = data.secuCode
            val pageActionLogInfo = PageActionLogInfo()
            pageActionLogInfo.prevPageNo = "H266"
            pageActionLogInfo.curPageNo = "H267"
            pageActionLogInfo.cellType = 3
            pageActionLogInfo.actionCode = 1
            pageActionLogInfo.resourceId = data.innerCode.toString() + ""
            pageActionLogInfo.compCode = "stockDetail"
            pageActionLogInfo.clickElementStr = "stock"
            pageActionLogInfo.timestamp = System.currentTimeMillis()
            AppUtils2.openStockDetail(secuEntity, pageActionLogInfo)
        }
    }

    private fun onRankResponse(request: ConfirmRequest) {
        parseRankResponse(request)
    }

    /**
     * Always requests the first page (currentPage 0) of 10 rows for the current rankType. The map
     * is serialized to JSON under one client-string parameter and sent with empty headers.
     */
    private fun getRankList() {
        val clientParams: MutableMap<String, Any> = HashMap()
        clientParams["token"] = AppUtils2.token
        clientParams["currentPage"] = 0
        clientParams["showNum"] = 10
        clientParams["scope"] = rankType
        val params: MutableMap<String, String> = HashMap()
        params[AppUtils2.HTTP_PARAM_CLIENT_STR] = JsonUtils.getGson().toJson(clientParams)
        val headers: MutableMap<String, String> = HashMap()
        // If the request fails, the list shows the empty view instead of rows.
        RequestHelper.requestSimple(
            "/app/stock/getStockRankList.do",
            params,
            headers,
            { request: ConfirmRequest -> this.onRankResponse(request) },
            { error ->
                error.printStackTrace()
                EmptyViewHelper.showEmptyView(stockAdapter, rankRecyclerView)
            }
        )
    }

    /**
     * For example, with {5: [1]} a selection (5, [2]) gives {5: [1, 2]}, and ids already present
     * are appended again. An absent or empty entry is replaced by a mutable copy of the new ids,
     * so (7, [3]) gives {7: [3]}.
     */
    private fun cacheCategoryIds(innerCode: Long, categoryId: List<Long>) {
        if (categoryMap[innerCode] != null) {
            val categoryIds = categoryMap[innerCode]!!
            if (!categoryIds.isEmpty()) {
                categoryIds.addAll(categoryId)
            } else {
                categoryMap[innerCode] = categoryId.toMutableList()
            }
        } else {
            categoryMap[innerCode] = categoryId.toMutableList()
        }
    }

    /**
     * An unsuccessful response, a missing data array or an empty list each show the empty view. An
     * exception is only printed, and the current rows stay in place.
     */
    fun parseRankResponse(request: ConfirmRequest?) {
        try {
            val obj: JsonObject = JsonUtils.gson.fromJson(
                request?.responseBody, JsonObject::class.java
            )
            if (AppUtils2.isRequestSuccess(obj)) {
                val jsonArray = obj.get(AppUtils2.HTTP_RESULT_DATA).asJsonArray
                if (jsonArray == null) {
                    EmptyViewHelper.showEmptyView(stockAdapter, rankRecyclerView)
                    return
                }

                val rankList =
                    JsonUtils.jsonToList(jsonArray, StockRankInfo::class.java)
                if (rankList == null || rankList.isEmpty()) {
                    EmptyViewHelper.showEmptyView(stockAdapter, rankRecyclerView)
                    return
                }

                // The empty view above also empties the adapter, so no old rows stay behind it.
                rankStocks.clear()
                rankStocks.addAll(rankList)
                // setNewData receives the same list it already holds, now refilled.
                stockAdapter.setNewData(rankStocks)
                if (rankStocks.size == 0) {
                    EmptyViewHelper.showEmptyView(stockAdapter, rankRecyclerView)
                }
            } else {
                EmptyViewHelper.showEmptyView(stockAdapter, rankRecyclerView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog's select callback passes the stock's innerCode and the chosen ids to
     * cacheCategoryIds. The preselected ids are null for a stock not chosen before in this view.
     */
    fun showAddToPoolDialog(info: StockRankInfo) {
        val selectToStockPoolDialog = SelectToStockPoolDialog(context)
        selectToStockPoolDialog.setSelectListener { innerCode, categoryId ->
            this.cacheCategoryIds(
                innerCode,
                categoryId
            )
        }
        selectToStockPoolDialog.setInnerCode(info.innerCode.toLong())
        selectToStockPoolDialog.setSelectedIds(categoryMap[info.innerCode.toLong()])
        selectToStockPoolDialog.show()
    }

    /**
     * Scope 3 highlights thirdText with its left-corner background and shows firstImage. Scope 4
     * highlights firstText and shows secondImage. The hidden image is INVISIBLE, so it keeps its
     * space in the layout. Any other value changes nothing.
     */
    fun updateTabStyles() {
        when (rankType) {
            3 -> {
                binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.blue_3A3D81))
                binding.thirdText.setBackgroundResource(R.drawable.bg_f8fafb_left_corners_15)
                binding.firstText.setTextColor(ContextCompat.getColor(context, R.color.grey_79849D))
                binding.firstText.setBackgroundResource(R.drawable.bg_ffffff_corners_15)
                binding.firstImage.visibility = VISIBLE
                binding.secondImage.visibility = INVISIBLE
            }

            4 -> {
                binding.firstText.setTextColor(ContextCompat.getColor(context, R.color.blue_3A3D81))
                binding.firstText.setBackgroundResource(R.drawable.bg_f8fafb_corners_15)
                binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.grey_79849D))
                binding.thirdText.setBackgroundResource(R.drawable.bg_ffffff_corners_15)
                binding.firstImage.visibility = INVISIBLE
                binding.secondImage.visibility = VISIBLE
            }
        }
    }
}
