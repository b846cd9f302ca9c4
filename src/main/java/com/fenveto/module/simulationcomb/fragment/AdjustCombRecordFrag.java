/*
 * Shows a simulated portfolio's adjustment records as two child tabs, adjustment history and
 * auto-reduction, plus a search panel that slides in to find a stock in the portfolio.
 * restorePendingLogs reads the portfolio id, type, ownership flag and starting tab from the saved
 * bundle; initViews inflates the layout and binds views; initAfterCreate fetches portfolio detail
 * only if none was supplied, then setupViews builds the tabs, list and listeners. Each keystroke
 * in the search box clears the list and calls requestCombStocks; a response is used only if the
 * keyword has not changed since it was sent, and handleStockResponse fills the shared stockList.
 * Tapping a result replaces this page with the stock's position trajectory page. The back button
 * and back key first close the search panel, if it is open.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.RequestInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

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
import app.group.adapter2.StockHoldingAdapter;
import app.research.fragment.GroupTransferPositionTrajectoryFrag;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 组合调仓记录
 *
 */
public class AdjustCombRecordFrag extends ResearchBaseFragment {

    /**
     * Bundle keys read in restorePendingLogs; a key that is absent leaves its field at the
     * default.
     */
    private static final String KEY_TAB_INDEX = "key_tab_index";
    private static final String KEY_COMB_ID = "key_comb_id";
    private static final String KEY_COMB_TYPE = "key_comb_type";
    private static final String KEY_MINE_FLAG = "key_mine_flag";

    /**
     * Index into fragments; switchTab shows the child at this position.
     */
    public int tabIndex = 0; // 0: 组合调仓, 1: 自动减仓
    /**
     * Filled by initTabs in a fixed order, so position 0 is the adjustment tab and position 1 is
     * the auto-reduce tab.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tv_tab_record)
    public TextView tv_tab_record;
    @BindView(R.id.tv_tab_reduce)
    public TextView tv_tab_reduce;


    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * The adapter's backing list: setNewData is always given this same list, so clearing or
     * appending here changes what the adapter shows.
     */
    public List<StockVo> stockList = new ArrayList<>();

    /**
     * Timing record for the detail request; it travels with the request as a param and is appended
     * to AppUtils2.requestInfoList once the response is handled.
     */
    public RequestInfo requestInfo;

    /**
     * 0 means a first page: its results replace stockList and an empty result shows the empty
     * view. It is reset to 0 on every non-empty keyword.
     */
    public int pageIndex;

    /**
     * Latest search text; responses sent for any other keyword are dropped. It stays null until
     * the user types.
     */
    public String keyword;
    public StockHoldingAdapter adapter;

    public long combId;
    public int combType;
    /**
     * The auto-reduce tab is shown only when this is 1 and combType is also 1.
     */
    public int mineFlag; // 是否是本人组合

    /**
     * Supplied through setDetailInfo or fetched by requestCombDetail; passed on to the trajectory
     * page when a search result is tapped.
     */
    public GroupDetailNewInfo detailInfo;

