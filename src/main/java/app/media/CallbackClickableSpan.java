/*
 * Same tap-forwarding, link-colored, underline-free span as ActionClickableSpan, but calling a
 * Callback2 listener's onClicked2.
 */
package app.media;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class CallbackClickableSpan extends ClickableSpan{
    public Callback2 listener;

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * 文本点击回调
     */
    public interface Callback2 {
        void onClicked2();
    }

    public CallbackClickableSpan(){
        super();
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A click before setListener has been called reaches a null listener, as there is no null
        // check here.
        listener.onClicked2();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        //去除下划线
        ds.setUnderlineText(false);
    }
}
