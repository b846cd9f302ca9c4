/*
 * Inflates or wraps a summary panel and exposes its root and five text views as final fields.
 * inflate creates the layout without attaching, adds it to the non-null parent only when asked,
 * and passes it to bind. bind looks up five IDs in order and throws a NullPointerException naming
 * the first missing one; the root must be a LinearLayout because bind casts it after the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SummaryBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found by the summaryTitleText ID.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Found by the summarySubtitleText ID.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Found by the summaryTimeText ID.
     */
    @NonNull
    public final TextView timeText;

    /**
     * Found by the summaryCountText ID.
     */
    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView statusText;

    public SummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView timeText,
            @NonNull TextView countText, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.countText = countText;
        this.statusText = statusText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself; the parent only supplies layout
        // params.
        View root = inflater.inflate(com.fenveto.R.layout.chat_summary_panel, parent, false);
        // Attaches after inflation so that bind always receives the inflated root, never the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks here with id set, skipping the remaining lookups and the
        // return.
        missingId: {
            TextView titleText = rootView.findViewById(com.fenveto.R.id.summaryTitleText);
            if (titleText == null) {
                id = com.fenveto.R.id.summaryTitleText;
                break missingId;
            }
            TextView subtitleText = rootView.findViewById(com.fenveto.R.id.summarySubtitleText);
            if (subtitleText == null) {
                id = com.fenveto.R.id.summarySubtitleText;
                break missingId;
            }
            TextView timeText = rootView.findViewById(com.fenveto.R.id.summaryTimeText);
            if (timeText == null) {
                id = com.fenveto.R.id.summaryTimeText;
                break missingId;
            }
            TextView countText = rootView.findViewById(com.fenveto.R.id.summaryCountText);
            if (countText == null) {
                id = com.fenveto.R.id.summaryCountText;
                break missingId;
            }
            TextView statusText = rootView.findViewById(com.fenveto.R.id.statusText);
            if (statusText == null) {
                id = com.fenveto.R.id.statusText;
                break missingId;
            }
            // The cast runs only after all five lookups pass; a root of another type throws
            // ClassCastException.
            return new SummaryBinding((LinearLayout) rootView, titleText, subtitleText, timeText,
                    countText, statusText);
        }
        // Turns the failing numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
