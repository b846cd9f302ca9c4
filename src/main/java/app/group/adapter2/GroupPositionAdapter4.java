/*
 * Binds one editable holding row per item in a RecyclerView list: name, code, market badge, trade
 * direction, written reason, original rate and an EditText for the new rate. The host gives
 * editMode, the list of already held positions and an InputChangeListener through setters that
 * only store the value, so a change shows once rows are bound again. Rows whose inner code appears
 * in that list lose their delete button and direction icon, and their stock block cannot be
 * tapped. Text typed in the rate field is normalised in a TextWatcher and then reported to the
 * listener with the row position and the EditText itself.
 */
package app.group.adapter2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

import app.callback2.InputChangeListener;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupPositionAdapter4 extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {

    /**
     * Read only in convert: when true the ryUserHolder block is shown, when false it is GONE.
     */
    private boolean editMode;
    /**
     * Checked by isInPositions; it may be null or empty, in which case no row counts as held.
     */
    private List<GroupPositionDetailData> positions;
    /**
     * Receives the edit, focus and editor-action events of the rate field; each call is guarded by
     * a null check, so leaving it unset just drops the events.
     */
    private InputChangeListener listener;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setListener(InputChangeListener listener) {
        this.listener = listener;
    }

    public void setPositions(List<GroupPositionDetailData> orignalInnerCodes) {
        this.positions = orignalInnerCodes;
    }

    public GroupPositionAdapter4(int layoutResId, @Nullable List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GroupPositionDetailData groupPositionDetailData) {
        // These child ids are registered so the adapter's item-child-click callback fires for the
        // delete icon, the sell-price text and the stock block.
        holder.addOnClickListener(R.id.deletePositionIv);
        holder.addOnClickListener(R.id.txtChangePositionSellPrice);
        holder.addOnClickListener(R.id.ryUserHolder);

        holder.setText(R.id.txtPositionSecuCode, groupPositionDetailData.getSecuAbbr());
        RelativeLayout stockInfoRy = (RelativeLayout) holder.getView(R.id.ryUserHolder);
        final TextView transactionFlagName = (TextView) holder.getView(R.id.transactionFlagName);
        final ImageView transactionFlagIv = (ImageView) holder.getView(R.id.transactionFlagIv);
        ImageView deleteBut = (ImageView) holder.getView(R.id.deletePositionIv);
        // 已在持仓列表中的股票隐藏删除按钮且不可点击
        if (isInPositions(groupPositionDetailData)) {
            deleteBut.setVisibility(View.GONE);
            transactionFlagIv.setVisibility(View.GONE);
            stockInfoRy.setClickable(false);
        } else {
            deleteBut.setVisibility(View.VISIBLE);
            transactionFlagIv.setVisibility(View.VISIBLE);
            stockInfoRy.setClickable(true);
        }
        ImageView marketTypeIv = (ImageView) holder.getView(R.id.marketTypeIv);
        holder.setText(R.id.txtPositionSecuName, groupPositionDetailData.getSecuCode());
        // Zero hides the badge; values 1 to 8 each select one drawable; any other value makes the
        // badge visible without setting an image here.
        int marketType = groupPositionDetailData.getMarketType();
        if (marketType == 0) {
            marketTypeIv.setVisibility(View.GONE);
        } else {
            marketTypeIv.setVisibility(View.VISIBLE);
            if (marketType == 1) {
                marketTypeIv.setImageResource(R.drawable.market_hk);
            }
            if (marketType == 2) {
                marketTypeIv.setImageResource(R.drawable.market_us);
            }
            if (marketType == 3) {
                marketTypeIv.setImageResource(R.drawable.market_cy);
            }
            if (marketType == 4) {
                marketTypeIv.setImageResource(R.drawable.market_kc);
            }
            if (marketType == 5) {
                marketTypeIv.setImageResource(R.drawable.market_zx);
            }
            if (marketType == 6) {
                marketTypeIv.setImageResource(R.drawable.market_sz);
            }
            if (marketType == 7) {
                marketTypeIv.setImageResource(R.drawable.market_kzz);
            }
            if (marketType == 8) {
                marketTypeIv.setImageResource(R.drawable.marke_shxg);
            }
        }

        TextView tradeMethod = (TextView) holder.getView(R.id.tradeMethodTv);
        TextView txtAdjustExplain = (TextView) holder.getView(R.id.txtAdjustExplain);
        ImageView midTriangle2Iv = holder.getView(R.id.midTriangle2Iv);
        // A null or empty reason shows the hint in the rule color, shows the explain text and
        // hides the triangle; otherwise the reason itself is shown and the explain text hidden.
        if (TextUtils.isEmpty(groupPositionDetailData.getReason())) {
            tradeMethod.setText("请输入您的调仓思路吧～");
            tradeMethod.setTextColor(holder.getConvertView().getContext().getResources().getColor(R.color.rule_tv_cl));
            txtAdjustExplain.setVisibility(View.VISIBLE);
            midTriangle2Iv.setVisibility(View.GONE);

        } else {
            tradeMethod.setText(groupPositionDetailData.getReason());
            tradeMethod.setTextColor(holder.getConvertView().getContext().getResources().getColor(R.color.tertiary_tv_cl));
            txtAdjustExplain.setVisibility(View.GONE);
            midTriangle2Iv.setVisibility(View.VISIBLE);
        }

        final LinearLayout proportionView = (LinearLayout) holder.getView(R.id.ll_scale_view);
        proportionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final EditText groupPositionProportionIt = (EditText) holder.getView(R.id.groupPositionProportionEt);
        // The EditText is recycled with its row, so the watcher added on an earlier bind is kept
        // in a tag and removed before setText; otherwise filling in this row's rate would fire the
        // old watcher with another row's holder.
        Object oldWatcher = groupPositionProportionIt.getTag(R.id.groupPositionProportionEt);
        if (oldWatcher instanceof TextWatcher) {
            groupPositionProportionIt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The rate is held as a fraction and multiplied by 100 for display, so 0.25 is formatted
        // from 25.0; zero leaves the field empty instead of showing a formatted zero.
        if (groupPositionDetailData.getPositionRate() == 0) {
            groupPositionProportionIt.setText("");
        } else {
            groupPositionProportionIt.setText(NumberFormatter.formatDouble2((double) groupPositionDetailData.getPositionRate() * 100));
        }
        TextWatcher proportionWatcher = new TextWatcher() {
            // Last text reported to the listener; it starts null, so the first change is reported,
            // and later callbacks carrying the same text are not.
            private String lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 限制最多两位小数，并规范开头的小数点和0
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index of the point; for "12.345"
                    // that is 6 - 1 - 2 = 3, so the text is cut to index + 3 = 5 characters,
                    // "12.34", and the cursor moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText here re-enters this same watcher with the corrected text, which
                        // is reported there first; back in the outer call s holds the same text as
                        // lastText, so it is not reported twice.
                        groupPositionProportionIt.setText(s);
                        groupPositionProportionIt.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor placed after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    groupPositionProportionIt.setText(s);
                    groupPositionProportionIt.setSelection(2);
                }

                // A leading zero followed by anything but a point, such as "05", is cut back to
                // "0", so the field never keeps a number with a leading zero.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (s.toString().charAt(1) != '.') {
                        groupPositionProportionIt.setText(s.subSequence(0, 1));
                        groupPositionProportionIt.setSelection(1);
                    }
                }
                if (listener != null) {
                    if (!TextUtils.equals(lastText, s)) {
                        lastText = s.toString();
                        // Passes the adapter position at the time of the edit, which RecyclerView
                        // gives as -1 once the row is no longer bound to an item.
                        listener.onPriceChanged(holder.getAdapterPosition(), groupPositionProportionIt);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The new watcher is added only after the field was filled above, so that initial setText
        // is not reported as an edit.
        groupPositionProportionIt.addTextChangedListener(proportionWatcher);
        groupPositionProportionIt.setTag(R.id.groupPositionProportionEt, proportionWatcher);
        groupPositionProportionIt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onVolumeChanged(holder.getAdapterPosition(), groupPositionProportionIt);
                }
                // Returning true marks the editor action as handled, so the keyboard's default
                // action does not run after onVolumeChanged.
                return true;
            }
        });
        groupPositionProportionIt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus highlights the frame and calls onRateChanged with the layout
                // position; losing focus calls onQuantityChanged with the adapter position and
                // restores the normal frame.
                if (hasFocus) {
                    proportionView.setBackgroundResource(R.drawable.edit_frame_main);
                    if (listener != null) {
                        listener.onRateChanged(holder.getLayoutPosition(), groupPositionProportionIt);
                    }
                } else {
                    if (listener != null) {
                        listener.onQuantityChanged(holder.getAdapterPosition(), groupPositionProportionIt);
                    }
                    proportionView.setBackgroundResource(R.drawable.select_edit_frame_nor);
                }
            }
        });
        TextView groupBuyProportionTv = (TextView) holder.getView(R.id.groupBuyProportionTv);
        // The original rate is also a fraction scaled by 100, with zero shown as the fixed text
        // "0.00%".
        if (groupPositionDetailData.getOriginalPositionRate() == 0)
            groupBuyProportionTv.setText("0.00%");
        else
            groupBuyProportionTv.setText(NumberFormatter.formatDouble2((double) groupPositionDetailData.getOriginalPositionRate() * 100) + "%");
        if (editMode) {
            stockInfoRy.setVisibility(View.VISIBLE);

        } else {
            stockInfoRy.setVisibility(View.GONE);
        }
        // 交易方向：1为多，其余为空
        if (groupPositionDetailData.getTradingFlag() == 1) {
            transactionFlagName.setText("多");
            transactionFlagName.setTextColor(mContext.getResources().getColor(R.color.red_FFE72727));
            transactionFlagIv.setImageResource(R.drawable.long_transaction_flag);
        } else {
            transactionFlagName.setText("空");
            transactionFlagName.setTextColor(mContext.getResources().getColor(R.color.green_00a060));
            transactionFlagIv.setImageResource(R.drawable.down_transaction_flag);
        }

    }

    /**
     * Linear scan matching by inner code; returns false at once for a null or empty list and true
     * on the first match.
     */
    private boolean isInPositions(GroupPositionDetailData groupPositionDetailData) {
        if (positions != null && positions.size() > 0) {
            for (GroupPositionDetailData position : positions) {
                if (position.getInnerCode() == groupPositionDetailData.getInnerCode()) {
                    return true;
                }
            }
        }
        return false;

    }
}
