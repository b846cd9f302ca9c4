/*
 * A RelativeLayout that inflates the disclaimer layout into itself. The one- and two-argument
 * constructors pass on to the three-argument one, so initView runs exactly once whichever
 * constructor is used.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenveto.R;

public class GroupDisclaimerView extends RelativeLayout {

    public Context context;

    public GroupDisclaimerView(Context context) {
        this(context, null);
    }

    public GroupDisclaimerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupDisclaimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views directly to this container.
     */
    public final void initView(Context context) {
        this.context = context;
        this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_group_disclaimer
                ,this);
    }

}
