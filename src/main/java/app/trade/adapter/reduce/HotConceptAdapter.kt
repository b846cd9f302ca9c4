/*
 * Binds hot-concept models into list rows. onCreateViewHolder inflates SummaryBinding into the
 * inner ViewHolder, and convert fills the name, a shortened abbreviation, two percentages at
 * different text sizes and the share of rising stocks. Row padding depends on listStyle and
 * position, and a tap opens the concept or asks the user to log in.
 */
package app.trade.adapter.reduce

import com.fenveto.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.parser.AppUtils2
import app.ui.DensityUtils
import app.ui.NumberFormatter
import app.ui.binding.SummaryBinding
import com.fenveto.common.entity.HomeHotConceptModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotConceptAdapter :
    BaseQuickAdapter<HomeHotConceptModel, HotConceptAdapter.ViewHolder>(R.layout.item_hot_concept) {
    /**
     * When set to 1, the first row gets no top padding; every other row and style gets 8dp on top.
     */
    var listStyle = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = SummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    public override fun convert(holder: ViewHolder, item: HomeHotConceptModel) {
        val binding = holder.binding
        binding.titleText.text = item.indexName
        // Abbreviations longer than 4 characters become their first 3 plus "...", so 5 characters
        // show as 3 plus the ellipsis; 4 or fewer stay as they are.
        val abbr =
            if (item.secuAbbr.length > 4) item.secuAbbr.substring(0, 3) + "..." else item.secuAbbr
        binding.timeText.text = abbr

        binding.subtitleText.text = NumberFormatter.formatPercentWithSizes(item.zdf, 14, 14)
        binding.statusText.text = NumberFormatter.formatPercentWithSizes(item.secuZdf, 11, 11)
        // The fraction is scaled to a percentage and truncated: 0.456 shows 45.
        binding.countText.text = "${(item.stockUpRate * 100).toInt()}%个股上涨"
        val itemView = holder.itemView
        val c1 = DensityUtils.dp2px(itemView.context, 8f)
        if (listStyle == 1 && holder.adapterPosition == 0) {
            itemView.setPadding(c1, 0, 0, c1)
        } else {
            itemView.setPadding(c1, c1, 0, c1)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val token = AppUtils2.token
                // A null or empty token sends the user to login instead of opening the concept.
                if (token == null || token.length == 0) {
                    AppUtils2.requestLogin(mContext)
                } else {
                    AppUtils2.openConcept(item.innerCode, null)
                }
            }
        })
    }

    inner class ViewHolder(val binding: SummaryBinding) :
        BaseViewHolder(binding.rootView)
}
