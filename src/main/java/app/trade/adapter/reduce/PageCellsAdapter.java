/*
 * Shows one image per PageConfigCells by loading resourceUrl_3x through Glide with a placeholder.
 * It switches to GIF decoding when the URL looks like a GIF.
 */
package app.trade.adapter.reduce;

import android.widget.ImageView;

import com.fenveto.R;
import com.fenveto.common.entity.PageConfigCells;

import java.util.List;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PageCellsAdapter extends BaseQuickAdapter<PageConfigCells, BaseViewHolder> {

    public PageCellsAdapter(int layoutResId, List<PageConfigCells> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PageConfigCells item) {
        ImageView ivBanner = helper.getView(R.id.iv_cells);
        // The check matches ".gif" anywhere in the URL, not just at the end, so "a.gif?w=1"
        // counts. resourceUrl_3x must not be null, since lastIndexOf is called on it.
        boolean isGif = item.resourceUrl_3x.lastIndexOf(".gif") != -1;
        if (isGif) {
            Glide.with(mContext)
                    .asGif().load(item.resourceUrl_3x)
                    .placeholder(R.drawable.default_ad_pic_holder)
                    .into(ivBanner);
        } else {
            Glide.with(mContext)
                    .load(item.resourceUrl_3x)
                    .placeholder(R.drawable.default_ad_pic_holder)
                    .into(ivBanner);
        }
    }
}
