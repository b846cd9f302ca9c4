/*
 * Supplies a guide overlay component for the guideview library from the bottom-anchor layout. Its
 * constants are anchor 4, fit position 32, no x offset and a y offset of 8.
 */
package app.ui.popup.style;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;

public class BottomAnchorStyle implements Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.view_bottom_anchor_style, null);
        // Each touch is handed to the view's own onTouchEvent, whose result decides whether the
        // touch is consumed.
        inflate.setOnTouchListener((v, event) -> v.onTouchEvent(event));
        return inflate;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 8;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
