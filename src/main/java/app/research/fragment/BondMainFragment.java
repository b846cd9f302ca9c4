/*
 * Shows one company's main page: a logo sized from the screen width, a comment text and five tabs
 * that each open another page for the same company. orgId and orgName come from the bundle read in
 * restorePendingLogs. onEnterPage starts page statistics, rebuilds the host's title bar and queues
 * loadCompanyInfo to run once the main thread is idle. The reply fills companyInfo, loads the logo
 * with Glide, fills the comment and, when no name was passed in, uses the returned abbreviation as
 * the title. The loading flag is shared by the request and both callbacks, so only one request is
 * in flight.
 */
package app.research.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CompanyInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.chat.detail.RiskWarningFragment;
import app.report.ui.ReportListFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 债券主页
 */
public class BondMainFragment extends ResearchBaseFragment {
    //页面统计标记
    public String tag = "BondMainFrag";
    //读取标记
    public boolean loading = false;
    //参数
    public long orgId = 0;
    /**
     * Title text and prefix of every tab title; when null or empty, onCompanyInfoLoaded fills it
     * from the returned abbreviation.
     */
    public String orgName;
    //数据对象
    public CompanyInfo companyInfo = new CompanyInfo();
    //控件对象
    public ImageView logoView;
    public TextView commentView;
    //标签项
    public TextView combinationTab;
    public TextView researcherTab;
    public TextView monthlyTab;
    public TextView activityTab;
    public TextView reportTab;

    /**
     * Kept from bindViews, where its widthPixels sizes the logo.
     */
    public DisplayMetrics dm;

    //创建视图对象
    @Override
    public void initViews() {
        super.initViews();
        // The ids that bindViews looks up come from this layout.
        inflateContent(R.layout.page_group_bond_main);
    }

