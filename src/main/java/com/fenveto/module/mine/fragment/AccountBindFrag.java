/*
 * Builds the account binding page, which shows the phone number, the email and the WeChat state
 * taken from AppUtils2.userInfo. Its rows open the phone reset page, an email dialog that opens an
 * app link, a WeChat dialog, or the logout page. The WeChat state is bindWechat, where 0 is shown
 * as unbound and 1 as followed. Binding goes through the inherited bindWeChat, and the overridden
 * markWeChatBound refreshes the label. Unbinding posts to /login/bindThirdAccount.do, and a
 * successful reply sets bindWechat to 0 and refreshes the label. ButterKnife.bind runs in
 * initAfterCreate, so no @BindView field may be used before that.
 */
package com.fenveto.module.mine.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import app.empower.cancel.ResetPhoneNumFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.WeChatBindFragment;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.ui.ToastHelper;

public class AccountBindFrag extends WeChatBindFragment {
    // 页面名
    public String logTag = "AccountBIndFrag";
    @BindView(R.id.ll_wechat_bind)
    public LinearLayout ll_wechat_bind;
    @BindView(R.id.ll_user_email)
    public LinearLayout ll_user_email;
    @BindView(R.id.ll_bind_tel)
    public LinearLayout ll_bind_tel;
    @BindView(R.id.tv_user_email)
    public TextView tv_user_email;
    @BindView(R.id.tv_user_tel)
    public TextView tv_user_tel;
    @BindView(R.id.tv_wechat_name)
    public TextView tv_wechat_name;

    @Override
    public void initViews() {
        inflateContent(R.layout.research_mine_account_bind);
        super.initViews();
    }

    /**
     * The parent's bound handling runs first, then the label is refreshed from
     * userInfo.bindWechat.
     */
    @Override
    public void markWeChatBound() {
        super.markWeChatBound();
        updateWechatName();
    }


