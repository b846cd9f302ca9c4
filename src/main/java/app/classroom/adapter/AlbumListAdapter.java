/*
 * Variant of the album row that reuses the parent's constructor and its inherited URL-opening
 * child-click handler, but binds the list image, title and creation time into a different layout.
 */
package app.classroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.MeetingAlbumList;

import java.util.List;

import app.data.common.ImageLoader;

public class AlbumListAdapter extends AlbumAdapter {

    public AlbumListAdapter(int layoutResId, List<MeetingAlbumList.Data> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, MeetingAlbumList.Data item) {
        // The row root is the click target here, so tapping anywhere on the row opens the item's
        // URL through the parent's handler.
        helper.addOnClickListener(R.id.item_root);
        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.getListImage(), (ImageView) helper.getView(R.id.iv_open_img));
        helper.setText(R.id.tv_update_title, item.getTitle());
        helper.setText(R.id.tv_update_time, item.getCreateTime());

    }
}
