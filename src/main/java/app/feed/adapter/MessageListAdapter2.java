package app.feed.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.MessageCharInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageListAdapter2 extends BaseQuickAdapter<MessageCharInfo, BaseViewHolder> {
    public MessageListAdapter2(int layoutResId, List<MessageCharInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageCharInfo item) {
        MeixUserHeadView headIv = helper.getView(R.id.msg_item_head_icon);
        LinearLayout contentLl = helper.getView(R.id.ll_chat_content);
        TextView contentTv = helper.getView(R.id.tv_content);
        View chatStateV = helper.getView(R.id.v_chat_state);
        TextView chatStateTv = helper.getView(R.id.tv_state);
        ImageView imgV = helper.getView(R.id.iv_item_icon);
        TextView companyTv = helper.getView(R.id.tv_company);
        TextView timeTv = helper.getView(R.id.tv_time);
        timeTv.setText(DateUtils.formatMessageTime(item.getUpdateTime()));
        // Content type 0 and all other types use different name, avatar and badge fields. Both
        // branches share one layout.
        if (item.getContentType() == 0) {
            imgV.setVisibility(View.GONE);
            timeTv.setVisibility(View.VISIBLE);
            chatStateTv.setVisibility(View.GONE);
            companyTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getChatCompany())) {
                companyTv.setText("｜" + item.getChatCompany());
            } else {
                companyTv.setText("");
            }
            helper.setText(R.id.tv_user_name, item.getChatName());

            headIv.setHeadPendantDelayed(item.getChatImageUrl(),item.getVuserFlag(),item.getPendantUrl());

            // In this branch an unread count only shows a dot. contentLl's final visibility is set
            // by the message check below, which overrides the value set here.
            if (item.getUpdateCount() > 0) {
                contentLl.setVisibility(View.VISIBLE);
                chatStateV.setVisibility(View.VISIBLE);
            } else {
                chatStateV.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getMessage())) {
                contentLl.setVisibility(View.GONE);
            } else {
                contentLl.setVisibility(View.VISIBLE);
                contentTv.setText(item.getMessage());
            }

        } else {
            companyTv.setVisibility(View.GONE);
            helper.setText(R.id.tv_user_name, item.getUserName());
            headIv.setHeadPendantDelayed(item.getHeadImageUrl(),item.getVuserFlag(),item.getPendantUrl());

            // In the other branch, unread counts show as a number badge, and the time shows only
            // while there are unread messages.
            if (item.getUpdateCount() > 0) {
                timeTv.setVisibility(View.VISIBLE);
                imgV.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                contentLl.setVisibility(View.VISIBLE);
                chatStateV.setVisibility(View.GONE);
                chatStateTv.setVisibility(View.VISIBLE);
                // The badge is capped: 100 shows "99+" and 99 shows "99".
                if(item.getUpdateCount() >99){
                    chatStateTv.setText("99+");
                }else{
                    chatStateTv.setText(item.getUpdateCount() + "");
                }
            } else {
                timeTv.setVisibility(View.GONE);
                chatStateV.setVisibility(View.GONE);
                chatStateTv.setVisibility(View.GONE);
            }
            // This runs after the count block and overrides its contentTv and imgV visibility.
            // With empty content the icon replaces the text, and the whole content row hides only
            // when the count is also 0.
            if (TextUtils.isEmpty(item.getContent())) {
                if(item.getUpdateCount() == 0){
                    contentLl.setVisibility(View.GONE);
                }
                imgV.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setText(item.getContent());
                imgV.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
