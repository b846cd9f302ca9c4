/*
 * Binds a refreshable list layout rooted in a RelativeLayout to its RecyclerView,
 * CustomListLoadingView and SmartRefreshLayout. It has the same view types as LoadingListBinding.
 * Here list_4 is looked up first, then loading_view, then refresh_layout_5, and a throw names the
 * first missing id.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding {
    public final CustomListLoadingView loadingView;
    public final RecyclerView listView;
    public final SmartRefreshLayout refreshLayout;

    public RefreshListBinding(RelativeLayout rootView, RecyclerView listView, CustomListLoadingView loadingView, SmartRefreshLayout refreshLayout) {
        this.listView = listView;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The nested checks stop at the first null. The constructor argument order of list, loading,
     * refresh matches this lookup order.
     */
    public static RefreshListBinding bind(View view) {
        int id = R.id.list_4;
        RecyclerView list = (RecyclerView) view.findViewById(id);
        if (null != list) {
            id = R.id.loading_view;
            CustomListLoadingView loading = (CustomListLoadingView) view.findViewById(id);
            if (null != loading) {
                id = R.id.refresh_layout_5;
                SmartRefreshLayout refresh = (SmartRefreshLayout) view.findViewById(id);
                if (null != refresh) {
                    return new RefreshListBinding((RelativeLayout) view, list, loading, refresh);
                }
            }
        }

        // getResourceName turns the failing int id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
