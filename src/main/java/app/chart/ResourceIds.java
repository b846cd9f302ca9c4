/*
 * Holds one int constant, taken from a generated color resource id.
 */
package app.chart;

import com.fenveto.R;

/**
 * Resource id constant.
 */
public final class ResourceIds {
    public final static int layoutId = R.color.resource_ids_color;
}
