/*
 * Builds and shows a styled dialog from options collected on a nested builder. Setters store the
 * title, message, button texts, listeners, colors and countdown settings in public fields, and
 * createDialog reads them all at once to inflate one layout and show, hide or fill its title,
 * message, button and divider parts. showDialog and show call createDialog and then display the
 * result. Setters called after createDialog do not change the views already built, but the
 * countdown handler reads countdownSeconds, countdownEnabled, negativeText and finishListener from
 * the builder on every tick.
 */
package com.fenveto.common.ctrl.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.widget.CustomWebView;
import com.fenveto.R;

/**
 * <p>
 * 重新自定义Dialog，主要是修改的样式
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    /**
     * Every option is a public field with a default, so it can be set directly or through the
     * chained setters, each of which returns this.
     */
    public static class Builder {
        public Context context;
        public String tile;
        public String message;
        public CharSequence messageText;
        /**
         * Decides whether messageText is used instead of message at build time; the String setters
         * clear it and the CharSequence setter sets it.
         */
        public boolean messageIsCharSequence = false;
        /**
         * Only setWebMessage sets this, and no setter clears it; it takes effect only while
         * messageIsCharSequence is false.
         */
        public boolean messageIsWeb = false;
        public String positiveText, negativeText;
        public boolean negativeCountdown;
        public OnClickListener positiveListener, negativeListener;
        public TextView customeTitle, messageView;
        /**
         * Zero means keep the layout's color, and both colors must be nonzero for either one to be
         * applied.
         */
        public int positiveTextColor = 0;
        public int negativeTextColor = 0;
        public int gravity = Gravity.CENTER;
        public FinishListener finishListener;
        public boolean cancelable = true;
        public CustomWebView webView;
        public View customView;
        /**
         * Height in pixels for customView; zero or less keeps WRAP_CONTENT.
         */
        public float customHeight;

        public interface FinishListener {
            void onFinish();
        }

        /**
         * The click handlers and the countdown read this field when they run, so they act on the
         * dialog most recently built by this builder.
         */
        public CustomDialog dialog;

        /**
         * Starting count for the negative-button countdown; the handler decrements this field in
         * place on each tick.
         */
        public int countdownSeconds = 5;
        /**
         * When true the negative button stays clickable while counting; otherwise it stays
         * disabled until the count reaches zero.
         */
        public boolean countdownEnabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.tile = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.tile = title;
            return this;
        }

        public CustomDialog showDialog() {
            dialog = createDialog();
            dialog.show();
            return dialog;
        }

        /**
         * 创建一个普通的CustomDialog
         *
         * @return CustomDialog
         */
        public CustomDialog createDialog() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CustomDialog(context);
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so setCancelable
            // has to run after it for a false value to take effect.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);
            // 实例化自定义界面
            final View layout = inflater.inflate(R.layout.view_builder_2, null);
            dialog.setContentView(layout);

            // 设置标题
            LinearLayout titleLayout = (LinearLayout) layout.findViewById(R.id.layout_title);
            View lineTitle = layout.findViewById(R.id.line_title);
            customeTitle = (TextView) layout.findViewById(R.id.title);

            // A null or empty title hides both the title row and the line under it.
            if (TextUtils.isEmpty(tile)) {
                titleLayout.setVisibility(View.GONE);
                lineTitle.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                customeTitle.setText(tile);
            }
            final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            // The positive button shows only for non-empty text; a click calls the listener with
            // BUTTON_POSITIVE, if one is set, and then dismisses.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            // 判断显不显示negativeButton,不显示的话，修改positiveButton的背景
            final Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
            // The negative button shows for any non-null text, including an empty string; when it
            // is absent the positive button gets the single full background.
            if (negativeText != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.selector_dialog_bg);
            }
            // 字体颜色
            if (positiveTextColor != 0 && negativeTextColor != 0) {
                positiveButton.setTextColor(positiveTextColor);
                negativeButton.setTextColor(negativeTextColor);
            }
            // 设置按钮的样式
            View dividerEn = layout.findViewById(R.id.line_bottom);
            View layoutBottom = layout.findViewById(R.id.layout_bottom);
            // The whole button bar is hidden when neither button has text.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            // With two buttons the divider shows and the left and right rounded backgrounds are
            // used; otherwise each present button gets the full background. Example: positive "OK"
            // with negative null hides the divider and puts OK on selector_dialog_bg.
            if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
                dividerEn.setVisibility(View.VISIBLE);
                if (positiveButton != null) {
                    positiveButton.setBackgroundResource(R.drawable.selector_dialog_left_radius_bg);
                }
                if (negativeButton != null) {
                    negativeButton.setBackgroundResource(R.drawable.selector_dialog_right_radius_bg);
                }
            } else {
                dividerEn.setVisibility(View.GONE);
                if (positiveButton != null && positiveText != null) {
                    positiveButton.setBackgroundResource(R.drawable.selector_dialog_bg);
                }
                if (negativeButton != null && negativeText != null) {
                    negativeButton.setBackgroundResource(R.drawable.selector_dialog_bg);
                }
            }

            LinearLayout messageViewLayout = (LinearLayout) layout.findViewById(R.id.content);
            // A custom view replaces everything in the content area, so the built-in message text
            // and web view are not used at all.
            if (customView == null) {
                webView = (CustomWebView) layout.findViewById(R.id.webview_message);
                messageView = (TextView) layout.findViewById(R.id.message);
                // When a message exists, the order is: messageText if the CharSequence setter was
                // used last, then HTML if setWebMessage was called, then plain text.
                if (message != null || messageText != null) {
                    messageViewLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setGravity(gravity);
                    if (messageIsCharSequence) {
                        messageView.setText(messageText);
                    } else if (messageIsWeb) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadHtmlWithZoom(message, 350);
                        messageView.setVisibility(View.GONE);
                    } else {
                        messageView.setText(message);
                    }
                } else {
                    // With no message, the line under the title is hidden as well, so a title-only
                    // dialog ends without a divider.
                    lineTitle.setVisibility(View.GONE);
                    messageViewLayout.setVisibility(View.GONE);
                }
            } else {
                messageViewLayout.removeAllViews();
                // The custom view is added wrapped in both directions unless customHeight gives a
                // fixed height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (customHeight > 0) {
                    params.height = (int) customHeight;
                }
                messageViewLayout.addView(customView, params);
            }

            // Built with the no-argument Handler constructor, so it runs on the looper of the
            // thread that calls createDialog. Example with countdownSeconds 3: the button reads
            // "Close(3)", "Close(2)" and "Close(1)" at 0, 1 and 2 seconds, and plain "Close" at 3
            // seconds.
            final Handler countdownHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            if (countdownSeconds > 0) {
                                // The post-decrement shows the current count and then lowers it by
                                // one.
                                negativeButton.setText(negativeText + "(" + countdownSeconds-- + ")");
                                if (countdownEnabled) {
                                    negativeButton.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                                    negativeButton.setEnabled(true);
                                } else {
                                    negativeButton.setEnabled(false);
                                    negativeButton.setTextColor(context.getResources().getColor(R.color.common_text_color_8));
                                }

                                // Each tick schedules the next one a second later, so the count
                                // falls by one per second until it reaches zero.
                                sendEmptyMessageDelayed(1, 1000);//秒为单位
                            } else {
                                negativeButton.setText(negativeText);
                                negativeButton.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                                negativeButton.setEnabled(true);
                                // At zero the dialog is dismissed only when a finish listener is
                                // set; without one it stays open with the button restored.
                                if (finishListener != null) {
                                    finishListener.onFinish();
                                    dialog.dismiss();
                                }
                                // Clears any pending ticks so the handler stops after the final
                                // update.
                                removeCallbacksAndMessages(null);
                            }
                            break;
                    }
                }
            };
            // The button is disabled before the first tick, and the dismiss listener stops further
            // ticks once the dialog closes.
            if (negativeCountdown) {
                negativeButton.setEnabled(false);
                countdownHandler.sendEmptyMessageDelayed(1, 0);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        countdownHandler.removeCallbacksAndMessages(null);
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Set only by createDialog when no custom view is given; before any build it is null.
         */
        public TextView getMessageView() {
            return messageView;
        }

        public Builder setButtonTextColors(int positiveTextColor, int negativeTextColor) {
            this.positiveTextColor = positiveTextColor;
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCountdownEnabled(boolean enabled) {
            this.countdownEnabled = enabled;
            return this;
        }

        /**
         * The HTML shows only while messageIsCharSequence is false, so a CharSequence setMessage
         * call wins even when it comes earlier.
         */
        public Builder setWebMessage(String message) {
            this.message = message;
            this.messageIsWeb = true;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            this.messageIsCharSequence = false;
            return this;
        }

        /**
         * String arguments bind to the more specific String overload, so only non-String text such
         * as spanned text lands here.
         */
        public Builder setMessage(CharSequence message) {
            this.messageText = message;
            this.messageIsCharSequence = true;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            this.messageIsCharSequence = false;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setNegativeButton(int negativeText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /** A negative button that only closes the dialog. */
        public Builder setNegativeButton(String negativeText) {
            return setNegativeButton(negativeText, null);
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * When countdown is true, createDialog starts the ticking handler with countdownSeconds as
         * the first value shown.
         */
        public Builder setNegativeButtonWithCountdown(String negativeText, OnClickListener listener, boolean countdown, int countdownSeconds) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            this.negativeCountdown = countdown;
            this.countdownSeconds = countdownSeconds;
            return this;
        }

        /**
         * Besides being called when the countdown reaches zero, a listener set here makes the
         * dialog dismiss at that moment.
         */
        public Builder setOnFinishListener(FinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

    

        public CustomDialog show() {
            return showDialog();
        }

        public CustomDialog create() {
            return createDialog();
        }

        public Builder setTitleRes(int title) {
            return setTitle(title);
        }

        public Builder setMessageRes(int message) {
            return setMessage(message);
        }

        public Builder setPositiveButtonRes(int positiveText, OnClickListener listener) {
            return setPositiveButton(positiveText, listener);
        }

        /** The one button of a single-button dialog (see setSingleButtonMode). */
        public Builder setCenterButton(String text, OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /** Drops the negative button, so only the positive (centre) button shows. */
        public Builder setSingleButtonMode() {
            // Null negative text, not empty text, is what hides that button and gives the positive
            // button the full background.
            this.negativeText = null;
            this.negativeListener = null;
            return this;
        }

        public Builder setButtonColors(int positiveTextColor, int negativeTextColor) {
            return setButtonTextColors(positiveTextColor, negativeTextColor);
        }

        public Builder setContentView(View customView) {
            return setCustomView(customView);
        }
    }
}
