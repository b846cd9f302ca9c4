package com.fenveto.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-verify bar: the thumb is dragged from the left end to the right end. Reaching the end
 * verifies (OnVerifyListener.onPageShown) and locks the bar; letting go before the end reports
 * OnVerifyListener.onPageHidden and the thumb goes back.
 */
public class SlidingView extends View {

    /**
     * 滑动验证回调
     */
    public interface OnVerifyListener {
        /** The thumb reached the right end: verified. */
        void onPageShown();

        /** The thumb was let go before the end: not verified. */
        void onPageHidden();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnVerifyListener onVerifyListener;
    private float thumbOffset;
    private float downX;
    private boolean dragging;
    private boolean verified;

    public SlidingView(Context context) {
        this(context, null);
    }

    public SlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFE8E8E8);
        donePaint.setColor(0xFF7AC23C);
        thumbPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (40 * density));
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    public boolean isVerified() {
        return verified;
    }

    /** Back to the start, not verified. */
    public void reset() {
        verified = false;
        thumbOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float thumbSize() {
        return getHeight();
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        canvas.drawRect(rect, trackPaint);
        rect.set(0, 0, thumbOffset + thumbSize(), h);
        canvas.drawRect(rect, donePaint);
        String text = verified ? "验证通过" : "请按住滑块，拖动到最右边";
        float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        rect.set(thumbOffset, 0, thumbOffset + thumbSize(), h);
        canvas.drawRect(rect, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (verified || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = event.getX() <= thumbOffset + thumbSize();
                downX = event.getX() - thumbOffset;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (thumbOffset >= maxOffset() && maxOffset() > 0) {
                    verified = true;
                    invalidate();
                    if (onVerifyListener != null) {
                        onVerifyListener.onPageShown();
                    }
                } else {
                    thumbOffset = 0;
                    invalidate();
                    if (onVerifyListener != null) {
                        onVerifyListener.onPageHidden();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
