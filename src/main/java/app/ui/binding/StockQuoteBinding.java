/*
 * Binds a quote row layout rooted in a RelativeLayout to one LinearLayout and six TextViews named
 * by position. bind looks up seven ids in order and throws with the name of the first it cannot
 * find. inflate creates the layout, attaches it on request and then binds it.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class StockQuoteBinding {
    public final LinearLayout rowLayout;
    /**
     * The text fields are numbered by constructor position. thirdText comes from tv_price_2 and
     * sixthText from tv_zdf_2.
     */
    public final TextView firstText;
    public final TextView fifthText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView sixthText;
    public final TextView thirdText;

    public StockQuoteBinding(RelativeLayout rootView, LinearLayout rowLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText) {
        this.rowLayout = rowLayout;
        this.firstText = firstText;
        this.fifthText = fifthText;
        this.fourthText = fourthText;
        this.secondText = secondText;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
    }

    /**
     * Order: ll_left, first, second_2, tv_price_2, fourth, fifth, tv_zdf_2. The root must be a
     * RelativeLayout, or the final cast throws a ClassCastException.
     */
    public static StockQuoteBinding bind(View view) {
        int id = R.id.ll_left;
        LinearLayout row = (LinearLayout) view.findViewById(id);
        if (null != row) {
            id = R.id.first;
            TextView first = (TextView) view.findViewById(id);
            if (null != first) {
                id = R.id.second_2;
                TextView second = (TextView) view.findViewById(id);
                if (null != second) {
                    id = R.id.tv_price_2;
                    TextView third = (TextView) view.findViewById(id);
                    if (null != third) {
                        id = R.id.fourth;
                        TextView fourth = (TextView) view.findViewById(id);
                        if (null != fourth) {
                            id = R.id.fifth;
                            TextView fifth = (TextView) view.findViewById(id);
                            if (null != fifth) {
                                id = R.id.tv_zdf_2;
                                TextView sixth = (TextView) view.findViewById(id);
                                if (null != sixth) {
                                    return new StockQuoteBinding((RelativeLayout) view, row, first, second, third, fourth, fifth, sixth);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only a null lookup reaches here, so id is the id of that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The layout is inflated detached and then attached by hand, which keeps the inflated value
     * the row root rather than parent. parent must be non-null when attachToParent is true.
     */
    public static StockQuoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_stock_quote_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
