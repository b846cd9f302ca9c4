/*
 * Shows a themed dialog promoting a stock up/down guessing activity in one of two modes.
 * setPublishState must be called before show, because show reads publishMode and
 * pendingPublishCount to pick the image, button text and tip. It also binds the button to open
 * either the stock selection page or the registration page in WYResearchActivity. Views are bound
 * in onCreate, which the first super.show() triggers, so show touches them only after that call.
 */
package com.fenveto.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.frag.RegistrationActivityFrag;
import com.fenveto.module.meixActivity.frag.SelectStockFrag;

public class StockGuessActivityDialog extends Dialog {
    @BindView(R.id.tv_function)
    public TextView tv_function;

    @BindView(R.id.iv_activity_type)
    public ImageView iv_activity_type;

    @BindView(R.id.tv_publish_tip)
    public TextView tv_publish_tip;

    public boolean publishMode;
    /**
     * Used only in publish mode, inside the tip text.
     */
    public int pendingPublishCount;

    public StockGuessActivityDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public StockGuessActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @OnClick(R.id.iv_close)
    public void clickDialog() {
        dismiss();
    }

    public void setPublishState(boolean publishMode, int pendingPublishCount) {
        this.publishMode = publishMode;
        this.pendingPublishCount = pendingPublishCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stock_guess_activity);
        // Binds against the content set just above, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // Called first so that onCreate has run and the bound views are non-null before they are
        // updated.
        super.show();
        if (publishMode) {
            iv_activity_type.setImageResource(R.mipmap.icon_activity_guess_publish);
            tv_function.setText("立即发布");
            tv_publish_tip.setVisibility(View.VISIBLE);
            // Example: with pendingPublishCount 2, the tip's second line says 2 more new guesses
            // must be published this week.
            tv_publish_tip.setText("您参与的股票猜涨跌活动\n本周还需发布 " + pendingPublishCount + " 条新的竞猜");
            tv_function.setOnClickListener(this::onPublishClick);
        } else {
            iv_activity_type.setImageResource(R.mipmap.icon_activity_guess_participate);
            tv_function.setText("立即参与");
            tv_publish_tip.setVisibility(View.GONE);
            tv_function.setOnClickListener(this::onParticipateClick);
        }
    }

    private void onPublishClick(View v) {
        dismiss();
        // Dismisses before switching so the dialog does not stay over the new fragment; this
        // relies on the static WYResearchActivity.instance being set.
        WYResearchActivity.instance.replaceFragment(new SelectStockFrag());
    }

    private void onParticipateClick(View v) {
        dismiss();
        WYResearchActivity.instance.replaceFragment(new RegistrationActivityFrag());
    }

}
