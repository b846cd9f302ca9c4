/*
 * Hosts the fixed layout_home_page_ard layout inside a LinearLayout and binds no data; inflate
 * with a non-null root attaches the layout's views directly under this view.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenveto.R;

/**
 * Every constructor inflates the layout and sets context.
 */
public class HomePageArdView  extends LinearLayout {
    public Context context;

    public HomePageArdView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HomePageArdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HomePageArdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }
    /**
     * Private, so subclasses cannot swap the layout.
     */
    private int getLayoutId() {
        return R.layout.layout_home_page_ard;
    }
    public final void inflateLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }
}
