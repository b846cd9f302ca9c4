/*
 * Binds one meeting card per HomeTelMeetingModel. Each card has a cover image, a state badge and
 * time chosen by getIsEnd, a title with a colored prefix, an optional permission label, and a
 * bottom area controlled by the adapter-wide showBottom flag. The last card in the list gets an
 * extra right margin.
 */
package app.trade.adapter.reduce;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.DateFormatUtils;
import app.media.LabelUtils;
import app.ui.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 会议直播适配器
 *
 */
public class TelMeetingAdapter extends BaseQuickAdapter<HomeTelMeetingModel, BaseViewHolder> {
    /**
     * This flag is read on every bind, so changing it only affects rows when they are bound again.
     * A value of false uses INVISIBLE, so the bottom area still takes up its space.
     */
    public boolean showBottom = true;

    public TelMeetingAdapter(int layoutResId, List<HomeTelMeetingModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTelMeetingModel item) {
        ImageView ivCover = helper.getView(R.id.iv_meeting_cover);
        TextView tvTitle = helper.getView(R.id.tv_meeting_title);
        TextView tvTime = helper.getView(R.id.tv_meeting_time);
        TextView tvState = helper.getView(R.id.tv_meeting_state);
        ImageView ivState = helper.getView(R.id.iv_meeting_state);
        LinearLayout llState = helper.getView(R.id.ll_meeting_state);
        LinearLayout llItem = helper.getView(R.id.ll_item);
        TextView tvPermission = helper.getView(R.id.tv_permission);
        final LinearLayout llBottom = helper.getView(R.id.ll_bottom);
        if (showBottom) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.INVISIBLE);
        }
        // These defaults are used by state 4, which sets neither value, so its time text stays the
        // live label and its prefix keeps this initial value.
        String time = "直播中";
        String prefix = "直播中1 ";

        // States 1 and 3 show replay, 2 shows preview, 4 shows live with an animated icon, and 5
        // and 6 show no-replay. States 1, 2, 3, 5 and 6 show the start date as the time. Any other
        // value blanks the badge and the time.
        switch (item.getIsEnd()) {
            case 1:
            case 3:
                ivState.setImageResource(R.mipmap.ic_play_back);
                time = DateFormatUtils.formatShortDate(item.getStartTime());
                tvState.setText("回放");
                llState.setBackgroundResource(R.drawable.live_state_bg);
                prefix = "预告11";
                break;
            case 2:
                ivState.setImageResource(R.mipmap.icon_preview);
                time = DateFormatUtils.formatShortDate(item.getStartTime());
                tvState.setText("预告");
                llState.setBackgroundResource(R.drawable.live_state_bg_preview);
                prefix = "预告11";
                break;
            case 4:
                tvState.setText("直播中");
                llState.setBackgroundResource(R.drawable.live_state_bg_green);
                Glide.with(mContext).asGif().override(DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 10))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(R.mipmap.icon_living).into(ivState);
                break;
            case 5:
            case 6:
                ivState.setImageResource(R.mipmap.ic_play_back);
                time = DateFormatUtils.formatShortDate(item.getStartTime());
                tvState.setText("无回放");
                llState.setBackgroundResource(R.drawable.live_state_bg);
                break;
            default:
                // Clearing the Glide request first stops a GIF load started for this recycled view
                // in state 4 from landing after the icon was emptied.
                Glide.with(mContext).clear(ivState);
                ivState.setImageDrawable(null);
                tvState.setText("");
                llState.setBackgroundResource(0);
                time = "";
                prefix = "预告11";
                break;
        }
        String content = prefix + item.getTitle();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Only the first prefix.length() characters get the title color span; the title text after
        // it keeps the view's own color.
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_card_title)), 0, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ssb);
        ImageLoader.loadWithFallback(mContext, item.getResourceUrl(), ivCover);
        tvTime.setText(time);
        // The right margin is 14dp only for the last position and is reset to 0 otherwise, so
        // recycled rows don't keep it. setLayoutParams then applies the change.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llItem.getLayoutParams();
        int padding = DensityUtils.dp2px(mContext, 14);
        if (helper.getLayoutPosition() != mData.size() - 1) {
            params.rightMargin = 0;
        } else {
            params.rightMargin = padding;
        }
        llItem.setLayoutParams(params);
        // A label of -1 hides the permission label; any other value is mapped to a category name
        // through LabelUtils.
        if (item.getPermissionLabel() == -1) {
            tvPermission.setVisibility(View.GONE);
        } else {
            tvPermission.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_permission, LabelUtils.getCategoryName(item.getPermissionLabel()));
        }
    }
}