    /**
     * The dialog depends on bindWechat. When it is 0, the positive button calls bindWeChat. For
     * any other value, the negative button, labelled unbind, calls bindThirdAccount and the
     * positive button only cancels. Both dialogs are passed to trackDialog.
     */
    public final void showWechatBindDialog() {
        int value = AppUtils2.userInfo.bindWechat;
        int messageId = value == 0 ? R.string.tip_wechat_bind_close : R.string.tip_wechat_bind_open;
        if (value == 0) {
            CustomDialog.Builder wechatDialog = new CustomDialog.Builder(hostActivity);
            wechatDialog.setTitle(R.string.tip_alert);
            wechatDialog.setMessage(messageId);
            wechatDialog.setNegativeButton(R.string.text_cancel,
                    (dialog, which) -> dialog.dismiss());
            wechatDialog.setPositiveButton(R.string.text_sure,
                    (dialog, which) -> {
                        dialog.dismiss();
                        bindWeChat();
                    });
            CustomDialog dialog = wechatDialog.showDialog();
            trackDialog(dialog);
        } else {
            CustomDialog.Builder wechatDialog = new CustomDialog.Builder(hostActivity);
            wechatDialog.setTitle(R.string.tip_alert);
            wechatDialog.setMessage(messageId);
            wechatDialog.setNegativeButton(R.string.unbind_wechat,
                    (dialog, which) -> {
                        dialog.dismiss();

                        bindThirdAccount();
                    });
            wechatDialog.setPositiveButton(R.string.text_cancel,
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            CustomDialog dialog = wechatDialog.showDialog();
            trackDialog(dialog);
        }
    }

    /**
     * Sends the fixed values thirdType 1 and appType 1 with the token, packed as one JSON string
     * under requestParamKey.
     */
    public final void bindThirdAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("thirdType", 1);
        params.put("appType", 1);
        params.put("token", AppUtils2.token);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.requestParamKey, gson.toJson(params));
        RequestHelper.requestSimple("/login/bindThirdAccount.do",
                requestParams,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // hideProgress runs after the handler in both listeners, so it happens
                        // whether the request succeeds or fails.
                        handleBindWechatResponse(response);
                        hideProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onBindError(error);
                        hideProgress();
                    }
                });
    }

    /**
     * Any Volley error ends in the same fixed network-error toast; the error itself is not
     * inspected.
     */
    public final void onBindError(VolleyError error) {
        ToastHelper.showShortToast(getContext(), "网络错误，请稍后重试！");
    }


    /**
     * 刷新账号绑定信息
     */
    public final void refreshBindInfo() {
        updateWechatName();
        tv_user_tel.setText(AppUtils2.userInfo.getUserPhoneNumber());
        tv_user_email.setText(AppUtils2.userInfo.getUserEmail());
        AppUtils2.logClickEvent(hostActivity,"H43Z3");
    }


    /**
     * When isResponseOk rejects the body, the server message is shown with the network-error text
     * as fallback and userInfo is left unchanged. On success, bindWechat is set to 0, so the label
     * reads unbound.
     */
    public final void handleBindWechatResponse(ConfirmRequest response) {
        JsonObject body = gson.fromJson(response.getResponseBody(), JsonObject.class);
        boolean result = AppUtils2.isResponseOk(body);
        if (!result) {
            AppUtils2.showServerMessage(body, "网络错误，请稍后重试！", "", 1);
            return;
        }
        AppUtils2.userInfo.bindWechat = 0;
        updateWechatName();
        ToastHelper.showShortToast(getContext(),"解绑成功");
    }


    /**
     * Same shared title-bar rebuild as on the About page, with a fixed title and an added white
     * background.
     */
    public final void setupTitleBar() {
        if (null != WYResearchActivity.instance) {
            VTitleBar vTitle = WYResearchActivity.instance.getTitleBar();
            if (null == vTitle) {
                return;
            }
            vTitle.clearTopViews();
            vTitle.clearTitle();
            vTitle.clearBottomViews();
            vTitle.setTitle("账号绑定");
            vTitle.setTitleColor(hostResources.getColor(R.color.foundation_text_1));
            vTitle.addTopTextView(null, R.mipmap.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetMainTab();
                }
            });
            vTitle.setVTitleBarBackground(hostResources.getColor(R.color.foundation_white));
        }
    }

    /**
     * Only 1 and 0 change the label; any other bindWechat value leaves the current text as it is.
     */
    public final void updateWechatName() {
        int wechatType = AppUtils2.userInfo.bindWechat;
        if (wechatType == 1) {
            tv_wechat_name.setText(R.string.text_follow);
        } else if (wechatType == 0) {
            tv_wechat_name.setText(R.string.text_unbound);
        }
    }


    @Override
    public void initAfterCreate() {
        // Binding happens here, so every @BindView field is null until initAfterCreate runs.
        ButterKnife.bind(this, contentView);
        // For accountType 3 the WeChat row is hidden; for every other type it is shown.
        if (AppUtils2.userInfo.accountType == 3) {
            ll_wechat_bind.setVisibility(View.GONE);
        } else {
            ll_wechat_bind.setVisibility(View.VISIBLE);
        }
        refreshBindInfo();
        super.initAfterCreate();
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }


    @OnClick(R.id.ll_bind_tel)
    public void clickBindTel() {
        // Saved args are set to null before the slide animation switches to ResetPhoneNumFragment.
        setSavedArgs(null);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ResetPhoneNumFragment(), AppUtils2.slideAnim);
        AppUtils2.logClickEvent(hostActivity,"H44Z3");
    }

    @OnClick(R.id.ll_user_email)
    public void clickUserEmail() {
        // The positive button is labelled cancel and only dismisses. The negative button opens the
        // app_schema link through AppRouter with an empty third argument.
        CustomDialog.Builder updateEmailDialog = new CustomDialog.Builder(this.hostActivity);
        updateEmailDialog.setTitle("提示");
        updateEmailDialog.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        updateEmailDialog.setNegativeButton("立即上传", (dialog, which) -> {
            dialog.dismiss();
            // 页面跳转
            AppRouter.openLink(hostActivity, hostResources.getString(R.string.app_schema), "");
        });
        updateEmailDialog.setMessage("修改绑定邮箱需重新上传名片");
        updateEmailDialog.createDialog();
        updateEmailDialog.showDialog();
    }

    @OnClick(R.id.ll_wechat_bind)
    public void clickWechatBind() {
        showWechatBindDialog();
    }

    /********************
     * 页面流转方法 开始
     ************************/
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The page-display log and the page-leave log share the page code that onEnterPage logged
        // on entry.
        sendPageDisplayLog("H44");
        AppUtils2.logPageLeave("H44");
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils2.logPageEnter("H44");
        // A click event under a fixed code is logged on every page entry, in addition to the
        // page-enter log.
        AppUtils2.logClickEvent(hostActivity,"H43");
    }

    /********************
     * 页面流转方法 结束
     ************************/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick(R.id.ll_logout)
    public void onLogoutClick() {
        // Like clickBindTel, saved args are set to null before LogoutFrag slides in.
        setSavedArgs(null);
        WYResearchActivity.instance.replaceFragmentWithAnim(new LogoutFrag(), AppUtils2.slideAnim);
    }
}
