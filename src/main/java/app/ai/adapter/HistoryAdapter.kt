/*
 * Binds question-history rows. Each row shows the item's name and switches its card between an
 * edit look and a plain look. It can also show a period label. Clicks and long clicks on the card,
 * plus clicks on delete and rename, are registered so the host's item listeners receive them.
 */
package app.ai.adapter

import com.fenveto.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ui.DensityUtils
import com.fenveto.common.entity.AiQuestionHistoryInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HistoryAdapter(layoutResId:Int, data:MutableList<AiQuestionHistoryInfo>) : BaseQuickAdapter<AiQuestionHistoryInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AiQuestionHistoryInfo?) {

        val rootLayout = helper.getView<CardView>(R.id.rootLayout)
        val editLayout = helper.getView<LinearLayout>(R.id.edit_layout)
        val contentView = helper.getView<TextView>(R.id.historyNameView)
        val typeView = helper.getView<TextView>(R.id.typeView)
        item?.let {
            contentView.setText(item.name)

            // Edit mode shows the edit controls, raises the card by 4dp converted to pixels and
            // uses the selected background; requestLayout makes the card measure again after these
            // changes.
            if (item.isEditMode) {
                editLayout.visibility = View.VISIBLE
                rootLayout.setCardElevation(DensityUtils.dpToPx(mContext, 4f).toFloat())
                rootLayout.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_selected))
                rootLayout.requestLayout()
            } else {
                editLayout.visibility = View.GONE
                rootLayout.setCardElevation(0f)
                rootLayout.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
                rootLayout.requestLayout()
            }

            // timeType 1 to 4 choose the today, this week, this month and earlier labels; any
            // other value sets an empty label that is still made visible.
            if (item.isShowPeriod) {
                when (item.timeType) {
                    1 -> typeView.setText("今天")
                    2 -> typeView.setText("本周")
                    3 -> typeView.setText("本月")
                    4 -> typeView.setText("更早")
                    else -> typeView.setText("")
                }
                typeView.visibility = View.VISIBLE
            } else {
                typeView.visibility = View.GONE
            }
        }

        // These calls run even when item is null, so every bound row forwards its clicks.
        helper.addOnLongClickListener(R.id.rootLayout)
        helper.addOnClickListener(R.id.rootLayout)
        helper.addOnClickListener(R.id.deleteView)
        helper.addOnClickListener(R.id.renameView)

    }

}