    @Override
    public void initViews() {
        super.initViews();
        // Inflation must come before bind, because binding looks up every annotated id in
        // contentView.
        inflateContent(R.layout.wy_frag_adjust_comb_record_layout);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle b) {
        super.restorePendingLogs(b);
        // Each field is overwritten only when its key is present, so a partial bundle keeps the
        // defaults for the other fields.
        if (b != null) {
            if (b.containsKey(KEY_TAB_INDEX)) {
                tabIndex = b.getInt(KEY_TAB_INDEX);
            }

            if (b.containsKey(KEY_COMB_ID)) {
                combId = b.getLong(KEY_COMB_ID);
            }

            if (b.containsKey(KEY_COMB_TYPE)) {
                combType = b.getInt(KEY_COMB_TYPE);
            }

            if (b.containsKey(KEY_MINE_FLAG)) {
                mineFlag = b.getInt(KEY_MINE_FLAG);
            }
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The null check covers calls made before ButterKnife has assigned the field.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @OnClick({R.id.btn_back, R.id.search_close_view, R.id.tv_tab_record, R.id.tv_tab_reduce})
    public void onClick(View v) {
        // A tab tap returns early when that tab is already selected, so no redundant fragment
        // transaction is committed.
        switch (v.getId()) {
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.search_close_view:
                animateSearchPanel(false);
                break;
            case R.id.tv_tab_record:
                if (tabIndex == 0) {
                    return;
                }
                tabIndex = 0;
                updateTabStyles(tabIndex);
                break;
            case R.id.tv_tab_reduce:
                if (tabIndex == 1) {
                    return;
                }
                tabIndex = 1;
                updateTabStyles(tabIndex);
                break;
            default:
                break;
        }
    }

    /**
     * The selected tab gets text_c at 16dp in bold and the other tab gets text_c5 at 12dp in
     * normal weight. Any index other than 0 or 1 leaves the styles unchanged.
     */
    public final void updateTabStyles(int tabIndex) {
        if (tabIndex == 0) { // 组合调仓选中
            tv_tab_record.setTextColor(hostResources.getColor(R.color.ggapp_text_c));
            tv_tab_record.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_tab_record.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_tab_reduce.setTextColor(hostResources.getColor(R.color.ggapp_text_c5));
            tv_tab_reduce.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_tab_reduce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tabIndex == 1) { // 自动减仓选中
            tv_tab_record.setTextColor(hostResources.getColor(R.color.ggapp_text_c5));
            tv_tab_record.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_tab_record.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_tab_reduce.setTextColor(hostResources.getColor(R.color.ggapp_text_c));
            tv_tab_reduce.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_tab_reduce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // This reads the field, not the parameter; every caller in this class passes the field, so
        // the two agree.
        switchTab(this.tabIndex);
    }

    public final void setupViews() {
        // 组合类型为1且为本人组合时才显示自动减仓
        if (combType == 1 && mineFlag == 1) {
            // Hidden with GONE, so the adjustment tab takes up its space.
            tv_tab_reduce.setVisibility(View.VISIBLE);
        } else {
            tv_tab_reduce.setVisibility(View.GONE);
        }


        // Must run before updateTabStyles, because switchTab indexes into fragments and an empty
        // list would throw IndexOutOfBoundsException.
        initTabs();
        updateTabStyles(tabIndex);


        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; only search results fill it.
        adapter = new StockHoldingAdapter(R.layout.wy_item_check_position, new ArrayList<>());
        list.setAdapter(adapter);


        // An empty text hides the clear icon and loader and ends the refresh, but does not clear
        // stockList. A non-empty text resets to the first page, clears the list, shows the loader
        // and sends a request.
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    iv_close.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                    onListUpdated();
                    // A bare TextView as the empty view shows nothing, so the no-results view does
                    // not flash while the field is cleared or a search is loading.
                    adapter.setEmptyView(new TextView(getContext()));
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    pageIndex = 0;
                    stockList.clear();
                    adapter.setNewData(stockList);
                    adapter.setEmptyView(new TextView(getContext()));
                    ll_loading.setVisibility(View.VISIBLE);
                    requestCombStocks(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pull-to-refresh re-runs the search with the current keyword, which is null if nothing
        // has been typed yet.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestCombStocks(keyword);
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position that no longer exists after the list was cleared by a
                // newer search.
                if (AdjustCombRecordFrag.this.adapter.getData() == null || AdjustCombRecordFrag.this.adapter.getData().size() <= position) {
                    return;
                }
                StockVo stockInfo = AdjustCombRecordFrag.this.adapter.getData().get(position);
                // The keyboard is hidden before navigating away, so it does not stay up over the
                // next page.
                hideSoftInput();
                Bundle bundle = new Bundle();
                // Pager type 0, the stock's innerCode, the portfolio id and the detail object are
                // bundled as arguments for the trajectory page.
                bundle.putInt(GroupTransferPositionTrajectoryFrag.keyPagerType, 0);
                bundle.putInt(GroupTransferPositionTrajectoryFrag.keyInnerCode, stockInfo.getInnerCode());
                bundle.putLong(GroupTransferPositionTrajectoryFrag.keyGroupId, combId);
                bundle.putSerializable(GroupTransferPositionTrajectoryFrag.keyGroupDetail, detailInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new GroupTransferPositionTrajectoryFrag());
            }
        });

        // Loads the animated loading image into the indicator, caching the decoded resource on
        // disk.
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.iv_bg_loading).into(loading);
    }

    public final void handleBack() {
        // The search panel takes priority: back closes it first, and only a second back leaves the
        // page through resetMainTab.
        if (ll_search.getVisibility() == View.VISIBLE) {
            animateSearchPanel(false);
        } else {
            resetMainTab();
        }
    }


