package app.ai.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenveto.common.entity.AiAnswerReferenceInfo
import k.f.a.c.a.b
import k.f.a.c.a.c

class ReferenceAdapter(layoutResId:Int, data:MutableList<AiAnswerReferenceInfo>) : b<AiAnswerReferenceInfo, c>(layoutResId, data) {


    override fun s(helper: c, item: AiAnswerReferenceInfo?) {

        val contentView = helper.getView<TextView>(R.id.contentView)

        // The drawable is loaded on every bind, even when item is null.
        val dw = ContextCompat.getDrawable(x_2, R.mipmap.reference_logo)
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        dw?.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight())

        item?.let {
            contentView?.setText(item.content)
            contentView?.setCompoundDrawables(dw, null, null, null)
        }


    }
}
