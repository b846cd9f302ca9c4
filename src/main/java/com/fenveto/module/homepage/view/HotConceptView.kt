/*
 * Shows a daily, weekly or monthly ranking of hot concepts in one list, fetching each period from
 * the server the first time its tab is opened and caching it afterwards. A tab click sets tabIndex
 * and restyles the tabs, which also notifies the tab-change listener. It then either redraws from
 * the cached list or calls loadData. Each response is stored in the list and loaded flag of the
 * tab that was current when the request was sent; a hide flag in the response goes to the hide
 * listener, and failures show the empty view.
 */
package com.fenveto.module.homepage.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.DensityUtils
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.ui.binding.IndexDetailListBinding
import app.trade.adapter.reduce.HotConceptAdapter
import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.entity.HomeHotConceptModel
import com.android.volley.VolleyError

/**
 * HotConceptView
 * 热门概念内容视图（包含 tab + 列表）
 */
class HotConceptView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = IndexDetailListBinding.inflate(LayoutInflater.from(context), this, true)
    private val recyclerView = binding.listStockUp
    private val adapter = HotConceptAdapter()

    /**
     * Per-period caches; they start empty and are replaced wholesale by each successful response
     * for their period.
     */
    private var dailyList: List<HomeHotConceptModel> = ArrayList()
    private var weeklyList: List<HomeHotConceptModel> = ArrayList()
    private var monthlyList: List<HomeHotConceptModel> = ArrayList()

    private var tabIndex = 0  // 0=日, 1=周, 2=月
    /**
     * Set only after a parsed response for that period; a failed request leaves it false, so the
     * next click on that tab asks the server again.
     */
    private var loadedDaily = false
    private var loadedWeekly = false
    private var loadedMonthly = false

    private var hideListener: OnHideListener? = null
    private var tabChangeListener: OnTabChangeListener? = null

    // 对外暴露 listData 方法（供 HomeHotConceptView 调用）
    fun getListData() {
        // Ignores the loaded flags, so every call refetches the current tab and overwrites its
        // cache.
        loadData()
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        binding.leftLayout.setOnClickListener { onDailyTabClick(it) }
        binding.bottomLayout.setOnClickListener { onWeeklyTabClick(it) }
        binding.rightLayout.setOnClickListener { onMonthlyTabClick(it) }

        // Deferred with post because a view's width is 0 before it has been laid out; the center
        // layout is then given the left tab's measured width.
        binding.leftLayout.post { syncTabWidth() }
    }

    private fun onDailyTabClick(it: View) {
        tabIndex = 0
        updateTabStyles()
        // Styles are applied first so the tab shows as selected while any request is pending; a
        // cached period is redrawn without a request.
        if (loadedDaily) refreshList() else loadData()
    }

    private fun onWeeklyTabClick(it: View) {
        tabIndex = 1
        updateTabStyles()
        if (loadedWeekly) refreshList() else loadData()
    }

    private fun onMonthlyTabClick(it: View) {
        tabIndex = 2
        updateTabStyles()
        if (loadedMonthly) refreshList() else loadData()
    }

    private fun syncTabWidth() {
        val w = binding.leftLayout.width
        val lp = binding.centerLayout.layoutParams
        lp.width = w
        binding.centerLayout.layoutParams = lp
    }

    private fun hideEmptyView() {
        binding.valueView.visibility = View.GONE
    }

    private fun loadData() {
        // The server's type is tabIndex plus one, so daily, weekly and monthly send "1", "2" and
        // "3".
        val params = mapOf(
            "token" to AppUtils2.token,
            "type" to (tabIndex + 1).toString()
        )
        val reqParam = JsonUtils.gson.toJson(params)
        // Captured now because tabIndex can change before the callback runs, and the result must
        // be filed under the period that was requested.
        val tab = tabIndex

        RequestHelper.requestSimple(
            "/index/hotConceptStockIndex.do",
            mapOf(AppUtils2.requestParamKey to reqParam),
            null,
            { r -> onDataLoaded(r, tab) },
            { err -> onLoadError(err) }
        )
    }

    private fun onDataLoaded(response: ConfirmRequest, tab: Int) {
        parseResponse(response, tab)
    }

    private fun onLoadError(error: VolleyError) {
        // A network error leaves the cache and loaded flag untouched, so clicking the tab again
        // retries.
        showEmptyView()
        binding.loadingView.hide()
    }

    private fun parseResponse(response: ConfirmRequest, tab: Int) {
        try {
            val robj: JsonObject = JsonUtils.gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isSuccess(robj)) {
                val dataArr = robj.get(AppUtils2.dataArrayKey).asJsonArray
                // If the data object or array is missing, get returns null and the following call
                // throws, which the catch turns into the empty view.
                val dataObj = robj.get(AppUtils2.dataObjectKey).asJsonObject
                // 检查 hideFlag
                if (!dataObj.isJsonNull && dataObj.has("hideFlag")
                    && !dataObj.get("hideFlag").isJsonNull && dataObj.get("hideFlag").asInt == 1
                ) {
                    // Hiding does not stop processing: the list below is still parsed and cached.
                    hideListener?.onHide()
                }
                if (dataArr != null) {
                    val list = JsonUtils.json2List<HomeHotConceptModel>(
                        dataArr, HomeHotConceptModel::class.java
                    )
                    // The result is filed under the tab selected when the request was sent.
                    when (tab) {
                        0 -> { dailyList = list; loadedDaily = true }
                        1 -> { weeklyList = list; loadedWeekly = true }
                        2 -> { monthlyList = list; loadedMonthly = true }
                    }
                    // Draws the tab that is current now, not necessarily tab; if the user switched
                    // meanwhile, the stored result waits in its cache until that tab is chosen.
                    refreshList()
                } else {
                    showEmptyView()
                }
            } else {
                showEmptyView()
            }
            // The loading indicator is hidden on every path, including unsuccessful responses and
            // exceptions.
            binding.loadingView.hide()
        } catch (e: Exception) {
            showEmptyView()
            binding.loadingView.hide()
        }
    }

    private fun refreshList() {
        // An empty list for the current tab, e.g. a period not yet loaded or returned with no
        // items, shows the empty view instead of a blank list.
        when (tabIndex) {
            0 -> { adapter.setData(dailyList); if (dailyList.isEmpty()) showEmptyView() else hideEmptyView() }
            1 -> { adapter.setData(weeklyList); if (weeklyList.isEmpty()) showEmptyView() else hideEmptyView() }
            2 -> { adapter.setData(monthlyList); if (monthlyList.isEmpty()) showEmptyView() else hideEmptyView() }
        }
    }

    private fun showEmptyView() {
        binding.valueView.visibility = View.VISIBLE
    }

    /**
     * Gives each tab 14dp of left padding and each tab label a 14dp right margin; the casts
     * require the three labels to sit in LinearLayouts, and any other parent type throws
     * ClassCastException.
     */
    fun applyLayoutSpacing() {
        // 日线tab左侧padding
        binding.leftLayout.setPadding(
            DensityUtils.dpToPx(context, 14f), 0, 0, 0
        )
        // title标签右侧间距
        val tl = binding.titleView.layoutParams as LinearLayout.LayoutParams
        tl.rightMargin = DensityUtils.dpToPx(context, 14f)
        binding.titleView.layoutParams = tl

        // 周线tab左侧padding
        binding.bottomLayout.setPadding(
            DensityUtils.dpToPx(context, 14f), 0, 0, 0
        )
        // footer label 右侧间距
        val fl = binding.footerView.layoutParams as LinearLayout.LayoutParams
        fl.rightMargin = DensityUtils.dpToPx(context, 14f)
        binding.footerView.layoutParams = fl

        // 月线tab左侧padding
        binding.rightLayout.setPadding(
            DensityUtils.dpToPx(context, 14f), 0, 0, 0
        )
        // subtitle label 右侧间距
        val sl = binding.subtitleView.layoutParams as LinearLayout.LayoutParams
        sl.rightMargin = DensityUtils.dpToPx(context, 14f)
        binding.subtitleView.layoutParams = sl
    }

    private fun updateTabStyles() {
        // Each tab owns a layout, a label and a divider: 0 uses leftLayout, titleView and
        // topDivider; 1 uses bottomLayout, footerView and bottomDivider; 2 uses rightLayout,
        // subtitleView and middleDivider. The selected tab gets btn_shape, red bold text and a
        // visible divider; the other two get white_alpha, gray normal text and no divider.
        when (tabIndex) {
            0 -> {
                // 日
                binding.leftLayout.setBackgroundResource(R.drawable.btn_shape)
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.red_number))
                binding.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                binding.topDivider.visibility = View.VISIBLE
                binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha))
                binding.footerView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.footerView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                binding.bottomDivider.visibility = View.GONE
                binding.rightLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha))
                binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.subtitleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                binding.middleDivider.visibility = View.GONE
            }
            1 -> {
                // 周
                binding.leftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha))
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                binding.topDivider.visibility = View.GONE
                binding.bottomLayout.setBackgroundResource(R.drawable.btn_shape)
                binding.footerView.setTextColor(ContextCompat.getColor(context, R.color.red_number))
                binding.footerView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                binding.bottomDivider.visibility = View.VISIBLE
                binding.rightLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha))
                binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.subtitleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                binding.middleDivider.visibility = View.GONE
            }
            2 -> {
                // 月
                binding.leftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha))
                binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                binding.topDivider.visibility = View.GONE
                binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha))
                binding.footerView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                binding.footerView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                binding.bottomDivider.visibility = View.GONE
                binding.rightLayout.setBackgroundResource(R.drawable.btn_shape)
                binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.red_number))
                binding.subtitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                binding.middleDivider.visibility = View.VISIBLE
            }
        }
        // Fires on every tab click, even a repeat click on the same tab; HomeHotConceptView uses
        // it to keep its sort field matched to the tab.
        tabChangeListener?.onTabChanged(tabIndex)
    }

    fun setOnHideListener(listener: OnHideListener?) { this.hideListener = listener }
    fun setOnTabChangeListener(listener: OnTabChangeListener?) { this.tabChangeListener = listener }

    fun setPageType(pageType: Int) {
        // Every pageType is handed to the adapter as its list style; only value 1 also changes the
        // layout.
        adapter.listStyle = pageType
        if (pageType == 1) {
            val rl = binding.rootLayout.layoutParams as LinearLayout.LayoutParams
            // Fixes the root at 169dp and removes the list's top margin; the casts assume the
            // root's parent is a LinearLayout and the list's parent a RelativeLayout.
            rl.height = DensityUtils.dpToPx(context, 169f)
            binding.rootLayout.layoutParams = rl
            val lp = binding.listStockUp.layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = 0
            binding.listStockUp.layoutParams = lp
        }
    }

    interface OnHideListener { fun onHide() }
    interface OnTabChangeListener { fun onTabChanged(position: Int) }
}
