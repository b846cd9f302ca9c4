/*
 * Binds the three views of AllAnalysisFrag from the inflated layout and wires iv_close to
 * onCloseClick, all inside the constructor.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllAnalysisFrag_ViewBinding implements Unbinder {
    /**
     * Keeps the close view that received the click listener.
     */
    public View closeClickView;

    public AllAnalysisFrag_ViewBinding(final AllAnalysisFrag target, View source) {
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.closeClickView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps clears the box
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
    }
    @Override public void unbind() { }
}
