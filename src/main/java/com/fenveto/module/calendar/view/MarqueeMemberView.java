/*
 * A row item that shows one member's avatar and voice-volume indicator, inflating
 * view_marquee_volume into itself. Every constructor calls init, which inflates the layout and
 * then runs refreshView while no member info is set, so that first pass only looks up the two
 * views. setMarqueeMemberInfo just stores the info, and the caller must call refreshView
 * afterwards to load the avatar without cache, set the volume progress and show or hide the
 * indicator.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.MarqueeMemberInfo;
import com.fenveto.widget.VoiceNoticeView;

import app.data.common.ImageLoader;

public class MarqueeMemberView extends LinearLayout {
    /**
     * Saved by init and reused by refreshView for image loading.
     */
    public Context context;
    /**
     * Null until setMarqueeMemberInfo, and refreshView stops after the view lookups while it is
     * null.
     */
    public MarqueeMemberInfo memberInfo;
    public VoiceNoticeView voiceNoticeView;
    public CircleImageView userHead;

    public MarqueeMemberView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_marquee_volume, this);
        refreshView();
    }

    public final void refreshView() {
        // The views are looked up again on each refresh, so refreshView works even when it is the
        // first call to touch them.
        this.voiceNoticeView = (VoiceNoticeView) findViewById(R.id.voiceNoticeView);
        this.userHead = (CircleImageView) findViewById(R.id.iv_user_head);
        if (this.memberInfo == null) {
            return;
        }
        ImageLoader.loadNoCache(this.context, this.memberInfo.getHeadImageUrl(), this.userHead);
        this.voiceNoticeView.setCurrentProgress(this.memberInfo.getVolume());
        // INVISIBLE rather than GONE keeps the indicator's space, so the row's layout doesn't
        // shift when audio toggles.
        if (this.memberInfo.getEnableAudio() == 0) {
            this.voiceNoticeView.setVisibility(View.INVISIBLE);
        } else {
            this.voiceNoticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The info only takes effect on the next refreshView call.
     */
    public void setMarqueeMemberInfo(MarqueeMemberInfo marqueeMemberInfo) {
        this.memberInfo = marqueeMemberInfo;
    }

    public MarqueeMemberView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MarqueeMemberView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }
}
