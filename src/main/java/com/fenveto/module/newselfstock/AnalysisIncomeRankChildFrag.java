/*
 * Shows a paged ranking of simulated portfolios for one stock, above a header row with the current
 * user's own rank. rankType picks the variant: 0 is the player ranking, 1 is the industry ranking.
 * The variant chooses the endpoints, the request parameters, the labels and the adapter mode. The
 * setters must run before initAfterCreate, which wires the listeners, builds the adapter and fires
 * the header request and the first list page. Scope radios, the yield-band popup and label-toggle
 * failures all go through refresh_layout.autoRefresh(), whose listener resets paging to page 0 and
 * repeats both requests. A sticky EventBus event writes report edits back into the item the user
 * last opened.
 */
package com.fenveto.module.newselfstock;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;
import com.fenveto.module.simulationcomb.fragment.ReportConfirmFragment;
import com.fenveto.widget.CustomSelectMyGroupDialog;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.rank.adapter.IncomeRankAdapter2;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个股玩家榜
 **/
public class AnalysisIncomeRankChildFrag extends ResearchBaseFragment {

    /**
     * Sent as "innerCode" in every request and used in the click log's resourceId, so setInnerCode
     * must be called before the first load.
     */
    public int innerCode;
    /**
     * Only sent when rankType is 1.
     */
    public int industryCode;
    /**
     * Read when the adapter is built and when titles are set in initAfterCreate, so changing it
     * later does not update the adapter mode or the labels.
     */
    public int rankType = 0;// 0:玩家榜  1：行业榜

    /**
     * Header row views for the current user's own entry, filled by handleUserRank.
     */
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    @BindView(R.id.tv_current_position)
    public TextView tv_current_position;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;

    /**
     * The four radios map to scope values rb_date_zero to 1, rb_date_one to 10, rb_date_two to 2
     * and rb_date_three to 3. initScopeRadio and onScopeChanged must keep the same mapping.
     */
    @BindView(R.id.rb_date_zero)
    public RadioButton rb_date_zero;
    @BindView(R.id.rb_date_one)
    public RadioButton rb_date_one;
    @BindView(R.id.rb_date_two)
    public RadioButton rb_date_two;
    @BindView(R.id.rb_date_three)
    public RadioButton rb_date_three;
    @BindView(R.id.rg_group_org)
    public RadioGroup rg_group_org;
    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Column header text; it is also the anchor for the yield-band popup.
     */
    @BindView(R.id.tv_max_income)
    public TextView tv_max_income;
    @BindView(R.id.tv_field_name)
    public TextView tv_field_name;
    @BindView(R.id.iv_popup_arrow)
    public ImageView iv_popup_arrow;
    @BindView(R.id.iv_question)
    public ImageView iv_question;

    /**
     * currentPage is the page sent to the server and starts at 0. pageCount is recomputed from the
     * response's dataCount on each parse.
     */
    public int currentPage = 0;
    public int pageCount = 0;
    public int pageSize = 15;
    /**
     * The default 2 makes initScopeRadio check rb_date_two.
     */
    public int scope = 2;
    public int identityType = 0;
    /**
     * Sent only for the player ranking (rankType 0), in both the list and the header request.
     */
    public int yieldBandType = 1;//0 区间最大个股收益额 1区间个股收益额
    public IncomeRankAdapter2 rankAdapter;

    /**
     * Accumulates all loaded pages. The same instance is handed to the adapter via setNewData, so
     * adapter positions index straight into it.
     */
    public List<IncomeRankInfo> rankList = new ArrayList<>();
    /**
     * Set by both item clicks and tv_public clicks. Only the tv_public path also records
     * selectedPosition, which updateReportInfo needs before it writes back; -1 means nothing is
     * selected.
     */
    public IncomeRankInfo selectedInfo;
    public int selectedPosition = -1;
    public String secuAbbr;
    public String secuCode;

