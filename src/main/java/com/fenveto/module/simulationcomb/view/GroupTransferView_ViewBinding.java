/*
 * Binds a GroupTransferView's tv_empty_tip to the R.id.tv_empty_tip view found in the given
 * source, failing if it is missing or of the wrong type, and clears the field again on unbind.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class GroupTransferView_ViewBinding implements Unbinder {
    private GroupTransferView target;

    public GroupTransferView_ViewBinding(GroupTransferView target, View source) {
        this.target = target;

        target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'",
                TextView.class);
    }

    @Override
    public void unbind() {
        GroupTransferView target = this.target;
        // Unbinding works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_empty_tip = null;
    }
}
