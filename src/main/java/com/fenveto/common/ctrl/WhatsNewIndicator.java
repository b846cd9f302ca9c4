/*
 * Draws a row or column of dots, one per ViewPager page, with a larger filled dot marking the
 * current position, and lets taps beside the dots move the pager. setViewPager binds the pager and
 * registers this view as its page-change listener. The pager's callbacks then update currentPage,
 * targetPage, scrollOffset and scrollState, which onDraw reads to place the marker; the marker
 * slides between dots during a drag unless snap is set. Each callback is also forwarded to
 * pageListener. Measuring without an exact size and handling a touch both read the pager's
 * adapter, so setViewPager must be called first.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WhatsNewIndicator extends View implements ViewPager.OnPageChangeListener {
    public final Paint strokePaint;
    public final Paint fillPaint;
    /**
     * Dot radius in pixels. Dot centres are 3 * radius apart, so with radius 6 the dots are 18px
     * apart.
     */
    public float radius;
    public ViewPager viewPager;
    /**
     * Receives every page callback after this view has handled it, because setViewPager makes this
     * view the pager's only listener.
     */
    public ViewPager.OnPageChangeListener pageListener;
    public boolean centered = true;    // Display dots in center
    public boolean snap;               // Snap to dots
    public int orientation = 0;   // Current orientation - HORIZONTAL or VERTICAL
    public int currentPage;            // Current page
    public int targetPage;             // Target page
    public int scrollState;            // Scroll state
    public int scrollOffset;           // Scroll offset of the current page
    public int viewLength;             // Indicator length in pixels

    public WhatsNewIndicator(Context context) {
        this(context, null);
    }

    public WhatsNewIndicator(Context context, AttributeSet attrs) {
        // Passes 1 as the defStyle value to the three-argument constructor.
        this(context, attrs, 1);
    }

    public WhatsNewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both paints use FILL style: strokePaint draws each page's dot and fillPaint draws the
        // marker on top.
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setColor(0xff989898);
        this.strokePaint.setStrokeWidth(10.0f);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(0xff444444);
        this.radius = 6.0f;
        this.snap = false;
    }

    /**
     * An exact spec is used as given. Otherwise the length is padding + 2r per dot + r per gap +
     * 1. For example, 4 pages, r = 6 and no padding give 48 + 18 + 1 = 67px, capped by an AT_MOST
     * size.
     */
    public final int measureLength(int measureSpec) {
        int length = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            length = specSize;
        } else {
            int count = this.viewPager.getAdapter().getCount();
            length = (int) (((float) (getPaddingLeft() + getPaddingRight())) + ((float) (count * 2)) * this.radius + ((float) (count - 1)) * this.radius + 1.0f);
            if (specMode == MeasureSpec.AT_MOST) {
                length = Math.min(length, specSize);
            }
        }
        return length;
    }

    /**
     * The thickness is one dot plus padding plus 1. With r = 6 and no padding that is 13px, capped
     * by an AT_MOST size.
     */
    public final int measureThickness(int measureSpec) {
        int thickness = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            thickness = specSize;
        } else {
            thickness = (int) (((2.0f * this.radius) + ((float) (getPaddingTop() + getPaddingBottom()))) + 1.0f);
            if (specMode == MeasureSpec.AT_MOST) {
                thickness = Math.min(thickness, specSize);
            }
        }
        return thickness;
    }

    /**
     * Reads the pager's size along the indicator's axis. This is 0 before the pager is laid out,
     * which makes onDraw skip the drag fraction.
     */
    public final void updateViewLength() {
        ViewPager pager = this.viewPager;
        if (pager != null) {
            this.viewLength = this.orientation == 0 ? pager.getWidth() : pager.getHeight();
        }
    }

    public int getFillColor() {
        return this.fillPaint.getColor();
    }

    public int getOrientation() {
        return this.orientation;
    }

    public float getRadius() {
        return this.radius;
    }

    public int getStrokeColor() {
        return this.strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return this.strokePaint.getStrokeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int SPACE = 5;
        int longSize = 0;
        int longPaddingBefore = 0;
        int longPaddingAfter = 0;
        int shortPaddingBefore = 0;
        if (this.orientation == 0) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            int count = this.viewPager.getAdapter().getCount();
            // The name aside, this is the centre-to-centre spacing, 3 * radius.
            float diameter = this.radius * 3.0f;
            float shortOffset = ((float) shortPaddingBefore) + this.radius;
            float longOffset = ((float) longPaddingBefore) + this.radius;
            if (this.centered) {
                // Centring starts the dots at half the free length minus half of count * spacing.
                // With width 200, r = 6 and 4 pages: 6 + 100 - 36 = 70.
                longOffset += ((float) (longSize - longPaddingBefore - longPaddingAfter)) / 2.0f - ((diameter * ((float) count)) / 2.0f);
            }
            for (int i = 0; i < count; i++) {
                float dX;
                float dY;
                // Every dot is shifted 5px further along the axis, so in that example the centres
                // land at 75, 93, 111 and 129.
                float f = ((((float) i) * diameter) + longOffset) + ((float) SPACE);
                if (this.orientation == 0) {
                    dX = f;
                    dY = shortOffset;
                } else {
                    dX = shortOffset;
                    dY = f;
                }
                canvas.drawCircle(dX, dY, this.radius, this.strokePaint);
            }
            // With snap set, the marker jumps straight to targetPage. Otherwise it starts at
            // currentPage and moves by the dragged fraction of a page.
            float cx = (this.snap ? (float) this.targetPage : (float) this.currentPage) * diameter;
            if (!this.snap && this.viewLength != 0) {
                // For example, with currentPage 1, scrollOffset 100 and viewLength 400, cx = 18 +
                // 0.25 * 18 = 22.5, and the marker is drawn at 70 + 22.5 + 5 = 97.5.
                cx += (((float) this.scrollOffset) * 1.0f) / ((float) this.viewLength) * diameter;
            }
            float dX;
            float dY;
            if (this.orientation == 0) {
                dX = longOffset + cx;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = longOffset + cx;
            }
            // The marker gets the same 5px shift as the dots and is 1px larger in radius, so it
            // covers the dot beneath it.
            canvas.drawCircle(dX + ((float) SPACE), dY, this.radius + 1.0f, this.fillPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation 0 puts the dot length along the width and the dot thickness along the
        // height; orientation 1 swaps them.
        if (this.orientation == 0) {
            setMeasuredDimension(measureLength(widthMeasureSpec), measureThickness(heightMeasureSpec));
            return;
        }
        setMeasuredDimension(measureThickness(widthMeasureSpec), measureLength(heightMeasureSpec));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageSelected can tell whether a drag is still in progress.
        this.scrollState = state;
        if (this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the leftmost visible page plus a pixel offset, which onDraw converts
        // into the marker's slide.
        this.currentPage = position;
        this.scrollOffset = positionOffsetPixels;
        updateViewLength();
        invalidate();
        if (this.pageListener != null) {
            this.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only moves the marker when snapping or when the scroll is idle (state 0). During a drag,
        // onPageScrolled already tracks the position, so targetPage is left unchanged.
        if (this.snap || this.scrollState == 0) {
            this.currentPage = position;
            this.targetPage = position;
            invalidate();
        }
        if (this.pageListener != null) {
            this.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState from onSaveInstanceState. Both page fields take the
        // saved page, so the marker is drawn without a slide.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.targetPage = savedState.currentPage;
        this.currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the current page is saved. Radius, colours, orientation and the bound pager are not
        // part of the saved state.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPage = this.currentPage;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A bound pager is required. A tap before the band of dots
        // around the center goes back one page; a tap after it goes forward. Width 200, r=6, 4
        // pages gives 100±36: x<64 is previous, x>136 is next.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int count = this.viewPager.getAdapter().getCount();
            // The division happens on int before widening to float, so an odd size loses its half
            // pixel.
            float halfLength = (float) ((this.orientation == 0 ? getWidth() : getHeight()) / 2);
            float eventPosition = ((this.radius * ((float) count)) * 3.0f) / 2.0f;
            float touchPosition = this.orientation == 0 ? ev.getX() : ev.getY();
            // The page bounds stop stepping before the first page or past the last one. Taps
            // inside the band fall through to the default handling.
            if (this.currentPage > 0 && touchPosition < halfLength - eventPosition) {
                setCurrentItem(this.currentPage - 1);
                return true;
            } else if (this.currentPage < count - 1 && touchPosition > halfLength + eventPosition) {
                setCurrentItem(this.currentPage + 1);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Throws if no pager is bound. currentPage is set right away, so the marker moves even before
     * the pager's callbacks arrive.
     */
    public void setCurrentItem(int item) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.viewPager.setCurrentItem(item);
        this.currentPage = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Only 0 and 1 are accepted; any other value throws. The change triggers a new measure,
     * because length and thickness swap axes.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case 0:
            case 1:
                this.orientation = orientation;
                updateViewLength();
                requestLayout();
                return;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        this.strokePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Throws if the pager has no adapter. setOnPageChangeListener replaces any listener already on
     * the pager, so other code should register through setOnPageChangeListener on this view to
     * keep receiving callbacks.
     */
    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = view;
        this.viewPager.setOnPageChangeListener(this);
        updateViewLength();
        invalidate();
    }

    /**
     * Parcelable holder for the current page on top of the View's own saved state.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int currentPage;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPage);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the int after the superclass data, in the same order that writeToParcel writes it.
         */
        public SavedState(Parcel in) {
            super(in);
            this.currentPage = in.readInt();
        }
    }
}
