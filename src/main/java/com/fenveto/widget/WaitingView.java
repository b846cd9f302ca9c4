/*
 * Runs a looping three-circle loading animation, plus an exit sequence that ends it. The cycle has
 * two half-duration phases. In the first, every circle shrinks while the second and third also
 * rotate and slide left and right; in the second, they grow and the side circles slide back. The
 * end listeners on spinSet and leftSet each start the next phase on all three circles. stopRequest
 * flags the loop, and at the next phase boundary expand and fadeOut are added to the sets about to
 * start. When expand ends, the circles are hidden, finished is set, and finishListener dismisses
 * the static popup, cancels the static instance and rebuilds its sets.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenveto.R;

import app.media.FinishCallback;

public class WaitingView extends RelativeLayout {
    public CircleView firstCircle;
    public CircleView secondCircle;
    public CircleView thirdCircle;

    /**
     * Slide distance of the side circles, four radii: 80 px with the default radius of 20.
     */
    public float offset;

    public AnimationSet fadeSet, spinSet, spinBackSet;
    public AnimationSet leftSet, rightSet, shrinkSet;
    public Animation grow, shrink, expand, fadeOut, rotateClockwise, rotateCounterclockwise,
            translateRight, translateLeft, translateInLeft, translateInRight;

    /**
     * Full cycle length in ms; each phase set runs for half of it, 700 ms by default.
     */
    public long duration = 1400;
    /**
     * Set by stopRequest and read at each phase boundary to decide whether to append the exit
     * animations.
     */
    public boolean stopRequested = false;
    /**
     * Set once the exit sequence completes or animations are cancelled; the phase listeners return
     * early while it is true, which ends the loop.
     */
    public boolean finished = false;

    /**
     * Shared by all instances and applied in initViews, so a change affects only views built
     * afterwards.
     */
    public static int circleColor = Color.WHITE;
    public static int backgroundColor = Color.GRAY;
    /**
     * Circle radius in px; it is also the pivot for scaling and the base of offset.
     */
    public static float radius = 20;
    /**
     * finishListener dismisses whatever this holds, so it must be set before an exit sequence
     * completes.
     */
    public static PopupWindow popup;

    public Context context;

    /**
     * The view that finishListener cancels and rebuilds, which need not be the view whose
     * animation ended.
     */
    public static WaitingView instance;

    public WaitingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WaitingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Runs when the exit sequence ends: it dismisses the popup, marks the static instance
     * cancelled, and refills its sets so startAnimations can loop again.
     */
    public FinishCallback finishListener = new FinishCallback() {
        @Override
        public void onFinish() {
            getPopup().dismiss();
            getInstance().cancelAnimations();
            restartAnimations(getInstance());
        }
    };

    /**
     * Inflates the circles into this layout, builds all animations, wires the phase listeners and
     * starts the loop at once. The order matters because setupAnimations and the listeners use the
     * circles and animations created before them.
     */
    public final void initViews() {
        View root = RelativeLayout.inflate(context, R.layout.layout_waiting_view, this);
        firstCircle = root.findViewById(R.id.circle_1);
        secondCircle = root.findViewById(R.id.circle_2);
        thirdCircle = root.findViewById(R.id.circle_3);

        firstCircle.setCircleRadius(radius);
        firstCircle.setCircleColor(circleColor);
        secondCircle.setCircleRadius(radius);
        secondCircle.setCircleColor(circleColor);
        thirdCircle.setCircleRadius(radius);
        thirdCircle.setCircleColor(circleColor);

        offset = radius * 4;

        // Each set is built with shareInterpolator false, so every child keeps its own
        // interpolator.
        spinSet = new AnimationSet(false);
        spinBackSet = new AnimationSet(false);
        leftSet = new AnimationSet(false);
        rightSet = new AnimationSet(false);
        fadeSet = new AnimationSet(false);
        shrinkSet = new AnimationSet(false);

        // Scaling pivots at (radius, radius) in each circle view's coordinates.
        shrink = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, radius, radius);
        grow = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, radius, radius);
        expand = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, radius, radius);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        // Holds the faded state after the fade ends instead of restoring full opacity.
        fadeOut.setFillAfter(true);
        // Both rotations turn from 359 down to 0 degrees. They differ only in pivot, three radii
        // to the right of or one radius to the left of the view's origin, so the two side circles
        // swing about different points.
        rotateClockwise = new RotateAnimation(359, 0, 3 * radius, radius);
        rotateCounterclockwise = new RotateAnimation(359, 0, -radius, radius);
        translateLeft = new TranslateAnimation(0, -offset, 0, 0);
        translateRight = new TranslateAnimation(0, offset, 0, 0);
        translateInLeft = new TranslateAnimation(-offset, 0, 0, 0);
        translateInRight = new TranslateAnimation(offset, 0, 0, 0);

        // Fills the sets from the animations created just above, so it must follow them.
        setupAnimations();

        // The second circle's spin set drives the cycle: when it ends, all three circles are
        // switched to the grow phase.
        spinSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cancelled or already exited, so the loop stops here.
                if (isFinished(WaitingView.this)) {
                    return;
                }
                if (isStopRequested(WaitingView.this)) {
                    // A stop was requested, so the next phase also expands and fades each circle;
                    // the expand listener then completes the exit.
                    addFadeToSets(WaitingView.this, shrinkSet, leftSet, rightSet);
                }
                // Each next set begins where the previous one left its circle, e.g. scale 0.7 or a
                // shift of offset, so clearing the filled state causes no visible jump.
                clearCircleAnimations();
                firstCircle.startAnimation(shrinkSet);
                secondCircle.startAnimation(leftSet);
                thirdCircle.startAnimation(rightSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Ends the grow phase and restarts the spin phase, closing the loop.
        leftSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("wv", "left_translate_scale finish");
                if (isFinished(WaitingView.this)) {
                    return;
                }
                if (isStopRequested(WaitingView.this)) {
                    addFadeToSets(WaitingView.this, fadeSet, spinSet, spinBackSet);
                }
                clearCircleAnimations();
                firstCircle.startAnimation(fadeSet);
                secondCircle.startAnimation(spinSet);
                thirdCircle.startAnimation(spinBackSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Runs at the end of the exit phase, since expand is only part of a set after a stop
        // request.
        expand.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Alpha 0 keeps the circles hidden after clearAnimation drops the faded transform.
                firstCircle.setAlpha(0);
                secondCircle.setAlpha(0);
                thirdCircle.setAlpha(0);
                clearCircleAnimations();
                // finished is set before the callback, so the phase listeners stop the loop even
                // if they fire afterwards.
                setFinished(WaitingView.this, true);
                getFinishListener(WaitingView.this).onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimations();
    }

    /**
     * Resets circle alpha and appends the standard children to the six sets. It only appends, so
     * calling it on filled sets would add duplicates; restartAnimations clears the sets first.
     */
    public final void setupAnimations() {
        firstCircle.setAlpha(1);
        secondCircle.setAlpha(1);
        thirdCircle.setAlpha(1);

        clearCircleAnimations();

        spinSet.addAnimation(shrink);
        spinSet.addAnimation(rotateClockwise);
        spinSet.addAnimation(translateLeft);
        spinSet.setFillAfter(true);
        // Setting the duration on the set applies it to the set's children.
        spinSet.setDuration(duration / 2);

        spinBackSet.addAnimation(shrink);
        spinBackSet.addAnimation(rotateCounterclockwise);
        spinBackSet.addAnimation(translateRight);
        spinBackSet.setFillAfter(true);
        spinBackSet.setDuration(duration / 2);

        fadeSet.addAnimation(shrink);
        fadeSet.setFillAfter(true);
        fadeSet.setDuration(duration / 2);

        leftSet.addAnimation(grow);
        leftSet.addAnimation(translateInLeft);
        leftSet.setFillAfter(true);
        leftSet.setDuration(duration / 2);

        rightSet.addAnimation(grow);
        rightSet.addAnimation(translateInRight);
        rightSet.setFillAfter(true);
        rightSet.setDuration(duration / 2);

        // shrinkSet holds only grow, returning the first circle from 0.7 to full size after
        // fadeSet.
        shrinkSet.addAnimation(grow);

        shrinkSet.setFillAfter(true);
        shrinkSet.setDuration(duration / 2);
    }

    /**
     * Appends the exit pair to three sets; restartAnimations undoes it by clearing the sets.
     */
    public final void addFadeAnimations(AnimationSet s1, AnimationSet s2, AnimationSet s3) {
        s1.addAnimation(expand);
        s1.addAnimation(fadeOut);

        s2.addAnimation(expand);
        s2.addAnimation(fadeOut);

        s3.addAnimation(expand);
        s3.addAnimation(fadeOut);
    }

    public final void clearCircleAnimations() {
        firstCircle.clearAnimation();
        secondCircle.clearAnimation();
        thirdCircle.clearAnimation();
    }

    /**
     * Resets both flags and starts the spin phase; the sets must hold their standard children, as
     * after setupAnimations.
     */
    public void startAnimations() {
        finished = false;
        stopRequested = false;
        firstCircle.startAnimation(fadeSet);
        secondCircle.startAnimation(spinSet);
        thirdCircle.startAnimation(spinBackSet);

    }

    /**
     * Only flags the stop; the loop continues until the next phase boundary, then runs the exit
     * phase.
     */
    public void stopRequest() {
        stopRequested = true;
        finished = false;
    }

    /**
     * Setting finished to true makes any pending phase listener return, so the loop stops without
     * an exit phase.
     */
    public void cancelAnimations() {
        stopRequest();
        finished = true;
        firstCircle.clearAnimation();
        secondCircle.clearAnimation();
        thirdCircle.clearAnimation();
    }

    public static void setColor(int color) {
    }

    ;

    public static int getColor() {
        return circleColor;
    }

    ;

    public static void setCircleRadius(float r) {
    }

    ;

    public static float getCircleRadius() {
        return radius;
    }

    ;

    public static void setBackground(int color) {
    }

    ;

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static PopupWindow getPopup() {
        return popup;
    }

    public static WaitingView getInstance() {
        return instance;
    }

    public static CircleView getFirstCircle(WaitingView waitingView) {
        return waitingView.firstCircle;
    }

    public static CircleView getSecondCircle(WaitingView waitingView) {
        return waitingView.secondCircle;
    }

    public static CircleView getThirdCircle(WaitingView waitingView) {
        return waitingView.thirdCircle;
    }

    public static AnimationSet getFadeSet(WaitingView waitingView) {
        return waitingView.fadeSet;
    }

    public static AnimationSet getSpinSet(WaitingView waitingView) {
        return waitingView.spinSet;
    }

    public static AnimationSet getSpinBackSet(WaitingView waitingView) {
        return waitingView.spinBackSet;
    }

    public static FinishCallback getFinishListener(WaitingView waitingView) {
        return waitingView.finishListener;
    }

    /**
     * Empties all six sets, dropping any exit animations added by a stop, then refills them; it
     * does not start them.
     */
    public static void restartAnimations(WaitingView waitingView) {
        for (AnimationSet set : new AnimationSet[]{waitingView.fadeSet, waitingView.spinSet,
                waitingView.spinBackSet, waitingView.leftSet, waitingView.rightSet, waitingView.shrinkSet}) {
            set.getAnimations().clear();
        }
        waitingView.setupAnimations();
    }

    public static boolean isFinished(WaitingView waitingView) {
        return waitingView.finished;
    }

    /**
     * Assigns the new value and returns it.
     */
    public static boolean setFinished(WaitingView waitingView, boolean finished) {
        return (waitingView.finished = finished);
    }

    public static boolean isStopRequested(WaitingView waitingView) {
        return waitingView.stopRequested;
    }

    public static AnimationSet getShrinkSet(WaitingView waitingView) {
        return waitingView.shrinkSet;
    }

    public static AnimationSet getLeftSet(WaitingView waitingView) {
        return waitingView.leftSet;
    }

    public static AnimationSet getRightSet(WaitingView waitingView) {
        return waitingView.rightSet;
    }

    /**
     * Static wrapper that the anonymous listeners use.
     */
    public static void addFadeToSets(WaitingView waitingView, AnimationSet s1, AnimationSet s2, AnimationSet s3) {
        waitingView.addFadeAnimations(s1, s2, s3);

    }

    public static void clearCircleAnimations(WaitingView waitingView) {
        waitingView.clearCircleAnimations();
    }
}
