/*
 * Binds one stock row layout, rooted in a LinearLayout, to an icon and nine text views for name,
 * code, price, change, volume, amount, ratio, turnover and time. bind resolves eleven ids in
 * order, including the LinearLayout ll_meix_scheme, and throws with the name of the first missing
 * id. inflate creates the row detached, attaches it only on request, and then calls bind.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StockItemBinding {
    public final TextView amountView;
    public final ImageView iconView;
    public final TextView changeView;
    public final TextView priceView;
    public final TextView volumeView;
    public final TextView codeView;
    /**
     * Comes from R.id.first, not from an id named after ratio.
     */
    public final TextView ratioView;
    public final TextView turnoverView;
    public final TextView nameView;
    public final TextView timeView;

    /**
     * Arguments arrive in bind's lookup order, icon first and time last, with the ll_meix_scheme
     * layout second.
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
     * Eleven nested lookups: stock_item_binding_view, ll_meix_scheme, stock_item_binding_view_2,
     * code_2, price_2, change, volume, amount, first, turnover, time_2. A null at any step skips
     * the rest and leaves id at that step for the message. For example, a row without time_2 fails
     * naming time_2 after ten successful lookups.
     */
    public static StockItemBinding bind(View view) {
        int id = R.id.stock_item_binding_view;
        ImageView icon = (ImageView) view.findViewById(id);
        if (null != icon) {
            id = R.id.ll_meix_scheme;
            LinearLayout left = (LinearLayout) view.findViewById(id);
            if (null != left) {
                id = R.id.stock_item_binding_view_2;
                TextView name = (TextView) view.findViewById(id);
                if (null != name) {
                    id = R.id.code_2;
                    TextView code = (TextView) view.findViewById(id);
                    if (null != code) {
                        id = R.id.price_2;
                        TextView price = (TextView) view.findViewById(id);
                        if (null != price) {
                            id = R.id.change;
                            TextView change = (TextView) view.findViewById(id);
                            if (null != change) {
                                id = R.id.volume;
                                TextView volume = (TextView) view.findViewById(id);
                                if (null != volume) {
                                    id = R.id.amount;
                                    TextView amount = (TextView) view.findViewById(id);
                                    if (null != amount) {
                                        id = R.id.first;
                                        TextView ratio = (TextView) view.findViewById(id);
                                        if (null != ratio) {
                                            id = R.id.turnover;
                                            TextView turnover = (TextView) view.findViewById(id);
                                            if (null != turnover) {
                                                id = R.id.time_2;
                                                TextView time = (TextView) view.findViewById(id);
                                                if (null != time) {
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

        // getResourceName converts the failed id to its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflating with attachToParent false makes the call return the row itself rather than parent.
     * The row is then added manually if asked, and parent must be non-null in that case.
     */
    public static StockItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_stock_item_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
