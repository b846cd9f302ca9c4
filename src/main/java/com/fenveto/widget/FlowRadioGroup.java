/*
 * Lays RadioGroup children out left to right and wraps to a new row when the next child, with its
 * margins and the padding, would pass the right edge. onMeasure sizes the group from the widest
 * row and the sum of the row heights. onLayout repeats the same walk to place each child. Both
 * read each child's margins from its layout params.
 */
package com.fenveto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动按照View的宽度来换行的radiogroup
 **/
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //手动写onLayout 方法
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int lineWidth = getPaddingLeft();
        int lineTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // The cast holds for RadioGroup's own layout params, which extend MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();

            //如果控件绘制到右边界需要换行
            if (lineWidth + childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingRight() > r - l) {
                //那么将绘制点复位
                lineWidth = getPaddingLeft();
                //复原之后记着把行高一起累加
                lineTop += lineHeight;
                // A child wider than the whole row still wraps; if it is the first child, the row
                // height so far is 0, so it stays on the top row.
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, childAt.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int childLeft = lineWidth + lp.leftMargin;
            int childTop = lineTop + lp.topMargin;
            childAt.layout(childLeft, childTop, childLeft + childAt.getMeasuredWidth(), childTop + childAt.getMeasuredHeight());
            //累加lineWidth
            lineWidth = lineWidth + childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取尺寸以及模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //调用子View的方法，对每个child进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //记录宽高
        int width = 0;
        int height = 0;
        //一行的宽高
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //获取child的margin
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取child的宽高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //判断是否换行 加上当前child宽度如果大于容器测量宽度要换行
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > sizeWidth) {
                //换行的时候判断一下最大宽度  让width等于
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                //换行之后高度应该把最大的累加同时把高度变成下一行heigth
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                //累加宽度
                lineWidth += childWidth;
                //从当前累加过的高度和自来身之间求一个最大值
                lineHeight = Math.max(childHeight, lineHeight);
            }
            //当i为最后一个child的时候我们需要判断一次，后面就不会换行了，直接在此累加高度
            if (i == count - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        //计算左右padding
        int lrPadding = getPaddingLeft() + getPaddingRight();
        //计算上下padding
        int tbPadding = getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec wins outright; in any other mode the size is the content plus padding,
        // which is not capped at the size that was offered.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + lrPadding,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + tbPadding);
    }
}
