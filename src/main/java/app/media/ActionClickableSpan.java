/*
 * Turns a span of text into a tap target that calls one Action listener, drawn in the paint's link
 * color without an underline.
 */
package app.media;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ActionClickableSpan extends ClickableSpan{
    public Action listener;

    public void setListener(Action listener) {
        this.listener = listener;
    }

    /**
     * 文本点击回调
     */
    public interface Action {
        void onClicked();
    }

    public ActionClickableSpan(){
        super();
    }

    @Override
    public void onClick(@NonNull View widget) {
        // setListener must run before any click, since listener is called here without a null
        // check.
        listener.onClicked();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        //去除下划线
        ds.setUnderlineText(false);
    }
}
