/*
 * Renders a list of team-competition combination entries and highlights one of them. The adapter
 * stores the highlighted row as a layout position in selectedPosition. convert compares each bound
 * row against that position, and setSelectedPosition changes it and then rebinds every row. Each
 * row's name colour and status text follow the entry's state code.
 */
package app.competition.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.TeamCompetitionCombListEntity;

import java.util.List;

public class CombListAdapter extends BaseQuickAdapter<TeamCompetitionCombListEntity, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no row is highlighted until setSelectedPosition is called
     * with a real position.
     */
    public int selectedPosition = -1;

    public CombListAdapter(int layoutResId, List<TeamCompetitionCombListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, TeamCompetitionCombListEntity item) {
        TextView combName = holder.getView(R.id.combName);
        TextView industryName = holder.getView(R.id.industryName);
        TextView hasAttend = holder.getView(R.id.hasAttend);
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_e8eaff));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        combName.setText(item.getCombName());
        industryName.setText(" | " + item.getIndustryName());
        // State 0 colours the name and status red. States 1 and 2 share the same gray and differ
        // only in the status text.
        switch (item.getState()) {
            case 0:
                hasAttend.setText("未参赛");
                hasAttend.setTextColor(mContext.getResources().getColor(R.color.red_F35857));
                combName.setTextColor(mContext.getResources().getColor(R.color.red_F35857));
                break;
            case 1:
                hasAttend.setText("已参赛");
                hasAttend.setTextColor(mContext.getResources().getColor(R.color.gray_a5a9b7));
                combName.setTextColor(mContext.getResources().getColor(R.color.gray_a5a9b7));
                break;
            case 2:
                hasAttend.setText("条件不符");
                hasAttend.setTextColor(mContext.getResources().getColor(R.color.gray_a5a9b7));
                combName.setTextColor(mContext.getResources().getColor(R.color.gray_a5a9b7));
                break;
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows because both the previously highlighted row and the
     * new one must be redrawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
