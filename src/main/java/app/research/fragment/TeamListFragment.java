/*
 * Shows a paged, keyword-searchable list of teams, optionally limited to one company, and opens a
 * team's home page on tap. The initial auto-refresh, pull-down refresh and refreshTeams reset
 * pageNo to 0 and call requestTeamList; stopping at the list end while hasMore is set requests the
 * next page. Each request bumps requestSerial so only the newest reply reaches parseTeamList,
 * which replaces or extends teamList and advances pageNo, then updateListState redraws footer,
 * adapter, empty hint and scroll position. The loading flag keeps scroll-triggered requests from
 * overlapping, while a pull-down refresh goes ahead regardless. findViews must run before
 * bindListeners, which uses the views it looks up.
 */
package app.research.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meishi.indexlib.IndexBar.widget.IndexBar;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.HomeGoldTeamModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.group.adapter2.GoldTeamAdapter;
import app.team.home.TeamHomeFragment;
import app.research.widget.NumberPickerPopup;
import com.umeng.analytics.MobclickAgent;

/**
 * Displays a list of teams with filtering and search.
 */
public class TeamListFragment extends ResearchBaseFragment implements View.OnClickListener {

    public final String pageTag = TeamListFragment.class.getSimpleName();
    /**
     * firstVisiblePos is saved whenever scrolling stops and restored after each list update when
     * non-zero.
     */
    public int pageNo = 0, firstVisiblePos;
    public String keyword;
    public VRefreshListView listView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Starts true so scrolling to the end can request a page before any reply has arrived.
     */
    public boolean hasMore = true;
    public String condition = null;
    public boolean loading = false;
    /**
     * Incremented on each request; callbacks compare their captured value so replies to superseded
     * requests are ignored.
     */
    private int requestSerial = 0;
    public List<HomeGoldTeamModel> teamList = new LinkedList<>();
    public GoldTeamAdapter teamAdapter;
    public TextView filterView;
    public String teamTitle = "金牌团队";
    public boolean showTitleBar = true;
    /**
     * 0 means no company filter; any other value is sent as companyCode.
     */
    public long companyId = 0;

    public TeamListFragment() {
        new ArrayList<>();
    }

    /**
     * Static helpers used by the anonymous listener classes; the setters return the value they
     * store.
     */
    public static int setListPosition(TeamListFragment fragment, int pos) {
        fragment.firstVisiblePos = pos;
        return pos;
    }

    public static boolean isHasMore(TeamListFragment fragment) {
        return fragment.hasMore;
    }

    public static void handleTeamList(TeamListFragment fragment, ConfirmRequest req) {
        fragment.parseTeamList(req);
    }

    public static SwipeRefreshLayout getRefreshLayout(TeamListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static boolean setLoading(TeamListFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.content_research);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
    }

    public void requestTeamList(String keyword, boolean isPullDownRefresh) {
        // A scroll-triggered call is skipped while loading, but a pull-down refresh starts a new
        // request anyway and the older reply then fails the serial check.
        if (loading && !isPullDownRefresh) return;

        loading = true;
        final int serial = ++requestSerial;
        Map<String, Object> params = new HashMap<>();
        params.put("showNum", 20);
        params.put("currentPage", pageNo);
        params.put("token", AppUtils2.token);
        // The company and keyword filters are added only when set, so an unset filter is left out
        // of the request.
        if (companyId != 0) {
            params.put("companyCode", companyId);
        }
        if (keyword != null) {
            params.put("condition", keyword);
        }
        
        String jsonStr = gson.toJson(params);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.paramsKey, jsonStr);
        
