/*
 * Creates a dialog with the shared dialog style; its nested builder takes a context but stores
 * nothing.
 */
package com.fenveto.common.ctrl.customdialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;

public class CustomEditDialog extends Dialog {

    public CustomEditDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    public static class Builder {

        public Builder(Context context) {

        }

    }

}
