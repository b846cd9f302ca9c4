/*
 * Binds AllPushLorbeTroFrag's views by id and hooks up its two click handlers. The year label
 * calls clickSelectYear and the back icon calls clickBack, each through a debouncing listener that
 * ignores rapid repeat taps. The clickable views are kept in fields, and unbind leaves the views
 * and listeners in place.
 */
package com.fenveto.module.researchValue.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.researchValue.view.PushLorbeTroHeadView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllPushLorbeTroFrag_ViewBinding implements Unbinder {
    public View selectYearView;
    public View backView;

    public AllPushLorbeTroFrag_ViewBinding(final AllPushLorbeTroFrag target, View source) {
        target.indicator_note = Utils.findRequiredViewAsType(source, R.id.indicator_note, "field \'indicator_note\'", MagicIndicator.class);
        target.view_head_info = Utils.findRequiredViewAsType(source, R.id.view_head_info, "field 'view_head_info'", PushLorbeTroHeadView.class);
        // The year label is both a bound field and a click target, so one required lookup serves
        // both the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_select_year, "field 'tv_select_year' and method 'clickSelectYear'");
        target.tv_select_year = Utils.castView(view, R.id.tv_select_year, "field \'tv_select_year\'", TextView.class);
        selectYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSelectYear();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method \'clickBack\'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {}
}
