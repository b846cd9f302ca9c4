/*
 * Plays one audio source at a time through a MediaPlayer that is recreated on every load.
 * loadSource rebuilds the player and starts asynchronous preparation. play must be called only
 * after preparation finishes, since nothing starts playback automatically.
 */
package app.live.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    /**
     * This field is replaced on each initPlayer, so a reference kept from an earlier load points
     * at a released player.
     */
    public MediaPlayer player;

    public final void initPlayer() {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not then call the
                // completion listener.
                return true;
            }
        });


    }

    public void loadSource(String path) {
        initPlayer();
        if (player != null) {
            try {
                player.setDataSource(path);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void play() {
        if (player != null) {
            player.start();
            player.setVolume(1.0f, 1.0f);
        }
    }
}
