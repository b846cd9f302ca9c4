/*
 * A ClassicsAbstract pull-to-refresh header with an arrow, a progress image, a title and a
 * last-update line. The two-argument constructor inflates the layout, applies styled attributes
 * and picks every label. It also loads the last update time from SharedPreferences, unless the
 * host activity already holds fragments. onStateChanged swaps the title and the arrow as the user
 * pulls, releases and refreshes. onFinish shows the result and stamps a new time through
 * setLastUpdateTime, which also saves it when preferences are in use.
 */
package com.fenveto.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenveto.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 经典下拉刷新头
 */
public class MeixRefreshHeader extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {

    /**
     * Process-wide label overrides. When one is set before a header is built, it replaces the
     * string resource for a label whose attribute is absent.
     */
    public static String defaultPullDownLabel;
    public static String defaultRefreshingLabel;
    public static String defaultLoadingLabel;
    public static String defaultReleaseLabel;
    public static String defaultFinishLabel;
    public static String defaultFailLabel;
    public static String defaultDateFormat;
    public static String defaultTwoLevelLabel;

    public TextView lastUpdateText;

    /**
     * Defaults to true; attribute index 8 can override it.
     */
    public boolean showLastUpdate = true;
    public DateFormat dateFormat;
    public Date lastUpdateDate;


    public String loadingText;
    public String refreshingText;
    public String failText;
    public String finishText;
    public String releaseText;
    public String pullDownText;
    public String twoLevelText;
    public String dateFormatPattern;

    /**
     * The constructor appends the context's class name, so each activity class keeps its own time.
     */
    public String lastUpdateKey = "LAST_UPDATE_TIME";
    /**
     * Stays null when the constructor returns early on the fragment check; setLastUpdateTime then
     * stores nothing.
     */
    public SharedPreferences prefs;

    /**
     * Only calls super: it inflates no layout and assigns none of the views, labels or date format
     * that the two-argument constructor sets up.
     */
    public MeixRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeixRefreshHeader(Context context) {
        // Goes through the two-argument constructor, so it gets the full setup.
        this(context, (AttributeSet) null);
    }

    public MeixRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View thisView = View.inflate(context, R.layout.classics_header, this);
        ImageView arrowView = (ImageView) thisView.findViewById(R.id.srl_classics_arrow);
        this.mArrowView = arrowView;
        this.lastUpdateText = (TextView) thisView.findViewById(R.id.srl_classics_last_update);
        ImageView progressView = (ImageView) thisView.findViewById(R.id.srl_classics_progress);
        mProgressView = progressView;
        mTitleText = (TextView) thisView.findViewById(R.id.srl_classics_title);
        // Attributes are read by raw index into the MeixRefreshHeader styleable array, so each
        // number must follow that array's order.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeixRefreshHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        LinearLayout.LayoutParams lpUpdateText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpUpdateText.topMargin = ta.getDimensionPixelSize(20, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(0));
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        // Index 7 is read after indices 3 and 6, so when it is present it sets both the arrow size
        // and the progress size, replacing the others.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);
        mFinishDuration = ta.getInt(9, mFinishDuration);
        showLastUpdate = ta.getBoolean(8, showLastUpdate);
        // The stored integer indexes SpinnerStyle.values, with the current style's ordinal as the
        // default; it must be a valid index.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];
        // A drawable attribute wins; otherwise a white built-in drawable is used, and only if the
        // layout gave the view none. The same rule applies to the progress image below.
        if (ta.hasValue(2)) {
            this.mArrowView.setImageDrawable(ta.getDrawable(2));
        } else if (this.mArrowView.getDrawable() == null) {
            this.mArrowDrawable = new ArrowDrawable();
            this.mArrowDrawable.setColor(Color.parseColor("#FFFFFF"));
            this.mArrowView.setImageDrawable(mArrowDrawable);
        }

        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else if (mProgressView.getDrawable() == null) {
            this.mProgressDrawable = new com.scwang.smart.drawable.ProgressDrawable();
            mProgressDrawable.setColor(Color.parseColor("#FFFFFF"));
            mProgressView.setImageDrawable(this.mProgressDrawable);
        }

