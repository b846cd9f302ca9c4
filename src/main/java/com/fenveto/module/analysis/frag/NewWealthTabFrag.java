/*
 * Shows a paged analyst ranking list that can be filtered by industry, time range and a search
 * condition. initAfterCreate calls setupListViews, which wires the filter views, list adapter,
 * refresh and retry, then calls loadTimeTypes. Its response fills timeTypeList through
 * setTimeTypes, which picks the selected time and starts the first ranking request.
 * loadRankingList and handleRankingResponse share currentPage, rankList, footerView and
 * decorationAdded: page 0 replaces the rows, later pages append. The follow button posts a record
 * change, and handleFocusResponse flips the row's follow state in place.
 */
package com.fenveto.module.analysis.frag;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AnalysisRankInfo;
import com.fenveto.common.entity.FilterTimeInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.analysis.view.AnalysisListHeadView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.TimeFilterAnalysisView;
import com.fenveto.module.group.view.IndustryFilterCombView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.log.AppLog;
import analysis.rank.RankUserSimpleAdapter;
import section.decoration.SectionHeaderDecoration;
import app.core.widget.loading.RetryClickListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NewWealthTabFrag extends ResearchBaseFragment {

    /**
     * Set through setFromMain before the page is used. True changes the request (no pageType), the
     * logged page codes, the status bar handling, the animated loading image and keyboard hiding
     * on list touch.
     */
    public boolean fromMain = false;

    /**
     * Draws industry section titles over the rows; it is attached only while decorationAdded is
     * true, so every add and remove must update that flag.
     */
    public SectionHeaderDecoration itemDecoration;
    /**
     * Options built by setTimeTypes from the server's time list; an empty list tells the retry
     * handler that the time types never loaded.
     */
    public List<SystemLableInfo> timeTypeList = new ArrayList<>();
    public boolean timeFilterShown = false;
    /**
     * Guards addItemDecoration, because RecyclerView would draw a second copy if the same
     * decoration were added twice.
     */
    public boolean decorationAdded = false;

    /**
     * Sent unchanged as listType in every ranking request.
     */
    public int listType = 4;
    /**
     * Selected industry code; 0 is the value for which handleRankingResponse re-attaches the
     * section decoration.
     */
    public long industryCode = 0;
    /**
     * Zero-based page index: 0 means a fresh list that replaces rankList, and each load-more adds
     * one.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    /**
     * -1 means no time chosen yet, so setTimeTypes selects the first option the server returns.
     */
    public int timeType = -1;

    /**
     * Backing list handed to the adapter on page 0; appended pages are added to the adapter's data
     * at rankList.size().
     */
    public List<AnalysisRankInfo> rankList = new ArrayList<>();
    public RankUserSimpleAdapter adapter;
    public TextView footerView;
    public AnalysisListHeadView headView;
    public String searchCondition;
    public boolean hasResumed = false;
    /**
     * Set through setReloadPending. onEnterPage reloads page 0 only when this is true and
     * hasResumed shows the page was entered before.
     */
    public boolean reloadPending;

    @BindView(R.id.tv_time_sort)
    public TextView tv_time_sort;
    @BindView(R.id.rl_time_sort)
    public RelativeLayout rl_time_sort;
    @BindView(R.id.time_filter_view)
    public TimeFilterAnalysisView time_filter_view;
    @BindView(R.id.industry_filter_view)
    public IndustryFilterAnalysisView industry_filter_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list_analysis)
    public RecyclerView list_analysis;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.loading)
    public ImageView loading;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.ll_head_view)
    public LinearLayout ll_head_view;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before ButterKnife binds, because the @BindView fields are
        // looked up inside contentView.
        inflateContent(R.layout.frag_new_wealth_tab);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Skipped when the refresh layout is not bound, so error and parse paths can call this in
        // any state.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Builds a new centred end-of-list TextView each time and keeps it in footerView, so
     * removeFooter can later take off the most recent one. Callers call removeFooter first so only
     * one footer shows.
     */
    public final void showNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        footerView.setTextSize(12f);
        adapter.addFooterView(footerView);
    }

    /**
     * Sends one page request with the current industry, time, page and size. Optional fields are
     * added only when they apply: pageType 1 when not fromMain, and condition when the search text
     * is non-empty. The whole parameter map goes out as one JSON string under AppUtils2.paramsKey.
     */
    public final void loadRankingList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("industryType", industryCode);
        paramMap.put("listType", listType);
        paramMap.put("currentPage", currentPage);
        paramMap.put("showNum", pageSize);
        paramMap.put("timeType", timeType);
        if (!fromMain) {
            paramMap.put("pageType", 1);
        }
        if (!TextUtils.isEmpty(searchCondition)) {
            paramMap.put("condition", searchCondition);
        }
        Map<String, String> urlBaseParamMap = new HashMap<>();
        urlBaseParamMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(paramMap));
        Map<String, Object> extraHeader = new HashMap<>();

        Response.Listener<ConfirmRequest> successListener = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                loading_view.showContent();
                handleRankingResponse(response);
                // Hides the search loading overlay that search() shows.
                ll_loading.setVisibility(View.GONE);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error on page 0 shows the error view, where the retry handler starts
                // again. On a later page currentPage is stepped back, so the next load-more asks
                // for the same page: a failed page 2 returns currentPage to 1, and the retry
                // increments it to 2 again.
                onListUpdated();
                if (currentPage == 0) {
                    loading_view.showError();
                } else {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        };

        String getAnalystRankingListApi = "/analyst/getAnalystRankingList.do";
        requestData(getAnalystRankingListApi, urlBaseParamMap, extraHeader, successListener, errorListener);
    }

    public String getSearchCondition() {
        return searchCondition;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupListViews();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            isConsume = true;
        }
        return isConsume;
    }

    /**
     * Captures the screen pieces for sharing in display order: the top header, then, when the
     * "全市场" industry is selected, a text bitmap of the first row's section title, then the list
     * head view, then the list itself. With no rows the head view and, when present, the empty
     * view are captured instead. Null captures of the title, list or empty view are left out, so
     * the list can have fewer entries.
     */
    public List<Bitmap> captureShareBitmaps() {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(ImageUtils.captureViewSize(ll_head_view));

        if (rankList != null && rankList.size() > 0) {
            Bitmap tempBitmap = null;
            if (industry_filter_view.getSelectIndustry() != null &&
                TextUtils.equals(industry_filter_view.getSelectIndustry().getLabelName(), "全市场")) {
                tempBitmap = ImageUtils.createTextBitmap(hostActivity,
                    rankList.get(0).getIndustryLetter() + "）" + rankList.get(0).getIndustryName());
            }
            Bitmap topBitmap = ImageUtils.captureRecyclerView(list_analysis);

            if (tempBitmap != null) {
                bitmapList.add(tempBitmap);
            }
            bitmapList.add(ImageUtils.captureViewSize(headView));
            if (topBitmap != null) {
                bitmapList.add(topBitmap);
            }
        } else {
            bitmapList.add(ImageUtils.captureViewSize(headView));
            if (adapter.getEmptyView() != null) {
                Bitmap tempBitmap = ImageUtils.captureViewSize(adapter.getEmptyView());
                if (tempBitmap != null) {
                    bitmapList.add(tempBitmap);
                }
            }
        }
        return bitmapList;
    }

    /**
     * Asks for the available time ranges. Success goes to handleTimeTypeResponse, and from there
     * to setTimeTypes, which starts the first ranking load. A network error shows the error view;
     * its retry calls this again while timeTypeList is still empty.
     */
    public final void loadTimeTypes() {
        JsonObject paramBody = new JsonObject();
        paramBody.addProperty("token", AppUtils2.token);
        paramBody.addProperty("pageType", 1);
        Map<String, String> urlBaseParamMap = new HashMap<>();
        urlBaseParamMap.put(AppUtils2.paramsKey, gson.toJson(paramBody));

        requestData("/analyst/getTimeTypeList.do", urlBaseParamMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleTimeTypeResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading_view.showError();
            }
        });
    }

    /**
     * Closes the time dropdown only when this fragment recorded it as open, so a closed dropdown
     * is not dismissed again.
     */
    public void hideTimeFilter() {
        if (timeFilterShown) {
            time_filter_view.dismiss();
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Must run once after the views are bound. It creates the adapter and itemDecoration that the
     * loading and response methods use. The decoration is attached before the first data arrives,
     * so decorationAdded starts true.
     */
    public final void setupListViews() {
        industry_filter_view.setType(2);
        industry_filter_view.setIndustryCode(industryCode);
        industry_filter_view.setListener(new IndustryFilterCombView.CombFilterListener() {
            @Override
            public void onFilterClick(View view) {
            }

            @Override
            public void onIndustrySelected(SystemLableInfo systemLableInfo) {
                // Section titles are shown only for the "全市场" selection, where rows from several
                // industries are mixed. A single industry removes them, and removing a decoration
                // that is not attached has no effect.
                if (TextUtils.equals(systemLableInfo.getLabelName(), "全市场")) {
                    if (!decorationAdded) {
                        decorationAdded = true;
                        list_analysis.addItemDecoration(itemDecoration);
                    }
                } else {
                    list_analysis.removeItemDecoration(itemDecoration);
                    decorationAdded = false;
                }
                hideTimeFilter();
                // A new industry resets paging to page 0, so the response replaces rankList
                // instead of appending to it.
                industryCode = systemLableInfo.getDM();
                currentPage = 0;
                loading_view.showLoading();
                loadRankingList();
            }
        });

        loadTimeTypes();

        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 0; onListUpdated then stops the refresh
                // animation.
                currentPage = 0;
                loadRankingList();
            }
        });
        list_analysis.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new RankUserSimpleAdapter(R.layout.layout_rank_user_simple_item, new ArrayList<>());
        itemDecoration = new SectionHeaderDecoration(hostActivity, new SectionHeaderDecoration.TitleProvider() {
            @Override
            public String getTitle(int position) {
                // Adapter positions count the head view before rankList's rows; the head view takes
                // the first row's title. Positions outside rankList, including negative ones, get an
                // empty title.
                if (position > 0) position -= adapter.getHeaderLayoutCount();
                if ((rankList != null) &&
                    (rankList.size() > position) && position >= 0) {
                    return rankList.get(position).getIndustryLetter() + "）" + rankList.get(position).getIndustryName();
                } else {
                    return "";
                }
            }
        });

        list_analysis.addItemDecoration(itemDecoration);
        decorationAdded = true;
        list_analysis.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page index is raised before the request, and the error listener lowers it
                // again if the request fails.
                currentPage++;
                loadRankingList();
            }
        }, list_analysis);
        headView = new AnalysisListHeadView(hostActivity);
        headView.setDesc("引用新财富官方发布的年度分析师榜单数据");
        // Adds exactly one header view, so adapter positions of the rows are shifted by one.
        // handleFocusResponse adds 1 for this, and the title provider subtracts
        // getHeaderLayoutCount.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The size check keeps a click from indexing past data that a reload may have
                // replaced. Users with uid 0 get a toast instead of a profile.
                if (adapter.getData().size() > position) {
                    AnalysisRankInfo analysisRankInfo = adapter.getData().get(position);
                    if (analysisRankInfo != null) {
                        if (analysisRankInfo.getUid() == 0) {
                            ToastHelper.showToast(hostActivity, "该用户尚未注册汇览", 3000);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        // The previous-page code in the log depends on whether the page was opened
                        // from main. The log info goes into the bundle for the profile screen
                        // rather than being logged here.
                        if (fromMain) {
                            pageActionLogInfo.prevPageNo = "H256";
                        } else {
                            pageActionLogInfo.prevPageNo = "H310";
                        }
                        pageActionLogInfo.curPageNo = "H22";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = "0";
                        if (AppUtils2.userInfo != null) {
                            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        pageActionLogInfo.parentId = analysisRankInfo.getUid();
                        pageActionLogInfo.clickElementStr = "user";
                        pageActionLogInfo.compCode = "peronsalInfo";
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppUtils2.openUserInfo(analysisRankInfo.getUid(), 4, bundle);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    // Follow button. Tapping one's own row opens the self profile, and uid 0 only
                    // shows a toast. Otherwise the click is logged and a record change with
                    // dataType 4 and dataState 3 is sent; the response updates the row at this
                    // position.
                    case R.id.tv_focus:
                        if (adapter.getData().size() > position) {
                            AnalysisRankInfo info = adapter.getData().get(position);
                            if (info != null) {
                                if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == info.getUid()) {
                                    AppUtils2.openSelfInfo(info.getUid());
                                    return;
                                }
                                if (info.getUid() == 0) {
                                    ToastHelper.showToast(hostActivity, "该用户尚未注册汇览", 3000);
                                    return;
                                }
                                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                                if (fromMain) {
                                    pageActionLogInfo.prevPageNo = "H256";
                                    pageActionLogInfo.curPageNo = "H256";
                                } else {
                                    pageActionLogInfo.prevPageNo = "H310";
                                    pageActionLogInfo.curPageNo = "H310";
                                }
                                pageActionLogInfo.cellType = 3;
                                pageActionLogInfo.actionCode = 2;
                                pageActionLogInfo.resourceId = "0";
                                if (AppUtils2.userInfo != null) {
                                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                                }
                                pageActionLogInfo.parentId = info.getUid();
                                pageActionLogInfo.clickElementStr = "user";
                                pageActionLogInfo.compCode = "focusBtn";
                                pageActionLogInfo.timestamp = System.currentTimeMillis();
                                AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
                                saveUserRecordState(info.getUid(), 4, 3, position);
                            }
                        }
                        break;
                }
            }
        });

        time_filter_view.setListener(new TimeFilterAnalysisView.OnTimeFilterListener() {
            @Override
            public void onDismiss() {
                // Dismissal and selection both put the arrow back to its pull-down state and clear
                // timeFilterShown, so the next header tap opens the dropdown again.
                updateSortStyle(tv_time_sort, 0);
                timeFilterShown = false;
            }

            @Override
            public void onTimeSelected(SystemLableInfo systemLableInfo) {
                tv_time_sort.setText(systemLableInfo.getLabelName());
                updateSortStyle(tv_time_sort, 0);
                timeFilterShown = false;
                // A new time range restarts from page 0 with the loading view shown.
                timeType = systemLableInfo.getDM();
                currentPage = 0;
                loading_view.showLoading();
                loadRankingList();
            }
        });

        loading_view.setLoadingLayout(R.layout.loading_analyst_rank);
        loading_view.setEmptyLayout(R.layout.layout_analysis_list_empty);
        loading_view.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                // If the time types never arrived, retry loads them first. setTimeTypes then loads
                // the ranking, so a second request is not sent here.
                if (timeTypeList.isEmpty()) {
                    loadTimeTypes();
                    return;
                }
                currentPage = 0;
                loadRankingList();
            }
        });

        if (fromMain) {
            // Only the main-page variant plays the animated loading image in the search overlay,
            // and only it hides the soft keyboard when the list is touched.
            com.bumptech.glide.Glide.with(hostActivity)
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.drawable.animation_bg_loading)
                .into(loading);

            list_analysis.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    // Returning false leaves the touch to the RecyclerView, so scrolling still
                    // works after the keyboard is hidden.
                    return false;
                }
            });
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        if (fromMain) {
            setStatusBarDefault();
            WYResearchActivity.instance.setBottomBarVisible(true);
            // hasResumed keeps the first entry from firing this reload, since setTimeTypes already
            // loads page 0 at startup. The flag is cleared so one request to reload gives one
            // reload.
            if (reloadPending && hasResumed) {
                currentPage = 0;
                reloadPending = false;
                loading_view.showLoading();
                loadRankingList();
            }
        } else {
            // When not opened from main, each entry logs a page action with the compCode "xcfRank"
            // and sets the white status bar style.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H310";
            pageActionLogInfo.curPageNo = "H310";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            pageActionLogInfo.clickElementStr = "user";
            pageActionLogInfo.compCode = "xcfRank";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
            setStatusBarColor2(R.color.cd1, ResearchBaseFragment.StatusBarStyle.WHITE);
        }
        // Set after the check above, so only entries after the first can run the pending reload.
        hasResumed = true;
    }

    /**
     * Parses one ranking page. A failed status, a missing or null data array, or an empty parsed
     * list all end the same way: page 0 becomes the empty view, and a later page stops load-more
     * and shows the end footer. A full page keeps load-more on. A short page, for example 7 rows
     * when pageSize is 10, stops load-more and shows the footer. Every path ends in onListUpdated
     * to stop the refresh animation.
     */
    public final void handleRankingResponse(ConfirmRequest response) {
        try {
            JsonObject res = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(res)) {
                JsonElement dataElement = res.get(AppUtils2.dataKey);
                JsonArray dataArray = (dataElement == null || dataElement.isJsonNull()) ? null : dataElement.getAsJsonArray();
                if (dataArray == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                List<AnalysisRankInfo> dataList = JsonUtils.parseList(dataArray, AnalysisRankInfo.class);
                if (dataList == null || dataList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                // Page 0 copies into rankList and hands it to the adapter. Later pages go to the
                // adapter's data at the end index given by rankList.size().
                if (currentPage == 0) {
                    rankList.clear();
                    rankList.addAll(dataList);
                    adapter.setNewData(rankList);
                } else {
                    adapter.addData(rankList.size(), dataList);
                }

                // Re-attaches the section titles removed by showEmptyView once industry 0 has rows
                // again.
                if (industryCode == 0 && !decorationAdded) {
                    list_analysis.addItemDecoration(itemDecoration);
                    decorationAdded = true;
                }
                adapter.loadMoreComplete();
                // The old footer is removed before the size check, so the end footer appears at
                // most once.
                removeFooter();
                if (dataList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                // Shows the empty view instead of a header-only list if rankList is empty after
                // the update.
                if (rankList.size() == 0) {
                    removeFooter();
                    showEmptyView();
                }
            } else {
                if (currentPage == 0) {
                    removeFooter();
                    showEmptyView();
                } else {
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure a later page is closed off with the footer. A first page loses
            // its footer and shows the error view.
            if (currentPage == 0) {

                removeFooter();
                loading_view.showError();
            } else {
                removeFooter();
                adapter.setEnableLoadMore(false);
                showNoMoreFooter();
            }
            onListUpdated();
        }
    }

    /**
     * Any exception, including a missing data element, is swallowed, so the time list and ranking
     * stay untouched. A null or empty array returns before setTimeTypes, so no ranking load starts
     * from here.
     */
    public final void handleTimeTypeResponse(ConfirmRequest response) {
        try {
            JsonObject res = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(res)) {
                JsonElement dataElement = res.get(AppUtils2.dataKey);
                JsonArray dataArray = dataElement.getAsJsonArray();
                if (dataArray == null || dataArray.size() == 0) return;
                List<FilterTimeInfo> dataList = JsonUtils.parseList(dataArray, FilterTimeInfo.class);
                setTimeTypes(dataList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On success, flips the row's follow flag and shows a toast. Only a new follow posts
     * peopleAttendSuccessEvent with the uid. The notify position adds 1 for the single header
     * view, so data row 0 redraws adapter item 1. A failed status shows the server message with
     * the operate_failed text as fallback.
     */
    public void handleFocusResponse(ConfirmRequest response, int position) {
        try {
            JsonObject res = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(res)) {
                if (adapter.getData().size() > position) {
                    AnalysisRankInfo info = adapter.getData().get(position);
                    if (info != null) {
                        if (info.getIsFocus() == 1) {
                            info.setIsFocus(0);
                            ToastHelper.showShortToast(hostActivity, "取消成功");
                        } else {
                            ToastHelper.showShortToast(hostActivity, "关注成功");
                            info.setIsFocus(1);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.peopleAttendSuccessEvent, info.getUid()));
                        }
                        adapter.notifyItemChanged(position + 1, info);
                    }
                }
            } else {
                AppUtils2.showErrorMessage(res, "", context.getString(R.string.operate_failed), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(context.getString(R.string.operate_failed) + e.getMessage(), e, true);
        }
    }

    /**
     * Starts a new search from page 0. A blank TextView replaces the empty view, so the old empty
     * layout does not flash while the list is cleared and the loading overlay shows.
     */
    public void search(String condition) {
        searchCondition = condition;
        ll_loading.setVisibility(View.VISIBLE);
        adapter.setEmptyView(new TextView(getContext()));
        rankList.clear();
        adapter.setNewData(rankList);
        currentPage = 0;
        loadRankingList();
    }

    /**
     * Safe to call when no footer was ever built, because footerView stays null until
     * showNoMoreFooter runs.
     */
    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    /**
     * Posts a record change for one object. dataType and dataState are sent in the JSON parameters
     * and also in the extra map given to requestData. position is kept so the response can update
     * the same row.
     */
    public void saveUserRecordState(long objectId, int dataType, int dataState, int position) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dataId", objectId);
        paramMap.put("dataType", dataType);
        paramMap.put("dataState", dataState);
        paramMap.put("token", AppUtils2.token);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put(AppUtils2.paramsKey, gson.toJson(paramMap));
        Map<String, Object> param = new HashMap<>();
        param.put("dataType", dataType);
        param.put("dataState", dataState);
        requestData("/user/saveUserRecordState.do", urlParams, param,
            new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest response) {
                    handleFocusResponse(response, position);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    onUpdateStatusError(error);
                }
            });
    }

    public void setFromMain(boolean fromMain) {
        this.fromMain = fromMain;
    }

    /**
     * Clears rows and section titles together, because the decoration draws its titles from
     * rankList. The empty layout is set with the list's parent as its container. Its tv_empty text
     * gets a 100dp bottom margin; the cast expects that view's layout params to be LinearLayout
     * params.
     */
    public final void showEmptyView() {
        list_analysis.removeItemDecoration(itemDecoration);
        decorationAdded = false;
        rankList.clear();
        adapter.setNewData(rankList);
        adapter.setEmptyView(R.layout.layout_rank_doctor_empty, (ViewGroup) list_analysis.getParent());
        adapter.getEmptyView().setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
        TextView textView = adapter.getEmptyView().findViewById(R.id.tv_empty);
        if (textView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(hostActivity, 100);
            textView.setLayoutParams(layoutParams);
        }
    }

    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    /**
     * Builds the options from the server list and marks exactly one as selected. With timeType -1
     * and options [code 3, code 5], code 3 is chosen. A preset timeType of 5 from
     * setIndustryAndTime selects the second. A preset of 9 that is not in the list falls back to
     * the first option. It ends by loading page 0; a null list changes nothing and starts no
     * request.
     */
    public final void setTimeTypes(List<FilterTimeInfo> timeInfo) {
        if (timeInfo != null) {
            timeTypeList.clear();
            boolean hasValue = false;
            for (int i = 0; i < timeInfo.size(); i++) {
                SystemLableInfo systemLableInfo = new SystemLableInfo();
                systemLableInfo.setLabelName(timeInfo.get(i).getTimeName());
                systemLableInfo.setDM(timeInfo.get(i).getTimeCode());
                if (timeType == -1) {
                    if (i == 0) {
                        systemLableInfo.setSelected(true);
                        timeType = systemLableInfo.getDM();
                        tv_time_sort.setText(systemLableInfo.getLabelName());
                        hasValue = true;
                    }
                } else {
                    if (timeType == systemLableInfo.getDM()) {
                        systemLableInfo.setSelected(true);
                        timeType = systemLableInfo.getDM();
                        tv_time_sort.setText(systemLableInfo.getLabelName());
                        hasValue = true;
                    }
                }
                timeTypeList.add(systemLableInfo);
            }

            // Fallback for a preset timeType that matches no option, so a time is always shown
            // once the list is non-empty.
            if (!hasValue && timeTypeList.size() > 0) {
                timeType = timeTypeList.get(0).getDM();
                timeTypeList.get(0).setSelected(true);
                tv_time_sort.setText(timeTypeList.get(0).getLabelName());
            }

            currentPage = 0;
            loadRankingList();
        }
    }

    /**
     * The time header toggles the dropdown. Opening passes the current options and the header's y
     * position, so the dropdown is placed relative to the header.
     */
    @OnClick({R.id.rl_time_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_time_sort:
                if (timeFilterShown) {
                    timeFilterShown = false;
                    time_filter_view.dismiss();
                    updateSortStyle(tv_time_sort, 0);
                } else {
                    updateSortStyle(tv_time_sort, 1);
                    int y = (int) ll_head_view.getY();
                    time_filter_view.show(timeTypeList, y);
                    timeFilterShown = true;
                }
                break;
        }
    }

    /**
     * Presets the filters before loading. A preset timeType is matched by setTimeTypes when the
     * time list arrives.
     */
    public void setIndustryAndTime(long industryDM, int timeDM) {
        this.industryCode = industryDM;
        this.timeType = timeDM;
    }

    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
    }

    /**
     * State 0 shows the pull-down arrow and state 1 the pull-up arrow; any other value changes
     * nothing. setBounds is required because setCompoundDrawables draws with the drawable's own
     * bounds, which would otherwise be empty.
     */
    public final void updateSortStyle(TextView textView, int state) {
        Drawable img = null;
        switch (state) {
            case 0:
                textView.setTextColor(getContext().getResources().getColor(R.color.cd1));
                img = getContext().getResources().getDrawable(R.drawable.icon_pull_down);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawables(null, null, img, null);
                break;
            case 1:
                textView.setTextColor(getContext().getResources().getColor(R.color.cd1));
                img = getContext().getResources().getDrawable(R.drawable.icon_pull_up);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawables(null, null, img, null);
                break;
        }
    }
}
