/*
 * Binds a list page rooted in a RelativeLayout to a CustomListLoadingView, a RecyclerView and a
 * SmartRefreshLayout. bind looks them up in that order and throws, naming the first absent id, if
 * any is missing. There is no inflate, so the caller provides the root.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LoadingListBinding {
    public final CustomListLoadingView loadingView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;


    public LoadingListBinding(RelativeLayout rootView, CustomListLoadingView loadingView, RecyclerView listView, SmartRefreshLayout refreshLayout) {
        this.loadingView = loadingView;
        this.recyclerView = listView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Ids checked: loading_view, list_7, refresh_layout_5. A cast fails with a ClassCastException
     * when an id holds a view of another class, so only a null result reaches the throw.
     */
    public static LoadingListBinding bind(View view) {
        int id = R.id.loading_view;
        CustomListLoadingView loading = (CustomListLoadingView) view.findViewById(id);
        if (null != loading) {
            id = R.id.list_7;
            RecyclerView list = (RecyclerView) view.findViewById(id);
            if (null != list) {
                id = R.id.refresh_layout_5;
                SmartRefreshLayout refresh = (SmartRefreshLayout) view.findViewById(id);
                if (null != refresh) {
                    return new LoadingListBinding((RelativeLayout) view, loading, list, refresh);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
