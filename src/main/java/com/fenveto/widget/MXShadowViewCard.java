/*
 * Draws a filled rounded rectangle with a drop shadow behind its child views. Style attributes are
 * read once, at construction, into size and colour fields. The padding values both inset the
 * children and set the rectangle's edges, which leaves a margin where the shadow shows. Each
 * dispatchDraw builds the shape from those fields, paints it, and then lets the children draw over
 * it.
 */
package com.fenveto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenveto.R;

public class MXShadowViewCard extends FrameLayout {


    public int shadowColor;
    public int shadowRadius;
    public int cornerRadius;
    public int shadowDx;
    public int shadowDy;
    public int backgroundColor;

    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public MXShadowViewCard(Context context) {
        this(context, null);
    }

    public MXShadowViewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MXShadowViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * @return an integer that indicates the px value for the given dp value.
     */
    public static int dpToPx(Context context,float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel; for example, 4dp at density
        // 2.625 gives 10.5 + 0.5 = 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {

        // Attributes are read by raw index into the MXShadowViewCard styleable array, so each
        // number must match that array's order.
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.MXShadowViewCard);
        cornerRadius = attr.getDimensionPixelSize(12,0);
        shadowColor = attr.getColor(6, getResources().getColor(R.color.default_shadow_color));
        backgroundColor = attr.getColor(5, getResources().getColor(R.color.white));
        // Each padding defaults to 4dp and each shadow offset to 0. shadowRadius is a plain
        // integer rather than a dimension, so it is used as given, with 10 as the default.
        paddingTop = attr.getDimensionPixelSize(13, MXShadowViewCard.dpToPx(getContext(), 4));
        paddingRight = attr.getDimensionPixelSize(11, MXShadowViewCard.dpToPx(getContext(), 4));
        paddingLeft = attr.getDimensionPixelSize(7, MXShadowViewCard.dpToPx(getContext(), 4));
        paddingBottom = attr.getDimensionPixelSize(4, MXShadowViewCard.dpToPx(getContext(), 4));
        shadowDy = attr.getDimensionPixelSize(9, MXShadowViewCard.dpToPx(getContext(), 0));
        shadowDx = attr.getDimensionPixelSize(8, MXShadowViewCard.dpToPx(getContext(), 0));
        shadowRadius = attr.getInteger(10, 10);
        topLeftRadius = attr.getDimensionPixelSize(1, 0);
        topRightRadius = attr.getDimensionPixelSize(3, 0);
        bottomLeftRadius = attr.getDimensionPixelSize(0, 0);
        bottomRightRadius = attr.getDimensionPixelSize(2, 0);
        // Recycled after the last read; the TypedArray must not be used after this.
        attr.recycle();

        // Children are laid out inside these paddings, which are the same insets dispatchDraw uses
        // for the rectangle.
        setPadding(paddingLeft, paddingTop, paddingRight ,paddingBottom);
        // Software rendering is used so that the paint's shadow layer shows on a path, which
        // hardware-accelerated drawing skips on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        Paint paint1 = new Paint();
        paint1.setColor(backgroundColor);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setAntiAlias(true);
        float left = paddingLeft;
        float top = paddingTop;
        float right = getWidth() - paddingRight;
        float bottom = getHeight() - paddingBottom;
        paint1.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        RectF rectF1 = new RectF(left, top,right,  bottom);
        Path mPath = new Path();
        // A positive cornerRadius rounds all four corners alike; the per-corner radii apply only
        // when it is 0 or less.
        if(cornerRadius > 0){
        mPath.addRoundRect(rectF1, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
        }else{
            // Radii go in x/y pairs, clockwise from the top-left corner: top-left, top-right,
            // bottom-right, bottom-left.
            mPath.addRoundRect(rectF1, new float[]{(float)topLeftRadius, (float)topLeftRadius,
                    (float)topRightRadius, (float)topRightRadius,
                    (float)bottomRightRadius, (float)bottomRightRadius,
                    (float)bottomLeftRadius, (float)bottomLeftRadius
            }, Path.Direction.CW);
        }
        canvas.drawPath(mPath, paint1);

        canvas.save();
        // Children draw after the shape, so they appear on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
