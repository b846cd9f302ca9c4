/*
 * Builds the About page, which shows the app version, links to the product intro, the privacy
 * policy, the user agreement and a record page, and an update button that is shown only when the
 * server reports an update. initViews inflates the layout and binds tv_update_app. initAfterCreate
 * looks up the other text views, shows the version and starts checkForUpdate. The response then
 * goes through onUpdateResponse and parseUpdateResponse into applyUpdateInfo. That method fills
 * updateUrl, baoliuversion, updateVersion and canUpdateApp and sets the button's visibility.
 * onEnterPage and onLeavePage bracket the analytics page timing, and both the back key and the
 * title-bar back icon call resetMainTab.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.empower.cancel.AppIntroFrag;
import app.login.WebViewFrag;
import app.parser.AppUtils2;
import app.parser.UpdateManager;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * The fragment is its own click listener for the four text views looked up in initAfterCreate; the
 * update and record views get their clicks through ButterKnife instead.
 */
public class AboutUsFrag extends ResearchBaseFragment implements View.OnClickListener {
    // 页面名
    public String logTag = "AboutUsFrag";
    public TextView tv_app_version;
    public TextView tv_intro_app;
    public TextView tv_privacy_policy;
    public TextView tv_user_agreement;
    @BindView(R.id.tv_update_app)
    public TextView tv_update_app;
    /**
     * These four fields start empty or false and are only written by applyUpdateInfo. A response
     * that omits a key leaves the value from the previous response in place.
     */
    public String updateUrl = "";
    public String baoliuversion = "";
    public String updateVersion;
    public boolean canUpdateApp = false;

    @Override
    public void initViews() {
        inflateContent(R.layout.about_us);
        // tv_update_app is assigned only by this bind, so applyUpdateInfo depends on this call
        // having run before a response arrives.
        ButterKnife.bind(this, contentView);
        super.initViews();
    }

    /**
     * 检查是否有新版本
     */
    public final void checkForUpdate() {
        Map<String, Object> params = new HashMap<>();
        // Makes sure currentFragment is non-null, because parseUpdateResponse later calls
        // hideProgress on it.
        if (null == WYResearchActivity.instance.currentFragment) {
            WYResearchActivity.instance.currentFragment = new ResearchBaseFragment();
        }

        // The version is sent with a "V" prefix, the same form shown in tv_app_version. For
        // example, appVersion 1.2.0 is sent as "V1.2.0".
        params.put("version", "V" + AppUtils2.appVersion);
        params.put("OS", "Android");
        params.put("token", AppUtils2.token);
        Map<String, String> requestParams = new HashMap<>();
        // All parameters travel as one JSON string under AppUtils2.requestParamKey, not as
        // separate form fields.
        requestParams.put(AppUtils2.requestParamKey, gson.toJson(params));

        // Only a success listener is passed here; the error listener is null.
        RequestHelper.requestSimple("/user/onlineUpdate.do",
                requestParams, null,
                response -> {
                    AboutUsFrag.this.onUpdateResponse(response);
                }, null);

    }

    private void onUpdateResponse(ConfirmRequest update) {
        parseUpdateResponse(update);
    }

    /**
     *  解析
     */
    public final void parseUpdateResponse(ConfirmRequest updata) {
        // Progress is hidden before the body is validated, so an empty or rejected response still
        // dismisses it.
        if (null != WYResearchActivity.instance && null != WYResearchActivity.instance.currentFragment) {
            WYResearchActivity.instance.currentFragment.hideProgress();
        }
        // A null response, a null body or an empty body returns here, leaving the update fields
        // and the button as they were.
        if (null == updata || (null == updata.getResponseBody()) || updata.getResponseBody().length() <= 0) {
            return;
        }

        // A body that is not valid JSON, or an exception raised while it is applied, ends
        // processing here. Anything already assigned stays assigned.
        try {
            JsonObject result = gson.fromJson(updata.getResponseBody(), JsonObject.class);
            // Only responses that AppUtils2.isResponseOk accepts go on to applyUpdateInfo.
            if (!AppUtils2.isResponseOk(result)) {
                return;
            }
            applyUpdateInfo(result);

        } catch (Exception e) {

        }
    }

