/*
 * Binds meeting album entries into a list row that shows the update time, the title and a cover
 * image, and opens an entry's URL when a registered child view is tapped. The adapter is its own
 * child-click listener: convert only marks which view is clickable, and onItemChildClick does the
 * navigation for the tapped position.
 */
package app.classroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.MeetingAlbumList;

import java.util.List;

import app.parser.AppRouter;
import app.data.common.ImageLoader;

public class AlbumAdapter extends BaseQuickAdapter<MeetingAlbumList.Data, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public AlbumAdapter(int layoutResId, List<MeetingAlbumList.Data> data) {
        super(layoutResId, data);
        // Registering itself here means subclasses inherit the URL-opening click handling with no
        // further setup.
        setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MeetingAlbumList.Data data = getItem(position);
        // Looks up the bound item by adapter position and hands its URL and title to AppRouter.
        AppRouter.openUrl(view.getContext(), data.getUrl(),data.getTitle());

    }

    @Override
    public void convert(BaseViewHolder helper, MeetingAlbumList.Data item) {
        helper.addOnClickListener(R.id.item_album);
        // Joins update time and title with two spaces into one text line.
        helper.setText(R.id.tv_title, item.getUpdateTime() + "  " + item.getTitle());

        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.getImage(), (ImageView) helper.getView(R.id.iv_open_img));


    }
}
