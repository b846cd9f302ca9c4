/*
 * Binds template rows by showing each item's templateDesc in the row's content view; a null item
 * leaves the reused text unchanged.
 */
package app.ai.adapter

import com.fenveto.R
import android.widget.TextView
import com.fenveto.common.entity.AiDefaultTemplateInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TemplateAdapter(layoutResId:Int, data:MutableList<AiDefaultTemplateInfo>) : BaseQuickAdapter<AiDefaultTemplateInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AiDefaultTemplateInfo?) {

        val contentView = helper.getView<TextView>(R.id.contentView)
        item?.let {
            contentView?.setText(item.templateDesc)
        }

    }

}
