/*
 * Binds a LinearLayout-rooted search screen with six core views (a title, a ClearEditText input, a
 * loading view, a SmartRefreshLayout, a RecyclerView and a footer RelativeLayout) plus two
 * optional views. bind requires the six core views and throws naming the first absent id. Once
 * they are all present, it builds the binding and fills cancelButton and searchEdit, which stay
 * null if their ids are not in the tree.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchListBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public android.widget.TextView cancelButton;
    public com.fenveto.common.ctrl.ClearEditText searchEdit;

    public final TextView titleText;

    /**
     * searchInput comes from et_input and is always non-null after bind. searchEdit, by contrast,
     * is a separate optional lookup by another id.
     */
    public final ClearEditText searchInput;

    public final CustomListLoadingView loadingView;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public SearchListBinding(LinearLayout rootView, TextView titleText,
            ClearEditText searchInput, CustomListLoadingView loadingView,
            SmartRefreshLayout refreshLayout, RecyclerView recyclerView,
            RelativeLayout footerLayout) {
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public static SearchListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText != null) {
                id = R.id.et_input;
                ClearEditText searchInput = (ClearEditText) rootView.findViewById(id);
                if (searchInput != null) {
                    id = R.id.loadingView;
                    CustomListLoadingView loadingView = (CustomListLoadingView) rootView.findViewById(id);
                    if (loadingView != null) {
                        id = R.id.refresh_layout;
                        // SmartRefreshLayout comes from the smart refresh library. Its cast
                        // requires the layout to declare that class, or a subclass, under
                        // refresh_layout.
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
                        if (refreshLayout != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
                            if (recyclerView != null) {
                                // footer_layout must exist for bind to succeed, so a layout
                                // without it fails with that id.
                                id = R.id.footer_layout;
                                RelativeLayout footerLayout = (RelativeLayout) rootView.findViewById(id);
                                if (footerLayout != null) {
                                    SearchListBinding binding = new SearchListBinding((LinearLayout) rootView, titleText, searchInput,
                                            loadingView, refreshLayout, recyclerView, footerLayout);
                                    // These lookups run only after all required views were found.
                                    // They never throw for an absent view, but assigning a view of
                                    // another class to these typed fields throws
                                    // ClassCastException.
                                    binding.cancelButton = rootView.findViewById(com.fenveto.R.id.cancelButton);
                                    binding.searchEdit = rootView.findViewById(com.fenveto.R.id.searchEdit);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
