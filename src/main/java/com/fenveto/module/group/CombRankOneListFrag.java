/*
 * Shows one ranking list of combinations. It builds a horizontal row of sort labels, a paged
 * vertical list with a header, and two filter views. It loads pages by posting the current filter
 * and sort state as one JSON parameter to the ranking endpoint. Each reload path (pull to refresh,
 * label tap, filter choice, retry, industry change) updates the shared fields, sets currentPage
 * and calls requestList, and load-more does the same with the next page. parseListResponse then
 * appends or replaces rows and chooses between the empty view, the no-more footer and further
 * load-more. initViews9 reads listType only once, so a type set later does not reach the adapter,
 * filter views or header.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.combination.adapter.CombinationAdapter;
import app.combination.adapter.SystemLabelChipAdapter;
import app.common.callback.DateTimeSetListener;
import app.picker.ResearchBaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.view.RankConditionFilterView;
import com.fenveto.module.group.view.RankListHeadView;
import com.fenveto.module.group.view.RankSortFilterView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the condition filter view's listener, so showing a tab opens the sort filter popup and
 * dismissing a tab closes it.
 */
public class CombRankOneListFrag extends ResearchBaseFragment implements RankConditionFilterView.OnFilterListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.list_content)
    public RecyclerView list_content;

    @BindView(R.id.list_filter)
    public RecyclerView list_filter;
    @BindView(R.id.view_rank_condition_filter)
    public RankConditionFilterView view_rank_condition_filter;
    @BindView(R.id.view_rank_filter)
    public RankSortFilterView view_rank_filter;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    /**
     * 榜单类型：1-收益榜，2-风险榜，3-热门榜，4-新星榜
     */
    public int listType = 1;
    /**
     * Sort labels passed to the chip adapter in initViews9; after initLabels at most one is
     * selected, and its DM becomes secondListType.
     */
    public List<SystemLableInfo> labels = new ArrayList<>();
    /**
     * 行业代码
     */
    public long industryCode = 1;
    /**
     * 排序字段
     */
    public int secondListType = 0;
    public SystemLabelChipAdapter filterAdapter;
    /**
     * Rows gathered across pages: cleared only when a page-0 response brings rows, then each page
     * is appended and the whole list is handed to the adapter again.
     */
    public List<CombDataInfo> combList2 = new ArrayList<>();
    /**
     * Zero-based page index sent as currentPage; each reload path resets it to 0 and load-more
     * increments it before requesting.
     */
    public int currentPage = 0;
    /**
     * Rows requested per page, sent as showNum; a page shorter than this ends paging.
     */
    public int pageSize = 10;
    /**
     * Time range code taken from category 0 of the sort filter; unlike the next three filters,
     * hasFilterApplied does not count it.
     */
    public int timeFlag = 0;
    /**
     * rankScope, companyType and indexLable use 0 as their unfiltered value; the filter callbacks
     * reset them to 0 when a category's choice is null.
     */
    public int rankScope = 0;
    public int companyType = 0;
    public int indexLable = 0;
    public CombinationAdapter combAdapter;
    public RankListHeadView headView;
    /**
     * Holds the most recent footer made by showNoMoreFooter, so hideFooter can remove it.
     */
    public TextView footerView;
    /**
     * Set by setIndustryCodeDeferred; onEnterPage then reloads page 0 once and clears it.
     */
    public boolean needRefresh = false;
    /**
     * Page code for analytics start and end and for action logs; setListType replaces it for list
     * types 1 to 4 and leaves it unchanged for any other type.
     */
    public String pageCode = "H262";

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_comb_rank_list_one);
        ButterKnife.bind(this, contentView);
    }

    public long getIndustryCode() {
        return industryCode;
    }

    /**
     * Stores the callback that receives sort-label choices from the list adapter through
     * dispatchSortChange.
     */
    public void setListener2(DateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    /**
     * Closing a condition tab closes the sort filter popup; the index is not used.
     */
    @Override
    public void onFilterDismiss(int index) {
        view_rank_filter.dismiss();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Passes the condition bar's Y position within its parent as the offset, together with the tab
     * index chosen last.
     */
    @Override
    public void onFilterShow(int lastSelectIndex) {
        int tabHeight = (int) view_rank_condition_filter.getY();
        view_rank_filter.showAt(lastSelectIndex, tabHeight);
    }

    /**
     * Creates a new centered footer with 15 dp top and bottom padding on each call; callers run
     * hideFooter first, so the footer tracked before is removed before another is added.
     */
    public final void showNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12f);
        combAdapter.addFooterView(footerView);
    }

    private final Map<String, Object> requestParamsMap = new HashMap<>();

    /**
     * Appends one label; a label added as selected also becomes the sort field, so the selected
     * label of the last initLabels call sets secondListType.
     */
    public final void addLabel(int dm, String labelName, boolean isSelected) {

        SystemLableInfo systemLableInfo = new SystemLableInfo();
        systemLableInfo.setDM(dm);
        systemLableInfo.setLabelName(labelName);
        systemLableInfo.setSelected(isSelected);
        labels.add(systemLableInfo);
        if (isSelected) {
            secondListType = dm;
        }
    }

    /**
     * 当用户选择了过滤条件时，当前是否处于筛选状态。
     *
     * @return true 表示至少一个维度有筛选（非默认值 0），false 表示全部默认
     */
    public final boolean hasFilterApplied() {
        return rankScope != 0 || companyType != 0 || indexLable != 0;
    }

    /**
     * Reads every query field and currentPage when called, so callers must update them first. The
     * map, with the token, is turned into one Gson JSON string under AppUtils2.paramsKey. Success
     * hides the loading view and passes the body to parseListResponse; a network error shows the
     * error view, whose retry reloads page 0.
     */
    public final void requestList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("industryCode", industryCode);
        params.put("listType", listType);
        params.put("secondListType", secondListType);/* 二级排序类型，取值依 listType 而定 */
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("timeFlag", timeFlag);
        params.put("rankScope", rankScope);
        params.put("companyType", companyType);
        params.put("indexLable", indexLable);


        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));

        RequestHelper.requestSimple("/app/comb/getCombRankingList.do", paramsMap, new HashMap<>(), new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                loading_view.hideLoading();
                parseListResponse(response);
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading_view.showError();
                error.printStackTrace();
            }
        });
    }

    /**
     * Does nothing before any footer has been created.
     */
    public final void hideFooter() {
        if (footerView != null) {
            combAdapter.removeFooterView(footerView);
        }
    }

    /**
     * Clears the adapter rows and shows the empty layout in the list's parent. With a filter
     * applied the tip says there is no data; otherwise it asks users to maintain combinations to
     * take this industry's ranking.
     */
    public final void showEmptyView() {
        combAdapter.setNewData(null);
        combAdapter.setEmptyView(R.layout.item_empty, (ViewGroup) list_content.getParent());
        TextView tipView = (TextView) combAdapter.getEmptyView().findViewById(R.id.iv_tip);
        if (tipView != null) {
            // The cast requires the tip to sit directly in a LinearLayout in item_empty; its
            // bottom margin is set to 100 dp.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipView.getLayoutParams();
            lp.bottomMargin = DensityUtils.dp2px(hostActivity, 100);
            tipView.setLayoutParams(lp);
            if (hasFilterApplied()) {
                tipView.setText("暂无数据");
            } else {
                tipView.setText("暂时没有组合上榜，快去维护组合占领该行业榜单吧");
            }
        }
    }

    public int getSecondListType() {
        return secondListType;
    }

    public int getTimeFlag() {
        return timeFlag;
    }

    public void resetFilterView() {
        view_rank_filter.dismiss();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews9();
    }

    /**
     * Back calls resetMainTab and consumes the event; other keys are left unhandled.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Example: listType 2 sets pageCode H263 and rebuilds the labels with the Sharpe ratio label
     * (DM 5) selected, so secondListType becomes 5.
     */
    public void setListType(int listType) {
        this.listType = listType;
        if (listType == 1) {
            pageCode = "H262";
        } else if (listType == 2) {
            pageCode = "H263";
        } else if (listType == 3) {
            pageCode = "H264";
        } else if (listType == 4) {
            pageCode = "H265";
        }
        initLabels();
    }

    /**
     * Only types 1 and 2 get labels. Type 1 adds DM 1 selected and DM 2, leaving secondListType at
     * 1. For other types the list stays empty and secondListType keeps its previous value.
     */
    public final void initLabels() {
        labels.clear();
        if (listType == 1) {
            addLabel(1, "超额收益榜", true);
            addLabel(2, "累计收益榜", false);
        } else if (listType == 2) {
            addLabel(5, "夏普比率", true);
            addLabel(4, "最大回撤", false);
            addLabel(3, "波动率", false);
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * Wires each control to the shared query fields. Each reload path sets currentPage to 0 before
     * requestList, so the response replaces rows instead of appending to them.
     */
    public final void initViews9() {


        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reloads without the loading view; onListUpdated stops the
                // refresh indicator when the response is handled.
                currentPage = 0;
                requestList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Types 3 and 4 have no sort labels, so the chip row is hidden.
        if (listType == 3 || listType == 4) {
            list_filter.setVisibility(View.GONE);
        }
        list_filter.setLayoutManager(layoutManager);
        filterAdapter = new SystemLabelChipAdapter(R.layout.recycler_item_choice, labels);
        list_filter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes any open filter popup before handling the tap.
                resetFilterView();

                // Checks the position against the data size; tapping the label already selected
                // returns early, so no repeat request is sent.
                if (filterAdapter.getData() != null && filterAdapter.getData().size() > position) {
                    SystemLableInfo data = filterAdapter.getData().get(position);
                    if (data.isSelected()) {
                        return;
                    } else {
                        for (SystemLableInfo info : filterAdapter.getData()) {
                            info.setSelected(false);
                        }
                    }
                    data.setSelected(true);
                    filterAdapter.notifyDataSetChanged();
                    // The new DM becomes both the request's sort field and the adapter's displayed
                    // sort field, then page 0 is reloaded behind the loading view.
                    secondListType = data.getDM();
                    combAdapter.setSortField(secondListType);
                    loading_view.showLoading();
                    currentPage = 0;
                    requestList();
                }
            }
        });


        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(hostActivity);
        list_content.setLayoutManager(layoutManager2);
        combAdapter = new CombinationAdapter(R.layout.item_comb_rank_list_one, combList2);

        headView = new RankListHeadView(hostActivity);
        combAdapter.addHeaderView(headView);

        // The adapter gets list type and sort field here; later only the sort field is updated, on
        // label taps.
        combAdapter.setSortMode(listType);
        combAdapter.setSortField(secondListType);
        // Label choices made inside the list adapter go to the outside listener with all six
        // values unchanged.
        combAdapter.setLabelSelectListener((lt, field, first, second, third, fourth) ->
                dispatchSortChange(lt, field, first, second, third, fourth));

        list_content.setAdapter(combAdapter);
        combAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (combAdapter.getData().size() > position) {
                    CombDataInfo data = combAdapter.getData().get(position);
                    Bundle mBundle = new Bundle();

                    // The click log goes from this page's code to detail page H270, with the
                    // combination id as resourceId and compCode picked by listType; it travels to
                    // the detail screen in the bundle.
                    PageActionLogInfo actionLog1 = new PageActionLogInfo();
                    actionLog1.prevPageNo = pageCode;
                    actionLog1.curPageNo = "H270";
                    actionLog1.cellType = 3;
                    actionLog1.actionCode = 1;
                    actionLog1.resourceId = data.getCombId() + "";
                    if (listType == 1) {
                        actionLog1.compCode = "yieldCombDetail";
                    } else if (listType == 2) {
                        actionLog1.compCode = "riskCombDetail";
                    } else if (listType == 3) {
                        actionLog1.compCode = "hotCombDetail";
                    } else if (listType == 4) {
                        actionLog1.compCode = "newCombDetail";
                    }
                    actionLog1.clickElementStr = "comb";
                    actionLog1.timestamp = System.currentTimeMillis();


                    mBundle.putSerializable("key_have_action_log_info", actionLog1);
                    AppUtils2.openCombDetail(data.getCombId(), data.getCombName(), mBundle);
                }
            }
        });
        combAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before requesting, so parseListResponse appends instead
                // of clearing.
                currentPage++;
                requestList();
            }
        }, list_content);

        view_rank_condition_filter.setListener(this);
        view_rank_condition_filter.setPageType(listType);

        view_rank_filter.setListener(new RankSortFilterView.Listener() {
            @Override
            public void onSelectionChanged(Map<Integer, SystemLableInfo> finalSelectedMap) {
                // Applies a batch of choices: category 0 sets timeFlag, 1 rankScope, 2 companyType
                // and 3 indexLable, and each is also shown on its condition tab. Page 0 is
                // reloaded once after all entries.
                for (Map.Entry<Integer, SystemLableInfo> entry : finalSelectedMap.entrySet()) {
                    int category = entry.getKey();
                    view_rank_condition_filter.setFilterLabel(category, entry.getValue());
                    if (category == 0) {
                        timeFlag = entry.getValue().getDM();
                    } else if (category == 1) {
                        if (entry.getValue() == null) {
                            rankScope = 0;
                        } else {
                            rankScope = entry.getValue().getDM();
                        }
                    } else if (category == 2) {
                        if (entry.getValue() == null) {
                            companyType = 0;
                        } else {
                            companyType = entry.getValue().getDM();
                        }
                    } else if (category == 3) {
                        if (entry.getValue() == null) {
                            indexLable = 0;
                        } else {
                            indexLable = entry.getValue().getDM();
                        }
                    }
                }
                currentPage = 0;
                requestList();
            }

            @Override
            public void onDismiss(int position) {
                view_rank_condition_filter.resetTabState(position);
            }

            @Override
            public void onItemSelected(int position, SystemLableInfo item) {
                view_rank_condition_filter.setFilterLabel(position, item);
                if (position == 0) {
                    timeFlag = item.getDM();
                } else if (position == 1) {
                    if (item == null) {
                        rankScope = 0;
                    } else {
                        rankScope = item.getDM();
                    }
                } else if (position == 2) {
                    if (item == null) {
                        companyType = 0;
                    } else {
                        companyType = item.getDM();
                    }
                } else if (position == 3) {
                    if (item == null) {
                        indexLable = 0;
                    } else {
                        indexLable = item.getDM();
                    }
                }
                loading_view.showLoading();
                currentPage = 0;
                requestList();
            }
        });

        // Seeds the sort filter with the starting timeFlag, indexLable and companyType; rankScope
        // is not passed.
        view_rank_filter.updateFilter(listType, timeFlag, indexLable, companyType);
        headView.setDescription(listType);

        loading_view.setLoadingLayout(R.layout.loading_layout_comb_detail);
        loading_view.setOnRetryClickListener(() -> {
            currentPage = 0;
            requestList();
        });
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd(pageCode);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarColor2(R.color.white, StatusBarStyle.WHITE);
        if (needRefresh) {
            currentPage = 0;
            requestList();
            needRefresh = false;
        }

        AppUtils2.onPageStart(pageCode);

        PageActionLogInfo actionLog = new PageActionLogInfo();
        String pageCode = this.pageCode;
        actionLog.prevPageNo = pageCode;
        actionLog.curPageNo = pageCode;

        if (TextUtils.equals(pageCode, "H262")) {
            actionLog.compCode = "yieldRank";
        } else if (TextUtils.equals(pageCode, "H263")) {
            actionLog.compCode = "riskRank";
        } else if (TextUtils.equals(pageCode, "H264")) {
            actionLog.compCode = "hotRank";
        } else if (TextUtils.equals(pageCode, "H265")) {
            actionLog.compCode = "newStar";
        }
        actionLog.clickElementStr = "comb";
        sendActionLog(actionLog);
    }

    /**
     * Reloads page 0 at once behind the loading view; setIndustryCodeDeferred waits for
     * onEnterPage, and setIndustryCode only stores the value.
     */
    public void setIndustryCodeAndReload(long code) {
        this.industryCode = code;
        loading_view.showLoading();
        currentPage = 0;
        requestList();
    }

    public void setIndustryCodeDeferred(long code) {
        this.industryCode = code;
        this.needRefresh = true;
    }

    /**
     * A missing data array, an empty list and a failed status all give the same result: the empty
     * view on page 0, or load-more off and the no-more footer on later pages. With pageSize 10, a
     * page of 7 rows turns load-more off and adds the footer, while 10 rows keeps it on. Each path
     * ends in onListUpdated.
     */
    public final void parseListResponse(ConfirmRequest response) {
        try {
            JsonObject json = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray infoArray = json.has(AppUtils2.dataKey) && json.get(AppUtils2.dataKey).isJsonArray()
                        ? json.get(AppUtils2.dataKey).getAsJsonArray() : null;
                if (infoArray == null) {
                    // 无数据
                    if (currentPage == 0) {
                        hideFooter();
                        showEmptyView();
                    } else {
                        hideFooter();
                        combAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                List<CombDataInfo> list = JsonUtils.toList(infoArray, CombDataInfo.class);
                if (list == null || list.size() == 0) {
                    if (currentPage == 0) {
                        hideFooter();
                        showEmptyView();
                    } else {
                        hideFooter();
                        combAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // combList2 is cleared only here, so an empty page-0 response clears the adapter
                // through showEmptyView but leaves combList2 as it was.
                if (currentPage == 0) {
                    combList2.clear();
                }
                combList2.addAll(list);
                // Ends the adapter's load-more state before the data is replaced and the footer is
                // reset.
                combAdapter.loadMoreComplete();
                combAdapter.setNewData(combList2);
                // Removes any earlier footer first, so a later showNoMoreFooter does not leave two
                // footers.
                hideFooter();
                if (list.size() < pageSize) {
                    combAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    combAdapter.setEnableLoadMore(true);
                }
                if (combList2.size() == 0) {
                    hideFooter();
                    showEmptyView();
                }

            } else {
                if (currentPage == 0) {
                    hideFooter();
                    showEmptyView();
                } else {
                    hideFooter();
                    combAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            // A parse failure keeps list content already shown.
            e.printStackTrace();
            if (currentPage == 0) {
                hideFooter();
                if (combList2.isEmpty()) {
                    showEmptyView();
                }
            } else {
                hideFooter();
                combAdapter.setEnableLoadMore(false);
            }
            onListUpdated();
        }
    }

    public DateTimeSetListener listener;

    /**
     * Sets the sort field and selects exactly the labels whose DM equals it; if none matches, all
     * end unselected. The chip row is refreshed only once its adapter exists. Nothing is reloaded,
     * and the list adapter's sort field is unchanged.
     */
    public void selectSecondListType(int field) {
        this.secondListType = field;
        // 同步标签列表的选中状态
        for (SystemLableInfo info : labels) {
            if (info.getDM() == field) {
                info.setSelected(true);
            } else {
                info.setSelected(false);
            }
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This and the companyType and indexLable setters only store values; the server sees them on
     * the next requestList, and the sort filter only after refreshFilterView.
     */
    public void setTimeFlag(int timeFlag) {
        this.timeFlag = timeFlag;
    }

    public void refreshFilterView() {
        // The null check allows a call before the views are bound.
        if (view_rank_filter != null) {
            view_rank_filter.updateFilter(listType, timeFlag, indexLable, companyType);
        }
    }

    private void dispatchSortChange(int lt, int field, int first, int second, int third, int fourth) {
        // Does nothing until setListener2 has supplied a listener.
        if (listener != null) {
            listener.onDateTimeSet(lt, field, first, second, third, fourth);
        }
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setIndexLable(int indexLable) {
        this.indexLable = indexLable;
    }

    public void setIndustryCode(long industryCode) {
        this.industryCode = industryCode;
    }
}
