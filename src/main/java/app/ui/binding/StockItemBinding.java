package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds a stock row with a LinearLayout root: one icon and nine text cells. A second LinearLayout
 * is required by bind but not stored.
 */
public final class StockItemBinding {
    public final TextView amountView;
    public final ImageView iconView;
    public final TextView changeView;
    public final TextView priceView;
    public final TextView volumeView;
    public final TextView codeView;
    public final TextView ratioView;
    public final TextView turnoverView;
    public final TextView nameView;
    public final TextView timeView;

    /**
     * secondView is accepted and dropped. The nine TextView arguments are assigned by position, so
     * an out-of-order call compiles but labels the cells wrongly.
     */
    public StockItemBinding(LinearLayout rootView, ImageView iconView, LinearLayout secondView, TextView nameView, TextView codeView, TextView priceView, TextView changeView, TextView volumeView, TextView amountView, TextView ratioView, TextView turnoverView, TextView timeView) {
        this.iconView = iconView;
        this.nameView = nameView;
        this.codeView = codeView;
        this.priceView = priceView;
        this.changeView = changeView;
        this.volumeView = volumeView;
        this.amountView = amountView;
        this.ratioView = ratioView;
        this.turnoverView = turnoverView;
        this.timeView = timeView;
    }

    /**
     * Eleven lookups run in a fixed order. id always holds the id last tried, so the message names
     * the first missing child, and none after it are checked.
     */
    public static StockItemBinding bind(View view) {
        int id = 2131297687;
        ImageView icon = (ImageView) view.findViewById(id);
        if (null != icon) {
            id = 2131298681;
            LinearLayout left = (LinearLayout) view.findViewById(id);
            if (null != left) {
                id = 2131300738;
                TextView name = (TextView) view.findViewById(id);
                if (null != name) {
                    id = 2131300739;
                    TextView code = (TextView) view.findViewById(id);
                    if (null != code) {
                        id = 2131300979;
                        TextView price = (TextView) view.findViewById(id);
                        if (null != price) {
                            id = 2131300993;
                            TextView change = (TextView) view.findViewById(id);
                            if (null != change) {
                                id = 2131301200;
                                TextView volume = (TextView) view.findViewById(id);
                                if (null != volume) {
                                    id = 2131301201;
                                    TextView amount = (TextView) view.findViewById(id);
                                    if (null != amount) {
                                        id = 2131301206;
                                        TextView ratio = (TextView) view.findViewById(id);
                                        if (null != ratio) {
                                            id = 2131301364;
                                            TextView turnover = (TextView) view.findViewById(id);
                                            if (null != turnover) {
                                                id = 2131301766;
                                                TextView time = (TextView) view.findViewById(id);
                                                if (null != time) {
                                                    // The root cast throws ClassCastException, not the
                                                    // missing-view exception, if the inflated root is
                                                    // not a LinearLayout.
                                                    return new StockItemBinding((LinearLayout) view, icon, left, name, code, price, change, volume, amount, ratio, turnover, time);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false so that bind receives the row root, then adds it to parent
     * only when attachToParent is true.
     */
    public static StockItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131494577, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
