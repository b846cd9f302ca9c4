package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Only the MagicIndicator is kept. The FrameLayout and the LinearLayout root are required by bind
 * but not stored.
 */
public final class IndicatorTabBinding {
    public final MagicIndicator indicator;

    public IndicatorTabBinding(LinearLayout rootView, FrameLayout indicatorLayout, MagicIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * The FrameLayout is checked first. If it is absent, bind throws even when the indicator is
     * present.
     */
    public static IndicatorTabBinding bind(View view) {
        int id = 2131297025;
        FrameLayout layout = (FrameLayout) view.findViewById(id);
        if (null != layout) {
            id = 2131297395;
            MagicIndicator indicator = (MagicIndicator) view.findViewById(id);
            if (null != indicator) {
                return new IndicatorTabBinding((LinearLayout) view, layout, indicator);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
