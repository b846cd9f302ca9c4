/*
 * Gives typed access to a summary layout with an indicator, two images, a container, two web
 * views, text views and a video container. The holder is built only by bind, which finds ten
 * required ids in a fixed order and throws on the first one it cannot find. After building, bind
 * also points the mutable videoView field at the same object as videoContainer, so code can reach
 * it under either name.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenveto.module.ai.view.IndicatorView;
import com.fenveto.module.ai.view.SummaryOriginalTextView;
import com.fenveto.module.ai.view.VideoContainerView;
import com.fenveto.widget.CustomWebView;

public final class SummaryVideoBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public com.fenveto.module.ai.view.VideoContainerView videoView;


    /**
     * Does not set videoView, so a holder created by calling this constructor directly keeps
     * videoView null until someone assigns it.
     */
    public SummaryVideoBinding(@NonNull LinearLayout rootView,
        @NonNull IndicatorView indicatorView, @NonNull ImageView leftImage,
        @NonNull ImageView rightImage, @NonNull LinearLayout container,
            @NonNull CustomWebView webView, @NonNull TextView titleText,
            @NonNull SummaryOriginalTextView summaryText,
        @NonNull CustomWebView contentWebView, @NonNull TextView footerText,
            @NonNull VideoContainerView videoContainer) {
        this.indicatorView = indicatorView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.webView = webView;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.contentWebView = contentWebView;
        this.footerText = footerText;
        this.videoContainer = videoContainer;
    }

    @NonNull
    public static SummaryVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the absent view
        // and control falls to the throw below.
        missingId: {
            id = R.id.indicator_view;
            IndicatorView indicatorView = rootView.findViewById(id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.left_image_3;
            ImageView leftImage = rootView.findViewById(id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image_2;
            ImageView rightImage = rootView.findViewById(id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.ll_summary_container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.web_view_2;
            CustomWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // title_text_7 and footer_text are also used in another layout; lookups are limited to
            // this root's tree, so the ids do not clash.
            id = R.id.title_text_7;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.summary_text;
            SummaryOriginalTextView summaryText = rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.content_web_view;
            CustomWebView contentWebView = rootView.findViewById(id);
            if (contentWebView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.video_container;
            VideoContainerView videoContainer = rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root, otherwise ClassCastException is thrown once
            // every child has been found.
            SummaryVideoBinding binding = new SummaryVideoBinding((LinearLayout) rootView, indicatorView, leftImage,
                    rightImage, container, webView, titleText, summaryText, contentWebView,
                    footerText, videoContainer);
            // Aliases videoView to the very same view object as videoContainer. Because videoView
            // is public and not final, a later assignment changes only that field, while
            // videoContainer keeps the original view.
            binding.videoView = binding.videoContainer;
            return binding;
        }
        // For example, a layout without video_container breaks at the last step and reports
        // package:id/video_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CustomWebView webView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SummaryOriginalTextView summaryText;

    @NonNull
    public final CustomWebView contentWebView;

    @NonNull
    public final TextView footerText;

    /**
     * Final, and not null when the holder comes from bind. Unlike videoView, it cannot be
     * reassigned after construction.
     */
    @NonNull
    public final VideoContainerView videoContainer;
}
