/*
 * Shows the holdings of one simulation combination and opens the buy, sell, batch-adjust,
 * add-stock and industry pages from it. On page entry it loads the position detail and a per-stock
 * position cap, and it first loads the combination info when that was not restored from saved
 * arguments. The detail response fills the summary fields and takes a once-per-visit snapshot of
 * totals and positions. It then rebuilds either the flat per-security list, shared by two
 * side-by-side RecyclerView adapters, or the per-industry ListView. Sorting reorders the shared
 * detailPositions list in place and hands it to both adapters, so the frozen left column and the
 * scrollable right columns stay aligned row by row. Trade pages receive the snapshot totals rather
 * than values refreshed later in the same visit.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.GroupPositionData;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PrivilegeEntity;
import com.fenveto.common.entity.RequestInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.widget.MyHorizontalScrollView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.StockHolder;
import app.data.common.EventKeys;
import app.research.index.ExRightNoteFrag;
import app.group.adapter2.GroupPositionAdapter;
import app.group.adapter2.PositionAdapter;
import app.group.adapter2.GroupPositionAdapter5;
import app.research.fragment.WebDetailFragment;
import app.research.fragment.GroupStockSearchFrag;
import app.media.SystemUtils;
import app.media.PushTipDialog;
import app.core.widget.loading.RetryClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenveto.R;

/**
 * Position holdings detail of a simulation combination.
 */
