/*
 * Collects the views of an index detail list layout: a RecyclerView, four LinearLayout sections, a
 * loading view, four TextViews and three plain divider views. bind walks thirteen required ids in
 * a fixed nested order and throws on the first one it cannot find. After construction it also
 * looks up listStockUp without checking the result. inflate creates the layout, attaches it if
 * asked, and delegates to bind.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.widget.loadingview.ChildLoadingView;

/**
 * Every field except listStockUp is final and set once by the constructor. listStockUp is assigned
 * by bind after construction and may be null.
 */
public final class IndexDetailListBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public androidx.recyclerview.widget.RecyclerView listStockUp;

    public final LinearLayout bottomLayout;
    public final LinearLayout centerLayout;
    public final TextView footerView;
    public final TextView valueView;
    public final View bottomDivider;
    /**
     * This is the root view itself, cast in bind, not a child found by id.
     */
    public final RelativeLayout rootLayout;
    public final LinearLayout leftLayout;
    public final ChildLoadingView loadingView;
    public final View middleDivider;
    public final TextView subtitleView;
    public final RecyclerView recyclerView;
    public final LinearLayout rightLayout;
    public final View topDivider;
    public final TextView titleView;

    /**
     * bind passes ll_left_content as centerLayout, ll_month_zf as rightLayout and ll_week_zf as
     * bottomLayout. list becomes recyclerView.
     */
    public IndexDetailListBinding(RelativeLayout rootView, RecyclerView list, LinearLayout leftLayout, LinearLayout centerLayout, LinearLayout rightLayout, LinearLayout bottomLayout, ChildLoadingView loadingView, RelativeLayout rootLayout, TextView titleView, TextView valueView, TextView subtitleView, TextView footerView, View topDivider, View middleDivider, View bottomDivider) {
        this.bottomDivider = bottomDivider;
        this.bottomLayout = bottomLayout;
        this.centerLayout = centerLayout;
        this.footerView = footerView;
        this.valueView = valueView;
        this.loadingView = loadingView;
        this.leftLayout = leftLayout;
        this.middleDivider = middleDivider;
        this.subtitleView = subtitleView;
        this.recyclerView = list;
        this.rightLayout = rightLayout;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.topDivider = topDivider;
    }

    /**
     * Checks thirteen ids, each nested inside the previous success. Any null skips every later
     * lookup and falls through to the throw, with id still set to the failed lookup. For example,
     * if list_6 and left_2 are found but ll_left_content is missing, the message names
     * ll_left_content and nothing after it is searched.
     */
    public static IndexDetailListBinding bind(View view) {
        int id = R.id.list_6;
        RecyclerView list = (RecyclerView) view.findViewById(id);
        if (null != list) {
            id = R.id.left_2;
            LinearLayout left = (LinearLayout) view.findViewById(id);
            if (null != left) {
                id = R.id.ll_left_content;
                LinearLayout center = (LinearLayout) view.findViewById(id);
                if (null != center) {
                    id = R.id.ll_month_zf;
                    LinearLayout right = (LinearLayout) view.findViewById(id);
                    if (null != right) {
                        id = R.id.ll_week_zf;
                        LinearLayout bottom = (LinearLayout) view.findViewById(id);
                        if (null != bottom) {
                            id = R.id.loading_view;
                            ChildLoadingView loading = (ChildLoadingView) view.findViewById(id);
                            if (null != loading) {
                                // The root is cast here, before the text views are looked up. If
                                // it is not a RelativeLayout, a ClassCastException ends bind even
                                // when every child exists.
                                RelativeLayout root = (RelativeLayout) view;
                                id = R.id.index_detail_list_binding_view;
                                TextView title = (TextView) view.findViewById(id);
                                if (null != title) {
                                    id = R.id.value_2;
                                    TextView value = (TextView) view.findViewById(id);
                                    if (null != value) {
                                        id = R.id.subtitle_3;
                                        TextView subtitle = (TextView) view.findViewById(id);
                                        if (null != subtitle) {
                                            id = R.id.index_detail_list_binding_view_2;
                                            TextView footer = (TextView) view.findViewById(id);
                                            if (null != footer) {
                                                id = R.id.top_2;
                                                View top = view.findViewById(id);
                                                if (null != top) {
                                                    id = R.id.middle_2;
                                                    View middle = view.findViewById(id);
                                                    if (null != middle) {
                                                        id = R.id.index_detail_list_binding_view_3;
                                                        View bottom_div = view.findViewById(id);
                                                        if (null != bottom_div) {
                                                            // The same root view is passed twice, as rootView
                                                            // and as rootLayout.
                                                            IndexDetailListBinding binding = new IndexDetailListBinding((RelativeLayout) view, list, left, center, right, bottom, loading, root, title, value, subtitle, footer, top, middle, bottom_div);
                                                            // Looked up after construction without a null check.
                                                            // A layout lacking listStockUp still binds and
                                                            // leaves the field null, so code reading it must
                                                            // allow for null.
                                                            binding.listStockUp = view.findViewById(com.fenveto.R.id.listStockUp);
                                                            return binding;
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
            }
        }

        // getResourceName turns the int id of the failed lookup into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * parent supplies layout parameters during inflation but is not attached to. That way the call
     * returns the inflated root, which is then added by hand when asked. A null parent with
     * attachToParent true throws at addView.
     */
    public static IndexDetailListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_index_detail_list_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
