/*
 * Binds user records into rows with an avatar, a name, a company and position line, a follow
 * button and a read count, and hides the divider on the last row. Empty fields hide their views
 * rather than leaving blank lines.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.widget.component.FollowButton;

import java.util.List;

import app.data.common.ImageLoader;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public UserAdapter(int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, UserInfo item) {
        CircleImageView headImage = holder.getView(R.id.user_list_item_face);
        TextView tvName = holder.getView(R.id.user_list_item_name);
        TextView tvCompany = holder.getView(R.id.user_list_item_company);
        TextView tvReadCount = holder.getView(R.id.user_list_item_read_count);
        FollowButton btnFollow = holder.getView(R.id.btn_follow);
        View divider = holder.getView(R.id.user_list_item_divider);

        ImageLoader.loadNoCache(mContext,item.getHeadImageUrl(),headImage);
        tvName.setText(item.getUserName());
        // The button gets the follow flag and the user id, so its state and taps refer to this
        // row's user.
        btnFollow.updateFollowState(item.getFollowFlag(),item.getUid());

        // Counts of 10000 and up are shown in units of ten thousand, so 12000 becomes
        // formatFloat1(1.2f) plus "w阅读"; a count of exactly 0 is cleared just below.
        if((item.getReadNum()/10000)>0){
            tvReadCount.setText(NumberFormatter.formatFloat1((float)item.getReadNum()/10000f)+"w阅读");
        }else{
            tvReadCount.setText(item.getReadNum()+"阅读");
        }
        if(item.getReadNum()==0){
            tvReadCount.setText("");
        }

        if(TextUtils.isEmpty(item.getUserName())){
            tvName.setVisibility(View.GONE);
        }else{
            tvName.setVisibility(View.VISIBLE);
        }
        // The line is hidden only when both parts are empty; otherwise each empty part becomes ""
        // and the two are joined with no separator, so a company alone shows just the company.
        if(TextUtils.isEmpty(item.getCompanyAbbr())&&TextUtils.isEmpty(item.getPosition())){
            tvCompany.setVisibility(View.GONE);
            tvCompany.setText("");
        }else{
            String company = item.getCompanyAbbr();
            String position = item.getPosition();
            if(TextUtils.isEmpty(company))company = "";
            if(TextUtils.isEmpty(position)) position = "";
            tvCompany.setText(company+position);
            tvCompany.setVisibility(View.VISIBLE);
        }

        // Compares the layout position with the last index of mData, so only the row bound at that
        // position loses its divider.
        if(holder.getLayoutPosition()==mData.size()-1){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
    }
}
