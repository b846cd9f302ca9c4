/*
 * Binds each blocked `User` to a row showing avatar, name, company, a phone line prefixed "号码："
 * and the block time.
 */
package k.r.h.f.i.a.adapter;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BlacklistAdapter extends BaseQuickAdapter<User, BaseViewHolder> {


    public BlacklistAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {

        MeixUserHeadView userHeadView = helper.getView(R.id.user_head_view_2);
        TextView tvUserName = helper.getView(R.id.tv_user_name_3);
        TextView tvCompany = helper.getView(R.id.tv_org_name_2);
        TextView tvPhone = helper.getView(R.id.tv_phone_2);
        TextView tvBlacklistTime = helper.getView(R.id.tv_blacklist_time);

        userHeadView.setHeadPendantDelayed(item.headImageUrl, 0, "");
        tvUserName.setText(item.userName);
        tvCompany.setText(item.companyName);
        tvPhone.setText("号码：" + item.mobile);
        // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd HH:mm". A
        // shorter string throws `StringIndexOutOfBoundsException`, and a null one throws
        // `NullPointerException`.
        tvBlacklistTime.setText("拉黑时间：" + item.updateTime.substring(0, 16));

        // Registers the row's remove button, so taps on it reach the adapter's item-child click
        // listener with this position.
        helper.addOnClickListener(R.id.btn_notify_item_removed);

    }
}
