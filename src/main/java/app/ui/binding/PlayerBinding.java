/*
 * Wraps a video-player layout: required views get checked lookups into final fields, and a nested
 * binding is built from the operate-controls view. bind looks up IDs in a fixed order and throws a
 * NullPointerException naming the first missing one, casting the root to RelativeLayout partway
 * through. After construction it fills five extra public fields with unchecked lookups, a second
 * nested binding, and an alias of the player view. inflate needs a non-null parent and always
 * inflates without attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public android.widget.RelativeLayout bottomLayout;
    /**
     * Nested binding that bind builds from the rlLiveBar view after the main object exists.
     */
    public LiveBarBinding rlLiveBar;
    public android.widget.RelativeLayout rlPlayVideo;
    public android.widget.RelativeLayout titleArea;
    /**
     * Set by bind to the same object as playerView.
     */
    public com.google.android.exoplayer2.ui.PlayerView videoView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RoomLayoutBinding controlsBinding;

    @NonNull
    public final RelativeLayout topLayout;

    // The root view itself
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final PlayerView playerView;

    /**
     * bind passes the root as both rootView and rootLayout.
     */
    public PlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverImage,
            @NonNull RoomLayoutBinding controlsBinding, @NonNull RelativeLayout topLayout,
            @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout centerLayout,
            @NonNull TextView errorText, @NonNull ContentLoadingProgressBar progressBar,
            @NonNull PlayerView playerView) {
        this.coverImage = coverImage;
        this.controlsBinding = controlsBinding;
        this.topLayout = topLayout;
        this.rootLayout = rootLayout;
        this.centerLayout = centerLayout;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.playerView = playerView;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned View is the layout root; the parent
        // supplies its layout params.
        View root = inflater.inflate(com.fenveto.R.layout.exo_player_view2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // coverImage comes from the coverLayout ID and must be an ImageView.
            ImageView coverImage = rootView.findViewById(com.fenveto.R.id.coverLayout);
            if (coverImage == null) {
                id = com.fenveto.R.id.coverLayout;
                break missingId;
            }

            View layoutPlayerOperate = rootView.findViewById(com.fenveto.R.id.layoutOperate);
            if (layoutPlayerOperate == null) {
                id = com.fenveto.R.id.layoutOperate;
                break missingId;
            }
            // Called as soon as layoutOperate is found, so it runs before topLayout and the later
            // views are looked up.
            RoomLayoutBinding controlsBinding = RoomLayoutBinding.bind(layoutPlayerOperate);

            RelativeLayout topLayout = rootView.findViewById(com.fenveto.R.id.topLayout);
            if (topLayout == null) {
                id = com.fenveto.R.id.topLayout;
                break missingId;
            }

            // The root itself is cast rather than looked up; a root that is not a RelativeLayout
            // throws ClassCastException here, after only three lookups.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // Both this lookup and the later bottomLayout assignment call findViewById with the
            // same ID on the same tree, so they return the same view.
            RelativeLayout centerLayout = rootView.findViewById(com.fenveto.R.id.bottomLayout);
            if (centerLayout == null) {
                id = com.fenveto.R.id.bottomLayout;
                break missingId;
            }
            TextView errorText = rootView.findViewById(com.fenveto.R.id.errorText);
            if (errorText == null) {
                id = com.fenveto.R.id.errorText;
                break missingId;
            }
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) rootView.findViewById(com.fenveto.R.id.playerProgressBar);
            if (progressBar == null) {
                id = com.fenveto.R.id.playerProgressBar;
                break missingId;
            }
            PlayerView playerView = rootView.findViewById(com.fenveto.R.id.videoPlayerView);
            if (playerView == null) {
                id = com.fenveto.R.id.videoPlayerView;
                break missingId;
            }

            PlayerBinding binding = new PlayerBinding(rootLayout, coverImage, controlsBinding,
                    topLayout, rootLayout, centerLayout, errorText, progressBar, playerView);
            // These extra fields are assigned without null checks; bottomLayout is known to be
            // non-null because centerLayout came from the same ID, while the others are null when
            // their IDs are absent.
            binding.bottomLayout = rootView.findViewById(com.fenveto.R.id.bottomLayout);
            // Whatever the rlLiveBar lookup returns is passed straight to LiveBarBinding.bind.
            binding.rlLiveBar = LiveBarBinding.bind(rootView.findViewById(com.fenveto.R.id.rlLiveBar));
            binding.rlPlayVideo = rootView.findViewById(com.fenveto.R.id.rlPlayVideo);
            binding.titleArea = rootView.findViewById(com.fenveto.R.id.titleArea);
            // An alias, not a separate lookup.
            binding.videoView = binding.playerView;
            return binding;
        }
        // Turns the numeric ID left by the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
