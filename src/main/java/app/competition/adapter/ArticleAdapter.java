/*
 * Binds article entries to list rows. Each convert call resizes the cover image and loads it
 * through Glide, rounded, with a default drawable while loading and on failure. It then sets the
 * title, the source or label, the pinned badge, the read count and the formatted update time.
 * Every view's visibility is set on both branches because row views are reused, so a value left
 * from an earlier item would otherwise stay on screen.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.base.util.GlideRoundTransform;
import com.fenveto.common.entity.ArticleInfo;

import java.util.List;

import com.fenveto.R;
import app.ui.DensityUtils;
import app.parser.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 文章列表 适配器
 */
public class ArticleAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {

    /**
     * Rows are inflated from layoutResId, and data is the list the base adapter shows.
     */
    public ArticleAdapter(int layoutResId, List<ArticleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleInfo item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvSource = helper.getView(R.id.tv_company_abbr);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvTimes = helper.getView(R.id.tv_times);
        ImageView mImage = helper.getView(R.id.mimg);
        TextView tvTop = helper.getView(R.id.tv_top);
        TextView tvLabel = helper.getView(R.id.tv_label);

        // The cast needs the image's parent to be a LinearLayout. Height is 120dp in pixels times
        // 3, integer-divided by 4; at 2 pixels per dp that is 240 * 3 / 4 = 180 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(mContext, 120) * 3 / 4;
        mImage.setLayoutParams(layoutParams);
        com.bumptech.glide.Glide.with(mContext).load(item.getTitleImgUrl()).error(R.drawable.image_default).placeholder(R.drawable.image_default)
                .transform(new GlideRoundTransform(mContext,8)).into(mImage);
        tvTitle.setText(item.getTitle());
        // Content type 1 shows the label in place of the source abbreviation, and only when the
        // label is non-empty; any other type shows the source and hides the label.
        if (item.getContentType() == 1) {
            tvSource.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getLabel())) {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(item.getLabel());
            } else {
                tvLabel.setVisibility(View.GONE);
            }
        } else {
            tvLabel.setVisibility(View.GONE);
            tvSource.setVisibility(View.VISIBLE);
        }
        if (item.getIsTop() == 1) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }
        tvSource.setText(item.getCompanyAbbr());

        // The read volume arrives as a string and must parse as an integer, or Integer.parseInt
        // throws; zero hides the count, while 35 shows "35次浏览".
        if (Integer.parseInt(item.getReadVolume()) == 0) {
            tvTimes.setVisibility(View.GONE);
        } else {
            tvTimes.setVisibility(View.VISIBLE);
            tvTimes.setText(item.getReadVolume() + "次浏览");
        }
        tvDate.setText(DateUtils.format(item.getUpdateTime()));

    }

}
