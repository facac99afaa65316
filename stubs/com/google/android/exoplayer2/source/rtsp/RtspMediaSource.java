// Stand-in for ExoPlayer's RTSP module (not served on Maven Central): its factory builds a source
// whose loading fails with "RTSP playback is not available".
package com.google.android.exoplayer2.source.rtsp;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public final class RtspMediaSource {

    public static final class Factory {

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource.Factory(new RtmpDataSourceFactory(null)).createMediaSource(mediaItem);
        }
    }
}
