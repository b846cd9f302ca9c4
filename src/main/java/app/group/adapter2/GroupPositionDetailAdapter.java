/*
 * Binds one holding per row for a BaseQuickAdapter list: stock name, code and industry, a market
 * icon chosen from the market type, and a placeholder view shown for selected entries.
 */
package app.group.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupPositionDetailAdapter extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {

    public GroupPositionDetailAdapter(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GroupPositionDetailData entity) {
        baseViewHolder.setText(R.id.tv_adjust_stock_stake_name, entity.getSecuAbbr());
        ImageView icon = baseViewHolder.getView(R.id.iv_adjust_stock_icon);
        baseViewHolder.setText(R.id.tv_adjust_stock_stake_code, entity.getSecuCode());
        baseViewHolder.setText(R.id.tv_gl_sd_industry, entity.getIndustryName());

        // Market type 0 hides the icon, and types 1 to 8 each pick one drawable. Any other
        // non-zero type shows the icon with whatever image the reused view already held, since no
        // branch sets one.
        switch (entity.getMarketType()) {
            case 0:
                icon.setVisibility(View.GONE);
                break;
            default:
                icon.setVisibility(View.VISIBLE);
                if (entity.getMarketType() == 1) {
                    icon.setImageResource(R.drawable.zq_icon_ggyxgjs);
                }

                if (entity.getMarketType() == 2) {
                    icon.setImageResource(R.drawable.zq_icon_zxg);
                }

                if (entity.getMarketType() == 3) {
                    icon.setImageResource(R.drawable.zq_icon_sh);
                }

                if (entity.getMarketType() == 4) {
                    icon.setImageResource(R.drawable.zq_icon_szagp);
                }

                if (entity.getMarketType() == 5) {
                    icon.setImageResource(R.drawable.zq_icon_zxbgp);
                }

                if (entity.getMarketType() == 6) {
                    icon.setImageResource(R.drawable.zq_icon_kcbgp);
                }

                if (entity.getMarketType() == 7) {
                    icon.setImageResource(R.drawable.zq_icon_sz);
                }

                if (entity.getMarketType() == 8) {
                    icon.setImageResource(R.drawable.zq_icon_sh_b);
                }
                break;
        }

        TextView sharePlaceHolder = baseViewHolder.getView(R.id.tv_groupSharePlaceHolder);
        // Only an isSelected value of 0 hides the placeholder; every other value shows it.
        if (entity.getIsSelected() == 0) {
            sharePlaceHolder.setVisibility(View.GONE);
        } else {
            sharePlaceHolder.setVisibility(View.VISIBLE);
        }
    }
}
