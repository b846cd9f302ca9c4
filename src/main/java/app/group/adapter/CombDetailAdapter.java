/*
 * Shows a checkbox list whose checked state lives in each entity's selected flag. The adapter
 * registers itself as the child-click listener, so a tap on check_ll flips the flag and rebinds
 * that row, and convert copies the flag back into the CheckBox.
 */
package app.group.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.CombDetailDialogEntity;

import java.util.List;

public class CombDetailAdapter extends BaseQuickAdapter<CombDetailDialogEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public CombDetailAdapter(int layoutResId, List<CombDetailDialogEntity> data) {
        super(layoutResId, data);
        setOnItemChildClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder helper, CombDetailDialogEntity item) {
        helper.addOnClickListener(R.id.check_ll);
        CheckBox checkBox = helper.getView(R.id.comb_check);
        checkBox.setChecked(item.isSelected());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CombDetailDialogEntity entity = (CombDetailDialogEntity) adapter.getData().get(position);
        // A null entry skips the toggle, but the row is still rebound.
        if (entity != null)
            if (entity.isSelected()) {
                entity.setSelected(false);
            } else {
                entity.setSelected(true);
            }
        notifyItemChanged(position);
    }
}