    /**
     * The title bar belongs to WYResearchActivity and is shared between pages, so its top, title
     * and bottom content is cleared before this page's title and back icon are added.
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
            vTitle.setTitle(hostResources.getString(R.string.text_about_us));
            vTitle.setTitleColor(hostResources.getColor(R.color.foundation_text_1));
            vTitle.addTopTextView(null, R.mipmap.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetMainTab();
                }
            });
        }
    }

    /**
     * Reads the object stored under AppUtils2.updateInfoKey. Nothing else is read unless "url" is
     * present, non-null and non-empty. For example, {"url":"x","version":"2.0"} sets baoliuversion
     * to "2.0" and shows the button. {"url":""} sets updateUrl to "" and stops without touching
     * the button.
     */
    public final void applyUpdateInfo(JsonObject result) {
        JsonObject updateObject = result.get(AppUtils2.updateInfoKey).getAsJsonObject();
        if (updateObject == null) {
            return;
        }
        if (updateObject.has("url") && !updateObject.get("url").isJsonNull()) {
            updateUrl = updateObject.get("url").getAsString();

            if (updateUrl != null && updateUrl.length() > 0) {
                // 保留可更新版本
                if (updateObject.has("version") && !updateObject.get("version").isJsonNull()) {
                    baoliuversion = updateObject.get("version").getAsString();
                }
                // 版本描述
                if (updateObject.has("versionDesc") && !updateObject.get("versionDesc").isJsonNull()) {
                    updateObject.get("versionDesc").getAsString();
                }
                // canUpdateApp becomes true only for a non-empty forceUpgradeVersion. If the key
                // is absent or null, canUpdateApp keeps its earlier value.
                if (updateObject.has("forceUpgradeVersion") && !updateObject.get("forceUpgradeVersion").isJsonNull()) {
                    updateVersion = updateObject.get("forceUpgradeVersion").getAsString();
                    if (updateVersion == null || updateVersion.length() <= 0) {
                        canUpdateApp = false;
                    } else {
                        canUpdateApp = true;
                    }
                }


                // The button is visible when either a non-empty version or a non-empty forced
                // version was received; otherwise it is hidden.
                if ((null != baoliuversion && baoliuversion.length() > 0)|| canUpdateApp) {
                    tv_update_app.setVisibility(View.VISIBLE);
                } else {
                    tv_update_app.setVisibility(View.GONE);
                }


            }
        }
    }


    @Override
    public void initAfterCreate() {
        // These four views are looked up by id rather than bound by ButterKnife. onClick tells
        // them apart by identity.
        tv_app_version = (TextView) findViewInContent(R.id.tv_app_version);
        tv_intro_app = (TextView) findViewInContent(R.id.tv_intro_app);
        tv_privacy_policy = (TextView) findViewInContent(R.id.tv_privacy_policy);
        tv_user_agreement = (TextView) findViewInContent(R.id.tv_user_agreement);
        tv_intro_app.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_app_version.setText("V" + AppUtils2.appVersion);
        checkForUpdate();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed (true) and returns to the main tab; every other key returns
        // false so it is handled elsewhere.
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

    @OnClick(R.id.tv_clause)
    public void clickBeiAn() {
        Bundle bundle = new Bundle();
        // The web address is derived from defaultBaseUrl by replacing every "InvestmentAssistant"
        // with "iaweb" and then appending a string resource. A base ending in /InvestmentAssistant
        // therefore becomes one ending in /iaweb.
        bundle.putString("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + hostResources.getString(R.string.yiban_record));
        // Here the bundle is saved on this fragment before WebViewFrag replaces it, whereas
        // onClick saves it on currentFragment.
        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.slideAnim);
    }

    @OnClick(R.id.tv_update_app)
    public void clickUpdateApp() {
        // Hands the update flow to the UpdateManager singleton with the host activity.
        UpdateManager.getInstance().checkUpdate(hostActivity);
    }


    /********************
     * 页面流转方法 开始
     ************************/
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the analytics page that onEnterPage started under the same logTag.
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);
        // Runs on every entry, so the bottom bar is hidden and the title bar is rebuilt each time
        // the page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    /********************
     * 页面流转方法 结束
     ************************/

    @Override
    public void onClick(View view) {
        // The three checks are independent ifs on view identity, and a view that matches none of
        // them does nothing.
        if (view == tv_privacy_policy) {// 隐私协议
            Bundle bundle = new Bundle();
            // The same base-URL rewrite as in clickBeiAn, with a fixed path appended for the
            // privacy policy page.
            bundle.putString("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/download/privacyPolicy.html");
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragment(new WebViewFrag());
        }
        if (view == tv_user_agreement) {// 用户协议
            Bundle bundle = new Bundle();
            bundle.putString("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/views/agreement/agreement.html");
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragment(new WebViewFrag());
        }
        if (view == tv_intro_app) {// 产品介绍
            // 页面流转
            WYResearchActivity.instance.replaceFragment(new AppIntroFrag());
            // Logs the intro click under a fixed event code after the page switch.
            AppUtils2.logClickEvent(hostActivity, "H43Z5");
        }
    }
}
