/*
 * Supplies a guide overlay component for the guideview library from the centre-style layout. Its
 * constants are anchor 4, fit position 32, an x offset of -50 and a y offset of 2.
 */
package app.ui.popup.style;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;

public class CenterStyle implements Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.view_center_style, null);
        // Each touch goes to the view's own onTouchEvent, and that result is returned.
        inflate.setOnTouchListener((v, event) -> v.onTouchEvent(event));
        return inflate;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getXOffset() {
        return -50;
    }


    @Override
    public int getYOffset() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
