/*
 * A home-page feed item for a morning meeting, built on the base item view. It supplies its layout
 * id, looks up its own child views after the base lookup, and fills them from the morning meeting
 * info in the component data.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.MorningMeetingListInfo;

import app.parser.DateUtils;

/**
 * @desc 早会view
 */
public class HomePageMorMeetingView extends HomePageItemBaseView {
    public TextView titleView; //标题
    public TextView timeView; //时间
    public TextView dateView; //日期
    public ImageView iconView;
    public LinearLayout container;


    public HomePageMorMeetingView(Context context) {
        super(context);
    }

    public HomePageMorMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageMorMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_morning_meeting;
    }

    @Override
    public void findViews() {
        // The base lookup runs first, so the inherited head and content views exist before the
        // views of this item are found.
        super.findViews();
        container = this.findViewById(R.id.ll_upcoming_note);
        titleView = this.findViewById(R.id.tv_upcoming_note);
        timeView = this.findViewById(R.id.tv_oncoming_note_time);
        iconView = this.findViewById(R.id.iv_note);
        dateView = this.findViewById(R.id.hide_head_time);
    }

    @Override
    public void bindData(MainPageComponentIndexData pageComponentIndexData) {
        super.bindData(pageComponentIndexData);
        // If the data or the morning meeting info is null, the method returns after the base
        // binding and the child views keep what they last showed.
        if (pageComponentIndexData == null) {
            return;
        }
        MorningMeetingListInfo info = pageComponentIndexData.mDataItem.mMorningMeetingListInfo;
        if (info == null) {
            return;
        }
        // A null or empty title leaves the text from the layout or from an earlier bind in place.
        if (pageComponentIndexData.title != null && pageComponentIndexData.title.length() > 0) {
            titleView.setText(pageComponentIndexData.title);
        }
        // A positive mt is shown as a formatted time. Zero or a negative value hides the time and
        // the icon but leaves the container's visibility as it was.
        if (info.getMt() > 0) {
            container.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatTime(info.getMt()));
        } else {
            timeView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
        // In hide-head mode, the inherited content, head and not-interested views are hidden, and
        // the publish date is shown in their place.
        if (hideHead) {
            contentLayout.setVisibility(GONE);
            notInterestButton.setVisibility(GONE);
            headLayout.setVisibility(GONE);
            dateView.setVisibility(VISIBLE);
            dateView.setText(DateUtils.formatDate(pageComponentIndexData.publishTime));
        }
    }
}
