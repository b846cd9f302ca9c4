/*
 * Dialog using the CommonDialog style; its Builder takes a context but keeps nothing and builds
 * nothing.
 */
package com.fenveto.module.selfstock.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenveto.R;

public class VipTipDialog extends Dialog {

    public VipTipDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static class Builder {

        public Builder(Context context) {
        }

    }
}
