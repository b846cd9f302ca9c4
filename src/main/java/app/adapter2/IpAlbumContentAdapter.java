/*
 * Binds album content entries into rows that share one layout but show different badges for each
 * content type. Each bind first resets the time, badge and tag views to a default state. The
 * content-type switch then turns on only the views its type needs and chooses a text prefix, which
 * is finally coloured at the start of the title. Type 8 rows also pick a live-state badge from the
 * end status, and type 6 rows replace the time with a yield figure.
 */
package app.adapter2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumContentListInfo;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IpAlbumContentAdapter extends BaseQuickAdapter<IpAlbumContentListInfo, BaseViewHolder> {

    public IpAlbumContentAdapter(int layoutResId, List<IpAlbumContentListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, IpAlbumContentListInfo item) {
        ImageView ivieCover = holder.getView(R.id.iv_logo_video);
        TextView tvTitle = holder.getView(R.id.tv_video_title);
        TextView tvTag = holder.getView(R.id.tv_logo_video);
        ImageView ivStatus = holder.getView(R.id.iv_head_photo);
        TextView tvStatusText = holder.getView(R.id.tv_state);
        TextView tvType = holder.getView(R.id.tv_add);
        TextView tvTime  = holder.getView(R.id.tv_time);
        LinearLayout llStatus = holder.getView(R.id.group_state_video);
        TextView tvReadNum = holder.getView(R.id.tv_album_read_num);
        LinearLayout llType = holder.getView(R.id.group_comb_yield);

        TextView tvCombYield = holder.getView(R.id.tv_comb_yield);


        ImageLoader.loadWithFallback(mContext,item.getResourceUrl(),ivieCover);
        tvTime.setText(item.getPublishTime());
        // Reset on every bind because the 511 branch switches this colour, and a recycled holder
        // would otherwise carry it to rows of other types.
        tvType.setTextColor(ContextCompat.getColor(mContext,R.color.white));

        // The label is "浏览" for type 8 and "阅读" for every other type, and it is appended after the
        // count.
        String  hint = "";
        if(item.getContentType()== 8){
            hint = "浏览";
        }else{
            hint = "阅读";
        }

        // Counts of 10000 and up are shown in units of ten thousand through integer division:
        // 15300 becomes formatFloat1(1.53f) followed by "w" and the label; smaller counts are
        // shown as the raw number.
        if((item.getReadNum()/10000)>0){
            tvReadNum.setText(NumberFormatter.formatFloat1((float)item.getReadNum()/10000f)+"w"+hint);
        }else{
            tvReadNum.setText(item.getReadNum()+hint);
        }

        // Runs after the formatting above, so a zero count ends with empty text rather than "0"
        // plus the label.
        if(item.getReadNum()==0){
            tvReadNum.setText("");
        }


        // Baseline for every row; the switch below only makes views visible, so anything it does
        // not touch stays hidden for this bind.
        tvTime.setVisibility(View.VISIBLE);
        llType.setVisibility(View.GONE);
        llStatus.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        // Cancels any GIF request still bound to the recycled status icon from an earlier live
        // row, so it cannot land on this row's icon later.
        Glide.with(mContext).clear(ivStatus);

        // Prefix used when no branch replaces it; its length decides how many leading title
        // characters get coloured.
        String preText = "预告11";

        switch (item.getContentType()){
            case 8:
                tvType.setVisibility(View.GONE);
                llStatus.setVisibility(View.VISIBLE);
                // Inside this branch the content type is 8, so the selector is the item's end
                // status.
                switch (item.getContentType() != 5 ? item.getIsEnd() : 6){
                    case 3:
                        // With no replay the row gets the same ended badge as cases 5 and 6; the
                        // break here leaves the switch before the replay badge lines run.
                        if (item.getIsReplay() == 0) {
                            ivStatus.setImageResource(R.mipmap.icon_state_over);
                            tvStatusText.setText("已结束");
                            llStatus.setBackgroundResource(R.drawable.state_video_over_bg);
                            preText = "直播中1 ";
                            break;
                        }
                        ivStatus.setImageResource(R.mipmap.icon_state_replay);
                        tvStatusText.setText("回放");
                        llStatus.setBackgroundResource(R.drawable.state_video_replay_bg);
                        break;
                    case 5:
                    case 6:
                        ivStatus.setImageResource(R.mipmap.icon_state_over);
                        tvStatusText.setText("已结束");
                        llStatus.setBackgroundResource(R.drawable.state_video_over_bg);
                        preText = "直播中1 ";
                        break;
                    case 2:
                        ivStatus.setImageResource(R.mipmap.icon_state_notice);
                        tvStatusText.setText("预告");
                        llStatus.setBackgroundResource(R.drawable.state_video_notice_bg);
                        break;
                    case 4:
                        tvStatusText.setText("直播中");
                        llStatus.setBackgroundResource(R.drawable.state_video_doing_bg);
                        // The live badge is an animated GIF sized 12 by 10 dp and disk-cached as
                        // the decoded resource, rather than a static icon set directly.
                        Glide.with(mContext)
                                .asGif()
                                .override(DensityUtils.dp2px(mContext,12f),DensityUtils.dp2px(mContext,10f))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .load(R.mipmap.icon_state_doing)
                                .into(ivStatus);
                        preText = "直播中1 ";
                        break;
                    case 1:
                        ivStatus.setImageResource(R.mipmap.icon_state_replay);
                        tvStatusText.setText("回放");
                        llStatus.setBackgroundResource(R.drawable.state_video_replay_bg);
                        break;
                    default:
                        break;
                }

                // A label of -1 keeps the category tag hidden; LabelUtils turns any other value
                // into the tag's display text.
                if(item.getPermissionLabel()==-1){
                    tvTag.setVisibility(View.GONE);
                }else{
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
                }

                break;
            case 3:
                preText = "研报1";
                tvType.setText("研报");
                tvType.setVisibility(View.VISIBLE);
                tvType.setBackgroundResource(R.drawable.community_tag_yb_bg);
                break;
            case 511:
                preText = "观点1";
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("观点");
                tvType.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimaryDark));
                tvType.setBackgroundResource(R.drawable.resource_kcgh_bg);
                break;
            case 6:
                preText = "组合1";
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("组合");
                tvType.setBackgroundResource(R.drawable.community_tag_zh_bg);
                // Type 6 swaps the publish time for the yield block and is the only branch that
                // shows llType.
                llType.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvCombYield.setText(NumberFormatter.formatPercentWithSizes(item.getYearExcessYieldRate(),13,13));
                break;
            default:
                break;
        }
        // The span covers characters 0 up to preText.length(), so exactly the prefix takes the
        // finance font colour and the title after it keeps the view's own colour;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        SpannableStringBuilder ssbt = new SpannableStringBuilder(preText + item.getTitle());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_font_finance_color));
        ssbt.setSpan(colorSpan, 0, preText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ssbt);

    }
}
