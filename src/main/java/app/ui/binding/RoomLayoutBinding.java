/*
 * Binds the room screen's views by id into one object with a final field per kept view. bind looks
 * up fifteen children of the given root in a fixed order and stops at the first missing one. Only
 * when all fifteen are found does it call the constructor, which keeps the root plus ten of them.
 * getRoot then returns that root.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class RoomLayoutBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTitle;

  /**
   * Takes all fifteen looked-up views but stores only those with a field; the album, background,
   * play, gift and speaker images are checked by bind yet not kept, so giving one of them a field
   * also needs an assignment here.
   */
  public RoomLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageAlbum,
      @NonNull ImageView imageBack, @NonNull ImageView imageBackground,
      @NonNull ImageView imageClose, @NonNull ImageView imagePlay, @NonNull ImageView imageGift,
      @NonNull ImageView imageSpeaker, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutControls, @NonNull LinearLayout layoutFooter,
      @NonNull LinearLayout layoutHeader, @NonNull SeekBar seekVolume,
      @NonNull TextView textSubtitle, @NonNull TextView textTimer, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageClose = imageClose;
    this.layoutContent = layoutContent;
    this.layoutControls = layoutControls;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.seekVolume = seekVolume;
    this.textSubtitle = textSubtitle;
    this.textTimer = textTimer;
    this.textTitle = textTitle;
  }

  /**
   * Returns the same root that was passed to bind, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id that was not found, which
    // the error message below turns into a name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and reaching
    // the throw below; e.g. if image_album is found but image_back is missing, id equals
    // R.id.image_back and the later lookups never run.
    missingId: {
      id = R.id.image_album;
      ImageView imageAlbum = rootView.findViewById(id);
      if (imageAlbum == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = rootView.findViewById(id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.image_gift;
      ImageView imageGift = rootView.findViewById(id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.image_speaker;
      ImageView imageSpeaker = rootView.findViewById(id);
      if (imageSpeaker == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      LinearLayout layoutControls = rootView.findViewById(id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = rootView.findViewById(id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.seek_volume;
      SeekBar seekVolume = rootView.findViewById(id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_timer;
      TextView textTimer = rootView.findViewById(id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even when all
      // children are present.
      return new RoomLayoutBinding((RelativeLayout) rootView, imageAlbum, imageBack, imageBackground,
          imageClose, imagePlay, imageGift, imageSpeaker, layoutContent, layoutControls,
          layoutFooter, layoutHeader, seekVolume, textSubtitle, textTimer, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null field, so the non-null
    // annotations on the fields hold once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
