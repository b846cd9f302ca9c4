/*
 * Shows a span of text in the link color with no underline and turns a tap on it into a call to
 * the privacy callback. A tap does nothing until setListener has been given a non-null listener,
 * because onClick checks for one first.
 */
package app.media;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link-colored clickable span without underline that forwards clicks on the privacy agreement to AgreementSpanListener.
 */
public class AgreementSpan extends ClickableSpan{
    public AgreementSpanListener listener;

    public void setListener(AgreementSpanListener listener) {
        this.listener = listener;
    }

    /**
     * 隐私协议点击回调
     */
    public interface AgreementSpanListener {
        void onPrivacyClicked();
    }

    public AgreementSpan(){
        super();
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onPrivacyClicked();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        //去除下划线
        ds.setUnderlineText(false);
    }
}
