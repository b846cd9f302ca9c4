/*
 * Connects a PlayerView to a player owned by the replay service and reports progress and state to
 * a StatusListener. bindReplayService binds to the service. On connection, the binder plays the
 * URL, the player is attached to the view, progress polling starts on the main looper and a state
 * listener is added. togglePlayback then pauses, resumes or replays according to the binder's
 * state code. release tears down the service, notification, binding, player and polling, so it
 * must come last.
 */
package app.media;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.module.calendar.KeepAppLifeService;
import com.fenveto.module.calendar.MeixReplayService;

import app.parser.AppUtils2;

/**
 * 播放控制器，负责管理播放服务以及播放状态。
 */
public class PlaybackController {

    private Context context;
    private PlayerView playerView;
    private ExoPlayer player;
    private MeixReplayService.ReplayBinder binder;
    private StatusListener listener;
    private Handler handler;
    private String mediaUrl = "";
    /**
     * Holds the result of bindService, so release unbinds only after a successful bind.
     */
    private boolean serviceBound;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (MeixReplayService.ReplayBinder) service;
            binder.play(mediaUrl);
            player = binder.getPlayer();
            playerView.setPlayer(player);
            // Polling starts only now, because the runnable stops rescheduling itself while no
            // player exists.
            handler.post(progressRunnable);
            addPlayerListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs every 500 ms while a player exists. Milliseconds become whole seconds before
            // reporting: a position of 83500 ms reports 83 and is formatted with the
            // hours:minutes:seconds pattern.
            if (player != null) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                long bufferedPosition = player.getBufferedPosition();

                // Before the duration is known, ExoPlayer reports a negative unset value, so the
                // callbacks are skipped but polling continues.
                if (duration > 0) {
                    if (null != listener) {
                        listener.onMessage(DateFormatUtils.formatHours(position / 1000, "%02d:%02d:%02d"));
                        listener.onTitle(DateFormatUtils.formatHours(duration / 1000, "%02d:%02d:%02d"));
                        listener.onProgress((int) (position / 1000));     //当前时间
                        listener.onIndex((int) (duration / 1000));        //总时间
                        listener.onRange((int) (position / 1000), (int) (duration / 1000));
                        listener.onState((int) (bufferedPosition / 1000)); //缓存时间
                    }
                }
                // Rescheduling happens inside the player check, so polling stops once no player is
                // present.
                handler.postDelayed(progressRunnable, 500);
            }
        }
    };

    /**
     * 播放器状态变化监听器
     */
    private Player.DefaultEventListener playerListener = new Player.DefaultEventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // With playWhenReady, READY calls onCancel and ENDED calls onFinish; without it, READY
            // calls onStart. Other states trigger nothing.
            if (playWhenReady) {
                if (playbackState == Player.STATE_READY) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                if (playbackState == Player.STATE_ENDED) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

            } else {
                if (playbackState == Player.STATE_READY) { //暂停
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            }
        }
    };

    public PlaybackController(Context context, PlayerView playerView, String mediaUrl) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.playerView = playerView;
        this.mediaUrl = mediaUrl;
    }

    private void addPlayerListener() {
        player.addListener(playerListener);
    }

    public ExoPlayer getExoPlayer(){
        return player;
    }

    /**
     * 释放服务
     */
    public void release() {
        // Stops the keep-alive service and cancels notification 1, then releases the binder,
        // unbinds, stops and releases the player, and finally removes polling. Because the handler
        // and runnable are cleared, the controller cannot be reused afterwards.
        Intent keepAliveIntent = new Intent(context, KeepAppLifeService.class);
        context.stopService(keepAliveIntent);

        NotificationManager notificationManager = AppUtils2.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
        if (binder != null) {
            binder.release();
        }
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }

        if (player != null) {
            player.stop();
            player.release();
        }

        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
            handler = null;
        }
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定服务
     */
    public void bindReplayService() {
        Intent intent = new Intent(context, MeixReplayService.class);
        serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 切换播放状态
     */
    public void togglePlayback() {
        if (binder != null) {
            // Binder state 2 calls pause, 3 calls resume, and 0 or 4 plays the URL again. Any
            // other state, or a null binder before connection, does nothing.
            if (binder.getState() == 2) {
                binder.pause();
            } else if (binder.getState() == 3) {
                binder.resume();
            } else if (binder.getState() == 0 || binder.getState() == 4) {
                binder.play(mediaUrl);
                // After play, the player is fetched from the binder again and reattached to the
                // view, and the state listener is added to it.
                player = binder.getPlayer();
                playerView.setPlayer(player);
                addPlayerListener();
            }
        }
    }

    /**
     * 停止常驻服务
     */
    public void stopKeepAliveService() {
        // Same keep-alive and notification teardown as release, but the binding and the player are
        // left untouched.
        Intent keepAliveIntent = new Intent(context, KeepAppLifeService.class);
        context.stopService(keepAliveIntent);
        NotificationManager notificationManager = AppUtils2.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }
}
