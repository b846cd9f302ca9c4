// Stand-in for ExoPlayer 2.9 DASH (com.google.android.exoplayer2:exoplayer-dash): source of a DASH stream's chunks.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
