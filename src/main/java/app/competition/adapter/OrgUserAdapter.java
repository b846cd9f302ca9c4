/*
 * Binds organization member rows: avatar, name, company with an optional position, industry tag,
 * research value and follow button. Invitation, long and tip panels are shown or hidden by flags
 * on each entity. Taps on the right button, the invite views, the research value and the tip panel
 * are registered as child clicks, so the listener attached to the adapter decides what each one
 * does.
 */
package app.competition.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.OrgUserInfo;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.FollowButton;

import java.util.List;

import app.ui.NumberFormatter;

public class OrgUserAdapter extends BaseQuickAdapter<OrgUserInfo, BaseViewHolder> {
    public OrgUserAdapter(int layoutResId, List<OrgUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrgUserInfo item) {
        LinearLayout layAnalyst = helper.getView(R.id.layAnalyst);
        MeixUserHeadView analystLogo = helper.getView(R.id.analystLogo);
        TextView analystName = helper.getView(R.id.analystName);
        TextView analystIndu2 = helper.getView(R.id.analystIndu2);
        TextView analystDis = helper.getView(R.id.analystDis);
        TextView analystIndu = helper.getView(R.id.analystIndu);
        FollowButton followButton = helper.getView(R.id.followButton);
        LinearLayout layInvitation = helper.getView(R.id.layInvitation);
        RelativeLayout layLong = helper.getView(R.id.layLong);
        LinearLayout layTip = helper.getView(R.id.layTip);
        TextView dsr = helper.getView(R.id.dsr);
        analystLogo.loadHeadImage(item.getHeadUrl(), 0);
        analystName.setText(item.getUserName());
        // getPosition and getIndustryName are dereferenced with isEmpty, so both must be non-null.
        // An empty position shows the company name alone, without the separator.
        if (!item.getPosition().isEmpty()) {
            analystDis.setText(item.getCompanyName() + " | " + item.getPosition());
        } else {
            analystDis.setText(item.getCompanyName());
        }
        analystIndu.setText(item.getIndustryName());
        analystIndu.setVisibility(item.getIndustryName().isEmpty() ? View.GONE : View.VISIBLE);
        layInvitation.setVisibility(item.getInviteFlag() == 1 ? View.VISIBLE : View.GONE);
        // A research value of exactly 0.0 hides both the value and its dsr label. Any other value,
        // including a negative one, is shown as formatted by NumberFormatter.formatNumber.
        if (item.getResearchValue() != 0.0) {
            dsr.setVisibility(View.VISIBLE);
            analystIndu2.setVisibility(View.VISIBLE);
            analystIndu2.setText(NumberFormatter.formatNumber(item.getResearchValue()));
        } else {
            dsr.setVisibility(View.GONE);
            analystIndu2.setVisibility(View.GONE);
        }
        followButton.updateFollowState(item.getIsFocus(), item.getUid());
        // addOnClickListener registers a view id with BaseQuickAdapter, so taps on that view reach
        // the adapter's child click listener along with the row position.
        helper.addOnClickListener(R.id.rightBtn);
        // layLong 的高度与 layAnalyst 的测量高度一致
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layLong.getLayoutParams();
        p.height = layAnalyst.getMeasuredHeight();
        layLong.setLayoutParams(p);
        layLong.setVisibility(item.isShowLong() ? View.VISIBLE : View.GONE);
        layTip.setVisibility(item.isShowTip() ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.analystinvite);
        helper.addOnClickListener(R.id.tvInvitationJoin);
        helper.addOnClickListener(R.id.analystIndu2);
        helper.addOnClickListener(R.id.layTip);
    }
}
