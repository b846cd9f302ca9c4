/*
 * Reports elapsed time since start() once a second as mm:ss plus minutes and seconds, computing it
 * on a java.util.Timer thread and posting each tick to the main looper; stop() cancels the timer.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CountUpTimer {

    public Timer timer;
    public long startTime = 0;

    public interface TickListener {
        void onTick(String formattedTime, int minutes, int seconds);
    }

    public void start(TickListener listener) {
        startTime = System.currentTimeMillis();
        // Calling start twice overwrites timer without cancelling the first one, so call stop
        // before restarting.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long elapsedMillis = System.currentTimeMillis() - startTime;
                int seconds = (int) (elapsedMillis / 1000) % 60;
                // Minutes are not wrapped at 60: 3725 s elapsed gives 62:05.
                int minutes = (int) ((elapsedMillis / (1000 * 60)));
                String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onTick(formattedTime, minutes, seconds);
                    }
                });
            }
        }, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
