/*
 * Draws 27 index labels, A to Z and "#", in equal vertical slots and maps a touch's y position to
 * one of those slots. dispatchTouchEvent consumes every touch itself, reports a letter only when
 * the touched slot changes, and on release clears the highlight and hides the overlay. The chosen
 * index is shared with onDraw, which paints that label in the highlight colour.
 */
package com.fenveto.common.ctrl.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index beside a sorted contact list. Touching a letter reports it and shows it in
 * the overlay text view while the finger is down.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public OnTouchingLetterChangedListener listener;
    public TextView overlayText;
    /**
     * Index into LETTERS of the highlighted letter; -1 means none.
     */
    public int choose = -1;
    public final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.overlayText = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels stay blank at the bottom, e.g. 550 px over 27
        // letters gives 20 px slots with 10 px left.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            // Text is two thirds of a slot but at least 12 px.
            paint.setTextSize(Math.max(12, singleHeight * 2 / 3));
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // y is the text baseline, placed at the bottom edge of slot i.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        if (height <= 0) {
            // Before layout there is no height to divide, so touches are swallowed without effect.
            return true;
        }
        // Uses the full height rather than the slot size, e.g. y 300 on a 540 px bar gives 300 /
        // 540 * 27 = 15, which is "P".
        int index = (int) (event.getY() / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlayText != null) {
                    overlayText.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Moving within the same slot, or above or below the bar, reports nothing.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (overlayText != null) {
                        overlayText.setText(LETTERS[index]);
                        overlayText.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Returning true claims every touch, so views under the bar never see these events.
        return true;
    }
}
