/*
 * Binds one stock-adjustment record to each list row: a reformatted timestamp, start and end
 * positions as percentages, a settlement note, deal value and price, an order-state label and the
 * position after settlement. The settlement state drives most of the row. It picks the value text,
 * the state label, whether the cancel button shows, and how the post-settlement position is
 * coloured. Visibility and colour are set on every bind because rows are reused for other records.
 */
package app.combination.adapter

import com.fenveto.R
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.parser.AppUtils2
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.AdjustStockEntity

class AdjustStockAdapter(layoutResId: Int, data: List<AdjustStockEntity>) :
    BaseQuickAdapter<AdjustStockEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: AdjustStockEntity) {
        // Turns a timestamp shaped like yyyy-MM-dd HH:mm... into two lines, yyyy/MM/dd above
        // HH:mm, by slicing at fixed character offsets.
        helper.getView<TextView>(R.id.tv_time).text =
            item.infoDate.replace("-", "/").substring(0, 10) + "\n" + item.infoDate.substring(11, 16)
        // Positions are stored as fractions and scaled by 100 before formatting, so 0.35 is passed
        // as 35.0.
        helper.getView<TextView>(R.id.tv_start_position).text =
            NumberFormatter.formatDouble2(item.startPosition * 100) + "%"
        helper.getView<TextView>(R.id.tv_end_position).text =
            NumberFormatter.formatDouble2(item.endPosition * 100) + "%"
        val tvValue = helper.getView<TextView>(R.id.tv_order_status_money)
        val tvDesc = helper.getView<TextView>(R.id.tv_order_state)
        val position = helper.getView<TextView>(R.id.tv_clear_after_position)

        val tvDes = helper.getView<TextView>(R.id.tv_order_message)

        if (!TextUtils.isEmpty(item.settleDesc)) {
            tvDes.visibility = View.VISIBLE
        } else {
            tvDes.visibility = View.GONE
        }
        tvDes.text = item.settleDesc
        if (item.settleState != 0) {
            // deal value and price share one text view
            val dealValueText =
                if (item.dealValue == 0.0) "- -\n" else AppUtils2.formatAmount(item.dealValue / 10000) + "万\n"
            val priceText =
                if (item.price == 0.0) "- -\n" else NumberFormatter.formatDouble2(item.price)
            tvValue.text = dealValueText + priceText
        }

        val show = helper.getView<TextView>(R.id.tv_cancel)

        show.visibility = View.GONE
        tvDesc.visibility = View.VISIBLE

        // State 0 overwrites the value text and hides the state label. The cancel button shows
        // only when the record's authorCode equals the current user's ID, and its clicks go to the
        // adapter's child-click listener.
        when (item.settleState) {
            0 -> {
                tvValue.text = "待清算"
                if (item.authorCode == AppUtils2.userInfo.userID) {
                    show.visibility = View.VISIBLE
                } else {
                    show.visibility = View.GONE
                }
                tvDesc.visibility = View.GONE

                helper.addOnClickListener(R.id.tv_cancel)
            }
            1 ->
                tvDesc.text = "完全成交"
            2 -> tvDesc.text = "部分成交"

            3 -> tvDesc.text = "未成交"
            -1 -> tvDesc.text = "已撤销"
        }
        //仓位
        if ((item.settleState != 0 && item.settleState != -1) || item.settleEndPosition != 0.0) {
            position.setTextColor(ContextCompat.getColor(mContext, R.color.text_222222))
            if (item.settleEndPosition != 0.0) {
                position.text = NumberFormatter.formatDouble2(item.settleEndPosition * 100) + "%"
            } else {
                position.text = "0%"
            }
        } else {
            position.text = "- -%"
            position.setTextColor(ContextCompat.getColor(mContext, R.color.text_cccccc))
        }


    }


}
