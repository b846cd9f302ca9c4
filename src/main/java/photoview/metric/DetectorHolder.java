/*
 * Keeps one shared StringMetric in a public static field, defaulting to a DefaultStringMetric.
 */
package photoview.metric;

public final class DetectorHolder {

    /**
     * Public and mutable, so any assignment changes what every later getInstance call returns.
     */
    public static StringMetric instance = new DefaultStringMetric();
    public static StringMetric getInstance() {
        return instance;
    }
}
