/*
 * Draws one calendar day as a checked text view that paints its own day-of-month number with
 * textPaint. When it is selected or given a custom drawable, it also paints a background inset 20
 * px inside its clip bounds. select and deselect switch between a gradient oval with white text
 * and no background with black text. Each ends with invalidate so onDraw repaints.
 */
package app.calendar.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.fenveto.module.calendar.calendarView.CalendarDay;

import java.util.Calendar;

import app.ui.DensityUtils;

public class DayCell extends AppCompatCheckedTextView {

	public Drawable background;
	public CalendarDay day;
	public final Rect clipRect = new Rect(); //reusable rect for getting clip bounds (not thread safe)
	public Paint textPaint;
	@SuppressLint("NewApi")
	public DayCell(Context context, Calendar calendar, int offScreen) {
		super(context);
		setGravity(Gravity.CENTER);
		this.day = CalendarDay.fromCalendar(calendar);
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DensityUtils.sp2px(context, 14f));
		setVisibility(offScreen);
	}


	/**
	 * Shared by every cell; shaders created after a change to this array use the new colors.
	 */
	public static int[] gradientColors = new int[]{0xFFFF6600, 0xFFFE7D7D, 0xFFDB1D1C};


	public static int[] getGradientColors() {
		return gradientColors;
	}

	public static Drawable createBackground(final int color) {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// The gradient spans y from -height to height, so only its lower half shows: with
				// height 100 the top edge gets the middle color and the bottom edge the last one.
				return new LinearGradient(0, -height, 0, height, getGradientColors(), null, Shader.TileMode.REPEAT);
			}
		});
		return drawable;
	}
	public void select() {
		background = createBackground(0xFFFF0000);
		textPaint.setColor(Color.WHITE);
		invalidate();
	}


	public void deselect() {
		background = null;
		textPaint.setColor(Color.BLACK);
		invalidate();
	}
	/**
	 * Returns a copy with the month raised by one; getDay copies the month unchanged, and
	 * MonthView2 uses getDay for mark lookups.
	 */
	public CalendarDay getDate() {
		return CalendarDay.create(day.getYear(), day.getMonth() + 1, day.getDay());
	}
	public CalendarDay getDay() {
		return CalendarDay.create(day.getYear(), day.getMonth(), day.getDay());
	}

	public String getLabel(){
		return CalendarUtils.getDayOfMonth(this.day.getCalendar()) + "";
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (background != null) {
			canvas.getClipBounds(clipRect);
			clipRect.left += 20;
			clipRect.right -= 20;
			clipRect.top += 20;
			clipRect.bottom -= 20;
			background.setBounds(clipRect);
			background.setState(getDrawableState());
			background.draw(canvas);

		}
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		// Offset from the centre line to the baseline: with top -15 and bottom 4 it is 19/2-4 = 5,
		// so the text is centred at getHeight()/2+5.
		int base = (fm.bottom - fm.top) / 2 - fm.bottom;
		int baseline = base + getHeight() / 2;
		int left = getPaddingLeft();
		String origin = CalendarUtils.getDayOfMonth(this.day.getCalendar())+"";
		// Single-digit labels start 65 px past the padding instead of 50, nudging them right.
		if(origin.length()==1) {
			left += 50;
			left = left + 15;
		} else {
			left +=50;
		}
		canvas.drawText(origin, left, baseline, textPaint);
		super.onDraw(canvas);

	}

	public void setCustomBackground(Drawable d) {
		if (d == null) {
			background = null;
		} else {
			// A fresh instance from the constant state, so setBounds and setState in onDraw don't
			// alter the caller's drawable.
			background = d.getConstantState().newDrawable(getResources());
		}
		invalidate();
	}

}
