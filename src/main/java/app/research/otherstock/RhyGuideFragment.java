/*
 * Shows a guide page whose HTML text comes from AppUtils2.rhyGuideHtml, with an apply button that
 * sends an application request for the signed-in user. A tap runs sendApplyEmail, which posts the
 * token and service type. On success, the handler changes the shared AppUtils2.userInfo service
 * type from 3 to 1 or from 4 to 2, stores the applied flag under the user's ID, and may replace
 * the current page through WYResearchActivity.instance. The sending field is shared by the tap
 * handler, both network callbacks and resetRequestFlags, and keeps a second request from starting
 * while one is pending.
 */
package app.research.otherstock;

import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import app.research.fragment.ServiceEvaluateFragment;

public class RhyGuideFragment extends ResearchBaseFragment {

    public TextView descriptionView;
    public TextView applyButton;
    /**
     * Label passed to the analytics page start and end calls in onEnterPage and onLeavePage, so
     * both calls see the same page name.
     */
    public String pageTag = "RuiHangYanGuideFrag";
    /**
     * True from the moment a request is sent until either callback runs or resetRequestFlags
     * clears it.
     */
    public boolean sending = false;

    @Override
    public void initViews() {
        super.initViews();

        inflateContent(R.layout.fragment_ruihangyan_guide);
    }

    @Override
    public boolean isBaseFeatureEnabled() {
        return false;
    }

    /**
     * Does nothing while a request is pending or when no user is loaded. Otherwise it shows a
     * progress message and posts one parameter, under AppUtils2.requestParamKey, that holds the
     * JSON of token and serviceType.
     */
    public void sendApplyEmail() {
        if (sending || AppUtils2.userInfo == null) {
            return;
        }

        sending = true;
        showProgressWithMessage(hostResources.getString(R.string.tip_req_data));

        Map<String, String> params = new HashMap<>();

        JsonObject request = new JsonObject();
        request.addProperty("token", AppUtils2.token);
        request.addProperty("serviceType", AppUtils2.userInfo.serviceType);
        params.put(AppUtils2.requestParamKey, gson.toJson(request));

        // Both listeners clear sending and call onListUpdated, which hides the progress shown
        // above, so success and error alike unblock the page.
        requestData("/user/sendRHYApplyEmail.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleApplyResponse(response);

                sending = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showApplyError(error);

                sending = false;
                onListUpdated();
            }
        });
    }

    /**
     * Logs the network error under the apply-error title, then lets AppUtils2 react to the failed
     * request on the host activity.
     */
    public final void showApplyError(VolleyError error) {
        String exceptionTitle = hostResources.getString(R.string.msg_rhy_apply_error);
        AppLog.logNetworkError(error, exceptionTitle, true);

        AppUtils2.handleRequestError(hostActivity);
    }

    /**
     * Parsing, the success check and the message lookup all run inside the try, so an exception
     * from any of them is caught and logged under the same apply-error title.
     */
    public final void handleApplyResponse(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(result)) {
                AppUtils2.applyRhy = true;
                // Service types 3 and 4 turn into 1 and 2 once the application is sent
                UserInfo userInfo = AppUtils2.userInfo;
                if (userInfo.serviceType == 3) {
                    userInfo.serviceType = 1;
                } else if (userInfo.serviceType == 4) {
                    userInfo.serviceType = 2;
                }

                // Persists applyRhy under the user's ID, so the applied state is kept per account.
                UserPrefs.putUserBoolean(WYResearchActivity.instance, "key_m_rhy_apple", String.valueOf(AppUtils2.userInfo.getUserID()),
                        AppUtils2.applyRhy);

                // Navigation follows the type after the remap above: type 2 opens
                // ServiceEvaluateFragment, type 1 opens StockServiceFragment, and any other type
                // stays on this page. Example: a type 4 user becomes type 2 and lands on the
                // evaluation page.
                switch (AppUtils2.userInfo.serviceType) {
                    case 2: {
                        WYResearchActivity.instance.currentFragment.setSavedArgs(null);

                        ServiceEvaluateFragment fragment = new ServiceEvaluateFragment();
                        WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.fragmentAnimType);
                    }
                    break;

                    case 1: {
                        WYResearchActivity.instance.currentFragment.setSavedArgs(null);
                        StockServiceFragment stockServiceFragment = new StockServiceFragment();

                        WYResearchActivity.instance.replaceFragmentWithAnim(stockServiceFragment, AppUtils2.fragmentAnimType);
                    }
                    break;
                }
            }
            else {
                // The server's message text is appended to the localized title and logged.
                String errorString = result.get(AppUtils2.messageKey).getAsString();
                String exceptionTitle = hostResources.getString(R.string.msg_rhy_apply_error);
                AppLog.logErrorMessage(exceptionTitle + errorString, true);
            }
        }
        catch (Exception e) {
            String errorString = e.getMessage();
            String exceptionTitle = hostResources.getString(R.string.msg_rhy_apply_error);
            AppLog.logError(exceptionTitle + errorString, e, true);
        }
    }

    @Override
    public void onListUpdated() {
        hideProgress();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        descriptionView = (TextView) findViewInContent(R.id.rhy_guide_description);
        applyButton = (TextView) findViewInContent(R.id.btn_apply);

        String description = AppUtils2.rhyGuideHtml;
        if (description != null) {
            descriptionView.setText(Html.fromHtml(description));
        }

        // Only types 3 and 4 relabel the button; any other type keeps the label from the layout.
        if (AppUtils2.userInfo != null) {
            switch (AppUtils2.userInfo.serviceType) {
                case 3: {
                    applyButton.setText(R.string.btn_label_rhy_apply);
                }
                break;
                case 4: {
                    applyButton.setText(R.string.btn_label_rhy_apply_second);
                }
            }
        }

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendApplyEmail();
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab with no saved arguments, the same as the
        // title-bar back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();

            return true;
        }

        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
        sendPageDisplayLog("H125");
        AppUtils2.trackPageEnd("H125");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        updateTitleBar();
        AppUtils2.trackPageStart("H125");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Clearing sending here lets the user tap apply again after the base class resets pending
     * requests.
     */
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();

        sending = false;
    }

    /**
     * Rebuilds the shared title bar from scratch so views from the previous page do not remain;
     * does nothing if the activity or its title bar is absent.
     */
    public final void updateTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(hostResources.getString(R.string.profile_feature_title_vuser));

                titleBar.addTopTextView(null, R.drawable.vh_back_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSavedArgs(null);
                        resetMainTab();
                    }
                });
            }
        }
    }

}
