/*
 * A dialog that cannot be cancelled and shows upload progress on a CircleProgressBar. onCreate
 * inflates the layout, finds the bar, turns off its animation, blocks dismissal by the back key or
 * by outside touch, then makes the window transparent, centered and dimmed. setProgress passes the
 * value to the bar, so it can only be called after onCreate has run, because progressBar is null
 * until then.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenveto.R;

public class UploadProgressDialog extends Dialog {
    public CircleProgressBar progressBar;

    public UploadProgressDialog(Context context) {
        super(context);
    }

    // Transparent, centered window with a dimmed background
    public final void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.gravity = Gravity.CENTER;
        // dimAmount runs from 0 (no dimming) to 1 (fully dark) and affects the content behind the
        // dialog.
        layoutParams.dimAmount = 0.7f;
        window.setAttributes(layoutParams);
    }

    public void setProgress(int progress) {
        this.progressBar.setCurrentProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upload_progress_dialog);
        this.progressBar = (CircleProgressBar) findViewById(R.id.circle_bar);
        // Without animation, each setProgress call shows the new value at once.
        this.progressBar.setHasAnim(false);
        setCanceledOnTouchOutside(false);
        // setCancelable(false) also ignores the back key, so the dialog closes only when code
        // dismisses it.
        setCancelable(false);
        // Runs after setContentView, once the window exists with its content.
        configureWindow();
    }
}
