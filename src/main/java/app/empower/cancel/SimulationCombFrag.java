/*
 * Shows one author's simulated portfolios as a paged list and opens a portfolio's detail page when
 * a row is tapped. The paging follows the same pattern as the activity list: currentPage picks the
 * page, parseCombList fills combList and chooses the footer, and a failed request steps the page
 * back. The empty state is handled with this fragment's own emptyView and an add button that leads
 * to NewAddGroupFrag. A tap is first checked against the shared page-permission data and can be
 * turned into a dialog or a permission load instead of navigation.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.SimulationCombAdapter;
import app.picker.ResearchBaseFragment;
import com.android.volley.VolleyError;

/**
 * 模拟组合列表
 */
public class SimulationCombFrag extends ResearchBaseFragment {
    public RecyclerView recyclerView;
    public TextView addGroupButton;
    public LinearLayout emptyView;
    public ContentLoadingProgressBar loadingBar;
    public VTitleBar titleBar;
    public SimulationCombAdapter adapter;

    public long authorId;
    public List<SimulationCombInfo> combList = new ArrayList<>();
    public int pageSize = 10; // 每页加载数量
    public int currentPage = 0;
    /**
     * totalPages is derived in parseCombList as dataCount divided by pageSize, rounded up, and
     * loadNextPage reads it.
     */
    public int totalPages = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.simulation_comb_frag_layout);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        recyclerView = (RecyclerView) findViewInContent(R.id.recyclerView);
        loadingBar = (ContentLoadingProgressBar) findViewInContent(com.fenveto.R.id.loading);
        addGroupButton = (TextView) findViewInContent(R.id.addGroupButton);
        emptyView = (LinearLayout) findViewInContent(R.id.empty_view);
        // Opens the create-portfolio page through the activity's static instance, using the shared
        // fragment animation.
        addGroupButton.setOnClickListener(v -> {
            WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.FRAGMENT_ANIM);
        });

        loadingBar.show();

        initRecyclerView();
    }

    /**
     * The query always asks for page currentPage with pageSize rows, sorted on the server by the
     * given field and rule, and filtered by authorId.
     */
    public final void loadCombList() {
        Map<String, Object> aParams = new HashMap<>();
        aParams.put("token", AppUtils2.token);
        aParams.put("currentPage", currentPage);
        aParams.put("showNum", pageSize);
        aParams.put("sortField", "ljsy");
        aParams.put("sortRule", -1);
        aParams.put("authorId", authorId);
        aParams.put("myComb", 31);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_KEY, gson.toJson(aParams));

        requestData("/simulationComb/getSimulationCombList.do", params, null,
                this::onCombListSuccess, this::onCombListError);
    }

    private void onCombListSuccess(ConfirmRequest response) {
        parseCombList(response);

        loadingBar.hide();
    }

    /**
     * Stepping back keeps the same page available to retry. Page 0 is not decremented.
     */
    private void onCombListError(VolleyError error) {
        if (currentPage > 0) {
            currentPage -= 1;
        }
        loadingBar.hide();
    }

    /**
     * Returns the summed height of the laid-out views among the first five rows. Rows that are not
     * attached count as 0, and the result is 0 with no data or no layout manager.
     */
    public int getFirstFiveHeight() {
        if (adapter != null && adapter.getData().size() > 0 && recyclerView.getLayoutManager() != null) {
            int height = 0;
            int min = Math.min(5, adapter.getData().size());
            for (int i = 0; i < min; i += 1) {
                View firstChild = recyclerView.getLayoutManager().findViewByPosition(i);
                if (firstChild != null) {
                    height += firstChild.getHeight();
                }
            }
            return height;
        }
        return 0;
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new SimulationCombAdapter(R.layout.comb_item_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Navigation is blocked when the loaded permission data has an auth flag of 0.
                // Enterprise accounts get the audit dialog, and others get the deal dialog. If the
                // permission data is not loaded yet, the tap only starts loading it and does
                // nothing else, so the user has to tap again. Missing nested fields count as
                // allowed.
                if (AppUtils2.pagePermissionPFourteen != null) {
                    if (AppUtils2.pagePermissionPFourteen.getmOne() != null && AppUtils2.pagePermissionPFourteen.getmOne().getfOne() != null
                            && AppUtils2.pagePermissionPFourteen.getmOne().getfOne().getAuthFlag() == 0) {
                        if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        } else {
                            WYResearchActivity.instance.showDealDialog();
                        }
                        return;
                    }
                } else if (WYResearchActivity.instance != null) {
                    WYResearchActivity.instance.loadPermissionP14(false);
                    return;
                }

                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = "H22";
                actionLogInfo.curPageNo = "H270";
                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                if (AppUtils2.userInfo != null) {
                    // resourceId is the user id and the portfolio id joined by an underscore, for
                    // example "42_7", and it is omitted when no user is logged in.
                    actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "_" + combList.get(position).getId();
                }
                actionLogInfo.compCode = "combDetail";
                actionLogInfo.timestamp = System.currentTimeMillis();
                actionLogInfo.clickElementStr = "comb";

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);

                // The portfolio id and the log record reach the detail page through setSavedArgs
                // on the current fragment, which is called before replaceFragment.
                bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, combList.get(position).getId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
            }
        });
        loadCombList();
    }

    /**
     * Requests the next page only while currentPage + 1 is below totalPages, so nothing loads
     * before the first response sets totalPages.
     */
    public void loadNextPage() {
        if (currentPage + 1 < totalPages) {
            currentPage += 1;
            loadCombList();
        }
    }

    /**
     * 解析模拟组合列表
     */
    public final void parseCombList(ConfirmRequest request) {
        // Page 0 clears combList so a refresh replaces it, and later pages append. Parse failures
        // are ignored here, unlike in the activity list, and the views keep their previous state.
        try {
            JsonObject rj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rj)) {
                int dataCount = rj.get("dataCount").getAsInt();
                totalPages = dataCount / pageSize;
                if ((dataCount % pageSize) != 0) {
                    totalPages += 1;
                }
                JsonArray dataArray = rj.get(AppUtils2.DATA_KEY).getAsJsonArray();
                // A full page of 10 rows shows the load-more footer, and a shorter page shows the
                // no-more footer.
                boolean enableLoadMore = dataArray.size() >= pageSize;
                if (currentPage == 0) {
                    combList.clear();
                }
                combList.addAll(JsonUtils.parseList(dataArray, SimulationCombInfo.class));
                if (combList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The add button is shown on the empty state only when the logged-in user has
                    // accountType 1 and is the author being viewed.
                    if (AppUtils2.userInfo.accountType == 1 && authorId == AppUtils2.userInfo.getUserID()) {
                        addGroupButton.setVisibility(View.VISIBLE);
                    } else {
                        addGroupButton.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setNewData(combList);
                    if (enableLoadMore) {
                        addLoadMoreFooter();
                    } else {
                        addNoMoreFooter();
                    }
                }

            }
        } catch (Exception exp) {

        }
    }

    public final void addLoadMoreFooter() {
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.concon_list_load_more_footer_layout, null);
        adapter.setFooterView(footer);
    }

    public final void addNoMoreFooter() {
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.company_list_no_more_footer_layout, null);
        adapter.setFooterView(footer);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The status bar is reset to white on leaving because entering hid the shared title bar.
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTitleBar();
    }

    /**
     * 隐藏标题栏
     */
    public final void hideTitleBar() {
        // The title bar belongs to the activity's static instance and is hidden only when that
        // instance exists.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Going back to page 0 makes the next parse clear combList before adding the fresh rows.
     */
    public void refresh() {
        currentPage = 0;
        loadCombList();
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }
}
