/*
 * Shows a paged list of a team's combinations, without any row click handling. initAfterCreate
 * finds the list and loading bar, shows the bar, and calls initList, which builds the adapter and
 * requests page 0. Each response goes to parseGroups, which sets pageCount, appends the parsed
 * entries to groups, passes them to the adapter and sets its footer. Unlike the sibling lists, the
 * footer is replaced through setFooterView along with a visibility flag, not cleared and added.
 * setTeamId must be called before initAfterCreate.
 */
package app.team.lists;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.OrgGroupEntity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.competition.adapter.OrgGroupAdapter;
import app.ui.popup.EmptyViewHelper;

public class TeamCombFrag extends ResearchBaseFragment {

    /**
     * Gathers the entries of every loaded page; it is handed to the adapter on each success.
     */
    public List<OrgGroupEntity> groups = new ArrayList<>();
    public OrgGroupAdapter adapter;

    public long teamId;

    public RecyclerView listView;
    public ContentLoadingProgressBar loadingBar;
    public VTitleBar titleBar;

    /**
     * Used as showNum, as the divisor for pageCount and as the full-page threshold for the footer.
     */
    public int pageSize = 10;
    public int pageNo = 0;
    public int pageCount = 0;

    /**
     * The bar is hidden after parsing, whatever the response contained.
     */
    private void onListSuccess(ConfirmRequest request) {
        parseGroups(request);
        loadingBar.hide();
    }

    /**
     * On a network error only the bar is hidden; groups and the footer stay as they were.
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
     * Passes the fragment_team_article layout to the adapter as its footer, with visibility set to
     * true.
     */
    public final void showEmptyState() {
        View emptyView = LayoutInflater.from(hostActivity).
                inflate(R.layout.fragment_team_article,null);

        adapter.setFooterVisible(true);
        adapter.setFooterView(emptyView);
    }

    /**
     * Passes the no-more layout to the adapter with the footer visibility set to false.
     */
    public final void showErrorState() {
        View emptyView = LayoutInflater.from(hostActivity).
                inflate(R.layout.fragment_team_article_no_more_view,null);

        adapter.setFooterVisible(false);
        adapter.setFooterView(emptyView);
    }

    /**
     * The fields go out as one JSON string under PARAMS_KEY; currentPage is the zero-based pageNo.
     */
    public final void requestGroups() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("teamId", teamId);
        reqMap.put("token", AppUtils2.token);
        reqMap.put("currentPage", pageNo);
        reqMap.put("showNum", pageSize);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(reqMap));

        requestData("/teamComb/getTeamCombHighRateList.do", params, null,
                (ConfirmRequest request) -> this.onListSuccess(request),
                (VolleyError error) -> this.onListError(error)
        );
    }

    public final void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        // Auto-measure lets the list size itself to its content, since nested scrolling is turned
        // off.
        layoutManager.setAutoMeasureEnabled(true);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);

        // Unlike the other lists, no layout id is passed here, and no item click listener is
        // attached.
        adapter = new OrgGroupAdapter(new ArrayList<>());
        listView.setAdapter(adapter);
        requestGroups();
    }

    public void loadNextPage() {
        // pageNo is zero-based, so nothing is requested until a response sets pageCount.
        // Example: dataCount 25 gives pageCount 3, so pageNo stops at 2.
        if (pageNo + 1 < pageCount) {
            pageNo += 1;
            requestGroups();
        }
    }

    /**
     * Only a success response updates pageCount, groups and the footer.
     */
    public final void parseGroups(ConfirmRequest request) {
        try {
            JsonObject obj = gson.fromJson(request.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                int count = obj.get("dataCount").getAsInt();

                // round up to whole pages
                pageCount = count / pageSize;
                // For example, a dataCount of 30 gives exactly 3 pages, while 31 leaves a
                // remainder of 1 and gives 4.
                if (count % pageSize != 0) {
                    pageCount += 1;
                }

                JsonArray array = obj.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();

                boolean hasMore = false;
                // A full page of 10 or more counts as having more, even when it is the final page.
                if (array.size() >= pageSize) {
                    hasMore = true;
                }

                // Appends to the earlier pages, so groups grows with each loadNextPage.
                groups.addAll(JsonUtils.parseList(array,OrgGroupEntity.class));
                if (groups.size()== 0) {
                    // The empty view appears only when no page has returned any entries.
                    EmptyViewHelper.showEmptyView(adapter, listView);
                }else {
                    // The footer is not cleared here; the next setFooterView call sets the new
                    // one.
                    adapter.setNewData(groups);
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
        // Runs after initViews, so the content layout holding these views already exists.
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
