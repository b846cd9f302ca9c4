/*
 * Binds ReportFrag's indicator and no-permission layout from the root view, each as a required
 * view of the declared type, so a missing or mistyped view fails while the binder is constructed;
 * unbind leaves both fields in place.
 */
package com.fenveto.module.research;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReportFrag_ViewBinding implements Unbinder {
    
    public ReportFrag_ViewBinding(ReportFrag target, View view) {
        target.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator_3, "field 'magicIndicator'",
                MagicIndicator.class);
        target.rl_no_permission = Utils.findRequiredViewAsType(view, R.id.rl_no_permission_2, "field 'rl_no_permission'", RelativeLayout.class);
    }
    @Override public void unbind() { }
}
