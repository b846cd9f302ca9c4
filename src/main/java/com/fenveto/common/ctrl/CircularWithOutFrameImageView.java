/*
 * Circular image view whose mask oval is inset 4 px on every side. It draws a ring with a 4 px
 * stroke in the title-bar colour before the superclass draws.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形无边框图片控件
 */
public class CircularWithOutFrameImageView extends CircularImageView {

	public Context context;

	public CircularWithOutFrameImageView(Context context) {
		super(context);
		this.context = context;
	}

	public CircularWithOutFrameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CircularWithOutFrameImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public Bitmap createMask(Paint paint, int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        // For a 100 px view the oval spans 4 to 96, radius 46. drawBorder's ring also has radius
        // 46, and its 4 px stroke covers 44 to 48 from the centre.
        RectF rect = new RectF(4, 4, width-4, height-4);
        canvas.drawOval(rect, paint);
        return mask;
	}

	public final void drawBorder(Canvas canvas, int color) {
		float width = getWidth();
		float height = getHeight();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);// 画空心
		paint.setStrokeWidth(4); // 把画笔的宽度，设为4px

		canvas.drawCircle(width / 2, height / 2, (width - 8) / 2, paint);
	}
    @Override
    public void onDraw(Canvas canvas) {
        // The colour is read on every draw. The border goes first, so whatever the superclass
        // draws lands on top of it.
        int color = context.getResources().getColor(R.color.title_bar_bg_color);
        drawBorder(canvas, color);
    	super.onDraw(canvas);
    }
}
