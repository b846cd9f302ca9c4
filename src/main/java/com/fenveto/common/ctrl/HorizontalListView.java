package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.HomePageInfo;

/**
 * Inflates a layout that holds a RecyclerView directly into this view.
 */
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
        // Passing this as the root attaches the inflated views here, so findViewById can find the
        // RecyclerView.
        LayoutInflater.from(this.context).inflate(2131493621, this);
        RecyclerView mRecycleView = (RecyclerView) findViewById(2131299886);
    }

    public void setData(HomePageInfo homePageInfo) {
        // A null page is ignored.
        if (homePageInfo == null) return;
        homePageInfo.getCells();
        homePageInfo.getIconType();
    }
}
