// Stand-in for ExoPlayer RTMP extension (com.google.android.exoplayer2:extension-rtmp): RTMP streams can't be opened on this host.
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    public RtmpDataSourceFactory() {
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Uri uri;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                Uri uri = dataSpec.uri;
                this.uri = uri;
                // Every open fails here with an IOException, whereas ExoPlayer's RTMP data source
                // connects to the stream.
                throw new IOException("RTMP not available: " + uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                throw new IOException("RTMP not available");
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() {
            }
        };
    }
}
