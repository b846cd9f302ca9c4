/*
 * Holds direct references to the player bar's views, found once by id under a RelativeLayout root
 * in the constructor. bind is the entry point for an already inflated view. The fields are final
 * and unchecked, so an id missing from the layout leaves that field null instead of failing at
 * bind time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The control bar of the video player (layout part rlLiveBar): back, rewind, play/pause, forward,
 * full screen, speed, the played and total time and the seek bar.
 */
public final class LiveBarBinding {
    /**
     * The root must be a RelativeLayout; bind casts to it, so any other root type throws
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout root;
    public final ImageView ivBack;
    public final ImageView ivRewind;
    public final ImageView ivPlayPause;
    public final ImageView ivForward;
    public final ImageView ivFullScreen;
    public final LinearLayout llControl;
    public final TextView tvPlaySpeed;
    public final TextView tvReplayCurrent;
    /**
     * The field name matches the layout id, so renaming one means renaming the other.
     */
    public final TextView tvReplayDurtion;
    public final SeekBar seekbarReplay;

    public LiveBarBinding(@NonNull RelativeLayout root) {
        this.root = root;
        // findViewById searches the root's descendants, so each of these ids must be unique within
        // the bar for the right view to be found.
        this.ivBack = root.findViewById(com.fenveto.R.id.ivBack);
        this.ivRewind = root.findViewById(com.fenveto.R.id.ivRewind);
        this.ivPlayPause = root.findViewById(com.fenveto.R.id.ivPlayPause);
        this.ivForward = root.findViewById(com.fenveto.R.id.ivForward);
        this.ivFullScreen = root.findViewById(com.fenveto.R.id.ivFullScreen);
        this.llControl = root.findViewById(com.fenveto.R.id.llControl);
        this.tvPlaySpeed = root.findViewById(com.fenveto.R.id.tvPlaySpeed);
        this.tvReplayCurrent = root.findViewById(com.fenveto.R.id.tvReplayCurrent);
        this.tvReplayDurtion = root.findViewById(com.fenveto.R.id.tvReplayDurtion);
        this.seekbarReplay = root.findViewById(com.fenveto.R.id.seekbarReplay);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LiveBarBinding bind(@NonNull View rootView) {
        // This cast is where a root of the wrong type fails.
        return new LiveBarBinding((RelativeLayout) rootView);
    }
}
