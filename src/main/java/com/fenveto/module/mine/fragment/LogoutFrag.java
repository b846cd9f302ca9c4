/*
 * Account deletion page. The back button and the back key return to the main tab, and tapping the
 * log-out text opens a confirmation dialog. Confirming sends a delete request for the current
 * user. When it succeeds and the main activity exists, the app clears its session, subscriptions,
 * login globals and stored dates, then restarts.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.SpUtils;
import app.parser.AppUtils;
import app.parser.UserPrefs;

import com.umeng.analytics.MobclickAgent;

/**
 * 账户注销
 */
public class LogoutFrag extends ResearchBaseFragment {


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.mine_log_out_layout);
        ButterKnife.bind(this, contentView);

    }

    /**
     * No ids are listed here. LogoutFrag_ViewBinding attaches this handler to both btn_back and
     * tv_log_out.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            resetMainTab();
        }
        else if (view.getId() == R.id.tv_log_out) {
            showLogoutDialog();
        }
    }


    public final void showLogoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("账户注销后，将无法恢复，确定注销吗？");
        builder.setPositiveButton(R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This runs as soon as OK is tapped and before the request is sent, so it
                        // happens whatever the request's outcome.
                        MeixApplication.getInstance().getSyncChecker().removeSyncInfo();
                        AppUtils.logClickEvent(hostActivity, "H43Z7");
                        Map<String, Object> params = new HashMap<>();
                        params.put("token", AppUtils.token);
                        // The same user id is sent both as the account to delete and as the
                        // operator.
                        params.put("id", AppUtils.userInfo.getUserID());
                        params.put("operatorId", AppUtils.userInfo.getUserID());
                        Map<String, String> map = new HashMap<>();
                        map.put(AppUtils.dataKey, gson.toJson(params));
                        // The action code sent under AppUtils.actionKey tags this request as
                        // coming from the log-out setting.
                        map.put(AppUtils.actionKey, UserActionCode.RequestActionCode.LOGIN_OUT_MAIN_SETUP_FRAG.requestActionCode);

                        // The last argument supplies the account_write_off text as the request
                        // label. The lambda runs only on a successful response.
                        requestWithLabel("/setting/deleteUser.do", map, null, response -> {
                        // Session cleanup and the restart run only while the main activity
                        // instance exists.
                        if (WYResearchActivity.instance != null) {
                            AppUtils.clearSessionData(hostActivity, null, true);
                            AppUtils.unsubscribePush(hostActivity, AppUtils.pushAlias);
                            AppUtils.unsubscribeIm(hostActivity, AppUtils.imAlias);
                            AppUtils.unsubscribeStatus(hostActivity, AppUtils.statusAlias);
                            // The global login fields are reset to a guest state, so code reading
                            // them before the restart sees a logged-out user.
                            AppUtils.token = null;
                            AppUtils.account = "";
                            AppUtils.cachedUser = null;
                            AppUtils.loggedIn = false;
                            AppUtils.guestMode = true;
                            AppUtils.showTopAd = false;
                            MobclickAgent.onProfileSignOff();
                            MobclickAgent.onKillProcess(WYResearchActivity.instance);
                            AppUtils.clearActivityState(WYResearchActivity.instance);
                            SpUtils.putString2(hostActivity, "month_showed_date", "");
                            SpUtils.putString2(hostActivity, "day_showed_date", "");

                            // The restart comes last, after every piece of session state has been
                            // cleared.
                            MeixApplication.getInstance().restartApp();
                        }
                        // The stored guest phone number is cleared on success, whether or not the
                        // main activity exists.
                        UserPrefs.putConfigString(hostActivity, "key_guest_phone_num", "");
                        }, hostResources.getString(R.string.account_write_off));

                    }
                });

        builder.setNegativeButton(R.string.str_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.showDialog();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main tab bar is hidden each time the page resumes. Both back paths call resetMainTab
        // to leave the page.
        hideMainTabView();
    }
}
