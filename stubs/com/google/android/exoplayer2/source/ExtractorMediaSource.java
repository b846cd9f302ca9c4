// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): a progressive media file (mp3, mp4 ...).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource extends BaseMediaSource {
    private final Object tag;

    private ExtractorMediaSource(Uri uri, DataSource.Factory factory, Object tag) {
        super(uri, factory);
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * ExoPlayer throws IllegalStateException when setTag is called after createMediaSource;
         * this stub accepts it at any time.
         */
        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, tag);
        }
    }
}
