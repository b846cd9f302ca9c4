package app.core.widget;

import android.content.Context;


/**
 * Asks to apply for access to a portfolio (CombAuthPopup with the Callback names of the stock
 * position history page).
 */
public class ApplyAuthPopup extends CombAuthPopup {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public Callback callback;

    public ApplyAuthPopup(Context context, long authorId, long combId, String reason) {
        super(context, authorId, combId, reason);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirmed() {
        super.onConfirmed();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
