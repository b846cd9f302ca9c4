/*
 * Assigns TeamIntroduceView's list_user and tv_comment from the source view by id and type, and
 * fails when either id is missing; unbind leaves both fields set.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class TeamIntroduceView_ViewBinding implements Unbinder {

    public TeamIntroduceView_ViewBinding(TeamIntroduceView target, View source) {
        target.list_user = Utils.findRequiredViewAsType(source,
                R.id.list_user,"field 'list_user'", RecyclerView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source,
                R.id.tv_comment, "field 'tv_comment'", TextView.class);
    }

    @Override
    public void unbind() {
    }

}
