/*
 * Displays one day as a bubble, with a title line above a container that holds a DayCell. Every
 * constructor inflates the layout into this view and then looks up the title and container, so
 * both are set before setDate can be called.
 */
package com.fenveto.module.calendar.calendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

import java.util.Calendar;

import app.calendar.pager.DayCell;

public class CalendarBubbleView extends LinearLayout {

    public TextView titleView;
    public Context context;
    public FrameLayout container;
    public DayCell dayView;
    public CalendarBubbleView(Context context) {
        super(context);
        init(context);
    }

    public CalendarBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_calendar_bubble_view, this);

        findViews();
    }

    public final void findViews() {
        titleView = (TextView) findViewById(R.id.title);
        container = (FrameLayout) findViewById(R.id.middle);
    }


    /**
     * Each call builds a new DayCell and adds it to the container without removing earlier ones,
     * so repeated calls stack cells.
     */
    public void setDate(Calendar day, int availableSpace) {
        dayView = new DayCell(context, day, availableSpace);
        container.addView(dayView);
        this.setVisibility(availableSpace);
    }

}
