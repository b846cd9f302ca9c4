/*
 * Binds the fragment's views by id and sends clicks on seven of them to CommentReplayFrag.onClick.
 * The constructor finds each required view in source, casts it into the matching field of the
 * target, and for the clickable ones keeps the view in its own field and sets a
 * DebouncingOnClickListener. unbind clears exactly those seven listeners and references. Views
 * bound without a click handler, such as edit_comment, list_repay, the header text views,
 * refreshLayout and tv_replay_count, stay assigned on the target after unbind.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.fenveto.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CommentReplayFrag_ViewBinding implements Unbinder {
    /**
     * These seven fields are kept only so that unbind can detach the click listeners it set.
     */
    public View viewFlEdit;

    public View viewLlEdit;

    public View viewTvEdit;

    public View viewTvCommentCount;

    public View viewTvGood;

    public View viewIvBack;

    public View viewTvSend;

    /**
     * findRequiredView throws if source lacks the id, and the description string names the field
     * and method for that error; castView checks that the view is of the expected class before it
     * is assigned.
     */
    public CommentReplayFrag_ViewBinding(final CommentReplayFrag target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.fl_edit, "field 'fl_edit' and method 'onClick'");
        target.fl_edit = Utils.castView(view, R.id.fl_edit, "field 'fl_edit'", FrameLayout.class);
        viewFlEdit = view;
        // DebouncingOnClickListener drops a repeat tap that arrives at nearly the same moment, so
        // onClick does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit' and method 'onClick'");
        target.ll_edit = Utils.castView(view, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        viewLlEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are only assigned to the target, with no listener, because onClick does not
        // handle them.
        target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
        target.list_repay = Utils.findRequiredViewAsType(source, R.id.list_repay, "field 'list_repay'", RecyclerView.class);
        target.user_circle_view = Utils.findRequiredViewAsType(source, R.id.user_circle_view, "field 'user_circle_view'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_is_user = Utils.findRequiredViewAsType(source, R.id.tv_is_user, "field 'tv_is_user'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count' and method 'onClick'");
        target.tv_comment_count = Utils.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        viewTvCommentCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_good, "field 'tv_good' and method 'onClick'");
        target.tv_good = Utils.castView(view, R.id.tv_good, "field 'tv_good'", TextView.class);
        viewTvGood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tv_replay_count = Utils.findRequiredViewAsType(source, R.id.tv_replay_count, "field 'tv_replay_count'", TextView.class);
        // iv_back and tv_send are wired for clicks only; the fragment has no field for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run at most once: the fields are nulled on the first call, so a second call would throw
     * NullPointerException.
     */
    @Override
    public void unbind() {
        viewFlEdit.setOnClickListener(null);
        viewFlEdit = null;
        viewLlEdit.setOnClickListener(null);
        viewLlEdit = null;
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewTvCommentCount.setOnClickListener(null);
        viewTvCommentCount = null;
        viewTvGood.setOnClickListener(null);
        viewTvGood = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
