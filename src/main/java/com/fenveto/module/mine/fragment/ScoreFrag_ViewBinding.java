/*
 * Binds the views of ScoreFrag's layout to the fragment's fields and wires two click handlers, as
 * a Butter Knife Unbinder. The constructor looks up each required view by id in the source view
 * and casts it to the field's type. It then attaches debounced click listeners that call
 * clickMyScore and clickBack on the fragment. unbind undoes all of this, must be called only once
 * per binding, and leaves every bound field null, so the fragment must not use them afterwards.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScoreFrag_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    public ScoreFrag target;
    /**
     * Holds the view that triggers clickMyScore so unbind can remove its listener; the fragment
     * itself keeps no field for this view.
     */
    public View view2131301192;
    /**
     * Holds the view that triggers clickBack, kept for the same reason so its listener can be
     * removed in unbind.
     */
    public View view2131297605;

    public ScoreFrag_ViewBinding(ScoreFrag target, View source) {
        this.target = target;
        // Each findRequiredViewAsType call throws if the id is missing from the layout or the view
        // is not of the given class; the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_3,  "field 'toolbar'", Toolbar.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3,  "field 'nested_scroll_view'", NestedScrollView.class);
        target.recycler_view_exclusive = Utils.findRequiredViewAsType(source, R.id.recycler_view_exclusive,  "field 'recycler_view_exclusive'", RecyclerView.class);
        target.recycler_view_task = Utils.findRequiredViewAsType(source, R.id.recycler_view_task,  "field 'recycler_view_task'", RecyclerView.class);
        target.tv_scale_exchange = Utils.findRequiredViewAsType(source, R.id.tv_scale_exchange_2,  "field 'tv_scale_exchange'", TextView.class);
        target.tv_score_activity = Utils.findRequiredViewAsType(source, R.id.tv_score_activity_2,  "field 'tv_score_activity'", TextView.class);
        target.tv_score_get = Utils.findRequiredViewAsType(source, R.id.tv_score_get_2,  "field 'tv_score_get'", TextView.class);
        target.ll_score_activity = Utils.findRequiredViewAsType(source, R.id.ll_score_activity,  "field 'll_score_activity'", LinearLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view,  "field 'loading_view'", CustomListLoadingView.class);
        target.bg_activity_one = Utils.findRequiredViewAsType(source, R.id.bg_activity_one,  "field 'bg_activity_one'", ImageView.class);
        target.bg_activity_two = Utils.findRequiredViewAsType(source, R.id.bg_activity_two,  "field 'bg_activity_two'", ImageView.class);
        target.ll_activity_photo = Utils.findRequiredViewAsType(source, R.id.ll_activity_photo_2,  "field 'll_activity_photo'", LinearLayout.class);
        target.tv_my_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score_3,  "field 'tv_my_score'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head_3,  "field 'iv_user_head'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name_3,  "field 'tv_user_name'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip_2,  "field 'iv_vip'", ImageView.class);
        target.tv_org_position = Utils.findRequiredViewAsType(source, R.id.tv_org_position_2,  "field 'tv_org_position'", TextView.class);
        View view;
        // Only a plain View is needed because the fragment keeps no field for this control, just
        // the click method; the quoted text names that method in the error raised if the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.click_my_score,  "method 'clickMyScore'");
        this.view2131301192 = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // calls clickMyScore once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMyScore();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back,  "method 'clickBack'");
        this.view2131297605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ScoreFrag target;
        target = this.target;
        // A null target means unbind already ran; throwing makes a second release visible instead
        // of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding stops referencing the fragment, while the local copy is
        // still used to null its fields below.
        this.target = null;
        target.toolbar = null;
        target.nested_scroll_view = null;
        target.recycler_view_exclusive = null;
        target.recycler_view_task = null;
        target.tv_scale_exchange = null;
        target.tv_score_activity = null;
        target.tv_score_get = null;
        target.ll_score_activity = null;
        target.loading_view = null;
        target.bg_activity_one = null;
        target.bg_activity_two = null;
        target.ll_activity_photo = null;
        target.tv_my_score = null;
        target.iv_user_head = null;
        target.tv_user_name = null;
        target.iv_vip = null;
        target.tv_org_position = null;
        // Removing the listeners drops the anonymous classes that capture the fragment, so these
        // views no longer keep it reachable through them.
        this.view2131301192.setOnClickListener(null);
        this.view2131301192 = null;
        this.view2131297605.setOnClickListener(null);
        this.view2131297605 = null;
    }
}
