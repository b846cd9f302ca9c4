/*
 * Draws a table of text rows and columns straight onto the canvas instead of through TextView's
 * own text. setColumns stores the rows and weights and computes the height that onMeasure reports.
 * onMeasure records the width left after horizontal padding. onDraw splits that width among the
 * columns by weight and draws each cell one character at a time, ending it with an ellipsis once
 * space runs short.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenveto.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.parser.ImageUtils;

/**
 * 按每列的宽度权重绘制多行多列文字，超出列宽的内容以"..."截断
 */
public class MultiColumnTextView extends TextView {
	public int[] columnWeights;
	public float paddingLeft;
	public float paddingTop;
	public float paddingRight;
	public float paddingBottom;
	public float lineHeight;
	public int textColor;
	public Paint textPaint = new Paint();
	public float availableWidth;
	public int columnPadding;
	public int totalWeight = 0;
	public int contentHeight = 0;
	public ArrayList<ArrayList<String>> columns;

	public MultiColumnTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Line height, text color and the four paddings are read by index from this styleable;
		// line height defaults to 12dp and also sets the paint's text size.
		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.l);
		lineHeight = a.getDimension(5, ImageUtils.dpToPx(context, 12));
		textColor = a.getColor(4, 0xFF000000);
		paddingLeft = a.getDimension(2, 0);
		paddingRight = a.getDimension(3, 0);
		paddingTop = a.getDimension(0, 0);
		paddingBottom = a.getDimension(1, 0);
		textPaint.setTextSize(lineHeight);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		a.recycle();
	}

	/**
	 * 设置要显示的内容 及 columnWeight
	 * 
	 * @param columns
	 *            列表数据 第一层是行 第二层是列
	 * @param mColumnWeights
	 *            每列占所有列宽度的权重值,宽度为限制最大宽度，内容过长的话，自动截段
	 */
	public void setColumns(ArrayList<ArrayList<String>> columns, int... mColumnWeights) {
		this.columns = columns;
		this.columnWeights = mColumnWeights;
		totalWeight = 0;
		for (int i = 0; i < columnWeights.length; i++) {
			totalWeight += columnWeights[i];
		}
		int rowNumber = this.columns.size();
		int largeTextPadding = (int) (getTextSize() / 3);

		// The height is the rounded-up sum of line heights, plus 5, plus one third of the text
		// size per row. Example: 3 rows at a line height of 12.4 and a text size of 30 give 38 + 5
		// + 30 = 73.
		contentHeight = (new BigDecimal(rowNumber * lineHeight)).setScale(0, BigDecimal.ROUND_UP).intValue() + 5 + largeTextPadding * rowNumber;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (columns == null) {
			return;
		}
		int rowNumber = columns.size();
		if (rowNumber == 0)
			return;
		int largeTextPadding = (int) (getTextSize() / 3);
		int[] columnLeftStart = new int[columnWeights.length];
		int[] columnWidth = new int[columnWeights.length];
		columnLeftStart[0] = (int) paddingLeft;
		// Column gaps are removed first, then each column gets its integer share. Example: an
		// available width of 300, a padding of 10 and weights 1 and 2 give 290, split into columns
		// of 96 and 193.
		int maxWidth = (int) (availableWidth - columnPadding * (columnWeights.length - 1));
		for (int i = 0; i < columnWeights.length; i++) {
			columnWidth[i] = maxWidth * columnWeights[i] / totalWeight;
			// 下一列的开始位置
			if (i < columnWeights.length - 1) {
				columnLeftStart[i + 1] = (int) (columnLeftStart[i] + columnWidth[i] + columnPadding + paddingLeft);
			}
		}

		for (int i = 0, j = 0; i < rowNumber; i++, j++) {
			List<String> cols = columns.get(i);
			int colLength = cols.size();
			for (int k = 0; k < colLength; k++) {
				char[] text = cols.get(k).toCharArray();
				float accumulatedWidth = 0;
				for (int x = 0; x < text.length; x++) {
					float charWidth = textPaint.measureText(text, x, 1);
					// A character that is not the last is replaced by the ellipsis when less than
					// twice its width remains; the last character is always drawn.
					if (x < text.length - 1 && columnWidth[k] - accumulatedWidth < charWidth * 2) {
						canvas.drawText("...", columnLeftStart[k] + accumulatedWidth, (j + 1) * (lineHeight + largeTextPadding), textPaint);
						break;
					}
					canvas.drawText(text, x, 1, columnLeftStart[k] + accumulatedWidth, (j + 1) * (lineHeight + largeTextPadding), textPaint);
					accumulatedWidth += charWidth;
				}
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The width is the spec size whatever its mode. The height is the value from the latest
		// setColumns call, so it stays 0 until columns are set.
		int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(screenWidth, contentHeight);
		availableWidth = screenWidth - paddingLeft - paddingRight;
	}

	/**
	 * 各列之间的间隔
	 */
	public void setColumnPadding(int columnPadding) {
		this.columnPadding = columnPadding;
	}

}
