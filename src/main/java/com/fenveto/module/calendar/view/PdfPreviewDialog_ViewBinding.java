/*
 * Binds PdfPreviewDialog's picture list and page counter by id from the inflated layout, and
 * routes taps on the close button through a debouncing listener to clickCloseDialog.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PdfPreviewDialog_ViewBinding implements Unbinder {
    public View view2131297634;

    public PdfPreviewDialog_ViewBinding(PdfPreviewDialog target, View source) {
        View view;
        target.recycler_view_picture_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_picture_list, "field 'recycler_view_picture_list'", RecyclerView.class);
        target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator_2, "field 'tv_indicator'", TextView.class);
        // The close button has no field on the dialog. If its id is missing, findRequiredView
        // fails with the quoted method name in the message.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        view2131297634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }
    /**
     * unbind leaves the fields and the listener in place.
     */
    @Override public void unbind() { }
}
