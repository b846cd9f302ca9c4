/*
 * Shows one reusable custom toast with a message line and a "+count" line. makeToast inflates the
 * layout and finds the two text views only on first use; later calls just update the text. On any
 * exception it posts a plain short toast to the main thread and returns null, and showToast shows
 * only a non-null result.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveto.MeixApplication;
import com.fenveto.R;

/**
 * 自定义Toast样式
 */
public class ToastUtils {

    /**
     * Shared across all calls. Duration and gravity are set only when the toast is created, so a
     * first call with LENGTH_LONG fixes the duration for later calls.
     */
    public static Toast toast = null;
    public static TextView messageView = null;
    public static TextView countView = null;

    public static Toast makeToast(CharSequence message,int count,int duration) {
        try {
            if (toast == null) {
                toast = new Toast(MeixApplication.appContext);
                View view = LayoutInflater.from(MeixApplication.appContext).inflate(R.layout.view_toast_utils, null);
                messageView = (TextView) view.findViewById(R.id.progress_message);
                countView = (TextView) view.findViewById(R.id.point_count);
                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            messageView.setText(TextUtils.isEmpty(message)?"":message);
            // For example, count 5 shows "+5", and -3 shows "+-3".
            countView.setText("+" + count);
        } catch (Exception e) {
            // The fallback toast is posted to the main thread, so the calling thread returns at
            // once; no toast is returned, so the caller shows nothing more.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MeixApplication.appContext, message, Toast.LENGTH_SHORT).show());
            return null;
        }
        return toast;
    }


    public static void showToast(CharSequence message,int count) {
        Toast made = makeToast(message,count, Toast.LENGTH_LONG);
        // Null means the fallback toast has already been posted.
        if (made != null) {
            made.show();
        }
    }
}
