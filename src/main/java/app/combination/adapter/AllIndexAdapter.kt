/*
 * Fills each row of an index list with the index's name and code, taken straight from the model
 * with no formatting. The adapter holds no state of its own.
 */
package app.combination.adapter

import com.fenveto.R
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.AllIndexListModel

class AllIndexAdapter : BaseQuickAdapter<AllIndexListModel, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<AllIndexListModel>) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: AllIndexListModel) {
        helper.getView<TextView>(R.id.start_stock).text = item.indexName

        helper.getView<TextView>(R.id.index_code).text = item.indexCode
    }
}
