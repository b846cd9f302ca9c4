/*
 * Wires ResearchApplyDialog's name field and its two click targets, keeping the button views in
 * fields. The view with id positive_button calls clickCancel, and the one with id negative_button
 * calls clickOk.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResearchApplyDialog_ViewBinding implements Unbinder {
    public View cancelView;
    public View okView;

    public ResearchApplyDialog_ViewBinding(final ResearchApplyDialog researchApplyDialog, View view) {
        researchApplyDialog.et_comb_name = Utils.findRequiredViewAsType(view, R.id.et_comb_name, "field 'et_comb_name'", AppCompatEditText.class);
        cancelView = Utils.findRequiredView(view, R.id.positive_button, "method 'clickCancel'");
        // DebouncingOnClickListener ignores further clicks until the main thread runs the post
        // that re-enables them, so a fast double tap runs the handler once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                researchApplyDialog.clickCancel();
            }
        });
        okView = Utils.findRequiredView(view, R.id.negative_button, "method 'clickOk'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                researchApplyDialog.clickOk();
            }
        });
    }
    @Override public void unbind() { }
}
