/*
 * Finds the iv_shot ImageView inside the given view and assigns it to the dialog's field. unbind
 * does nothing, so the field keeps its reference after unbinding.
 */
package com.fenveto.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class ShowShotPhotoDialog_ViewBinding implements Unbinder {
    public ShowShotPhotoDialog_ViewBinding(ShowShotPhotoDialog showShotPhotoDialog, View view) {
        showShotPhotoDialog.iv_shot = Utils.findRequiredViewAsType(view, R.id.iv_shot, "field 'iv_shot'", ImageView.class);
    }
    @Override public void unbind() { }
}
