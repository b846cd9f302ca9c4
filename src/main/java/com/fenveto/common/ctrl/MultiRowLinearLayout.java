/*
 * Arranges children in a grid of fixed-size cells and draws a horizontal line along each row
 * boundary. Cell width and height are set from code, and each setter requests a new layout.
 * onMeasure sizes every child to at most one cell and reports the grid size. onLayout places
 * children left to right, wraps rows, and records the top of the last row for dispatchDraw.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 多列多行的LinearLayout，并在各行之间绘制分隔线
 */

public class MultiRowLinearLayout extends LinearLayout {

	public int cellWidth = 0; // 单元格宽度
	public int cellHeight; // 单元格高
	public int columnCount = 4; // 所显示的列数

	public MultiRowLinearLayout(Context context) {
		super(context);
		initView(context);
	}

	public MultiRowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MultiRowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void initView(Context context) {
	}

	/**
	 * 不足一整行的子View需要额外占一行
	 */
	public final int getExtraRow(int childCount) {
		// Example: 10 children in 4 columns leave 2, so one extra row is needed; 8 children need
		// none.
		int mod = childCount % columnCount;
		int extra = 0;
		if (mod != 0) {
			extra = 1;
		}
		return extra;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeW = MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.AT_MOST);
		int specModeH = MeasureSpec.makeMeasureSpec(this.cellHeight, MeasureSpec.AT_MOST);
		int count = getChildCount();
		for (int j = 0; j < count; j++) {
			View child = getChildAt(j);
			child.measure(specModeW, specModeH);
		}
		// Rows are counted with columnCount, and each row adds 2 pixels for its line. Example: 10
		// children, 4 columns and a cell height of 50 give 3 rows and a height of 156.
		int w = count * this.cellWidth;
		int h = 2;
		int r = getExtraRow(count);
		int h1 = (count / columnCount + r) * (this.cellHeight + h);
		setMeasuredDimension(LinearLayout.resolveSize(w, widthMeasureSpec), LinearLayout.resolveSize(h1, heightMeasureSpec));

	}

	public int contentHeight;

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Row breaks here use how many cells fit in the given width rather than columnCount, with
		// at least one per row; each child is centered horizontally in its cell.
		int columnsPerRow = (right - left) / this.cellWidth;
		if (columnsPerRow <= 0)
			columnsPerRow = 1;
		contentHeight = 0;
		int m = getChildCount();
		int k = 0;
		int j = 0;
		for (int i = 0; i < m; i++) {
			View child = getChildAt(i);

			int measuredWidth = child.getMeasuredWidth();
			int measuredHeight = child.getMeasuredHeight();
			int x = j + (this.cellWidth - measuredWidth) / 2;
			int y = contentHeight + (measuredHeight - measuredHeight) / 2;
			child.layout(x, y, x + measuredWidth, y + measuredHeight);
			if (k < columnsPerRow - 1) {
				k += 1;
				j += this.cellWidth;
			} else {
				// Moves down by the cell height after each full row, but not after the
				// final child when the last row is full. contentHeight therefore ends at the top
				// of the last row.
				if (((m % columnsPerRow != 0) || (i != m - 1))) {
					contentHeight += this.cellHeight;
				}
				j = 0;
				k = 0;
			}
		}
	}

	// 设置高
	public void setmCellHeight(int h) {
		this.cellHeight = h;
		requestLayout();
	}

	// 设置宽
	public void setmCellWidth(int w) {
		this.cellWidth = w;
		requestLayout();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		Paint bordPaint = new Paint();
		bordPaint.setColor(0xffe5e5e5);
		bordPaint.setStyle(Paint.Style.STROKE);
		bordPaint.setStrokeWidth(2f);
		bordPaint.setAntiAlias(true);
		// Lines are drawn every cell height from contentHeight up to the top, each 1 pixel higher
		// and spanning columnCount cells, before the children so that they draw over the lines.
		int y = this.contentHeight;
		while (y >= 0) {
			canvas.drawLine(0f, y - 1, this.cellWidth * this.columnCount , y - 1, bordPaint);
			y -= this.cellHeight;
		}
		super.dispatchDraw(canvas);
	}
	
}