    /**
     * Created in initAfterCreate; onSimuCombLoaded dereferences it, so comb lists must not arrive
     * before then.
     */
    public CustomSelectMyGroupDialog selectGroupDialog;
    /**
     * Recreated on every tick of tv_max_income; the field keeps the latest one so the choice
     * handlers can dismiss it.
     */
    public PopupWindow popupWindow;

    public void setTitle(String title) {

    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflation must come first, because ButterKnife binds the @BindView fields against
        // contentView.
        inflateContent(R.layout.a_simulation_income_rank_child_frag);
        ButterKnife.bind(this, contentView);
    }

    /**
     * 设置下拉箭头的向上还是向下
     *
     * @param b true up箭头
     */
    public final void setArrowUp(boolean b) {
        iv_popup_arrow.setImageResource(b ? R.drawable.a_arrow_up_20 : R.drawable.a_arrow_down_20);
    }


    /**
     * Only the player ranking has a yield-band choice; the industry label is set in refreshTitle
     * instead.
     */
    public final void refreshMaxIncomeText() {
        if (rankType == 0) {
            if (yieldBandType == 0) {
                tv_max_income.setText("个股区间\n最大收益额");
            } else {
                tv_max_income.setText("个股区间\n收 益 额");
            }
        }
    }

    /**
     * Copies the edited reason and audio fields onto the selected item, stores it back and
     * refreshes that single row with a payload. The bounds check skips the write when nothing was
     * selected or a reload has shrunk the list below the saved position.
     */
    public void updateReportInfo(PositionLogicModel model) {
        if (selectedInfo != null && rankList != null && 0 <= selectedPosition && selectedPosition < rankList.size()) {
            selectedInfo.setOrderDesc(model.getReason());
            selectedInfo.setAudioUrl(model.getAudioUrl());
            selectedInfo.setAudioMt(model.getAudioMt());
            rankList.set(selectedPosition, selectedInfo);
            rankAdapter.notifyItemChanged(selectedPosition, selectedInfo);
        }
    }


    /**
     * The industry ranking hides the question icon and the popup arrow because it has no
     * yield-band choice. Values other than 0 and 1 leave the labels untouched.
     */
    public final void refreshTitle() {
        switch (rankType) {
            case 1:

                tv_max_income.setText("组合超额收益率");
                tv_field_name.setText("超额收益率：");
                iv_question.setVisibility(View.GONE);
                iv_popup_arrow.setVisibility(View.GONE);
                break;
            case 0:
                refreshMaxIncomeText();
                tv_field_name.setText("区间收益额：");
                break;
        }
    }

