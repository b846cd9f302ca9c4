/*
 * Shows how many coffee vouchers have been received and how many exchanged. The caller sets both
 * counts and then calls show(), which writes them into the two text views. The close and confirm
 * buttons both just dismiss. Neither the back key nor an outside tap closes it.
 */
package com.fenveto.module.meixActivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

/**
 * 咖啡领取、兑换弹窗
 */
public class GetCoffeeDialog extends Dialog {

    /**
     * Both counts default to 0 and are read only in show(), so a value changed after show()
     * appears only on the next show.
     */
    public int receiveCount;
    public int exchangeCount;

    @BindView(R.id.tv_receive)
    public TextView tv_receive;

    @BindView(R.id.tv_exchange)
    public TextView tv_exchange;

    public GetCoffeeDialog(Context context) {
        super(context, R.style.InforCenterDialog);
    }

    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    /**
     * close and confirm fall through to the same dismiss, so both buttons behave the same.
     */
    @OnClick({R.id.close, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.confirm:
                dismiss();
                break;
        }
    }

    /**
     * Views are bound here, after setContentView, so the text fields are null until the first show
     * creates the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_get_coffee_diag);
        ButterKnife.bind(this);
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Text is written after super.show(), which runs onCreate the first time; a receiveCount of 3
     * gives "累计已领取 3 张".
     */
    @Override
    public void show() {
        super.show();
        tv_receive.setText("累计已领取 " + receiveCount + " 张");
        tv_exchange.setText("已兑换 " + exchangeCount + " 张");
    }
}
