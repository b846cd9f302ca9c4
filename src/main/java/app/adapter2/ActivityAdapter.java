/*
 * Binds each ActivityInfo to a list row in BaseQuickAdapter's convert callback, which the library
 * calls for each visible row, often with a recycled view. The mIsEnd status code picks the status
 * icon, badge text, badge background and a colored lead on the title. Preview items (code 2) also
 * trade the view count for a subscribe button, whose clicks go to the adapter's child-click
 * listener. Convert ends by hiding the divider on the last data row.
 */
package app.adapter2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;

import java.util.List;

import app.ui.DensityUtils;
import app.data.common.ImageLoader;
import app.media.LabelUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivityAdapter extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> {

    /**
     * layoutResId must contain every view id convert looks up, or getView returns null and the
     * first setter on it throws.
     */
    public ActivityAdapter(int layoutResId, List<ActivityInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityInfo item) {
        //设置活动标题
        helper.addOnClickListener(R.id.tv_subscribe);
        // Plain title for now; it is replaced further down by the prefixed, colored title.
        helper.setText(R.id.tv_date_title, item.mTitle);

        helper.setText(R.id.tv_location, item.mOrgName);
        //设置活动开始时间
        helper.setText(R.id.tv_start_time, item.mStartTime.substring(0,item.mStartTime.length() - 3));
        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.resourceUrlSmall, (ImageView) helper.getView(R.id.iv_icon));
        TextView tv_category_name = helper.getView(R.id.btn_category_name);
        TextView tv_date_type = helper.getView(R.id.tv_date_type);
        ImageView iv_status = helper.getView(R.id.iv_status);
        LinearLayout llyt_date_type = helper.getView(R.id.llyt_date_type);
        TextView tv_read_num = helper.getView(R.id.tv_read_num);
        TextView tv_subscribe = helper.getView(R.id.tv_subscribe);
        // Colored lead for the title; every switch branch assigns it, and its length ends the
        // color span.
        String prefix = "";
        // Zero or negative counts hide the label; 250 shows "250浏览".
        if (item.readNum <= 0) {
            tv_read_num.setVisibility(View.GONE);
        } else {
            tv_read_num.setVisibility(View.VISIBLE);
            tv_read_num.setText(item.readNum + "浏览");
        }
        //1、3:回放  2:预告  4:直播中  5:无回放
        tv_subscribe.setVisibility(View.GONE);
        // The subscribe button was just hidden, so only the preview case shows it.
        int value = item.mIsEnd;
        switch (value) {
            case 1:
            case 3:
                iv_status.setImageResource(R.mipmap.ic_activity_end);
                tv_date_type.setText("回放");
                llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_finished);
                prefix = "预告11";
                break;
            case 4:
                tv_date_type.setText("直播中");
                llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_living);
                // Live rows animate a 12x10 dp GIF instead of a static icon; RESOURCE caches the
                // decoded, resized result on disk.
                Glide.with(mContext).asGif().override(DensityUtils.dp2px(mContext, 12.0F), DensityUtils.dp2px(mContext, 10.0F))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.anim_living).into(iv_status);
                prefix = "直播中1 ";
                break;
            case 5:
                iv_status.setImageResource(R.mipmap.ic_activity_end);
                tv_date_type.setText("无回放");
                llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_finished);
                prefix = "直播中1 ";
                break;
            case 2:
                iv_status.setImageResource(R.mipmap.ic_activity_pre);
                tv_date_type.setText("预告");
                llyt_date_type.setBackgroundResource(R.drawable.shape_round_corner_bkg_pre);
                // Previews hide the view count even when readNum is positive, and show the
                // subscribe button instead.
                tv_read_num.setVisibility(View.GONE);
                tv_subscribe.setVisibility(View.VISIBLE);
                // subscribeType 0 gets red "预约" text on the unselected background; any other value
                // gets gray "已预约" on the selected one.
                if (item.subscribeType == 0) {
                    tv_subscribe.setText("预约");
                    tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_ff3943));
                    tv_subscribe.setBackgroundResource(R.drawable.sl_btn_reserve_unselect);
                } else {
                    tv_subscribe.setText("已预约");
                    tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    tv_subscribe.setBackgroundResource(R.drawable.sl_btn_reserve_select);
                }
                prefix = "预告11";
                break;
            default:
                // Unknown codes first cancel any pending Glide load, so a GIF started for this
                // recycled view cannot arrive later. They then blank the icon, badge text and
                // background.
                Glide.with(mContext).clear(iv_status);
                iv_status.setImageDrawable(null);
                tv_date_type.setText("");
                llyt_date_type.setBackgroundResource(0);
                prefix = "预告11";
                break;
        }
        String str = prefix + item.mTitle;
        SpannableStringBuilder stringBuilder = null;
        stringBuilder = new SpannableStringBuilder(str);
        // Colors only the lead: "直播中1 " has length 5, so characters 0 to 4 turn color_ffaa00 and
        // the title keeps the default color.
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaa00)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_date_title, stringBuilder);
        //设置标签
        if (item.permissionLabel == -1) {
            tv_category_name.setVisibility(View.GONE);
        } else {
            tv_category_name.setVisibility(View.VISIBLE);
            tv_category_name.setText(LabelUtils.getCategoryName(item.permissionLabel));
        }

        // Only the row at the last data index hides its divider; every other row sets it visible
        // again, which undoes a hidden state left by recycling.
        int pos = helper.getPosition();
        if (pos == getData().size() - 1) {
            helper.getView(R.id.v_split_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_split_line).setVisibility(View.VISIBLE);
        }
    }


}
