/*
 * ListView whose measured height can be capped at listViewHeight, and whose scrollbar uses a
 * minimal thumb spread across the whole track.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VAppointHeightListView extends ListView {

	/**
	 * Its default is 0. Any value above -1 caps the height, so at 0 the height is capped at 0; a
	 * value of -1 or less gives normal measuring.
	 */
	public int listViewHeight;		/*ListView的高度*/
	
		
	public VAppointHeightListView(Context context) {
		super(context);
	}

	public VAppointHeightListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VAppointHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public int computeVerticalScrollExtent() {
        // Reporting an extent of 1 gives the scrollbar thumb its minimal size.
        return 1;
    }

    @Override
    public int computeVerticalScrollOffset() {
        int maxHeight = super.computeVerticalScrollRange();
        // current is the largest offset the base list reports. A value of 0 means there is nothing
        // to scroll, and returning early also avoids dividing by zero.
        int current = maxHeight - super.computeVerticalScrollExtent();
        if (current == 0) {
        	return 0;
        }
        // Keeps the scrollbar from fading once there is something to scroll.
        setScrollbarFadingEnabled(false);
        // Stretches the offset so that the end of the list maps to the full range. For example,
        // range 1000 and extent 200 give current 800, and a base offset of 400 becomes 1000 * 400
        // / 800 = 500.
        return (int) ((long) maxHeight * super.computeVerticalScrollOffset() * 1.0f / current);
    }
    
    /**
     * 获取控件的高度
     * @return
     */
    public int getListViewHeight() {
    	return listViewHeight;
    }

    /**
     * 设置控件的高度
     * @param height
     */
    public void setListViewHeight(int height) {
    	this.listViewHeight = height;
    }
    
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//列表的高度大于-1时，才设置其最大高度为listViewHeight的值。否则直接走系统测量过程
		
		int height = listViewHeight > -1 ? MeasureSpec.makeMeasureSpec(
				listViewHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		
		
		// For example, listViewHeight 300 measures with AT_MOST 300, so the list is at most 300 px
		// tall and shorter when its content needs less.
		super.onMeasure(widthMeasureSpec, height);
	}
}
