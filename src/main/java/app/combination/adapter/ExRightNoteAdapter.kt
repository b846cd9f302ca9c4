/*
 * Lists ex-right events. Each row shows the date with its description and the market value
 * afterwards in units of ten thousand.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.ExRightNoteInfo

class ExRightNoteAdapter(layoutResId: Int, data: MutableList<ExRightNoteInfo>) :
    BaseQuickAdapter<ExRightNoteInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, info: ExRightNoteInfo?) {
        // A null item binds nothing, so the reused row keeps its previous text.
        info?.let {
            helper.getView<TextView>(R.id.tv_right_date).text =
                it.exrightDate + " " + it.desc
            helper.getView<TextView>(R.id.tv_mv).text =
                NumberFormatter.formatFloat0((it.afterExrightMv / 10000).toFloat()) + "万"
        }
    }


}
