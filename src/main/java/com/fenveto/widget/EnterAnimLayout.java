/*
 * Draws its children normally, hides them, or draws them under a running enter animation whose
 * frames an EnterAnim applies to the canvas. mAnim must be set before the running flag, since
 * dispatchDraw reads its duration. Progress comes from the clock, and the view keeps redrawing
 * until progress reaches 1.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import k.app.popup.EnterAnim;

public class EnterAnimLayout extends FrameLayout {
    public EnterAnim mAnim;
    public long mStartTime = 0;
    public boolean mIsAnimationRun = false;
    /**
     * When false and no animation runs, dispatchDraw draws nothing, so the children stay hidden
     * until an animation finishes.
     */
    public boolean mIsVisibla = true;
    public EnterAnimLayout(Context context) {
        super(context);
        init() ;
    }

    public EnterAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public EnterAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void init() {

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(mIsVisibla && !mIsAnimationRun) {
            super.dispatchDraw(canvas);
        } else if(mIsAnimationRun) {
            long passTime = System.currentTimeMillis() - mStartTime;
            // Progress is elapsed time over duration; 250 ms into a 500 ms animation gives 0.5,
            // and values past 1 are clamped.
            float ratio = (float)passTime / this.mAnim.duration;
            float value;
            if(ratio > 1.0F) {
                value = 1.0F;
                ratio = 1.0F;
            } else {
                value = ratio;
            }

            this.mAnim.applyFrame(canvas, ratio);
            super.dispatchDraw(canvas);
            // Schedules another frame until progress reaches 1, then clears the running flag and
            // shows the children normally.
            if(value < 1.0F) {
                this.invalidate();
            } else {
                this.mIsAnimationRun = false;
                this.mIsVisibla = true;
            }

        }
    }

    //动画是否执行中
    public boolean isAnimationRunning(){
        return mIsAnimationRun;
    }
    public void setIsAnimationRun(boolean isRun){
        mIsAnimationRun = isRun;
    }
    //设置动画
    public void setAnim(EnterAnim anim) {
        mAnim = anim;
    }
    //开始时间
    public void setStartTime(long startTime){
        mStartTime=startTime;
    }
    //开始时间
    public long getStartTime(){
        return mStartTime;
    }
}
