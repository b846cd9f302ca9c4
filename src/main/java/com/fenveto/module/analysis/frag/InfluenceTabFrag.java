/*
 * Shows an influence ranking as a paged list, with a header card for the current user's own rank
 * and four drop-down filter panels. After the views are bound, initViews2 wires the listeners and
 * then loads the company-type tags, from the AppUtils2 cache or from the server. buildCompanyTypes
 * picks the active companyType and makes the first requestRankList call. Each filter change,
 * refresh, retry or search sets currentPage back to 0 and calls requestRankList again, while
 * load-more adds one to it. handleRankResponse then either replaces or appends rows and decides
 * whether more pages remain. The isEmbedded flag switches between a hosted mode and a standalone
 * mode: it changes the request's pageType, whether the own-rank header is filled, the page-action
 * codes and the status-bar handling.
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
import android.widget.FrameLayout;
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
import com.fenveto.common.entity.AnalysisListFilterInfo;
import com.fenveto.common.entity.AnalysisRankInfo;
import com.fenveto.common.entity.NearByTagEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.analysis.view.AbilityFilterAnalysisView;
import com.fenveto.module.analysis.view.AnalysisListHeadView;
import com.fenveto.module.analysis.view.CompanyTypeFilterView;
import com.fenveto.module.analysis.view.HonorFilterAnalysisView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.MoreFilterAnalysisView;
import com.fenveto.module.group.view.IndustryFilterCombView;
import com.fenveto.module.influence.fragment.AllInfluenceFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import analysis.rank.RankUserAdapter;
import app.core.widget.loading.RetryClickListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;

/**
 * 影响力排名列表
 */
public class InfluenceTabFrag extends ResearchBaseFragment {

