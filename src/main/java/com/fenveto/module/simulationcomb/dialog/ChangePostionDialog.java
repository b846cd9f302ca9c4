/*
 * Dialog themed with add_category_dialog_style; its nested Builder takes a Context in its
 * constructor and keeps no fields.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;

public class ChangePostionDialog extends Dialog {

    public ChangePostionDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    public static class Builder {
        //核心采用builder模式

        public Builder(Context context){

        }
    }

}
