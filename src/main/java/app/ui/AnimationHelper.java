package app.ui;

import android.view.View;
import android.view.animation.Animation;

/** Small helper around the animation running on one view: AnimationHelper.of(view).cancel(). */
public class AnimationHelper {
    public View view;

    public AnimationHelper(View view) {
        this.view = view;
    }

    public static AnimationHelper of(View view) {
        return new AnimationHelper(view);
    }

    /** Stops and removes the view's current animation. */
    public void cancel() {
        if (view == null) {
            return;
        }
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        view.clearAnimation();
    }
}
