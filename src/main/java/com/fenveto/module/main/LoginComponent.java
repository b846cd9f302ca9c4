/*
 * Hosts the login screen: two child login fragments, password and phone code, shown one at a time
 * in a container, plus a privacy checkbox whose state is pushed to both. initAfterCreate builds
 * the clickable agreement text before creating the tabs, so the checkbox listener has to cope with
 * tabs that do not exist yet. Close and Back both reset the main tab and the main activity's
 * state. A help link opens an action sheet leading to password recovery or customer support, and
 * EventBus events switch tabs or reset the main tab after login.
 */
package com.fenveto.module.main;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.mine.fragment.FindPasswordFrag;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import app.login.PasswordLoginFrag;
import app.login.PhoneLoginFragment;
import app.login.WebViewFrag;
import app.media.AgreementSpan;
import app.media.CallbackClickableSpan;

import com.flyco.dialog.listener.OnOperItemClickL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginComponent extends ResearchBaseFragment implements OnOperItemClickL, CallbackClickableSpan.Callback2, AgreementSpan.AgreementSpanListener {

    @BindView(R.id.tv_privacy)
    public TextView tv_privacy;
    @BindView(R.id.cb_privacy)
    public CheckBox cb_privacy;
    /**
     * Index into tabFragments: 0 is the password fragment and 1 the phone fragment, as added in
     * initTabs.
     */
    public int currentTab = 0;
    public List<Fragment> tabFragments = new ArrayList<>();
    public PasswordLoginFrag firstTabFrag;
    public PhoneLoginFragment secondTabFrag;
    public ActionSheetDialog actionSheet;       //弹出框

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.login_compont_layout);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Guarded because EventBus rejects a second registration of the same subscriber; undone in
        // releaseOnDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPrivacyText();
        initTabs();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            WYResearchActivity.instance.initMainState();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
    }

    /**
     * 关闭登录页
     */
    @OnClick(R.id.img_close)
    public void clickCloseLogin() {
        resetMainTab();
        WYResearchActivity.instance.initMainState();
    }

    /**
     * 登录遇到问题，弹出找回密码、联系客服选项
     */
    @OnClick(R.id.tv_login_fail)
    public void clickLoginFail() {
        // Item positions in onOperItemClick follow this array order: 0 password recovery, 1
        // customer support.
        actionSheet = new ActionSheetDialog(hostActivity, new String[]{"找回密码", "联系客服助手"}, null);
        actionSheet.isTitleShow(false);
        actionSheet.cornerRadius(5.0f);
        actionSheet.titleTextColor(ContextCompat.getColor(hostActivity, R.color.font_gray_color));
        actionSheet.titleTextSize_SP(14.0f);
        actionSheet.cancelTextColor(ContextCompat.getColor(hostActivity, R.color.font_cancel_color));
        actionSheet.cancelText("取消");
        actionSheet.setOnOperItemClickL(this);
        actionSheet.show();
    }

    /**
     * 初始化tab
     */
    public final void initTabs() {
        secondTabFrag = new PhoneLoginFragment();
        firstTabFrag = new PasswordLoginFrag();
        // Insertion order fixes the tab indexes used by showTab and the tab-switch events.
        tabFragments.add(firstTabFrag);
        tabFragments.add(secondTabFrag);
        // Shows the tab in currentTab, which is 0 on first creation.
        showTab(currentTab);
    }

    /**
     * 处理隐私协议
     */
    public final void initPrivacyText() {
        SpannableStringBuilder spanStr = new SpannableStringBuilder("我已阅读并同意《示例服务协议》与《用户隐私协议》");
        CallbackClickableSpan privacySpan = new CallbackClickableSpan();
        privacySpan.setListener(this);
        AgreementSpan agreementSpan = new AgreementSpan();
        agreementSpan.setListener(LoginComponent.this);
        // Offsets are character indexes into the literal above: 7 to 14 starts at the opening
        // bracket of the first title and 16 to 23 at that of the second, so editing the text means
        // recomputing both ranges.
        spanStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.font_main_color)), 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(privacySpan, 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The overridden draw step sets the paint to no underline over this range.
        spanStr.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        }, 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(hostResources.getColor(R.color.font_main_color)), 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(agreementSpan, 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        }, 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(spanStr);
        cb_privacy.setOnCheckedChangeListener((buttonView, isChecked) -> onPrivacyChecked(buttonView, isChecked));
    }

    /**
     * Pushes the checkbox state to both tabs; each is null-checked because this listener is
     * attached before initTabs runs.
     */
    private void onPrivacyChecked(CompoundButton buttonView, boolean isChecked) {
        if (firstTabFrag != null) {
            firstTabFrag.setUserDealAgreed(isChecked);
        }
        if (secondTabFrag != null) {
            secondTabFrag.setAgreedToPolicy(isChecked);
        }
    }

    @Override
    public void onClicked2() {
        Bundle bundle = new Bundle();
        // The page host is derived from the default base URL by replacing one path token, and the
        // bundle is stored on the current fragment before the web view fragment replaces it.
        bundle.putString("url", AppUtils.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/views/agreement/agreement.html");
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
    }

    @Override
    public void onPrivacyClicked() {
        Bundle bundle = new Bundle();
        // Same URL derivation as onClicked2, pointing at the privacy policy page.
        bundle.putString("url", AppUtils.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/download/privacyPolicy.html");
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
    }

    public final void showTab(int tab) {
        currentTab = tab;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int size = tabFragments.size();
        // Hides every other tab that is already attached; tabs never added need nothing.
        for (int i = 0; i < size; i++) {
            if (i != tab) {
                Fragment homeTabFrag = tabFragments.get(i);
                if (homeTabFrag.isAdded()) {
                    ft.hide(homeTabFrag);
                }
            }
        }
        Fragment fragment = tabFragments.get(tab);
        // A tab is added to fl_container only the first time, since adding an already added
        // fragment fails; later calls just show it.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment);
        }
        ft.commit();
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                //点击找回密码的跳转
                WYResearchActivity.instance.replaceFragment(new FindPasswordFrag());
                break;
            case 1:
                //点击进入到客服助手
                AppUtils.openFeedback(hostActivity, null);
                break;
        }
        // Dismisses the sheet after any item, including positions with no action.
        actionSheet.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder stockHolder) {
        // Login success resets the main tab; the two switch events select tab 0 or 1 to match the
        // order in initTabs.
        if (stockHolder.getCode().equals(EventKeys.loginSuccessEvent)) {
            resetMainTab();
        }
        if (stockHolder.getCode().equals(EventKeys.switchPasswordLoginEvent)) {
            showTab(0);
        }
        if (stockHolder.getCode().equals(EventKeys.switchCodeLoginEvent)) {
            showTab(1);
        }
    }

}
