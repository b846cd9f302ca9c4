/*
 * Assigns label_flow on a GroupLabelView from the source view, requiring a TagFlowLayout with that
 * id. unbind leaves the field as it is.
 */
package com.fenveto.module.group.view;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.internal.Utils;

public class GroupLabelView_ViewBinding implements Unbinder {

    public GroupLabelView_ViewBinding(GroupLabelView target, View source) {
        target.label_flow = Utils.findRequiredViewAsType(source, R.id.label_flow, "field 'label_flow'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
    }
}
