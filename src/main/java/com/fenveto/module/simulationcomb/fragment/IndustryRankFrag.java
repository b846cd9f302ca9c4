/*
 * Shows one industry's net buy or sell figures and its top-ten bought and sold stocks, with a
 * horizontal industry strip and a four-column popup grid that both choose which industry to load.
 * initAfterCreate wires the page: it builds the two child TopTenListFrag lists, schedules the
 * first top-stock request after 500 ms, fills the strip from the shared AppUtils2.industryLabels
 * cache (requesting the cache first when it is null or empty), and hooks the strip's item clicks.
 * Picking an industry in the strip or the popup sets industryCode and selectedPosition, scrolls
 * the strip to centre that entry and requests the top stocks again. Each successful response
 * overwrites industryCode and industryName and pushes its buy and sell lists into the two
 * children. Both label adapters are given the same labelList, and the buy/sell tabs hide one child
 * and show or add the other in fragment_container_rank.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.selfstock.view.IrregularShapeIndicator;
import com.fenveto.module.simulationcomb.data.TopTenMode;

import ezy.ui.layout.LoadingLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.SystemLabelAdapter;
import app.adapter2.SystemLabelAdapter2;
import app.ui.NumberFormatter;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

/**
 * Acts as listener for the tab indicator (onItemSelected) and for both child lists
 * (onStockSelected), so tab changes and stock clicks from children come back here.
 */
public class IndustryRankFrag extends ResearchBaseFragment implements IrregularShapeIndicator.OnSelectListener, TopTenListFrag.OnTopTenSelectedListener {

    @BindView(R.id.tv_buy_in)
    public TextView tv_buy_in;

    @BindView(R.id.tv_title_2)
    public TextView tv_title;

    @BindView(R.id.tv_buy_tab_2)
    public TextView tv_buy_tab;

    @BindView(R.id.tv_sell_tab_2)
    public TextView tv_sell_tab;

    @BindView(R.id.tv_increase)
    public TextView tv_increase;

    @BindView(R.id.tv_number_2)
    public TextView tv_number;

    @BindView(R.id.iv_close)
    public AppBarLayout appbar_layout;

    @BindView(R.id.tv_average_position)
    public TextView tv_average_position;

    @BindView(R.id.ll_bottom_bar_2)
    public TextView tv_current_value;


    @BindView(R.id.ll_trend_info)
    public TextView tv_meix_name;

    @BindView(R.id.tv_day_rate)
    public TextView tv_day_rate;

    @BindView(R.id.ll_two)
    public TextView tv_day_rank;

    @BindView(R.id.tv_industry_name_2)
    public TextView tv_industry_name;

    @BindView(R.id.filter_recycler_view_2)
    public RecyclerView filter_recycler_view;

    @BindView(R.id.iv_filter)
    public ImageView iv_filter;

    @BindView(R.id.btn_back)
    public ImageView iv_back;

    @BindView(R.id.loadingLayout)
    public LoadingLayout loadingLayout;


    /**
     * Last successfully parsed top-ten response; null until the first success, which is why the
     * index-name click checks it first.
     */
    public TopTenMode topTenData;

    /**
     * Set from outside through setGroupDetail and handed to both child lists on every bind; it may
     * still be null when a bind happens.
     */
    public GroupDetailNewInfo groupDetail;

    /**
     * A new popup is built on every showFilterPopup call; the background tap and the popup's item
     * click both dismiss the most recent one.
     */
    public PopupWindow filterPopup;

    /**
     * Horizontal manager for the filter strip, created in initAfterCreate; scrollToSelected and
     * centerSelectedItem dereference it, so they must not run before it exists.
     */
    public LinearLayoutManager layoutManager;



    // 初始行业编码（0表示全市场）
    public int industryCode;
    /**
     * Header text for the current industry; filled from a response, from the matching label in
     * refreshFilterList, or "全市场" when industryCode is 0.
     */
    public String industryName;

    // 选中项在列表中的位置
    public int selectedPosition;
    /**
     * Strip adapter; refreshFilterList calls setNewData on it, so it must be built before that
     * method first runs.
     */
    public SystemLabelAdapter2 adapter;

    // 筛选弹窗适配器
    public SystemLabelAdapter popupAdapter;
    // 行业筛选器数据源
    public List<SystemLableInfo> labelList = new ArrayList<>();


