/*
 * Shows the header card of one position-adjustment record and lets the user cycle the list's sort
 * order. `init` maps the generic views of `InfoCardBinding` to their roles. `setViewData` fills
 * them from an `AdjustStockEntity`, checks after the next layout whether the reason text overflows
 * two lines, and wires the click handlers. `canUnfold` and `expanded` are shared between that
 * layout check and `toggleExpand`. Tapping `binding.container` moves `sortType` through -1, 0, 1
 * and back, swaps the icon, then reports the new value to the listener.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenveto.R
import com.fenveto.common.entity.AdjustStockEntity

import app.ui.NumberFormatter
import app.ui.binding.InfoCardBinding

class DealDetailHeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val binding: InfoCardBinding = InfoCardBinding.inflate(LayoutInflater.from(context), this, true)
    private var timeView: TextView
    private var sortDateIcon: ImageView
    private var stockInfoView: TextView
    private var startPositionView: TextView
    private var endPositionView: TextView
    private var typeView: TextView
    private var typeIcon: ImageView
    private var messageView: TextView
    private var unfoldView: TextView
    private var clearAfterView: TextView
    /**
     * Sort mode: -1, 0 or 1, starting at 0, so the first tap gives 1.
     */
    private var sortType = 0
    private var sortChangeListener: OnSortChangeListener? = null
    private var expanded = false
    /**
     * Set only by the layout check in `setViewData`; while it is false, `toggleExpand` does
     * nothing.
     */
    private var canUnfold = false

    interface OnSortChangeListener {
        fun onSortChanged(type: Int)
    }

    init {
        timeView = binding.sixthText
        sortDateIcon = binding.leftImage
        stockInfoView = binding.fifthText
        startPositionView = binding.fourthText
        endPositionView = binding.secondText
        typeView = binding.seventhText
        typeIcon = binding.rightImage
        messageView = binding.thirdText
        unfoldView = binding.eighthText
        clearAfterView = binding.firstText
        expanded = true //expanded设置展开标志初始设置为true
    }

    /**
     * When `expanded` is true, this removes the line limit and hides the unfold view, then clears
     * the flag. When it is false, it restores two lines and shows the unfold view again.
     */
    private fun toggleExpand() {//点击调仓理由和“展开”控件时调用，判断是否要收起
        if (canUnfold) {
            if (expanded) {
                messageView.maxLines = Int.MAX_VALUE
                unfoldView.visibility = View.GONE
                expanded = false
            } else {
                messageView.maxLines = 2
                unfoldView.visibility = View.VISIBLE
                expanded = true
            }
        }
    }

    /**
     * Any `sortType` outside -1..1 leaves the current image unchanged.
     */
    fun updateSortIcon() {
        when (sortType) {
            -1 -> sortDateIcon!!.setImageResource(R.mipmap.h109_deal_rank_icon)
            0 -> sortDateIcon!!.setImageResource(R.mipmap.h109_deal_time_desc_icon)
            1 -> sortDateIcon!!.setImageResource(R.mipmap.h109_deal_time_asc_icon)
        }
    }

    /**
     * Each call moves one step: 0 to 1, 1 to -1, -1 to 0. Any other value stays as it is.
     */
    fun cycleSortType() {//点击操作后，产生的动作
        when (sortType) {
            -1 -> sortType = 0
            0 -> sortType = 1
            1 -> sortType = -1
        }
    }

    fun setOnSortChangeListener(onSortChangeListener: OnSortChangeListener) {
        sortChangeListener = onSortChangeListener
    }

    /**
     * An `evaluateState` other than -1 or 1 keeps whatever colour, background and icon `typeView`
     * and `typeIcon` already had, including those from an earlier call.
     */
    fun setViewData(headInfo: AdjustStockEntity) {
        typeView.text = headInfo.orderVolumeDesc
        when (headInfo.evaluateState) {
            -1 -> {
                typeView.setTextColor(ContextCompat.getColor(context, R.color.down_color))
                typeView.setBackgroundResource(R.drawable.h102_drop_deal_bg)
                typeIcon.setImageResource(R.mipmap.h109_deal_drop_icon)
            }
            1 -> {
                typeView.setTextColor(ContextCompat.getColor(context, R.color.up_color))
                typeView.setBackgroundResource(R.drawable.h102_rise_deal_bg)
                typeIcon.setImageResource(R.mipmap.h109_deal_rise_icon)
            }
        }

        if ((headInfo.settleState == 0 || headInfo.settleState == -1) && headInfo.settleEndPosition == 0.0) {//清算状态为0或-1且清算后仓位为0时，设置为“清算后(- -%)”
            clearAfterView.text = "清算后(- -%)"
            clearAfterView.setTextColor(ContextCompat.getColor(context, R.color.black_text_deep))
        } else {
            // Exact comparison with 0.0, so only a true zero shows the literal 0%. For example,
            // 0.5 becomes "清算后(" + formatDouble2(50.0) + "%)".
            if (headInfo.latestDealPosition == 0.0) {//否则直接可以取得Entity里面的值
                clearAfterView.text = "清算后(0%)"
            }
            else {
                clearAfterView.text = "清算后(" + NumberFormatter.formatDouble2(headInfo.latestDealPosition * 100) + "%)"
            }
            clearAfterView.setTextColor(ContextCompat.getColor(context, R.color.black_text))
        }

        // Both positions are stored as fractions and scaled by 100, so 0.3 is passed to
        // `formatDouble2` as 30.0.
        startPositionView.text =
            NumberFormatter.formatDouble2(headInfo.startPosition * 100) + "%"
        endPositionView.text =
            NumberFormatter.formatDouble2(headInfo.endPosition * 100) + "%"
        messageView.text = "调仓理由：" + headInfo.message
        // This `SpannableString` replaces the plain text set just above, and the layout listener
        // measures it as `b`.
        val b: Spannable = SpannableString("调仓理由：" + headInfo.message)
        messageView.text = b
        messageView.setOnClickListener { toggleExpand() }//设置收起展开的监听器
        // Each call to `setViewData` registers a fresh one-shot listener. It needs the view's
        // measured width, which is known only after layout.
        messageView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val paint = messageView.paint
                // With a content width of 300 px, the budget is 600 px. A 900 px reason gets cut
                // with an ellipsis, so it comes back shorter and `canUnfold` turns true.
                val width = messageView.width - messageView.paddingLeft - messageView.paddingRight
                // Ellipsizes to two lines' width, so any text wider than the collapsed two lines counts as
                // truncated.
                val ellString = TextUtils.ellipsize(b, paint, width * 2.toFloat(), TextUtils.TruncateAt.END)//ellString是按可用宽度截断后的文本，通过对比前后长度就可以知道是否被截断
                if (ellString.length < b.toString().length) {// 判断 messageView 中的文本是否被截断，通过比较两者长度判断
                    unfoldView.visibility = View.VISIBLE
                    canUnfold = true
                } else {
                    canUnfold = false
                    unfoldView.visibility = View.GONE
                }
                // Removing itself keeps the check to one run per `setViewData`, not one per layout
                // pass.
                messageView.viewTreeObserver.removeOnGlobalLayoutListener(this)//this指代当前监听器对象
            }
        })
        unfoldView.setOnClickListener { toggleExpand() }
        // `infoDate` must be at least 16 characters long. Characters 0–9, with dashes swapped for
        // slashes, form the first line and characters 11–15 form the second; a shorter string
        // throws.
        timeView.text = headInfo.infoDate.replace("-", "/").substring(0, 10) + "\n" + headInfo.infoDate.substring(11, 16)//分别展示time真实时间的年月日和时分
        val spannable: Spannable = SpannableString(headInfo.secuAbbr + "(" + headInfo.secuCode + ")")//证券简称(证券代码)
        // For an abbreviation of 4 characters and a 6-digit code, the text is 12 characters.
        // Characters 0–4 are 14dp, and characters 4–12, the parenthesised code, are 11dp in the
        // deeper colour.
        spannable.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            headInfo.secuAbbr.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE//负责展示字体较大的内容
        )
        spannable.setSpan(
            AbsoluteSizeSpan(11, true),
            headInfo.secuAbbr.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE//展示字体较小的内容
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.black_text_deep
                )
            ),
            headInfo.secuAbbr.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE//代码部分的字体颜色
        )
        stockInfoView.text = spannable
        // Sorting only responds after `setViewData` has run once, and each call replaces the
        // previous listener.
        binding.container.setOnClickListener { onSortIconClick(it) }
    }

    /**
     * The order matters: the type is advanced first, so both the icon and the listener see the new
     * value.
     */
    private fun onSortIconClick(view: View) {
        cycleSortType()
        updateSortIcon()
        sortChangeListener?.onSortChanged(sortType)
    }
}
