/*
 * Renders a mixed feed of meeting rows and research-report rows in one list. The constructor maps
 * each item type constant to its layout. convert branches on getItemType, casts the item to its
 * model and fills that layout, and it leaves an item unbound when its type and class disagree.
 * Meeting rows get a state badge, a coloured title prefix, a cover, times and a reserve button
 * registered as a child click target. Report rows use truncateDate and buildIndustryLabel, which
 * match the helpers of the same names in ReportInfoAdapter except that this truncateDate has no
 * empty check.
 */
package report.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.ReportInfoNew;

import java.util.List;

import app.ui.DensityUtils;
import app.data.common.ImageLoader;
import app.media.LabelUtils;

public class HomeMultiAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, com.chad.library.adapter.base.BaseViewHolder> {
    public HomeMultiAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        // The base adapter picks each row's layout from these mappings. A new item kind needs its
        // own addItemType call here and its own branch in convert.
        addItemType(HomeTelMeetingModel.MEETING, R.layout.item_home_tel_meeting);
        addItemType(ReportInfoNew.REPORT_INFO_NEW, R.layout.item_info);

    }

    /**
     * Keeps the first ten characters, so a 16-character string returns its first 10 and a
     * 10-character string comes back unchanged. dateStr must be non-null because length() is
     * called on it directly.
     */
    public final String truncateDate(String dateStr) {
        if (dateStr.length() > 10) {
            return dateStr.substring(0, 10);
        }
        return dateStr;
    }

    /**
     * Joins up to three parts with " | ": the industry name if it is non-empty, "金股" when the
     * gold-stock flag is 1, and "<n>页" when pageNum is non-zero and wjid is positive. A separator
     * is written only after an earlier part, so the label never starts or ends with one. For
     * example, an empty industry with flag 1 and pageNum 12 gives "金股 | 12页", and an item where no
     * part applies gives an empty string.
     */
    public final String buildIndustryLabel(ReportInfoNew item) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getIndustryName())) {
            builder.append(item.getIndustryName());
        }

        if (item.getGoldStockFlag() == 1) {
            if (!TextUtils.isEmpty(item.getIndustryName())) {
                builder.append(" | ");
            }
            builder.append("金股");
        }

        if (item.getPageNum() != 0 && item.getWjid() > 0) {
            if (!TextUtils.isEmpty(item.getIndustryName()) || item.getGoldStockFlag() == 1) {
                builder.append(" | ");
            }
            builder.append(item.getPageNum() + "页");
        }

        return builder.toString();
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        if (item.getItemType() == HomeTelMeetingModel.MEETING) {
            // Registering order_status sends taps on the reserve button to the adapter's
            // OnItemChildClickListener, which this class does not set itself.
            helper.addOnClickListener(R.id.order_status);
            ImageView stateImg = helper.getView(R.id.state_img);
            TextView stateTv = helper.getView(R.id.state_text);
            LinearLayout statebg = helper.getView(R.id.state_bg);
            ImageView cover = helper.getView(R.id.cover);
            View lineLayout = helper.getView(R.id.line);
            TextView permissionTag = helper.getView(R.id.report_permission);
            TextView timeTv = helper.getView(R.id.time);
            TextView orderTv = helper.getView(R.id.order_status);
            HomeTelMeetingModel homeTelMeetingModel = null;
            if (item instanceof HomeTelMeetingModel) {
                homeTelMeetingModel = (HomeTelMeetingModel) item;
            }
            // An item typed as MEETING that is not a HomeTelMeetingModel is skipped, so the
            // recycled row keeps its old content.
            if (null == homeTelMeetingModel) return;
            // A read count of zero or less hides the views label, and otherwise it shows, for
            // example, "35浏览". Case 2 below hides the label again whatever the count is.
            if (homeTelMeetingModel.getReadNum() <= 0) {
                timeTv.setVisibility(View.GONE);
            } else {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(homeTelMeetingModel.getReadNum() + "浏览");
            }
            // The prefix and the reserve button are reset before the switch because rows are
            // recycled. Only case 2 shows the button again, and every case except 4 and 5 replaces
            // this prefix.
            String meetingTypeStr = "直播中1 ";
            orderTv.setVisibility(View.GONE);
            // getIsEnd selects the badge: 1 and 3 show replay ("回放"), 2 shows preview ("预告") with
            // a reserve button, 4 shows an animated live badge, 5 shows "无回放", and any other value
            // gives an empty badge.
            switch (homeTelMeetingModel.getIsEnd()) {
                case 1:
                    stateImg.setImageResource(R.mipmap.icon_play_state);
                    stateTv.setText("回放");
                    statebg.setBackgroundResource(R.drawable.shape_stroke_7237fd_corner_2dp);
                    meetingTypeStr = "预告11";
                    break;
                case 2:
                    stateImg.setImageResource(R.mipmap.icon_reservation_state);
                    stateTv.setText("预告");
                    statebg.setBackgroundResource(R.drawable.shape_stroke_00cfc5_corner_2dp);
                    timeTv.setVisibility(View.GONE);
                    orderTv.setVisibility(View.VISIBLE);
                    // A subscribeType of 0 shows "预约" in grey. Any other value shows "已预约" in the
                    // purple style.
                    if (homeTelMeetingModel.getSubscribeType() == 0) {
                        orderTv.setText("预约");
                        orderTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        orderTv.setBackgroundResource(R.drawable.shape_stroke_cccccc_corner_15dp);
                    } else {
                        orderTv.setText("已预约");
                        orderTv.setTextColor(mContext.getResources().getColor(R.color.color_9260FF));
                        orderTv.setBackgroundResource(R.drawable.shape_stroke_ede5ff_corner_15dp);
                    }
                    meetingTypeStr = "预告11";
                    break;
                case 3:
                    stateImg.setImageResource(R.mipmap.icon_play_state);
                    stateTv.setText("回放");
                    statebg.setBackgroundResource(R.drawable.shape_stroke_7237fd_corner_2dp);
                    meetingTypeStr = "预告11";
                    break;
                case 4://直播中
                    stateTv.setText("直播中");
                    statebg.setBackgroundResource(R.drawable.shape_stroke_f44d4a_corner_2dp);
                    // Only case 4 sets stateImg through this chain. The default case clears
                    // stateImg, stateTv and statebg.
                    com.bumptech.glide.Glide.with(mContext).asGif()
                            .override(DensityUtils.dp2px(mContext, 12.0F), DensityUtils.dp2px(mContext, 10.0F)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .load(R.mipmap.icon_live_state).into(stateImg);
                    break;
                case 5:
                    stateImg.setImageResource(R.mipmap.icon_play_state);
                    stateTv.setText("无回放");
                    statebg.setBackgroundResource(R.drawable.shape_stroke_7237fd_corner_2dp);
                    break;
                default:
                    // Clearing the Glide request first cancels any pending live GIF load from this
                    // view's earlier case-4 binding, so that load cannot fill the view after it
                    // has been emptied.
                    com.bumptech.glide.Glide.with(mContext).clear(stateImg);
                    stateImg.setImageDrawable(null);
                    stateTv.setText("");
                    statebg.setBackgroundResource(0);
                    meetingTypeStr = "预告11";
                    break;
            }

            String start = meetingTypeStr;
            String end = homeTelMeetingModel.getTitle();
            String content = start + end;
            // colour the type prefix in front of the title
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            // The span runs from index 0 to the prefix length, so the title keeps its default
            // colour. EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
            // either edge.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_4876c3)),
                    0,
                    start.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.content, spannableString);
            ImageLoader.loadWithFallback(mContext, homeTelMeetingModel.getResourceUrlSmall(), cover);
            helper.setText(R.id.meeting_tag, homeTelMeetingModel.getOrgName());
            // Drops the last three characters of startTime, so a 19-character value shows its
            // first 16. startTime must be at least three characters long or substring throws.
            helper.setText(R.id.meeting_time, homeTelMeetingModel.getStartTime().substring(0, homeTelMeetingModel.getStartTime().length() - 3));
            // A label of -1 hides the tag. Any other value is turned into a category name by
            // LabelUtils.
            if (homeTelMeetingModel.getPermissionLabel() == -1) {
                permissionTag.setVisibility(View.GONE);
            } else {
                permissionTag.setVisibility(View.VISIBLE);
                helper.setText(R.id.report_permission, LabelUtils.getCategoryName(homeTelMeetingModel.getPermissionLabel()));
            }
            // The divider is hidden only on the last row of the data.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                lineLayout.setVisibility(View.GONE);
            } else {
                lineLayout.setVisibility(View.VISIBLE);
            }
        } else if (item.getItemType() == ReportInfoNew.REPORT_INFO_NEW) {
            ReportInfoNew homeReportInfo = null;
            if (item instanceof ReportInfoNew) {
                homeReportInfo = (ReportInfoNew) item;
            }
            // As with meetings, a report-typed item of the wrong class leaves the row unbound.
            if (null == homeReportInfo) return;
            ImageView picture = helper.getView(R.id.picture);
            TextView zdTv = helper.getView(R.id.zd_tv);
            TextView permissionTag = helper.getView(R.id.permission_tag);
            ImageLoader.loadAvatar(helper.getConvertView().getContext(), homeReportInfo.getPicture(), picture);
            // When sdFlag is 1, the zd_tv badge is shown and the title is prefixed with seven
            // spaces, whereas ReportInfoAdapter uses ten. Otherwise the badge is hidden and the
            // title is shown without padding.
            if (homeReportInfo.getSdFlag() == 1) {
                zdTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.title, "       " + homeReportInfo.getMessage());
            } else {
                zdTv.setVisibility(View.GONE);
                helper.setText(R.id.title, homeReportInfo.getMessage());
            }
            helper.setText(R.id.industry_tv, buildIndustryLabel(homeReportInfo));
            // Org and author are joined with " | " only when both are non-empty. If one side is
            // empty the other is shown alone, and if both are empty the text is cleared.
            if (TextUtils.isEmpty(homeReportInfo.getOrgName()) && TextUtils.isEmpty(homeReportInfo.getAuthorName())) {
                helper.setText(R.id.info_report, "");
            } else if (TextUtils.isEmpty(homeReportInfo.getOrgName())) {
                helper.setText(R.id.info_report, homeReportInfo.getAuthorName());
            } else if (TextUtils.isEmpty(homeReportInfo.getAuthorName())) {
                helper.setText(R.id.info_report, homeReportInfo.getOrgName());
            } else {
                helper.setText(R.id.info_report, homeReportInfo.getOrgName() + " | " + homeReportInfo.getAuthorName());
            }
            helper.setText(R.id.info_date, truncateDate(homeReportInfo.getInfoDate()));
            // Only permission label 6 shows the tag, and every other value hides it.
            if (homeReportInfo.getPermissionLabel() == 6) {
                permissionTag.setVisibility(View.VISIBLE);
            } else {
                permissionTag.setVisibility(View.GONE);
            }
        }
    }
}
