package app.core.chart.pie.builder;

import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

import app.chart.pie.PieChartConfig;
import app.chart.pie.PieDataItem;

/**
 * PieChartConfig.Builder under the names the position pages use: setData for the entries,
 * setDrawLabels for the slice labels. The context is taken from the chart when none is set.
 */
public class PieChartBuilder extends PieChartConfig.Builder {

    public PieChartBuilder setData(List<PieDataItem> data) {
        setEntries(data);
        return this;
    }

    public PieChartBuilder setDrawLabels(boolean drawLabels) {
        setDrawEntryLabels(drawLabels);
        return this;
    }

    @Override
    public PieChartConfig build() {
        if (context == null && chart != null) {
            setContext(chart.getContext());
        }
        return super.build();
    }
}
