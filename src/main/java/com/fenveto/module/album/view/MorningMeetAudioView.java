/*
 * Shows a small audio player with a title, a circular progress ring and play/pause and close
 * buttons, driving playback through a PlaybackController and receiving its status callbacks as a
 * StatusListener. setAudioInfo must run before pausePlayer and togglePlay, because it stores the
 * url and title and builds the controller those calls use. Status callbacks update the playing
 * flag, the icon and the ring, and are relayed to an optional AudioChangeListener. A lifecycle
 * helper registered on the application starts a keep-alive service when it reports front, and
 * otherwise asks the controller to stop it.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.module.calendar.KeepAppLifeService;
import com.fenveto.widget.CircleProgressBar;

import app.media.PlaybackController;
import app.media.StatusListener;
import app.ui.ActivityLifecycleHelper;

public class MorningMeetAudioView extends LinearLayout implements StatusListener {
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.audio_progress)
    public CircleProgressBar audio_progress;

    @BindView(R.id.iv_play_pause)
    public ImageView iv_play_pause;
    @BindView(R.id.iv_close_float)
    public ImageView iv_close_float;

    @BindView(R.id.audio_view)
    public PlayerView audio_view;

    public Context context;
    public String audioUrl;
    public String title;
    public boolean playing = false;
    public AudioChangeListener audioChangeListener;

    /**
     * Null until setAudioInfo runs; each setAudioInfo call replaces it with a new controller.
     */
    public PlaybackController exoPlayerStrategy;
    /**
     * Registered with the application in initView and removed only by releaseCallbacks, so the
     * owner must call that when discarding this view, or the application keeps the helper and its
     * callback into this view.
     */
    public ActivityLifecycleHelper lifecycleHelper = new ActivityLifecycleHelper();

    /**
     * constructor
     *
     * @param context 上下文
     */
    public MorningMeetAudioView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * constructor
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public MorningMeetAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * constructor
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认属性
     */
    public MorningMeetAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    /**
     * 设置是否开启保活服务
     *
     * @param startService 标记
     */
    private void setKeepAppAlive(boolean startService) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (startService) {
            //android 8.0 及以上以前台服务方式启动
            if (sdkVersion >= 26) {
                Intent intent = new Intent(context, KeepAppLifeService.class);
                context.startForegroundService(intent);
            } else {
                Intent intent = new Intent(context, KeepAppLifeService.class);
                context.startService(intent);
            }
        } else {
            // A false flag does not stop the service directly; it goes through the controller, and
            // does nothing before setAudioInfo has created one.
            if (exoPlayerStrategy != null) {
                exoPlayerStrategy.stopKeepAliveService();
            }

        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onRange(int me, int cap) {
        // The cast to float before dividing keeps the fraction, so me 30 and cap 120 give 25.0;
        // with cap 0 the float division yields Infinity or NaN instead of throwing.
        audio_progress.setCurrentProgress((float) me / cap * 100);
    }

    @Override
    public void onIndex(int index) {
        // Each status callback relays to a differently named listener method: onIndex to
        // onSeekChanged, onState to onDurationChanged, onProgress to onProgress2; all skip
        // silently when no listener is set.
        if (audioChangeListener != null) {
            audioChangeListener.onSeekChanged(index);
        }
    }

    @Override
    public void onState(int state) {
        if (audioChangeListener != null) {
            audioChangeListener.onDurationChanged(state);
        }

    }

    @Override
    public void onProgress(int progress) {
        if (audioChangeListener != null) {
            audioChangeListener.onProgress2(progress);
        }
    }

    @Override
    public void onStart() {
        // onStart clears the flag and reports onPaused to the listener; onCancel is the only
        // callback that sets the flag, and it reports onStarted.
        playing = false;
        refreshPlayState();
        if (audioChangeListener != null) {
            audioChangeListener.onPaused();
        }

    }

    @Override
    public void onFinish() {
        playing = false;
        refreshPlayState();
        if (audioChangeListener != null) {
            audioChangeListener.onStopped();
        }

    }

    @Override
    public void onCancel() {
        playing = true;
        refreshPlayState();
        if (audioChangeListener != null) {
            audioChangeListener.onStarted();
        }

    }

    /**
     * No ids are given here; MorningMeetAudioView_ViewBinding wires iv_play_pause to this method
     * and iv_close_float to clickStopPlay.
     */
    @OnClick
    public void clickPlayPause() {
        if (exoPlayerStrategy != null) {
            exoPlayerStrategy.togglePlayback();
        }
    }

    @OnClick
    public void clickStopPlay() {
        // The listener is notified before resetPlayer releases the controller and resets the ring
        // and icon.
        if (audioChangeListener != null) {
            audioChangeListener.onStopClicked();
        }
        resetPlayer();
    }

    public final void initView() {
        // Inflating into this view must come before ButterKnife.bind, which looks the bound fields
        // up among the inflated children; the setHasAnim call at the end needs audio_progress
        // already bound.
        LayoutInflater.from(context).inflate(R.layout.morning_meet_audio_view, this);
        ButterKnife.bind(this);

        // The Application lifecycle callback API appeared in API 14; on versions this check
        // excludes, the helper is never registered and no keep-alive switching happens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MeixApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleHelper);
        }
        // Returning true consumes touches that no child handled, so they do not fall through to
        // views behind this player.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //注册回调
        lifecycleHelper.setFrontBackCallback(new ActivityLifecycleHelper.FrontBackCallback() {
            @Override
            public void onChange(boolean front) {
                setKeepAppAlive(front);
            }
        });
        audio_progress.setHasAnim(false);
    }

    public final void setupPlayer() {
        audio_view.setUseController(false);
        exoPlayerStrategy = new PlaybackController(context, audio_view, audioUrl);
        exoPlayerStrategy.setListener(this);
        tv_title.setText(title);
    }

    /**
     * 重置播放器
     */
    public void resetPlayer() {
        if (exoPlayerStrategy != null) {
            exoPlayerStrategy.release();
        }
        audio_progress.setCurrentProgress(0.0f);
        playing = false;
        refreshPlayState();
    }

    /**
     * 释放回调监听
     */
    public void releaseCallbacks() {
        MeixApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleHelper);
    }

    public void setAudioInfo(String audioUrl, String title) {
        this.audioUrl = audioUrl;
        this.title = title;
        setupPlayer();
    }

    public void pausePlayer() {
        // Delegates to the controller's bindReplayService; like togglePlay, it throws
        // NullPointerException if setAudioInfo has not run.
        exoPlayerStrategy.bindReplayService();
    }

    public void togglePlay() {
        exoPlayerStrategy.togglePlayback();
    }

    public final void refreshPlayState() {
        if (playing) {
            audio_progress.setVisibility(VISIBLE);
            iv_play_pause.setImageResource(R.drawable.svg_icon_morning_play);
        } else {
            audio_progress.setVisibility(GONE);
            iv_play_pause.setImageResource(R.drawable.svg_icon_morning_stop);
        }
    }

    public PlaybackController getExoPlayerStrategy() {
        return exoPlayerStrategy;
    }

    public void setOnAudioChangeListener(AudioChangeListener onAudioChangeListener) {
        this.audioChangeListener = onAudioChangeListener;
    }

    /**
     * Receives the status changes this view relays from the controller, plus onStopClicked from
     * the close button.
     */
    public interface AudioChangeListener {

        void onDurationChanged(int duration);

        void onProgress2(int progress);

        void onStopped();

        void onSeekChanged(int seek);

        void onPaused();

        void onStarted();

        void onStopClicked();
    }
}
