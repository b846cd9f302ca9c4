/*
 * Offers a fixed-amount tip: onCreate shows the supporter count and labels the pay button with
 * tipMoney, and tapping it calls goToPay, whose fee is tipMoney as text; not-pay, peek and
 * cancel-focus come from the base class.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;

public class TipAuthorizationDialogActivity extends BaseTipDialogActivity implements View.OnClickListener
{
    private TextView personNumText;
    private TextView rewardButton;

    /**
     * Amounts under 10 get four spaces before the number and larger ones two: 5.0 gives "鼓励
     * 5.0元" and 12.0 gives "鼓励  12.0元".
     */
    protected void showRewardAmount(double number)
    {
        if (number < 10)
        {
            rewardButton.setText("鼓励    " + number + "元");
        } else
        {
            rewardButton.setText("鼓励  " + number + "元");
        }
    }

    @Override
    protected String getPayTotalFee()
    {
        // For example, tipMoney 0.01, the lowest value after the base clamp, gives "0.01".
        return "" + tipMoney;
    }

    @Override
    protected int getNotPayButtonId()
    {
        return R.id.ivNotPay;
    }

    @Override
    int getLayoutId()
    {
        return R.layout.tip_dialog_layout;
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles peek, cancel-focus and ivNotPay first; this class adds only the
        // pay button.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ivPay:
                goToPay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run first so the layout exists and personNum and tipMoney have been
        // read.
        super.onCreate(savedInstanceState);
        personNumText = (TextView) findViewById(R.id.tvPersonNum);
        personNumText.setText(Html.fromHtml(buildSupportersText(personNum)));
        rewardButton = (TextView) findViewById(R.id.ivPay);
        rewardButton.setOnClickListener(this);
        showRewardAmount(tipMoney);
    }
}
