/*
 * Binds a media player control layout. A cover image, two side panels, a seek bar, four text views
 * and an ExoPlayer PlayerView are required and stored as final fields. bind checks nine ids in
 * order and throws with the first missing name. After construction it fills seven public fields by
 * name, six through unchecked id lookups and videoView by copying playerView. inflate builds the
 * tree from R.layout.player_control and sends its root through bind, optionally adding it to the
 * parent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.R;

public final class PlayerControlBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public android.widget.ImageView ivPlayPause;
    public android.widget.SeekBar seekbarReplay;
    public android.widget.TextView tvPlaySpeed;
    public android.widget.TextView tvReplayCurrent;
    public android.widget.TextView tvReplayDuration;
    public android.widget.TextView tvTitle;
    /**
     * After bind this refers to the same PlayerView instance as playerView, so calls through
     * either field reach one view.
     */
    public com.google.android.exoplayer2.ui.PlayerView videoView;

    /**
     * titleText is bound from R.id.tv_name and subtitleText from R.id.tv_part_name. The separate
     * tvTitle field uses R.id.tvTitle.
     */
    public final TextView titleText;
    public final ImageView coverImage;
    public final TextView subtitleText;
    public final TextView currentTimeText;
    public final TextView durationText;
    /**
     * seekBar, from R.id.seekBar, is required. seekbarReplay is a different lookup that may be
     * null.
     */
    public final SeekBar seekBar;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final PlayerView playerView;

    public PlayerControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
                                @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
                                @NonNull SeekBar seekBar, @NonNull TextView currentTimeText,
                                @NonNull TextView durationText, @NonNull TextView titleText,
                                @NonNull TextView subtitleText, @NonNull PlayerView playerView) {
        this.coverImage = coverImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.seekBar = seekBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playerView = playerView;
    }

    @NonNull
    public static PlayerControlBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.cover;
        ImageView coverImage = rootView.findViewById(id);
        if (coverImage != null) {
            id = R.id.leftPanel;
            LinearLayout leftPanel = rootView.findViewById(id);
            if (leftPanel != null) {
                id = R.id.rightPanel;
                LinearLayout rightPanel = rootView.findViewById(id);
                if (rightPanel != null) {
                    id = R.id.seekBar;
                    SeekBar seekBar = rootView.findViewById(id);
                    if (seekBar != null) {
                        id = R.id.tv_current_time;
                        TextView currentTimeText = rootView.findViewById(id);
                        if (currentTimeText != null) {
                            id = R.id.tv_duration;
                            TextView durationText = rootView.findViewById(id);
                            if (durationText != null) {
                                id = R.id.tv_name;
                                TextView titleText = rootView.findViewById(id);
                                if (titleText != null) {
                                    id = R.id.tv_part_name;
                                    TextView subtitleText = rootView.findViewById(id);
                                    if (subtitleText != null) {
                                        id = R.id.view_player;
                                        PlayerView playerView = rootView.findViewById(id);
                                        if (playerView != null) {
                                            PlayerControlBinding binding = new PlayerControlBinding((LinearLayout) rootView, coverImage, leftPanel, rightPanel, seekBar, currentTimeText, durationText, titleText, subtitleText, playerView);
                                            binding.ivPlayPause = rootView.findViewById(com.fenveto.R.id.ivPlayPause);
                                            binding.seekbarReplay = rootView.findViewById(com.fenveto.R.id.seekbarReplay);
                                            binding.tvPlaySpeed = rootView.findViewById(com.fenveto.R.id.tvPlaySpeed);
                                            binding.tvReplayCurrent = rootView.findViewById(com.fenveto.R.id.tvReplayCurrent);
                                            binding.tvReplayDuration = rootView.findViewById(com.fenveto.R.id.tvReplayDuration);
                                            binding.tvTitle = rootView.findViewById(com.fenveto.R.id.tvTitle);
                                            // This copies the field instead of searching again, so
                                            // videoView is never null once bind returns.
                                            binding.videoView = binding.playerView;
                                            return binding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tv_duration is missing, id equals R.id.tv_duration here. tv_name,
        // tv_part_name and view_player are skipped, and the message carries tv_duration's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlayerControlBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params without
        // adding the view yet.
        View root = inflater.inflate(R.layout.player_control, parent, false);
        if (attachToParent) {
            // addView happens before bind, so if bind throws, the root is already a child of
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
