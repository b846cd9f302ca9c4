/*
 * Binds recommended users into a quick-adapter list, with the avatar and the follow button
 * registered as child click targets for the adapter's listener. Each row shows a name, a company
 * and an optional security name. Its follow button is styled from the focus flag, and a divider
 * shows on every row except the last.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenveto.common.entity.RecommendUserInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendUserAdapter extends BaseQuickAdapter<RecommendUserInfo, BaseViewHolder> {
    public RecommendUserAdapter(int layoutResId, List<RecommendUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RecommendUserInfo item) {
        holder.addOnClickListener(R.id.miv_user_head);
        holder.addOnClickListener(R.id.rtv_author_focus_or_not);
        MeixUserHeadView headView = holder.getView(R.id.miv_user_head);
        headView.setHeadPendantDelayed(item.getHeadImageUrl(),item.getVuserFlag(),item.getPendantUrl());
        holder.setText(R.id.tv_user_name, item.getUserName());
        holder.setText(R.id.rtv_author_company_name, item.getCompanyAbbr());
        TextView securityTv = holder.getView(R.id.tv_secu_name);
        // The text is cleared as well as hidden when there is no security name, so a reused holder
        // keeps no stale name.
        if(!TextUtils.isEmpty(item.getSecuName())){
            securityTv.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_secu_name, item.getSecuName());
        }else{
            securityTv.setVisibility(View.GONE);
            holder.setText(R.id.tv_secu_name, "");
        }
        View line = holder.getView(R.id.rtv_author_line);
        // The divider is hidden only on the row at the last data index. A row bound as last keeps
        // its divider hidden until it is bound again after more items arrive.
        if(holder.getLayoutPosition() == getData().size() -1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        TextView focusTv = holder.getView(R.id.rtv_author_focus_or_not);
        // 0 shows the follow prompt in white on the follow background. Any other value shows the
        // followed label in the hint colour.
        if(item.getFocusFlag() == 0){
            focusTv.setText("+关注");
            focusTv.setTextColor(mContext.getResources().getColor(R.color.white));
            focusTv.setBackgroundResource(R.drawable.go_focus_tv_bg);
        }else{
            focusTv.setText("已关注");
            focusTv.setTextColor(mContext.getResources().getColor(R.color.txt_color_hint));
            focusTv.setBackgroundResource(R.drawable.focused_tv_bg);
        }
    }
}