        // Text sizes change only when their attributes are present and are applied in pixels.
        if (ta.hasValue(19)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(19, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(18)) {
            this.lastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(18, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(12)));
        }
        if (ta.hasValue(10)) {
            super.setPrimaryColor(ta.getColor(10, 0));
        }
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        // Each label takes the attribute first, then the static default, then the string resource.
        pullDownText = ta.hasValue(14) ? ta.getString(14) : (defaultPullDownLabel != null ? defaultPullDownLabel : context.getString(R.string.srl_header_pulling));
        loadingText = ta.hasValue(13) ? ta.getString(13) : (defaultLoadingLabel != null ? defaultLoadingLabel : context.getString(R.string.srl_header_loading));
        releaseText = ta.hasValue(16) ? ta.getString(16) : (defaultReleaseLabel != null ? defaultReleaseLabel : context.getString(R.string.srl_header_release));
        finishText = ta.hasValue(12) ? ta.getString(12) : (defaultFinishLabel != null ? defaultFinishLabel : context.getString(R.string.srl_header_finish));
        failText = ta.hasValue(11) ? ta.getString(11) : (defaultFailLabel != null ? defaultFailLabel : context.getString(R.string.srl_header_fail));
        twoLevelText = ta.hasValue(17) ? ta.getString(17) : (defaultTwoLevelLabel != null ? defaultTwoLevelLabel : context.getString(R.string.srl_header_secondary));
        refreshingText = ta.hasValue(15) ? ta.getString(15) : (defaultRefreshingLabel != null ? defaultRefreshingLabel : context.getString(R.string.srl_header_refreshing));
        dateFormatPattern = ta.hasValue(21) ? ta.getString(21) : (defaultDateFormat != null ? defaultDateFormat : context.getString(R.string.srl_header_update));
        // SimpleDateFormat throws IllegalArgumentException here if the pattern is invalid.
        dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());

        // Recycled after the last attribute read; ta must not be used below this point.
        ta.recycle();
        progressView.animate().setInterpolator(null);
        lastUpdateText.setVisibility(showLastUpdate ? VISIBLE : GONE);
        // In the layout editor the header previews the refreshing state with the arrow hidden. At
        // runtime it starts in the pull-down state with the progress image hidden.
        mTitleText.setText(isInEditMode() ? refreshingText : pullDownText);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }

        // When the FragmentActivity's manager.getFragments() is non-empty, the header shows the current time
        // and returns early. prefs then stays null, so this instance never saves or restores
        // times, and the key gets no class suffix.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
                if (manager != null && manager.getFragments().size() > 0) {
                    setLastUpdateTime(new Date());
                    return;
                }
            }
        } catch (Throwable e) {
            // Any failure in the fragment lookup is printed, and the preferences path below runs
            // instead.
            e.printStackTrace();
        }

        lastUpdateKey = lastUpdateKey + context.getClass().getName();
        prefs = context.getSharedPreferences("MeixRefreshHeader", Context.MODE_PRIVATE);
        // When no time is stored, the current time is used. setLastUpdateTime then writes the
        // value back at once, because prefs is now set.
        setLastUpdateTime(new Date(prefs.getLong(lastUpdateKey, System.currentTimeMillis())));
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(finishText);
            // lastUpdateDate is null only if setLastUpdateTime has never run, as with the
            // three-argument constructor; then no time is stamped.
            if (lastUpdateDate != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            mTitleText.setText(failText);
        }
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // thisView holds the arrow image and arrowView holds the last-update text.
        View thisView = this.mArrowView;
        View arrowView = this.lastUpdateText;
        switch (newState) {
            // None has no break. After restoring the update line, it falls into the pull-down
            // branch: the title is reset, and the arrow is shown and turned back to 0 degrees.
            case None:
                arrowView.setVisibility(showLastUpdate?VISIBLE:GONE);
            case PullDownToRefresh:
                mTitleText.setText(pullDownText);
                thisView.setVisibility(VISIBLE);
                thisView.animate().rotation(0 );
                break;
            case Refreshing:
            // Both states share the refreshing title and hide the arrow.
            case RefreshReleased:
                mTitleText.setText(refreshingText);
                thisView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                // Turns the arrow 180 degrees while a release would start a refresh.
                thisView.animate().rotation(180);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(twoLevelText);
                thisView.animate().rotation(0);
                break;
            case Loading:
                thisView.setVisibility(GONE);
                // INVISIBLE keeps the line's space while loading, so the layout does not shift; it
                // is GONE when the line is disabled.
                arrowView.setVisibility(showLastUpdate ? INVISIBLE : GONE);
                mTitleText.setText(loadingText);
                break;
            // Other states leave the view unchanged.
            default:
                break;
        }
    }

    /**
     * Stores and shows the date, then saves its milliseconds under lastUpdateKey with an
     * asynchronous apply; the save is skipped without prefs or in edit mode. Returns this so calls
     * can be chained.
     */
    public MeixRefreshHeader setLastUpdateTime(Date date){
        lastUpdateDate = date;
        lastUpdateText.setText(dateFormat.format(date));
        if (prefs != null && !isInEditMode()) {
            prefs.edit().putLong(lastUpdateKey, date.getTime()).apply();
        }
        return this;
    }


}
