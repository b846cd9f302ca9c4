/*
 * Edit text that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a touch is released over that icon. init registers the
 * view as its own focus listener and text watcher. onFocusChange records focus in focused and
 * shows or hides the icon, while onTextChanged toggles the icon only while focused. The icon is
 * the right drawable from XML, or a default image when none is set.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @ClassName ClearEditText
 * @Description 可以删除文字的EditText
 */
public class ClearEditText extends AppCompatEditText
		implements View.OnFocusChangeListener, TextWatcher {

	/*
	 * 删除按钮的引用
	 */
	public Drawable clearIcon;
	public Drawable userIcon;
	/*
	 * 控件是否有焦点
	 */
	public boolean focused;

    public boolean getIsFocuse(){
		return focused;
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void init() {
		//获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.mipmap.ic_clear_icon);
		}
		// setCompoundDrawables uses the drawable's current bounds, so without them the icon would
		// have zero size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// The icon starts hidden, which also takes any right drawable from XML off screen until
		// focus and text bring it back.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/*
	 * 当手指抬起的位置在clean的图标的区域
	 * 我们将此视为进行清除操作
	 * getWidth():得到控件的宽度
	 * getPaddingRight():得到控件的右内边距
	 * event.getX():抬起时相对控件左边的坐标
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit zone is the horizontal band between width - totalPaddingRight and width
				// - paddingRight, at any y. Example: width 400, paddingRight 10 and a 40 px icon
				// with no drawable padding give a total right padding of 50, so releases with x
				// between 350 and 390 clear the text.
				boolean isClean = (event.getX() > (getWidth()
						- getTotalPaddingRight()))
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (isClean) {
					setText("");
				}
			}
		}
		// The event still reaches the superclass, so cursor placement and focus behave as usual.
		return super.onTouchEvent(event);
	}

	/*
	 * 当ClearEditText焦点发生变化的时候
	 * 判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			// Regaining focus shows the icon again only if text is present.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/*
	 * 设置用户图标与清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	public void setUserIconVisible(boolean visible) {
		// Replaces all four slots: userIcon on the left and the clear icon on the right together,
		// or nothing at all; top and bottom are cleared. userIcon is not assigned in this class,
		// so the left slot stays empty unless it is set from outside.
		Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(visible ? userIcon : null, null, right, null);
	}

	/*
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// Keeps the other three slots and swaps only the right one.
		setCompoundDrawables( getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);//左侧图标保持不变
	}

	/*
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The guard keeps text set programmatically while unfocused from showing the icon.
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
