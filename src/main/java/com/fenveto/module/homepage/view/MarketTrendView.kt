/*
 * Shows one market index quote at a time, with a picker for choosing which index is shown.
 * getListData fetches all indices, and getSortData turns them into picker entries and draws
 * whichever one is selected. The picker reports its choice through onIndustrySelected, which
 * redraws the quote from the cached models. trendList is built once and reused across reloads,
 * while any failed or unparsable response hides the whole view.
 */
package com.fenveto.module.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.NumberFormatter
import app.data.common.EventKeys
import app.data.common.StockHolder
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.ui.binding.StockQuoteBinding
import app.trade.dialog.IndustryPickDialog
import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.basecontainers.BottomFragment
import com.fenveto.common.entity.MeixIndexMarketModel
import com.fenveto.common.entity.ReportIndustryEntity
import com.android.volley.VolleyError

/**
 * MarketTrendView
 * 市场走势视图（指数行情 + 指数选择）
 */
class MarketTrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = StockQuoteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Picker entries matched to models by position; built on the first successful load and only
     * relabelled afterwards.
     */
    private val trendList = ArrayList<ReportIndustryEntity>()
    private var models: List<MeixIndexMarketModel> = ArrayList()

    init {
        binding.secondText.setOnClickListener { onViewAllClick(it) }
        binding.rowLayout.setOnClickListener { onPickerClick(it) }
    }

    private fun onViewAllClick(v: View) {
        // Switches to the combo tab by simulating its click, sets AppUtils2.comboTabRequested,
        // then posts a StockHolder with clickMarketValueEvent on the default EventBus.
        BottomFragment.instance.comboTab.performClick()
        AppUtils2.comboTabRequested = true
        org.greenrobot.eventbus.EventBus.getDefault().post(StockHolder(EventKeys.clickMarketValueEvent))
    }

    private fun onPickerClick(view: View) {
        showTrendPicker()
    }

    /** 点击市场走势指数（进入个股详情） */
    private fun onIndexItemClick(model: MeixIndexMarketModel, view: View) {
        val token = AppUtils2.token
        if (!token.isNullOrEmpty()) {
            AppUtils2.openStockDetail(model.innerCode, null)
        } else {
            AppUtils2.openLogin(context)
        }
    }

    fun getListData() {
        RequestHelper.requestSimple(
            "/index/getCompositeIndex.do",
            mapOf(AppUtils2.requestParamKey to JsonUtils.gson.toJson(mapOf("token" to AppUtils2.token))),
            null,
            { r -> onDataLoaded(r) },
            { err -> onLoadError(err) }
        )
    }

    private fun onDataLoaded(response: ConfirmRequest) {
        parseResponse(response)
    }

    private fun onLoadError(error: VolleyError) {
        visibility = GONE
    }

    private fun parseResponse(response: ConfirmRequest) {
        try {
            val robj: JsonObject = JsonUtils.gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isSuccess(robj)) {
                val dataArr = robj.get(AppUtils2.dataArrayKey).asJsonArray
                if (dataArr != null) {
                    // Any exception from here on, including an index error in getSortData, reaches
                    // the catch and hides the view.
                    models = JsonUtils.json2List(dataArr, MeixIndexMarketModel::class.java)
                    getSortData()
                    binding.fourthText.visibility = VISIBLE
                    visibility = VISIBLE
                } else {
                    visibility = GONE
                }
            } else {
                visibility = GONE
            }
        } catch (e: Exception) {
            visibility = GONE
        }
    }

    private fun getSortData() {
        val trendIsEmpty = trendList.isEmpty()
        if (!trendIsEmpty) {
            // 已算足,更新
            for (index in models.indices) {
                // Assumes this response has no more indices than the first one; a longer list
                // overruns trendList and throws, and a shorter one leaves the trailing entries
                // with their old labels. isSelect is left as it is, so the drawn index follows
                // each entry's selection state rather than the server's flag.
                val stockList = trendList[index]
                stockList.labelId = models[index].innerCode
                stockList.labelName = models[index].secuAbbr
                if (stockList.isSelect) {
                    updateIndexView(models[index])
                }
            }
        } else {
            // 第一次算
            for (index in models.indices) {
                val stockList = ReportIndustryEntity().apply {
                    labelId = models[index].innerCode
                    labelName = models[index].secuAbbr
                    // On first load the server's isSelect value of 1 decides which entry starts
                    // selected; if several are 1, each is drawn in turn and the last one stays on
                    // screen.
                    isSelect = (models[index].isSelect == 1)
                }
                if (models[index].isSelect == 1) {
                    updateIndexView(models[index])
                }
                trendList.add(stockList)
            }
        }
    }

    // 选中指数回调
    private fun onIndustrySelected(entity: ReportIndustryEntity) {
        binding.firstText.text = entity.labelName
        // Matched by innerCode; if no model matches, only the name changes and the previous quote
        // stays on screen.
        val m = models.firstOrNull { it.innerCode == entity.labelId }
        if (m != null) updateIndexView(m)
    }

    private fun updateIndexView(model: MeixIndexMarketModel) {
        binding.firstText.text = model.secuAbbr
        binding.thirdText.text = NumberFormatter.formatDecimalMinTwo(model.price.toDouble())
        val formattedPrice = NumberFormatter.formatFloat2(model.zd)
        // The colour follows zdf but the plus sign follows zd, e.g. zdf 0.5 with zd 1.2 shows red
        // text with a "+" before the formatted 1.2, while a zdf of 0 is gray.
        if (model.zdf > 0) {
            binding.fifthText.setTextColor(ContextCompat.getColor(context, R.color.red_number))
        } else if (model.zdf < 0) {
            binding.fifthText.setTextColor(ContextCompat.getColor(context, R.color.g_color))
        } else {
            binding.fifthText.setTextColor(ContextCompat.getColor(context, R.color.gray_color))
        }
        if (model.zd > 0) {
            binding.fifthText.text = "+$formattedPrice"
        } else if (model.zd < 0) {
            binding.fifthText.text = formattedPrice
        } else {
            binding.fifthText.text = formattedPrice
        }
        binding.sixthText.text = NumberFormatter.formatPercentWithSizes(
            model.zdf.toDouble(), 12, 12
        )
        // Replaces the view's click listener on every redraw, so a tap always opens the index
        // currently shown.
        setOnClickListener { onIndexItemClick(model, it) }
    }

    private fun showTrendPicker() {
        // A new dialog is built on each click from the current trendList.
        val dialog = IndustryPickDialog(context, trendList)
        dialog.setOnSelectListener { entity -> onIndustrySelected(entity) }
        dialog.show()
    }

}
