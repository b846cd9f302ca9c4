package com.fenveto.module.meixActivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.StockGuessListInfo;

public class PublishPriceUpdateDialog extends Dialog {
    public StockGuessListInfo guessInfo;
    @BindView(2131296562)
    public Button bt_save_edit;
    @BindView(2131296563)
    public Button bt_save_edit_settle;
    @BindView(2131301804)
    public TextView tv_secu_abbr;
    @BindView(2131297891)
    public ImageView iv_see_direction;
    @BindView(2131301809)
    public TextView tv_see_direction;
    @BindView(2131300891)
    public TextView tv_content;
    public double targetPrice;
    public OnSaveClickListener listener;

    public PublishPriceUpdateDialog(Context context) {
        super(context, 2131821122);
    }

    /**
     * Centers horizontally and dims what lies behind to half strength. It runs after
     * setContentView so it adjusts the window that already holds the layout.
     */
    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * Both save buttons share this handler. The clicked view's id tells them apart: bt_save_edit
     * gives 0, bt_save_edit_settle gives 1, and any other id gives 0.
     */
    @OnClick(value = {2131296562, 2131296563})
    public void clickBtnSave(View view) {
        // Dismisses before the listener runs, so the listener can open another dialog without this
        // one still showing.
        this.dismiss();
        int event = 0;
        switch (view.getId()) {
            case 2131296562:
                event = 0;
                break;
            case 2131296563:
                event = 1;
                break;
        }
        if (listener != null) {
            listener.onResult(event);
        }
    }

    @OnClick(value = {2131296530})
    public void clickClose() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131493124);
        ButterKnife.bind(this);
        initWindow();
        // Back and outside taps do nothing. Only the close button or a save button can dismiss
        // this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // guessInfo must be set before the dialog is shown, because it is read here with no null
        // check.
        tv_secu_abbr.setText(guessInfo.getSecuAbbr());
        // Only direction 1 counts as bullish. Every other value, including 0, takes the bearish
        // icon, text and color.
        if (guessInfo.getDirection() == 1) {
            iv_see_direction.setImageResource(2131624655);
            tv_see_direction.setText("看涨");
            tv_see_direction.setTextColor(ContextCompat.getColor(getContext(), 2131099954));
        } else {
            iv_see_direction.setImageResource(2131624650);
            tv_see_direction.setText("看跌");
            tv_see_direction.setTextColor(ContextCompat.getColor(getContext(), 2131099749));
        }
        // Both prices are joined as plain doubles with no formatting, e.g. 12.5 shows as "12.5".
        // If targetPrice was never set, it shows "0.0".
        tv_content.setText("该股票最新价" + guessInfo.getPrice() + "，已达到您的目标价" + targetPrice + "，是否结算本次竞猜？");
    }

    public interface OnSaveClickListener {
        void onResult(int type);
    }
}
