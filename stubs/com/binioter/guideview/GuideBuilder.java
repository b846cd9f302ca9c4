// Stand-in for GuideView (com.binioter:guideview:1.0.0): collects the target view, the mask style and the components of a guide overlay.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    final List<Component> components = new ArrayList<>();
    View targetView;
    int alpha = 255;
    int padding;
    int corner;
    int graphStyle; // 0 rectangle, 1 circle
    boolean overlayTarget;
    boolean outsideTouchable;
    int enterAnimationId = -1;
    int exitAnimationId = -1;
    boolean autoDismiss = true;
    OnVisibilityChangedListener visibilityListener;
    private boolean built;

    /**
     * In this stub only addComponent checks the built flag; GuideView's setters also throw once
     * createGuide has run.
     */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        // Out-of-range alpha is clamped to 0 or 255 here, while GuideView replaces any value
        // outside 0 to 255 with 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = Math.max(0, padding);
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = Math.max(0, corner);
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        this.enterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        this.exitAnimationId = id;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        if (built) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
        return this;
    }

    public Guide createGuide() {
        built = true;
        return new Guide(this);
    }
}
