/*
 * Shows an apply-success dialog in the common_dialog style, assembled by the nested Builder. The
 * caller sets the message, button text and listener, then calls create or show4. create inflates
 * dialog_apply_success, fills the bottom text, wires btn_ok, and fills the content area with
 * either the message or a custom view. The Builder keeps the latest dialog and its views in public
 * fields, which each create overwrites.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

public class ApplySuccessDialog extends Dialog {

    public ApplySuccessDialog(Context c) {
        super(c, R.style.common_dialog);
    }

    public static class Builder {
        public Context context;
        public String message;
        public String buttonText;
        public CharSequence charSequenceMessage;
        public boolean isCharSequenceMessage = false;
        public DialogInterface.OnClickListener buttonListener;
        public ApplySuccessDialog dialog;
        public TextView messageView;
        public TextView buttonView;
        public int hasButtonTextColor = 0;
        public int buttonTextColor = 0;
        public boolean cancelable = true;
        public View customView;
        public float customViewHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public ApplySuccessDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new ApplySuccessDialog(context);
            // Touches outside never close the dialog. The back key does unless cancelable is
            // false, and it defaults to true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.dialog_apply_success, null);
            dialog.setContentView(layout);
            TextView title = (TextView) layout.findViewById(R.id.title);
            Button button = (Button) layout.findViewById(R.id.btn_ok);
            buttonView = (TextView) layout.findViewById(R.id.btn_bottom);
            // A null buttonText leaves the bottom text empty.
            buttonView.setText(buttonText);
            // The listener, if set, receives BUTTON_NEGATIVE before the dialog is dismissed. The
            // dialog closes whether or not a listener exists.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });

            // A custom button color is applied only when both fields are non-zero.
            if (hasButtonTextColor != 0 && buttonTextColor != 0) {
                button.setTextColor(buttonTextColor);
            }
            // set the content message
            LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
            // Without a custom view, the content area is hidden when both message fields are null.
            // isCharSequenceMessage picks which message is shown, and setMessage resets it to the
            // String one.
            if (customView == null) {
                messageView = (TextView) layout.findViewById(R.id.tv_message);
                if (message != null || charSequenceMessage != null) {
                    content.setVisibility(View.VISIBLE);
                    if (isCharSequenceMessage) {
                        messageView.setText(charSequenceMessage);
                    } else {
                        messageView.setText(message);
                    }
                } else {
                    content.setVisibility(View.GONE);
                }
            } else {
                // A custom view replaces everything in the content area at wrap-content size. A
                // positive height overrides that height, truncated to an int, so 120.7 becomes
                // 120.
                content.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (customViewHeight > 0)
                    params.height = (int) customViewHeight;
                content.addView(customView, params);
            }

            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * Set the contentView message
         */
        public Builder setMessage(String message) {
            this.message = message;
            isCharSequenceMessage = false;
            return this;
        }


        public Builder setButtonListener(String text, DialogInterface.OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        public Builder setButtonText(String text) {
            this.buttonText = text;
            return this;
        }

        /**
         * Each call builds and shows a new dialog and replaces the Builder's dialog field.
         */
        public ApplySuccessDialog show4() {
            dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
