package com.fenveto.module.message.fragment;

import android.os.Bundle;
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
import com.fenveto.common.entity.MessageCharInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.message.view.TabMessageHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.feed.adapter.MessageListAdapter2;
import app.ui.popup.EmptyViewHelper;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.DensityUtils;

/**
 * Message tab: a header with notification counts above a paged chat and notification list. Pages
 * are requested with a zero-based currentPage and up to pageSize rows each.
 */
public class TabMessageFrag extends ResearchBaseFragment {
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.list_message)
    public RecyclerView list_message;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    public TextView footerView;
    public TabMessageHeadView headView;
    public MessageListAdapter2 messageAdapter;
    public List<MessageCharInfo> messageList = new ArrayList<>();

    /**
     * Zero-based. A response for page 0 replaces messageList, and later pages append to it.
     * Pull-to-refresh resets this to 0.
     */
    public int currentPage = 0;
    /**
     * Sent as showNum. A page shorter than this is taken as the last one: 7 rows with pageSize 10
     * shows the "all loaded" footer.
     */
    public int pageSize = 10;
    /**
     * Each count keeps its previous value when the type-info response omits its key or sends null.
     */
    public int trendsNum, combNotifyNum, activityNotifyNum, subscribeNotifyNum;
    /**
     * May be null; it is checked before every notify.
     */
    public TrendsCountCallback countListener;

    /**
     * 红点数量变化回调
     */
    public interface TrendsCountCallback {
        /**
         * 红点数量变化
         */
        void onTrendsCountChanged(int trendsNum);
    }

    public void setCountListener(TrendsCountCallback countListener) {
        this.countListener = countListener;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_tab_message);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews13();
    }

    /**
     * Builds a new TextView on every call and keeps only the newest in footerView. Callers run
     * removeFooterView first, so no older footer is left attached.
     */
    public final void showNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0F), 0, DensityUtils.dpToPx(hostActivity, 15.0F));
        footerView.setTextSize(12);
        messageAdapter.addFooterView(footerView);
    }

    /**
     * Does nothing until the first footer has been created.
     */
    public final void removeFooterView() {
        if (footerView != null) {
            messageAdapter.removeFooterView(footerView);
        }
    }

    public final void initViews13() {
        list_message.setLayoutManager(new LinearLayoutManager(hostActivity));
        headView = new TabMessageHeadView(hostActivity);

        // The adapter is built over messageList itself, so clearing or appending to messageList
        // changes the adapter's data.
        messageAdapter = new MessageListAdapter2(R.layout.view_message_list_adapter2, messageList);
        messageAdapter.addHeaderView(headView);
        list_message.setAdapter(messageAdapter);
        loading_view.setLoadingLayout(R.layout.fragment_tab_message_loading_view_set_loading_layout);
        loading_view.setOnRetryClickListener(() -> reloadAll());

        // Pull-to-refresh resets to page 0 so the response replaces the list. The header counts
        // are not reloaded here.
        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                currentPage = 0;
                requestChatList();
            }
        });

        messageAdapter.setOnLoadMoreListener(() -> loadNextPage(), list_message);

        messageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The guard avoids get() on empty data; position indexes getData() directly.
                if (messageAdapter.getData() != null && messageAdapter.getData().size() > 0) {
                    MessageCharInfo messageCharInfo = messageAdapter.getData().get(position);
                    // The chat entry (contentType 0) only hands the item to logClick. Every other
                    // type opens its functionUrl with the log info in a bundle.
                    if (messageCharInfo.getContentType() == 0) {
                        //聊天窗口
                        if (messageCharInfo.getUpdateCount() > 0) {
                            messageCharInfo.setUpdateCount(0);
                        }
                        messageAdapter.notifyDataSetChanged();
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = "H31";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = "0";
                        // resourceId stays "0" when no user is signed in.
                        if (AppUtils2.userInfo != null) {
                            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                        pageActionLogInfo.clickElementStr = "message";
                        pageActionLogInfo.curPageNo = "H32";
                        pageActionLogInfo.compCode = "chat";
                        AppUtils2.logClick(messageCharInfo,pageActionLogInfo);
                    } else {
                        //消息列表
                        if (messageCharInfo.getUpdateCount() > 0) {
                            messageCharInfo.setUpdateCount(0);
                        }
                        messageAdapter.notifyDataSetChanged();
                        Bundle bundle = new Bundle();
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = "H31";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = "0";
                        if (AppUtils2.userInfo != null) {
                            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                        pageActionLogInfo.clickElementStr = "message";
                        // The page codes are chosen by matching userName against fixed labels. Any
                        // other name leaves curPageNo and compCode unset.
                        if (TextUtils.equals("关注", messageCharInfo.getUserName())) {
                            pageActionLogInfo.curPageNo = "H282";
                            pageActionLogInfo.compCode = "focusNotifyList";
                        } else if (TextUtils.equals("评论", messageCharInfo.getUserName())) {
                            pageActionLogInfo.curPageNo = "H283";
                            pageActionLogInfo.compCode = "commentNotifyList";
                        } else if (TextUtils.equals("赞", messageCharInfo.getUserName())) {
                            pageActionLogInfo.curPageNo = "H284";
                            pageActionLogInfo.compCode = "thumbNotifyList";
                        }
                        // The opened page receives the log info under this key.
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.openUrl(getContext(), messageCharInfo.getFunctionUrl(), "", bundle);
                    }
                }
            }
        });

        // Counts are requested on every setup. The list is requested only when autoRefresh is set;
        // otherwise it waits for pull-to-refresh, load-more or retry.
        requestMessageTypeInfo();
        if (AppUtils2.autoRefresh) {
            requestChatList();
        }
    }

    private void loadNextPage() {
        currentPage++;
        requestChatList();
    }

    /**
     * Retry reloads both counts and the list but keeps the current currentPage.
     */
    private void reloadAll() {
        requestMessageTypeInfo();
        requestChatList();
    }

    /**
     * The null check covers calls that arrive before the views are bound.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Sends token, currentPage and showNum as JSON under AppUtils2.dataKey. A failed request ends
     * the refresh or load-more and steps the page back, leaving the list and loading view as they were.
     */
    public final void requestChatList() {
        final int requestedPage = currentPage;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("showNum", pageSize);
        Map<String, String> maps = new HashMap<>();
        maps.put(AppUtils2.dataKey, gson.toJson(jsonObject));
        requestData("/app/message/getChatList.do", maps, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest result) {
                        if (requestedPage != currentPage) {
                            return;
                        }
                        handleChatListResponse(result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (requestedPage != currentPage) {
                            return;
                        }
                        if (currentPage > 0) {
                            currentPage--;
                            messageAdapter.loadMoreFail();
                        }
                    }
                });
    }


    /**
     * A failure here is the only path that puts loading_view into its error state, whose retry
     * runs reloadAll.
     */
    public final void requestMessageTypeInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        Map<String, String> maps = new HashMap<>();
        maps.put(AppUtils2.dataKey, gson.toJson(params));
        requestData("/app/message/getMessageTypeInfo.do", maps, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest result) {
                        handleTypeInfoResponse(result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        loading_view.showError();
                    }
                });
    }

    /**
     * On page 0, an empty, unsuccessful or unparsable response shows the empty view. On later
     * pages the same cases keep the loaded rows and show the "all loaded" footer.
     */
    public final void handleChatListResponse(ConfirmRequest result) {
        try {
            JsonObject jsonObject = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray recordArray = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                if (recordArray == null) {
                    //无数据
                    if (currentPage == 0) {
                        removeFooterView();
                        EmptyViewHelper.showEmpty(messageAdapter, list_message);
                    } else {
                        removeFooterView();
                        messageAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                List<MessageCharInfo> loadMoreList = (List<MessageCharInfo>) JsonUtils.toList(recordArray, MessageCharInfo.class);
                if (loadMoreList == null || loadMoreList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooterView();
                        EmptyViewHelper.showEmpty(messageAdapter, list_message);
                    } else {
                        removeFooterView();
                        messageAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                // Page 0 replaces the list and later pages append: page 2 with 3 rows on top of 20
                // gives 23 rows.
                if (currentPage == 0) {
                    messageList.clear();
                }
                messageList.addAll(loadMoreList);
                messageAdapter.loadMoreComplete();
                messageAdapter.setNewData(messageList);
                // The old footer is removed before deciding on a new one, so at most one footer is
                // attached.
                removeFooterView();

                // A full page assumes more rows may exist. If the last page holds exactly 10 rows,
                // one more request returns empty, and that reply adds the footer.
                if (loadMoreList.size() < pageSize) {
                    messageAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    messageAdapter.setEnableLoadMore(true);
                }

                if (messageList.size() == 0) {
                    removeFooterView();
                    EmptyViewHelper.showEmpty(messageAdapter, list_message);
                }
            } else {
                if (currentPage == 0) {
                    removeFooterView();
                    EmptyViewHelper.showEmpty(messageAdapter, list_message);
                } else {
                    removeFooterView();
                    messageAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            if (currentPage == 0) {
                removeFooterView();
                EmptyViewHelper.showEmpty(messageAdapter, list_message);
            } else {
                removeFooterView();
                messageAdapter.setEnableLoadMore(false);
                showNoMoreFooter();
            }
            onListUpdated();
        }
    }

    /**
     * hideLoading runs first, so the loading view is dismissed even when parsing fails. Exceptions
     * are dropped, which leaves the counts and header unchanged.
     */
    public final void handleTypeInfoResponse(ConfirmRequest result) {
        try {
            loading_view.hideLoading();
            JsonObject jsonObject = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject info = jsonObject.get(AppUtils2.infoKey).getAsJsonObject();
                if (info != null) {
                    //处理提示数据
                    if (info.has("trendsNum") && !info.get("trendsNum").isJsonNull()) {
                        trendsNum = info.get("trendsNum").getAsInt();
                    }
                    if (info.has("combNotifyNum") && !info.get("combNotifyNum").isJsonNull()) {
                        combNotifyNum = info.get("combNotifyNum").getAsInt();
                    }
                    if (info.has("activityNotifyNum") && !info.get("activityNotifyNum").isJsonNull()) {
                        activityNotifyNum = info.get("activityNotifyNum").getAsInt();
                    }
                    if (info.has("subscribeNotifyNum") && !info.get("subscribeNotifyNum").isJsonNull()) {
                        subscribeNotifyNum = info.get("subscribeNotifyNum").getAsInt();
                    }
                    // The header always receives all three counts, including any kept from
                    // earlier. trendsNum goes only to the listener.
                    headView.setCombCount(combNotifyNum);
                    headView.setActivityCount(activityNotifyNum);
                    headView.setSubCount(subscribeNotifyNum);
                    if (countListener != null) {
                        countListener.onTrendsCountChanged(trendsNum);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.logPageLeave("H31");
    }

    /**
     * Entering hides the main tab view, logs entry to H31 and sends a "read" action. Leaving logs
     * the exit from H31.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        AppUtils2.logPageEnter("H31");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H31";
        pageActionLogInfo.curPageNo = "H31";
        pageActionLogInfo.compCode = "read";
        pageActionLogInfo.clickElementStr = "message";
        sendActionLog(pageActionLogInfo);
    }

    /**
     * Back is consumed: it returns to the main tab and reports true so the host does nothing more.
     * Other keys pass through.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }
}
