/*
 * Shows one expert comment as a list row. It inflates its layout into itself, looks up the child
 * views and wires a click on the head image that opens the author's user center. bindData fills
 * the views from an ExpertCommentInfo and switches between an audio duration line and a text
 * description. The bound entity and the gotoUserCenter flag are both read at click time, so either
 * can change after setup.
 */
package com.fenveto.module.viewpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.ExpertCommentInfo;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class ExpertCommentItemView extends LinearLayout {
    public TextView titleView;
    public TextView stockView;
    public TextView authorTitleView;
    public TextView authorNameView;
    public TextView pointDescView;
    public TextView timeView;
    public LinearLayout audioLayout;
    public TextView durationView;
    public CircularImageView headImageView;
    public ExpertCommentInfo commentInfo;
    public Context context;
    /**
     * Read when the head image is clicked, not when the listener is added, so setIsGotoUserCenter
     * takes effect without rebinding.
     */
    public boolean gotoUserCenter = true;

    public ExpertCommentItemView(Context context) {
        super(context);
        init(context);
    }

    public ExpertCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpertCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 00:15:30的格式
     */
    public String formatDuration(int duration) {
        // Splits whole seconds into hours, minutes and seconds, each padded to at least two
        // digits. For example, 5730 gives 1 hour with 2130 left, then 35 minutes with 30 left, so
        // the result is "01:35:30". Hours of 100 or more print all their digits.
        String[] timeUnits = new String[3];
        timeUnits[0] = String.format("%02d", duration / 3600);
        duration = duration % 3600;
        timeUnits[1] = String.format("%02d", duration / 60);
        duration = duration % 60;
        timeUnits[2] = String.format("%02d", duration);
        return timeUnits[0] + ":" + timeUnits[1] + ":" + timeUnits[2];
    }

    public final void init(Context context) {
        this.context = context;
        // Inflation must come before findViews, because the views are looked up among the children
        // it attaches here. findViews must in turn run before initClickListener, which adds no
        // listener when headImageView is null.
        LayoutInflater.from(context).inflate(R.layout.item_expert_comment, this);
        findViews();
        initClickListener();
    }

    public final void initClickListener() {
        if (headImageView != null) {
            headImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until bindData has stored a non-null entity.
                    if (null != commentInfo && gotoUserCenter) {
                        AppUtils2.openUserCenter(commentInfo.getAuthorCode(), commentInfo.getAuthorType());
                    }
                }
            });
        }
    }

    public final void findViews() {
        titleView = findViewById(R.id.tv_title);
        stockView = findViewById(R.id.tv_stock);
        authorNameView = findViewById(R.id.tv_author_name);
        authorTitleView = findViewById(R.id.tv_author_title);
        pointDescView = findViewById(R.id.tv_point_desc);
        timeView = findViewById(R.id.tv_time);
        durationView = findViewById(R.id.tv_audio_duration);
        audioLayout = findViewById(R.id.ll_audio_layout);
        headImageView = findViewById(R.id.img_head);
    }

    public void bindData(ExpertCommentInfo entity) {
        // The entity is stored before the null check, so binding null clears what a click acts on
        // but leaves the old texts on screen.
        this.commentInfo = entity;
        if (commentInfo == null) {
            return;
        }

        // A null or empty image URL falls back to a bundled icon. Otherwise the URL is stored as
        // the view's tag and loaded without cache.
        if (commentInfo.getHeadImageUrl() != null && commentInfo.getHeadImageUrl().length() > 0) {
            headImageView.setTag(entity.getHeadImageUrl());
            ImageLoader.loadNoCache(context, entity.getHeadImageUrl(), headImageView);
        } else {
            headImageView.setImageResource(R.mipmap.icon_research_comment);
        }
        if (timeView != null) {
            String mtime = commentInfo.getCreateTime();
            // Drops the last three characters of the creation time. A value of three characters or
            // fewer is shown unchanged.
            if (mtime.length() > 3) {
                mtime = mtime.substring(0, mtime.length() - 3);
            }
            timeView.setText(mtime);
        }

        if (titleView != null) {
            titleView.setText("《" + commentInfo.getTitle() + "》");
        }

        if (stockView != null) {
            stockView.setText("相关股票：" + commentInfo.secu.secuAbbr);
        }

        if (authorNameView != null) {
            authorNameView.setText(commentInfo.getAuthorName());
        }

        if (authorTitleView != null) {
            authorTitleView.setText(commentInfo.getAuthorTitle());
        }

        // A non-empty audio URL shows the audio row with its formatted duration and hides the
        // description. Otherwise the description is shown and the audio row is hidden.
        if (commentInfo.getAudioUrl().length() > 0) {
            pointDescView.setVisibility(GONE);
            audioLayout.setVisibility(VISIBLE);
            String duration = formatDuration(commentInfo.getAudioDuration());
            durationView.setText(duration);
        } else {
            if (pointDescView != null) {
                pointDescView.setVisibility(VISIBLE);
                audioLayout.setVisibility(GONE);
                pointDescView.setText(commentInfo.getPointDesc());
            }
        }
    }

    public void setIsGotoUserCenter(boolean flag) {
        this.gotoUserCenter = flag;
    }
}
