/*
 * Shows the user's invitation records as a paged list with pull-to-refresh and load-more, plus two
 * summary texts restored from saved state. initAfterCreate finds the views, fills in the
 * summaries, wires up the list through setupList and starts one automatic refresh once the main
 * queue is idle. A refresh resets currentPage to 0 and load-more increments it; both call
 * loadInviteList, whose shared loading flag allows one request at a time. Entering and leaving the
 * page set up the title bar, hide the bottom bar and send analytics and action logs.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.InviteInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.adapter2.InviteAdapter2;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;

public class InviteDetailFrag extends ResearchBaseFragment {

    public String tag = "InviteDetailFrag";
    public List<InviteInfo> inviteList = new ArrayList<>();
    public InviteAdapter2 adapter;

    public TextView inviterView;
    public TextView rewardView;

    /**
     * Zero-based page index sent as currentPage. It is stepped back by one when a later page
     * fails.
     */
    public int currentPage = 0;
    /**
     * Sent as showNum, and compared with the returned count to decide whether more pages exist.
     */
    public int pageSize = 20;

    /**
     * Set at the start of loadInviteList and cleared by either callback. Refresh and load-more do
     * nothing while it is set.
     */
    public boolean loading = false;

    /**
     * Summary texts restored from the bundle and copied into the views in initAfterCreate.
     */
    public String inviterText;
    public String rewardText;
    public static String totalInviterKey = "key_total_inviter";
    public static String totalRewardKey = "key_total_reward";

    @BindView(R.id.list_invite_note)
    public RecyclerView list_invite_note;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.new_frag_invite_detail);
        ButterKnife.bind(this, contentView);
    }

    public final void loadInviteList() {
        // Drops the call while a request is in flight, so a refresh and a load-more cannot
        // overlap.
        if (loading) return;
        loading = true;
        showLoadingDialog(this, hostResources.getString(R.string.loading_data), true);
        Map<String, Object> request = new HashMap<>();
        request.put("token", AppUtils2.token);
        request.put("currentPage", currentPage);
        request.put("showNum", pageSize);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.requestParamsKey, gson.toJson(request));
        postRequest("/user/getMyInviteList.do", paramMap, null,
                (ConfirmRequest resp) -> {
                    // Both callbacks clear loading, hide the dialog and stop the refresh spinner,
                    // so the next request is allowed whatever the outcome.
                    onLoadSuccess(resp);
                    loading = false;
                    hideLoadingDialog();
                    onListUpdated();
                },
                (VolleyError error) -> {
                    onLoadError(error);
                    // A failed later page steps currentPage back, so the next load-more asks for
                    // the same page again; page 0 needs no rollback. For example, a failure on
                    // page 2 resets currentPage to 1, and the next load-more requests page 2
                    // again.
                    if (currentPage > 0) {
                        currentPage--;
                        if (adapter != null) adapter.loadMoreFail();
                    }
                    loading = false;
                    hideLoadingDialog();
                    onListUpdated();
                });
    }

    public void onLoadError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.log_queryinfo), true);
        AppUtils2.showNetworkErrorToast(hostActivity);
    }

    public void onLoadSuccess(ConfirmRequest response) {
        try {
            JsonObject resultObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                JsonArray array = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (array != null) {
                    // Page 0 replaces the list contents; later pages are appended.
                    if (currentPage == 0) {
                        if (inviteList == null) {
                            inviteList = new ArrayList<>();
                        } else {
                            inviteList.clear();
                        }
                    }
                    for (int i = 0; i < array.size(); i++) {
                        InviteInfo inviteInfo = JsonEntityParser.getInstance().parseInviteInfo((JsonObject) array.get(i), response.getRequestUrl());
                        inviteList.add(inviteInfo);
                    }
                    adapter.setNewData(inviteList);
                    adapter.loadMoreComplete();
                    // A full page is taken to mean more data may follow. With pageSize 20, a
                    // response of 20 items keeps load-more on and 7 items turn it off.
                    if (array.size() >= pageSize) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    // The empty view appears only when the whole list is still empty after this
                    // response.
                    if (inviteList.isEmpty()) {
                        EmptyViewHelper.showEmptyView(adapter, list_invite_note);
                    }
                }
            } else {
                AppUtils2.showResponseError(resultObj, "网络错误，请稍后重试！", hostResources.getString(R.string.log_queryinfo), 0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.log_queryinfo) + e.getMessage(), e, true);
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Without a bundle nothing is restored, and the superclass method is not called either.
        if (savedInstanceState == null) return;
        if (savedInstanceState.containsKey(totalInviterKey)) {
            inviterText = savedInstanceState.getString(totalInviterKey);
        }
        if (savedInstanceState.containsKey(totalRewardKey)) {
            rewardText = savedInstanceState.getString(totalRewardKey);
        }
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void onListUpdated() {
        // Null-checked because refreshLayout is only looked up in initAfterCreate.
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }
    }

    private void onRefresh3() {
        // Pull-to-refresh restarts from the first page unless a request is pending.
        if (loading) {
            // Stops the spinner instead of starting a second load.
            onListUpdated();
            return;
        }
        currentPage = 0;
        loadInviteList();

    }

    public final void setupList() {
        refreshLayout.setOnRefreshListener(() -> onRefresh3());
        list_invite_note.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Starts empty; onLoadSuccess later hands it inviteList through setNewData.
        adapter = new InviteAdapter2(R.layout.item_invite_detail, new ArrayList<>());
        list_invite_note.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new RequestLoadMoreListener() {
                   @Override
                   public void onLoadMoreRequested() {
                       // Returning early while loading means currentPage only advances when a
                       // request is actually sent.
                       if (loading) return;
                       currentPage++;
                       loadInviteList();
                   }
               },
                list_invite_note);

    }

    @Override
    public void initAfterCreate() {
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.pullToRefresh);

        inviterView = (TextView) findViewInContent(R.id.tv_total_num);
        if (inviterText != null) {
            inviterView.setText(inviterText);
        }
        rewardView = (TextView) findViewInContent(R.id.tv_total_research);
        if (rewardText != null) {
            rewardView.setText(rewardText);
        }
        setupList();

        // Runs autoRefresh once, when the main thread's queue first goes idle after this setup.
        // Returning false removes the handler so it does not repeat. refreshLayout and the adapter
        // already exist by this point.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                return false;
            }
        });
        super.initAfterCreate();

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        if (adapter != null) {
            // The error callback checks the adapter for null before calling loadMoreFail.
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the analytics page span that onEnterPage starts with the same tag, then posts a
        // view action log and a page-leave log for page H96.
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
        //开发打点
        PageActionLogInfo tmpInfo = new PageActionLogInfo();
        tmpInfo.curPageNo = "H96";
        tmpInfo.prevPageNo = "H96";
        tmpInfo.clickElementStr = "inviteRecord";
        tmpInfo.compCode = "view";
        sendActionLog(tmpInfo);
        AppUtils2.logPageLeave("H96");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(tag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils2.logPageEnter("H96");

        setStatusBarDefault();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Clearing loading allows refresh and load-more to run again even if no callback has run.
        loading = false;
    }

    public final void setupTitleBar() {
        VTitleBar titleBar = null;
        // Title setup is skipped when the activity instance is null. Otherwise the shared title
        // bar is cleared before this page's title, colors and back arrow are added.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle(hostActivity.getString(R.string.invite_detail));
            titleBar.setTitleColor(hostResources.getColor(R.color.new_title_color));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.new_header_background_color));
            titleBar.addTopTextView(null, R.drawable.back_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }
}
