/*
 * Builds a two-row console in code: a row of four text buttons, then a row with the played time,
 * the seek bar and the total time. Each button click goes to the single ButtonClickListener with
 * its type constant, and close also hides the console before that. The view starts hidden and
 * becomes visible whenever showPauseIcon or showPlayIcon sets the play button's label, so the
 * owner drives it through these setters and the seek bar listener it installs.
 */
package com.fenveto.common.ctrl.playerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Audio tape console of the main activity: close, previous, play / pause and next buttons, the
 * played and total time and a seek bar. It appears once a play state is shown. Button types given
 * to the listener: 0 close, 1 play / pause, 2 previous, 3 next.
 */
public class PlayerConsoleView extends LinearLayout {

    public static final int BUTTON_CLOSE = 0;
    public static final int BUTTON_PLAY = 1;
    public static final int BUTTON_PREVIOUS = 2;
    public static final int BUTTON_NEXT = 3;

    public interface ButtonClickListener {
        void onButtonClick(int type);
    }

    /**
     * The only button kept in a field, because its label switches between play and pause.
     */
    public TextView playButton;
    public TextView playedTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    /**
     * May be null; clicks then only do the close button's own hiding.
     */
    public ButtonClickListener buttonClickListener;

    public PlayerConsoleView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        // Buttons are added left to right in this order: close, previous, play, next, each taking
        // an equal share of the row width.
        addButton(buttons, "×", BUTTON_CLOSE);
        addButton(buttons, "上一个", BUTTON_PREVIOUS);
        playButton = addButton(buttons, "播放", BUTTON_PLAY);
        addButton(buttons, "下一个", BUTTON_NEXT);
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout progress = new LinearLayout(context);
        progress.setOrientation(HORIZONTAL);
        progress.setGravity(Gravity.CENTER_VERTICAL);
        playedTimeText = new TextView(context);
        playedTimeText.setText("00:00");
        seekBar = new SeekBar(context);
        totalTimeText = new TextView(context);
        totalTimeText.setText("00:00");
        progress.addView(playedTimeText);
        // Zero width with weight 1 lets the seek bar fill the space between the two time labels.
        progress.addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        progress.addView(totalTimeText);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Stays hidden until one of the show...Icon methods is called.
        setVisibility(GONE);
    }

    private TextView addButton(LinearLayout parent, String text, final int type) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels, e.g. 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The console hides before the listener runs, so a listener that calls a
                // show...Icon method makes it visible again.
                if (type == BUTTON_CLOSE) {
                    setVisibility(GONE);
                }
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(type);
                }
            }
        });
        parent.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setOnClickButtonListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Replaces any earlier seek bar listener; the owner follows user drags through it.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /** Playing: the button offers pause. */
    public void showPauseIcon() {
        playButton.setText("暂停");
        setVisibility(VISIBLE);
    }

    /** Paused or stopped: the button offers play. */
    public void showPlayIcon() {
        playButton.setText("播放");
        setVisibility(VISIBLE);
    }

    public void setPlayedTimeText(CharSequence text) {
        playedTimeText.setText(text);
    }

    public void setTotalTimeText(CharSequence text) {
        totalTimeText.setText(text);
    }

    /**
     * Given in the same units as setSeekBarMax; SeekBar clamps values outside 0..max.
     */
    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setSeekBarMax(int max) {
        seekBar.setMax(max);
    }

    /**
     * Callers can read the range back to convert a playback position into progress units.
     */
    public int getSeekBarMax() {
        return seekBar.getMax();
    }
}
