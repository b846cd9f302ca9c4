// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): the data sets of one chart and their combined extent.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps a chart's data sets, sums their entries and derives the combined x and y extent from sets
 * that have entries.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
    }

    public void notifyDataChanged() {
        for (T set : mDataSets) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).calcMinMax();
            }
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public T getDataSetByLabel(String label, boolean ignorecase) {
        for (T set : mDataSets) {
            String l = set.getLabel();
            if (ignorecase ? label.equalsIgnoreCase(l) : label.equals(l)) {
                return set;
            }
        }
        return null;
    }

    public void addDataSet(T d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    public boolean removeDataSet(T d) {
        return mDataSets.remove(d);
    }

    public int getIndexOfDataSet(T dataSet) {
        return mDataSets.indexOf(dataSet);
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        return set.getEntryForXValue(highlight.getX(), highlight.getY());
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    private boolean hasEntries() {
        return getEntryCount() > 0;
    }

    /**
     * Computed from the sets on each call, giving 0 when no set has entries; the library caches
     * the extent, refreshed by notifyDataChanged, and keeps its extreme starting values when
     * empty.
     */
    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) v = Math.min(v, set.getXMin());
        }
        return hasEntries() ? v : 0f;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) v = Math.max(v, set.getXMax());
        }
        return hasEntries() ? v : 0f;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) v = Math.min(v, set.getYMin());
        }
        return hasEntries() ? v : 0f;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) v = Math.max(v, set.getYMax());
        }
        return hasEntries() ? v : 0f;
    }

    /** Minimum y of the sets on the given axis side; falls back to all sets when none is on that side. */
    public float getYMin(YAxis.AxisDependency axis) {
        float v = Float.MAX_VALUE;
        boolean found = false;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis && set.getEntryCount() > 0) {
                v = Math.min(v, set.getYMin());
                found = true;
            }
        }
        return found ? v : getYMin();
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float v = -Float.MAX_VALUE;
        boolean found = false;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis && set.getEntryCount() > 0) {
                v = Math.max(v, set.getYMax());
                found = true;
            }
        }
        return found ? v : getYMax();
    }

    /**
     * Null is passed on here, so each set falls back to its default formatter, and only
     * BaseDataSet sets change; the library ignores null and sets every data set.
     */
    public void setValueFormatter(ValueFormatter f) {
        for (T set : mDataSets) {
            if (set instanceof BaseDataSet) ((BaseDataSet<?>) set).setValueFormatter(f);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            if (set instanceof BaseDataSet) ((BaseDataSet<?>) set).setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            if (set instanceof BaseDataSet) ((BaseDataSet<?>) set).setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            if (set instanceof BaseDataSet) ((BaseDataSet<?>) set).setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            if (set instanceof BaseDataSet) ((BaseDataSet<?>) set).setHighlightEnabled(enabled);
        }
    }

    public void clearValues() {
        mDataSets.clear();
    }
}
