/*
 * Serializable holder for a playback's four times, each starting at -1.
 */
package app.data;

import java.io.Serializable;

public class PlayProgress implements Serializable {
    public long startTime = -1L;
    public long endTime = -1L;
    public long playedTime = -1L;
    public long bufferedTime = -1L;
}
