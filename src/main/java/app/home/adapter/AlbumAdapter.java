/*
 * Binds album entries into rows with cover, title, trimmed update time and content count, and
 * stretches each cover into a 16:9 box as wide as the screen less 28dp.
 */
package app.home.adapter;

import com.fenveto.R;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.AlbumEntity;

import java.util.List;

import app.ui.DensityUtils;
import app.data.common.ImageLoader;

public class AlbumAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {

    public AlbumAdapter(int id, List<AlbumEntity> list) {
        super(id, list);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumEntity item) {
        ImageView iv_album_cover = helper.getView(R.id.iv_album_cover);
        ImageLoader.loadAlbumCover(mContext, item.getImage(), iv_album_cover);
        helper.setText(R.id.tv_title, item.getTitle());
        // Drops the first five characters of the update time before the "更新：" prefix is added.
        helper.setText(R.id.tv_time, "更新：" + item.getUpdateTime().substring(5));
        helper.setText(R.id.tv_count, item.getContentCount() + " 内容");
        int cwidth = DensityUtils.getScreenWidth(iv_album_cover.getContext());
        if (cwidth != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_album_cover.getLayoutParams();
            // E.g. a 1080px screen at 3x density gives (1080 − 84) × 9/16 = 560.25, cast to 560px;
            // a screen width of 0 skips the resize.
            layoutParams.height = (int) ((cwidth - DensityUtils.dp2px(iv_album_cover.getContext(), 28)) * 9 / 16f);
            iv_album_cover.setLayoutParams(layoutParams);
        }
    }
}
