/*
 * Draws a row of narrow bar views whose level follows a volume value. initView inflates the layout
 * and sets the container's height to the height of a bitmap resource, then calls refreshJumpViews.
 * That method either builds the bars once, one per 3 dp of parentWidth, or pushes the current
 * volume to the bars already built. parentWidth comes from onMeasure or setParentWidth, so bars
 * are only built by a refresh that runs after it is nonzero, such as a later setVolume call.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;

/**
 * 父视图对象
 */
public class ParentVoiceJumpView extends LinearLayout {
    public Context context;
    public LinearLayout container;
    public int parentWidth = 0;
    public int volume = 1;
    public boolean initialized = false;
    public List<VoiceListenerJumpView> jumpViews = new ArrayList<>();

    public ParentVoiceJumpView(Context context) {
        super(context);
        initView(context);
    }

    public ParentVoiceJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParentVoiceJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated layout to this view, so the lookup on the
        // result finds the container.
        View parentView = LayoutInflater.from(context).inflate(R.layout.view_parent_voice_jump_view, this);
        container = parentView.findViewById(R.id.ll_voice_jump);
        // The bitmap is decoded only so its height can be read.
        Bitmap parentJump = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_parent_jump);
        //设置容器的高度为图片的高度
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = parentJump.getHeight();
        container.setLayoutParams(params);
        refreshJumpViews();
    }

    public final void refreshJumpViews(){
        // Example: with parentWidth 300 px and dip2px(3) returning 6 px, count is 50 bars. During
        // construction parentWidth is still 0, so count is 0 and the else branch loops over an
        // empty list.
        int count = parentWidth / DensityUtils.dip2px(context, 3);
        // The initialized flag stops bars from being added twice. Once it is set, later width
        // changes do not change the number of bars.
        if (initialized == false && count != 0) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 3), ViewGroup.LayoutParams.MATCH_PARENT);
                VoiceListenerJumpView jumpView = new VoiceListenerJumpView(context);
                jumpView.setVolume(volume);
                jumpView.setLayoutParams(params);
                container.addView(jumpView);
                jumpViews.add(jumpView);
            }
            initialized = true;
        } else {
            for (int i = 0; i < jumpViews.size(); i++) {
                VoiceListenerJumpView jumpView = jumpViews.get(i);
                // A volume of 0 resets each bar rather than passing 0 to setVolume.
                if (volume != 0) {
                    jumpView.setVolume(volume);
                } else {
                    jumpView.resetLevel();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only the width is recorded here; measuring alone does not rebuild the bars.
        parentWidth = this.getMeasuredWidth();
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        refreshJumpViews();
    }
}
