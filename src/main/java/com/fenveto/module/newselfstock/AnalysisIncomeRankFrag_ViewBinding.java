/*
 * Copies the host ranking screen's indicator, QR area, sort label and arrow, and stock name and
 * code views onto its fields by resource id. Debounced click handlers on the sort row and the
 * stock info row call clickSort and clickStockInfo. Those two rows are kept only so unbind can
 * detach their listeners, and unbind throws if it is called a second time.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AnalysisIncomeRankFrag_ViewBinding implements Unbinder {

    public View sortView;

    public View stockInfoView;

    /**
     * Lookups are made inside the passed view, and a missing or mistyped view fails here with an
     * error naming the field.
     */
    public AnalysisIncomeRankFrag_ViewBinding(final AnalysisIncomeRankFrag target, View view) {
        target.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.mQRArea = Utils.findRequiredViewAsType(view, R.id.shareQR, "field 'mQRArea'", LinearLayout.class);
        target.mQRimg = Utils.findRequiredViewAsType(view, R.id.QRImg, "field 'mQRimg'", ImageView.class);
        target.tv_sort_org = Utils.findRequiredViewAsType(view, R.id.tv_sort_org, "field 'tv_sort_org'", TextView.class);
        target.iv_sort_arrow = Utils.findRequiredViewAsType(view, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
        target.tv_stock_name = Utils.findRequiredViewAsType(view, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        target.tv_stock_code = Utils.findRequiredViewAsType(view, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
        // This row is bound only for its click method, so it gets no field and no cast.
        View view2 = Utils.findRequiredView(view, R.id.ll_sort_org, "method 'clickSort'");
        sortView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.clickSort();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ll_stock_info, "method 'clickStockInfo'");
        stockInfoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.clickStockInfo();
            }
        });
    }

    @Override
    public void unbind() {
        // sortView is null only after an earlier unbind. stockInfoView is cleared in the same
        // call, so one check covers both.
        if (sortView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        sortView.setOnClickListener(null);
        sortView = null;
        stockInfoView.setOnClickListener(null);
        stockInfoView = null;
    }
}
