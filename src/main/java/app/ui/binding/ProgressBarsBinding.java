/*
 * Binds three HorizontalProgressBar views from a LinearLayout root, requiring pb1, pb2 and pb3 in
 * that order. inflate builds R.layout.progress_bars and passes its root to bind, which throws with
 * the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenveto.R;
import com.fenveto.widget.HorizontalProgressBar;

public final class ProgressBarsBinding {
    public final HorizontalProgressBar firstProgressBar;
    public final HorizontalProgressBar secondProgressBar;
    public final HorizontalProgressBar thirdProgressBar;

    public ProgressBarsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout innerLayout,
                               @NonNull HorizontalProgressBar firstProgressBar,
                               @NonNull HorizontalProgressBar secondProgressBar,
                               @NonNull HorizontalProgressBar thirdProgressBar) {
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.thirdProgressBar = thirdProgressBar;
    }

    @NonNull
    public static ProgressBarsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.pb1;
        HorizontalProgressBar firstProgressBar = rootView.findViewById(id);
        if (firstProgressBar != null) {
            id = R.id.pb2;
            HorizontalProgressBar secondProgressBar = rootView.findViewById(id);
            if (secondProgressBar != null) {
                id = R.id.pb3;
                HorizontalProgressBar thirdProgressBar = rootView.findViewById(id);
                if (thirdProgressBar != null) {
                    // The root is passed twice, as both rootView and innerLayout, so no separate
                    // inner layout id is looked up. Both casts need the root to be a LinearLayout.
                    return new ProgressBarsBinding((LinearLayout) rootView, (LinearLayout) rootView, firstProgressBar, secondProgressBar, thirdProgressBar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProgressBarsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent still supplies layout params. Attaching, if
        // requested, happens on the next line before bind checks the children.
        View root = inflater.inflate(R.layout.progress_bars, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
