/*
 * Builds a themed confirmation dialog from a mutable Builder whose public fields hold the title,
 * the message or a custom view, the button texts, the listeners and the colors. Callers set fields
 * or use the setters, then call create() or show3(). create() inflates view_builder_3, fills or
 * hides each section from the collected state, and wires each button to run its listener, if any,
 * and then dismiss. Title strip, dividers and button backgrounds are shown or hidden according to
 * which texts are present, giving one-button, two-button or button-less forms.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;

public class AddStockTipDialog extends Dialog {


    public AddStockTipDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    public static class Builder {
        /**
         * Makes create() display messageText instead of message; setMessage resets it to false,
         * and no shown setter turns it on, so callers set it and messageText directly.
         */
        public boolean useCharSequence = false;
        public Context context;
        public String title;
        public String message;
        public CharSequence messageText;
        public String positiveText;
        public String negativeText;
        public TextView titleView;
        public TextView messageView;
        public View customView;//自定义内容
        /**
         * Height in pixels for customView; only values above zero are used, and the fraction is
         * dropped by the int cast.
         */
        public float customHeight;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * Zero means unset, and the colors are applied only when both are non-zero, so setting
         * just one leaves both buttons at their layout colors.
         */
        public int positiveTextColor = 0;
        public int negativeTextColor = 0;
        /**
         * Passed to setCancelable, which governs the back key; touches outside never cancel,
         * because create() always disables that.
         */
        public boolean cancelable = true;

        //核心采用builder模式
        public AddStockTipDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        // 创建
        public AddStockTipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 自定义style的dialog
            dialog = new AddStockTipDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);

            // 获取dialog的布局
            View layout = inflater.inflate(R.layout.view_builder_3, null);
            dialog.setContentView(layout);

            LinearLayout titleLayout = layout.findViewById(R.id.title_area_2);
            View tv_line1 = layout.findViewById(R.id.tv_line1);
            titleView = layout.findViewById(R.id.title);
            // A null or empty title hides both the title area and the line under it.
            if (!TextUtils.isEmpty(title)) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleLayout.setVisibility(View.GONE);
                tv_line1.setVisibility(View.GONE);
            }
            Button tvPositive = layout.findViewById(R.id.positive_button);
            // The positive button appears only for non-empty text; its click passes
            // BUTTON_POSITIVE to positiveListener when one is set, then always dismisses.
            if (!TextUtils.isEmpty(positiveText)) {
                tvPositive.setVisibility(View.VISIBLE);
                tvPositive.setText(positiveText);
                tvPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                tvPositive.setVisibility(View.GONE);
            }
            Button tvNegative = layout.findViewById(R.id.negative_button);
            // The negative button is checked for null rather than emptiness, so an empty string
            // still shows a blank negative button, while the divider checks below treat it as
            // absent.
            if (null != negativeText) {
                tvNegative.setVisibility(View.VISIBLE);
                tvNegative.setText(negativeText);
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                tvNegative.setVisibility(View.GONE);
                // With no negative button the positive one takes the selector_dialog_bg
                // background.
                tvPositive.setBackgroundResource(R.drawable.selector_dialog_bg);
            }
            // Example: positiveTextColor set and negativeTextColor left at 0 skips both calls.
            if (positiveTextColor != 0 && negativeTextColor != 0) {
                tvPositive.setTextColor(positiveTextColor);
                tvNegative.setTextColor(negativeTextColor);
            }
            View viewLine = layout.findViewById(R.id.btn_divider);
            View buttonPanel = layout.findViewById(R.id.btn_vertical_divider);
            // The vertical divider is hidden only when both texts are empty; a single present text
            // keeps it.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                buttonPanel.setVisibility(View.GONE);
            } else {
                buttonPanel.setVisibility(View.VISIBLE);
            }
            // The horizontal divider shows only when both texts are non-empty; otherwise each
            // button whose text is non-null gets its single-button background.
            if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
                viewLine.setVisibility(View.VISIBLE);
                if (tvNegative != null) {
                    tvNegative.setBackgroundResource(R.drawable.selector_dialog_bottom_radius);
                }
            } else {
                viewLine.setVisibility(View.GONE);
                if (tvPositive != null && positiveText != null) {
                    tvPositive.setBackgroundResource(R.drawable.selector_dialog_bg);
                }
                if (tvNegative != null && negativeText != null) {
                    tvNegative.setBackgroundResource(R.drawable.selector_dialog_bottom_radius);
                }
            }
            LinearLayout content_layout = layout.findViewById(R.id.content);
            if (customView == null) {
                // 设置消息内容
                messageView = layout.findViewById(R.id.message);
                // When both message fields are null, the content area and the line under the title
                // are hidden.
                if (message == null && messageText == null) {
                    tv_line1.setVisibility(View.GONE);
                    content_layout.setVisibility(View.GONE);
                } else {
                    content_layout.setVisibility(View.VISIBLE);
                    if (useCharSequence) {
                        messageView.setText(messageText);
                    } else {
                        messageView.setText(message);
                    }
                }
            } else {
                content_layout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: customHeight 120.7f gives a height of 120 px; 0 or a negative value
                // keeps WRAP_CONTENT.
                if (customHeight > 0) {
                    params.height = (int) customHeight;
                }
                content_layout.addView(customView, params);
            }

            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            // Switches the display back to the plain String message, dropping any earlier choice
            // of messageText.
            useCharSequence = false;
            return this;
        }

        /**
         * 设置积极按钮
         */
        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置消极按钮
         */
        public Builder setNegativeButton(int negativeText,
                                         DialogInterface.OnClickListener listener) {
            // A null listener is allowed; the click then only dismisses.
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * 显示并返回dialog
         */
        public AddStockTipDialog show3() {
            // Each call builds a fresh dialog and overwrites the dialog field before showing it.
            dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
