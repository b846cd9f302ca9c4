/*
 * Non-cancelable tip dialog that shows the text given to setText and reports its buttons through
 * OnOrderTipClickListener.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

public class OtherOrderTipDialog extends Dialog {

    public String text;

    @BindView(R.id.message)
    public TextView message;
    public OnOrderTipClickListener listener;

    public void setListener(OnOrderTipClickListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public interface OnOrderTipClickListener {
        void onConfirm();

        void onCancel();
    }

    public OtherOrderTipDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    /**
     * click_3 calls onConfirm and negative_button calls onCancel, while positive_button triggers
     * no callback; every listed click then dismisses, whether or not a listener is set.
     */
    @OnClick({R.id.positive_button, R.id.click_3, R.id.negative_button})
    public void onClick(View v) {
        if (v.getId() == R.id.click_3) {
            if (null != listener) {
                listener.onConfirm();
            }
        } else if (v.getId() == R.id.negative_button) {
            if (null != listener) {
                listener.onCancel();
            }
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other_order_tip);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The message field is filled only here, when onCreate runs on the first show.
        ButterKnife.bind(this);
    }


    @Override
    public void show() {
        // super.show() must come first, because it runs onCreate on the first show, and that binds
        // message; before then message is null. Text set after show() appears only on the next
        // show().
        super.show();
        message.setText(text);
    }
}
