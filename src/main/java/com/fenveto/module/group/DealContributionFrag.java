/*
 * Shows a portfolio's trade contribution screen: a summary of yield rates and trade counts above a
 * list of per-stock rows, filtered by one of five period tabs. initViews inflates and binds the
 * layout, then initAfterCreate builds the list and sends the first request for the current
 * timeType. Each tab tap sets timeType, re-highlights the tabs and requests again. A successful
 * reply is parsed into combInfo and contributionList, recorded in loadedTimeType and drawn by
 * updateSummaryViews, while a failed one may roll timeType back. Entering the page sets up the
 * shared title bar, and both the back key and the close button call resetMainTab.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CombTradeContributionInfo;
import com.fenveto.common.entity.CombTradeContributionListInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.combination.adapter.TradeContributionAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.NumberFormatter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DealContributionFrag extends ResearchBaseFragment
{

    @BindView (R.id.tv_comb_name)
    public TextView tv_comb_name;
    @BindView (R.id.tv_actual_yield_rate)
    public TextView tv_actual_yield_rate;
    @BindView (R.id.ll_simulation_yield_rate)
    public LinearLayout ll_simulation_yield_rate;
    @BindView (R.id.tv_simulation_yield_rate)
    public TextView tv_simulation_yield_rate;
    @BindView (R.id.ll_excess_yield_rate)
    public LinearLayout ll_excess_yield_rate;
    @BindView (R.id.tv_excess_yield_rate)
    public TextView tv_excess_yield_rate;
    @BindView (R.id.tv_trade_count)
    public TextView tv_trade_count;
    @BindView (R.id.tv_trade_secumain_count)
    public TextView tv_trade_secumain_count;
    @BindView (R.id.tv_trade_yield_rate)
    public TextView tv_trade_yield_rate;
    @BindView (R.id.ll_head)
    public LinearLayout ll_head;
    @BindView (R.id.list)
    public RecyclerView list;
    /**
     * Summary for the loaded period. It stays null until the first successful reply, and
     * updateSummaryViews leaves the summary views untouched while it is null.
     */
    public CombTradeContributionInfo combInfo;
    /**
     * Rows for the loaded period. The adapter is created over this initial empty list; later
     * replies replace the field with a new list, which updateSummaryViews hands to the adapter
     * through setNewData.
     */
    public List<CombTradeContributionListInfo> contributionList = new ArrayList<>();
    public TradeContributionAdapter adapter;
    @BindView (R.id.tv_time_one)
    public TextView tv_time_one;
    @BindView (R.id.tv_time_two)
    public TextView tv_time_two;
    @BindView (R.id.tv_time_three)
    public TextView tv_time_three;
    @BindView (R.id.tv_time_four)
    public TextView tv_time_four;
    @BindView (R.id.tv_time_five)
    public TextView tv_time_five;
    /**
     * Period code sent as timeType in each request. The five tabs map in order to 8, 10, 2, 1 and
     * 11, so the default 8 selects the first tab; restorePendingLogs may overwrite it.
     */
    public int timeType = 8;
    /**
     * Period whose data the summary and list currently show, or -1 before any data is shown.
     */
    private int loadedTimeType = -1;
    /**
     * Portfolio id sent with each request and passed on when a row opens the send-trade screen; it
     * stays 0 unless restored from the saved bundle.
     */
    public long combId;
    public String combName;

    @Override
    public void initViews()
    {
        super.initViews();
        // The content view must be inflated before ButterKnife.bind, because the binding looks up
        // every bound id inside contentView, and initListView later relies on these fields being
        // set.
        inflateContent(R.layout.frag_deal_contribution);
        ButterKnife.bind(this, contentView);

    }

    /**
     * Draws the current contributionList and combInfo, so it needs the adapter created by
     * initListView. A null or empty list calls EmptyViewHelper for the empty image instead of
     * setNewData.
     */
    public final void updateSummaryViews()
    {
        if (contributionList != null && contributionList.size() != 0)
        {
            adapter.setNewData((contributionList));
        } else
        {
            EmptyViewHelper.showEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
        }
        if (combInfo != null)
        {
            tv_actual_yield_rate.setText(NumberFormatter.formatPercent(combInfo.getActualYieldRate()));
            tv_simulation_yield_rate.setText(NumberFormatter.formatPercent(combInfo.getSimulationYieldRate()));
            // A positive rate gets the red background, exactly zero the green one and a negative
            // rate the gray one; the excess rate below follows the same rule.
            if (combInfo.getSimulationYieldRate() > 0)
            {
                ll_simulation_yield_rate.setBackgroundResource(R.drawable.bg_red_textview_shape);

            } else if (combInfo.getSimulationYieldRate() == 0)
            {
                ll_simulation_yield_rate.setBackgroundResource(R.drawable.bg_green_textview_shape);

            } else
            {
                ll_simulation_yield_rate.setBackgroundResource(R.drawable.bg_gray_textview_shape);

            }
            tv_excess_yield_rate.setText(NumberFormatter.formatPercent(combInfo.getExcessYieldRate()));
            if (combInfo.getExcessYieldRate() > 0)
            {
                ll_excess_yield_rate.setBackgroundResource(R.drawable.bg_red_textview_shape);

            } else if (combInfo.getExcessYieldRate() == 0)
            {
                ll_excess_yield_rate.setBackgroundResource(R.drawable.bg_green_textview_shape);

            } else
            {
                ll_excess_yield_rate.setBackgroundResource(R.drawable.bg_gray_textview_shape);

            }
            // The trade count carries the 次 suffix; the stock count is shown as a bare number.
            tv_trade_count.setText(combInfo.getTradeAllCount() + "次");
            tv_trade_secumain_count.setText("" + combInfo.getTradeSecumainCount());
            // Values whose ten-thousandth part exceeds 1 are divided by 10000 and suffixed with 万.
            // For example, 25000 takes this branch, while 8000 gives less than 1 and is formatted
            // undivided.
            if (combInfo.getTradeAllYieldRate() / 10000 > 1)
            {
                tv_trade_yield_rate.setText(NumberFormatter.formatAmount((float) (combInfo.getTradeAllYieldRate() / 10000)) + "万");
            } else
            {
                tv_trade_yield_rate.setText(NumberFormatter.formatAmount((float) (combInfo.getTradeAllYieldRate())));
            }
        }
    }

    /**
     * 请求当前组合下的每只股票的列表数据
     */
    public final void requestContributionList()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("combId", combId);
        params.put("timeType", timeType);

        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(params));
        // Captured so the error handler can tell whether this request is still the one for the
        // selected period.
        final int requestedTimeType = timeType;

        // On success the body goes to parseContributionResponse. On error the stack trace is
        // printed, the screen keeps its previous data and the tabs return to that data's period.
        RequestHelper.request("/simulationComb/getCombTradeContributionList.do", body, new HashMap<String, String>(), new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest response)
            {
                parseContributionResponse(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                // The rollback runs only when data was already shown, a different tab is selected,
                // and that selection is still this request's. Example: period 8 is loaded and the
                // user taps tab two (10); if that request fails, timeType returns to 8. If the
                // user has meanwhile tapped tab three (2), the failure of the 10 request changes
                // nothing.
                if (loadedTimeType != -1 && loadedTimeType != timeType && timeType == requestedTimeType)
                {
                    timeType = loadedTimeType;
                    updateTimeTabs();
                }
            }
        });
    }

    /**
     * 解析交易贡献数据并刷新界面
     */
    public final void parseContributionResponse(ConfirmRequest responseObj)
    {
        // If any step throws, the exception is printed and updateSummaryViews is not called, so
        // the views keep their previous contents and loadedTimeType is unchanged.
        try
        {
            JsonObject totalObj = JsonUtils.getGson().fromJson(responseObj.getResponseBody(), JsonObject.class);
            // A reply that fails AppUtils2.isSuccess leaves the fields, the views and the selected
            // tab unchanged.
            if (AppUtils2.isSuccess(totalObj))
            {
                JsonObject combInfoResult = totalObj.get(AppUtils2.dataKey).getAsJsonObject();
                if (combInfoResult != null)
                {
                    combInfo = JsonUtils.fromJson(
                            JsonUtils.toJson(combInfoResult),
                            CombTradeContributionInfo.class);
                }
                JsonArray simulationObject = totalObj.get(AppUtils2.listKey).getAsJsonArray();
                if (simulationObject != null)
                {
                    contributionList = JsonUtils.toList(simulationObject, CombTradeContributionListInfo.class);
                }
                // Marks the selected period as the one on screen. The error handler in
                // requestContributionList uses it to roll back a later failed tab switch.
                loadedTimeType = timeType;
                updateSummaryViews();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 设置TitleBar栏的信息
     */
    public final void setupTitleBar()
    {
        // The bar comes from the static WYResearchActivity.instance, so that instance must be set;
        // a null bar skips the whole setup.
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null)
        {
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_ff4c5158));
            // Items left by earlier pages are cleared before this page's title and close button
            // are added.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("权益主动交易贡献");
            titleBar.setTitleColor(hostResources.getColor(R.color.color_ffffffff));
            titleBar.addTopTextView(null, R.drawable.close, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The close button leaves the page the same way the back key does in
                    // onKeyEvent.
                    resetMainTab();
                }
            });
        }
    }


    /**
     * 按当前时间类型高亮对应的时间标签
     */
    public final void updateTimeTabs()
    {
        // Each branch gives the matching tab the highlight colour and the select background, and
        // resets the other four. A timeType other than 8, 10, 2, 1 or 11 matches no branch and
        // leaves the tabs as they are.
        if (timeType == 8)
        {
            tv_time_one.setTextColor(hostActivity.getResources().getColor(R.color.color_ffeaa94d));
            tv_time_one.setBackgroundResource(R.drawable.curve_bg_select);
            tv_time_two.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_two.setBackgroundResource(R.drawable.curve_bg);
            tv_time_three.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_three.setBackgroundResource(R.drawable.curve_bg);
            tv_time_four.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_four.setBackgroundResource(R.drawable.curve_bg);
            tv_time_five.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_five.setBackgroundResource(R.drawable.curve_bg);
        } else if (timeType == 10)
        {
            tv_time_one.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_one.setBackgroundResource(R.drawable.curve_bg);
            tv_time_two.setTextColor(hostActivity.getResources().getColor(R.color.color_ffeaa94d));
            tv_time_two.setBackgroundResource(R.drawable.curve_bg_select);
            tv_time_three.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_three.setBackgroundResource(R.drawable.curve_bg);
            tv_time_four.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_four.setBackgroundResource(R.drawable.curve_bg);
            tv_time_five.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_five.setBackgroundResource(R.drawable.curve_bg);
        } else if (timeType == 2)
        {
            tv_time_one.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_one.setBackgroundResource(R.drawable.curve_bg);
            tv_time_two.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_two.setBackgroundResource(R.drawable.curve_bg);
            tv_time_three.setTextColor(hostActivity.getResources().getColor(R.color.color_ffeaa94d));
            tv_time_three.setBackgroundResource(R.drawable.curve_bg_select);
            tv_time_four.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_four.setBackgroundResource(R.drawable.curve_bg);
            tv_time_five.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_five.setBackgroundResource(R.drawable.curve_bg);
        } else if (timeType == 1)
        {
            tv_time_one.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_one.setBackgroundResource(R.drawable.curve_bg);
            tv_time_two.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_two.setBackgroundResource(R.drawable.curve_bg);
            tv_time_three.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_three.setBackgroundResource(R.drawable.curve_bg);
            tv_time_four.setTextColor(hostActivity.getResources().getColor(R.color.color_ffeaa94d));
            tv_time_four.setBackgroundResource(R.drawable.curve_bg_select);
            tv_time_five.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_five.setBackgroundResource(R.drawable.curve_bg);
        } else if (timeType == 11)
        {
            tv_time_one.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_one.setBackgroundResource(R.drawable.curve_bg);
            tv_time_two.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_two.setBackgroundResource(R.drawable.curve_bg);
            tv_time_three.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_three.setBackgroundResource(R.drawable.curve_bg);
            tv_time_four.setTextColor(hostActivity.getResources().getColor(R.color.color_ffffffff));
            tv_time_four.setBackgroundResource(R.drawable.curve_bg);
            tv_time_five.setTextColor(hostActivity.getResources().getColor(R.color.color_ffeaa94d));
            tv_time_five.setBackgroundResource(R.drawable.curve_bg_select);
        }
    }

    @Override
    public void initAfterCreate()
    {
        super.initAfterCreate();
        // initListView needs the views bound in initViews and ends by sending the first request.
        initListView();
    }


    @OnClick ({
            R.id.tv_time_one, R.id.tv_time_two, R.id.tv_time_three,
            R.id.tv_time_four, R.id.tv_time_five
    })
    public void onTabClick(View view)
    {
        // Tapping the tab that is already selected returns without a request. Otherwise timeType
        // is set before requestContributionList runs, because the request reads timeType and
        // records it as the requested period.
        switch (view.getId())
        {
            case R.id.tv_time_one:
                if (timeType == 8)
                {
                    return;
                }
                timeType = 8;
                updateTimeTabs();
                requestContributionList();
                break;
            case R.id.tv_time_two:
                if (timeType == 10)
                {
                    return;
                }
                timeType = 10;
                updateTimeTabs();
                requestContributionList();
                break;

            case R.id.tv_time_three:
                if (timeType == 2)
                {
                    return;
                }
                timeType = 2;
                updateTimeTabs();
                requestContributionList();
                break;
            case R.id.tv_time_four:
                if (timeType == 1)
                {
                    return;
                }
                timeType = 1;
                updateTimeTabs();
                requestContributionList();
                break;
            case R.id.tv_time_five:
                if (timeType == 11)
                {
                    return;
                }
                timeType = 11;
                updateTimeTabs();
                requestContributionList();
                break;
        }
    }

    public final void initListView()
    {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts over contributionList, which at this point is still the empty initial
        // list.
        adapter = new TradeContributionAdapter(R.layout.item_send_trade_info, contributionList);

        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
            {
                // The position is checked against the adapter's current data, so a position past
                // the end of that data is ignored.
                if (getAdapter(DealContributionFrag.this).getData().size() > position)
                {
                    CombTradeContributionListInfo info = getAdapter(DealContributionFrag.this).getData().get(position);
                    AppUtils2.openStockDetail(info.getInnerCode());
                }
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
            {
                // Only clicks on the layout_trade_item child open the send-trade screen. Other child
                // clicks are ignored.
                if (view.getId() == R.id.layout_trade_item)
                {
                    if (getAdapter(DealContributionFrag.this).getData().size() > position)
                    {
                        CombTradeContributionListInfo info = getAdapter(DealContributionFrag.this).getData().get(position);
                        // Opens the send-trade screen for this portfolio and the row's stock.
                        AppUtils2.openSendTrade(getCombId(DealContributionFrag.this), info.getInnerCode(), null);
                    }
                }
            }
        });
        // The name, the tab highlight and the first request come last, so they use the combName
        // and timeType held at this point.
        tv_comb_name.setText(combName);
        updateTimeTabs();
        requestContributionList();
    }

    /**
     * These static accessors let the anonymous listeners in initListView read fragment state by
     * passing the instance in.
     */
    public static long getCombId(DealContributionFrag dealContributionFrag)
    {
        return dealContributionFrag.combId;
    }

    public static TradeContributionAdapter getAdapter(DealContributionFrag dealContributionFrag)
    {
        return dealContributionFrag.adapter;
    }

    /**
     * Delegates to parseContributionResponse on the given fragment.
     */
    public static void handleContributionResponse(DealContributionFrag dealContributionFrag, ConfirmRequest request)
    {
        dealContributionFrag.parseContributionResponse(request);
    }

    /**
     * 按下键盘上某个按键,需要判断是否为退出键,同时做处理
     *
     * @param keyCode 键盘按键 {@link KeyEvent#KEYCODE_BACK}
     * @param event 事件对象
     * @return 如果实现了则返回True,否则返回False
     * @see KeyEvent#KEYCODE_BACK
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event)
    {
        // Back is consumed here: resetMainTab runs, and returning true stops further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 进入页面时记录页面并设置标题栏
     */
    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        // Page code H340 is also passed to onPageEnd in onLeavePage, so the two calls mark the
        // start and end of the same page.
        AppUtils2.onPageStart("H340");
        setupTitleBar();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstance)
    {
        super.restorePendingLogs(savedInstance);
        // Each value is read only when its key is present, so missing keys keep the field
        // defaults: timeType 8, combId 0 and combName null.
        if (savedInstance != null)
        {
            if (savedInstance.containsKey("comb_id_key"))
            {
                combId = savedInstance.getLong("comb_id_key");
            }
            if (savedInstance.containsKey("comb_time_key"))
            {
                timeType = savedInstance.getInt("comb_time_key");
            }
            if (savedInstance.containsKey("comb_name_key"))
            {
                combName = savedInstance.getString("comb_name_key");
            }
        }

    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
        AppUtils2.onPageEnd("H340");
        // The action log names H340 as both the previous and the current page, with compCode view
        // and element contribution.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H340";
        pageActionLogInfo.curPageNo = "H340";
        pageActionLogInfo.compCode = "view";
        pageActionLogInfo.clickElementStr = "contribution";
        sendActionLog(pageActionLogInfo);
    }
}
