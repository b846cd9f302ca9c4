/*
 * Binds simulated combo rows with name, shortened organisation name, author alias, cumulative
 * return and badges for VIP and excellent combos. The constructor registers the caller's
 * child-click listener. Every bind registers tv_add and rl_custom as clickable children, so taps
 * on the add button or the row body reach that listener. The add button's text and colours follow
 * addFlag, and a change to that flag shows on the next bind.
 */
package app.group.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.List;

import com.fenveto.R;
import app.ui.NumberFormatter;

public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {
    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data, OnItemChildClickListener itemChildClickListener) {
        super(layoutResId, data);
        setOnItemChildClickListener(itemChildClickListener);
    }

    @Override
    public void convert(BaseViewHolder helper, SimulationCombInfo item) {
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.rl_custom);
        ImageView excellentComb = helper.getView(R.id.img_tag);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_custom);
        TextView tvAdd = helper.getView(R.id.tv_add);
        if (item.addFlag) {
            tvAdd.setText("已添加");
            tvAdd.setBackgroundResource(R.drawable.px_900_e9e9e9);
            tvAdd.setTextColor(helper.itemView.getResources().getColor(R.color.FF333333));
        } else {
            tvAdd.setText("+添加");
            tvAdd.setBackgroundResource(R.drawable.px_900_f0f0f0);
            tvAdd.setTextColor(helper.itemView.getResources().getColor(R.color.FF999999));
        }
        helper.setText(R.id.tv_comb_name, item.getZhmc());
        StringBuilder stringBuilder = new StringBuilder();
        // A name longer than four characters is cut to its first four plus "...", so "ABCDEF"
        // becomes "ABCD...". A null name leaves the text empty.
        if (!TextUtils.isEmpty(item.getJgmc()) && item.getJgmc().length() > 4) {
            stringBuilder.append(item.getJgmc().substring(0, 4));
            stringBuilder.append("...");
        } else if (item.getJgmc() != null) {
            stringBuilder.append(item.getJgmc());
        }
        helper.setText(R.id.tv_organ_name, stringBuilder.toString());
        helper.setText(R.id.tv_company_alias, item.getZzmc());
        TextView textView = helper.getView(R.id.tv_panel_increase);
        // "--" passes through as a placeholder. Any other value is parsed as a float, so a null or
        // non-numeric string makes Float.parseFloat throw.
        if (TextUtils.equals("--", item.getLjsy())) {
            textView.setText(item.getLjsy());
        } else {
            textView.setText(NumberFormatter.formatSignedPercentSmallSign(Float.parseFloat(item.getLjsy())));
        }
        ImageView imgVipTask = helper.getView(R.id.img_vip_task);
        // An sqzt of 1 or a combVipFlag of 1 is enough to show the VIP badge.
        if (item.getSqzt() == 1 || item.combVipFlag == 1) {
            imgVipTask.setVisibility(View.VISIBLE);
        } else {
            imgVipTask.setVisibility(View.GONE);
        }
        // Both branches set the background, so a recycled row does not keep the highlight colour.
        if (item.getIsExcellentComb() == 1) {
            excellentComb.setVisibility(View.VISIBLE);
            relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.excellent_comb_bg));
        } else {
            excellentComb.setVisibility(View.GONE);
            relativeLayout.setBackgroundColor(Color.WHITE);
        }
    }
}
