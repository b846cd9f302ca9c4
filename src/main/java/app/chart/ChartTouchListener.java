/*
 * Turns a long press on a chart into drag-to-highlight. After the long press, each move highlights
 * the entry under the finger if its X lies within the visible range, and chart scrolling is
 * disabled. Lifting or cancelling the touch clears the highlight, re-enables scrolling and
 * notifies GestureListener. GestureListener also hears an update on the long press and on each
 * drag move.
 */
package app.chart;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class ChartTouchListener implements View.OnTouchListener {

    public BarLineChartBase chart;
    /**
     * True from a long press until ACTION_UP or ACTION_CANCEL; while true, moves are consumed.
     */
    public boolean dragging = false;
    public GestureDetector gestureDetector;
    public GestureListener listener;

    public ChartTouchListener(BarLineChartBase chart, GestureListener listener) {
        this.chart = chart;
        this.listener = listener;

        gestureDetector = new GestureDetector(this.chart.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        // Set before the lookup, so later moves are tracked even when no highlight
                        // is found at the press point.
                        dragging = true;
                        if (ChartTouchListener.this.listener != null)
                            ChartTouchListener.this.listener.onGestureUpdate();
                        com.github.mikephil.charting.highlight.Highlight h = ChartTouchListener.this.chart.getHighlightByTouchPoint(e.getX(), e.getY());
                        if (h!=null){
                            h.setDraw(e.getX(),e.getY());
                            ChartTouchListener.this.chart.highlightValue(h, true);
                            // Stops the chart from panning while the finger drags the highlight.
                            ChartTouchListener.this.chart.disableScroll();
                        }

                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to the detector so it can time the long press; its return value is
        // ignored.
        gestureDetector.onTouchEvent(event);
        // The end handling runs before the move check, so a final UP both ends the drag and
        // returns false.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            chart.highlightValue(null, true);
            if (listener != null)
                listener.onGestureEnd();
            chart.enableScroll();
        }
        if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            if (listener != null)
                listener.onGestureUpdate();
            com.github.mikephil.charting.highlight.Highlight h = chart.getHighlightByTouchPoint(event.getX(), event.getY());

            //判断边界
            float minx=chart.getLowestVisibleX();
            float max=chart.getHighestVisibleX();
            if (h != null)
                Log.i("message:","max:"+max+"minx:"+minx+"eventX:"+h.getX());

            // Inclusive range check on X; a hit outside it is ignored, but the move is still
            // consumed.
            if (h!=null&&(h.getX()-minx)>=0&&(h.getX()-max)<=0) {
                h.setDraw(event.getX(), event.getY());
                chart.highlightValue(h, true);
                chart.disableScroll();
            }
            // Returning true keeps drag moves from the chart's own touch handling; all other
            // events return false and reach the chart.
            return true;
        }
        return false;
    }

    public interface GestureListener {
        void onGestureUpdate();

        void onGestureEnd();
    }
}
