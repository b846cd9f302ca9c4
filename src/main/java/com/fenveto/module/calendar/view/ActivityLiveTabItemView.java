/*
 * Draws a two-tab switcher between chat and meeting detail and reports the user's choice. Each
 * constructor calls init, which inflates the layout into this view, binds the four text views and
 * paints the current itemType. A tap runs onClick; if the tapped tab is not the current one,
 * setItemType stores it and repaints, and then tabSelectListener, when set, receives the new type.
 * The selected tab gets the highlight color and its marker shown, while the other gets the plain
 * color and its marker is taken out of the layout.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

public class ActivityLiveTabItemView extends LinearLayout {

    /**
     * Java applies this initializer after super() returns, so init() in every constructor already
     * sees MEETING_DETAIL and paints that tab as selected.
     */
    public ItemType itemType = ItemType.MEETING_DETAIL;

    @BindView(R.id.chat_tv)
    public TextView mChatTv;
    @BindView(R.id.chat_select_tv)
    public TextView mChatSelectTv;
    @BindView(R.id.meeting_detail_tv)
    public TextView mMeetingDetailTv;
    @BindView(R.id.meeting_detail_select_tv)
    public TextView mMeetingDetailSelectTv;
    public Context context;
    public Resources resources;
    public ActivityLiveTabItemView.OnTabSelectListener tabSelectListener;

    public ActivityLiveTabItemView(Context context) {
        super(context);
        init(context);
    }

    public ActivityLiveTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityLiveTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        this.resources = context.getResources();

        // Inflation must come before bindViews(), because binding searches this view's children,
        // and refreshTabState() needs those bound fields to be non-null.
        LayoutInflater.from(this.context).inflate(R.layout.view_activity_live_tab_item, this);
        bindViews();
        refreshTabState();
    }

    public final void bindViews() {
        ButterKnife.bind(this, this);
    }

    /**
     * Any value other than CHAT, null included, takes the else branch and shows meeting detail as
     * selected.
     */
    public final void refreshTabState() {
        if (itemType == ItemType.CHAT) {
            mChatTv.setTextColor(resources.getColor(R.color.color_0781ff));
            mChatSelectTv.setVisibility(VISIBLE);
            mMeetingDetailTv.setTextColor(resources.getColor(R.color.color_383838));
            mMeetingDetailSelectTv.setVisibility(GONE);
        } else {
            mMeetingDetailTv.setTextColor(resources.getColor(R.color.color_0781ff));
            mMeetingDetailSelectTv.setVisibility(VISIBLE);
            mChatTv.setTextColor(resources.getColor(R.color.color_383838));
            mChatSelectTv.setVisibility(GONE);
        }
    }

    @OnClick({R.id.chat_layout, R.id.meeting_detail_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_layout:
                // A tap on the tab that is already selected returns early, so the listener only
                // hears about actual changes.
                if (itemType == ItemType.CHAT) {
                    return;
                }
                setItemType(ItemType.CHAT);
                break;
            case R.id.meeting_detail_layout:
                if (itemType == ItemType.MEETING_DETAIL) {
                    return;
                }
                setItemType(ItemType.MEETING_DETAIL);
                break;
            default:
        }

        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(itemType);
        }

    }

    /**
     * Repaints but does not notify tabSelectListener; only a tap that goes through onClick does.
     */
    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
        refreshTabState();
    }

    public void setTabSelectChangeListener(ActivityLiveTabItemView.OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(ActivityLiveTabItemView.ItemType itemType);
    }

    public enum ItemType {
        CHAT,
        MEETING_DETAIL
    }

}
