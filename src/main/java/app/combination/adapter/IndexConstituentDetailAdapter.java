/*
 * Binds one constituent stock row with its weights, its inclusion and change dates, and the most
 * recent portfolio that took it in. displayMode is set before binding and decides whether the
 * second weight column appears. When getRecentInOrder() is null, the portfolio part falls back to
 * blank texts and a hidden tag.
 */
package app.combination.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IndexConstituentStockModel;
import com.fenveto.common.entity.UpTopTwoGroupInfo;

import java.util.List;

import app.ui.NumberFormatter;

public class IndexConstituentDetailAdapter extends BaseQuickAdapter<IndexConstituentStockModel, BaseViewHolder> {
    /**
     * 2 by default; only 3 shows tv_sw_weight, and any other value hides it.
     */
    public int displayMode = 2;

    public IndexConstituentDetailAdapter(int layoutResId, @Nullable List<IndexConstituentStockModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexConstituentStockModel item) {
        TextView tv_weight = helper.getView(R.id.tv_weight); // 权重
        TextView tv_sw_weight = helper.getView(R.id.tv_sw_weight); // 申万权重
        TextView tv_join_date = helper.getView(R.id.tv_join_date); // 纳入时间
        TextView tv_adjust_date = helper.getView(R.id.tv_adjust_date); // 调整日期
        TextView tv_combination_group_name = helper.getView(R.id.tv_combination_group_name); // 组名
        TextView tv_industry_name = helper.getView(R.id.tv_industry_name); // 行业
        TextView tv_type = helper.getView(R.id.tv_type); // 类型标签
        TextView tv_research_name = helper.getView(R.id.tv_research_name); // 研究员名称

        if (displayMode == 3) { // 申万
            tv_sw_weight.setVisibility(View.VISIBLE);
        }else {
            tv_sw_weight.setVisibility(View.GONE);
        }

        // Weights are fractions scaled to percent before formatting: 0.0523 becomes 5.23. No %
        // sign is appended here.
        tv_weight.setText("" + NumberFormatter.formatFloat2(item.getWeight() * 100));
        tv_sw_weight.setText("" + NumberFormatter.formatFloat2(item.getSwWeight() * 100));

        // A non-empty date must be at least ten characters long. Only the first ten are kept and
        // dashes become slashes, so a yyyy-MM-dd HH:mm:ss value shows as yyyy/MM/dd.
        if (!TextUtils.isEmpty(item.getInDate())) {
            tv_join_date.setText(item.getInDate().substring(0, 10).replaceAll("-", "/"));
        } else {
            tv_join_date.setText("");
        }
        if (!TextUtils.isEmpty(item.getChangeDate())) {
            tv_adjust_date.setText(item.getChangeDate().substring(0, 10).replaceAll("-", "/"));
        } else {
            tv_adjust_date.setText("");
        }

        UpTopTwoGroupInfo recentInOrder = item.getRecentInOrder();
        if (recentInOrder != null) {
            tv_combination_group_name.setText(recentInOrder.getCombName());
            tv_industry_name.setText("(" + recentInOrder.getIndustryName() + ")");
            // With both parts the text is "company | author"; with one missing the other shows
            // alone; with both missing it is cleared. In the else branch at most one part is
            // non-empty, so the two setText calls never compete.
            if (!TextUtils.isEmpty(recentInOrder.getAuthor())&&!TextUtils.isEmpty(recentInOrder.getCompanyAbbr())){
                tv_research_name.setText(recentInOrder.getCompanyAbbr() + " | " + recentInOrder.getAuthor());
            }else {
                tv_research_name.setText("");
                if (!TextUtils.isEmpty(recentInOrder.getAuthor())){
                    tv_research_name.setText(recentInOrder.getAuthor());
                }
                if (!TextUtils.isEmpty(recentInOrder.getCompanyAbbr())){
                    tv_research_name.setText(recentInOrder.getCompanyAbbr());
                }
            }
            // Only the first label's name is shown, and a null or empty label list hides the tag.
            if (recentInOrder.getLabels() != null && recentInOrder.getLabels().size() > 0) {
                tv_type.setText(recentInOrder.getLabels().get(0).getLabelName()); // 显示第一个标签
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setVisibility(View.GONE);
            }
        } else {
            tv_combination_group_name.setText("");
            tv_industry_name.setText("");
            tv_research_name.setText("");
            tv_type.setVisibility(View.GONE);
        }
    }

    /**
     * Affects rows bound after the call.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
