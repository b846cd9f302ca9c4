package app.chart;

/**
 * Resource id constant.
 */
public final class ResourceIds {
    /**
     * A literal value. It stays fixed even if resource ids are reassigned.
     */
    public final static int layoutId = 2131099944;
}
