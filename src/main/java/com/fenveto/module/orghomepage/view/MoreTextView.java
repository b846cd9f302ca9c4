/*
 * Text view that cuts its content to two lines and ends it with a blue, clickable suffix.
 * setShowContent stores the text, and each draw reapplies it until truncation has run. Once the
 * laid-out text exceeds two lines, it cuts the string at the end of line two and swaps its last
 * characters for the suffix. It then styles the suffix with a click span and a color, and flags
 * the view so later draws leave it alone.
 */
package com.fenveto.module.orghomepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenveto.R;

import app.ui.ToastHelper;
import app.media.CallbackClickableSpan;

public class MoreTextView extends AppCompatTextView {
    public Context context;

    public MoreTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Holds the raw text until truncation, and afterwards the shortened string ending in the
     * suffix.
     */
    public String showContent;
    public String moreSuffix = "...更多";
    /**
     * Set true once truncation has run; while true, onDraw neither reapplies showContent nor
     * truncates again.
     */
    public boolean expanded;

    /**
     * Stores the text, resets expanded so new text is truncated again, and redraws.
     */
    public void setShowContent(String content) {
        showContent = content;
        expanded = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setTextColor(getResources().getColor(R.color.black_t1));
        // setText is skipped when the text already matches, since each call triggers a new layout
        // and draw.
        if (!expanded && showContent != null && !TextUtils.equals(showContent, getText())) {
            setText(showContent);
        }
        if (getLineCount() > 2 && !expanded) {
            setText(showContent);
            setLines(2);
            String originStr = getText().toString();
            // Keeps the text up to the end of line two, drops as many characters as the suffix
            // has (5) there and appends it. A line two ending before the suffix length throws here.
            int lineEnd = getLayout().getLineEnd(1);
            showContent = originStr.substring(0, lineEnd - moreSuffix.length()) + moreSuffix;
            SpannableStringBuilder spannableB = new SpannableStringBuilder(showContent);
            CallbackClickableSpan span = new CallbackClickableSpan();
            span.setListener(new CallbackClickableSpan.Callback2() {
                @Override
                public void onClicked2() {
                    ToastHelper.showShortToast(context, "点击了");
                }
            });
            //使得ClickableSpan可点击
            spannableB.setSpan(span, showContent.length() - moreSuffix.length(), showContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both spans cover the last moreSuffix.length() characters: a 40-character result
            // gives the range 35 to 40.
            spannableB.setSpan(new ForegroundColorSpan(Color.BLUE), showContent.length() - moreSuffix.length(), showContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod delivers touches to the click span; without it the suffix would
            // not react to taps.
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(spannableB);
            expanded = true;
        }
    }
}
