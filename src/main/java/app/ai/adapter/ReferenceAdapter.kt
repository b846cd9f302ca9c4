/*
 * Binds reference rows as a line of text with the reference logo drawn at its start.
 */
package app.ai.adapter

import com.fenveto.R
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenveto.common.entity.AiAnswerReferenceInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReferenceAdapter(layoutResId:Int, data:MutableList<AiAnswerReferenceInfo>) : BaseQuickAdapter<AiAnswerReferenceInfo, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: AiAnswerReferenceInfo?) {

        val contentView = helper.getView<TextView>(R.id.contentView)

        val dw = ContextCompat.getDrawable(mContext, R.mipmap.reference_logo)
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without this the icon would have empty bounds and not appear.
        dw?.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight())

        item?.let {
            contentView?.setText(item.content)
            contentView?.setCompoundDrawables(dw, null, null, null)
        }


    }
}
