/*
 * Binds FocusMeUseInfo entries into RecyclerView grid cells showing the head image with pendant,
 * the user name and the company abbreviation. Each bind resizes the cell so that four cells fit
 * across the screen after 54dp of total margin.
 */
package app.feed.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.FocusMeUseInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FocusMeGridAdapter extends BaseQuickAdapter<FocusMeUseInfo, BaseViewHolder> {

    public FocusMeGridAdapter(int layoutResId, List<FocusMeUseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FocusMeUseInfo item) {
        LinearLayout contentLayout = (LinearLayout) helper.getView(R.id.layout_item);
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int margin = DensityUtils.dp2px(mContext, 54.0F);
        // Each cell gets a quarter of the width left after the margin. On a 1080px screen at
        // density 3, 54dp is 162px, so each cell is (1080 - 162) / 4 = 229px, with integer
        // division dropping the remainder.
        int itemWith = (screenWidth - margin) / 4;
        // The cast assumes the cell's root layout is a direct child of the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = itemWith;
        contentLayout.setLayoutParams(layoutParams);

        MeixUserHeadView headView = helper.getView(R.id.iv_head);

        TextView nameTv = helper.getView(R.id.tv_name);
        TextView companyTv = helper.getView(R.id.tv_company);

        headView.setHeadPendantDelayed(item.getHeadImageUrl(), item.getVuserFlag(), item.getPendantUrl());
        nameTv.setText(item.getUserName());
        companyTv.setText(item.getCompanyAbbr());
    }
}
