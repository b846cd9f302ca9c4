/*
 * Looks up each view MyBelsaVanFrag needs in its inflated layout and stores it in the matching
 * fragment field. It also attaches click listeners that send the edit icon to clickEditGroup and
 * the delete bar to clickDelete. ButterKnife.bind in initViews creates it after inflation; a
 * missing id makes the lookup throw, with the description string naming the field.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

/**
 * Wires MyBelsaVanFrag's views and click handlers from its inflated layout.
 */
public class MyBelsaVanFrag_ViewBinding implements Unbinder {
    /**
     * The two clickable views whose listeners this binding installs.
     */
    public View editGroupView;
    public View deleteGroupView;

    public MyBelsaVanFrag_ViewBinding(final MyBelsaVanFrag target, View view) {
        target.recycler_view_my_group = Utils.findRequiredViewAsType(view, R.id.recycler_view_my_group, "field 'recycler_view_my_group'", RecyclerView.class);
        // Looked up once and then cast, because the same view fills the field and carries the
        // listener.
        View editView = Utils.findRequiredView(view, R.id.iv_edit_group, "field 'iv_edit_group' and method 'clickEditGroup'");
        target.iv_edit_group = Utils.castView(editView, R.id.iv_edit_group, "field 'iv_edit_group'", ImageView.class);
        editGroupView = editView;
        // Debouncing drops rapid repeat clicks, so a double tap does not re-enter edit mode twice.
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickEditGroup();
            }
        });
        target.tv_group_total = Utils.findRequiredViewAsType(view, R.id.tv_group_total, "field 'tv_group_total'", TextView.class);
        target.rl_group_total = Utils.findRequiredViewAsType(view, R.id.rl_group_total, "field 'rl_group_total'", RelativeLayout.class);
        View deleteView = Utils.findRequiredView(view, R.id.ll_delete, "field 'll_delete' and method 'clickDelete'");
        target.ll_delete = Utils.castView(deleteView, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        deleteGroupView = deleteView;
        // The same debouncing keeps a double tap from opening two delete dialogs.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickDelete();
            }
        });
        target.iv_delete_group = Utils.findRequiredViewAsType(view, R.id.iv_delete_group, "field 'iv_delete_group'", ImageView.class);
        target.tv_delete_group = Utils.findRequiredViewAsType(view, R.id.tv_delete_group, "field 'tv_delete_group'", TextView.class);
    }

    @Override public void unbind() { }
}
