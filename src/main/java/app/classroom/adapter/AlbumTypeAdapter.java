/*
 * Binds each AlbumTypeEntity to the tv_album text of a BaseQuickAdapter row. The selected entry
 * gets white text on stock_table_bg, any other entry gets text_color_5e16 on a transparent
 * background, and the name is always shown.
 */
package app.classroom.adapter;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.AlbumTypeEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumTypeAdapter extends BaseQuickAdapter<AlbumTypeEntity, BaseViewHolder> {

    public AlbumTypeAdapter(int layoutResId, List<AlbumTypeEntity> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, AlbumTypeEntity albumType) {
        TextView tvAlbum = helper.getView(R.id.tv_album);
        // Each branch sets both color and background so that a recycled holder loses its old
        // selection look.
        if (albumType.isSelect()) {
            tvAlbum.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.white));
            tvAlbum.setBackgroundResource(R.drawable.stock_table_bg);
        } else {
            tvAlbum.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.text_color_5e16));
            tvAlbum.setBackgroundResource(R.drawable.bg_meeting_transparent);
        }
        tvAlbum.setText(albumType.getName());
    }

}
