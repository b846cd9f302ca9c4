/*
 * Lets the user pick organisations to authorise: a top list shows the organisations already
 * selected, and a sliding search bar queries the server page by page for candidates. Typing a
 * keyword resets paging and sends a request. Responses whose condition no longer equals the
 * current keyword are dropped, and accepted ones are appended to orgList, with entries already in
 * selectedList marked as selected. Tapping a search result adds it to or removes it from
 * selectedList, and tapping a selected entry removes it. selectedList may be the caller's own
 * list, passed in through setSelectedList before initList runs. The back key or back button closes
 * the search bar first, and only a second press resets the main tab.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.UserActionCode;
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
import app.group.adapter2.AuthorizeAdapter;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 授权给机构页面
 */

public class AuthorizeToOrgFrag extends ResearchBaseFragment {

    @BindView(R.id.refreshlayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_select)
    public RecyclerView list_select;
    @BindView(R.id.rl_no_data)
    public RelativeLayout rl_no_data;
    @BindView(R.id.list_org)
    public RecyclerView list_org;
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.iv_add_org)
    public ImageView iv_add_org;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * Last text typed into edit_query. It is null until the first change, and it is both the
     * search condition and the check that discards stale responses.
     */
    public String keyword;
    public AuthorizeAdapter selectAdapter;
    public AuthorizeAdapter orgAdapter;
    public TextView emptyFooter;

    /**
     * orgId, requestType and groupType are sent as id, type and lb in every search. Nothing in
     * this class changes them.
     */
    public long orgId = 0;
    public int requestType = 1;
    public int groupType = 1;
    /**
     * Search results shared with orgAdapter. The list is cleared whenever a new keyword or a first
     * page arrives, and appended to for later pages.
     */
    public List<AuthorizeInfo> orgList = new ArrayList<>();
    /**
     * May be replaced through setSelectedList, which must happen before initList binds
     * selectAdapter to it.
     */
    public List<AuthorizeInfo> selectedList = new ArrayList<>();

    /**
     * Page size sent as showNum. A page shorter than this is taken as the last page.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index. Load-more increments it, and refresh or a new keyword resets it to 0.
     * A failed later page decrements it so that the next load-more asks for the same page again.
     */
    public int currentPage = 0;


    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_authorize);
        // Binding has to follow inflateContent, because the bound views live in contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Request data finish need call this function
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Guards against this being called before binding or after unbind has set refreshLayout to
        // null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 加载页面内容
     */
    public final void initList() {
        list_org.setLayoutManager(new LinearLayoutManager(getContext()));
        list_select.setLayoutManager(new LinearLayoutManager(getContext()));
        selectAdapter = new AuthorizeAdapter(R.layout.authorize_item, selectedList);
        list_select.setAdapter(selectAdapter);
        orgAdapter = new AuthorizeAdapter(R.layout.authorize_item, orgList);
        // 选中为空则隐藏包含选中的列表
        if (selectedList == null || selectedList.size() == 0) {
            list_select.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_add_org.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            list_select.setVisibility(View.VISIBLE);
            iv_add_org.setVisibility(View.VISIBLE);
        }
        // The search bar starts hidden and is only shown by the tv_search or iv_add_org clicks.
        ll_search.setVisibility(View.GONE);
        list_org.setAdapter(orgAdapter);
        selectAdapter.setNewData(selectedList);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                // 输入内容不为空清空列表显示加载中
                if (TextUtils.isEmpty(keyword)) {
                    // Empty text means no search: the clear icon and the loading view are hidden,
                    // any refresh is finished, and no request is sent.
                    iv_close.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                    onListUpdated();
                    orgAdapter.setEmptyView(new TextView(getContext()));
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    // A new keyword restarts at page 0 with an emptied list before requesting, so
                    // results for an old keyword never mix with the new ones.
                    currentPage = 0;
                    orgList.clear();
                    orgAdapter.setNewData(orgList);
                    orgAdapter.setEmptyView(new TextView(getContext()));
                    ll_loading.setVisibility(View.VISIBLE);
                    requestOrgList(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        orgAdapter.setOnItemChildClickListener((adapter, view, position) -> onOrgItemClick(adapter, view, position));
        // Reaching the end of list_org calls loadNextPage, which asks for the next page under the
        // same keyword.
        orgAdapter.setOnLoadMoreListener(() -> loadNextPage(), list_org);
        selectAdapter.setOnItemChildClickListener((adapter, view, position) -> onSelectedItemClick(adapter, view, position));
        // 列表刷新监听
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshOrgs(refreshLayout));
        // 触摸列表隐藏键盘
        list_org.setOnTouchListener((v, event) -> onListTouch(v, event));
        // Plays the loading GIF in the loading view, which is visible only while a search request
        // is pending.
        com.bumptech.glide.Glide.with(hostActivity).asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.drawable.loading).into(loading);

    }

    /**
     * Init after onCreate
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initList();
    }

    /**
     * 键盘监听处理键盘事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is always consumed. handleBackPress decides whether it closes the search
        // bar or resets the main tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理返回操作
     */
    public final void handleBackPress() {
        // The first back press slides the search bar away, and only a press while it is hidden
        // leaves the page.
        if (ll_search.getVisibility() == View.VISIBLE) {
            toggleSearchBar(false);
        } else {
            resetMainTab();
        }
    }

    /**
     * Release on destroy
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    /**
     * 处理搜索机构列表响应
     */
    public final void handleOrgResponse(ConfirmRequest response) {
        try {
            Gson client = JsonUtils.getGson();
            // 调用gson，lib将json字符串转化为实体类对象
            JsonObject jsonObject = client.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing list key makes this throw, and the exception lands in the catch below.
                JsonArray jsonArray = jsonObject.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (jsonArray == null) {
                    // 空数据
                    if (currentPage == 0) {
                        // An empty first page shows the empty state. An empty later page stops
                        // load-more and adds the "no more" footer instead.
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyState(orgAdapter, list_org);
                    } else {
                        removeEmptyFooter();
                        orgAdapter.setEnableLoadMore(false);
                        addEmptyFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<AuthorizeInfo> authorizeInfos = JsonUtils.parseList(jsonArray, AuthorizeInfo.class);
                // 数据为0显示空布局
                if (authorizeInfos == null || authorizeInfos.size() == 0) {
                    if (currentPage == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyState(orgAdapter, list_org);
                    } else {
                        removeEmptyFooter();
                        orgAdapter.setEnableLoadMore(false);
                        addEmptyFooter();
                    }
                    onListUpdated();
                    return;
                }

                // Only page 0 replaces the list. Later pages append, for example page 1 adds items
                // 21–40 after the first 20.
                if (currentPage == 0) {
                    orgList.clear();
                }
                orgList.addAll(authorizeInfos);
                // Marked before setNewData, so organisations that are already selected appear
                // checked as soon as they are shown.
                markSelected(orgList);
                orgAdapter.loadMoreComplete();
                orgAdapter.setNewData(orgList);
                // The old footer is removed before any new one is added, so at most one "no more"
                // footer is attached.
                removeEmptyFooter();
                // A full page of 20 keeps load-more on. A page of 7 is treated as the last page
                // and gets the footer.
                if (authorizeInfos.size() < pageSize) {
                    orgAdapter.setEnableLoadMore(false);
                    addEmptyFooter();
                } else {
                    orgAdapter.setEnableLoadMore(true);
                }
                if (orgList.size() == 0) {
                    removeEmptyFooter();
                    EmptyViewHelper.showEmptyState(orgAdapter, list_org);
                }

            } else {
                removeEmptyFooter();
                EmptyViewHelper.showEmptyState(orgAdapter, list_org);
            }
            onListUpdated();

        } catch (Exception e) {
            // Failures are printed; a failed later page is marked failed so it can be retried.
            e.printStackTrace();
            if (currentPage > 0) {
                currentPage--;
                orgAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 刷新，加载
     *
     * @param refreshLayout
     */
    private void onRefreshOrgs(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A pull-to-refresh reloads page 0 for the current keyword, and handleOrgResponse then
        // clears orgList.
        currentPage = 0;
        requestOrgList(keyword);
    }

    /**
     * 加载
     */
    private void loadNextPage() {
        // Incremented before the request. The error paths undo this so that a retry asks for the
        // same page.
        currentPage++;
        requestOrgList(keyword);
    }

    /**
     * 标记已选中的条目
     *
     * @param data
     */
    public final void markSelected(List<AuthorizeInfo> data) {
        // Nothing to mark when either list is empty. Otherwise every result is compared by getDm()
        // with each selected entry and flagged with 1.
        if (data == null || data.size() == 0) {
            return;
        }
        if (selectedList == null || selectedList.size() == 0) {
            return;
        }
        for (AuthorizeInfo info : data) {
            for (AuthorizeInfo item : selectedList) {
                if (info.getDm() == item.getDm()) {
                    info.setSelected(1);
                    break;
                }
            }
        }
    }

    public final void addEmptyFooter() {
        // A new footer view is created on each call. removeEmptyFooter only detaches the one most
        // recently stored in emptyFooter.
        emptyFooter = new TextView(hostActivity);
        emptyFooter.setGravity(Gravity.CENTER);
        emptyFooter.setText("-没有更多了-");
        emptyFooter.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        emptyFooter.setTextSize(12);
        orgAdapter.addFooterView(emptyFooter);
    }

    /**
     * 删除没有更多组建：没有更多条目
     */
    public final void removeEmptyFooter() {
        if (emptyFooter != null) {
            orgAdapter.removeFooterView(emptyFooter);
        }
    }

    /**
     * 点击列表条目
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onOrgItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the adapter data, which can happen when a click arrives after the
        // list has shrunk.
        if (orgAdapter.getData() == null || orgAdapter.getData().size() <= position) {
            return;
        }
        AuthorizeInfo orgInfo = orgAdapter.getData().get(position);
        // 将选中的机构添加到上面的列表
        if (orgInfo.getSelected() == 0) {
            // Selected state toggles between 0 and 1. Adding pushes the same object into
            // selectedList, and removing matches entries by getDm().
            addSelected(orgInfo);
            orgInfo.setSelected(1);
        } else {
            removeSelected(orgInfo);
            ToastHelper.showToast(getContext(), "取消添加成功", 3000);
            orgInfo.setSelected(0);
        }
        // Redraws the rows so the toggled selected flag is shown. The top list is refreshed only
        // when it is shown again.
        orgAdapter.notifyDataSetChanged();
    }

    /**
     * 添加一个选中的机构
     */
    public final void addSelected(AuthorizeInfo org) {
        // No duplicate check. onOrgItemClick only calls this for entries whose selected flag is 0.
        selectedList.add(org);
    }

    /**
     * 移除一个选中的机构
     */
    public final void removeSelected(AuthorizeInfo org) {
        for (AuthorizeInfo item : selectedList) {
            if (item.getDm() == org.getDm()) {
                // The loop breaks right after removing, so the for-each iterator is not advanced
                // over the changed list. Only the first matching entry is removed.
                selectedList.remove(item);
                break;
            }
        }
    }

    /**
     * 点击展示列表条目
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onSelectedItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (selectAdapter.getData() == null || selectAdapter.getData().size() <= position) {
            return;
        }
        AuthorizeInfo orgInfo = selectAdapter.getData().get(position);
        // Removes the entry only from selectedList. A search result with the same getDm() keeps
        // its selected flag until the next markSelected.
        removeSelected(orgInfo);
        ToastHelper.showToast(getContext(), "取消成功", 3000);
        // 选中为空则隐藏包含选中的列表
        if (selectedList == null || selectedList.size() == 0) {
            list_select.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_add_org.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            list_select.setVisibility(View.VISIBLE);
            selectAdapter.notifyDataSetChanged();
            iv_add_org.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选中列表（列表内容首先加载选中的条目，这里传入主页面选中的列表）
     *
     * @param curSelectedList
     */
    public void setSelectedList(List<AuthorizeInfo> curSelectedList) {
        // Keeps the caller's reference, so adds and removes made here are visible to the caller's
        // list, and the other way round.
        selectedList = curSelectedList;
    }

    @OnClick({R.id.btn_back, R.id.btn_select, R.id.iv_close, R.id.tv_empty, R.id.tv_search, R.id.iv_add_org})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_org:
                // 点击新增机构显示搜索框
                ll_search.setVisibility(View.VISIBLE);
                toggleSearchBar(true);
                // Setting empty text fires the TextWatcher with an empty keyword, which hides the
                // clear icon and the loading view without requesting anything.
                edit_query.setText("");
                orgList.clear();
                removeEmptyFooter();
                orgAdapter.setNewData(orgList);
                orgAdapter.setEmptyView(new TextView(getContext()));
                break;
            case R.id.iv_close:
                // Goes through the same TextWatcher path, which clears the search state.
                edit_query.setText("");
                break;
            case R.id.btn_select:
                // There is no break in this case, so after refreshing the top list btn_select also
                // runs the btn_back branch and closes the search bar or leaves the page.
                if (selectedList == null || selectedList.size() == 0) {
                    list_select.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_add_org.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.GONE);
                    list_select.setVisibility(View.VISIBLE);
                    selectAdapter.setNewData(selectedList);
                    iv_add_org.setVisibility(View.VISIBLE);
                }
                // 继续执行返回操作
            case R.id.btn_back:
                handleBackPress();
                break;
            case R.id.tv_search:
                // 点击搜索显示搜索框
                ll_search.setVisibility(View.VISIBLE);
                toggleSearchBar(true);
                edit_query.setText("");
                orgList.clear();
                removeEmptyFooter();
                orgAdapter.setNewData(orgList);
                orgAdapter.setEmptyView(new TextView(getContext()));
                break;
            case R.id.tv_empty:
                // 点击取消，空显示选中机构
                toggleSearchBar(false);
                if (selectedList == null || selectedList.size() == 0) {
                    list_select.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    iv_add_org.setVisibility(View.GONE);
                } else {
                    rl_no_data.setVisibility(View.GONE);
                    list_select.setVisibility(View.VISIBLE);
                    selectAdapter.setNewData(selectedList);
                    iv_add_org.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 点击列表将键盘隐藏
     *
     * @param v     被touch的view
     * @param event 触摸事件
     * @return 返回false
     */
    private boolean onListTouch(View v, MotionEvent event) {
        // Returning false lets the list still handle the touch for scrolling and clicks, and only
        // the keyboard is hidden.
        clearFocusAndHide(edit_query);
        return false;
    }

    /**
     * 请求搜索机构列表
     *
     * @param condition
     */
    public final void requestOrgList(String condition) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", orgId);
        params.put("type", requestType);
        params.put("lb", groupType);
        params.put("condition", condition);
        params.put("showNum", pageSize);
        params.put("currentPage", currentPage);
        params.put("token", AppUtils2.token);
        Map<String, String> header = new HashMap<String, String>();
        // Parameters go as one JSON string in a header under PARAMS_KEY, together with an action
        // code header.
        header.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        header.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);
        requestData("/user/getCompanyOrUser.do", header, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                // Drops responses for an outdated keyword. For example, typing "a" then "ab" sends
                // two requests, and a reply for "a" arriving last is ignored. A refresh before any
                // typing sends a null keyword, and null still equals null here.
                if (!TextUtils.equals(condition, keyword)) {
                    return;
                }
                handleOrgResponse(confirmRequest);
                ll_loading.setVisibility(View.GONE);
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                if (!TextUtils.equals(condition, keyword)) {
                    return;
                }
                // Undoes the increment from loadNextPage. For example, page 1 fails, currentPage
                // returns to 0, and the next load-more asks for page 1 again.
                if (currentPage > 0) {
                    currentPage--;
                    orgAdapter.loadMoreFail();
                }
                handleOrgRequestError(requestError);
                ll_loading.setVisibility(View.GONE);
                onListUpdated();
            }
        });
    }

    /**
     * 请求错误处理
     * @param requestError
     */
    public void handleOrgRequestError(VolleyError requestError) {
        hideProgress();
        AppLog.logNetworkError(requestError, hostResources.getString(R.string.simulation_comb_list), true);
        AppUtils2.dismissLoading(hostActivity);
    }

    /**
     * Call when user exit from this page
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();
    }

    /**
     * Call when user enter this page
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab view while this page is shown. handleBackPress brings the main tab
        // back through resetMainTab.
        hideMainTabView();
    }

    /**
     * 切换搜索栏显示
     *
     * @param isShow 表示是否显示
     */
    public final void toggleSearchBar(boolean isShow) {
        ObjectAnimator animator;
        if (isShow) {
            // 从右向左弹出
            animator = ObjectAnimator.ofFloat(ll_search, "translationX", ScreenUtil.getScreenWidth(getContext()), 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            // 隐藏搜索栏
            hideSoftInput();
            // Slides from 0 out to one screen width to the right. The bar becomes GONE only when
            // the animation ends, so it stays visible while it moves.
            animator = ObjectAnimator.ofFloat(ll_search, "translationX", 0, ScreenUtil.getScreenWidth(getContext()));
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
        // The listener is attached after start(), but the end callback still comes after the 300
        // ms run.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The keyboard is requested only once the bar has finished sliding in.
                if (isShow) {
                    showKeyboardDelayed(edit_query);
                } else {
                    clearFocusAndHide(edit_query);
                    ll_search.setVisibility(View.GONE);
                }
            }
        });
    }
}
