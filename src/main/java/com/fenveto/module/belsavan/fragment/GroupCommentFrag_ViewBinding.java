/*
 * Wires GroupCommentFrag's fields and click handling to the views of its inflated layout. fl_edit,
 * ll_edit and tv_edit are looked up once, cast and stored in both the fragment field and a field
 * here, and get a click listener; iv_close, tv_send and tv_item_div only get a listener. Every
 * click goes to target.onClick, which switches on the view id. The other fields are assigned
 * straight from required lookups, which fail with the quoted description when an id is missing or
 * has the wrong type.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GroupCommentFrag_ViewBinding implements Unbinder {
    /**
     * Each of these six fields holds one view that was given a click listener in the constructor.
     */
    public View flEditView;
    public View llEditView;
    public View tvEditView;
    public View closeView;
    public View sendView;
    public View itemDivView;

    /**
     * All lookups run on the given root view; the fragment's onClick is reached only through the
     * listeners set here.
     */
    public GroupCommentFrag_ViewBinding(final GroupCommentFrag target, View view) {
        View view1 = Utils.findRequiredView(view, R.id.fl_edit, "field 'fl_edit' and method 'onClick'");
        target.fl_edit = Utils.castView(view1, R.id.fl_edit, "field 'fl_edit'", FrameLayout.class);
        flEditView = view1;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap on send posts once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.ll_edit, "field 'll_edit' and method 'onClick'");
        target.ll_edit = Utils.castView(view2, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        llEditView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
        target.tv_edit = Utils.castView(view3, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        tvEditView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.edit_comment = Utils.findRequiredViewAsType(view, R.id.edit_comment, "field 'edit_comment'", EditText.class);
        target.list_comment = Utils.findRequiredViewAsType(view, R.id.list_comment, "field 'list_comment'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.smart_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.iv_self_group = Utils.findRequiredViewAsType(view, R.id.iv_self_group, "field 'iv_self_group'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.user_circle_view = Utils.findRequiredViewAsType(view, R.id.user_circle_view, "field 'user_circle_view'", CircleImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.im_shared = Utils.findRequiredViewAsType(view, R.id.im_shared, "field 'im_shared'", ImageView.class);
        // These three ids have no fragment field; they are found only to attach the click handler.
        closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        sendView = Utils.findRequiredView(view, R.id.tv_send, "method 'onClick'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        itemDivView = Utils.findRequiredView(view, R.id.tv_item_div, "method 'onClick'");
        itemDivView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
