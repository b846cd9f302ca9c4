package app.core.data.widget.photo.view.listener;

import android.view.View;

/** A single tap on a PhotoView (anywhere on the view); x and y are the tap's view coordinates. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
