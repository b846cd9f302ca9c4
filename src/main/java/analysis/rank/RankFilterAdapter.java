/*
 * Renders filter groups, each as a title over a nested grid of LabelSelectAdapter chips. The group
 * key picks the column count, four for key 0 and three otherwise, and is passed to the chips as
 * their mode. Item and select-icon clicks inside a grid go to the one Listener. The listener
 * receives the outer row position, the group, the clicked view and the chip position, so the host
 * can tell which group and chip were hit.
 */
package analysis.rank;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.RankFilterInfo;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class RankFilterAdapter extends BaseQuickAdapter<RankFilterInfo, BaseViewHolder> {
    /**
     * This is read when a click happens, not at bind time, so a listener set after binding still
     * gets clicks. While it is null, clicks are dropped.
     */
    public Listener listener;

    public RankFilterAdapter(int layoutResId, @Nullable List<RankFilterInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RankFilterInfo item) {
        holder.setText(R.id.tv_name, item.getName());
        RecyclerView recyclerView = holder.getView(R.id.rv_filter_item);
        // Group with key 0 is laid out in four columns, the others in three
        if (item.getKey() == 0) {
            // With vertical scrolling turned off, the inner grid never scrolls by itself inside
            // the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(
                    mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(
                    mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops the inner grid from taking part in the outer list's
        // scroll handling.
        recyclerView.setNestedScrollingEnabled(false);

        // A new inner adapter and new listeners are built on every bind, so a recycled row never
        // keeps the previous group's chips or callbacks. Passing the key as the mode ties the chip
        // style to the same key as the column count.
        BaseQuickAdapter<SystemLableInfo, BaseViewHolder> subAdapter = new LabelSelectAdapter(R.layout.layout_rank_selecter, item.getInfoList(), item.getKey());
        recyclerView.setAdapter(subAdapter);
        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // getLayoutPosition is read at click time, so it reflects the row's current
                    // place. The item is the group captured when this row was bound.
                    listener.onItemClick(holder.getLayoutPosition(), item, view, position);
                }

            }
        });
        subAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // LabelSelectAdapter registers only the select icon as a child click target, and
                // this id check passes only that view on.
                if (view.getId() == R.id.iv_select) {
                    if (listener != null) {
                        listener.onItemChildClick(holder.getLayoutPosition(), item, view, position);
                    }
                }

            }
        });

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the outer row position first and the chip position inside the group
     * last.
     */
    public interface Listener {
        void onItemClick(int parentPosition, RankFilterInfo item, View view, int position);

        void onItemChildClick(int parentPosition, RankFilterInfo item, View view, int position);
    }
}
