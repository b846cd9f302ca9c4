/*
 * Builds a title bar from an inflated layout with three slots, top, title and bottom, and lets
 * callers add, replace or clear the views in each. The constructors call initViews, which inflates
 * the layout, caches the three LinearLayouts and the split line, and adds the inflated root to
 * this view. Each add method first checks its slot for null and, if the slot is missing, does
 * nothing or returns null. Otherwise it attaches the new view to the slot and records it in
 * topViews or bottomViews, and the clear methods empty the slot and that list together. The long
 * run of left, centre and right methods at the end only delegate to the top, title and bottom
 * methods.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;

/**
 * The slot fields stay null if the inflated layout lacks their ids, and every add, clear and show
 * method checks them before use.
 */
public class VTitleBar extends VBaseView {
    public LinearLayout topLayout = null;
    public LinearLayout titleLayout = null;
    public LinearLayout bottomLayout = null;
    public View splitLine = null;
    public TextView titleView = null;
    /**
     * Created lazily by the first add call. It lists only views added through this class, not
     * children put into topLayout some other way.
     */
    public Vector<View> topViews = null;
    public Vector<View> bottomViews = null;
    /**
     * Pixels per dp, read once in initViews. Every padding below is a dp count times this value,
     * for example 10dp at density 2.0 becomes 20px.
     */
    public float density;
    public View rootView;
    /**
     * Read only when showTitle first creates titleView, so changing it afterwards does not resize
     * a title that already exists.
     */
    public int titleSize = 16;

    public VTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VTitleBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Appends the caller's view unchanged, with no padding, text size or listener. A null view, or
     * a missing top slot, is ignored.
     */
    public void addTopView(View tv) {
        if (tv == null || topLayout == null) {
            return;
        }
        topLayout.addView(tv);
        if (topViews == null) {
            topViews = new Vector<>();
        }
        topViews.add(tv);
    }

    /**
     * Creates a wrap-content TextView through createTextView, gives it centre gravity, 15dip text
     * and the listener, then appends it to topLayout and topViews. Returns null without adding
     * anything if topLayout is missing.
     */
    public TextView addTopTextView(String text, int of, OnClickListener listener) {
        if (topLayout == null) {
            return null;
        }
        if (topViews == null) {
            topViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, of, listener);
        // Padding depends on whether text is non-empty. With text, all four sides get 10dp. With
        // null or empty text, the left gets 10dp and the other sides 5dp. At density 2.0 that is
        // 20px all round, or 20px left and 10px elsewhere.
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, dpTopPad, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, dpLeftPad, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setOnClickListener(listener);
        topLayout.addView(tv);
        topViews.add(tv);
        return tv;
    }

