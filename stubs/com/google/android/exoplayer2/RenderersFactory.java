// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): source of the renderers a player uses.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
