/*
 * Binds an expert viewpoint item into a home-feed card that shows either an audio layout or a text
 * layout, depending on whether the comment has a positive audio duration. Each bind sets the
 * content, the chosen layout's title fields and the publish time, and bindViews must run first.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.MainPageComponentIndexData;

import app.parser.DateUtils;

public class HomePageViewPointView extends BaseHomeItemView {

    public TextView titleText;
    public TextView timeText;
    public TextView textContentTitle;
    public TextView contentText;
    public RelativeLayout contentLayout;
    public TextView audioTitleText;
    public TextView durationText;

    public LinearLayout audioLayout;
    public LinearLayout textLayout;

    public HomePageViewPointView(Context context) {
        super(context);
    }

    public HomePageViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageViewPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_viewpoint_item_layout;
    }

    @Override
    public void bindData(MainPageComponentIndexData data, int position) {
        super.bindData(data, position);
        // A null item or missing comment info skips binding, leaving the previous item's views as
        // they were.
        if (data == null || data.mDataItem.mExpertCommentInfo == null) return;

        String viewpointContent = data.content;
        if (!TextUtils.isEmpty(viewpointContent)) {
            contentLayout.setVisibility(VISIBLE);
            // The content is prefixed with a fixed run of spaces; empty content hides the block
            // instead.
            contentText.setText("       " + viewpointContent);
        } else {
            contentLayout.setVisibility(GONE);
        }

        ExpertCommentInfo commentInfo = data.mDataItem.mExpertCommentInfo;
        // Any duration above zero selects audio, so 90 shows the audio layout with its formatted
        // duration, while zero or less falls through to the text layout. Only the text branch sets
        // titleText, so in the audio case it keeps whatever an earlier bind wrote.
        if (commentInfo.getAudioDuration() > 0) {
            //audio
            audioLayout.setVisibility(VISIBLE);
            textLayout.setVisibility(GONE);
            durationText.setText(DateUtils.formatDuration(commentInfo.getAudioDuration()));
            audioTitleText.setText(data.title);
        } else {
            //text
            textContentTitle.setText("           " + commentInfo.getTitle());
            titleText.setText(data.title);
            audioLayout.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);
        }

        timeText.setText(DateUtils.formatPublishTime(data.publishTime));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
        textLayout = (LinearLayout) findViewById(R.id.img_layout);
        textContentTitle = (TextView) findViewById(R.id.tv_title_summary);
        audioTitleText = (TextView) findViewById(R.id.tv_audio_title);
        durationText = (TextView) findViewById(R.id.tv_time);
        timeText = (TextView) findViewById(R.id.time);
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentLayout = (RelativeLayout) findViewById(R.id.open_summary);
    }
}