    //恢复页面数据
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // With no bundle the defaults stay: orgId 0 and orgName null. Keys are read only when
        // present, so a bundle lacking them leaves earlier values unchanged.
        if (bundle == null) return;
        //构造名称参数
        if (bundle.containsKey("orgId")) orgId = bundle.getLong("orgId");
        if (bundle.containsKey("orgName")) orgName = bundle.getString("orgName");
    }

    //读取公司信息
    public void loadCompanyInfo() {
        // Calls made while a request is in flight do nothing; both callbacks clear the flag after
        // handling the reply.
        if (loading) return;
        loading = true;
        onDismissCallback(this, hostResources.getString(R.string.get_company_info), true);

        // Token and company code are packed into one JSON object and sent as a single form value
        // under requestContentKey.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("token", AppUtils2.token);
        info.put("companyCode", orgId);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.requestContentKey, gson.toJson(info));

        requestData("/company/getCompanyInfo.do", params, null,
            new Response.Listener<ConfirmRequest>() {
                @SuppressLint("NewApi")
                @Override
                public void onResponse(ConfirmRequest response) {
                    onCompanyInfoLoaded(response);
                    loading = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onCompanyInfoError(error);
                    loading = false;
                }
            });
    }

    //初始化控件
    public final void bindViews() {
        //logo图片
        logoView = (ImageView) findViewInContent(R.id.bond_main_logo);
        //logo长宽比
        LinearLayout logoLayout = (LinearLayout) findViewInContent(R.id.bond_main_logo_layout);
        // The logo keeps a 1.75:1 width-to-height ratio over the layout's inner width. Example: a
        // 1080 px screen with 30 px padding on each side gives (1080 - 60) / 1.75 = 582.86, cut to
        // 582 by the int cast.
        dm = getResources().getDisplayMetrics();
        int logoHeight = (int)((dm.widthPixels - logoLayout.getPaddingLeft()
            - logoLayout.getPaddingRight()) / 1.75);
        // Must follow the lookup of logoView above, since setLogoHeight sets that view's layout
        // params.
        setLogoHeight(logoHeight);
        //评论
        commentView = (TextView) findViewInContent(R.id.bond_main_comment);
        //标签项
        combinationTab = (TextView) findViewInContent(R.id.group_bond_tabitem_comb);
        researcherTab = (TextView) findViewInContent(R.id.group_bond_tabitem_researcher);
        monthlyTab = (TextView) findViewInContent(R.id.group_bond_tabitem_monthly);
        activityTab = (TextView) findViewInContent(R.id.group_bond_tabitem_activity);
        reportTab = (TextView) findViewInContent(R.id.group_bond_tabitem_report);
    }

    public final void bindClickListeners() {
        // Each tab gets its own listener instance; TabClickListener tells them apart by the
        // clicked view's id.
        combinationTab.setOnClickListener(new TabClickListener());
        researcherTab.setOnClickListener(new TabClickListener());
        activityTab.setOnClickListener(new TabClickListener());
        monthlyTab.setOnClickListener(new TabClickListener());
        reportTab.setOnClickListener(new TabClickListener());
    }

    //界面初始化后操作
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // Views are found before listeners are attached, since bindClickListeners dereferences the
        // tab fields.
        bindViews();
        bindClickListeners();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and returns to the main tab; other keys are passed on by returning
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    //释放对象
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    //可见状态改变
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
    }

    //离开页面
    @Override
    public void onLeavePage() {
        super.onLeavePage();

        //统计页面显示时间
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
        // H23 is logged as displayed and its timer ended here, pairing the markPageStart call in
        // onEnterPage.
        sendPageDisplayLog("H23");
        AppUtils2.markPageEnd("H23");
    }

    //进入页面
    @Override
    public void onEnterPage() {
        super.onEnterPage();

        //统计页面显示时间
        com.umeng.analytics.MobclickAgent.onPageStart(tag);
        AppUtils2.markPageStart("H23");
        //发送页面请求日志
        AppUtils2.logPageRequest(hostActivity, "H22");
        //设置底部按钮
        WYResearchActivity.instance.setBottomBarVisible(false);
        //更新标题栏按钮
        updateTitleBar();

        //请求数据
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Returning false removes the handler after one run, so the company info is
                // requested once per entry, after the main thread has handled its pending
                // messages, including the title-bar work above.
                loadCompanyInfo();
                return false;
            }
        });
    }

    //信息读取完成
    public void onCompanyInfoLoaded(ConfirmRequest response) {
        try {
            // Any parse error or wrong field type lands in the catch below, which shows a generic
            // toast and logs the failure.
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {
                JsonObject object = null;
                // A missing or JSON-null object leaves object null, so every field block below is
                // skipped and companyInfo keeps its earlier values.
                if (responseJson.has("object")
                    && !responseJson.get("object").isJsonNull()) {
                    object = responseJson.getAsJsonObject("object");
                }
                if (object != null && object.has("companyAbbr")
                    && !object.get("companyAbbr").isJsonNull()) {
                    companyInfo.setCompanyAbbr(object.get("companyAbbr").getAsString());
                    //设置标题
                    if (orgName == null || orgName.length() == 0) {
                        // A name passed in the bundle wins; the abbreviation is used only when
                        // none was given, and the title bar is rebuilt to show it.
                        orgName = companyInfo.getCompanyAbbr();
                        updateTitleBar();
                    }
                }
                if (object != null && object.has("companyLogo")
                    && !object.get("companyLogo").isJsonNull()) {
                    companyInfo.setCompanyLogo(object.get("companyLogo").getAsString());
                }
                if (object != null && object.has("comment")
                    && !object.get("comment").isJsonNull()) {
                    companyInfo.setComment(object.get("comment").getAsString());
                }

                //logo
                if (companyInfo.getCompanyLogo() != null && companyInfo.getCompanyLogo().length() > 0) {
                    // Glide shows the default background while loading and on failure; with no
                    // logo URL nothing is loaded and the view keeps what it had.
                    com.bumptech.glide.Glide.with(hostActivity).load(companyInfo.getCompanyLogo())
                        .error(R.drawable.ic_default_background)
                        .placeholder(R.drawable.ic_default_background).into(logoView);
                }
                //评论
                if (companyInfo.getComment() != null && companyInfo.getComment().length() > 0) {
                    // Eight leading spaces indent the first line of the comment paragraph.
                    String comment = "        " + companyInfo.getComment();
                    commentView.setText(comment);
                }
            }
            else {
                String msgReason = "网络错误，请稍后重试！";
                // Server-reported failure: the helper gets the reply, a fallback message and the
                // failure label.
                AppUtils2.showErrorMessage(responseJson, msgReason, hostResources.getString(R.string.get_company_info_failed), 0);
            }
        } catch (Exception ex) {
            String msgReason = "网络错误，请稍后重试！";
            Toast.makeText(hostActivity, msgReason, Toast.LENGTH_SHORT).show();
            String errorStr = hostResources.getString(R.string.get_company_info_failed)
                + ex.getMessage();
            AppLog.logError(errorStr, ex, true);
        }
    }
    //信息读取失败
    public void onCompanyInfoError(VolleyError error) {
        // Network failure path: hides the progress, logs the error with the failure label and
        // hands on to the shared request-error handler.
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.get_company_info_failed), true);
        AppUtils2.handleRequestError(hostActivity);
    }

    //更新标题栏
    public final void updateTitleBar() {
        // Returns quietly when there is no host activity instance or it has no title bar.
        if (WYResearchActivity.instance == null) return;
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) return;
        // The title bar belongs to the host activity, so its top views, title and bottom views are
        // all cleared before this page's title and home button are added.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle(orgName);
        // The home icon does the same as the back key: resetMainTab.
        titleBar.addTopTextView(null, R.mipmap.top_bar_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMainTab();
            }
        });
    }

    //标签点击处理
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each case builds the target page's argument bundle, passes it to restoreArguments,
            // swaps the new fragment in with the host's transition and logs that tab's request
            // code, H22Z1 to H22Z5.
            switch (v.getId()) {
                case R.id.group_bond_tabitem_comb: {
                    //组合标签
                    Bundle params = new Bundle();
                    params.putString("key_title", orgName + "组合");
                    // orgId goes in as a string here, while the other tabs put it as a long.
                    params.putString("orgCode", "" + orgId);
                    restoreArguments(params);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(),
                        AppUtils2.transitionType);
                    //发送页面请求日志
                    AppUtils2.logPageRequest(hostActivity, "H22Z1");
                } break;
                case R.id.group_bond_tabitem_activity: {
                    //活动标签
                    Bundle params = new Bundle();
                    // The company name doubles as the search condition for the activity list.
                    params.putString("key_title_from_bond", orgName + "活动");
                    params.putString("key_condition", orgName);
                    params.putLong("key_orgcode", orgId);
                    restoreArguments(params);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ActivityListFragment(),
                        AppUtils2.transitionType);
                    //发送页面请求日志
                    AppUtils2.logPageRequest(hostActivity, "H22Z4");
                } break;
                case R.id.group_bond_tabitem_monthly: {
                    //月度标签
                    Bundle params = new Bundle();
                    // Only the company code is passed to the monthly page; it gets no title.
                    params.putLong("key_orgcode", orgId);
                    restoreArguments(params);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MorningMeetingFragment(),
                        AppUtils2.transitionType);
                    //发送页面请求日志
                    AppUtils2.logPageRequest(hostActivity, "H22Z3");
                } break;
                case R.id.group_bond_tabitem_researcher: {
                    //研究员标签
                    Bundle params = new Bundle();
                    //组织对象
                    params.putLong("orgId", orgId);
                    // The researcher page gets id and name under the same keys this page reads in
                    // restorePendingLogs.
                    params.putString("orgName", orgName);
                    params.putString("key_title", orgName + "研究员");
                    restoreArguments(params);
                    WYResearchActivity.instance.replaceFragmentWithAnim(
                        new RiskWarningFragment(), AppUtils2.transitionType
                    );
                    //发送页面请求日志
                    AppUtils2.logPageRequest(hostActivity, "H22Z2");
                } break;
                case R.id.group_bond_tabitem_report: {
                    //标签研报点击进入相关研报列表页面
                    Bundle params = new Bundle();
                    params.putLong("key_company_code", orgId);
                    // Two spaces separate the name from the title suffix.
                    params.putString("key_title", orgName + "  相关研报");
                    restoreArguments(params);
                    WYResearchActivity.instance.replaceFragmentWithAnim(
                        new ReportListFragment(), AppUtils2.transitionType
                    );
                    //发送页面请求日志
                    AppUtils2.logPageRequest(hostActivity, "H22Z5");
                } break;
            }
        }
    }

    //设置logo高度
    public final void setLogoHeight(int logoHeight) {
        // Width fills the parent and only the height is fixed; these params replace any set in the
        // layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, logoHeight);
        logoView.setLayoutParams(params);
    }
}
