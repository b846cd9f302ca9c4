/*
 * Horizontal scroll view that passes each scroll offset change to one settable listener, so other
 * code can react to both user and programmatic scrolling.
 */
package com.fenveto.module.assessgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 自定义HorizontalScrollView
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * Both shorter constructors chain to the three-argument one with null attributes and style 0.
     */
    public CustomHorizontalScrollView(Context context){
        this(context,null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the platform has handled the change; when none is set, the
        // change is not reported.
        if(listener!=null){
            listener.onCustomScrollChange(this,l,t,oldl,oldt);
        }
    }

    public interface OnCustomScrollChangeListener {
        void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public OnCustomScrollChangeListener listener;

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener){
        this.listener = listener;
    }

}
