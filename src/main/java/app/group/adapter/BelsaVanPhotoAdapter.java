/*
 * Binds photo thumbnails into a four-column grid, sizing each cell as a square from the screen
 * width on every bind. A selected photo is drawn at half opacity and its checkbox shows the
 * selection.
 */
package app.group.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.BelsaVanPhotoEntity;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;
import app.ui.DensityUtils;

public class BelsaVanPhotoAdapter extends BaseQuickAdapter<BelsaVanPhotoEntity, BaseViewHolder> {
    public BelsaVanPhotoAdapter(int layoutResId, List<BelsaVanPhotoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BelsaVanPhotoEntity item) {

        LinearLayout layItem = helper.getView(R.id.lay_photo_item);
        ImageView photo = helper.getView(R.id.iv_photo);
        CheckBox checkBox = helper.getView(R.id.cb_photo_select);
        int widthP = DensityUtils.dpToPx(mContext, 28);
        int widthPadding = DensityUtils.dpToPx(mContext, 51);
        // four items per row, each square
        int width = (DensityUtils.getScreenWidth(mContext) - widthP - widthPadding) / 4;

        checkBox.setChecked(item.isSelected());
        photo.setAlpha(item.isSelected() ? 0.5f : 1.0f);
        ImageLoader.loadRoundedCorners(mContext, item.getImgUrl(), photo);
        // The cast needs the item root to be a direct RecyclerView child; width and height get the
        // same value to keep the cell square.
        ViewGroup.LayoutParams layoutParams = (RecyclerView.LayoutParams) layItem.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        layItem.setLayoutParams(layoutParams);
    }

}
