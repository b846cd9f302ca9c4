package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

public class PdfUploadGuideDialog_ViewBinding implements Unbinder {
    public View view2131297634;

    public PdfUploadGuideDialog_ViewBinding(PdfUploadGuideDialog target, View source) {
        View view;
        target.iv_guide = c.d(source, 2131297724, "field 'iv_guide'", ImageView.class);
        // The close view has no target field. Its click is only forwarded to closeDialog().
        view = c.c(source, 2131297634, "method 'closeDialog'");
        view2131297634 = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.closeDialog();
            }
        });
    }
}
