/*
 * Looks up the seven views of AchievementFrag by id and assigns them to its public fields.
 * findRequiredViewAsType fails at once, quoting the field name, when a view is missing or of the
 * wrong type.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.MeixUserHeadView;

import ezy.ui.layout.LoadingLayout;

public class AchievementFrag_ViewBinding implements Unbinder {
    /**
     * The source view must already hold the inflated layout, because every lookup searches it by
     * id. No lookup depends on another, so their order is free.
     */
    public AchievementFrag_ViewBinding(AchievementFrag target, View source) {
        target.loadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.iv_user_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
        target.tv_username = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_org_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
        target.tv_current_achievement_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_current_achievement_count, "field 'tv_current_achievement_count'", TextView.class);
        target.tv_achievement_total = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_achievement_total, "field 'tv_achievement_total'", TextView.class);
        target.recycler_view_achievement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_achievement, "field 'recycler_view_achievement'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No click listeners are bound here, so there is nothing to release.
    }
}
