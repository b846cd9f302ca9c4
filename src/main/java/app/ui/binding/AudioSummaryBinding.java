/*
 * Looks up the ten child views of an audio summary layout by id and keeps them in public final
 * fields, so callers reach them without searching again. The static bind method checks each id in
 * a fixed order. It calls the constructor once every view is found, and otherwise throws with the
 * name of the first id that was missing. The constructor only stores its arguments and does no
 * lookups or checks of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenveto.R;
import com.fenveto.module.ai.view.AudioContainerView;
import com.fenveto.module.ai.view.IndicatorView;
import com.fenveto.module.ai.view.SummaryOriginalTextView;
import com.fenveto.widget.CustomWebView;

public final class AudioSummaryBinding {
    /**
     * Bound from R.id.summaryWebView, while originalWebView comes from R.id.web_original_text.
     * Both fields have the same type, so swapping them in the constructor call would still
     * compile.
     */
    public final CustomWebView contentWebView;
    public final TextView titleText;
    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final TextView timeText;
    public final SummaryOriginalTextView summaryText;
    public final CustomWebView originalWebView;
    /**
     * controlPanel is bound from R.id.scrollContainer, pauseIcon from R.id.iv_start and titleText
     * from R.id.tv_question, so a field's name does not match its id.
     */
    public final LinearLayout controlPanel;
    public final IndicatorView indicatorView;
    public final AudioContainerView audioContainer;

    public AudioSummaryBinding(@NonNull LinearLayout rootView, @NonNull AudioContainerView audioContainer,
                               @NonNull IndicatorView indicatorView, @NonNull ImageView playIcon,
                               @NonNull ImageView pauseIcon, @NonNull LinearLayout controlPanel,
                               @NonNull CustomWebView contentWebView, @NonNull TextView titleText,
                               @NonNull SummaryOriginalTextView summaryText, @NonNull CustomWebView originalWebView,
                               @NonNull TextView timeText) {
        this.audioContainer = audioContainer;
        this.indicatorView = indicatorView;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.controlPanel = controlPanel;
        this.contentWebView = contentWebView;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.originalWebView = originalWebView;
        this.timeText = timeText;
    }

    @NonNull
    public static AudioSummaryBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a check fails, control drops out of the
        // nesting with id still set to that view, and the error message below reports it.
        int id;
        id = R.id.audioContainer;
        AudioContainerView audioContainer = rootView.findViewById(id);
        if (audioContainer != null) {
            id = R.id.indicatorView;
            IndicatorView indicatorView = rootView.findViewById(id);
            if (indicatorView != null) {
                id = R.id.iv_play;
                ImageView playIcon = rootView.findViewById(id);
                if (playIcon != null) {
                    id = R.id.iv_start;
                    ImageView pauseIcon = rootView.findViewById(id);
                    if (pauseIcon != null) {
                        id = R.id.scrollContainer;
                        LinearLayout controlPanel = rootView.findViewById(id);
                        if (controlPanel != null) {
                            id = R.id.summaryWebView;
                            CustomWebView contentWebView = rootView.findViewById(id);
                            if (contentWebView != null) {
                                id = R.id.tv_question;
                                TextView titleText = rootView.findViewById(id);
                                if (titleText != null) {
                                    id = R.id.tv_summary_text;
                                    SummaryOriginalTextView summaryText = rootView.findViewById(id);
                                    if (summaryText != null) {
                                        id = R.id.web_original_text;
                                        CustomWebView originalWebView = rootView.findViewById(id);
                                        if (originalWebView != null) {
                                            id = R.id.tv_time;
                                            TextView timeText = rootView.findViewById(id);
                                            if (timeText != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // cast needs the root itself to be a LinearLayout;
                                                // any other root type throws ClassCastException here
                                                // instead of the missing-view error.
                                                return new AudioSummaryBinding((LinearLayout) rootView, audioContainer, indicatorView, playIcon, pauseIcon, controlPanel, contentWebView, titleText, summaryText, originalWebView, timeText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with audioContainer and indicatorView present but iv_play absent, id still
        // equals R.id.iv_play here. The message then ends with that entry's full resource name, of
        // the form package:id/iv_play, and no later id is ever looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
