/*
 * Shows a team's services as a two-column paged grid. initViews inflates the layout, and
 * initAfterCreate finds the views, shows the loading bar and calls initRecyclerView. That method
 * sets up the grid, adapter, click routing and margins, then sends the first request for page 0.
 * Each successful response is appended to serviceList, handed to the adapter, and decides which
 * footer to show, while pageCount from the response bounds loadNextPage. teamId is read when the
 * request is built, so setTeamId has to run before initAfterCreate.
 */
package app.team.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ServiceInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenveto.R;
import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.competition.adapter.ServiceAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class ServiceListFragment extends ResearchBaseFragment {

    /**
     * Filled from the host activity in hideTitleBar so that its title bar can be hidden.
     */
    public VTitleBar titleBar;
    //服务列表
    public List<ServiceInfo> serviceList = new ArrayList<>();

    public ContentLoadingProgressBar loadingBar;
    public RecyclerView recyclerView;
    public ServiceAdapter serviceAdapter;
    /**
     * Items requested per page; it also divides dataCount to get pageCount and decides whether a
     * page came back full.
     */
    public int pageSize = 10;
    /**
     * Zero-based page number sent as currentPage; only loadNextPage advances it.
     */
    public int currentPage = 0;
    /**
     * Stays 0 until the first successful response, so loadNextPage does nothing before then.
     */
    public int pageCount = 0;
    public long teamId;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_team_service);

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        recyclerView = (RecyclerView) findViewInContent(R.id.recycler_view);
        loadingBar = (ContentLoadingProgressBar) findViewInContent(com.fenveto.R.id.loading);
        loadingBar.show();
        initRecyclerView();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTitleBar();
        setStatusBarWhite();
    }

    /**
     * Relies on the static activity instance; when that is null, the title bar is left as it is
     * and titleBar stays null.
     */
    public final void hideTitleBar() {
        //隐藏父activity中的vtitle bar
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setTeamId(long iTeamId){
        teamId=iTeamId;
    }

    /**
     * The parameters are serialized into one JSON string stored under AppUtils2.PARAMS_KEY.
     * isPublic is sent as 1 and showNum as pageSize.
     */
    public final void requestServiceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("token", AppUtils2.token);
        params.put("currentPage", currentPage);
        params.put("isPublic", 1);
        params.put("showNum", pageSize);
        Map<String, Object> map = new HashMap();
        map.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        requestData("/teamService/getServiceList.do", map, null, response -> onServiceListSuccess(response), t -> onServiceListError(t));

    }

    private void onServiceListSuccess(ConfirmRequest response) {
        parseServiceList(response);
        loadingBar.hide();
    }

    /**
     * An error only hides the loading bar; the list and the page counters stay as they were.
     */
    private void onServiceListError(VolleyError error) {
        loadingBar.hide();
    }

    /**
     * setFooterView replaces any footer already set, so only one of these two footers is shown at
     * a time.
     */
    public final void addLoadMoreFooter() {
        View footView =LayoutInflater.from(hostActivity).inflate(R.layout.list_item_load_more_footer, null);
        serviceAdapter.setFooterView(footView);
    }

    public final void addEmptyFooter() {
        View footView =LayoutInflater.from(hostActivity).inflate(R.layout.list_empty_footer, null);
        serviceAdapter.setFooterView(footView);
    }

    public final void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(hostActivity, 2);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        serviceAdapter = new ServiceAdapter(R.layout.list_item_team_service, new ArrayList<>());
        recyclerView.setAdapter(serviceAdapter);
        // The clicked position indexes serviceList, which holds the rows in display order, and the
        // click routes to that service's functionUrl.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H200";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.curPageNo = "H202";
                pageActionLogInfo.compCode = "TEAM_COMB_SERVICE";
                pageActionLogInfo.clickElementStr = "self";
                pageActionLogInfo.resourceId = serviceList.get(position).getId() + "_8";
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

                AppRouter.route(hostActivity, serviceList.get(position).getFunctionUrl(),"");
            }
        });
        // The cast requires the RecyclerView's parent to be a RelativeLayout. It applies 14dp on
        // the left and right and none on the top and bottom.
        RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int leftMargin = DensityUtils.dpToPx(hostActivity, 14f);
        int topMargin = 0;
        int rightMargin = leftMargin;
        int bottomMargin = 0;
        itemLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        recyclerView.setLayoutParams(itemLayoutParams);
        requestServiceList();
    }


    public void loadNextPage() {
        // With pageCount 3 the pages are 0, 1 and 2, so on page 2 the check 3 < 3 fails and
        // nothing is requested.
        if (currentPage + 1 < pageCount) {
            currentPage++;
            requestServiceList();
        }
    }

    public final void parseServiceList(ConfirmRequest response) {
        // Any exception while parsing is caught and ignored; the caller still hides the loading
        // bar afterwards.
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                int dataCount = result.get("dataCount").getAsInt();
                JsonArray array = result.get(AppUtils2.LIST_KEY).getAsJsonArray();
                // A page is taken to have more behind it when it came back full.
                boolean hasMore = array.size() >= pageSize;
                // pageCount is the ceiling of dataCount / pageSize. For example, 23 items give 23
                // / 10 = 2 plus 1 for the remainder, so 3 pages, while 20 items give exactly 2.
                pageCount = dataCount / pageSize + ((dataCount % pageSize == 0) ? 0 : 1);
                // Results are appended, so serviceList accumulates every page loaded so far.
                serviceList.addAll(JsonUtils.parseList(array, ServiceInfo.class));
                // The empty view appears only when no page has returned any item.
                if (serviceList.size() == 0) {
                    EmptyViewHelper.showEmpty(serviceAdapter, recyclerView);
                } else {
                    serviceAdapter.setNewData(serviceList);
                    if (hasMore) {
                        addLoadMoreFooter();
                    } else {
                        addEmptyFooter();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }


}
