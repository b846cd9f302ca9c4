package k.app.popup.listener;

import com.fenveto.widget.wheel.WheelView;

/**
 * Start and end of a user's scroll of a {@link WheelView}.
 */
public interface WheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
