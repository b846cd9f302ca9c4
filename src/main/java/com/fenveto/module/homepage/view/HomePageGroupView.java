/*
 * Binds one home-page card for a simulated portfolio: its name, optional text, publish time,
 * subscribe button, yield and weekly rebalance count, above a vertical list of its stock orders.
 * bindViews looks up the child views and wires the stock list. bindData then fills them from a
 * MainPageComponentIndexData and keeps that data and its portfolio info in fields that the click
 * handlers read later. The subscribe button posts a record-state request through saveUserState,
 * which on success logs the action and tells the optional GroupSubscribeListener. Tapping a stock
 * row logs the click and replaces the current fragment with a stock detail page for that row.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.trade.adapter.reduce.StockOrderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupStockModel;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description :首页调仓
 */
public class HomePageGroupView extends BaseHomeItemView {
    /**
     * Child views are assigned in bindViews and are null until it runs; bindData writes to them
     * without checks.
     */
    public TextView publishTimeView;
    public TextView nameView;
    public TextView yieldView;
    public TextView subscribeButton;
    public TextView contentView;
    public TextView weekOrderView;
    public TextView yieldNameView;
    public RelativeLayout contentLayout;
    public RecyclerView stockRecyclerView;

    /**
     * Created in bindViews with an empty list; bindData hands it the portfolio's stock orders.
     */
    public StockOrderAdapter stockAdapter;
    /**
     * Data from the last bindData call; the stock-row click reads its stock list by adapter
     * position.
     */
    public MainPageComponentIndexData indexData;
    /**
     * Portfolio info from the last bind and may be null. If it is, the header views keep whatever
     * they showed before and the row click leaves the parent id unset.
     */
    public SimulationCombInfo combInfo;

