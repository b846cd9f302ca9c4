/*
 * Binds transcript sentence rows: the speaker, a start time passed to an hours:minutes:seconds
 * pattern, an optional title header, divider lines and the sentence text. Highlighted items get
 * their whole text covered by a background span and a foreground span and are shown in bold. Plain
 * items are shown in normal style. The two span objects are fields, so every highlighted row
 * reuses the same instances.
 */
package app.ai.adapter

import com.fenveto.R
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.media.ClickableLinkMovementMethod
import app.media.DateFormatUtils
import com.fenveto.common.entity.AiSentencesInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SentenceAdapter(layoutResId:Int, data:MutableList<AiSentencesInfo>) : BaseQuickAdapter<AiSentencesInfo, BaseViewHolder>(layoutResId, data) {

    val highLightSpan = BackgroundColorSpan(-5402) // 高亮色
    val textLightSpan = ForegroundColorSpan(-1490398) // text高亮色

    override fun convert(helper: BaseViewHolder, item: AiSentencesInfo?) {

        val speakerName = helper.getView<TextView>(R.id.nameView) // 说话人名称
        val speakerTime = helper.getView<TextView>(R.id.speakerTimeView) // 说话人时间
        val content = helper.getView<TextView>(R.id.sentenceTextView) // 内容
        val titleLayout = helper.getView<LinearLayout>(R.id.titleLayout)
        val topLine = helper.getView<View>(R.id.topLine)
        val bottomLine = helper.getView<View>(R.id.bottomLine)

        item?.let {
            // 添加点击事件
            helper.addOnClickListener(R.id.sentenceTextView)

            // 填充数据
            speakerName?.setText(it.speakerId)
            // start is divided by 1000 with integer division before formatting, so any remainder
            // is dropped; 3725999 becomes 3725.
            speakerTime?.setText(DateFormatUtils.formatHours(it.start / 1000, "%02d:%02d:%02d"))

            titleLayout?.visibility = if(it.isShowTitle) View.VISIBLE else View.GONE

            bottomLine?.visibility = View.GONE
            // The first row never shows a top line, and other rows show it only with a title. Only
            // the last row shows the bottom line, which is reset to GONE above so a reused view
            // does not keep it.
            if (helper.adapterPosition == 0) {
                topLine?.visibility = View.GONE
            } else {
                topLine?.visibility = if (it.isShowTitle) View.VISIBLE else View.GONE
                if(helper.adapterPosition == data.size - 1){
                    bottomLine?.visibility = View.VISIBLE
                }
            }

            if(item.isHighLight){
                val textSpan = SpannableString(item.text)
                // Highlighted items need non-null text because of the !! here; both spans run from
                // 0 to the full text length.
                textSpan.setSpan(highLightSpan, 0, item.text?.length!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textSpan.setSpan(textLightSpan, 0, item.text?.length!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                content?.setText(textSpan)
                // Style 1 is Typeface.BOLD, and the 0 used in the plain branch is Typeface.NORMAL.
                content?.setTypeface(Typeface.DEFAULT, 1)
                content?.setMovementMethod(ClickableLinkMovementMethod())
            }else{
                content?.setText(it.text)
                content?.setTypeface(Typeface.DEFAULT, 0)

            }

        }

    }

}
