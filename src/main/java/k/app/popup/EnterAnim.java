package k.app.popup;

import android.graphics.Canvas;

import com.fenveto.widget.EnterAnimLayout;

/**
 * One enter (or, with reverse, exit) animation drawn by an EnterAnimLayout. The layout calls
 * applyFrame on every frame with the progress from 0 to 1, and the animation shapes the canvas
 * before the children are drawn.
 */
public abstract class EnterAnim {

    public EnterAnimLayout view;
    /** Length of the animation in milliseconds. */
    public float duration;
    /** Plays the animation backwards: the content is hidden instead of revealed. */
    public boolean reverse;

    public EnterAnim(EnterAnimLayout view) {
        this.view = view;
        view.setAnim(this);
    }

    /** Starts drawing the animation over the given number of milliseconds. */
    public void start(long duration) {
        this.duration = duration;
        view.setIsAnimationRun(true);
        view.setStartTime(System.currentTimeMillis());
        view.invalidate();
    }

    /** Shapes the canvas for the progress rate (0 at the start, 1 at the end). */
    public abstract void applyFrame(Canvas canvas, float rate);
}
