/*
 * Binds each CarePersonEntity to a list row with avatar and pendant, name, an
 * organisation-plus-position line, a follow button and a divider. The constructor installs the
 * caller's child-click listener, and convert registers follow_status as a click target so taps on
 * the button reach that listener. The adapter only reads the focus status and never changes it, so
 * after the listener updates an item the list must be refreshed for the button to change.
 */
package report.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.CarePersonEntity;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

public class CarePersonFollowAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CarePersonEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public CarePersonFollowAdapter(int layoutResId, List<CarePersonEntity> data, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, CarePersonEntity item) {
        helper.addOnClickListener(R.id.follow_status);
        View lineV = helper.getView(R.id.line);
        MeixUserHeadView headView = helper.getView(R.id.avatar);
        headView.setHeadPendantDelayed(item.getHeadImageUrl(), item.getVuserFlag(), item.getPendantUrl());
        helper.setText(R.id.name, item.getAuthorName());
        TextView infoTv = helper.getView(R.id.info_tv);
        TextView statusTv = helper.getView(R.id.follow_status);
        // The info line is hidden only when both parts are empty. Otherwise null parts become
        // empty strings and are joined with no separator, so org "A" with a null position shows
        // "A".
        if (TextUtils.isEmpty(item.getOrgName()) && TextUtils.isEmpty(item.getPosition())) {
            infoTv.setVisibility(View.GONE);
        } else {
            infoTv.setVisibility(View.VISIBLE);
            infoTv.setText((item.getOrgName() == null ? "" : item.getOrgName()) + (item.getPosition() == null ? "" : item.getPosition()));
        }

        // Status 0 shows the orange "+关注" (follow) style, and 1 and 2 both show the grey "已关注"
        // (followed) style. Any other value matches no case, so the button keeps the text and
        // colours the recycled row already had.
        switch (item.getFocusStatus()) {
            case 0:
                statusTv.setText("+关注");
                statusTv.setBackgroundResource(R.drawable.shape_stroke_ff7237_corner_5dp);
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_FF7237));
                break;
            case 1:
                statusTv.setText("已关注");
                statusTv.setBackgroundResource(R.drawable.shape_stroke_8b8d94_corner_5dp);
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_8B8D94));
                break;
            case 2:
                statusTv.setText("已关注");
                statusTv.setBackgroundResource(R.drawable.shape_stroke_8b8d94_corner_5dp);
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_8B8D94));
                break;
        }
        // The divider is hidden on the last row only. With 3 items, position 2 equals size minus
        // one and gets no line.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            lineV.setVisibility(View.GONE);
        } else {
            lineV.setVisibility(View.VISIBLE);
        }
    }
}
