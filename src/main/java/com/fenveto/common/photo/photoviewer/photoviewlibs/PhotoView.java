/*
 * Shows one picture in a view that can zoom and pan. Three matrices are at work: baseMatrix fits
 * the picture inside the view, suppMatrix holds the user's zoom and pan on top of that, and
 * drawMatrix is their product, which becomes the image matrix. Touch events go to a tap detector
 * and to a drag/scale detector, which call back into onDrag and onScale. Every change to
 * suppMatrix ends in applyMatrix, which first pulls the picture back into bounds through
 * checkBounds. A new drawable or a change of frame calls resetMatrix, which refits the picture and
 * drops all zoom.
 */
package com.fenveto.common.photo.photoviewer.photoviewlibs;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.data.widget.photo.view.listener.OnViewTapListener;
import photoview.gesture.GestureDetector2;
import photoview.gesture.GestureDetectorFactory;
import photoview.gesture.GestureListener;

/**
 * Image view for looking at a picture: fitted to the view at first, pinch to zoom (1x to 3x),
 * drag to move a zoomed picture, double tap to zoom in or back, single tap reported to the
 * OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView implements GestureListener {
    /**
     * Zoom limits are relative to the fitted size kept in baseMatrix: 1 is the fitted picture and
     * 3 is three times that.
     */
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;
    public final Matrix baseMatrix = new Matrix();
    /**
     * Only this matrix changes while the user zooms and drags; baseMatrix changes only in
     * resetMatrix.
     */
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    /**
     * Scratch buffer that getScale refills on each call, so measuring the scale creates no new
     * array.
     */
    public final float[] values = new float[9];
    public GestureDetector2 scaleDragDetector;
    public GestureDetector tapDetector;
    public OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The image matrix is only used when the scale type is MATRIX, so without this line every
        // zoom and pan would have no visible effect.
        super.setScaleType(ScaleType.MATRIX);
        // Drags and pinches reach this view through its GestureListener methods (onDrag, onScale,
        // onFling).
        scaleDragDetector = GestureDetectorFactory.create(context, this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no listener set, a confirmed single tap is swallowed silently.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles between two levels: below 2x it zooms to 2x, otherwise it returns to 1x.
                // For example, at scale 1 the factor is 2/1 = 2; at 2.5 it is 1/2.5 = 0.4.
                float target = scale < 2f ? 2f : MIN_SCALE;
                // Scaling around the tap point keeps the tapped spot under the finger; applyMatrix
                // then fixes any edges that left the view.
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Takes the length of the matrix's first column, which is the scale even if a rotation
        // were present; with only scale and translation, as here, it equals MSCALE_X. For a 2x
        // zoom the values are 2 and 0, which gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new picture starts fitted and unzoomed, because the old zoom and offset would not
        // match its size.
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refits only when the frame really changed, so a layout pass with the same bounds keeps
        // the user's zoom.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /** Fits the picture into the view, centred, and drops any zoom. */
    public void resetMatrix() {
        Drawable d = getDrawable();
        // The picture is fitted into the space inside the padding.
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or a known picture size, baseMatrix stays identity
        // and the picture is drawn at its own size.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER scales evenly so the whole picture fits, then centres it. Example: 2000x1000
            // in a 1000x1000 area scales by 0.5 to 1000x500, shifted down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    public void applyMatrix() {
        // Corrects suppMatrix before the matrices are combined, so the frame that gets drawn is
        // already in bounds.
        checkBounds();
        drawMatrix.set(baseMatrix);
        // suppMatrix is applied after baseMatrix, so its zoom focus points and translations are in
        // view coordinates.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** Keeps the picture on screen: centred when smaller than the view, edges at the view edges otherwise. */
    public void checkBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Works on a copy so baseMatrix is not changed; only the correction is added to
        // suppMatrix.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(displayRect);
        float vw = getWidth(), vh = getHeight();
        float dx = 0, dy = 0;
        // Narrower than the view: centre it. Example: width 600, view 1000, left 100 gives dx =
        // 200 - 100 = 100, so left becomes 200.
        if (displayRect.width() <= vw) {
            dx = (vw - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < vw) {
            dx = vw - displayRect.right;
        }
        if (displayRect.height() <= vh) {
            dy = (vh - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < vh) {
            dy = vh - displayRect.bottom;
        }
        // Moves by the correction in view coordinates; when the picture is already in place both
        // values are 0 and nothing changes.
        suppMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a tap and a drag can be detected from the same
        // stream.
        boolean handled = tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        // While zoomed in, asks the parent not to take over the touch, so a drag pans the picture;
        // at 1x the parent can still handle swipes.
        if (getScale() > MIN_SCALE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so this view keeps receiving the rest of every gesture it sees.
        return handled || true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Skips movement during a pinch, so the picture is only moved by the scaling itself.
        if (scaleDragDetector.isScaling()) {
            return;
        }
        // Panning is free here; applyMatrix then stops the picture from leaving its bounds.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * Flings are ignored, so a pan stops where the finger lifts.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Skips steps that would push further past a limit already reached. At 3x, a factor of 1.1
        // is ignored but 0.9 gives 2.7; at 1x, only factors above 1 apply.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            // Clamps the result. Example: at 2.8 with factor 1.2, 3.36 becomes 3, so the step
            // applied is 3/2.8.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
            applyMatrix();
        }
    }
}
