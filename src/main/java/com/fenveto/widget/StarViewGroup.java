/*
 * A RelativeLayout subclass that sets up a black, anti-aliased stroke paint when built, registers
 * itself as its own click listener, and keeps its own width and height as layout goes on. All
 * three constructors go through init, so the paint exists before any measure or draw pass.
 * onMeasure sets width and height from the measure specs, and onSizeChanged later overwrites them
 * with the laid-out size and makes the background transparent.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenveto.R;

import java.util.Random;

import app.ui.DrawableUtils;

public class StarViewGroup extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public Paint paint;
    /**
     * Written by both onMeasure and onSizeChanged, so the value comes from whichever of the two
     * ran last.
     */
    public int width;
    public int height;

    public StarViewGroup(Context context) {
        super(context);
        init(context, null);
    }

    public void setOnShowGiftAnimEndListener(OnShowGiftAnimEndListener listener) {
    }

    /**
     * Shared setup for every constructor; attrs is null from the one-argument constructor and is
     * not read here.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        DrawableUtils.toBitmap(context.getResources().getDrawable(R.mipmap.gift_point_drawable));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        new Path();
        this.paint.setStrokeWidth(8.0f);
        // STROKE style outlines shapes instead of filling them, using the 8-pixel width set above.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.BLACK);
        new Random();
        // Registering a click listener also makes the view clickable.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getSize reads the size part of the spec whatever its mode, so under AT_MOST or
        // UNSPECIFIED this is the parent's limit rather than a final width.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        new Point(this.width / 2, this.height);
        new Point(this.width / 2, 0);
        new Point(this.width, (this.height * 3) / 4);
        new Point(0, this.height / 4);
        // Runs on every size change, so the background stays transparent even if it was changed
        // before layout.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public StarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public interface OnShowGiftAnimEndListener {
    }
}
