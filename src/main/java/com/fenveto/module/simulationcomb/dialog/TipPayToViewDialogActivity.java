/*
 * Offers pay-to-view: onCreate shows the buyer count, and the pay button opens the combination's
 * web page with "fromSimuCombDetail" under request 2, whose result the base class forwards. The
 * not-pay button, found by the base through getNotPayButtonId, closes the dialog.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import app.parser.AppUtils2;
import app.parser.AppUtils2;
import com.fenveto.module.main.WebViewActivity;

public class TipPayToViewDialogActivity extends BaseTipDialogActivity implements View.OnClickListener
{

    private TextView personNumText;
    private TextView payButton;

    private void openPayToViewPage() {
        // Nothing opens when defaultBaseUrl is null.
        if (AppUtils2.defaultBaseUrl != null) {
            final Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", AppUtils2.buildUrl(AppUtils2.defaultBaseUrl,
                    6, combId));
            intent.putExtra("fromSimuCombDetail", true);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected int getNotPayButtonId() {
        // The base class finds this id and sets its listener, and its onClick finishes the dialog.
        return R.id.ivPayToViewNotPay;
    }

    @Override
    int getLayoutId() {
        return R.layout.pay_to_view_simucomb_layout;
    }

    @Override
    public void onClick(View v) {
        // The base class handles not-pay, peek and cancel-focus; this class adds only the pay
        // button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivPayToViewPay:
                openPayToViewPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the layout and personNum are ready.
        super.onCreate(savedInstanceState);
        personNumText = (TextView) findViewById(R.id.tvPayToViewPersonNum);
        personNumText.setText(Html.fromHtml(buildBuyersText(personNum)));
        payButton = (TextView) findViewById(R.id.ivPayToViewPay);
        // The base class already found this same id and set its listener in onCreate.
        notPayView = (ImageView) findViewById(R.id.ivPayToViewNotPay);
        payButton.setOnClickListener(this);
    }
}
