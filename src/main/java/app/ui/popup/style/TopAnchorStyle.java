/*
 * Supplies a guide overlay component for the guideview library from the top-anchor layout. Its
 * constants are anchor 4, fit position 32 and no y offset, and the x offset is minus 28dp in
 * pixels.
 */
package app.ui.popup.style;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.DensityUtils;

import com.fenveto.MeixApplication;

import com.binioter.guideview.Component;

public class TopAnchorStyle implements Component {
    @Override
    public int getXOffset() {
        // Converted through the application context on every call, so the leftward shift follows
        // the screen density.
        return -DensityUtils.dpToPx(MeixApplication.appContext,28);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.view_top_anchor_style, null);
        // Each touch goes to the view's own onTouchEvent, and that result is returned.
        inflate.setOnTouchListener((v, event) -> v.onTouchEvent(event));
        return inflate;
    }

    @Override
    public int getAnchor() {
        return 4;
    }


    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
