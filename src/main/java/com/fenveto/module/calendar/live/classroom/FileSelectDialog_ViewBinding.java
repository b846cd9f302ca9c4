/*
 * Binds FileSelectDialog. It stores the dialog's list view in list_file and routes clicks on the
 * cancel icon to onCloseClick through a listener that drops rapid repeat taps.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class FileSelectDialog_ViewBinding implements Unbinder {
    public View closeButton;

    public FileSelectDialog_ViewBinding(FileSelectDialog fileSelectDialog, View view) {
        fileSelectDialog.list_file = Utils.findRequiredViewAsType(view, R.id.list_file, "field 'list_file'", RecyclerView.class);
        // The description string names the target method, so a layout without iv_cancel fails with
        // an error that points at onCloseClick.
        View view2 = Utils.findRequiredView(view, R.id.iv_cancel, "method 'onCloseClick'");
        this.closeButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fileSelectDialog.onCloseClick(view);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
