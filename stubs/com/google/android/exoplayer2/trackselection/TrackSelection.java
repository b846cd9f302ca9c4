// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): a selection of tracks and its factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }

    int getSelectedIndex();
}
