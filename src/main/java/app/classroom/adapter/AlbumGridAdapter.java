/*
 * Binds each AlbumTypeEntity to a text chip in a BaseQuickAdapter list. The selected entry gets
 * white text on stock_table_bg, any other entry gets text_color_5f50 on a transparent background,
 * and the name is set in either case.
 */
package app.classroom.adapter;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.AlbumTypeEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumGridAdapter extends BaseQuickAdapter<AlbumTypeEntity, BaseViewHolder> {

    public AlbumGridAdapter(int layoutResId, List<AlbumTypeEntity> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, AlbumTypeEntity albumType) {
        TextView tvAlbumType = helper.getView(R.id.tv_type);
        // Both branches set the color and the background because the holder may be recycled from
        // an entry in the other state.
        if (albumType.isSelect()) {
            tvAlbumType.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.white));
            tvAlbumType.setBackgroundResource(R.drawable.stock_table_bg);
        } else {
            tvAlbumType.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.text_color_5f50));
            tvAlbumType.setBackgroundResource(R.drawable.bg_meeting_transparent);
        }
        tvAlbumType.setText(albumType.getName());
    }

}
