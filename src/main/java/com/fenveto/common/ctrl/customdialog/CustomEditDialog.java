package com.fenveto.common.ctrl.customdialog;

import android.app.Dialog;
import android.content.Context;

public class CustomEditDialog extends Dialog {

    /**
     * Uses the same theme resource as CustomDialog.
     */
    public CustomEditDialog(Context context) {
        super(context, 2131821122);
    }

    /**
     * Ignores the context and offers no setters.
     */
    public static class Builder {

        public Builder(Context context) {

        }

    }

}
