/*
 * Lays text out as a grid of equal-width character cells, wrapping after as many cells as fit the
 * view width, and draws it itself because onDraw does not call super.onDraw. A pre-draw listener
 * calls layoutText before every frame. While needsLayout is set, layoutText measures one
 * character, works out charsPerLine and lineCount, and resizes the view. onDraw then reads chars,
 * charsPerLine, charWidth and lineHeight and moves the shared top field down one line per row.
 * onTextChanged sets needsLayout again, so new text is measured before its next draw.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

public class WordAlignTextView extends AppCompatTextView {
    public float textSize;
    public char[] chars;
    public int lineCount;
    public float lineHeight;
    public float charWidth;
    public int charsPerLine;
    /**
     * Set to 0 by layoutText, so every line starts at the left edge.
     */
    public int startX;
    /**
     * Baseline y of the line being drawn; onDraw adds lineHeight before drawing each line.
     */
    public int top;
    public int right;
    public boolean needsLayout = true;
    /**
     * 0 means no cap; any other value limits how many lines onDraw paints.
     */
    public int maxLines;
    /**
     * Widens each character cell rather than the gap between lines.
     */
    public float lineSpacingExtra;
    public WordAlignTextView(Context context) {
        this(context, null);
    }

    public WordAlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before every draw, so `top` is reset to 0 each time; the measuring inside
        // layoutText happens only while needsLayout is true.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                layoutText();
                return true;
            }
        });
    }

    // Splits the text into fixed-width character cells and sizes the view to the resulting line count.
    public void layoutText() {
        textSize = getTextSize();
        lineHeight = getLineHeight();
        startX = 0;
        right = getWidth();
        top = 0;
        int width = right - startX;
        String text = getText().toString();
        // Measuring happens only for non-empty text, and only once per text change.
        if (!TextUtils.isEmpty(text) && needsLayout) {
            chars = text.toCharArray();
            TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            textPaint.density = getResources().getDisplayMetrics().density;
            textPaint.setTextSize(textSize);
            // Every character, including Latin letters and spaces, gets the width of this one
            // glyph plus lineSpacingExtra.
            charWidth = textPaint.measureText("一") + this.lineSpacingExtra;
            // For example, a width of 300 and a cell of 28 + 2 = 30 give 10 characters per line.
            charsPerLine = (int) (width / charWidth);
            // Ceiling division: 23 characters at 10 per line give 2 full lines plus a remainder of
            // 3, so lineCount is 3.
            lineCount = chars.length / charsPerLine;
            if (chars.length % charsPerLine > 0) {
                lineCount += 1;
            }

            // Cleared before setHeight so the pre-draw pass that follows the resize does not
            // measure again.
            needsLayout = false;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // The height is the text lines plus two spare lines, plus vertical padding and
            // margins; 3 lines at 40 with margins of 10 + 10 give 220. The cast requires the
            // parent to supply MarginLayoutParams.
            setHeight((int) (lineHeight * lineCount + lineHeight * 2 + getPaddingBottom() + getPaddingTop() + layoutParams.bottomMargin + layoutParams.topMargin));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        getBottom();
        int lines = lineCount;
        // The measured height still counts every line, even when drawing is cut short by maxLines.
        if (maxLines != 0 && lines > maxLines) {
            lines = maxLines;
        }

        for (int i = 0; i < lines; i++) {
            try {
                int end = chars.length;
                int x = startX;
                int start = charsPerLine * i * 1;
                int lineEnd = start + charsPerLine;
                // Both branches move down one line, so the first baseline sits at lineHeight. Only
                // the last, partial line keeps end at chars.length.
                if (lineEnd > end) {
                    top = (int) (top + lineHeight);
                } else {
                    top = (int) (top + lineHeight);
                    end = lineEnd;
                }

                for (int j = start; j < end; ++j) {
                    String ch = String.valueOf(chars[j]);
                    // Drawn with the view's own paint, while the width came from a separate
                    // TextPaint of the same size.
                    canvas.drawText(ch, x, top, getPaint());
                    x = (int) (x + charWidth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only stored; it affects the layout at the next measurement, which happens after a text
     * change.
     */
    public void setLineSpacingExtra(int px) {
        lineSpacingExtra = px;
    }

    @Override
    public void setMaxLines(int maxlines) {
        maxLines = maxlines;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsLayout = true;
    }
}
