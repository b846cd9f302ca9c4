package app.stock.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.ActivityInfoListModel;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.ui.DensityUtils;

/**
 * Binds one activity card: title with a coloured state prefix, author line, start time, cover
 * image, state badge and divider.
 */
public class ActivityInfoAdapter extends BaseQuickAdapter<ActivityInfoListModel, BaseViewHolder> {

    public ActivityInfoAdapter(int layoutResId, List<ActivityInfoListModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityInfoListModel item) {
        // This plain title is replaced further down by the prefixed, coloured one.
        helper.setText(2131299087, item.getTitle());

        // With a null or empty analyst list the line shows only the organisation. Otherwise it
        // shows the first analyst, as "Name | Org".
        if (item.getAnalyst() != null && item.getAnalyst().size() > 0) {
            helper.setText(2131299075, item.getAnalyst().get(0).getName() + " | " + item.getOrgName());
        } else {
            helper.setText(2131299075, item.getOrgName());
        }

        TextView mIvState = helper.getView(2131300657);
        ImageView mIvStateIcon = helper.getView(2131297549);
        LinearLayout ll_state = helper.getView(2131298378);

        // Drops the last three characters of the start time, so a 19-character value keeps 16. A
        // null value, or one shorter than 3 characters, throws.
        helper.setText(2131299085, item.getStartTime().substring(0, item.getStartTime().length() - 3));

        //图片
        ImageView imageView = helper.getView(2131299074);
        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.getResourceUrl(), imageView);

        TextView mTvPasscard = helper.getView(2131299082);
        TextView mTvCategoryTag = helper.getView(2131302213);
        mTvCategoryTag.setVisibility(View.VISIBLE);
        // This prefix is put before the title and its whole length is coloured. Cases 4, 5 and 6
        // keep this value; every other state replaces it.
        String packId = "直播中1 ";
        switch (item.getIsEnd()) {
            case 1:
            case 3:
                mIvStateIcon.setImageResource(2131624881);
                mIvState.setText("回放");
                ll_state.setBackgroundResource(2131231172);
                packId = "预告11";
                break;
            case 2:
                mIvStateIcon.setImageResource(2131624222);
                mIvState.setText("预告");
                ll_state.setBackgroundResource(2131231169);
                mTvCategoryTag.setVisibility(View.GONE);
                packId = "预告11";
                break;
            case 4:
                mIvState.setText("直播中");
                ll_state.setBackgroundResource(2131231171);
                // The animated badge is resized from 12×10 dp into pixels for the current screen
                // density.
                Glide.with(mContext)
                        .asGif()
                        .override(DensityUtils.dpToPx(mContext, 12.0F), DensityUtils.dpToPx(mContext, 10.0F))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(2131624635)
                        .into(mIvStateIcon);
                break;
            case 5:
            case 6:
                mIvStateIcon.setImageResource(2131624881);
                mIvState.setText("无回放");
                ll_state.setBackgroundResource(2131231172);
                break;
            default:
                Glide.with(mContext).clear(mIvStateIcon);
                mIvStateIcon.setImageDrawable(null);
                mIvState.setText("");
                ll_state.setBackgroundResource(0);
                packId = "预告11";
                break;
        }

        String text = packId + item.getTitle();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131100350)), 0, packId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(2131299087, style);

        // -1 means no permission label, so the pass-card view is hidden.
        if (item.getPermissionLabel() == -1) {
            mTvPasscard.setVisibility(View.GONE);
        } else {
            mTvPasscard.setVisibility(View.VISIBLE);

            mTvPasscard.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
        }
        // 底部分割线
        if (helper.getLayoutPosition() == (getData().size() - 1)) {
            // Only the last row hides its divider. Other rows re-show it because holders are
            // recycled.
            helper.getView(2131302428).setVisibility(View.GONE);
        } else {
            helper.getView(2131302428).setVisibility(View.VISIBLE);
        }

    }
}
