/*
 * Compound button that holds idle, loading, done and error SuperButtons plus a ripple layout with
 * an icon, and switches among them by a numeric state: 0 idle, 1 loading, 2 done, 3 icon
 * animation. Each transition method checks the current state to choose which views change, either
 * through ViewAnimHelper or by setting visibility at once, and then stores its target state.
 * showLoading also records the state it left and schedules a delayed return to idle or a move to
 * done.
 */
package com.fenveto.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;

import com.fenveto.R;
import app.ui.DensityUtils;
import app.ui.TaskScheduler;
import com.fenveto.base.helper.ViewAnimHelper;

public class RippleButton extends RelativeLayout {
    public String title;
    public String subtitle;
    public String confirmText;
    public String messageText;
    public SuperButton idleButton;
    public SuperButton loadingButton;
    public SuperButton doneButton;

    public ImageView iconView;
    public TextView messageView;
    /**
     * Transition methods branch on this before overwriting it; a value outside 0 to 3 matches no
     * branch, so only the state changes.
     */
    public int state = 0;
    /**
     * State before the current loading phase; showLoading keeps it when called while already
     * loading, so repeated calls keep the first target.
     */
    public int lastState = 0;
    public RelativeLayout rippleLayout;
    public float cornerRadius;
    public float textSize;
    public Context context;
    public TaskScheduler handler;
    public SuperButton errorButton;
    public int delay = 2000;
    /**
     * Tracks only rotations started on iconView, so that stopIconAnimation can cancel the one that
     * is running.
     */
    private ObjectAnimator iconAnimator;

