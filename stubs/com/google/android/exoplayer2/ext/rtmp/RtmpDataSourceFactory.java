// Stand-in for ExoPlayer's RTMP extension, which wraps a native librtmp that is not available here:
// a DataSource.Factory whose sources refuse to open.
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    /**
     * The TransferListener is ignored in this stub, unlike ExoPlayer's factory, which attaches it
     * to each source it creates.
     */
    public RtmpDataSourceFactory(TransferListener listener) {
    }

    @Override
    public DataSource createDataSource() {
        return new BaseDataSource(true) {
            @Override
            public long open(DataSpec dataSpec) throws IOException {
                throw new IOException("RTMP playback is not available: " + dataSpec.uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                throw new IOException("RTMP playback is not available");
            }

            @Override
            public Uri getUri() {
                return null;
            }

            @Override
            public void close() {
            }
        };
    }
}
