// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): playback speed and pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;
    public final boolean skipSilence;

    public PlaybackParameters(float speed, float pitch) {
        this(speed, pitch, false);
    }

    public PlaybackParameters(float speed, float pitch, boolean skipSilence) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be positive");
        }
        this.speed = speed;
        this.pitch = pitch;
        this.skipSilence = skipSilence;
    }

    public long getMediaTimeUsForPlayoutTimeMs(long timeMs) {
        // ExoPlayer first rounds speed times 1000 to a whole number of microseconds per
        // millisecond; this stub multiplies by the unrounded speed.
        return (long) (timeMs * 1000 * speed);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlaybackParameters)) {
            return false;
        }
        PlaybackParameters other = (PlaybackParameters) obj;
        return speed == other.speed && pitch == other.pitch && skipSilence == other.skipSilence;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(speed) * 31 * 31 + Float.floatToIntBits(pitch) * 31 + (skipSilence ? 1 : 0);
    }
}
