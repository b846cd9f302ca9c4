/*
 * Binds InviteListInfo rows showing the invitee's head image, name and organization, plus an
 * invite button whose clicks are forwarded as child clicks. inviteMode, set through setInviteMode,
 * only switches the button label, and takes effect on rows bound afterwards.
 */
package app.adapter2;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.InviteListInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 邀请列表适配器
 */
public class InviteAdapter extends BaseQuickAdapter<InviteListInfo, BaseViewHolder> {
    /**
     * 1 labels the button "邀请"; any other value labels it "邀请回归".
     */
    public int inviteMode = 1;

    public InviteAdapter(int layoutResId, List<InviteListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, InviteListInfo item) {
        MeixUserHeadView iv_user_icon = helper.getView(R.id.iv_user_icon);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_user_company = helper.getView(R.id.tv_user_company);
        TextView tv_invite = helper.getView(R.id.tv_invite);

        tv_user_name.setText(item.getInviteeName());
        tv_user_company.setText(item.getInviteeOrg());
        iv_user_icon.setHeadAndBigV(item.getInviteeHeadImg(), 0);
        tv_invite.setText(inviteMode == 1 ? "邀请" : "邀请回归");

        // Replaces the organization text set above. The our-user flag wins over mutual follow;
        // e.g. both flags at 1 give "Org | 我司用户".
        if (item.getOurUserFlag() == 1) {
            tv_user_company.setText(item.getInviteeOrg() + " | 我司用户");
        } else if (item.getFocusFlag() == 1) {
            tv_user_company.setText(item.getInviteeOrg() + " | 相互关注");
        } else {
            tv_user_company.setText(item.getInviteeOrg());
        }

        //邀请按钮点击
        helper.addOnClickListener(R.id.tv_invite);
    }

    /**
     * Only stores the mode; rows already on screen keep their label until convert runs for them
     * again.
     */
    public void setInviteMode(int type) {
        this.inviteMode = type;
    }
}
