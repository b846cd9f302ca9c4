/*
 * Shows the top component stocks of an index: the name, the code joined to its suffix, an industry
 * name and the weight as a percentage.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.ComponentTop10Info

class ComponentTop10Adapter(layoutResId: Int, data: MutableList<ComponentTop10Info>) :
    BaseQuickAdapter<ComponentTop10Info, BaseViewHolder>(layoutResId, data) {

    /**
     * Selects which industry level's name appears: 0, 1 or 2 mean the first, second or third
     * level, and any other value falls back to the first.
     */
    private var industryLevel = 0

    override fun convert(helper: BaseViewHolder, item: ComponentTop10Info) {
        helper.getView<TextView>(R.id.start_stock).text = item.secuAbbr
        helper.getView<TextView>(R.id.stock_code).text =
            "${item.secuCode}${item.suffix}"
        helper.getView<TextView>(R.id.module_name).text =
            when (industryLevel) {
                0 -> {
                    item.firstIndustryName
                }
                1 -> {
                    item.secondIndustryName
                }
                2 -> {
                    item.thirdIndustryName
                }
                else -> {
                    item.firstIndustryName
                }
            }
        helper.getView<TextView>(R.id.stock_weight).text =
            NumberFormatter.formatDecimalMinTwo(item.weight * 100) + "%"
    }

    /**
     * Affects only rows bound after the call. Rows already on screen keep their text until they
     * are rebound.
     */
    fun setIndustryLevel(level: Int) {
        this.industryLevel = level
    }

}
