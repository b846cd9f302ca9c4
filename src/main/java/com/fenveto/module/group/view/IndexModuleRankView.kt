/*
 * Shows two three-column grids of ranked entries loaded from the server, with two tabs, a "more"
 * link and a finish callback. A tab click stores selectedTab and calls updateTabStyles, which
 * recolors the tabs and then reloads through getListData; the request sends selectedTab + 1 as its
 * type. parseRankResponse splits the returned list between the two grids and passes the new lists
 * to both adapters. The item clicks read those same lists, so a tapped position matches the row on
 * screen. Header sizing runs from a posted runnable, and requestStatusListener is told whenever a
 * response has been handled.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.entity.IndexModuleRankModel
import com.fenveto.module.main.WYResearchActivity
import app.parser.JsonUtils
import app.parser.AppUtils2
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.ui.DensityUtils
import app.ui.binding.RecyclerListBinding
import app.callback.FinishListener
import app.research.index.IndexFrag
import app.combination.adapter.IndexModuleRankAdapter
import app.research.fragment.IndustryListFragment

class IndexModuleRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views are children of this LinearLayout
     * from construction on.
     */
    val binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)
    val firstRankList: RecyclerView
    val secondRankList: RecyclerView
    /**
     * Replaced rather than mutated by each non-empty successful response. The adapters get the new
     * list through setNewData and the click handlers read this property, so both stay in step.
     */
    var topRankModels: MutableList<IndexModuleRankModel> = ArrayList()
    var moreRankModels: MutableList<IndexModuleRankModel> = ArrayList()
    val firstAdapter: IndexModuleRankAdapter
    val secondAdapter: IndexModuleRankAdapter
    var requestStatusListener: FinishListener? = null
    /**
     * Only 0 or 1 is ever set. It picks the request type (selectedTab + 1) and where the more link
     * navigates.
     */
    var selectedTab = 0

    init {
        firstRankList = binding.firstList
        secondRankList = binding.secondList
        firstAdapter = IndexModuleRankAdapter(R.layout.item_index_rank, topRankModels)
        secondAdapter = IndexModuleRankAdapter(R.layout.item_index_rank, moreRankModels)
        // Three columns each, so the six upper items fill two rows.
        firstRankList.layoutManager = GridLayoutManager(context, 3)
        firstRankList.adapter = firstAdapter
        secondRankList.layoutManager = GridLayoutManager(context, 3)
        secondRankList.adapter = secondAdapter
        firstAdapter.setOnItemClickListener { _, _, position ->
            onFirstListItemClick(position)
        }
        secondAdapter.setOnItemClickListener { _, _, position ->
            onSecondListItemClick(position)
        }
        binding.secondText.setOnClickListener { view: View -> onFirstTabClick(view) }
        binding.thirdText.setOnClickListener { view: View -> onSecondTabClick(view) }
        binding.firstText.setOnClickListener { view: View -> onMoreClick(view) }
        // No data request runs here. The first load waits for a tab click or an outside call to
        // updateTabStyles or getListData.
        postLayoutAdjust()
    }

    /**
     * topRankModels is swapped together with the adapter's data in parseRankResponse, so the index
     * here matches the tapped cell.
     */
    private fun onFirstListItemClick(position: Int) {
        AppUtils2.openIndexDetail(topRankModels[position].innerCode, null)
    }

    private fun onSecondListItemClick(position: Int) {
        AppUtils2.openIndexDetail(moreRankModels[position].innerCode, null)
    }

    private fun onFirstTabClick(view: View) {
        selectedTab = 0
        updateTabStyles()
    }

    private fun onSecondTabClick(view: View) {
        selectedTab = 1
        updateTabStyles()
    }

    /**
     * Tab 0 opens IndexFrag and asks it for tab index 1. Tab 1 opens IndustryListFragment with a
     * fixed title and industry type 1. In both cases the bundle is saved on the outgoing fragment
     * before the switch.
     */
    private fun onMoreClick(view: View) {
        val bundle = Bundle()
        if (selectedTab == 0) {
            bundle.putInt("key_tab_index", 1)
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle)
            WYResearchActivity.instance.replaceFragmentWithAnim(
                IndexFrag(),
                AppUtils2.PAGE_SWITCH_TYPE
            )
        } else {
            bundle.putString("pageTitle", "申万一级行业热门板块")
            bundle.putInt("key_industry_type", 1)
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle)
            WYResearchActivity.instance.replaceFragmentWithAnim(
                IndustryListFragment(),
                AppUtils2.PAGE_SWITCH_TYPE
            )
        }
    }

    // Sizes the header from the screen and offsets the views below it accordingly
    private fun adjustHeights() {
        // On a 1080 px wide screen the icon gets 180 px, the first list moves down 129 px (0.72 ×
        // 180 = 129.6, truncated) and the container 50 px (0.28 × 180 = 50.4).
        val params = binding.iconView.layoutParams as RelativeLayout.LayoutParams
        params.height = DensityUtils.getScreenWidth(context) / 6
        binding.iconView.layoutParams = params
        val topParams = binding.firstList.layoutParams as RelativeLayout.LayoutParams
        topParams.topMargin = (params.height * 0.72).toInt()
        binding.firstList.layoutParams = topParams
        val containerParams = binding.container.layoutParams as RelativeLayout.LayoutParams
        containerParams.topMargin = (params.height * 0.28).toInt()
        binding.container.layoutParams = containerParams
    }

    /**
     * A selectedTab other than 0 or 1 changes no colors, but the data is still reloaded at the
     * end.
     */
    fun updateTabStyles() {
        if (selectedTab == 0) {
            binding.secondText.setTextColor(ContextCompat.getColor(context, R.color.grey_868EA7))
            binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.middle_blue))
        } else if (selectedTab == 1) {
            binding.secondText.setTextColor(ContextCompat.getColor(context, R.color.middle_blue))
            binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.grey_868EA7))
        }
        getListData()
    }

    fun postLayoutAdjust() {
        // Posting to the icon's queue makes the sizing run later on the UI thread, after
        // construction has finished, instead of inside init.
        binding.iconView.post(Runnable { this.adjustHeights() })
    }

    /**
     * token and type are serialized together into one JSON client-string parameter, so tab 0 sends
     * type "1" and tab 1 sends "2".
     */
    fun getListData() {
        val params: MutableMap<String?, Any?> = HashMap()
        params["token"] = AppUtils2.token
        params["type"] = (selectedTab + 1).toString()
        val requestParams: MutableMap<String?, String?> = HashMap()
        requestParams[AppUtils2.HTTP_PARAM_CLIENT_STR] = JsonUtils.gson.toJson(params)
        // The success callback parses the body. The second callback only notifies
        // requestStatusListener.
        RequestHelper.requestSimple(
            "/app/comb/getIndustrySectorRanking.do",
            requestParams,
            null,
            { request: ConfirmRequest -> this.onRequestResponse(request) },
            { _ -> this.onRequestFinished() }
        )
    }

    private fun onRequestResponse(request: ConfirmRequest) {
        parseRankResponse(request)
    }

    private fun onRequestFinished() {
        if (requestStatusListener != null) {
            requestStatusListener!!.onFinish()
        }
    }

    /**
     * Any parse or cast failure is swallowed and the grids keep their old data. The listener is
     * notified afterwards in every case.
     */
    fun parseRankResponse(request: ConfirmRequest) {
        try {
            val jsonObject: JsonObject = JsonUtils.gson.fromJson(
                request.responseBody, JsonObject::class.java
            )
            if (AppUtils2.isRequestSuccess(jsonObject)) {
                val jsonArray = jsonObject.get(AppUtils2.HTTP_RESULT_DATA).asJsonArray
                if (jsonArray != null) {
                    val rankModels = JsonUtils.jsonToList(jsonArray, IndexModuleRankModel::class.java)
                    // An empty list leaves both properties as they were, so the setNewData calls
                    // below just reapply the previous data.
                    if (!rankModels.isEmpty()) {
                        // The first six items fill the upper grid, the rest the lower one
                        if (rankModels.size > 6) {
                            // With 10 items, indices 0–5 go to the upper grid and 6–9 to the lower
                            // one. Both are views over rankModels.
                            topRankModels = rankModels.subList(0, 6)
                            moreRankModels = rankModels.subList(6, rankModels.size)
                        } else {
                            // With six or fewer items, for example 4, all go to the upper grid and
                            // the lower grid gets a new empty list.
                            topRankModels = rankModels
                            moreRankModels = ArrayList()
                        }
                    }
                    firstAdapter.setNewData(topRankModels)
                    secondAdapter.setNewData(moreRankModels)
                }
            }
        } catch (ignored: Exception) {
        }
        if (requestStatusListener != null) {
            requestStatusListener!!.onFinish()
        }
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    fun setOnRequestStatusListener(listener: FinishListener) {
        requestStatusListener = listener
    }
}
