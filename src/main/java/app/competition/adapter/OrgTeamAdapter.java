/*
 * Binds organization team summaries to rows: the team name, the head image, and the team's group,
 * analyst and activity counts as text. The description line is shown only when the entity has
 * update text for it.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.OrgTeamInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

public class OrgTeamAdapter extends BaseQuickAdapter<OrgTeamInfo, BaseViewHolder> {
    public OrgTeamAdapter(int layoutResId, List<OrgTeamInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, OrgTeamInfo item) {
        MeixUserHeadView image = holder.getView(R.id.image);
        TextView combName = holder.getView(R.id.tvName);
        TextView describe = holder.getView(R.id.describe);
        TextView group_summary = holder.getView(R.id.teamGroup);
        TextView analyst_summary = holder.getView(R.id.analystGroup);
        TextView actvity_summary = holder.getView(R.id.activityGroup);
        combName.setText(item.getTeamName());
        image.loadHeadImage(item.getTeamImageUrl(), 0);
        // The conversion to text matters because TextView.setText given an int reads it as a
        // string resource id rather than as a number to display.
        group_summary.setText(String.valueOf(item.getCombNum()));
        analyst_summary.setText(String.valueOf(item.getAnalystNum()));
        actvity_summary.setText(String.valueOf(item.getActivityNum()));
        // TextUtils.isEmpty treats null and "" alike, so both hide the view. GONE also removes its
        // space from the layout, so the row closes up.
        if (!TextUtils.isEmpty(item.getUpdateDesc())) {
            describe.setText(item.getUpdateDesc());
            describe.setVisibility(View.VISIBLE);
        } else {
            describe.setVisibility(View.GONE);
        }
    }
}
