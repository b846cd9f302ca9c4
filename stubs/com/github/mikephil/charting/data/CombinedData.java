// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): the line and bar data of a combined chart, drawn together on one set of axes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        for (ChartData<?> d : getAllData()) {
            d.notifyDataChanged();
            mDataSets.addAll(d.getDataSets());
        }
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /** The sub-data in drawing order: bars, then lines. Highlight.getDataIndex() indexes this list. */
    public List<BarLineScatterCandleBubbleData<?>> getAllData() {
        // This stub puts bar data before line data, unlike MPAndroidChart, which lists line data
        // first, so data indices differ.
        List<BarLineScatterCandleBubbleData<?>> list = new ArrayList<>();
        if (mBarData != null) list.add(mBarData);
        if (mLineData != null) list.add(mLineData);
        return list;
    }

    public BarLineScatterCandleBubbleData<?> getDataByIndex(int index) {
        List<BarLineScatterCandleBubbleData<?>> all = getAllData();
        return index < 0 || index >= all.size() ? null : all.get(index);
    }

    public IDataSet<? extends Entry> getDataSetByHighlight(Highlight highlight) {
        BarLineScatterCandleBubbleData<?> data = getDataByIndex(highlight.getDataIndex());
        // An out-of-range data index falls back to the merged sets here; MPAndroidChart returns
        // null.
        if (data == null) {
            return getDataSetByIndex(highlight.getDataSetIndex());
        }
        return data.getDataSetByIndex(highlight.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IDataSet<? extends Entry> set = getDataSetByHighlight(highlight);
        // This stub returns the nearest entry; MPAndroidChart returns only an entry whose y equals
        // the highlight's y (or any y if NaN), else null.
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
