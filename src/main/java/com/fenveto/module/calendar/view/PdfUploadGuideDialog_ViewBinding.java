/*
 * Binds the guide image field and attaches a debouncing click listener to the close button that
 * calls closeDialog on the target.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PdfUploadGuideDialog_ViewBinding implements Unbinder {
    public View view2131297634;

    public PdfUploadGuideDialog_ViewBinding(PdfUploadGuideDialog target, View source) {
        View view;
        target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide_2, "field 'iv_guide'", ImageView.class);
        // No field receives the close button. Its id must exist in the layout, or the lookup fails
        // with closeDialog named in the message.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
        view2131297634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }
    @Override public void unbind() { }
}
