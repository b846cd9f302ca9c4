/*
 * Shows a centred prompt that a stock guess has reached its target price and asks whether to
 * settle it. The caller assigns guessInfo, targetPrice and listener before the dialog is first
 * shown, because onCreate reads them to fill the views. Each of the two save buttons dismisses the
 * dialog and reports a numeric choice to the listener. The close view only dismisses.
 */
package com.fenveto.module.meixActivity.dialog;

import com.fenveto.R;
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
    @BindView(R.id.bt_save_edit)
    public Button bt_save_edit;
    @BindView(R.id.bt_save_edit_settle)
    public Button bt_save_edit_settle;
    @BindView(R.id.tv_secu_abbr_2)
    public TextView tv_secu_abbr;
    @BindView(R.id.iv_see_direction)
    public ImageView iv_see_direction;
    @BindView(R.id.tv_see_direction)
    public TextView tv_see_direction;
    @BindView(R.id.tv_content_2)
    public TextView tv_content;
    public double targetPrice;
    public OnSaveClickListener listener;

    public PublishPriceUpdateDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    /**
     * Centres the window horizontally and dims what lies behind it to half strength.
     */
    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    @OnClick(value = {R.id.bt_save_edit, R.id.bt_save_edit_settle})
    public void clickBtnSave(View view) {
        this.dismiss();
        // bt_save_edit yields 0 and bt_save_edit_settle yields 1, and an unmatched id keeps 0. The
        // dialog is dismissed before the listener runs.
        int event = 0;
        switch (view.getId()) {
            case R.id.bt_save_edit:
                event = 0;
                break;
            case R.id.bt_save_edit_settle:
                event = 1;
                break;
        }
        if (listener != null) {
            listener.onResult(event);
        }
    }

    @OnClick(value = {R.id.summary_text2})
    public void clickClose() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and ButterKnife can only find
        // the bound views once the layout is inflated, so these steps keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_publish_price_update);
        ButterKnife.bind(this);
        initWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tv_secu_abbr.setText(guessInfo.getSecuAbbr());
        // Direction 1 gets the rising flag, text and colour. Every other value is shown as
        // falling.
        if (guessInfo.getDirection() == 1) {
            iv_see_direction.setImageResource(R.mipmap.ic_view_point_info_get_expect_flag_2);
            tv_see_direction.setText("看涨");
            tv_see_direction.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_13));
        } else {
            iv_see_direction.setImageResource(R.mipmap.ic_view_point_info_get_expect_flag);
            tv_see_direction.setText("看跌");
            tv_see_direction.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_2));
        }
        // The message is built from the latest price and targetPrice: price 12.5 and target 12.0
        // read "latest price 12.5 … your target price 12.0". targetPrice is 0.0 if it was never
        // assigned.
        tv_content.setText("该股票最新价" + guessInfo.getPrice() + "，已达到您的目标价" + targetPrice + "，是否结算本次竞猜？");
    }

    /**
     * Receives 0 for a plain save and 1 for save-and-settle.
     */
    public interface OnSaveClickListener {
        void onResult(int type);
    }
}
