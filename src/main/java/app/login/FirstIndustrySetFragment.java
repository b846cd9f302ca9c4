/*
 * Lets the user choose an identity type and, for type 1, a set of industry labels, then saves the
 * choice to the server and moves on. The page has two steps held in step: step 1 shows the
 * identity panel and step 2 shows the label grid. Tapping the title text advances, loads the
 * labels once from "/user/getSystemLabel.do", and posts the selection to
 * "/user/saveSystemLabel.do". Both requests go through requestData with a progress dialog, and
 * their success and error handlers hide it. pageFrom decides whether the page is part of the login
 * flow (0) or opened on its own with a title bar (1), which changes back handling and what follows
 * a successful save.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.investment.list.LabelAdapter;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class FirstIndustrySetFragment extends ResearchBaseFragment {
    public TextView titleText;
    public LinearLayout choosePanel;
    public TextView clearButton;
    public ImageView identityTwoCheck;
    public TextView identityOneButton;
    public ImageView identityOneCheck;
    public LinearLayout gridPanel;
    public GridView labelGrid;
    public String tag = "FirstIndustrySetFrag";
    /**
     * Current screen: 1 is identity choice and 2 is the label grid. Only a title-text tap moves
     * from 1 to 2, and only back in standalone mode moves from 2 to 1.
     */
    public int step = 1;
    /**
     * Identity shown on screen: 0 for none, 1 or 2 as toggled by the buttons. It is seeded from
     * stored user info in setupViews and sent with the save.
     */
    public int identityType = 0;
    public LabelAdapter labelAdapter;
    /**
     * Shared by the grid adapter and the save step. It is refilled in place on load, so the
     * adapter built in refreshGrid keeps seeing the same list object.
     */
    public List<SystemLableInfo> labelList = new ArrayList<>();
    public Handler handler23 = new Handler();
    public static String pageFromKey = "key_industry_set_pagefrom";
    public int pageFrom = 0; //打开方式： 0 登录流程中打开 1 单独打开（显示标题栏）

    @Override
    public boolean showsTitleBar() {
        // Only standalone mode shows the host title bar.
        if (pageFrom == 1) return true;
        else return false;
    }

    @Override
    public void onCreateContent() {
        inflateContent(R.layout.layout_first_industry_set_frag);
        super.onCreateContent();
    }

    @Override
    public void onReceiveArguments(Bundle bundle) {
        // Without arguments the page stays in login-flow mode, with pageFrom at 0.
        if (bundle == null) return;
        if (bundle.containsKey(pageFromKey)) {
            pageFrom = bundle.getInt(pageFromKey);
        }
        super.onReceiveArguments(bundle);
    }

    public final void loadSystemLabels() {
        String loadingTitle = hostResources.getString(R.string.data_loading_title);
        // Shows the progress dialog. Every response path calls hideProgress.
        onDismissCallback(this, loadingTitle, true);

        //构建需要提交的参数对象
        Map<String, Object> getlabelsParamMap = new HashMap<>();
        getlabelsParamMap.put("token", AppUtils2.token);
        getlabelsParamMap.put("searchType", 1);
        getlabelsParamMap.put("requireType", 1);

        //提交参数对象转成json提交到后台
        Map<String, String> postParamsMap = new HashMap<>();
        postParamsMap.put(AppUtils2.paramsKey, gson.toJson(getlabelsParamMap)); //将请求参数封装

        requestData("/user/getSystemLabel.do", postParamsMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest obj) {
                onLoadLabelsSuccess(obj);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                onLoadLabelsError(response);
            }
        });
    }

    public final void saveSystemLabels() {
        String loadingTitle = hostResources.getString(R.string.data_loading_title);
        onDismissCallback(this, loadingTitle, true);

        //构建需要提交的参数对象
        Map<String, Object> getlabelsParamMap = new HashMap<>();
        getlabelsParamMap.put("token", AppUtils2.token);
        // Sends whatever identity is selected on screen at the moment of saving.
        getlabelsParamMap.put("identityType", identityType);
        //筛选添加选中的数据进行提交到服务端
        List<SystemLableInfo> sublabelList = new ArrayList<>();
        // Only labels toggled on in the grid are sent. If labels were never loaded, data goes out
        // as an empty array, as happens when identity 2 saves straight from step 1.
        if (labelList != null) {
            for (int i = 0; i < labelList.size(); i++) {
                SystemLableInfo systemLableInfo = labelList.get(i);
                if (systemLableInfo.isSelected()) {
                    sublabelList.add(systemLableInfo);
                }
            }
        }
        getlabelsParamMap.put("data", sublabelList);

        //提交参数对象转成json提交到后台
        Map<String, String> postParamsMap = new HashMap<>();
        postParamsMap.put(AppUtils2.paramsKey, gson.toJson(getlabelsParamMap)); //将请求参数封装
        //保存参数到任务对象
        Map<String, Object> taskParamsMap = new HashMap<>();
        // The identity is also stored on the request, so onSaveLabelsSuccess applies the value
        // that was actually sent even if the user toggles again before the reply.
        taskParamsMap.put("identityType", identityType);
        requestData("/user/saveSystemLabel.do", postParamsMap, taskParamsMap, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest obj) {
                onSaveLabelsSuccess(obj);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                onSaveLabelsError(response);
            }
        });
    }

    public void onLoadLabelsError(VolleyError response) {
        // Hides progress, logs the failure under the label-loading tag, and runs the shared
        // request-error handling on the host activity.
        hideProgress();
        String errorInfo = hostResources.getString(R.string.request_tag_label_get);
        AppLog.logNetworkError(response, errorInfo, true);
        AppUtils2.onRequestError(hostActivity);
    }

    public void onSaveLabelsError(VolleyError response) {
        hideProgress();
        String errorInfo = hostResources.getString(R.string.request_tag_label_save);
        AppLog.logNetworkError(response, errorInfo, true);
        AppUtils2.onRequestError(hostActivity);
    }

    public void onLoadLabelsSuccess(ConfirmRequest obj) {
        try {
            String responseString = obj.getResponseBody();
            JsonObject dataMsgInfoJson = gson.fromJson(responseString, JsonObject.class);
            if (AppUtils2.isResponseSuccess(dataMsgInfoJson)) { //代表请求数据成功
                // The labels come from the response's data field. Each item is parsed together
                // with the request URL.
                JsonArray systemLabelArray = dataMsgInfoJson.get(AppUtils2.dataKey).getAsJsonArray(); //获取数据列表
                if (systemLabelArray != null) {
                    if (labelList != null) {
                        // The list is cleared rather than replaced, so an existing adapter still
                        // holds the same reference.
                        labelList.clear();
                    } else {
                        labelList = new ArrayList<>();
                    }
                    for (int i = 0; i < systemLabelArray.size(); i++) {
                        SystemLableInfo systemLableInfo = JsonEntityParser.parseSystemLabel((JsonObject) systemLabelArray.get(i), obj.getUrl());
                        labelList.add(systemLableInfo);
                    }
                }

            } else {
                String errorInfo = hostResources.getString(R.string.request_tag_label_get);
                AppUtils2.showResponseError(dataMsgInfoJson, "网络错误，请稍后重试！", errorInfo, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing data field, ends here with a toast and a log
            // entry. The grid is still refreshed below with whatever the list holds.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String errorInfo = hostResources.getString(R.string.request_tag_label_get);
            AppLog.logError(errorInfo + e.getMessage(), e, true);
        }
        // Progress is hidden and the grid refreshed on every outcome.
        hideProgress();
        refreshGrid();
    }

    public void onSaveLabelsSuccess(ConfirmRequest obj) {
        try {
            // Read from the task parameters stored in saveSystemLabels, not from the response
            // body.
            int savedidentityType = (Integer) obj.getParam("identityType");
            String responseString = obj.getResponseBody();
            JsonObject dataMsgInfoJson = gson.fromJson(responseString, JsonObject.class);
            if (AppUtils2.isResponseSuccess(dataMsgInfoJson)) { //代表请求数据成功
                // Local user info changes only after the server reports success.
                AppUtils2.userInfo.setIdentityType(savedidentityType);
                if (pageFrom == 0) {
                    //用户未绑定微信且已安装微信时，需要绑定微信
                    boolean nextbind = false;
                    // nextbind is true only when loginType is 1 or 2, bindWechat is 0, and WeChat
                    // is installed. The WeChat helper is created only when first needed.
                    if ((AppUtils2.userInfo.loginType == 2 || AppUtils2.userInfo.loginType == 1) && AppUtils2.userInfo.bindWechat == 0) {
                        if (AppUtils2.weChat == null) {
                            AppUtils2.weChat = new MWeiChat(hostActivity, true);
                        }
                        if (AppUtils2.weChat.isWeChatInstalled()) {
                            nextbind = true;
                        }
                    }
                    //判断是否已显示过绑定提醒页面
                    if (!UserPrefs.getUserBoolean(WYResearchActivity.instance, "key_m_app_dis", "", false)) {

                        //下一步是绑定提醒页面
                        Bundle arguments = new Bundle();
                        // The bundle carries only the WeChat flag, not needSetIndustryKey, so the
                        // reminder's needSetIndustry stays false and its button finishes login.
                        // The bundle is handed over through the activity's current fragment before
                        // replacement.
                        arguments.putBoolean(BindingRemindFragment.needBindWechatKey, nextbind);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(arguments);
                        WYResearchActivity.instance.replaceFragment(new BindingRemindFragment());
                        // The flag is set after navigating, so the next successful save takes the
                        // else branch.
                        UserPrefs.putUserBoolean(WYResearchActivity.instance, "key_m_app_dis", "", true);
                    } else {
                        WYResearchActivity.instance.initFragments();
                        WYResearchActivity.instance.refreshBottomMenu();
                        handler23.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WYResearchActivity.instance.initAfterLogin();
                                UserPrefs.getInstance().saveToPrefs("my_custom_app_all_data", WYResearchActivity.instance);

                            }
                        }, 500L);
                    }
                } else if (pageFrom == 1) {
                    // In standalone mode a successful save simply returns to the main tab.
                    resetMainTab();
                }
            } else {
                String errorInfo = hostResources.getString(R.string.request_tag_label_save);
                AppUtils2.showResponseError(dataMsgInfoJson, "网络错误，请稍后重试！", errorInfo, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String errorInfo = hostResources.getString(R.string.request_tag_label_save);
            AppLog.logError(errorInfo + e.getMessage(), e, true);
        }
        hideProgress();
    }

    @Override
    public void onInitViews() {
        titleText = (TextView) findView(R.id.title_text);
        choosePanel = (LinearLayout) findView(R.id.choose_panel);
        clearButton = (TextView) findView(R.id.clear_btn);
        identityTwoCheck = (ImageView) findView(R.id.identity_two_check);
        identityOneButton = (TextView) findView(R.id.identity_one_btn);
        identityOneCheck = (ImageView) findView(R.id.identity_one_check);
        gridPanel = (LinearLayout) findView(R.id.grid_panel);
        labelGrid = (GridView) findView(R.id.label_grid);
        // setupViews needs every view found above, so it must run after these lookups.
        setupViews();
        super.onInitViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In login-flow mode keys go to the base class. In standalone mode back is consumed: step
        // 2 returns to the identity panel, and step 1 leaves to the main tab. Other keys return
        // false.
        if (pageFrom == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (step == 1) {
                    resetMainTab();
                } else if (step == 2) {
                    titleText.setText(R.string.first_industry_set_title);
                    choosePanel.setVisibility(View.VISIBLE);
                    gridPanel.setVisibility(View.GONE);
                    step = 1;
                }
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public final void setupViews() {
        // Starting from the stored identity shows a returning user's earlier choice. Identity 2
        // uses a different title string from 0 and 1.
        identityType = AppUtils2.userInfo.getIdentityType();
        // Any other value leaves both check marks as the layout defines them, though the panels
        // are still reset below.
        switch (identityType) {
            case 0: {
                identityTwoCheck.setVisibility(View.GONE);
                identityOneCheck.setVisibility(View.GONE);
                titleText.setText(R.string.first_industry_set_title);
            }
            break;
            case 1: {
                identityTwoCheck.setVisibility(View.GONE);
                identityOneCheck.setVisibility(View.VISIBLE);
                titleText.setText(R.string.first_industry_set_title);
            }
            break;
            case 2: {
                identityTwoCheck.setVisibility(View.VISIBLE);
                identityOneCheck.setVisibility(View.GONE);
                titleText.setText(R.string.first_industry_set_indust);
            }
            break;
        }
        choosePanel.setVisibility(View.VISIBLE);
        gridPanel.setVisibility(View.GONE);

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (step == 1) { //从身份选择页面跳转
                    // Identity 1 opens the label grid and loads labels only if the list is empty,
                    // so going back and forward keeps earlier selections. Identity 2 saves
                    // immediately with no label step. Identity 0 shows a toast asking for a
                    // choice.
                    if ((identityType == 1) || (identityType == 2)) {
                        if (identityType == 1) {
                            titleText.setText(R.string.first_industry_set_indust);
                            choosePanel.setVisibility(View.GONE);
                            gridPanel.setVisibility(View.VISIBLE);
                            step = 2;
                            if ((labelList == null || labelList.size() <= 0)) {
                                loadSystemLabels();
                            }
                        } else {
                            saveSystemLabels();
                        }
                    } else {
                        Toast.makeText(hostActivity, R.string.first_industry_set_identity_empty, Toast.LENGTH_SHORT).show();
                    }
                } else if (step == 2) { //从行业选择页面跳转
                    // From the grid, a title tap saves the identity together with the selected
                    // labels.
                    saveSystemLabels();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button toggles identity 2: from 0 or 1 it selects 2, and from 2 it clears
                // to 0. The button below does the same for identity 1, so at most one check mark
                // is visible.
                switch (identityType) {
                    case 0:
                    case 1: {
                        identityType = 2;
                        titleText.setText(R.string.first_industry_set_indust);
                        identityTwoCheck.setVisibility(View.VISIBLE);
                        identityOneCheck.setVisibility(View.GONE);
                    }
                    break;
                    case 2: {
                        identityType = 0;
                        identityTwoCheck.setVisibility(View.GONE);
                        identityOneCheck.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        });
        identityOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (identityType) {
                    case 0:
                    case 2: {
                        identityType = 1;
                        titleText.setText(R.string.first_industry_set_title);
                        identityTwoCheck.setVisibility(View.GONE);
                        identityOneCheck.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 1: {
                        identityType = 0;
                        identityTwoCheck.setVisibility(View.GONE);
                        identityOneCheck.setVisibility(View.GONE);
                    }
                }
            }
        });

        labelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores positions outside the list. A tap flips the label's selected flag and
                // redraws the grid.
                if (position >= 0 && labelList.size() > position) {
                    SystemLableInfo labelInfo = labelList.get(position);
                    if (labelInfo != null) {
                        if (labelInfo.isSelected()) {
                            labelInfo.setSelected(false);
                        } else {
                            labelInfo.setSelected(true);
                        }
                        refreshGrid();
                    }
                }
            }
        });
    }

    public final void refreshGrid() {
        // Returns early when the grid has not been found yet. The adapter is built once around
        // labelList, and later calls only notify it, which relies on labelList remaining the same
        // object.
        if (labelGrid == null) return;
        if (labelAdapter == null) {
            labelAdapter = new LabelAdapter(hostActivity, labelList);
            labelGrid.setAdapter(labelAdapter);
        } else {
            labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyContent() {
        // With the adapter dropped, the next refreshGrid builds a fresh one for whatever grid
        // exists then.
        if (labelAdapter != null) labelAdapter = null;
        super.onDestroyContent();
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        MobclickAgent.onPageEnd(tag);
        sendPageDisplayLog("H68");
        AppUtils2.logPagePause("H68");
    }

    @Override
    public void onPageResume() {
        AppUtils2.logPageResume("H68");
        // Login-flow mode hides the host title bar and skips the base onPageResume. Standalone
        // mode runs the base resume and then rebuilds the title bar.
        if (pageFrom == 0) {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        } else if (pageFrom == 1) {
            super.onPageResume();
            setupTitleBar();
        }
        WYResearchActivity.instance.setBottomBarVisible(false);
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance == null) return;
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) return;
        // Clears the shared title bar before adding this page's title and back button. The back
        // button behaves like the back key in onKeyDown.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle(hostResources.getString(R.string.first_industry_set_title_bar_title));
        titleBar.addTopTextView(null, R.drawable.x_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageFrom == 1) {
                    if (step == 1) {
                        resetMainTab();
                    } else if (step == 2) {
                        titleText.setText(R.string.first_industry_set_title);
                        choosePanel.setVisibility(View.VISIBLE);
                        gridPanel.setVisibility(View.GONE);
                        step = 1;
                    }
                }
            }
        });
    }
}
