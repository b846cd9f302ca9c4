/*
 * Builds a translucent dialog with an optional title, a length-limited text field and up to two
 * buttons. Builder collects texts and listeners. create inflates the layout, shows or hides the
 * title, buttons and borders depending on which texts are set, and applies the length filter;
 * show5 calls create and shows the result. The positive button dismisses the dialog before calling
 * its listener. The negative button passes the entered text on only when it is non-empty and
 * leaves dismissing to its listener.
 */
package com.fenveto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenveto.R;

import app.ui.ToastHelper;

public class WithInputDialog extends Dialog {

    public WithInputDialog(Context context) {
        super(context, R.style.Theme_Light_Translucent);
    }

    public static class Builder {
        public Activity activity;
        /**
         * Replaced on every create call; the button handlers read this field when clicked.
         */
        public WithInputDialog dialog;
        public String hint;
        public String title;
        public TextView titleView;
        public String positiveText;
        public String negativeText;
        public OnClickListener positiveListener;
        public interface InputListener {
            void onInput(String text,WithInputDialog dialog);
        }
        /**
         * Receives the field's text and the dialog; the dialog stays open unless this listener
         * dismisses it.
         */
        public InputListener negativeListener;
        public AppCompatEditText inputView;
        /**
         * Character limit for the input, applied through a LengthFilter; it is 6 unless
         * setMaxLength changes it.
         */
        public int maxLength = 6;
        public Builder(Activity activity) {
            this.activity = activity;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setHint2(String hint) {
            this.hint = hint;
            return this;
        }
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }
        /**
         * Applied only when both are non-zero; 0 leaves the layout's colours.
         */
        public int positiveTextColor = 0;
        public int negativeTextColor = 0;
        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
        public Builder setNegativeButton(String text, InputListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }
        /**
         * Controls cancelling with the back button; touches outside never cancel, because create
         * turns that off.
         */
        public boolean cancelable = true;
        /**
         * 创建dialog
         */

        public WithInputDialog create() {
            // Builds a new dialog from the builder's current fields; values set after this call
            // are not read.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new WithInputDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.layout_dialog_confirm_clipboard, null);
            dialog.setContentView(layout);
            LinearLayout linearLayout =  layout.findViewById(R.id.linear_layout_dialog_title_container);
            View titleTopBorder = layout.findViewById(R.id.title_top_border);
            // set the title if the title is not empty
            // else will gone this linearLayout
            titleView = layout.findViewById(R.id.title);
            // An empty or null title hides the whole title row and its top border.
            if(!TextUtils.isEmpty(title)) {
                linearLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                linearLayout.setVisibility(View.GONE);
                // if the title is empty
                titleTopBorder.setVisibility(View.GONE);
            }
            // the positive button
            // if the positive button text is not empty
            // else hide the positive button
            Button btnPositive = layout.findViewById(R.id.positive);
            if(!TextUtils.isEmpty(positiveText)) {
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(positiveText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses before notifying, so the listener runs with the dialog already
                        // closed.
                        dialog.dismiss();
                        if (positiveListener != null)
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });

            } else {
                btnPositive.setVisibility(View.GONE);
            }
            // the negative button
            // if the text is not null
            // else hide it and set the positive button background
            Button btnNegative = layout.findViewById(R.id.negative);
            // Only a null text hides the negative button, and then the positive button takes the
            // single-button background.
            if(negativeText!=null) {
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setText(negativeText);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads inputView at click time; create assigns it further down, before
                        // the dialog can be shown.
                        if (TextUtils.isEmpty(inputView.getText().toString())) {
                            ToastHelper.showShortToast(activity, "内容不能为空");
                        } else {
                            if (negativeListener != null)
                                negativeListener.onInput(inputView.getText().toString(), dialog);
                        }
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
                btnPositive.setBackgroundResource(R.drawable.dialog_single);
            }
            // Both colours must be set; with only one of them, the layout colours remain.
            if (positiveTextColor != 0 && negativeTextColor != 0) {
                btnPositive.setTextColor(positiveTextColor);
                btnNegative.setTextColor(negativeTextColor);
            }
            View verticalBorder = layout.findViewById(R.id.title_left_border);
            View bottomBorder = layout.findViewById(R.id.horizontal_border);
            // if there is no button, set border gone
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                bottomBorder.setVisibility(View.GONE);
            } else
                bottomBorder.setVisibility(View.VISIBLE);

            // if there is two button, set border visible
            // and set the button background
            if(!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
                // With two buttons, the vertical border shows and each button gets its paired
                // background.
                verticalBorder.setVisibility(View.VISIBLE);
                if(btnPositive != null)
                    btnPositive.setBackgroundResource(R.drawable.dialog_negative_btn);
                if(btnNegative != null)
                    btnNegative.setBackgroundResource(R.drawable.dialog_positive_btn);
            } else {
                verticalBorder.setVisibility(View.GONE);
                // With one button, that button gets the single background; the null checks skip a
                // button whose text was never set.
                if(btnPositive != null && positiveText != null)
                    btnPositive.setBackgroundResource(R.drawable.dialog_single);
                if(btnNegative != null && negativeText != null)
                    btnNegative.setBackgroundResource(R.drawable.dialog_single);
            }
            inputView = layout.findViewById(R.id.toilet_cache_code);
            inputView.setHint(hint);
            // Replaces any earlier filters on the field with the length limit; with the default of
            // 6, a seventh character is refused.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            dialog.setContentView(layout);
            return dialog;
        }
        /**
         * Each call creates and shows a new dialog; calling it twice leaves the first dialog
         * showing while the builder holds the second.
         */
        public WithInputDialog show5() {
            dialog = create();
            dialog.show();
            return dialog;
        }
    }



}
