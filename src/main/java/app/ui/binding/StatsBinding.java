/*
 * Binds a header panel, a footer panel and four text views from a LinearLayout root. bind checks
 * llHeader, llFoot and text1 through text4 in that order and throws with the first missing id's
 * name. inflate builds R.layout.stats, optionally adds the root to the parent, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenveto.R;

public final class StatsBinding {
    public final LinearLayout headerPanel;
    public final LinearLayout footerPanel;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    public StatsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerPanel,
                        @NonNull LinearLayout footerPanel, @NonNull TextView firstText,
                        @NonNull TextView secondText, @NonNull TextView thirdText,
                        @NonNull TextView fourthText) {
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public static StatsBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so the error message names exactly the view that
        // failed.
        int id;
        id = R.id.llHeader;
        LinearLayout headerPanel = rootView.findViewById(id);
        if (headerPanel != null) {
            id = R.id.llFoot;
            LinearLayout footerPanel = rootView.findViewById(id);
            if (footerPanel != null) {
                id = R.id.text1;
                TextView firstText = rootView.findViewById(id);
                if (firstText != null) {
                    id = R.id.text2;
                    TextView secondText = rootView.findViewById(id);
                    if (secondText != null) {
                        id = R.id.text3;
                        TextView thirdText = rootView.findViewById(id);
                        if (thirdText != null) {
                            id = R.id.text4;
                            TextView fourthText = rootView.findViewById(id);
                            if (fourthText != null) {
                                // Reached only with all six views found. The LinearLayout cast is
                                // the one remaining point of failure.
                                return new StatsBinding((LinearLayout) rootView, headerPanel, footerPanel, firstText, secondText, thirdText, fourthText);
                            }
                        }
                    }
                }
            }
        }
        // Example: if text2 is missing, id is R.id.text2 here. text3 and text4 are never searched,
        // and the message ends with text2's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StatsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stats, parent, false);
        if (attachToParent) {
            // This runs before bind, so a missing child leaves the new root in the parent when the
            // exception propagates.
            parent.addView(root);
        }
        return bind(root);
    }
}
