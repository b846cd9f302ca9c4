/*
 * Binds the tab indicator view of PerformanceMoreFrag by id, failing at bind time if the layout
 * lacks it; unbind leaves the field in place.
 */
package com.fenveto.module.group;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PerformanceMoreFrag_ViewBinding implements Unbinder {
    public PerformanceMoreFrag_ViewBinding(PerformanceMoreFrag target, View source) {
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    }

    public void unbind() {
    }
}
