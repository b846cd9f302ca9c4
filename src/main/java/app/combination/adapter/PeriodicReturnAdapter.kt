/*
 * Compares returns by period. Each row shows the period name, the portfolio's return from value1
 * and a second return from value2, both formatted as percentages with the same text sizes.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.PeriodicReturnInfo

class PeriodicReturnAdapter(layoutResId: Int, data: MutableList<PeriodicReturnInfo>) :
    BaseQuickAdapter<PeriodicReturnInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PeriodicReturnInfo) {
        helper.getView<TextView>(R.id.tvTransdate).text = item.name
        helper.getView<TextView>(R.id.zuhe).text =
            NumberFormatter.formatPercentWithSizes(item.value1, 14, 14)
        helper.getView<TextView>(R.id.start).text =
            NumberFormatter.formatPercentWithSizes(item.value2, 14, 14)
    }
}
