/*
 * Shows a paged list of notices of one kind, where noticeType 1 titles the page as comments and 2
 * as likes. restorePendingLogs reads the notice type and id from the saved bundle. onInitData sets
 * up an empty adapter and placeholder loading rows, then requests page pageIndex.
 * handleNoticeResponse parses each reply, clears the list on page 0, appends the new items and
 * pushes the list to the adapter. pageIndex only advances when a full page of 20 arrives. Retrying
 * after an error requests the same page again.
 */
package com.fenveto.module.message.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.NoticeListInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ParamErrorListener;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.feed.adapter.NoticeListAdapter2;
import app.ui.popup.EmptyViewHelper;

/**
 * 点赞或评论通知列表页，分页加载
 */
public class PraiseMyNoticeFrag extends ResearchBaseFragment {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recyclerView_notice)
    public RecyclerView recyclerView_notice;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    public List<NoticeListInfo> noticeList = new ArrayList<>();
    public NoticeListAdapter2 noticeAdapter;
    //点赞还是评论
    public int noticeType = 1;
    /**
     * This is the next page to request. It starts at 0 and advances by one after each full page of
     * 20.
     */
    public int pageIndex = 0;
    /**
     * This value is sent as the request's "id" field. It stays 0 unless the saved bundle carries
     * "id".
     */
    public long noticeId = 0L;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.tabs_praise_remark);
        ButterKnife.bind(this, contentView);
    }

    /**
     * The title is set to the default first and then overwritten when noticeType is 1 or 2.
     * Nothing is built if the host activity instance is null.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_00000000));
            titleBar.setTitle("通知");
            if (noticeType == 1) {
                titleBar.setTitle("评论我的");
            }
            if (noticeType == 2) {
                titleBar.setTitle("赞我的");
            }
            titleBar.setTitleColor(hostResources.getColor(R.color.color_ff8a16));
            titleBar.addTopTextView(null, R.mipmap.icon_title_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetMainTab();
                }
            });
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // The adapter starts empty. noticeList becomes its data only after the first successful
        // response calls setNewData.
        noticeAdapter = new NoticeListAdapter2(R.layout.item_notice_list, new ArrayList<>());
        recyclerView_notice.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView_notice.setAdapter(noticeAdapter);
        // Item点击
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> onNoticeItemClick(adapter, view, position));
        //刷新加载失败 再次请求刷新数据
        loading_view.fillLoadingItems(R.layout.item_attention_feed_loading, 5);
        loading_view.setOnRetryClickListener(() -> retryLoad());
        // 获取赞或评论列表
        requestNoticeList(pageIndex);
    }

    /**
     * position indexes noticeList, which matches the adapter's rows once setNewData has run. Items
     * with an empty functionUrl do nothing.
     */
    private void onNoticeItemClick(BaseQuickAdapter adapter, View v, int position) {
        // 跳转相关页面
        if(!TextUtils.isEmpty(noticeList.get(position).getFunctionUrl())){
            AppRouter.openUrl(hostActivity, noticeList.get(position).getFunctionUrl(), "");

        }
    }

    /**
     * 重试加载失败的请求
     */
    private void retryLoad() {
        // The current pageIndex is reused, so after a failed first load this requests page 0
        // again, and the response handler clears the list.
        requestNoticeList(pageIndex);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        WYResearchActivity.instance.setBottomBarVisible(false);
        setStatusBarDefault();
        setupTitleBar();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Keys that are absent leave the defaults, type 1 and id 0. The restored values affect the
        // next request and the next title setup.
        if (savedInstanceState == null) return;
        if (savedInstanceState.containsKey("id")) {
            noticeId = savedInstanceState.getLong("id");
        }
        // 类型：点赞/评论
        if (savedInstanceState.containsKey("key_notice_type")) {
            noticeType = savedInstanceState.getInt("key_notice_type");
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * 请求通知列表
     */
    public void requestNoticeList(int index) {
        String url = "/app/message/getFavAndReplyList.do";
        final Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("showNum", 20);
        requestMap.put("currentPage", index);
        requestMap.put("messageType", noticeType);
        requestMap.put("id", noticeId);
        requestMap.put("token", AppUtils2.token);
        final Map<String, String> params = new HashMap<>();
        // The whole request map is serialised to one JSON string under KEY_PARAMS, alongside the
        // action code.
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(requestMap));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.ASSISTANT_MSG.requestActionCode);
        HashMap headers = new HashMap<>();
        requestData(url, params, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleNoticeResponse(response);
                dataLoaded = false;
            }
        }, new ParamErrorListener(headers) {
            @Override
            public void handleError(VolleyError error, Map<String, Object> para) {
                handleRequestError(error, para);
                dataLoaded = true;
            }
        });
    }

    //========================== 网络请求 ==========================//

    /**
     * 处理网络请求错误
     */
    public final void handleRequestError(VolleyError error, Map<String, Object> para) {
        // The list-updated hook runs before logging, so the UI state settles even when the request
        // never reached the server.
        onListUpdated();
        AppLog.logNetworkError(error, hostResources.getString(R.string.fragment_info_attention), true);
    }

    public final void handleNoticeResponse(ConfirmRequest response) {
        // 解析通知列表数据
        try {
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                // A missing data key makes get return null, and the resulting exception falls to
                // the catch below, which shows the loading error.
                JsonArray jsonArray = jo.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    // Clearing is checked before pageIndex is incremented below, so only the first
                    // page resets the list. For example, page 0 returning 20 items clears the
                    // list, sets pageIndex to 1 and appends 20. Page 1 returning 7 skips the
                    // clear, calls loadMoreEnd and leaves 27 items.
                    if (pageIndex == 0) {
                        if (noticeList != null) {
                            noticeList.clear();
                        } else {
                            noticeList = new ArrayList<>();
                        }
                    }
                    if (jsonArray.size() >= 20) {
                        //加载更多
                        pageIndex++;
                        noticeAdapter.loadMoreComplete();
                    } else {
                        noticeAdapter.loadMoreEnd();
                    }
                    noticeList.addAll(JsonUtils.toList(jsonArray, NoticeListInfo.class));
                }
                // The adapter is refreshed even when the data array was null, and then it shows
                // whatever the list already held.
                noticeAdapter.setNewData(noticeList);
                loading_view.hideLoadingWithAnimation();
                //空页面处理
                if (noticeList == null || noticeList.size() == 0) {
                    EmptyViewHelper.showEmptyView(noticeAdapter, recyclerView_notice);
                }
            } else {
                // A reply that is not successful keeps the current list and switches the loading
                // view to its error state, which offers retry.
                AppUtils2.showResponseError(jo, "网络错误，请稍后重试！", "网络错误，请稍后重试！", 1);
                loading_view.showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logInfo(hostResources.getString(R.string.fragment_info_attention) + e.getMessage(), true);
            loading_view.showError();
        }
        // This runs after every path, whether the reply succeeded, failed or threw.
        onListUpdated();
    }

    /** Set when the last load failed, so the next visit loads again. */
    public boolean dataLoaded;
}
