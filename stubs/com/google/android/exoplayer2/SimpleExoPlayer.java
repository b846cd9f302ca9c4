// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): a player without audio/video output: it accepts prepare/play/pause/seek,
// advances the position with the clock while playing and tells its listeners each state change.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private long durationMs = C.TIME_UNSET;
    private long basePositionMs;
    private long anchorRealtimeMs;
    private float volume = 1f;
    private boolean released;
    private int prepareGeneration;

    private final Runnable endOfMedia = this::onEndOfMedia;

    /**
     * Unlike ExoPlayer, the track selector and load control are only stored: nothing here asks the
     * load control when to buffer or start playing, and no tracks are selected.
     */
    protected SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper();
        // Events and the end-of-media timer run on the creating thread's looper, or on the main
        // one, and getPlaybackLooper returns it; ExoPlayer plays on its own internal thread
        // instead.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private boolean advancing() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private long now() {
        return SystemClock.elapsedRealtime();
    }

    /** Folds the time played so far into the base position. */
    private void freezePosition() {
        basePositionMs = getCurrentPosition();
        anchorRealtimeMs = now();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (advancing() && durationMs != C.TIME_UNSET) {
            long remaining = Math.max(0, durationMs - getCurrentPosition());
            handler.postDelayed(endOfMedia, (long) Math.ceil(remaining / playbackParameters.speed));
        }
    }

    private void onEndOfMedia() {
        if (released || !advancing() || durationMs == C.TIME_UNSET) {
            return;
        }
        if (getCurrentPosition() < durationMs) {
            scheduleEnd();
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF) {
            basePositionMs = 0;
            anchorRealtimeMs = now();
            for (EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleEnd();
            return;
        }
        basePositionMs = durationMs;
        anchorRealtimeMs = now();
        setState(STATE_ENDED);
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void setLoading(boolean isLoading) {
        if (loading == isLoading) {
            return;
        }
        loading = isLoading;
        for (EventListener l : listeners) {
            l.onLoadingChanged(isLoading);
        }
    }

    /**
     * ExoPlayer takes the duration from the loaded timeline; this stub reads it from media
     * metadata, only for file, content or scheme-less URIs, and otherwise leaves it TIME_UNSET.
     */
    private static long probeDurationMs(Context context, MediaSource source) {
        if (!(source instanceof BaseMediaSource) || context == null) {
            return C.TIME_UNSET;
        }
        Uri uri = ((BaseMediaSource) source).getUri();
        if (uri == null) {
            return C.TIME_UNSET;
        }
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme) && !"content".equals(scheme)) {
            // Remote media is not fetched; its length stays unknown.
            return C.TIME_UNSET;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? C.TIME_UNSET : Long.parseLong(value);
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public Looper getPlaybackLooper() {
        return handler.getLooper();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /** Goes to BUFFERING at once and to READY on the next turn of the player's looper. */
    @Override
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        if (released || source == null) {
            return;
        }
        handler.removeCallbacks(endOfMedia);
        mediaSource = source;
        if (resetPosition) {
            basePositionMs = 0;
        } else {
            basePositionMs = getCurrentPosition();
        }
        anchorRealtimeMs = now();
        durationMs = C.TIME_UNSET;
        final int generation = ++prepareGeneration;
        setLoading(true);
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (released || generation != prepareGeneration || playbackState != STATE_BUFFERING) {
                return;
            }
            durationMs = probeDurationMs(context, mediaSource);
            if (durationMs != C.TIME_UNSET && basePositionMs > durationMs) {
                basePositionMs = durationMs;
            }
            anchorRealtimeMs = now();
            setLoading(false);
            setState(STATE_READY);
            scheduleEnd();
        });
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (released || playWhenReady == play) {
            return;
        }
        freezePosition();
        playWhenReady = play;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(play, playbackState);
        }
        scheduleEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int mode) {
        if (repeatMode != mode) {
            repeatMode = mode;
            for (EventListener l : listeners) {
                l.onRepeatModeChanged(mode);
            }
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        basePositionMs = target;
        anchorRealtimeMs = now();
        for (EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        // A seek out of ENDED goes straight back to READY here, while ExoPlayer passes through
        // BUFFERING first.
        if (playbackState == STATE_ENDED && (durationMs == C.TIME_UNSET || target < durationMs)) {
            setState(STATE_READY);
        }
        scheduleEnd();
        handler.post(() -> {
            if (!released) {
                for (EventListener l : listeners) {
                    l.onSeekProcessed();
                }
            }
        });
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        PlaybackParameters next = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        if (next.equals(playbackParameters)) {
            return;
        }
        freezePosition();
        playbackParameters = next;
        for (EventListener l : listeners) {
            l.onPlaybackParametersChanged(next);
        }
        scheduleEnd();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        freezePosition();
        handler.removeCallbacks(endOfMedia);
        prepareGeneration++;
        if (reset) {
            mediaSource = null;
            basePositionMs = 0;
            durationMs = C.TIME_UNSET;
        }
        setLoading(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        freezePosition();
        released = true;
        prepareGeneration++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
        loading = false;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (advancing() && !released) {
            // Position comes from the wall clock, not from rendered media: a base of 1000 ms with
            // 500 ms elapsed at speed 2 gives 2000 ms, which is then capped at a known duration.
            position += (long) ((now() - anchorRealtimeMs) * playbackParameters.speed);
        }
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    /** Nothing is loaded ahead of the playing position. */
    @Override
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        // A zero duration gives 0 here, where ExoPlayer reports 100.
        if (durationMs == C.TIME_UNSET || durationMs == 0) {
            return 0;
        }
        return (int) Math.min(100, getBufferedPosition() * 100 / durationMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    public void setVolume(float audioVolume) {
        volume = Math.max(0f, Math.min(1f, audioVolume));
    }

    public float getVolume() {
        return volume;
    }
}
