/*
 * Binds ReportAuthorEntity rows showing avatar, name, an organisation-plus-position line, a
 * direction description and a follow button. The constructor installs the caller's child-click
 * listener. convert registers both the follow button and author_layout as click targets, so the
 * listener can tell a follow tap from a row tap by view id. Visibility is settled in a fixed
 * order: the description's own rule runs first and the later user checks can hide it again, so the
 * last check wins.
 */
package report.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportAuthorEntity;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.AppUtils2;

public class ReportAuthorAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReportAuthorEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public ReportAuthorAdapter(int layoutResId, List<ReportAuthorEntity> data,
                               com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ReportAuthorEntity item) {
        helper.addOnClickListener(R.id.follow_status);
        helper.addOnClickListener(R.id.author_layout);
        MeixUserHeadView headView = helper.getView(R.id.avatar);
        TextView followStatusTv = helper.getView(R.id.follow_status);
        TextView desInfo = helper.getView(R.id.des_tv);
        TextView infoTv = helper.getView(R.id.info_tv);
        headView.setHeadPendantDelayed(item.getHeadImg(), item.getVuserFlag(), item.getPendantUrl());
        helper.setText(R.id.name, item.getName());
        // The info line is hidden only when org and position are both empty. Otherwise null parts
        // become "" and the two are joined with no separator.
        if (TextUtils.isEmpty(item.getOrgName()) && TextUtils.isEmpty(item.getPosition())) {
            infoTv.setVisibility(View.GONE);
        } else {
            infoTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.info_tv, (item.getOrgName() == null ? "" : item.getOrgName()) + (item.getPosition() == null ? "" : item.getPosition()));
        }
        // A followFlag of 0 shows the orange "+关注" style, and every other value shows the grey
        // "已关注" style.
        if (item.getFollowFlag() == 0) {
            followStatusTv.setText("+关注");
            followStatusTv.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_FF7237));
            followStatusTv.setBackgroundResource(R.drawable.shape_stroke_ff7237_corner_5dp);
        } else {
            followStatusTv.setText("已关注");
            followStatusTv.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_8B8D94));
            followStatusTv.setBackgroundResource(R.drawable.shape_stroke_8b8d94_corner_5dp);
        }
        if (TextUtils.isEmpty(item.getDirection())) {
            desInfo.setVisibility(View.GONE);
        } else {
            desInfo.setVisibility(View.VISIBLE);
            desInfo.setText(item.getDirection());
        }
        // When the user flag or the code is 0, the follow button and the description are both
        // hidden. This overrides the description visibility set just above.
        if (item.getIsMeixUser() == 0 || item.getCode() == 0) {
            followStatusTv.setVisibility(View.GONE);
            desInfo.setVisibility(View.GONE);
        } else {
            // For the remaining authors, the button is still hidden when the logged-in UserInfo
            // held in AppUtils2 has company type 99. A null userInfo shows the button.
            UserInfo userInfo = AppUtils2.userInfo;
            if (null != userInfo && userInfo.getCompanyType() == 99) {
                followStatusTv.setVisibility(View.GONE);
            } else {
                followStatusTv.setVisibility(View.VISIBLE);
            }
        }
    }


}
