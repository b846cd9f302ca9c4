/*
 * Paints the image clipped to a speech-bubble outline: a rounded rectangle with a triangular
 * pointer on the left or right edge. Every image setter turns its input into a bitmap, then calls
 * updateShader, which wraps that bitmap in a clamped BitmapShader on a new anti-aliased Paint and
 * calls updateMatrix to scale it so it covers the view and is centred. onDraw rebuilds the outline
 * inside the padding on each frame and fills it with that paint, drawing nothing until a bitmap
 * has produced a paint. A size change or a new colour filter rebuilds the shader so the matrix and
 * filter stay current.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fenveto.R;

public class BubbleImageView extends ImageView {
    /**
     * Field initialisers run after the ImageView constructor, so getContext() is already available
     * to dpToPx here; all geometry fields hold pixels.
     */
    public int radius = dpToPx(10); // 圆角半径
    public int arrowY = dpToPx(40);            //三角形上沿的纵坐标
    public int arrowWidth = dpToPx(20);       //三角形的宽
    public int arrowHeight = dpToPx(20);       //三角形的高
    /**
     * The tip lies at arrowY - arrowTipOffset, so 0 puts it level with the triangle's upper base
     * corner; with arrowY 40 and offset 10 the tip sits at y 30.
     */
    public int arrowTipOffset = 0;         //三角尖端相对三角上沿的竖直偏移，为0时为直角
    /**
     * onDraw uses buildLeftPath for 0 and buildRightPath for any other value.
     */
    public int direction = 0;  //朝向的方向  左 0 右 1
    public static final Bitmap.Config bitmapConfig =
            Bitmap.Config.ARGB_8888;

    public BitmapShader shader;
    public int bitmapWidth;
    public int bitmapHeight;
    public RectF contentRect;
    public Path path;
    public Paint paint;
    public Bitmap bitmap;
    public ColorFilter colorFilter;
    public Matrix matrix;
    public Rect viewRect;

    /**
     * The cast truncates, so on a density of 2.75 a value of 10 dp gives 27.5 and returns 27.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getContext().getResources().getDisplayMetrics()
        );
    }

    public BubbleImageView(Context context) {
        super(context);
        initAttributes(null);
    }


    /**
     * A BitmapDrawable yields its own bitmap. A ColorDrawable is rendered into one pixel, which
     * the CLAMP shader stretches over the whole view. Any other drawable is drawn at its intrinsic
     * size, or into one pixel when it has none. Running out of memory returns null, and no shader
     * is built.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }


    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    /**
     * Reads the styleable by index and keeps the dp defaults for attributes that are absent.
     * getDimension already returns pixels, which are truncated to int. contentRect and path are
     * created on every call, including with null attrs, because onDraw reuses them.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
            radius = (int) array.getDimension(0, radius);
            arrowHeight = (int) array.getDimension(1, arrowHeight);
            arrowTipOffset = (int) array.getDimension(3, arrowTipOffset);
            arrowY = (int) array.getDimension(4, arrowY);
            arrowWidth = (int) array.getDimension(5, arrowWidth);
            direction = array.getInt(2, direction);
            array.recycle();
        }
        contentRect = new RectF();
        path = new Path();
    }

    /**
     * Traces the outline clockwise. The body starts arrowWidth to the right of rf.left, leaving a
     * strip in which the triangle's base lies on the body's left edge from arrowY to arrowY +
     * arrowHeight, with its tip on rf.left. arrowY is taken as a view coordinate and is not offset
     * by rf.top.
     */
    public void buildLeftPath(RectF rf, Path path) {

        path.moveTo(radius + arrowWidth, rf.top);
        path.lineTo(rf.width(), rf.top);

        // arcTo without forceMoveTo joins the current point to the arc start with a straight line;
        // 270 degrees sweeping 90 rounds the top-right corner.
        path.arcTo(new RectF(rf.right - radius * 2, rf.top, rf.right, rf.top + radius * 2), 270, 90);
        path.lineTo(rf.right, rf.top);

        path.arcTo(new RectF(rf.right - radius * 2, rf.bottom - radius * 2, rf.right, rf.bottom), 0, 90);
        path.lineTo(rf.left + arrowWidth, rf.bottom);
        path.arcTo(new RectF(rf.left + arrowWidth, rf.bottom - radius * 2, rf.left + arrowWidth + radius * 2, rf.bottom), 90, 90);

        // Walks down to the triangle's lower base corner, out to the tip on rf.left, and back to
        // its upper corner.
        path.lineTo(rf.left + arrowWidth, arrowY + arrowHeight);

        path.lineTo(rf.left, arrowY - arrowTipOffset);

        path.lineTo(rf.left + arrowWidth, arrowY);


        path.lineTo(rf.left + arrowWidth, rf.top);
        path.arcTo(new RectF(rf.left + arrowWidth, rf.top, rf.left + arrowWidth + radius * 2, rf.top + radius * 2), 180, 90);

        path.close();
    }

    //向右的三角形
    public void buildRightPath(RectF rf, Path path) {
        path.moveTo(radius, rf.top);
        path.lineTo(rf.width(), rf.top);

        path.arcTo(new RectF(rf.right - radius * 2 - arrowWidth, rf.top, rf.right - arrowWidth, rf.top + radius * 2), 270, 90);
        path.lineTo(rf.right - arrowWidth, arrowY);

        path.lineTo(rf.right, arrowY - arrowTipOffset);
        path.lineTo(rf.right - arrowWidth, arrowY + arrowHeight);
        path.lineTo(rf.right - arrowWidth, rf.height() - radius);

        path.arcTo(new RectF(rf.right - radius * 2 - arrowWidth, rf.bottom - radius * 2, rf.right - arrowWidth, rf.bottom), 0, 90);
        path.lineTo(rf.left, rf.bottom);

        path.arcTo(new RectF(rf.left, rf.bottom - radius * 2, rf.left + radius * 2, rf.bottom), 90, 90);

        path.lineTo(rf.left, rf.top);
        path.arcTo(new RectF(rf.left, rf.top, rf.left + radius * 2, rf.top + radius * 2), 180, 90);

        path.close();
    }

    /**
     * With no bitmap it returns and keeps the previous paint and shader. CLAMP repeats edge
     * pixels, so the 1x1 bitmap made from a ColorDrawable fills the whole bubble. The Paint is
     * rebuilt on each call, and the stored colorFilter is reapplied.
     */
    public final void updateShader() {
        if (this.bitmap == null) {
            return;
        }

        // Initialize the paint and set a bitmap shader on it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        }

        paint.setAntiAlias(true);
        paint.setShader(shader);

        // Calculate the bitmap dimensions.
        bitmapHeight = this.bitmap.getHeight();
        bitmapWidth = this.bitmap.getWidth();

        updateMatrix();
        invalidate();
    }

    /**
     * Centre-crop: the axis that would leave a gap decides the scale. A 200x100 bitmap in a
     * 100x100 view gives 20000 > 10000, so the scale is 100/100 = 1 and dx = (100 - 200) * 0.5 =
     * -50, cropping 50 px on each side. Before layout the view is 0x0 and the scale becomes 0, and
     * onSizeChanged recomputes it.
     */
    public final void updateMatrix() {
        matrix = new Matrix();

        matrix.set(null);

        viewRect = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        float scale;
        float dx = 0, dy = 0;

        // scale the bitmap to cover the view and center it
        if (bitmapWidth * viewRect.height() > viewRect.width() * bitmapHeight) {
            scale = viewRect.height() / (float) bitmapHeight;
            dx = (viewRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = viewRect.width() / (float) bitmapWidth;
            dy = (viewRect.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        shader.setLocalMatrix(matrix);
    }

    /**
     * ImageView's own drawing is not called, so only the filled bubble path appears.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // nothing to draw without a drawable or a paint
        if (getDrawable() == null || paint == null) {
            return;
        }

        // reset the path
        path.reset();
        // Uses view-local coordinates (width from right - left) inset by the padding.
        contentRect.set(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
        // build respective path
        if (direction == 0) {
            buildLeftPath(contentRect, path);
        } else {
            buildRightPath(contentRect, path);
        }
        // draw
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rebuild shader
        updateShader();
    }

    /**
     * The filter is kept in the field and applied to the rebuilt paint; it is not passed to
     * ImageView.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    /**
     * The ImageView call resolves the resource, so the drawable is read back through
     * getDrawable().
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = (drawableToBitmap(getDrawable()));
        updateShader();
    }
}
