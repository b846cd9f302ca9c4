/*
 * Connects HomePubActivityView to its inflated layout. The constructor looks up every bound child
 * by id, assigns it to the target's public fields and attaches click listeners to the activity and
 * notice containers. Each listener class forwards its click to one target method, clickActivity or
 * clickNormal. The two containers are kept in fields so unbind can detach those listeners later.
 */
package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomePubActivityView_ViewBinding implements Unbinder {
    public View viewActivityAnnouncement;
    public View viewNormalAnnouncement;

    /**
     * Extends ButterKnife's DebouncingOnClickListener, which filters rapid repeat clicks before
     * calling doClick.
     */
    class ActivityClickListener extends DebouncingOnClickListener {
        final HomePubActivityView target;

        ActivityClickListener(HomePubActivityView homePubActivityView) {
            this.target = homePubActivityView;
        }

        @Override
        public void doClick(View p) {
            this.target.clickActivity();
        }
    }

    class NormalClickListener extends DebouncingOnClickListener {
        final HomePubActivityView target;

        NormalClickListener(HomePubActivityView homePubActivityView) {
            this.target = homePubActivityView;
        }

        @Override
        public void doClick(View p) {
            this.target.clickNormal();
        }
    }

    public HomePubActivityView_ViewBinding(HomePubActivityView target, View source) {
        // findRequiredView fails with an exception naming this description if the id is missing,
        // so the layout must contain every id looked up here.
        View activityView = Utils.findRequiredView(source, R.id.ll_activity_announcement, "field 'll_activity_announcement' and method 'clickActivity'");
        target.ll_activity_announcement = Utils.castView(activityView, R.id.ll_activity_announcement, "field 'll_activity_announcement'", LinearLayout.class);
        // Kept so unbind can clear this listener.
        this.viewActivityAnnouncement = activityView;
        activityView.setOnClickListener(new ActivityClickListener(target));
        target.iv_meet_anim = Utils.findRequiredViewAsType(source, R.id.iv_meet_anim, "field 'iv_meet_anim'", ImageView.class);
        target.tv_pub_title = Utils.findRequiredViewAsType(source, R.id.tv_pub_title, "field 'tv_pub_title'", TextView.class);
        target.view_meet_label = Utils.findRequiredViewAsType(source, R.id.view_meet_label, "field 'view_meet_label'", TagFlowLayout.class);
        View normalView = Utils.findRequiredView(source, R.id.ll_normal_announcement, "field 'll_normal_announcement' and method 'clickNormal'");
        target.ll_normal_announcement = Utils.castView(normalView, R.id.ll_normal_announcement, "field 'll_normal_announcement'", LinearLayout.class);
        this.viewNormalAnnouncement = normalView;
        normalView.setOnClickListener(new NormalClickListener(target));
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    }

    // 解除点击监听并释放视图引用
    @Override
    public void unbind() {
        // Only the two stored containers are released; the view fields assigned on the target keep
        // their references.
        viewActivityAnnouncement.setOnClickListener(null);
        viewActivityAnnouncement = null;
        viewNormalAnnouncement.setOnClickListener(null);
        viewNormalAnnouncement = null;
    }
}
