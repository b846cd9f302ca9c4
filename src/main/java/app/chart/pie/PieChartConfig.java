/*
 * Sets up an MPAndroidChart PieChart and fills it with one slice per PieDataItem. Options reach
 * PieChartConfig in one of two ways. The nested Builder's build() copies its fields over through
 * static getters and applies them to the chart at once. The no-argument constructor takes the
 * builder defaults and waits for the setters and apply(). In both cases applySettings() pushes
 * look, animation and legend options to the chart, then calls updateData(), which rebuilds a
 * PieDataSet from entries and replaces the chart's data; chart, context and entries must be set
 * before that runs.
 */
package app.chart.pie;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.chart.ResourceIds;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChartConfig {

    /**
     * Used only to resolve the no-data text colour in applySettings(), so it must be non-null by
     * then.
     */
    public Context context;
    public boolean legendEnabled;
    public String label;
    /**
     * Passed to setSelectionShift, which sets how far a highlighted slice moves out of the pie;
     * the default 0 keeps it in place.
     */
    public float valueOffset;
    /**
     * updateData() iterates this list directly, so it must be non-null when settings are applied;
     * each item becomes one slice, in list order.
     */
    public List<PieDataItem> entries;
    public boolean descriptionEnabled;
    public float rotationAngle;
    public boolean highlightPerTapEnabled;
    public boolean rotationEnabled;
    public float holeRadius;
    public boolean drawEntryLabels;
    public float transparentCircleRadius;
    public int animationDuration;
    public com.github.mikephil.charting.animation.Easing.EasingFunction easing;
    public int entryLabelColor;
    public int valueTextSize;
    /**
     * Turns percent values on for the chart, and decides whether value text keeps its colour: when
     * false, the text colour is made transparent.
     */
    public boolean usePercentValues;
    public float sliceSpace;
    /**
     * The library picks a slice's colour by index modulo the list size, so with 3 colours and 5
     * slices the fourth slice reuses the first colour.
     */
    public List<Integer> colors;
    public PieChart chart;

    /**
     * Copies each builder option through Builder's static getters, then calls applySettings(), so
     * build() draws the chart right away. builder.chart, context and entries must be set first, or
     * applySettings() and updateData() throw NullPointerException.
     */
    public PieChartConfig(Builder builder) {
        // Builder.getChart returns the builder's context; the chart view comes from getChartView
        // further down.
        this.context = Builder.getChart(builder);
        this.entries = Builder.getEntries(builder);
        Builder.isCenterText(builder);
        this.descriptionEnabled = Builder.isDescriptionEnabled(builder);
        this.rotationAngle = Builder.getRotationAngle(builder);
        this.highlightPerTapEnabled = Builder.isHighlightPerTapEnabled(builder);
        this.rotationEnabled = Builder.isRotationEnabled(builder);
        this.holeRadius = Builder.getHoleRadius(builder);
        this.drawEntryLabels = Builder.isDrawEntryLabels(builder);
        this.legendEnabled = Builder.isLegendEnabled(builder);
        this.transparentCircleRadius = Builder.getTransparentCircleRadius(builder);
        this.animationDuration = Builder.getAnimationDuration(builder);
        this.easing = Builder.getEasing(builder);
        this.entryLabelColor = Builder.getEntryLabelColor(builder);
        this.valueTextSize = Builder.getValueTextSize(builder);
        this.usePercentValues = Builder.isUsePercentValues(builder);
        this.sliceSpace = Builder.getSliceSpace(builder);
        this.colors = Builder.getColors(builder);
        this.chart = Builder.getChartView(builder);
        this.label = Builder.getLabel(builder);
        this.valueOffset = Builder.getValueOffset(builder);
        applySettings();

    }

    /**
     * Pushes every stored option to the chart and ends with updateData(), so each call also
     * rebuilds the data from entries; it can be called again after fields change to redraw.
     */
    public final void applySettings() {
        chart.setUsePercentValues(usePercentValues);
        chart.getDescription().setEnabled(descriptionEnabled);
        chart.setRotationAngle(rotationAngle);
        chart.setRotationEnabled(rotationEnabled);
        chart.setHighlightPerTapEnabled(highlightPerTapEnabled);

        chart.setHoleRadius(holeRadius);
        chart.setDrawEntryLabels(drawEntryLabels);
        // Entry label size is fixed here at 10.5 and is not taken from the builder.
        chart.setEntryLabelTextSize(10.5f);
        chart.setTransparentCircleRadius(transparentCircleRadius);

        // Starts a Y-axis animation lasting animationDuration milliseconds with the chosen easing;
        // with the defaults that is 500 ms, linear.
        chart.animateY(animationDuration, easing);
        chart.setEntryLabelColor(entryLabelColor);
        chart.setTouchEnabled(false);
        //当数据为空时提示文字
        chart.setNoDataText("暂无数据");
        // The colour is resolved through context, which is why context must be non-null before
        // this runs.
        chart.setNoDataTextColor(ContextCompat.getColor(context, ResourceIds.layoutId));
        // Runs after setRotationEnabled(rotationEnabled) above, so the chart ends with rotation
        // turned off whatever that field holds.
        chart.setRotationEnabled(false);

        chart.getLegend().setEnabled(legendEnabled);

        updateData();
    }

    /**
     * Replaces the chart's data with a fresh PieDataSet built from entries, keeping nothing from
     * an earlier call. For entries [A=30, B=70] it makes two PieEntry slices with those values and
     * labels, in that order, under the data-set name held in label.
     */
    public final void updateData() {
        // This local list shadows the entries field; the loop reads the field through
        // this.entries.
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (PieDataItem item : this.entries) {
            entries.add(new PieEntry(item.getValue(), item.getLabelName()));
        }

        PieDataSet dataSet = new PieDataSet(entries, label);
        // PercentFormatter writes each value as a percentage followed by a percent sign.
        dataSet.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        dataSet.setValueTextSize(valueTextSize);
        dataSet.setDrawValues(false);
        dataSet.setValueLineColor(entryLabelColor);
        // Label and value both sit outside their slice, joined to it by a value line whose two
        // segment lengths are set just below.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.6f);
        // '#00000000' has alpha 00, so the value text becomes fully transparent when percent
        // values are off.
        if (!usePercentValues) {
            dataSet.setValueTextColor(Color.parseColor("#00000000"));
        }
        dataSet.setSelectionShift(valueOffset);

        dataSet.setSliceSpace(sliceSpace);
        dataSet.setColors(colors);

        // PieData wraps the single data set; setData swaps it in and invalidate() asks the view to
        // redraw.
        PieData pieData = new PieData(dataSet);
        chart.setData(pieData);
        chart.invalidate();
    }

    /** Whether the chart draws its centre hole; used by apply(). */
    public boolean drawHole = true;

    /**
     * Settings-object form: the defaults are the builder's, nothing is applied until apply(), so
     * chart, context and entries are set with the setters first.
     */
    public PieChartConfig() {
        // Defaults come from a fresh Builder, so editing a Builder field initialiser changes both
        // construction paths; colors, label, chart and context stay null until they are set.
        Builder defaults = new Builder();
        this.descriptionEnabled = defaults.descriptionEnabled;
        this.rotationAngle = defaults.rotationAngle;
        this.highlightPerTapEnabled = defaults.highlightPerTapEnabled;
        this.rotationEnabled = defaults.rotationEnabled;
        this.holeRadius = defaults.holeRadius;
        this.drawEntryLabels = defaults.drawEntryLabels;
        this.legendEnabled = defaults.legendEnabled;
        this.transparentCircleRadius = defaults.transparentCircleRadius;
        this.animationDuration = defaults.animationDuration;
        this.easing = defaults.easing;
        this.entryLabelColor = defaults.entryLabelColor;
        this.valueTextSize = defaults.valueTextSize;
        this.usePercentValues = defaults.usePercentValues;
        this.sliceSpace = defaults.sliceSpace;
        this.valueOffset = defaults.valueOffset;
        // An empty list rather than null, so apply() without setEntries() yields an empty data set
        // instead of a NullPointerException in updateData().
        this.entries = new ArrayList<>();
    }

    /**
     * These setters only store values; nothing reaches the chart until apply() is called.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setChart(PieChart chart) {
        this.chart = chart;
    }

    public void setEntries(List<PieDataItem> entries) {
        this.entries = entries;
    }

    /**
     * Read only by apply(); the builder path never sets the hole on the chart.
     */
    public void setDrawHole(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawEntryLabels = drawLabels;
    }

    /** Pushes the settings and the entries to the chart. */
    public void apply() {
        chart.setDrawHoleEnabled(drawHole);
        applySettings();
    }

    /**
     * Holds each option with its default. The fields are public, so options without a setter here,
     * such as label, sliceSpace or usePercentValues, are set by direct assignment; the setters
     * return this for chaining.
     */
    public static class Builder {
        public Context context;
        public List<PieDataItem> entries;
        public boolean centerText = false;
        public boolean descriptionEnabled = false;
        public float rotationAngle = 0;
        public boolean highlightPerTapEnabled = true;
        public boolean rotationEnabled = true;
        /**
         * Hole size as a percent of the pie radius; 50 leaves half the radius hollow.
         */
        public float holeRadius = 50;
        public boolean drawEntryLabels = true;
        public boolean legendEnabled = false;
        public float transparentCircleRadius = 0;
        /**
         * In milliseconds, passed to animateY.
         */
        public int animationDuration = 500;
        public com.github.mikephil.charting.animation.Easing.EasingFunction easing = com.github.mikephil.charting.animation.Easing.Linear;
        public int entryLabelColor = Color.WHITE;
        public int valueTextSize = 12;
        public boolean usePercentValues = true;
        public float valueOffset = 0;
        public String label;
        public float sliceSpace = 5;
        public List<Integer> colors;
        public PieChart chart;

        public Builder setColors(List<Integer> colors) {
            this.colors = colors;
            return this;
        }

        public Builder setEntries(List<PieDataItem> entries) {
            this.entries = entries;
            return this;
        }

        public Builder setRotationAngle(float rotationAngle) {
            this.rotationAngle = rotationAngle;
            return this;
        }

        /**
         * Builds the config and applies it to chart immediately, so setChart, setContext and
         * setEntries must be called before this.
         */
        public PieChartConfig build() {
            return new PieChartConfig(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDrawEntryLabels(boolean drawEntryLabels) {
            this.drawEntryLabels = drawEntryLabels;
            return this;
        }

        public Builder setLegendEnabled(boolean legendEnabled) {
            this.legendEnabled = legendEnabled;
            return this;
        }

        public Builder setHoleRadius(float holeRadius) {
            this.holeRadius = holeRadius;
            return this;
        }

        public Builder setChart(PieChart chart) {
            this.chart = chart;
            return this;
        }

        /**
         * These static getters take the builder as an argument and are what the config constructor
         * reads from.
         */
        public static Context getChart(Builder builder) {
            return builder.context;
        }

        public static List getEntries(Builder builder) {
            return builder.entries;
        }

        public static boolean isCenterText(Builder builder) {
            return builder.centerText;
        }

        public static boolean isDescriptionEnabled(Builder builder) {
            return builder.descriptionEnabled;
        }

        public static float getRotationAngle(Builder builder) {
            return builder.rotationAngle;
        }

        public static boolean isHighlightPerTapEnabled(Builder builder) {
            return builder.highlightPerTapEnabled;
        }

        public static boolean isRotationEnabled(Builder builder) {
            return builder.rotationEnabled;
        }

        public static float getHoleRadius(Builder builder) {
            return builder.holeRadius;
        }

        public static boolean isDrawEntryLabels(Builder builder) {
            return builder.drawEntryLabels;
        }

        public static boolean isLegendEnabled(Builder builder) {
            return builder.legendEnabled;
        }

        public static float getTransparentCircleRadius(Builder builder) {
            return builder.transparentCircleRadius;
        }

        public static int getAnimationDuration(Builder builder) {
            return builder.animationDuration;
        }

        public static com.github.mikephil.charting.animation.Easing.EasingFunction getEasing(Builder builder) {
            return builder.easing;
        }

        public static int getEntryLabelColor(Builder builder) {
            return builder.entryLabelColor;
        }

        public static int getValueTextSize(Builder builder) {
            return builder.valueTextSize;
        }

        public static boolean isUsePercentValues(Builder builder) {
            return builder.usePercentValues;
        }

        public static float getSliceSpace(Builder builder) {
            return builder.sliceSpace;
        }

        public static List getColors(Builder builder) {
            return builder.colors;
        }

        public static PieChart getChartView(Builder builder) {
            return builder.chart;
        }


        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static float getValueOffset(Builder builder) {
            return builder.valueOffset;
        }
    }
}
