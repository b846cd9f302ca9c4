/*
 * Tracks which clickable span a touch started on, so that a link fires only when the finger lifts
 * on that same span. A down event finds the span under the finger and selects its text. A move
 * that leaves that span clears both the active span and the selection. Any other action is passed
 * to LinkMovementMethod only while a span is still active. The return value tells the view whether
 * the event was consumed.
 */
package app.media;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public ClickableSpan activeSpan = null;

    /**
     * Converts view coordinates to layout coordinates by subtracting padding and adding scroll,
     * then maps the point to a character offset. For example, a touch at x=50 with left padding 10
     * and scrollX 0 is looked up at horizontal position 40. Only the first span found at that
     * offset is returned.
     */
    public final ClickableSpan findClickableSpan(TextView textView, Spannable text, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] links = text.getSpans(off, off, ClickableSpan.class);
        return (links.length > 0) ? links[0] : null;
    }

    public boolean hasActiveSpan()
    {
        return activeSpan != null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeSpan = findClickableSpan(widget, buffer, event);
            if(activeSpan != null)
                Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClickableSpan touchedSpan = findClickableSpan(widget, buffer, event);
            // Once the finger leaves the pressed span, the press is dropped, so lifting later
            // triggers no click.
            if (activeSpan != null && touchedSpan != activeSpan) {
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // The base class sees the event only while the press is still valid, so it can perform
            // the click on the span.
            if (activeSpan != null)
                super.onTouchEvent(widget, buffer, event);
            activeSpan = null;
            Selection.removeSelection(buffer);
        }
        // True only while a span is still being pressed.
        return activeSpan != null;
    }
}
