/*
 * Binds a portfolio list row: name, industry in parentheses, return rate and its description, the
 * author's head image and name, optional author labels and optional index-name tags. Each optional
 * part is hidden when its list is null or empty and shown otherwise. This way a reused row never
 * keeps another item's labels visible.
 */
package app.combination.adapter

import com.fenveto.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.UpTopTwoGroupInfo
import com.fenveto.module.group.view.GroupLabelView
import com.fenveto.widget.MeixUserHeadView

class GroupListAdapter(layoutResId: Int, data: MutableList<UpTopTwoGroupInfo>) :
    BaseQuickAdapter<UpTopTwoGroupInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: UpTopTwoGroupInfo) {
        helper.getView<TextView>(R.id.group_name).text = item.combName
        helper.getView<TextView>(R.id.tv_industry_name).text =
            "(${item.industryName})"
        helper.getView<TextView>(R.id.day_up_down).text =
            NumberFormatter.formatPercentWithSizes(item.rate, 14, 14)

        helper.getView<TextView>(R.id.combination_tips).text = item.rateDesc
        helper.getView<MeixUserHeadView>(R.id.user_head)
            .setHeadAndBigV(item.headUrl, 0)
        // With a company abbreviation the line reads the abbreviation, a vertical bar, then the
        // author. Otherwise it shows just the author.
        helper.getView<TextView>(R.id.user_name).text =
            if (!item.companyAbbr.isNullOrEmpty()) item.companyAbbr.toString() + " | " + item.author
            else item.author

        helper.getView<GroupLabelView>(R.id.user_label).let {
            if (item.labels.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setLabelList(item.labels, GroupLabelView.LabelStyle.LIST)
            }
        }

        val labelView = helper.getView<LinearLayout>(R.id.label_list)
        if (item.indexNames.isNullOrEmpty()) {
            labelView.visibility = View.GONE
        } else {
            labelView.visibility = View.VISIBLE
            // Works on a copy, so the item's own indexNames list is left unchanged while each name
            // is wrapped.
            val indexNames = item.indexNames.toMutableList()
            indexNames.forEachIndexed { index, name -> indexNames[index] = "「" + name + "」" }
            // Names are joined with no separator, so [A, B] becomes 「A」「B」.
            helper.getView<TextView>(R.id.category).text =
                indexNames.joinToString("")
        }

    }
}
