/*
 * Binds each second-level industry entry as a foldable row whose nested list shows that entry's
 * children through a new IndustryLeafAdapter. The fold state is stored on the entry itself, so a
 * later rebind restores whatever the last click set. The whole top-level list and the selection
 * listener reach this adapter through setItems and setSelectionListener. Every leaf adapter it
 * builds gets them unchanged, which lets a leaf count selections across the entire tree. Both
 * setters must be called before rows are bound, because convert copies their current values into
 * each new leaf adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndustryChildAdapter extends BaseQuickAdapter<ActivityIndustrySelectInfo, BaseViewHolder> {
    /**
     * Holds the full top-level list, not this adapter's own rows; the leaf adapter's
     * last-selection check walks this tree.
     */
    public List<ActivityIndustrySelectInfo> items;
    public IndustryLeafAdapter.SelectionListener selectionListener;
    
    public IndustryChildAdapter(int layoutResId, List<ActivityIndustrySelectInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ActivityIndustrySelectInfo item) {
        LinearLayout ll_industry_select_parent = helper.getView(R.id.ll_industry_select_parent);
        ImageView ivFold = helper.getView(R.id.iv_fold);
        final RecyclerView childrenRecyclerView = helper.getView(R.id.children_container);
        TextView tv_title = helper.getView(R.id.tv_name);

        tv_title.setText(item.getLabelName());

        // The stored flag is applied on every bind because recycled row views still show the
        // previous entry's fold state.
        if(item.isFold()){
            ivFold.setImageResource(R.mipmap.icon_fold);
            childrenRecyclerView.setVisibility(View.GONE);
        }else {
            ivFold.setImageResource(R.mipmap.icon_open);
            childrenRecyclerView.setVisibility(View.VISIBLE);
        }

        ll_industry_select_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and the views together without notifying the adapter, so a click
                // does not trigger a rebind.
                if (item.isFold()) {
                    item.setFold(false);
                    childrenRecyclerView.setVisibility(View.VISIBLE);
                    ivFold.setImageResource(R.mipmap.icon_open);
                } else {
                    item.setFold(true);
                    childrenRecyclerView.setVisibility(View.GONE);
                    ivFold.setImageResource(R.mipmap.icon_fold);
                }
            }
        });

        if (item.getChildren() != null && item.getChildren().size() > 0) {
            childrenRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // A fresh leaf adapter is built on every bind, so nested adapter state is never
            // carried from one entry to another.
            IndustryLeafAdapter industryLeafAdapter = new IndustryLeafAdapter(R.layout.item_industry_select_leaf, item.getChildren());
            industryLeafAdapter.setSelectionListener(selectionListener);
            industryLeafAdapter.setItems(items);
            childrenRecyclerView.setAdapter(industryLeafAdapter);
        } else {
            // Clears the nested list so a recycled row does not keep showing the previous entry's
            // leaves.
            childrenRecyclerView.setAdapter(null);
        }
    }
    public void setItems(List<ActivityIndustrySelectInfo> items) {
        this.items = items;
    }
    
    public void setSelectionListener(IndustryLeafAdapter.SelectionListener listener) {
        this.selectionListener = listener;
    }
}
