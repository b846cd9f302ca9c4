/*
 * Binds a HomeTelMeetingModel to a meeting card: cover image, a status badge made of icon, label
 * and background, a title whose leading prefix is colored, and an optional permission tag. The
 * isEnd value picks the badge through a switch, and the same switch sets the prefix text whose
 * length later sizes the color span.
 */
package app.meeting.adapter;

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
import app.media.LabelUtils;
import app.ui.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TelMeetingAdapter extends BaseQuickAdapter<HomeTelMeetingModel, BaseViewHolder> {

    public TelMeetingAdapter(int layoutResId, List<HomeTelMeetingModel> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, HomeTelMeetingModel item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageView iv_schedule_status = helper.getView(R.id.iv_schedule_status);
        TextView tv_schedule_status = helper.getView(R.id.tv_schedule_status);
        LinearLayout ll_telmeeting_status=helper.getView(R.id.ll_telmeeting_status);
        ImageLoader.loadWithFallback(mContext, item.getResourceUrl(), iv_cover);
        TextView tv_calendar_title = helper.getView(R.id.tv_calendar_title);
        TextView openinghours_tag_tv = helper.getView(R.id.openinghours_tag_tv);

        // Only cases 1 to 5 set the badge views; the default case clears them and sets the title prefix.
        // Case 5 leaves JieSanStr at its first value.
        int boardcastStatus = item.getIsEnd();
        // Starting prefix; case 4 also leaves it unchanged, so live meetings keep this text before
        // the title.
        String JieSanStr = "直播中1 ";
        switch (boardcastStatus) {
            case 1:
                iv_schedule_status.setImageResource(R.mipmap.meeting_play_status);
                tv_schedule_status.setText("回放");
                ll_telmeeting_status.setBackgroundResource(R.drawable.bg_radius);
                JieSanStr = "预告11 ";
                break;
            case 2:
                //预告
                iv_schedule_status.setImageResource(R.mipmap.ic_iv_schedule_status);
                tv_schedule_status.setText("预告");
                ll_telmeeting_status.setBackgroundResource(R.drawable.bg_radius_blue);
                JieSanStr = "预告11 ";
                break;
            case 3:
                iv_schedule_status.setImageResource(R.mipmap.meeting_play_status);
                tv_schedule_status.setText("回放");
                ll_telmeeting_status.setBackgroundResource(R.drawable.bg_radius);
                JieSanStr = "预告11 ";
                break;
            case 4:
                //直播中
                tv_schedule_status.setText("直播中");
                // Besides the red background, this case has Glide load the animated icon at 12 by
                // 10 dp and keep the resized result in the disk cache, so later binds of live rows
                // reuse it.
                ll_telmeeting_status.setBackgroundResource(R.drawable.bg_radius_red);
                // 设置 GIF 图标
                Glide.with(mContext)
                        .asGif()
                        .override(DensityUtils.dpToPx(mContext, 12), DensityUtils.dpToPx(mContext, 10))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.live_home_bottom_gif)
                        .into( iv_schedule_status);
                break;
            case 5:
                //无回放
                iv_schedule_status.setImageResource(R.mipmap.meeting_play_status);
                tv_schedule_status.setText("无回放");
                ll_telmeeting_status.setBackgroundResource(R.drawable.bg_radius);
                break;
            default:
                // Clearing Glide first cancels any GIF request left from an earlier live binding
                // of this recycled view, which could otherwise finish later and refill the emptied
                // icon.
                Glide.with(mContext).clear(iv_schedule_status);
                iv_schedule_status.setImageDrawable(null);
                tv_schedule_status.setText("");
                // Resource id 0 removes the background entirely.
                ll_telmeeting_status.setBackgroundResource(0);
                JieSanStr = "预告11 ";
                break;
        }

        // Prefix and title are joined directly; the trailing space in the prefix separates them.
        String titleStr = JieSanStr + item.getTitle();


        SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_CA404F));
        // The span covers only the prefix, from index 0 to its length; for the five-character
        // prefix used by cases 1, 2, 3 and default, characters 0 to 4 are colored and the title
        // keeps the view's color. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is
        // inserted at either edge.
        builder.setSpan(foregroundColorSpan, 0, JieSanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_calendar_title.setText(builder);
        // A label of -1 hides the tag; any other value is shown through
        // LabelUtils.getCategoryName. Visibility is set in both branches because a recycled row
        // may carry the other state.
        if (item.getPermissionLabel() == -1) {
            openinghours_tag_tv.setVisibility(View.GONE);
        } else {
            openinghours_tag_tv.setVisibility(View.VISIBLE);
            openinghours_tag_tv.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
        }

    }
}
