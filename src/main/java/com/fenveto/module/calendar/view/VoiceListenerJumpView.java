/*
 * A narrow view that draws a voice-level bar by revealing the bottom part of a bitmap, its height
 * set by a level from 1 to 10. setVolume maps a raw volume to a target level, resets the level to
 * 1 and starts a Handler animation. The Handler raises the level one step per tick until it
 * reaches the target, then lowers it one step per tick; each change triggers invalidate so onDraw
 * redraws the revealed slice. The tick length is animDuration divided by stepCount.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.R;

import app.ui.DensityUtils;

public class VoiceListenerJumpView extends View {
    /**
     * The level currently drawn; onDraw reveals level steps of the bitmap, and the falling phase
     * can bring it down to 0.
     */
    public int level = 1;
    public Context context;
    public Paint paint;
    public int stepCount = 10;
    public Bitmap bitmap;
    public int animDuration = 200;
    public int stepHeight = 0;
    public Handler animHandler;
    public int pendingStep ;
    public boolean needsRedraw;
    /**
     * Target level for the rising phase, set only by setVolume.
     */
    public int volumeLevel = 1;
    public VoiceListenerJumpView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceListenerJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceListenerJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 把音量大小 转换成显示level 层级
     * @param arg
     * @return
     */
    public final int mapVolumeToLevel(int arg) {
        int level = 1;
        // Bands give random levels: 11 to 59 gives 1 to 3, 60 to 119 gives 2 to 5, 120 to 179
        // gives 3 to 7, 180 to 240 gives 4 to 9. A value of 240 takes the earlier band, so only
        // 241 to 255 give 10; 10 or less and above 255 keep 1.
        if(arg > 10 && arg < 60) {
            level = (int) (Math.random() * 3 + 1);
        } else if(arg >= 60 && arg < 120) {
            level = (int) (Math.random() * 4 + 2);
        } else if(arg >= 120 && arg < 180) {
            level = (int) (Math.random() * 5 + 3);
        } else if(arg >= 180 && arg <= 240) {
            level = (int) (Math.random() * 6 + 4);
        } else if(arg >= 240 && arg <= 255) {
            level = 10;
        }
        
        return level;
    }

    public final void initView(Context context) {
        this.context = context;
        DensityUtils.dp2px(context, 2.0F);
        this.stepHeight = DensityUtils.dp2px(this.context, 2.0F);
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#333333"));
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.voice_line_bg);
        // The no-argument Handler uses the looper of the thread that builds the view, so messages
        // run on that thread.
        this.animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Rising phase: one step per tick, e.g. target 4 with 200 ms and 10 steps
                        // climbs 1, 2, 3, 4 at 20 ms intervals.
                        if(level < volumeLevel && level > 0){
                            level += 1;
                            invalidate();
                            sendEmptyMessageDelayed(0,animDuration / stepCount);
                        } else {
                            animHandler.sendEmptyMessageDelayed(1,animDuration / stepCount);
                        }
                        break;
                    case 1:
                        // Falling phase: once the level reaches 0 no further message is posted and
                        // the animation stops until the next setVolume.
                        level -= 1;
                        if(level > 0) {
                            needsRedraw = true;
                            invalidate();
                            animHandler.sendEmptyMessageDelayed(1,animDuration / stepCount);
                        }
                        pendingStep = 0;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 重置level值
     */
    public void resetLevel() {
        this.level = 1;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect src = null;
        int height = this.bitmap.getHeight();
        int width = this.bitmap.getWidth();
        // This replaces the 2 dp value from initView, so ten steps always span the full bitmap
        // height.
        this.stepHeight = height / stepCount;
        Paint p = new Paint();
        p.setColor(Color.parseColor("#FF00B233"));
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        // Source and destination are the same rectangle, so the bitmap's bottom slice is drawn in
        // place; e.g. height 100 and level 3 give top 72, a 28 px slice.
        src = new Rect(0,height - level*stepHeight + 2, width, height);
        Rect dst = new Rect(0,height - level*stepHeight + 2, width, height);
        canvas.drawBitmap(this.bitmap, src, dst, null);
        canvas.save();
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, DensityUtils.dp2px(context, 3.0F), bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnimDuration(int animDuration) {
        // Zero or negative durations are ignored; values under 10 still give a zero-millisecond
        // tick through integer division.
        if(animDuration <= 0){
            return;
        }
        this.animDuration = animDuration;
    }

    /**
     * 通过麦克风音量大小 计算跳动的层级值
     * @param arg
     */
    public void setVolume(int arg) {
        volumeLevel = mapVolumeToLevel(arg);
        level = 1;
        // Clearing both message types stops any running rise or fall, so only one animation runs
        // at a time.
        animHandler.removeMessages(0);
        animHandler.removeMessages(1);
        // A target of 1 needs no climb, so the view just redraws at level 1.
        if(volumeLevel == 1){
            invalidate();
        }else {
            animHandler.sendEmptyMessageDelayed(0,animDuration / stepCount);
        }
    }
}
