/*
 * Lists team analysts as an avatar and a name, marking one selected position with a red name.
 * setSelectedPosition stores the index and rebinds all rows, and convert compares it with each
 * row's layout position.
 */
package app.competition.adapter;

import android.widget.TextView;

import com.fenveto.common.entity.TeamHomeAnalystEntity;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.fenveto.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 分析员列表 - 适配器
 */
public class TeamAnalystAdapter extends BaseQuickAdapter<TeamHomeAnalystEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first analyst is highlighted until another is chosen.
     */
    public int selectedPosition = 0;

    public TeamAnalystAdapter(int layoutResId, List<TeamHomeAnalystEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamHomeAnalystEntity item) {
        MeixUserHeadView ivHeader = helper.getView(R.id.iv_head);
        // The head view takes the head image URL, the item's user flag and its pendant URL in one
        // call.
        ivHeader.setHeadPendantDelayed(item.getHeadImageUrl(), item.getVuserFlag(), item.getPendantUrl());
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getUserName());
        if (this.selectedPosition == helper.getLayoutPosition()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.brand_red));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.grey_5D6463));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
