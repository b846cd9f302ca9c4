/*
 * Shows securities ranked by the order of the list. Each row has a rank marker, the security name,
 * its zdf value as a percentage, and an UpTopTwoGroupView filled with the combinations attached to
 * the security. The rank is taken from the holder's layout position, not from a model field, so
 * the data must already be in rank order.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.R;
import com.fenveto.common.entity.MeixIncomeRankModel;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.module.group.view.UpTopTwoGroupView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

public class IncomeRankAdapter extends BaseQuickAdapter<MeixIncomeRankModel, BaseViewHolder> {

    public IncomeRankAdapter(int layoutResId, @Nullable List<MeixIncomeRankModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MeixIncomeRankModel item) {
        ImageView imageView = helper.getView(R.id.iv_stockRank);
        TextView tv_stockRank = helper.getView(R.id.tv_stockRank);
        TextView tv_securityName = helper.getView(R.id.tv_securityName);
        TextView tv_zdf = helper.getView(R.id.tv_ylrq);
        UpTopTwoGroupView groupView = helper.getView(R.id.upTopTwoGroupView);
        List<UpTopTwoGroupInfo> combs = item.getCombs();
        int layoutPosition = helper.getLayoutPosition();
        // Defaults are reset on every bind (icon shown, number hidden) before the branches.
        // Without this, a recycled holder would keep the previous row's visibility.
        imageView.setVisibility(View.VISIBLE);
        tv_stockRank.setVisibility(View.GONE);
        // Positions 0, 1 and 2 get the top one, two and three icons. From position 3 on, the
        // 1-based number is shown as text; for example, position 3 shows "4".
        if (layoutPosition == 0) {
            imageView.setImageResource(R.drawable.icon_top_one);
        } else if (layoutPosition == 1) {
            imageView.setImageResource(R.drawable.icon_top_two);
        } else if (layoutPosition == 2) {
            imageView.setImageResource(R.drawable.icon_top_three);
        } else {
            imageView.setVisibility(View.GONE);
            tv_stockRank.setVisibility(View.VISIBLE);
            tv_stockRank.setText((layoutPosition + 1) + "");
        }
        tv_securityName.setText(item.getSecuAbbr());
        tv_zdf.setText(NumberFormatter.formatPercentWithSizes(item.getZdf(), 14, 14));
        groupView.setMode(2);

        // A null or empty combs list only hides the group view. The view still receives innerCode
        // and the list, even when the list is null.
        if (combs != null && combs.size() != 0) {
            groupView.setVisibility(View.VISIBLE);
        } else {
            groupView.setVisibility(View.GONE);
        }
        groupView.setInnerCode(item.getInnerCode());
        groupView.setUpTopGroupData(combs);
    }
}
