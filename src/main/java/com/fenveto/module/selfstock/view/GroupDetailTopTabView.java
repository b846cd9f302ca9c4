/*
 * Inflates the group-detail top tab layout into this LinearLayout. All three constructors chain to
 * the three-argument one, so inflation happens once per instance. findViews keeps only the divider
 * in a field; the title and action image are looked up into locals.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

public class GroupDetailTopTabView extends LinearLayout {

    public Context mContext;
    public View divider;

    public GroupDetailTopTabView(Context context) {
        this(context, null);
    }

    public GroupDetailTopTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupDetailTopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the context before inflating so it is available in mContext afterwards.
     */
    public final void initView(Context mContext) {
        this.mContext = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.view_group_detail_top_tab, this);
        findViews();
    }

    public final void findViews() {
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        divider = findViewById(R.id.divider);
        ImageView ivAction = (ImageView) findViewById(R.id.iv_action);
    }
}
