/*
 * Lists simulation portfolios fetched with the user's company code, and links to a page for
 * creating a new one. Each entry to the page resets the shared title bar and requests the list
 * again. parseCombList replaces simulationCombs and switches between the list and the empty
 * layout. Tapping a row opens the portfolio detail fragment with an action log; tapping a row's
 * title icon opens one of two dialogs, chosen by isVip. Both click listeners look up
 * simulationCombs by position, so it must stay the list the adapter was given.
 */
package app.research.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.group.adapter2.SimulationCombAdapter2;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.popup.AdPopupDialog;

/**
 * 升级优选组合页面
 * H189
 */
public class UpgradeCombFrag extends ResearchBaseFragment implements View.OnClickListener {

    /**
     * Page name passed to MobclickAgent when the page starts and ends.
     */
    public String logTag = UpgradeCombFrag.class.getSimpleName();
    public LinearLayout combContainer;
    public RelativeLayout listLayout;
    public RecyclerView combRecycler;
    public SimulationCombAdapter2 combAdapter;
    public LinearLayout emptyLayout;
    public ImageView addButton;
    /**
     * Picks the dialog the title icon opens: true shows the no-access dialog, false shows the
     * upgrade dialog.
     */
    public boolean isVip;
    public String pageTitle = "升级优选组合";
    /**
     * Replaced as a whole by each successful parse; both click listeners read rows from it by
     * position.
     */
    public List<SimulationCombInfo> simulationCombs = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_upgrade_comb);
    }

    /**
     * 初始化控件及列表点击事件
     */
    public final void initContentViews() {
        combContainer = (LinearLayout) findViewInContent(R.id.ll_root);
        listLayout = (RelativeLayout) findViewInContent(R.id.rl_list);
        combRecycler = (RecyclerView) findViewInContent(R.id.xrv_recycler);
        emptyLayout = (LinearLayout) findViewInContent(R.id.ll_empty);
        addButton = (ImageView) findViewInContent(R.id.add_btn);
        combRecycler.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty; parseCombList fills it.
        combAdapter = new SimulationCombAdapter2(R.layout.item_simulation_comb2, new ArrayList<>());
        combRecycler.setAdapter(combAdapter);
        combRecycler.setHasFixedSize(true);
        combRecycler.setNestedScrollingEnabled(false);
        addButton.setOnClickListener(this);
        combRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bundle carries an action log and the portfolio id. It is put into the saved
                // args of the fragment the activity reports as current, before the detail fragment
                // is shown under detailFragTag.
                Bundle bundle = new Bundle();
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H188";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.curPageNo = "H14";
                logInfo.compCode = "excellentCombListComp";
                logInfo.clickElementStr = "self";
                // resourceId is the portfolio id turned into a string.
                logInfo.resourceId = "" + simulationCombs.get(position).getId();
                bundle.putSerializable("key_have_action_log_info", logInfo);
                bundle.putLong(GroupDetailNewFrag.COMB_ID_KEY, simulationCombs.get(position).getId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.showFragment(new GroupDetailNewFrag(), AppUtils2.detailFragTag);
            }
        });
        combRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the title icon react; other child views are ignored.
                if (view.getId() == R.id.iv_simulation_title_icon) {
                    if (isVip) {
                        showNoAccessDialog();
                    } else {
                        showUpgradeDialog(simulationCombs.get(position).getId());
                    }
                }
            }
        });
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initContentViews();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The hardware back key goes back to the main tab without clearing any saved args.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Page leave is logged under the code H189 for both the display log and the page record.
        sendPageDisplayLog("H189");
        AppUtils2.recordPageLeave("H189");
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);
        AppUtils2.recordPageEnter("H189");
        WYResearchActivity.instance.setBottomBarVisible(false);

        // The list is requested on every entry, so coming back from the detail or create pages
        // reloads it.
        setupTitleBar();
        requestCombList();
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            AppRouter.openUrl(hostActivity, "app://102:{}", "新建组合");
        }
    }

    /**
     * 获取组合列表
     */
    public final void requestCombList() {
        showLoading(hostActivity);
        JsonObject object = new JsonObject();
        object.addProperty("token", AppUtils2.token);
        // The request sends the user's company code, myComb 1, and -1 for both showNum and
        // currentPage.
        object.addProperty("myComb", 1);
        object.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        object.addProperty("showNum", -1);
        object.addProperty("currentPage", -1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(object));
        requestData( "/simulationComb/getSimulationCombList.do", params,
                null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest result) {
                        // The loading dialog closes before parsing, so it also closes when parsing
                        // throws.
                        dismissLoadingDialog();
                        parseCombList(result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showErrorToast(error);
                    }
                });
    }

    /**
     * 设置标题
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                // The title bar is shared with other pages, so its views are cleared and its
                // background and title are set again on each entry.
                titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
                titleBar.setTitle(pageTitle);
                titleBar.addTopTextView(null, R.drawable.ic_top_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * 报错提示
     *
     * @param error VolleyError
     */
    public final void showErrorToast(VolleyError error) {
        // Logs the network error with the requestDataFailed string instead of a message from the
        // error.
        AppLog.logNetworkError(error, hostResources.getString(R.string.requestDataFailed), true);
    }

    /**
     * 解析组合列表数据
     *
     * @param result 返回数据
     */
    public final void parseCombList(ConfirmRequest result) {
        try {
            JsonObject jsonObject = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A success reply without the list key throws here and is caught below.
                simulationCombs = JsonUtils.parseList(jsonObject.get(AppUtils2.listKey).getAsJsonArray(),
                        SimulationCombInfo.class);
                // The container is shown only after a successful reply, so a failure leaves the
                // page as it was.
                combContainer.setVisibility(View.VISIBLE);
                combAdapter.setData(simulationCombs);
                if (simulationCombs == null || simulationCombs.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the space of the list area in the layout
                    // while the empty layout shows.
                    listLayout.setVisibility(View.INVISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.requestDataFailed) + e.getMessage(), e, true);
        }
    }

    /**
     * 升级弹窗
     *
     * @param combId 组合id
     */
    public final void showUpgradeDialog(long combId) {
        String msg = "app://yxzh";
        AdPopupDialog dialog = new AdPopupDialog(hostActivity, R.mipmap.ad_upgrade_comb, msg);
        dialog.setCallback(new AdPopupDialog.Callback2() {
        });
        dialog.show();
    }

    /**
     * 无访问权限提示弹窗
     */
    public final void showNoAccessDialog() {
        String msg = "";
        // The dialog gets an empty route string and shows only the no-access image.
        AdPopupDialog dialog = new AdPopupDialog(this.hostActivity, R.mipmap.no_access2, msg);
        dialog.show();
    }
}
