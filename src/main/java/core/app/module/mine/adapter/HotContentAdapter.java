package core.app.module.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumContentListInfo;

import java.util.List;

/**
 * The "hot content" ranking of the my-attraction page: rank, title, publish time and reads.
 */
public class HotContentAdapter extends BaseQuickAdapter<IpAlbumContentListInfo, BaseViewHolder> {

    public HotContentAdapter(int layoutResId, List<IpAlbumContentListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, IpAlbumContentListInfo item) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvReadNum = holder.getView(R.id.tv_read_num);
        tvRank.setText(String.valueOf(holder.getAdapterPosition() - getHeaderLayoutCount() + 1));
        tvTitle.setText(item.getTitle() == null ? "" : item.getTitle());
        tvTime.setText(item.getPublishTime() == null ? "" : item.getPublishTime());
        // The same unit as the album lists: 12345 reads show as "1.2w阅读".
        if (item.getReadNum() / 10000 > 0) {
            tvReadNum.setText(String.format("%.1f", item.getReadNum() / 10000f) + "w阅读");
        } else {
            tvReadNum.setText(item.getReadNum() + "阅读");
        }
    }
}
