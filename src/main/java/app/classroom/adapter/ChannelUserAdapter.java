/*
 * Binds channel user rows with avatar, name, masked phone number and company/position line, plus
 * pass and reject buttons whose visibility follows the adapter-wide mode field. The host sets mode
 * through setMode and handles the pass/reject clicks registered in convert.
 */
package app.classroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;

public class ChannelUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * Shared by all rows; only the values 1 and 7 make the pass and reject buttons visible.
     */
    public int mode;

    public ChannelUserAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {

        CircleImageView headImageView = helper.getView(R.id.iv_head_url);
        TextView nickName = helper.getView(R.id.tv_user_nickname);
        TextView tvCompanyInfo = helper.getView(R.id.tv_user_company_info);
        TextView tvPhoneNumber = helper.getView(R.id.tv_phone);
        LinearLayout llPass = helper.getView(R.id.ll_pass);
        LinearLayout llReject = helper.getView(R.id.ll_reject);
        nickName.setText(item.userName);
        // The phone number goes through LabelUtils.maskMiddle instead of being shown as stored.
        tvPhoneNumber.setText(LabelUtils.maskMiddle(item.mobile));
        ImageLoader.loadNoCache(mContext, item.headImageUrl, headImageView);
        // Same company line rule as the member list: one field alone, or "companyName | position"
        // when both are present.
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

        //仅在模式1和7下显示通过/拒绝按钮
        if(mode == 1 || mode == 7){
            llPass.setVisibility(View.VISIBLE);
            llReject.setVisibility(View.VISIBLE);
        }else {
            llPass.setVisibility(View.GONE);
            llReject.setVisibility(View.GONE);
        }
        // Listeners are registered even when the buttons are GONE; a hidden view receives no taps.
        helper.addOnClickListener(R.id.ll_pass);
        helper.addOnClickListener(R.id.ll_reject);


    }

    /**
     * Only stores the value; rows already bound keep their button visibility until the list is
     * rebound, e.g. by notifyDataSetChanged.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
