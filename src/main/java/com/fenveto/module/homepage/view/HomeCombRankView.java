/*
 * A home-page block that shows a short ranked list of combinations under four tabs, with each tab
 * chosen by listType (1 to 4). A tab tap in onClick sets listType first and then calls selectTab,
 * which restyles the tabs and calls fetchCombRankList. That method derives secondListType and
 * timeFlag from listType, sends the request and tags it with a sequence number; only the newest
 * response reaches parseCombRankList, which fills the adapter or shows the empty or error state.
 * Item taps and the "more" tap check login and a permission flag before they record an action log
 * and navigate; onClickMore reuses the secondListType and timeFlag left by the last fetch.
 * initView does not fetch, so the first data arrives only through refresh() or a retry.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.group.CombRankListFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.combination.adapter.CombListAdapter;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.RetryClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 描述:精选组合
 */

public class HomeCombRankView extends LinearLayout {
    /**
     * Context passed to the constructor; used for the login redirect and for saving action logs.
     */
    public Context context;
    /**
     * Selected tab, 1 to 4, starting at 1. It picks the highlighted tab, the request's listType,
     * secondListType and timeFlag, and the compCode in every action log.
     */
    public int listType = 1;
    /**
     * Number of rows requested, sent as showNum; the list never pages because load-more is turned
     * off after each fill.
     */
    public int showNum = 3;
    /**
     * Rewritten on every fetch from listType (1 gives 1, 2 gives 5, anything else gives 0) and
     * later handed to the full ranking page by onClickMore.
     */
    public int secondListType = 0;
    /**
     * Set on every fetch: listType 1 gives 8, 2 gives 1, 3 and 4 give 9. Any other listType keeps
     * the previous value, which is 0 before the first fetch.
     */
    public int timeFlag;

    /**
     * These annotated views are null until ButterKnife.bind runs in initView, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.iv_arrow_hot_2)
    public ImageView iv_arrow_hot;
    @BindView(R.id.iv_arrow_new_2)
    public ImageView iv_arrow_new;
    @BindView(R.id.iv_arrow_rank_2)
    public ImageView iv_arrow_rank;
    @BindView(R.id.iv_arrow_steady_2)
    public ImageView iv_arrow_steady;

    @BindView(R.id.list_3)
    public RecyclerView list;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.tv_rank_2)
    public TextView tv_rank;
    @BindView(R.id.tv_steady_2)
    public TextView tv_steady;
    @BindView(R.id.tv_hot_2)
    public TextView tv_hot;
    @BindView(R.id.tv_new_2)
    public TextView tv_new;


    /**
     * Created once in initView; its data list is replaced on each successful parse.
     */
    public CombListAdapter adapter;
    /**
     * Holds the rows of the last non-empty response. It is cleared and refilled in place, and the
     * same list object is passed to the adapter.
     */
    public List<CombDataInfo> combList = new ArrayList<>();
    /**
     * Incremented by each fetch. A response is used only if the number captured at send time still
     * equals this field.
     */
    private int requestSeq = 0;

    /**
     * All three constructors funnel into initView, so inflation and binding happen the same way
     * whatever the inflation path.
     */
    public HomeCombRankView(Context context) {
        super(context);
        initView(context);
    }

