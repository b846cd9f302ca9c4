// Stand-in for ExoPlayer 2.9 UI (com.google.android.exoplayer2:exoplayer-ui): the view a player is attached to;
// no frames are decoded on this host, so it shows its black shutter and keeps the screen on while playing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final View shutterView;
    private Player player;
    private boolean useController = true;
    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateKeepScreenOn();
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shutterView = new View(context);
        shutterView.setBackgroundColor(Color.BLACK);
        addView(shutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void updateKeepScreenOn() {
        boolean playing = player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED;
        setKeepScreenOn(playing);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * ExoPlayer's view also connects the player's video output to its surface, while this stub
     * only follows the playback state.
     */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(stateListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(stateListener);
        }
        updateKeepScreenOn();
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        // Only the flag is stored here, while ExoPlayer's view also shows or hides its controls.
        this.useController = useController;
    }

    public void setShutterBackgroundColor(int color) {
        shutterView.setBackgroundColor(color);
    }
}
