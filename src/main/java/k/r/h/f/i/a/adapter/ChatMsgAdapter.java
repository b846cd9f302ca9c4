/*
 * Renders chat messages in two layouts. A message whose `userId` equals the stored "live_user_id"
 * uses the self layout; all others use the other layout, which also shows name, company and role
 * tag. Self messages offer a long-press popup with copy and revoke, but only within two minutes of
 * `createTime`. Revoke is forwarded to a `MessageActionListener`. A time label appears when
 * `showTime` is set, and avatar taps go through the item-child click listener.
 */
package k.r.h.f.i.a.adapter;

import com.fenveto.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;

import java.util.List;

import app.data.common.ImageLoader;
import app.data.common.SpUtils;
import app.parser.DateUtils;
import app.parser.StatusHelper;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChatMsgAdapter extends BaseMultiItemQuickAdapter<ChannelMsg.ChatMsg, BaseViewHolder> {
    /**
     * These two values are what `getItemViewType` returns, so each must match a type registered in
     * the constructor.
     */
    public int viewTypeOther = 1;
    public int viewTypeSelf = 2;

    public ChatMsgAdapter(List<ChannelMsg.ChatMsg> data) {
        super(data);
        // Type 2 is the same value as `viewTypeSelf`.
        addItemType(2, R.layout.item_chat_msg);//自己发送的消息
        addItemType(viewTypeOther, R.layout.item_chat_msg_x0);//好友发送的信息
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelMsg.ChatMsg item) {
        // The type is recomputed from the data through `getItemViewType` below. It decides which
        // of the ids looked up next exist in the inflated layout.
        int type = getItemViewType(helper.getAdapterPosition());

        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        // Both layouts must contain `civ_avatar`, because it is loaded for every message.
        ImageLoader.loadNoCache(mContext, item.headImageUrl, civAvatar);
        TextView tvTime = helper.getView(R.id.tv_time_2);

        if (type == viewTypeOther) {
            //好友信息
            TextView tvMessage = helper.getView(R.id.tv_content_2);
            TextView tvUserName = helper.getView(R.id.tv_name);
            TextView tvUserPosition = helper.getView(R.id.tv_role_tag);
            TextView tvCompany = helper.getView(R.id.tv_company_2);

            tvUserName.setText(item.userName);
            tvMessage.setText(item.message);
            // An empty company is hidden with `GONE`, so it takes no space in the row.
            if (TextUtils.isEmpty(item.companyName)) {
                tvCompany.setVisibility(View.GONE);
            } else {
                tvCompany.setVisibility(View.VISIBLE);
            }
            tvCompany.setText(item.companyName);
            tvUserPosition.setText(StatusHelper.roleName(item.role, item.isHost));
            tvUserPosition.setBackgroundResource(StatusHelper.roleIconRes(item.role, item.isHost));
        } else {
            //自己发送的信息
            TextView tvMessage = helper.getView(R.id.tv_content_2);
            tvMessage.setText(item.message);

            // A view holds only one long-click listener, so each bind replaces the previous one
            // with one tied to this `item`.
            tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // the copy/revoke menu is only offered within two minutes of sending
                    boolean isWithInTime = (System.currentTimeMillis() - DateUtils.millis(item.createTime)) <= 2 * 60 * 1000;
                    // Returning `false` leaves the long press unconsumed, so no popup appears for
                    // older messages.
                    if (!isWithInTime) {
                        return false;
                    }
                    PopupWindow popupWindow = new PopupWindow();
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    View popView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_msg_pop_view, null);
                    TextView copy = popView.findViewById(R.id.copy);
                    TextView revoke = popView.findViewById(R.id.revoke);
                    ImageView copyIcon = popView.findViewById(R.id.copy_icon);
                    ImageView deleteIcon = popView.findViewById(R.id.delete_icon);
                    copy.setOnClickListener(v -> copyMessage(item, popupWindow, v));
                    revoke.setOnClickListener(v -> revokeMessage(item, popupWindow, v));
                    popupWindow.setContentView(popView);

                    int[] location = new int[2];
                    view.getLocationInWindow(location);

                    // The popup is treated as 105dp wide and centred over the message. For
                    // example, a 300px message with a 210px popup gives xOff 45, and a 150px
                    // message gives -30.
                    final int popWidth = DensityUtils.dp2px(mContext, 105);
                    int viewWidth = tvMessage.getMeasuredWidth();
                    // A negative y offset of the avatar height plus 38dp moves the popup up from
                    // the anchor's bottom edge, so it sits over the message.
                    int viewHeight = civAvatar.getMeasuredHeight() + DensityUtils.dp2px(mContext, 38);
                    int xOff = 0;
                    if (viewWidth > popWidth) {
                        xOff = (viewWidth - popWidth) / 2;
                    } else {
                        xOff = -(popWidth - viewWidth) / 2;
                    }

                    popupWindow.showAsDropDown(view, xOff, -viewHeight);
                    return true;
                }

                private void copyMessage(ChannelMsg.ChatMsg item, PopupWindow popupWindow, View v) {
                    // If no clipboard service is returned, nothing is copied, but the success
                    // toast is still shown.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clipData = ClipData.newPlainText(null, item.message);
                        clipboard.setPrimaryClip(clipData);
                        if (clipboard.hasPrimaryClip()) {
                            clipData = clipboard.getPrimaryClip();
                            ClipData.Item txt = clipData.getItemAt(0);
                            txt.getText();
                        }
                    }
                    ToastHelper.showShortToast(mContext, "复制成功");
                    popupWindow.dismiss();
                }

                private void revokeMessage(ChannelMsg.ChatMsg item, PopupWindow popupWindow, View v) {
                    // With no listener set, revoke only closes the popup.
                    if (listener != null) {
                        listener.onRevoke(item.id);
                    }
                    popupWindow.dismiss();
                }
            });

        }

        if (item.showTime) {
            tvTime.setVisibility(View.VISIBLE);
            // The hour is read on a 24-hour clock, and 12 counts as 下午. For example, 12:05 shows
            // "下午 12:05", 13:07 shows "下午 1:07" and 0:30 shows "上午 0:30". A non-numeric value
            // throws NumberFormatException.
            int hour = Integer.valueOf(DateUtils.getHour(item.createTime));
            int minute = Integer.valueOf(DateUtils.getMinute(item.createTime));
            if (hour < 12) {
                if (minute < 10) {
                    tvTime.setText("上午 " + hour + ":0" + minute);
                } else {
                    tvTime.setText("上午 " + hour + ":" + minute);
                }

            } else {
                if (minute < 10) {
                    // `hour == 12` stays 12; later hours drop by 12.
                    tvTime.setText("下午 " + (hour == 12 ? 12 : hour - 12) + ":0" + minute);
                } else {
                    tvTime.setText("下午 " + (hour == 12 ? 12 : hour - 12) + ":" + minute);
                }

            }
        } else {
            tvTime.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.civ_avatar);
    }

    /**
     * Receives the id of a message the user chose to revoke.
     */
    public interface MessageActionListener {
        void onRevoke(double id);
    }

    public MessageActionListener listener;

    /**
     * Appends a message; the caller refreshes the list.
     */
    public void addMessage(ChannelMsg.ChatMsg msg) {
        mData.add(msg);
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored id is read on every call. A message with a null `userId` compares unequal and
        // is shown as someone else's.
        String userId = SpUtils.getString(mContext, "live_user_id");
        if (!userId.equals(mData.get(position).userId)) {
            return viewTypeOther;
        } else {
            return viewTypeSelf;
        }
    }
}