    /**
     * Optional and set through setGroupSubscripListener; it is only called after the server
     * accepts a request.
     */
    public GroupSubscribeListener subscribeListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_homepage_group_v2;
    }

    public HomePageGroupView(Context context) {
        super(context);
    }

    public HomePageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(MainPageComponentIndexData indexData, int position) {
        super.bindData(indexData, position);
        // Binding needs both the data and its stock list, while indexData.mDataItem itself is read
        // without a check. A null portfolio info skips the header but still binds the stock list
        // below.
        if (indexData != null && indexData.mDataItem.mGroupStockModel != null) {
            this.indexData = indexData;
            this.combInfo = indexData.mDataItem.mSimulationCombInfo;
            if (this.combInfo != null) {
                nameView.setText(this.combInfo.getZhmc());

                String content = indexData.content;
                if (!TextUtils.isEmpty(content)) {
                    contentLayout.setVisibility(VISIBLE);
                    // The leading spaces indent the first line of the text inside its layout.
                    contentView.setText("       " + content);
                } else {
                    contentLayout.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(indexData.publishTime)) {
                    publishTimeView.setVisibility(VISIBLE);
                    publishTimeView.setText(DateUtils.formatPublishTime(indexData.publishTime));
                } else {
                    publishTimeView.setVisibility(GONE);
                }

                // A gzbz of 0 shows the subscribe label, and any other value shows the unsubscribe
                // label.
                if (this.combInfo.getGzbz() == 0) {
                    subscribeButton.setText("订阅");
                } else {
                    subscribeButton.setText("取消订阅");
                }

                // A new listener replaces the old one on each bind, and it reads the combInfo
                // field when clicked, not when bound.
                subscribeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a token nothing is sent: the click opens login when the activity
                        // instance exists and returns either way.
                        if (AppUtils2.token == null) {
                            if (WYResearchActivity.instance != null)
                                AppUtils2.toLogin(context);
                            return;
                        }

                        // The request carries data type 6 and state 3 whichever label the button
                        // shows.
                        saveUserState(combInfo.getId(), 6, 3);
                    }
                });

                yieldNameView.setText(combInfo.yieldName);
                // The yield is held as a fraction and shown as a percentage, e.g. 0.0123 becomes
                // 1.23. Its sign picks the color: red for positive, the decrease color for
                // negative, the main text color for zero.
                double yield = this.combInfo.getYield()*100;
                if (yield > 0) {
                    yieldView.setTextColor(ContextCompat.getColor(context, R.color.redbtn));
                } else if (yield < 0) {
                    yieldView.setTextColor(ContextCompat.getColor(context, R.color.decrease_color));
                } else {
                    yieldView.setTextColor(ContextCompat.getColor(context, R.color.main_text_color));
                }

                String yieldString = NumberFormatter.formatDecimal2(yield) + "%";
                Spannable spannable = new SpannableString(yieldString);
                // The number gets 16dp and the trailing percent sign 12dp, e.g. for "1.23%"
                // (length 5) chars 0–4 get 16dp and char 4–5 gets 12dp. Flag 18 is
                // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, yieldString.length() - 1, 18);
                spannable.setSpan(new AbsoluteSizeSpan(12, true), yieldString.length() - 1, yieldString.length(), 18);
                yieldView.setText(spannable);


                String currentWeek;
                // An isCurWeek of 0 picks the 当周 prefix, and any other value picks 本周.
                if (this.combInfo.isCurWeek == 0) {
                    currentWeek = "当周";
                } else {
                    currentWeek = "本周";
                }

                String weekOrder;
                int weekCount = this.combInfo.getWeekOrderCount();
                // With orders, the first three and last three characters are greyed so only the
                // count keeps its default color. For example, 5 orders give 本周共5笔调仓 with 本周共 and
                // 笔调仓 grey; the 3s match the two-character prefix plus 共 and the 笔调仓 suffix.
                if (weekCount != 0) {
                    weekOrder = currentWeek + "共" + weekCount + "笔调仓";

                    Spannable weekOrderSpannable = new SpannableString(weekOrder);
                    weekOrderSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                            0, 3, 18);
                    weekOrderSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                            weekOrder.length() - 3, weekOrder.length(), 18);
                    weekOrderView.setText(weekOrderSpannable);
                } else {
                    weekOrder = currentWeek + "该组合未调仓";
                    weekOrderView.setText(weekOrder);
                }

            }
            // This runs even when combInfo is null. The row click below indexes this same list.
            List<GroupStockModel> stockModelList = indexData.mDataItem.mGroupStockModel;
            stockAdapter.setNewData(stockModelList);
        }
    }


    /**
     * Sends the four values as one JSON string under AppUtils2.paramsKey, with the request action
     * code beside it and the state again in the extra map. A reply judged successful by
     * AppUtils2.isSuccess logs a subscribe action and then notifies the listener. Any other reply
     * does nothing, and a network error goes to handleFollowError.
     */
    public final void saveUserState(final long dataId, int dataType, int dataState) {
        JsonObject parObj = new JsonObject();
        parObj.addProperty("dataId", dataId);
        parObj.addProperty("token", AppUtils2.token);
        parObj.addProperty("dataType", dataType);
        parObj.addProperty("dataState", dataState);
        Map<String, String> parMap = new HashMap<>();
        parMap.put(AppUtils2.paramsKey, gson.toJson(parObj));
        parMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Object> otherParMap = new HashMap<>();
        otherParMap.put("state", dataState);
        String action = "/user/saveUserRecordState.do";
        RequestHelper.requestSimple(action, parMap, otherParMap, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        JsonObject jsonObj = gson.fromJson(response.getResponseText(), JsonObject.class);
                        if (AppUtils2.isSuccess(jsonObj)) {
                            //记录分析：添加订阅
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            // Both page numbers are the current page, because the log marks an
                            // action that stays on the page.
                            pageActionLogInfo.curPageNo = AppUtils2.currentPageNo;
                            pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.resourceId = dataId + "";
                            pageActionLogInfo.clickElementStr = "subscribeCell";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            AppUtils2.saveActionLog(context, pageActionLogInfo);
                            // The listener is optional and receives the same dataId that was sent.
                            if (subscribeListener != null)
                                subscribeListener.onSubscribe(dataId);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleFollowError(error);
                    }
                });
    }

    /**
     * Logs the failure with the server-failure text, then hands the context to
     * AppUtils2.onNetworkError.
     */
    @Override
    public void handleFollowError(VolleyError error) {
        AppLog.logNetworkError(error, getResources().getString(R.string.accessServerFailInfo), true);
        AppUtils2.onNetworkError(context);
    }

    /**
     * Called with the item id once the server accepts a subscribe request.
     */
    public interface GroupSubscribeListener {
        void onSubscribe(long dataId);
    }

    public void setGroupSubscripListener(GroupSubscribeListener subscripListener) {
        this.subscribeListener = subscripListener;
    }

    /**
     * bindData writes to the views found here, so this must run before it. The adapter starts
     * empty and only gets rows from bindData.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        publishTimeView = findViewById(R.id.item_homepage_group_create_time);
        nameView = findViewById(R.id.item_homepage_group_name);
        yieldView = findViewById(R.id.item_homepage_group_yield);
        subscribeButton = findViewById(R.id.item_homepage_group_subscribe);
        yieldNameView = findViewById(R.id.item_homepage_group_yield_name);
        contentView = findViewById(R.id.item_homepage_group_content);
        weekOrderView = findViewById(R.id.item_homepage_group_order_count);
        contentLayout = findViewById(R.id.item_homepage_group_content_layout);
        stockRecyclerView = findViewById(R.id.item_homepage_group_stock_list);
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        stockAdapter = new StockOrderAdapter(R.layout.item_simulation_order_history, new ArrayList<GroupStockModel>());
        stockRecyclerView.setAdapter(stockAdapter);

        // 点击调仓股票进入个股详情
        stockRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a token the tap opens login instead of the detail page.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(context);
                    return;
                }

                // If the current fragment shows its audit dialog, that dialog takes the tap and no
                // navigation happens.
                if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }

                // The position indexes the list saved by bindData, which is the list handed to the
                // adapter there, so rows and models line up.
                GroupStockModel stockModel = indexData.mDataItem.mGroupStockModel.get(position);
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                // The log records a move from the current page to page H10. The resource id is the
                // stock id plus _1 (e.g. 42_1), and the parent is this portfolio with type 6.
                pageActionLogInfo.curPageNo = "H10";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = stockModel.getId() + "_1";
                pageActionLogInfo.compCode = "simulateOrderComp";
                pageActionLogInfo.clickElementStr = "secuCell";
                if (combInfo != null)
                    pageActionLogInfo.parentId = combInfo.getId();
                pageActionLogInfo.parentType = 6;
                pageActionLogInfo.parentCode = "simulateComp";
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // The log info and inner code are saved as args on the current fragment before it
                // is replaced; they are not passed to the new fragment here.
                bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, stockModel.getInnerCode());
                if (WYResearchActivity.instance.currentFragment != null)
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
            }
        });

    }


}
