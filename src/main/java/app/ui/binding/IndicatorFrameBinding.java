/*
 * Binds a FrameLayout and an IndexIndicatorView from a LinearLayout root, checking frameContainer
 * first and index_indicator_view second. bind builds the object only when both exist, and
 * otherwise throws with the name of whichever id is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenveto.R;
import com.fenveto.module.group.view.IndexIndicatorView;

public final class IndicatorFrameBinding {
    public final IndexIndicatorView indicatorView;
    public final FrameLayout frameContainer;

    public IndicatorFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContainer,
                                 @NonNull IndexIndicatorView indicatorView) {
        this.frameContainer = frameContainer;
        this.indicatorView = indicatorView;
    }

    @NonNull
    public static IndicatorFrameBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.frameContainer;
        FrameLayout frameContainer = rootView.findViewById(id);
        if (frameContainer != null) {
            id = R.id.index_indicator_view;
            IndexIndicatorView indicatorView = rootView.findViewById(id);
            if (indicatorView != null) {
                // The LinearLayout cast can still fail after both children are found if the root
                // has another type.
                return new IndicatorFrameBinding((LinearLayout) rootView, frameContainer, indicatorView);
            }
        }
        // If both views are missing, only frameContainer is reported, because the second lookup
        // never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
