/*
 * Bottom sheet that shows the user's gifts in a four-column grid, tracks the tapped gift, and on
 * send decrements that gift's count and hands a gift chat message to a listener. onCreateView
 * inflates the layout, wires selection and applies the window layout. setUiBeforShow then defaults
 * the selection to the first gift and attaches the close and send handlers. selectedGift and
 * selectedIndex are kept in step so that the decremented gift is written back to the right slot in
 * gifts.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.ChatGiftEntity;
import com.fenveto.common.entity.LiveMessagInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.selfstock.view.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.classroom.adapter.GiftAdapter;

public class GiftDialog extends BottomSelectDialog<GiftDialog> {

    /**
     * gifts must be filled before onCreateView, which hands it to GiftAdapter, and before
     * setUiBeforShow, which picks the default selection from it.
     */
    public List<ChatGiftEntity> gifts = new ArrayList<>();
    public RecyclerView giftRecycler;
    public TextView sendButton;
    public ImageView closeButton;
    public GiftAdapter giftAdapter;
    public ChatGiftEntity selectedGift;
    /**
     * Starts at 0 to match the default selection of gifts.get(0) in setUiBeforShow.
     */
    public int selectedIndex = 0;

    public Context context;

    public OnGiftSelectListener selectListener;

    public OnGiftSendListener sendListener;

    public interface OnGiftSelectListener {
        void onSelect(int position);
    }

    public interface OnGiftSendListener {
        void onSend(LiveMessagInfo message);
    }

    public GiftDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 布置窗口展示效果
     */
    public final void setWindowLayout() {
        // Anchors the window to the bottom of the screen with no decor padding, full width and
        // content height. dimAmount 0 keeps the screen behind from being darkened.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }


    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_gift, null);

        CardView cardView = view.findViewById(R.id.cv_main);

        giftRecycler = view.findViewById(R.id.rv_gift);
        closeButton = view.findViewById(R.id.iv_close);
        sendButton = view.findViewById(R.id.tv_send);

        // Four gifts per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        giftRecycler.setLayoutManager(layoutManager);
        giftAdapter = new GiftAdapter(R.layout.item_gift_layout, gifts);
        giftRecycler.setAdapter(giftAdapter);
        giftRecycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // A tap updates both selection fields and the adapter's highlight.
                // notifyDataSetChanged redraws every cell, so the previous highlight is cleared.
                selectedGift = gifts.get(position);
                selectedIndex = position;
                giftAdapter.setSelectedPosition(position);
                giftAdapter.notifyDataSetChanged();
                if (selectListener != null){
                    selectListener.onSelect(selectedIndex);
                }
            }
        });

        setWindowLayout();

        return view;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With an empty gifts list, selectedGift stays null and the send button does nothing.
        if (gifts != null && gifts.size() != 0) {
            selectedGift = gifts.get(0);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift != null) {
                    // A count of 0 shows a toast instead of sending. Otherwise the count drops by
                    // one: a gift at 3 goes to 2, and the refreshed grid shows 2.
                    if (selectedGift.getCount() != 0) {
                        selectedGift.setCount(selectedGift.getCount() - 1);
                        // selectedGift was taken from gifts, so this writes the same instance back
                        // at selectedIndex. setNewData then refreshes the grid with the new count.
                        gifts.set(selectedIndex, selectedGift);
                        giftAdapter.setNewData(gifts);
                        UserInfo user = AppUtils2.userInfo;
                        //装配消息
                        LiveMessagInfo messagInfo = new LiveMessagInfo();
                        // The reward flag is set even when no user info is loaded; in that case
                        // the message carries no text, sender or time fields.
                        messagInfo.isRewardGift = 1;
                        if (user != null) {
                            String senderName = user.getUserName();
                            String company = user.getCompanyAbbr();
                            // The text is the sender name, the literal 送出了, the gift's getMs
                            // value, and X1 for one gift.
                            messagInfo.message = senderName+"送出了"+ selectedGift.getMs() + "X1";
                            messagInfo.senderImageUrl = user.getHeadImageUrl();
                            messagInfo.senderName = senderName;
                            messagInfo.sender = user.getUserID();
                            messagInfo.createTime = DateUtils.getCurrentTime();
                            messagInfo.senderCompany = company;
                            messagInfo.messageType  = 1;
                            messagInfo.showFormatTime = false;
                            messagInfo.formatTime = DateUtils.formatTime(System.currentTimeMillis());
                        }

                        // The listener receives the assembled message. The dialog stays open, so
                        // further gifts can be sent one tap at a time.
                        if (sendListener != null){
                            sendListener.onSend(messagInfo);
                        }
                    }else {
                        ToastHelper.showShortToast(context,"您暂无礼物，继续观看可获得系统送出的礼物");
                    }
                }
            }
        });

    }
}
