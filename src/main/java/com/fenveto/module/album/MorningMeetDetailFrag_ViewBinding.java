/*
 * Binds a MorningMeetDetailFrag's layout when constructed: nine views are written into the page's
 * fields, and a debounced listener on the play/pause icon calls clickPlayPause. unbind clears
 * those fields and the icon's listener, and it throws if run twice.
 */
package com.fenveto.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.CustomWebView;

public class MorningMeetDetailFrag_ViewBinding implements Unbinder {
  private MorningMeetDetailFrag target;

  /**
   * The play/pause icon is kept here so unbind can remove its listener after the page field is
   * nulled.
   */
  public View playPauseView;

  public MorningMeetDetailFrag_ViewBinding(final MorningMeetDetailFrag target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
    target.tv_morning_meet_content = Utils.findRequiredViewAsType(source, R.id.tv_morning_meet_content, "field 'tv_morning_meet_content'", CustomWebView.class);
    target.seekbar_audio = Utils.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'seekbar_audio'", SeekBar.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    // This view is both the iv_play_pause field and the click target. It is found once and then
    // type-checked by castView.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'clickPlayPause'");
    target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    playPauseView = view;
    // Debouncing stops a quick double tap from posting two play toggles, which could cancel each
    // other out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayPause();
      }
    });
    target.iv_audio_play_status = Utils.findRequiredViewAsType(source, R.id.iv_audio_play_status, "field 'iv_audio_play_status'", ImageView.class);
  }

  @Override
  public void unbind() {
    MorningMeetDetailFrag target = this.target;
    // target is nulled before the fields are cleared, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_create_time = null;
    target.tv_org_name = null;
    target.tv_morning_meet_content = null;
    target.seekbar_audio = null;
    target.tv_current_time = null;
    target.tv_total_time = null;
    target.iv_play_pause = null;
    target.iv_audio_play_status = null;

    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
