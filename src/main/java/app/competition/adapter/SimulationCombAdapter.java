/*
 * Binds simulated combination rows: avatar, author and combination names, industry in parentheses,
 * a colored percent rate, and a team or individual badge. rateType decides which rate fills the
 * rate column. A caller switches between excess rate and yield rate with setRateType.
 */
package app.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    /**
     * 1 shows the excess rate and 2 shows the yield rate. Any other value leaves whatever rate
     * text the recycled view already had.
     */
    public int rateType = 1;

    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final SimulationCombInfo item) {
        ImageView ivIcon = holder.getView(R.id.iv_type_icon);
        TextView tvTypeDesc = holder.getView(R.id.tv_type_desc);

        MeixUserHeadView ivAvatar = holder.getView(R.id.iv_comb_head_view);
        TextView tvName = holder.getView(R.id.tv_group_name);
        TextView tvCombName = holder.getView(R.id.tv_name);
        TextView tvIndustry = holder.getView(R.id.tv_industry);
        TextView tvRate = holder.getView(R.id.tv_rate);
        TextView tvRateDesc = holder.getView(R.id.tv_data_desc);

        ivAvatar.setHeadAndBigV(item.txlj, 0);
        tvName.setText(item.getZzmc());
        tvCombName.setText(item.getZhmc());
        // The industry is wrapped in parentheses, so "Banking" shows as "(Banking)".
        tvIndustry.setText("(" + item.getHyms() + ")");
        if (rateType == 1) {
            tvRate.setText(NumberFormatter.formatPercentColored(item.getExcessRate()));
        } else if (rateType == 2) {
            tvRate.setText(NumberFormatter.formatPercentColored(item.getYieldRate()));
        }
        tvRateDesc.setText(item.getDataDesc());

        // Only a flag of 1 marks a team combination. Every other value, 0 included, gets the
        // individual icon and text.
        if (item.getIsTeamComb() == 1) {
            ivIcon.setImageResource(R.mipmap.ic_team_comb);
            tvTypeDesc.setText("团队组合");
        } else {
            ivIcon.setImageResource(R.mipmap.ic_individual_comb);
            tvTypeDesc.setText("个人组合");
        }
    }

    /**
     * Does not refresh the list. Rows bound after the call use the new type.
     */
    public void setRateType(int type) {
        rateType = type;
    }

    /** List shown (e.g. by yield period); rows are redrawn for it. */
    public int secondListType;

    public void setSecondListType(int secondListType) {
        this.secondListType = secondListType;
        notifyDataSetChanged();
    }
}
