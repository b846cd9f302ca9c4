/*
 * Renders filter groups like RankFilterAdapter, with a title over a nested chip grid per group.
 * Here every group uses four columns and LabelGridAdapter chips, which have a single style and no
 * mode. Chip item clicks and select-icon clicks are forwarded to the one Listener with the outer
 * row position and the group.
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

public class RankFilterGridAdapter extends BaseQuickAdapter<RankFilterInfo, BaseViewHolder> {
    /**
     * It is checked for null at click time, so clicks made before a listener is set are dropped.
     */
    public Listener listener;

    public RankFilterGridAdapter(int layoutResId, @Nullable List<RankFilterInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RankFilterInfo item) {
        holder.setText(R.id.tv_name, item.getName());
        RecyclerView recyclerView = holder.getView(R.id.rv_filter_item);
        // Vertical scrolling is disabled so the inner grid does not scroll on its own inside the
        // outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(
                mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The inner adapter is rebuilt on each bind so a recycled row shows only the current
        // group's labels and forwards only its clicks.
        BaseQuickAdapter<SystemLableInfo, BaseViewHolder> mAdapter = new LabelGridAdapter(R.layout.layout_rank_selecter, item.getInfoList());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The outer position is read when the click happens, and the group is the one
                    // captured at bind time.
                    listener.onItemClick(holder.getLayoutPosition(), item, view, position);
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the select icon id is forwarded, and LabelGridAdapter registers that id as
                // a child click target.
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

    public interface Listener {
        void onItemClick(int parentPosition, RankFilterInfo item, View view, int position);

        void onItemChildClick(int parentPosition, RankFilterInfo item, View view, int position);
    }
}
