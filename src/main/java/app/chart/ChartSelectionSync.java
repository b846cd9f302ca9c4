package app.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;

/**
 * Mirrors a selection made on sourceChart onto every chart in charts, then forwards it to the
 * listener.
 */
public class ChartSelectionSync implements k.k.c.a.i.d {

    public SelectionListener selectionListener;
    public BarLineChartBase sourceChart;
    public BarLineChartBase[] charts;

    public ChartSelectionSync(SelectionListener selectionListener, BarLineChartBase sourceChart, BarLineChartBase... charts) {
        this.selectionListener = selectionListener;
        this.sourceChart = sourceChart;
        this.charts = charts;
    }

    @Override
    public void a(Entry e, k.k.c.a.f.d h) {
        if (charts != null) {
            for (BarLineChartBase chart:charts) {
                float y=h.f();
                float y1=h.j();

                // 按图表类型调整高亮的绘制纵坐标
                if (chart instanceof BarChart) {
                    // BarChart uses y minus the source height, e.g. y 50 with height 300 gives
                    // -250. CombinedChart adds its own height. Other types keep h.j().
                    y1 = y - sourceChart.getHeight();
                } else if (chart instanceof CombinedChart) {
                    y1 = y+chart.getHeight();
                }


                // A new object is built for each chart, so the targets never share one highlight
                // instance.
                k.k.c.a.f.d h_1=new k.k.c.a.f.d(h.h(),Float.NaN,h.d());
                h_1.m(h.h(),y1);
                k.k.c.a.f.d[] hs=new k.k.c.a.f.d[1];
                hs[0] = h_1;
                // Replaces any previous highlights on that chart with this single one.
                chart.q(hs);
            }
        }
        if (selectionListener != null) {
            selectionListener.onValueSelected(e, h.i());
        }
    }

    @Override
    public void b() {
        if (charts != null) {
            for (BarLineChartBase chart:charts) {
                // Passing null clears every highlight on the chart.
                chart.q(null);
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
