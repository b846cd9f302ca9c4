/*
 * Binds a top-portfolio card: name, industry in parentheses, return rate and description, and
 * index-name tags wrapped in corner brackets. It also sets the card's padding from dp values
 * converted to pixels. The first adapter position gets no top padding, while every other row gets
 * 16dp above and below.
 */
package app.combination.adapter

import com.fenveto.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.DensityUtils
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.UpTopTwoGroupInfo

class TopGroupAdapter(layoutResId: Int, data: MutableList<UpTopTwoGroupInfo>) :
    BaseQuickAdapter<UpTopTwoGroupInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: UpTopTwoGroupInfo) {
        helper.getView<TextView>(R.id.group_name).text = item.combName

        helper.getView<TextView>(R.id.tv_industry_name).text =
            "(${item.industryName})"
        //收益
        helper.getView<TextView>(R.id.day_up_down).text =
            NumberFormatter.formatPercentWithSizes(item.rate, 14, 14)
        helper.getView<TextView>(R.id.rate_desc).text = item.rateDesc

        //内容标签
        val labelView = helper.getView<LinearLayout>(R.id.label_list)
        if (item.indexNames.isNullOrEmpty()) {
            labelView.visibility = View.GONE
        } else {
            labelView.visibility = View.VISIBLE
            // Copies the list before wrapping the names, so [A, B] becomes 「A」「B」 and the item's
            // own list stays unchanged.
            val indexNames = item.indexNames.toMutableList()
            indexNames.forEachIndexed { index, name -> indexNames[index] = "「" + name + "」" }
            helper.getView<TextView>(R.id.category).text =
                indexNames.joinToString("")
        }

        val leftRightPadding = DensityUtils.dpToPx(mContext, 14.0f)
        val contentPadding = DensityUtils.dpToPx(mContext, 16.0f)
        val mContent = helper.getView<LinearLayout>(R.id.content)
        // Padding is set in both branches because a view used at position 0 may later be reused
        // further down the list, and the other way round.
        if (helper.adapterPosition == 0) {
            mContent.setPadding(leftRightPadding, 0, leftRightPadding, contentPadding)
        } else {
            mContent.setPadding(
                leftRightPadding,
                contentPadding,
                leftRightPadding,
                contentPadding
            )
        }
    }
}
