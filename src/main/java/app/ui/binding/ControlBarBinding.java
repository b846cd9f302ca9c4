/*
 * Holds typed references to the views of a control-bar layout, each found by ID under a given
 * root. The static bind looks up fifteen IDs in a fixed order and stops at the first one missing,
 * turning its resource ID into a name for a NullPointerException. Only when every lookup succeeds
 * does it build the object. Thirteen views go through the constructor into final fields, and the
 * two tab marks are set on the new object afterwards, so they stay null on any instance made
 * directly through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ControlBarBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ImageView favoriteButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final RelativeLayout leftPanel;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView durationText;

    /** The tab marks under the question (left) and summary (right) panels; set by bind. */
    public ImageView ivTabQuestion;

    /**
     * Neither final nor NonNull, so it may be null or be replaced by any caller after bind.
     */
    public ImageView ivTabSummary;

    /**
     * Assigns each child-view argument to the field of the same name; the tab marks are left null
     * here and are filled in only by bind.
     */
    public ControlBarBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull FrameLayout contentFrame,
            @NonNull ImageView backButton, @NonNull ImageView shareButton,
            @NonNull ImageView favoriteButton, @NonNull ImageView moreButton,
            @NonNull ImageView closeButton, @NonNull LinearLayout bottomBar,
            @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel,
            @NonNull TextView timeText, @NonNull TextView durationText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentFrame = contentFrame;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.moreButton = moreButton;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.timeText = timeText;
        this.durationText = durationText;
    }

    @NonNull
    public static ControlBarBinding bind(@NonNull View rootView) {
        // Written only on a failure path just before each break, so it always holds the ID of the
        // view that was not found when control reaches the name lookup below.
        int id;
        // The labeled block is a single exit for every failed lookup: break skips the remaining
        // lookups and the return and lands on the throw after the block.
        missingId: {
            TextView titleText = rootView.findViewById(com.fenveto.R.id.barTitleText);
            if (titleText == null) {
                id = com.fenveto.R.id.barTitleText;
                break missingId;
            }
            TextView subtitleText = rootView.findViewById(com.fenveto.R.id.barSubtitleText);
            if (subtitleText == null) {
                id = com.fenveto.R.id.barSubtitleText;
                break missingId;
            }
            FrameLayout contentFrame = rootView.findViewById(com.fenveto.R.id.contentFrame);
            if (contentFrame == null) {
                id = com.fenveto.R.id.contentFrame;
                break missingId;
            }
            ImageView backButton = rootView.findViewById(com.fenveto.R.id.backButton);
            if (backButton == null) {
                id = com.fenveto.R.id.backButton;
                break missingId;
            }
            ImageView shareButton = rootView.findViewById(com.fenveto.R.id.shareButton);
            if (shareButton == null) {
                id = com.fenveto.R.id.shareButton;
                break missingId;
            }
            ImageView favoriteButton = rootView.findViewById(com.fenveto.R.id.favoriteButton);
            if (favoriteButton == null) {
                id = com.fenveto.R.id.favoriteButton;
                break missingId;
            }
            ImageView moreButton = rootView.findViewById(com.fenveto.R.id.moreButton);
            if (moreButton == null) {
                id = com.fenveto.R.id.moreButton;
                break missingId;
            }
            ImageView closeButton = rootView.findViewById(com.fenveto.R.id.closeButton);
            if (closeButton == null) {
                id = com.fenveto.R.id.closeButton;
                break missingId;
            }
            LinearLayout bottomBar = rootView.findViewById(com.fenveto.R.id.bottomBar);
            if (bottomBar == null) {
                id = com.fenveto.R.id.bottomBar;
                break missingId;
            }
            RelativeLayout leftPanel = rootView.findViewById(com.fenveto.R.id.leftPanel);
            if (leftPanel == null) {
                id = com.fenveto.R.id.leftPanel;
                break missingId;
            }
            RelativeLayout rightPanel = rootView.findViewById(com.fenveto.R.id.rightPanel);
            if (rightPanel == null) {
                id = com.fenveto.R.id.rightPanel;
                break missingId;
            }
            TextView timeText = rootView.findViewById(com.fenveto.R.id.barTimeText);
            if (timeText == null) {
                id = com.fenveto.R.id.barTimeText;
                break missingId;
            }
            TextView durationText = rootView.findViewById(com.fenveto.R.id.durationText);
            if (durationText == null) {
                id = com.fenveto.R.id.durationText;
                break missingId;
            }

            // The two tab marks are required exactly like the other views, even though the
            // constructor has no parameters for them.
            ImageView ivTabQuestion = rootView.findViewById(com.fenveto.R.id.ivTabQuestion);
            if (ivTabQuestion == null) {
                id = com.fenveto.R.id.ivTabQuestion;
                break missingId;
            }
            ImageView ivTabSummary = rootView.findViewById(com.fenveto.R.id.ivTabSummary);
            if (ivTabSummary == null) {
                id = com.fenveto.R.id.ivTabSummary;
                break missingId;
            }
            // Casting the root to LinearLayout throws ClassCastException if it is another view
            // type, and this happens only after all fifteen lookups have succeeded.
            ControlBarBinding binding = new ControlBarBinding((LinearLayout) rootView, titleText, subtitleText, contentFrame, backButton,
                    shareButton, favoriteButton, moreButton, closeButton, bottomBar, leftPanel, rightPanel, timeText,
                    durationText);
            // Assigned after construction because they cannot go through the constructor.
            binding.ivTabQuestion = ivTabQuestion;
            binding.ivTabSummary = ivTabSummary;
            return binding;
        }
        // getResourceName gives the package:type/entry form of the ID for the message; it throws
        // Resources.NotFoundException if those resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that catch this exception see the missing view's resource name appended to the
        // fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
