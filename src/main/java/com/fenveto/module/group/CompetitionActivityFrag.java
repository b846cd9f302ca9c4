/*
 * Shows competition activities from the server in a pull-to-refresh RecyclerView and opens an
 * item's function URL when it is tapped. After creation, initView wires up refresh, retry and item
 * clicks and then calls loadActivityList. The response goes to showActivityList, which refills the
 * shared activityList, resets the end-of-list footer or shows an empty view, and then calls
 * onListUpdated to stop the refresh spinner. Entering the page rebuilds the host activity's title
 * bar and begins a page log under "H307"; leaving uploads a timing log and ends it. The back key
 * and the title bar's back icon both call resetMainTab.
 */
package com.fenveto.module.group;

import android.text.TextUtils;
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
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CompetitionActivityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.combination.adapter.CompetitionBannerAdapter;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.RetryClickListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CompetitionActivityFrag extends ResearchBaseFragment {
    @BindView(R.id.list_activity)
    public RecyclerView list_activity;
    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    /**
     * Created in initView, so any method that touches the adapter must run after initView has.
     */
    public CompetitionBannerAdapter adapter;
    /**
     * Holds the last non-empty result: it is cleared and refilled only when a response has at
     * least one item, and is then handed to the adapter with setNewData.
     */
    public List<CompetitionActivityInfo> activityList = new ArrayList<>();
    /**
     * Replaced by each call to addFooterView, while removeFooterView detaches only the instance
     * held here. showActivityList therefore always removes the old footer before it adds a new
     * one, so only one footer stays attached.
     */
    public TextView footerView;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated into contentView before ButterKnife.bind, because the bound
        // views are looked up inside contentView.
        inflateContent(R.layout.competition_activity_frag);
        ButterKnife.bind(this, contentView);
    }
    /**
     * Builds a centered 12sp text line saying all data has been loaded, with 15dp vertical padding
     * converted by DensityUtils, and appends it below the list rows.
     */
    public final void addFooterView() {
        footerView = new TextView(this.hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    public final void loadActivityList(){
        // The token goes inside the request parameters, not the headers: it is put in a map,
        // turned into JSON by Gson, e.g. {"token":"abc"}, and stored under AppUtils2.paramsKey.
        // The headers map is sent empty.
        Map<String, String> headers = new HashMap<>();
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(tempMap));
        requestData("/app/competitionActivity/getCompetitionActivityList.do",
                params, headers, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        showActivityList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure switches the loading view to its error state; its
                        // retry button, set up in initView, calls loadActivityList again.
                        loading_view.showError();
                    }
                });
    }

    @Override
    public void onListUpdated() {
        // Stops the pull-to-refresh animation after showActivityList has handled a response;
        // refreshLayout is checked for null before it is used.
        super.onListUpdated();
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Must run after initViews has bound the views, which initAfterCreate ensures. It creates the
     * adapter that addFooterView, removeFooterView and showActivityList depend on, and ends by
     * starting the first load.
     */
    public final void initView(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout ll) {
                loadActivityList();
            }
        });
        loading_view.setLoadingLayout(R.layout.group_list_loading);
        loading_view.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                loadActivityList();
            }
        });
        list_activity.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new CompetitionBannerAdapter(R.layout.competition_banner_layout, new ArrayList<>());
        list_activity.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions outside the adapter's data list are ignored. Items with an empty
                // function URL do nothing; any other URL goes to AppRouter.openLink with an empty
                // second argument.
                if(adapter.getData().size() > i){
                    CompetitionActivityInfo info = adapter.getData().get(i);
                    if(!TextUtils.isEmpty(info.getFunctionUrl())){
                        AppRouter.openLink(hostActivity, info.getFunctionUrl(),"");
                    }
                }
            }
        });
        loadActivityList();
    }

    /**
     * Parses the body as a JSON object and reads the array under AppUtils2.dataKey only when
     * AppUtils2.isSuccess accepts it. A body that is not JSON, a missing data key (get returns
     * null) or a data value that is not an array throws inside the try and ends in the error
     * state.
     */
    public final void showActivityList(ConfirmRequest request){
        try {
            JsonObject model = gson.fromJson(request.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(model);
            if (isSuccess) {
                // The loading overlay is hidden as soon as the server reports success, even if the
                // list then turns out to be empty.
                loading_view.hideLoading();
                JsonArray jsonArray = model.get(AppUtils2.dataKey).getAsJsonArray();
                if(jsonArray != null) {
                    List<CompetitionActivityInfo> tempList = JsonUtils.fromJsonArray(jsonArray, CompetitionActivityInfo.class);
                    // A null or empty list takes the same path as a missing array: the footer is
                    // removed and the empty view is shown. For example, data [] gives a tempList
                    // of size 0, so activityList keeps its previous contents.
                    if (tempList != null && tempList.size() != 0) {
                        activityList.clear();
                        activityList.addAll(tempList);
                        // The whole list arrives in one response, so load-more is completed and
                        // then disabled. The old footer is taken off before the new one is added.
                        adapter.loadMoreComplete();
                        adapter.setNewData(activityList);
                        removeFooterView();
                        adapter.setEnableLoadMore(false);
                        addFooterView();

                        if(activityList.size() == 0){
                            removeFooterView();
                            EmptyViewHelper.showEmpty(adapter, list_activity);
                        }
                    } else {
                        removeFooterView();
                        EmptyViewHelper.showEmpty(adapter, list_activity);
                    }
                }else{
                    removeFooterView();
                    EmptyViewHelper.showEmpty(adapter, list_activity);
                }
            } else {
                loading_view.showError();
            }
            // Reached on both the success and failure branches. The catch block repeats the call,
            // so an exception also ends a pending refresh.
            onListUpdated();
        } catch(Exception ex){
            ex.printStackTrace();
            loading_view.showError();
            onListUpdated();
        }
    }

    /**
     * Does nothing until addFooterView has created a footer.
     */
    public final void removeFooterView(){
        if(footerView != null){
            adapter.removeFooterView(footerView);
        }
    }


    /**
     * Handler for the title bar's back icon; it acts the same as the hardware back key in
     * onKeyEvent.
     */
    private void onBackClick(View view) {
        resetMainTab();
    }

    /**
     * Rebuilds the host activity's shared title bar each time the page is entered. The top, title
     * and bottom areas are cleared first so nothing from the previous page remains; then it sets a
     * white background, the title "赛事活动" (competition activities), a back icon and a dark title
     * color. It does nothing when the activity instance or its title bar is null.
     */
    public final void setupTitleBar(){
        if(WYResearchActivity.instance != null){
            VTitleBar bar = WYResearchActivity.instance.getTitleBar();
            if(bar != null){
                bar.clearTopViews();
                bar.clearTitle();
                bar.clearBottomViews();
                bar.setVTitleBarBackground(this.getResources().getColor(R.color.color_ffffff));
                bar.setTitle("赛事活动");
                bar.addTopTextView(null, R.drawable.back, view -> onBackClick(view));
                bar.setTitleColor(appContext.getColor(R.color.color_212427));
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initView();
    }

    @Override
    public boolean onKeyEvent(int keyEventCode, KeyEvent keyEvent) {
        // Returning true consumes the back key after resetMainTab; every other key returns false
        // so the caller can handle it.
        if (keyEventCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display start and end come from enterTime and leaveTime. readTime formats their
        // difference in milliseconds as a Date; for example, leaving 65000 ms after entering
        // passes new Date(65000) to DateUtils.formatReadTime.
        PageActionLogInfo log = new PageActionLogInfo();
        log.cellDisplayEndFm = leaveTime;
        log.cellDisplayStartFm = enterTime;
        log.actionCode = 12;
        log.readTime = DateUtils.formatReadTime(new Date(log.cellDisplayEndFm - log.cellDisplayStartFm));
        log.prevPageNo = "H307";
        log.curPageNo = "H307";
        log.cellType  = 3;
        log.actionCode = 2;
        log.resourceId = "0";
        // resourceId stays "0" when no user info is loaded; otherwise it holds the user id as a
        // string.
        if(AppUtils2.userInfo != null){
            log.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        log.clickElementStr = "activity";
        log.compCode = "activityList";
        log.timestamp = System.currentTimeMillis();
        AppUtils2.uploadPageLog(hostActivity, log);
        // Closes the page log that onEnterPage began under the same page code.
        AppUtils2.endPageLog("H307");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppUtils2.beginPageLog("H307");
    }
}
