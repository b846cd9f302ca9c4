/*
 * Finds the view with id ok_view in the inflated layout and sends its clicks to
 * ResearchApplySuccessDialog.clickOk through a debounced listener.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResearchApplySuccessDialog_ViewBinding implements Unbinder {
    public View okView;

    public ResearchApplySuccessDialog_ViewBinding(final ResearchApplySuccessDialog researchApplySuccessDialog, View view) {
        // findRequiredView throws when the layout lacks ok_view, so binding fails instead of
        // leaving a button that does nothing.
        okView = Utils.findRequiredView(view, R.id.ok_view, "method 'clickOk'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                researchApplySuccessDialog.clickOk();
            }
        });
    }
    @Override public void unbind() { }
}
