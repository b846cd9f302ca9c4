package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Wires the dialog's views and two click handlers. The clickable views are kept so unbind can
 * detach their listeners.
 */
public class JoinMeetUsersDialog_ViewBinding implements Unbinder {
    public View localAudioView;
    public View blackListView;

    public JoinMeetUsersDialog_ViewBinding(final JoinMeetUsersDialog joinMeetUsersDialog, View view) {
        joinMeetUsersDialog.ll_local_audio = c.d(view, R.id.ll_local_audio, "field 'll_local_audio'", LinearLayout.class);
        View localAudio = c.c(view, R.id.iv_local_audio, "field 'iv_local_audio' and method 'clickLocalAudio'");
        joinMeetUsersDialog.iv_local_audio = c.a(localAudio, R.id.iv_local_audio, "field 'iv_local_audio'", ImageView.class);
        this.localAudioView = localAudio;
        localAudio.setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                joinMeetUsersDialog.clickLocalAudio();
            }
        });
        joinMeetUsersDialog.iv_data_empty = c.d(view, R.id.iv_data_empty, "field 'iv_data_empty'", ImageView.class);
        joinMeetUsersDialog.ll_search = c.d(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        // iv_edit gets only a click handler and no dialog field.
        View blackList = c.c(view, R.id.iv_edit, "method 'clickBlackList'");
        this.blackListView = blackList;
        blackList.setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                joinMeetUsersDialog.clickBlackList();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listeners drops the anonymous handlers that hold the dialog.
        this.localAudioView.setOnClickListener(null);
        this.localAudioView = null;
        this.blackListView.setOnClickListener(null);
        this.blackListView = null;
    }
}
