// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib:1.3.2): a BaseDialog that sits at the bottom of the screen.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;
    /** Duration of the slide in/out of the sheet, in ms. */
    protected long mInnerAnimDuration = 350;

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        this.mAnimateView = animateView;
        this.mGravity = Gravity.BOTTOM;
    }

    public BottomBaseDialog(Context context) {
        this(context, null);
    }
}
