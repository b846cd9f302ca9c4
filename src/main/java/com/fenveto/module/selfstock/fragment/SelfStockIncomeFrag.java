/*
 * Shows one stock's holding history inside a simulation combination: a header with the quote,
 * K-line chart, owner and latest trend items, and a paged list of reason entries below it.
 * initAfterCreate binds the views and queues two requests for when the main message queue goes
 * idle. requestStockYield feeds bindYieldData, which fills the header, sets the permission state
 * and rebuilds the shared title bar. requestReasonList feeds handleReasonResponse, which appends
 * each page to modelList, the same list handed to the adapter. Scrolling the NestedScrollView to
 * its bottom advances currentPage and fetches the next page. The share button captures the title
 * bar and scroll content into one bitmap once storage permission is granted.
 */
package com.fenveto.module.selfstock.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.StockTrendInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchValue.view.KLineChartView;
import com.fenveto.module.selfstock.model.SelfStockIncomeBaseModel;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;
import com.fenveto.module.selfstock.model.SelfStockIncomeStockInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.login.ShareBaseActivity;
import app.stock.adapter2.SelfStockIncomeAdapter;
import app.core.system.SettingsNavigator;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.core.widget.ApplyAuthPopup;
import app.ui.popup.EmptyViewHelper;
import app.ui.ToastHelper;

/**
 * 个股持仓历程 H268
 */
public class SelfStockIncomeFrag extends ShareBaseActivity implements View.OnClickListener, SelfStockIncomeAdapter.ExpandListener {
    /**
     * Used as the page name for both MobclickAgent.onPageStart and onPageEnd, so the start and end
     * events pair up under the same key.
     */
    public String logTag = SelfStockIncomeFrag.class.getSimpleName();

    public TextView tvCombName;
    public CircleImageView ivUserHead;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public RelativeLayout layoutLocked;
    public SelfStockIncomeAdapter adapter;
    public SelfStockIncomeBaseModel baseModel;
    public ImageView ivShare;
    public VTitleBar titleBar;

    /**
     * Placeholder title until bindYieldData replaces it with the stock abbreviation followed by
     * "持仓历程".
     */
    public String titleText = "个股持仓历程";
    /**
     * Sent as the "type" field of the yield request; nothing in this class changes it from 1.
     */
    public int type = 1;
    /**
     * Accumulates every loaded reason page and is the list given to the adapter through
     * setNewData, so item click positions index straight into it. It is cleared only when a page-0
     * answer arrives.
     */
    public List<SelfStockIncomeModel> modelList = new ArrayList<>();
    /**
     * Zero-based page index sent with each reason request. The scroll listener increments it
     * before requesting, and onReasonPageFailed steps it back.
     */
    public int currentPage = 0;
    /**
     * Starts false, so bottom scrolls load nothing until a response reports hasNextPage as 1.
     */
    public boolean hasNextPage;
    /**
     * Starts true, may be overridden by the arguments bundle, and is finally set from authFlag in
     * bindYieldData. It gates the share button and the comb-name click.
     */
    public boolean hasPermission = true;
    public String applyReason = "";
    /**
     * Both ids stay 0 when the arguments lack them; both are sent in the yield and reason
     * requests.
     */
    public long combId;
    public int innerCode;
    public List<StockTrendInfo> trendList = new ArrayList<>();
    /**
     * Set only in bindUserInfo from the trend list and read by clickMeet and clickReport when
     * their rows are tapped.
     */
    public StockTrendInfo reportTrend, meetTrend;

