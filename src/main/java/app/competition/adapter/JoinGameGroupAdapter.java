/*
 * Shows the groups a user can pick for joining a game, one card per entry. The selection lives on
 * each entity (isHasSelect) rather than in the adapter. So the checkbox and the card background
 * are both set from that flag on every bind, and a caller changes the selection by updating the
 * entity and refreshing the row.
 */
package app.competition.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.JoinGameGroupEntity;

import java.util.List;

import app.ui.NumberFormatter;

public class JoinGameGroupAdapter extends BaseQuickAdapter<JoinGameGroupEntity, BaseViewHolder> {
    public JoinGameGroupAdapter(int layoutResId, List<JoinGameGroupEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, JoinGameGroupEntity item) {
        CardView group_item = holder.getView(R.id.group_item);
        CheckBox isselect = holder.getView(R.id.isselect);
        TextView combName = holder.getView(R.id.combName);
        TextView rateRisetitle = holder.getView(R.id.rateRisetitle);
        TextView rankNumber = holder.getView(R.id.rankNumber);
        TextView combType = holder.getView(R.id.combType);
        isselect.setChecked(item.isHasSelect());
        group_item.setCardBackgroundColor(item.isHasSelect() ? mContext.getResources().getColor(R.color.blue_e8eaff) : mContext.getResources().getColor(R.color.white));
        combName.setText(item.getCombName());
        combType.setText(item.getIndustryName());
        // A rank of 0 shows the no-ranking placeholder text; any other rank is prefixed, so rank 3
        // shows "NO.3".
        rankNumber.setText(item.getRank() == 0 ? "暂无排名" : "NO." + item.getRank());
        // The month-to-date excess rate is turned into text by NumberFormatter.formatRate.
        rateRisetitle.setText(NumberFormatter.formatRate(item.getSinceThisMonthExcessRate()));
    }
}
