/*
 * Centered dialog showing a title and a message, with a close action. Title and message are read
 * in onCreate, which runs on the first show. The setters must therefore be called before that to
 * take effect; later calls only change the fields.
 */
package com.fenveto.module.orghomepage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenveto.R;

import app.ui.DensityUtils;

public class TeamIntroduceDialog extends Dialog {
    public TextView closeView;
    public TextView messageView;
    public TextView titleView;
    public String title;
    public String message;
    public Context context;

    public TeamIntroduceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The transparent window background lets the layout's own shape show. The window is centered,
     * dims the screen behind it by half, and fixes its height at 249dp converted to pixels.
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.5f;
        wlp.height = DensityUtils.dp2px(context, 249);
        window.setAttributes(wlp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because the window rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_team_introduce);
        closeView = findViewById(R.id.tv_close);
        messageView = (TextView) findViewById(R.id.tv_message);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        // An empty or null message falls back to a fixed placeholder, while a null title simply
        // shows empty.
        messageView.setText(TextUtils.isEmpty(message) ? "提示" : message);
        setupWindow();
        // Back press and touches outside the window both dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(String text) {
        title = text;
    }

    public void setMessageText(String text) {
        message = text;
    }
}
