/*
 * Binds one activity entry per list row: a title prefixed by a coloured status tag, a speaker and
 * organisation line, a trimmed start time, a cover image, a status badge chosen from the isEnd
 * code, an optional permission label and a divider. Rows are recycled, so each bind sets
 * visibility and badge state again.
 */
package app.stock.adapter;

import com.fenveto.R;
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

public class ActivityInfoAdapter extends BaseQuickAdapter<ActivityInfoListModel, BaseViewHolder> {

    public ActivityInfoAdapter(int layoutResId, List<ActivityInfoListModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityInfoListModel item) {
        // This plain title is replaced below by the styled title once the prefix is known.
        helper.setText(R.id.meeting_title_tv_2, item.getTitle());

        // With at least one analyst, the line shows the first analyst's name and the org name
        // joined by " | "; otherwise it shows the org name alone.
        if (item.getAnalyst() != null && item.getAnalyst().size() > 0) {
            helper.setText(R.id.meeting_info_tv_2, item.getAnalyst().get(0).getName() + " | " + item.getOrgName());
        } else {
            helper.setText(R.id.meeting_info_tv_2, item.getOrgName());
        }

        TextView mIvState = helper.getView(R.id.tv_activity_type_2);
        ImageView mIvStateIcon = helper.getView(R.id.iv_activity_type_2);
        LinearLayout ll_state = helper.getView(R.id.ll_activity_type_2);

        // Drops the last three characters of the start time, so "10:30:00" becomes "10:30"; a
        // value shorter than three characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.meeting_time_tv_2, item.getStartTime().substring(0, item.getStartTime().length() - 3));

        //图片
        ImageView imageView = helper.getView(R.id.meeting_img_2);
        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.getResourceUrl(), imageView);

        TextView mTvPasscard = helper.getView(R.id.meeting_status_tv_2);
        TextView mTvCategoryTag = helper.getView(R.id.tv_view_count_3);
        // Made visible on every bind because case 2 hides it and the row may be reused.
        mTvCategoryTag.setVisibility(View.VISIBLE);
        // Cases 4, 5 and 6 keep this default prefix, and the other branches replace it.
        String packId = "直播中1 ";
        switch (item.getIsEnd()) {
            case 1:
            case 3:
                mIvStateIcon.setImageResource(R.mipmap.ic_meet_status_icon);
                mIvState.setText("回放");
                ll_state.setBackgroundResource(R.drawable.bg_tel_replay);
                packId = "预告11";
                break;
            case 2:
                mIvStateIcon.setImageResource(R.mipmap.ic_iv_schedule_status);
                mIvState.setText("预告");
                ll_state.setBackgroundResource(R.drawable.bg_tel_advance);
                mTvCategoryTag.setVisibility(View.GONE);
                packId = "预告11";
                break;
            case 4:
                mIvState.setText("直播中");
                ll_state.setBackgroundResource(R.drawable.bg_tel_live);
                // The live badge loads an animated GIF sized 12 by 10 dp in pixels, with the
                // decoded resource cached on disk.
                Glide.with(mContext)
                        .asGif()
                        .override(DensityUtils.dpToPx(mContext, 12.0F), DensityUtils.dpToPx(mContext, 10.0F))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.ic_c0_2)
                        .into(mIvStateIcon);
                break;
            case 5:
            case 6:
                mIvStateIcon.setImageResource(R.mipmap.ic_meet_status_icon);
                mIvState.setText("无回放");
                ll_state.setBackgroundResource(R.drawable.bg_tel_replay);
                break;
            default:
                // Clearing the Glide request first stops a GIF started for an earlier item in this
                // recycled row from drawing over the emptied icon.
                Glide.with(mContext).clear(mIvStateIcon);
                mIvStateIcon.setImageDrawable(null);
                mIvState.setText("");
                ll_state.setBackgroundResource(0);
                packId = "预告11";
                break;
        }

        String text = packId + item.getTitle();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Only the prefix is coloured: the span covers characters 0 to packId.length(), so a
        // four-character prefix colours the first four characters and the title keeps the default
        // colour.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_paint_color_3)), 0, packId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.meeting_title_tv_2, style);

        // -1 means there is no permission label; any other value is shown through
        // LabelUtils.getCategoryName.
        if (item.getPermissionLabel() == -1) {
            mTvPasscard.setVisibility(View.GONE);
        } else {
            mTvPasscard.setVisibility(View.VISIBLE);

            mTvPasscard.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
        }
        // 底部分割线
        if (helper.getLayoutPosition() == (getData().size() - 1)) {
            helper.getView(R.id.view_line_2).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line_2).setVisibility(View.VISIBLE);
        }

    }
}
