/*
 * Measures the soft keyboard with a transparent popup of zero width and full height, which resizes
 * with the keyboard, and reports opens and closes to a listener. The constructor calls init, which
 * adds a global-layout listener to the popup's content, sets the window for adjust-resize input,
 * and posts showPopup to the anchor view instead of showing it at once. Each layout pass subtracts
 * the visible frame from a reference height. A difference of 100 px or more is reported as the
 * keyboard height. The popup dismisses itself when the activity is destroyed, and dismiss clears
 * the listener and anchor.
 */
package com.fenveto.module.calendar.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class KeyboardHeightProvider extends PopupWindow {
    // 上下文
    public FragmentActivity activity;
    // 键盘收起时的可视区域高度
    public int keyboardHeight;
    /**
     * Used as the window token for showAtLocation; dismiss sets it to null, after which showPopup
     * does nothing.
     */
    public View anchorView;

    /**
     * Null after dismiss, which silences any later layout passes.
     */
    public KeyboardHeightListener listener;

    public KeyboardHeightProvider(FragmentActivity activity, View anchorView, KeyboardHeightListener listener) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.listener = listener;
        init();
    }

    public final void init() {
        // 创建一个透明的、背景高度充满的父布局
        final LinearLayout contentView = new LinearLayout(activity);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置视图树监听
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // 获取屏幕尺寸
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Rect rect = new Rect();
            // 通过 contentView 获取可视区域
            contentView.getWindowVisibleDisplayFrame(rect);
            // 获取屏幕是否为横屏
            boolean isLands = displayMetrics.widthPixels > displayMetrics.heightPixels;
            // The reference height is the stored closed height when it is above 1000 and within
            // 100 px of the screen height, otherwise the screen height. For example, with a screen
            // of 2000, a stored 1950 and a visible frame of 1150, 1950 - 1150 = 800 px is
            // reported.
            int statusHeight = ((keyboardHeight > 1000 && Math.abs(displayMetrics.heightPixels - keyboardHeight) < 100) ? keyboardHeight : displayMetrics.heightPixels) - (rect.bottom - rect.top);
            // 状态栏高度
            int resIdNavBar = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resIdNavBar > 0 && isLands) {
                // 横屏时减去状态栏高度
                statusHeight -= activity.getResources().getDimensionPixelSize(resIdNavBar);
            }
            // 防抖动, 小于 100 视为键盘未弹出
            if (statusHeight < 100) {
                statusHeight = 0;
            }
            boolean isKeyboardPop = statusHeight > 0;
            if (listener != null) {
                if (isKeyboardPop) {
                    listener.onKeyboardOpened(statusHeight);
                } else {
                    // The closed visible height is stored, so later opens measure from it rather
                    // than from the full screen height, subject to the check above.
                    keyboardHeight = rect.bottom - rect.top;
                    listener.onKeyboardClosed();
                }
            }
        });
        setContentView(contentView);
        // 虚拟键盘的显示与隐藏。SOFT_INPUT_ADJUST_RESIZE 显示时压缩，隐藏时伸展
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 表示该窗口可为编辑模式
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置宽高
        setWidth(0);
        // Full height lets the popup's visible frame follow the keyboard resize, and zero width
        // keeps it from covering content.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置绑定视图
        anchorView.post(() -> showPopup());
        // 页面销毁时关闭弹窗
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            }
        });
    }

    private void showPopup() {
        // Skips showing if dismiss already cleared the anchor or the activity is destroyed, since
        // showAtLocation needs a live window.
        if (anchorView == null || activity.isDestroyed()) {
            return;
        }
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void dismiss() {
        // Clearing the listener and anchor stops further callbacks and turns a pending showPopup
        // into a no-op.
        listener = null;
        anchorView = null;
        super.dismiss();
    }

    /**
     * Called on every layout pass with no de-duplication, so the same open or close report can
     * arrive several times in a row.
     */
    public interface KeyboardHeightListener {
        /**
         * onKeyboardOpened
         *
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardOpened(int keyboardHeight);

        /**
         * onKeyboardClosed
         */
        void onKeyboardClosed();
    }

}
