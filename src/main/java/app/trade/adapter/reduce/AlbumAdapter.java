/*
 * Lays out one album card in a horizontal list, sizing it from the screen width, giving the last
 * card a trailing margin, then loading its cover image and setting its trimmed update time and
 * title.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.common.entity.AlbumEntity;

import java.util.List;

import app.data.common.ImageLoader;
import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlbumAdapter extends BaseQuickAdapter<AlbumEntity, BaseViewHolder> {


    public AlbumAdapter(int layoutResId, @Nullable List<AlbumEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumEntity item) {
        RelativeLayout clContainer = helper.getView(R.id.cl_album_container);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clContainer.getLayoutParams();

        int roundRaDpWidth = DensityUtils.dp2px(mContext, 14);

        // The margin is set in both branches because a recycled view keeps its old params; only
        // the last card gets the 14dp end gap.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            layoutParams.rightMargin = roundRaDpWidth;
        } else {
            layoutParams.rightMargin = 0;
        }

        // 按 375 宽的设计稿等比缩放卡片尺寸
        int screenWidth = DensityUtils.screenWidth(helper.getConvertView().getContext());
        if (screenWidth != 0) {
            // Scales the 330 by 168 card of a 375-wide layout to the screen: a 750 px screen gives
            // width 660 and height 336. A zero width leaves the sizes already in the params
            // untouched.
            int wid = (int) (screenWidth / 375f * 330);
            layoutParams.width = wid;
            layoutParams.height = (int) (wid / 330f * 168);
        }
        clContainer.setLayoutParams(layoutParams);

        final ImageView ivAlbumBg = helper.getView(R.id.iv_album_bg);
        ImageLoader.loadPlaceholder(helper.getConvertView().getContext(), item.getImage(), ivAlbumBg);
        final TextView tvReleaseTime = helper.getView(R.id.tv_release_time);
        // Drops the first five and the last three characters of the update time.
        tvReleaseTime.setText(item.getUpdateTime().substring(5, item.getUpdateTime().length() - 3));
        final TextView tvAlbumDesc = helper.getView(R.id.tv_album_desc);
        tvAlbumDesc.setText(item.getTitle());
    }
}
