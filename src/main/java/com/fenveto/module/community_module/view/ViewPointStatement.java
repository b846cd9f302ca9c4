/*
 * Shows a fixed disclaimer as gray 12sp text, with its first four characters drawn darker and
 * bold. Every constructor calls applyStyle after the superclass constructor returns, so any text
 * colour, size, spacing or text set through XML attributes is overwritten.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ViewPointStatement extends AppCompatTextView {

    /**
     * The field initializer runs before each constructor body calls applyStyle, so the text is set
     * in time. A later change shows only after applyStyle runs again, and the text must keep at
     * least four characters or setSpan throws.
     */
    public String disclaimer = "郑重声明：用户发表的所有信息包括但不限于文字、视频、音频、数据及图表） 仅代表个人观点，与本网站立场无关，不对您构成任何投资建议，据此操作风险自担。";

    public ViewPointStatement(Context context) {
        super(context);
        applyStyle();
    }

    public ViewPointStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public ViewPointStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    public final void applyStyle() {
        setTextColor(Color.parseColor("#666666"));
        setTextSize(12);
        setLineSpacing(17.0F, 1);

        SpannableString str = new SpannableString(disclaimer);
        // Indices 0 to 4 cover the heading before the full-width colon; it is drawn in #333333 and
        // bold, while the rest keeps #666666.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(str);

    }

}
