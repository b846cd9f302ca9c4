/*
 * Lets the user search a server-side, paged list of users and move picks into a selected list
 * shown on the main panel, and on the pageFromType 2 page also saves each pick through a second
 * endpoint. Typing in edit_query resets currentPage to 0 and calls loadResearchers, whose response
 * goes to parseResearchers; that method fills researchList, flags rows already in selectedList by
 * dm, and switches load-more and the "no more" footer on or off. Row taps toggle entries in
 * selectedList, and tv_confirm or tv_done redraw the selected panel from it. currentPage,
 * searchKeyword, researchList and selectedList are shared by the search watcher, the refresh and
 * load-more callbacks and the request callbacks. setupViews relies on the views bound in
 * initViews.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.group.adapter2.AuthorizeAdapter2;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 授权给研究员
 */
public class AuthorizeToResearcherFrag extends ResearchBaseFragment {

    @BindView(R.id.list_research)
    public RecyclerView list_research;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.loading)
    public ImageView loading;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;

    @BindView(R.id.list_select)
    public RecyclerView list_select;
    @BindView(R.id.rl_no_data)
    public RelativeLayout rl_no_data;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_add_researcher)
    public ImageView iv_add_researcher;

    /**
     * Combination id read from the arguments under GroupDetailNewFrag.KEY_COMB_ID. It stays 0
     * when the key is absent. It is sent as "combId" or "id" depending on pageFromType.
     */
    public long combId = 0L;
    /**
     * Sent as "type" only on the non-2 endpoint.
     */
    public int targetType = 1;
    /**
     * Sent as "lb" only on the non-2 endpoint.
     */
    public int listType = 2;
    /**
     * Read from "key_page_from_type". The value 2 switches the request endpoint and the title, and
     * makes saveSelection post each toggle; any other value uses the authorize path.
     */
    public int pageFromType = 0;
    public AuthorizeAdapter2 researchAdapter;
    public AuthorizeAdapter2 selectedAdapter;
    /**
     * The same list instance is handed to researchAdapter and passed back through setNewData, so
     * clearing or filling it changes what the adapter shows.
     */
    public List<AuthorizeInfo> researchList = new ArrayList<>();
    /**
     * setupViews gives selectedAdapter the list held at that moment; tv_confirm, tv_done and each
     * selected-row removal work on whatever list this field holds when they run.
     */
    public List<AuthorizeInfo> selectedList = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Sent as "showNum". A page with fewer rows than this is treated as the last page.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index. loadNextPage raises it before requesting, and a failed request lowers
     * it again.
     */
    public int currentPage = 0;
    /**
     * Last text typed into edit_query, reused by pull-to-refresh and load-more so they keep the
     * current filter.
     */
    public String searchKeyword;
    /**
     * Holds only the footer most recently created by addNoMoreFooter, so removeNoMoreFooter can
     * take off only that one.
     */
    public TextView footerView;

    @Override
    public void initViews() {
        super.initViews();
        setContentLayout(R.layout.fragment_authorize_to_researcher);
        // Binding must follow setContentLayout because it looks the views up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // A missing bundle keeps the defaults: pageFromType 0 and combId 0.
        if (bundle == null) return;
        if (bundle.containsKey("key_page_from_type")) {
            pageFromType = bundle.getInt("key_page_from_type");
        }
        if (bundle.containsKey(GroupDetailNewFrag.KEY_COMB_ID)) {
            combId = bundle.getLong(GroupDetailNewFrag.KEY_COMB_ID);
        }
    }

    @OnClick({R.id.iv_add_researcher, R.id.rl_title_search, R.id.iv_close, R.id.iv_back, R.id.tv_done, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:{
                // Confirm slides the search panel out first, then redraws the selected panel: an
                // empty selection shows rl_no_data and hides the add icon.
                animateSearchPanel(false);
                if (selectedList == null || selectedList.size() == 0) {
                    list_select.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_add_researcher.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.GONE);
                    list_select.setVisibility(View.VISIBLE);
                    selectedAdapter.setNewData(selectedList);
                    iv_add_researcher.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.rl_title_search:
            case R.id.iv_add_researcher:{
                // The panel is made visible before it slides in, because animateSearchPanel(true)
                // only moves it.
                ll_search.setVisibility(View.VISIBLE);
                animateSearchPanel(true);
                // Setting empty text fires the watcher's empty branch, which hides iv_close and
                // sends no request; the lines below then clear any earlier results.
                edit_query.setText("");
                // A blank TextView stands in as the empty view, so an empty list shows nothing
                // until a search runs. This local is separate from the footerView field.
                TextView footerView = new TextView(getContext());
                researchAdapter.setEmptyView(footerView);
                researchList.clear();
                removeNoMoreFooter();
                researchAdapter.setNewData(researchList);
                break;
            }
            case R.id.tv_done: {
                if (selectedList == null || selectedList.size() == 0) {
                    list_select.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_add_researcher.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.GONE);
                    list_select.setVisibility(View.VISIBLE);
                    selectedAdapter.setNewData(selectedList);
                    iv_add_researcher.setVisibility(View.VISIBLE);
                }
                // The selected panel is redrawn before the panel closes, so it is current when it
                // comes back into view.
                closeSearch();
                break;
            }
            case R.id.iv_back: {
                closeSearch();
                break;
            }
            case R.id.iv_close: {
                // Clearing the text runs the watcher's empty branch: iv_close hides, no request is
                // sent, and the rows already loaded stay.
                edit_query.setText("");
                break;
            }
            default:
                break;
        }
    }

    /**
     * When the search panel is showing, back or close slides only the panel out; otherwise control
     * passes to resetMainTab.
     */
    public final void closeSearch() {
        if (ll_search.getVisibility() == View.VISIBLE){
            animateSearchPanel(false);
        }else {
            resetMainTab();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it closes the search panel before anything else
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Called from request callbacks and from parseResearchers; it stops the pull-to-refresh
        // spinner once the list has changed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();
    }

    public void onLoadError(VolleyError error) {
        // Hides progress, logs the network error with the reload message, then hands off to
        // AppUtils2.onRequestFailed.
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.err_reload), true);
        AppUtils2.onRequestFailed(hostActivity);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    private void loadNextPage() {
        // The page is raised before the request so that it asks for the next page; the error
        // branch in loadResearchers undoes this on failure.
        currentPage++;
        this.loadResearchers(searchKeyword);
    }

    /**
     * 加载研究员
     */
    public final void loadResearchers(String condition) {
        String requestUrl;
        Map<String, Object> requestMap = new HashMap<>();
        String action = UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode;
        if (pageFromType == 2) {
            requestUrl = "/app/comb/getBlackUidList.do";
            requestMap.put("combId", combId);
        } else {
            requestUrl = "/user/getCompanyOrUser.do";
            requestMap.put("id", combId);
            requestMap.put("type", targetType);
            requestMap.put("lb", listType);
        }
        requestMap.put("condition", condition);
        requestMap.put("showNum", pageSize);
        requestMap.put("currentPage", currentPage);
        requestMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        // The whole map is sent as one JSON string under KEY_REQUEST_PARAMS, next to the action
        // code.
        params.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(requestMap));
        params.put(AppUtils2.KEY_ACTION_CODE, action);
        requestData(requestUrl, params, null, confirmRequest -> {
            this.parseResearchers(confirmRequest);
            // Both outcomes hide the GIF spinner and stop the refresh, so neither is left running.
            this.ll_loading.setVisibility(View.GONE);
            onListUpdated();
        }, error -> {
            // Rolling back keeps paging in step: if page 2 fails, currentPage goes back to 1, so
            // the next load-more asks for page 2 again. loadMoreFail puts the adapter's load-more
            // into its failed state. A failed page 0 needs no rollback.
            if (currentPage > 0) {
                currentPage--;
                researchAdapter.loadMoreFail();
            }
            this.onLoadError(error);
            this.ll_loading.setVisibility(View.GONE);
            onListUpdated();
        });
    }

    public final void setupViews() {
        list_research.setLayoutManager(new LinearLayoutManager(getContext()));
        list_select.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists use the same row layout and adapter class; only the list instance and the
        // click handler differ.
        selectedAdapter = new AuthorizeAdapter2(R.layout.evluator_item2, selectedList);
        list_select.setAdapter(selectedAdapter);
        researchAdapter = new AuthorizeAdapter2(R.layout.evluator_item2, researchList);
        if (selectedList == null || selectedList.size() == 0) {
            list_select.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_add_researcher.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            list_select.setVisibility(View.VISIBLE);
            iv_add_researcher.setVisibility(View.VISIBLE);
        }
        // The search panel starts hidden. onClick makes it visible before sliding it in.
        ll_search.setVisibility(View.GONE);
        list_research.setAdapter(researchAdapter);
        selectedAdapter.setNewData(selectedList);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change starts a new search from page 0 with the list cleared. An
                // empty query leaves the current rows in place and sends no request.
                searchKeyword = s.toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    iv_close.setVisibility(View.GONE);
                    TextView footerView = new TextView(getContext());
                    researchAdapter.setEmptyView(footerView);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    currentPage = 0;
                    // Shows the GIF spinner until the request's success or error callback hides
                    // it.
                    ll_loading.setVisibility(View.VISIBLE);
                    TextView footerView = new TextView(getContext());
                    researchAdapter.setEmptyView(footerView);
                    researchList.clear();
                    researchAdapter.setNewData(researchList);
                    loadResearchers(searchKeyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        researchAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onResearchItemClick(adapter, view, position));
        // Scrolling to the end of list_research calls loadNextPage; parseResearchers turns this
        // off on the last page.
        researchAdapter.setOnLoadMoreListener(() -> loadNextPage(), this.list_research);
        selectedAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onSelectedItemClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(refresh -> this.onRefreshLoad(refresh));
        // Touching the results list removes focus from the query box and hides the keyboard.
        // Returning false lets the list still scroll.
        list_research.setOnTouchListener((v, event) -> this.onListTouch(v, event));
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.drawable.icon_loading).into(loading);
        // The title depends on pageFromType, so the arguments must already have been read when
        // this runs.
        tv_title.setText(pageFromType == 2 ? "不让他看" : "授权给指定用户");
    }

    /**
     * A tap on the row's add button toggles the row between unselected (0) and selected (1) and
     * mirrors it into selectedList. The size check ignores positions past the data. A tap on the
     * head opens that user's page.
     */
    private void onResearchItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_add) {
            if (researchAdapter.getData() != null && researchAdapter.getData().size() > position) {
                AuthorizeInfo data = researchAdapter.getData().get(position);
                if (data.getSelected() == 0) {
                    addSelected(data);
                    data.setSelected(1);
                } else {
                    removeSelected(data);
                    ToastHelper.showToast(getContext(), "取消添加成功", 3000);
                    data.setSelected(0);
                }
                // Redraws every row so the toggled add button shows its new state.
                researchAdapter.notifyDataSetChanged();
                // Sends the user's dm to the server; this does nothing unless pageFromType is 2.
                saveSelection(data.getDm());
            }
        } else if (view.getId() == R.id.iv_head_img_url_info) {
            // A tap on the avatar opens that user's home page by dm.
            AppUtils2.openUserHomePage(researchAdapter.getData().get(position).getDm());
        }
    }

    /**
     * Only the "不让他看" page (pageFromType 2) saves each tap to the portfolio's black list; the
     * authorize page's picks go back in selectedList. The request carries combId and dm but no
     * selected state. Errors are ignored.
     */
    public final void saveSelection(long dm) {
        if (pageFromType != 2) return;
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("combId", combId);
        requestMap.put("dm", dm);
        requestMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(requestMap));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);
        // A success response still goes through parseSaveResult, which shows a toast when the body
        // reports failure.
        requestData("/app/comb/saveCombBlackUid.do", params, null,
                this::onSaveSuccess,
                error -> {
                    this.onLoadError(error);
                });
    }

    /**
     * Only removal is possible here: the add button on a selected row drops that user from
     * selectedList by dm, posts the change on the pageFromType 2 page, and redraws the panel. An
     * empty selection switches to rl_no_data.
     */
    private void onSelectedItemClick(com.chad.library.adapter.base.BaseQuickAdapter ignoredAdapter, View view, int position) {
        if (view.getId() == R.id.btn_add) {
            if (selectedAdapter.getData() != null && selectedAdapter.getData().size() > position) {
                AuthorizeInfo data = selectedAdapter.getData().get(position);
                removeSelected(data);
                saveSelection(data.getDm());
                ToastHelper.showToast(getContext(), "取消成功", 3000);
                if (selectedList == null || selectedList.size() == 0) {
                    list_select.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_add_researcher.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.GONE);
                    list_select.setVisibility(View.VISIBLE);
                    selectedAdapter.notifyDataSetChanged();
                    iv_add_researcher.setVisibility(View.VISIBLE);
                }
            }
        } else if (view.getId() == R.id.iv_head_img_url_info) {
            AppUtils2.openUserHomePage(selectedAdapter.getData().get(position).getDm());
        }
    }

    private void onRefreshLoad(RefreshLayout ignoredRefreshLayout) {
        // Refresh starts again from page 0 with the current keyword; parseResearchers replaces the
        // rows when the page is 0.
        currentPage = 0;
        this.loadResearchers(searchKeyword);
    }

    private boolean onListTouch(View ignoredView, MotionEvent ignoredEvent) {
        clearFocusAndHide(edit_query);
        return false;
    }

    private void onSaveSuccess(ConfirmRequest confirmRequest) {
        parseSaveResult(confirmRequest);
    }

    /**
     * Outcomes: a failed status shows the empty view. A missing or empty data array shows the
     * empty view on page 0, and on later pages ends load-more and adds the footer. Otherwise rows
     * are appended. For example, with pageSize 20, page 0 returning 20 rows keeps load-more on;
     * page 1 returning 7 gives 27 rows, load-more off and the footer. Parse exceptions are printed
     * and skipped.
     */
    public final void parseResearchers(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A data field that is missing or not an array is handled the same as an empty
                // page.
                JsonArray userList = jsonObject.has(AppUtils2.KEY_DATA) && jsonObject.get(AppUtils2.KEY_DATA).isJsonArray() ? jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray() : null;
                if (userList == null) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(researchAdapter, this.list_research);
                    } else {
                        removeNoMoreFooter();
                        researchAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<AuthorizeInfo> list = JsonUtils.parseList(userList, AuthorizeInfo.class);
                if (list == null || list.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(researchAdapter, this.list_research);
                    } else {
                        removeNoMoreFooter();
                        researchAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                } else {
                    if (currentPage == 0) {
                        // Page 0 replaces the rows; later pages append to them.
                        researchList.clear();
                    }
                    researchList.addAll(list);
                    // Rows whose dm is already in selectedList are flagged selected, so earlier
                    // picks show as added in new results.
                    markSelected(researchList);
                    researchAdapter.loadMoreComplete();
                    researchAdapter.setNewData(researchList);
                    // The old footer is removed before a new one may be added, which keeps at most
                    // one footer on the list.
                    removeNoMoreFooter();
                    if (list.size() < pageSize) {
                        researchAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    } else {
                        researchAdapter.setEnableLoadMore(true);
                    }
                    if (researchList.size() == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(researchAdapter, this.list_research);
                    }
                }
            } else {
                removeNoMoreFooter();
                EmptyViewHelper.showEmptyView(researchAdapter, this.list_research);
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only shows a toast when the save reports failure; the selection made locally is not undone.
     */
    public final void parseSaveResult(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showToast(getContext(), "操作失败", 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeNoMoreFooter() {
        // Does nothing until addNoMoreFooter has run at least once.
        if (footerView != null) {
            researchAdapter.removeFooterView(footerView);
        }
    }

    public final void addNoMoreFooter() {
        // A new TextView is built on each call and replaces the reference held in the field.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);
        researchAdapter.addFooterView(footerView);
    }

    /**
     * Matches by dm in a nested loop and only ever sets the flag to 1; rows with no match keep
     * whatever flag the server sent.
     */
    public final void markSelected(List<AuthorizeInfo> list) {
        if (list != null && list.size() != 0 && selectedList != null && selectedList.size() != 0) {
            for (AuthorizeInfo info : list) {
                for (AuthorizeInfo select : selectedList) {
                    if (info.getDm() == select.getDm()) {
                        info.setSelected(1);
                        break;
                    }
                }
            }
        }
    }

    public final void addSelected(AuthorizeInfo data) {
        // No duplicate check; callers add only when the row's flag is 0.
        selectedList.add(data);
    }

    public final void removeSelected(AuthorizeInfo data) {
        // Removes only the first entry with a matching dm. The break is needed because the list
        // was just changed inside its own for-each loop.
        for (AuthorizeInfo select : selectedList) {
            if (select.getDm() == data.getDm()) {
                selectedList.remove(select);
                break;
            }
        }
    }

    public void setSelectedList(List<AuthorizeInfo> selectedList) {
        // Swaps in a new list. selectedAdapter sees it only after a later setNewData call, which
        // tv_confirm and tv_done make.
        this.selectedList = selectedList;
    }


    /**
     * Slides ll_search along X between the full screen width and 0 over 300 ms. When it ends,
     * showing opens the keyboard on edit_query, while hiding clears focus and sets the panel GONE.
     * Hiding also drops the keyboard at the start.
     */
    public final void animateSearchPanel(boolean show) {
        ObjectAnimator animator;
        if (show) {
            animator = ObjectAnimator.ofFloat(ll_search, "translationX", ScreenUtil.getScreenWidth(getContext()), 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            hideSoftInput();
            animator = ObjectAnimator.ofFloat(ll_search, "translationX", 0, ScreenUtil.getScreenWidth(getContext()));
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show) {
                    showKeyboardDelayed(edit_query);
                } else {
                    clearFocusAndHide(edit_query);
                    ll_search.setVisibility(View.GONE);
                }
            }
        });
    }
}
