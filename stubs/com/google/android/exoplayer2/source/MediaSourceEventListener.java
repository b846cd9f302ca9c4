// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): listener of a media source's loading events.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
