/*
 * Binds the views and click handlers of a JoinMeetUsersDialog to views found by id under a given
 * root. The constructor assigns the layouts and icons to the dialog's fields. It wires debounced
 * clicks so that the local-audio icon calls clickLocalAudio and the iv_edit icon calls
 * clickBlackList. It keeps those two views so that unbind can detach their listeners. Unbind
 * clears only the listeners and the two held views, so the fields set on the dialog keep their
 * references.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JoinMeetUsersDialog_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can remove the click listener set on the iv_local_audio view.
     */
    public View localAudioView;
    public View blackListView;

    /**
     * Each required lookup fails with its descriptive text if the id is missing from the layout,
     * so a layout change that drops one of these ids breaks construction.
     */
    public JoinMeetUsersDialog_ViewBinding(final JoinMeetUsersDialog joinMeetUsersDialog, View view) {
        joinMeetUsersDialog.ll_local_audio = Utils.findRequiredViewAsType(view, R.id.ll_local_audio, "field 'll_local_audio'", LinearLayout.class);
        // This one view serves both as a field and as a click target, so it is found once and then
        // cast, rather than looked up twice.
        View localAudio = Utils.findRequiredView(view, R.id.iv_local_audio, "field 'iv_local_audio' and method 'clickLocalAudio'");
        joinMeetUsersDialog.iv_local_audio = Utils.castView(localAudio, R.id.iv_local_audio, "field 'iv_local_audio'", ImageView.class);
        this.localAudioView = localAudio;
        // The listener is debounced, so a quick repeat tap does not call the handler twice in a
        // row.
        localAudio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                joinMeetUsersDialog.clickLocalAudio();
            }
        });
        joinMeetUsersDialog.iv_data_empty = Utils.findRequiredViewAsType(view, R.id.iv_data_empty, "field 'iv_data_empty'", ImageView.class);
        joinMeetUsersDialog.ll_search = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        // iv_edit is found only to receive clicks; no dialog field points at it.
        View blackList = Utils.findRequiredView(view, R.id.iv_edit, "method 'clickBlackList'");
        this.blackListView = blackList;
        blackList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                joinMeetUsersDialog.clickBlackList();
            }
        });
    }

    @Override
    public void unbind() {
        this.localAudioView.setOnClickListener(null);
        this.localAudioView = null;
        this.blackListView.setOnClickListener(null);
        this.blackListView = null;
    }
}
