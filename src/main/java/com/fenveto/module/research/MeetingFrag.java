/*
 * Shows a pull-to-refresh screen with a banner, an album view and a list of meetings fetched from
 * the server. After creation, initAfterCreate calls setupViews, which wires pull-to-refresh and
 * fires the first banner, meeting and album loads; every pull repeats those same three loads.
 * loadMeetings posts a request for one tab, and both its success and error paths end in
 * onListUpdated so the refresh spinner stops; on success parseMeetings first replaces meetingList
 * and pushes it to the meeting view. onEnterPage and onLeavePage bracket page timing for page code
 * H260 and send a leave log.
 */
package com.fenveto.module.research;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.homepage.view.HomePageAlbumView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.research.view.ResearchTelMeetingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.data.common.SpUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.common.callback.ItemActionListener;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MeetingFrag extends ResearchBaseFragment implements ItemActionListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.home_tel_meeting_view)
    public ResearchTelMeetingView homeTelMeetingView;
    @BindView(R.id.rsl_banner)
    public BasePageBannerView basePageBannerView;
    @BindView(R.id.iv_album)
    public HomePageAlbumView home_album;

    /**
     * Tab last passed to loadMeetings, reused by pull-to-refresh; it starts at 0, so the first
     * load asks for tab 0, the only tab whose result is cached.
     */
    public int currentTab;
    /**
     * Replaced wholesale by each successful parse, never appended to.
     */
    public List<HomeTelMeetingModel> meetingList = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_meeting);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Records the tab first so a later refresh repeats it. All parameters are serialized to one
     * JSON string with gson and sent under AppUtils.paramsKey; the paging fields go out as 0. The
     * callback captures this call's tab, so a response is cached by the tab it was requested for
     * even if currentTab has changed since.
     */
    public void loadMeetings(int tab) {
        currentTab = tab;
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils.token);
        map.put("currentPage", 0);
        map.put("showNum", 0);
        map.put("tab", tab);
        map.put("index", 0);
        Map<String, String> vars = new HashMap<>();
        vars.put(AppUtils.paramsKey, gson.toJson(map));
        RequestHelper.requestSimple("/activity/getAppLatestActivityList.do", vars, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // The list is parsed and shown before onListUpdated ends the refresh.
                        parseMeetings(response, tab);
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request leaves meetingList and the view unchanged but still
                        // stops the refresh animation.
                        onListUpdated();
                    }
                });
    }

    /**
     * Performs the initial load too: the three requests the refresh listener issues are fired once
     * here immediately.
     */
    public final void setupViews() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Banners, meetings and album reload independently; the banner and meeting paths
                // each call onListUpdated, so whichever answers first ends the refresh.
                requestBannerList(6);
                loadMeetings(currentTab);
                home_album.reload();
            }
        });
        requestBannerList(6);
        loadMeetings(currentTab);
        home_album.reload();
        basePageBannerView.setBgColor(hostActivity.getResources().getColor(R.color.color_white));
        homeTelMeetingView.setBgColor(hostActivity.getResources().getColor(R.color.color_white));
        // Both child views get H260 as the previous page code for their own logs.
        homeTelMeetingView.setPrevPageNo("H260");
        home_album.setPrevPageNo("H260");
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
    }

    /**
     * Does nothing unless AppUtils.isSuccess accepts the parsed body, and a missing or JSON-null
     * data field is treated as no data, leaving the old list on screen. Example: a successful body
     * with data [] yields an empty list that replaces the old one and clears the view.
     */
    public final void parseMeetings(ConfirmRequest response, int tab) {
        JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils.isSuccess(object)) {
            JsonArray models = object.get(AppUtils.dataKey) == null || object.get(AppUtils.dataKey).isJsonNull()
                    ? null : object.get(AppUtils.dataKey).getAsJsonArray();
            if (models != null) {
                meetingList = JsonUtils.parseList(models, HomeTelMeetingModel.class);
                // Only tab 0 results are written to shared preferences under home_telmeeing_data;
                // other tabs are shown but not persisted.
                if (tab == 0) {
                    SpUtils.putString2(hostActivity, "home_telmeeing_data", JsonUtils.toJson(meetingList));
                }
                homeTelMeetingView.setData(meetingList);
            }
        }
    }

    /**
     * The null check covers a callback arriving while refresh_layout is not bound.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel2() {

    }

    /**
     * Sends a leave log with comp code activity, then ends the page timing started in onEnterPage.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H260";
        info.curPageNo = "H260";
        info.compCode = "activity";
        info.clickElementStr = "research";
        sendActionLog(info);
        AppUtils.onPageEnd("H260");
    }

    /**
     * Reaches the host through the static WYResearchActivity.instance, which must be set whenever
     * this page is entered.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        AppUtils.onPageStart("H260");
    }

    /**
     * Calls onListUpdated so a banner response alone can end the refresh. An empty list hides the
     * banner with GONE, so it takes no space; otherwise it is shown and fed the entries. entities
     * must be non-null, since size() is called on it directly.
     */
    @Override
    public void onBannerLoaded(List<BannerEntity> entities) {
        super.onBannerLoaded(entities);
        onListUpdated();
        if (entities.size() == 0) {
            basePageBannerView.setVisibility(View.GONE);
        } else {
            basePageBannerView.setVisibility(View.VISIBLE);
            basePageBannerView.setRollAdsViewData(entities);
        }
    }
}
