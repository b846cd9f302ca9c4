/*
 * Assigns ManagerPoolFrag.list from the R.id.list view in source, requiring a SwipeRecyclerView;
 * no click listeners are wired and unbind does nothing.
 */
package com.fenveto.module.newselfstock;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import butterknife.internal.Utils;

public class ManagerPoolFrag_ViewBinding implements Unbinder {

    public ManagerPoolFrag_ViewBinding(ManagerPoolFrag target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    }
    @Override public void unbind() { }
}
