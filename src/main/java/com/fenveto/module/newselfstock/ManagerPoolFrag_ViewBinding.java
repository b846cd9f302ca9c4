package com.fenveto.module.newselfstock;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import i.b.c;

/**
 * Binds only the list; this screen has no click bindings.
 */
public class ManagerPoolFrag_ViewBinding implements Unbinder {

    public ManagerPoolFrag_ViewBinding(ManagerPoolFrag target, View source) {
        target.list = c.d(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    }
}
