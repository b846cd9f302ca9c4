/*
 * Binds GroupCommentReplyView's views by hand, and ButterKnife.bind finds this class by its name.
 * It assigns the list, the show-all label and the show-all row to their fields. It also attaches a
 * debounced click on that row that calls clickAllReply, which is what the id-less @OnClick stands
 * for.
 */
package com.fenveto.module.selfgroup.components;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class GroupCommentReplyView_ViewBinding implements Unbinder {
    public View showAllView;

    public GroupCommentReplyView_ViewBinding(final GroupCommentReplyView target, View source) {
        target.list_replay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_replay, "field 'list_replay'", RecyclerView.class);
        target.tv_show_all = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
        // ButterKnife's findRequiredView throws when the id is absent. The one row is used both
        // for the field and as the click source.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_show_all, "field 'll_show_all' and method 'clickAllReply'");
        target.ll_show_all = butterknife.internal.Utils.castView(view, R.id.ll_show_all, "field 'll_show_all'", LinearLayout.class);
        this.showAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickAllReply();
            }
        });
    }
    /**
     * Leaves the fields and the click listener in place.
     */
    @Override public void unbind() { }
}