    /**
     * The Y position of this row is the offset handed to every filter panel's show call, so all
     * four panels open from the same place.
     */
    @BindView(R.id.rl_research_institute)
    public RelativeLayout rl_research_institute;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    @BindView(R.id.tv_my_rank)
    public TextView tv_my_rank;
    @BindView(R.id.tv_influence_value)
    public TextView tv_influence_value;
    @BindView(R.id.industry_filter_view)
    public IndustryFilterAnalysisView industry_filter_view;
    @BindView(R.id.list_analysis)
    public RecyclerView list_analysis;
    @BindView(R.id.tv_research_institute)
    public TextView tv_research_institute;
    @BindView(R.id.company_type_filter)
    public CompanyTypeFilterView company_type_filter;

    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.loading)
    public ImageView loading;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.ability_filter)
    public AbilityFilterAnalysisView ability_filter;
    @BindView(R.id.tv_ability)
    public TextView tv_ability;
    @BindView(R.id.iv_influence_arrow)
    public ImageView iv_influence_arrow;
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;
    @BindView(R.id.honor_filter)
    public HonorFilterAnalysisView honor_filter;
    @BindView(R.id.tv_honor)
    public TextView tv_honor;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.more_filter)
    public MoreFilterAnalysisView more_filter;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.ll_head_view)
    public LinearLayout ll_head_view;

    /**
     * Set through setEmbedded before the views are built. initViews2, requestRankList,
     * handleRankResponse, onLeavePage and the click logging all branch on it.
     */
    public boolean isEmbedded = false;
    /**
     * Rebuilt by buildCompanyTypes from AppUtils2.nearByTags, with at most one entry marked
     * selected. The same list is passed to company_type_filter.show.
     */
    public List<SystemLableInfo> companyTypeList = new ArrayList<>();
    /**
     * At most one of these four flags is true in normal use, because onClick closes every open
     * panel before it lets another one open.
     */
    public boolean companyTypeFilterShowing = false;
    public boolean abilityFilterShowing = false;
    public boolean honorFilterShowing = false;
    public boolean moreFilterShowing = false;

    /**
     * Sent as listType on every ranking request and never changed within this class.
     */
    public int listType = 1;

    /**
     * Sent as industryType. A value of 0 is the starting value, unless setIndustryAndCompanyType
     * replaces it before initViews2 hands it to the industry filter view.
     */
    public long industryCode = 0;
    /**
     * The page index is zero-based. Page 0 means a fresh list that replaces the current rows, and
     * any higher page is appended by load-more.
     */
    public int currentPage = 0;
    /**
     * Sent as showNum. handleRankResponse also treats a page with fewer rows than this as the last
     * page.
     */
    public int pageSize = 10;
    /**
     * The value 1 is treated by buildCompanyTypes as the default marker and is replaced by the
     * code of the tag named 研究所. Any other value is kept only if a tag has that same code.
     */
    public int companyType = 1;//1标识研究所

    public RankUserAdapter adapter;
    public List<AnalysisRankInfo> rankList = new ArrayList<>();
    public AnalysisRankInfo myRankInfo;      //个人排名信息
    public AnalysisListHeadView headView;
    /**
     * Set from outside through setNeedReload and read in onLeavePage. It is cleared there once the
     * reload has been issued.
     */
    public boolean needReload = false;
    /**
     * Becomes true only at the end of the first onLeavePage call, so the embedded reload branch
     * never runs on that first call.
     */
    public boolean hasResumed = false;

    /**
     * An optional search text. It is sent only when it is not empty.
     */
    public String condition;

    /**
     * Holds the footer most recently added by addEndFooter, so that removeEndFooter can take it
     * off again.
     */
    public TextView footerView;

    /**
     * The same instance is given to the ability, honor and more filter views, and requestRankList
     * reads its fields when it builds each request.
     */
    public AnalysisListFilterInfo filterInfo = new AnalysisListFilterInfo();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.influence_tab_frag);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews2();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * A new TextView is created on each call and replaces footerView. Callers run removeEndFooter
     * first, so only one end footer is attached to the adapter at a time.
     */
    public final void addEndFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15),
                0, DensityUtils.dpToPx(hostActivity, 15));
        footerView.setTextSize(12f);
        adapter.addFooterView(footerView);
    }

    /**
     * All fields are collected into one map, which is serialized to a single JSON string under
     * AppUtils2.paramsKey. Optional fields are added only when they differ from their unset value:
     * 0 for year and achievementCode, -1 for indexLableId, charType and workYearType, and an empty
     * or null list for yieldRanks.
     */
    public final void requestRankList() {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("token", AppUtils2.token);
        jsonParams.put("industryType", industryCode);
        jsonParams.put("listType", listType);
        jsonParams.put("companyType", companyType);
        jsonParams.put("currentPage", currentPage);
        jsonParams.put("showNum", pageSize);
        // pageType is sent only in standalone mode. The embedded request leaves it out.
        if (!isEmbedded) {
            jsonParams.put("pageType", 1);
        }
        if (!TextUtils.isEmpty(condition)) {
            jsonParams.put("condition", condition);
        }
        // createDur, lastOrderTime and xcfFlag are always sent, whatever their value.
        jsonParams.put("createDur", filterInfo.getCreateDur());
        jsonParams.put("lastOrderTime", filterInfo.getLastOrderTime());
        if (filterInfo.getYieldRanks() != null && filterInfo.getYieldRanks().size() > 0) {
            jsonParams.put("yieldRanks", filterInfo.getYieldRanks());
        }
        jsonParams.put("xcfFlag", filterInfo.getXcfFlag());
        if (filterInfo.getYear() != 0) {
            jsonParams.put("year", filterInfo.getYear());
        }
        if (filterInfo.getAchievementCode() != 0) {
            jsonParams.put("achievementCode", filterInfo.getAchievementCode());
        }
        if (filterInfo.getIndexLableId() != -1) {
            jsonParams.put("indexLableId", filterInfo.getIndexLableId());
        }
        if (filterInfo.getCharType() != -1) {
            jsonParams.put("charType", filterInfo.getCharType());
        }

        if (filterInfo.getWorkYearType() != -1) {
            jsonParams.put("workYearType", filterInfo.getWorkYearType());
        }


        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(jsonParams));
        Map<String, Object> headParams = new HashMap<>();
        // The head-parameter map is empty for this request.
        requestData("/analyst/getAnalystRankingList.do", params, headParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // Both loading indicators are cleared on any response: the full-page loading view
                // and the small ll_loading shown by searchByCondition.
                loading_view.hideLoading();
                handleRankResponse(response);
                ll_loading.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                InfluenceTabFrag.this.onListUpdated();
                if (currentPage == 0) {
                    loading_view.showError();
                } else {
                    // Undoes the increment made by onLoadMoreRequested, so the next load-more asks
                    // for the same page again. For example, if page 2 fails, currentPage goes back
                    // to 1, and the next attempt moves it to 2 again.
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

    }

    /**
     * Sends only the token. A successful reply is stored in AppUtils2.nearByTags and leads to the
     * first ranking request. A network error is ignored here.
     */
    public final void requestCompanyTypes() {
        JsonObject object = new JsonObject();
        object.addProperty("token", AppUtils2.token);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.paramsKey, gson.toJson(object));

        requestData("/simulationComb/getCompanyTypeList.do", paramsMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleCompanyTypeResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public String getCondition() {
        return condition;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideMainTabView();
        if (isEmbedded) {
            setStatusBarDefault();
            WYResearchActivity.instance.setBottomBarVisible(true);
            // A reload happens only if setNeedReload(true) was called and this method has already
            // run once before. The list restarts from page 0 with the full loading view shown, and
            // needReload is cleared so the reload is not repeated.
            if (needReload && hasResumed) {
                currentPage = 0;
                loading_view.showLoading();
                needReload = false;
                requestRankList();
            }
        } else {
            // In standalone mode a page action is logged. resourceId is the current user's id, or
            // "0" when there is no user info.
            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H308";
            actionLogInfo.curPageNo = "H308";
            actionLogInfo.cellType = 3;
            actionLogInfo.actionCode = 2;
            actionLogInfo.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            actionLogInfo.clickElementStr = "user";
            actionLogInfo.compCode = "influenceRank";
            actionLogInfo.timestamp = System.currentTimeMillis();
            AppUtils2.logPageAction(hostActivity, actionLogInfo);
            setStatusBarColor2(R.color.colorPrimary, ResearchBaseFragment.StatusBarStyle.WHITE);
        }
        // Set on every call. It only matters the first time, because it opens the reload branch
        // above to later calls.
        hasResumed = true;
    }

    /**
     * Returns the bitmaps in display order: the top header, the list header, then the list rows or
     * the empty view, and last the bottom bar. The list part is left out when its capture returns
     * null or when there are no rows and no empty view.
     */
    public List<Bitmap> captureScreenshots() {
        List<Bitmap> bitmaps = new ArrayList<>();
        Bitmap headBitmap = ImageUtils.captureViewSize(ll_head_view);
        // The arrow is hidden only while fl_bottom is captured and then shown again, so the bottom
        // image leaves it out. This bitmap is taken before the list is captured but added last.
        iv_influence_arrow.setVisibility(View.GONE);
        Bitmap bottomBitmap = ImageUtils.captureViewSize(fl_bottom);
        iv_influence_arrow.setVisibility(View.VISIBLE);
        bitmaps.add(headBitmap);
        bitmaps.add(ImageUtils.captureViewSize(headView));
        if (rankList != null && rankList.size() > 0) {
            Bitmap listBitmap = ImageUtils.captureRecyclerViewItems(list_analysis);
            if (listBitmap != null) {
                bitmaps.add(listBitmap);
            }
        } else {
            if (adapter.getEmptyView() != null) {
                Bitmap listBitmap = ImageUtils.captureViewSize(adapter.getEmptyView());
                if (listBitmap != null) {
                    bitmaps.add(listBitmap);
                }
            }
        }

        bitmaps.add(bottomBitmap);
        return bitmaps;
    }

    /**
     * Hides every panel whose flag is set and clears that flag. Panels that are already closed are
     * left alone.
     */
    public void closeOpenFilters() {
        if (companyTypeFilterShowing) {
            company_type_filter.hide();
            companyTypeFilterShowing = false;
        }
        if (abilityFilterShowing) {
            ability_filter.hideRank();
            abilityFilterShowing = false;
        }
        if (honorFilterShowing) {
            honor_filter.dismiss();
            honorFilterShowing = false;
        }
        if (moreFilterShowing) {
            more_filter.dismiss();
            moreFilterShowing = false;
        }
    }

    /**
     * Builds everything that depends on the bound views. The company-type step at the end of the
     * setup, through buildCompanyTypes, is what starts the first ranking request.
     */
    public final void initViews2() {
        industry_filter_view.setType(0);
        industry_filter_view.setIndustryCode(industryCode);
        // The industry selector starts from industryCode, which may have been preset through
        // setIndustryAndCompanyType.
        industry_filter_view.setListener(new IndustryFilterCombView.CombFilterListener() {

            @Override
            public void onIndustrySelected(SystemLableInfo info) {
                // Choosing the industry that is already active does nothing. Any other choice
                // closes open panels and reloads from page 0.
                if (info.getDM() == industryCode) {
                    return;
                }
                closeOpenFilters();
                industryCode = info.getDM();
                loading_view.showLoading();
                currentPage = 0;
                requestRankList();

            }

            @Override
            public void onFilterClick(View view) {

            }
        });

        // Uses the cached tags when there are any. Otherwise they are fetched first, and the first
        // ranking request then comes from handleCompanyTypeResponse.
        if (AppUtils2.nearByTags == null || AppUtils2.nearByTags.size() == 0) {
            requestCompanyTypes();
        } else {
            buildCompanyTypes();
        }

        // A pull-to-refresh reloads page 0 without the full loading view, and the refresh spinner
        // stays until onListUpdated.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 0;
                requestRankList();
            }
        });

        list_analysis.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty. Rows arrive only through handleRankResponse and showEmptyView.
        adapter = new RankUserAdapter(R.layout.simulation_list_item, new ArrayList<AnalysisRankInfo>());
        // This single header takes adapter position 0, so data index n sits at adapter position n
        // + 1. handleFocusResponse depends on that offset.
        headView = new AnalysisListHeadView(hostActivity);
        adapter.addHeaderView(headView);
        headView.setDesc("根据用户在示例平台的影响力分值排名");
        list_analysis.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before the request. A failed request rolls this back in
                // the error listener.
                currentPage++;
                requestRankList();
            }
        }, list_analysis);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the data size before the row is read. A row with
                // null data is ignored.
                if (InfluenceTabFrag.this.adapter.getData().size() > position) {
                    AnalysisRankInfo info = InfluenceTabFrag.this.adapter.getData().get(position);
                    if (info != null) {
                        Bundle bundle = new Bundle();
                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        // The previous-page code depends on isEmbedded. The page code, action code
                        // and component code are fixed, and parentId is the row's uid.
                        if (isEmbedded) {
                            actionLogInfo.prevPageNo = "H256";
                        } else {
                            actionLogInfo.prevPageNo = "H308";
                        }
                        actionLogInfo.curPageNo = "H22";
                        actionLogInfo.cellType = 3;
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.resourceId = "0";
                        if (AppUtils2.userInfo != null) {
                            actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        actionLogInfo.parentId = info.getUid();
                        actionLogInfo.clickElementStr = "user";
                        actionLogInfo.compCode = "peronsalInfo";
                        actionLogInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                        AppUtils2.openPage(info.getUid(), 4, bundle);
                    }

                }
            }
        });
        // Only taps on tv_focus are handled. Other child views do nothing here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.tv_focus: {
                        if (InfluenceTabFrag.this.adapter.getData().size() > position) {
                            AnalysisRankInfo info = InfluenceTabFrag.this.adapter.getData().get(position);
                            if (info != null) {
                                // When the row is the current user, their own page is opened
                                // instead, and no follow request is sent.
                                if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == info.getUid()) {
                                    AppUtils2.openUserPage(info.getUid());
                                    return;
                                }
                                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                if (isEmbedded) {
                                    actionLogInfo.prevPageNo = "H256";
                                    actionLogInfo.curPageNo = "H256";
                                } else {
                                    actionLogInfo.prevPageNo = "H308";
                                    actionLogInfo.curPageNo = "H308";
                                }

                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                actionLogInfo.resourceId = "0";
                                if (AppUtils2.userInfo != null) {
                                    actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                                }
                                actionLogInfo.parentId = info.getUid();
                                actionLogInfo.clickElementStr = "user";
                                actionLogInfo.compCode = "focusBtn";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                AppUtils2.logPageAction(hostActivity, actionLogInfo);
                                // The follow state is toggled on the server. handleFocusResponse
                                // later updates the same position once the call succeeds.
                                saveRecordState(info.getUid(), 4, 3, position);

                            }
                        }
                        break;
                    }
                }

            }
        });

        // Dismissing the panel only resets the tab icon. Choosing a label also sets companyType
        // and the tab text, and then reloads from page 0.
        company_type_filter.setListener(new CompanyTypeFilterView.FilterListener() {
            @Override
            public void onDismiss() {
                updateFilterIcon(tv_research_institute, 0);
                companyTypeFilterShowing = false;
            }

            @Override
            public void onLabelSelected(SystemLableInfo info) {
                companyType = info.getDM();
                tv_research_institute.setText(info.getLabelName());
                updateFilterIcon(tv_research_institute, 0);
                companyTypeFilterShowing = false;
                loading_view.showLoading();
                currentPage = 0;
                requestRankList();
            }
        });

        // The ability panel shares filterInfo, so on confirm the reload here reads whatever the
        // panel has put into it.
        ability_filter.setFilterInfo(filterInfo);
        ability_filter.setListener(new AbilityFilterAnalysisView.FilterListener() {
            @Override
            public void onDismiss() {
                updateFilterIcon(tv_ability, 0);
                abilityFilterShowing = false;
            }

            // The ability panel's flag and icon are not reset here. They are reset only in its
            // onDismiss.
            @Override
            public void onConfirm() {
                loading_view.showLoading();
                currentPage = 0;
                requestRankList();

            }
        });

        // The honor panel's active state is stored in isHonorActive, and onDismiss and onClick use
        // it to pick the tab style.
        honor_filter.setListener(new HonorFilterAnalysisView.HonorFilterListener() {
            @Override
            public void onDismiss() {
                updateFilterHighlight(tv_honor, 0, isHonorActive ? 1 : 0);
                honorFilterShowing = false;
            }

            @Override
            public void onConfirm(boolean active) {
                isHonorActive = active;
                loading_view.showLoading();
                currentPage = 0;
                requestRankList();
            }
        });

        // A nonzero achievement code that is already in filterInfo, for example one set through
        // setAchievementCode before the views were built, marks the honor filter active and styles
        // its tab from the start.
        honor_filter.setFilterInfo(filterInfo);
        if (filterInfo.getAchievementCode() != 0) {
            isHonorActive = true;
            updateFilterHighlight(tv_honor, 0, 1);
        }

        // Works like the honor panel: the active state goes to isMoreActive, and every change
        // reloads from page 0.
        more_filter.setListener(new MoreFilterAnalysisView.OnFilterListener() {
            @Override
            public void onDismiss() {
                updateFilterHighlight(tv_more, 0, isMoreActive ? 1 : 0);
                moreFilterShowing = false;
            }

            @Override
            public void onFilterChanged(boolean active) {
                isMoreActive = active;
                loading_view.showLoading();
                currentPage = 0;
                requestRankList();
            }
        });
        more_filter.setFilterInfo(filterInfo);

        // Retry restarts from page 0. The error screen is shown only when page 0 fails.
        loading_view.setLoadingLayout(R.layout.influence_loading_layout);
        loading_view.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                currentPage = 0;
                requestRankList();
            }
        });


        // In embedded mode the bottom bar is hidden and the inline GIF indicator is loaded.
        // Touching the list closes the soft keyboard, and returning false lets the list still
        // scroll.
        if (isEmbedded) {
            fl_bottom.setVisibility(View.GONE);
            Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.drawable.loadings).into(loading);

            list_analysis.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    return false;
                }
            });


        } else {
            // Only standalone mode fills the own-rank header at startup, from the cached user info
            // because myRankInfo is still null at that point.
            updateHeaderView();
        }
    }

    /**
     * True while the honor or the more filter is active. These values pick the tab style in
     * onDismiss and in onClick.
     */
    public boolean isHonorActive = false;
    public boolean isMoreActive = false;

    /**
     * Applies a ranking reply. A null list, an empty page or a failed status all take the same
     * route: on page 0 the empty view is shown, and on a later page load-more is turned off and
     * the end footer is shown. Successful pages replace the rows (page 0) or append them.
     */
    public final void handleRankResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // The own-rank object is read only in standalone mode and only when it is present
                // and not JSON null. It is then written into the header.
                if (!isEmbedded && jsonObject.has(AppUtils2.myRankKey) && !jsonObject.get(AppUtils2.myRankKey).isJsonNull()) {
                    JsonObject meRankObj = jsonObject.get(AppUtils2.myRankKey).getAsJsonObject();
                    if (meRankObj != null) {
                        myRankInfo = JsonUtils.fromJson(JsonUtils.toJsonString(meRankObj), AnalysisRankInfo.class);
                        updateHeaderView();
                    }
                }
                // The rows are read from the key given by AppUtils2.listKey. If that key is
                // missing or holds no array, an exception is thrown and the catch block at the end
                // handles it.
                JsonArray rankArray = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                if (rankArray == null) {
                    if (currentPage == 0) {
                        removeEndFooter();
                        showEmptyView();
                    } else {
                        removeEndFooter();
                        adapter.setEnableLoadMore(false);
                        addEndFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<AnalysisRankInfo> datas = JsonUtils.fromJsonArray(rankArray, AnalysisRankInfo.class);
                if (datas == null || datas.size() == 0) {
                    if (currentPage == 0) {
                        removeEndFooter();
                        showEmptyView();
                    } else {
                        removeEndFooter();
                        adapter.setEnableLoadMore(false);
                        addEndFooter();
                    }

                    onListUpdated();
                    return;
                }

                // Page 0 replaces the held rows. A later page is inserted into the adapter at the
                // index given by rankList's current size.
                if (currentPage == 0) {
                    rankList.clear();
                    rankList.addAll(datas);
                    adapter.setNewData(rankList);
                } else {
                    adapter.addData(rankList.size(), datas);
                }

                // The footer is always removed before it is decided again, so a page that is no
                // longer last loses a footer left over from earlier.
                adapter.loadMoreComplete();
                removeEndFooter();
                // A short page ends paging. With pageSize 10, a reply of 7 rows turns load-more
                // off and adds the footer, while a reply of 10 rows leaves load-more on.
                if (datas.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addEndFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                // Guards the case where rankList is still empty after the update, and shows the
                // empty view.
                if (rankList.size() == 0) {
                    removeEndFooter();
                    showEmptyView();
                }

            } else {
                if (currentPage == 0) {
                    removeEndFooter();
                    showEmptyView();
                } else {
                    removeEndFooter();
                    adapter.setEnableLoadMore(false);
                    addEndFooter();
                }

            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            if (currentPage == 0) {
                removeEndFooter();
            } else {
                removeEndFooter();
                adapter.setEnableLoadMore(false);
                addEndFooter();
            }
        }

    }

    /**
     * Stores the company-type tags globally and rebuilds the selector. On an empty list, a failed
     * status or an exception, nothing is stored and no ranking request starts from here.
     */
    public final void handleCompanyTypeResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray array = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                if (array == null || array.size() == 0) {
                    return;
                }

                AppUtils2.nearByTags = JsonUtils.fromJsonArray(array, NearByTagEntity.class);
                buildCompanyTypes();

            }
        } catch (Exception e) {

        }

    }

    /**
     * Safe to call when no footer has been added yet, because footerView is then null.
     */
    public final void removeEndFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    /**
     * Turns the global tags into selector labels and finds the one matching companyType. It always
     * ends by requesting the ranking, but only when the tag list is not null.
     */
    public final void buildCompanyTypes() {
        if (AppUtils2.nearByTags != null) {
            companyTypeList.clear();
            boolean hasType = false;
            for (NearByTagEntity tagEntity : AppUtils2.nearByTags) {
                SystemLableInfo lableInfo = new SystemLableInfo();
                lableInfo.setLabelName(tagEntity.getCompanyTypeName());
                lableInfo.setDM(tagEntity.getCompanyType());
                // With the default value 1, the tag named 研究所 is selected, and companyType becomes
                // that tag's real code. For example, if that tag's code is 5, later requests send
                // 5.
                if (companyType == 1) {
                    if (TextUtils.equals("研究所", tagEntity.getCompanyTypeName())) {
                        lableInfo.setSelected(true);
                        companyType = tagEntity.getCompanyType();
                        tv_research_institute.setText(tagEntity.getCompanyTypeName());
                        hasType = true;
                    }
                } else {
                    // For any other preset value, the tag whose code equals companyType is
                    // selected.
                    if (companyType == lableInfo.getDM()) {
                        lableInfo.setSelected(true);
                        companyType = tagEntity.getCompanyType();
                        tv_research_institute.setText(tagEntity.getCompanyTypeName());
                        hasType = true;
                    }
                }

                companyTypeList.add(lableInfo);
            }
            // If no tag matched, the first tag becomes the active type. With an empty tag list,
            // companyType stays unchanged.
            if (!hasType) {
                if (companyTypeList.size() > 0) {
                    companyType = companyTypeList.get(0).getDM();
                    tv_research_institute.setText(companyTypeList.get(0).getLabelName());
                    companyTypeList.get(0).setSelected(true);
                }
            }
            requestRankList();
        }
    }

    /**
     * Clears the rows and shows the empty layout inside the list's parent, on a divider-colored
     * background. The empty text is pushed up with a 100dp bottom margin.
     */
    public final void showEmptyView() {
        rankList.clear();
        adapter.setNewData(rankList);
        adapter.setEmptyView(R.layout.resource_empty_view, (ViewGroup) list_analysis.getParent());
        TextView tv_empty = adapter.getEmptyView().findViewById(R.id.tv_empty);
        adapter.getEmptyView().setBackgroundColor(hostActivity.getResources().getColor(R.color.divider_color));
        if (tv_empty != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(hostActivity, 100);
            tv_empty.setLayoutParams(layoutParams);
        }
    }

    /**
     * Read by onLeavePage in embedded mode to decide whether to reload the list there.
     */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Written straight into the shared filterInfo. When set before initViews2, a nonzero code also
     * makes the honor tab start in the active style.
     */
    public void setAchievementCode(int code) {
        filterInfo.setAchievementCode(code);
    }

    /**
     * Must be called before initViews2 for industryCode to reach the industry selector. The
     * companyType given here is then checked by buildCompanyTypes against the tag list.
     */
    public void setIndustryAndCompanyType(long industryCode, int companyType) {
        this.industryCode = industryCode;
        this.companyType = companyType;

    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Fills the own-rank header. Without myRankInfo it uses AppUtils2.userInfo for the avatar,
     * name and organization line, and leaves the rank and influence views untouched. With
     * myRankInfo it fills all of them.
     */
    public final void updateHeaderView() {
        if (myRankInfo == null) {
            if (AppUtils2.userInfo != null && !TextUtils.isEmpty(AppUtils2.userInfo.getHeadImageUrl())) {
                iv_user_head.setHeadPendantDelayed(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(),
                        AppUtils2.userInfo.getPendantUrl());
            }
            try {
                if (AppUtils2.userInfo != null) {
                    if (!TextUtils.isEmpty(AppUtils2.userInfo.getUserName())) {
                        tv_user_name.setText(AppUtils2.userInfo.getUserName());
                    }

                    if (!TextUtils.isEmpty(AppUtils2.userInfo.getCompanyAbbr()) && !TextUtils.isEmpty(AppUtils2.userInfo.getPosition())) {
                        // Company names longer than 4 characters are cut to 4 and followed by an
                        // ellipsis. For example, "ABCDEFG" with position "Analyst" becomes "ABCD…
                        // | Analyst".
                        if (AppUtils2.userInfo.getCompanyAbbr().length() > 4) {
                            tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr().substring(0, 4) + "… | "
                                    + AppUtils2.userInfo.getPosition());
                        } else {
                            tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr()
                                    + " | " + AppUtils2.userInfo.getPosition());
                        }

                    } else if (!TextUtils.isEmpty(AppUtils2.userInfo.getCompanyAbbr())) {
                        tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr());
                    } else if (!TextUtils.isEmpty(AppUtils2.userInfo.getPosition())) {
                        tv_org_position.setText(AppUtils2.userInfo.getPosition());
                    } else {
                        tv_org_position.setText("");
                    }
                }
            } catch (Exception e) {

            }
            return;
        }

        // A rank of 0 or less is shown as "--". Otherwise it shows as "NO." plus the rank, for
        // example "NO.12".
        if (myRankInfo.getRank() <= 0) {
            tv_my_rank.setText("--");
        } else {
            tv_my_rank.setText("NO." + myRankInfo.getRank());
        }

        tv_user_name.setText(myRankInfo.getUserName());
        // The name comes from myRankInfo, but the avatar and pendant always come from the
        // logged-in user's info.
        iv_user_head.setHeadPendantDelayed(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(),
                AppUtils2.userInfo.getPendantUrl());


        // Values of 0 or below show "--". The raw value is set first and then overwritten by the
        // formatted text below.
        if (myRankInfo.getInfluenceValue() > 0) {
            tv_influence_value.setText(myRankInfo.getInfluenceValue() + "");
            // When value / 10000 is positive, the value is shown in units of 10000 with a "W"
            // suffix. For example, 25000 becomes 2.5 before NumberFormatter rounds it and formats
            // it as plain text. Otherwise the raw value is shown.
            if (myRankInfo.getInfluenceValue() / 10000 > 0) {
                tv_influence_value.setText(NumberFormatter.floatToPlainString(
                        NumberFormatter.roundHalfUpFloat1((myRankInfo.getInfluenceValue() * 1f / 10000f))) + "W");
            } else {
                tv_influence_value.setText(myRankInfo.getInfluenceValue() + "");
            }
        } else {
            tv_influence_value.setText("--");
        }



        // Uses the same truncation rule as the user-info path, but applied to myRankInfo's company
        // name and position.
        if (!TextUtils.isEmpty(myRankInfo.getCompanyName()) && !TextUtils.isEmpty(myRankInfo.getPosition())) {
            if (myRankInfo.getCompanyName().length() > 4) {
                tv_org_position.setText(myRankInfo.getCompanyName().substring(0, 4) + "… | "
                        + myRankInfo.getPosition());
            } else {
                tv_org_position.setText(myRankInfo.getCompanyName()
                        + " | " + myRankInfo.getPosition());
            }

        } else if (!TextUtils.isEmpty(myRankInfo.getCompanyName())) {
            tv_org_position.setText(myRankInfo.getCompanyName());
        } else if (!TextUtils.isEmpty(myRankInfo.getPosition())) {
            tv_org_position.setText(myRankInfo.getPosition());
        } else {
            tv_org_position.setText("");
        }

    }

    /**
     * Sets a filter tab to colorPrimary with one of two icons. Callers pass 1 when they open a
     * panel and 0 when it closes. Any other flag leaves the tab unchanged.
     */
    public final void updateFilterIcon(TextView textView, int flag) {
        switch (flag) {
            case 0: {
                textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ability_drop_down_icon1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            }

            case 1: {
                textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ability_drop_down_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            }
        }
    }

    /**
     * When isDefault is 1 the call goes to updateFilterIcon, which styles the tab with
     * colorPrimary. Any other value styles it with theme_color and the matching _hl icon for the
     * same flag. The honor and more tabs pass 1 when their filter is active.
     */
    public final void updateFilterHighlight(TextView textView, int flag, int isDefault) {
        if (isDefault == 1) {
            updateFilterIcon(textView, flag);
            return;
        }
        switch (flag) {
            case 0: {
                textView.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ability_drop_down_icon_hl1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            }

            case 1: {
                textView.setTextColor(getContext().getResources().getColor(R.color.theme_color));
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ability_drop_down_icon_hl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            }
        }
    }

    /**
     * One handler serves all six bound views and routes by view id. Each of the four filter tabs
     * first closes any other open panel and stops, so a second tap is needed to open the one
     * tapped.
     */
    @OnClick({R.id.iv_user_head, R.id.rl_influence_value, R.id.tv_research_institute,
            R.id.tv_ability, R.id.tv_honor, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_influence_value: {
                // The influence-detail page gets a user id in a bundle set as saved args on the
                // current fragment. It uses myRankInfo's uid when that is known and not 0, and
                // otherwise the logged-in user's id.
                if (myRankInfo != null) {
                    if (myRankInfo.getUid() == 0) {
                        if (AppUtils2.userInfo != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("user_id_key", AppUtils2.userInfo.getUserID());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new AllInfluenceFrag(), AppUtils2.animStyle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("user_id_key", myRankInfo.getUid());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new AllInfluenceFrag(), AppUtils2.animStyle);
                    }
                } else {
                    if (AppUtils2.userInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("user_id_key", AppUtils2.userInfo.getUserID());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new AllInfluenceFrag(), AppUtils2.animStyle);
                    }
                }

                break;
            }

            case R.id.iv_user_head: {
                if (myRankInfo != null) {
                    AppUtils2.openUserPage(myRankInfo.getUid());
                } else if (AppUtils2.userInfo != null) {
                    AppUtils2.openUserPage(AppUtils2.userInfo.getUserID());
                }
                break;
            }

            case R.id.tv_research_institute: {
                // Tapping this tab while another panel is open only closes the open panels. It
                // does not open this one.
                if (abilityFilterShowing || honorFilterShowing || moreFilterShowing) {
                    closeOpenFilters();
                    return;
                }
                if (companyTypeFilterShowing) {
                    companyTypeFilterShowing = false;
                    company_type_filter.hide();
                    updateFilterIcon(tv_research_institute, 0);
                } else {
                    updateFilterIcon(tv_research_institute, 1);
                    // The panel opens at the Y position of rl_research_institute.
                    int screenHeight = (int) rl_research_institute.getY();
                    company_type_filter.show(companyTypeList, screenHeight);
                    companyTypeFilterShowing = true;
                }
                break;
            }

            case R.id.tv_ability: {
                if (companyTypeFilterShowing || honorFilterShowing || moreFilterShowing) {
                    closeOpenFilters();
                    return;
                }
                if (abilityFilterShowing) {
                    abilityFilterShowing = false;
                    ability_filter.hideRank();
                    updateFilterIcon(tv_ability, 0);
                } else {
                    updateFilterIcon(tv_ability, 1);
                    int screenHeight = (int) rl_research_institute.getY();
                    ability_filter.show(screenHeight);
                    abilityFilterShowing = true;
                }
                break;
            }

            case R.id.tv_honor: {
                if (companyTypeFilterShowing || abilityFilterShowing || moreFilterShowing) {
                    closeOpenFilters();
                    return;
                }
                if (honorFilterShowing) {
                    honorFilterShowing = false;
                    honor_filter.dismiss();
                    updateFilterHighlight(tv_honor, 0, isHonorActive ? 1 : 0);
                } else {
                    updateFilterHighlight(tv_honor, 1, isHonorActive ? 1 : 0);
                    int screenHeight = (int) rl_research_institute.getY();
                    honor_filter.show(screenHeight);
                    honorFilterShowing = true;
                }

                break;
            }

            case R.id.tv_more: {
                if (companyTypeFilterShowing || abilityFilterShowing || honorFilterShowing) {
                    closeOpenFilters();
                    return;
                }
                if (moreFilterShowing) {
                    moreFilterShowing = false;
                    more_filter.dismiss();
                    updateFilterHighlight(tv_more, 0, isMoreActive ? 1 : 0);
                } else {
                    updateFilterHighlight(tv_more, 1, isMoreActive ? 1 : 0);
                    int screenHeight = (int) rl_research_institute.getY();
                    more_filter.show(screenHeight);
                    moreFilterShowing = true;
                }

                break;
            }
        }
    }

    /**
     * Must be called before the views are built, because initViews2 reads it once to set up the
     * embedded or standalone layout.
     */
    public void setEmbedded(boolean embedded) {
        isEmbedded = embedded;
    }

    /**
     * Sends the record state with the token in the JSON body. The type and state also go in the
     * header map. The reply is matched back to the list row at position.
     */
    public void saveRecordState(long recordId, int recordType, int recordState, int position) {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("dataId", recordId);
        jsonParams.put("dataType", recordType);
        jsonParams.put("dataState", recordState);
        jsonParams.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonParams));
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("dataType", recordType);
        requestMap.put("dataState", recordState);
        requestData("/user/saveUserRecordState.do", params, requestMap, new Response.Listener<ConfirmRequest>() {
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

    /**
     * On success, the row's isFocus flag is flipped between 1 and 0 and a toast is shown. Only the
     * change to 1 posts a peopleAttendSuccessEvent carrying the row's uid.
     */
    public void handleFocusResponse(ConfirmRequest response, int position) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                if (adapter.getData().size() > position) {
                    AnalysisRankInfo info = adapter.getData().get(position);
                    if (info != null) {
                        if (info.getIsFocus() == 1) {
                            info.setIsFocus(0);
                            ToastHelper.showShortToast(hostActivity, "取消成功");
                        } else {
                            ToastHelper.showShortToast(hostActivity, "关注成功");
                            info.setIsFocus(1);
                            StockHolder holder = new StockHolder(EventKeys.peopleAttendSuccessEvent, info.getUid());
                            EventBus.getDefault().post(holder);
                        }
                        // Adds 1 to the data index to allow for the header view at adapter
                        // position 0.
                        adapter.notifyItemChanged(position + 1, info);
                    }
                }
            } else {
                // A failed status shows the server message, with the data_exception string as
                // fallback. Parse errors are logged with the same prefix.
                AppUtils2.showMessage(jsonObject, "", hostResources.getString(R.string.data_exception), 0);
            }

        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.data_exception) + e.getMessage(), e, true);
        }

    }

    /**
     * Starts a fresh search from page 0 with the given condition. The inline loading indicator
     * stays visible until a ranking reply arrives.
     */
    public void searchByCondition(String condition) {
        this.condition = condition;
        ll_loading.setVisibility(View.VISIBLE);
        // A blank TextView replaces the empty layout, so the previous empty message is not shown
        // while the new results load.
        adapter.setEmptyView(new TextView(getContext()));
        rankList.clear();
        currentPage = 0;
        adapter.setNewData(rankList);
        requestRankList();
    }
}
