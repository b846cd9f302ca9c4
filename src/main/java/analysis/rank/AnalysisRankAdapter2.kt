/*
 * Binds one ranking row per AnalysisRankInfo in a BaseQuickAdapter list. convert fills the rank
 * badge, rank change, user details, follow button and the dimension and portfolio views from the
 * item. Because row views are reused, each branch sets visibility, text, colours and backgrounds
 * explicitly for its own case. Clicks on the follow button and the avatar are registered as child
 * clicks for the adapter's listener to handle. convertAndHideFocus runs the same binding and then
 * hides the follow button.
 */
package analysis.rank

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.parser.AppUtils2
import app.ui.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenveto.common.entity.AnalysisRankInfo
import com.fenveto.R
import com.fenveto.module.analysis.view.BestCombStockView
import com.fenveto.module.analysis.view.DimensionPercentView
import com.fenveto.widget.MeixUserHeadView

/**
 * 排行榜列表 Adapter
 */
class AnalysisRankAdapter2(layoutResId: Int, data: List<AnalysisRankInfo>) : BaseQuickAdapter<AnalysisRankInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AnalysisRankInfo) {
        helper.addOnClickListener(R.id.tv_focus)
        val tv_position_rank = helper.getView<TextView>(R.id.tv_rank)
        val iv_position_rank = helper.getView<ImageView>(R.id.iv_rank)
        val tv_rank_name = helper.getView<TextView>(R.id.tv_name)
        val tv_research_value = helper.getView<TextView>(R.id.tv_yan_value)
        val tv_company_position = helper.getView<TextView>(R.id.tv_position)
        val tv_focus = helper.getView<TextView>(R.id.tv_focus)
        val view_dimension = helper.getView<DimensionPercentView>(R.id.view_dimension_percent)
        val view_stock = helper.getView<BestCombStockView>(R.id.view_best_comb_stock)
        val ll_rank_different = helper.getView<LinearLayout>(R.id.ll_rank_change)
        val riv_rank_different = helper.getView<ImageView>(R.id.iv_rank_change)
        val tv_rank_different = helper.getView<TextView>(R.id.tv_rank_change)
        val ll_item = helper.getView<LinearLayout>(R.id.ll_item_root)

        // 排名：1-3 显示图标，其他显示数字
        if (item.rank == 1) {
            tv_position_rank.setVisibility(View.GONE)
            iv_position_rank.setVisibility(View.VISIBLE)
            iv_position_rank.setImageResource(R.drawable.icon_group_first)
        } else if (item.rank == 2) {
            tv_position_rank.setVisibility(View.GONE)
            iv_position_rank.setVisibility(View.VISIBLE)
            iv_position_rank.setImageResource(R.drawable.icon_group_second)
        } else if (item.rank == 3) {
            tv_position_rank.setVisibility(View.GONE)
            iv_position_rank.setVisibility(View.VISIBLE)
            iv_position_rank.setImageResource(R.drawable.icon_group_third)
        } else {
            tv_position_rank.setVisibility(View.VISIBLE)
            iv_position_rank.setVisibility(View.GONE)
            tv_position_rank.setText(item.rank.toString() + "")
        }

        // 排名变化指示
        if (item.rankDelta > 0) {
            ll_rank_different.setVisibility(View.VISIBLE)
            riv_rank_different.setImageResource(R.mipmap.ic_riv_rank_different_2)
            tv_rank_different.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_13))
            tv_rank_different.text = item.rankDelta.toString() + ""
        } else if (item.rankDelta < 0) {
            ll_rank_different.setVisibility(View.VISIBLE)
            riv_rank_different.setImageResource(R.mipmap.ic_riv_rank_different)
            tv_rank_different.setTextColor(ContextCompat.getColor(mContext, R.color.tv_rank_different_text_color))
            tv_rank_different.text = Math.abs(item.rankDelta).toString() + ""
        } else {
            ll_rank_different.setVisibility(View.GONE)
        }

        // 用户名、头像、研究值、公司与职位
        tv_rank_name.setText(item.userName)
        val iv_head = helper.getView<MeixUserHeadView>(R.id.iv_user_head)
        iv_head.setHeadPendantDelayed(item.headUrl, item.vuserFlag, item.pendantUrl)

        tv_research_value.setText(NumberFormatter.formatDecimalMinTwo(item.researchValue))
        // Joins the two with " | " only when both are non-empty, so company A and position B give
        // "A | B"; the last branch clears text left behind by a reused row.
        if (!TextUtils.isEmpty(item.companyName) && !TextUtils.isEmpty(item.position)) {
            tv_company_position.text = item.companyName + " | " + item.position
        } else if (!TextUtils.isEmpty(item.companyName)) {
            tv_company_position.text = item.companyName
        } else if (!TextUtils.isEmpty(item.position)) {
            tv_company_position.text = item.position
        } else {
            tv_company_position.text = ""
        }

        // 关注/已关注/查看详情按钮逻辑
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.userID == item.uid) {
            tv_focus.setText("查看详情")
            tv_focus.setTextColor(mContext.resources.getColor(R.color.common_text_color_13))
            tv_focus.setBackgroundResource(R.drawable.shape_e94222_radio_stroke_12)
            tv_focus.textSize = 11f
            ll_item.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.gradient_f7efdf_f2e0c1))
        } else {
            if (item.isFocus == 1) {
                tv_focus.setText("已关注")
                tv_focus.setTextColor(mContext.resources.getColor(R.color.common_text_color_8))
                tv_focus.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20)
                tv_focus.textSize = 12f
            } else {
                tv_focus.setText("+关注")
                tv_focus.setTextColor(mContext.resources.getColor(R.color.common_text_color_13))
                tv_focus.setBackgroundResource(R.drawable.shape_ffeae6_radio_14)
                tv_focus.textSize = 12f
            }
            ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_color_2))
        }

        // 维度和最佳组合
        view_dimension.setPercents(item.excessValue, item.retracementValue, item.secuValue)
        view_stock.setBestInfo(item)

        // 用户头像点击事件
        helper.addOnClickListener(R.id.iv_user_head)
    }

    /**
     * 执行 convert 后隐藏关注按钮
     */
    fun convertAndHideFocus(helper: BaseViewHolder, item: AnalysisRankInfo) {
        // convert never changes the follow button's visibility, so a row hidden here stays hidden
        // if that holder is later bound by plain convert.
        convert(helper, item)
        helper.getView<TextView>(R.id.tv_focus).visibility = View.GONE
    }
}
