/*
 * LinearLayout that can only be created from code, since it has no attribute constructor for XML
 * inflation.
 */
package com.fenveto.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class NumberKeyboardView extends LinearLayout {

    public NumberKeyboardView(Context context) {
        super(context);
    }
}
