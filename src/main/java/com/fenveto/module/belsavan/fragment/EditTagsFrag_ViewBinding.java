/*
 * Connects the inflated layout to the fields of an EditTagsFrag. Each view is looked up by id and
 * cast to its field's type, and a required view that is missing stops the binding with an error.
 * The edit button also gets a click listener that calls clickEditSelfTags, and it is kept in
 * editTagsView.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;

public class EditTagsFrag_ViewBinding implements Unbinder {
    public View editTagsView;

    public EditTagsFrag_ViewBinding(EditTagsFrag target, View view) {
        View view1 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_edit_self_tags, "field 'mTvEditSelfTags' and method 'clickEditSelfTags'");
        target.mTvEditSelfTags = butterknife.internal.Utils.castView(view1, R.id.tv_edit_self_tags, "field 'mTvEditSelfTags'", TextView.class);
        editTagsView = view1;
        // The debouncing listener ignores repeated taps that arrive in quick succession, so one
        // tap toggles edit mode only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickEditSelfTags();
            }
        });
        target.mRecyclerviewSelfTags = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerview_self_tags, "field 'mRecyclerviewSelfTags'", RecyclerView.class);
        target.mRecyclerviewMoreTag = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerview_more_tag, "field 'mRecyclerviewMoreTag'", RecyclerView.class);
        target.loading_layout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
    }
    @Override public void unbind() { }
}