    /**
     * Same layout and padding as addTopTextView, but passes Color.WHITE as createTextView's third
     * argument and keeps the default text size.
     */
    public TextView addTopColorTextView(String text, int textColor, boolean isSetClickListener, OnClickListener listener) {
        if (topLayout == null) {
            return null;
        }
        if (topViews == null) {
            topViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, Color.WHITE, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, dpTopPad, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, dpLeftPad, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        // Applied after createTextView, so textColor replaces whatever colour that call gave the
        // view.
        tv.setTextColor(textColor);
        tv.setOnClickListener(listener);
        topLayout.addView(tv);
        topViews.add(tv);
        return tv;
    }

    /**
     * Like addTopTextView, except the right padding is 0 in both padding cases, so the next view
     * in the slot sits flush against this one.
     */
    public TextView addTopTextViewNoRightPad(String text, int of, OnClickListener listener) {
        if (topLayout == null) {
            return null;
        }
        if (topViews == null) {
            topViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, of, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, 0, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, 0, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setOnClickListener(listener);
        topLayout.addView(tv);
        topViews.add(tv);
        return tv;
    }

    /**
     * Null until showTitle runs, and null again after clearTitle.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Uses a caller-chosen text size in dip units. The left padding is 0 and the right padding
     * 5dp, with 10dp or 5dp top and bottom depending on whether text is present.
     */
    public TextView addTopTextViewWithSize(String text, int of, int size, OnClickListener listener) {
        if (topLayout == null) {
            return null;
        }
        if (topViews == null) {
            topViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, of, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(0, dpTopPad, dpLeftPad, dpTopPad);
        } else {
            tv.setPadding(0, dpLeftPad, dpLeftPad, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        tv.setOnClickListener(listener);
        topLayout.addView(tv);
        topViews.add(tv);
        return tv;
    }

    /**
     * Wraps the given TextView in a new LinearLayout with 10dp left and right padding and appends
     * the wrapper. bottomViews records the wrapper, not the TextView itself. A TextView that
     * already has a parent makes addView throw IllegalStateException.
     */
    public void addBottomWrappedView(TextView textView) {
        if (textView == null || bottomLayout == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(getContext());
        int dpPad = (int) (10 * density);
        layout.setPadding(dpPad, 0, dpPad, 0);
        layout.addView(textView);
        bottomLayout.addView(layout);
        if (bottomViews == null) {
            bottomViews = new Vector<>();
        }
        bottomViews.add(layout);
    }

    /**
     * Passes backgroupId in the third argument slot of createTextView, where the other methods
     * pass of. The size is in dip. With text, all sides get 10dp. Without text, left and right get
     * 10dp and top and bottom 5dp.
     */
    public TextView addBottomTextViewWithSize(String text, int size, int textColor, int backgroupId, OnClickListener listener) {
        if (bottomLayout == null) {
            return null;
        }
        if (bottomViews == null) {
            bottomViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, backgroupId, listener);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, dpTopPad, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, dpTopPad, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColor);
        tv.setOnClickListener(listener);
        bottomLayout.addView(tv);
        bottomViews.add(tv);
        return tv;
    }

    /**
     * spValues is applied with COMPLEX_UNIT_DIP, so it is read as dip, not sp. Padding follows the
     * same two cases as addBottomTextViewWithSize.
     */
    public TextView addBottomSizedTextView(String text, int spValues, int of, OnClickListener listener) {
        if (bottomLayout == null) {
            return null;
        }
        if (bottomViews == null) {
            bottomViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, of, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, dpTopPad, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, dpTopPad, dpLeftPad);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spValues);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(listener);
        bottomLayout.addView(tv);
        bottomViews.add(tv);
        return tv;
    }

    /**
     * Builds its view with createStyledTextView rather than createTextView. Every right-button
     * alias below ends here, including setRightButton after it clears the slot.
     */
    public TextView addBottomTextView(String text, int of, OnClickListener listener) {
        if (bottomLayout == null) {
            return null;
        }
        if (bottomViews == null) {
            bottomViews = new Vector<>();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createStyledTextView(lp, text, of, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, dpTopPad, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, dpTopPad, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setOnClickListener(listener);
        bottomLayout.addView(tv);
        bottomViews.add(tv);
        return tv;
    }

    /**
     * Bottom-slot counterpart of addTopColorTextView. It uses the bottom padding rule: 10dp on the
     * left and right in both cases.
     */
    public TextView addBottomColorTextView(String text, int textColor, boolean isSetClickListener, OnClickListener listener) {
        if (bottomLayout == null) {
            return null;
        }
        if (bottomViews == null) {
            bottomViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createTextView(textviewlp, text, Color.WHITE, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpTopPad, dpTopPad, dpTopPad, dpTopPad);
        } else {
            tv.setPadding(dpTopPad, dpLeftPad, dpTopPad, dpLeftPad);
        }
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(listener);
        bottomLayout.addView(tv);
        bottomViews.add(tv);
        return tv;
    }

    /**
     * With text, the view gets 5dp left and right and 10dp top and bottom. Without text, it gets
     * 5dp except for a 14dp right edge. At density 2.0 that is 10, 10, 28 and 10 px.
     */
    public TextView addBottomTextViewPadded(String text, int of, OnClickListener listener) {
        if (bottomLayout == null) {
            return null;
        }
        if (bottomViews == null) {
            bottomViews = new Vector<>();
        }
        RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = createStyledTextView(textviewlp, text, of, listener);
        int dpTopPad = (int) (10 * density);
        int dpLeftPad = (int) (5 * density);
        if (text != null && text.length() > 0) {
            tv.setPadding(dpLeftPad, dpTopPad, dpLeftPad, dpTopPad);
        } else {
            int dpSidePad = (int) (14 * density);
            tv.setPadding(dpLeftPad, dpLeftPad, dpSidePad, dpLeftPad);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setOnClickListener(listener);
        bottomLayout.addView(tv);
        bottomViews.add(tv);
        return tv;
    }

    /**
     * Removes every child of topLayout, including views that were not added through this class,
     * then empties topViews. Either part is skipped while its target is still null, so this can be
     * called before anything was added.
     */
    public void clearTopViews() {
        if (topLayout != null) {
            topLayout.removeAllViews();
            topLayout.removeAllViewsInLayout();
        }
        if (topViews != null) {
            topViews.clear();
        }
    }

    /**
     * Dropping the titleView reference makes the next showTitle build and add a fresh TextView at
     * the current titleSize. The reference is only cleared when titleLayout exists.
     */
    public void clearTitle() {
        if (titleLayout != null) {
            if (titleView != null) {
                titleView = null;
            }
            titleLayout.removeAllViews();
            titleLayout.removeAllViewsInLayout();
        }
    }

    public void clearBottomViews() {
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomLayout.removeAllViewsInLayout();
        }
        if (bottomViews != null) {
            bottomViews.clear();
        }
    }

    public final void initViews() {
        density = getResources().getDisplayMetrics().density;
        // The context must be an Activity for its inflater. Any other context, such as an
        // application context, throws ClassCastException here.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        // title bar layout resource
        rootView = inflater.inflate(R.layout.view_v_title_bar, null);
        // findViewById returns null for an id missing from the layout, which is the case the slot
        // null checks elsewhere cover.
        topLayout = rootView.findViewById(R.id.top_layout_2);
        titleLayout = rootView.findViewById(R.id.title_layout_2);
        bottomLayout = rootView.findViewById(R.id.bottom_layout_2);
        // rightContainer and bottomLayout refer to the same LinearLayout, so views added to
        // rightContainer directly do not appear in bottomViews but are still removed by
        // clearBottomViews.
        rightContainer = bottomLayout;
        splitLine = rootView.findViewById(R.id.split_line);
        addView(rootView);
    }

    /**
     * The argument goes to setBackgroundColor, so it must be a colour value, not a resource id.
     * The root_layout_3 lookup runs on every call and throws NullPointerException if that id is
     * absent.
     */
    public void setVTitleBarBackground(int colorId) {
        LinearLayout rootLayout = rootView.findViewById(R.id.root_layout_3);
        rootLayout.setBackgroundColor(colorId);
    }

    /**
     * On first use, creates the title TextView: single line, at most 10 ems wide, ellipsized at
     * the end and sized by titleSize. Later calls reuse it. Passing null for title keeps the
     * current text, and passing -1 for background keeps the current background. For example,
     * showTitle(null, res) changes only the background.
     */
    public void showTitle(String title, int background) {
        if (titleLayout == null) {
            return;
        }
        if (titleView == null) {
            RelativeLayout.LayoutParams textviewlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleView = createDefaultTextView(textviewlp);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
            titleView.setSingleLine(true);
            titleView.setMaxEms(10);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleLayout.addView(titleView);
        }
        if (background != -1) {
            titleView.setBackgroundResource(background);
        }
        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE. It does nothing while splitLine is null.
     */
    public void setSplitLineVisible(int visibility) {
        if (splitLine != null) {
            splitLine.setVisibility(visibility);
        }
    }

    /**
     * Passes -1 so the title's background is left untouched.
     */
    public void setTitle(String title) {
        showTitle(title, -1);
    }

    /**
     * Has no effect until showTitle or setTitle has created titleView, and the colour is lost when
     * clearTitle discards that view.
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Replaces everything in the title slot with the caller's view. Unlike clearTitle, this leaves
     * the titleView reference unchanged.
     */
    public void setTitleView(View view) {
        if (view == null)
            return;
        if (titleLayout != null) {
            titleLayout.removeAllViews();
            titleLayout.removeAllViewsInLayout();
            titleLayout.addView(view);
        }
    }

    // ---- left (top slot), centre (title slot) and right (bottom slot) by their other names ----

    /** The right slot (where addRightButton puts its views). */
    public LinearLayout rightContainer;

    /** Replaces the left buttons with one text/icon button. */
    public TextView setLeftButton(String text, int of, OnClickListener listener) {
        // Clearing first leaves the new view as the only entry in both topLayout and topViews.
        clearTopViews();
        return addTopTextView(text, of, listener);
    }

    public TextView addLeftButton(String text, int of, OnClickListener listener) {
        return addTopTextView(text, of, listener);
    }

    public TextView addLeftItem(String text, int of, OnClickListener listener) {
        return addTopTextView(text, of, listener);
    }

    /**
     * Builds the same padded TextView as addTopTextView; no ImageView is created.
     */
    public TextView addTopImageView(String text, int of, OnClickListener listener) {
        return addTopTextView(text, of, listener);
    }

    /** Replaces the right buttons with one text/icon button. */
    public TextView setRightButton(String text, int of, OnClickListener listener) {
        // Clearing first leaves the new view as the only right-slot entry.
        clearBottomViews();
        return addBottomTextView(text, of, listener);
    }

    public TextView addRightButton(String text, int of, OnClickListener listener) {
        return addBottomTextView(text, of, listener);
    }

    public TextView addRightTextButton(String text, int of, OnClickListener listener) {
        return addBottomTextView(text, of, listener);
    }

    public TextView addButton(String text, int of, OnClickListener listener) {
        return addBottomTextView(text, of, listener);
    }

    /** Replaces the right buttons with one text of the given size (dip) and colour. */
    public TextView setRightText(String text, int size, int textColor, int backgroupId, OnClickListener listener) {
        // Clears the right slot, then adds a single sized and coloured view through
        // addBottomTextViewWithSize.
        clearBottomViews();
        return addBottomTextViewWithSize(text, size, textColor, backgroupId, listener);
    }

    public void addRightView(TextView textView) {
        // Goes through the wrapper path, so the 10dp side padding applies and bottomViews holds
        // the wrapper.
        addBottomWrappedView(textView);
    }

    public void resetLeft() {
        // Each left reset, clear or remove alias from here to removeLeftButtons only calls
        // clearTopViews.
        clearTopViews();
    }

    public void resetLeftArea() {
        clearTopViews();
    }

    public void resetLeftView() {
        clearTopViews();
    }

    public void clearLeftViews() {
        clearTopViews();
    }

    public void clearLeftView() {
        clearTopViews();
    }

    public void clearLeftItems() {
        clearTopViews();
    }

    public void clearLeftButton() {
        clearTopViews();
    }

    public void clearLeft() {
        clearTopViews();
    }

    public void removeLeftButtons() {
        clearTopViews();
    }

    public void resetCenter() {
        // Each centre, title or middle alias from here to clearMiddle only calls clearTitle, which
        // also drops titleView.
        clearTitle();
    }

    public void resetCenterArea() {
        clearTitle();
    }

    public void resetTitle() {
        clearTitle();
    }

    public void resetTitleView() {
        clearTitle();
    }

    public void resetTitleArea() {
        clearTitle();
    }

    public void clearTitleView() {
        clearTitle();
    }

    public void clearCenterView() {
        clearTitle();
    }

    public void clearCenterViews() {
        clearTitle();
    }

    public void removeCenterViews() {
        clearTitle();
    }

    public void clearMiddleItems() {
        clearTitle();
    }

    public void clearMiddle() {
        clearTitle();
    }

    public void resetRight() {
        // Each right alias from here to removeRightButtons only calls clearBottomViews.
        clearBottomViews();
    }

    public void resetRightArea() {
        clearBottomViews();
    }

    public void resetRightView() {
        clearBottomViews();
    }

    public void clearRightViews() {
        clearBottomViews();
    }

    public void clearRightView() {
        clearBottomViews();
    }

    public void clearRightItems() {
        clearBottomViews();
    }

    public void clearRightButton() {
        clearBottomViews();
    }

    public void clearRight() {
        clearBottomViews();
    }

    public void removeRightButtons() {
        clearBottomViews();
    }

    /** Removes the right-hand buttons; the left (back) button stays. */
    public void clearButtons() {
        clearBottomViews();
    }
}
