/*
 * Binds one invitation record per row: the invite time, the invitee's name and organisation, the
 * award description, and the invitee's head image.
 */
package app.adapter2;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.InviteInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InviteAdapter2 extends BaseQuickAdapter<InviteInfo, BaseViewHolder> {


    public InviteAdapter2(int layoutResId, List<InviteInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, InviteInfo item) {

        MeixUserHeadView userHeadView = helper.getView(R.id.ivInviteUserHead);
        TextView tvTime = helper.getView(R.id.tvInviteTime);
        TextView tvName = helper.getView(R.id.tvInviteName);
        TextView tvOrg = helper.getView(R.id.tvInviteOrg);
        TextView tvAward = helper.getView(R.id.tvInviteAward);
        // The strings are set exactly as the entity returns them, with no formatting applied.
        tvTime.setText(item.getInviteTime());
        tvName.setText(item.getInviteeName());
        tvOrg.setText(item.getInviteeOrg());
        tvAward.setText(item.getAwardDesc());
        userHeadView.setHeadAndBigV(item.getInviteeHeadImg(), 0);
    }

}
