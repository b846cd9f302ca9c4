/*
 * Draws industry tabs whose look follows each entity's isSelect flag. The adapter only reads the
 * flag, so selection changes must be made in the data and the list refreshed.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.ReportIndustryEntity

class ReportIndustryAdapter(layoutResId: Int, data: MutableList<ReportIndustryEntity>) :
    BaseQuickAdapter<ReportIndustryEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ReportIndustryEntity) {
        val industryName = helper.getView<TextView>(R.id.tv_industry_name)
        industryName.text = item.labelName
        // Both branches set colour and background because rows are reused, so a tab that was shown
        // as selected must be reset.
        if (item.isSelect) {
            //选中
            industryName.setTextColor(mContext.resources.getColor(R.color.up_color))
            industryName.setBackgroundResource(R.drawable.ic_selected_industry_top)
        } else {
            //未选中
            industryName.setTextColor(mContext.resources.getColor(R.color.text_cccccc))
            industryName.setBackgroundResource(R.drawable.ic_not_selected_industry_top)
        }
    }
}