public class GroupPositionDetailFrag extends ResearchBaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which restorePendingLogs expects a serialized GroupDetailNewInfo for this
     * page.
     */
    public static String POSITION_DETAIL_KEY = "key_group_position_detail_data";
    /**
     * Bundle key for the combination id: restorePendingLogs reads it into combId, and
     * clickProfitAnalysis writes it for the profit analysis page.
     */
    public static String GROUP_DETAIL_ID_KEY = "key_group_detail_group_id";

    /**
     * Page name passed to the analytics page start and end calls in onEnterPage and onLeavePage.
     */
    public String logTag = "GroupPositionDetailFrag";

    /**
     * Combination info. It stays null until it is restored from saved arguments or parsed by
     * handleGroupInfoResponse. requestDetail, requestPositionLimit, showPositionTab and
     * showIndustryTab each return early while it is null, so no detail loads and no list is built
     * before it is set.
     */
    public GroupDetailNewInfo groupInfo;
    /**
     * Combination id used by requestGroupInfo and clickExRight when groupInfo is not yet known;
     * initAfterCreate overwrites it from groupInfo when that is already present.
     */
    public long combId;
    /**
     * Timing record for the group info request. requestGroupInfo creates it and sends it as an
     * extra param, and handleGroupInfoResponse completes it and appends it to
     * AppUtils2.REQUEST_INFO_LIST.
     */
    public RequestInfo requestInfo;

    // 综合信息
    public ArrayList<GroupPositionData> infos = new ArrayList<>();
    /**
     * Latest summary values from the detail response. Each one is overwritten only when its key is
     * present and not JSON null, so a missing key keeps the value from the previous response
     * instead of resetting to zero.
     */
    public double total = 0.0;
    public double cashMarketValue = 0.0;
    public double stockMarketValue = 0.0;
    public double chiCangRatio = 0.0;
    public int industryType;
    public double sellValue = 0.0;
    public double buyValue = 0.0;
    /**
     * Counts of unsettled and unfilled adjustments. When either is above zero, leaving the page
     * asks the previous page to auto subscribe, and refreshSummaryViews shows a pending tip built
     * from them.
     */
    public int noSettleNum = 0;
    public int noDealNum = 0;
    /**
     * Starts as true; it gates the unsettled/unfilled part of the pending tip and is passed to the
     * industry adapter as the actions-visible flag.
     */
    public boolean showNoSettleAndNoDeal = true;
    /**
     * When a detail response leaves this true, handleDetailResponse ends by building and showing a
     * notice dialog.
     */
    public boolean remindFlag;

    /**
     * Available and frozen capital shown in the summary, in units of ten thousand. Frozen capital
     * is also forwarded to the batch and buy pages, together with maxPosition.
     */
    public double ableCombCapital;
    public double freezeCombCapital;
    public double maxPosition;
    /**
     * Floating contribution rate for the summary. When its type is 1, the view shows a placeholder
     * instead of the number.
     */
    public double floatContributeRate;
    public int floatContributeRateType;
    /**
     * Number of automatic reduce orders waiting. Above zero it takes priority in the pending tip,
     * and tapping the tip opens the record page on tab 1 instead of tab 0.
     */
    public int autoReduceOrderNum;
    /**
     * Per-stock position cap read by handlePositionLimit. onBuyItemClick checks it only for groups
     * with checkFlag 1, and a value of zero or less skips that check.
     */
    public double maxStockPosition;
    /**
     * Short-selling flag. The value 1 widens the frozen left column through expandColumnWidths,
     * and the flag is forwarded to the sell, buy, add-stock and batch pages.
     */
    public int shortSelling;

    // 详细的持仓信息
    public ArrayList<GroupPositionDetailData> detailPositions = new ArrayList<>();

    // 各行业调仓信息
    public ArrayList<GroupPositionDetailData> industries = new ArrayList<>();

    // 是否为第一次进入该页面
    public boolean isFirstIn = true;
    // 第一次进入时记录的持仓及基本信息
    public ArrayList<GroupPositionData> initPositions = new ArrayList<>();
    /**
     * Snapshot of total, cash, stock value and position ratio, taken from the first detail
     * response after each page entry; initPositions holds the matching positions. Trade pages are
     * given these values, so later refreshes in the same visit do not change what they receive.
     */
    public double initTotal = 0.0;
    public double initCash = 0.0;
    public double initStock = 0.0;
    public double initChiCangRatio = 0.0;

    /**
     * Selected tab, which is also the ViewFlipper child index: 0 is the position detail list and 1
     * is the industry list.
     */
    public int selectedTab = 0; // 0 : 持仓明细;1 : 行业调仓

    // 排序标志
    public boolean marketValueDesc = false;
    /**
     * Sort flags, one per column, each passed straight to its sort method, where true sorts
     * ascending and false descending. onClick toggles the clicked column's flag, and the reset
     * methods return the other three to their defaults.
     */
    public boolean priceDesc = true;
    public boolean floatRateSortDesc = false;
    public boolean incomeSortDesc = false;

    /**
     * Footer for the industry ListView; it is inflated once and then removed and re-added on each
     * refresh.
     */
    public View footerView;

    public LinearLayout emptyLayout;
    public RelativeLayout addStockLayout;
    public RelativeLayout batchTuneLayout;
    public RelativeLayout emptyAddStockLayout;

    public RelativeLayout pendingTipLayout;
    public LinearLayout ownerActionLayout;
    public LinearLayout ownerFooterLayout;
    public View ownerActionDivider;
    public TextView vipUnlockView;
    public TextView freezeHintView;
    public TextView stockValueView;
    public TextView detailEntryView;
    public TextView pendingTipView;
    public ListView industryListView;
    /**
     * Created on the first showIndustryTab call, reused after that, and cleared in
     * releaseOnDestroy.
     */
    public GroupPositionAdapter5 industryAdapter;
    /**
     * Holds the two tab pages; the displayed child index matches selectedTab.
     */
    public ViewFlipper contentFlipper;
    public LinearLayout actionBarLayout;
    public LinearLayout batchAdjustLayout;
    public ImageView tabPositionIndicator;
    public ImageView tabIndustryIndicator;
    public TextView tabPositionView;
    public TextView tabIndustryView;
    public TextView titleBarActionView;
    public ImageView helpIcon;
    /**
     * Summary views filled by refreshSummaryViews, which null-checks each one before writing to
     * it.
     */
    public TextView totalValueView;
    public TextView positionRateView;
    public TextView floatRateView;
    public TextView freezeCapitalView;
    public TextView ableCapitalView;
    /**
     * Inflated in initAfterCreate without a parent; only a title view is looked up in it there.
     */
    public LinearLayout headerLayout;

    public LinearLayout contentLayout;
    /**
     * Shows the loading or error state. A successful detail response hides it with animation and
     * reveals contentLayout, while request failures switch it to the error state.
     */
    public CustomDetailLoadingView loadingView;
    public LinearLayout priceSortLayout;
    public LinearLayout incomeSortLayout;
    public LinearLayout floatRateSortLayout;
    public LinearLayout marketValueSortLayout;
    public ImageView priceSortUpIcon;
    public ImageView priceSortDownIcon;
    public ImageView floatRateSortUpIcon;
    public ImageView floatRateSortDownIcon;
    public ImageView marketValueSortUpIcon;
    public ImageView marketValueSortDownIcon;

    /**
     * Explanation dialogs, built on first open and shown again on later opens.
     */
    public CustomDialog explainDialog;
    public CustomDialog freezeExplainDialog;

    /**
     * Header and body horizontal scroll views. initAfterCreate hands each one the other, and the
     * body's horizontal offset drives the left card's elevation.
     */
    @BindView(R.id.title_scrollview)
    public MyHorizontalScrollView title_scrollview;
    /**
     * Frozen left column and scrollable right columns. Both adapters are given detailPositions, so
     * row i in each column describes the same holding.
     */
    @BindView(R.id.left_container_recyclerView)
    public RecyclerView left_container_recyclerView;
    @BindView(R.id.right_container_recyclerView)
    public RecyclerView right_container_recyclerView;
    @BindView(R.id.content_scrollview)
    public MyHorizontalScrollView content_scrollview;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    /**
     * Ex-right marker, made visible when the detail response carries adjustFlag 1.
     */
    @BindView(R.id.tv_ex_right)
    public TextView tv_ex_right;
    /**
     * Day-change sort icons, swapped by onClick and restored by resetIncomeSort.
     */
    @BindView(R.id.iv_day_income_up)
    public ImageView iv_day_income_up;
    @BindView(R.id.iv_day_income_down)
    public ImageView iv_day_income_down;
    /**
     * Card around the left column. expandColumnWidths widens it, and its elevation follows
     * horizontal scrolling.
     */
    @BindView(R.id.cardview)
    public CardView cardView;

    /**
     * Adapters bound in initAfterCreate to detailPositions and handed that same list again after
     * every sort or refresh.
     */
    public GroupPositionAdapter leftContainerAdapter;
    public PositionAdapter rightContainerAdapter;

    /**
     * Success callback for requestPrivilegeInfo; it passes the raw reply to
     * handlePrivilegeResponse.
     */
    private void onPrivilegeResponse(ConfirmRequest response) {
        handlePrivilegeResponse(response);
    }

    /**
     * Error callback for requestPrivilegeInfo.
     */
    private void onPrivilegeError(VolleyError error) {
        handlePrivilegeFailure(error);
    }

    /**
     * Body scroll listener, attached only on API 23 and above. Any horizontal offset above zero
     * turns the left card's shadow on, and scrolling back to zero turns it off.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateCardElevation(scrollX > 0);
    }

    /**
     * A failed privilege request finishes the host activity instead of only showing an error.
     */
    public final void handlePrivilegeFailure(VolleyError error) {
        AppUtils2.finishActivity(hostActivity);
    }

    /**
     * Inflates the page body into the base fragment's content and binds the ButterKnife fields
     * against contentView; the view lookups in initAfterCreate depend on this having run.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_group_position_detail_inflate_content);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Handles privilege response and navigates to industry rank fragment if valid.
     */
    public void handlePrivilegeResponse(ConfirmRequest response) {
        // Parses the privilege reply. A valid privilege opens the industry rank page with the
        // first-entry snapshot and the foreign position sum, and an invalid one shows the equity
        // dialog built from the returned entity. A non-success reply shows the server message with
        // a default network-error text.
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);

            if (AppUtils2.isResponseSuccess(json)) {
                JsonObject data = json.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (data != null) {
                    PrivilegeEntity privilege = gson.fromJson(data, PrivilegeEntity.class);
                    if (privilege != null) {
                        if (privilege.isValidate()) {
                            // The arguments are stored on the activity's current fragment before
                            // the replacement is made, unlike the sell and buy paths, which call
                            // setSavedArgs on this fragment.
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_code", groupInfo.getIndustryCode());// 行业编码
                            bundle.putString("key_name", groupInfo.getIndustryName());// 行业名称
                            // Page source 1 marks this page as the entry point; every trade page
                            // launched from here gets the same value.
                            bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);
                            bundle.putDouble(GroupStockTunePositionFrag.keyPositionTotalMv, initTotal);
                            bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionMv, initStock);
                            bundle.putDouble(GroupStockTunePositionFrag.keyPositionCash, initCash);
                            bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);
                            bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumForeignPositionRate());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            IndustryRankFrag industryRankFrag = new IndustryRankFrag();
                            industryRankFrag.setGroupDetail(groupInfo);
                            WYResearchActivity.instance.replaceFragmentWithAnim(industryRankFrag, AppUtils2.ANIM_SLIDE_IN);
                        } else {
                            // 不可用时弹出权益框
                            EquityDialog upgradeEquityDialog = new EquityDialog(getContext());
                            upgradeEquityDialog.setTypeFromEntity(privilege);
                            upgradeEquityDialog.setType(1);
                            upgradeEquityDialog.setCallback(new EquityDialog.ExchangeCallback() {
                                @Override
                                public void onExchangeSuccess(int code, int value) {
                                    ToastHelper.showShortToast(GroupPositionDetailFrag.this.getContext(), "权益使用成功");
                                }

                                @Override
                                public void onExchangeError(int code, String errorMsg) {
                                }
                            });
                            upgradeEquityDialog.show();

                            // The window is adjusted after show(). Clearing FLAG_ALT_FOCUSABLE_IM
                            // returns the dialog to the default interaction with the input method,
                            // and the dialog is centred on screen.
                            Window dialogWindow = upgradeEquityDialog.getWindow();
                            dialogWindow.setBackgroundDrawableResource(R.color.common_paint_color_3);
                            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            dialogWindow.setGravity(Gravity.CENTER);
                        }
                    }
                }
            } else {
                AppUtils2.showServerMessage(json, "网络错误，请稍后重试！", "", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Detail request failure: hides progress, logs the network error and finishes the host
     * activity. The request's error listener then also puts the loading view into its error state.
     */
    public void handleDetailError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.log_network_error_2), true);
        AppUtils2.finishActivity(hostActivity);
    }

    @SuppressWarnings("unchecked")
    public void handleDetailResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(json)) {
                JsonArray data = json.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (data != null) {
                    // infos is cleared and reused rather than replaced. initPositions is a
                    // separate cloned list, so clearing infos does not empty it.
                    if (infos == null) {
                        infos = new ArrayList<>();
                    } else {
                        infos.clear();
                    }
                    for (int i = 0; i < data.size(); i++) {
                        JsonObject groupPosJson = data.get(i).getAsJsonObject();
                        infos.add(JsonEntityParser.getInstance().parseGroupPosition(groupPosJson, response != null ? response.getRequestUrl() : ""));
                    }
                    // detailPositions is emptied here and refilled from infos by showPositionTab
                    // through refreshTabContent; the adapters share this same list object.
                    if (null != detailPositions) {
                        detailPositions.clear();
                    } else {
                        detailPositions = new ArrayList<>();
                    }
                }
                // If the data key is absent, Gson's get returns null and getAsJsonObject throws;
                // the catch below then shows a toast and the error state.
                JsonObject info = json.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (info != null) {
                    if (info.has("totalMarketValue") && !info.get("totalMarketValue").isJsonNull()) {
                        total = info.get("totalMarketValue").getAsDouble();
                    }
                    if (info.has("cashMarketValue") && !info.get("cashMarketValue").isJsonNull()) {
                        cashMarketValue = info.get("cashMarketValue").getAsDouble();
                    }
                    if (info.has("stockMarketValue") && !info.get("stockMarketValue").isJsonNull()) {
                        stockMarketValue = info.get("stockMarketValue").getAsDouble();
                    }
                    if (info.has("sellMarketValue") && !info.get("sellMarketValue").isJsonNull()) {
                        sellValue = info.get("sellMarketValue").getAsDouble();
                    }
                    if (info.has("remindFlag") && !info.get("remindFlag").isJsonNull()) {
                        remindFlag = info.get("remindFlag").getAsBoolean();
                    }

                    if (info.has("noSettleNum") && !info.get("noSettleNum").isJsonNull()) {
                        noSettleNum = info.get("noSettleNum").getAsInt();
                    }

                    if (info.has("noDealNum") && !info.get("noDealNum").isJsonNull()) {
                        noDealNum = info.get("noDealNum").getAsInt();
                    }

                    if (info.has("buyMarketValue") && !info.get("buyMarketValue").isJsonNull()) {
                        buyValue = info.get("buyMarketValue").getAsDouble();
                    }
                    if (info.has("positionRate") && !info.get("positionRate").isJsonNull()) {
                        chiCangRatio = info.get("positionRate").getAsDouble();
                    }
                    if (info.has("industryType") && !info.get("industryType").isJsonNull()) {
                        industryType = info.get("industryType").getAsInt();
                    }
                    if (info.has("ableCombCapital") && !info.get("ableCombCapital").isJsonNull()) {
                        ableCombCapital = info.get("ableCombCapital").getAsDouble();
                    }
                    if (info.has("freezeCombCapital") && !info.get("freezeCombCapital").isJsonNull()) {
                        freezeCombCapital = info.get("freezeCombCapital").getAsDouble();
                    }
                    if (info.has("maxPosition") && !info.get("maxPosition").isJsonNull()) {
                        maxPosition = info.get("maxPosition").getAsDouble();
                    }
                    if (info.has("floatContributeRate") && !info.get("floatContributeRate").isJsonNull()) {
                        floatContributeRate = info.get("floatContributeRate").getAsDouble();
                    }
                    if (info.has("floatContributeRateType") && !info.get("floatContributeRateType").isJsonNull()) {
                        floatContributeRateType = info.get("floatContributeRateType").getAsInt();
                    }
                    if (info.has("autoReduceOrderNum") && !info.get("autoReduceOrderNum").isJsonNull()) {
                        autoReduceOrderNum = info.get("autoReduceOrderNum").getAsInt();
                    }
                    if (info.has("shortSelling") && !info.get("shortSelling").isJsonNull()) {
                        shortSelling = info.get("shortSelling").getAsInt();
                    }
                    //除权标记
                    if (info.has("adjustFlag") && !info.get("adjustFlag").isJsonNull()) {
                        // Only the value 1 makes the ex-right marker visible.
                        if (info.get("adjustFlag").getAsInt() == 1) {
                            tv_ex_right.setVisibility(View.VISIBLE);
                        }
                    }

                    // 加上当前的卖-买
                    cashMarketValue += sellValue - buyValue;
                }
                // Short selling widens the frozen column; this runs after each successful parse in
                // which the flag is 1.
                if (shortSelling == 1) {
                    expandColumnWidths();
                }
                // 只记录第一次进入时的数据
                if (isFirstIn) {
                    initPositions = (ArrayList<GroupPositionData>) infos.clone();
                    initCash = cashMarketValue;
                    initTotal = total;
                    initStock = stockMarketValue;
                    initChiCangRatio = chiCangRatio;
                    isFirstIn = false;
                }

                // The summary and pending tip are refreshed before the content becomes visible.
                refreshSummaryViews();
                loadingView.hideLoadingWithAnimation();
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                AppUtils2.showServerMessage(json, "网络错误，请稍后重试！", hostResources.getString(R.string.log_network_error_2), Toast.LENGTH_SHORT);
                loadingView.showError();
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.log_network_error_2) + e.getMessage(), e, true);
            loadingView.showError();
        }
        // These steps run whether parsing succeeded or not, so the tab is rebuilt from whatever
        // infos holds now.
        hideProgress();
        refreshTabContent(selectedTab);
        // A new dialog is built for each response that leaves remindFlag true.
        if (remindFlag) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("\u7ec4\u5408\u6309\u7167\u4e0b\u5355\u81f3\u6536\u76d8\u7684\u6210\u4ea4\u91cf\u52a0\u6743\u5e73\u5747\u6210\u4ea4\u4ef7\u6210\u4ea4\uff08\u5373VWAP\uff09\uff0c\u60a8\u7684\u8ba2\u5355\u5c06\u5728\u4ea4\u6613\u65e518:00-19:00\u5de6\u53f3\u8fdb\u884c\u6e05\u7b97\uff0c\u76d8\u4e2d\u8ba2\u53555min\u5185\u53ef\u64a4\uff0c\u76d8\u540e\u8ba2\u5355\u968f\u65f6\u53ef\u64a4");
            builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.createDialog();
            builder.showDialog();
        }
    }

    /**
     * Completes the timing record for the group info request. On success it replaces groupInfo
     * with a copy parsed from the reply's data, updates the owner-only views and restarts the
     * loads that need groupInfo. The timing record is queued even when the reply is not a success.
     */
    public void handleGroupInfoResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // The record comes back from the request's extra params under "requestInfo", the key
            // requestGroupInfo used to attach it.
            requestInfo = (RequestInfo) response.getParam("requestInfo");
            if (requestInfo != null) {
                if (json != null && json.has("requestInfo") && json.get("requestInfo") != null) {
                    if (requestInfo != null) {
                        // The client response time is stamped when the reply has a requestInfo
                        // object. The server request time, response time and interface hash are
                        // copied only when present and not JSON null.
                        requestInfo.clientResponseTime = System.currentTimeMillis();
                        JsonObject reqInfo = json.get("requestInfo").getAsJsonObject();
                        if (reqInfo != null && reqInfo.has("requestTime") && !reqInfo.get("requestTime").isJsonNull()) {
                            requestInfo.setRequestTime(reqInfo.get("requestTime").getAsLong());
                        }
                        if (reqInfo != null && reqInfo.has("responseTime") && !reqInfo.get("responseTime").isJsonNull()) {
                            requestInfo.setResponseTime(reqInfo.get("responseTime").getAsLong());
                        }
                        if (reqInfo != null && reqInfo.has("interfaceMd5") && !reqInfo.get("interfaceMd5").isJsonNull()) {
                            requestInfo.setInterfaceMd5(reqInfo.get("interfaceMd5").getAsString());
                        }
                    }
                }
                // The reply code is recorded on the timing record whether or not it signals
                // success.
                if (json != null && json.has(AppUtils2.CODE_KEY) && json.get(AppUtils2.CODE_KEY) != null) {
                    requestInfo.messageCode = json.get(AppUtils2.CODE_KEY).getAsInt();
                }
            }
            if (AppUtils2.isResponseSuccess(json)) {
                JsonObject data = json.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (data != null) {
                    if (null != groupInfo) {
                        groupInfo = null;
                    }
                    // groupInfo is rebuilt through a JSON round trip from the data object into
                    // GroupDetailNewInfo.
                    groupInfo = JsonUtils.fromJson(JsonUtils.toJson(data), GroupDetailNewInfo.class);
                    if (groupInfo != null) {
                        updateOwnerViews();
                    }
                    // requestDetail returns at once while groupInfo is null. The detail load that
                    // onEnterPage starts before groupInfo is known does nothing, so it has to be
                    // repeated here once groupInfo has been parsed. The position limit load is
                    // repeated for the same reason.
                    requestDetail(null);
                    requestPositionLimit();
                }
            } else {
                AppUtils2.showServerMessage(json, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_3), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_3) + e.getMessage(), e, true);
        }
        // pageResponseTime is stamped last, after parsing and view updates, so it also covers the
        // page's own handling.
        hideProgress();
        if (requestInfo != null) {
            requestInfo.pageResponseTime = System.currentTimeMillis();
            AppUtils2.REQUEST_INFO_LIST.add(requestInfo);
        }
    }

    /**
     * Restores groupInfo and combId from saved arguments before the base class handles the rest. A
     * null bundle returns before the base class is called, so nothing is restored at all.
     */
    @Override
    public void restorePendingLogs(Bundle data) {
        if (null == data) {
            return;
        }
        if (data.containsKey(POSITION_DETAIL_KEY)) {
            groupInfo = (GroupDetailNewInfo) data.getSerializable(POSITION_DETAIL_KEY);
        }
        if (data.containsKey(GROUP_DETAIL_ID_KEY)) {
            combId = data.getLong(GROUP_DETAIL_ID_KEY);
        }
        super.restorePendingLogs(data);
    }

    /**
     * 读取单只股票仓位上限
     */
    public final void handlePositionLimit(ConfirmRequest response) {
        // Stores maxStockPosition from a successful reply. A reply without that key, a non-success
        // reply or a parse failure leaves the previous value in place.
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(json)) {
                JsonObject data = json.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (data != null) {
                    if (data.has("minStockPosition") && !data.get("minStockPosition").isJsonNull()) {
                        data.get("minStockPosition").getAsDouble();
                    }
                    if (data.has("maxStockPosition") && !data.get("maxStockPosition").isJsonNull()) {
                        maxStockPosition = data.get("maxStockPosition").getAsDouble();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 打开卖出调仓页面
     *
     * @param groupPositionDetailData 持仓详情
     */
    public final void onSellItemClick(GroupPositionDetailData groupPositionDetailData) {
        // 克隆一份传给调仓页面
        GroupPositionDetailData clone = null;
        // Sell path. The clicked row is cloned, and the clone rather than the shared list entry
        // goes to the trade page; a failed clone abandons the click. The trade page opens only
        // when sellValue is above zero and groupInfo is known; a non-positive sellValue shows a
        // toast instead.
        try {
            clone = (GroupPositionDetailData) groupPositionDetailData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        if (clone.getSellValue() > 0) {
            if (null != groupInfo) {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H15";
                pageActionLogInfo.curPageNo = "H142";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "" + groupPositionDetailData.getInnerCode();
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                pageActionLogInfo.parentType = 6;
                pageActionLogInfo.parentId = groupInfo.getCombId();
                pageActionLogInfo.clickElementStr = "order";
                pageActionLogInfo.compCode = "subSecuDetail";

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

                bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, groupInfo.getCombId());// 组合ID
                bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, clone);// 卖出的股票的详情
                // Change type -1 marks a sell; onBuyItemClick sends 1.
                bundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, -1);// 买卖标志
                bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);// 调仓入口标识
                bundle.putInt(GroupStockTunePositionFrag.KEY_SORT_FLAG, 0);
                // Totals are sent as strings built from the first-entry snapshot, while the
                // position rate goes as a double.
                bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + initTotal);// 总资产
                bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + initStock);// 股票市值
                bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + initCash);// 现金
                bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);// 总仓位
                bundle.putInt(GroupStockTunePositionFrag.KEY_FROM, 1);
                bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, groupInfo.getExcellentFlag());
                bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, groupInfo.getIndustryCode());//行业code
                bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, groupInfo.getIndustryName());//行业名
                bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, groupInfo.getCheckFlag());
                bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, clone.getMarketType());//证券所属市场
                bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, clone.getExpiringDate());//到期日
                bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, groupInfo.getIndustryName());//行业名
                bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumForeignPositionRate());
                bundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, groupInfo.getHideFlag());
                bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);
                setSavedArgs(bundle);

                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.ANIM_SLIDE_UP);
            }
        } else {
            Toast.makeText(hostActivity, R.string.group_position_detail_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the day-change icons back to their neutral pair and sets the flag to true, so the next
     * click on that column flips it to false and sorts descending.
     */
    public final void resetIncomeSort() {
        iv_day_income_up.setImageResource(R.mipmap.ic_iv_day_income_up);
        iv_day_income_down.setImageResource(R.mipmap.ic_iv_day_income_down);
        incomeSortDesc = true;
    }

    /**
     * Same reset for the float-rate column: the flag becomes true, so its next click sorts with
     * false, which is descending.
     */
    public final void resetFloatRateSort() {
        floatRateSortUpIcon.setImageResource(R.mipmap.ic_iv_day_income_up);
        floatRateSortDownIcon.setImageResource(R.mipmap.ic_iv_day_income_down);
        floatRateSortDesc = true;
    }

    /**
     * The market-value flag resets to false, so its next click sets true and sorts ascending.
     */
    public final void resetMarketValueSort() {
        marketValueSortUpIcon.setImageResource(R.mipmap.ic_market_value_sort_up_icon);
        marketValueSortDownIcon.setImageResource(R.mipmap.ic_market_value_sort_down_icon);
        marketValueDesc = false;
    }

    /**
     * The price flag resets to true, so its next click sets false and sorts descending.
     */
    public final void resetPriceSort() {
        priceSortUpIcon.setImageResource(R.mipmap.ic_iv_day_income_up);
        priceSortDownIcon.setImageResource(R.mipmap.ic_iv_day_income_down);
        priceDesc = true;
    }

    /**
     * Rebuilds the shared activity title bar for this page. It sets the title, a bottom action
     * that opens the adjustment records and a back icon that behaves like the hardware back key,
     * and it hides the owner actions for groups that are not owned or are disabled.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {

            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setBackgroundColor(hostResources.getColor(R.color.common_bg_color));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color));

                titleBar.setTitle("持仓明细");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBarActionView = titleBar.addBottomTextView(hostResources.getString(R.string.group_position_detail_title_bar_action_view), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scans the global menu list for the record entry by name; when several
                        // entries match, the last match's URL is kept. The record page opens only
                        // when groupInfo and the list exist and that URL is non-empty.
                        if (null != groupInfo && null != AppUtils2.menuList) {
                            String strUrl = null;
                            for (int i = 0; i < AppUtils2.menuList.size(); i++) {
                                if (((com.fenveto.common.entity.H14PageData) AppUtils2.menuList.get(i)).name.equals("MXCombDetail_Identifier_tcjl")) {
                                    strUrl = ((com.fenveto.common.entity.H14PageData) AppUtils2.menuList.get(i)).mMoreObjInfo.functionUrl;
                                }
                            }
                            if (null != strUrl && strUrl.length() > 0) {
                                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                                pageActionLogInfo.prevPageNo = "H15";
                                pageActionLogInfo.curPageNo = "H17";
                                pageActionLogInfo.cellType = 2;
                                pageActionLogInfo.actionCode = 1;
                                pageActionLogInfo.resourceId = "4010";//调仓记录
                                pageActionLogInfo.timestamp = System.currentTimeMillis();
                                pageActionLogInfo.parentType = 6;
                                pageActionLogInfo.parentId = groupInfo.getCombId();
                                pageActionLogInfo.clickElementStr = "subtractCell";

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("key_need_refresh", true);
                                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                                bundle.putInt("key_tab_index", 0);
                                bundle.putInt("key_mine_flag", groupInfo.getMyCombFlag());
                                bundle.putLong("key_comb_id", groupInfo.getCombId());
                                bundle.putInt("key_comb_type", groupInfo.getCheckFlag());
                                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                AdjustCombRecordFrag recordInfo = new AdjustCombRecordFrag();
                                recordInfo.setDetailInfo(groupInfo);
                                WYResearchActivity.instance.replaceFragmentWithAnim(recordInfo, AppUtils2.ANIM_SLIDE_IN);
                            }

                        }
                    }
                });
                if (null != titleBarActionView) {
                    titleBarActionView.setTextColor(hostResources.getColor(R.color.common_text_color_13));
                }

                // 非我的组合或不可用时隐藏底部操作栏
                if (groupInfo != null && (groupInfo.getMyCombFlag() == 0 || groupInfo.getEnabled() == 0)) {
                    actionBarLayout.setVisibility(View.GONE);
                    addStockLayout.setVisibility(View.GONE);
                    batchTuneLayout.setVisibility(View.GONE);
                }

                titleBar.addTopImageView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pending unfilled or unsettled adjustments ask the previous page to auto
                        // subscribe; otherwise the saved args are cleared. onKeyEvent repeats the
                        // same logic for the back key.
                        if (noSettleNum > 0 || noDealNum > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(GroupDetailNewFrag.KEY_AUTO_SUBSCRIBE, true);
                            setSavedArgs(bundle);
                        } else {
                            setSavedArgs(null);
                        }
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * 动态扩展列宽
     */
    public final void expandColumnWidths() {
        // Widens the frozen column for short-selling groups: the card to 109dp and the name header
        // to 95dp, both converted to pixels for the screen density. It also turns on the extra
        // columns in whichever adapters exist. The layout params cast requires both views to sit
        // in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        params.width = DensityUtils.dipToPx(hostActivity, 109.0F);
        cardView.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_stock_name.getLayoutParams();
        params2.width = DensityUtils.dipToPx(hostActivity, 95.0F);
        tv_stock_name.setLayoutParams(params2);

        if (null != leftContainerAdapter) {
            leftContainerAdapter.setTradingVisible(true);
        }

        if (null != rightContainerAdapter) {
            rightContainerAdapter.setUseShowMarketValue(true);
        }
    }

    /**
     * 更新持仓和行业头部标签文字样式
     *
     * @param selectTab 0 : 持仓明细 1 : 行业调仓
     */
    public final void updateTabStyle(int selectTab) {
        // The selected tab gets bold text, the highlight colour and a visible indicator; the other
        // tab's indicator becomes INVISIBLE, so it keeps its space. Values other than 0 and 1
        // change nothing.
        switch (selectTab) {
            case 0:
                tabPositionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabPositionView.setTextColor(hostResources.getColor(R.color.common_text_color_13));
                tabIndustryView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabIndustryView.setTextColor(hostResources.getColor(R.color.common_text_color_8));
                tabPositionIndicator.setVisibility(View.VISIBLE);
                tabIndustryIndicator.setVisibility(View.INVISIBLE);
                tabPositionView.setSelected(true);
                tabIndustryView.setSelected(false);
                break;
            case 1:
                tabPositionView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabPositionView.setTextColor(hostResources.getColor(R.color.common_text_color_4));
                tabIndustryView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabIndustryView.setTextColor(hostResources.getColor(R.color.common_text_color_13));
                tabPositionIndicator.setVisibility(View.INVISIBLE);
                tabIndustryIndicator.setVisibility(View.VISIBLE);
                tabPositionView.setSelected(false);
                tabIndustryView.setSelected(true);
                break;
        }

    }

    /**
     * 打开说明弹框
     */
    public final void openExplainDialog() {
        // Does nothing while the dialog is showing. The first call builds and shows it, and later
        // calls show the same instance again.
        if (explainDialog != null && explainDialog.isShowing()) {
            return;
        }
        if (explainDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("说明");
            builder.setMessage(R.string.group_position_detail_frag_text);
            builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            explainDialog = builder.showDialog();
        } else {
            explainDialog.show();
        }
    }

    /**
     * 横向滚动时显示左侧列的阴影
     */
    public final void updateCardElevation(boolean isScrolled) {
        // Elevation is 10dp, converted to pixels, while scrolled and 0 otherwise; requestLayout
        // makes the card re-measure with the changed shadow.
        cardView.setCardElevation(isScrolled ? DensityUtils.dipToPx(hostActivity, 10.0F) : 0.0F);
        cardView.requestLayout();
    }

    /**
     * 打开冻结说明弹框
     */
    public final void openFreezeNote() {
        // Same build-once, show-again pattern, applied to the frozen-capital note.
        if (freezeExplainDialog != null && freezeExplainDialog.isShowing()) {
            return;
        }
        if (freezeExplainDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("说明");
            builder.setMessage("考核组合未确认的系统调仓将冻结该笔金额");
            builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            freezeExplainDialog = builder.showDialog();
        } else {
            freezeExplainDialog.show();
        }
    }

    /**
     * 排序持仓细节：日涨跌幅
     *
     * @param upDown 升序还是降序排序
     */
    public final void sortDetailsByIncome(boolean upDown) {
        // Stable insertion sort on detailPositions by day change. With upDown true, larger values
        // move right, giving ascending order; with false the order is descending. Equal values
        // stop the inner loop, so tied rows keep their order. Example with 3, 1, 2 and true: 1
        // moves ahead of 3, then 2 slots between them, giving 1, 2, 3.
        int size = detailPositions.size();
        for (int i = 0; i < size; i++) {
            GroupPositionDetailData temp = detailPositions.get(i);
            int j = i;
            for (; j > 0; j--) {
                GroupPositionDetailData childTemp = detailPositions.get(j - 1);
                if (upDown) {
                    if (childTemp.getZdf() > temp.getZdf()) {
                        // The left neighbour moves one slot to the right; temp is written into the
                        // gap once the loop stops.
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                } else {
                    if (childTemp.getZdf() < temp.getZdf()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                }
            }
            // j is where the loop stopped: 0 when temp goes first, or else the first slot whose
            // left neighbour does not outrank temp.
            detailPositions.set(j, temp);
        }
    }

    /**
     * 排序持仓细节：浮盈率
     *
     * @param upDown 升序还是降序排序
     */
    public final void sortDetailsByFloatRate(boolean upDown) {
        // Same insertion sort, keyed on floatContributeRate. Descending example (false) on 0.05,
        // -0.02, 0.10: -0.02 stays put, then 0.10 shifts both earlier values right, ending as
        // 0.10, 0.05, -0.02.
        int size = detailPositions.size();
        for (int i = 0; i < size; i++) {
            GroupPositionDetailData temp = detailPositions.get(i);
            int j = i;
            for (; j > 0; j--) {
                GroupPositionDetailData childTemp = detailPositions.get(j - 1);
                if (upDown) {
                    if (childTemp.getFloatContributeRate() > temp.getFloatContributeRate()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                } else {
                    if (childTemp.getFloatContributeRate() < temp.getFloatContributeRate()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                }
            }
            detailPositions.set(j, temp);
        }
    }

    /**
     * 排序持仓细节：市值
     *
     * @param upDown 升序还是降序排序
     */
    public final void sortDetailsByMarketValue(boolean upDown) {
        // Insertion sort keyed on getShowMarketValue. showPositionTab calls it with
        // marketValueDesc, which starts false, so a freshly built list puts the largest market
        // value first.
        int size = detailPositions.size();
        for (int i = 0; i < size; i++) {
            GroupPositionDetailData temp = detailPositions.get(i);
            int j = i;
            for (; j > 0; j--) {
                GroupPositionDetailData childTemp = detailPositions.get(j - 1);
                if (upDown) {
                    if (childTemp.getShowMarketValue() > temp.getShowMarketValue()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                } else {
                    if (childTemp.getShowMarketValue() < temp.getShowMarketValue()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                }
            }
            detailPositions.set(j, temp);
        }
    }

    /**
     * 排序持仓细节：价格
     *
     * @param upDown 升序还是降序排序
     */
    public final void sortDetailsByPrice(boolean upDown) {
        // Insertion sort keyed on price. Lists with zero or one row pass through unchanged, and
        // onClick calls it only when there are two or more rows.
        int size = detailPositions.size();
        for (int i = 0; i < size; i++) {
            GroupPositionDetailData temp = detailPositions.get(i);
            int j = i;
            for (; j > 0; j--) {
                GroupPositionDetailData childTemp = detailPositions.get(j - 1);
                if (upDown) {
                    if (childTemp.getPrice() > temp.getPrice()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                } else {
                    if (childTemp.getPrice() < temp.getPrice()) {
                        detailPositions.set(j, childTemp);
                    } else {
                        break;
                    }
                }
            }
            detailPositions.set(j, temp);
        }
    }

    /**
     * 刷新当前选中标签的内容
     *
     * @param selectTab 选中模块下标
     */
    public final void refreshTabContent(int selectTab) {
        // Does nothing until infos exists. It branches on the selectedTab field, and every caller
        // passes that same value. Each branch rebuilds its list and then switches the empty layout
        // according to that list's size.
        if (null == infos) {
            return;
        }
        switch (selectedTab) {
            case 0:// 持仓明细
                showPositionTab();
                updateEmptyState(detailPositions);
                break;
            case 1:// 行业调仓
                showIndustryTab();
                updateEmptyState(industries);
                break;
        }
    }

    @Override
    public void initAfterCreate() {
        contentLayout = (LinearLayout) findViewInContent(R.id.popup_window_container);
        loadingView = (CustomDetailLoadingView) findViewInContent(R.id.loading_layout);
        loadingView.setLoadingLayout(R.layout.fragment_group_position_detail_loading_view_set_loading_layout);
        loadingView.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
            }
        });
        new AlertDialog.Builder(hostActivity);

        floatRateSortLayout = (LinearLayout) findViewInContent(R.id.ll_income);
        marketValueSortLayout = (LinearLayout) findViewInContent(R.id.ll_position);
        priceSortLayout = (LinearLayout) findViewInContent(R.id.ll_price);
        marketValueSortUpIcon = (ImageView) findViewInContent(R.id.market_value_sort_up_icon);
        marketValueSortDownIcon = (ImageView) findViewInContent(R.id.market_value_sort_down_icon);
        priceSortUpIcon = (ImageView) findViewInContent(R.id.price_sort_up_icon);
        priceSortDownIcon = (ImageView) findViewInContent(R.id.price_sort_down_icon);
        floatRateSortUpIcon = (ImageView) findViewInContent(R.id.float_rate_sort_up_icon);
        floatRateSortDownIcon = (ImageView) findViewInContent(R.id.float_rate_sort_down_icon);

        totalValueView = (TextView) findViewInContent(R.id.total_value_view);// 总市值
        positionRateView = (TextView) findViewInContent(R.id.position_rate_view);// 总仓位
        emptyLayout = (LinearLayout) findViewInContent(R.id.empty_img);
        contentFlipper = (ViewFlipper) findViewInContent(R.id.content_flipper);
        tabPositionView = (TextView) findViewInContent(R.id.tab_position_view);// 持仓明细
        tabIndustryView = (TextView) findViewInContent(R.id.tab_industry_view);// 行业调仓
        // The industry list and help icon live inside the flipper, so they are looked up through
        // it.
        industryListView = (ListView) contentFlipper.findViewById(R.id.industry_list_view);
        helpIcon = (ImageView) contentFlipper.findViewById(R.id.help_icon);

        addStockLayout = (RelativeLayout) findViewInContent(R.id.add_stock_layout);
        batchTuneLayout = (RelativeLayout) findViewInContent(R.id.batch_tune_layout);
        emptyAddStockLayout = (RelativeLayout) findViewInContent(R.id.tv_buys);
        headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_group_position_detail_header_layout, null);
        TextView tvFreeCapitalTitle = (TextView) headerLayout.findViewById(R.id.tv_free_capital_title);
        tabPositionIndicator = (ImageView) findViewInContent(R.id.tab_position_indicator);
        tabIndustryIndicator = (ImageView) findViewInContent(R.id.industry_tab_indicator_2);
        ownerFooterLayout = (LinearLayout) findViewInContent(R.id.owner_footer_layout);
        vipUnlockView = (TextView) findViewInContent(R.id.vip_unlock_view);
        ownerActionLayout = (LinearLayout) findViewInContent(R.id.ll_other_value);
        ownerActionDivider = findViewInContent(R.id.view_line_2);
        stockValueView = (TextView) findViewInContent(R.id.stock_value_view);//股票
        freezeHintView = (TextView) findViewInContent(R.id.freeze_hint_view);
        pendingTipLayout = (RelativeLayout) findViewInContent(R.id.pending_tip_layout);
        pendingTipView = (TextView) findViewInContent(R.id.pending_tip_view);
        floatRateView = (TextView) findViewInContent(R.id.float_rate_view);//浮盈率
        ableCapitalView = (TextView) findViewInContent(R.id.able_capital_view);
        freezeCapitalView = (TextView) findViewInContent(R.id.freeze_capital_view);
        detailEntryView = (TextView) findViewInContent(R.id.tv_rule);
        actionBarLayout = (LinearLayout) findViewInContent(R.id.action_bar_layout);
        batchAdjustLayout = (LinearLayout) findViewInContent(R.id.ll_no_turn_stock_batch);
        incomeSortLayout = (LinearLayout) findViewInContent(R.id.income_sort_layout);
        incomeSortLayout.setOnClickListener(this);
        detailEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WYResearchActivity.instance.replaceFragment(new WebDetailFragment());
            }
        });

        freezeHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFreezeNote();
            }
        });
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExplainDialog();
            }
        });

        marketValueSortLayout.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        floatRateSortLayout.setOnClickListener(this);

        // Styles the tabs for the starting selectedTab before any data arrives.
        updateTabStyle(selectedTab);
        tabPositionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before switchTabContent because refreshTabContent branches on
                // the field.
                selectedTab = 0;
                switchTabContent(selectedTab);
                AppUtils2.logClickEvent(GroupPositionDetailFrag.this.hostActivity, "H14Z4");
            }
        });
        tabIndustryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                switchTabContent(selectedTab);
                AppUtils2.logClickEvent(GroupPositionDetailFrag.this.hostActivity, "H14Z5");
            }
        });
        addStockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-stock works only while the button is visible and cash is positive;
                // non-positive cash shows a toast. It first refills detailPositions from the
                // first-entry snapshot, so the search page receives the holdings as they were at
                // entry. It then passes that list and the snapshot totals along.
                if (addStockLayout != null && addStockLayout.getVisibility() == View.VISIBLE) {
                    if (cashMarketValue > 0) {
                        fillDetailList(initPositions);
                        if (null != groupInfo) {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H15";
                            pageActionLogInfo.curPageNo = "H15";
                            pageActionLogInfo.cellType = 2;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.resourceId = "4008";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            pageActionLogInfo.parentType = 6;
                            pageActionLogInfo.parentId = groupInfo.getCombId();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

                            bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, groupInfo.getCombId());// 组合ID
                            bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);// 调仓入口标识
                            bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + initTotal);// 总资产
                            bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + initStock);// 股票总市值
                            bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + initCash);// 现金
                            bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);// 持仓总比例
                            bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, groupInfo.getIndustryCode());//行业code
                            bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, groupInfo.getIndustryType());//行业类型
                            bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, groupInfo.getIndustryName());//行业名
                            bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumForeignPositionRate());
                            bundle.putParcelableArrayList(GroupStockSearchFrag.KEY_STOCK_DATA_LIST, detailPositions);//持仓信息列表
                            bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, groupInfo.getCheckFlag());
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, groupInfo.getExcellentFlag());
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, groupInfo.getHideFlag());
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);
                            GroupPositionDetailFrag.this.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new NewGroupStockSearchFrag());
                        }
                    } else {
                        Toast.makeText(GroupPositionDetailFrag.this.hostActivity, R.string.group_position_detail_toast_2, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same flow from the empty-state add button, except that groupInfo's industry type is not
        // added under KEY_COMB_INDUSTRY_TYPE.
        emptyAddStockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyAddStockLayout != null && emptyAddStockLayout.getVisibility() == View.VISIBLE) {
                    if (cashMarketValue > 0) {
                        fillDetailList(initPositions);
                        if (null != groupInfo) {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H15";
                            pageActionLogInfo.curPageNo = "H15";
                            pageActionLogInfo.cellType = 2;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.resourceId = "4008";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            pageActionLogInfo.parentType = 6;
                            pageActionLogInfo.parentId = groupInfo.getCombId();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

                            bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, groupInfo.getCombId());// 组合ID
                            bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);// 调仓入口标识
                            bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + initTotal);// 总资产
                            bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + initStock);// 股票总市值
                            bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + initCash);// 现金
                            bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);// 持仓总比例
                            bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, groupInfo.getIndustryCode());//行业code
                            bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, groupInfo.getIndustryName());//行业名
                            bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumForeignPositionRate());
                            bundle.putParcelableArrayList(GroupStockSearchFrag.KEY_STOCK_DATA_LIST, detailPositions);//持仓信息列表
                            bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, groupInfo.getCheckFlag());
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, groupInfo.getExcellentFlag());
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, groupInfo.getHideFlag());
                            bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);
                            GroupPositionDetailFrag.this.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new NewGroupStockSearchFrag());
                        }
                    } else {
                        Toast.makeText(GroupPositionDetailFrag.this.hostActivity, R.string.group_position_detail_toast_2, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Starts the privilege check; the reply decides between the industry rank page and the
        // equity dialog.
        vipUnlockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPrivilegeInfo();
            }
        });

        // Batch adjust needs groupInfo. Each row is cloned into a new list for the batch page, and
        // a row whose clone fails is left out. Besides the snapshot, it forwards the max position,
        // frozen capital and the whole groupInfo.
        batchTuneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == groupInfo) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, groupInfo.getCombId());// 组合ID
                bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);// 调仓入口标识
                bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + initTotal);// 总资产
                bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + initStock);// 股票总市值
                bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + initCash);// 现金
                bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);// 持仓总比例
                bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, groupInfo.getIndustryType());//行业类型
                bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);//行业类型
                bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, groupInfo.getExcellentFlag());
                bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, groupInfo.getIndustryName());//行业名
                bundle.putDouble(GroupStockTunePositionFrag.keyGroupMaxPosition, maxPosition);// 最大仓位
                bundle.putDouble(GroupStockTunePositionFrag.keyGroupFreezeValue, freezeCombCapital);// 冻结资金
                bundle.putSerializable("key_group_detail", groupInfo);// 原始组合对象
                bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);

                ArrayList<GroupPositionDetailData> positionCopies = new ArrayList<>();
                for (GroupPositionDetailData groupPositionDetailData : detailPositions) {
                    try {
                        positionCopies.add((GroupPositionDetailData) groupPositionDetailData.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putParcelableArrayList(GroupStockSearchFrag.KEY_STOCK_DATA_LIST, positionCopies);//持仓信息列表
                GroupPositionDetailFrag.this.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new GroupBatchTunePositionFrag());
            }
        });
        // A second entry point to the same batch page, with the same arguments.
        batchAdjustLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == groupInfo) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, groupInfo.getCombId());// 组合ID
                bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);// 调仓入口标识
                bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + initTotal);// 总资产
                bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + initStock);// 股票总市值
                bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + initCash);// 现金
                bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);// 持仓总比例
                bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, groupInfo.getIndustryType());//行业类型
                bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);//行业类型
                bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, groupInfo.getExcellentFlag());
                bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, groupInfo.getIndustryName());//行业名
                bundle.putDouble(GroupStockTunePositionFrag.keyGroupMaxPosition, maxPosition);// 最大仓位
                bundle.putDouble(GroupStockTunePositionFrag.keyGroupFreezeValue, freezeCombCapital);// 冻结资金
                bundle.putSerializable("key_group_detail", groupInfo);// 原始组合对象
                bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);
                ArrayList<GroupPositionDetailData> positionCopies = new ArrayList<>();
                for (GroupPositionDetailData groupPositionDetailData : detailPositions) {
                    try {
                        positionCopies.add((GroupPositionDetailData) groupPositionDetailData.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                bundle.putParcelableArrayList(GroupStockSearchFrag.KEY_STOCK_DATA_LIST, positionCopies);//持仓信息列表
                GroupPositionDetailFrag.this.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new GroupBatchTunePositionFrag());
            }
        });

        // Each list gets its own vertical LinearLayoutManager, while both adapters wrap the same
        // detailPositions list.
        left_container_recyclerView.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        right_container_recyclerView.setLayoutManager(new LinearLayoutManager(this.hostActivity));

        leftContainerAdapter = new GroupPositionAdapter(R.layout.item_group_position_2, detailPositions);
        rightContainerAdapter = new PositionAdapter(R.layout.item_position, detailPositions);
        left_container_recyclerView.setAdapter(leftContainerAdapter);
        right_container_recyclerView.setAdapter(rightContainerAdapter);

        // Row buttons live in the right column: the reduce image sells and the increase image
        // buys. The position is checked against the adapter's data size before the row is read.
        rightContainerAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (rightContainerAdapter.getData().size() > position) {
                    GroupPositionDetailData groupPositionDetailData = rightContainerAdapter.getData().get(position);
                    if (view.getId() == R.id.group_add_position_reduce_img) {
                        onSellItemClick(groupPositionDetailData);
                    } else if (view.getId() == R.id.group_add_position_increase_img) {
                        onBuyItemClick(groupPositionDetailData);
                    }
                }
            }
        });

        // Each scroll view is handed a reference to the other.
        title_scrollview.setScrollView(content_scrollview);
        content_scrollview.setScrollView(title_scrollview);

        // View.setOnScrollChangeListener exists only from API 23, so older devices get no shadow
        // change.
        if (Build.VERSION.SDK_INT >= 23) {
            content_scrollview.setOnScrollChangeListener(
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        // The guard keeps EventBus from throwing on a second registration of the same subscriber;
        // releaseOnDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // combId follows groupInfo when groupInfo came in through saved arguments.
        if (null != groupInfo) {
            combId = groupInfo.getCombId();
        }

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (noSettleNum > 0 || noDealNum > 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(GroupDetailNewFrag.KEY_AUTO_SUBSCRIBE, true);
                setSavedArgs(bundle);
            } else {
                setSavedArgs(null);
            }
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 行业调仓列表
     */
    public final void showIndustryTab() {
        // Needs both groupInfo and infos. It rebuilds industries and re-adds the single footer. It
        // then either creates the adapter once or updates the existing one's flags and notifies
        // it. Actions are enabled only for groups that are both owned and enabled. The view type
        // is selectedTab + 1, which is 2 on this tab.
        if (null == groupInfo) {
            return;
        }
        if (null == infos) {
            return;
        }
        buildIndustryDetails(infos);
        LayoutInflater layoutInflater = LayoutInflater.from(hostActivity);
        if (null == footerView) {
            footerView = layoutInflater.inflate(R.layout.fragment_group_position_detail, null);
        } else {
            // Removing before adding keeps exactly one footer across repeated refreshes.
            industryListView.removeFooterView(footerView);
        }
        industryListView.addFooterView(footerView);
        if (null == industryAdapter) {
            industryAdapter = new GroupPositionAdapter5(hostActivity, industries, 1, groupInfo);
            if (groupInfo.getMyCombFlag() == 1 && groupInfo.getEnabled() == 1) {
                industryAdapter.setActionsEnabled(true);
            } else {
                industryAdapter.setActionsEnabled(false);
            }
            industryAdapter.setViewType(selectedTab + 1);
            industryListView.setAdapter(industryAdapter);
        } else {
            industryAdapter.setActionsVisible(showNoSettleAndNoDeal);
            if (groupInfo.getMyCombFlag() == 1 && groupInfo.getEnabled() == 1) {
                industryAdapter.setActionsEnabled(true);
            } else {
                industryAdapter.setActionsEnabled(false);
            }
            industryAdapter.setViewType(selectedTab + 1);
            industryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseOnDestroy() {
        // Drops the adapter reference and unregisters from EventBus before the base class cleans
        // up.
        if (null != industryAdapter) {
            industryAdapter = null;
        }
        EventBus.getDefault().unregister(this);
        super.releaseOnDestroy();
    }

    /**
     * 持仓明细列表
     */
    public final void showPositionTab() {
        // Flattens infos into detailPositions and orders it by market value using the current
        // flag. It turns edit mode on only for owned and enabled groups, then hands the same list
        // to both adapters.
        if (null == groupInfo) {
            return;
        }
        fillDetailList(infos);
        sortDetailsByMarketValue(marketValueDesc);
        if (groupInfo.getMyCombFlag() == 1 && groupInfo.getEnabled() == 1) {
            rightContainerAdapter.setEditable(true);
        } else {
            rightContainerAdapter.setEditable(false);
        }

        leftContainerAdapter.setGroupDetail(groupInfo);

        leftContainerAdapter.setNewData(detailPositions);
        rightContainerAdapter.setNewData(detailPositions);
    }

    /**
     * 根据是否为我的组合显示底部操作栏
     */
    public final void updateOwnerViews() {
        // Owner-only sections are visible for myCombFlag 1 and gone otherwise. This runs when
        // groupInfo first becomes known and on each page entry where it is already set.
        if (groupInfo == null) return;
        if (groupInfo.getMyCombFlag() == 1) {
            ownerActionLayout.setVisibility(View.VISIBLE);
            ownerActionDivider.setVisibility(View.VISIBLE);
            ownerFooterLayout.setVisibility(View.VISIBLE);
        } else {
            ownerActionLayout.setVisibility(View.GONE);
            ownerActionDivider.setVisibility(View.GONE);
            ownerFooterLayout.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void clickExRight() {
        Bundle bundle = new Bundle();
        bundle.putLong(GroupDetailNewFrag.KEY_GROUP_ID, combId);
        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ExRightNoteFrag(), AppUtils2.ANIM_SLIDE_IN);
    }

    @OnClick
    public void clickProfitAnalysis() {
        if (groupInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putLong(GROUP_DETAIL_ID_KEY, groupInfo.getCombId());
            bundle.putString("key_create_time", groupInfo.getCreatedTime());
            setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupProfitAnalysisFrag(), AppUtils2.ANIM_SLIDE_UP);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H15";
        actionLogInfo.curPageNo = "H15";
        actionLogInfo.compCode = "positionView";
        actionLogInfo.clickElementStr = "comb";
        sendActionLog(actionLogInfo);
        AppUtils2.logPageLeave("H15");
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H15");
        AppUtils2.logClickEvent(hostActivity, "H14Z1");
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);

        initTitleBar();
        setStatusBarDefault();

        // Resetting the flag here makes the next detail response take a new snapshot on each page
        // entry.
        isFirstIn = true;

        requestDetail(null);
        requestPositionLimit();
        if (null == groupInfo) {
            requestGroupInfo();
        }

        if (null != groupInfo) {
            updateOwnerViews();
        }
    }

    @Override
    public void onClick(View v) {
        // 市值排序
        if (v == marketValueSortLayout) {
            if (marketValueDesc) {
                marketValueDesc = false;
                marketValueSortUpIcon.setImageResource(R.mipmap.ic_market_value_sort_up_icon);
                marketValueSortDownIcon.setImageResource(R.mipmap.ic_market_value_sort_down_icon);
            } else {
                marketValueSortUpIcon.setImageResource(R.mipmap.ic_iv_day_income_up);
                marketValueSortDownIcon.setImageResource(R.mipmap.ic_iv_day_income_down);
                marketValueDesc = true;
            }
            if (detailPositions.size() >= 2) {
                sortDetailsByMarketValue(marketValueDesc);
                leftContainerAdapter.setNewData(detailPositions);
                rightContainerAdapter.setNewData(detailPositions);
            }
            // The reset methods only touch icons and the other columns' flags, so it makes no
            // difference whether they run before or after the sort, as in the price branch.
            resetPriceSort();
            resetFloatRateSort();
            resetIncomeSort();
        }

        // 价格排序
        if (v == priceSortLayout) {
            if (priceDesc) {
                priceDesc = false;
                priceSortUpIcon.setImageResource(R.mipmap.ic_market_value_sort_up_icon);
                priceSortDownIcon.setImageResource(R.mipmap.ic_market_value_sort_down_icon);
            } else {
                priceSortUpIcon.setImageResource(R.mipmap.ic_iv_day_income_up);
                priceSortDownIcon.setImageResource(R.mipmap.ic_iv_day_income_down);
                priceDesc = true;
            }
            resetMarketValueSort();
            resetFloatRateSort();
            resetIncomeSort();
            if (detailPositions.size() >= 2) {
                sortDetailsByPrice(priceDesc);
                leftContainerAdapter.setNewData(detailPositions);
                rightContainerAdapter.setNewData(detailPositions);
            }
        }

        // 浮盈率排序
        if (v == floatRateSortLayout) {
            if (floatRateSortDesc) {
                floatRateSortDesc = false;
                floatRateSortUpIcon.setImageResource(R.mipmap.ic_market_value_sort_up_icon);
                floatRateSortDownIcon.setImageResource(R.mipmap.ic_market_value_sort_down_icon);
            } else {
                floatRateSortUpIcon.setImageResource(R.mipmap.ic_iv_day_income_up);
                floatRateSortDownIcon.setImageResource(R.mipmap.ic_iv_day_income_down);
                floatRateSortDesc = true;
            }
            if (detailPositions.size() >= 2) {
                sortDetailsByFloatRate(floatRateSortDesc);
                leftContainerAdapter.setNewData(detailPositions);
                rightContainerAdapter.setNewData(detailPositions);
            }
            resetMarketValueSort();
            resetPriceSort();
            resetIncomeSort();
        }

        // 日涨跌幅排序
        if (v == incomeSortLayout) {
            if (incomeSortDesc) {
                incomeSortDesc = false;
                iv_day_income_up.setImageResource(R.mipmap.ic_market_value_sort_up_icon);
                iv_day_income_down.setImageResource(R.mipmap.ic_market_value_sort_down_icon);
            } else {
                iv_day_income_up.setImageResource(R.mipmap.ic_iv_day_income_up);
                iv_day_income_down.setImageResource(R.mipmap.ic_iv_day_income_down);
                incomeSortDesc = true;
            }
            if (detailPositions.size() >= 2) {
                sortDetailsByIncome(incomeSortDesc);
                leftContainerAdapter.setNewData(detailPositions);
                rightContainerAdapter.setNewData(detailPositions);
            }
            resetMarketValueSort();
            resetPriceSort();
            resetFloatRateSort();
        }
    }

    /**
     * 调仓成功后，若通知未开启则提示开启推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder event) {
        // After a successful position-change event, shows the push prompt if notifications are
        // off. The subscription delivers on the main thread.
        if (EventKeys.changePositionSuccessEvent.equals(event.getCode()) && !SystemUtils.isNotificationEnabled(hostActivity)) {
            PushTipDialog.showPushTip(hostActivity, 5);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取单只股票仓位上限
     */
    public final void requestPositionLimit() {
        // Posts the combination id and token as a JSON params string. The result goes to
        // handlePositionLimit, and failures are only printed.
        if (null == groupInfo) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("combId", groupInfo.getCombId());
        params.put("token", AppUtils2.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.PARAMS_KEY, gson.toJson(params));

        requestData("/comb/check/type/getCombPositionLimit.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handlePositionLimit(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    public final void requestDetail(String marketDate) {
        // Returns at once while groupInfo is null. It shows progress, which both the success and
        // error handlers hide. marketDate is sent only when it is non-empty; callers here pass
        // null, so no date is sent.
        if (null == groupInfo) {
            return;
        }
        showProgress(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        JsonObject jsonObject = new JsonObject();
        if (null != groupInfo) {
            jsonObject.addProperty("combId", Long.valueOf(groupInfo.getCombId()));
        } else {
            jsonObject.addProperty("combId", Long.valueOf(combId));
        }
        if (null != marketDate && marketDate.length() > 0) {
            jsonObject.addProperty("marketDate", marketDate);
        }
        jsonObject.addProperty("token", AppUtils2.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonObject));
        body.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_POSITION_INFO_GROUP_POSITION_DETAIL_FRAG.requestActionCode);

        requestData("/simulationComb/getSimulationCombComponent.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                GroupPositionDetailFrag.this.handleDetailResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                GroupPositionDetailFrag.this.handleDetailError(error);
                loadingView.showError();
            }
        });
    }

    /**
     * 查询权益
     */
    public final void requestPrivilegeInfo() {
        // Requests privilege code 1002 with the token; the lambdas route the reply to
        // onPrivilegeResponse and onPrivilegeError.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("code", 1002);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        requestData("/score/getPrivilege.do", body, null,
                response -> onPrivilegeResponse(response),
                error -> onPrivilegeError(error));
    }

    /**
     * 查询组合信息
     */
    public final void requestGroupInfo() {
        // Requests the combination info by user id, company code and combId. A new RequestInfo
        // stamped with the client request time is attached as an extra param so
        // handleGroupInfoResponse can complete it. On error, a toast and the loading error state
        // are shown.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Long.valueOf(AppUtils2.userInfo.getUserID()));
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("companyCode", Integer.valueOf(AppUtils2.userInfo.getCompanyCode()));
        jsonObject.addProperty("combId", Long.valueOf(combId));

        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonObject));
        body.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestInfo = new RequestInfo();
        requestInfo.clientRequestTime = System.currentTimeMillis();
        requestInfo.servletPath = "/simulationComb/getSimulationCombDetail.do";

        Map<String, Object> ex = new HashMap<>();
        ex.put("requestInfo", requestInfo);
        requestData("/app/comb/getCombInfo.do", body, ex, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleGroupInfoResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
                loadingView.showError();
            }
        });

    }

    /**
     * 计算外界持仓仓位总和
     */
    public final float sumForeignPositionRate() {
        // Sums the position rates held outside the group's own industry. It counts only when the
        // group's industry is special and not 510000. For each industry group whose code differs
        // from the group's, it adds every item's rate except market types 4, 5 and 7. Example:
        // another industry holding 0.10 at type 1 and 0.05 at type 4 gives 0.10, and a non-special
        // group gives 0. groupInfo must be set whenever infos is non-empty.
        float value = 0.0f;
        for (int i = 0; i < infos.size(); i++) {
            GroupPositionData p = infos.get(i);
            if (AppUtils2.isSpecialIndustry(groupInfo.getIndustryCode()) && groupInfo.getIndustryCode() != 510000
                    && p.getIndustryCode() != groupInfo.getIndustryCode()) {
                //遍历行业子证券
                for (int j = 0; j < p.getItems().size(); j++) {
                    GroupPositionDetailData positionDetailData = p.getItems().get(j);
                    if (positionDetailData.getMarketType() != 4 && positionDetailData.getMarketType() != 5 && positionDetailData.getMarketType() != 7) {
                        value += positionDetailData.getPositionRate();
                    }
                }

            }
        }
        return value;
    }

    /**
     * Builds one summary row per industry group, copying the name, code, position rate and
     * contribution fields into a new GroupPositionDetailData. industries is cleared and reused, so
     * the industry adapter keeps the same list object. A null argument leaves industries
     * unchanged.
     */
    public final void buildIndustryDetails(ArrayList<GroupPositionData> infos) {
        if (null != infos) {
            if (null != industries) {
                industries.clear();
            } else {
                industries = new ArrayList<>();
            }
            for (int k = 0; k < infos.size(); k++) {
                GroupPositionDetailData groupPositionDetailData = new GroupPositionDetailData();
                groupPositionDetailData.setIndustryName(infos.get(k).getIndustryName());
                groupPositionDetailData.setIndustryCode(infos.get(k).getIndustryCode());
                groupPositionDetailData.setPositionRate(infos.get(k).getPositionRate());
                groupPositionDetailData.setContribute(infos.get(k).getContribute());
                groupPositionDetailData.setContributeRate(infos.get(k).getContributeRate());
                groupPositionDetailData.setContributeType(infos.get(k).getContributeType());
                industries.add(groupPositionDetailData);
            }
        }
    }

    /**
     * 把各行业的持仓明细统统加到 detailPositions 中
     */
    public final void fillDetailList(ArrayList<GroupPositionData> infos) {
        // Clears and refills detailPositions with every item of every industry group, in input
        // order, skipping groups whose items are null. The list object is kept, so the adapters
        // that were given it see the new contents. A null argument leaves it as it is.
        if (null != infos) {
            if (null != detailPositions) {
                detailPositions.clear();
            } else {
                detailPositions = new ArrayList<>();
            }
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getItems() != null) {
                    detailPositions.addAll(infos.get(i).getItems());
                }
            }
        }
    }

    /**
     * 打开买入调仓页面
     *
     * @param groupPositionDetailData 持仓详情
     */
    public final void onBuyItemClick(GroupPositionDetailData groupPositionDetailData) {
        // 克隆一份传给调仓页面
        GroupPositionDetailData clone = null;
        // Buy-path checks, in order: clone the row, show a dialog for banned rows, show a toast
        // when cash is not positive, apply a position cap, then require buyValue above zero.
        // Groups with checkFlag 1 use maxStockPosition when it is above 0; otherwise non-special
        // industries stop at 0.2 and special ones at 0.3. For example, a row at 0.2 in a normal
        // industry is refused, and one at 0.19 passes.
        try {
            clone = (GroupPositionDetailData) groupPositionDetailData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        if (groupPositionDetailData.getBanFlag() == 1) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle(hostResources.getString(R.string.common_set_title));
            builder.setMessage(hostResources.getString(R.string.common_yield_label_text_text));
            builder.setPositiveButton(hostResources.getString(R.string.common_positive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            trackDialog(builder.showDialog());
            return;
        }
        if (cashMarketValue <= 0) {
            Toast.makeText(hostActivity, R.string.group_position_detail_toast_3, Toast.LENGTH_SHORT).show();
            return;
        }
        if (groupInfo.getCheckFlag() == 1) {
            // 最大个股仓位大于0时,校验是否超过个股仓位上限
            if (maxStockPosition > 0 && clone.getPositionRate() >= maxStockPosition) {
                Toast.makeText(hostActivity, String.format(hostResources.getString(R.string.toast_2), AppUtils2.positionFormat.format(maxStockPosition)), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (!AppUtils2.isSpecialIndustry(groupInfo.getIndustryCode())) {
            if (clone.getPositionRate() >= 0.2) {
                Toast.makeText(hostActivity, R.string.toast_4, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (clone.getPositionRate() >= 0.3) {
            Toast.makeText(hostActivity, R.string.toast_3, Toast.LENGTH_SHORT).show();
            return;
        }

        // Rows with buyValue of zero or less get a toast. Others open the trade page with change
        // type 1, plus the max position and frozen capital, which the sell path does not send.
        if (clone.getBuyValue() > 0) {
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H15";
            pageActionLogInfo.curPageNo = "H142";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = "" + groupPositionDetailData.getInnerCode();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            pageActionLogInfo.parentType = 6;
            pageActionLogInfo.parentId = groupInfo.getCombId();
            pageActionLogInfo.clickElementStr = "order";
            pageActionLogInfo.compCode = "addSecuDetail";

            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

            bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, groupInfo.getCombId());// 组合ID
            bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, clone);// 买入的股票的详情
            bundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, 1);// 买卖标志
            bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);// 调仓入口标识
            bundle.putInt(GroupStockTunePositionFrag.KEY_SORT_FLAG, 0);
            bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + initTotal);// 总资产
            bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + initStock);// 股票市值
            bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + initCash);// 现金
            bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, initChiCangRatio);// 总仓位
            bundle.putInt(GroupStockTunePositionFrag.KEY_FROM, 1);
            bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, groupInfo.getExcellentFlag());
            bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, groupInfo.getIndustryCode());//行业code
            bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, groupInfo.getIndustryName());//行业名
            bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, groupInfo.getCheckFlag());
            bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, clone.getMarketType());//证券所属市场
            bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, clone.getExpiringDate());//到期日
            bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, groupInfo.getIndustryName());//行业名
            bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumForeignPositionRate());
            bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);
            bundle.putDouble(GroupStockTunePositionFrag.keyGroupMaxPosition, maxPosition);// 最大仓位
            bundle.putDouble(GroupStockTunePositionFrag.keyGroupFreezeValue, freezeCombCapital);// 冻结资金
            bundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, groupInfo.getHideFlag());
            bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);
            setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.ANIM_SLIDE_UP);
        } else {
            Toast.makeText(hostActivity, R.string.toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 切换标签并刷新内容
     *
     * @param selectedTab 选中标签
     */
    public final void switchTabContent(int selectedTab) {
        // The flipper child, tab styles and content change together, keeping the flipper index
        // equal to the tab index.
        contentFlipper.setDisplayedChild(selectedTab);
        updateTabStyle(selectedTab);
        refreshTabContent(selectedTab);
    }

    /**
     * 填充概要信息
     */
    public final void refreshSummaryViews() {
        // Total is shown in units of ten thousand and truncated: 1234567 becomes 123. The
        // position-rate text is the formatted percent with its last character dropped. Stock,
        // available and frozen amounts are shown in units of ten thousand followed by a unit
        // character.
        if (totalValueView != null)
            totalValueView.setText("" + (int) (total / 10000.0));// 市值
        if (positionRateView != null) {
            String values = AppUtils2.percentFormat.format(chiCangRatio);
            positionRateView.setText(values.substring(0, values.length() - 1));// 仓位
        }

        //浮盈率
        if (floatRateView != null) {
            // Colour follows the sign of the rate; type 1 then overrides both the colour and the
            // text with a placeholder.
            if (floatContributeRate > 0) {
                floatRateView.setTextColor(AppUtils2.COLOR_POSITIVE);
            } else if (floatContributeRate < 0) {
                floatRateView.setTextColor(AppUtils2.COLOR_NEGATIVE);
            } else {
                floatRateView.setTextColor(AppUtils2.COLOR_NEUTRAL);
            }

            if (floatContributeRateType == 1) {
                floatRateView.setTextColor(hostResources.getColor(R.color.common_text_color_4));
                floatRateView.setText("--");
            } else {
                floatRateView.setText(AppUtils2.percentFormat.format(floatContributeRate));
            }
        }
        //股票
        if (stockValueView != null) {
            // If formatting the stock value throws, a placeholder amount is shown instead.
            try {
                String stockRatio = AppUtils2.formatWan(stockMarketValue / 10000.0) + "万";
                stockValueView.setText(stockRatio);
            } catch (Exception e) {
                stockValueView.setText("--万");
            }
        }

        if (ableCapitalView != null) {
            ableCapitalView.setText(AppUtils2.formatWan(ableCombCapital / 10000.0) + "万");//可用资金
        }

        if (freezeCapitalView != null) {
            freezeCapitalView.setText(AppUtils2.formatWan(freezeCombCapital / 10000.0) + "万");// 冻结资金
        }

        // The pending tip applies only to owned groups, and auto reduce orders take priority.
        // Otherwise the unfilled and unsettled counts are joined. Two unfilled and three unsettled
        // give the unfilled phrase, a comma, then the short unsettled phrase. Zero unfilled and
        // three unsettled use the longer unsettled phrase. Two unfilled and zero unsettled drop
        // the trailing comma.
        if ((null != groupInfo) && (groupInfo.getMyCombFlag() == 1)) {
            String value = "您有";
            if (autoReduceOrderNum > 0) {
                pendingTipView.setText("您有" + autoReduceOrderNum + "笔自动减仓待处理");
                pendingTipLayout.setVisibility(View.VISIBLE);
            } else if (showNoSettleAndNoDeal && (noSettleNum > 0 || noDealNum > 0) && null != groupInfo) {
                if (noDealNum > 0) {
                    value = "您有" + noDealNum + "笔调仓未成交,";
                }

                if (noSettleNum > 0) {
                    if (value.endsWith(",")) {
                        value += noSettleNum + "笔未清算";
                    } else {
                        value += noSettleNum + "笔调仓未清算";
                    }
                }
                if (value.endsWith(",")) {
                    value = value.substring(0, value.length() - 1);
                }

                pendingTipView.setText(value);
                pendingTipLayout.setVisibility(View.VISIBLE);
            } else {
                pendingTipLayout.setVisibility(View.GONE);
            }
        }

        // The listener is re-attached on every refresh. Tapping the tip logs the click and opens
        // the adjustment records on tab 1 when auto reduce orders wait for an owned group, and on
        // tab 0 otherwise.
        pendingTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.logClickEvent(GroupPositionDetailFrag.this.hostActivity, "H14Z3");
                Bundle bundle = new Bundle();
                if (autoReduceOrderNum > 0 && groupInfo.getMyCombFlag() == 1) {
                    bundle.putInt("key_tab_index", 1);
                } else {
                    bundle.putInt("key_tab_index", 0);
                }

                bundle.putInt("key_mine_flag", groupInfo.getMyCombFlag());
                bundle.putLong("key_comb_id", groupInfo.getCombId());
                bundle.putInt("key_comb_type", groupInfo.getCheckFlag());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                AdjustCombRecordFrag tempFrag = new AdjustCombRecordFrag();
                tempFrag.setDetailInfo(groupInfo);
                WYResearchActivity.instance.replaceFragmentWithAnim(tempFrag, AppUtils2.ANIM_SLIDE_IN);
            }
        });

    }

    /**
     * 根据列表是否为空切换空界面
     *
     * @param positions 数据列表
     */
    public final void updateEmptyState(ArrayList<GroupPositionDetailData> positions) {
        // A non-empty list shows the flipper, and shows the action bars unless myCombFlag is 0. An
        // empty list hides the list and bars, and shows the empty-state add button only for owned
        // groups.
        if (positions != null && positions.size() != 0) {
            // 隐藏空界面,显示列表
            emptyLayout.setVisibility(View.GONE);
            contentFlipper.setVisibility(View.VISIBLE);
            if (groupInfo.getMyCombFlag() == 0) {
                addStockLayout.setVisibility(View.GONE);
                actionBarLayout.setVisibility(View.GONE);
                batchTuneLayout.setVisibility(View.GONE);
            } else {
                actionBarLayout.setVisibility(View.VISIBLE);
                addStockLayout.setVisibility(View.VISIBLE);
                batchTuneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示空界面,隐藏列表
            emptyLayout.setVisibility(View.VISIBLE);
            contentFlipper.setVisibility(View.GONE);
            addStockLayout.setVisibility(View.GONE);
            actionBarLayout.setVisibility(View.GONE);
            batchTuneLayout.setVisibility(View.GONE);
            if (null != groupInfo && groupInfo.getMyCombFlag() == 1) {
                emptyAddStockLayout.setVisibility(View.VISIBLE);
            } else {
                emptyAddStockLayout.setVisibility(View.GONE);
            }
        }
    }

}
