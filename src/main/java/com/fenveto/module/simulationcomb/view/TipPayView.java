/*
 * Shows a pay prompt inside a tip view: a line of HTML text with the supporter count, and a button
 * that opens the pay page in a web view. Each constructor defers to the base class and then calls
 * init. findViews binds the two views and the click handler, and applyDetailInfo refreshes the
 * count after the base class has applied the detail.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import app.parser.AppUtils2;
import app.parser.AppUtils2;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.main.WebViewActivity;

public class TipPayView extends BaseTipView {


    private TextView personNumText;

    private TextView payButton;

    public TipPayView(Context context) {
        super(context);
        init(context);
    }

    public TipPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the base constructor has inflated the layout and found the views: keeps the
     * context and shows the supporter count once a detail is set.
     */
    private void init(Context context) {
        this.context = context;
        // Both checks are needed because the count can only be shown once the text view is bound
        // and a detail is present; otherwise the text is left for applyDetailInfo to fill.
        if (personNumText != null && combInfo != null) {
            personNumText.setText(Html.fromHtml(buildSupportText(tipPersonNum)));
        }
    }

    // Opens the pay page in a web view, if its address is known
    private void openWebPage() {
        if (AppUtils2.payUrl != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The address combines the shared pay URL with the fixed argument 6 and this view's
            // dataId, and is passed to the web view under the "url" extra.
            String url = AppUtils2.buildUrl(AppUtils2.payUrl, 6, this.dataId);
            intent.putExtra("url", url);
            intent.putExtra("fromSimuCombDetail", true);
            // The activity is started from the shared activity instance rather than from this
            // view's context, with request code 3, so the result is delivered to that activity.
            WYResearchActivity.instance.activity.startActivityForResult(intent, 3);
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        personNumText = (TextView) findViewById(R.id.tvPayToViewPersonNum);
        payButton = (TextView) findViewById(R.id.ivPayToViewPay);
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });
    }

    @Override
    public void applyDetailInfo() {
        super.applyDetailInfo();
        // Unlike init, this step has no null check, so findViews must have bound personNumText
        // before a detail is applied.
        personNumText.setText(Html.fromHtml(buildSupportText(tipPersonNum)));
    }

    @Override
    public int getContentViewId() {
        return R.layout.tip_pay_view_layout;
    }
}
