/*
 * Binds a RelativeLayout-rooted summary screen with nine views: an IndicatorView, two ImageViews,
 * a container, a loading view, two CustomWebViews, a SummaryOriginalTextView and an AiSummaryView.
 * bind looks all nine up in a fixed order and returns a binding only when every one is present.
 * Otherwise it throws a NullPointerException naming the first absent id. There is no inflate, so
 * the caller supplies an already inflated root.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenveto.module.ai.view.IndicatorView;
import com.fenveto.module.ai.view.SummaryOriginalTextView;
import com.fenveto.module.researchreport.view.AiSummaryView;
import com.fenveto.widget.CustomWebView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public final class ResearchSummaryBinding {
    public final IndicatorView indicator;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final LinearLayout container;

    public final CustomListLoadingView loadingView;

    /**
     * webView and summaryWebView share the CustomWebView type but come from mainWebView and
     * summary_webView. Passing them to the constructor in the wrong order would still compile.
     */
    public final CustomWebView webView;

    public final SummaryOriginalTextView originalText;

    public final CustomWebView summaryWebView;

    public final AiSummaryView summaryView;

    public ResearchSummaryBinding(RelativeLayout rootView, IndicatorView indicator, ImageView leftImage,
            ImageView rightImage, LinearLayout container, CustomListLoadingView loadingView, CustomWebView webView,
            SummaryOriginalTextView originalText, CustomWebView summaryWebView, AiSummaryView summaryView) {
        this.indicator = indicator;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.container = container;
        this.loadingView = loadingView;
        this.webView = webView;
        this.originalText = originalText;
        this.summaryWebView = summaryWebView;
        this.summaryView = summaryView;
    }

    /**
     * Nine nested checks mirror the constructor's parameter order. Because id is updated before
     * each lookup, the throw after the block always reports the view whose lookup returned null.
     * For example, a missing original_text with everything before it present gives the message for
     * original_text.
     */
    public static ResearchSummaryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.indicator;
            IndicatorView indicator = (IndicatorView) rootView.findViewById(id);
            if (indicator != null) {
                id = R.id.left_image;
                ImageView leftImage = (ImageView) rootView.findViewById(id);
                if (leftImage != null) {
                    id = R.id.right_image;
                    ImageView rightImage = (ImageView) rootView.findViewById(id);
                    if (rightImage != null) {
                        id = R.id.ll_container;
                        LinearLayout container = (LinearLayout) rootView.findViewById(id);
                        if (container != null) {
                            id = R.id.loadingView;
                            CustomListLoadingView loadingView = (CustomListLoadingView) rootView.findViewById(id);
                            if (loadingView != null) {
                                id = R.id.mainWebView;
                                CustomWebView webView = (CustomWebView) rootView.findViewById(id);
                                if (webView != null) {
                                    id = R.id.original_text;
                                    // The casts to the module view classes throw
                                    // ClassCastException if the layout puts a different view class
                                    // under the id, and that happens before the null check.
                                    SummaryOriginalTextView originalText = (SummaryOriginalTextView) rootView.findViewById(id);
                                    if (originalText != null) {
                                        id = R.id.summary_webView;
                                        CustomWebView summaryWebView = (CustomWebView) rootView.findViewById(id);
                                        if (summaryWebView != null) {
                                            id = R.id.summary_view;
                                            AiSummaryView summaryView = (AiSummaryView) rootView.findViewById(id);
                                            if (summaryView != null) {
                                                // The root must be a RelativeLayout. This cast is
                                                // the last step, so a wrong root type surfaces only
                                                // after all nine children were found.
                                                return new ResearchSummaryBinding((RelativeLayout) rootView, indicator,
                                                        leftImage, rightImage, container, loadingView, webView,
                                                        originalText, summaryWebView, summaryView);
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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
