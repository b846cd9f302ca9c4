/*
 * Binds GroupFrag's two view fields by id from the source view, raising an error that quotes the
 * field name if a view is missing or has the wrong type.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.R;

public class GroupFrag_ViewBinding implements Unbinder {
    public GroupFrag_ViewBinding(GroupFrag target, View source) {
        target.magic_indicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", net.lucode.hackware.magicindicator.MagicIndicator.class);
        target.rl_no_permission = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
    }
    /**
     * Unbinding does nothing, so the fields keep their views.
     */
    @Override public void unbind() { }
}
