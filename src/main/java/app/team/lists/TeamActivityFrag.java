/*
 * Shows a paged list of a team's activities. initAfterCreate finds the list and loading bar, shows
 * the bar, and calls initList, which sets up the RecyclerView and requests page 0. Each response
 * goes to parseActivities, which sets pageCount, appends the items to activities, passes the list
 * to the adapter and picks one of two footers. loadNextPage requests the next page until pageCount
 * is reached. Tapping a row opens that item's function URL through AppRouter, with a
 * PageActionLogInfo in the bundle. setTeamId must be called before initAfterCreate, because the
 * first request reads teamId.
 */
package app.team.lists;

import com.fenveto.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RoadShowInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.competition.adapter.RoadShowAdapter;
import app.ui.popup.EmptyViewHelper;

public class TeamActivityFrag extends ResearchBaseFragment {

    /**
     * Zero-based page number, sent as currentPage.
     */
    public int pageNo = 0;
    /**
     * Total number of pages, taken from the last successful response; it starts at 0.
     */
    public int pageCount = 0;
    /**
     * Sent as showNum. It is also the divisor for pageCount and the threshold for hasMore.
     */
    public int pageSize = 10;

    public long teamId;

    /**
     * Gathers the items of every page loaded so far; row positions from the click listener index
     * into it.
     */
    public List<RoadShowInfo> activities = new ArrayList<>();

    public RecyclerView listView;
    public ContentLoadingProgressBar loadingBar;

    public VTitleBar titleBar;

    public RoadShowAdapter adapter;

    /**
     * The bar is hidden after parsing, whether or not the server reported success.
     */
    private void onListSuccess(ConfirmRequest request) {
        parseActivities(request);
        loadingBar.hide();
    }

    /**
     * On a network error only the bar is hidden; the list and its footer stay as they were.
     */
    private void onListError(VolleyError error) {
        loadingBar.hide();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_team_article_inflate_content);
    }

    /**
     * Adds the fragment_team_article layout as a footer. parseActivities removes all footers
     * first, so only one is shown.
     */
    public final void showEmptyState() {
        View emptyView = LayoutInflater.from(hostActivity).
                inflate(R.layout.fragment_team_article,null);

        adapter.addFooterView(emptyView);
    }

    /**
     * Adds the no-more layout as a footer, used when a page comes back with fewer than pageSize
     * items.
     */
    public final void showErrorState() {
        View emptyView = LayoutInflater.from(hostActivity).
                inflate(R.layout.fragment_team_article_no_more_view,null);

        adapter.addFooterView(emptyView);
    }

    /**
     * The fields are serialized to one JSON string with gson and sent as a single parameter under
     * PARAMS_KEY.
     */
    public final void requestActivities() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("teamId", teamId);
        reqMap.put("token", AppUtils2.token);
        reqMap.put("currentPage", pageNo);
        reqMap.put("showNum", pageSize);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(reqMap));

        requestData("/teamActivity/getTeamActivityList.do", params, null,
                (ConfirmRequest request) -> this.onListSuccess(request),
                (VolleyError error) -> this.onListError(error)
        );
    }

    public final void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);

        // The adapter starts empty and gets its rows only after the first response.
        adapter = new RoadShowAdapter(R.layout.item_road_show, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // This position matches activities because parseActivities hands that same list to
                // the adapter.
                RoadShowInfo info = activities.get(position);
                Bundle bundle = new Bundle();
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = "H200";
                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                actionLogInfo.curPageNo = "H19";
                actionLogInfo.compCode = "activityComp";
                actionLogInfo.clickElementStr = "self";
                // For example, an activity id of 57 gives the resourceId "57_8".
                actionLogInfo.resourceId = info.getActivityId() + "_" + 8;
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                AppRouter.open(hostActivity, info.getFunctionUrl(), "" , bundle);
            }
        });
        requestActivities();
    }

    public void loadNextPage() {
        // Compares against pageCount from the last response; pageNo is zero-based, so the last
        // page is pageCount - 1. Before any response pageCount is 0 and nothing more is requested.
        if (pageNo + 1 < pageCount) {
            pageNo += 1;
            requestActivities();
        }
    }

    /**
     * Reads dataCount and the data list from the response body. A response that isn't a success
     * changes nothing.
     */
    public final void parseActivities(ConfirmRequest request) {
        try {
            JsonObject obj = gson.fromJson(request.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                int count = obj.get("dataCount").getAsInt();
                // round up to whole pages
                pageCount = count / pageSize;

                // For example, a dataCount of 25 gives 25 / 10 = 2 with a remainder of 5, so
                // pageCount becomes 3; a dataCount of 20 gives exactly 2.
                if (count % pageSize != 0) {
                    pageCount += 1;
                }

                JsonArray array = obj.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();

                boolean hasMore = false;
                // A page is taken to have more after it only if it came back full. A last page of
                // exactly 10 items therefore still counts as having more.
                if (array.size() >= pageSize) {
                    hasMore = true;
                }

                // New items are appended, so page 1 adds to page 0 instead of replacing it.
                activities.addAll(JsonUtils.parseList(array,RoadShowInfo.class));
                if (activities.size()== 0) {
                    // The empty view appears only when no page so far has returned any items.
                    EmptyViewHelper.showEmptyView(adapter, listView);
                }else {
                    adapter.setNewData(activities);
                    // Clears the previous footer so that the one added next is the only one.
                    adapter.removeAllFooterView();
                    if (hasMore) {
                        showEmptyState();
                    } else {
                        showErrorState();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides the host activity's title bar, but only when the static instance is set.
     */
    public final void bindTitleBar() {
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Views are looked up here because initViews has already inflated the content layout.
        listView = (RecyclerView) findViewInContent(R.id.recycler_view_5);
        loadingBar = (ContentLoadingProgressBar) findViewInContent(com.fenveto.R.id.loading);
        loadingBar.show();
        initList();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        bindTitleBar();
        setStatusBarWhite();
    }
}
