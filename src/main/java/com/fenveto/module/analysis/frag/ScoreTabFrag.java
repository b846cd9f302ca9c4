/*
 * Shows a paged ranking of contest scores, with drop-down filters for industry, time period,
 * organization type, honors and further options. Outside home mode it also shows a header row with
 * the signed-in user's own rank. Setup runs through initViews3. That method wires every listener
 * and fetches the time-type and organization-type lists side by side. Whichever of updateTimeTypes
 * or updateCompanyTypes finishes second sends the first requestRankList. Filter changes,
 * pull-to-refresh and retry reset currentPage to 0 before requesting, while load-more increments
 * it. handleRankResponse then replaces or appends rows and switches load-more and the no-more
 * footer. The query lives in shared fields (industryCode, timeType, companyType, condition,
 * filterInfo) that are read only when a request is built, so setters take effect on the next
 * request.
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
import com.fenveto.R;
import com.fenveto.common.entity.AnalysisListFilterInfo;
import com.fenveto.common.entity.AnalysisRankInfo;
import com.fenveto.common.entity.FilterTimeInfo;
import com.fenveto.common.entity.NearByTagEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.analysis.view.AnalysisListHeadView;
import com.fenveto.module.analysis.view.CompanyTypeFilterView;
import com.fenveto.module.analysis.view.HonorFilterAnalysisView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.MoreFilterAnalysisView;
import com.fenveto.module.analysis.view.TimeFilterAnalysisView;
import com.fenveto.module.group.view.IndustryFilterCombView;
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
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import analysis.rank.AnalysisRankAdapter;
import app.core.widget.loading.RetryClickListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 说明：参赛积分排行tab
 */
public class ScoreTabFrag extends ResearchBaseFragment {
    /**
     * These views are bound by ButterKnife.bind in initViews, so they stay null until that call;
     * initViews3 and every handler below dereference them without checks.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list_analysis)
    public RecyclerView list_analysis;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.rl_time_sort)
    public RelativeLayout rl_time_sort;
    @BindView(R.id.tv_time_sort)
    public TextView tv_time_sort;
    @BindView(R.id.rl_research_institute)
    public RelativeLayout rl_research_institute;
    @BindView(R.id.tv_research_institute)
    public TextView tv_research_institute;
    @BindView(R.id.industry_filter_view)
    public IndustryFilterAnalysisView industry_filter_view;
    @BindView(R.id.company_type_filter)
    public CompanyTypeFilterView company_type_filter;
    @BindView(R.id.time_filter_view)
    public TimeFilterAnalysisView time_filter_view;
    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.tv_honor)
    public TextView tv_honor;
    @BindView(R.id.ll_head_view)
    public LinearLayout ll_head_view;
    @BindView(R.id.honor_filter)
    public HonorFilterAnalysisView honor_filter;
    @BindView(R.id.more_filter)
    public MoreFilterAnalysisView more_filter;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;

    /**
     * Switches between loading, error-with-retry and hidden states; the retry listener and loading
     * layout are set in initViews3.
     */
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    /**
     * Gets an animated GIF only in home mode; the overlay around it (ll_loading) is shown by
     * searchByCondition and hidden when a rank response arrives.
     */
    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * Read once by initViews3 to choose the home or non-home layout, and again by every rank
     * request and page-enter callback, so setHomeMode must be called before the views are
     * initialized for the layout part to apply.
     */
    public boolean isHomeMode = false;// 是否从主页来的
    /**
     * Rebuilt from AppUtils2.companyTypes by updateCompanyTypes and handed to
     * company_type_filter.show when the organization tab opens.
     */
    public List<SystemLableInfo> companyTypeList = new ArrayList<>();
    /**
     * Together with the next three flags, tracks which drop-down is open; onClick refuses to open
     * a second one while any of the others is set.
     */
    public boolean companyFilterOpen = false;
    public boolean timeFilterOpen = false;
    public boolean honorFilterOpen = false;// 荣誉筛选
    public boolean moreFilterOpen = false;// 更多筛选
    /**
     * Rebuilt by updateTimeTypes and handed to time_filter_view.show when the time tab opens.
     */
    public List<SystemLableInfo> timeTypeList = new ArrayList<>();
    /**
     * Sent as listType in every rank request and not changed anywhere in this class.
     */
    public int listType = 3;// 列表类型
    /**
     * Zero until an industry is picked or setQueryParams runs; it is also passed to the industry
     * view at setup so that a preset value appears selected.
     */
    public long industryCode = 0;// 行业
    /**
     * Zero-based page index: 0 makes handleRankResponse replace the list, while a higher value
     * appends; a failed later page steps it back by one.
     */
    public int currentPage = 0;
    /**
     * Sent as showNum; a page shorter than this is taken as the last one.
     */
    public int pageSize = 10;
    /**
     * The value 1 is treated as "not chosen yet": updateCompanyTypes then selects the entry whose
     * name is 研究所, or the first entry if none matches, instead of matching by code.
     */
    public int companyType = 1;// 所选机构类型
    /**
     * -1 means "not chosen yet"; updateTimeTypes then selects the first entry of the list.
     */
    public int timeType = -1;// 所选时间类型
    /**
     * Added as the adapter's header, so data row n sits at adapter position n + 1.
     */
    public AnalysisListHeadView headView;
    /**
     * Backs the first page through setNewData; later pages are inserted into the adapter at index
     * rankList.size().
     */
    public List<AnalysisRankInfo> rankList = new ArrayList<>();
    public AnalysisRankAdapter rankAdapter;
    /**
     * Holds the most recent footer from showNoMoreFooter so that removeFooter can take it out
     * before another one is added.
     */
    public TextView emptyFooter;
    /**
     * Set only by updateCompanyTypes; the first rank request and the retry path both wait until
     * this and timeTypesLoaded are true.
     */
    public boolean companyTypesLoaded = false;
    public boolean timeTypesLoaded = false;// 接口数据是否加载完成
    /**
     * Null until a response outside home mode carries the user's own entry; bindMyRankHeader falls
     * back to AppUtils2.userInfo while it is null.
     */
    public AnalysisRankInfo myRank;// 当前用户排名信息
    /**
     * Consumed by onEnterPage in home mode: the list reloads page 0 only when this is true and
     * hasResumed is already set, then the flag is cleared.
     */
    public boolean needsReload; // 是否需要重新加载
    /**
     * Set at the end of each onEnterPage, so the first entry never triggers the needsReload
     * refresh; only later entries do.
     */
    public boolean hasResumed; // 是否已进入过页面

