/*
 * Binds channel member rows with avatar, name, company/position line, role badge, host marker, VIP
 * icon and a co-video status icon, all taken from User fields. Badge text and background both come
 * from StatusHelper using role and isHost. The status icon and more button are registered as
 * child-click targets so the host handles their taps.
 */
package app.classroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.StatusHelper;

public class ChannelMemberAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public ChannelMemberAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {
        CircleImageView headImageView = helper.getView(R.id.iv_head_url);
        TextView nickName = helper.getView(R.id.tv_nickname);
        TextView tvBadgeTxt = helper.getView(R.id.tv_badge_txt);
        TextView tvCompanyInfo = helper.getView(R.id.tv_companyInfo);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        ImageView ivOnline = helper.getView(R.id.iv_online);
        ImageView ivHost = helper.getView(R.id.iv_host);

        // The status icon shows only for role 3 with a nonzero coVideo; INVISIBLE rather than GONE
        // keeps its space so the row layout doesn't shift.
        if(item.coVideo == 0 || item.role != 3){
            ivOnline.setVisibility(View.INVISIBLE);
        }else {
            ivOnline.setVisibility(View.VISIBLE);
            // coVideo 1 and 2 pick the online and offline icons; any other nonzero value leaves
            // the icon showing whatever image it had before.
            switch (item.coVideo){
                case 1:
                    ivOnline.setImageResource(R.mipmap.icon_online);
                    break;
                case 2:
                    ivOnline.setImageResource(R.mipmap.icon_offline);
                    break;
            }
        }

        if(item.isHost == 1){
            ivHost.setVisibility(View.VISIBLE);
        }else {
            ivHost.setVisibility(View.GONE);
        }
        // channelType 1 gets the VIP icon and every other value gets the common icon.
        ivVip.setImageResource(item.channelType == 1 ? R.mipmap.icon_vip_1 : R.mipmap.vuser_common_icon);
        ImageLoader.loadNoCache(mContext, item.headImageUrl, headImageView);
        nickName.setText(item.userName);
        // Builds the company line: both fields empty hides it, only one present shows that one
        // alone, and both present give "companyName | position", e.g. "A | B".
        if (TextUtils.isEmpty(item.position) && TextUtils.isEmpty(item.companyName)) {
            tvCompanyInfo.setVisibility(View.GONE);
        } else {
            tvCompanyInfo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.position) && !TextUtils.isEmpty(item.companyName)) {
                tvCompanyInfo.setText(item.companyName);
            } else if (!TextUtils.isEmpty(item.position) && TextUtils.isEmpty(item.companyName)) {
                tvCompanyInfo.setText(item.position);
            } else {
                tvCompanyInfo.setText(item.companyName + " | " + item.position);
            }
        }
        tvBadgeTxt.setText(StatusHelper.roleName(item.role, item.isHost));
        tvBadgeTxt.setBackgroundResource(StatusHelper.roleIconRes(item.role, item.isHost));

        helper.addOnClickListener(R.id.iv_online);
        helper.addOnClickListener(R.id.iv_more);


    }




}
