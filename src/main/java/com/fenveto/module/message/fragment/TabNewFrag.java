/*
 * Shows a paged news feed in a RecyclerView with pull-to-refresh and load-more, and lets the user
 * ask an author for permission to view a restricted item. setupViews wires the listeners and makes
 * the first requestTrendList call. Each response goes to parseTrendsResponse, which merges the
 * page into dataList, adds a recommendation row on the first page and switches load-more and the
 * end footer on or off. pageNo is shared state: refresh and retry reset it to 0, load-more
 * increments it before requesting, and the parser branches on it. Tapping a no-permission area
 * opens a reused dialog whose confirm button sends the typed or default message through
 * sendAuthorizeRequest and reports the result in a toast.
 */
package com.fenveto.module.message.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.NewsContentInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RecommendItemEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.message.view.TabNewHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.adapter.NewsAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 新闻资讯
 * 下拉刷新，上拉刷新
 */
public class TabNewFrag extends ResearchBaseFragment {

    /**
     * Created on first use by showActionDialogImpl and reused for every later prompt.
     */
    public Dialog dialog = null;
    /**
     * Last end footer added by addNoMoreFooter; removeFooter detaches it before another one is
     * added.
     */
    public TextView footerView;
    /**
     * Backing list for the adapter; the parser changes it in place and passes it back with
     * setNewData.
     */
    public List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Page index sent as currentPage; 0 means a refresh, which clears dataList once new rows
     * arrive.
     */
    public int pageNo = 0;
    /**
     * Sent as showNum; a page shorter than this ends load-more.
     */
    public int pageSize = 10;
    public NewsAdapter adapter;
    public TabNewHeadView headView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list_new)
    public RecyclerView list_new;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    @Override
    public void initViews() {
        // The layout is inflated before binding because ButterKnife looks the annotated views up
        // inside contentView.
        super.initViews();
        inflateContent(R.layout.frag_tab_new);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public boolean onKeyEvent(final int keyCode, KeyEvent event) {
        // Back is consumed here and resets the main tab; other keys return false and get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H31");
    }

    @Override
    public void onEnterPage() {
        // Hides the main tab bar, logs the move between page codes with the list component and
        // clicked element, then starts page timing.
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H31";
        actionLogInfo.curPageNo = "H34";
        actionLogInfo.compCode = "trendList";
        actionLogInfo.clickElementStr = "message";
        sendActionLog(actionLogInfo);
        // The same page code is ended in onLeavePage, so the two calls stay paired.
        AppUtils2.onPageStart("H31");
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The parser calls this at the end of every path, so the pull-to-refresh indicator stops
        // after each reply.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    public final void setupViews() {
        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 0; old rows stay visible until the parser clears them
                // on arrival of new data.
                pageNo = 0;
                requestTrendList();
            }
        });
        list_new.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter is built over dataList, and the parser later re-sets this same list with
        // setNewData.
        adapter = new NewsAdapter(dataList);
        list_new.setAdapter(adapter);
        headView = new TabNewHeadView(hostActivity);
        adapter.addHeaderView(headView); //头部
        loading_view.setLoadingLayout(R.layout.fragment_stick_loading);//更新布局
        // Retry after a load error restarts from the first page.
        loading_view.setOnRetryClickListener(() -> resetAndLoad());
        //加载更多回调
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo advances before the request, so after pages 0 and 1 have loaded the next
                // load sends currentPage 2.
                pageNo++;
                requestTrendList();
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // Bounds check before indexing the adapter data with the clicked position.
                if( adapter.getData()!=null && adapter.getData().size()>position  ){
                    MultiItemEntity itemEntity = adapter.getData().get(position);
                    if (itemEntity instanceof NewsContentInfo) {
                        // The avatar opens the author's home by uid; the no-permission area opens
                        // the authorization dialog for this item.
                        if (view.getId() == R.id.miv_user_head) {
                            long userCode = ((NewsContentInfo) itemEntity).getUid();
                            AppUtils2.openUserHome(userCode);
                        } else if (view.getId() == R.id.fl_no_permission) {
                            showActionDialogImpl((NewsContentInfo) itemEntity);
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                if( adapter.getData()!=null && adapter.getData().size()>position  ){
                    MultiItemEntity itemEntity = adapter.getData().get(position);
                    if (itemEntity instanceof NewsContentInfo) {
                        // Type 1 items open directly; type 2 items open only when hasPermission is
                        // 1, so a tap on a locked row does nothing.
                        if (itemEntity.getItemType() == 1) {
                            AppUtils2.openContentDetail(((NewsContentInfo) itemEntity).getCombId(),"");
                        }else if (itemEntity.getItemType() == 2  ) {
                            NewsContentInfo item = (NewsContentInfo) itemEntity;
                            if( item.getHasPermission() ==1 ){
                                //有权限查看
                                AppUtils2.openContentDetail(item.getCombId(),"");
                            }
                        }
                    }
                }
            }
        });
        // Loads the first page once all listeners are in place.
        requestTrendList();
    }

    private void resetAndLoad() {
        pageNo = 0;
        requestTrendList();
    }

    public final void requestTrendList() {
        // Token, page index and page size are wrapped as one JSON string under paramsKey.
        JsonObject params = new JsonObject();
        params.addProperty("token",  AppUtils2.token);
        params.addProperty("currentPage", pageNo);
        params.addProperty("showNum", pageSize);
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put(AppUtils2.paramsKey, gson.toJson(params));
        requestData("/app/message/trends/getTrendList.do", httpParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseTrendsResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the retry view and stops the refresh indicator.
                error.printStackTrace();
                loading_view.showError();
                refresh_layout.finishRefresh();
            }
        });
    }

    public final void parseTrendsResponse(ConfirmRequest response) {
        try {
            // The loading view is hidden first, so it goes away on both success and parse-failure
            // paths.
            loading_view.hideLoading();
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray jsonTrendList = object.get(AppUtils2.dataKey).getAsJsonArray();
                // Missing page: on page 0 a recommendation row is added only if nothing is listed;
                // on later pages load-more stops and the end footer appears.
                if (jsonTrendList == null) {
                    if (pageNo == 0) {
                        removeFooter();
                        if (dataList.size() == 0) {
                            //显示推荐
                            insertRecommendItem();
                        }
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // An empty parsed list takes the same path as a missing array.
                List<NewsContentInfo> trendList = JsonUtils.parseList(jsonTrendList, NewsContentInfo.class);
                if (trendList == null || trendList.size() == 0) {
                    if (pageNo == 0) {
                        removeFooter();
                        if (dataList.size() == 0) {
                            //显示推荐
                            insertRecommendItem();
                        }
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Page 0 replaces the list only now that data has arrived.
                if (pageNo == 0) {
                    dataList.clear();//刷新时 先清空原数据
                }
                dataList.addAll(trendList);
                adapter.loadMoreComplete();
                // On page 0 insertRecommendItem already calls setNewData, so only later pages need
                // the explicit call.
                if (pageNo == 0) {
                    insertRecommendItem();
                } else {
                    adapter.setNewData(dataList);
                }
                removeFooter();
                // A short page marks the end: with pageSize 10, a page of 7 disables load-more and
                // adds the footer, while a page of 10 keeps load-more on.
                if (trendList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (dataList.size() == 0) {
                    removeFooter();
                }
            } else {
                // A non-success reply is handled like an empty page.
                if (pageNo == 0) {
                    removeFooter();
                    if (dataList.size() == 0) {
                        //显示推荐
                        insertRecommendItem();
                    }
                } else {
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors end load-more on later pages but add no recommendation row on page 0.
            if (pageNo == 0) {
                removeFooter();
            } else {
                removeFooter();
                adapter.setEnableLoadMore(false);
                addNoMoreFooter();
            }
            onListUpdated();
        }
    }

    /**
     * 移除footer view
     */
    public final void removeFooter() {
        // Only the footer last created here is removed; every caller removes it before adding a
        // new one, so at most one end footer from this class stays attached.
        if (footerView != null) {
            adapter.removeFooterView(footerView);  //删除旧的显示
        }
    }

    /**
     * 显示没有更多的视图
     */
    public final void addNoMoreFooter() {
        // A new TextView on each call, centred with 15dp vertical padding; footerView keeps it for
        // the next removeFooter.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    public final void insertRecommendItem() {
        // Places one recommendation row sixth when more than five items exist, otherwise at the
        // end: with 10 items it goes to index 5, with 3 items to index 3.
        if (dataList.size() <= 5) {
            dataList.add(new RecommendItemEntity());
        } else {
            dataList.add(5, new RecommendItemEntity());
        }
        adapter.setNewData(dataList);
    }

    public final void showActionDialogImpl(final NewsContentInfo info) {
        // The dialog is reused, but setContentView inflates the layout again on each call, so
        // bindDialogButtons sets listeners on fresh views that capture the current item.
        if (dialog == null) {
            dialog = new Dialog(hostActivity);
        }
        dialog.setContentView(R.layout.dialog_comment);
        // Only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        bindDialogButtons(dialog, info);
        dialog.show();
    }

    /**
     * 绑定对话框上两个按钮的点击事件
     */
    public final void bindDialogButtons(Dialog dialog, final NewsContentInfo info) {
        if (dialog != null) {
            final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            final TextView exam = (TextView) dialog.findViewById(R.id.exam);
            final EditText editText = (EditText) dialog.findViewById(R.id.edit_text);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TabNewFrag.this.dialog.isShowing()) {
                        // The instanceof test is false when the layout has no edit_text view;
                        // otherwise the keyboard is hidden from the focused view before dismissal.
                        if (editText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (TabNewFrag.this.dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(TabNewFrag.this.dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        TabNewFrag.this.dialog.dismiss();
                    }
                }
            });
            exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TabNewFrag.this.dialog.isShowing()) {
                        if (editText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (TabNewFrag.this.dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(TabNewFrag.this.dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        TabNewFrag.this.dialog.dismiss();
                    }
                    // The request is sent even if the dialog was already closed, using the text
                    // read after dismissal.
                    submitReply(editText, info);
                }
            });
        }
    }

    public final void submitReply(final EditText editText, NewsContentInfo info) {
        if (editText != null) {
            String textContent = editText.getText().toString().trim();
            // Blank or whitespace-only input is replaced by the default authorization message
            // string.
            if (textContent.length() <= 0) {
                textContent = AppUtils2.getString(R.string.empower_auth_text);
            }
            sendAuthorizeRequest(textContent, info);
        }
    }

    /**
     * 发送授权申请到服务端
     */
    public final void sendAuthorizeRequest(String reviewContent, NewsContentInfo newsInfo) {
        // The body carries the author uid, type 1, the item's combId, the message and the token,
        // serialized under paramsKey with an action code alongside.
        Map<String, Object> params0 = new HashMap<>();
        params0.put("authorId", newsInfo.getUid());
        params0.put("type", 1);
        params0.put("dm", newsInfo.getCombId());
        params0.put("ms", reviewContent);
        params0.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(params0));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.request("/user/saveUserAuthorizeRequest.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSendResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSendError(error);
            }
        });
    }

    public void onSendResponse(ConfirmRequest response) {
        try {
            // Success shows a confirmation toast; a failure reply or unreadable body shows the
            // failure text plus the server or exception message and logs it.
            JsonObject jsonObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                Toast.makeText(hostActivity, R.string.notice_reply_succ, Toast.LENGTH_SHORT).show();
            } else {
                String errorMsg = jsonObj.get(AppUtils2.messageKey).getAsString();
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.notice_reply_fail) + errorMsg, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(hostActivity.getResources().getString(R.string.notice_reply_fail) + errorMsg, true);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.notice_reply_fail) + errorMsg, Toast.LENGTH_SHORT).show();
            AppLog.logError(hostActivity.getResources().getString(R.string.notice_reply_fail) + e.getMessage(), e, true);
        }
    }

    public void onSendError(VolleyError error) {
        // The toast shows a general network message rather than the Volley error text, which goes
        // only to the log.
        String errorMsg = AppUtils2.getNetworkErrorMessage(hostActivity);
        AppLog.logNetworkError(error, errorMsg, true);
        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.notice_reply_fail) + errorMsg, Toast.LENGTH_SHORT).show();
    }
}
