/*
 * Shows toasts through one shared Toast that uses a custom layout centred on screen. It is built
 * on first use and later reused by changing only its text and duration. Every show variant ends in
 * showToast, which calls makeToast and shows the result unless makeToast fell back to a plain
 * toast posted on the main thread. show(Context, CharSequence, int) maps millisecond durations
 * onto the two Toast lengths.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveto.R;

public class ToastHelper {

    /**
     * Static and never reset in this class, so it keeps the context of the first call that built
     * it.
     */
    public static Toast toast = null;
    /**
     * Text view inside the shared toast's layout; its text is replaced on every call.
     */
    public static TextView messageView = null;

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        try {
            // Only the first call inflates the layout; later calls use context only if the
            // fallback runs.
            if (toast == null) {

                toast = new Toast(context);// 获取Toast实例
                View toastView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
                messageView = toastView.findViewById(R.id.toast_text);
                toast.setView(toastView);// 设置自定义的View

                toast.setGravity(Gravity.CENTER, 0, 0);//设置居中显示
            }

            toast.setDuration(duration);
            // Null or empty text shows as an empty toast instead of failing.
            messageView.setText(TextUtils.isEmpty(text) ? "" : text);

        } catch (Exception e) {//防止非主线程弹出Toast时报错
            // The fallback toast is posted to the main thread, which has a Looper, so the calling
            // thread returns at once. No toast is returned, so the caller shows nothing more.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
            return null;
        }

        return toast;
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast made = makeToast(context, text, duration);
        if (made != null) {
            made.show();
        }
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        showShortToast(context, text);
    }

    /**
     * duration is Toast.LENGTH_SHORT / LENGTH_LONG, or a time in milliseconds (more than two
     * seconds shows long).
     */
    public static void show(Context context, CharSequence text, int duration) {
        int length = duration;
        // Toast.LENGTH_SHORT and LENGTH_LONG are 0 and 1, so they pass through unchanged. Any
        // other value is treated as milliseconds: 3000 gives long, while 2000 itself, 1500 and
        // negative values give short.
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        showToast(context, text, length);
    }

    /**
     * This and the two methods below forward to show(context, text, duration) unchanged.
     */
    public static void showWithDuration(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showForDuration(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }
}
