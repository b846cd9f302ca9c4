/*
 * Binds one timeline row of forecast notes: the record time header, a tag row, price and risk
 * fields, a direction icon and label, and a foldable reason text. The record type picks which
 * blocks show. Types 1 and 2 show the forecast blocks, with type 1 also showing the time and
 * publish price block, while type 3 shows only the close price and close reason. Fold state lives
 * in each GuessDetailNoteInfo's expand flags, so it follows the item rather than the recycled
 * view. A one-shot layout listener measures the reason text and marks whether it needs folding,
 * and the two click handlers then toggle it.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.GuessDetailNoteInfo;
import com.fenveto.widget.SuperTextView;

import java.util.List;

import app.ui.NumberFormatter;
import app.ui.DensityUtils;
import app.media.LabelUtils;
import ui.flowtag.TagAdapter;

public class GuessDetailAdapter extends BaseQuickAdapter<GuessDetailNoteInfo, BaseViewHolder> {
    public GuessDetailAdapter(int layoutResId, List<GuessDetailNoteInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final GuessDetailNoteInfo info) {

        TextView tvTime = helper.getView(R.id.tv_time);
        View viewTimeLDot = helper.getView(R.id.view_time_l_dot);
        TextView tvAuctionTime = helper.getView(R.id.tv_auction_time);
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);

        LinearLayout llTypeOne = helper.getView(R.id.ll_type_one);
        TextView tvPresentPrice = helper.getView(R.id.tv_present_price);

        LinearLayout llTypeOneAndTwo = helper.getView(R.id.ll_type_one_and_two);
        TextView tvProjectPrice = helper.getView(R.id.tv_project_price);

        ImageView ivOpinion = helper.getView(R.id.iv_opinion);
        TextView tvType = helper.getView(R.id.tv_type);

        LinearLayout llTypeThree = helper.getView(R.id.ll_type_three);
        TextView tvLiquPrice = helper.getView(R.id.tv_liqu_price);

        LinearLayout llPublishPrice = helper.getView(R.id.ll_publish_price);
        TextView tvRisk = helper.getView(R.id.tv_risk);

        LinearLayout llCommon = helper.getView(R.id.ll_common);
        LinearLayout llCommonTypeThree = helper.getView(R.id.ll_common_type_three);
        SuperTextView tvCommonTextDetail = helper.getView(R.id.tv_common_text_detail);
        TextView tvMore = helper.getView(R.id.tv_more);

        LinearLayout llReasonTypeThree = helper.getView(R.id.ll_reason_type_three);
        TextView tvReason = helper.getView(R.id.tv_reason);

        // Keeps the first 16 characters of the record time and appends the record type text, so a
        // non-empty time must be at least 16 characters long or substring throws. An empty or null
        // time clears the text so a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(info.getRecordTime())) {
            tvTime.setText(info.getRecordTime().substring(0, 16) + " " + info.getRecordTypeStr());
        } else {
            tvTime.setText("");
        }
        tvProjectPrice.setText(NumberFormatter.formatFloat2(info.getTargetPrice()));
        tvRisk.setText(LabelUtils.getRiskLevelName(info.getConfirm()));
        tvAuctionTime.setText(info.getTimeScheduleStr());
        tvPresentPrice.setText(NumberFormatter.formatFloat2(info.getPublishPrice()));
        // Tags are rebuilt from getEventTypeStrList on every bind, so a recycled row never keeps
        // the previous item's tags.
        tagFlowLayout.setMargin(0);
        tagFlowLayout.setAdapter(new TagAdapter<String>(info.getEventTypeStrList()) {
            @Override
            public View createView(FlowLayout parent, int position, String tagName) {
                // Inflated with a null parent, so the XML root's layout params are not applied;
                // padding of 8 dp on the sides and 2 dp top and bottom, the background, green
                // color and 14 sp size are set in code instead.
                View view = LayoutInflater.from(GuessDetailAdapter.this.mContext).inflate(R.layout.chat_item_view_fund_tag, null);
                TextView tvTag = view.findViewById(R.id.mTvFundTag);
                tvTag.setText(tagName);
                int horizontalPadding = DensityUtils.dpToPx(GuessDetailAdapter.this.mContext, 8.0F);
                int verticalPadding = DensityUtils.dpToPx(GuessDetailAdapter.this.mContext, 2.0F);
                tvTag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tvTag.setBackgroundResource(R.drawable.chat_bg_tag);
                tvTag.setTextColor(ContextCompat.getColor(GuessDetailAdapter.this.mContext, R.color.common_green_color));
                tvTag.setTextSize(14);
                return view;
            }
        });

        // Registered on every bind and run once after the next layout pass, when getLineCount
        // reflects the full reason text set further down in this method.
        tvCommonTextDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layouts of this row do not fire it again and re-collapse
                // text the user has expanded.
                tvCommonTextDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a five-line reason is shown without line breaks, capped at three lines,
                // with more visible, and is marked foldable but not expanded. A two-line reason
                // leaves more INVISIBLE, so it still takes its space.
                if (tvCommonTextDetail.getLineCount() > 3) {
                    tvCommonTextDetail.setText(info.getQuizeReason().replaceAll("\n", ""));
                    tvCommonTextDetail.setMaxLines(3);
                    tvMore.setVisibility(View.VISIBLE);
                    info.setHasNeedExpand(true);
                    info.setHasExpand(false);
                } else {
                    info.setHasNeedExpand(false);
                    tvMore.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Only items the layout listener marked foldable respond. Expanding restores the reason
        // with its line breaks and no line cap, and collapsing strips the breaks and caps it at
        // three lines again.
        tvCommonTextDetail.setOnClickListener(v -> {
            if (!info.isHasNeedExpand()) return;
            if (info.isHasExpand()) {
                tvCommonTextDetail.setMaxLines(3);
                info.setHasExpand(false);
                tvMore.setVisibility(View.VISIBLE);
                tvCommonTextDetail.setText(info.getQuizeReason().replaceAll("\n", ""));
            } else {
                info.setHasExpand(true);
                tvCommonTextDetail.setMaxLines(Integer.MAX_VALUE);
                tvMore.setVisibility(View.INVISIBLE);
                tvCommonTextDetail.setText(info.getQuizeReason());
            }

        });
        // Always expands, whatever the flags say, and uses GONE so the label's space is released,
        // unlike the INVISIBLE used by the other paths.
        tvMore.setOnClickListener(v -> {

            info.setHasExpand(true);
            tvCommonTextDetail.setText(info.getQuizeReason());
            tvCommonTextDetail.setMaxLines(Integer.MAX_VALUE);
            tvMore.setVisibility(View.GONE);
        });

        // Direction 1 shows the up triangle and the rising label; any other value, 0 included,
        // shows the down triangle and the falling label.
        if (info.getDirection() == 1) {
            ivOpinion.setImageResource(R.drawable.icon_up_triangle);
            tvType.setText("看涨");
        } else {
            ivOpinion.setImageResource(R.drawable.icon_down_triangle);
            tvType.setText("看跌");
        }

        // Types 1 and 2 differ only in llTypeOne. Each branch sets all seven blocks because the
        // row may have been recycled from another type.
        if (info.getRecordType() == 1) {
            llTypeOne.setVisibility(View.VISIBLE);//投资时间 发布时价格
            llTypeOneAndTwo.setVisibility(View.VISIBLE);//判断方向 风险等级
            llPublishPrice.setVisibility(View.VISIBLE);//目标价格
            llCommonTypeThree.setVisibility(View.VISIBLE);//投资逻辑
            llCommon.setVisibility(View.VISIBLE);//原文内容
            llTypeThree.setVisibility(View.GONE);//预计清仓价格
            llReasonTypeThree.setVisibility(View.GONE);//预计清仓原因
        }
        if (info.getRecordType() == 2) {
            llTypeOne.setVisibility(View.GONE);//投资时间 发布时价格
            llTypeOneAndTwo.setVisibility(View.VISIBLE);//判断方向 风险等级
            llPublishPrice.setVisibility(View.VISIBLE);//目标价格
            llCommonTypeThree.setVisibility(View.VISIBLE);//投资逻辑
            llCommon.setVisibility(View.VISIBLE);//原文内容
            llTypeThree.setVisibility(View.GONE);//预计清仓价格
            llReasonTypeThree.setVisibility(View.GONE);//预计清仓原因
        }
        // Only type 3 fills the close price and close reason.
        if (info.getRecordType() == 3) {
            llTypeOne.setVisibility(View.GONE);//投资时间 发布时价格
            llTypeOneAndTwo.setVisibility(View.GONE);//判断方向 风险等级
            llPublishPrice.setVisibility(View.GONE);//目标价格
            llCommonTypeThree.setVisibility(View.GONE);//投资逻辑
            llCommon.setVisibility(View.GONE);//原文内容
            llTypeThree.setVisibility(View.VISIBLE);//预计清仓价格
            llReasonTypeThree.setVisibility(View.VISIBLE);//预计清仓原因
            tvLiquPrice.setText(NumberFormatter.formatFloat2(info.getClosePrice()));
            tvReason.setText(info.getCloseReason());
        }

        // Runs after the type branches, so the reason block's visibility follows whether a reason
        // exists for every type, type 3 included. This setText also supplies the text the layout
        // listener above measures.
        if (!TextUtils.isEmpty(info.getQuizeReason())) {
            llCommonTypeThree.setVisibility(View.VISIBLE);
            tvCommonTextDetail.setText(info.getQuizeReason());
        } else {
            llCommonTypeThree.setVisibility(View.GONE);
        }

        // The first row hides the connecting dot; every later row shows it.
        if (helper.getLayoutPosition() == 0) {
            viewTimeLDot.setVisibility(View.INVISIBLE);
        } else {
            viewTimeLDot.setVisibility(View.VISIBLE);
        }


    }
}
