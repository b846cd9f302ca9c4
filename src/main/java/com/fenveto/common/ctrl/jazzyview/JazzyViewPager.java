/*
 * A ViewPager that animates page changes with the effect chosen in setTransitionEffect. Every
 * effect except Standard installs an EffectTransformer, which resets each page and then rotates,
 * scales or fades it according to its offset from the shown page. When the height is not exact,
 * onMeasure measures every child and gives the pager the tallest child's height.
 */
package com.fenveto.common.ctrl.jazzyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with a choice of page-change effects (setTransitionEffect). Standard is the plain
 * slide; the others fade, zoom or turn the pages while they move. With wrap_content it is as tall as
 * its tallest page.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    /**
     * Assigning this field directly changes nothing on screen; only setTransitionEffect installs
     * or removes the transformer.
     */
    public TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionEffect getTransitionEffect() {
        return effect;
    }

    public void setTransitionEffect(TransitionEffect effect) {
        // A null effect is treated as Standard.
        this.effect = effect == null ? TransitionEffect.Standard : effect;
        if (this.effect == TransitionEffect.Standard) {
            // A null transformer makes the pages slide plainly, with no per-page changes.
            setPageTransformer(false, null);
        } else {
            setPageTransformer(false, new EffectTransformer(this.effect));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height, whether fixed or resolved from the parent, is kept as it is.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unlimited height so it reports its natural size;
                // pages 300px and 420px tall give the pager an exact 420px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero-height ones, the original spec is kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** position: -1 = page fully left, 0 = shown, 1 = fully right. */
    public static class EffectTransformer implements PageTransformer {
        public final TransitionEffect effect;

        public EffectTransformer(TransitionEffect effect) {
            this.effect = effect;
        }

        @Override
        public void transformPage(View page, float position) {
            // Offsets past one page get the full effect and nothing more, so -1.6 counts as 1.
            float abs = Math.min(1f, Math.abs(position));
            // Every call resets these properties so that values set by an earlier frame or effect
            // don't remain on a page the current case leaves alone.
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setRotation(0f);
            page.setRotationY(0f);
            page.setRotationX(0f);
            switch (effect) {
                case ZoomIn:
                case ZoomOut:
                case Stack:
                    // ZoomIn shrinks, while ZoomOut and Stack both grow: at offset 0.5 the scale
                    // is 0.85 or 1.15, with alpha 0.5 in either case.
                    float scale = effect == TransitionEffect.ZoomIn ? 1f - 0.3f * abs : 1f + 0.3f * abs;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(1f - abs);
                    break;
                case RotateUp:
                case RotateDown:
                    page.setPivotX(page.getWidth() / 2f);
                    // The pivot is the bottom edge for RotateDown and the top edge for RotateUp;
                    // at position 0.5, RotateDown turns the page 7.5 degrees.
                    page.setPivotY(effect == TransitionEffect.RotateDown ? page.getHeight() : 0);
                    page.setRotation((effect == TransitionEffect.RotateDown ? 15f : -15f) * position);
                    break;
                case CubeIn:
                case CubeOut:
                case Tablet:
                case FlipHorizontal:
                    // A page on the left pivots on its right edge and a page on the right on its
                    // left edge. At position -0.5, CubeIn turns 15 degrees and the other three
                    // effects turn -15.
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() / 2f);
                    page.setRotationY((effect == TransitionEffect.CubeIn ? -30f : 30f) * position);
                    break;
                case FlipVertical:
                    page.setRotationX(30f * position);
                    break;
                case Accordion:
                    // A page on the left narrows toward its left edge and one on the right toward
                    // its right edge; at offset 0.25 it is 0.75 of its width.
                    page.setPivotX(position < 0 ? 0 : page.getWidth());
                    page.setScaleX(1f - abs);
                    break;
                // Standard reaches this case if passed to the constructor, and its page keeps the
                // reset values.
                default:
                    break;
            }
        }
    }
}
