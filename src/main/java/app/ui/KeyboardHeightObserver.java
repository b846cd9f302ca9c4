/*
 * Watches the window's visible display height through a global layout listener on the decor view.
 * It reports a large drop as the keyboard shown and a large rise as the keyboard hidden, passing
 * the change in pixels. The first layout only records a baseline, and later layouts compare
 * against the last height that produced a callback.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

// 软键盘高度发生改变
public class KeyboardHeightObserver {
    public interface KeyboardListener
    {
        void onKeyboardShown(int keyboardHeight); // 软键盘显示
        void onKeyboardHidden(int keyboardHeight); // 软键盘隐藏
    }

    public View decorView;
    /**
     * Last accepted visible-frame height; 0 means no baseline has been taken yet.
     */
    public int previousHeight;
    public KeyboardListener listener;

    public KeyboardHeightObserver(Activity activity)
    {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Despite its name, diff holds the current visible-frame height, not a difference.
                int diff = rect.height();
                System.out.println("" + diff);
                if (previousHeight == 0) {
                    // 初次赋值
                    previousHeight = diff;
                    return;
                }
                if (previousHeight == diff) {
                    return;
                }
                // Only changes above 200 px count: going from 1920 to 1100 reports shown with 820
                // and moves the baseline to 1100. Smaller changes leave the old baseline in place,
                // so they are measured against it until one comparison passes 200.
                if (previousHeight - diff > 200) {
                    // 软键盘显示
                    if(listener != null) {
                        listener.onKeyboardShown(previousHeight - diff);
                    }
                    previousHeight = diff;
                    return;
                }
                if (diff - previousHeight > 200) {
                    // 软键盘被隐藏
                    if(listener != null) {
                        listener.onKeyboardHidden(diff - previousHeight);
                    }
                    previousHeight = diff;
                    return;
                }
            }
        });
    }

    /**
     * The listener field is read on every layout, so it can be set or replaced after the observer
     * has started; without a listener the baseline still moves.
     */
    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is returned; the observer stays reachable through the layout listener registered on
     * the decor view's tree observer.
     */
    public static void attach(Activity activity, KeyboardListener listener)
    {
        KeyboardHeightObserver keyboardHeightObserver = new KeyboardHeightObserver(activity);
        keyboardHeightObserver.setListener(listener);
    }
}
