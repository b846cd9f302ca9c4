// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): what axes, legend and description share: enabled flag, offsets, text size and colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/**
 * Shared enabled flag, offsets, typeface, text size and colour for axes, legend and description,
 * with offsets and text size stored in pixels.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface = null;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public ComponentBase() {
    }

    public float getXOffset() { return mXOffset; }

    /** Offset in dp. */
    public void setXOffset(float xOffset) { mXOffset = Utils.convertDpToPixel(xOffset); }

    public float getYOffset() { return mYOffset; }

    /** Offset in dp. */
    public void setYOffset(float yOffset) { mYOffset = Utils.convertDpToPixel(yOffset); }

    public Typeface getTypeface() { return mTypeface; }

    public void setTypeface(Typeface tf) { mTypeface = tf; }

    /** Size in dp, 6 to 24. */
    public void setTextSize(float size) {
        size = Math.max(6f, Math.min(24f, size));
        mTextSize = Utils.convertDpToPixel(size);
    }

    public float getTextSize() { return mTextSize; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }
}