    @BindView(R.id.ll_stock_info)
    public LinearLayout ll_stock_info;
    @BindView(R.id.kline_view)
    public KLineChartView kline_view;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_zdf)
    public TextView tv_zdf;
    @BindView(R.id.ll_dynamic)
    public LinearLayout ll_dynamic;
    @BindView(R.id.tv_dynamic)
    public TextView tv_dynamic;
    @BindView(R.id.ll_user_info)
    public LinearLayout ll_user_info;
    @BindView(R.id.tv_self_income_user_name)
    public TextView tv_self_income_user_name;
    @BindView(R.id.tv_self_income_org_name)
    public TextView tv_self_income_org_name;
    @BindView(R.id.label_view)
    public GroupLabelView label_view;
    @BindView(R.id.iv_group_arrow)
    public ImageView iv_group_arrow;
    @BindView(R.id.ll_trend_info)
    public LinearLayout ll_trend_info;
    @BindView(R.id.ll_report)
    public LinearLayout ll_report;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    @BindView(R.id.ll_meet)
    public LinearLayout ll_meet;
    @BindView(R.id.tv_meet_title)
    public TextView tv_meet_title;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_self_stock_income);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Reads the page arguments. Each field changes only when its key is present, so a missing key
     * keeps the default: 0 for the ids, true for permission and "" for the reason.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_group_id")) {
                combId = bundle.getLong("key_group_id");
            }
            if (bundle.containsKey("key_group_innercode")) {
                innerCode = bundle.getInt("key_group_innercode");
            }
            if (bundle.containsKey("key_group_permission_flag")) {
                hasPermission = bundle.getBoolean("key_group_permission_flag");
            }
            if (bundle.containsKey("key_group_apply_reason")) {
                applyReason = bundle.getString("key_group_apply_reason");
            }
        }
    }

    /**
     * Footer shown once the last page has arrived, with 15dp converted to pixels as top and bottom
     * padding.
     */
    public final void addEndFooter() {
        TextView textView = new TextView(hostActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setText("-数据已全部加载完毕-");
        textView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        textView.setTextSize(12);
        adapter.setFooterView(textView);
    }

    /**
     * Blank footer layout used while more pages remain or when a page came back empty.
     */
    public final void addEmptyFooter() {
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_recycler_footer, null);
        adapter.setFooterView(emptyView);
    }

    /**
     * Looks up the views that are not bound by ButterKnife, then builds the adapter with an empty
     * list and routes child clicks inside list rows.
     */
    public final void initContentViews() {
        ivShare = (ImageView) findViewInContent(R.id.iv_share);
        layoutLocked = (RelativeLayout) findViewInContent(R.id.layout_locked);
        tvCombName = (TextView) findViewInContent(R.id.tv_comb_name);
        ivUserHead = (CircleImageView) findViewInContent(R.id.iv_user_head);
        recyclerView = (RecyclerView) findViewInContent(R.id.recycler_view);
        scrollView = (NestedScrollView) findViewInContent(R.id.scroll_view);
        adapter = new SelfStockIncomeAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // The position is used directly as an index into modelList because that list is
                // the one passed to the adapter.
                SelfStockIncomeModel model = modelList.get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    // Reason code: type 4 opens an activity detail and type 2 opens a report
                    // detail, each with an action log from H268 to the target page. Any other type
                    // does nothing.
                    case R.id.tv_reason_code:
                        if (model.getType() == 4) {
                            ActivityInfo activityInfo = new ActivityInfo();
                            activityInfo.mActivityID = model.getDataId();
                            activityInfo.mIsEnd = model.getIsEnd();
                            activityInfo.relayType = model.getRelayType();
                            activityInfo.mJumpType = 0;
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H268";
                            pageActionLogInfo.curPageNo = "H207";
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.compCode = "activityDetail";
                            pageActionLogInfo.clickElementStr = "stock";
                            pageActionLogInfo.resourceId = model.getDataId() + "";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppUtils2.openActivityDetail(activityInfo, bundle);
                        } else if (model.getType() == 2) {
                            ReportInfo reportInfo = new ReportInfo();
                            reportInfo.id = model.getDataId();
                            reportInfo.message = model.getTitle();
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H268";
                            pageActionLogInfo.curPageNo = "H21";
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.compCode = "reportDetail";
                            pageActionLogInfo.clickElementStr = "stock";
                            pageActionLogInfo.resourceId = model.getDataId() + "";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppUtils2.openReportDetail(reportInfo, bundle);
                        }
                        break;
                    // For accountType 3, the current fragment's audit dialog may block navigation:
                    // when showAuditDialog returns true the report is not opened. The bundle
                    // passed here carries no action log.
                    case R.id.linear_title:
                        if (AppUtils2.userInfo.accountType == 3) {
                            if(WYResearchActivity.instance.currentFragment != null){
                                if (WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                                    return;
                                }
                            }
                        }
                        ReportInfo reportInfo1 = new ReportInfo();
                        reportInfo1.id = model.getDataId();
                        reportInfo1.message = model.getTitle();
                        AppUtils2.openReportDetail(reportInfo1, bundle);
                        break;

                    // Expansion toggles only when the reason text exceeds 3 lines.
                    // notifyDataSetChanged then rebinds every row so the changed state is drawn.
                    case R.id.tv_order_reason:
                    case R.id.model_self_stock_down_time_moreTv:
                        if (model.getReasonLineCount() > 3) {
                            model.setHasExpand(!model.isHasExpand());
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // Opens the holding page for this entry's dataId and title, logged as H268 to
                    // H270.
                    case R.id.tv_order:
                        PageActionLogInfo actionInfo = new PageActionLogInfo();
                        actionInfo.prevPageNo = "H268";
                        actionInfo.curPageNo = "H270";
                        actionInfo.cellType = 3;
                        actionInfo.actionCode = 1;
                        actionInfo.compCode = "holdStock";
                        actionInfo.clickElementStr = "stock";
                        actionInfo.timestamp = System.currentTimeMillis();
                        actionInfo.resourceId = model.getDataId() + "";
                        bundle.putSerializable("key_have_action_log_info", actionInfo);
                        AppUtils2.openHoldStock(model.getDataId(), model.getTitle(), bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setExpandListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Below API 23 this listener is never installed, so scrolling does not page and only the
        // first page is loaded.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                //判断NestedScrollView滑动到底部
                if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
                    if (hasNextPage){
                        // The page index is advanced before the request. A failure undoes this in
                        // onReasonPageFailed.
                        currentPage++;
                        requestReasonList();
                    }
                }
            });
        }
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setLoadingLayout(R.layout.loading_self_income_layout);
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        initContentViews();
        bindClickListeners();
        Looper.myQueue().addIdleHandler(() -> {
            requestStockYield();
            requestReasonList();
            return false;//执行一次
        });
    }

    /**
     * Retry path: shows the loading state again and repeats both requests with the current page
     * index.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestStockYield();
        requestReasonList();
    }

    /**
     * Routes comb-name and locked-layout taps to onClick.
     */
    public final void bindClickListeners() {
        tvCombName.setOnClickListener(this);
        layoutLocked.setOnClickListener(this);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 请求股票收益率
     */
    public final void requestStockYield() {
        // The JSON body is serialized under paramsKey beside an action code. A success goes to
        // bindYieldData; a network error switches the loading view to its error state.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("innerCode", innerCode);
        jsonObject.addProperty("type", type);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.toJson(jsonObject));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);

        requestData("/simulationComb/getSimulationCombStockYield.do", params, new HashMap<>(),
                confirmRequest -> bindYieldData(confirmRequest), errorListener -> {
                    loading_view.showError();
                });
    }

    /**
     * Captures the title bar and the full scroll content, joins them into one bitmap and saves it
     * to the gallery. It then hides ivShare again and opens the share dialog with a title built
     * from the comb name.
     */
    private void shareScreenshot(View view) {
        Bitmap titleBitmap = ImageUtils.captureViewDrawing(titleBar);
        Bitmap scrollViewBitmap = ImageUtils.captureScrollViewWhite(scrollView);

        boolean isLoadingPic = true;
        Bitmap shareBitmap = ImageUtils.combineBitmaps(titleBitmap, scrollViewBitmap, isLoadingPic);
        String mPath = ImageUtils.saveBitmapToGallery(shareBitmap);
        // The adapter is handed modelList again before the dialog opens.
        adapter.setNewData(modelList);
        ivShare.setVisibility(View.GONE);
        showShareDialog(view, 83,
                combId, "《" + baseModel.getCombName() + "》详情", " ", null, 0L, null, shareBitmap, mPath, 0L, null);
    }

    /**
     * Parses the yield answer. Any exception, such as a missing "message" field or a null
     * secuMain, is caught and shows the loading view's error state.
     */
    public final void bindYieldData(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = JsonUtils.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            // Gson returns null for an absent key, so a missing "message" throws here and lands in
            // the catch.
            String message = jsonObject.get("message").getAsString();
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject bodyObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                baseModel = JsonUtils.parseObject(JsonUtils.toJson(bodyObject), SelfStockIncomeBaseModel.class);

                // Only authFlag 1 grants access. Otherwise the scroll content is hidden behind the
                // locked layout, and the group arrow is hidden too.
                hasPermission = (baseModel.getAuthFlag() == 1);
                if (hasPermission){
                    scrollView.setVisibility(View.VISIBLE);
                    layoutLocked.setVisibility(View.GONE);
                }else {
                    layoutLocked.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    iv_group_arrow.setVisibility(View.GONE);
                }
                titleText = baseModel.getSecuMain().getSecuAbbr() + "持仓历程";
                // The title bar is rebuilt here so it shows the stock title and reflects the new
                // hasPermission, which decides whether the share button appears.
                updateTitleBar();
                if (!TextUtils.isEmpty(baseModel.getSecuMain().getSecuAbbr())) {
                    tv_stock_name.setText(baseModel.getSecuMain().getSecuAbbr());
                }
                // The quote block and chart are filled only when a security code is present.
                if (!TextUtils.isEmpty(baseModel.getSecuMain().getSecuCode())) {
                    SelfStockIncomeStockInfo dataBean = baseModel.getSecuMain();
                    kline_view.setInnerCode(dataBean.getInnerCode());
                    kline_view.setSecuClass(dataBean.getSecuClass());
                    kline_view.setCombId(combId);
                    kline_view.loadChartData(2);

                    // The suffix is concatenated directly after the code with no separator.
                    if (!TextUtils.isEmpty(dataBean.getSuffix())) {
                        tv_stock_code.setText(dataBean.getSecuCode() + dataBean.getSuffix());
                    } else {
                        tv_stock_code.setText(dataBean.getSecuCode());
                    }
                    tv_price.setText(NumberFormatter.formatFloat2(dataBean.getPrice()));
                    // The daily rate is a fraction scaled by 100 and formatted to two decimals:
                    // 0.0123 becomes "1.23%", and because it is positive, "+1.23%". A rate of 0
                    // gets no plus sign.
                    String dateRate = NumberFormatter.formatFloat2(dataBean.getDateRate() * 100) + "%";
                    if (dataBean.getDateRate() > 0) {
                        dateRate = "+" + dateRate;
                    }
                    tv_zdf.setText(dateRate);

                    // Price and change share one color: c_fb2929 for a rise, colorMain for a fall
                    // and t33 for no change.
                    if (dataBean.getDateRate() > 0) {
                        tv_price.setTextColor(AppUtils2.getColor(R.color.c_fb2929));
                        tv_zdf.setTextColor(AppUtils2.getColor(R.color.c_fb2929));
                    } else if (dataBean.getDateRate() < 0) {
                        tv_price.setTextColor(AppUtils2.getColor(R.color.colorMain));
                        tv_zdf.setTextColor(AppUtils2.getColor(R.color.colorMain));
                    } else {
                        tv_price.setTextColor(AppUtils2.getColor(R.color.t33));
                        tv_zdf.setTextColor(AppUtils2.getColor(R.color.t33));
                    }
                }

                // A non-zero update count shows "近7天N条个股动态", linked to the stock detail page. Zero
                // uses INVISIBLE, so the row keeps its space.
                if (baseModel.getUpdateCount() != 0) {
                    ll_dynamic.setVisibility(View.VISIBLE);
                    tv_dynamic.setText("近7天" + baseModel.getUpdateCount() + "条个股动态");
                    tv_dynamic.setOnClickListener((view)->{
                        BaseSecuEntity baseSecuInfo = new BaseSecuEntity();
                        baseSecuInfo.setInnerCode(baseModel.getSecuMain().getInnerCode());
                        baseSecuInfo.setSecuAbbr(baseModel.getSecuMain().getSecuAbbr());
                        baseSecuInfo.setSecuCode(baseModel.getSecuMain().getSecuCode());
                        AppUtils2.openStockDetail(baseSecuInfo);
                    });
                }else {
                    ll_dynamic.setVisibility(View.INVISIBLE);
                }

                // bindUserInfo reads baseModel, so it must run after baseModel is assigned above.
                bindUserInfo();

                // Rebinds whatever reason pages have arrived so far before the loading overlay
                // fades out.
                adapter.setNewData(modelList);
                loading_view.hideLoadingWithAnimation();
            } else {
                showErrorMessage(jsonObject, message);
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    @Override
    public String getEntryClassName() {
        return SelfStockIncomeFrag.class.getName();
    }

    /** Toast for a failed answer: the server's message when it sent one, else the given text. */
    public void showErrorMessage(JsonObject json, String message) {
        AppUtils2.showErrorToast(json, message, hostResources.getString(R.string.network_error), 0);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        AppUtils2.onPageEnter("H268");
        WYResearchActivity.instance.setBottomBarVisible(false);
        setStatusBarDefault();
        updateTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H268");
        AppUtils2.onPageLeave("H268");
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
    }

    /**
     * 理由列表翻页请求
     */
    public void requestReasonList() {
        // Requests pages of 10 entries with delReportActivity 0. A success goes to
        // handleReasonResponse; a network error goes to onReasonPageFailed.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("showNum", 10);
        jsonObject.addProperty("delReportActivity", 0);
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("innerCode", innerCode);

        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.toJson(jsonObject));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);

        requestData("/simulationComb/getSimulationCombReasonDetailList.do", params, headers,
                confirmRequest -> {
                    handleReasonResponse(confirmRequest);
                }, errorListener -> {
                    onReasonPageFailed();
                });
    }

    // The page was advanced before the request, so a failed page is stepped back and asked again
    // on the next scroll to the bottom.
    private void onReasonPageFailed() {
        // The guard keeps the index from going below 0 when the first page fails.
        if (currentPage > 0) {
            currentPage--;
        }
        ToastHelper.showShortToast(hostActivity, "网络异常，请稍后再试");
    }

    /**
     * Parses one page. A missing list or data key throws and is caught, which steps the page back.
     * A non-success answer leaves the list and page index unchanged.
     */
    public void handleReasonResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = JsonUtils.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray lstJsonArr = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                JsonObject resultPageObj = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                if (resultPageObj != null) {
                    // hasNextPage changes only when the field is present and not JSON null;
                    // otherwise the previous value stays.
                    if (resultPageObj.has("hasNextPage") && !resultPageObj.get("hasNextPage").isJsonNull()) {
                        // Only the integer 1 means another page exists; any other value ends
                        // paging.
                        hasNextPage = resultPageObj.get("hasNextPage").getAsInt() == 1 ? true : false;
                    }
                }
                // Clearing on page 0 makes a retry or first load replace the list instead of
                // duplicating entries.
                if (currentPage == 0) {
                    modelList.clear();
                }
                if (lstJsonArr != null) {
                    List<SelfStockIncomeModel> tempList = JsonUtils.parseList(lstJsonArr, SelfStockIncomeModel.class);

                    modelList.addAll(tempList);
                    // Page 0 reattaches the adapter to the RecyclerView. Later pages call
                    // loadMoreComplete; both pass the whole accumulated modelList.
                    if (currentPage == 0) {
                        recyclerView.setAdapter(adapter);
                        adapter.setNewData(modelList);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.setNewData(modelList);
                    }
                    // The blank footer is used when this page was empty or more remain. For
                    // example, a last page of 4 entries with hasNextPage false gets the
                    // end-of-data footer.
                    if (tempList.isEmpty() || hasNextPage) {
                        addEmptyFooter();
                    } else {
                        addEndFooter();
                    }
                    // The empty view appears only when no entries have accumulated across all
                    // pages.
                    if(modelList.isEmpty()){
                        EmptyViewHelper.showEmptyView(adapter, recyclerView);
                    }
                }
            }
        } catch (Exception e) {
            onReasonPageFailed();
        }
    }


    //刷新标题栏
    public final void updateTitleBar() {
        // Does nothing when the activity instance or its title bar is absent. All three areas are
        // reset before the bar is restyled, so no button from another page remains.
        if(WYResearchActivity.instance != null){
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar == null){
                return;
            }
            titleBar.resetLeftView();
            titleBar.resetRightView();
            titleBar.resetTitleView();
            titleBar.setVTitleBarBackground(getResources().getColor(R.color.transparent));
            titleBar.setTitle(titleText);
            titleBar.setTitleColor(AppUtils2.getColor(R.color.white));
            titleBar.setLeftButton(null, R.drawable.back, (viewx) -> resetMainTab());
            // Without permission no share button is added, because the right view was just reset.
            if (hasPermission){
                titleBar.setRightButton("", R.drawable.icon_share,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With storage permission, sharing starts. If it was permanently denied, a
                        // dialog points to app settings; otherwise permission is requested.
                        if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startShareDelayed(view);
                        }else{
                            if(com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                                builder.setTitle("提示");
                                builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                                // The negative button opens the app settings page; the positive
                                // "取消" button has an empty handler.
                                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingsNavigator.openAppSettings(hostActivity);
                                    }
                                });
                                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.showDialog();
                            }else{
                                requestStoragePermission();
                            }
                        }
                    }
                });
            }
        }
    }

    public final void startShareDelayed(View view) {
        // The share title needs baseModel, so nothing is shared before the yield data has loaded.
        if (baseModel == null) {
            return;
        }
        // ivShare is made visible before the capture. The 100 ms delay on a Handler bound to this
        // thread's looper lets it appear before shareScreenshot draws the views, and
        // shareScreenshot hides it again afterwards.
        ivShare.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> shareScreenshot(view), 100);
    }

    /**
     * Fills the owner section from baseModel: comb name, head image loaded without cache, user
     * name, company abbreviation and labels. A null trend list throws at size(), and the caller's
     * catch turns that into the error state.
     */
    public final void bindUserInfo(){
        tvCombName.setText(baseModel.getCombName());
        ImageLoader.loadNoCache(hostActivity,baseModel.getUserInfo().getHeadImageUrl(),ivUserHead);
        ivUserHead.setOnClickListener(view -> {
            AppUtils2.openUserHome(baseModel.getUserInfo().getUid());
        });
        tv_self_income_user_name.setText(baseModel.getUserInfo().getUserName());
        tv_self_income_org_name.setText(baseModel.getUserInfo().getCompanyAbbr());
        label_view.setLabelList(baseModel.getLabels(), GroupLabelView.LabelStyle.DETAIL);

        trendList = baseModel.getTrendList();
        if (trendList.size() > 0) {
            ll_trend_info.setVisibility(View.VISIBLE);
            // With exactly 2 trends, the first is shown as the report and the second as the meet.
            // With any other non-zero count, only the first is used: type 2 makes it the report,
            // any other type makes it the meet.
            if (trendList.size() == 2) {
                reportTrend = trendList.get(0);
                meetTrend = trendList.get(1);
                ll_report.setVisibility(View.VISIBLE);
                ll_meet.setVisibility(View.VISIBLE);
                tv_report_title.setText(reportTrend.getTitle());
                tv_meet_title.setText(meetTrend.getTitle());
            } else {
                StockTrendInfo trendInfo = trendList.get(0);
                if (trendInfo.getType() == 2) {
                    reportTrend = trendInfo;
                    ll_report.setVisibility(View.VISIBLE);
                    ll_meet.setVisibility(View.GONE);
                    tv_report_title.setText(reportTrend.getTitle());
                } else {
                    meetTrend = trendInfo;
                    ll_report.setVisibility(View.GONE);
                    ll_meet.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams meetParam = (LinearLayout.LayoutParams) ll_meet.getLayoutParams();
                    // When the meet row stands alone, its top margin is set to 0 in its layout
                    // params, and the change stays on the view for later binds.
                    meetParam.topMargin = 0;
                    ll_meet.setLayoutParams(meetParam);
                    tv_meet_title.setText(trendInfo.getTitle());
                }
            }
        } else {
            ll_trend_info.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_meet)
    public void clickMeet() {
        Bundle bundle = new Bundle();

        PageActionLogInfo actionInfo = new PageActionLogInfo();
        actionInfo.prevPageNo = "H268";
        actionInfo.curPageNo = "H207";
        actionInfo.cellType = 3;
        actionInfo.actionCode = 1;
        actionInfo.compCode = "stockNewCotent";
        actionInfo.clickElementStr = "stock";
        actionInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionInfo);
        AppRouter.openUrl(hostActivity, meetTrend.getFunctionUrl(), "", bundle);
    }

    @OnClick(R.id.ll_report)
    public void clickReport() {
        Bundle bundle = new Bundle();
        PageActionLogInfo actionInfo = new PageActionLogInfo();
        actionInfo.prevPageNo = "H268";
        actionInfo.curPageNo = "H21";
        actionInfo.cellType = 3;
        actionInfo.actionCode = 1;
        actionInfo.compCode = "stockNewCotent";
        actionInfo.clickElementStr = "stock";
        actionInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionInfo);
        AppRouter.openUrl(hostActivity, reportTrend.getFunctionUrl(), "", bundle);
    }

    @OnClick(R.id.ll_stock_info)
    public void clickStock() {
        if(baseModel == null || baseModel.getSecuMain() == null){
            return;
        }
        BaseSecuEntity baseSecuInfo = new BaseSecuEntity();
        baseSecuInfo.setInnerCode(baseModel.getSecuMain().getInnerCode());
        baseSecuInfo.setSecuAbbr(baseModel.getSecuMain().getSecuAbbr());
        baseSecuInfo.setSecuCode(baseModel.getSecuMain().getSecuCode());
        AppUtils2.openStockDetail(baseSecuInfo);
    }

    @Override
    public void onShareDismissed(){
        super.onShareDismissed();

    }

    @Override
    public void onClick(View v) {
        if (v == tvCombName) {
            if (!hasPermission){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong(GroupDetailNewFrag.KEY_GROUP_ID, combId);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(),AppUtils2.defaultAnim);
        }
        if (v == layoutLocked){
            // The locked layout opens the apply-permission popup only after baseModel has loaded,
            // passing the owner's uid, combId and applyReason. Both popup callbacks are empty.
            if (baseModel == null){
                return;
            }
            ApplyAuthPopup popup = new ApplyAuthPopup(hostActivity,baseModel.getUserInfo().getUid(),combId, applyReason);
            popup.setCallback(new ApplyAuthPopup.Callback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            popup.show();
        }
    }

    @Override
    public void releaseOnDestroy(){
        super.releaseOnDestroy();
    }


}
