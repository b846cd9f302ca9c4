/*
 * Pages simulation combs from the server into a pull-to-refresh RecyclerView, filtered by a search
 * condition, and lets the user tick combs to add to a personal resume. initAfterCreate builds the
 * adapter and its listeners and sends the first request. Refresh, retry, search and re-entry reset
 * pageIndex to 0, while load-more raises it by one. Each response goes through handleListResponse,
 * which gives every comb a selectFlag from computeSelectFlag and appends it to loadedCombs, the
 * one list the adapter shows. Clicks toggle those flags and keep selectedCombs in step, and
 * mergeSelectedIntoMasterPiece later copies the selection into the resume's master piece list.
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
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.adapter2.SimulationCombAdapter2;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.OnRetryClickListener;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchWorkCombFrag extends ResearchBaseFragment {
    @BindView(R.id.my_resume_loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.my_resume_research_recycler_view)
    public RecyclerView list;
    @BindView(R.id.my_resume_refresh_layout)
    public SmartRefreshLayout refresh_layout;
    public SimulationCombAdapter2 adapter;
    /**
     * Sent unchanged as the "condition" parameter of every list request, so null goes out as null.
     */
    public String condition;
    public TextView footerView;
    /**
     * Stays false until the first onEnterPage, so that first entry never triggers a reload.
     */
    public boolean hasResumed = false;
    /**
     * The same list instance is handed to the adapter on every response. Page 0 clears it and
     * later pages append to it.
     */
    public List<SimulationCombInfo> loadedCombs;
    /**
     * Read and cleared by onEnterPage.
     */
    public boolean needReload;
    /**
     * Sent as currentPage. Load-more raises it before requesting and rolls it back when that page
     * fails, so a retried load-more asks for the same page again.
     */
    public int pageIndex;
    /**
     * Both the showNum sent to the server and the row count that decides whether another page may
     * exist.
     */
    public int pageSize = 10;
    public PersonalResumeListInfo personalResume;
    /**
     * Combs ticked on this screen, matched by id. Entries stay here while the list is reloaded,
     * and computeSelectFlag uses them to restore flag 1.
     */
    public List<SimulationCombInfo> selectedCombs;

    public SearchWorkCombFrag() {
        List loadedCombs = new ArrayList();
        this.loadedCombs = loadedCombs;
        this.selectedCombs = new ArrayList();
    }

    /**
     * Parses the response first, then stops the refresh animation.
     */
    private void onListSuccess(ConfirmRequest confirmRequest) {
        handleListResponse(confirmRequest);
        onListUpdated();
    }

    private void onListError(VolleyError requestError) {
        onListUpdated();
        removeFooterView();
        // A failed first page replaces the list with the error view. For a later page, e.g. page
        // 2, pageIndex goes back to 1 so the next load-more requests page 2 again.
        if (this.pageIndex == 0) {
            this.loading_view.showError();
        } else {
            this.pageIndex--;
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because ButterKnife looks the views up
        // inside contentView.
        inflateContent(R.layout.fragment_search_work_comb);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Each call builds a new TextView, and only the latest one is kept in footerView. Call
     * removeFooterView() first, as handleListResponse does, or an earlier footer can no longer be
     * removed. The text is centred and gets 15dp of padding above and below.
     */
    public final void addNoMoreFooter() {
        TextView textView = new TextView(this.hostActivity);
        this.footerView = textView;
        textView.setGravity(Gravity.CENTER);
        this.footerView.setText("-数据已全部加载完毕-");
        this.footerView.setPadding(0, DensityUtils.dp2px(this.hostActivity, 15.0f), 0, DensityUtils.dp2px(this.hostActivity, 15.0f));
        this.footerView.setTextSize(12.0f);
        this.adapter.addFooterView(this.footerView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        SmartRefreshLayout smartRefreshLayout = this.refresh_layout;
        // The bound view may still be null when a response arrives before binding.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    // type 0 removes the comb from the selection, any other value adds it once
    public final void updateSelectedList(SimulationCombInfo info, int type) {
        SimulationCombInfo simulationCombInfo = info;
        int i = type;
        boolean isFind = false;
        if (i == 0) {
            List<SimulationCombInfo> list2 = this.selectedCombs;
            if (list2 != null && list2.size() > 0) {
                // Walks backwards so that remove(index) only shifts entries already checked. Every
                // entry with the same id is removed, not just the first.
                for (int index = this.selectedCombs.size() - 1; index >= 0; index--) {
                    if (simulationCombInfo.getId() == this.selectedCombs.get(index).getId()) {
                        this.selectedCombs.remove(index);
                    }
                }
            }
        } else {
            if (this.selectedCombs == null) {
                this.selectedCombs = new ArrayList();
            }
            // Adds the comb only when no entry has the same id, so repeated ticks never create
            // duplicates.
            if (this.selectedCombs.size() > 0) {
                int index = this.selectedCombs.size() - 1;
                while (true) {
                    if (index < 0) {
                        break;
                    } else if (simulationCombInfo.getId() == this.selectedCombs.get(index).getId()) {
                        isFind = true;
                        break;
                    } else {
                        index--;
                    }
                }
                if (!isFind) {
                    this.selectedCombs.add(info);
                }
            } else {
                this.selectedCombs.add(info);
            }
        }
    }

    public String getCondition() {
        return this.condition;
    }

    public final void requestSimulationCombList() {
        Map<String, Object> obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        obj.put("currentPage", Integer.valueOf(this.pageIndex));
        obj.put("showNum", Integer.valueOf(this.pageSize));
        obj.put("sortField", "day_excess_rate");
        obj.put("sortRule", Integer.valueOf(-1));
        obj.put("myComb", Integer.valueOf(1));
        obj.put("condition", this.condition);
        Map<String, Object> map = new HashMap<>();
        // All parameters go out as one JSON string under AppUtils2.paramsKey, not as separate form
        // fields.
        map.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(obj));
        // The response is routed by the outcome of the request: onListSuccess or onListError.
        requestData("/simulationComb/getSimulationCombList.do", map, null,
                confirmRequest -> onListSuccess(confirmRequest),
                requestError -> onListError(requestError));
    }

    // 2: already in the resume, 1: selected here, 0: not selected
    public final int computeSelectFlag(SimulationCombInfo simulationComb) {
        // The resume is checked first, so a comb already in the resume reports 2 even if it is
        // also in selectedCombs.
        if (this.personalResume != null && this.personalResume.getMasterPiece() != null) {
            for (StockInfluenceContentInfo masterInfo : this.personalResume.getMasterPiece()) {
                // These are the values toInfluenceContent writes (content type 2, combId set to
                // the comb id), so after mergeSelectedIntoMasterPiece those combs report 2 on the
                // next load.
                if (masterInfo.getContentType() == 2 && masterInfo.getCombId() == simulationComb.getId()) {
                    return 2;
                }
            }
        }
        if (this.selectedCombs == null || this.selectedCombs.size() <= 0) {
            return 0;
        }
        for (SimulationCombInfo selectedComb : this.selectedCombs) {
            if (selectedComb.getId() == simulationComb.getId()) {
                return 1;
            }
        }
        return 0;
    }

    public final void handleListResponse(ConfirmRequest confirmRequest) {
        int i;
        try {
            JsonObject jsonObject = this.gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                this.loading_view.hideLoading();
                // A missing data key makes get() return null and this call throw, which ends in
                // the catch block below.
                JsonArray list = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (list != null) {
                    // With pageSize 10, a page of 10 rows keeps load-more on, while a page of 7
                    // turns it off and shows the end footer.
                    if (list.size() >= this.pageSize) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    // Page 0 replaces the earlier rows. Any later page first ends the adapter's
                    // load-more spinner.
                    if (this.pageIndex == 0) {
                        this.loadedCombs.clear();
                    } else {
                        this.adapter.loadMoreComplete();
                    }
                    List<SimulationCombInfo> newList = JsonUtils.parseList(list, SimulationCombInfo.class);
                    if (newList != null && newList.size() > 0) {
                        for (SimulationCombInfo comb : newList) {
                            comb.selectFlag = computeSelectFlag(comb);
                        }
                        this.loadedCombs.addAll(newList);
                    }
                    this.adapter.setNewData(this.loadedCombs);
                    // Only an empty list after page 0 can reach this, since later pages only add
                    // rows.
                    if (this.loadedCombs.size() == 0) {
                        EmptyViewHelper.showEmptyView(this.adapter, this.list);
                    } else {
                        // The old footer is removed first, so at most one end footer stays
                        // attached.
                        removeFooterView();
                        if (i != 0) {
                            this.adapter.setEnableLoadMore(true);
                        } else {
                            this.adapter.setEnableLoadMore(false);
                            addNoMoreFooter();
                        }
                    }
                } else {
                    // A null data array shows the empty view, and on the first page the error view
                    // as well.
                    EmptyViewHelper.showEmptyView(this.adapter, this.list);
                    if (this.pageIndex == 0) {
                        this.loading_view.showError();
                    }
                }
                onListUpdated();
            } else {
                // A response that is not a success keeps the rows already loaded. Only pageIndex
                // and the load state are rolled back, the same way as in onListError.
                AppUtils2.showErrorMessage(jsonObject, "网络错误，请稍后重试！", this.hostResources.getString(R.string.exception_simulation), 0);
                if (this.pageIndex == 0) {
                    this.loading_view.showError();
                } else {
                    this.pageIndex--;
                    this.adapter.loadMoreFail();
                }
            }
        } catch (Exception e) {
            if (this.pageIndex == 0) {
                this.loading_view.showError();
            } else {
                this.pageIndex--;
                this.adapter.loadMoreFail();
            }
            AppLog.error(this.hostResources.getString(R.string.exception_simulation) + e.getMessage(), e, true);
        }
    }

    public void search(String condition2) {
        // The old rows are cleared and shown as empty before the request goes out, so results from
        // the earlier condition disappear right away.
        this.condition = condition2;
        this.loadedCombs.clear();
        this.adapter.setNewData(this.loadedCombs);
        this.pageIndex = 0;
        requestSimulationCombList();
        this.loading_view.showLoading();
    }

    public final void removeFooterView() {
        // Does nothing until addNoMoreFooter has run once.
        TextView textView = this.footerView;
        if (textView != null) {
            this.adapter.removeFooterView(textView);
        }
    }

    public void setNeedReload(boolean ifNeedReload) {
        this.needReload = ifNeedReload;
    }

    public void setPersonalResume(PersonalResumeListInfo personalResume2) {
        this.personalResume = personalResume2;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initView();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Any key code other than 4 returns false, so the event is passed on. Key code 4 resets
        // the main tab and is consumed.
        if (keyCode != 4) {
            return false;
        }
        resetMainTab();
        return true;
    }

    public void setCondition(String condition2) {
        this.condition = condition2;
    }

    /**
     * Turns a comb into a resume entry with content type 2. The comb id is used as both dataId and
     * combId, which computeSelectFlag relies on.
     */
    public final StockInfluenceContentInfo toInfluenceContent(SimulationCombInfo simulationComb) {
        StockInfluenceContentInfo inputContent = new StockInfluenceContentInfo();
        inputContent.setContentType(2);
        inputContent.setDataId(simulationComb.getId());
        inputContent.setCombName(simulationComb.getZhmc());
        inputContent.setCombId(simulationComb.getId());
        inputContent.setCombIndustry(simulationComb.getHyms());
        // parseFloat throws on a null or non-numeric value, and the exception propagates out of
        // mergeSelectedIntoMasterPiece.
        inputContent.setCombYield(Float.parseFloat(simulationComb.getLjsy()));
        inputContent.setYieldName("累计收益");
        return inputContent;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();
        // Reloads page 0 on a re-entry flagged through setNeedReload. The needReload flag is
        // cleared so the reload happens only once.
        if (this.needReload && this.hasResumed) {
            this.pageIndex = 0;
            this.needReload = false;
            requestSimulationCombList();
        }
        this.hasResumed = true;
    }

    public void mergeSelectedIntoMasterPiece() {
        // Does nothing when nothing is selected or no resume was set. The entries are appended as
        // they are, and combs already in the resume never get here because the click handlers
        // won't select flag 2.
        if (this.selectedCombs != null && this.selectedCombs.size() > 0 && this.personalResume != null) {
            ArrayList<StockInfluenceContentInfo> addMasterPiece = new ArrayList<>();
            for (SimulationCombInfo simulationCombInfo : this.selectedCombs) {
                addMasterPiece.add(toInfluenceContent(simulationCombInfo));
            }
            if (this.personalResume.getMasterPiece() != null) {
                this.personalResume.getMasterPiece().addAll(addMasterPiece);
            } else {
                // A resume without a master piece list gets an empty one first, so the append
                // always has a target.
                this.personalResume.setMasterPiece(new ArrayList());
                this.personalResume.getMasterPiece().addAll(addMasterPiece);
            }
        }
    }

    public final void initView() {
        // The adapter starts with an empty list. Its listeners are attached before the first
        // request is sent.
        this.list.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        SimulationCombAdapter2 simulationCombAdapter2 = new SimulationCombAdapter2(R.layout.list_simulation_comb_item, new ArrayList());
        this.adapter = simulationCombAdapter2;
        this.list.setAdapter(simulationCombAdapter2);
        this.adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises the page before requesting it. handleListResponse or onListError lowers
                // it again if the page fails.
                SearchWorkCombFrag.this.pageIndex++;
                SearchWorkCombFrag.this.requestSimulationCombList();
            }
        }, this.list);
        this.adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                // A position past the adapter data, e.g. a stale click during a reload, is
                // ignored.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    SimulationCombInfo combInfo = adapter.getData().get(position);
                    // Only the select icon toggles here. Other child views with click listeners do
                    // nothing.
                    if (view.getId() == R.id.img_select) {
                        int i = combInfo.selectFlag;
                        // Flag 2 means the comb is already in the resume and can't be toggled.
                        // Flags 0 and 1 swap, and selectedCombs is updated to match.
                        if (i != 2) {
                            if (i == 0) {
                                combInfo.selectFlag = 1;
                                SearchWorkCombFrag.this.updateSelectedList(combInfo, 1);
                            } else if (i == 1) {
                                combInfo.selectFlag = 0;
                                SearchWorkCombFrag.this.updateSelectedList(combInfo, 0);
                            }
                            // Passes the comb as a payload so only this row is redrawn.
                            adapter.notifyItemChanged(position, combInfo);
                        }
                    }
                }
            }
        });
        this.adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    SimulationCombInfo combInfo = adapter.getData().get(position);
                    int i = combInfo.selectFlag;
                    if (i != 2) {
                        if (i == 0) {
                            combInfo.selectFlag = 1;
                            SearchWorkCombFrag.this.updateSelectedList(combInfo, 1);
                        } else if (i == 1) {
                            combInfo.selectFlag = 0;
                            SearchWorkCombFrag.this.updateSelectedList(combInfo, 0);
                        }
                        adapter.notifyItemChanged(position, combInfo);
                    }
                }
            }
        });
        this.refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The rows already shown stay until the response arrives, and handleListResponse
                // clears them because the page is 0.
                SearchWorkCombFrag.this.pageIndex = 0;
                SearchWorkCombFrag.this.requestSimulationCombList();
            }
        });
        this.loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Reloads from page 0 after the error view's retry button is tapped.
                SearchWorkCombFrag.this.pageIndex = 0;
                SearchWorkCombFrag.this.requestSimulationCombList();
            }
        });
        this.loading_view.setLoadingLayout(R.layout.loading_layout_2);
        // The first page is requested once the views and listeners are ready.
        requestSimulationCombList();
    }
}
