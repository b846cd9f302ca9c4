// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): a Player that is prepared with a MediaSource.
package com.google.android.exoplayer2;

import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    Looper getPlaybackLooper();

    void prepare(MediaSource mediaSource);

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
}