    public HomeCombRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeCombRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Tells the adapter which row style to use and restyles the four tabs: the tab matching
     * position gets the highlighted background, colour and visible arrow, and the other three are
     * dimmed with their arrows hidden. A position outside 1 to 4 changes no tab style. It does not
     * change listType, so callers set that field first, because the fetch reads listType. With
     * isRefresh true, it then requests that tab's data.
     */
    public final void selectTab(int position,boolean isRefresh){
        adapter.setDataType(position);
        //更新顶部tab样式
        if (position == 1){
            tv_rank.setBackgroundResource(R.drawable.btn_bg_shape_r4_ffecc4);
            tv_rank.setTextColor(getResources().getColor(R.color.color_E27D00));
            iv_arrow_rank.setVisibility(VISIBLE);

            tv_steady.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_steady.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_steady.setVisibility(INVISIBLE);

            tv_hot.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_hot.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_hot.setVisibility(INVISIBLE);

            tv_new.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_new.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_new.setVisibility(INVISIBLE);
        }else if (position == 2){
            tv_steady.setBackgroundResource(R.drawable.btn_bg_shape_r4_ffecc4);
            tv_steady.setTextColor(getResources().getColor(R.color.color_E27D00));
            iv_arrow_steady.setVisibility(VISIBLE);
            tv_rank.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_rank.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_rank.setVisibility(INVISIBLE);
            tv_hot.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_hot.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_hot.setVisibility(INVISIBLE);

            tv_new.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_new.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_new.setVisibility(INVISIBLE);
        }
        else if (position == 3){
            tv_hot.setBackgroundResource(R.drawable.btn_bg_shape_r4_ffecc4);
            tv_hot.setTextColor(getResources().getColor(R.color.color_E27D00));
            iv_arrow_hot.setVisibility(VISIBLE);
            tv_steady.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_steady.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_steady.setVisibility(INVISIBLE);
            tv_rank.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_rank.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_rank.setVisibility(INVISIBLE);

            tv_new.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_new.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_new.setVisibility(INVISIBLE);
        }
        else if (position == 4){
            tv_new.setBackgroundResource(R.drawable.btn_bg_shape_r4_ffecc4);
            tv_new.setTextColor(getResources().getColor(R.color.color_E27D00));
            iv_arrow_new.setVisibility(VISIBLE);
            tv_steady.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_steady.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_steady.setVisibility(INVISIBLE);
            tv_hot.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_hot.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_hot.setVisibility(INVISIBLE);
            tv_rank.setBackgroundResource(R.drawable.btn_bg_shape_r4_f6f7f9);
            tv_rank.setTextColor(getResources().getColor(R.color.color_666666));
            iv_arrow_rank.setVisibility(INVISIBLE);
        }
        // initView passes false here, so building the view sends no request.
        if(isRefresh){
            fetchCombRankList();
        }
    }

    /**
     * A null token means the user is not logged in. The method starts the login screen and returns
     * false so callers stop handling the click.
     */
    public final boolean checkLogin() {
        //游客登录，引导转正
        if (AppUtils.token == null) {
            AppUtils.toLogin(context);
            return false;
        }
        return true;
    }