    @Override
    public void onSimuCombLoaded() {
        // Hands the loaded portfolio list to the group selection dialog.
        selectGroupDialog.setCombList(combList);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshMaxIncomeText();
        refreshTitle();

        // Retry reloads the header and the current page without resetting currentPage.
        loading_view.setOnRetryClickListener(() -> reloadData());

        // Pull-to-refresh and every autoRefresh() call land here and restart from page 0.
        refresh_layout.setOnRefreshListener(refreshLayout -> refreshFromStart(refreshLayout));

        selectGroupDialog = new CustomSelectMyGroupDialog(hostActivity);

        // The saved scope's radio is checked before the change listener is attached, so the
        // initial check does not trigger onScopeChanged and an extra refresh.
        initScopeRadio();
        rg_group_org.setOnCheckedChangeListener((group, scopeData) -> onScopeChanged(group, scopeData));

        recycler_view_group.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Starts empty; parseRankList later swaps in rankList.
        rankAdapter = new IncomeRankAdapter2(R.layout.a_simulation_income_rank_item, new ArrayList<>());
        // The mode follows rankType as it is at this moment.
        rankAdapter.setMode(rankType);
        recycler_view_group.setAdapter(rankAdapter);
        rankAdapter.setOnPublicChangeListener((info, statusFlag) -> updateLabelsFor(info, statusFlag));
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                IncomeRankInfo info = rankList.get(position);
                selectedInfo = info;
                PageActionLogInfo actionLogInfo =
                        new PageActionLogInfo();
                actionLogInfo.prevPageNo = (rankType == 0 ? "H271" : "H272");
                actionLogInfo.curPageNo = (rankType == 0 ? "H268" : "H270");
                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                // Combines the stock and the portfolio, e.g. innerCode 600 and combId 42 give
                // "600_42".
                actionLogInfo.resourceId = innerCode + "_" + selectedInfo.getCombId();
                actionLogInfo.compCode = (rankType == 0 ? "stockRank" : "industryRank");
                actionLogInfo.clickElementStr = "comb";
                // Wraps each label name in Chinese quotes and joins them with no separator, e.g.
                // labels A and B give “A”“B”.
                String labels = "";
                if (selectedInfo.getLabels().size() != 0) {
                    for (int j = 0; j < selectedInfo.getLabels().size(); j++) {
                        labels += "“";
                        labels += selectedInfo.getLabels().get(j).getLabelName();
                        labels += "”";
                    }
                }
                // With labels the message reads 通过“A”“B”发现…; with no labels it stays an empty
                // string.
                String item = !TextUtils.isEmpty(labels) ? "通过" + labels + "发现您的组合，想进一步了解您的组合动态" : labels;

                // The player ranking sends an authorization log carrying the item's authFlag and
                // that message; the industry ranking only logs the click.
                if (rankType == 0) {
                    AppUtils2.sendRankAuthLog(selectedInfo.getCombId(), innerCode, info.isAuthFlag(), item, actionLogInfo);
                } else {
                    AppUtils2.sendRankLog(selectedInfo.getCombId(), actionLogInfo);
                }
            }
        });
        rankAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Fired by the adapter near the list end; loadNextPage decides whether another page
        // exists.
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recycler_view_group);

        // The two requests run independently, and a failed header request does not block the list.
        loadUserRank();
        loadRevenueList();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the guarded register in initAfterCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_max_income})
    public void clickMaxIncome(View view) {
        // The arrow flips up here and back down in onPopupDismiss, whatever closes the popup.
        showMaxIncomePopup(view);
        setArrowUp(true);
    }

    @OnClick({R.id.iv_question})
    public void clickQuestion() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("个股区间收益额：区间内个股的累计收益额。\n\n个股区间最大收益额：区间内个股每次完整建仓到清仓过程所获取收益额的最大值。");
        builder.setNegativeButton("我已了解", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        requestSimuCombList();
    }

    /**
     * Sticky delivery hands over the last posted StockHolder even if it was posted before
     * registration. Only the report-update code is acted on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder stockHolder) {
        if (EventKeys.updateReportSuccessEvent.equals(stockHolder.getCode())) {
            updateReportInfo(stockHolder.getPositionModel());
        }
    }

    /**
     * Keeps currentPage, so a retry after a failed first page asks for page 0 again.
     */
    private void reloadData() {
        loadUserRank();
        loadRevenueList();
    }

    private void refreshFromStart(RefreshLayout refreshLayout) {
        // With currentPage at 0, parseRankList clears rankList before adding the new rows, so the
        // reload replaces the list.
        currentPage = 0;
        loadUserRank();
        loadRevenueList();
    }

    /**
     * Scope values outside 1, 2, 3 and 10 leave every radio unchecked.
     */
    public final void initScopeRadio() {
        switch (scope) {
            case 1:
                rb_date_zero.setChecked(true);
                break;
            case 2:
                rb_date_two.setChecked(true);
                break;
            case 3:
                rb_date_three.setChecked(true);
                break;
            case 10:
                rb_date_one.setChecked(true);
                break;
        }
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // With pageCount 3, successive calls request currentPage 1, 2 and 3 and then stop.
        if (currentPage < pageCount) {
            currentPage++;
            loadRevenueList();
        }
    }

    private void updateLabelsFor(IncomeRankInfo info, boolean statusFlag) {
        updateIndividualLabels(info, statusFlag);
    }

    /**
     * Stores the scope for the tapped radio, then autoRefresh reloads both requests from page 0
     * with it.
     */
    private void onScopeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_date_zero:
                scope = 1;
                break;
            case R.id.rb_date_one:
                scope = 10;
                break;
            case R.id.rb_date_two:
                scope = 2;
                break;
            case R.id.rb_date_three:
                scope = 3;
                break;
        }
        refresh_layout.autoRefresh();
    }

    /**
     * 选择最大收益率
     */
    public final void showMaxIncomePopup(View view) {
        //创建PopupWindow
        popupWindow = new PopupWindow();
        // 125 dp is converted to pixels for the current screen; the height follows the content.
        popupWindow.setWidth(DensityUtils.dpToPx(hostActivity, 125.0F));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Paired with focusable so the popup can be closed by touches and the back key; the
        // dismiss listener set below restores the arrow.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        View popupView = LayoutInflater.from(hostActivity).inflate(R.layout.a_stock_quote_analysis_max_income_popup_view, null);
        TextView tv_stock_max = popupView.findViewById(R.id.tv_stock_max);
        TextView tv_stock_zone = popupView.findViewById(R.id.tv_stock_zone);
        // The active choice is drawn in the highlight color and the other in the plain text color.
        if (yieldBandType == 0) {
            tv_stock_max.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_ff5552));
            tv_stock_zone.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_3D414D));
        } else {
            tv_stock_max.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_3D414D));
            tv_stock_zone.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_ff5552));
        }
        tv_stock_max.setOnClickListener(v -> onYieldBandZeroClick(v));
        tv_stock_zone.setOnClickListener(v -> onYieldBandOneClick(v));
        popupWindow.setOnDismissListener(() -> onPopupDismiss());
        // Style 0 shows and hides the popup with no animation.
        popupWindow.setAnimationStyle(0);
        popupWindow.setContentView(popupView);
        // Anchored directly below the tapped header, with no offset.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Dismissing first fires onPopupDismiss, which resets the arrow. The new type is then shown in
     * the header text and sent by the reload.
     */
    private void onYieldBandZeroClick(View vd) {
        if (popupWindow != null) popupWindow.dismiss();
        yieldBandType = 0;
        refreshMaxIncomeText();
        refresh_layout.autoRefresh();
    }

    private void onYieldBandOneClick(View vd) {
        if (popupWindow != null) popupWindow.dismiss();
        yieldBandType = 1;
        refreshMaxIncomeText();
        refresh_layout.autoRefresh();
    }

    private void onPopupDismiss() {
        setArrowUp(false);
    }

    /**
     * Only the tv_public child is handled. It records the position for updateReportInfo and packs
     * the stock identity and the item's report and audio fields into a PositionLogicModel. That
     * model travels as saved args on the current fragment while ReportConfirmFragment replaces it.
     * This relies on WYResearchActivity.instance and its currentFragment being set.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_public) {
            selectedPosition = position;
            selectedInfo = rankList.get(position);

            PositionLogicModel positionLogicInfo = new PositionLogicModel();
            positionLogicInfo.setInnerCode(innerCode);
            positionLogicInfo.setSecuAbbr(secuAbbr);
            positionLogicInfo.setSecuCode(secuCode);

            positionLogicInfo.setReason(selectedInfo.getOrderDesc());
            positionLogicInfo.setUpdateTime(selectedInfo.getOrderTime());
            positionLogicInfo.setReportId(selectedInfo.getReportId());
            positionLogicInfo.setTitle(selectedInfo.getTitle());
            positionLogicInfo.setAudioMt(selectedInfo.getAudioMt());
            positionLogicInfo.setAudioUrl(selectedInfo.getAudioUrl());


            Bundle bundle = new Bundle();
            bundle.putLong("combId", selectedInfo.getCombId());
            bundle.putSerializable("positionLogicInfo", positionLogicInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new ReportConfirmFragment(), AppUtils2.FRAGMENT_CONTAINER_ID);
        }
    }

    /**
     * All parameters are JSON-encoded into one PARAMS_KEY entry; rankType picks both the endpoint
     * and whether yieldBandType or industryCode is included.
     */
    public final void loadRevenueList() {
        Map<String, Object> params = new HashMap<>();
        params.put("innerCode", innerCode);
        params.put("scope", scope);
        params.put("identityType", identityType);
        if (rankType == 0) {
            params.put("yieldBandType", yieldBandType);
        }
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("token", AppUtils2.token);
        if (rankType == 1) {
            params.put("industryCode", industryCode);
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        requestMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        String url = rankType == 0 ? "/app/stock/getStockRevenueList.do" : "/app/stock/getStockIndustryRevenueList.do";
        requestData(url, requestMap, null,
                response -> onRevenueListLoaded(response),
                error -> onRevenueListFailed(error));
    }

    private void onRevenueListLoaded(ConfirmRequest appRequest) {
        parseRankList(appRequest);
        // The refresh spinner is stopped whether or not parsing succeeded.
        refresh_layout.finishRefresh();
    }

    private void onRevenueListFailed(VolleyError appRequestError) {
        // A failed later page rolls currentPage back so the next load-more asks for it again, e.g.
        // failing page 2 returns to 1 and the retry requests 2. A failed first page shows the
        // error view instead.
        if (currentPage > 0) {
            currentPage--;
            rankAdapter.loadMoreFail();
        } else {
            loading_view.showError();
        }
        refresh_layout.finishRefresh();
    }

    public final void parseRankList(ConfirmRequest request) {
        try {
            JsonObject bodyJson = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(bodyJson)) {
                JsonArray jsonArray = bodyJson.get(AppUtils2.DATA_KEY).getAsJsonArray();
                // Page 0 replaces the list; later pages append.
                if (currentPage == 0) {
                    rankList.clear();
                }
                // Ceiling division, e.g. dataCount 31 with pageSize 15 gives 2 with remainder 1,
                // so 3 pages; dataCount 0 gives 0.
                int totalRowNum = bodyJson.get("dataCount").getAsInt();
                pageCount = totalRowNum / pageSize;
                if ((totalRowNum % pageSize) != 0) {
                    pageCount += 1;
                }
                if (jsonArray != null) {
                    // A full page counts as "more may follow" and a short one ends paging, e.g. 15
                    // rows keep load-more on while 7 rows end it with the footer. A last page of
                    // exactly 15 rows leaves load-more on, and pageCount then stops further
                    // requests.
                    boolean hasMoreData = jsonArray.size() >= pageSize;
                    rankList.addAll(JsonUtils.parseList(jsonArray, IncomeRankInfo.class));
                    rankAdapter.setNewData(rankList);
                    // The check runs on the merged list, so the empty view appears only when no
                    // rows were loaded at all.
                    if (rankList.size() == 0) {
                        EmptyViewHelper.showEmptyView(rankAdapter, recycler_view_group);
                    } else {
                        if (hasMoreData) {
                            rankAdapter.setEnableLoadMore(true);
                        } else {
                            rankAdapter.setEnableLoadMore(false);
                            // Ends the load-more state and appends the no-more-data footer.
                            rankAdapter.loadMoreEnd(true);
                            addEmptyView();
                        }
                    }
                    loading_view.hideLoading();
                } else {
                    loading_view.showError();
                }
            } else {
                loading_view.showError();
                String error = bodyJson.get(AppUtils2.MESSAGE_KEY).getAsString();
            }
        } catch (Exception e) {
            loading_view.showError();
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void addEmptyView() {
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.empty_view_no_rank_data, null);
        rankAdapter.setFooterView(emptyView);
    }

    /**
     * Loads the current user's own rank for the header row; "type" carries rankType. Errors are
     * ignored, so the header keeps whatever it showed before.
     */
    public final void loadUserRank() {
        Map<String, Object> params = new HashMap<>();
        params.put("innerCode", innerCode);
        params.put("scope", scope);
        params.put("type", rankType);
        params.put("token", AppUtils2.token);
        if (rankType == 0) {
            params.put("yieldBandType", yieldBandType);
        }
        if (rankType == 1) {
            params.put("industryCode", industryCode);
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        requestMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/stock/getUserRank.do", requestMap, null,
                response -> onUserRankLoaded(response),
                error -> {
                });
    }

    private void onUserRankLoaded(ConfirmRequest appRequest) {
        handleUserRank(appRequest);
    }

    public final void handleUserRank(ConfirmRequest request) {
        try {
            JsonObject bodyJson = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(bodyJson)) {
                // get returns null when the key is absent, and the resulting exception ends in the
                // catch, which shows the toast.
                if (!bodyJson.get(AppUtils2.RANK_INFO_KEY).isJsonNull()) {
                    JsonObject rankInfoJson = bodyJson.get(AppUtils2.RANK_INFO_KEY).getAsJsonObject();
                    if (rankInfoJson != null) {
                        // Each absent or JSON-null field falls back to a default: 0 for rank and
                        // the numbers, an empty string for the texts.
                        int rank = rankInfoJson.has("rank") && !rankInfoJson.get("rank").isJsonNull() ?
                                rankInfoJson.get("rank").getAsInt() : 0;
                        String userName = rankInfoJson.has("userName")
                                && !rankInfoJson.get("userName").isJsonNull() ?
                                rankInfoJson.get("userName").getAsString() : "";
                        String headImgUrl = rankInfoJson.has("authorHeadImgUrl")
                                && !rankInfoJson.get("authorHeadImgUrl").isJsonNull() ?
                                rankInfoJson.get("authorHeadImgUrl").getAsString() : "";
                        String companyAbbr = rankInfoJson.has("companyAbbr")
                                && !rankInfoJson.get("companyAbbr").isJsonNull() ?
                                rankInfoJson.get("companyAbbr").getAsString() : "";

                        String orgPosition = rankInfoJson.has("position")
                                && !rankInfoJson.get("position").isJsonNull() ?
                                rankInfoJson.get("position").getAsString() : "";

                        float incomeRatio = rankInfoJson.has("profit")
                                && !rankInfoJson.get("profit").isJsonNull() ?
                                rankInfoJson.get("profit").getAsFloat() : 0;

                        float position = rankInfoJson.has("curPosition")
                                && !rankInfoJson.get("curPosition").isJsonNull() ?
                                rankInfoJson.get("curPosition").getAsFloat() : 0;

                        // The player ranking shows profit as an amount with the 万 suffix. The
                        // industry ranking treats it as a ratio: 0.1234 becomes 12.34 before
                        // formatting and gets a "+" and the red color, a negative value gets
                        // green, and zero is gray "0.00%".
                        if (rankType == 0) {
                            tv_rate.setText(NumberFormatter.formatFloat0(incomeRatio) + "万");
                        } else {
                            if (incomeRatio > 0) {
                                tv_rate.setText("+" + NumberFormatter.formatFloat2(incomeRatio * 100) + "%");
                                tv_rate.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_ff5552));
                            } else if (incomeRatio < 0) {
                                tv_rate.setText(NumberFormatter.formatFloat2(incomeRatio * 100) + "%");
                                tv_rate.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_1fb369));
                            } else {
                                tv_rate.setText("0.00%");
                                tv_rate.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_8D909E));
                            }
                        }

                        if (position != 0) {
                            // The int cast truncates, e.g. 0.456 gives 45.6 and shows "45%". A
                            // position of exactly 0 shows "--".
                            tv_current_position.setText((int) (position * 100) + "%");
                        } else {
                            tv_current_position.setText("--");
                        }
                        // Rank 0 means the user is not ranked, so both rank and rate show "--",
                        // overriding the rate text set above; the rate color stays as set.
                        if (rank != 0) {
                            tv_rank.setText("NO." + rank);
                        } else {
                            tv_rank.setText("--");
                            tv_rate.setText("--");
                        }


                        // Cleared first because the no-position branch appends. With a position,
                        // company and position are each cut to 4 characters plus "...", e.g.
                        // company ABCDEF and position XY give "ABCD...|XY", while a short company
                        // gives "company | XY". Without a position only the company is shown.
                        tv_org_position.setText("");
                        StringBuilder secondStr = new StringBuilder();
                        if (!TextUtils.isEmpty(orgPosition)) {
                            if (companyAbbr.length() > 4) {
                                secondStr.append(companyAbbr.substring(0, 4) + "...|");
                            } else {
                                secondStr.append(companyAbbr + " | ");
                            }
                            if (orgPosition.length() > 4) {
                                secondStr.append(orgPosition.substring(0, 4) + "...");
                            } else {
                                secondStr.append(orgPosition);
                            }
                            tv_org_position.setText(secondStr);
                        } else {
                            if (companyAbbr.length() > 4) {
                                tv_org_position.append(companyAbbr.substring(0, 4) + "...");
                            } else {
                                tv_org_position.append(companyAbbr);
                            }
                        }
                        tv_user_name.setText(userName);
                        // The image is the ranked entry's, but the flag and pendant come from the
                        // logged-in user's stored info.
                        iv_user_head.setHeadInfo(headImgUrl,
                                AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
                    }
                }
            } else {
                String error = bodyJson.get(AppUtils2.MESSAGE_KEY).getAsString();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the adapter's public switch changes; flag is 1 for on and 0 for off, and
     * updateType is always 1. It goes through RequestHelper.requestSimple rather than the
     * fragment's requestData.
     */
    public final void updateIndividualLabels(IncomeRankInfo info, boolean statusFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("managerId", info.getManagerId());
        params.put("updateType", 1);
        params.put("flag", statusFlag ? 1 : 0);
        params.put("token", AppUtils2.token);
        params.put("combId", info.getCombId());
        params.put("innerCode", innerCode);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        requestMap.put(AppUtils2.ACTION_CODE_KEY,
                UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        String url = "/app/comb/updateIndividualLabels.do";
        RequestHelper.requestSimple(url,
                requestMap, null,
                response -> onUpdateLabelsSuccess(response),
                error -> onUpdateLabelsError(error));
    }

    private void onUpdateLabelsSuccess(ConfirmRequest appRequest) {
        handleLabelUpdate(appRequest);
    }

    private void onUpdateLabelsError(VolleyError appRequestError) {
        handleLabelError(appRequestError);
    }

    /**
     * A rejected or unreadable result is reported and the list is reloaded from the server.
     */
    public void handleLabelUpdate(ConfirmRequest request) {
        // An unparseable body leaves success false and is handled like a server rejection. A
        // successful update changes nothing locally.
        boolean success = false;
        try {
            success = AppUtils2.isSuccess(gson.fromJson(request.getResponseBody(), JsonObject.class));
        } catch (Exception e) {
        }
        if (!success) {
            handleLabelError(null);
        }
    }

    /**
     * Shows a failure toast and reloads from page 0 so the list again shows the server's label
     * state. Network errors and rejected or unreadable responses all arrive here.
     */
    public final void handleLabelError(VolleyError appRequestError) {
        ToastHelper.showToast(hostActivity, "操作失败，请稍后重试！", Toast.LENGTH_SHORT);
        refresh_layout.autoRefresh();
    }

    /**
     * Takes effect on the radios only if called before initAfterCreate; afterwards it is used by
     * the next request.
     */
    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Goes through the refresh listener, so it restarts paging at page 0 and reloads both the
     * header and the list.
     */
    public void refreshData() {
        refresh_layout.autoRefresh();
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * Must be set before initAfterCreate, since the adapter mode and titles are fixed there.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    @Override
    public void restorePendingLogs(Bundle savedState) {
        super.restorePendingLogs(savedState);
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
}
