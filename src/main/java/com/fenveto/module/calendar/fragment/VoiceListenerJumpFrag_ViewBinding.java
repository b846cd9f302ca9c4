/*
 * Finds the required ll_root view in the inflated layout and assigns it to VoiceListenerJumpFrag's
 * field; unbinding leaves it set.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class VoiceListenerJumpFrag_ViewBinding implements Unbinder {
    public VoiceListenerJumpFrag_ViewBinding(VoiceListenerJumpFrag viewFragment, View view) {
        viewFragment.ll_root = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
