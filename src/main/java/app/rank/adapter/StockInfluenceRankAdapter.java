/*
 * Binds each ranked row from a StockInfluenceRankInfo: a rank number sized by place, the influence
 * score, avatar, name, a shortened company/position line and labels. Optional parts are a
 * latest-viewpoint block, a live-activity banner and a level-based background. The mode field
 * picks two extras: mode 2 enables the viewpoint block, and mode 1 shows the top background image
 * on leveled rows. Four child views are registered so their taps reach the owner through the
 * adapter's child-click listener.
 */
package app.rank.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockInfluenceRankInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.DateUtils;
import app.media.LabelUtils;
import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockInfluenceRankAdapter extends BaseQuickAdapter<StockInfluenceRankInfo, BaseViewHolder> {

    /**
     * Rank text sizes go to TextView.setTextSize and are therefore in sp; they are public so
     * callers can change them.
     */
    public int rankTextSizeTop = 24;
    public int rankTextSize4To9 = 16;
    public int rankTextSize10To99 = 14;
    public int rankTextSize100To999 = 12;
    public int rankTextSize1000To9999 = 10;

    /**
     * The default is 1, so leveled rows show the top background until setMode picks another mode.
     */
    public int mode = 1;

    public StockInfluenceRankAdapter(int layoutResId, List<StockInfluenceRankInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Rows already on screen keep their old layout until they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, StockInfluenceRankInfo info) {
        TextView tv_rank = helper.getView(R.id.tv_rank);
        TextView tv_effectiveness = helper.getView(R.id.tv_effectiveness);
        ImageView iv_topBackgroud = helper.getView(R.id.iv_topBackgroud);
        ImageView iv_right = helper.getView(R.id.iv_right);

        // The rank is the layout position plus one; e.g. rank 150 falls in 100–999 and gets
        // rankTextSize100To999 (12).
        int position = helper.getLayoutPosition() + 1;
        // The normal typeface is restored first so a recycled top-three row loses its bold.
        tv_rank.setTypeface(null, Typeface.NORMAL);
        if (position <= 3) {
            tv_rank.setTextSize(rankTextSizeTop);
            tv_rank.setTypeface(null, Typeface.BOLD);
        }
        if (position > 3 && position <= 9) {
            tv_rank.setTextSize(rankTextSize4To9);
        }
        if (position > 9 && position <= 99) {
            tv_rank.setTextSize(rankTextSize10To99);
        }
        if (position > 99 && position <= 999) {
            tv_rank.setTextSize(rankTextSize100To999);
        }
        if (position > 999 && position <= 9999) {
            tv_rank.setTextSize(rankTextSize1000To9999);
        }
        tv_rank.setText(String.valueOf(position));
        MeixUserHeadView iv_image = helper.getView(R.id.iv_author);
        TextView tv_name = helper.getView(R.id.tv_user_name);
        TextView tvCompanyPosition = helper.getView(R.id.tv_company_position);
        GroupLabelView gl_labels = helper.getView(R.id.stock_label);
        TextView tv_permission = helper.getView(R.id.tv_permission);
        TextView ivzhi = helper.getView(R.id.tv_zhibo_ganzhi);
        ImageView ivzhi_1 = helper.getView(R.id.iv_zhibo_ganzhi);
        LinearLayout lv = helper.getView(R.id.ll_zhibo_bg);
        LinearLayout llzhibo = helper.getView(R.id.ll_zhibo);
        LinearLayout llContent = helper.getView(R.id.ll_content);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvContentTime = helper.getView(R.id.tv_content_time);
        TextView tvZhiboTime = helper.getView(R.id.tv_zhibo_time);
        // The viewpoint shows only in mode 2 with non-empty content; otherwise both texts are
        // cleared so a recycled row shows nothing old.
        if (mode == 2 && !TextUtils.isEmpty(info.getContent())) {
            llContent.setVisibility(View.VISIBLE);
            // replaceAll removes every newline, e.g. "a\nb" becomes "ab", so the viewpoint reads
            // as one run of text.
            tvContent.setText("最新观点：" + info.getContent().replaceAll("\n", ""));
            tvContentTime.setText(DateUtils.format(info.getCreateTime()));
        } else {
            llContent.setVisibility(View.GONE);
            tvContent.setText("");
            tvContentTime.setText("");
        }

        String tvCompanyPositionStr = info.getCompanyAbbr();
        String positionStr = info.getPosition();
        // The text is cleared first because the branch without a position builds it with append.
        tvCompanyPosition.setText("");
        if (!TextUtils.isEmpty(positionStr)) {
            StringBuilder tvCompanyPositionStrBf = new StringBuilder();
            // The company abbreviation is read with length() directly in both branches, so it must
            // be non-null. An abbreviation over 8 characters is cut to 8 and followed by "...|"
            // with no spaces; otherwise " | " follows it. E.g. "ABCDEFGHIJ" and "Analyst" give
            // "ABCDEFGH...|Analyst".
            if (tvCompanyPositionStr.length() > 8) {
                tvCompanyPositionStrBf.append(tvCompanyPositionStr.substring(0, 8) + "...|");
            } else {
                tvCompanyPositionStrBf.append(tvCompanyPositionStr + " | ");
            }
            if (positionStr.length() > 8) {
                tvCompanyPositionStrBf.append(positionStr.substring(0, 8) + "...");
            } else {
                tvCompanyPositionStrBf.append(positionStr);
            }
            tvCompanyPosition.setText(tvCompanyPositionStrBf);
        } else {
            // Without a position only the abbreviation is shown, cut to 8 characters plus "..."
            // when it is longer than 8.
            if (tvCompanyPositionStr.length() > 8) {
                tvCompanyPosition.append(tvCompanyPositionStr.substring(0, 8) + "...");
            } else {
                tvCompanyPosition.append(tvCompanyPositionStr);
            }
        }

        tv_name.setText(info.getUserName());
        // The influence score is shown as is, through String.valueOf.
        tv_effectiveness.setText(String.valueOf(info.getInfluence()));
        iv_image.setHeadPendantDelayed(info.getHeadUrl(), info.getVuserFlag(), info.getPendantUrl());

        gl_labels.setLabelList(info.getLabels(), GroupLabelView.LabelStyle.LIST);

        // The banner shows only when an activity is present and its activityId is non-zero.
        if (info.getActivity() != null && info.getActivity().getActivityId() != 0) {
            // 标题前的占位文字，着色后由标签背景覆盖
            String content = "直播中1 ";
            llzhibo.setVisibility(View.VISIBLE);
            // isEnd values: 4 is live, 1 and 3 are replay, 2 is preview, 5 and 6 are no replay.
            // Any other value changes the placeholder and clears the label text, background and icon.
            switch (info.getActivity().getIsEnd()) {
                case 4://直播中
                    ivzhi.setText("直播中");
                    lv.setBackgroundResource(R.drawable.bg_title_zhibo_ganzhi);
                    // In the live state Glide loads an animated GIF sized 12 × 10 dp, keeping the
                    // decoded resource in its disk cache.
                    com.bumptech.glide.Glide.with(mContext).asGif().override(DensityUtils.dpToPx(mContext, 12), DensityUtils.dpToPx(mContext, 10)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).
                            load(R.mipmap.ic_share_music).into(ivzhi_1);
                    break;

                case 1://回放
                case 3:
                    content = "预告11";
                    ivzhi.setText("回放");
                    lv.setBackgroundResource(R.drawable.bg_title_zhibo_huifang);
                    ivzhi_1.setImageResource(R.mipmap.ic_activity_huifang);
                    break;
                case 2://预告
                    content = "预告11";
                    ivzhi.setText("预告");
                    lv.setBackgroundResource(R.drawable.bg_title_zhibo_yugao);
                    ivzhi_1.setImageResource(R.mipmap.ic_activity_yugao);
                    break;

                case 5:
                case 6://无回放
                    ivzhi.setText("无回放");
                    lv.setBackgroundResource(R.drawable.bg_title_zhibo_huifang);
                    ivzhi_1.setImageResource(R.mipmap.ic_activity_huifang);
                    break;

                default:
                    // Clearing Glide's request on the icon stops a live GIF left from a recycled
                    // row before the drawable is set to null.
                    com.bumptech.glide.Glide.with(mContext).clear(ivzhi_1);
                    ivzhi_1.setImageDrawable(null);
                    ivzhi.setText("");
                    lv.setBackgroundResource(0);
                    content = "预告11";
                    break;
            }
            // The prefix is joined to the activity title. Its length sets the span below: 5
            // characters for the live prefix and 4 for the other prefix.
            String titleText = content + info.getActivity().getTitle();
            SpannableStringBuilder style = new SpannableStringBuilder(titleText);
            // Only the prefix characters, from 0 to content.length(), are coloured white100; the
            // title keeps the view's own colour.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white100)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_zhibo_title, style);
            // A permission label of -1 hides the tag; any other value is turned into text by
            // LabelUtils.getCategoryName.
            if (info.getActivity().getPermissionLabel() == -1) {
                tv_permission.setVisibility(View.GONE);
            } else {
                tv_permission.setVisibility(View.VISIBLE);
                tv_permission.setText(LabelUtils.getCategoryName(info.getActivity().getPermissionLabel()));
            }

            // Only the first 16 characters of the start time are shown, so that string must be at
            // least 16 characters long.
            tvZhiboTime.setText(info.getActivity().getStartTime().substring(0, 16));
        } else {
            llzhibo.setVisibility(View.GONE);
        }

        //达人
        if (info.getCelebrityLevel() > 0) {//达人等级>0 是达人
            // A level above 0 shows the level icon and sets the icon, top image and row background
            // from that level. Level 0 or below hides both images and makes the row plain white.
            iv_right.setVisibility(View.VISIBLE);
            // The top background image appears only in mode 1.
            if (mode == 1) {
                iv_topBackgroud.setVisibility(View.VISIBLE);
            } else {
                iv_topBackgroud.setVisibility(View.GONE);
            }
            iv_right.setImageResource(LabelUtils.getTintRes(info.getCelebrityLevel()));
            iv_topBackgroud.setImageResource(LabelUtils.getTextColorRes(info.getCelebrityLevel()));
            helper.itemView.setBackgroundResource(LabelUtils.getBackgroundRes(info.getCelebrityLevel()));
        } else {
            iv_right.setVisibility(View.GONE);
            iv_topBackgroud.setVisibility(View.GONE);
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Taps on the banner, avatar, viewpoint block and level icon reach the owner through the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_zhibo);
        helper.addOnClickListener(R.id.iv_author);
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.iv_right);
    }
}