        requestData("/team/getTeamList.do", bodyMap, null, 
            new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest r) {
                    // A stale reply returns early without clearing loading; the newer request will
                    // clear it.
                    if (serial != requestSerial) return;
                    handleTeamList(TeamListFragment.this, r);
                    // The reply is parsed before the refresh indicator stops and loading clears,
                    // so a next-page request cannot start on the old pageNo.
                    getRefreshLayout(TeamListFragment.this).stopRefresh();
                    setLoading(TeamListFragment.this, false);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Failures clear loading and stop the refresh indicator but keep the current
                    // list and pageNo.
                    if (serial != requestSerial) return;
                    setLoading(TeamListFragment.this, false);
                    getRefreshLayout(TeamListFragment.this).stopRefresh();
                }
            });
    }

    public final void findViews() {
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.team_list_refresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.team_list_listview);
        IndexBar indexBar = (IndexBar) findViewInContent(R.id.indexBar);
        TextView indexName = (TextView) findViewInContent(R.id.indexName);
        RecyclerView cityRecycler = (RecyclerView) findViewInContent(R.id.cityRecyclerView);
        // Only the filter view gets a click handler here; the other views found above are not
        // stored.
        filterView = (TextView) findViewInContent(R.id.team_filter);
        filterView.setOnClickListener(this);
        // Passing true installs a fresh adapter without an empty hint before any data arrives.
        updateListState(true);
    }

    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                // Resets paging before refreshTeams reuses the stored keyword.
                pageNo = 0;
                refreshTeams(keyword, true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastVisibleEnd = 0, totalItems;

            @Override
            public void onScroll(AbsListView view, int start, int count, int total) {
                lastVisibleEnd = start + count;
                totalItems = total;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // State 0 is AbsListView's idle state; the first visible row is recorded then so
                // it can be restored after the list updates.
                if (state == 0) {
                    setListPosition(TeamListFragment.this, listView.getFirstVisiblePosition());
                    // Example: start 15, count 5, total 20 gives 20 == 20, so the next page is
                    // requested if hasMore is set.
                    if (lastVisibleEnd == totalItems && isHasMore(TeamListFragment.this)) {
                        requestTeamList(keyword, false);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions start at 1 for the first team; taps outside 1..teamList.size() are
                // ignored.
                if (position < 1 || position > teamList.size()) return;
                Bundle args = new Bundle();
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H1";
                logInfo.curPageNo = "H200";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.resourceId = teamList.get(position - 1).getId() + "";
                logInfo.compCode = "teamDetail";
                logInfo.clickElementStr = "indexSearch";
                logInfo.timestamp = System.currentTimeMillis();
                args.putSerializable("key_have_action_log_info", logInfo);
                args.putLong("key_team_id", teamList.get(position - 1).getId());
                
                // The arguments are stored on the activity's current fragment before the new
                // TeamHomeFragment replaces it, rather than passed to the new instance directly.
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                TeamHomeFragment frag = new TeamHomeFragment();
                WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnimType);
            }
        });
    }

    public final void parseTeamList(ConfirmRequest req) {
        try {
            JsonObject obj = gson.fromJson(req.getResponse(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                JsonArray arr = obj.get(AppUtils2.dataKey).getAsJsonArray();
                if (arr != null) {
                    // Page 0 replaces the list; later pages append.
                    if (pageNo == 0) {
                        if (teamList != null) teamList.clear();
                        else teamList = new ArrayList<>();
                    }
                    // Paging uses the raw array size. Example: 20 rows give hasMore true and
                    // pageNo 0 → 1; 12 rows give hasMore false.
                    int count = arr.size();
                    teamList.addAll(JsonUtils.toList(arr, HomeGoldTeamModel.class));
                    if (count >= 20) {
                        hasMore = true;
                        pageNo++;
                    } else {
                        hasMore = false;
                    }
                }
            } else {
                // A non-success reply is handed to the shared error display and the list keeps its
                // rows.
                AppUtils2.showResponseError(obj, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            // The log includes the URL and raw response to help diagnose parse failures.
            AppLog.logError(hostResources.getString(R.string.parse_error) + "\n接口:" + req.getUrl() + ";Response:" + req.getResponse(), e, true);
        }
        // Runs after every outcome so the footer and adapter match the current list, and the
        // progress indicator is hidden.
        updateListState(false);
        hideProgress();
    }

    public void refreshTeams(String keyword, boolean isPullDownRefresh) {
        pageNo = 0;
        // Clearing the saved position stops updateListState from scrolling back to an old row
        // after the new first page arrives.
        firstVisiblePos = 0;
        this.keyword = keyword;
        requestTeamList(keyword, isPullDownRefresh);
        // Jumps to the top at once, before the reply arrives.
        listView.setSelection(0);
    }

    /**
     * Clears the shared title bar's buttons and center views before setting this page's title and
     * a back button that returns to the main tab.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar == null) return;
            titleBar.removeLeftButtons();
            titleBar.removeRightButtons();
            titleBar.removeCenterViews();
            titleBar.setTitle(teamTitle);
            titleBar.addLeftButton(null, R.drawable.ic_back_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });
        }
    }

    /**
     * The parameter shadows the field. With true, the loading footer is hidden, a new adapter is
     * installed and no empty hint is set.
     */
    public final void updateListState(boolean loading) {
        if (teamList == null) return;
        if (hasMore && !loading) {
            listView.showLoadingFooter();
        } else {
            listView.hideLoadingFooter();
        }
        updateAdapter(loading);
        if (!loading) {
            listView.setEmptyHint(hostActivity.getString(R.string.no_more_data), null);
        }
        if (firstVisiblePos != 0) {
            listView.setSelection(firstVisiblePos);
        }
    }

    /**
     * A new adapter is built when none exists or when loading is true; otherwise the existing one
     * is notified.
     */
    public void updateAdapter(boolean loading) {
        if (teamAdapter != null && !loading) {
            teamAdapter.notifyDataSetChanged();
        } else {
            teamAdapter = new GoldTeamAdapter(hostActivity, teamList, R.layout.item_gold_team);
            listView.setAdapter(teamAdapter);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        findViews();
        bindListeners();
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back returns to the main tab and consumes the key; other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // pageTag is the same string given to onPageStart, so the start and end calls pair up.
        MobclickAgent.onPageEnd(pageTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageTag);
        AppUtils2.logPageEnter("H133");
        // This page hides the bottom bar on every entry.
        WYResearchActivity.instance.setBottomBarVisible(false);
        if (showTitleBar) {
            if (isTitleBarEnabled()) {
                setupTitleBar();
            } else {
                // Hides the bar without keeping its space.
                WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the number picker popup anchored to the filter view on the right.
        if (view == filterView) {
            NumberPickerPopup popup = new NumberPickerPopup(hostActivity, hostActivity, 0, 0);
            popup.setOnSelectedListener((start, end) -> {});
            popup.showAtLocation(view, Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * Returns true here, so onEnterPage sets up the title bar unless a subclass overrides this.
     */
    public boolean isTitleBarEnabled() {
        return true;
    }
}
