/*
 * Inflates the tab bar layout into this LinearLayout from every constructor, then looks up one
 * text view and two image views by id.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 研究日历的标签条视图
 *
 */
public class ResearchCalendarTabView extends LinearLayout {
    public Context context;

    public ResearchCalendarTabView(Context context) {
        super(context);
        init(context);
    }

    public ResearchCalendarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResearchCalendarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated layout directly to this view, so the
        // findViewById calls in bindViews search it.
        LayoutInflater.from(context).inflate(R.layout.view_research_calendar_tab_view, this);
        bindViews();
    }

    public final void bindViews() {
        // The lookups run right after inflation, so each id resolves inside this view's own
        // layout.
        TextView tv_tab = findViewById(R.id.choice);
        ImageView iv_tab_image_one = findViewById(R.id.iv_tab_image_one);
        ImageView iv_tab_image_two = findViewById(R.id.iv_tab_image_two);
    }

}
