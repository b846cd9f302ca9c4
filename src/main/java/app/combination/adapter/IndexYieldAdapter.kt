/*
 * Shows index yields for each row: the current price, then the daily, weekly, monthly and
 * year-to-date rates as percentages.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.AllIndexListModel

class IndexYieldAdapter : BaseQuickAdapter<AllIndexListModel, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<AllIndexListModel>) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: AllIndexListModel) {
        val nowPrice = helper.getView<TextView>(R.id.now_price)
        nowPrice.text = NumberFormatter.formatFloat2(item.price)

        // The price colour follows the sign of the daily change, not the price itself. A positive
        // change uses the up colour, a negative one the down colour, and exactly zero a neutral
        // grey. Every branch sets a colour, so a reused row never keeps the previous item's
        // colour.
        if (item.zdf > 0) {
            nowPrice.setTextColor(ContextCompat.getColor(mContext, R.color.up_color))
        } else if (item.zdf < 0) {
            nowPrice.setTextColor(ContextCompat.getColor(mContext, R.color.down_color))
        } else {
            nowPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
        }

        helper.getView<TextView>(R.id.start_zsf).text =
            NumberFormatter.formatPercentWithSizes(item.zdf, 14, 14)
        helper.getView<TextView>(R.id.week_zsf).text =
            NumberFormatter.formatPercentWithSizes(item.weekYieldRate, 14, 14)
        helper.getView<TextView>(R.id.month_zsf).text =
            NumberFormatter.formatPercentWithSizes(item.monthYieldRate, 14, 14)
        helper.getView<TextView>(R.id.year_zsf).text =
            NumberFormatter.formatPercentWithSizes(item.sinceThisYearYieldRate, 14, 14)
    }


}
