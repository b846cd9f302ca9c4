/*
 * A text block with a "more" button. moreView is visible only when contentView's laid-out text has
 * more lines than lineLimit. After each global layout, refreshOverflow records the line count and
 * shows or hides the button. A click notifies the listener and, when the text overflows, expands
 * the content to its full line count and hides the collapsible row. XML attributes set the label,
 * its color and size, and the line limit; the setters change the text, label, color, size and
 * limit at run time.
 */
package com.fenveto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

import app.ui.DensityUtils;

public class TextMoreView extends LinearLayout {
    public OnClickMoreListener moreListener;
    public TextView contentView;
    public TextView moreView;
    public Context context;
    public LinearLayout collapsibleLayout;
    public boolean overflowing;
    public String moreContent;
    /**
     * Label used when no non-empty label comes from the attributes.
     */
    public String moreText = "更多";
    public int lineCount = 0;
    /**
     * Defaults to 2 from XML but stays 0 without attrs, so then any text with at least one line
     * counts as overflowing.
     */
    public int lineLimit;

    public interface OnClickMoreListener {
        void onMoreClicked();
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    public void setMoreContent(String moreContent) {
        this.moreContent = moreContent;
        this.moreView.setText(moreContent);
    }

    public void setMoreTextColor(int moreTextColor) {
        this.moreView.setTextColor(moreTextColor);
    }

    public void setMoreViewTextSize(int moreViewTextSize) {
        // setTextSize(float) treats the value as sp, unlike the pixel size init applies, and sets
        // both views to the same size.
        this.contentView.setTextSize((float) moreViewTextSize);
        this.moreView.setTextSize((float) moreViewTextSize);
    }

    public void setViewLineCount(int viewLineLimit) {
        this.lineLimit = viewLineLimit;
        // The only place where the content is capped to lineLimit lines; init reads the limit but
        // does not apply it.
        this.contentView.setMaxLines(viewLineLimit);
    }

    public void setOnClickMoreListener(OnClickMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public TextMoreView(Context context) {
        super(context);
        init(context, null);
    }

    public TextMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Color and size stay 0 without attrs and are applied only when attrs exist.
        int moreColor = 0;
        int moreSize = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextMoreView);
            this.moreContent = typedArray.getString(1);
            moreColor = typedArray.getColor(0, Color.parseColor("#2868F0"));
            moreSize = typedArray.getDimensionPixelSize(3, DensityUtils.dp2px(this.context, 12.0f));
            this.lineLimit = typedArray.getInt(4, 2);
            typedArray.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.view_text_more_view, this);
        this.contentView = (TextView) findViewById(R.id.tv_wy_research_content);
        this.moreView = (TextView) findViewById(R.id.tv_more);
        this.collapsibleLayout = (LinearLayout) findViewById(R.id.flyt_collapsible);
        if (attrs != null) {
            this.moreView.setTextColor(moreColor);
            // The attribute size is already in pixels, so COMPLEX_UNIT_PX keeps it from being
            // scaled again.
            this.moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreSize);
        }
        // An empty or missing label attribute falls back to moreText.
        if (!TextUtils.isEmpty(this.moreContent)) {
            this.moreView.setText(this.moreContent);
        } else {
            this.moreView.setText(this.moreText);
        }
        this.moreView.setOnClickListener(v -> onMoreClick(v));
        // Shows the "more" button only when the content exceeds the line limit
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> refreshOverflow());
    }

    /**
     * The listener is notified first, even when the text does not overflow and nothing expands.
     */
    private void onMoreClick(View view) {
        if (this.moreListener != null) {
            this.moreListener.onMoreClicked();
        }
        if (this.overflowing) {
            // setLines fixes the height to the line count from the last layout, showing the full
            // text.
            this.contentView.setLines(this.lineCount);
            this.collapsibleLayout.setVisibility(View.GONE);
        }
    }

    private void refreshOverflow() {
        // Runs after every layout pass, so the button follows later text or size changes; before
        // the text is laid out the count is 0.
        this.lineCount = this.contentView.getLineCount();
        // With a limit of 2, three lines show the button and two lines hide it.
        if (this.lineCount > this.lineLimit) {
            this.overflowing = true;
            this.moreView.setVisibility(View.VISIBLE);
            return;
        }
        this.overflowing = false;
        this.moreView.setVisibility(View.GONE);
    }
}
