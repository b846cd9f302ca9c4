package com.fenveto.module.meixActivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WebViewActivity;

import app.ui.ToastHelper;
import app.media.CallbackClickableSpan;
import app.media.ActionClickableSpan;
import app.media.AgreementSpan;

/**
 * Confirmation dialog that collects a year count through a picker and requires a ticked disclaimer
 * before reporting that year to OnYearConfirmListener. Its agreement sentence carries three
 * clickable spans, and each callback, implemented here, opens WebViewActivity at a fixed address.
 * The year is kept in a field that setYear, the picker and show all share, and clicks from the
 * bound views arrive through onClick.
 */
public class JoinActivityDialog extends Dialog implements
        CallbackClickableSpan.Callback2,
        AgreementSpan.AgreementSpanListener,
        ActionClickableSpan.Action {

    @BindView(R.id.iv_disclaimer)
    public ImageView iv_disclaimer;
    @BindView(R.id.tv_year)
    public TextView tv_year;
    @BindView(R.id.tv_disclaimer)
    public TextView tv_disclaimer;

    /**
     * The context passed at construction, used to start WebViewActivity and to show toasts.
     */
    public Context context;
    public OnYearConfirmListener listener;
    /**
     * Starts ticked, so confirm succeeds unless the user unticks the disclaimer.
     */
    public boolean agreed = true;


    /**
     * Zero means no year chosen yet; show() then displays the placeholder text.
     */
    public int year = 0;

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public void onClicked() {
        // Each of the three span callbacks starts WebViewActivity with a fixed page address in the
        // "url" extra, using the stored context.
        Intent intents = new Intent(context, WebViewActivity.class);
        intents.putExtra("url", "https://www.company.example/download/stockPrivacyPolicy.html");
        context.startActivity(intents);
    }

    @Override
    public void onClicked2() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "https://www.company.example/app/views/agreement/agreement.html");
        context.startActivity(intent);
    }

    @Override
    public void onPrivacyClicked() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "http://www.company.example/download/privacyPolicy.html");
        context.startActivity(intent);
    }

    public final void modifyWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public JoinActivityDialog(@NonNull Context context) {
        this(context, R.style.add_category_dialog_style);
    }

    public JoinActivityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(OnYearConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_join_activity);
        ButterKnife.bind(this);
        modifyWindowParams();
        setCancelable(false);
        // As in the other dialogs here, only the cancel and confirm buttons close it.
        setCanceledOnTouchOutside(false);
        // Spans use end-exclusive character indices in this string: 8 to 15 covers the first
        // bracketed title plus the following space, 16 to 24 covers the second bracketed title,
        // and 25 to 31 covers the last one.
        SpannableStringBuilder ssb = new SpannableStringBuilder("本人已阅读并同意《特别声明》 、《用户服务协议》与《隐私协议》");
        ActionClickableSpan clickableSpan = new ActionClickableSpan();
        clickableSpan.setListener(this);
        CallbackClickableSpan clickableSpan2 = new CallbackClickableSpan();
        clickableSpan2.setListener(this);
        AgreementSpan agreementSpan = new AgreementSpan();
        agreementSpan.setListener(this);
        ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_text_color_13)), 8, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan, 8, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets the link color on each draw and turns underlining off for the range.
        ssb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getActivityContext(JoinActivityDialog.this).getResources().getColor(R.color.common_text_color_13));
                ds.setUnderlineText(false);
            }
        }, 8, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_text_color_13)), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getActivityContext(JoinActivityDialog.this).getResources().getColor(R.color.common_text_color_13));
                ds.setUnderlineText(false);
            }
        }, 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_text_color_13)), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(agreementSpan, 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getActivityContext(JoinActivityDialog.this).getResources().getColor(R.color.common_text_color_13));
                ds.setUnderlineText(false);
            }
        }, 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        tv_disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        tv_disclaimer.setText(ssb);
    }

    /**
     * Returns the constructor's context instead of the dialog's own getContext().
     */
    public static Context getActivityContext(JoinActivityDialog dialog) {
        return dialog.context;
    }

    @OnClick({R.id.iv_disclaimer, R.id.tv_year, R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_year:
                showYearPicker();
                break;
            case R.id.iv_disclaimer:
                // 切换选择状态
                if (agreed) {
                    agreed = false;
                    iv_disclaimer.setImageResource(R.mipmap.ic_iv_disclaimer_2);
                } else {
                    agreed = true;
                    iv_disclaimer.setImageResource(R.mipmap.ic_iv_disclaimer);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Blocks confirmation with a toast while the disclaimer is unticked, leaving the
                // dialog open.
                if (!agreed) {
                    ToastHelper.showToast(context, "请先勾选免责声明", 3000);
                    return;
                }
                if (listener != null) {
                    // Passes the stored year as it is, which stays 0 unless a year was picked or
                    // setYear was called.
                    listener.onYearConfirmed(year);
                }
                dismiss();
                break;
        }
    }

    public final void showYearPicker() {
        // Opens a new picker each time, passing the current year as the selected index; the chosen
        // year string is parsed to an int, so a non-numeric value would throw
        // NumberFormatException.
        SelectYearDialog selectYearDialog = new SelectYearDialog(getContext());
        selectYearDialog.setSelectedIndex(year);
        selectYearDialog.setListener(new SelectYearDialog.OnYearSelectedListener() {
            @Override
            public void onYearChosen(String year) {
                JoinActivityDialog.this.year = Integer.parseInt(year);
                tv_year.setText(year + "年");
            }
        });
        selectYearDialog.show();
    }

    @Override
    public void show() {
        // tv_year is bound in onCreate, which first runs during super.show(), so the label can
        // only be set after this call.
        super.show();
        if (year <= 0) {
            tv_year.setText("请选择从业年限");
        } else {
            tv_year.setText(year + "年");
        }

    }

    public interface OnYearConfirmListener {
        void onYearConfirmed(int year);
    }
}
