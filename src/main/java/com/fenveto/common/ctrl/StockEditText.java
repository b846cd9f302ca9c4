/*
 * EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. Focus changes and text changes both go
 * through setClearIconVisible, and the focused field carries the focus state into onTextChanged.
 * onTouchEvent checks the icon area on ACTION_UP.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenveto.R;

public class StockEditText extends EditText implements View.OnFocusChangeListener {
    public Drawable clearIcon;
    public boolean focused;

    public StockEditText(Context context) {
        this(context,null);
    }

    public StockEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public StockEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    /**
     * The view listens to its own focus changes. A focus listener set from outside replaces this
     * one, and focused then stops being updated.
     */
    public final void initClearIcon() {
        // Index 2 is the right drawable. One set in the layout takes precedence over the default
        // resource.
        clearIcon = getCompoundDrawables()[2]; // 先获取一次图标，如果没有就用自带的
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.wy_selfstock_search_close2);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the intrinsic size is set
        // here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认隐藏清除图标
        setClearIconVisible(false);
        // 当EditText夺取/失去焦点时调用
        setOnFocusChangeListener(this);
    }

    /**
     * 判断该次触屏事件是否在清空按钮上
     * @param event
     * @return boolean
     */
    public boolean isClearIconTouched(MotionEvent event) {
        // The icon area lies between the total right padding, which includes the drawable, and the
        // plain right padding. For example, width 500, padding 10, a 40 px icon and no drawable
        // padding give an x strictly between 450 and 490.
        return (event.getX() > (getWidth() - getTotalPaddingRight()))
                && (event.getX() < (getWidth() - getPaddingRight()));
    }

    /**
     * @param v
     * @param hasFocus
     * @see android.view.View.OnFocusChangeListener#onFocusChange(View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * @param text
     * @param start
     * @param lengthBefore
     * @param lengthAfter
     * @see android.widget.TextView#onTextChanged(CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        // Before the first focus change focused is false, so text set during construction does not
        // show the icon.
        if (focused) {
            setClearIconVisible(text.length() > 0);
        }
    }

    /**
     * @param event
     * @return
     * @see android.view.View#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checked only while the icon is shown, so taps in the empty right area do nothing.
            // The event still goes on to the normal EditText handling.
            if (getCompoundDrawables()[2] != null) {
                if (isClearIconTouched(event)) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否显示清空按钮
     * @param visible
     * @return void
     */
    public void setClearIconVisible(boolean visible) {
        // The other three compound drawables are kept as they are.
        Drawable icon = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }
}
