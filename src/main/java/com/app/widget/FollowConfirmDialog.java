package com.app.widget;

import android.content.Context;

import app.core.widget.CombAuthPopup;

/**
 * Asks to apply for access to a portfolio or its author before following (CombAuthPopup with the
 * Callback names of the follow buttons).
 */
public class FollowConfirmDialog extends CombAuthPopup {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public Callback callback;

    public FollowConfirmDialog(Context context, long authorId, long combId, String reason) {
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
