// Stand-in for GuideView (com.binioter:guideview:1.0.0): a dimmed overlay over the activity's content with a hole over the target view and the components placed around it; a tap dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, ViewGroup overlay) {
        if (activity == null || maskView != null) {
            return;
        }
        ViewGroup root = overlay != null ? overlay : (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        maskView.setTarget(targetRect(root));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) {
            View v = c.getView(inflater);
            if (v != null) {
                maskView.addComponent(v, c);
            }
        }
        root.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId != -1) {
            try {
                Animation anim = AnimationUtils.loadAnimation(activity, config.enterAnimationId);
                maskView.startAnimation(anim);
            } catch (RuntimeException ignored) {
                // no such animation: show without it
            }
        }
        if (config.visibilityListener != null) {
            config.visibilityListener.onShown();
        }
    }

    /**
     * Unlike GuideView, whose dismiss plays the builder's exit animation when its id is not -1 and
     * removes the mask once that animation ends, this stub never reads exitAnimationId: it removes
     * the mask at once and then calls onDismiss.
     */
    public void dismiss() {
        final MaskView view = maskView;
        if (view == null) {
            return;
        }
        maskView = null;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        if (config.visibilityListener != null) {
            config.visibilityListener.onDismiss();
        }
    }

    private RectF targetRect(ViewGroup root) {
        View target = config.targetView;
        if (target == null) {
            return new RectF();
        }
        int[] targetLoc = new int[2];
        int[] rootLoc = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(targetLoc);
            root.getLocationInWindow(rootLoc);
        } else {
            target.getLocationOnScreen(targetLoc);
            root.getLocationOnScreen(rootLoc);
        }
        float left = targetLoc[0] - rootLoc[0] - config.padding;
        float top = targetLoc[1] - rootLoc[1] - config.padding;
        return new RectF(left, top, left + target.getWidth() + 2 * config.padding,
                top + target.getHeight() + 2 * config.padding);
    }

    private final class MaskView extends FrameLayout {
        private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            fullPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        void setTarget(RectF rect) {
            target.set(rect);
        }

        void addComponent(View view, Component c) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setTag(c);
            addView(view, lp);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fitVertical(c, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fitHorizontal(c, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fitVertical(c, h);
                        break;
                    case Component.ANCHOR_OVER:
                        x = target.left;
                        y = target.top;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = fitHorizontal(c, w);
                        y = target.bottom;
                        break;
                }
                float density = getResources().getDisplayMetrics().density;
                int left = (int) (x + c.getXOffset() * density);
                int top = (int) (y + c.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        private float fitHorizontal(Component c, int w) {
            switch (c.getFitPosition()) {
                case Component.FIT_END:
                    return target.right - w;
                case Component.FIT_CENTER:
                    return target.centerX() - w / 2f;
                case Component.FIT_START:
                default:
                    return target.left;
            }
        }

        private float fitVertical(Component c, int h) {
            switch (c.getFitPosition()) {
                case Component.FIT_END:
                    return target.bottom - h;
                case Component.FIT_CENTER:
                    return target.centerY() - h / 2f;
                case Component.FIT_START:
                default:
                    return target.top;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fullPaint);
            if (config.graphStyle == 1) {
                canvas.drawCircle(target.centerX(), target.centerY(),
                        Math.max(target.width(), target.height()) / 2f, erasePaint);
            } else {
                canvas.drawRoundRect(target, config.corner, config.corner, erasePaint);
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean inTarget = target.contains(event.getX(), event.getY());
                if (config.autoDismiss || config.outsideTouchable || inTarget) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
