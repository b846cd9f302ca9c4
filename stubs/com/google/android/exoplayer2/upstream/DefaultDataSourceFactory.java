// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): makes data sources that read file, content and http(s) uris with the user agent given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    /**
     * ExoPlayer's factory has no such getter; this stub adds one.
     */
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Uri uri;
            private InputStream in;
            private HttpURLConnection connection;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                Uri uri = dataSpec.uri;
                this.uri = uri;
                String scheme = uri.getScheme();
                if (scheme == null || "file".equals(scheme)) {
                    java.io.File file = new java.io.File(uri.getPath());
                    in = new FileInputStream(file);
                    long skipped = in.skip(dataSpec.position);
                    // A position past the end gives a negative length here, where ExoPlayer's file
                    // source throws EOFException.
                    long remaining = file.length() - skipped;
                    return dataSpec.length != C.LENGTH_UNSET ? Math.min(dataSpec.length, remaining) : remaining;
                }
                if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                    in = context.getContentResolver().openInputStream(uri);
                    // Position and length are ignored for these uris here, while ExoPlayer's
                    // content source skips to the position and reports the length when known.
                    return C.LENGTH_UNSET;
                }
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                if (dataSpec.position > 0 || dataSpec.length != C.LENGTH_UNSET) {
                    String end = dataSpec.length != C.LENGTH_UNSET ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "";
                    connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-" + end);
                }
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                in = connection.getInputStream();
                long length = connection.getContentLength();
                return length >= 0 ? length : C.LENGTH_UNSET;
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                if (in == null) {
                    throw new IOException("not opened");
                }
                return in.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    in = null;
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }
            }
        };
    }
}
