/*
 * Inflates a layout holding a RecyclerView into this LinearLayout. setData returns at once on null
 * input, and otherwise reads the page info's cells and icon type.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.HomePageInfo;

public class HorizontalListView extends LinearLayout {
    public Context context;

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalListView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout, so findViewById below searches
        // it.
        LayoutInflater.from(this.context).inflate(R.layout.view_horizontal_list_view, this);
        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    public void setData(HomePageInfo homePageInfo) {
        if (homePageInfo == null) return;
        homePageInfo.getCells();
        homePageInfo.getIconType();
    }
}
