/*
 * Relative layout that adds a centred progress bar as its first child in every constructor and
 * keeps it above the other children. onFinishInflate lifts the bar above children added from XML.
 * setLoading toggles its visibility and lifts it again whenever it is shown.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * @ClassName CtrRelativeLayout
 */

public class CtrRelativeLayout extends RelativeLayout {

    public ProgressBar loadingBar;

    public CtrRelativeLayout(Context context) {
        super(context);
        initLoading(context);
    }

    public CtrRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoading(context);
    }

    public CtrRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoading(context);
    }

    public final void initLoading(Context context) {
        loadingBar = new ProgressBar(context);
        LayoutParams loadingLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // RelativeLayout.TRUE switches the centring rule on.
        loadingLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.addView(loadingBar, loadingLp);
    }

    /** Shows or hides the spinner over the content. */
    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        loadingBar.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            // Children added after inflation would otherwise draw over the bar.
            loadingBar.bringToFront();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children are added after the bar, so without this they would draw above it.
        loadingBar.bringToFront();
    }
}