    /**
     * Maps a server industry onto a filter label, writing the industry code into both DM and
     * labelId and copying the selection flag; the rest of the page matches and requests by DM.
     */
    private SystemLableInfo toLabelInfo(IndustryEntity industryEntity) {
        SystemLableInfo systemLableInfo = new SystemLableInfo();
        systemLableInfo.setSelected(industryEntity.isSelect());
        systemLableInfo.setDM(industryEntity.getIndustryCode());
        systemLableInfo.setLabelName(industryEntity.getIndustryName());
        systemLableInfo.setLabelId(industryEntity.getIndustryCode());
        return systemLableInfo;
    }

    public FragmentContainerHelper tabController = new FragmentContainerHelper();

    // 当前选中的tab（0买入，1卖出）
    public int currentTab = 0;

    /**
     * Holds the buy list at index 0 and the sell list at index 1, so an index here equals
     * currentTab and the position given to switchTab.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public TopTenListFrag buyFrag;
    public TopTenListFrag sellFrag;

    @Override
    public void onItemSelected(int position) {

       switchTab(position);

    }


    @Override
    public void initViews() {
        // Binding runs after the layout is inflated so the @BindView fields resolve; every later
        // method relies on those fields.
        super.initViews();
        inflateContent(R.layout.fragment_industry_rank);
        ButterKnife.bind(this, contentView); // 绑定控件

    }

    /**
     * 恢复传参
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Only "key_code" and "key_name" are kept in fields; when a key is absent the current
        // value stays, so industryCode remains 0 (whole market) unless set elsewhere.
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_code")) {
                industryCode = savedInstanceState.getInt("key_code");
            }

            if (savedInstanceState.containsKey("key_name")) {
                industryName = savedInstanceState.getString("key_name");

            }

            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionTotalMv)) {
                savedInstanceState.getDouble(GroupStockTunePositionFrag.keyPositionTotalMv);

            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionPositionMv)) {
                savedInstanceState.getDouble(GroupStockTunePositionFrag.keyPositionPositionMv);

            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionCash)) {
                savedInstanceState.getDouble(GroupStockTunePositionFrag.keyPositionCash);

            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionPositionRate)) {
                savedInstanceState.getDouble(GroupStockTunePositionFrag.keyPositionPositionRate);

            }

            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent)) {
                savedInstanceState.getFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent);

            }

        }


    }


    /**
     * 获取对应行业前十支股票
     */
    public final void requestTopStocks() {
        // The request body is a JSON object carrying token, industryCode and orderFlag, serialised
        // into a single form parameter under AppUtils2.paramKey; success goes to
        // handleTopTenResponse and failure to handleLoadError.
        JsonObject array = new JsonObject();
        array.addProperty("token", AppUtils2.token);
        array.addProperty("industryCode", industryCode);
        array.addProperty("orderFlag", 2);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(array));

