/*
 * Copies each view of the score picker from the inflated layout into LockNeedScoreView's public
 * fields. ButterKnife.bind(this) in LockNeedScoreView.initView runs this constructor with the view
 * itself as the source. Every lookup is required, so a missing id or a view of another type throws
 * with the quoted field description before initView wires any listener. No click handlers are set
 * here, because LockNeedScoreView.bindClickListeners attaches them itself. unbind does nothing, so
 * the fields keep their references.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class LockNeedScoreView_ViewBinding implements Unbinder {

    public LockNeedScoreView_ViewBinding(LockNeedScoreView target, View source) {
        target.tv_self_score = Utils.findRequiredViewAsType(source, R.id.tv_self_score, "field 'tv_self_score'", TextView.class);
        target.et_score = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'et_score'", AppCompatEditText.class);
        target.ll_input_score = Utils.findRequiredViewAsType(source, R.id.ll_input_score, "field 'll_input_score'", LinearLayout.class);
        target.cb_10_score = Utils.findRequiredViewAsType(source, R.id.cb_10_score, "field 'cb_10_score'", LinearLayout.class);
        target.cb_20_score = Utils.findRequiredViewAsType(source, R.id.cb_20_score, "field 'cb_20_score'", LinearLayout.class);
        target.cb_50_score = Utils.findRequiredViewAsType(source, R.id.cb_50_score, "field 'cb_50_score'", LinearLayout.class);
        target.cb_100_score = Utils.findRequiredViewAsType(source, R.id.cb_100_score, "field 'cb_100_score'", LinearLayout.class);
        target.tv_10_score = Utils.findRequiredViewAsType(source, R.id.tv_10_score, "field 'tv_10_score'", TextView.class);
        target.tv_20_score = Utils.findRequiredViewAsType(source, R.id.tv_20_score, "field 'tv_20_score'", TextView.class);
        target.tv_50_score = Utils.findRequiredViewAsType(source, R.id.tv_50_score, "field 'tv_50_score'", TextView.class);
        target.tv_100_score = Utils.findRequiredViewAsType(source, R.id.tv_100_score, "field 'tv_100_score'", TextView.class);
    }
    @Override public void unbind() { }
}
