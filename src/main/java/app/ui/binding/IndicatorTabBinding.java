/*
 * Binds a tab strip layout rooted in a LinearLayout and keeps only the MagicIndicator. bind still
 * requires the FrameLayout fl_home_group_group_container before it looks up indicator_3, and
 * throws naming whichever is missing first.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class IndicatorTabBinding {
    public final MagicIndicator indicator;

    public IndicatorTabBinding(LinearLayout rootView, FrameLayout indicatorLayout, MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public static IndicatorTabBinding bind(View view) {
        int id = R.id.fl_home_group_group_container;
        FrameLayout layout = (FrameLayout) view.findViewById(id);
        if (null != layout) {
            id = R.id.indicator_3;
            MagicIndicator indicator = (MagicIndicator) view.findViewById(id);
            if (null != indicator) {
                return new IndicatorTabBinding((LinearLayout) view, layout, indicator);
            }
        }

        // id names the container if it was missing, otherwise indicator_3.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
