/*
 * Binds subscription records into rows that split the subscription time string into date and time
 * parts and show the title and a shortened last update time.
 */
package app.adapter2;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.SubscribeAlbumInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SubscribeAlbumAdapter extends BaseQuickAdapter<SubscribeAlbumInfo, BaseViewHolder> {

    public SubscribeAlbumAdapter(int layoutResId, List<SubscribeAlbumInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SubscribeAlbumInfo item) {
        TextView tvDate = holder.getView(R.id.item_subscribe_album_tv_date);
        TextView tvTime = holder.getView(R.id.info_time);
        TextView tvTitle = holder.getView(R.id.item_subscribe_album_tv_title);
        TextView tvLastUpdate = holder.getView(R.id.item_subscribe_album_last_update);

        // For a value shaped yyyy-MM-dd HH:mm:ss, characters 0 to 9 form the date and
        // substring(11) skips the separator at index 10 to give the time; shorter strings make
        // substring throw.
        tvDate.setText(item.getSubscribeTime().substring(0,10));
        tvTime.setText(item.getSubscribeTime().substring(11));
        tvTitle.setText(item.getSubscribeTitle());
        // Keeps the first 16 characters of the update time, so the value must be at least that
        // long.
        tvLastUpdate.setText("最新更新："+item.getLastUpdateTime().substring(0,16));
    }
}
