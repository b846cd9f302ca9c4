/*
 * Connects a PushLorbeTroHeadView to its inflated layout. The constructor looks up eight child
 * views by resource id and assigns them to the target's fields. It then finds the score-tip view
 * and routes its clicks to clickScoreTip. That view is kept in a field so that unbind can later
 * detach its listener.
 */
package com.fenveto.module.researchValue.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.widget.MeixUserHeadView;

/**
 * Binds PushLorbeTroHeadView's child views by resource id and wires the score-tip click. Every
 * lookup is required, so a missing view throws while the binding is built.
 */
public class PushLorbeTroHeadView_ViewBinding implements Unbinder {
    public PushLorbeTroHeadView_ViewBinding(PushLorbeTroHeadView target, View source) {
        target.push_note_head_view = Utils.findRequiredViewAsType(source, R.id.push_note_head_view_2, "field 'push_note_head_view'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name_3, "field 'tv_user_name'", TextView.class);
        target.tv_user_org = Utils.findRequiredViewAsType(source, R.id.tv_user_org_2, "field 'tv_user_org'", TextView.class);
        target.tv_research_field = Utils.findRequiredViewAsType(source, R.id.tv_research_field_2, "field 'tv_research_field'", TextView.class);
        target.tv_push_count = Utils.findRequiredViewAsType(source, R.id.tv_push_count_2, "field 'tv_push_count'", TextView.class);
        target.tv_field_rate = Utils.findRequiredViewAsType(source, R.id.tv_field_rate_2, "field 'tv_field_rate'", TextView.class);
        target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate_2, "field 'tv_win_rate'", TextView.class);
        target.tv_push_score = Utils.findRequiredViewAsType(source, R.id.tv_push_score_2, "field 'tv_push_score'", TextView.class);
        // The score-tip view is looked up as a plain View because only its click is used, not its
        // type; the description string is what the failure message names if the id is absent.
        View view2131301645 = Utils.findRequiredView(source, R.id.click_score_tip, "method 'clickScoreTip'");
        this.view2131301645 = view2131301645;
        // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so
        // rapid taps reach clickScoreTip once.
        view2131301645.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScoreTip();
            }
        });
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind a no-op. Clearing the listener stops clicks
        // reaching the target after unbinding, and nulling the field drops the reference to the
        // view.
        if (view2131301645 != null) {
            view2131301645.setOnClickListener(null);
            view2131301645 = null;
        }
    }

    public View view2131301645;
}
