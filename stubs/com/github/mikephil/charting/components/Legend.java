// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): the legend: entries (colour form + label), alignment, orientation, spacing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds legend entries, placement and spacing settings.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    private List<LegendEntry> mEntries = new ArrayList<>();
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;

    public Legend() {
        this.mTextSize = Utils.convertDpToPixel(10f);
        this.mXOffset = Utils.convertDpToPixel(5f);
        this.mYOffset = Utils.convertDpToPixel(3f);
    }

    /**
     * The list itself is kept, so later changes to it show in getEntries, and getEntries hands out
     * a fresh array each time; the library copies the list into an array on set and returns that
     * array.
     */
    public void setEntries(List<LegendEntry> entries) { mEntries = entries; }
    public LegendEntry[] getEntries() { return mEntries.toArray(new LegendEntry[0]); }
    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { mHorizontalAlignment = value; }
    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment value) { mVerticalAlignment = value; }
    public LegendOrientation getOrientation() { return mOrientation; }
    public void setOrientation(LegendOrientation value) { mOrientation = value; }
    public boolean isDrawInsideEnabled() { return mDrawInside; }
    public void setDrawInside(boolean value) { mDrawInside = value; }
    public LegendForm getForm() { return mShape; }
    public void setForm(LegendForm shape) { mShape = shape; }
    /** Size of the colour form in dp. */
    public void setFormSize(float size) { mFormSize = size; }
    public float getFormSize() { return mFormSize; }
    /** Space between horizontal entries in dp. */
    public void setXEntrySpace(float space) { mXEntrySpace = space; }
    public float getXEntrySpace() { return mXEntrySpace; }
    /** Space between vertical entries in dp. */
    public void setYEntrySpace(float space) { mYEntrySpace = space; }
    public float getYEntrySpace() { return mYEntrySpace; }
    public void setFormToTextSpace(float space) { mFormToTextSpace = space; }
    public float getFormToTextSpace() { return mFormToTextSpace; }
}
