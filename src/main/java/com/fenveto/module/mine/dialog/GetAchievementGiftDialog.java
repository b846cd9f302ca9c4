/*
 * Shows a message with a single button that closes the dialog, and inflates its layout by hand
 * rather than through a binding class. The message is read once in onCreate, which runs on the
 * first show, so setMessage must be called before that. Touches outside the dialog are ignored,
 * but the back key can still cancel it.
 */
package com.fenveto.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenveto.R;

public class GetAchievementGiftDialog extends Dialog {

    public Context context;
    public String message;

    public GetAchievementGiftDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
        this.context = context;
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_get_achievement_gift, null);
        this.setContentView(layout);

        TextView tvMessage = layout.findViewById(R.id.message);
        Button btnSure = layout.findViewById(R.id.negative_button);
        tvMessage.setText(message);
        // The button only dismisses; it sets no result and calls no callback.
        btnSure.setOnClickListener(this::onDismissClick);

        this.setCanceledOnTouchOutside(false);
    }
}
