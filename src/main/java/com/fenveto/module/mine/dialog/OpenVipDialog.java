/*
 * A themed dialog whose text is rebuilt from three spans each time it is shown, with only the
 * middle span colored #E94222; it closes from its close icon.
 */
package com.fenveto.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

public class OpenVipDialog extends Dialog {
    @BindView(R.id.tv_text)
    public TextView tv_text;

    public OpenVipDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so that ButterKnife can find tv_text and iv_close in
        // the window.
        setContentView(R.layout.dialog_open_vip);
        ButterKnife.bind(this);
    }


    @Override
    public void show() {
        // super.show() runs onCreate the first time the dialog is shown, so tv_text is already
        // bound when the text is set below.
        super.show();
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        SpannableString span1 = new SpannableString("可添加微信号");
        builder.append(span1);
        SpannableString span2 = new SpannableString("example_wx");
        // Only the middle span is colored; the text before and after it keeps the TextView's
        // default color. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        span2.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(span2);
        SpannableString span3 = new SpannableString("微信号获取更多权限");
        builder.append(span3);
        tv_text.setText(builder);
    }

    @OnClick({R.id.iv_close})
    public void onClick() {
        dismiss();
    }
}
