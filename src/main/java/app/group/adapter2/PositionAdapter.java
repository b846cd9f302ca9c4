/*
 * Binds one position row: weight, current price and cost, market value in units of ten thousand,
 * floating contribution with its rate, and the day's change with its profit. Four public fields
 * control each bind. priceMode and holdingMode decide whether market value and cost are made
 * visible, editable shows the delete icons, and userShowMarketValue chooses which market value a
 * flag -1 row shows. The reduce and increase images are registered as child click targets, so the
 * host's child-click listener receives those taps.
 */
package app.group.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

import com.fenveto.R;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;

public class PositionAdapter extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {

    /**
     * Only when both this and holdingMode equal 1 are market value and cost made visible. Other
     * values leave those two views' visibility unchanged.
     */
    public int priceMode = 1;

    //是否为编辑状态
    public boolean editable = true;
    /**
     * A value of 1 is needed for the delete icons to show, and, together with priceMode 1, for
     * market value and cost to show.
     */
    public int holdingMode = 1;
    public boolean userShowMarketValue;

    public PositionAdapter(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupPositionDetailData item) {
        // These register the reduce and increase images for BaseQuickAdapter's child click
        // callback; the host tells them apart by view id.
        helper.addOnClickListener(R.id.group_add_position_reduce_img);
        helper.addOnClickListener(R.id.group_add_position_increase_img);
        ImageView ivAllDelete = helper.getView(R.id.ll_transparent_edit);
        ImageView ivDelete = helper.getView(R.id.all_edit);
        TextView tvHoldingWeight = helper.getView(R.id.holding_weight);
        TextView tvMktCap = helper.getView(R.id.tv_mktCap);
        TextView txtCurrent = helper.getView(R.id.tv_current);
        TextView tvCost = helper.getView(R.id.tv_cost);
        LinearLayout llCurrentInfo = helper.getView(R.id.ll_current_info);
        TextView funPlRate = helper.getView(R.id.tv_batch_rate);
        TextView funPl = helper.getView(R.id.tv_funpl);
        TextView zdf = helper.getView(R.id.tv_zdf);
        TextView dayPl = helper.getView(R.id.tv_rpl);

        //明细
        llCurrentInfo.setVisibility(View.VISIBLE);
        // Hidden icons use INVISIBLE rather than GONE, so they keep their space and the row layout
        // does not shift between modes.
        if (editable && holdingMode == 1) {
            ivDelete.setVisibility(View.VISIBLE);
            ivAllDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
            ivAllDelete.setVisibility(View.INVISIBLE);
        }

        // There is no else branch. When either mode is not 1, these views keep the visibility set
        // by the layout or by an earlier bind of the recycled row.
        if (holdingMode == 1 && priceMode == 1) {
            tvMktCap.setVisibility(View.VISIBLE);
            tvCost.setVisibility(View.VISIBLE);
        }


        // Weight is formatted as a percent from the position rate.
        tvHoldingWeight.setText(AppUtils2.formatPercent.format(item.getPositionRate()));

        //现价
        if (item.getMarketType() == 5 || item.getMarketType() == 7) {
            // Market types 5 and 7 use the alternate price format for both price and cost. All
            // other types use the standard price format.
            txtCurrent.setText(AppUtils2.formatPriceAlt.format(item.getPrice()));
            tvCost.setText(AppUtils2.formatPriceAlt.format(item.getCost()));
        } else {
            txtCurrent.setText(AppUtils2.formatPrice.format(item.getPrice()));
            tvCost.setText(AppUtils2.formatPrice.format(item.getCost()));
        }

        //市值
        if (userShowMarketValue && item.getTradingFlag() == -1) {
            // The shown market value is used only when the flag is on and the row's trading flag
            // is -1. The value is divided by 10,000 before formatting; for example, 1,234,000
            // becomes 123.4 and then gets the 万 suffix.
            tvMktCap.setText(AppUtils2.formatMarketValue(item.getShowMarketValue() / 10000.0) + "万");
        } else {
            tvMktCap.setText(AppUtils2.formatMarketValue(item.getMarketValue() / 10000.0) + "万");
        }

        //浮动盈亏
        if (item.getFloatContributeRate() > 0) {
            // The sign of the contribution rate picks the rise, fall or flat colour, and that
            // colour is applied to both the rate and the amount.
            funPlRate.setTextColor(AppUtils2.colorRise);
            funPl.setTextColor(AppUtils2.colorRise);
        } else if (item.getFloatContributeRate() < 0) {
            funPlRate.setTextColor(AppUtils2.colorFall);
            funPl.setTextColor(AppUtils2.colorFall);
        } else {
            funPlRate.setTextColor(AppUtils2.colorFlat);
            funPl.setTextColor(AppUtils2.colorFlat);
        }
        funPlRate.setText(AppUtils2.formatPercent.format(item.getFloatContributeRate()));
        funPl.setText(NumberFormatter.formatDecimal2(item.getFloatContribute() / 10000.0) + "万");

        // Rate type 1 overrides the rate text and colour just set with a gray "--"; the amount is
        // left as it was. This must run after the formatting above, or that formatting would
        // overwrite it.
        if (item.getFloatContributeRateType() == 1){
            funPlRate.setTextColor(mContext.getResources().getColor(R.color.gray_8a8aa4));
            funPlRate.setText("--");
        }

        //当日浮动盈亏
        zdf.setText(AppUtils2.formatPercent.format(item.getZdf()));
        // Day profit is divided by 10,000 before formatting; for example, 25,000 becomes 2.5 and
        // then gets 万.
        dayPl.setText(NumberFormatter.formatDecimal2(item.getFloatDayValue() / 10000.0)+"万");
        // Both day fields are coloured by the sign of the change rate, not by the day profit, so
        // the two fields always share a colour.
        if (item.getZdf() > 0) {
            zdf.setTextColor(AppUtils2.colorRise);
            dayPl.setTextColor(AppUtils2.colorRise);
        } else if (item.getZdf() < 0) {
            zdf.setTextColor(AppUtils2.colorFall);
            dayPl.setTextColor(AppUtils2.colorFall);
        } else {
            zdf.setTextColor(AppUtils2.colorFlat);
            dayPl.setTextColor(AppUtils2.colorFlat);
        }
    }

    /**
     * Sets userShowMarketValue, which convert reads only for rows whose trading flag is -1.
     */
    public void setUseShowMarketValue(boolean userShowMarketValue) {
        this.userShowMarketValue = userShowMarketValue;
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
