/*
 * Binds a list page with a RelativeLayout root that holds a card, a horizontal scroll area, two
 * RecyclerViews, a loading view, a nested scroll view and a refresh layout. Three of the required
 * ids point at included sub-layouts. For those, bind finds the root of the inclusion and passes it
 * to that sub-layout's own bind, so those fields hold binding objects, not views. bind checks
 * twelve ids in a fixed order and throws with the first missing name. After construction it fills
 * six extra fields by id without null checks, wrapping three of them in IncludedViewBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.module.group.view.IndexListSortView;
import com.fenveto.widget.MyHorizontalScrollView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ListSortBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public IncludedViewBinding emptyView;
    public IncludedViewBinding loadMoreView;
    public IncludedViewBinding noMoreView;
    public androidx.recyclerview.widget.RecyclerView leftContainerRecyclerView;
    public androidx.recyclerview.widget.RecyclerView rightContainerRecyclerView;
    public com.fenveto.widget.loadingview.CustomListLoadingView stateLayout;

    /**
     * cardView is bound from R.id.scrollContainer2. Don't confuse it with the scrollContainer
     * lookup in bind, which targets a LinearLayout.
     */
    public final CardView cardView;
    public final MyHorizontalScrollView horizontalScrollView;
    public final ProgressBinding progress;
    public final CustomListLoadingView loadingView;
    public final NestedScrollView nestedScrollView;
    public final SimpleBinding simple;
    public final SimpleRowBinding simpleRow;
    public final SmartRefreshLayout refreshLayout;
    public final IndexListSortView sortView;
    /**
     * recyclerView is bound from R.id.second_rv, while secondRecyclerView comes from R.id.rv, so
     * the names run opposite to the ids.
     */
    public final RecyclerView recyclerView;
    public final RecyclerView secondRecyclerView;

    public ListSortBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
                           @NonNull MyHorizontalScrollView horizontalScrollView, @NonNull RecyclerView recyclerView,
                           @NonNull LinearLayout scrollContainer, @NonNull SimpleRowBinding simpleRow,
                           @NonNull ProgressBinding progress, @NonNull CustomListLoadingView loadingView,
                           @NonNull NestedScrollView nestedScrollView, @NonNull SimpleBinding simple,
                           @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView secondRecyclerView,
                           @NonNull IndexListSortView sortView) {
        this.cardView = cardView;
        this.horizontalScrollView = horizontalScrollView;
        this.recyclerView = recyclerView;
        this.simpleRow = simpleRow;
        this.progress = progress;
        this.loadingView = loadingView;
        this.nestedScrollView = nestedScrollView;
        this.simple = simple;
        this.refreshLayout = refreshLayout;
        this.secondRecyclerView = secondRecyclerView;
        this.sortView = sortView;
    }

    @NonNull
    public static ListSortBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.scrollContainer2;
        CardView cardView = rootView.findViewById(id);
        if (cardView != null) {
            id = R.id.scrollView;
            MyHorizontalScrollView horizontalScrollView = rootView.findViewById(id);
            if (horizontalScrollView != null) {
                id = R.id.second_rv;
                RecyclerView recyclerView = rootView.findViewById(id);
                if (recyclerView != null) {
                    id = R.id.scrollContainer;
                    LinearLayout scrollContainer = rootView.findViewById(id);
                    if (scrollContainer != null) {
                        id = R.id.simpleRow;
                        // The included layout is found as a plain View, and SimpleRowBinding.bind
                        // runs only after this null test. If the include itself is absent, the
                        // error names R.id.simpleRow.
                        View simpleRowView = rootView.findViewById(id);
                        if (simpleRowView != null) {
                            SimpleRowBinding simpleRow = SimpleRowBinding.bind(simpleRowView);
                            id = R.id.progress;
                            View progressView = rootView.findViewById(id);
                            if (progressView != null) {
                                ProgressBinding progress = ProgressBinding.bind(progressView);
                                id = R.id.loading_view;
                                CustomListLoadingView loadingView = rootView.findViewById(id);
                                if (loadingView != null) {
                                    // The entry name of this id matches the class name
                                    // NestedScrollView, but here it is only a resource id.
                                    id = R.id.NestedScrollView;
                                    NestedScrollView nestedScrollView = rootView.findViewById(id);
                                    if (nestedScrollView != null) {
                                        id = R.id.simple;
                                        View simpleView = rootView.findViewById(id);
                                        if (simpleView != null) {
                                            SimpleBinding simple = SimpleBinding.bind(simpleView);
                                            id = R.id.refreshLayout;
                                            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
                                            if (refreshLayout != null) {
                                                id = R.id.rv;
                                                RecyclerView secondRecyclerView = rootView.findViewById(id);
                                                if (secondRecyclerView != null) {
                                                    id = R.id.sort_view;
                                                    IndexListSortView sortView = rootView.findViewById(id);
                                                    if (sortView != null) {
                                                        // All twelve checks have passed. The RelativeLayout
                                                        // cast is the last step that can fail before the
                                                        // optional lookups.
                                                        ListSortBinding binding = new ListSortBinding((RelativeLayout) rootView, cardView, horizontalScrollView, recyclerView, scrollContainer, simpleRow, progress, loadingView, nestedScrollView, simple, refreshLayout, secondRecyclerView, sortView);
                                                        // IncludedViewBinding receives the result of
                                                        // findViewById directly, which is null when
                                                        // emptyView is not in the tree.
                                                        binding.emptyView = new IncludedViewBinding(rootView.findViewById(com.fenveto.R.id.emptyView));
                                                        binding.loadMoreView = new IncludedViewBinding(rootView.findViewById(com.fenveto.R.id.loadMoreView));
                                                        binding.noMoreView = new IncludedViewBinding(rootView.findViewById(com.fenveto.R.id.noMoreView));
                                                        binding.leftContainerRecyclerView = rootView.findViewById(com.fenveto.R.id.leftContainerRecyclerView);
                                                        binding.rightContainerRecyclerView = rootView.findViewById(com.fenveto.R.id.rightContainerRecyclerView);
                                                        binding.stateLayout = rootView.findViewById(com.fenveto.R.id.stateLayout);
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
        // Example: with every view through loading_view present but the NestedScrollView id
        // missing, id still holds R.id.NestedScrollView and the message names that entry. simple,
        // refreshLayout, rv and sort_view are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
