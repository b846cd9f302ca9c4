/*
 * Binds a RelativeLayout-rooted detail screen with seven core views (a title, an image, a
 * CustomWebView, an info RelativeLayout and three TextViews) plus six optional views. bind first
 * requires the seven core views, throwing with the first missing id. Only then does it build the
 * binding and fill the optional fields, which are not final and can be null, so callers must check
 * them before use.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.widget.CustomWebView;

public final class ReportDetailBinding {
    // Views of the page that are bound by id as well (binding added by name).
    public android.widget.ImageView backTop;
    public android.widget.LinearLayout emptyView;
    public android.widget.LinearLayout failView;
    public com.fenveto.widget.SummaryContentView summaryContent;
    public android.widget.TextView tvFileName;
    public android.widget.TextView viewOriginal;

    public final TextView titleView;

    public final ImageView iconView;

    /**
     * contentWebView is filled from mainWebView, the same id that ResearchSummaryBinding binds as
     * webView. Each binding sees only its own root's subtree.
     */
    public final CustomWebView contentWebView;

    public final TextView dateView;

    public final TextView sourceView;

    public final TextView countView;

    public ReportDetailBinding(RelativeLayout rootView, TextView titleView,
            ImageView iconView, CustomWebView contentWebView, RelativeLayout viewGroup,
            TextView dateView, TextView sourceView, TextView countView) {
        this.titleView = titleView;
        this.iconView = iconView;
        this.contentWebView = contentWebView;
        this.dateView = dateView;
        this.sourceView = sourceView;
        this.countView = countView;
    }

    /**
     * Missing core views are reported in the order title_view, right_image, mainWebView,
     * re_details_info, date_view, source_view, count_view. For example, if only date_view and
     * count_view are absent, the message names date_view.
     */
    public static ReportDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_view;
            TextView titleView = (TextView) rootView.findViewById(id);
            if (titleView != null) {
                id = R.id.right_image;
                ImageView iconView = (ImageView) rootView.findViewById(id);
                if (iconView != null) {
                    id = R.id.mainWebView;
                    CustomWebView contentWebView = (CustomWebView) rootView.findViewById(id);
                    if (contentWebView != null) {
                        id = R.id.re_details_info;
                        RelativeLayout viewGroup = (RelativeLayout) rootView.findViewById(id);
                        if (viewGroup != null) {
                            id = R.id.date_view;
                            TextView dateView = (TextView) rootView.findViewById(id);
                            if (dateView != null) {
                                id = R.id.source_view;
                                TextView sourceView = (TextView) rootView.findViewById(id);
                                if (sourceView != null) {
                                    id = R.id.count_view;
                                    TextView countView = (TextView) rootView.findViewById(id);
                                    if (countView != null) {
                                        // The binding is created before the optional lookups so
                                        // those fields can be set on it. A failure among the seven
                                        // core ids throws before any optional view is looked for.
                                        ReportDetailBinding binding = new ReportDetailBinding((RelativeLayout) rootView, titleView, iconView,
                                                contentWebView, viewGroup, dateView, sourceView, countView);
                                        // Each optional lookup uses the generic findViewById, so
                                        // an absent view leaves the field null without throwing. A
                                        // view of the wrong class under that id throws
                                        // ClassCastException on assignment.
                                        binding.backTop = rootView.findViewById(com.fenveto.R.id.backTop);
                                        binding.emptyView = rootView.findViewById(com.fenveto.R.id.emptyView);
                                        binding.failView = rootView.findViewById(com.fenveto.R.id.failView);
                                        binding.summaryContent = rootView.findViewById(com.fenveto.R.id.summaryContent);
                                        binding.tvFileName = rootView.findViewById(com.fenveto.R.id.tvFileName);
                                        binding.viewOriginal = rootView.findViewById(com.fenveto.R.id.viewOriginal);
                                        return binding;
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
