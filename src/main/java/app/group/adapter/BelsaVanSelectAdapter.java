/*
 * Binds a plain selectable list of BelsaVanEntity titles: each row shows only the title and a
 * checkbox that mirrors the item's hasSelect flag. A selection change shows up only when the
 * entity is updated and the row is bound again.
 */
package app.group.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.BelsaVanEntity;

import java.util.List;

import com.fenveto.R;

public class BelsaVanSelectAdapter extends BaseQuickAdapter<BelsaVanEntity, BaseViewHolder> {
    public BelsaVanSelectAdapter(int layoutResId, List<BelsaVanEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BelsaVanEntity item) {
        TextView textName = helper.getView(R.id.tv_group_batch_name);
        CheckBox checkBox = helper.getView(R.id.cb_select);
        textName.setText(item.getTitle());
        checkBox.setChecked(item.isHasSelect());
    }

}
