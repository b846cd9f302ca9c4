// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): buffering thresholds, as set through the Builder.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    public static final int DEFAULT_TARGET_BUFFER_BYTES = C.LENGTH_UNSET;
    public static final boolean DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS = true;

    private final Allocator allocator;
    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final int targetBufferBytes;
    private final boolean prioritizeTimeOverSizeThresholds;

    public DefaultLoadControl() {
        this(new DefaultAllocator(true, 64 * 1024), DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                DEFAULT_TARGET_BUFFER_BYTES, DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS);
    }

    protected DefaultLoadControl(Allocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                 int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
                                 boolean prioritizeTimeOverSizeThresholds) {
        this.allocator = allocator;
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.targetBufferBytes = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // Unlike ExoPlayer, playbackSpeed is ignored and no decision is kept between calls.
        // Between the minimum and maximum buffer, loading goes on whenever the byte target is
        // unset or not yet reached, where ExoPlayer keeps its previous choice. An unset target
        // also means no byte limit here, while ExoPlayer works one out from the selected tracks.
        if (bufferedDurationUs < minBufferUs) {
            return prioritizeTimeOverSizeThresholds || targetBufferBytes == C.LENGTH_UNSET
                    || allocator.getTotalBytesAllocated() < targetBufferBytes;
        }
        return bufferedDurationUs < maxBufferUs && (targetBufferBytes == C.LENGTH_UNSET
                || allocator.getTotalBytesAllocated() < targetBufferBytes);
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        long needed = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        // ExoPlayer also starts playback once the byte target is reached when time is not
        // prioritized over size; this stub checks buffered time only.
        return needed <= 0 || bufferedDurationUs * 1f / Math.max(playbackSpeed, 0.01f) >= needed;
    }

    public static final class Builder {
        private Allocator allocator;
        private int minBufferMs = DEFAULT_MIN_BUFFER_MS;
        private int maxBufferMs = DEFAULT_MAX_BUFFER_MS;
        private int bufferForPlaybackMs = DEFAULT_BUFFER_FOR_PLAYBACK_MS;
        private int bufferForPlaybackAfterRebufferMs = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS;
        private int targetBufferBytes = DEFAULT_TARGET_BUFFER_BYTES;
        private boolean prioritizeTimeOverSizeThresholds = DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS;

        public Builder setAllocator(DefaultAllocator allocator) {
            this.allocator = allocator;
            return this;
        }

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                            int bufferForPlaybackAfterRebufferMs) {
            if (minBufferMs > maxBufferMs || bufferForPlaybackMs > minBufferMs || bufferForPlaybackAfterRebufferMs > minBufferMs) {
                throw new IllegalArgumentException("inconsistent buffer durations");
            }
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public Builder setTargetBufferBytes(int targetBufferBytes) {
            this.targetBufferBytes = targetBufferBytes;
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritize) {
            this.prioritizeTimeOverSizeThresholds = prioritize;
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            Allocator a = allocator != null ? allocator : new DefaultAllocator(true, 64 * 1024);
            return new DefaultLoadControl(a, minBufferMs, maxBufferMs, bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs, targetBufferBytes, prioritizeTimeOverSizeThresholds);
        }
    }
}
