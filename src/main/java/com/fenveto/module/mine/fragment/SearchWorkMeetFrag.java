/*
 * Lists, page by page, the signed-in user's own activities that match a search condition, and lets
 * the user tick rows to add to a resume's masterpiece list. fetchActivityList sends one page
 * request and handleActivityResponse parses it, gives each row a select flag, fills or extends
 * activityList, and turns load-more or the "all loaded" footer on or off. pageIndex is the shared
 * cursor: refresh, retry, applySearch and re-entry reset it to 0, load-more raises it, and a
 * failed later page lowers it again. Selection lives both in each row's selectFlag and in
 * selectedList, and mergeSelectedIntoResume copies selectedList into resumeInfo. initView, run
 * from initAfterCreate, creates the adapter, so it must run before applySearch or any fetch.
 */
package com.fenveto.module.mine.fragment;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.adapter2.ActivityAdapter2;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.OnRetryClickListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SearchWorkMeetFrag extends ResearchBaseFragment {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    /**
     * Zero-based page number sent as currentPage; page 0 clears the list, shows the empty view and
     * uses the full-screen error, while later pages only affect load-more.
     */
    public int pageIndex;
    /**
     * Sent as showNum; a page that returns fewer rows than this is treated as the last one.
     */
    public int pageSize = 10;
    /**
     * Rows gathered across all pages so far, handed back to the adapter whole after each page.
     */
    public List<ActivityInfo> activityList = new ArrayList<>();
    public String searchCondition;
    public ActivityAdapter2 adapter;
    public TextView footerView;
    /**
     * Masterpiece entries of content type 4 in this resume lock the matching rows with flag 2.
     */
    public PersonalResumeListInfo resumeInfo;
    /**
     * A reload on entering the page happens only when this is set and the page has been entered
     * before; the first entry only sets resumed.
     */
    public boolean pendingReload;
    public boolean resumed = false;
    /**
     * Rows ticked here, unique by mActivityID; it outlives page reloads and new searches, so
     * computeSelectFlag gives those rows flag 1 again.
     */
    public List<ActivityInfo> selectedList = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        int layoutId = R.layout.fragment_home_search_result;
        inflateContent(layoutId);
        // Binding must follow inflation because the views are looked up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Ends the pull-to-refresh animation; the null check covers calls made before binding.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }


    /**
     * Uses content type 4, the same type computeSelectFlag matches on, and writes the activity ID
     * both as data ID and activity ID.
     */
    public final StockInfluenceContentInfo toContentInfo(ActivityInfo activityInfo) {
        StockInfluenceContentInfo contentInfo = new StockInfluenceContentInfo();
        contentInfo.setContentType(4);
        contentInfo.setDataId(activityInfo.mActivityID);
        contentInfo.setReadNum(activityInfo.readNum);
        contentInfo.setIsEnd(activityInfo.mIsEnd);
        contentInfo.setTitle(activityInfo.mTitle);
        contentInfo.setResourceUrlSmall(activityInfo.resourceUrlSmall);
        contentInfo.setOrgName(activityInfo.mOrgName);
        contentInfo.setPermissionLabel(activityInfo.permissionLabel);
        contentInfo.setActivityId(activityInfo.mActivityID);
        return contentInfo;
    }

    /**
     * Makes a fresh TextView on every call; callers run removeFooter first so that only one footer
     * stays attached, since removeFooter can only remove the one held in footerView.
     */
    public final void addNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15f), 0, DensityUtils.dpToPx(hostActivity, 15f));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    /**
     * Type 0 removes every entry with info's mActivityID; any other type adds info only if no
     * entry has that ID. Example: with IDs 5 and 8, adding 5 changes nothing, adding 9 gives 5, 8,
     * 9, and removing 8 gives 5, 9.
     */
    public final void updateSelectedList(ActivityInfo info, int type) {
        if (type == 0) {
            //remove it
            if (selectedList != null && selectedList.size() > 0) {
                // Walking backwards keeps the remaining indexes valid after each remove.
                for (int i = selectedList.size() - 1; i >= 0; i--) {
                    if (info.mActivityID == selectedList.get(i).mActivityID) {
                        selectedList.remove(i);
                    }
                }
            }
        } else {
            if (selectedList == null) {
                selectedList = new ArrayList<ActivityInfo>();
            }
            if (selectedList.size() > 0) {
                boolean canExist = false;
                for (int i = selectedList.size() - 1; i >= 0; i--) {
                    if (info.mActivityID == selectedList.get(i).mActivityID) {
                        canExist = true;
                        break;
                    }
                }
                if (!canExist) {
                    selectedList.add(info);
                }
            } else {
                selectedList.add(info);
            }
        }
    }

    /**
     * Builds the query, serialises it with gson into one string under AppUtils2.paramsKey and
     * posts it; success goes to handleActivityResponse. activityType 7 and an analystList holding
     * only the signed-in user's ID limit results to that user, and searchCondition may be null.
     */
    public final void fetchActivityList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("stockRange", 0);
        paramsMap.put("activityRange", 0);
        paramsMap.put("showNum", pageSize);
        paramsMap.put("currentPage", pageIndex);
        paramsMap.put("orderType", 1);
        paramsMap.put("label", 0);
        paramsMap.put("mapFlag", 1);
        paramsMap.put("activityType", 7);
        paramsMap.put("needCount", 1);
        paramsMap.put("analystList", new int[]{(int) AppUtils2.userInfo.getUserID()});
        paramsMap.put("condition", searchCondition);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.paramsKey, gson.toJson(paramsMap));
        requestData("/app/activity/getActivityList.do", param, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                handleActivityResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                e.getMessage();
                // Errors on later pages keep the loaded rows and mark the load-more as failed.
                if (pageIndex == 0) {
                    loading_view.showError();
                } else {
                    // Undoes the increment made by the load-more listener, so the next load-more
                    // asks for the same page again: a failed page 2 sets pageIndex back to 1, and
                    // the retry raises it to 2.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public String getSearchCondition() {
        return searchCondition;
    }

    /**
     * Returns 2 when the resume already holds a type 4 entry for this activity, else 1 when
     * selectedList holds its ID, else 0; the resume check comes first, so a row found in both
     * shows as locked.
     */
    public final int computeSelectFlag(ActivityInfo activityInfo) {
        //先判断路演内容是否已经选过
        if (resumeInfo != null && resumeInfo.getMasterPiece() != null) {
            for (StockInfluenceContentInfo contentInfo : resumeInfo.getMasterPiece()) {
                if (contentInfo.getContentType() == 4 && contentInfo.getActivityId() == activityInfo.mActivityID) {
                    return 2;
                }
            }
        }
        if (selectedList != null && selectedList.size() > 0) {
            for (ActivityInfo info : selectedList) {
                if (info.mActivityID == activityInfo.mActivityID) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public final void initView() {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Starts empty; rows arrive through setNewData in handleActivityResponse.
        adapter = new ActivityAdapter2(R.layout.item_activity_list_layout, new ArrayList<ActivityInfo>());
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before fetching; both error paths lower it back if the page fails.
                pageIndex++;
                fetchActivityList();
            }
        }, list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The size check guards against positions that no longer exist in the data.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    ActivityInfo selectInfo = adapter.getData().get(position);
                    if (view.getId() == R.id.img_select) {
                        //加入或移除，并修改节点的状态
                        if (selectInfo.selectFlag == 2) {
                            return;
                        }
                        // Toggles 0 and 1 and mirrors the change into selectedList so the choice
                        // survives a reload; notifyItemChanged with the row as payload redraws
                        // just that row.
                        if (selectInfo.selectFlag == 0) {
                            selectInfo.selectFlag = 1;
                            updateSelectedList(selectInfo, 1);
                        } else if (selectInfo.selectFlag == 1) {
                            selectInfo.selectFlag = 0;
                            updateSelectedList(selectInfo, 0);
                        }
                        adapter.notifyItemChanged(position, selectInfo);
                    }
                }
            }
        });
        // Applies the same toggle as the select icon, so tapping anywhere on the row selects or
        // clears it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    ActivityInfo selectInfo = adapter.getData().get(position);
                    if (selectInfo.selectFlag == 2) {
                        return;
                    }
                    if (selectInfo.selectFlag == 0) {
                        selectInfo.selectFlag = 1;
                        updateSelectedList(selectInfo, 1);
                    } else if (selectInfo.selectFlag == 1) {
                        selectInfo.selectFlag = 0;
                        updateSelectedList(selectInfo, 0);
                    }
                    adapter.notifyItemChanged(position, selectInfo);
                }
            }
        });

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 0 makes handleActivityResponse replace activityList instead of appending to
                // it.
                pageIndex = 0;
                fetchActivityList();
            }
        });
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex=0;
                fetchActivityList();
            }
        });
        loading_view.setLoadingLayout(R.layout.loading_layout_2);
        loading_view.setEmptyLayout(R.layout.custom_no_search_result_view);
        // First load, made after the loading and empty layouts are set.
        fetchActivityList();
    }

    /**
     * Does nothing when nothing is ticked or there is no resume; otherwise it appends one type 4
     * entry per ticked activity, creating the masterpiece list if absent, and leaves selectedList
     * as it is.
     */
    public void mergeSelectedIntoResume() {
        if (selectedList != null && selectedList.size() > 0 && resumeInfo != null) {
            List<StockInfluenceContentInfo> conList = new ArrayList<>();
            for (ActivityInfo activity : selectedList) {
                StockInfluenceContentInfo contentInfo = toContentInfo(activity);
                conList.add(contentInfo);
            }
            if (resumeInfo.getMasterPiece() != null) {
                //合并
                resumeInfo.getMasterPiece().addAll(conList);
            } else {
                resumeInfo.setMasterPiece(new ArrayList<StockInfluenceContentInfo>());
                resumeInfo.getMasterPiece().addAll(conList);
            }
        }
    }

    public final void handleActivityResponse(ConfirmRequest response) {
        try {
            // Any failure from here on, such as a missing data key or an element that is not an
            // object, lands in the catch below.
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                loading_view.showContent();
                JsonArray articleArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (articleArray == null) {
                    // An empty result on page 0 shows the empty view; on a later page it ends the
                    // list with the footer. It calls onListUpdated itself because it returns
                    // early.
                    if (pageIndex == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<ActivityInfo> dataList = new ArrayList<>();
                for (int i = 0, z = articleArray.size(); i < z; i++) {
                    JsonObject mJsonObject = (JsonObject) articleArray.get(i);
                    ActivityInfo data = JsonEntityParser.getInstance().parseActivityInfo(mJsonObject, response.getRequestTag());
                    dataList.add(data);
                }
                if (dataList.size() == 0) {
                    if (pageIndex == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Flags are set before the rows are shown, so rows already in the resume or ticked
                // earlier show correctly.
                for (ActivityInfo info : dataList) {
                    info.selectFlag = computeSelectFlag(info);
                }
                // Page 0 replaces the earlier results instead of appending to them.
                if (pageIndex == 0) {
                    activityList.clear();
                }
                activityList.addAll(dataList);
                // Ends the load-more spinner before the new data is set.
                adapter.loadMoreComplete();
                adapter.setNewData(activityList);
                removeFooter();
                // Example: with pageSize 10, a 7-row page turns load-more off and adds the footer,
                // while a 10-row page keeps load-more on.
                if (dataList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (activityList.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmptyView(adapter, list);
                }
            } else {
                // A failed status on page 0 shows the empty view and the error view; on a later
                // page it is handled as the end of the list.
                if (pageIndex == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmptyView(adapter, list);
                    loading_view.showError();
                } else {
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // Same handling as a network error: page 0 shows the error view, a later page rolls
            // pageIndex back and marks load-more as failed.
            if (pageIndex == 0) {
                loading_view.showError();
            } else {
                pageIndex--;
                adapter.loadMoreFail();
            }
            onListUpdated();
        }
    }

    /**
     * Stores the condition, clears the shown rows and restarts from page 0; selectedList is kept,
     * so ticks carry over to the new search.
     */
    public void applySearch(String searchCondition) {
        this.searchCondition = searchCondition;
        activityList.clear();
        adapter.setNewData(activityList);
        pageIndex = 0;
        fetchActivityList();
        loading_view.showLoading();
    }

    public final void removeFooter() {
        // Removes only the footer made last; footerView stays set after removal, so a repeat call
        // is harmless.
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    /**
     * Marks the list to reload on the next onEnterPage.
     */
    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }

    public void setResumeInfo(PersonalResumeListInfo resumeInfo) {
        this.resumeInfo = resumeInfo;
    }

    /**
     * Only stores the condition; unlike applySearch it starts no fetch.
     */
    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Sets up the list and its listeners and starts the first page load.
        initView();

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back resets the main tab and consumes the event; other keys return false so they are
        // handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();
        // Skips the very first entry, since initView has already started the first load.
        if (pendingReload && resumed) {
            pageIndex = 0;
            pendingReload = false;
            fetchActivityList();
        }
        resumed = true;
    }
}
