/*
 * Binds each top-level industry entry as a foldable row whose nested list is filled by a new
 * IndustryChildAdapter for the entry's children. This gives a three-level tree: this adapter, then
 * IndustryChildAdapter, then IndustryLeafAdapter. It passes its own full data list, taken from
 * getData, down as the tree in which the leaf adapters count selections, and it forwards the
 * SelectionListener to each level. setSelectionListener has to be called before binding, because
 * each child adapter copies the value when it is created.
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

public class IndustryParentAdapter extends BaseQuickAdapter<ActivityIndustrySelectInfo, BaseViewHolder> {
    /**
     * Copied into every child adapter created in convert; changing it later does not reach
     * adapters that were already built.
     */
    public IndustryLeafAdapter.SelectionListener selectionListener;
    
    public IndustryParentAdapter(int layoutResId, List<ActivityIndustrySelectInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ActivityIndustrySelectInfo item) {
        LinearLayout ll_industry_select_parent = helper.getView(R.id.ll_industry_select_parent);
        ImageView ivFold = helper.getView(R.id.iv_fold);
        final RecyclerView childrenRecyclerView = helper.getView(R.id.children_container);
        TextView tv_title = helper.getView(R.id.tv_name);

        tv_title.setText(item.getLabelName());

        // Recycled views keep the last entry's visibility, so the stored flag is reapplied on each
        // bind.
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
                // Toggles the entry's fold flag and updates the views directly; the flag preserves
                // the state across later rebinds.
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
            // A new adapter and layout manager are created on every bind, so nested state is not
            // reused between entries.
            IndustryChildAdapter industryChildAdapter = new IndustryChildAdapter(R.layout.item_industry_select_child, item.getChildren());
            industryChildAdapter.setSelectionListener(selectionListener);
            // The whole top-level list is passed, not just this entry's children, so the leaf
            // counts span every branch.
            List<ActivityIndustrySelectInfo> allData = getData();
            industryChildAdapter.setItems(allData);
            childrenRecyclerView.setAdapter(industryChildAdapter);
        } else {
            // Drops any nested adapter left over from a recycled row when this entry has no
            // children.
            childrenRecyclerView.setAdapter(null);
        }
    }
    
    public void setSelectionListener(IndustryLeafAdapter.SelectionListener listener) {
        this.selectionListener = listener;
    }
}
