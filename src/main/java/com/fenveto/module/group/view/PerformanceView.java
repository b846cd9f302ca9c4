/*
 * Shows a combination's performance rows from /app/comb/getProfitOverview.do, queried by combId, a
 * yield type picked with two tabs and a company type picked in a sort dialog. setCombDetail starts
 * it: it stores the detail, clears the cache flags, rebuilds the dialog entries and sends the
 * first request. Whole-market results are cached per yield type in superIncomeList and
 * absoluteIncomeList, so returning to them skips the network, while any other company type is
 * fetched again. Each request captures its parameters and a sequence number so replies for
 * settings that have since changed are not shown. Lists over six rows start collapsed behind an
 * expand control.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PerformanceInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.PerformanceAdapter;
import app.trade.dialog.IndustryPickDialog;

public class PerformanceView extends LinearLayout {
    /**
     * Both keys go into the action log attached when a row opens its link.
     */
    public static final String KEY_COMP_CODE = "combRank";
    public static final String KEY_CLICK_ELEMENT = "comb";
    public Resources resources;
    public boolean expanded = false;
    public Gson gson = new Gson();
    public List<PerformanceInfo> superIncomeList = new ArrayList<>();
    public List<PerformanceInfo> absoluteIncomeList = new ArrayList<>();
    /**
     * The list that shown rows and item clicks refer to; it may be the same object as one of the
     * cached lists.
     */
    public List<PerformanceInfo> currentList = new ArrayList<>();
    /**
     * 0 is the whole-market filter, the only value whose results are cached.
     */
    public int companyType = 0;
    /**
     * 1 matches the tv_super_income tab and 2 the tv_absolute_income tab.
     */
    public int yieldType = 1;
    public PerformanceAdapter adapter;
    public IndustryPickDialog sortDialog;
    public long combId;
    @BindView(R.id.recycler_view_performance)
    public RecyclerView recycler_view_performance;
    @BindView(R.id.tv_absolute_income)
    public TextView tv_absolute_income;
    @BindView(R.id.tv_super_income)
    public TextView tv_super_income;
    @BindView(R.id.rl_expand)
    public RelativeLayout rl_expand;
    @BindView(R.id.tv_expand)
    public TextView tv_expand;
    @BindView(R.id.iv_expand_arrow)
    public ImageView iv_expand_arrow;
    @BindView(R.id.tv_sort_org)
    public TextView tv_sort_org;
    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;
    @BindView(R.id.view_mask)
    public View view_mask;
    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;
    @BindView(R.id.rl_loading)
    public RelativeLayout rl_loading;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    /**
     * True once the list for companyType 0 and that yield type is cached; setCombDetail clears
     * both.
     */
    public boolean superLoaded = false;
    public boolean absoluteLoaded = false;
    public GroupDetailNewInfo groupDetail;
    public List<ReportIndustryEntity> filterData = new ArrayList<>();
    public String[] filterNames = new String[]{"全市场", "研究所", "私募", "公募", "其他"};
    /**
     * Raised by each request so a reply can tell whether it came from the newest one.
     */
    private int requestSeq = 0;

    public PerformanceView(Context context) {
        super(context);
        initView(context);
    }

    public PerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PerformanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.resources = context.getResources();
        LayoutInflater.from(context).inflate(R.layout.view_performance_view, this);
        ButterKnife.bind(this);
        recycler_view_performance.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PerformanceAdapter(R.layout.item_group_performance, new ArrayList<>());
        recycler_view_performance.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * 组合绩效item点击事件
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Only the layout_diff_right child reacts, and not at all when the account type is 2.
        // position indexes currentList directly, which works because the adapter shows currentList
        // or its first six rows in the same order.
        if (view.getId() == R.id.layout_diff_right) {
            if (groupDetail.getAccountType() == 2) {
                return;
            }
            Bundle args = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H270";
            pageActionLogInfo.curPageNo = "H266";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = "" + combId;
            pageActionLogInfo.compCode = KEY_COMP_CODE;
            pageActionLogInfo.clickElementStr = KEY_CLICK_ELEMENT;
            args.putSerializable("key_have_action_log_info", pageActionLogInfo);
            AppRouter.open(getContext(), currentList.get(position).getFunctionUrl(), "", args);
        }
    }

    /**
     * 设置数据
     */
    public void setCombDetail(GroupDetailNewInfo groupDetail) {
        // A null detail becomes an empty GroupDetailNewInfo so later getAccountType and
        // getCombDesc calls have an object.
        if (groupDetail == null) {
            groupDetail = new GroupDetailNewInfo();
        }
        this.combId = groupDetail.getCombId();
        this.groupDetail = groupDetail;
        // Cached lists belong to the previous combination, so the flags are cleared; yieldType and
        // companyType keep their values, so the first request uses the tab and filter already
        // chosen.
        superLoaded = false;
        absoluteLoaded = false;
        getFilterData();
        getProfitOverview();
        if (!TextUtils.isEmpty(groupDetail.getCombDesc())) {
            rl_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(groupDetail.getCombDesc());
        } else {
            rl_tip.setVisibility(GONE);
            tv_tip.setText("");
        }
        adapter.setDisplayMode(groupDetail.getAccountType());
    }

    private void getFilterData() {
        filterData.clear();
        for (int i = 0; i < filterNames.length; i++) {
            ReportIndustryEntity labelInfo = new ReportIndustryEntity();
            labelInfo.setLabelId(i);
            if (i == 0) {  //默认选中的是“全市场”（0：全市场，1：研究所，2：公募，3：私募）
                labelInfo.setSelect(true);
            }
            // Swaps the ids at positions 2 and 3, so the ids read 0, 1, 3, 2, 4 and 私募 gets 3
            // while 公募 gets 2, matching the mapping in the comment above.
            if (i == 2) {
                labelInfo.setLabelId(3);
            }
            if (i == 3) {
                labelInfo.setLabelId(2);
            }
            labelInfo.setLabelName(filterNames[i]);
            filterData.add(labelInfo);
        }
    }

    /**
     * 获取组合收益列表
     */
    private void getProfitOverview() {
        JsonObject object = new JsonObject();
        object.addProperty("combId", combId);
        object.addProperty("yieldType", yieldType);
        object.addProperty("companyType", companyType);
        object.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(object));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        // The error path hides the loading overlay here. On a response, parseProfitResponse hides
        // it first, whatever the body holds.
        final int seq = ++requestSeq;
        // The parameters and sequence number are captured now because the fields may change before
        // the reply comes back.
        final int reqYieldType = yieldType;
        final int reqCompanyType = companyType;
        final long reqCombId = combId;
        RequestHelper.requestSimple("/app/comb/getProfitOverview.do", params, null, response -> {
            // A reply whose combId, yieldType and companyType still equal the current ones is
            // parsed, even if a newer request is pending. A mismatched reply from the newest
            // request, as after a tab switch served from cache, only clears the loading state; an
            // older mismatched reply is dropped and leaves the overlay alone.
            if (reqYieldType == yieldType && reqCompanyType == companyType && reqCombId == combId) {
                onProfitResponse(response);
            } else if (seq == requestSeq) {
                rl_loading.setVisibility(View.GONE);
                recycler_view_performance.setVisibility(VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PerformanceView.this.onProfitError(error);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    private void onProfitResponse(ConfirmRequest response) {
        parseProfitResponse(response);
    }

    /**
     * Shows the empty tip but leaves the list's visibility as it was.
     */
    public void onProfitError(VolleyError error) {
        tv_empty_tip.setVisibility(VISIBLE);
    }

    public void parseProfitResponse(ConfirmRequest response) {
        rl_loading.setVisibility(View.GONE);
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Every failure path, including the catch below, hides the list and shows the empty
            // tip.
            if (!AppUtils2.isSuccess(object)) {
                recycler_view_performance.setVisibility(INVISIBLE);
                tv_empty_tip.setVisibility(VISIBLE);
                AppLog.logInfo(resources.getString(R.string.common_log_info_2), true);
                return;
            }
            // A missing data key throws here and lands in the catch, with the same result as a
            // failed status.
            JsonArray data = object.get(AppUtils2.dataKey).getAsJsonArray();
            if (data == null) {
                recycler_view_performance.setVisibility(INVISIBLE);
                tv_empty_tip.setVisibility(VISIBLE);
                return;
            }
            List<PerformanceInfo> infos = JsonUtils.toList(data, PerformanceInfo.class);
            // Reading the live companyType and yieldType is right here only because the caller has
            // checked they equal the request's values. Only whole-market results are cached; other
            // company types are shown but not kept.
            if (companyType == 0) {
                if (yieldType == 1) {
                    superIncomeList = infos;
                    superLoaded = true;
                } else {
                    absoluteLoaded = true;
                    absoluteIncomeList = infos;
                }
            }
            currentList = infos;
            showList();
            recycler_view_performance.setVisibility(VISIBLE);
        } catch (Exception e) {
            recycler_view_performance.setVisibility(INVISIBLE);
            tv_empty_tip.setVisibility(VISIBLE);
            e.getMessage();
            AppLog.logError(resources.getString(R.string.common_log_info_2) + e.getMessage(), e, true);
        }
    }

    /**
     * Resets to the collapsed state for every new list: 10 rows show the first 6 with the mask and
     * expand row, 4 rows show all 4 with both hidden, and 0 rows also show the empty tip.
     */
    public final void showList() {
        expanded = false;
        tv_expand.setText("展开");
        iv_expand_arrow.setImageResource(R.mipmap.arrow_down_gray);
        if (currentList.size() > 6) {
            adapter.setNewData(currentList.subList(0, 6));
            view_mask.setVisibility(VISIBLE);
            rl_expand.setVisibility(VISIBLE);
        } else {
            adapter.setNewData(currentList);
            view_mask.setVisibility(GONE);
            rl_expand.setVisibility(GONE);
        }
        if (currentList.size() == 0) {
            tv_empty_tip.setVisibility(VISIBLE);
        } else {
            tv_empty_tip.setVisibility(GONE);
        }
    }

    @OnClick
    public void clickSuperIncome() {
        // The tab is restyled at once; the list switches from cache only when the whole-market
        // filter is active and that list has loaded, otherwise the overlay shows until a reply
        // arrives.
        yieldType = 1;
        tv_super_income.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_super_income.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
        tv_absolute_income.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
        tv_absolute_income.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
        // 如果超额没有加载过 再加载
        if (superLoaded && companyType == 0) {
            currentList = superIncomeList;
            showList();
        } else {
            showLoading();
            getProfitOverview();
        }
    }

    @OnClick
    public void clickAbsoluteIncome() {
        // Mirror of clickSuperIncome for yieldType 2 and absoluteIncomeList.
        yieldType = 2;
        tv_absolute_income.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_absolute_income.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
        tv_super_income.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
        tv_super_income.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
        // 如果绝对没有加载过，再加载
        if (absoluteLoaded && companyType == 0) {
            currentList = absoluteIncomeList;
            showList();
        } else {
            showLoading();
            getProfitOverview();
        }
    }

    @OnClick
    public void clickExpand() {
        // Collapsing uses subList(0, 6), which needs at least six rows; rl_expand is visible only
        // when showList found more than six.
        if (expanded) {
            tv_expand.setText("展开");
            iv_expand_arrow.setImageResource(R.mipmap.arrow_down_gray);
            adapter.setNewData(currentList.subList(0, 6));
        } else {
            tv_expand.setText("收起");
            iv_expand_arrow.setImageResource(R.mipmap.arrow_up_gray);
            adapter.setNewData(currentList);
        }
        expanded = !expanded;
    }

    @OnClick
    public void clickSort() {
        showSortDialog();
        setSortArrow(true);
    }

    @OnClick
    public void clickMore() {
        AppUtils2.openMorePerformance(combId);
    }

    public final void showSortDialog() {
        // Created once and reused across opens; the listeners are set again on each show.
        if (sortDialog == null) {
            sortDialog = new IndustryPickDialog(getContext(), filterData);
            sortDialog.setTitle("机构类型");
        }
        sortDialog.setOnSelectListener(entity -> onFilterSelected(entity));
        sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Turns the arrow back down however the dialog closes, undoing setSortArrow(true)
                // from clickSort.
                setSortArrow(false);
            }
        });
        sortDialog.show();
    }

    private void onFilterSelected(ReportIndustryEntity selected) {
        // The label id is sent as companyType, so choosing 私募 sends 3. Only id 0 may reuse a
        // cached list for the current yield type; every other id always refetches.
        companyType = selected.getLabelId();
        tv_sort_org.setText(selected.getLabelName());
        if (companyType == 0) {
            if (yieldType == 1) {
                if (superLoaded) {
                    currentList = superIncomeList;
                    showList();
                } else {
                    showLoading();
                    getProfitOverview();
                }
            } else {
                if (absoluteLoaded) {
                    currentList = absoluteIncomeList;
                    showList();
                } else {
                    showLoading();
                    getProfitOverview();
                }
            }
        } else {
            showLoading();
            getProfitOverview();
        }
    }

    public final void showLoading() {
        rl_loading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the overlay shows.
        recycler_view_performance.setVisibility(INVISIBLE);
    }


    /**
     * true while the sort dialog is open, false after it closes.
     */
    public final void setSortArrow(boolean up) {
        iv_sort_arrow.setImageResource(up ? R.mipmap.arrow_up_gray : R.mipmap.arrow_down_gray);
    }
}
