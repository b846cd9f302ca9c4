/*
 * Image view whose mask is an oval filling the full view size, so a square view shows its image as
 * a circle.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片控件
 */
public class CircularImageView extends MaskedImage {

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask(Paint paint, int width, int height) {
		// Zero size or a null paint returns null instead of a mask, since Bitmap.createBitmap
		// rejects zero dimensions.
		if(width == 0 || height == 0 || paint == null){
			return null;
		}
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		RectF rect = new RectF(0, 0, width, height);
		canvas.drawOval(rect, paint);
		return mask;
	}

}
