/*
 * Binds the tab indicator field and wires iv_back to onClickBack and ll_search to onClickSearch
 * through debounced listeners. Both clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.fenveto.module.researchreport;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewReportMainFrag_ViewBinding implements Unbinder {
    public NewReportMainFrag_ViewBinding(final NewReportMainFrag target, View source) {
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magicIndicator'", MagicIndicator.class);
        // One local is reused for both clickable views, and each is saved to its own field before
        // the local is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickBack(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClickSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickSearch(source);
            }
        });
    }

    /**
     * Only the two listeners are removed; target.magicIndicator keeps its reference.
     */
    @Override
    public void unbind() {
        backView.setOnClickListener(null);
        searchView.setOnClickListener(null);
    }

    public View backView;
    public View searchView;

}
