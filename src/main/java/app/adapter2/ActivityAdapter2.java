/*
 * Fills one list row per ActivityInfo: title, organization, a shortened start time, thumbnail,
 * view count, permission label, divider and a selection icon, whose taps go to the adapter's
 * child-click callback. The state code mIsEnd picks the badge icon, badge text, badge background
 * and a prefix string. That prefix is then drawn in a highlight color in front of the title. Rows
 * are recycled, so each state branch sets or clears every badge view it can affect, and imgLeft is
 * first cleared of any pending Glide request.
 */
package app.adapter2;

import com.fenveto.R;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.ActivityInfo;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.ui.DensityUtils;

public class ActivityAdapter2 extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> {


    public ActivityAdapter2(int layoutResId, List<ActivityInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityInfo item) {
        helper.addOnClickListener(R.id.img_select);

        helper.setText(R.id.textTitle, item.mTitle);
        helper.setText(R.id.text_name, item.mOrgName);
        // Drops the last three characters of the start time, so a 19-character value of the form
        // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd HH:mm"; a null value or one shorter than
        // three characters throws here.
        helper.setText(R.id.textLive, item.mStartTime.substring(0, item.mStartTime.length() - 3));
        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.resourceUrlSmall, (ImageView) helper.getView(R.id.iv_image));
        TextView permissionTextView = helper.getView(R.id.permission_label);
        TextView textState = helper.getView(R.id.textState);
        ImageView imgLeft = helper.getView(R.id.imgLeft);
        LinearLayout layoutState = helper.getView(R.id.layoutState);
        TextView mReadNum = helper.getView(R.id.reading_number);
        TextView mMinyanTv = helper.getView(R.id.minyan_tv);
        // Only a positive count is shown; zero or a negative count hides the view.
        if ((item.readNum > 0)) {
            mReadNum.setVisibility(View.VISIBLE);
            mReadNum.setText(item.readNum + "浏览");
        } else {
            mReadNum.setVisibility(View.GONE);
        }
        mMinyanTv.setVisibility(View.GONE);
        String pre = "直播中1 ";
        // Cancels any GIF load still bound to imgLeft from a recycled live row, so it cannot
        // finish later and cover the static icon set below.
        com.bumptech.glide.Glide.with(mContext).clear(imgLeft);
        // States 1 and 3 show the playback badge, 2 the preview badge, 4 the animated live badge
        // and 5 the no-playback badge; any other value empties the badge.
        switch (item.mIsEnd) {
            case 1:
            case 3: {
                //回放
                imgLeft.setImageResource(R.mipmap.icon_play);
                textState.setText("回放");
                layoutState.setBackgroundResource(R.drawable.icon_live_tag);
                pre = "预告11";
                break;
            }
            case 2: {
                //预告
                imgLeft.setImageResource(R.mipmap.img_reservation);
                textState.setText("预告");
                layoutState.setBackgroundResource(R.drawable.icon_vote);
                pre = "预告11";
                // The preview state hides the view count even when readNum is positive, overriding
                // the choice made above.
                mReadNum.setVisibility(View.GONE);
                break;
            }
            case 4: {
                //直播中
                textState.setText("直播中");
                layoutState.setBackgroundResource(R.drawable.bg_live_ing);
                // 12 by 10 dp are converted to pixels, the GIF is decoded at that size, and
                // RESOURCE caches the decoded, resized result on disk.
                int imgW = DensityUtils.dip2px(mContext, 12.0F);
                int imgH = DensityUtils.dip2px(mContext, 10.0F);
                com.bumptech.glide.Glide.with(mContext).asGif().override(imgW, imgH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.img_live_ing).into(imgLeft);
                break;
            }
            case 5: {
                //无回放
                imgLeft.setImageResource(R.mipmap.icon_play);
                textState.setText("无回放");
                layoutState.setBackgroundResource(R.drawable.icon_live_tag);
                break;
            }
            default: {
                com.bumptech.glide.Glide.with(mContext).clear(imgLeft);
                imgLeft.setImageDrawable(null);
                textState.setText("");
                layoutState.setBackgroundResource(0);
                pre = "预告11";
                break;
            }
        }
        // The span covers indices 0 to pre.length() - 1, so only the prefix is colored; with the
        // five-character default prefix, characters 0 to 4 get the color and the title keeps the
        // view's own color. This replaces the plain title set at the top.
        String newText = pre + item.mTitle;
        SpannableStringBuilder builder = new SpannableStringBuilder(newText);
        ForegroundColorSpan preSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_6699FF));
        builder.setSpan(preSpan, 0, pre.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.textTitle, builder);

        // -1 means no label; any other value is passed to LabelUtils for its display name.
        if (item.permissionLabel == -1) {
            permissionTextView.setVisibility(View.GONE);
        } else {
            permissionTextView.setVisibility(View.VISIBLE);
            permissionTextView.setText(LabelUtils.getCategoryName(item.permissionLabel));
        }
        // Hides the divider under the last item of the data list. Both branches set visibility, so
        // a recycled row gets its divider back.
        if(helper.getPosition() == getData().size()-1){
            helper.getView(R.id.bottom_divider).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
        }


        ImageView img = helper.getView(R.id.img_select);
        // Flags 0, 1 and 2 map to the not-selected, selected and selected_forbid icons; any other
        // value leaves whatever icon the recycled view had.
        switch (item.selectFlag) {
            case 1:
                img.setImageResource(R.mipmap.icon_risk_selected);
                break;
            case 2:
                img.setImageResource(R.mipmap.icon_risk_selected_forbid);
                break;
            case 0:
                img.setImageResource(R.mipmap.icon_risk_not_selected);
                break;
        }

    }
}
