/*
 * Binds a search bar layout, rooted in a LinearLayout, to two text views, two ClearEditText
 * inputs, three image views, a RelativeLayout container and two more text views. bind resolves ten
 * ids strictly in order, each inside the previous success. It throws a NullPointerException with
 * the resource name of the first id that returns null. There is no inflate, so callers pass in an
 * inflated root.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.common.ctrl.ClearEditText;

public final class SearchBarBinding {
    /**
     * Holds the view from et_keyword, while searchInput holds the one from et_industry.
     */
    public final ClearEditText codeInput;
    public final RelativeLayout container;
    public final ImageView backIcon;
    /**
     * clearIcon holds the view from btn_back, while backIcon holds the one from back_2.
     */
    public final ImageView clearIcon;
    public final ImageView moreIcon;
    public final ClearEditText searchInput;
    public final TextView priceView;
    public final TextView changeView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Parameters follow bind's lookup order, not field order.
     */
    public SearchBarBinding(LinearLayout rootView, TextView titleView, TextView subtitleView, ClearEditText searchInput, ClearEditText codeInput, ImageView clearIcon, ImageView backIcon, ImageView moreIcon, RelativeLayout container, TextView priceView, TextView changeView) {
        this.changeView = changeView;
        this.clearIcon = clearIcon;
        this.backIcon = backIcon;
        this.codeInput = codeInput;
        this.container = container;
        this.moreIcon = moreIcon;
        this.priceView = priceView;
        this.searchInput = searchInput;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * Order: search_bar_binding_view, subtitle_2, et_industry, et_keyword, btn_back, back_2,
     * more_2, contain, price, change_2. If more_2 returns null, contain, price and change_2 are
     * never looked up and the message names more_2.
     */
    public static SearchBarBinding bind(View view) {
        int id = R.id.search_bar_binding_view;
        TextView title = (TextView) view.findViewById(id);
        if (null != title) {
            id = R.id.subtitle_2;
            TextView subtitle = (TextView) view.findViewById(id);
            if (null != subtitle) {
                id = R.id.et_industry;
                ClearEditText name = (ClearEditText) view.findViewById(id);
                if (null != name) {
                    id = R.id.et_keyword;
                    ClearEditText code = (ClearEditText) view.findViewById(id);
                    if (null != code) {
                        id = R.id.btn_back;
                        ImageView clear = (ImageView) view.findViewById(id);
                        if (null != clear) {
                            id = R.id.back_2;
                            ImageView back = (ImageView) view.findViewById(id);
                            if (null != back) {
                                id = R.id.more_2;
                                ImageView more = (ImageView) view.findViewById(id);
                                if (null != more) {
                                    id = R.id.contain;
                                    RelativeLayout contain = (RelativeLayout) view.findViewById(id);
                                    if (null != contain) {
                                        id = R.id.price;
                                        TextView price = (TextView) view.findViewById(id);
                                        if (null != price) {
                                            id = R.id.change_2;
                                            TextView change = (TextView) view.findViewById(id);
                                            if (null != change) {
                                                // Reached only when all ten lookups succeed. The
                                                // root cast throws a ClassCastException if the root
                                                // is not a LinearLayout.
                                                return new SearchBarBinding((LinearLayout) view, title, subtitle, name, code, clear, back, more, contain, price, change);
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
}