    /**
     * Order matters: the layout must be inflated and bound before loading_view and list are used,
     * because they are null until bind runs. The view ends in the loading state until a fetch
     * result hides it.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_comb_rank_view_layout, this, true);
        ButterKnife.bind(this);
        loading_view.setBgColor(R.layout.view_home_comb_rank_view);
        // Retry shows the spinner again and refetches for whichever tab is currently selected.
        loading_view.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                loading_view.showLoading();
                fetchCombRankList();
            }
        });
        loading_view.showLoading();

        // Starts with an empty list; rows arrive only through setNewData in parseCombRankList.
        adapter = new CombListAdapter(R.layout.home_comb_rank_list_item_layout, new ArrayList<>());
        adapter.setDataType(listType);
        adapter.setCheckPermission(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap whose position is no longer inside the adapter's data.
                if (HomeCombRankView.this.adapter.getData() == null || HomeCombRankView.this.adapter.getData().size() <= position) {
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                // An authFlag of 0 under getmFour().getfOne() blocks the detail page. Enterprise
                // accounts get the audit dialog and others get the deal dialog. If any link in the
                // chain is null, the click goes on.
                if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmFour() != null && AppUtils.pagePermissionPOne.getmFour().getfOne() != null && AppUtils.pagePermissionPOne.getmFour().getfOne().getAuthFlag() == 0) {
                    if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    } else {
                        WYResearchActivity.instance.showDealDialog();// 无权限
                    }
                    return;
                }
                CombDataInfo combInfo = HomeCombRankView.this.adapter.getData().get(position);

                //穿透埋点
                Bundle bundle = new Bundle();
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H1";
                logInfo.curPageNo = "H270";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;

                // compCode follows the current tab; a listType outside 1 to 4 leaves it unset.
                if (listType == 1) {
                    logInfo.compCode = "yieldCombDetail";
                } else if (listType == 2) {
                    logInfo.compCode = "riskCombDetail";
                } else if (listType == 3) {
                    logInfo.compCode = "hotCombDetail";
                } else if (listType == 4) {
                    logInfo.compCode = "newCombDetail";

                }
                logInfo.clickElementStr = "comb";
                logInfo.timestamp = System.currentTimeMillis();
                // resourceId is "0" when no user info is loaded, otherwise the user ID as text.
                logInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    logInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                bundle.putSerializable("key_have_action_log_info", logInfo);

                // The bundle carries the log entry into the detail page under
                // key_have_action_log_info.
                AppUtils.openCombDetail(combInfo.getCombId(), combInfo.getCombName(), bundle);
            }
        });
        selectTab(listType,false);
    }
    /**
     * Parses the body as a JSON object. On success it reads the array under AppUtils.dataKey; a
     * JSON null, or a list that parses to nothing, hides the spinner, shows the empty view and
     * leaves combList as it was. A failed result shows the centred error layout. A missing data
     * key makes get return null, so the isJsonNull call throws, and that exception, like malformed
     * JSON, ends in the catch with the same error layout.
     */
    public final void parseCombRankList(ConfirmRequest response) {
        try {
            JsonObject jsonParent = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jsonParent)) {
                JsonArray jsonRootObj = jsonParent.get(AppUtils.dataKey).isJsonNull() ? null : jsonParent.get(AppUtils.dataKey).getAsJsonArray();
                if (jsonRootObj == null) {
                    loading_view.hideLoading();
                    EmptyViewHelper.showEmpty(adapter, list);
                    return;
                }
                List combDataInfos = JsonUtils.fromJsonArray(jsonRootObj, CombDataInfo.class);
                if (combDataInfos == null || combDataInfos.size() == 0) {
                    loading_view.hideLoading();
                    EmptyViewHelper.showEmpty(adapter, list);
                    return;
                }
                // Clearing before addAll makes the list hold only this response's rows instead of
                // adding them to the previous tab's rows.
                combList.clear();
                combList.addAll(combDataInfos);
                adapter.removeAllFooterView();
                adapter.setDataType(listType);
                adapter.setNewData(combList);
                // Load-more is turned off because the request always asks for page 0 and a fixed
                // showNum.
                adapter.setEnableLoadMore(false);
                if (combList.size()==0){
                    loading_view.hideLoading();
                    EmptyViewHelper.showEmpty(adapter, list);
                }
            } else {
                loading_view.setVisibility(VISIBLE);
                loading_view.showError();
                loading_view.centerErrorLayout();
            }
        } catch (Exception e) {
            loading_view.setVisibility(VISIBLE);
            loading_view.showError();
            loading_view.centerErrorLayout();
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for the first load and later reloads: it shows the spinner and fetches
     * the current tab.
     */
    public void refresh(){
        loading_view.showLoading();
        fetchCombRankList();
    }
    /**
     * Builds the parameter map, serialises it with Gson into one form field under
     * AppUtils.paramKey and sends it with empty headers. The fetch also writes secondListType and
     * timeFlag into fields for later use by onClickMore.
     */
    private void fetchCombRankList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils.token);
        params.put("industryCode", 1);
        params.put("listType", listType);
        // Example: listType 2 sends secondListType 5 and timeFlag 1; listType 3 sends
        // secondListType 0 and timeFlag 9.
        if (listType == 1) {
            secondListType = 1;
        } else if (listType == 2) {
            secondListType = 5;
        } else {
            secondListType = 0;
        }
        params.put("secondListType", secondListType);

        params.put("currentPage", 0);
        params.put("showNum", showNum);
        if (listType == 1) {
            timeFlag = 8;
        } else if (listType == 2) {
            timeFlag = 1;
        } else if (listType == 3){
            timeFlag = 9;
        } else if (listType == 4){
            timeFlag = 9;
        }
        params.put("timeFlag", timeFlag);

        params.put("rankScope", 0);
        params.put("companyType", 0);
        params.put("indexLable", 0);
        Map<String, String> mParams = new HashMap<>();
        mParams.put(AppUtils.paramKey, JsonUtils.getGson().toJson(params));
        Map<String, String> headerParams = new HashMap<>();
        // Each call takes the next number. If the tab changes from 2 to 3 quickly, requests 1 and
        // 2 are in flight and requestSeq is 2, so a late reply to request 1 is dropped instead of
        // filling the new tab with old rows.
        final int seq = ++requestSeq;
        RequestHelper.requestSimple("/pc/comb/getCombRankingList.do",mParams, headerParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                if (seq != requestSeq) {
                    return;
                }
                // The spinner is hidden before parsing, and parsing may still switch to the empty
                // or error state.
                loading_view.hideLoading();
                parseCombRankList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the centred error layout, whose retry listener refetches
                // the current tab.
                loading_view.showError();
                loading_view.centerErrorLayout();
                error.printStackTrace();
            }
        });

    }

    /**
     * Each tab case returns at once if that tab is already selected, so repeated taps send no
     * request. Otherwise it sets listType before selectTab, because selectTab's fetch reads the
     * field. It then shows the spinner, restyles the tabs, fetches and logs the tap.
     */
    @OnClick({R.id.ll_rank, R.id.ll_steady, R.id.ll_hot, R.id.ll_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_yield:
                if (listType == 1) {
                    return;
                }
                listType = 1;
                loading_view.showLoading();
                selectTab(listType,true);
                logTabClick(listType);
                break;
            case R.id.tab_risk:
                if (listType == 2) {
                    return;
                }
                listType = 2;
                loading_view.showLoading();
                selectTab(listType,true);
                logTabClick(listType);
                break;
            case R.id.tab_hot:
                if (listType == 3) {
                    return;
                }
                listType = 3;
                loading_view.showLoading();
                selectTab(listType,true);
                logTabClick(listType);
                break;
            case R.id.tab_new:
                if (listType == 4) {
                    return;
                }
                listType = 4;
                loading_view.showLoading();
                selectTab(listType,true);
                logTabClick(listType);
                break;

        }
    }

    /**
     * Builds an action log with actionCode 2 for a tab switch; the navigation clicks in this class
     * use 1. compCode is chosen by position, and a position outside 1 to 4 leaves both compCode
     * and clickElementStr unset. The entry is saved through AppUtils.saveActionLog.
     */
    public final void logTabClick(int position){
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H1";
        info.curPageNo = "H1";
        info.actionCode = 2;
        info.cellType = 3;
        info.resourceId = "0";
        if (AppUtils.userInfo != null) {
            info.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        if (position == 1) {
            info.compCode = "yieldTab";
            info.clickElementStr = "comb";
        } else if (position == 2) {
            info.compCode = "riskTab";
            info.clickElementStr = "comb";
        } else if (position == 3) {
            info.compCode = "hotTab";
            info.clickElementStr = "comb";
        }else if (position == 4) {
            info.compCode = "newTab";
            info.clickElementStr = "comb";
        }
        info.timestamp = System.currentTimeMillis();
        AppUtils.saveActionLog(context, info);
    }

    /**
     * Uses the same login and permission gate as an item tap, but reads getfTwo instead of
     * getfOne. It then passes the current tab and the last fetch's secondListType and timeFlag to
     * the full ranking page.
     */
    @OnClick({R.id.home_comb_rank_view_view})
    public void onClickMore(View view) {
        if (!checkLogin()) {
            return;
        }
        if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmFour() != null && AppUtils.pagePermissionPOne.getmFour().getfTwo() != null && AppUtils.pagePermissionPOne.getmFour().getfTwo().getAuthFlag() == 0) {
            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                WYResearchActivity.instance.currentFragment.showAuditDialog();
            } else {
                WYResearchActivity.instance.showDealDialog();// 无权限
            }
            return;
        }
        Bundle bundle = new Bundle();
        // key_tab is zero-based: listType 3 is stored as 2.
        bundle.putInt("key_tab", listType - 1);
        bundle.putLong("key_industry", 1);
        bundle.putInt("key_second_list_type", secondListType);
        bundle.putInt("key_time", timeFlag);
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H1"; // 上个页面标识
        info.curPageNo = "H258";
        info.cellType = 3;
        info.actionCode = 1;
        if (listType == 1) {
            info.compCode = "yieldMore";
        } else if (listType == 2) {
            info.compCode = "riskMore";
        } else if (listType == 3) {
            info.compCode = "hotMore";
        }else if (listType == 4) {
            info.compCode = "newMore";
        }
        info.clickElementStr = "comb";
        info.timestamp = System.currentTimeMillis();
        info.resourceId = "0";
        if (AppUtils.userInfo != null) {
            info.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        bundle.putSerializable("key_have_action_log_info", info);
        // The arguments are put on the current fragment before the replace call that brings in
        // CombRankListFrag.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new CombRankListFrag(), AppUtils.transitionType);
    }

}
