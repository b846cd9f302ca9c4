/*
 * Connects an AnalysisRankTabView to its inflated children. It assigns the indicator image to
 * iv_selected, and it attaches a click listener to each of the five tab views that passes the
 * tapped view to target.onClick. Each tab view is also kept in a field of its own. If any of the
 * six ids is missing from source, construction throws.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnalysisRankTabView_ViewBinding implements Unbinder {
    /**
     * One field per tab view found below, in tab order.
     */
    public View tab0View;
    public View tab1View;
    public View tab2View;
    public View tab3View;
    public View tab4View;

    public AnalysisRankTabView_ViewBinding(final AnalysisRankTabView target, View source) {
        target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_tab_0, "method 'onClick'");
        tab0View = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
        // it posts to the main thread has run, so rapid taps on two tabs produce one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tapped view itself is passed on so that onClick can switch on its id.
        view = Utils.findRequiredView(source, R.id.tv_tab_1, "method 'onClick'");
        tab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_2, "method 'onClick'");
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_3, "method 'onClick'");
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_4, "method 'onClick'");
        tab4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override public void unbind() { }
}