        RequestHelper.request("/score/getSelectTopStock.do",
                params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleTopTenResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleLoadError(error);
                    }
                });

    }

    /**
     * 渲染列表
     */
    public final void handleTopTenResponse(ConfirmRequest response) {

        try {
            // bindTopTenData runs inside this try, so an exception while parsing or while filling
            // views lands in the same catch and shows the error state.
            JsonObject respond = gson.fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(respond)) {
                // A missing or non-object data member throws here and is handled by the catch
                // below.
                JsonObject obj = respond.get(AppUtils2.dataKey).getAsJsonObject();
                topTenData = gson.fromJson(obj, TopTenMode.class);
                // The content state is shown even when nothing could be bound, leaving the views
                // with their previous values.
                if (obj != null && topTenData != null) {
                    bindTopTenData();
                }
                loadingLayout.showContent();
            } else {
                // 其他非请求成功的情况
                AppUtils2.showErrorMessage(respond, "网络错误，请稍后重试！", "", 1);
                // A non-success reply shows the server's message, with the given fallback text,
                // and switches to the error view so the retry listener can fire.
                loadingLayout.showError();
            }

        } catch (Exception e) {
            // Logs the request URL and raw response text with the exception, to make a bad payload
            // traceable.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_6) + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseText(), e, true);
            loadingLayout.showError();
        }


    }

    /**
     * 前十股票加载失败回调
     */
    public final void handleLoadError(VolleyError requestError) {
        // Switches to the error view so the user can retry through onLoadingRetry, which
        // re-requests the top stocks.
        AppLog.logNetworkError(requestError, hostResources.getString(R.string.common_log_error_6), true);
        AppUtils2.showNetworkError(hostActivity);
        loadingLayout.showError();
    }


    /**
     * 获取行业，初始化筛选器
     */
    public final void requestIndustryList() {

        // Asks for the industry list with pageType 1; on failure only a network message is shown
        // and the strip keeps what refreshFilterList built from the empty cache.
        Map<String, Object> paramsJSONObject = new HashMap<>();
        paramsJSONObject.put("token", AppUtils2.token);
        paramsJSONObject.put("pageType", 1);

        Map<String, String> paramsString = new HashMap<>();
        paramsString.put(AppUtils2.paramKey, JsonUtils.gson().toJson(paramsJSONObject));
        RequestHelper.request("/app/comb/getCombIndustryList.do", paramsString, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleIndustryListResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        AppUtils2.showNetworkError(hostActivity);
                    }
                });


    }

    /**
     * 加载当前tabFragment,存入列表
     */
    public final void setupTabs() {
        // Called only from initAfterCreate; the buy list must be added first and the sell list
        // second to keep the index-to-tab mapping.
        buyFrag = new TopTenListFrag();
        sellFrag = new TopTenListFrag();

        fragments.add(buyFrag);
        fragments.add(sellFrag);

        tabController.handlePageSelected(currentTab, false);
        // Only the buy list is marked ready here; both lists report stock clicks back to this
        // fragment.
        buyFrag.setReady(true);
        buyFrag.setListener(this);
        sellFrag.setListener(this);
        switchTab(currentTab);

    }


    /**
     * 绑定获取的前十股票列表
     */
    public final void bindTopTenData() {

        // The rank check uses the industryCode that was requested, because the response fields
        // only overwrite it a few lines below; code 0 shows "--", any other shows "NO." plus the
        // 7-day rank.
        if (industryCode == 0) {
            tv_day_rank.setText("--");
        } else {
            tv_day_rank.setText("NO."+topTenData.getOrderValueRank7Day());
        }
        tv_meix_name.setText(topTenData.getMeixIndexName());
        tv_day_rate.setText(NumberFormatter.formatSignedRate(topTenData.getMeixIndexDayYieldRate()));


        // The response becomes the source of industry name and code, replacing whatever the filter
        // click set.
        industryName = topTenData.getIndustryName();
        industryCode = topTenData.getIndustryCode();
        tv_industry_name.setText(industryName);
        // The caption follows the sign of orderValue while the amount is shown unsigned; for
        // example -3.2 gives the net-sell caption with the formatted amount of 3.2.
        if (topTenData.getOrderValue() < 0) {
            tv_current_value.setText("当前净卖出(亿元)");
        } else {
            tv_current_value.setText("当前净买入(亿元)");
        }

        tv_buy_in.setText("" + NumberFormatter.formatAmount(Math.abs(topTenData.getOrderValue())));

        tv_increase.setText(NumberFormatter.formatRate(topTenData.getDayYieldRate()));


        buyFrag.showStocks(topTenData.getBuyTop10());
        sellFrag.showStocks(topTenData.getSellTop10());

        // Both lists are given the current group detail on every bind, so a later setGroupDetail
        // takes effect only at the next successful response.
        buyFrag.bindGroupDetail(groupDetail);
        sellFrag.bindGroupDetail(groupDetail);



    }

    public void setGroupDetail(GroupDetailNewInfo groupDetail) {
        this.groupDetail = groupDetail;
    }


    /**
     * 更新行业筛选器
     */
    public final void refreshFilterList() {
        // Rebuilds labelList from scratch: a whole-market entry at index 0, then a clone of each
        // cached industry label, so selection flags set here never touch the shared cache.
        labelList.clear();
        //  初始全市场
        if (industryCode == 0) {
            SystemLableInfo siteLable = new SystemLableInfo();
            siteLable.setSelected(true);
            siteLable.setDM(0);
            siteLable.setLabelName("全市场");
            industryName = "全市场";
            labelList.add(siteLable);
            // With industryCode 0 the whole-market entry is the selection, at position 0.
            selectedPosition = 0;
            try {
                for (int i = 0; i < AppUtils2.industryLabels.size(); i++) {
                    SystemLableInfo lable = (SystemLableInfo) AppUtils2.industryLabels.get(i).clone();
                    labelList.add(lable);

                }
                adapter.setNewData(labelList);
            } catch (Exception e) {

            }

        }

        // 否则选中相应的行业
        else {
            SystemLableInfo lable = new SystemLableInfo();
            lable.setSelected(false);
            lable.setDM(0);
            lable.setLabelName("全市场");
            labelList.add(lable);

            try {
                for (int i = 0; i < AppUtils2.industryLabels.size(); i++) {
                    SystemLableInfo l = (SystemLableInfo) AppUtils2.industryLabels.get(i).clone();
                    // A cached label at index i lands at i + 1 because of the whole-market entry;
                    // for example a match at index 2 gives selectedPosition 3. If no label
                    // matches, nothing is selected and selectedPosition keeps its old value; if
                    // several match, all are selected and the last one's position wins.
                    if (l.getDM() == industryCode) {
                        l.setSelected(true);
                        industryName = l.getLabelName();
                        selectedPosition = i + 1;
                    }

                    labelList.add(l);

                }

                adapter.setNewData(labelList);
            } catch (Exception e) {
            }

        }

        // The header and scroll are updated even when the loops above threw, using whatever
        // industryName and selectedPosition hold.
        tv_industry_name.setText(industryName);
        scrollToSelected();

    }


    /**
     * 离开页面时回调
     */
    @Override
    public void onLeavePage() {
        // Ends page timing for this page and sends a view action log whose previous and current
        // page are both this page.
        super.onLeavePage();
        AppUtils2.onPageEnd("H337");
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H337";
        actionLog.curPageNo = "H337";
        actionLog.compCode = "view";
        actionLog.clickElementStr = "industryRank";
        sendActionLog(actionLog);
    }

    /**
     * 返回键回调
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {

        // Back is consumed by returning to the main tab; any other key returns false so the host
        // can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    /*
     * 进入页面时回调
     */
    @Override
    public void onEnterPage() {
        // Re-applies the stored industry name only when it is non-empty, so the header keeps the
        // last industry when the page is entered again.
        super.onEnterPage();
        AppUtils2.onPageStart("H337");
        setStatusBarWhite();
        hideMainTabView();

        // 恢复本地持有的行业名
        if (!TextUtils.isEmpty(industryName)) {
            tv_industry_name.setText(industryName);
        }

    }


    /**
     * 初始化布局和对应事件绑定
     */
    @Override
    public void initAfterCreate() {
        // Order matters here: setupTabs must run before the delayed request because bindTopTenData
        // uses buyFrag and sellFrag, and both layoutManager and adapter must exist before
        // refreshFilterList, which calls adapter.setNewData and scrollToSelected.
        super.initAfterCreate();

        loadingLayout.setRetryListener((loadingView -> {
            onLoadingRetry(loadingView);
        }));
        tintImageView(iv_filter, Color.WHITE);
        // 初始化买入/卖出列表
        setupTabs();

        // 延迟加载股票列表
        new Handler().postDelayed(() -> {
            // Runs on the thread that created the Handler, 500 ms after setup, through the same
            // request path used by retries and filter clicks.
            reloadTopStocks();
        }, 500);

        // 设置布局管理器
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        filter_recycler_view.setLayoutManager(layoutManager);

        // The shared industry cache is requested only when it is null or empty; when the reply
        // arrives, handleIndustryListResponse rebuilds the strip again.
        if (AppUtils2.industryLabels == null || AppUtils2.industryLabels.size() == 0) {
            requestIndustryList();
        }



        adapter = new SystemLabelAdapter2(R.layout.view_system_label_adapter2, labelList);
        filter_recycler_view.setAdapter(adapter);
        refreshFilterList();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Out-of-range positions are ignored, and so is a click on the entry already
                // selected, so that entry does not trigger a second request.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    SystemLableInfo label = adapter.getData().get(position);
                    // 如果已经是selected状态， 则不操作
                    if (label.isSelected()) {
                        return;
                    }

                    for (SystemLableInfo l : adapter.getData()) {
                        l.setSelected(false);
                    }

                    selectedPosition = position;

                    label.setSelected(true);
                    adapter.notifyDataSetChanged();

                    // Only the code changes here; industryName is updated later from the response
                    // to the request sent below.
                    industryCode = label.getDM();

                    scrollToSelected();

                    // 刷新数据
                    requestTopStocks();


                }
            }
        });
    }

    /**
     * 行业列表添加到本地行业列表
     */
    public final void handleIndustryListResponse(ConfirmRequest response) {

        // Only a success reply with a list member is used; other replies are ignored without any
        // message.
        String json = response.getResponseText();
        JsonObject respond = JsonUtils.gson().fromJson(json, JsonObject.class);
        if (AppUtils2.isSuccess(respond)) {
            JsonArray jsonArray = respond.get(AppUtils2.listKey).getAsJsonArray();
            if (null != jsonArray) {
                List<IndustryEntity> industryEntity = JsonUtils.parseList(jsonArray, IndustryEntity.class);

                if (null == industryEntity) {
                    return;
                }

                // The shared cache is cleared in place and refilled, so any other page that reads
                // AppUtils2.industryLabels sees the new entries; the strip is then rebuilt from
                // it.
                AppUtils2.industryLabels.clear();

                for (IndustryEntity industry : industryEntity) {
                    AppUtils2.industryLabels.add(toLabelInfo(industry));
                }

                refreshFilterList();


            }

        }
    }


    /**
     * 滚动到当前选中的行业的位置
     */
    public final void scrollToSelected() {
        // Jumps only when the selected entry is not fully visible; for example with entries 2 to 5
        // fully visible and selectedPosition 8, the strip scrolls to 8 before centring.
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

        if (selectedPosition < firstVisible || selectedPosition > lastVisible) {
            filter_recycler_view.scrollToPosition(selectedPosition);
        }

        // 再延迟一定时间后居中显示
        new Handler().postDelayed(() -> {
            centerSelectedItem();
        }, 100);
    }

    private void centerSelectedItem() {
        // Does nothing if the selected item has no view yet. The offset centres the item on the
        // screen width; for example a 1080 px screen and a 200 px item give an offset of 440 px.
        if (layoutManager.findViewByPosition(selectedPosition) != null) {
            int itemWidth = layoutManager.findViewByPosition(selectedPosition).getWidth();
            int offset = (DensityUtils.getScreenWidth(hostActivity) - itemWidth) / 2;
            layoutManager.scrollToPositionWithOffset(selectedPosition, offset);
        }
    }


    /**
     * 加载失败重试
     */
    private void onLoadingRetry(View view) {
        // Shows the loading view before requesting again, so a new success or failure replaces it.
        loadingLayout.showLoading();
        requestTopStocks();

    }

    /**
     * 重新请求前十股票
     */
    private void reloadTopStocks() {
        requestTopStocks();
    }


    /**
     * 弹出行业筛选器
     */
    public final void showFilterPopup(View anchor) {
        // Full width and focusable, with outside touches off; the popup's own background view
        // dismisses it instead.
        filterPopup = new PopupWindow();
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable());

        View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_industry_rank_2, null);
        // 初始化Popup布局中的控件、Adapter和事件
        RecyclerView popup_recycler_view = (RecyclerView) contentView.findViewById(R.id.list_industry_2);

        contentView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        // The popup grid is built on labelList, so a position here indexes the same entries as the
        // strip and can be stored in selectedPosition for the strip's scroll.
        popupAdapter = new SystemLabelAdapter(R.layout.item_system_label_3, labelList);

        popup_recycler_view.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        popup_recycler_view.setAdapter(popupAdapter);

        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Mirrors the strip click, but notifies both adapters so each shows the new
                // selection, and dismisses the popup before the request is sent.
                if (adapter.getData() != null && popupAdapter.getData().size() > position) {
                    SystemLableInfo label = popupAdapter.getData().get(position);
                    // 如果已经是selected状态， 则不操作
                    if (label.isSelected()) {
                        return;
                    }

                    for (SystemLableInfo l : popupAdapter.getData()) {
                        l.setSelected(false);
                    }

                    selectedPosition = position;

                    label.setSelected(true);
                    popupAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();


                    PopupWindow pw = filterPopup;
                    if (pw != null) {
                        pw.dismiss();
                    }
                    industryCode = label.getDM();

                    scrollToSelected();

                    // 刷新数据
                    requestTopStocks();


                }
            }
        });

        filterPopup.setAnimationStyle(0);

        filterPopup.setContentView(contentView);

        // No animation, and the popup is pulled up 27 dp so it overlaps its anchor.
        filterPopup.showAsDropDown(anchor, 0, -DensityUtils.dpToPx(hostActivity, 27.0F));


    }

    /**
     * 切换买入/卖出列表
     */
    public final void switchTab(int position) {

        // The position must be 0 or 1, since fragments.get is called with it; it also decides
        // whether the summary captions read as buy or sell.
        if (position == 0) {
            tv_average_position.setText("买入平均仓位");
            tv_number.setText("买入笔数");
        } else {
            tv_average_position.setText("卖出平均仓位");
            tv_number.setText("卖出笔数");
        }
        currentTab = position;

        FragmentTransaction tran = getChildFragmentManager().beginTransaction();

        // Hides every other child that is already added, then shows the chosen one, or adds it on
        // its first use; the transaction is committed asynchronously.
        for (int i = 0, len = fragments.size(); i < len; i++) {
            // 不显示当前
            if (i != position) {
                Fragment frag = fragments.get(i);
                if (frag.isAdded()) {
                    tran.hide(frag);
                }
            }
        }
        // 显示需要显示的
        Fragment frag = fragments.get(position);
        if (frag.isAdded()) {
            tran.show(frag);
        } else {
            tran.add(R.id.fragment_container_rank, frag);
        }
        tran.commit();

    }


    // 图片染色工具
    public static void tintImageView(ImageView iv, int color) {
        Drawable drawable = iv.getDrawable();
        drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
        iv.setImageDrawable(drawable);
    }

    /**
     * 设置买入和卖出Tab颜色状态
     */
    public final void updateTabStyles() {
        // The current tab gets the highlight text colour and background and the other tab the
        // plain pair; it reads currentTab, so callers set that first.
        if (currentTab == 0) {
            tv_buy_tab.setTextColor(hostActivity.getResources().getColor(R.color.common_text_color_13));
            tv_buy_tab.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);

            tv_sell_tab.setTextColor(hostActivity.getResources().getColor(R.color.common_text_color_4));
            tv_sell_tab.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

        } else {
            tv_buy_tab.setTextColor(hostActivity.getResources().getColor(R.color.common_text_color_4));
            tv_buy_tab.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

            tv_sell_tab.setTextColor(hostActivity.getResources().getColor(R.color.common_text_color_13));
            tv_sell_tab.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);

        }

    }

    /**
     * 前十列表点击事件回调
     *
     * @param topStock 点击的股票对象
     */
    @Override
    public void onStockSelected(TopTenMode.TopStock topStock) {
        // Passes the stock's inner code, abbreviation, code and the pending action log through
        // setSavedArgs on the activity's current fragment, then replaces the screen with the
        // detail page.
        Bundle stockArgs = new Bundle();
        stockArgs.putInt(SelfStockDetailNewFrag.keyInnerCode, topStock.getInnerCode());
        stockArgs.putString(SelfStockDetailNewFrag.keySecuAbbr, topStock.getSecuAbbr());
        stockArgs.putString(SelfStockDetailNewFrag.keySecuCode, topStock.getSecuCode());
        stockArgs.putSerializable("key_have_action_log_info", pendingActionLog);
        WYResearchActivity.instance.currentFragment.setSavedArgs(stockArgs);
        WYResearchActivity.instance.replaceFragmentWithAnim(new StockIndexDetailHomeFrag(), AppUtils2.pageAnim);
    }


    @OnClick({R.id.iv_filter,
              R.id.tv_sell_tab,
              R.id.tv_buy_tab,
              R.id.tv_meix_name,
              R.id.btn_back})
    public void onClick(View view) {
        // The index-name click opens index detail only once a response has loaded; tab clicks on
        // the current tab return early, otherwise they set the tab, restyle and switch; the filter
        // icon is the popup's anchor, and the back button does the same as the back key.
        switch (view.getId()) {
            case R.id.tv_meix_name:
                if (null != topTenData) {
                    AppUtils2.openIndexDetail(topTenData.getMeixIndexInnerCode(), null);
                }

                break;

            case R.id.tv_buy_tab:
                // 切换买入为当前项
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                updateTabStyles();

                switchTab(currentTab);
                break;

            case R.id.tv_sell_tab:
                // 切换卖出为当前项
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                updateTabStyles();

                switchTab(currentTab);
                break;

            case R.id.iv_filter:
                // 弹出行业筛选器
                showFilterPopup(view);
                break;

            case R.id.btn_back:
                // 返回
                resetMainTab();
                break;

            default:
                break;
        }
    }
}
