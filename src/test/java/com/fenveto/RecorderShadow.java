package com.fenveto;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's recorder as the start command and the job tests have it: on stop it writes its
 * output file as a recorder would, AMR-WB frames (20 ms each, silent) for as long as it ran.
 */
@Implements(MediaRecorder.class)
public class RecorderShadow extends ShadowMediaRecorder {

    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR-WB\n".getBytes("US-ASCII"));
            for (long t = startedAt; t + 20 <= SystemClock.uptimeMillis(); t += 20) {
                out.write(0x04); // frame type 0 (6.60 kbit/s), quality bit set
                out.write(new byte[17]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
