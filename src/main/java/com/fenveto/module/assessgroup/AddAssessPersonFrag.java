/*
 * Lets the user search a paged list of researchers and add one or more assessment combinations for
 * each to an AssessInfo, with a slide-up panel listing the chosen researchers. loadResearchers
 * sends the current query and page to the server, and parseUserList appends the results and
 * manages the load-more footer. Each add or remove goes through addCombForResearcher or
 * removeCombByResearcher. These keep addCountMap, selectedList and the combs list in step, persist
 * the unfinished group and redraw the total. addCountMap holds the per-user count that
 * syncAddCounts copies onto whichever list is shown. setAssessInfo must run before the first list
 * response or add tap, since both dereference assessInfo.
 */
package com.fenveto.module.assessgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AssessGroupInfo;
import com.fenveto.common.entity.AssessInfo;
import com.fenveto.common.entity.AssessResearcherInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.data.common.SpUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.parser.UserPrefs;
import assess.list.ResearcherAdapter;
import assess.list.ResearcherCardAdapter;
import app.login.ShareBaseActivity;
import app.ui.popup.EmptyViewHelper;

public class AddAssessPersonFrag extends ShareBaseActivity {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.ll_open_outside)
    public LinearLayout ll_open_outside;

    @BindView(R.id.ll_select_person)
    public LinearLayout ll_select_person;
    @BindView(R.id.fl_select_person)
    public FrameLayout fl_select_person;
    @BindView(R.id.view_bg)
    public View view_bg;
    /**
     * True while the selected-researcher panel is shown or sliding in; animating is set for the
     * length of each slide and makes the detail toggle ignore taps.
     */
    public boolean selectPanelExpanded;
    public boolean animating;

    @BindView(R.id.tv_comb_num)
    public TextView tv_comb_num;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tv_show_detail)
    public TextView tv_show_detail;
    @BindView(R.id.ll_show_detail)
    public LinearLayout ll_show_detail;

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;

    @BindView(R.id.edit_query)
    public EditText edit_query;

    @BindView(R.id.list_person)
    public RecyclerView list_person;

    public ResearcherAdapter personAdapter;

    @BindView(R.id.list_select_person)
    public RecyclerView list_select_person;
    public ResearcherCardAdapter selectAdapter;

    /**
     * Backs personAdapter directly, so clearing or appending here changes what the main list shows
     * once the adapter is notified.
     */
    public List<AssessResearcherInfo> researcherList = new ArrayList<>();
    /**
     * Maps user id to the number of combinations made for that user; a missing key means zero.
     * Items on screen get their addCount copied from here by syncAddCounts.
     */
    public Map<Long, Integer> addCountMap = new HashMap<>();
    /**
     * queryText and pageIndex are sent as condition and currentPage; pageIndex starts at 0, goes
     * up by one per load-more and returns to 0 on refresh or a new query.
     */
    public String queryText = "";
    public int pageIndex = 0;
    /**
     * A page that returns fewer than this many rows is taken as the last one.
     */
    public int pageSize = 20;
    public AssessInfo assessInfo;
    /**
     * A value of 1 hides the entry for opening outside assessment when the page is entered.
     */
    public int sourceType;

    /**
     * Holds one entry per distinct user with at least one combination, and backs selectAdapter.
     */
    public List<AssessResearcherInfo> selectedList = new ArrayList<>();
    /**
     * Holds only the most recent end-of-list footer; hideFooter removes this one, so it must run
     * before each showNoMoreFooter or footers pile up.
     */
    public TextView footerView;

    private void handleUserListResponse(ConfirmRequest response) {
        parseUserList(response);
    }

    /**
     * Request failure takes the same branch as an empty result: on page 0 the empty view appears,
     * on later pages paging stops and the end footer is shown.
     */
    private void handleUserListError(com.android.volley.VolleyError error) {
        ll_loading.setVisibility(View.GONE);
        if (pageIndex == 0) {
            hideFooter();
            EmptyViewHelper.showEmpty(personAdapter, list_person);
        } else {
            hideFooter();
            personAdapter.setEnableLoadMore(false);
            showNoMoreFooter();
        }
        onListUpdated();
    }

    /**
     * The page number is advanced before the request, so the response handler sees the requested
     * page in pageIndex.
     */
    private void loadNextPage() {
        pageIndex++;
        loadResearchers();
    }

    /**
     * The tip dialog shows only on the first add ever, since the flag is stored right after. The
     * limit of 10 is checked against the item's addCount, which syncAddCounts keeps equal to the
     * map. A count of 9 becomes 10 and adds a combination; a count of 10 shows a toast and adds
     * nothing.
     */
    private void onPersonChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_add) {
            // Guards against a position beyond the current data, in which case the tap does
            // nothing.
            if (personAdapter.getData() != null && personAdapter.getData().size() > position) {

                if (!SpUtils.getBoolean(hostActivity, "has_show_add_assess_tip_dialog")) {
                    showAddTipDialog();
                    SpUtils.putBoolean2(hostActivity, "has_show_add_assess_tip_dialog", true);
                }

                AssessResearcherInfo assessResearcherInfo = personAdapter.getData().get(position);
                if (assessResearcherInfo.getAddCount() >= 10) {
                    ToastHelper.showToast(hostActivity, "单个用户最多添加10次", 3000);
                    return;
                }
                // The item's count is raised here, while addCombForResearcher raises the map count
                // separately, so both stay equal.
                assessResearcherInfo.setAddCount(assessResearcherInfo.getAddCount() + 1);
                addCombForResearcher(assessResearcherInfo);
                // Passing the item as payload refreshes only this row.
                personAdapter.notifyItemChanged(position, assessResearcherInfo);
            }
        } else if (view.getId() == R.id.iv_headimg) {
            AppUtils2.openUserCard(personAdapter.getData().get(position).getId());
        }
    }

    /**
     * Any touch on the list clears focus from the search box and hides the keyboard; returning
     * false leaves scrolling and taps to the list.
     */
    private boolean onListTouch(View view, MotionEvent event) {
        clearFocusAndHide(edit_query);
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because ButterKnife looks the views up
        // inside contentView.
        inflateContent(R.layout.fragment_add_assess_person);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Runs after every load, successful or not, so the pull-to-refresh spinner always stops.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    /**
     * The first add for a user puts 1 in the map and adds the researcher to selectedList; later
     * adds only raise the map count. A new combination is then built from the researcher's fields,
     * with benchmark code 0 and a fixed industry name, and appended to assessInfo's combs.
     */
    public final void addCombForResearcher(
            AssessResearcherInfo assessResearcherInfo) {
        if (addCountMap.containsKey(assessResearcherInfo.getId()) &&
                addCountMap.get(assessResearcherInfo.getId()) != null) {
            addCountMap.put(assessResearcherInfo.getId(), addCountMap.get(assessResearcherInfo.getId()) + 1);
        } else {
            addCountMap.put(assessResearcherInfo.getId(), 1);
            selectedList.add(assessResearcherInfo);
        }

        AssessGroupInfo assessGroupInfo = new AssessGroupInfo();
        assessGroupInfo.setMs(assessResearcherInfo.getUserName());
        assessGroupInfo.setCompanyAbbr(assessResearcherInfo.getCompanyAbbr());
        assessGroupInfo.setAuthorizationUid(assessResearcherInfo.getId());
        assessGroupInfo.setOrgCode(assessResearcherInfo.getOrgCode());
        assessGroupInfo.setPosition(assessResearcherInfo.getPosition());
        assessGroupInfo.setIndustryName("沪深300");
        assessGroupInfo.setBenchmarkCode(0L);
        assessGroupInfo.setTxlj(assessResearcherInfo.getTxlj());
        assessGroupInfo.setResearchFlag(assessResearcherInfo.getResearchFlag());
        assessGroupInfo.setCheckType(assessInfo.getCheckType());
        // The running count is raised before naming and is shared by all users. If it is 2, it
        // becomes 3 and the combination is named with the user name followed by 3.
        assessInfo.setCurrentCombCount(assessInfo.getCurrentCombCount() + 1);
        assessGroupInfo.setCombName(assessResearcherInfo.getUserName() + assessInfo.getCurrentCombCount());
        assessInfo.getCombs().add(assessGroupInfo);
        saveUnfinishedGroups();

        refreshCombCount();
    }

    /**
     * Builds a new TextView on every call, which is why each caller runs hideFooter first.
     */
    public final void showNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dipToPx(hostActivity, 15.0F), 0, DensityUtils.dipToPx(hostActivity, 15.0F));
        footerView.setTextSize(12);
        personAdapter.addFooterView(footerView);
    }

    /**
     * Copies the per-user counts from the map onto each item, and items absent from the map get 0.
     * When assessInfo has no combs at all, the map is emptied first, so every item gets 0.
     */
    public final void syncAddCounts(List<AssessResearcherInfo> list) {
        // An empty combs list resets every count to zero here, so stale map entries never show.
        if (assessInfo.getCombs().size() == 0) addCountMap.clear();
        for (AssessResearcherInfo item : list) {
            if (addCountMap.containsKey(item.getId()) && addCountMap.get(item.getId()) != null) {
                item.setAddCount(addCountMap.get(item.getId()));
            } else {
                item.setAddCount(0);
            }
        }
    }

    /**
     * The parameters are serialized to JSON and sent under the single key AppUtils2.dataKey. The
     * reply goes to parseUserList and a failure to handleUserListError. queryText and pageIndex
     * are read at call time, so callers set them first.
     */
    public final void loadResearchers() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("companyCode", AppUtils2.userInfo.getCompanyCode());
        params.put("condition", queryText);
        params.put("currentPage", pageIndex);
        params.put("showNum", pageSize);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.dataKey, JsonUtils.getGson().toJson(params));

        requestData("/user/userConstList.do", requestParams, null,
                response -> handleUserListResponse(response),
                error -> handleUserListError(error));
    }

    /**
     * Builds the JSON extra handed to showShareWithChannel by the invite button; only shareChannel
     * is set.
     */
    public final String buildShareParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("shareChannel", 1);
        return gson.toJson(params);
    }

    public final void setupViews() {
        //已选列表
        list_select_person.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Both adapters wrap the field lists themselves, so list changes elsewhere show up after a
        // notify call.
        selectAdapter = new ResearcherCardAdapter(R.layout.item_researcher_card, selectedList);
        list_select_person.setAdapter(selectAdapter);
        //全部列表
        list_person.setLayoutManager(new LinearLayoutManager(hostActivity));
        personAdapter = new ResearcherAdapter(R.layout.item_researcher, researcherList);
        list_person.setAdapter(personAdapter);

        // Scrolling to the end of the main list requests the next page.
        personAdapter.setOnLoadMoreListener(this::loadNextPage, list_person);

        personAdapter.setOnItemChildClickListener(this::onPersonChildClick);
        selectAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The company icon in the panel adds another combination for that user, under the
                // same limit of 10. syncAddCounts then recopies map counts onto researcherList, so
                // the matching row in the main list also shows the new count.
                if (view.getId() == R.id.iv_company) {
                    if (selectAdapter.getData() != null && selectAdapter.getData().size() > position) {
                        AssessResearcherInfo assessResearcherInfo = selectAdapter.getData().get(position);
                        if (assessResearcherInfo.getAddCount() >= 10) {
                            ToastHelper.showToast(hostActivity, "单个用户最多添加10次", 3000);
                            return;
                        }
                        assessResearcherInfo.setAddCount(assessResearcherInfo.getAddCount() + 1);
                        addCombForResearcher(assessResearcherInfo);
                        selectAdapter.notifyDataSetChanged();
                        syncAddCounts(researcherList);
                        personAdapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.iv_cancel) {
                    if (selectAdapter.getData() != null && selectAdapter.getData().size() > position) {
                        AssessResearcherInfo assessResearcherInfo = selectAdapter.getData().get(position);
                        // A row whose count is already 0 or less ignores the cancel tap.
                        if (assessResearcherInfo.getAddCount() <= 0) return;
                        if (assessResearcherInfo.getAddCount() == 1) {
                            removeCombByResearcher(assessResearcherInfo);
                            selectedList.remove(position);
                        } else {
                            assessResearcherInfo.setAddCount(assessResearcherInfo.getAddCount() - 1);
                            removeCombByResearcher(assessResearcherInfo);
                        }
                        selectAdapter.notifyDataSetChanged();
                        syncAddCounts(researcherList);
                        personAdapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.iv_headimg) {
                    AppUtils2.openUserCard(selectAdapter.getData().get(position).getId());
                }
            }
        });

        // 刷新相关
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0; parseUserList clears the list before
                // appending page 0.
                pageIndex = 0;
                loadResearchers();
            }
        });
        // 输入查询相关
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends a new request and restarts at page 0 with a cleared list. A
                // non-empty query also shows the loading view.
                queryText = s.toString();

                if (TextUtils.isEmpty(queryText)) {
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.VISIBLE);
                }
                pageIndex = 0;
                // A blank TextView replaces the empty view, so no empty state shows while the new
                // request runs.
                personAdapter.setEmptyView(new TextView(hostActivity));
                researcherList.clear();
                // The cleared list is pushed to the adapter at once, so old results vanish before
                // the response arrives.
                personAdapter.setNewData(researcherList);
                loadResearchers();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        list_person.setOnTouchListener((view, event) -> onListTouch(view, event));

        // Fires the refresh listener above, which loads page 0 as the first content.
        refreshLayout.autoRefresh();

        // Plays an animated GIF in the loading view, caching the decoded resource on disk.
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_3).into(loading);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Views are set up after the base class has run, and the keyboard listener on the root
        // drives onKeyboardHidden.
        setupViews();
        initKeyboardListener(ll_root);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and routed to resetMainTab instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        // On leave, a display log and a leave log are sent under the same page code used on enter.
        sendPageDisplayLog("H241");
        AppUtils2.logLeavePage("H241");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logEnterPage("H241");
        hideMainTabView();

        if (sourceType == 1) {
            ll_open_outside.setVisibility(View.GONE);
        } else {
            ll_open_outside.setVisibility(View.VISIBLE);
        }

        // The total is recomputed each time the page is shown, from the shared
        // AppUtils2.assessInfo.
        refreshCombCount();
        setStatusBarDefault();
    }

    /**
     * A failed status, a missing list, an empty list and any exception all take the same branch.
     * On page 0 they show the empty view; later they disable load-more and show the end footer.
     * With data, page 0 clears the list before appending, and counts are synced from the map. A
     * short page such as 13 of 20 ends paging; a full 20 keeps load-more on, so a later empty page
     * ends it.
     */
    public final void parseUserList(ConfirmRequest response) {
        try {
            // The loading view is hidden first so that every branch, including the exception path,
            // leaves it hidden.
            ll_loading.setVisibility(View.GONE);

            JsonObject responseJson = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {

                // A missing key or a non-array value throws in Gson, and the catch block below
                // handles it like an empty result.
                JsonArray list = responseJson.get(AppUtils2.listKey).getAsJsonArray();
                if (list == null) {
                    if (pageIndex == 0) {
                        hideFooter();
                        EmptyViewHelper.showEmpty(personAdapter, list_person);
                    } else {
                        hideFooter();
                        personAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                List<AssessResearcherInfo> itemData = JsonUtils.fromJsonArray(list, AssessResearcherInfo.class);
                if (itemData == null || itemData.size() == 0) {
                    if (pageIndex == 0) {
                        hideFooter();
                        EmptyViewHelper.showEmpty(personAdapter, list_person);
                    } else {
                        hideFooter();
                        personAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                if (pageIndex == 0) {
                    researcherList.clear();
                }
                researcherList.addAll(itemData);

                syncAddCounts(researcherList);

                // loadMoreComplete is called before the new data is set, so the load-more state
                // resets for this page.
                personAdapter.loadMoreComplete();
                personAdapter.setNewData(researcherList);
                hideFooter();
                if (itemData.size() < pageSize) {
                    personAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    personAdapter.setEnableLoadMore(true);
                }

                if (researcherList.size() == 0) {
                    hideFooter();
                    EmptyViewHelper.showEmpty(personAdapter, list_person);
                }
            } else {
                if (pageIndex == 0) {
                    hideFooter();
                    EmptyViewHelper.showEmpty(personAdapter, list_person);
                } else {
                    hideFooter();
                    personAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            if (pageIndex == 0) {
                hideFooter();
                EmptyViewHelper.showEmpty(personAdapter, list_person);
            } else {
                hideFooter();
                personAdapter.setEnableLoadMore(false);
                showNoMoreFooter();
            }
            onListUpdated();
        }
    }

    /**
     * Does nothing for a user with no map entry. Otherwise a count of 1 removes the key, and any
     * higher count drops by one. Then one of that user's combinations is removed, the group is
     * persisted and the total redrawn.
     */
    public final void removeCombByResearcher(
            AssessResearcherInfo assessResearcherInfo) {
        if (!(addCountMap.containsKey(assessResearcherInfo.getId()) &&
                addCountMap.get(assessResearcherInfo.getId()) != null)) {
            return;
        }

        int itemAddCount = addCountMap.get(assessResearcherInfo.getId());
        if (itemAddCount <= 1) {
            addCountMap.remove(assessResearcherInfo.getId());
        } else {
            addCountMap.put(assessResearcherInfo.getId(), itemAddCount - 1);
        }

        removeCombFromInfo(assessResearcherInfo);
        saveUnfinishedGroups();

        refreshCombCount();
    }

    @Override
    public String getEntryClassName() {
        return AddAssessPersonFrag.class.getSimpleName();
    }

    public final void hideFooter() {
        if (footerView != null) personAdapter.removeFooterView(footerView);
    }

    /**
     * Scans from the end and stops after one match, so the newest combination of that user goes
     * first. With combs for users A, B, A, removing A drops the third. The running count drops by
     * one with it.
     */
    public final void removeCombFromInfo(AssessResearcherInfo item) {
        if (item == null || assessInfo == null || assessInfo.getCombs() == null || assessInfo.getCombs().size() == 0) {
            return;
        }
        List<AssessGroupInfo> combs = assessInfo.getCombs();
        for (int i = combs.size() - 1; i >= 0; i--) {
            if (item.getId() == combs.get(i).getAuthorizationUid()) {
                combs.remove(i);
                assessInfo.setCurrentCombCount(assessInfo.getCurrentCombCount() - 1);
                break;
            }
        }
    }

    /**
     * This saves AppUtils2.assessInfo, not the assessInfo field. Edits made through the
     * field are stored only when both refer to the same object. The key is suffixed with the user
     * id, so each user keeps a separate unfinished group.
     */
    public final void saveUnfinishedGroups() {
        UserPrefs.putSerializedObjectWithSuffix(
                hostActivity,
                "key_m_unfinish_assess_group_info",
                "cache_unfinish_assess_group_info",
                String.valueOf(AppUtils2.userInfo.getUserID()),
                AppUtils2.assessInfo);
    }

    /**
     * Setting the info rebuilds selectedList and the map counts from its combinations.
     */
    public void setAssessInfo(AssessInfo assessInfo) {
        this.assessInfo = assessInfo;
        rebuildSelectedList();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Creates one entry per distinct authorization uid, with fields copied from that user's first
     * combination, and counts each combination into addCountMap. Combinations for users 7, 7 and 9
     * give counts {7:2, 9:1} and two entries. The map is not cleared here, so counts already in it
     * are added to.
     */
    public final void rebuildSelectedList() {
        selectedList.clear();

        if (assessInfo.getCombs().size() > 0) {
            for (AssessGroupInfo item : assessInfo.getCombs()) {
                if (addCountMap.containsKey(item.getAuthorizationUid()) &&
                        addCountMap.get(item.getAuthorizationUid()) != null) {
                    addCountMap.put(item.getAuthorizationUid(),
                            addCountMap.get(item.getAuthorizationUid()) + 1);
                } else {
                    addCountMap.put(item.getAuthorizationUid(), 1);

                    AssessResearcherInfo newItem = new AssessResearcherInfo();
                    newItem.setId(item.getAuthorizationUid());
                    newItem.setUserName(item.getMs());
                    newItem.setCompanyAbbr(item.getCompanyAbbr());
                    newItem.setTxlj(item.getTxlj());
                    newItem.setOrgCode(item.getOrgCode());
                    newItem.setPosition(item.getPosition());
                    newItem.setResearchFlag(item.getResearchFlag());

                    selectedList.add(newItem);
                }
            }
        }
    }


    /**
     * The view ids listed here are the only ones routed to this handler.
     */
    @OnClick({R.id.tv_next, R.id.iv_back, R.id.iv_close, R.id.ll_show_detail, R.id.view_bg, R.id.iv_close_dialog, R.id.ll_invite, R.id.ll_open_outside})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and next both leave through resetMainTab.
            case R.id.tv_next:
                resetMainTab();
                break;
            case R.id.iv_close:
                // Clearing the text fires the TextWatcher, which reloads page 0 with an empty
                // query and hides this button.
                edit_query.setText("");
                break;
            case R.id.ll_show_detail:
                if (animating) return;

                if (!selectPanelExpanded) {
                    // Rows built by rebuildSelectedList start with no count, so map counts are
                    // copied onto them before the panel shows.
                    syncAddCounts(selectedList);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_select_person.getLayoutParams();
                    int maxHeight = DensityUtils.dipToPx(hostActivity, 567.0F);
                    int minHeight = DensityUtils.dipToPx(hostActivity, 55.0F);
                    int itemHeight = DensityUtils.dipToPx(hostActivity, 69.0F);
                    // The panel is 55dp plus 69dp per row, capped at 567dp. Three rows give 262dp;
                    // seven give 538dp; eight would be 607dp and are capped.
                    int totalHeight = minHeight + selectedList.size() * itemHeight;
                    layoutParams.height = totalHeight < maxHeight ? totalHeight : maxHeight;
                    ll_select_person.setLayoutParams(layoutParams);

                    selectAdapter.setNewData(selectedList);
                    fl_select_person.setVisibility(View.VISIBLE);

                    toggleSelectPanel(true);
                } else {
                    toggleSelectPanel(false);
                }
                break;
            case R.id.iv_close_dialog:
            case R.id.view_bg:
                toggleSelectPanel(false);
                break;
            case R.id.ll_open_outside:
                Bundle bundle = new Bundle();
                // The flag travels in the bundle to the routed page, together with a prefilled
                // message and title.
                bundle.putBoolean("key_send_open_outside_email", true);
                AppRouter.navigate(hostActivity,
                        "app://1302:{\"autoMsg\":\"我要开通外部考核权限\"}",
                        "小帮手", bundle);
                break;
            case R.id.ll_invite:
                // Logs the invite tap under the page code; the resource id is the user id, or "0"
                // with no user.
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H241";
                logInfo.curPageNo = "H241";
                logInfo.actionCode = 1;
                logInfo.cellType = 3;
                logInfo.resourceId = AppUtils2.userInfo == null ? "0" : AppUtils2.userInfo.getUserID() + "";
                logInfo.compCode = "inviteBtn";
                logInfo.clickElementStr = "self";
                AppUtils2.logAction(hostActivity, logInfo);

                showShareWithChannel(ll_loading, 77, System.currentTimeMillis(), buildShareParams());
                break;
        }
    }

    /**
     * Shows a single dismiss button; the dialog only informs and changes no state.
     */
    public final void showAddTipDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("再次点击添加可以给同一个用户创建多个考核组合");
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

    /**
     * Sets animating and hides the backdrop for the slide, then swaps the toggle icon.
     * fl_select_person moves along translationY between the screen height and 0 over 300ms. When
     * the slide ends, animating is cleared and the backdrop shown again. On hide, the panel
     * becomes GONE only after the slide, so it stays visible while it moves out.
     */
    public final void toggleSelectPanel(boolean show) {
        animating = true;
        view_bg.setVisibility(View.GONE);
        if (show) {
            selectPanelExpanded = true;

            Drawable drawable = ContextCompat.getDrawable(hostActivity, R.mipmap.ic_add_assess_person);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_show_detail.setCompoundDrawables(null, null, drawable, null);
            }

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fl_select_person, "translationY", ScreenUtil.getScreenHeight(hostActivity), 0);
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
            // The listener is attached just after start; the end callback still arrives, since it
            // comes on a later frame.
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    view_bg.setVisibility(View.VISIBLE);
                }
            });
        } else {
            selectPanelExpanded = false;

            Drawable drawable = ContextCompat.getDrawable(hostActivity, R.mipmap.ic_add_assess_person_2);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_show_detail.setCompoundDrawables(null, null, drawable, null);
            }

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fl_select_person, "translationY", 0, ScreenUtil.getScreenHeight(hostActivity));
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    view_bg.setVisibility(View.VISIBLE);

                    if (!show) {
                        fl_select_person.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The count comes from AppUtils2.assessInfo. With zero combs the next button and the
     * detail toggle stop taking clicks.
     */
    public final void refreshCombCount() {
        // The total is read from AppUtils2.assessInfo, the same object saveUnfinishedGroups
        // persists.
        int combCount = AppUtils2.assessInfo.getCombs().size();
        tv_comb_num.setText(combCount + "");

        if (combCount == 0) {
            tv_next.setBackgroundResource(R.drawable.shape_cccccc_radio_20);
            tv_next.setClickable(false);
            tv_comb_num.setTextColor(hostResources.getColor(R.color.common_text_color_8));
            tv_unit.setTextColor(hostResources.getColor(R.color.common_text_color_8));
            tv_show_detail.setVisibility(View.GONE);
            ll_show_detail.setClickable(false);
        } else {
            tv_next.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
            tv_next.setClickable(true);
            tv_comb_num.setTextColor(hostResources.getColor(R.color.common_text_color_13));
            tv_unit.setTextColor(hostResources.getColor(R.color.common_text_color_13));
            tv_show_detail.setVisibility(View.VISIBLE);
            ll_show_detail.setClickable(true);
        }
    }


}
