/*
 * Renders a timeline of album content from one list of mixed entries, using year headers and
 * several kinds of content card. The constructor maps each view type to a layout, and convert
 * branches on the holder's view type to find and fill that layout's views. Cases that own a time
 * label, description or timeline line store them in shared locals. A common tail then fills those
 * by content type and sets the line's top margin from the entry above in the data list. Child
 * click ids registered here are reported through the adapter's child click listener.
 */
package app.home.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumContentListInfo;
import com.fenveto.widget.ImaginaryLineView;

import java.util.List;

import app.media.LabelUtils;
import app.data.common.ImageLoader;
import app.parser.DateUtils;
import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class IpAlbumContentAdapter extends BaseMultiItemQuickAdapter<IpAlbumContentListInfo, BaseViewHolder> {
    /**
     * Types 1, 2, 5 and 6 share the meeting layout, so their branches find the same view ids and
     * must set every visibility they depend on.
     */
    public IpAlbumContentAdapter(List<IpAlbumContentListInfo> data) {
        super(data);
        addItemType(0, R.layout.ip_album_item_year_title);


        addItemType(1, R.layout.ip_album_item_content_meeting);


        addItemType(2, R.layout.ip_album_item_content_meeting);

        addItemType(3, R.layout.ip_album_item_content_rate);

        addItemType(4, R.layout.ip_album_item_content_custom);

        addItemType(5, R.layout.ip_album_item_content_meeting);

        addItemType(6, R.layout.ip_album_item_content_meeting);

        addItemType(7, R.layout.ip_album_item_content_stock);

    }


    @Override
    public void convert(BaseViewHolder holder, IpAlbumContentListInfo item) {
        // These stay null unless a case assigns them, so the shared tail skips them for that row.
        // The year header (type 0) assigns none of them.
        TextView tvTime = null;
        TextView tvContentDesc = null;
        ImaginaryLineView heartLineView = null;
        switch (holder.getItemViewType()) {
            case 0:
                TextView tvYearTitle = holder.getView(R.id.tv_year_title);
                // The formatted year of the publish time is followed by a fixed suffix character.
                tvYearTitle.setText(DateUtils.formatYear(item.getPublishTime()) + "年");
                break;
            case 1:
            case 5:
                heartLineView = holder.getView(R.id.heartline_view);
                //会议、直播
                TextView tvMeetingTitle = holder.getView(R.id.tv_title);
                tvMeetingTitle.setText("电话会议推荐");
                tvTime = holder.getView(R.id.tv_time);
                tvContentDesc = holder.getView(R.id.tv_content_desc);
                ImageView ivMeetingImg = holder.getView(R.id.iv_meeting_img);
                TextView tvMeetingName = holder.getView(R.id.tv_meeting_name);
                TextView tvMeetingHeat = holder.getView(R.id.tv_meeting_heat);
                LinearLayout llMeetingStatus = holder.getView(R.id.ll_meeting_status);
                ImageView ivMeetingStatus = holder.getView(R.id.iv_meeting_status);
                TextView tvMeetingStatus = holder.getView(R.id.tv_meeting_status);
                TextView tvReportLabel = holder.getView(R.id.tv_report_label);
                TextView tvOrgName = holder.getView(R.id.tv_org_name);
                TextView tvReadNum = holder.getView(R.id.tv_read_num);
                // The meeting layout is also used by report rows, which hide the status block and
                // show the label. Both visibilities are reset here because a recycled view keeps
                // whatever the last bind left.
                llMeetingStatus.setVisibility(View.VISIBLE);
                tvReportLabel.setVisibility(View.GONE);

                //会议类型
                int isEnd = item.getIsEnd();
                String meetingTitle;
                // This default prefix is kept for status 4, status 5 or 6, and status 3 without a
                // replay. The other branches replace it.
                String prefixTitle = "直播中1 ";
                // Content type 5 forces the status to 6, so these rows always take the ended
                // branch whatever getIsEnd returns.
                if (item.getContentType() == 5) {
                    isEnd = 6;
                }
                ImageLoader.loadWithFallback(mContext, item.getResourceUrlSmall(), ivMeetingImg);
                // Any pending Glide request on the status icon is cancelled first. Otherwise a
                // live GIF started for an earlier row could finish later and overwrite the static
                // icon set below.
                Glide.with(mContext).clear(ivMeetingStatus);
                // Status 1 shows the replay style, 2 the preview style, and 3 shows the ended
                // style when getIsReplay is 0 and the replay style otherwise. Status 4 shows an
                // animated live icon, and 5 or 6 show the ended style. Any other value blanks the
                // icon, text and background.
                switch (isEnd) {
                    case 1:
                        ivMeetingStatus.setImageResource(R.mipmap.ip_video_report);
                        tvMeetingStatus.setText("回放");
                        llMeetingStatus.setBackgroundResource(R.drawable.ip_bg_report);
                        prefixTitle = "预告11";
                        break;
                    case 2:
                        ivMeetingStatus.setImageResource(R.mipmap.ip_meeting_video);
                        tvMeetingStatus.setText("预告");
                        llMeetingStatus.setBackgroundResource(R.drawable.ip_bg_declare);
                        prefixTitle = "预告11";
                        break;
                    case 3:
                        if (item.getIsReplay() == 0) {
                            ivMeetingStatus.setImageResource(R.mipmap.ip_video_finish);
                            tvMeetingStatus.setText("已结束");
                            llMeetingStatus.setBackgroundResource(R.drawable.ip_bg_finish);
                        } else {
                            ivMeetingStatus.setImageResource(R.mipmap.ip_video_report);
                            tvMeetingStatus.setText("回放");
                            llMeetingStatus.setBackgroundResource(R.drawable.ip_bg_report);
                            prefixTitle = "预告11";
                        }
                        break;
                    case 4:
                        tvMeetingStatus.setText("直播中");
                        llMeetingStatus.setBackgroundResource(R.drawable.ip_bg_live);
                        // The live icon is decoded as a GIF at 12x10dp. RESOURCE caching keeps the
                        // resized result on disk, so later binds do not decode it again.
                        Glide.with(mContext)
                                .asGif()
                                .override(DensityUtils.dpToPx(mContext, 12), DensityUtils.dpToPx(mContext, 10))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .load(R.mipmap.play_live_icon)
                                .into(ivMeetingStatus);
                        break;
                    case 5:
                    case 6:
                        ivMeetingStatus.setImageResource(R.mipmap.ip_video_finish);
                        tvMeetingStatus.setText("已结束");
                        llMeetingStatus.setBackgroundResource(R.drawable.ip_bg_finish);

                        break;
                    default:
                        // Icon, text and background are all cleared so a recycled view shows no
                        // status from a previous row.
                        Glide.with(mContext).clear(ivMeetingStatus);
                        ivMeetingStatus.setImageDrawable(null);
                        tvMeetingStatus.setText("");
                        llMeetingStatus.setBackgroundResource(0);
                        prefixTitle = "预告11";
                }
                meetingTitle = prefixTitle + item.getTitle();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(meetingTitle);
                ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff8229));
                // The highlight covers exactly the prefix, because its end comes from
                // prefixTitle.length(). For example, a five-character prefix colours indices 0 to
                // 4 and leaves the title in the default colour.
                spannableString.setSpan(fcs, 0, prefixTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMeetingName.setText(spannableString);

                // A permission label of -1 hides the heat text. Any other value shows the category
                // name that LabelUtils returns for it.
                if (item.getPermissionLabel() == -1) {
                    tvMeetingHeat.setVisibility(View.GONE);
                } else {
                    tvMeetingHeat.setVisibility(View.VISIBLE);
                    tvMeetingHeat.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
                }
                tvOrgName.setText(item.getOrgName());
                // Integer division is positive only from 10000 up. For example, 25600 gives 25600
                // / 10000f = 2.56, which goes through roundHalfUpFloat2 and gets the "w" suffix.
                // Smaller counts, including negative ones, are shown raw.
                if (item.getReadNum() / 10000 > 0) {
                    tvReadNum.setText(NumberFormatter.roundHalfUpFloat2(item.getReadNum() / 10000f) + "w浏览");
                } else {
                    tvReadNum.setText(item.getReadNum() + "浏览");
                }
                // This runs after the formatting above, so a count of zero ends up as empty text
                // instead of a zero count.
                if (item.getReadNum() == 0) {
                    tvReadNum.setText("");
                }


                // Taps on the card are reported as a child click with this id.
                holder.addOnClickListener(R.id.card_view);
                break;
            case 2:
            case 6:
                heartLineView = holder.getView(R.id.heartline_view);
                TextView tvReportTitle = holder.getView(R.id.tv_title);
                tvReportTitle.setText("研究报告推荐");
                tvTime = holder.getView(R.id.tv_time);
                tvContentDesc = holder.getView(R.id.tv_content_desc);
                ImageView ivReportImg = holder.getView(R.id.iv_meeting_img);
                TextView tvReportName = holder.getView(R.id.tv_meeting_name);
                TextView tvDeclareHeat = holder.getView(R.id.tv_meeting_heat);
                LinearLayout llDeclareStatus = holder.getView(R.id.ll_meeting_status);
                TextView tvDeclareLabel = holder.getView(R.id.tv_report_label);
                TextView tvOrgName2 = holder.getView(R.id.tv_org_name);
                TextView tvReadNum2 = holder.getView(R.id.tv_read_num);
                // Report rows hide the meeting status and show a fixed label with its own
                // background instead.
                llDeclareStatus.setVisibility(View.GONE);
                tvDeclareLabel.setVisibility(View.VISIBLE);
                tvDeclareLabel.setText("研报");
                tvDeclareLabel.setBackgroundResource(R.drawable.ip_bg_special_topic);

                // The report picture is loaded with ImageLoader.loadAvatar rather than the
                // fallback loader used for meeting images.
                ImageLoader.loadAvatar(mContext, item.getPicture(), ivReportImg);

                String reportTitle = "预告1" + item.getMessage();
                SpannableStringBuilder ssb = new SpannableStringBuilder(reportTitle);
                ForegroundColorSpan forego = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff8229));
                // The span end of 3 is a literal that equals the length of the three-character
                // prefix above. It only stays aligned while that prefix keeps its length.
                ssb.setSpan(forego, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReportName.setText(ssb);
                // Heat is always hidden and the read count always shown here, because a recycled
                // meeting row may have left them the other way.
                tvDeclareHeat.setVisibility(View.GONE);
                tvReadNum2.setVisibility(View.VISIBLE);
                tvOrgName2.setText(item.getOrgName());
                // This uses the same 10000 threshold and zero blanking as meeting rows, with a
                // different suffix word.
                if (item.getReadNum() / 10000 > 0) {
                    tvReadNum2.setText(NumberFormatter.roundHalfUpFloat2(item.getReadNum() / 10000f) + "w阅读");
                } else {
                    tvReadNum2.setText(item.getReadNum() + "阅读");
                }
                if (item.getReadNum() == 0) {
                    tvReadNum2.setText("");
                }

                holder.addOnClickListener(R.id.card_view);
                break;
            case 3:
                //调仓
                LinearLayout llVideo = holder.getView(R.id.ll_video);
                TextView tvVideoTitle = holder.getView(R.id.tv_video_title);
                RelativeLayout rlKindParams = holder.getView(R.id.rl_kind_params);
                LinearLayout llPermission = holder.getView(R.id.ll_permission);
                TextView tvCombReadMore = holder.getView(R.id.tv_comb_read_more);
                heartLineView = holder.getView(R.id.heartline_view);

                TextView hearTitle = holder.getView(R.id.tv_title);
                hearTitle.setText("每市组合推荐");
                tvTime = holder.getView(R.id.tv_time);
                tvContentDesc = holder.getView(R.id.tv_content_desc);
                TextView tvStockName = holder.getView(R.id.tv_comb_title);
                TextView tvRecommendDirection = holder.getView(R.id.tv_recommend_direction);
                TextView tvStartPosition = holder.getView(R.id.tv_start_position);
                TextView tvEndPosition = holder.getView(R.id.tv_end_position);
                TextView tvRecommendDesc = holder.getView(R.id.tv_recommend_desc);
                TextView tvCanCanNum = holder.getView(R.id.tv_can_can_num);
                LinearLayout llUserAuth = holder.getView(R.id.ll_user_auth);
                RelativeLayout llUserUnAuth = holder.getView(R.id.ll_user_un_auth);
                ImageView ivOrderFlag = holder.getView(R.id.iv_order_flag);
                TextView tvAuthorizationStatus = holder.getView(R.id.tv_authorization_status);

                // Positions are multiplied by 100 and formatted with AppUtils2.decimalFormat
                // before the percent sign is added. For example, 0.35 becomes 35.0 before
                // formatting.
                tvStartPosition.setText(AppUtils2.decimalFormat.format((item.getStartPosition() * 100.0)) + "%");
                tvEndPosition.setText(AppUtils2.decimalFormat.format((item.getEndPosition() * 100.0)) + "%");
                tvStockName.setText(item.getCombName());
                tvRecommendDesc.setText("调仓理由：" + item.getOrderDesc());
                // The line count is only valid after layout, so it is read in a posted runnable.
                // If the text wraps past three lines and the item is not expanded, it collapses to
                // three lines and shows the read-more control. The count is saved on the item for
                // later binds.
                tvRecommendDesc.post(() -> {
                    int totalLineCount = tvRecommendDesc.getLineCount();
                    if (totalLineCount > 3 && !item.isHasExpand()) {
                        tvCombReadMore.setVisibility(View.VISIBLE);
                        tvRecommendDesc.setLines(3);
                    }
                    item.setReasonLineCount(totalLineCount);
                });
                // A report id of 0 means no linked report, so the video row is hidden.
                if (item.getReportId() != 0) {
                    llVideo.setVisibility(View.VISIBLE);
                    tvVideoTitle.setText(item.getReportTitle());
                } else {
                    llVideo.setVisibility(View.GONE);
                }
                // Each flag shows its block only when it equals 1. Any other value hides it.
                llPermission.setVisibility(item.getRateFlag() == 1 ? View.VISIBLE : View.GONE);
                rlKindParams.setVisibility(item.getReasonFlag() == 1 ? View.VISIBLE : View.GONE);
                // This uses the count saved by an earlier bind; the runnable above runs later.
                // Expanded rows show every line and hide the toggle. Collapsed rows show three
                // lines with the toggle visible.
                if (item.getReasonLineCount() > 3) {
                    if (item.isHasExpand()) {
                        tvRecommendDesc.setLines(item.getReasonLineCount());
                        tvCombReadMore.setText("收起");
                        tvCombReadMore.setVisibility(View.GONE);
                    } else {
                        tvRecommendDesc.setLines(3);
                        tvCombReadMore.setText("展开");
                        tvCombReadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // setLines fixes both the minimum and maximum line count, so both are reset
                    // here. Otherwise a recycled view cut to three lines would stay cut for a
                    // short reason.
                    tvRecommendDesc.setMinLines(0);
                    tvRecommendDesc.setMaxLines(Integer.MAX_VALUE);
                    tvCombReadMore.setVisibility(View.GONE);
                }
                //累计调仓收益率
                tvCanCanNum.setText(NumberFormatter.formatSignedPercentSmallSign(item.getAccumulatedYieldRate()));

                // A permission of 2 shows the authorised block. Any other value shows the
                // unauthorised block, with one message for 0 and another for every other value.
                if (item.getHasPermission() == 2) {
                    //拥有权限
                    llUserAuth.setVisibility(View.VISIBLE);
                    llUserUnAuth.setVisibility(View.GONE);
                } else {
                    llUserAuth.setVisibility(View.GONE);
                    llUserUnAuth.setVisibility(View.VISIBLE);
                    //无权限
                    if (item.getHasPermission() == 0) {
                        tvAuthorizationStatus.setText("暂无权限，您可在认证成功后申请授权");
                    } else {
                        tvAuthorizationStatus.setText("暂无权限，点击申请授权");
                    }
                    // The grey icon chooses down only for an order flag of 1, while the direction
                    // label below chooses sell only for -1. A flag of 0 therefore shows the up
                    // icon and the buy label.
                    if (item.getOrderFlag() == 1) {
                        ivOrderFlag.setImageResource(R.mipmap.ip_comb_grey_down);
                    } else {
                        ivOrderFlag.setImageResource(R.mipmap.ip_comb_grey_up);
                    }
                }

                if (item.getOrderFlag() == -1) {
                    tvRecommendDirection.setText("卖出");
                    tvRecommendDirection.setBackgroundResource(R.drawable.ip_comb_sell);
                } else {
                    tvRecommendDirection.setText("买入");
                    tvRecommendDirection.setBackgroundResource(R.drawable.ip_comb_buy);
                }
                // Each id registered here is reported through the child click listener, so a
                // handler can tell the auth, description, read-more and video taps apart.
                holder.addOnClickListener(R.id.ll_user_un_auth);
                holder.addOnClickListener(R.id.ll_user_auth);
                holder.addOnClickListener(R.id.tv_recommend_desc);
                holder.addOnClickListener(R.id.tv_comb_read_more);
                holder.addOnClickListener(R.id.ll_video);
                break;
            case 4:
                //自定义
                LinearLayout llCustom = holder.getView(R.id.ll_custom);
                LinearLayout llPublish = holder.getView(R.id.ll_publish);
                // An empty publish time shows the custom block. Otherwise the publish block is
                // shown, and it is the only branch here that assigns tvTime.
                if (TextUtils.isEmpty(item.getPublishTime())) {
                    llPublish.setVisibility(View.GONE);
                    llCustom.setVisibility(View.VISIBLE);
                    TextView tvCustomRecommendUser = holder.getView(R.id.tv_recommend_user);
                    if (TextUtils.isEmpty(item.getCustomDesc())) {
                        tvCustomRecommendUser.setVisibility(View.GONE);
                    } else {
                        tvCustomRecommendUser.setVisibility(View.VISIBLE);
                        // The custom description is parsed as HTML, so markup in it is rendered
                        // rather than shown as raw text. An empty description hides its text view.
                        tvCustomRecommendUser.setText(Html.fromHtml(item.getCustomDesc()));
                    }

                } else {
                    llPublish.setVisibility(View.VISIBLE);
                    llCustom.setVisibility(View.GONE);
                    TextView tvPublishDesc = holder.getView(R.id.tv_publish_desc);
                    tvTime = holder.getView(R.id.tv_time);
                    if (TextUtils.isEmpty(item.getCustomDesc())) {
                        tvPublishDesc.setVisibility(View.GONE);
                    } else {
                        tvPublishDesc.setVisibility(View.VISIBLE);
                        tvPublishDesc.setText(Html.fromHtml(item.getCustomDesc()));
                    }


                }
                break;

            case 7:
                //股票
                TextView tvStockTitle = holder.getView(R.id.tv_stock_title);
                TextView tvYieldRate = holder.getView(R.id.tv_yield_rate);
                tvTime = holder.getView(R.id.tv_time);
                LinearLayout llUserAuth2 = holder.getView(R.id.ll_user_auth);
                RelativeLayout llUserUnAuth2 = holder.getView(R.id.ll_user_un_auth);
                ImageView ivOrderFlag2 = holder.getView(R.id.iv_order_flag);
                TextView tvAuthorizationStatus2 = holder.getView(R.id.tv_authorization_status);
                LinearLayout llYieldRate = holder.getView(R.id.ll_yield_rate);
                // The stock code is placed in parentheses after the name. The span end of 3 covers
                // the three-character lead-in, including its trailing space.
                String stockTitle = "推荐 " + item.getStockName() + " (" + item.getStockCode() + ")";
                SpannableStringBuilder ssb2 = new SpannableStringBuilder(stockTitle);
                ForegroundColorSpan forgo = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff8229));
                ssb2.setSpan(forgo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvStockTitle.setText(ssb2);
                tvYieldRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getYieldRate()));

                // The yield rate block is shown only when the rate flag equals 1.
                llYieldRate.setVisibility(item.getRateFlag() == 1 ? View.VISIBLE : View.GONE);

                // Permission and order flag handling follow the same rules as the combination row,
                // for this layout's views.
                if (item.getHasPermission() == 2) {
                    //拥有权限
                    llUserAuth2.setVisibility(View.VISIBLE);
                    llUserUnAuth2.setVisibility(View.GONE);
                } else {
                    llUserAuth2.setVisibility(View.GONE);
                    llUserUnAuth2.setVisibility(View.VISIBLE);
                    //无权限
                    if (item.getHasPermission() == 0) {
                        tvAuthorizationStatus2.setText("暂无权限，您可在认证成功后申请授权");
                    } else {
                        tvAuthorizationStatus2.setText("暂无权限，点击申请授权");
                    }
                    if (item.getOrderFlag() == 1) {
                        ivOrderFlag2.setImageResource(R.mipmap.ip_comb_grey_down);
                    } else {
                        ivOrderFlag2.setImageResource(R.mipmap.ip_comb_grey_up);
                    }
                }
                holder.addOnClickListener(R.id.ll_user_auth);
                holder.addOnClickListener(R.id.ll_user_un_auth);
                holder.addOnClickListener(R.id.ll_user_auth);
                break;

        }
        // Content type 4 formats the custom time, and every other content type formats the publish
        // time.
        if (tvTime != null) {
            if (item.getContentType() == 4) {
                tvTime.setText(DateUtils.formatTime(item.getCustomTime()));
            } else {
                tvTime.setText(DateUtils.formatTime(item.getPublishTime()));
            }
        }
        if (tvContentDesc != null) {

            // The description is assigned even when it is empty and hidden, so the view never
            // keeps a previous row's text.
            if (TextUtils.isEmpty(item.getContentDesc())) {
                tvContentDesc.setVisibility(View.GONE);
            } else {
                tvContentDesc.setVisibility(View.VISIBLE);
            }
            tvContentDesc.setText(item.getContentDesc());
        }
        // The line gets an 18dp top margin when a content item follows a year header. The item
        // above is read from the data, so the order of binding does not matter; the first item counts
        // as after one.
        if (heartLineView != null) {
            // Header views shift layout positions, so the header count is subtracted to get the
            // index into getData().
            int index = holder.getLayoutPosition() - getHeaderLayoutCount();
            int aboveContentType = index > 0 ? getData().get(index - 1).getContentType() : 0;

            // The cast requires the line's parent to be a RelativeLayout in every layout that
            // contains heartline_view.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) heartLineView.getLayoutParams();
            if (item.getContentType() != 0 && aboveContentType == 0) {
                params.topMargin = DensityUtils.dpToPx(mContext, 18);
            } else {
                params.topMargin = 0;
            }
            heartLineView.setLayoutParams(params);

        }
    }
}
