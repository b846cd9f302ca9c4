/*
 * Shows a paged list of content items for one author and reacts to taps and app-wide events.
 * initAfterCreate registers with EventBus, starts the first request and sets up the RecyclerView
 * adapter and its click routing. requestContentList posts the page request, and parseContentList
 * merges the result into contentList and picks a footer. currentPage, totalPages and contentList
 * are shared by paging, reload and the event handler, and authorId is set through setAuthorId.
 * Tapping a locked portfolio opens a reusable dialog whose send button posts an authorization
 * request with the typed message.
 */
package com.fenveto.module.mine.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.influence.adapter.StockInfluenceContentAdapter;
import app.report.ui.ReportDetailFragment;
import app.ui.popup.EmptyViewHelper;
import app.parser.JsonUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewPersonCenterSelectFrag extends ResearchBaseFragment {
    @BindView(R.id.custom_recycler_view_2)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    /**
     * Created in initAfterCreate and given contentList itself through setNewData, so in-place
     * changes to contentList appear after a notify call.
     */
    public StockInfluenceContentAdapter adapter;
    /**
     * Holds every page loaded so far; it is cleared only when a response arrives while currentPage
     * is 0, and otherwise each page is appended.
     */
    public List<StockInfluenceContentInfo> contentList = new ArrayList<>();
    /**
     * Items per request, sent as showNum, and the divisor used to derive totalPages.
     */
    public int pageSize = 10;
    /**
     * Page index sent with each request; reload and the publish event reset it to 0, and
     * loadNextPage raises it.
     */
    public int currentPage;
    /**
     * Derived from the server's total count in parseContentList and used as the upper bound in
     * loadNextPage.
     */
    public int totalPages;
    /**
     * Built on the first showAuthorizeDialog call and reused by later calls.
     */
    public AlertDialog dialog = null;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Author whose content is requested; postAuthorizeRequest also sends nothing while this field
     * is 0.
     */
    public long authorId;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_new_person_center_select);
        // Binding must follow inflateContent, because the annotated views are looked up inside
        // contentView.
        ButterKnife.bind(this, contentView);
    }

    public void loadData() {
        requestContentList();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The check avoids a second registration if this runs again; EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialogBuilder = new AlertDialog.Builder(hostActivity);
        // Retry shows the loading state again and reissues the request for the current page.
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        loadData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        custom_recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new StockInfluenceContentAdapter(new ArrayList<>());
        custom_recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Guards against a stale position after the data list has shrunk.
                if (adapter.getData().size() <= position) {
                    return;
                }
                StockInfluenceContentInfo info = adapter.getData().get(position);
                int type = info.getContentType();
                // Only viewpoint items (type 1) react to a tap on the whole row; other types are
                // handled through their child views.
                switch (type) {
                    case 1:
                        //观点
                        AppUtils2.openViewpointDetail(null, info.getPointId());
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (adapter.getData().size() <= position) {
                    return;
                }
                StockInfluenceContentInfo info = adapter.getData().get(position);
                // 个人中心
                if (view.getId() == R.id.friends_head || view.getId() == R.id.tv_userName) {
                    AppUtils2.openPersonCenter(info.getUid());
                }
                int type = info.getContentType();
                switch (type) {
                    case 3:
                        // 报告
                        if (view.getId() == R.id.ll_report) {
                            Bundle bundle = new Bundle();
                            bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, info.getId());
                            bundle.putString(ReportDetailFragment.KEY_REPORT_MESSAGE, info.getMessage());
                            // The report id and message are stored on the currently shown fragment
                            // just before it is replaced by the report page.
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.defaultAnimType);
                        }
                        break;
                    case 2:
                        // 股票组/组合
                        if (view.getId() == R.id.ll_select_stock) {
                            AppUtils2.openCombDetail(info.getCombId(), info.getCombName());
                        } else if (view.getId() == R.id.rl_order_no_auth) {
                            // 授权
                            showAuthorizeDialog(info.getUid(), info.getCombId());
                        }
                        break;
                    case 4:
                        // 活动 LargeClassActivity
                        if (view.getId() == R.id.iv_start_chating) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_my_activity_activity_id", info.getActivityId());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            // The activity id is stored for every relayType, but the class screen
                            // opens only when relayType is 0.
                            if (info.getRelayType() == 0) {
                                WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.defaultAnimType);
                            }
                        }

                        break;
                }
            }
        });
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        loadData();
    }

    @Override
    public boolean isLogPageEnabled() {
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        setStatusBarWhite();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadNextPage() {
        // Advances only while currentPage is below totalPages, so after the last page this does
        // nothing; parseContentList appends the new page.
        if (currentPage < totalPages) {
            currentPage++;
            loadData();
        }
    }

    /**
     * 请求数据
     */
    public final void requestContentList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The request body is this map serialised to JSON by gson under paramsKey, with the action
        // code sent as a separate parameter.
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("authorId", authorId);
        paramsMap.put("currentPage", currentPage);
        paramsMap.put("showNum", pageSize);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(paramsMap));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        String url = "/app/user/getSelectContentList.do";

        requestData(url, params, null,
                response -> handleContentListEvent(response),
                error -> handleContentListError(error));
    }

    private void handleContentListEvent(ConfirmRequest response) {
        parseContentList(response);
    }

    private void handleContentListError(VolleyError error) {
        // A network failure only switches the loading view to its error state; contentList keeps
        // what was already loaded.
        loading_view.showError();
    }

    /**
     * 解析内容列表
     *
     * @param confirmRequest 响应结果
     */

    public final void parseContentList(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonPageList = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                int countSize = jsonObject.get(AppUtils2.countKey).getAsInt();// 总条数
                // Rounds the total up. For example, a count of 23 with pageSize 10 gives 2, and
                // the remainder 3 raises it to 3 pages.
                totalPages = countSize / pageSize; // 页面总数
                if (countSize % pageSize != 0) {
                    totalPages++;
                }
                if (jsonPageList != null) {
                    boolean hasMoreData = false;
                    // A full page means more may follow; a short page of, say, 4 items selects the
                    // end-of-list footer.
                    if (jsonPageList.size() >= pageSize) {
                        hasMoreData = true;
                    }
                    // When currentPage is 0 (first load, reload or after a publish event), the new
                    // page replaces the list; later pages append.
                    if (currentPage == 0) {
                        contentList.clear();
                    }
                    contentList.addAll(JsonUtils.fromJsonArray(jsonPageList, StockInfluenceContentInfo.class));
                    adapter.setNewData(contentList);
                    if (contentList.size() == 0) {
                        // An empty list after merging shows the empty image instead of a footer.
                        EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);

                    } else if (hasMoreData) {
                        //加载更多
                        showEmptyView();
                    } else {
                        //数据全部加载完成
                        showNoMoreView();
                    }
                } else {
                    EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                }
                // Runs for both a list and a null data array, so the loading overlay is hidden
                // after any successful response that parses.
                loading_view.hideLoadingWithAnimation();
                onListUpdated();
            } else {
                // A response not marked successful shows the error state plus the server's
                // message, with a fixed fallback text.
                loading_view.showError();
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_2), 0);
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing data or count key, ends here with the error
            // view and a logged message.
            loading_view.showError();
            AppLog.logError(hostResources.getString(R.string.common_log_error_2) + e.getMessage(), e, true);
        }
    }

    /**
     * Restarts from the first page; the response then clears contentList before adding items.
     */
    public void reload() {
        currentPage = 0;
        loadData();
    }

    public final void showNoMoreView() {
        // Replaces any current footer with the end-of-list view.
        View noMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(noMoreView);
    }

    public final void showEmptyView() {
        // Footer shown while more pages may exist.
        View nullView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article, null);
        adapter.setFooterView(nullView);
    }

    /**
     * Sums the heights of the first five items at most, counting only items that currently have a
     * laid-out view; an empty or missing adapter gives 0.
     */
    public int calculateListHeight() {
        int totalHeight = 0;
        if (null != adapter && adapter.getData().size() > 0) {
            int listAdapterCount = Math.min(5, adapter.getData().size());
            if (custom_recycler_view.getLayoutManager() != null) {
                for (int i = 0; i < listAdapterCount; i++) {
                    View itemView = custom_recycler_view.getLayoutManager().findViewByPosition(i);
                    if (null != itemView) {
                        totalHeight += itemView.getHeight();
                    }
                }
            }
        }
        return totalHeight;
    }

    public final void showAuthorizeDialog(final long selectedAuthorId, final long dmId) {
        // The dialog is built once and reused, so its content view and button listeners are set
        // again on every call.
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // AlertDialog sets this flag when its own layout has no text field; clearing it lets the
        // keyboard open for the reason field in the custom layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Set after show, because AlertDialog installs its default content when first shown and
        // would replace a layout set earlier.
        window.setContentView(R.layout.fragment_simu_comb_list);
        window.setGravity(Gravity.CENTER);
        // 点击授权和取消后，对话框消失
        bindDialogButtons(window, selectedAuthorId, dmId);
    }

    /**
     * Does nothing without a window; the layout must contain the cancel, confirm and reason views,
     * because the listener calls below dereference them.
     */
    public final void bindDialogButtons(Window window, final long selectedAuthorId, final long dmId) {
        if (window != null) {
            TextView cancelView = (TextView) window.findViewById(com.fenveto.R.id.cancel);
            TextView sendView = (TextView) window.findViewById(R.id.tv_sure_2);
            final EditText editText = (EditText) window.findViewById(R.id.group_apply_reason);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        // True whenever the reason field was found; the keyboard is hidden before
                        // dismissal so it does not stay open over the page.
                        if (editText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) hostActivity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
                                        .getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (editText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) hostActivity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus()
                                        .getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();

                    }
                    // Runs even if the dialog was already closed, so each tap on confirm sends a
                    // request.
                    sendAuthorizeRequest(editText, selectedAuthorId, dmId);
                }
            });
        }
    }

    /**
     * 发起授权请求
     *
     * @param editText 发言
     */
    public final void sendAuthorizeRequest(EditText editText, long authorId, long dm) {
        // Nothing is sent when the reason field is missing.
        if (editText != null) {
            String info = editText.getText().toString().trim();
            // Blank or whitespace-only text is replaced by the default reason string.
            if (info.length() <= 0) {
                info = hostResources.getString(R.string.reason);
            }
            postAuthorizeRequest(info, authorId, dm);
        }
    }

    /**
     * 请求发送授权请求
     *
     * @param str 发言
     */
    public final void postAuthorizeRequest(String message, long authorId, long dm) {
        // Returns without a request while the fragment's own authorId field is 0, whatever author
        // id was passed in.
        if (this.authorId == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("authorId", authorId);
        // type and source are fixed codes sent with every authorization request.
        map.put("type", 1);
        map.put("dm", dm);
        map.put("source", 3);
        map.put("ms", message);//留言
        String token = AppUtils2.token;
        map.put("token", token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey,
                gson.toJson(map));
        params.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        requestData("/user/saveUserAuthorizeRequest.do",
                params, null, response -> handleAuthorizeEvent(response),
                error -> handleAuthorizeError(error));

    }

    private void handleAuthorizeEvent(ConfirmRequest response) {
        parseAuthorizeResult(response);
    }

    private void handleAuthorizeError(VolleyError error) {
        showRequestError(error);
    }

    public void parseAuthorizeResult(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(
                    confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showShortToast(hostActivity, "授权请求发送成功！");
            } else {
                // On failure, the server's message text is appended to a toast prefix and also
                // logged.
                String errorStr = jsonObject.get(AppUtils2.messageKey).getAsString();
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.common_toast_3) + errorStr, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(hostActivity.getResources().getString(R.string.common_toast_3) + errorStr, true);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing message key ends here with a toast and a log entry.
            String error = e.getMessage();
            Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.common_toast_4) + error, Toast.LENGTH_SHORT).show();
            AppLog.logError(hostActivity.getResources().getString(R.string.common_toast_3) + e.getMessage(), e, true);
        }
    }

    public void showRequestError(VolleyError error) {
        // The user sees a generic network message; the VolleyError itself goes only to the log.
        String errorStr = AppUtils2.getNetworkErrorMessage(hostActivity);
        AppLog.logNetworkError(error, errorStr, true);
        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.common_toast_4) + errorStr, Toast.LENGTH_SHORT).show();
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder stockHolder) {
        // A newly published viewpoint restarts the list from page 0.
        if (stockHolder.getCode().equals(EventKeys.publishPointSuccessEvent)) {
            currentPage = 0;
            loadData();
        }
        if (stockHolder.getCode().equals(EventKeys.praiseCommentSuccessEvent)) {
            // The like or comment change is ignored while either of these screens is on top.
            if (WYResearchActivity.instance != null) {
                if (WYResearchActivity.instance.currentFragment instanceof PersonCenterFrag) {
                    //个人中心主页的内容列表
                    return;
                }
                if (WYResearchActivity.instance.currentFragment instanceof SelfStockDetailNewFrag) {
                    //股票详情页面
                    return;
                }
            }
            // The event title carries the viewpoint id as a decimal string; a non-numeric title
            // throws NumberFormatException here.
            long pointId = Long.parseLong(stockHolder.getTitle());
            // index selects the change: 1 toggles the like, 2 adds a comment, 3 removes one.
            int index = stockHolder.getIndex();
            if (contentList != null && contentList.size() > 0) {
                // Every item with a matching pointId is updated and redrawn.
                for (int i = 0; i < contentList.size(); i++) {
                    StockInfluenceContentInfo contentInfo = contentList.get(i);
                    if (contentInfo.getPointId() == pointId) {
                        if (index == 1) {
                            //点赞
                            contentInfo.setFavFlag(contentInfo.getFavFlag() == 1 ? 0 : 1);
                            // Example: flag 0 and count 5 become flag 1 and count 6; a second
                            // event returns them to 0 and 5.
                            if (contentInfo.getFavFlag() == 1) {
                                contentInfo.setFavCount(contentInfo.getFavCount() + 1);

                            } else {
                                contentInfo.setFavCount(contentInfo.getFavCount() - 1);
                            }
                        }
                        if (index == 2) {
                            //评论
                            contentInfo.setCommentCount(contentInfo.getCommentCount() + 1);
                        }
                        if (index == 3) {
                            //删除评论
                            contentInfo.setCommentCount(contentInfo.getCommentCount() - 1);
                        }
                        contentList.set(i, contentInfo);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