    // 展示动画效果，并自动显示键盘
    public final void animateSearchPanel(final boolean isShow) {
        // Showing slides the panel from one screen width to the right into place; hiding reverses
        // the slide. Both take 300 ms and slow down near the end. The caller must make ll_search
        // VISIBLE before a show, as the record tab's close listener does.
        ObjectAnimator animator;
        if (isShow) {
            animator = ObjectAnimator.ofFloat(ll_search, "translationX",
                    ScreenUtil.getScreenWidth(getContext()), 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            // The keyboard is hidden before the slide starts, so it does not stay over the moving
            // panel.
            hideSoftInput();
            animator = ObjectAnimator.ofFloat(ll_search, "translationX",
                    0f, ScreenUtil.getScreenWidth(getContext()));
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        // 动画结束后弹出键盘(显示时)或收起搜索栏(隐藏时)
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is attached after start, but the end event fires later, so it still
                // runs. A show then focuses the input with the keyboard; a hide clears focus and
                // sets the panel to GONE so it stops taking touches.
                if (isShow) {
                    showKeyboardDelayed(edit_query);
                } else {
                    clearFocusAndHide(edit_query);
                    ll_search.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the host never handles it while this page is shown;
        // every other key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return false;
    }

    /**
     * Each call appends to fragments; it is called once, from setupViews, so the list holds
     * exactly two children.
     */
    public final void initTabs() {
        // 组合调仓Fragment
        AdjustComTabFrag adjustFragment = new AdjustComTabFrag();
        adjustFragment.setCombId(combId);
        // When the adjustment tab signals close, the search panel is opened with an empty field
        // and an empty list.
        adjustFragment.setCloseListener(new AdjustComTabFrag.AdjustCloseListener() {
            @Override
            public void onClose() {
                ll_search.setVisibility(View.VISIBLE);
                animateSearchPanel(true);
                // Setting empty text fires onTextChanged with an empty string, which hides the
                // clear icon and loader.
                edit_query.setText("");
                stockList.clear();
                adapter.setNewData(stockList);
                adapter.setEmptyView(new TextView(getContext()));
            }
        });
        fragments.add(adjustFragment);

        // 自动减仓Fragment
        AutoReduceTabFrag autoReduceFragment = new AutoReduceTabFrag();
        autoReduceFragment.setCombId(combId);
        fragments.add(autoReduceFragment);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The fetch is asynchronous, and setupViews runs without waiting for it.
        if (detailInfo == null) {
            requestCombDetail();
        }
        setupViews();
    }

    /**
     * Sends uid, token, company code and combId as one JSON string under the request-param key,
     * with the detail action code. requestInfo is passed as a param, so handleDetailResponse gets
     * the same object back. Network errors are ignored.
     */
    public final void requestCombDetail() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", AppUtils2.userInfo.getUserID());
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        jsonObject.addProperty("combId", combId);
        String programId = UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode;
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.requestParamKey, gson.toJson(jsonObject));
        requestMap.put(AppUtils2.actionCodeKey, programId);

        requestInfo = new RequestInfo();
        requestInfo.clientRequestTime = System.currentTimeMillis();
        requestInfo.servletPath = "/simulationComb/getSimulationCombDetail.do";

        Map<String, Object> currentParam = new HashMap<>();
        currentParam.put("requestInfo", requestInfo);

        requestData("/app/comb/getCombInfo.do", requestMap, currentParam,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleDetailResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 失败时不处理
                    }
                });
    }

    /**
     * Copies the server's request and response times and interface hash into requestInfo and
     * records the message code. On success it replaces detailInfo; otherwise it shows an error.
     * Any parse exception shows a toast and logs the error.
     */
    public void handleDetailResponse(ConfirmRequest response) {
        try {
            JsonObject resDo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            requestInfo = (RequestInfo) response.getParam("requestInfo");
            if (requestInfo != null) {
                if (resDo != null && resDo.has("requestInfo") && resDo.get("requestInfo") != null) {
                    if (requestInfo != null) {
                        requestInfo.clientResponseTime = System.currentTimeMillis();
                        JsonObject serverInfo = resDo.get("requestInfo").getAsJsonObject();
                        // Each server field is copied only when present and not JSON null, so a
                        // missing field leaves the earlier value.
                        if (serverInfo != null && serverInfo.has("requestTime") && !serverInfo.get("requestTime").isJsonNull()) {
                            requestInfo.setRequestTime(serverInfo.get("requestTime").getAsLong());
                        }
                        if (serverInfo != null && serverInfo.has("responseTime") && !serverInfo.get("responseTime").isJsonNull()) {
                            requestInfo.setResponseTime(serverInfo.get("responseTime").getAsLong());
                        }
                        if (serverInfo != null && serverInfo.has("interfaceMd5") && !serverInfo.get("interfaceMd5").isJsonNull()) {
                            requestInfo.setInterfaceMd5(serverInfo.get("interfaceMd5").getAsString());
                        }
                    }
                }

                if (resDo != null && resDo.has(AppUtils2.codeKey) && resDo.get(AppUtils2.codeKey) != null) {
                    requestInfo.messageCode = resDo.get(AppUtils2.codeKey).getAsInt();
                }
            }

            if (AppUtils2.isSuccess(resDo)) {
                JsonObject object = resDo.get(AppUtils2.detailKey).getAsJsonObject();
                if (object != null) {
                    if (detailInfo != null) {
                        detailInfo = null;
                    }
                    detailInfo = JsonUtils.fromJson(JsonUtils.toJsonString(object), GroupDetailNewInfo.class);
                }
            } else {
                AppUtils2.showError(resDo, "网络错误，请稍后重试！", hostResources.getString(R.string.app_text_common_empty), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.app_text_common_empty) + e.getMessage(), e, true);
        }

        // Runs after the try/catch, so a failed or malformed response is still timed and logged.
        if (requestInfo != null) {
            requestInfo.pageResponseTime = System.currentTimeMillis();
            AppUtils2.requestInfoList.add(requestInfo);
        }
    }

    @Override
    public void onEnterPage() {
        // Hides the main tab bar and resets the status bar whenever this page is entered.
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
    }

    /**
     * Sends the keyword as condition with industryCode 0 and no page number. The keyword is
     * captured here so the callbacks can compare it with the field.
     */
    public final void requestCombStocks(String keyword) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("condition", keyword); // 搜索关键字内容
        paramMap.put("combId", combId);
        paramMap.put("industryCode", 0); // 行业查询
        paramMap.put("token", AppUtils2.token);

        //接口地址
        String url = "/secuMain/getSimulationCombStock.do";
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.requestParamKey, gson.toJson(paramMap));
        requestData(url, map, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // Drops responses for superseded searches: if "ab" is sent and the user
                        // then types "abc", the reply for "ab" arrives while the field holds "abc"
                        // and is ignored. TextUtils.equals also treats two nulls as equal.
                        if (!TextUtils.equals(keyword, AdjustCombRecordFrag.this.keyword)) {
                            return;
                        }
                        handleStockResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!TextUtils.equals(keyword, AdjustCombRecordFrag.this.keyword)) {
                            return;
                        }
                        ll_loading.setVisibility(View.GONE);
                        EmptyViewHelper.showEmpty(adapter, list);
                        onListUpdated();
                    }
                });
    }

    /**
     * A missing or empty array shows the empty view on the first page, or turns off load-more on a
     * later page.
     */
    public final void handleStockResponse(ConfirmRequest response) {
        try {
            ll_loading.setVisibility(View.GONE);
            JsonObject resDo = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resDo)) {
                JsonArray listArray = resDo.get(AppUtils2.listKey).getAsJsonArray();
                if (listArray == null) {
                    if (pageIndex == 0) {
                        EmptyViewHelper.showEmpty(adapter, list);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    onListUpdated();
                    return;
                }
                List<StockVo> tempList = JsonUtils.fromJsonArray(listArray, StockVo.class);
                if (tempList == null || tempList.size() == 0) {
                    if (pageIndex == 0) {
                        EmptyViewHelper.showEmpty(adapter, list);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    onListUpdated();
                    return;
                }
                // The first page replaces the list and later pages append to it; load-more is
                // turned off after every successful load.
                if (pageIndex == 0) {
                    stockList.clear();
                }
                stockList.addAll(tempList);
                adapter.loadMoreComplete();
                adapter.setNewData(stockList);
                adapter.setEnableLoadMore(false);
                if (stockList.size() == 0) {
                    EmptyViewHelper.showEmpty(adapter, list);
                }
            } else {
                EmptyViewHelper.showEmpty(adapter, list);
            }
            onListUpdated();
        } catch (Exception e) {
            EmptyViewHelper.showEmpty(adapter, list);
            onListUpdated();
        }
    }

    /**
     * Must be called before initAfterCreate for the detail fetch to be skipped.
     */
    public void setDetailInfo(GroupDetailNewInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * In one transaction, hides every other child that is already added, then shows the target or
     * adds it to fl_fragment the first time. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public final void switchTab(int index) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            if (i != index) {
                Fragment f = fragments.get(i);
                if (f.isAdded()) {
                    trans.hide(f);
                }
            }
        }
        Fragment c = fragments.get(index);
        if (c.isAdded()) {
            trans.show(c);
        } else {
            trans.add(R.id.fl_fragment, c);
        }
        trans.commit();
    }
}
