package app.ai.adapter

import android.widget.TextView
import com.fenveto.common.entity.AiDefaultTemplateInfo
import k.f.a.c.a.b
import k.f.a.c.a.c

class TemplateAdapter(layoutResId:Int, data:MutableList<AiDefaultTemplateInfo>) : b<AiDefaultTemplateInfo, c>(layoutResId, data) {

    override fun s(helper: c, item: AiDefaultTemplateInfo?) {

        val contentView = helper.getView<TextView>(R.id.contentView)
        // A null item leaves the text of a recycled row unchanged.
        item?.let {
            contentView?.setText(item.templateDesc)
        }

    }

}
