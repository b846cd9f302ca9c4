/*
 * Finds nine views of a GroupStockTunePositionFrag by id in the source view and assigns each to
 * the matching target field. The play and delete views also get debounced click listeners calling
 * clickPlayAudio and clickDeleteAudio, and are kept in this binding's own fields. unbind does
 * nothing.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;

public class GroupStockTunePositionFrag_ViewBinding implements Unbinder {
  public View playAudioView;
  public View deleteAudioView;

  public GroupStockTunePositionFrag_ViewBinding(final GroupStockTunePositionFrag target, View source) {

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that failure.
    target.rl_start_record = Utils.findRequiredViewAsType(source, R.id.rl_start_record, "field 'rl_start_record'", RelativeLayout.class);
    target.tv_recording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'tv_recording'", TextView.class);

    View view;
    // A view with both a field and a click method is found once, cast into the field, and that
    // same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_play_audio, "field 'rl_play_audio' and method 'clickPlayAudio'");
    target.rl_play_audio = Utils.castView(view, R.id.rl_play_audio, "field 'rl_play_audio'", RelativeLayout.class);
    playAudioView = view;
    // The debouncing listener suppresses a rapid repeat click, so clickPlayAudio runs once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayAudio();      }
    });

    target.iv_audio_play = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'iv_audio_play'", ImageView.class);
    target.tv_audio_duration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tv_audio_duration'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_delete_audio, "field 'iv_delete_audio' and method 'clickDeleteAudio'");
    target.iv_delete_audio = Utils.castView(view, R.id.iv_delete_audio, "field 'iv_delete_audio'", ImageView.class);
    deleteAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteAudio();      }
    });

    target.ll_record_area = Utils.findRequiredViewAsType(source, R.id.ll_record_area, "field 'll_record_area'", LinearLayout.class);

    target.tv_cur_audio_duration = Utils.findRequiredViewAsType(source, R.id.tv_cur_audio_duration, "field 'tv_cur_audio_duration'", TextView.class);
    target.view_voice_change_anim = Utils.findRequiredViewAsType(source, R.id.view_voice_change_anim, "field 'view_voice_change_anim'", ParentVoiceJumpView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
