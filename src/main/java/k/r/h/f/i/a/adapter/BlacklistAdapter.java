package k.r.h.f.i.a.adapter;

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

        MeixUserHeadView userHeadView = helper.getView(2131297252);
        TextView tvUserName = helper.getView(2131302178);
        TextView tvCompany = helper.getView(2131301542);
        TextView tvPhone = helper.getView(2131302191);
        TextView tvBlacklistTime = helper.getView(2131300754);

        userHeadView.setHeadPendantDelayed(item.headImageUrl, 0, "");
        tvUserName.setText(item.userName);
        tvCompany.setText(item.companyName);
        tvPhone.setText("号码：" + item.mobile);
        // updateTime must hold at least 16 characters, such as "yyyy-MM-dd HH:mm:ss" cut to
        // "yyyy-MM-dd HH:mm". A shorter string throws StringIndexOutOfBoundsException and null
        // throws NullPointerException.
        tvBlacklistTime.setText("拉黑时间：" + item.updateTime.substring(0, 16));

        helper.addOnClickListener(2131296561);

    }
}
