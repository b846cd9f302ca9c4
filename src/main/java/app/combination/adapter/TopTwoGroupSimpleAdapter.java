/*
 * Compact combination card showing the name, the industry in parentheses, a signed and colored
 * return percentage, an author and company line, and the first label as a tag. The item's margins
 * depend on its layout position: the first item gets a 14dp left margin, and later items get a
 * 14dp right margin.
 */
package app.combination.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.UpTopTwoGroupInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class TopTwoGroupSimpleAdapter extends BaseQuickAdapter<UpTopTwoGroupInfo, BaseViewHolder> {

    public TopTwoGroupSimpleAdapter(int layoutResId, @Nullable List<UpTopTwoGroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UpTopTwoGroupInfo item) {
        TextView tv_compname = helper.getView(R.id.tv_compname);
        TextView tv_industry = helper.getView(R.id.tv_industry);
        TextView tv_ylrq = helper.getView(R.id.tv_ylrq);
        TextView tv_subs_count = helper.getView(R.id.tv_author);
        TextView tv_defensive = helper.getView(R.id.tv_defensive);
        TextView tv_top_tag = helper.getView(R.id.tv_top_tag);

        tv_compname.setText(item.getCombName());
        tv_industry.setText("(" + item.getIndustryName() + ")");
        // Only positive rates get an explicit "+" prefix; for example, 0.0123 becomes "+" +
        // formatDouble2(1.23) + "%". Zero and negative rates use the formatter output as is. The
        // colors match the full card: red for positive, orange for 0, green for negative.
        if (item.getRate() > 0.0) {
            tv_ylrq.setText("+" + NumberFormatter.formatDouble2(item.getRate() * 100.0) + "%");
            tv_ylrq.setTextColor(mContext.getResources().getColor(R.color.color_ec2424_new));
        } else if (item.getRate() == 0) {
            tv_ylrq.setText(NumberFormatter.formatDouble2(item.getRate() * 100.0) + "%");
            tv_ylrq.setTextColor(mContext.getResources().getColor(R.color.color_f67e1d));
        } else {
            tv_ylrq.setText(NumberFormatter.formatDouble2(item.getRate() * 100.0) + "%");
            tv_ylrq.setTextColor(mContext.getResources().getColor(R.color.color_55be6b));
        }
        tv_defensive.setText(item.getRateDesc());

        // There is no final branch here. When both author and company are empty, the text stays as
        // it was before this bind.
        if (!TextUtils.isEmpty(item.getAuthor()) && !TextUtils.isEmpty(item.getCompanyAbbr())) {
            tv_subs_count.setText(item.getCompanyAbbr() + " | " + item.getAuthor());
        } else if (!TextUtils.isEmpty(item.getAuthor())) {
            tv_subs_count.setText(item.getAuthor());
        } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            tv_subs_count.setText(item.getCompanyAbbr());
        }

        // Only the first label is shown. INVISIBLE rather than GONE keeps the tag's space, so the
        // card keeps the same layout with or without labels.
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            tv_top_tag.setText(item.getLabels().get(0).getLabelName());
            tv_top_tag.setVisibility(View.VISIBLE);
        } else {
            tv_top_tag.setVisibility(View.INVISIBLE);

        }

        // The item's own params are cast to RecyclerView.LayoutParams. Position 0 sets only
        // leftMargin and does not touch rightMargin. Other positions set leftMargin to 0 and
        // rightMargin to 14dp.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (helper.getLayoutPosition() == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(mContext, 14);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = DensityUtils.dpToPx(mContext, 14);
        }
        helper.itemView.setLayoutParams(layoutParams);
    }
}
