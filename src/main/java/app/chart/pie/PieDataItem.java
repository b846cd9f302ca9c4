/*
 * Supplies one pie slice: its numeric size and the label shown for it.
 */
package app.chart.pie;

public interface PieDataItem {
    float getValue();
    String getLabelName();
}