    // 筛选
    public AnalysisListFilterInfo filterInfo = new AnalysisListFilterInfo();
    /**
     * A null or empty value is left out of the rank request entirely.
     */
    public String condition;// 搜索内容
    /**
     * Decides whether the honor tab is drawn highlighted or grey once its drop-down closes; set
     * from the honor view's confirm callback or a preset achievement code.
     */
    public boolean honorSelected = false;
    /**
     * Same role as honorSelected, but for the "more" tab, and set from onFilterChanged.
     */
    public boolean moreSelected = false;

    /**
     * The layout must be inflated before ButterKnife.bind, because the binding looks the views up
     * inside contentView.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_analysis_layout);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Stops the pull-to-refresh spinner. It is called after a rank response is parsed and from the
     * rank request's error handler.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Guards against a call before the views are bound, when refresh_layout is still null.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Runs the listener and data setup after the base class has finished creating the page.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews3();
    }

    /**
     * Consumes the back key by returning true after resetting the main tab; other keys return
     * false so they pass on.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh footer on every call, and each caller in this class runs removeFooter first
     * so at most one footer is attached.
     */
    public final void showNoMoreFooter() {
        emptyFooter = new TextView(hostActivity);
        emptyFooter.setGravity(Gravity.CENTER);
        emptyFooter.setText("-数据已全部加载完毕-");
        // 15 dp of top and bottom padding, converted to pixels for the screen density.
        emptyFooter.setPadding(0, DensityUtils.dp2px(hostActivity, 15f), 0, DensityUtils.dp2px(hostActivity, 15f));
        emptyFooter.setTextSize(12f);
        rankAdapter.addFooterView(emptyFooter);
    }

    /**
     * Only stores the flag; see isHomeMode for when it has to be set.
     */
    public void setHomeMode(boolean homeMode) {
        isHomeMode = homeMode;
    }

