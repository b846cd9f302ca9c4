// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): no media is transferred here, so the estimate stays the initial one.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    private final long estimate;

    public DefaultBandwidthMeter() {
        this.estimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    @Override
    public long getBitrateEstimate() {
        return estimate;
    }
}
