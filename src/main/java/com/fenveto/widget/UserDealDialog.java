/*
 * Shows a modal consent dialog with the service terms and privacy notice, and applies the user's
 * choice. The formatted message gets coloured, clickable spans over the two document titles, and
 * each span opens a hosted page in WebViewActivity. Agreeing stores the accepted terms version,
 * notifies the optional DealConfirmListener and then, unless a logged-in user is already on
 * FirstHomePageFrag, runs app start-up and posts EventBus events. Refusing drops tagged pending
 * requests and finishes WYResearchActivity. The listener has to be set before the user taps agree,
 * because the dialog can only be closed through its two buttons.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.main.WebViewActivity;

import java.io.File;

import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.media.AgreementSpan;
import app.media.CallbackClickableSpan;

/**
 * Acts as the callback for both clickable spans, so each span's tap lands in one of the two
 * page-opening methods below.
 */
public class UserDealDialog extends Dialog implements CallbackClickableSpan.Callback2, AgreementSpan.AgreementSpanListener {

    public Context context;
    public TextView agreementText;
    public TextView agreeButton;
    public TextView disagreeButton;
    /**
     * This may stay null; agreeing is still saved, but no caller is told about it.
     */
    public DealConfirmListener dealListener;
    public CallbackClickableSpan privacySpan;
    public AgreementSpan agreementSpan;

    public UserDealDialog(@NonNull Context context) {
        super(context);

        new Gson();

        this.context = context;
    }

    /**
     * Has to run after agreementText is bound in onCreate. The cast only works if the text view's
     * parent in the layout is a LinearLayout.
     */
    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) agreementText.getLayoutParams();
        // The text is three quarters of the screen width, for example 1080 px gives 810 px. The
        // width of the centred dialog follows from this.
        layoutParams.width = 3 * widthPixels / 4;
        agreementText.setLayoutParams(layoutParams);
    }

    public interface DealConfirmListener {
        void onDealConfirmed();
    }

    public void setDealListener(DealConfirmListener dealListener) {
        this.dealListener = dealListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_vertical);

        agreeButton = findViewById(R.id.agree_negotiate_btn);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The flag and the version are both saved in preferences. The in-memory
                // savedDealVersion is set to the same latestDealVersion that getAgreeMessage
                // showed.
                SpUtils.putBoolean2(context, "user_deal_dialog", true);
                AppUtils2.savedDealVersion = AppUtils2.latestDealVersion;
                SpUtils.putString2(context, "user_deal_version", AppUtils2.savedDealVersion);
                AppUtils2.dealAgreeTime = System.currentTimeMillis();
                if (dealListener != null) {
                    dealListener.onDealConfirmed();
                }
                // If a token exists and the home fragment is already showing, the listener call
                // above is all that happens. The start-up steps below are skipped.
                if (!TextUtils.isEmpty(AppUtils2.token) && WYResearchActivity.instance.currentFragment instanceof FirstHomePageFrag) {
                    return;
                }
                // Start-up work runs only after consent: main state, the crop-image path, the
                // USER_DEAL_AGREED event and SDK initialisation, in that order.
                WYResearchActivity.instance.initMainState();
                // The file name starts with the current time string, so each agreement points the
                // crop target at a new name in the public Pictures folder.
                AppUtils2.cropImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DateUtils.getCurrentTimeString() + "_crop_image.jpg");
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.USER_DEAL_AGREED));
                MeixApplication.getInstance().initSdks();
                if (!TextUtils.isEmpty(AppUtils2.phoneNumber)) {
                    // This runs only when a phone number is known. The token is read again after
                    // one second, so a login that finishes within that second gives TOKEN_PRESENT
                    // and not TOKEN_MISSING.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(AppUtils2.token)) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.TOKEN_MISSING));
                            } else {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.TOKEN_PRESENT));
                            }
                        }
                    }, 1000);
                }
            }
        });
        disagreeButton = findViewById(R.id.disagree_negotiate_btn);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Pending requests under both tags are removed before the activity closes.
                MeixApplication.removeFromStores(AppUtils2.volleyMessageTag);
                MeixApplication.removeFromStores(AppUtils2.notStopRequestTag);
                // Without a live activity, the agreedToTerms flag is left as it is and nothing is
                // finished.
                if (WYResearchActivity.instance != null) {
                    AppUtils2.agreedToTerms = false;
                    WYResearchActivity.instance.finish();
                }
                if (WYResearchActivity.instance != null) {
                    AppLog.logInfo(UserDealDialog.this.context.getResources().getString(R.string.msg_disagree_negotiation), true);
                }
            }
        });


        agreementText = findViewById(R.id.agreement_text);
        // Character offsets used by the spans below count from the start of this formatted text.
        // Editing the template ahead of the titles moves them out of their ranges.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getAgreeMessage());

        privacySpan = new CallbackClickableSpan();
        privacySpan.setListener(this);
        agreementSpan = new AgreementSpan();
        agreementSpan.setListener(this);
        // offsets cover the two bracketed document titles in the message
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), 62, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //when there is a textview backed by a spannableString, you can get a callback
        spannableString.setSpan(privacySpan, 62, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is the second title's range, starting one character after the first range ends.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), 71, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementSpan, 71, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        initWindow();
        // Back presses and outside taps cannot close the dialog, so only the agree and disagree
        // buttons can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onPrivacyClicked() {
        //打开隐私政策
        Intent intent = new Intent(context, WebViewActivity.class);
        // Every "InvestmentAssistant" in the base URL is replaced with "iaweb" before the page
        // path is added. A base ending in /InvestmentAssistant therefore becomes
        // …/iaweb/download/privacyPolicy.html.
        intent.putExtra("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/download/privacyPolicy.html");
        context.startActivity(intent);
    }

    @Override
    public void onClicked2() {
        //打开服务协议
        Intent intent = new Intent(context, WebViewActivity.class);
        // Uses the same host rewrite as the privacy page, with a different path.
        intent.putExtra("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/views/agreement/agreement.html");
        context.startActivity(intent);
    }

    private String getAgreeMessage(){
        String str_zero = "感谢您选择示例App!\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《示例服务协议》与《隐私政策》（最新版本：%s，最近一次修改日期：%s）内的所有条款，特向您说明如下:\n1. 为提升您的浏览体验，我们将缓存部分首页图片，需要您同意相机权限和存储卡（SD卡）权限;\n2. 我们会采取安全措施保护您的信息安全。\n3. 我们将尽一切可能采取适当的技术手段，保证您可以访问、更新和更正自己的注册信息或使用我们的服务时提供的其他个人信息。在访问、更新、更正和删除前述信息时，我们可能会要求您进行身份验证，以保障账户安全。";
        // The first %s takes the version and the second the modification date. Both are read when
        // the dialog is created.
        return String.format(str_zero, AppUtils2.latestDealVersion, AppUtils2.latestModifyDate);
    }
}
