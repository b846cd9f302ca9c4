/*
 * ButterKnife binding that ButterKnife.bind(this) in MyAchievementComponent uses. Its constructor
 * fills the score value and score label fields from the inflated views and throws if either id is
 * missing. unbind leaves both fields set.
 */
package com.fenveto.widget.component;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class MyAchievementComponent_ViewBinding implements Unbinder {
    public MyAchievementComponent_ViewBinding(final MyAchievementComponent target, View source) {
        target.tv_my_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tv_my_score'", TextView.class);
        target.tv_my_score_text = Utils.findRequiredViewAsType(source, R.id.tv_my_score_text, "field 'tv_my_score_text'", TextView.class);
    }
    @Override public void unbind() { }
}
