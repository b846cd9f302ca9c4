/*
 * Shows a tape player's controls from its own layout and redraws them for each value of the
 * inherited state field. updateUi switches on that state. State 1 starts a 100 ms loop that swaps
 * the control button's image according to getVolume. States 0, 2 and 3, and releaseAll, cancel
 * every callback on the handler, which ends that loop. In states 2 and 3 the inherited fileType
 * decides which toolbar parts stay visible.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class WriteViewPointTapePlayerView extends BaseTapePlayerView {
    public Handler handler = null;
  @Override
  public int getLayoutId(){
    return R.layout.view_write_view_point_tape_player_view;
  }
  public  WriteViewPointTapePlayerView(Context context){
    super(context);
  }

  public  WriteViewPointTapePlayerView(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public  WriteViewPointTapePlayerView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }

  /**
   * The Handler is created lazily on the calling thread's Looper. Each call posts its own
   * self-repeating runnable, and removeCallbacksAndMessages(null) stops all of them.
   */
  public final void startProgressPolling() {
    if (handler == null) {
      handler = new Handler();
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (controlButton != null && recorder != null) {
          updateVolumeIcon();
        }
        // The runnable reschedules itself even when controlButton or recorder is null, so the loop
        // runs until its callbacks are removed.
        handler.postDelayed(this, 100);
      }
    });
  }
  public void updateVolumeIcon() {

    // one recording icon per volume level
    int volume = getVolume();
    // Volumes 0 and 1 and any value outside 0 to 5 share the first image; 2 to 5 each have their
    // own image.
    switch(volume) {
      case 0:
        controlButton.setImageResource(R.drawable.tape_playering_1);
        break;
      case 1:
        controlButton.setImageResource(R.drawable.tape_playering_1);
        break;
      case 2:
        controlButton.setImageResource(R.drawable.tape_playering_2);
        break;
      case 3:
        controlButton.setImageResource(R.drawable.tape_playering_3);
        break;
      case 4:
        controlButton.setImageResource(R.drawable.tape_playering_4);
        break;
      case 5:
        controlButton.setImageResource(R.drawable.tape_playering_5);
        break;
      default:
        controlButton.setImageResource(R.drawable.tape_playering_1);
        break;
    }
  }
  @Override
  public void updateUi() {
    int state = this.state;
    switch(state) {
      case 0:
        // Stops any polling loop before showing the idle image, so a pending tick cannot overwrite
        // it.
        if(null!=handler){
          handler.removeCallbacksAndMessages(null);
        }
        controlButton.setImageResource(R.drawable.tape_player_init);
        timeText.setText(formatTime(playPosition));
        // A position above zero enables delete and save and shows the time. At zero, both buttons
        // are disabled and the time is hidden.
        if (playPosition > 0) {
          timeText.setText(formatTime(playPosition));
          timeText.setVisibility(View.VISIBLE);
          titleText.setText(R.string.write_view_point_tape_player_view_title_text_text_3);
          this.deleteButton.setEnabled(true);
          this.saveButton.setEnabled(true);
        } else {
          timeText.setVisibility(View.INVISIBLE);
          titleText.setText(R.string.write_view_point_tape_player_view_title_text_text_4);
          this.deleteButton.setEnabled(false);
          this.saveButton.setEnabled(false);
        }
        hintText.setVisibility(View.GONE);
        this.leftLayout.setVisibility(VISIBLE);
        this.rightLayout.setVisibility(VISIBLE);
        break;
      case 1:
        // Starts the volume-image loop. Entering this state again adds another loop alongside any
        // running one.
        startProgressPolling();
        timeText.setText(formatTime(playPosition));
        timeText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        titleText.setText(R.string.write_view_point_tape_player_view_title_text_text_2);
        this.deleteButton.setEnabled(true);
        this.saveButton.setEnabled(true);
        this.leftLayout.setVisibility(VISIBLE);
        this.rightLayout.setVisibility(VISIBLE);
        break;
      case 2:
        if(null!=handler){
          handler.removeCallbacksAndMessages(null);
        }
        timeText.setText(formatTime(playPosition));
        // The hint shows a slash followed by the formatted total, next to the formatted position
        // in timeText.
        hintText.setText("/" + formatTime(totalTime));
        timeText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.write_view_point_tape_player_view_title_text_text);
        // fileType 1 hides the toolbar and fileType 0 keeps only the left layout with delete
        // enabled. Any other value changes nothing beyond the shared lines above.
        switch (this.fileType) {
          case 1:
            titleText.setText(R.string.write_view_point_tape_player_view_title_text_text);
            controlButton.setImageResource(R.drawable.tape_player_start);
            titleText.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
            break;
          case 0:
            controlButton.setImageResource(R.drawable.tape_player_start);
            this.deleteButton.setEnabled(true);
            this.saveButton.setEnabled(false);
            this.leftLayout.setVisibility(VISIBLE);
            this.rightLayout.setVisibility(GONE);
        }
        break;
      case 3:
        if(null!=handler){
          handler.removeCallbacksAndMessages(null);
        }
        timeText.setText(formatTime(playPosition));
        hintText.setText("/" + formatTime(totalTime));
        hintText.setVisibility(View.VISIBLE);
        switch (this.fileType) {
          case 1:
            controlButton.setImageResource(R.drawable.tape_player_pouse);
            titleText.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
            break;
          case 0:
            controlButton.setImageResource(R.drawable.tape_player_pouse);
            this.deleteButton.setEnabled(true);
            this.saveButton.setEnabled(false);
            this.leftLayout.setVisibility(VISIBLE);
            this.rightLayout.setVisibility(GONE);
            break;
        }
    }
  }

  @Override
  public void releaseAll(){
    // Releases the base class's resources first, then cancels any polling runnable still queued on
    // the handler.
    super.releaseAll();
    if(null!=handler){
      handler.removeCallbacksAndMessages(null);
    }
  }
}
