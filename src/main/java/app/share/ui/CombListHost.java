package app.share.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;

/**
 * RecyclerView adapter base for the portfolio list pages: it shows the page's own data list (the
 * same list object the page fills, so a notify shows the changes) and, while load-more is enabled,
 * asks the page for the next page when the list is scrolled to its last row. Subclasses build and
 * bind their rows with either createItemHolder/bindItemHolder or
 * onCreateItemViewHolder/onBindItemViewHolder.
 */
public abstract class CombListHost<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The page that lists portfolios: told when the next page is wanted. */
    public interface SelectionListener {
        /** The list needs reloading. */
        default void reload() {
        }

        /** The list reached its last row while load-more is on: load the next page. */
        default void setSelectionListenerStub() {
            reload();
        }
    }

    public RecyclerView recyclerView;
    public List<T> dataList;
    public SelectionListener listener;
    public ResearchBaseFragment itemCallback;
    public boolean loadMoreEnabled;
    public boolean loadingMore;

    public CombListHost(RecyclerView recyclerView, List<T> dataList) {
        this.recyclerView = recyclerView;
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    checkLoadMore(view, dy);
                }
            });
        }
    }

    public final void checkLoadMore(RecyclerView view, int dy) {
        if (!loadMoreEnabled || loadingMore || dy <= 0) {
            return;
        }
        if (!(view.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= getItemCount() - 1) {
            SelectionListener target = listener;
            if (target == null && itemCallback instanceof SelectionListener) {
                target = (SelectionListener) itemCallback;
            }
            if (target != null) {
                loadingMore = true;
                target.setSelectionListenerStub();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return onCreateItemViewHolder(parent);
    }

    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        throw new IllegalStateException("CombListHost subclass builds no rows");
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItemCallback(ResearchBaseFragment callback) {
        this.itemCallback = callback;
    }

    /** More pages exist: the next one is asked for at the end of the list. */
    public void enableLoadMore() {
        loadMoreEnabled = true;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** The last page is shown. */
    public void disableLoadMore() {
        loadMoreEnabled = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** The next page failed; scrolling to the end asks again. */
    public void onLoadFailed() {
        loadingMore = false;
    }
}
