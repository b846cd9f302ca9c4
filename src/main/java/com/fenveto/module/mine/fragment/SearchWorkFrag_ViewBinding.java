/*
 * Connects a SearchWorkFrag to the views in source. It looks up each required view by id, casts it
 * into the target's fields, and sends clicks through DebouncingOnClickListener to onCloseClick or
 * onClick. Each view that has a listener is also kept in a field.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchWorkFrag_ViewBinding implements Unbinder{
    public SearchWorkFrag_ViewBinding(SearchWorkFrag target, View source) {
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // The close view is found once and used both as the iv_close field and as the click source
        // for onCloseClick.
        View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseClick'");
        target.iv_close = Utils.castView(iv_close, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = iv_close;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        // Back and finish both call onClick, which tells them apart by view id.
        View btn_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = btn_back;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View btn_right = Utils.findRequiredView(source, R.id.tv_finish_2, "method 'onClick'");
        submitView = btn_right;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }

    public View backView;
    public View submitView;
    public View closeView;
}
