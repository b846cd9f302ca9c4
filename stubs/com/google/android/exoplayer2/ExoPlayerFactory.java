// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): creates SimpleExoPlayer instances.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return newSimpleInstance(context, new DefaultTrackSelector());
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector, new DefaultLoadControl());
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(context, trackSelector, loadControl);
    }

    /**
     * The renderers factory is ignored here, while ExoPlayer builds the player's renderers with
     * it.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector, new DefaultLoadControl());
    }

    /** @deprecated Pass a Context too in newer versions. */
    @Deprecated
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        Context context = renderersFactory instanceof DefaultRenderersFactory
                ? ((DefaultRenderersFactory) renderersFactory).getContext() : null;
        return new SimpleExoPlayer(context, trackSelector, loadControl);
    }
}
