// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): a selection that adapts to the measured bandwidth; the single track here is always chosen.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {
    private final BandwidthMeter bandwidthMeter;

    AdaptiveTrackSelection(BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory() {
            this(null);
        }

        /** @deprecated The bandwidth meter should be passed to the player in newer versions. */
        @Deprecated
        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        public AdaptiveTrackSelection createTrackSelection() {
            return new AdaptiveTrackSelection(bandwidthMeter);
        }
    }
}
