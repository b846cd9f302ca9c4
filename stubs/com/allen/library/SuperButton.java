// Stand-in for SuperTextView's SuperButton (com.github.lygttpod:SuperTextView:2.4.6): a Button whose background is a rounded shape built in code.
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class SuperButton extends Button {
    private float cornersRadiusDp;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /** Corner radius in dp, applied by the next {@link #setUseShape()}. */
    public SuperButton setShapeCornersRadius(float radiusDp) {
        this.cornersRadiusDp = radiusDp;
        return this;
    }

    /** Builds the rounded background (filled with the current background colour, if any) and sets it. */
    public void setUseShape() {
        int solidColor = Color.TRANSPARENT;
        if (getBackground() instanceof ColorDrawable) {
            solidColor = ((ColorDrawable) getBackground()).getColor();
        } else if (getBackground() instanceof GradientDrawable && ((GradientDrawable) getBackground()).getColor() != null) {
            solidColor = ((GradientDrawable) getBackground()).getColor().getDefaultColor();
        }
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornersRadiusDp * density);
        shape.setColor(solidColor);
        setBackground(shape);
    }
}
