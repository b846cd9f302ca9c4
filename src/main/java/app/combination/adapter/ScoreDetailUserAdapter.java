/*
 * Binds one user row of a score detail list: avatar with pendant, user and company names, expiry
 * date and validity status. A getValidFlag() of 1 shows "生效中" with color_333333 on both the status
 * and expiry texts. Any other value shows "已过期" with color_6785BB.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.ScoreDetailUserListInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

public class ScoreDetailUserAdapter extends BaseQuickAdapter<ScoreDetailUserListInfo, BaseViewHolder> {
    public ScoreDetailUserAdapter(int layoutResId, @Nullable List<ScoreDetailUserListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ScoreDetailUserListInfo item) {
        MeixUserHeadView iv_head = helper.getView(R.id.iv_user_head);//头像
        TextView tv_user_name = helper.getView(R.id.tv_user_name);//用户名
        TextView tv_company_name = helper.getView(R.id.tv_company_name);//公司名
        TextView tv_expire_time = helper.getView(R.id.tv_expire_time);//到期时间
        TextView tv_status = helper.getView(R.id.tv_valid_status);//状态
        iv_head.setHeadPendantDelayed(item.getHeadUrl(),0,item.getPendantUrl());
        tv_user_name.setText(item.getUserName());
        tv_company_name.setText(item.getCompanyName());
        // getExpireTime() must be non-null and at least ten characters long. Only the first ten,
        // the date part of a date-time string, are shown.
        tv_expire_time.setText(item.getExpireTime().substring(0, 10));
        tv_status.setText(item.getValidFlag() == 1 ? "生效中" : "已过期");
        tv_status.setTextColor(item.getValidFlag() == 1 ? ContextCompat.getColor(mContext, R.color.color_333333)
                : ContextCompat.getColor(mContext, R.color.color_6785BB));
        tv_expire_time.setTextColor(item.getValidFlag() == 1 ? ContextCompat.getColor(mContext, R.color.color_333333)
                : ContextCompat.getColor(mContext, R.color.color_6785BB));
    }
}
