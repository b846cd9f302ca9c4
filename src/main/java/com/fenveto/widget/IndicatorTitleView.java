/*
 * Inflates a title row into itself and exposes its title and "more" text views. Tapping the "more"
 * view calls the registered listener if one is set. The setters change the text, colour and size
 * of those views directly.
 */
package com.fenveto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

public class IndicatorTitleView extends LinearLayout {


    public TextView titleView;

    public TextView moreView;

    public Context context;

    public interface OnMoreClickListener {

        public void onMoreClick();

    }

    public OnMoreClickListener onMoreClickListener;

    public IndicatorTitleView(Context context) {

        super(context);

        initView(context, null);
    }

    public IndicatorTitleView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initView(context, attrs);

    }

    public IndicatorTitleView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView(context, attrs);

    }

    public final void initView(Context context,AttributeSet attrs) {

        this.context = context;

        // Passing this as the root attaches the inflated views as children of this LinearLayout,
        // so findViewById on the result finds them.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.layout_indicator_title, this);

        titleView = mContentView.findViewById(R.id.tv_title);

        moreView = mContentView.findViewById(R.id.tv_more);

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is checked at click time, so one set after construction is still
                // used.
                if (onMoreClickListener != null){

                    onMoreClickListener.onMoreClick();

                }

            }
        });

    }

    public TextView getTv_more(){

        return moreView;
    }

    public TextView getTv_title(){
        return titleView;
    }

    public void setTitleStr(String title) {

        titleView.setText(title);

    }

    public void setMoreStr(String more) {

        moreView.setText(more);

    }

    public void setOnMoreClickListener(OnMoreClickListener event) {

        onMoreClickListener = event;

    }

    public void setTitleColor(int color) {

        titleView.setTextColor(color);

    }

    public void setTitleSize(int size) {

        // The size is in sp, because TextView.setTextSize reads a bare number that way.
        titleView.setTextSize(size);

    }

}