    /**
     * Marks the list for a page-0 reload on the next home-mode page entry after the first.
     */
    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * 初始化界面
     */
    public final void initViews3() {
        //行业选择
        industry_filter_view.setType(3);
        // Passes the current industryCode so that a value preset through setQueryParams shows as
        // selected in the industry view.
        industry_filter_view.setIndustryCode(industryCode);
        industry_filter_view.setListener(new IndustryFilterCombView.CombFilterListener() {
            @Override
            public void onIndustrySelected(SystemLableInfo systemLableInfo) {
                // Closes any open drop-down, takes the new industry code from the label's DM, and
                // reloads from page 0 with the loading view shown.
                closeAllFilters();
                industryCode = systemLableInfo.getDM();
                currentPage = 0;
                loading_view.showLoading();
                requestRankList();
            }

            @Override
            public void onFilterClick(View view) {

            }
        });
        // Both lists are fetched without waiting on each other; the rank list is requested only
        // after both have been stored.
        requestTimeTypes();
        // A non-empty AppUtils2.companyTypes left by an earlier fetch is reused; a null or empty
        // one forces a network request.
        if (AppUtils2.companyTypes != null && AppUtils2.companyTypes.size() != 0) {
            updateCompanyTypes();
        } else {
            requestCompanyTypes();
        }
        // Pull-to-refresh reloads page 0; the spinner is stopped later through onListUpdated.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 0;
                requestRankList();
            }
        });
        list_analysis.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts with an empty list; rows arrive through setNewData or addData in
        // handleRankResponse.
        rankAdapter = new AnalysisRankAdapter(R.layout.item_analysis_rank, new ArrayList<>());
        headView = new AnalysisListHeadView(hostActivity);
        headView.setDesc("根据用户在每市获取的参赛积分排名");
        // Because of this header, adapter positions are one higher than data indexes, which is why
        // handleFocusResponse notifies focusPos + 1.
        rankAdapter.addHeaderView(headView);
        list_analysis.setAdapter(rankAdapter);// 绑定适配器
        // The page is incremented before the request; if it fails, the error handler in
        // requestRankList decrements it again so a retry fetches the same page.
        rankAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                requestRankList();
            }
        }, list_analysis);// 加载更多监听
        rankAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the current data size before indexing, so a tap
                // on a position past the end of the list does nothing.
                if (rankAdapter.getData().size() > position) {
                    AnalysisRankInfo rankInfo = rankAdapter.getData().get(position);
                    if (rankInfo != null) {
                        Bundle bundle = new Bundle();
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        // The previous-page code recorded for the log depends on whether the list
                        // is shown from the home screen.
                        if (isHomeMode) {
                            pageActionLogInfo.prevPageNo = "H256";
                        } else {
                            pageActionLogInfo.prevPageNo = "H311";
                        }
                        pageActionLogInfo.curPageNo = "H22";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        // resourceId falls back to "0" when no user is signed in; otherwise it
                        // holds the user's ID as text.
                        pageActionLogInfo.resourceId = "0";
                        if (AppUtils2.userInfo != null) {
                            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        pageActionLogInfo.parentId = rankInfo.getUid();
                        pageActionLogInfo.clickElementStr = "user";
                        pageActionLogInfo.compCode = "peronsalInfo";
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        // The filled log record travels to the user detail page inside the bundle
                        // under key_have_action_log_info.
                        AppUtils2.openUserDetail(rankInfo.getUid(), 4, bundle);
                    }
                }
            }
        });

        rankAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's tv_action child are handled, and only for a position
                // inside the current data.
                if (view.getId() == R.id.tv_action && rankAdapter.getData().size() > position) {
                    AnalysisRankInfo rankInfo = rankAdapter.getData().get(position);
                    if (rankInfo != null) {
                        // Tapping the action on one's own row opens the personal page rather than
                        // sending a follow request.
                        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == rankInfo.getUid()) {
                            AppUtils2.openPersonalPage(rankInfo.getUid());
                        } else {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            if (isHomeMode) {
                                pageActionLogInfo.prevPageNo = "H256";
                                pageActionLogInfo.curPageNo = "H256";
                            } else {
                                pageActionLogInfo.prevPageNo = "H311";
                                pageActionLogInfo.curPageNo = "H311";
                            }

                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 2;
                            pageActionLogInfo.resourceId = "0";
                            if (AppUtils2.userInfo != null) {
                                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            pageActionLogInfo.parentId = rankInfo.getUid();
                            pageActionLogInfo.clickElementStr = "user";
                            pageActionLogInfo.compCode = "focusBtn";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            AppUtils2.saveActionLog(hostActivity, pageActionLogInfo);
                            // The row position is carried through so that handleFocusResponse can
                            // update that row once the server answers.
                            requestSaveUserRecord(rankInfo.getUid(), 4, 3, position);
                        }
                    }
                }
            }
        });

        // 时间筛选监听
        time_filter_view.setListener(new TimeFilterAnalysisView.OnTimeFilterListener() {
            @Override
            public void onTimeSelected(SystemLableInfo systemLableInfo) {
                // Puts the chosen label on the tab, restores the collapsed arrow, clears the open
                // flag, stores the new time code and reloads page 0.
                tv_time_sort.setText(systemLableInfo.getLabelName());
                setTabIconStyle(tv_time_sort, 0);
                timeFilterOpen = false;
                timeType = systemLableInfo.getDM();
                currentPage = 0;
                loading_view.showLoading();
                requestRankList();
            }

            @Override
            public void onDismiss() {
                setTabIconStyle(tv_time_sort, 0);
                timeFilterOpen = false;
            }
        });

        // 机构选项监听
        company_type_filter.setListener(new CompanyTypeFilterView.FilterListener() {
            @Override
            public void onLabelSelected(SystemLableInfo systemLableInfo) {
                // Same flow as the time selection, but it stores the organization code into
                // companyType.
                tv_research_institute.setText(systemLableInfo.getLabelName());
                setTabIconStyle(tv_research_institute, 0);
                companyFilterOpen = false;
                companyType = systemLableInfo.getDM();
                currentPage = 0;
                loading_view.showLoading();
                requestRankList();
            }

            @Override
            public void onDismiss() {
                setTabIconStyle(tv_research_institute, 0);
                companyFilterOpen = false;
            }
        });

        // 荣誉筛选
        honor_filter.setListener(new HonorFilterAnalysisView.HonorFilterListener() {
            @Override
            public void onDismiss() {
                // When the honor drop-down closes, the tab goes back to highlighted or grey
                // depending on whether an honor filter is in force.
                setTabStyleSelected(tv_honor, 0, honorSelected ? 1 : 0);
                honorFilterOpen = false;
            }

            @Override
            public void onConfirm(boolean isSelected) {
                // Only the flag is stored here; the filter values themselves are read from
                // filterInfo by requestRankList when it builds the page-0 request.
                honorSelected = isSelected;
                currentPage = 0;
                loading_view.showLoading();
                requestRankList();
            }
        });
        honor_filter.setFilterInfo(filterInfo);
        // A nonzero achievement code set through setAchievementCode before this runs makes the
        // honor tab start out highlighted.
        if (filterInfo.getAchievementCode() != 0) {
            honorSelected = true;
            setTabStyleSelected(tv_honor, 0, 1);
        }

        more_filter.setListener(new MoreFilterAnalysisView.OnFilterListener() {
            @Override
            public void onDismiss() {
                setTabStyleSelected(tv_more, 0, moreSelected ? 1 : 0);
                moreFilterOpen = false;
            }

            @Override
            public void onFilterChanged(boolean isSelected) {
                moreSelected = isSelected;
                currentPage = 0;
                loading_view.showLoading();
                requestRankList();
            }
        });
        // The more-filter view receives the same filterInfo instance as the honor view, and
        // requestRankList reads from that object.
        more_filter.setFilterInfo(filterInfo);
        loading_view.setLoadingLayout(R.layout.activity_focus_loading_view);
        // Example: time types loaded but organization types failed; retry calls only
        // requestCompanyTypes, and updateCompanyTypes then sees timeTypesLoaded and requests the
        // list itself.
        loading_view.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                // 筛选数据未加载完成时重新请求，两者完成后再请求排行
                if (!timeTypesLoaded || !companyTypesLoaded) {
                    if (!timeTypesLoaded) {
                        requestTimeTypes();
                    }
                    if (!companyTypesLoaded) {
                        requestCompanyTypes();
                    }
                    return;
                }
                currentPage = 0;
                requestRankList();
            }
        });
        // Home mode hides the bottom bar, plays the loading GIF and hides the keyboard on list
        // touches; otherwise the own-rank header is filled from the signed-in profile until a
        // response supplies myRank.
        if (isHomeMode) {
            fl_bottom.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.loading).into(loading);
            list_analysis.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    // Returning false lets the touch go on to the list, so scrolling still works
                    // after the keyboard is hidden.
                    return false;
                }
            });
        } else {
            bindMyRankHeader();
        }
    }


    /**
     * Converts the cached organization types into selectable labels and marks exactly one as
     * chosen when any name or code matches. Example: companyType 1 with entries (A, code 2) and
     * (研究所, code 5) selects code 5 and sets companyType to 5. If nothing matches, the first entry
     * is chosen.
     */
    public final void updateCompanyTypes() {
        // A null cache changes nothing and leaves companyTypesLoaded false, so the rank list is
        // not requested from here.
        if (AppUtils2.companyTypes != null) {
            companyTypeList.clear();
            boolean hasSelected = false;
            for (NearByTagEntity nearByEntity : AppUtils2.companyTypes) {
                SystemLableInfo systemLableInfo = new SystemLableInfo();
                systemLableInfo.setLabelName(nearByEntity.getCompanyTypeName());
                systemLableInfo.setDM(nearByEntity.getCompanyType());
                // The default value 1 selects by the name 研究所; any other value selects the entry
                // whose code equals it.
                if (companyType == 1) {
                    if (TextUtils.equals("研究所", nearByEntity.getCompanyTypeName())) {
                        systemLableInfo.setSelected(true);
                        companyType = nearByEntity.getCompanyType();
                        tv_research_institute.setText(nearByEntity.getCompanyTypeName());
                        hasSelected = true;
                    }
                } else if (companyType == systemLableInfo.getDM()) {
                    systemLableInfo.setSelected(true);
                    companyType = nearByEntity.getCompanyType();
                    tv_research_institute.setText(nearByEntity.getCompanyTypeName());
                    hasSelected = true;
                }
                companyTypeList.add(systemLableInfo);
            }
            // Fallback when no entry matched, for example when a preset code is not in the list;
            // an empty list leaves companyType and the tab text unchanged.
            if (!hasSelected && companyTypeList.size() > 0) {
                companyType = companyTypeList.get(0).getDM();
                tv_research_institute.setText(companyTypeList.get(0).getLabelName());
                companyTypeList.get(0).setSelected(true);
            }
            // Whichever of the two type loaders finishes last starts the first page-0 rank
            // request.
            companyTypesLoaded = true;
            // 当机构数据和时间数据都加载完成时，再进行参赛排行数据请求
            if (timeTypesLoaded) {
                currentPage = 0;
                requestRankList();
            }
        }
    }

    /**
     * Builds the time labels and picks the selected one. -1 takes the first entry, and any other
     * value takes the entry with the same code. Example: timeType 7 with codes [3, 4] matches
     * nothing, so the fallback sets timeType to 3.
     */
    public final void updateTimeTypes(List<FilterTimeInfo> timeInfoList) {

        // A null list leaves timeTypesLoaded false; an empty list still marks it loaded but
        // selects nothing.
        if (timeInfoList != null) {
            timeTypeList.clear();
            boolean hasSelected = false;
            for (int i = 0; i < timeInfoList.size(); i++) {
                SystemLableInfo systemLableInfo = new SystemLableInfo();
                systemLableInfo.setLabelName(timeInfoList.get(i).getTimeName());
                systemLableInfo.setDM(timeInfoList.get(i).getTimeCode());
                // Index 0 is chosen when no time type was preset.
                if (timeType == -1) {
                    if (i == 0) {
                        systemLableInfo.setSelected(true);
                        tv_time_sort.setText(systemLableInfo.getLabelName());
                        timeType = systemLableInfo.getDM();
                        hasSelected = true;
                    }
                } else {
                    if (timeType == systemLableInfo.getDM()) {
                        systemLableInfo.setSelected(true);
                        timeType = systemLableInfo.getDM();
                        tv_time_sort.setText(systemLableInfo.getLabelName());
                        hasSelected = true;
                    }
                }
                timeTypeList.add(systemLableInfo);
            }
            if (!hasSelected && timeTypeList.size() > 0) {
                timeType = timeTypeList.get(0).getDM();
                timeTypeList.get(0).setSelected(true);
                tv_time_sort.setText(timeTypeList.get(0).getLabelName());
            }
            // Mirror of the check in updateCompanyTypes: the second loader to finish sends the
            // first rank request.
            timeTypesLoaded = true;
            // 当机构数据和时间数据都加载完成时，再进行参赛排行数据请求
            if (companyTypesLoaded) {
                currentPage = 0;
                requestRankList();
            }
        }
    }

    /**
     * 获取时间类型接口
     */
    public final void requestTimeTypes() {
        // The body is a JSON object with the token and pageType 2, serialized under
        // AppUtils2.requestParamKey like the other requests in this class.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("pageType", 2);
        Map<String, String> requestTimeTypeParam = new HashMap<>();
        requestTimeTypeParam.put(AppUtils2.requestParamKey, gson.toJson(jsonObject));
        // A network failure shows the error view, whose retry reloads whichever type list is still
        // missing.
        requestData("/analyst/getTimeTypeList.do", requestTimeTypeParam, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleTimeTypesResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading_view.showError();
            }
        });
    }

    /**
     * 处理时间类型接口结果
     */
    public final void handleTimeTypesResponse(ConfirmRequest response) {
        try {
            // Only a success result with a non-empty data array reaches updateTimeTypes; any other
            // result leaves timeTypesLoaded false, so the rank list is not requested from here.
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                // A missing data element makes this call throw, which lands in the catch and shows
                // the error view.
                JsonArray resultArray = data.get(AppUtils2.dataKey).getAsJsonArray();
                if (resultArray != null && resultArray.size() != 0) {
                    List<FilterTimeInfo> timeInfoList = JsonUtils.parseList(resultArray, FilterTimeInfo.class);
                    updateTimeTypes(timeInfoList);
                }
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }


    /**
     * 获取机构类型接口
     */
    public final void requestCompanyTypes() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        Map<String, String> requestDiscoverParam = new HashMap<>();
        requestDiscoverParam.put(AppUtils2.requestParamKey, gson.toJson(jsonObject));
        requestData("/simulationComb/getCompanyTypeList.do", requestDiscoverParam, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleCompanyTypesResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading_view.showError();
            }
        });
    }

    /**
     * 处理机构类型接口结果
     */
    public final void handleCompanyTypesResponse(ConfirmRequest response) {
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray resultArray = data.get(AppUtils2.dataKey).getAsJsonArray();
                if (resultArray != null && resultArray.size() != 0) {
                    // Stores the parsed list in the shared AppUtils2.companyTypes field, which is
                    // what lets a later initViews3 skip this request.
                    AppUtils2.companyTypes = JsonUtils.parseList(resultArray, NearByTagEntity.class);
                    updateCompanyTypes();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取参赛分析列表
     */
    public final void requestRankList() {
        // Builds the rank query from the current fields. Optional keys are left out at their unset
        // values: condition when empty, year at 0, indexLableId, charType and workYearType at -1,
        // and achievementCode at 0. The map is serialized to JSON with the shared Gson instance.
        Map<String, Object> requestRankParamInfo = new HashMap<>();
        requestRankParamInfo.put("token", AppUtils2.token);
        requestRankParamInfo.put("industryType", industryCode);
        requestRankParamInfo.put("listType", listType);
        requestRankParamInfo.put("companyType", companyType);
        requestRankParamInfo.put("currentPage", currentPage);
        requestRankParamInfo.put("showNum", pageSize);
        // pageType 1 is sent only outside home mode.
        if (!isHomeMode) {
            requestRankParamInfo.put("pageType", 1);
        }
        requestRankParamInfo.put("timeType", timeType); // 时间类型
        if (!TextUtils.isEmpty(condition)) {
            requestRankParamInfo.put("condition", condition);
        }
        //筛选参数
        requestRankParamInfo.put("xcfFlag", filterInfo.getXcfFlag());
        // Each of these filter values is sent only when it differs from its unset value, so the
        // server never receives the placeholder.
        if (filterInfo.getYear() != 0) {
            requestRankParamInfo.put("year", filterInfo.getYear());
        }
        if (filterInfo.getIndexLableId() != -1) {
            requestRankParamInfo.put("indexLableId", filterInfo.getIndexLableId());
        }
        if (filterInfo.getCharType() != -1) {
            requestRankParamInfo.put("charType", filterInfo.getCharType());
        }
        if (filterInfo.getWorkYearType() != -1) {
            requestRankParamInfo.put("workYearType", filterInfo.getWorkYearType());
        }
        if (filterInfo.getAchievementCode() != 0) {
            requestRankParamInfo.put("achievementCode", filterInfo.getAchievementCode());
        }
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(requestRankParamInfo));
        // An empty header map is passed here, unlike requestSaveUserRecord, which sends two header
        // values.
        Map<String, Object> headerParams = new HashMap<>();
        requestData("/analyst/getAnalystRankingList.do", requestParam, headerParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // The loading view is hidden before the rows are handled, so an empty view or the
                // list is visible as soon as handleRankResponse finishes.
                loading_view.hideLoading();
                /**
                 * 更新界面列表信息
                 */
                handleRankResponse(response);
                // Removes the search overlay shown by searchByCondition; it stays hidden for
                // requests that did not show it.
                ll_loading.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            // Only a failure on the first page replaces the list with the error view. A failed
            // later page leaves the loaded rows untouched, steps currentPage back and marks
            // load-more as failed so it can be retried.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the refresh spinner before deciding between the full error view and a
                // load-more failure.
                onListUpdated();
                if (currentPage == 0) {
                    loading_view.showError();
                } else {
                    currentPage--;
                    rankAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 处理排行分析结果
     */
    public final void handleRankResponse(ConfirmRequest response) {
        // Handles success, empty and failure results for both the first page and later pages. Page
        // 0 with no rows shows the empty view, while a later page with no rows ends paging and
        // shows the footer. Rows replace the list on page 0 and are appended on later pages.
        // Example: with pageSize 10, page 2 returning 4 rows appends them, turns load-more off and
        // shows the footer.
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                // 非主页模式时，解析当前用户自己的排名信息
                if (!isHomeMode) {
                    // The user's own entry is converted to a JSON string and parsed into an
                    // AnalysisRankInfo, and the header is redrawn with it.
                    if (data.has(AppUtils2.selfDataKey) && !data.get(AppUtils2.selfDataKey).isJsonNull()) {
                        JsonObject myStock = data.get(AppUtils2.selfDataKey).getAsJsonObject();
                        if (myStock != null) {
                            String newString = JsonUtils.toJsonString(myStock);
                            myRank = JsonUtils.parseObject(newString, AnalysisRankInfo.class);
                            bindMyRankHeader();
                        }
                    }
                }
                // A missing data element throws here and goes to the catch below, which removes
                // the footer.
                JsonArray resultArray = data.get(AppUtils2.dataKey).getAsJsonArray();
                if (resultArray == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        rankAdapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                } else {
                    List<AnalysisRankInfo> newAnalysisRankInfos = JsonUtils.parseList(resultArray, AnalysisRankInfo.class);
                    if (newAnalysisRankInfos == null || newAnalysisRankInfos.size() == 0) {
                        if (currentPage == 0) {
                            removeFooter();
                            showEmptyView();
                        } else {
                            removeFooter();
                            rankAdapter.setEnableLoadMore(false);
                            showNoMoreFooter();
                        }
                    } else {
                        // Page 0 clears rankList and hands it to the adapter, so stale rows from
                        // an earlier filter do not survive.
                        if (currentPage == 0) {
                            rankList.clear();
                            rankList.addAll(newAnalysisRankInfos);
                            rankAdapter.setNewData(rankList);
                        } else {
                            // Later pages are inserted after the rows already held, at index
                            // rankList.size().
                            rankAdapter.addData(rankList.size(), newAnalysisRankInfos);
                        }
                        // Ends the adapter's load-more state before deciding whether more pages
                        // remain.
                        rankAdapter.loadMoreComplete();
                        removeFooter();
                        // A short page means the last page; a full page keeps load-more enabled,
                        // so an exact multiple of pageSize needs one more empty page to end.
                        if (newAnalysisRankInfos.size() < pageSize) {//已全部加载
                            rankAdapter.setEnableLoadMore(false);
                            showNoMoreFooter();
                        } else {
                            rankAdapter.setEnableLoadMore(true);
                        }
                        if (rankList.size() == 0) {
                            removeFooter();
                            showEmptyView();
                        }
                    }
                }
            } else {
                // A non-success result is handled like an empty page: the empty view on page 0,
                // otherwise the end of paging.
                if (currentPage == 0) {
                    removeFooter();
                    showEmptyView();
                } else {
                    removeFooter();
                    rankAdapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            // After a parse failure, a later page also stops paging and shows the footer, while
            // page 0 only loses its footer.
            e.printStackTrace();
            if (currentPage == 0) {
                removeFooter();
            } else {
                removeFooter();
                rankAdapter.setEnableLoadMore(false);
                showNoMoreFooter();
            }
        }
    }

    /**
     * 绑定用户排名头部信息
     */
    public final void bindMyRankHeader() {
        // Before myRank arrives, the avatar, name and organization line come from the signed-in
        // profile, and rank and score keep their layout values. After it arrives, rank shows as
        // "NO.n" or "--" for n <= 0, and score shows influenceValue or "--" when it is not
        // positive.
        if (myRank == null) {
            if (AppUtils2.userInfo != null && !TextUtils.isEmpty(AppUtils2.userInfo.getHeadImageUrl())) {
                iv_user_head.setHeadPendantDelayed(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
            }
            try {
                if (AppUtils2.userInfo != null) {
                    if (!TextUtils.isEmpty(AppUtils2.userInfo.getUserName())) {
                        tv_user_name.setText(AppUtils2.userInfo.getUserName());
                    }
                    if (!(TextUtils.isEmpty(AppUtils2.userInfo.getCompanyAbbr()) || TextUtils.isEmpty(AppUtils2.userInfo.getPosition()))) {
                        // Organization names over 4 characters are cut to 4 plus an ellipsis.
                        // Example: "ABCDEFG" with position "X" becomes "ABCD… | X". With only one
                        // of the two values present, that value is shown alone.
                        if (AppUtils2.userInfo.getCompanyAbbr().length() > 4) {
                            tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr().substring(0, 4) + "… | " + AppUtils2.userInfo.getPosition());
                        } else {
                            tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr() + " | " + AppUtils2.userInfo.getPosition());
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
        } else {
            // A rank of zero or less is shown as "--" rather than as a number.
            if (myRank.getRank() <= 0) {
                tv_rank.setText("--");
            } else {
                tv_rank.setText("NO." + myRank.getRank());
            }
            tv_user_name.setText(myRank.getUserName());
            iv_user_head.setHeadPendantDelayed(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
            if (!TextUtils.isEmpty(myRank.getCompanyName()) && !TextUtils.isEmpty(myRank.getPosition())) {
                if (myRank.getCompanyName().length() > 4) {
                    tv_org_position.setText(myRank.getCompanyName().substring(0, 4) + "… | " + myRank.getPosition());
                } else {
                    tv_org_position.setText(myRank.getCompanyName() + " | " + myRank.getPosition());
                }
            } else if (!TextUtils.isEmpty(myRank.getCompanyName())) {
                tv_org_position.setText(myRank.getCompanyName());
            } else if (!TextUtils.isEmpty(myRank.getPosition())) {
                tv_org_position.setText(myRank.getPosition());
            } else {
                tv_org_position.setText("");
            }
            // The score column shows influenceValue when it is positive, otherwise "--".
            if (myRank.getInfluenceValue() > 0) {
                tv_score.setText(myRank.getInfluenceValue() + "");
            } else {
                tv_score.setText("--");
            }

        }
    }

    /**
     * 关注状态保存接口返回后的处理
     */
    public void handleFocusResponse(ConfirmRequest response, int focusPos) {
        // On success, the row's follow flag is flipped from its previous value: 1 becomes 0 and
        // any other value becomes 1. A toast follows, and only a new follow posts a USER_FOCUS
        // event with the user's uid.
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                // The position is checked again because the list may have been reloaded while the
                // request was in flight.
                if (rankAdapter.getData().size() > focusPos) {
                    AnalysisRankInfo analysisRankInfo = rankAdapter.getData().get(focusPos);
                    if (analysisRankInfo != null) {
                        if (analysisRankInfo.getIsFocus() == 1) {
                            analysisRankInfo.setIsFocus(0);
                            ToastHelper.showShortToast(hostActivity, "取消成功");
                        } else {
                            ToastHelper.showShortToast(hostActivity, "关注成功");
                            analysisRankInfo.setIsFocus(1);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.USER_FOCUS, analysisRankInfo.getUid()));
                        }
                        // The +1 skips the header row; the row object is passed as the change
                        // payload.
                        rankAdapter.notifyItemChanged(focusPos + 1, analysisRankInfo);
                    }
                }
            } else {
                // A non-success result is shown through showRequestError with the save-failed
                // string as the fallback message.
                AppUtils2.showRequestError(data, "", hostResources.getString(R.string.analysis_save_failed), 0);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.analysis_save_failed) + errorMsg, e, true);
        }
    }

    /**
     * On every entry, the main tab view is hidden. In home mode the default status bar and bottom
     * bar come back, and the list reloads when needsReload is pending. Outside home mode, a
     * page-view action is logged and the status bar gets the page colour.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        if (isHomeMode) {
            setStatusBarDefault();
            WYResearchActivity.instance.setBottomBarVisible(true);
            // 如果在主页面，则重新请求第一页数据
            if (needsReload) {
                // Skipped on the first entry, since hasResumed is still false then.
                if (hasResumed) {
                    currentPage = 0;
                    needsReload = false;
                    loading_view.showLoading();
                    requestRankList();
                }
            }
        } else {
            // Outside home mode, every entry logs a page-view action with fixed page codes, and
            // resourceId falls back to "0" when no user is signed in.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H311";
            pageActionLogInfo.curPageNo = "H311";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            pageActionLogInfo.clickElementStr = "user";
            pageActionLogInfo.compCode = "analystRank";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            AppUtils2.saveActionLog(hostActivity, pageActionLogInfo);
            setStatusBarColor2(R.color.color_7ED5ED, StatusBarStyle.WHITE);
        }
        // Set after the branches above, so the current entry's needsReload check still sees the
        // previous value.
        hasResumed = true;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * 选中tab的样式
     *
     * @param type 0代表收起状态，1代表展开状态
     */
    public final void setTabIconStyle(TextView textView, int type) {
        switch (type) {
            case 0:
                textView.setTextColor(getContext().getResources().getColor(R.color.color_7ED5ED));
                Drawable normal = getContext().getResources().getDrawable(R.mipmap.down_and_up);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first.
                normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
                textView.setCompoundDrawables(null, null, normal, null);
                break;
            case 1:
                textView.setTextColor(getContext().getResources().getColor(R.color.color_7ED5ED));
                Drawable check = getContext().getResources().getDrawable(R.mipmap.up_and_down);
                check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                textView.setCompoundDrawables(null, null, check, null);
                break;
            default:
                break;
        }
    }

    /**
     * selected 1 uses the highlighted style from setTabIconStyle; anything else draws the grey
     * text with the plain down or up arrow for the same type values.
     */
    public final void setTabStyleSelected(TextView textView, int type, int selected) {
        if (selected == 1) {
            setTabIconStyle(textView, type);
        } else {
            switch (type) {
                case 0:
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_8c8c8c));
                    Drawable normal = getContext().getResources().getDrawable(R.mipmap.icon_arrows_down);
                    normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, normal, null);
                    break;
                case 1:
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_8c8c8c));
                    Drawable check = getContext().getResources().getDrawable(R.mipmap.icon_arrows_up);
                    check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, check, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each tab toggles its own drop-down. While a different drop-down is open, a tap only closes
     * everything. Example: with the time list open, a tap on the organization tab closes all
     * drop-downs, and a second tap opens the organization list.
     */
    @OnClick({R.id.iv_user_head, R.id.rl_time_sort, R.id.rl_research_institute, R.id.tv_honor, R.id.tv_more})
    public void onClick(View view) {
        // Opens the personal page for myRank's uid, or for the signed-in user while myRank has not
        // been loaded.
        if (view.getId() == R.id.ll_bottom) {//头像
            if (myRank != null) {
                AppUtils2.openPersonalPage(myRank.getUid());
            } else {
                UserInfo userInfo = AppUtils2.userInfo;
                if (userInfo != null) {
                    AppUtils2.openPersonalPage(userInfo.getUserID());
                }
            }
        } else if (view.getId() == R.id.rl_time_sort) {//时间筛选
            // 其他筛选栏打开时先全部关闭
            if (companyFilterOpen || honorFilterOpen || moreFilterOpen) {
                // Closes every drop-down instead of opening this one; the user has to tap again to
                // open it.
                closeAllFilters();
            } else {
                if (timeFilterOpen) {
                    timeFilterOpen = false;
                    time_filter_view.dismiss();
                    setTabIconStyle(tv_time_sort, 0);
                } else {
                    setTabIconStyle(tv_time_sort, 1);
                    // The vertical position of ll_head_view is passed to show as its height
                    // argument.
                    int height = (int) ll_head_view.getY();
                    time_filter_view.show(timeTypeList, height);
                    timeFilterOpen = true;
                }
            }

        } else if (view.getId() == R.id.rl_research_institute) {//机构选项
            // 其他筛选栏打开时先全部关闭
            if (timeFilterOpen || honorFilterOpen || moreFilterOpen) {
                closeAllFilters();
            } else {
                if (companyFilterOpen) {
                    companyFilterOpen = false;
                    company_type_filter.hide();
                    setTabIconStyle(tv_research_institute, 0);
                } else {
                    setTabIconStyle(tv_research_institute, 1);
                    int height = (int) ll_head_view.getY();
                    company_type_filter.show(companyTypeList, height);
                    companyFilterOpen = true;
                }
            }

        } else if (view.getId() == R.id.tv_honor) {//荣誉筛选
            if (timeFilterOpen || companyFilterOpen || moreFilterOpen) {
                closeAllFilters();
            } else if (honorFilterOpen) {
                honorFilterOpen = false;
                honor_filter.dismiss();
                setTabStyleSelected(tv_honor, 0, honorSelected ? 1 : 0);
            } else {
                // The honor arrow turns to "expanded", but its colour still reflects whether an
                // honor filter is in force.
                setTabStyleSelected(tv_honor, 1, honorSelected ? 1 : 0);
                int height = (int) ll_head_view.getY();
                honor_filter.show(height);
                honorFilterOpen = true;
            }
        } else if (view.getId() == R.id.tv_more) {//更多筛选
            if (timeFilterOpen || companyFilterOpen || honorFilterOpen) {
                closeAllFilters();
            } else if (moreFilterOpen) {
                moreFilterOpen = false;
                more_filter.dismiss();
                setTabStyleSelected(tv_more, 0, moreSelected ? 1 : 0);
            } else {
                setTabStyleSelected(tv_more, 1, moreSelected ? 1 : 0);
                int height = (int) ll_head_view.getY();
                more_filter.show(height);
                moreFilterOpen = true;
            }
        }
    }

    /**
     * 关闭所有筛选
     */
    public void closeAllFilters() {
        // Only hides the drop-downs whose flag is set; the flags themselves are cleared by the
        // views' onDismiss callbacks or by the toggle branches in onClick.
        if (companyFilterOpen) {
            company_type_filter.hide();
        }
        if (timeFilterOpen) {
            time_filter_view.dismiss();
        }
        if (honorFilterOpen) {
            honor_filter.dismiss();
        }
        if (moreFilterOpen) {
            more_filter.dismiss();
        }
    }

    /**
     * 搜索
     */
    public void searchByCondition(String keyword) {
        // Stores the keyword, shows the loading overlay and clears the rows, then requests page 0.
        // The blank TextView set as the empty view keeps the list blank while the search runs.
        condition = keyword;
        ll_loading.setVisibility(View.VISIBLE);
        rankAdapter.setEmptyView(new TextView(getContext()));
        rankList.clear();
        rankAdapter.setNewData(rankList);
        currentPage = 0;
        requestRankList();
    }

    /**
     * 排行榜无数据显示空视图
     */
    public final void showEmptyView() {
        // Clears the rows and installs the empty layout inside the list's parent, with a grey
        // background. The empty text gets a 100 dp bottom margin; the cast needs tv_empty's parent
        // to use LinearLayout parameters.
        rankList.clear();
        rankAdapter.setNewData(rankList);
        rankAdapter.setEmptyView(R.layout.item_analysis_empty, (ViewGroup) list_analysis.getParent());
        TextView tv_empty = (TextView) rankAdapter.getEmptyView().findViewById(R.id.tv_empty);
        rankAdapter.getEmptyView().setBackgroundColor(hostActivity.getResources().getColor(R.color.color_efefef));
        if (tv_empty != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(hostActivity, 100f);
            tv_empty.setLayoutParams(params);
        }

    }

    /**
     * 移除尾视图
     */
    public final void removeFooter() {
        // Does nothing until showNoMoreFooter has created a footer at least once.
        if (emptyFooter != null) {
            rankAdapter.removeFooterView(emptyFooter);
        }
    }

    /**
     * 排行分享截图
     */
    public List<Bitmap> captureShareBitmaps() {
        // Builds the share images in this order: filter header, list header, then either the list
        // or the empty view, then the bottom bar. A null list or empty-view capture is skipped,
        // and the empty view is used only when rankList has no rows.
        List<Bitmap> shareBitmapList = new ArrayList<>();
        Bitmap headerBitmap = ImageUtils.captureViewSize(ll_head_view);
        Bitmap footBitmap = ImageUtils.captureViewSize(fl_bottom);
        shareBitmapList.add(headerBitmap);
        shareBitmapList.add(ImageUtils.captureViewSize(headView));
        //截图recyclerView所有卡片
        if (rankList != null && rankList.size() > 0) {
            Bitmap stockBitmap = ImageUtils.captureRecyclerView(list_analysis);// 截屏
            if (stockBitmap != null) {
                shareBitmapList.add(stockBitmap);
            }
        } else if (rankAdapter.getEmptyView() != null) {
            Bitmap stockBitmap = ImageUtils.captureViewSize(rankAdapter.getEmptyView());
            if (stockBitmap != null) {
                shareBitmapList.add(stockBitmap);
            }
        }
        shareBitmapList.add(footBitmap);
        return shareBitmapList;
    }

    /**
     * 添加关注记录
     */
    public void requestSaveUserRecord(long viewData, int viewDataType, int state, int focusPos) {
        // Sends the data ID, type and state with the token in the JSON body, and repeats type and
        // state in the header map. Success goes to handleFocusResponse with the row position, and
        // failure goes to onUpdateStatusError.
        Map<String, Object> statusRequestParam = new HashMap<>();
        statusRequestParam.put("dataId", viewData);
        statusRequestParam.put("dataType", viewDataType);
        statusRequestParam.put("dataState", state);
        statusRequestParam.put("token", AppUtils2.token);
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put(AppUtils2.requestParamKey, gson.toJson(statusRequestParam));
        Map<String, Object> headerParams = new HashMap<>();
        headerParams.put("dataType", viewDataType);
        headerParams.put("dataState", state);
        requestData("/user/saveUserRecordState.do", requestParam, headerParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleFocusResponse(response, focusPos);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUpdateStatusError(error);
            }
        });

    }

    /**
     * 设置行业、时间、机构类型参数
     */
    public void setQueryParams(long industryCode, int timeType, int companyType) {
        // Only stores the values; they reach the server with the next rank request. When set
        // before initViews3, a timeType other than -1 and a companyType other than 1 are matched
        // by code in the type lists.
        this.industryCode = industryCode;
        this.timeType = timeType;
        this.companyType = companyType;
    }

    /**
     * 设置荣誉筛选条件
     */
    public void setAchievementCode(int achievementCode) {
        // Writes into the shared filterInfo; when called before initViews3, a nonzero code makes
        // the honor tab start out highlighted, and requestRankList sends it as achievementCode.
        filterInfo.setAchievementCode(achievementCode);
    }
}
