/*
 * Butter Knife binding that fills HomePageRecomCombView's title and list fields from the given
 * root view. It fails if either id is absent or has the wrong type, and clears both fields on
 * unbind.
 */
package com.fenveto.module.homepage.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.component.ContentTitleView;

import butterknife.internal.Utils;

public class HomePageRecomCombView_ViewBinding implements Unbinder {
    private HomePageRecomCombView target;

    public HomePageRecomCombView_ViewBinding(HomePageRecomCombView target, View source) {
        this.target = target;
        target.content_title = Utils.findRequiredViewAsType(source, R.id.ctv, "field 'content_title'", ContentTitleView.class);
        target.comb_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'comb_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomePageRecomCombView target = this.target;
        // A second unbind throws, because the target reference is dropped on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_title = null;
        target.comb_list = null;
    }
}