    public RippleButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.layout_ripple_button, this);
        setUp(attrs);
        handler = new TaskScheduler();
    }

    private void setUp(AttributeSet attrs) {
        // Reading through the theme lets styles supply values too; the finally block recycles the
        // TypedArray even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RippleButton, 0, 0);
        try {
            title = a.getString(R.styleable.RippleButton_rb_text);
            subtitle = a.getString(R.styleable.RippleButton_rb_subtext);
            confirmText = a.getString(R.styleable.RippleButton_rb_confirm);
            messageText = a.getString(R.styleable.RippleButton_rb_message);
            cornerRadius = a.getDimension(R.styleable.RippleButton_rb_radius, DensityUtils.dp2px(context, 2.0F));
            textSize = a.getInteger(R.styleable.RippleButton_rb_textSize, 12);

        } finally {
            a.recycle();
        }

        idleButton = (SuperButton) findViewById(R.id.idle_button);
        loadingButton = (SuperButton) findViewById(R.id.loading_button);
        doneButton = (SuperButton) findViewById(R.id.done_button);
        errorButton = (SuperButton) findViewById(R.id.error_button);
        idleButton.setShapeCornersRadius(DensityUtils.px2dp(context, cornerRadius));
        idleButton.setUseShape();
        loadingButton.setShapeCornersRadius(DensityUtils.px2dp(context, cornerRadius));
        loadingButton.setUseShape();
        doneButton.setShapeCornersRadius(DensityUtils.px2dp(context, cornerRadius));
        doneButton.setUseShape();
        errorButton.setShapeCornersRadius(DensityUtils.px2dp(context, cornerRadius));
        errorButton.setUseShape();
        rippleLayout = (RelativeLayout) findViewById(R.id.activity_ripple_layout);
        messageView = (TextView) findViewById(R.id.message);
        iconView = (ImageView) findViewById(R.id.message_icon);
        idleButton.setText(title);
        loadingButton.setText(subtitle);
        idleButton.setTextSize(textSize);
        doneButton.setTextSize(textSize);
        loadingButton.setTextSize(textSize);
        messageView.setTextSize(textSize);
        // The done text falls back to the idle title, and the message to an empty string, when
        // their attributes are missing or empty.
        doneButton.setText(TextUtils.isEmpty(confirmText) ? title : confirmText);
        messageView.setText(TextUtils.isEmpty(messageText) ? "" : messageText);
        idleButton.setTextColor(Color.parseColor("#999999"));
        loadingButton.setTextColor(getResources().getColor(R.color.base_color));
        doneButton.setTextColor(getResources().getColor(R.color.base_color));

        if (isInEditMode()) {
            showDone();
        }
    }

    /**
     * clearAnimation does not stop an ObjectAnimator, so the tracked animator is cancelled and
     * dropped separately before the ripple layout is hidden.
     */
    public final void stopIconAnimation() {
        iconView.clearAnimation();
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator = null;
        }
        ViewAnimHelper.hide(rippleLayout).start();
    }

    /**
     * Spins with linear timing for repeatCount repeats, and INFINITE runs until cancelled; a new
     * rotation on iconView first cancels the tracked one, while rotations on other views stay
     * untracked.
     */
    public void startRotation(View view, float fromDegrees, float toDegrees, int durationMillis,
                       int repeatCount) {
        final ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees);
        animation.setRepeatCount(repeatCount);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(durationMillis);
        if (view == iconView) {
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
            iconAnimator = animation;
        }
        animation.start();
    }

    public RippleButton setDoneClickListener(OnClickListener onClickListener) {
        doneButton.setOnClickListener(onClickListener);
        return this;
    }

    public RippleButton setIdleClickListener(OnClickListener onClickListener) {
        idleButton.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * From state 1 the loading button, and from state 2 the done button, are hidden through
     * ViewAnimHelper, with the other button hidden at once; from state 3 both are hidden at once
     * and the icon stops. The state always ends at 0.
     */
    public void reset() {
        if (state == 1) {
            ViewAnimHelper.hide(loadingButton).start();
        } else if (state == 2) {
            loadingButton.setVisibility(View.INVISIBLE);
            ViewAnimHelper.hide(doneButton).start();
        } else if (state == 3) {
            doneButton.setVisibility(View.INVISIBLE);
            loadingButton.setVisibility(View.INVISIBLE);
            stopIconAnimation();
        }
        state = 0;
        handler.removeCallbacks(null);
    }

    /**
     * Gives the same outcomes as reset, but the buttons are hidden at once rather than through
     * ViewAnimHelper.
     */
    public void hideLoading(boolean done) {
        if (state == 1) {
            loadingButton.setVisibility(View.INVISIBLE);
        } else if (state == 2) {
            loadingButton.setVisibility(View.INVISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
        } else if (state == 3) {
            doneButton.setVisibility(View.INVISIBLE);
            loadingButton.setVisibility(View.INVISIBLE);
            stopIconAnimation();
        }
        state = 0;
        handler.removeCallbacks(null);
    }

    /**
     * From state 0 or 1 the done button is shown through ViewAnimHelper, and from state 3 it
     * appears at once with the icon stopped; in state 2 nothing changes. Unlike reset, it makes no
     * call on the scheduler.
     */
    public void showDone() {
        if (state == 0) {
            ViewAnimHelper.show(doneButton).start();
        } else if (state == 1) {
            ViewAnimHelper.show(doneButton).start();
        } else if (state == 3) {
            doneButton.setVisibility(View.VISIBLE);
            stopIconAnimation();
        }
        state = 2;
    }

    /**
     * Works like showDone, but the done button always appears at once.
     */
    public void showDoneImmediately(boolean reset) {
        if (state == 0) {
            doneButton.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            doneButton.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            doneButton.setVisibility(View.VISIBLE);
            stopIconAnimation();
        }
        state = 2;
    }

    /**
     * Rotates from 0 to 359 degrees every 500 ms, repeating indefinitely; the rotation restarts on
     * every call, and the ripple layout is shown only when entering from state 0, 1 or 2.
     */
    public void startIconAnimation() {
        startRotation(iconView, 0, 359, 500, ValueAnimator.INFINITE);
        if (state == 0) {
            ViewAnimHelper.show(rippleLayout).start();
        } else if (state == 1) {
            ViewAnimHelper.show(rippleLayout).start();
        } else if (state == 2) {
            ViewAnimHelper.show(rippleLayout).start();
        }
        state = 3;
    }

    public void showLoading() {
        if (state == 0) {
            ViewAnimHelper.show(loadingButton).start();
        } else if (state == 2) {
            loadingButton.setVisibility(View.VISIBLE);
            ViewAnimHelper.hide(doneButton).start();
        } else if (state == 3) {
            loadingButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
            stopIconAnimation();
        }
        // Example: from idle, two showLoading calls store 0 and then keep 0, so the delayed task
        // still resets instead of treating loading as the starting state.
        lastState = state != 1 ? state : lastState;
        state = 1;
        handler.removeCallbacks(null);
        // After delay ms, 2000 by default, this returns to idle if loading began in state 0 and
        // shows done otherwise; lastState is read when the task runs, not when it is posted.
        handler.postDelayed(() -> {
            switch (lastState) {
                case 0:
                    reset();
                    break;
                case 2:
                    showDone();
                    break;
                default:
                    showDone();
                    break;
            }
        }, delay);
    }

    /**
     * The new text replaces the subtitle on the loading button for later loading phases too.
     */
    public void showLoadingWithText(String message) {
        loadingButton.setText(message);
        showLoading();
    }

}
