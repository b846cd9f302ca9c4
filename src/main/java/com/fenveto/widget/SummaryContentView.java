/*
 * The constructor builds the single TextView child and its text style; setContent parses the
 * string as HTML into it, and getContent reads back what is shown.
 */
package com.fenveto.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Scrolling text of an AI summary (setContent), HTML as the other summary pages load it (the
 * detail page appends its disclaimer as a styled paragraph).
 */
public class SummaryContentView extends ScrollView {
    public TextView contentText;

    public SummaryContentView(Context context) {
        this(context, null);
    }

    public SummaryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentText = new TextView(context);
        contentText.setTextSize(15);
        contentText.setTextColor(0xFF333333);
        contentText.setLineSpacing(0, 1.3f);
        // 16 dp in pixels, the same on all four sides.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        contentText.setPadding(pad, pad, pad, pad);
        // Full width and wrapped height, so the ScrollView scrolls once the text is taller than
        // it.
        addView(contentText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String content) {
        // Null or empty clears the text without calling Html.fromHtml.
        if (TextUtils.isEmpty(content)) {
            contentText.setText("");
            return;
        }
        contentText.setText(Html.fromHtml(content));
    }

    /**
     * This is the parsed text, with tags gone, not the string passed to setContent.
     */
    public CharSequence getContent() {
        return contentText.getText();
    }
}
