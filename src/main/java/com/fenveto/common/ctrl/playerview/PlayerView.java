/*
 * Compound control that inflates player_view into itself and holds its play button, seek bar, time
 * text and state text. Clicks on the play button go to a PlayButtonListener with the value 1, seek
 * bar changes go to whatever listener the host sets, and the setters write text and progress
 * straight to the child views.
 */
package com.fenveto.common.ctrl.playerview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenveto.R;

public class PlayerView extends RelativeLayout {
    public Context context;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView timeText;
    public TextView stateText;
    public PlayButtonListener buttonListener;

    public PlayerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Called by both constructors after context is stored, since inflate needs it; every setter
     * relies on the fields filled here.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.player_view, this);
        playButton = (ImageView) findViewById(R.id.playView);
        ImageView reload = (ImageView) findViewById(R.id.reloadImage);
        seekBar = (SeekBar) findViewById(R.id.sb_meidaView);
        timeText = (TextView) findViewById(R.id.progressTime);
        stateText = (TextView) findViewById(R.id.tv_state);
        //初始化点击事件
        setupClickListeners();
    }

    public final void setupClickListeners() {

        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are dropped; the listener always receives
                // 1.
                if (buttonListener != null) {
                    buttonListener.onPlayButtonClick(1);
                }
            }
        });
    }

    public int getSeekBarMax() {
        return seekBar.getMax();
    }

    /**
     * Callback for play-button clicks; its int argument is the fixed value 1 sent by
     * setupClickListeners.
     */
    public interface PlayButtonListener {
        public void onPlayButtonClick(int playButton);
    }

    public void setOnClickPlayerButtonListener(PlayButtonListener listener) {
        buttonListener = listener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        if(seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    public void setPlayedStateText(CharSequence text) {
        stateText.setText(text);
    }

    public void setPlayedStateText(int resid) {
        stateText.setText(resid);
    }

    public void setPlayerTimeText(CharSequence text) {
        timeText.setText(text);
        // Only this overload reveals a hidden time label; the resource-id overload sets the text
        // without changing visibility.
        if (timeText.getVisibility() == INVISIBLE) {
            timeText.setVisibility(VISIBLE);
        }
    }

    public void setPlayerTimeText(int resid) {
        timeText.setText(resid);
    }

    public void setSeekBarMax(int max) {
        seekBar.setMax(max);
    }

    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setRes(Resources res) {
    }
}
