/*
 * Lays out an icon and a text label side by side or stacked, using the position, colour, size,
 * spacing, text and icon read from XML. initAttrs reads these, sets vertical centring and then
 * calls buildLayout, which creates both child views once. The setters afterwards change those
 * existing views.
 */
package com.fenveto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

import app.ui.DensityUtils;

/**
 * 带图标的文字区域
 */

public class IconWithTextView extends LinearLayout {


    public ImageView iconView;

    public TextView textView;

    /**
     * 1 puts the icon on the left, 2 above, 3 on the right and 4 below.
     */
    public int iconPosition;

    public int textColor;

    /**
     * Held in pixels as read from the attribute, with a default of 14 px.
     */
    public int textSize;

    public int iconPadding;

    public String text;

    public int iconResId = -1;

    public IconWithTextView(Context context) {

        super(context);

        initAttrs(context, null);

    }

    public IconWithTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initAttrs(context, attrs);
    }

    public IconWithTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);

    }

    public final void buildLayout(Context context) {

        iconView = new ImageView(context);

        textView = new TextView(context);

        iconView.setImageResource(iconResId);

        textView.setTextColor(textColor);

        // The pixel size is converted with DensityUtils.pxToSp because TextView.setTextSize reads
        // a bare number as sp.
        textView.setTextSize(DensityUtils.pxToSp(context,textSize));

        textView.setText(text);

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // Any other value leaves the default orientation and adds no spacing.
        if (iconPosition == 1){
            //图标在左侧
            setOrientation(HORIZONTAL);
            // The gap is a margin on the side of the text that faces the icon, for example
            // leftMargin when the icon is on the left.
            textParams.leftMargin = iconPadding;

        }else if (iconPosition == 2){
            //图标在上边
            setOrientation(VERTICAL);
            textParams.topMargin = iconPadding;

        }else if (iconPosition == 3){
            //图标在右侧
            setOrientation(HORIZONTAL);
            textParams.rightMargin = iconPadding;

        }else if (iconPosition == 4){
            //图标在下边
            setOrientation(VERTICAL);
            textParams.bottomMargin = iconPadding;

        }

        textView.setLayoutParams(textParams);

        // Child order decides the side: the icon goes first for 1 and 2, and the text goes first
        // for 3, 4 and any other value.
        if (iconPosition == 1 || iconPosition == 2){
            addView(iconView);

            addView(textView);

        }else{
            addView(textView);

            addView(iconView);
        }

    }

    public final void initAttrs(Context context,AttributeSet attrs) {

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.IconWithTextView);

        iconPosition = mTypedArray.getInt(0, 1);

        textColor = mTypedArray.getColor(3, Color.parseColor("#999999"));

        textSize = mTypedArray.getDimensionPixelSize(5,14);

        iconPadding = mTypedArray.getDimensionPixelSize(1, DensityUtils.dpToPx(context,4f));

        text = mTypedArray.getString(4);

        iconResId = mTypedArray.getResourceId(2, -1);

        mTypedArray.recycle();

        setGravity(Gravity.CENTER_VERTICAL);

        // Must run after the attributes are read, because buildLayout uses them.
        buildLayout(context);

    }

    public void setIconImageDrawable(int resId) {

        iconResId = resId;

        // Relies on iconView, which every constructor creates through initAttrs and buildLayout.
        iconView.setImageResource(resId);

    }

    public void setTextColor(int color) {

        textColor = color;

        textView.setTextColor(color);
    }

    public void setTextContent(String text) {

        this.text = text;

        textView.setText(text);
    }

    public void setTextSize(int size) {

        textSize = size;

        // The value goes to TextView.setTextSize as given, so it is read in sp rather than in
        // pixels like the attribute.
        textView.setTextSize(size);

    }


}
