/*
 * Mirrors a selection on the source chart onto the linked charts. For each linked chart it builds
 * a highlight at the same X and dataset index, with a drawing Y chosen by chart type. It then
 * passes the entry and the touch X pixel to SelectionListener. Clearing the selection clears the
 * highlights on every linked chart.
 */
package app.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;

public class ChartSelectionSync implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    public SelectionListener selectionListener;
    public BarLineChartBase sourceChart;
    public BarLineChartBase[] charts;

    public ChartSelectionSync(SelectionListener selectionListener, BarLineChartBase sourceChart, BarLineChartBase... charts) {
        this.selectionListener = selectionListener;
        this.sourceChart = sourceChart;
        this.charts = charts;
    }

    @Override
    public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
        if (charts != null) {
            for (BarLineChartBase chart:charts) {
                // y1 defaults to the data Y value, and that is what other chart types use as the
                // drawing Y.
                float y=h.getDrawY();
                float y1=h.getY();

                // 按图表类型调整高亮的绘制纵坐标
                if (chart instanceof BarChart) {
                    // Example: drawY 120 with a 300-px-tall source gives -180 for a BarChart; a
                    // 200-px CombinedChart gets 320.
                    y1 = y - sourceChart.getHeight();
                } else if (chart instanceof CombinedChart) {
                    y1 = y+chart.getHeight();
                }


                // y is NaN, so the highlight matches by X and dataset index; setDraw then fixes
                // the point where it is drawn.
                com.github.mikephil.charting.highlight.Highlight h_1=new com.github.mikephil.charting.highlight.Highlight(h.getX(),Float.NaN,h.getDataSetIndex());
                h_1.setDraw(h.getX(),y1);
                com.github.mikephil.charting.highlight.Highlight[] hs=new com.github.mikephil.charting.highlight.Highlight[1];
                hs[0] = h_1;
                chart.highlightValues(hs);
            }
        }
        if (selectionListener != null) {
            // The second argument receives h.getXPx(), the highlight's X in pixels.
            selectionListener.onValueSelected(e, h.getXPx());
        }
    }

    @Override
    public void onNothingSelected() {
        if (charts != null) {
            for (BarLineChartBase chart:charts) {
                chart.highlightValues(null);
            }
        }
        if (selectionListener != null) {
            selectionListener.onNothingSelected();
        }
    }

    public interface SelectionListener {
        void onValueSelected(Entry e, float yVal);
        void onNothingSelected();
    }
}
