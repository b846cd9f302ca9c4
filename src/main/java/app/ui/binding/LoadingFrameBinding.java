/*
 * Wraps a root RelativeLayout and pulls out its content FrameLayout and CustomListLoadingView by
 * id. There is no inflate here, so callers hand bind a view tree they have already built. bind
 * returns a binding only when both views are found, and otherwise throws a NullPointerException
 * naming the missing id.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenveto.widget.loadingview.CustomListLoadingView;

public final class LoadingFrameBinding {
    public final FrameLayout contentFrame;

    public final CustomListLoadingView loadingView;

    public LoadingFrameBinding(RelativeLayout rootView, FrameLayout contentFrame,
            CustomListLoadingView loadingView) {
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
    }

    public static LoadingFrameBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.platform_container;
            FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
            if (contentFrame != null) {
                id = R.id.loadingView;
                CustomListLoadingView loadingView = (CustomListLoadingView) rootView.findViewById(id);
                if (loadingView != null) {
                    // The root itself must be a RelativeLayout, or this cast throws
                    // ClassCastException even though both children were found.
                    return new LoadingFrameBinding((RelativeLayout) rootView, contentFrame, loadingView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
