/*
 * Points RequestUserPermissionTipDialog's two text fields at views found by id in the given root
 * view; the dialog's ButterKnife.bind call reaches this constructor.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RequestUserPermissionTipDialog_ViewBinding implements Unbinder {
    public RequestUserPermissionTipDialog_ViewBinding(RequestUserPermissionTipDialog requestUserPermissionTipDialog, View view) {
        // findRequiredViewAsType throws if either id is missing or is not a TextView, so the
        // layout and the ids must match.
        requestUserPermissionTipDialog.tv_tip_title = Utils.findRequiredViewAsType(view, R.id.tv_tip_title, "field 'tv_tip_title'", TextView.class);
        requestUserPermissionTipDialog.tv_tip_content = Utils.findRequiredViewAsType(view, R.id.tv_tip_content, "field 'tv_tip_content'", TextView.class);
    }
    @Override public void unbind() { }
}
