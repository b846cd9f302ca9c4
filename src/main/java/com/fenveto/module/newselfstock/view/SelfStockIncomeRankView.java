/*
 * Shows, for one stock, a server-ranked list of portfolios by income over a chosen time range,
 * with four range tabs, an empty-state text and a loading bar. setStockInfo stores the stock and
 * fetches; each tab click changes scope, restyles the tabs and fetches again; a successful reply
 * is parsed into incomeRankList, handed to the adapter and announced on the EventBus. A row click
 * opens that portfolio's detail page once the permission check passes. The edit button opens an
 * edit screen, and updateSelectedItem writes the edited values back into the same row. The per-row
 * toggle sends a label update and reloads the list if that fails. setIdentityType and
 * setYieldBandType only store values, so call them before setStockInfo or refresh.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPNine;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;
import com.fenveto.module.simulationcomb.fragment.ReportConfirmFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;
import app.rank.adapter.IncomeRankAdapter2;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelfStockIncomeRankView extends LinearLayout {
    @BindView(R.id.rank_list)
    public RecyclerView rank_list;
    @BindView(R.id.tv_today_near)
    public TextView tv_today_near;
    @BindView(R.id.view_divider_first)
    public View view_divider_first;
    @BindView(R.id.tv_near_three_month)
    public TextView tv_near_three_month;
    @BindView(R.id.tv_near_one_year)
    public TextView tv_near_one_year;
    @BindView(R.id.tv_near_two_year)
    public TextView tv_near_two_year;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;

    @BindView(R.id.loading)
    public ContentLoadingProgressBar loading;

    public Resources resources;

    public StockVo stockVo;
    public Gson gson = new Gson();
    /**
     * Range code sent as "scope": 1 is the today tab, 10 three months, 2 one year and 3 two years,
     * as set in TabClickListener; 10 is the starting tab.
     */
    public int scope = 10;
    public IncomeRankAdapter2 rankAdapter;
    /**
     * Replaced by a new list on each successful parse and given to the adapter through setNewData,
     * so adapter positions index into it.
     */
    public List<IncomeRankInfo> incomeRankList = new ArrayList<>();
    public int identityType = 0;
    public int yieldBandType = 1;
    public IncomeRankInfo selectedInfo;    //当前选中的收益组合
    /**
     * -1 means no row has been chosen for editing; only the edit button sets it.
     */
    public int selectedPosition = -1;

    public SelfStockIncomeRankView(Context context) {
        super(context);
        initView(context);
    }

    public SelfStockIncomeRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfStockIncomeRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come before ButterKnife.bind because the bound ids live in the inflated
     * children, and resources must be set before updateTabStyle reads colors; the adapter starts
     * empty and nothing is fetched until a stock is set.
     */
    public final void initView(Context cx) {
        LayoutInflater.from(cx).inflate(R.layout.view_income_rank_self_stock, this);
        ButterKnife.bind(this);
        resources = cx.getResources();
        bindTabListeners();

        rank_list.setLayoutManager(new LinearLayoutManager(cx));
        rankAdapter = new IncomeRankAdapter2(R.layout.adapter_income_rank_item_self_stock, new ArrayList<IncomeRankInfo>());
        rank_list.setAdapter(rankAdapter);
        rankAdapter.setOnPublicChangeListener((data, authflag) -> onEmpowerToggle(data, authflag));
        rankAdapter.setOnItemClickListener(((adapter, view, pos) -> onRankItemClick(adapter, view, pos)));
        rankAdapter.setOnItemChildClickListener(((adapter, view, pos) -> onRankItemChildClick(adapter, view, pos)));
        // Highlights the three-month tab to match the starting scope of 10.
        updateTabStyle(scope);
    }

    /**
     * One listener serves all four tabs; the id picks the new scope.
     */
    public class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_today_near:
                    scope = 1;
                    updateTabStyle(scope);
                    break;
                case R.id.tv_near_three_month:
                    scope = 10;
                    updateTabStyle(scope);
                    break;
                case R.id.tv_near_one_year:
                    scope = 2;
                    updateTabStyle(scope);
                    break;
                case R.id.tv_near_two_year:
                    scope = 3;
                    updateTabStyle(scope);
                    break;
                default:
                    break;
            }
            // Runs after the switch for any id, so a click that matches no case refetches with the
            // scope unchanged.
            getStockRevenueList();
        }
    }

    public final void bindTabListeners() {
        TabClickListener l = new TabClickListener();
        tv_today_near.setOnClickListener(l);
        tv_near_three_month.setOnClickListener(l);
        tv_near_one_year.setOnClickListener(l);
        tv_near_two_year.setOnClickListener(l);
    }

    public int getScope() {
        return scope;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * Changing the stock always triggers a new fetch with the current scope, identityType and
     * yieldBandType.
     */
    public void setStockInfo(StockVo stockVo) {
        this.stockVo = stockVo;
        getStockRevenueList();
    }

    public void setYieldBandType(int yieldBandType) {
        this.yieldBandType = yieldBandType;
    }

    /**
     * Does nothing until a stock is set; the parameters are serialized to JSON with Gson and sent
     * under requestParamsKey together with an action code.
     */
    private void getStockRevenueList() {
        if (stockVo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("innerCode", stockVo.getInnerCode());
        map.put("scope", scope);
        map.put("currentPage", 0);
        // Asks for page 0 with three rows, so the view lists the top entries only.
        map.put("showNum", 3);
        map.put("token", AppUtils2.token);
        map.put("identityType", identityType);
        map.put("yieldBandType", yieldBandType);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamsKey, gson.toJson(map));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/app/stock/getStockRevenueList.do", params, null, (ConfirmRequest value) -> {
            onRankSuccess(value);
        }, (VolleyError error) -> {
            onRankError(error);
        });
    }

    /**
     * Parsing runs first, so the empty-state text is settled before the loading bar is hidden.
     */
    private void onRankSuccess(ConfirmRequest request) {
        parseRankResponse(request);
        loading.hide();
    }

    /**
     * On a network error the earlier rows stay in the adapter and the empty-state text is shown
     * over them.
     */
    private void onRankError(VolleyError error) {
        tv_no_data.setVisibility(View.VISIBLE);
        loading.hide();
    }

    private void onEmpowerToggle(IncomeRankInfo info, boolean checked) {
        requestUpdateLabels(info, checked);
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // When the first entry of the permission grid has authFlag 0 the row does not open;
        // enterprise accounts get the audit dialog, others the deal dialog.
        PagePermissionPNine permissionPNine = AppUtils2.pagePermissionPNine;//权限九宫格
        if (permissionPNine != null && permissionPNine.getmOne() != null
                && permissionPNine.getmOne().getfOne() != null
                && permissionPNine.getmOne().getfOne().getAuthFlag() == 0) {
            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {//先判断是不是企业版账号如果是提示审核协议
                WYResearchActivity.instance.currentFragment.showAuditDialog();
            } else {
                WYResearchActivity.instance.showDealDialog();
            }
            return;
        }
        // A row click also sets selectedInfo, but not selectedPosition.
        IncomeRankInfo info = selectedInfo = incomeRankList.get(pos);
        //处理埋点
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H267";
        pageActionLogInfo.curPageNo = "H268";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        // Joins the stock code and portfolio id with an underscore, e.g. innerCode 1001 and combId
        // 55 give "1001_55".
        pageActionLogInfo.resourceId = stockVo.getInnerCode() + "_" + incomeRankList.get(pos).getCombId();
        pageActionLogInfo.compCode = "stockYieldDetail";
        pageActionLogInfo.clickElementStr = "comb";
        String tabStr = "";
        // Each label name is wrapped in curly quotes and appended, e.g. labels A and B give
        // “A”“B”; with no labels tabStr stays empty and is passed as is.
        if (null != selectedInfo && selectedInfo.getLabels().size() != 0) {

            for (int i = 0; i < selectedInfo.getLabels().size(); i++) {
                GroupLabelInfo labelInfo = selectedInfo.getLabels().get(i);
                tabStr = tabStr + "“" + labelInfo.getLabelName() + "”";
            }
        }
        if (!TextUtils.isEmpty(tabStr)) {
            tabStr = "通过" + tabStr + "发现您的组合，想进一步了解您的组合动态";
        }
        // The row's own authFlag is passed through with the built text and log record.
        AppUtils2.openCombDetail(selectedInfo.getCombId(), stockVo.getInnerCode(), info.isAuthFlag(), tabStr, pageActionLogInfo);

    }

    /**
     * Only the edit button (tv_public) is handled. The position is kept so updateSelectedItem can write
     * edited values back to this row.
     */
    private void onRankItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        switch (view.getId()) {
            case R.id.tv_public:
                selectedPosition = pos;
                selectedInfo = incomeRankList.get(pos);
                // The model carries the stock's code, abbreviation and security code from stockVo,
                // plus the row's order reason, time, report id, title and audio.
                PositionLogicModel logicModel = new PositionLogicModel();

                //一系列的赋值
                logicModel.setInnerCode(stockVo.getInnerCode());
                logicModel.setSecuAbbr(stockVo.getSecuAbbr());
                logicModel.setSecuCode(stockVo.getSecuCode());

                logicModel.setReason(selectedInfo.getOrderDesc());
                logicModel.setUpdateTime(selectedInfo.getOrderTime());
                logicModel.setReportId(selectedInfo.getReportId());

                logicModel.setTitle(selectedInfo.getTitle());
                logicModel.setAudioMt(selectedInfo.getAudioMt());
                logicModel.setAudioUrl(selectedInfo.getAudioUrl());
                //跳转到编辑界面 传值
                Bundle bundle = new Bundle();
                bundle.putLong("combId", selectedInfo.getCombId());
                bundle.putSerializable("positionLogicInfo", logicModel);
                // The bundle is stored on the current fragment before the edit fragment replaces
                // it.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ReportConfirmFragment(), AppUtils2.defaultFragmentAnim);

                break;
        }
    }

    /**
     * A success reply fills the list from the data array and shows the empty text when that array
     * is null or has no items. A non-success reply shows the empty text. Any exception, such as a
     * body that is not JSON or has no data array, shows the empty text and a toast.
     */
    public final void parseRankResponse(ConfirmRequest responseBean) {
        try {
            JsonObject respJson = gson.fromJson(responseBean.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(respJson)) {
                JsonArray resultArr = respJson.get(AppUtils2.dataKey).getAsJsonArray();
                // If the data array is null, the list stays empty, so later clicks find no rows.
                incomeRankList.clear();
                if (resultArr != null) {
                    incomeRankList = JsonUtils.toList(resultArr, IncomeRankInfo.class);
                    rankAdapter.setNewData(incomeRankList);
                    if (incomeRankList.size() == 0) {
                        tv_no_data.setVisibility(VISIBLE);
                    } else {
                        tv_no_data.setVisibility(GONE);
                    }
                } else {
                    tv_no_data.setVisibility(VISIBLE);
                }
                // Posted on every success reply, even when it has no rows, so listeners learn that
                // a load has finished.
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.incomeRankSuccessEvent));
            } else {
                tv_no_data.setVisibility(VISIBLE);
                respJson.get(AppUtils2.messageKey).getAsString();
            }
        } catch (Exception e) {
            tv_no_data.setVisibility(VISIBLE);
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the row's manager and portfolio ids with updateType 1 and flag 1 when checked or 0
     * when not, plus the current stock code; it reads stockVo, which is set whenever rows exist.
     */
    public final void requestUpdateLabels(IncomeRankInfo info, boolean authFlag) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("managerId", info.getManagerId());
        map.put("updateType", 1);
        map.put("flag", authFlag ? 1 : 0);
        map.put("token", AppUtils2.token);
        map.put("combId", info.getCombId());
        map.put("innerCode", stockVo.getInnerCode());
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamsKey, gson.toJson(map));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/app/comb/updateIndividualLabels.do", params, null, (ConfirmRequest value) -> {
            onUpdateLabelsSuccess(value);
        }, (VolleyError error) -> {
            onUpdateLabelsError(error);
        });
    }

    private void onUpdateLabelsSuccess(ConfirmRequest request) {
        parseUpdateResponse(request);
    }

    private void onUpdateLabelsError(VolleyError error) {
        handleUpdateError(error);
    }

    public final void handleUpdateError(VolleyError error) {
    }

    /**
     * Returns quietly only on a success reply; a failed parse or a non-success reply falls through
     * to the toast and reload.
     */
    public void parseUpdateResponse(ConfirmRequest responseBean) {
        try {
            JsonObject respJson = gson.fromJson(responseBean.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(respJson)) {
                return;
            }
        } catch (Exception e) {

        }
        // The toggle already shows the new state; reload the rows so it shows the server's again.
        ToastHelper.showToast(getContext(), "操作失败，请稍后重试！", Toast.LENGTH_SHORT);
        getStockRevenueList();
    }

    /**
     * Refetches with the current scope, identity type and yield band type, and does nothing before
     * a stock is set.
     */
    public void refresh() {
        getStockRevenueList();
    }

    /**
     * The active tab gets the bg_c12 background and primary_color text, and the others get fill_c8
     * and text_c3. Case 4 leaves every tab plain, and any other value changes nothing.
     */
    public final void updateTabStyle(int scope) {
        switch (scope) {
            case 10:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_today_near.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.bg_c12));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_three_month.setTextColor(resources.getColor(R.color.primary_color));
                tv_near_one_year.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_two_year.setTextColor(resources.getColor(R.color.text_c3));
                break;
            case 1:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.bg_c12));
                tv_today_near.setTextColor(resources.getColor(R.color.primary_color));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_three_month.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_one_year.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_two_year.setTextColor(resources.getColor(R.color.text_c3));
                break;
            case 2:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_today_near.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.bg_c12));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_three_month.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_one_year.setTextColor(resources.getColor(R.color.primary_color));
                tv_near_two_year.setTextColor(resources.getColor(R.color.text_c3));
                break;
            case 3:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_today_near.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.bg_c12));
                tv_near_three_month.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_one_year.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_two_year.setTextColor(resources.getColor(R.color.primary_color));
                break;
            case 4:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_today_near.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.fill_c8));
                tv_near_three_month.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_one_year.setTextColor(resources.getColor(R.color.text_c3));
                tv_near_two_year.setTextColor(resources.getColor(R.color.text_c3));
                break;
        }

    }

    /**
     * Copies the edited reason and audio into the selected row and notifies the adapter with that
     * row as payload. The check skips the update when nothing is selected or the list has shrunk,
     * e.g. a reload left two rows while selectedPosition is 2.
     */
    public void updateSelectedItem(PositionLogicModel model) {
        if (selectedInfo != null && incomeRankList != null && selectedPosition >= 0 && selectedPosition < incomeRankList.size()) {
            selectedInfo.setOrderDesc(model.getReason());
            selectedInfo.setAudioUrl(model.getAudioUrl());
            selectedInfo.setAudioMt(model.getAudioMt());
            incomeRankList.set(selectedPosition, selectedInfo);
            rankAdapter.notifyItemChanged(selectedPosition, selectedInfo);
        }
    }
}
