/*
 * Draws a shimmer placeholder: a rectangle covering the view, filled with a faint gray band that
 * sweeps diagonally across it. Every measure pass cancels the previous animator, rebuilds the path
 * and starts an endless 1.5-second linear animation. Each animation frame creates a new gradient
 * for the paint and invalidates the view, and onDraw fills the path with that shader. The
 * animation stops on detach and restarts on reattach if it is not already running.
 */
package com.fenveto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SkeletonLoadingView extends View {
    public Path path;
    public Paint paint;
    public LinearGradient gradient;
    public ValueAnimator animator;

    public SkeletonLoadingView(Context context) {
        super(context);
        initDrawing();
    }

    public SkeletonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    public SkeletonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    public final void initDrawing() {
        paint = new Paint();
        path = new Path();
    }

    public final void createShimmer(final int width, final int height) {
        // onMeasure 可能被多次调用，先清除上一次的路径和动画
        if (animator != null) {
            animator.cancel();
        }
        path.reset();

        Point p1 = new Point(0, 0);
        Point p2 = new Point(width, 0);
        Point p3 = new Point(width, height);
        Point p4 = new Point(0, height);

        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);
        path.close();

        // The ratio makes both gradient endpoints travel along the view's diagonal, from (v,
        // v*ratio) to (v+w/2, (v+w/2)*ratio).
        final float ratio = (height * 1f / width);
        final float gradientWidth = 1f * width / 2;

        // The range begins and ends well outside the view, so the band enters and leaves fully
        // off-screen. For example, width 400 gives a band 200 wide and values from -400 to 800.
        animator = ValueAnimator.ofFloat(0f - gradientWidth * 2, width + gradientWidth * 2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The middle color is a low-alpha gray and both ends are fully transparent. Null
                // positions space the three colors evenly, and CLAMP keeps everything outside the
                // band transparent.
                gradient = new LinearGradient(value, value * ratio, value + gradientWidth, (value + gradientWidth) * ratio,
                        new int[]{Color.parseColor("#00999999"), Color.parseColor("#1A999999"), Color.parseColor("#00999999")},
                        null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                // Each frame redraws the view so that onDraw picks up the new shader.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the sweep when the view returns to a window without a new measure pass.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come straight from the measure specs rather than the measured dimensions, and
        // the animation restarts on every measure pass.
        createShimmer(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
