/*
 * Binds stock news rows: a rounded cover image, the title, the source organisation and a formatted
 * time. The divider under each row is hidden on the last row only.
 */
package app.trade.adapter.reduce;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.base.util.GlideRoundTransform;
import com.fenveto.common.entity.StockNewsEntity;

import java.util.List;

import app.parser.DateUtils;

public class StockNewsAdapter extends BaseQuickAdapter<StockNewsEntity, BaseViewHolder> {

    public StockNewsAdapter(int layoutResId, List<StockNewsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StockNewsEntity item) {
        TextView tvTime = helper.getView(R.id.tv_news_time);
        TextView tvSource = helper.getView(R.id.tv_news_source);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        View view_divider = helper.getView(R.id.view_divider);

        // The default stock image shows while loading and when the load fails. GlideRoundTransform
        // rounds the corners using 8 as its radius argument.
        Glide.with(mContext).load(item.getImgUrl())
                .placeholder(R.drawable.pic_stockimage_default)
                .error(R.drawable.pic_stockimage_default)
                .transform(new GlideRoundTransform(mContext, 8)).into(ivCover);
        String content = item.getBodyContent();
        tvTitle.setText(item.getTitle());
        tvSource.setText(item.getOrgName());
        tvTime.setText(DateUtils.formatTime(item.getCreatetime()));


        // Both branches are needed because recycled views keep the visibility from their previous
        // row. Without the else branch, a row that was once last would stay without a divider.
        if (mData.size() - 1 == helper.getLayoutPosition()) {
            view_divider.setVisibility(View.GONE);
        } else {
            view_divider.setVisibility(View.VISIBLE);
        }
    }
}
