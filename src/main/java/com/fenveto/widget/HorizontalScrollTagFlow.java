/*
 * Shows a row of text tags built from a list of strings and highlights the one at selectedIndex.
 * setData replaces the list and rebuilds all the children. Tapping a tag stores its index and
 * rebuilds the row so the highlight moves, then notifies the listener.
 */
package com.fenveto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动标签流
 */

public class HorizontalScrollTagFlow extends LinearLayout {



    public Context context;

    public List<String> tags;

    /**
     * setData does not reset this; if it is not below the new list size, no tag is highlighted.
     */
    public int selectedIndex = 0;

    public OnSelectTagListener listener;

    public interface OnSelectTagListener {

        void onTagSelected(int position);
    }

    public HorizontalScrollTagFlow(Context context) {

        super(context);

        initView(context, null);
    }

    public HorizontalScrollTagFlow(Context context, AttributeSet attrs) {

        super(context, attrs);

        initView(context, attrs);

    }

    public HorizontalScrollTagFlow(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView(context, attrs);

    }

    public final void initView(Context context, AttributeSet attrs) {

        this.context = context;

        tags = new ArrayList<>();

    }

    public final void buildTags() {

        for (int i=0; i<tags.size(); i++){

            TextView tag = new TextView(context);

            tag.setTextSize(14);

            // Padding and margins are raw pixels, while setTextSize(14) is in sp.
            tag.setPadding(25, 12, 25, 12);

            tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

            ((LayoutParams)tag.getLayoutParams()).setMargins(25, 0, 0, 0);

            tag.setText(tags.get(i));

            // The index stored as the view tag is the value the click handler reads back.
            tag.setTag(i);

            if (i == selectedIndex){

                tag.setBackgroundResource(R.drawable.bg_tag_selected);

                tag.setTextColor(context.getResources().getColor(R.color.color_F7340C));

            }else{

                tag.setBackgroundResource(R.drawable.bg_tag_normal);

                tag.setTextColor(context.getResources().getColor(R.color.color_2C3542));

            }

            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedIndex = (int)v.getTag();

                    // All children are removed before the rebuild, because buildTags only appends
                    // and would otherwise add a second full set.
                    HorizontalScrollTagFlow.this.removeAllViews();

                    buildTags();

                    if (listener != null){

                        listener.onTagSelected(selectedIndex);

                    }

                }
            });

            addView(tag);

        }

    }

    public void setData(List<String> data) {

        // The list is kept by reference, not copied.
        tags = data;

        removeAllViews();

        buildTags();

    }

    public void setOnSelectTagListener(OnSelectTagListener event){

        listener = event;

    }


}
