// Stand-in for ExoPlayer 2.9 DASH (com.google.android.exoplayer2:exoplayer-dash): chunks read through a data source factory.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource implements DashChunkSource {

    public static final class Factory implements DashChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * ExoPlayer's factory has no such getter; this stub adds one.
         */
        public DataSource.Factory getDataSourceFactory() {
            return dataSourceFactory;
        }
    }
}
