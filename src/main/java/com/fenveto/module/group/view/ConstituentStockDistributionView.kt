/*
 * Shows how an index's constituents are spread: a pie chart of at most five slices with a matching
 * legend list, and a top-10 constituent list. setIndexInfo caches three distribution lists and the
 * top-10 list, then draws the level-one industry chart. After that, the radio group switches
 * between industry and market-value mode, and the dialog switches the industry level. Both redraw
 * from the cached lists through setPieChart, which reads distributionMode to decide whether to
 * show the note. The five chart colors and five legend color ids share one order, so slice i and
 * legend row i always match.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.PieChartBinding
import app.chart.pie.PieChartConfig
import app.chart.pie.PieDataItem
import app.combination.adapter.AssetAllocationAdapter
import app.combination.adapter.ComponentTop10Adapter
import app.parser.AppUtils2
import com.fenveto.R
import com.fenveto.common.entity.AssetAllocationInfo
import com.fenveto.common.entity.ComponentTop10Info
import com.fenveto.common.entity.IndexDetailBasicInfo
import com.fenveto.common.entity.ReportIndustryEntity
import com.fenveto.module.community_module.dialog.CustomCheckBoxSelectDialog
import com.fenveto.module.selfstock.model.PieChartBean

class ConstituentStockDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PieChartBinding.inflate(LayoutInflater.from(context), this, true)

    // 申万行业
    private val industryList = mutableListOf<ReportIndustryEntity>()

    // 成分券top10
    private var top10List: List<ComponentTop10Info> = ArrayList()
    /**
     * The adapter starts empty; real rows arrive through setNewData.
     */
    private val top10Adapter = ComponentTop10Adapter(R.layout.view_constituent_stock_distribution_view, top10List.toMutableList())

    // 饼图分布列表
    private val industryAdapter = AssetAllocationAdapter(R.layout.item_asset_allocation, mutableListOf())

    /**
     * Resolved color ints for the chart slices; colorResIds holds the matching resource ids for
     * the legend rows.
     */
    private val colors = mutableListOf<Int>()
    private val colorResIds = mutableListOf<Int>()

    // 分布模式 0--行业分布 1--市值分布
    private var distributionMode = 0

    // 行业级别 0--申万一级 1--申万二级
    private var industryLevel = 0

    // 申万一级行业分布
    private var industryDistribution1: List<AssetAllocationInfo> = mutableListOf()

    // 申万二级行业分布
    private var industryDistribution2: List<AssetAllocationInfo> = mutableListOf()

    // 市值分布
    private var marketValueDistribution: List<AssetAllocationInfo> = mutableListOf()

    private lateinit var indexInfo: IndexDetailBasicInfo

    init {
        binding.secondRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.secondRecyclerView.adapter = top10Adapter
        // The position is used directly as an index into top10List, which is why the two lists
        // must stay in step.
        top10Adapter.setOnItemClickListener { _, _, position ->
            AppUtils2.openStockDetail(top10List[position].innerCode)
        }
        // The panel is INVISIBLE in market-value mode, so this dialog only opens in industry mode.
        // The chosen labelId (0 or 1) becomes industryLevel.
        binding.panel.setOnClickListener {
            val dialog = CustomCheckBoxSelectDialog(context, industryList)
            dialog.setItemSelectListener {
                binding.titleText.text = it.labelName
                industryLevel = it.labelId
                top10Adapter.setIndustryLevel(industryLevel)
                // Rebinds every top-10 row so each one shows the industry of the newly chosen
                // level.
                top10Adapter.notifyItemRangeChanged(0, top10List.size)
                when (industryLevel) {
                    0 -> {
                        setPieChart(industryDistribution1)
                    }

                    1 -> {
                        setPieChart(industryDistribution2)
                    }
                }
            }
            dialog.show()
        }
        // Button 1 redraws the chart for the current industryLevel and shows the level panel.
        // Button 2 draws market value and hides the panel with INVISIBLE, which keeps its space
        // and blocks taps on it.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_button1 -> {
                    distributionMode = 0
                    when (industryLevel) {
                        0 -> {
                            setPieChart(industryDistribution1)
                        }

                        1 -> {
                            setPieChart(industryDistribution2)
                        }
                    }
                    binding.panel.visibility = VISIBLE
                }

                R.id.radio_button2 -> {
                    distributionMode = 1
                    setPieChart(marketValueDistribution)
                    binding.panel.visibility = INVISIBLE
                }
            }
        }
        // Both must finish before the first setPieChart, which indexes colorResIds and fills
        // industryAdapter.
        initIndustryEntries()
        initColors()
    }

    private fun initIndustryEntries() {
        // Builds exactly two options whose labelIds 0 and 1 match the industryLevel values; the
        // first starts selected.
        for (index in 0..1) {
            val entity = ReportIndustryEntity()
            entity.labelId = index
            entity.labelName = when (index) {
                0 -> {
                    "申万一级行业分类"
                }

                1 -> {
                    "申万二级行业分类"
                }

                else -> ""
            }
            industryList.add(entity)
        }
        industryList[0].isSelect = true
    }

    private fun initColors() {
        colorResIds.run {
            add(R.color.pie_chart1)
            add(R.color.pie_chart2)
            add(R.color.pie_chart3)
            add(R.color.pie_chart4)
            add(R.color.pie_chart5)
        }
        colors.run {
            add(ContextCompat.getColor(context,R.color.pie_chart1))
            add(ContextCompat.getColor(context,R.color.pie_chart2))
            add(ContextCompat.getColor(context,R.color.pie_chart3))
            add(ContextCompat.getColor(context,R.color.pie_chart4))
            add(ContextCompat.getColor(context,R.color.pie_chart5))
        }
        binding.firstRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.firstRecyclerView.adapter = industryAdapter
    }

    /**
     * A single slice of value 1 fills the whole ring in grey. The valueText placeholder replaces
     * the legend list.
     */
    private fun showEmptyChart() {
        val entries = mutableListOf<PieDataItem>()
        val emptyColors = mutableListOf<Int>()
        emptyColors.add(Color.parseColor("#E6E6E6"))
        entries.add(PieChartBean("1", 1.0))
        PieChartConfig.Builder()
            .apply {
                setContext(this@ConstituentStockDistributionView.context)
                setChart(binding.pieChart)
                setEntries(entries)
                setHoleRadius(60f)
                setLegendEnabled(false)
                setColors(emptyColors)
                build()
            }
        binding.valueText.visibility = VISIBLE
        binding.firstRecyclerView.visibility = GONE
    }

    private fun setPieChart(distributionList: List<AssetAllocationInfo>) {
        // With no data the note is hidden and the grey placeholder ring is drawn instead.
        if (distributionList.isEmpty()) {
            binding.noteText.visibility = GONE
            showEmptyChart()
            return
        }
        // Keeps only the first five items, e.g. 8 items draw slices for items 0..4 with nothing
        // added for the other three. The note appears only in industry mode.
        val list = if (distributionList.size > 5) {
            binding.noteText.visibility = if (distributionMode == 0) VISIBLE else GONE
            distributionList.subList(0, 5)
        } else {
            binding.noteText.visibility = GONE
            distributionList
        }
        val entries = mutableListOf<PieDataItem>()
        if (list.isNotEmpty()) {
            for (info in list) {
                entries.add(PieChartBean(info.name, info.value.toDouble()))
            }
            binding.valueText.visibility = GONE
            binding.firstRecyclerView.visibility = VISIBLE
        } else {
            binding.valueText.visibility = VISIBLE
            binding.firstRecyclerView.visibility = GONE
        }
        PieChartConfig.Builder()
            .apply {
                setContext(this@ConstituentStockDistributionView.context)
                setChart(binding.pieChart)
                setEntries(entries)
                setLegendEnabled(false)
                setHoleRadius(60f)
                setRotationAngle(-90f)
                setColors(colors)
                build()
            }

        // Writes each legend color id onto the item objects themselves, which are shared with the
        // cached lists; there are at most five items, so the index stays within colorResIds.
        for (i in list.indices) {
            list[i].color = colorResIds[i]
        }
        industryAdapter.setNewData(list)
    }


    /**
     * Always draws the level-one industry chart, whatever distributionMode and industryLevel hold
     * when it is called; the radio group, title and dialog selection are not reset.
     */
    fun setIndexInfo(indexInfo: IndexDetailBasicInfo) {
        this.indexInfo = indexInfo
        indexInfo.let {
            industryDistribution1 = it.industryDistribution1
            industryDistribution2 = it.industryDistribution2
            marketValueDistribution = it.totalMarketValueDistribution
            val list = it.componentTop10
            top10List = list
            // top10List and the adapter are given the same list, which keeps click positions in
            // line with the rows.
            top10Adapter.setNewData(list)
        }
        setPieChart(industryDistribution1)
    }


}
