/*
 * Binds portfolio positions to expandable rows. Each row shows the security name and code, a
 * signed and colored accumulated return, the position weight, the holding reason, the update date,
 * a title or label header, a pending-action marker and a long/short badge. What is shown depends
 * on fields the owner sets before binding: groupId, extraFlag, listMode and showTrading. Clicking
 * the expand icon collapses the row recorded in expandedPosition, toggles the current row, redraws
 * the whole list and reports new expansions to ExpandListener. Tapping the detail area stores
 * arguments on the current fragment and opens the position's income page.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.fragment.SelfStockIncomeFrag;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;

import java.util.List;

import app.parser.AppUtils2;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PositionAdapter2 extends BaseQuickAdapter<PositionLogicModel, BaseViewHolder> {

    /**
     * When true, a long or short badge is shown for trading flags 1 and -1.
     */
    public boolean showTrading = false;
    public long groupId;
    /**
     * When this is 1 and listMode is also 1, the pending-action text and the bottom container are
     * shown.
     */
    public int extraFlag;
    /**
     * Value 1 shows the label views; any other value hides them. It also controls the bottom
     * container together with extraFlag.
     */
    public int listMode;
    /**
     * Starts at 0; the value -1 skips the collapse step entirely.
     */
    public int expandedPosition = 0;//展开的tab的position
    public ExpandListener expandListener;

    public PositionAdapter2(int layoutResId, List<PositionLogicModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PositionLogicModel model) {
        holder.addOnClickListener(R.id.comb_detail_layout);
        TextView companyText = (TextView) holder.getView(R.id.company_text);
        TextView codeText = (TextView) holder.getView(R.id.code_text);
        TextView percentText = (TextView) holder.getView(R.id.group_item_rate);
        TextView contributionText = (TextView) holder.getView(R.id.contribution_text);
        TextView catalogText = (TextView) holder.getView(R.id.catalog_txt);
        TextView reasonTxt = (TextView) holder.getView(R.id.reason_txt);
        TextView labelTextA = (TextView) holder.getView(R.id.label_text_a);
        TextView labelTextB = (TextView) holder.getView(R.id.label_text_b);
        LinearLayout bottomContainer = (LinearLayout) holder.getView(R.id.comb_detail_layout);
        LinearLayout detailContainer = (LinearLayout) holder.getView(R.id.detail_layout);
        TextView stayPosition = (TextView) holder.getView(R.id.position_stay);
        TextView updateTime = (TextView) holder.getView(R.id.update_time_txt);
        LinearLayout titleLayout = (LinearLayout) holder.getView(R.id.title_layout);
        ImageView iconImg = (ImageView) holder.getView(R.id.a_stock_img);
        TextView stockTradingBtn = (TextView) holder.getView(R.id.stock_trading_btn);
        LinearLayout layoutExpand = (LinearLayout) holder.getView(R.id.layout_expand);
        ImageView imgExpand = (ImageView) holder.getView(R.id.img_expand);

        companyText.setText(model.getSecuAbbr());
        codeText.setText(model.getSecuCode());
        // The accumulated rate is a fraction, so 0.0523 becomes 5.23 here.
        double r = model.getAccumulateRate() * 100;
        String rate;
        String op = "-";
        // The sign comes from op rather than from the formatted number. For r = -5.23, the
        // formatted text is split on the minus and the part after it is kept, giving "5.23" while
        // op stays "-". A positive value gets "+" and exactly zero gets an empty op.
        if (r < 0) {
            rate = String.valueOf(NumberFormatter.formatDecimal2(r)).split("-")[1];
            percentText.setTextColor(ContextCompat.getColor(mContext, R.color.green4));
        } else if (r > 0) {
            rate = String.valueOf(NumberFormatter.formatDecimal2(r));
            percentText.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
            op = "+";
        } else {
            rate = String.valueOf(NumberFormatter.formatDecimal2(r));
            percentText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            op = "";
        }
        // An empty op means the value is exactly zero, which is written as a fixed 0.00% with no
        // spans.
        if (TextUtils.isEmpty(op)) {
            percentText.setText("0.00" + "%");
        } else {
            // For r = 5.23 this builds "+5.23%". The three spans cover the sign, the digits and
            // the percent sign separately, each at 14 dip.
            String rateStr = op + rate + "%";

            SpannableString spannableString = new SpannableString(rateStr);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1,
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 1, rateStr.length() - 1,
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), rateStr.length() - 1, rateStr.length(),
                    SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            percentText.setText(spannableString);
        }

        // Type 1 overrides both the text and the color set above with a gray "--" placeholder.
        if (model.getFloatContributeRateType() == 1) {
            percentText.setTextColor(ContextCompat.getColor(mContext, R.color.gray18));
            percentText.setText("--");
        }
        // The weight is also a fraction, so 0.25 becomes 25 before formatting and a percent sign
        // is appended.
        contributionText.setText(NumberFormatter.formatFloat2(model.getPosition() * 100.0F) + "%");
        if (!TextUtils.isEmpty(model.getUpdateTime())) {
            // Keeps only the first ten characters, so the string must be at least that long. For a
            // value that starts with a yyyy-MM-dd date, only that date remains.
            updateTime.setText("更新日期：" + model.getUpdateTime().substring(0, 10));
        }
        // The listener is replaced on every bind and captures this row's holder and model.
        imgExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collapse the item that was expanded before
                if (expandedPosition != holder.getLayoutPosition()) {
                    if (expandedPosition != -1) {
                        // mData is indexed directly, so expandedPosition must still lie within the
                        // list when the click happens.
                        if (mData.get(expandedPosition).isExpand()) {
                            mData.get(expandedPosition).setExpand(false);
                        }
                    }
                }
                // Because this toggles, clicking the row that is already expanded collapses it.
                model.setExpand(!model.isExpand());
                // Redraws every row so that both the collapsed row and the toggled row rebind
                // their expand state.
                PositionAdapter2.this.notifyDataSetChanged();
                // Recorded even when the click collapsed the row. The next click elsewhere then
                // tries to collapse this row and finds it already closed.
                expandedPosition = holder.getLayoutPosition();
                if (expandListener != null) {
                    // The listener hears only expansions, never collapses.
                    if (model.isExpand()) {
                        expandListener.onExpand(expandedPosition);
                    }
                }
            }
        });

        // The arguments are handed to the current fragment through setSavedArgs before the new
        // fragment replaces it. They carry a page action record, the group id and the security's
        // inner code.
        detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H270";
                pageActionLogInfo.curPageNo = "H268";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.clickElementStr = "comb";
                pageActionLogInfo.compCode = "compDetailSecu";
                // Joins the group id and the inner code, so group 12 with code 3456 gives
                // "12_3456".
                pageActionLogInfo.resourceId = groupId + "_" + model.getInnerCode();
                args.putSerializable("key_have_action_log_info", pageActionLogInfo);
                args.putLong("key_group_id", groupId);
                args.putInt("key_group_innercode", model.getInnerCode());
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SelfStockIncomeFrag(), AppUtils2.FRAGMENT_ANIM);
            }
        });

        // Reapplied on every bind so that recycled rows match the model's expand flag.
        if (model.isExpand()) {
            imgExpand.setImageResource(R.mipmap.icon_expand_up);
            layoutExpand.setVisibility(View.VISIBLE);
        } else {
            imgExpand.setImageResource(R.mipmap.icon_expand_dark_blue);
            layoutExpand.setVisibility(View.GONE);
        }
        reasonTxt.setText("持仓理由：" + model.getReason());
        // These child views report taps to the adapter's item-child listener.
        holder.addOnClickListener(R.id.label_text_a);
        holder.addOnClickListener(R.id.label_text_b);
        holder.addOnClickListener(R.id.layout_expand);
        // Without a title, listMode 1 shows both labels and hides the catalog text; otherwise the
        // whole title row is hidden. With a title, the catalog text shows it and only label B
        // depends on listMode.
        if (TextUtils.isEmpty(model.getTitle())) {
            if (listMode == 1) {
                labelTextA.setVisibility(View.VISIBLE);
                catalogText.setVisibility(View.GONE);
                labelTextB.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                labelTextA.setVisibility(View.GONE);
                labelTextB.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            catalogText.setVisibility(View.VISIBLE);
            catalogText.setText(model.getTitle());
            labelTextA.setVisibility(View.GONE);
            if (listMode == 1) {
                labelTextB.setVisibility(View.VISIBLE);
            } else {
                labelTextB.setVisibility(View.GONE);
            }
        }
        if (extraFlag == 1 && listMode == 1) {
            stayPosition.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            stayPosition.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        }
        // Reduce flag 0 means nothing is pending, so the text is a placeholder, not clickable, and
        // the icon is hidden. Any other value marks the row as pending, makes the text clickable
        // and shows the icon.
        if (model.getReduceFlag() == 0) {
            stayPosition.setText("- -");
            stayPosition.setClickable(false);
            iconImg.setVisibility(View.GONE);
        } else {
            stayPosition.setText("待处理");
            stayPosition.setClickable(true);
            iconImg.setVisibility(View.VISIBLE);
        }

        if (showTrading) {
            stockTradingBtn.setVisibility(View.VISIBLE);
            // -1 gets the green badge and 1 the red one. Any other flag hides the badge even when
            // showTrading is on.
            if (model.getTradingFlag() == -1) {
                stockTradingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.green5));
                stockTradingBtn.setBackgroundResource(R.drawable.shape_btn_stock_trading_green);
                stockTradingBtn.setText("空");
                stockTradingBtn.setVisibility(View.VISIBLE);
            } else if (model.getTradingFlag() == 1) {
                stockTradingBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                stockTradingBtn.setBackgroundResource(R.drawable.shape_btn_stock_trading_red);
                stockTradingBtn.setText("多");
                stockTradingBtn.setVisibility(View.VISIBLE);
            } else {
                stockTradingBtn.setVisibility(View.GONE);
            }
        } else {
            stockTradingBtn.setVisibility(View.GONE);
        }
    }

    /**
     * convert reads these fields at bind time, so each setter must be called before the rows bind,
     * or be followed by a refresh.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setShowTrading(boolean showTrading) {
        this.showTrading = showTrading;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Lets the owner restore or reset which row counts as expanded; -1 means none.
     */
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * Called with the layout position of a row right after that row expands.
     */
    public interface ExpandListener {
        void onExpand(int position);
    }
}
