/*
 * Lists label categories, each row holding its type title and a nested four-column grid of
 * LabelChipAdapter chips. Selection is single-choice within a category: tapping an unselected chip
 * clears every chip of that category and selects the tapped one. The state is stored on the
 * SystemLableInfo objects, so it survives rebinding of the outer rows.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.LabelFilterInfo;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelFilterAdapter extends BaseQuickAdapter<LabelFilterInfo, BaseViewHolder> {

    public LabelFilterAdapter(int layoutResId, List<LabelFilterInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelFilterInfo item) {
        helper.setText(R.id.label_type, item.getLabelTypeDesc());
        RecyclerView recyclerView = helper.getView(R.id.class_item_recyclerview);
        // A new grid manager and chip adapter are made on every bind, so the nested grid always
        // wraps the current category's own list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        final LabelChipAdapter adapter = new LabelChipAdapter(R.layout.label_chip_item, item.getLabelList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                SystemLableInfo tab = adapter.getData().get(position);
                // Tapping the chip that is already selected returns early, so a category cannot be
                // left with nothing selected by tapping.
                if (tab.isSelected()) {
                    return;
                }
                // Only this category's list is cleared; chips in other categories keep their
                // flags.
                for (SystemLableInfo systemLableInfo : adapter.getData()) {
                    systemLableInfo.setSelected(false);
                }
                tab.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
