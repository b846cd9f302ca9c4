// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): decides how much media to buffer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.Allocator;

public interface LoadControl {
    Allocator getAllocator();

    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}
