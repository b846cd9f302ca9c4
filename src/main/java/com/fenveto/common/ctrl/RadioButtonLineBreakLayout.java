/*
 * Lays out radio buttons left to right, wrapping to a new row when a button would cross the right
 * padding. onMeasure measures every child at its natural size, computes its box and stores it in
 * childBounds keyed by the child view. onLayout only places children from that table, so it
 * depends on a preceding measure pass. The two selection helpers return the checked button's text
 * or Integer tag.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Hashtable;

public class RadioButtonLineBreakLayout extends RadioGroup { // 用流式布局排列多个RadioButton的单选控件

    public class ChildBounds { // 保存单个RadioButton对应的边界(正好四个int值)的内部类
        public int left;
        public int top;
        public int right;
        public int bottom;

    }

    public Context context;
    /**
     * Filled by onMeasure and read by onLayout; the coordinates are relative to this group.
     */
    public Hashtable<View, ChildBounds> childBounds = new Hashtable<View, ChildBounds>(); // 记录各个RadioButton的边界值，以View为关键字进行快速访问
    /**
     * Scratch positions of the button being placed, meaningful only during onMeasure.
     */
    public int lineLeft, lineRight, lineTop, lineBottom;

    public RadioButtonLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context);
    }

    public RadioButtonLineBreakLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() { // 默认的LayoutParams
        return new LayoutParams(1, 1);
    }

    public final int getLineOffset(int currentIndex, int currentEnd) {  // 返回当前按钮在行内的左偏移；currentIndex为本行中当前按钮之前的按钮数，currentEnd为当前按钮的序号
        int result = 0;
        if (currentIndex > 0) { // 递归到头后返回左内边距，再逐层累加前面按钮的宽度
            // Recursion depth equals the button's position in its row. With paddingLeft 10 and
            // earlier row buttons 50 and 60 wide, the third button gets 10+50+10+60+10 = 140,
            // because paddingLeft is added as the gap after each earlier button and once at the
            // start.
            currentEnd--;
            View preChild = this.getChildAt(currentEnd);
            result = getLineOffset(currentIndex - 1, currentEnd) + preChild.getMeasuredWidth() + this.getPaddingLeft();
        } else
            result = this.getPaddingLeft();

        return result;
    }

    public String getSelectedItemDesc() {
        // With nothing checked, getCheckedRadioButtonId returns -1 (View.NO_ID) and findViewById
        // returns null, so the fallback is used.
        RadioButton selectedButton = (RadioButton)findViewById(this.getCheckedRadioButtonId());
        if(selectedButton != null)
            return selectedButton.getText().toString();
        return "";
    }

    public int getSelectedItemTag() {
        RadioButton selectedButton = (RadioButton)findViewById(this.getCheckedRadioButtonId());
        // Each button's tag must be an Integer: a missing tag fails the unboxing with
        // NullPointerException, and another type throws ClassCastException. -1 signals no
        // selection, so tags should avoid that value.
        if(selectedButton != null)
            return (int) selectedButton.getTag();
        return -1;
    }

    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children with no stored bounds, i.e. not seen by the last onMeasure, are skipped and
            // keep their previous position.
            ChildBounds bounds = childBounds.get(child);
            if (bounds != null) {
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The spec size is used whatever its mode, and it also becomes this group's measured
        // width.
        int maxsize = MeasureSpec.getSize(widthMeasureSpec);
        int measureSpecMode = MeasureSpec.UNSPECIFIED;
        int measureSpecSize = 0;
        int count = getChildCount();
        int currentRowIndex = 0; // 当前行最左item序号
        int rowHeight = 0, maxBottom = 0;
        lineLeft = 0;
        lineRight = 0;
        lineTop = this.getPaddingTop();
        lineBottom = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Both arguments are 0 (UNSPECIFIED with size 0), so each button measures to its
            // wanted size with no limit from this group.
            child.measure(measureSpecMode, measureSpecSize);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            ChildBounds currentBounds = new ChildBounds();

            lineLeft = getLineOffset(i - currentRowIndex, i); // 本行起始按钮到当前按钮之间的按钮决定当前按钮的偏移
            lineRight = lineLeft + childWidth;

            // A button wider than the whole row still moves to a new row on its own and overflows
            // the right edge.
            if (lineRight + this.getPaddingRight() > maxsize) { // 如果正在摆放的RadioButton右边界超过整行
                // i - i is 0, so the offset is just paddingLeft.
                lineLeft = getLineOffset(i - i, i); // 新的一行计起，重新设定当前行起始位置
                lineRight = lineLeft + child.getMeasuredWidth(); // 新行的当前按钮右边界
                // Row step is the previous row's tallest button height plus the top padding.
                lineTop += rowHeight + this.getPaddingTop(); // 新行顶部位置
                currentRowIndex = i; // 新行当前按钮起始位置
                rowHeight = 0;
            }

            // All buttons in a row share lineTop, so shorter ones are top-aligned.
            lineBottom = lineTop + child.getMeasuredHeight();
            rowHeight = Math.max(rowHeight, childHeight);
            maxBottom = Math.max(maxBottom, lineBottom);

            currentBounds.left = lineLeft; // 一个按钮的四个边界值
            currentBounds.top = lineTop;
            currentBounds.right = lineRight;
            currentBounds.bottom = lineBottom;
            childBounds.put(child, currentBounds); // 每个按钮加入Hashtable中，以便后面快速访问
        }

        // Height follows the lowest button's bottom. With no children it is only the bottom padding.
        this.setMeasuredDimension(maxsize, maxBottom + this.getPaddingBottom()); // 设置控件的宽、高
    }
}
