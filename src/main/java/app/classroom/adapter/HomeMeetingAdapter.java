/*
 * Binds each HomeTelMeetingModel to a meeting card in a BaseQuickAdapter list. getIsEnd picks the
 * cover image, the state badge, the colored title prefix, and whether the reserve button or the
 * read count shows. The title is then built as a span whose first headText characters take the
 * live-tag color. The reserve button is registered as a child click target, so taps on it go to
 * the adapter's child-click listener. The divider under a card is hidden on the last item and
 * whenever showDivider is false.
 */
package app.classroom.adapter;

import com.fenveto.R;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.HomeTelMeetingModel;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.DensityUtils;

public class HomeMeetingAdapter extends BaseQuickAdapter<HomeTelMeetingModel, BaseViewHolder> {
    /**
     * Starts true; setShowDivider doesn't refresh rows that are already bound.
     */
    public boolean showDivider = true;

    public HomeMeetingAdapter(int layoutResId, List<HomeTelMeetingModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTelMeetingModel item) {
        // Registers the reserve button so its clicks reach the adapter's child-click listener
        // instead of the row's item click.
        helper.addOnClickListener(R.id.tv_home_live_item_subscribe);
        ImageView imgMeetingGround = helper.getView(R.id.img_meeting_ground);
        TextView tvHomeChatRoomMeetingStateBg = helper.getView(R.id.tv_home_chat_room_meeting_state_bg);
        LinearLayout llHomeChatRoomMeetingStateBg = helper.getView(R.id.ll_home_chat_room_meeting_state_bg);
        ImageView bg = helper.getView(R.id.img_home_chat_room_is_material);
        View line = helper.getView(R.id.line);
        TextView tvHomeChatRoomMeetingIsPush = helper.getView(R.id.tv_home_chat_room_meeting_is_public);
        TextView tvReadNum = helper.getView(R.id.tv_home_chat_room_meeting_read_num);
        TextView tvReserve = helper.getView(R.id.tv_home_live_item_subscribe);
        // Cases 4 and 5 keep this default prefix; every other state replaces it.
        String headText = "直播中1 ";
        // A count of zero or less hides the read count; state 2 hides it again further down.
        if (item.getReadNum() <= 0) {
            tvReadNum.setVisibility(View.GONE);
        } else {
            tvReadNum.setVisibility(View.VISIBLE);
            tvReadNum.setText(item.getReadNum() + "浏览");
        }
        // The reserve button is hidden by default and only state 2 shows it, so recycled rows
        // don't keep a stale button.
        tvReserve.setVisibility(View.GONE);
        switch (item.getIsEnd()) {
            case 1:
                imgMeetingGround.setImageResource(R.drawable.image_meeting_back);
                tvHomeChatRoomMeetingStateBg.setText("回放");
                llHomeChatRoomMeetingStateBg.setBackgroundResource(R.drawable.bg_home_content_blue);
                headText = "预告11";
                break;
            case 2:
                imgMeetingGround.setImageResource(R.drawable.shape_image_pressed);
                tvHomeChatRoomMeetingStateBg.setText("预告");
                llHomeChatRoomMeetingStateBg.setBackgroundResource(R.drawable.bg_home_content_orange);
                tvReadNum.setVisibility(View.GONE);
                tvReserve.setVisibility(View.VISIBLE);
                // A subscribeType of 0 shows 预约 with the main border style, and any other value
                // shows 已预约 in the reserved style.
                if (item.getSubscribeType() == 0) {
                    tvReserve.setText("预约");
                    tvReserve.setTextColor(mContext.getResources().getColor(R.color.text_color_4631));
                    tvReserve.setBackgroundResource(R.drawable.shape_transparent_corners_border_main);
                } else {
                    tvReserve.setText("已预约");
                    tvReserve.setTextColor(mContext.getResources().getColor(R.color.color_reserved_text));
                    tvReserve.setBackgroundResource(R.drawable.shape_reserved_bg);
                }
                headText = "预告11";
                break;
            case 3:
                imgMeetingGround.setImageResource(R.drawable.image_meeting_back);
                tvHomeChatRoomMeetingStateBg.setText("回放");
                llHomeChatRoomMeetingStateBg.setBackgroundResource(R.drawable.bg_home_content_blue);
                headText = "预告11";
                break;
            case 4:
                tvHomeChatRoomMeetingStateBg.setText("直播中");
                llHomeChatRoomMeetingStateBg.setBackgroundResource(R.drawable.bg_home_content_green);
                // Loads the placeholder drawable as an animated GIF sized 12 by 10 dp; the
                // RESOURCE strategy caches the decoded result on disk.
                com.bumptech.glide.RequestBuilder glideRequest =
                    (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext)
                        .asGif()
                        .override(DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 10));
                ((com.bumptech.glide.RequestBuilder) glideRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .load(R.drawable.image_meeting_ground_placeholder)
                    .into(imgMeetingGround);
                break;
            case 5:
                imgMeetingGround.setImageResource(R.drawable.image_meeting_back);
                tvHomeChatRoomMeetingStateBg.setText("无回放");
                llHomeChatRoomMeetingStateBg.setBackgroundResource(R.drawable.bg_home_content_blue);
                break;
            // This branch clears the picture, state text and background of a recycled row.
            default:
                com.bumptech.glide.Glide.with(mContext).clear(imgMeetingGround);
                imgMeetingGround.setImageDrawable(null);
                tvHomeChatRoomMeetingStateBg.setText("");
                llHomeChatRoomMeetingStateBg.setBackgroundResource(0);
                headText = "预告11";
                break;
        }
        SpannableStringBuilder builderTitle = new SpannableStringBuilder(headText + item.getTitle());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foreground =
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_live_tag));
        // The color span covers only the prefix: 预告11 is 4 characters long, so only those 4
        // characters take the tag color.
        builderTitle.setSpan(foreground, 0, headText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_home_chat_room_meeting_title, builderTitle);
        ImageLoader.loadWithFallback(mContext, item.getResourceUrlSmall(), bg);
        helper.setText(R.id.tv_home_chat_room_orgname, item.getOrgName());
        // Drops the last three characters of the start time, so a value ending in :00 loses that
        // suffix.
        String startTime = item.getStartTime().substring(0, item.getStartTime().length() - 3);
        helper.setText(R.id.tv_home_chat_room_meeting_date, startTime);
        // A label of -1 hides the permission tag; any other value is turned into text by
        // LabelUtils.
        if (item.getPermissionLabel() == -1) {
            tvHomeChatRoomMeetingIsPush.setVisibility(View.GONE);
        } else {
            tvHomeChatRoomMeetingIsPush.setVisibility(View.VISIBLE);
            helper.setText(
                R.id.tv_home_chat_room_meeting_is_public,
                LabelUtils.getCategoryName(item.getPermissionLabel()));
        }
        int position = helper.getAdapterPosition();
        if (position == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // A false showDivider hides the divider on every row, overriding the last-row check above.
        if (!showDivider) {
            line.setVisibility(View.GONE);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
