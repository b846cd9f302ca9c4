/*
 * Binds type entries as plain text chips, with the same selected and unselected colours and
 * backgrounds as AlbumLabelAdapter but no width or margin changes.
 */
package app.home.adapter;

import com.fenveto.R;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.AlbumTypeEntity;

import java.util.List;

public class AlbumTypeAdapter extends BaseQuickAdapter<AlbumTypeEntity, BaseViewHolder> {

    public AlbumTypeAdapter(int id, List<AlbumTypeEntity> list) {
        super(id, list);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumTypeEntity item) {
        TextView textView = (TextView) helper.getView(R.id.tv_label_name);

        // Styling is applied in both branches so a recycled chip shows only the current item's
        // isSelect state.
        if (item.isSelect()) {
            textView.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.C204328_));
            textView.setBackgroundResource(R.drawable.shape_4d4fba_size4);
        } else {
            textView.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.C383C4F_));
            textView.setBackgroundResource(R.drawable.shape_f5f6f8_size4);
        }
        textView.setText(item.getName());
    }
}
