/*
 * Looks up the recording, playback and audio-duration views of a ReportConfirmFragment in the
 * source view and assigns them to its fields. Only the play area and the delete icon get click
 * listeners, which call clickPlayAudio and clickDeleteAudio without passing the view. unbind does
 * nothing, so fields and listeners stay set.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportConfirmFragment_ViewBinding implements Unbinder {
  public View viewPlayAudio;
  public View viewDeleteAudio;

  public ReportConfirmFragment_ViewBinding(final ReportConfirmFragment target, View source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type, so the layout must contain every one of these views.
    target.rl_start_record = Utils.findRequiredViewAsType(source, R.id.rl_start_record, "field 'rl_start_record'", RelativeLayout.class);
    target.tv_recording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'tv_recording'", TextView.class);
    // The same view is stored in the fragment and wired to clickPlayAudio; the debouncing listener
    // turns rapid repeated taps into one call.
    target.rl_play_audio = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_play_audio, "field 'rl_play_audio' and method 'clickPlayAudio'"), R.id.rl_play_audio, "field 'rl_play_audio'", RelativeLayout.class);
    viewPlayAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlayAudio();
      }
    });
    target.iv_audio_play = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'iv_audio_play'", ImageView.class);
    target.tv_audio_duration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tv_audio_duration'", TextView.class);
    target.iv_delete_audio = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_delete_audio, "field 'iv_delete_audio' and method 'clickDeleteAudio'"), R.id.iv_delete_audio, "field 'iv_delete_audio'", ImageView.class);
    viewDeleteAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteAudio();
      }
    });
    target.ll_record_area = Utils.findRequiredViewAsType(source, R.id.ll_record_area, "field 'll_record_area'", LinearLayout.class);
    target.tv_cur_audio_duration = Utils.findRequiredViewAsType(source, R.id.tv_cur_audio_duration, "field 'tv_cur_audio_duration'", TextView.class);
    // The animation view is bound by its own class type, so the layout entry must be a
    // ParentVoiceJumpView.
    target.view_voice_change_anim = Utils.findRequiredViewAsType(source, R.id.view_voice_change_anim, "field 'view_voice_change_anim'", ParentVoiceJumpView.class);
  }

  public void unbind() {
  }
}
