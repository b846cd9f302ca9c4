/*
 * Shows a tip view for the author, built on BaseTipView, with a support message and a reward
 * button. After the base class applies its details, applyDetailInfo writes minimumTipPay into the
 * button text and fills the content view with the HTML support text built for tipPersonNum. getPay
 * reports the same minimum amount as text.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;

public class TipAuthorView extends BaseTipView {

    public TextView contentView;
    public TextView rewardView;

    public TipAuthorView(Context context) {
        super(context);
        initView(context);
    }

    public TipAuthorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipAuthorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.view_tip_author_view;
    }

    @Override
    public void findViews() {
        super.findViews();
        contentView = findViewById(R.id.tv_content);
        rewardView = findViewById(R.id.tv_reward);
        // Tapping the reward text calls the inherited reset().
        rewardView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reset();
            }
        });
    }

    @Override
    public void applyDetailInfo() {
        super.applyDetailInfo();
        setPayMonyStr(minimumTipPay);
        contentView.setText(Html.fromHtml(buildSupportText(tipPersonNum)));
    }

    @Override
    public String getPay() {
        // Uses Java's double-to-text form, so an amount of 5 gives "5.0".
        return minimumTipPay + "";
    }

    public void setPayMonyStr(double payMoney) {
        // Amounts below 10 get four spaces and amounts of 10 or more get two. So 5.0 gives "鼓励
        // 5.0元" and 12.5 gives "鼓励  12.5元".
        if (payMoney < 10) {
            rewardView.setText("鼓励    "+payMoney+"元");
        } else {
            rewardView.setText("鼓励  "+payMoney+"元");
        }
    }
}
