// Stand-in for ExoPlayer 2.9 DASH (com.google.android.exoplayer2:exoplayer-dash): a DASH (.mpd) stream.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends BaseMediaSource {
    private final DashChunkSource.Factory chunkSourceFactory;

    /** @deprecated Use a factory in newer versions; kept as the 2.9 API has it. */
    @Deprecated
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           MediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory);
        this.chunkSourceFactory = chunkSourceFactory;
    }

    public DashChunkSource.Factory getChunkSourceFactory() {
        return chunkSourceFactory;
    }
}
