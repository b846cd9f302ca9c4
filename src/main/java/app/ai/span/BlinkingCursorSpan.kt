/*
 * Draws a "|" glyph in place of the spanned text, with a width equal to the measured width of "|".
 * blinkRunnable switches the alpha between 255 and 0 every 500 ms on the main thread and redraws
 * the host TextView each time. stop cancels the pending run and leaves the cursor hidden.
 */
package app.ai.span

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.style.ReplacementSpan
import android.widget.TextView

class BlinkingCursorSpan(private val textView: TextView) : ReplacementSpan() {

    private var visible = true
    private var alpha = 255
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each run flips visibility, redraws, and schedules itself again 500 ms later until stop
     * removes it.
     */
    private val blinkRunnable = object : Runnable {
        override fun run() {
            visible = !visible
            alpha = if (visible) 255 else 0
            textView.invalidate() // 触发重新绘制
            handler.postDelayed(this, 500)
        }
    }

    fun stop() {
        handler.removeCallbacks(blinkRunnable)
        visible = false
        alpha = 0
        textView.invalidate()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Ignores start, end and fm, so the span is always as wide as one "|".
        return paint.measureText("|").toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // 应用透明度变化
        paint.alpha = alpha
        // Drawn at the baseline y, so it lines up with the surrounding text.
        canvas.drawText("|", x, y.toFloat(), paint)
    }
}
