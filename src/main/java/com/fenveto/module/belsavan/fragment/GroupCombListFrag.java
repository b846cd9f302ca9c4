/*
 * Shows a paged list of simulation portfolios and lets the user add each one to, or remove it
 * from, the group held in groupId. listType picks the query. Type 0 searches by searchCondition
 * and loads only when setSearchCondition is called, while other types start with an automatic
 * refresh in initViews and send fixed myComb codes. For that refresh, listType must already be set
 * through setListType or the bundle when initViews runs. currentPage drives paging: a refresh
 * resets it to 0 and the reply replaces the list, while load-more increments it and rolls it back
 * on failure. Tapping the add button toggles the row's group membership, and tapping the row opens
 * the portfolio detail page.
 */
package com.fenveto.module.belsavan.fragment;

import android.os.Bundle;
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
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.ui.ToastHelper;
import app.group.adapter.SimulationCombAdapter;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GroupCombListFrag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.list_group)
    public RecyclerView list_group;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * 0 means search; 1, 2 and any other value send myComb 1, 13 and 30 in loadCombList.
     */
    public int listType = 0;
    /**
     * Passed to the adapter when it is created, and cleared only when page 0 comes back.
     */
    public List<SimulationCombInfo> combList5;
    public int pageSize = 20;
    /**
     * Zero-based index of the page to request.
     */
    public int currentPage = 0;
    public SimulationCombAdapter groupCombAdapter;
    public String groupId;
    public String searchCondition;
    /**
     * Holds the end-of-list footer so hideEmptyFooter can remove that same view later.
     */
    public TextView emptyFooterView;

    public GroupCombListFrag() {
        combList5 = new ArrayList<>();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_group_comb_list);
        ButterKnife.bind(this, contentView);
        groupCombAdapter = new SimulationCombAdapter(R.layout.simulationcomb_item, combList5, this);
        // Load-more advances the page before sending the request, and the error listener undoes
        // the step.
        groupCombAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                loadCombList();
            }
        }, list_group);
        list_group.setLayoutManager(new LinearLayoutManager(getContext()));
        list_group.setAdapter(groupCombAdapter);
        refreshLayout.setOnRefreshListener((refresh) -> {
            currentPage = 0;
            loadCombList();
        });
        // Type 0 does not load here; it waits for setSearchCondition.
        if (listType != 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void restorePendingLogs(Bundle b) {
        super.restorePendingLogs(b);
        if (b.containsKey("group_comb_list_type")) {
            listType = b.getInt("group_comb_list_type");
        }
    }

    public final void loadCombList() {
        JsonObject jsonObject = new JsonObject();
        // The token is always sent, while uid and companyCode are added only when user info is
        // present.
        jsonObject.addProperty("token", AppUtils2.token);
        if (AppUtils2.userInfo != null) {
            jsonObject.addProperty("uid", AppUtils2.userInfo.getUserID());
            jsonObject.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        }
        if (listType == 0) {
            jsonObject.addProperty("searchType", 0);
            jsonObject.addProperty("condition", searchCondition);
        } else if (listType == 1) {
            jsonObject.addProperty("myComb", 1);
        } else if (listType == 2) {
            jsonObject.addProperty("myComb", 13);
        } else {
            jsonObject.addProperty("myComb", 30);
        }
        jsonObject.addProperty("showNum", pageSize);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("groupId", groupId);
        Map<String, String> params = new HashMap<String, String>();
        // The whole JSON body is sent as one string under PARAMS_KEY.
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonObject));
        requestData("/simulationComb/searchSimulationComb.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                dismissLoadingDialog();
                parseCombList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // Only a failed load-more is rolled back. If page 2 fails, currentPage drops to 1,
                // so the next load-more asks for page 2 again. A failed first page leaves
                // currentPage at 0.
                if (currentPage > 0) {
                    currentPage--;
                    groupCombAdapter.loadMoreFail();
                }
                onListUpdated();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception here, such as a position outside combList5, is printed and the tap is
        // ignored.
        try {
            if (view.getId() == R.id.tv_add) {
                SimulationCombInfo simulationCombInfo = combList5.get(position);
                if (simulationCombInfo != null) {
                    // addFlag marks a row that is already in the group, so the same button either
                    // adds or removes it.
                    if (simulationCombInfo.addFlag) {
                        removeCombFromGroup(simulationCombInfo.getId());
                    } else {
                        addCombToGroup(simulationCombInfo.getId(), position);
                    }
                }
            } else if (view.getId() == R.id.rl_custom) {
                SimulationCombInfo simulationCombInfo = combList5.get(position);
                if (simulationCombInfo != null) {
                    // The detail page reads the comb id from the saved args set on the current
                    // fragment before the switch.
                    Bundle bundle = new Bundle();
                    bundle.putLong(GroupDetailNewFrag.ARG_COMB_ID, simulationCombInfo.getId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row is found again by combId when the reply arrives. addFlag changes only on success,
     * and no message is shown on failure.
     */
    public final void removeCombFromGroup(long combId) {
        Map<String, Object> postDataPamars = new HashMap<>();
        postDataPamars.put("combId", combId);
        postDataPamars.put("path","/custgroup/group/delCombToGroup");
        postDataPamars.put("groupId", groupId);
        requestData("/api/app/forward", buildStockDetailParams(postDataPamars), null, (response) -> {
            handleRemoveCombResult(response, findCombPosition(combId));
        }, (error) -> {

        });
    }

    /**
     * Searches linearly by id and skips null rows. It returns -1 when no row matches, and
     * handleRemoveCombResult then updates nothing.
     */
    private int findCombPosition(long combId) {
        for (int i = 0; i < combList5.size(); i++) {
            SimulationCombInfo info = combList5.get(i);
            if (info != null && info.getId() == combId) {
                return i;
            }
        }
        return -1;
    }

    public final void addCombToGroup(long combId, int position) {
        Map<String, Object> postDataPamars = new HashMap<>();
        postDataPamars.put("combId", combId);
        postDataPamars.put("groupId", groupId);
        postDataPamars.put("path","/custgroup/group/saveCombToGroup");
        // The tap position is kept here, and handleAddCombResult uses it as an index into
        // combList5. Network errors are ignored.
        requestData("/api/app/forward", RequestHelper.buildParams(postDataPamars), null, (response) -> {
            handleAddCombResult(response, position);
        }, (error) -> {

        });
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Ends the pull-to-refresh spinner after every reply, whether it succeeded or failed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void parseCombList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing or non-array list shows the empty view only on page 0. On a later
                // page, only the refresh is ended.
                JsonArray listData = jsonObject.has(AppUtils2.LIST_KEY) && jsonObject.get(AppUtils2.LIST_KEY).isJsonArray()
                        ? jsonObject.getAsJsonArray(AppUtils2.LIST_KEY) : null;
                if (listData == null) {
                    if (currentPage == 0) {
                        hideEmptyFooter();
                        EmptyViewHelper.showEmptyView(GroupCombListFrag.this.groupCombAdapter, list_group);
                    }
                    onListUpdated();
                    return;
                }
                List<SimulationCombInfo> list = JsonUtils.parseList(listData, SimulationCombInfo.class);
                // An empty page 0 shows the empty view, and an empty later page ends load-more.
                if (list == null || list.size() == 0) {
                    if (currentPage == 0) {
                        hideEmptyFooter();
                        EmptyViewHelper.showEmptyView(GroupCombListFrag.this.groupCombAdapter, list_group);
                    } else {
                        groupCombAdapter.loadMoreEnd();
                    }
                    onListUpdated();
                    return;
                }
                // Only page 0 replaces the list; later pages are appended to it.
                if (currentPage == 0) {
                    combList5.clear();
                }
                combList5.addAll(list);
                groupCombAdapter.loadMoreComplete();
                groupCombAdapter.setNewData(combList5);
                // Any earlier footer is removed first so that at most one is attached.
                hideEmptyFooter();
                // a short page means there is nothing more to load
                if (list.size() < pageSize) {
                    // With pageSize 20, a reply of 7 rows turns load-more off and adds the footer,
                    // while a reply of 20 rows keeps load-more on.
                    groupCombAdapter.setEnableLoadMore(false);
                    addEmptyFooter();
                } else {
                    groupCombAdapter.setEnableLoadMore(true);
                }
                if (combList5.size() == 0) {
                    hideEmptyFooter();
                    EmptyViewHelper.showEmptyView(GroupCombListFrag.this.groupCombAdapter, list_group);
                }
            } else {
                // When the server reports failure, the empty view is shown on any page.
                hideEmptyFooter();
                EmptyViewHelper.showEmptyView(GroupCombListFrag.this.groupCombAdapter, list_group);
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleRemoveCombResult(ConfirmRequest response, int position) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            ToastHelper.showShortToast(getContext(), "删除成功");
            // The bounds check also covers the -1 that findCombPosition returns.
            SimulationCombInfo combInfo = position >= 0 && position < combList5.size() ? combList5.get(position) : null;
            if (combInfo != null) {
                combInfo.addFlag = false;
                groupCombAdapter.notifyItemChanged(position);
            }
        }
    }

    public final void handleAddCombResult(ConfirmRequest response, int position) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showShortToast(getContext(), "添加成功");
                // Uses the position captured at tap time. Any exception in this handler is caught
                // and dropped.
                SimulationCombInfo combInfo = combList5.get(position);
                if (combInfo != null) {
                    combInfo.addFlag = true;
                    groupCombAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {

        }
    }

    public final void addEmptyFooter() {
        emptyFooterView = new TextView(hostActivity);
        emptyFooterView.setGravity(Gravity.CENTER);
        emptyFooterView.setText("-没有更多了-");
        // The 15dp of top and bottom padding is converted to pixels for the screen density, and
        // setTextSize(12) is in sp.
        emptyFooterView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        emptyFooterView.setTextSize(12);
        groupCombAdapter.addFooterView(emptyFooterView);
    }

    public final void hideEmptyFooter() {
        if (emptyFooterView != null) {
            groupCombAdapter.removeFooterView(emptyFooterView);
        }
    }

    public void setSearchCondition(String condition) {
        // Non-search lists ignore this call. A new condition always restarts at page 0, so the
        // reply replaces the list.
        if (listType != 0) {
            return;
        }
        searchCondition = condition;
        currentPage = 0;
        loadCombList();
    }

    public void setGroupId(String groupId) {
        // Sent with every list, add and remove request.
        this.groupId = groupId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean res = false;
        // Back returns to the main tab and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return res;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
    }
}
