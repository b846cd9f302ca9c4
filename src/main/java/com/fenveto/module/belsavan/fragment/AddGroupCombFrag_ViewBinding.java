/*
 * Binds AddGroupCombFrag's views in the ButterKnife pattern: the constructor finds each required
 * view in source, casts it onto the matching target field and gives four clickable views a
 * debouncing listener that calls target.onClick. It keeps those four clickable views so unbind can
 * detach their listeners and drop its references.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddGroupCombFrag_ViewBinding implements Unbinder {
    public View ivCloseView;
    public View flAssessCombView;
    public View typeOneView;
    public View typeTwoView;

    /**
     * A findRequired call throws when its id is absent from source, and its text argument names
     * the field or method in that error. fl_my_comb and fl_my_comp_comb only get a listener
     * because the target has no field for them.
     */
    public AddGroupCombFrag_ViewBinding(final AddGroupCombFrag target, View source) {

        target.ll_my_group = Utils.findRequiredViewAsType(source, R.id.ll_my_group, "field 'll_my_group'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        target.fl_group_list = Utils.findRequiredViewAsType(source, R.id.fl_group_list, "field 'fl_group_list'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_assess_comb, "field 'fl_assess_comb' and method 'onClick'");
        target.fl_assess_comb = Utils.castView(view, R.id.fl_assess_comb, "field 'fl_assess_comb'", FrameLayout.class);
        flAssessCombView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_my_comb, "method 'onClick'");
        typeOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_my_comp_comb, "method 'onClick'");
        typeTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Detaches all four click listeners and clears the held views.
     */
    @Override
    public void unbind() {

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        flAssessCombView.setOnClickListener(null);
        flAssessCombView = null;
        typeOneView.setOnClickListener(null);
        typeOneView = null;
        typeTwoView.setOnClickListener(null);
        typeTwoView = null;
    }
}
