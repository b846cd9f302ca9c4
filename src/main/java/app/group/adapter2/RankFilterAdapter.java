/*
 * Adapter for the rank filter screen. Each outer row is one filter group with a title and a nested
 * three-column grid of labels built by LabelAdapter2. Clicks in the nested grid are forwarded to
 * one optional ItemActionListener. The listener receives the outer row's position, the group, the
 * clicked view and the label's index.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.RankFilterInfo;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 排行榜 筛选分类标签
 */
public class RankFilterAdapter extends BaseQuickAdapter<RankFilterInfo, BaseViewHolder> {

    public RankFilterAdapter(int layoutResId, List<RankFilterInfo> mData) {
        super(layoutResId, mData);
    }

    /**
     * Optional. While it is null, label clicks are dropped.
     */
    public RankFilterAdapter.ItemActionListener listener;

    @Override
    public void convert(final BaseViewHolder holder, final RankFilterInfo item) {
        holder.setText(R.id.tv_title, item.getName());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_tags);
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous group's labels or click handlers.
        GridLayoutManager manager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(manager);
        BaseQuickAdapter<SystemLableInfo, BaseViewHolder> adapter = new LabelAdapter2(R.layout.community_hot_topic_list_item_1, item.getInfoList());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(RankFilterAdapter.this.listener != null) {
                    // getLayoutPosition is read when the click happens, not at bind time, so it
                    // gives the row's current position.
                    RankFilterAdapter.this.listener.onItemClick(holder.getLayoutPosition(),item,view,position);
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on iv_add are passed on; other child views are ignored.
                if (view.getId() == R.id.iv_add) {
                    if(RankFilterAdapter.this.listener != null) {
                        RankFilterAdapter.this.listener.onItemChildClick(holder.getLayoutPosition(),item,view,position);
                    }
                }

            }
        });
    }

    /**
     * 点击监听事件
     *
     * @param listener
     */
    public void setListener(RankFilterAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * groupIndex is the outer row's layout position. labelIndex is the position inside that row's
     * nested grid.
     */
    public interface ItemActionListener {
        public void onItemClick(int groupIndex, RankFilterInfo filterInfo, View view, int labelIndex);

        public void onItemChildClick(int groupIndex, RankFilterInfo filterInfo, View view, int labelIndex);
    }
}
