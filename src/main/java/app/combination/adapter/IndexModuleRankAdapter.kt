/*
 * Ranks index modules. Each row shows a shortened index name, its change percentage, the lead
 * stock's abbreviation and that stock's change percentage, the last in smaller text sizes.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.IndexModuleRankModel

class IndexModuleRankAdapter(layoutResId: Int, data: MutableList<IndexModuleRankModel>) :
    BaseQuickAdapter<IndexModuleRankModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IndexModuleRankModel) {
        // Index names longer than six characters keep their first six plus an ellipsis, so a
        // seven-character name shows six characters followed by "...".
        helper.getView<TextView>(R.id.module_name).text =
            if (item.indexName.length > 6) "${item.indexName.substring(
                0,
                6
            )}..." else item.indexName

        helper.getView<TextView>(R.id.zsf).text =
            NumberFormatter.formatPercentWithSizes(item.zdf, 14, 14)

        helper.getView<TextView>(R.id.start_stock).text =
            if (item.secuAbbr.length > 4) "${item.secuAbbr.substring(
                0,
                3
            )}..." else item.secuAbbr

        helper.getView<TextView>(R.id.star_zsf).text =
            NumberFormatter.formatPercentWithSizes(item.secuZdf, 11, 11)

    }
}
