/*
 * Binds the fragment's mini-program entry: the constructor finds the required TextView by id in
 * source and stores it in launch_mini, with no click handler attached.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class SystemSetupMainFrag_ViewBinding implements Unbinder {

    public SystemSetupMainFrag_ViewBinding(SystemSetupMainFrag frag, View source) {
        frag.launch_mini = Utils.findRequiredViewAsType(source, R.id.launch_mini, "field 'launch_mini'", TextView.class);
    }
    @Override public void unbind() { }
}
