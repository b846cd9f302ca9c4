/*
 * Builds a vertical bid/ask panel. populate clears the layout and stacks, in order: a divider, the
 * ask rows, a divider, the bid rows, a divider, a centered title and a last divider. Each row
 * comes from inflateRow, which inflates a new row layout and stores its three text views in shared
 * fields. addStockRows fills those fields and appends the row before the next inflate replaces
 * them. initView must run first, because it sets the density used for divider height and the
 * resources used for every color lookup.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.FiveStockInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.Collections;
import java.util.List;

import app.parser.AppUtils2;

public class FiveStockLinearLayout extends LinearLayout {

    public Context context;
    public Resources resources;
    public View rowView;
    public TextView nameView;
    public TextView priceView;
    public TextView numberView;
    public float density;

    public FiveStockLinearLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FiveStockLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public final void initView() {
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        density = context.getResources().getDisplayMetrics().density;
        // Colors come from the static activity instance's resources rather than the passed
        // context, so that instance must already be set when this view is constructed.
        resources = WYResearchActivity.instance.getResources();
    }

    public void addDivider() {
        View divider = new View(getContext());
        // The divider is 1 dp converted to pixels and truncated; for example, density 2.75 gives a
        // 2 px line.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (1 * density));
        divider.setLayoutParams(lp);
        divider.setBackgroundResource(R.color.divider_bg_color);
        addView(divider);
    }

    public void addTitleView(String title) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(resources.getColor(R.color.common_text_color));
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.color.text_view_bg_color);
        addView(textView);
    }

    /**
     * rowCount must not exceed the list size, or get throws IndexOutOfBoundsException; rows are
     * appended in list order.
     */
    public void addStockRows(int rowCount, List<FiveStockInfo> fiveStockInfoList) {
        for (int i = 0; i < rowCount; i++) {
            inflateRow();
            FiveStockInfo fiveStockInfo = fiveStockInfoList.get(i);
            nameView.setText(fiveStockInfo.getFiveStockName());
            priceView.setText(AppUtils2.formatDecimal(2, fiveStockInfo.getFiveStockPrice()));
            // Only textColor values 0 and 1 recolor the price; any other value keeps the freshly
            // inflated row's default color.
            if (fiveStockInfo.textColor == 0) {
                priceView.setTextColor(resources.getColor(R.color.common_text_color_17));
            } else if (fiveStockInfo.textColor == 1) {
                priceView.setTextColor(resources.getColor(R.color.common_text_color_15));
            }
            // The cast applies before the integer division by 100, so 12345 shows as "123".
            numberView.setText(((int) fiveStockInfo.getFiveStockNumber() / 100) + "");
            addView(rowView);
        }
    }

    public final void inflateRow() {
        // With a null root the row has no parent, so its layout params are set by hand below.
        rowView = LayoutInflater.from(context).inflate(R.layout.view_five_stock_linear_layout, null, false);
        ViewGroup parent = (ViewGroup) rowView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        nameView = rowView.findViewById(R.id.fiveStock_string);
        priceView = rowView.findViewById(R.id.fiveStock_price);
        numberView = rowView.findViewById(R.id.fiveStock_num);
        // In this vertical layout, weight 1 makes all rows share the leftover height equally.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        rowView.setLayoutParams(params);
    }

    public void populate(List<FiveStockInfo> askList, List<FiveStockInfo> bidList, int rowCount, String title) {
        // Clearing first lets repeated populate calls replace the panel instead of appending to
        // it.
        removeAllViews();
        // This reverses the caller's ask list in place, so passing the same list again flips it
        // back.
        Collections.reverse(askList);
        addDivider();
        addStockRows(rowCount, askList);
        addDivider();
        addStockRows(rowCount, bidList);
        addDivider();
        addTitleView(title);
        addDivider();
    }
}
