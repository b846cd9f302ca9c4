/*
 * Wraps an inflated summary layout so callers reach its child views through typed final fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource, attaches it
 * to the parent if asked, and hands the root to bind. bind looks up each required child by id in a
 * fixed order. It then either builds the holder or throws, naming the first id it could not find.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenveto.module.ai.view.CreateSummaryView;
import com.fenveto.widget.CustomWebView;

public final class CreateSummaryBinding {

    /**
     * Only assigns the given views to the final fields and does no lookup or null check of its
     * own, so the non-null guarantee on the fields comes from bind, not from this constructor.
     */
    public CreateSummaryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
        @NonNull LinearLayout topLayout, @NonNull LinearLayout middleLayout,
        @NonNull LinearLayout bottomLayout, @NonNull TextView extraText,
        @NonNull TextView titleText, @NonNull CustomWebView webView, @NonNull TextView bodyText,
        @NonNull TextView footerText, @NonNull CreateSummaryView createView) {
        this.image = image;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.webView = webView;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.createView = createView;
    }

    @NonNull
    public static CreateSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflates with the attach flag fixed to false but still passes parent, so the root's
        // layout parameters are generated for the parent's type; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.view_create_summary_binding, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a required child is absent the exception
            // is thrown while the root is already inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in the local id and breaks out of this labeled block on
        // null, so after the block id holds the first absent view in check order; a complete tree
        // returns from inside the block and never reaches the throw.
        missingId: {
            id = R.id.create_summary_binding_view;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.middle_layout;
            LinearLayout middleLayout = rootView.findViewById(id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.ll_transfer_ing;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.extra_text;
            TextView extraText = rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.title_text_7;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.web_view_3;
            CustomWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.body_text_2;
            TextView bodyText = rootView.findViewById(id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.create_view;
            CreateSummaryView createView = rootView.findViewById(id);
            if (createView == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a RelativeLayout; any other root type passes
            // every lookup above and then fails here with ClassCastException.
            return new CreateSummaryBinding((RelativeLayout) rootView, image, topLayout,
                    middleLayout, bottomLayout, extraText, titleText, webView, bodyText,
                    footerText, createView);
        }
        // getResourceName returns the full resource name, so a tree lacking only top_layout yields
        // a message ending in package:id/top_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CustomWebView webView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final CreateSummaryView createView;
}
