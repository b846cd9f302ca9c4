/*
 * Binds one rebalancing record per row of a BaseQuickAdapter list. Each row shows the stock name
 * and code, buy or sell styling, start and end position percentages, the settlement outcome, the
 * deal amount and price, the reason text, the date and how the order was placed. convert sets up
 * each row and calls checkStatusOther, which measures the settlement description after layout and
 * writes the result into the entity's canClick flag. The reason text's expanded state is kept on
 * the entity, so it survives view recycling and is applied again at every bind. The mode field,
 * set through setMode, controls the cancel action and is read at bind time.
 */
package app.group.adapter2;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.AdjustStockEntity;

import java.util.List;

import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 调仓
 */

public class AdjustStockAdapter2 extends BaseQuickAdapter<AdjustStockEntity, BaseViewHolder> {

    // only mode 0 shows the cancel action on the author's pending orders
    public int mode = 0;

    /**
     * Passes the row layout and the backing list to BaseQuickAdapter, where the list becomes
     * mData, which convert reads for the last-row check.
     */
    public AdjustStockAdapter2(int layoutResId, List<AdjustStockEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Most conditions below set a property in both branches because the holder's views are reused
     * for other records. A branch that leaves a property unset shows the previous row's value.
     */
    @Override
    public void convert(BaseViewHolder helper, AdjustStockEntity entity) {
        helper.addOnClickListener(R.id.tv_trade_cancel);
        helper.addOnClickListener(R.id.iv_trade_status_icon);
        helper.addOnClickListener(R.id.tv_trade_merge);
        helper.addOnClickListener(R.id.tv_trade_content);
        helper.addOnClickListener(R.id.tv_trade_settle_status);
        View lineView = helper.getView(R.id.view_adjust_stock_line);
        TextView tvType = helper.getView(R.id.tv_adjust_stock_tag);
        ImageView ivIcon = helper.getView(R.id.iv_adjust_stock_icon);

        TextView tvTradeAmount = helper.getView(R.id.tv_trade_amount);
        TextView tvTradePrice = helper.getView(R.id.tv_trade_price);
        TextView tvStatus = helper.getView(R.id.tv_trade_status);
        TextView tvReduceType = helper.getView(R.id.tv_transaction_reduce_type);
        TextView tvReduceStatus = helper.getView(R.id.tv_transaction_reduce_status);
        TextView tvCancel = helper.getView(R.id.tv_trade_cancel);
        TextView tvContent = helper.getView(R.id.tv_trade_content);
        TextView tv_order_expand = helper.getView(R.id.tv_order_expand);
        TextView tvEndPos = helper.getView(R.id.tv_trade_settle_end_position);
        ImageView ivStatus = helper.getView(R.id.iv_trade_status_icon);
        TextView tvStatusOther = helper.getView(R.id.tv_trade_settle_status);
        TextView tv_merge = helper.getView(R.id.tv_trade_merge);

        // Hides the divider under a row only for the final item of mData, so the list does not end
        // with a line.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // Builds the content string once and uses it for the width measurement, both click
        // handlers and the displayed text.
        String content = "调仓理由：" + entity.getMessage();

        // Expanding from the separate control sets the entity flag to true, hides the control and
        // lifts the line limit. The next bind reads that flag.
        tv_order_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setExpand(true);
                tv_order_expand.setVisibility(View.GONE);
                tvContent.setMaxLines(Integer.MAX_VALUE);
            }
        });
        // Tapping the text toggles it. An expanded row collapses to two lines and shows the expand
        // control again only when the text is long by the same width rule used below. A collapsed
        // row expands fully. The flag is flipped last so the branch reads the state from before
        // the tap.
        tvContent.setOnClickListener(v -> {
            if (entity.isExpand()) {
                Rect bounds = new Rect();
                tvContent.getPaint().getTextBounds(content, 0, content.length(), bounds);
                if (bounds.width() >= (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 28.0F)) * 2) {
                    tv_order_expand.setVisibility(View.VISIBLE);
                }
                tvContent.setMaxLines(2);
            } else {
                tv_order_expand.setVisibility(View.GONE);
                tvContent.setMaxLines(Integer.MAX_VALUE);
            }
            entity.setExpand(!entity.isExpand());
        });
        tvContent.setText(content);
        TextPaint tp = tvContent.getPaint();
        Rect boundsR = new Rect();
        tp.getTextBounds(content, 0, content.length(), boundsR);
        int width = boundsR.width();
        int maxWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 28.0F)) * 2;
        // The reason counts as longer than two lines when its unwrapped pixel width reaches twice
        // the usable width, which is the screen width less 28dp. For example, if getScreenWidth
        // gives 1080 and dp2px gives 84, the limit is (1080 - 84) * 2 = 1992. Text measuring 2100
        // then collapses to two lines with the expand control shown, unless the entity is already
        // expanded.
        if (width >= maxWidth) {
            if (entity.isExpand()) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tv_order_expand.setVisibility(View.GONE);
            } else {
                tvContent.setMaxLines(2);
                tv_order_expand.setVisibility(View.VISIBLE);
            }
        } else {
            tvContent.setMaxLines(2);
            tv_order_expand.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_adjust_stock_stake_name, entity.getSecuAbbr());
        helper.setText(R.id.tv_adjust_stock_stake_code, entity.getSecuCode());
        // An evaluate state of -1 selects the red tag with the buy icon. Any other value,
        // including 0, gets the blue tag with the sell icon.
        if (entity.getEvaluateState() == -1) {
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
            tvType.setBackgroundResource(R.drawable.shape_red_90);
            ivIcon.setImageResource(R.drawable.icon_trade_buy);
        } else {
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.sub_blue));
            tvType.setBackgroundResource(R.drawable.shape_sub_blue_90py);
            ivIcon.setImageResource(R.drawable.icon_trade_sell);
        }
        tvType.setText(entity.getOrderVolumeDesc());

        // Positions are stored as fractions, so a start position of 0.125 becomes 12.5 before
        // formatDouble2 and the percent sign.
        String startPosition = NumberFormatter.formatDouble2(entity.getStartPosition() * 100) + "%";
        helper.setText(R.id.tv_trade_start_position, startPosition);
        String endPosition = NumberFormatter.formatDouble2(entity.getEndPosition() * 100) + "%";
        helper.setText(R.id.tv_trade_end_position, endPosition);

        if (entity.getMergeFlag() == 1) {
            tv_merge.setVisibility(View.VISIBLE);
        } else {
            tv_merge.setVisibility(View.GONE);
        }

        // Because && binds tighter than ||, the settled branch runs when the state is neither 0
        // nor -1, or when a non-zero settled end position exists. For example, state 1 with end
        // position 0 shows the 0% text in green, while state 0 with end position 0 shows the
        // dashed text in grey.
        if (entity.getSettleState() != 0 && entity.getSettleState() != -1 || entity.getSettleEndPosition() != 0) {
            if (entity.getSettleEndPosition() == 0) {
                tvEndPos.setText("清算后(0%)");
            } else {
                tvEndPos.setText("清算后(" + NumberFormatter.formatDouble2(entity.getSettleEndPosition() * 100) + "%)");
            }
            tvEndPos.setTextColor(ContextCompat.getColor(mContext, R.color.main_green));
        } else {
            tvEndPos.setText("清算后(- -%)");
            tvEndPos.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }

        // Only the state 2 unmerged branch tints the status icon, so the filter is cleared first
        // so that a recycled icon does not keep the grey tint.
        ivStatus.clearColorFilter();
        // The settle state and the merge flag together choose the status text and which of amount,
        // price, status icon and settle description are visible. A merge flag of 1 hides amount
        // and price in every state. A state outside -1 to 3 leaves the previous row's status text
        // and visibilities.
        if (entity.getSettleState() == 0) {
            if (entity.getMergeFlag() == 1) { // 部分成交
                tvStatus.setText("部分成交");
                ivStatus.setImageResource(R.drawable.gl_icon_help);
                tvStatusOther.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvTradeAmount.setVisibility(View.GONE);
                tvTradePrice.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatusOther.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText("待清算");
                tvTradeAmount.setVisibility(View.VISIBLE);
                tvTradePrice.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvStatusOther.setVisibility(View.GONE);
            }
        } else if (entity.getSettleState() == 1) {
            tvStatus.setText("完全成交");
            ivStatus.setVisibility(View.GONE);
            tvStatusOther.setVisibility(View.GONE);
            if (entity.getMergeFlag() == 0) {
                tvTradeAmount.setVisibility(View.VISIBLE);
                tvTradePrice.setVisibility(View.VISIBLE);
            } else {
                tvTradeAmount.setVisibility(View.GONE);
                tvTradePrice.setVisibility(View.GONE);
            }
        } else if (entity.getSettleState() == 2) {
            tvStatus.setText("部分成交");
            if (entity.getMergeFlag() == 0) { // 无合并
                tvTradeAmount.setVisibility(View.VISIBLE);
                tvTradePrice.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatusOther.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.dbx_arrows_question_fill);
                ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.text_gray));
                // Only this branch sets canClick directly. When a settle description exists, the
                // layout listener from checkStatusOther later overwrites it based on truncation.
                entity.setCanClick(true);
            } else {
                tvTradeAmount.setVisibility(View.GONE);
                tvTradePrice.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatusOther.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.cs_page_remove);
                tvStatusOther.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            }
        } else if (entity.getSettleState() == 3) {
            tvStatus.setClickable(true);
            tvTradeAmount.setVisibility(View.GONE);
            tvTradePrice.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            tvStatusOther.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.cs_page_remove);
            tvStatusOther.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            if (entity.getMergeFlag() == 1) {
                tvStatus.setText("部分成交");
                tvStatusOther.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            } else {
                tvStatus.setText("未成交");
                tvStatusOther.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            }
        } else if (entity.getSettleState() == -1) {
            if (entity.getMergeFlag() == 1) { // 部分成交
                tvStatus.setText("部分成交");
                ivStatus.setImageResource(R.drawable.cs_page_remove);
                tvStatusOther.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvTradeAmount.setVisibility(View.GONE);
                tvTradePrice.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                tvStatusOther.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText("已撤销");
                tvTradeAmount.setVisibility(View.VISIBLE);
                tvTradePrice.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvStatusOther.setVisibility(View.GONE);
            }
        }

        // Runs after the state branches so the description text is set whichever views were made
        // visible.
        checkStatusOther(entity, tvStatusOther);

        // A zero deal value shows dashes. Otherwise the value is shown in units of ten thousand;
        // for example, 1234500 becomes 123.45 before formatDecimal2 and the unit suffix.
        if (entity.getDealValue() == 0) {
            tvTradeAmount.setText("成交额：- -");
        } else {
            tvTradeAmount.setText("成交额：" + NumberFormatter.formatDecimal2(entity.getDealValue() / 10000.0) + "万");
        }

        if (entity.getPrice() == 0) {
            tvTradePrice.setText("成交价：- -");
        } else {
            // Market types 5 and 7 format the price through formatFloat3 after a cast to float.
            // Every other type goes through formatDouble2.
            if (5 != entity.getMarketType() && 7 != entity.getMarketType()) {
                tvTradePrice.setText("成交价：" + NumberFormatter.formatDouble2(entity.getPrice()));
            } else {
                tvTradePrice.setText("成交价：" + NumberFormatter.formatFloat3((float) entity.getPrice()));
            }
        }

        helper.setText(R.id.tv_trade_content, content);
        // Keeps the first 16 characters of the info date. The string must be at least that long,
        // or substring throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_trade_date, entity.getInfoDate().substring(0, 16));
        // Cancel is hidden by default and shown again only at the end of the non-auto-reduce
        // branch, so recycled rows never inherit it.
        tvCancel.setVisibility(View.GONE);

        // The reduce status is hidden by default and shown only in the auto-reduce branch below.
        tvReduceStatus.setVisibility(View.GONE);
        // An auto-reduce flag of 1 takes precedence over the auto-order flag for the type label
        // and rules out the cancel action. An auto-reduce status outside -1 to 2 leaves the
        // previous text while the view is shown.
        if (entity.getAutoReduceFlag() == 1) { // 触发减仓机制
            tvReduceType.setText("系统自动减仓");
            tvReduceStatus.setVisibility(View.VISIBLE);
            if (entity.getAutoReduceStatus() == -1) {
                tvReduceStatus.setText("已撤销");
            } else if (entity.getAutoReduceStatus() == 0) {
                tvReduceStatus.setText("待处理");
            } else if (entity.getAutoReduceStatus() == 1) {
                tvReduceStatus.setText("已确认");
            } else if (entity.getAutoReduceStatus() == 2) {
                tvReduceStatus.setText("已执行");
            }
        } else {
            if (entity.getAutoOrder() == 1) { // 系统调仓
                tvReduceType.setText("系统调仓");
            } else {
                tvReduceType.setText("主动调仓");
            }
            // Cancel appears only for an unsettled order (state 0) whose author code matches the
            // user id in AppUtils2.userInfo, and only in mode 0.
            if (entity.getSettleState() == 0 && entity.getAuthorCode() == AppUtils2.userInfo.getUserID() && mode == 0) {
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    // 验证是否有详情
    private void checkStatusOther(AdjustStockEntity entity, TextView tvStatusOther) {
        // A null or empty description clears the text and leaves canClick untouched. Otherwise the
        // text is set, and a one-shot global layout listener waits until the view has a width. It
        // then asks TextUtils.ellipsize for a version that fits one line of the content width. A
        // shorter result means the description is cut off, so the entity is marked clickable;
        // otherwise it is marked not clickable.
        if (!TextUtils.isEmpty(entity.getSettleDesc())) {
            Spannable spannable = new SpannableString(entity.getSettleDesc());
            tvStatusOther.setText(spannable);
            tvStatusOther.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int padding = tvStatusOther.getPaddingLeft() + tvStatusOther.getPaddingRight();
                    TextPaint textPaint = tvStatusOther.getPaint();
                    CharSequence text = TextUtils.ellipsize(spannable, textPaint, (tvStatusOther.getWidth() - padding) * 1, TextUtils.TruncateAt.END);
                    if (text.length() < spannable.toString().length()) {
                        entity.setCanClick(true);
                    } else {
                        entity.setCanClick(false);
                    }
                    // Removing itself makes the check run once per bind instead of at every later
                    // layout pass.
                    tvStatusOther.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            // Clears any description left from a recycled row.
            tvStatusOther.setText("");
        }
    }

    /**
     * Stores the mode read by convert. Rows already bound keep their cancel visibility until they
     * are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
