/*
 * Checks that a row layout contains its two required child ids, then holds the root LinearLayout
 * for callers that use it through getRoot.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SimpleRowBinding {

    /**
     * The only reference the holder keeps. bind still requires the icon and label ids to exist,
     * but only the root is exposed.
     */
    public final LinearLayout rootLayout;

    public SimpleRowBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView icon,
        @NonNull TextView label) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static SimpleRowBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_data_empty_2;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_no_data_2;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            return new SimpleRowBinding((LinearLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the view that was passed to bind, already cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
