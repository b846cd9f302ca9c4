/*
 * Shows the asset allocation list of one simulated portfolio, with a header line giving the
 * portfolio's total market value. onCreate reads the market value and portfolio id from the
 * launching intent, builds the header views and the list adapter, and then waits until the main
 * thread is idle before requesting the list. The response is parsed into assetList, which the
 * adapter also holds, so the adapter only needs a change notification afterwards. onResume and
 * onPause record start and end times, and onPause reports the time spent on the page as a page
 * log.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.entity.AssetAllocationDetailInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.TextHelper;
import app.group.adapter2.AssetAllocationAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 资产配置列表页面
 */
public class AssetAllocationListActivity extends Activity {
    public ImageView backButton;
    public VRefreshListView listView;
    public TextView marketValueText;
    // 总市值数字
    public float marketValue;
    /**
     * -1 when the launching intent has no portfolioid extra, and 0 when there is no intent at all.
     * It is sent as combId in the request.
     */
    public long portfolioId;
    /**
     * startTime is set in onResume and endTime in onPause. Their difference becomes the read time
     * in reportPageLog.
     */
    public long startTime;
    public long endTime;
    public Resources resources;

    public BaseAdapter adapter;

    /**
     * Header cells of the list. initViews fills them with column titles, and some titles carry a
     * small grey remark after them.
     */
    public TextView labelOne, labelTwo, valueOne, valueTwo, valueThree, valueFour, valueFive;
    public TextView valueSix, valueSeven, valueEight;


    /**
     * The adapter built in initViews holds this same instance, and handleResponse fills it in
     * place. Assigning a new list here would leave the adapter showing the old one.
     */
    public List<AssetAllocationDetailInfo> assetList = new LinkedList<AssetAllocationDetailInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_assetallocationlist);
        resources = getResources();
        // -1 marks an unknown market value, and initViews shows "--" for it. The value is set
        // before the intent check so that a null intent also ends up at -1.
        marketValue = -1;
        Intent intent = getIntent();
        if (intent != null) {
            marketValue = intent.getFloatExtra("marketvalue", -1);
            portfolioId = intent.getLongExtra("portfolioid", -1);
        }

        // Must come before the fetch below, because handleResponse uses the adapter created in
        // initViews.
        initViews();

        // 主线程空闲时再加载数据
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            // Returning false removes this handler after its single run, so the list is requested
            // once for each creation, the first time the main queue has nothing else to do.
            @Override
            public boolean queueIdle() {
                fetchAssetAllocationList();
                return false;
            }
        });

    }

    /**
     * 获取资产配置列表
     */
    public final void fetchAssetAllocationList() {
        Gson client = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("combId", portfolioId);
        params.put("token", AppUtils2.token);
        Map<String, String> header = new HashMap<String, String>();
        // The request parameters travel as one JSON string in a header under PARAMS_KEY rather
        // than in a body. For example, combId and token are serialised together into that single
        // value.
        header.put(AppUtils2.PARAMS_KEY, client.toJson(params));
        // Success goes to handleResponse and failure goes to showRequestError. Neither path
        // retries.
        RequestHelper.requestSimple("/simulationComb/getAssetAllocationList.do", header, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest confirmRequest) {
                        handleResponse(confirmRequest);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        showRequestError(requestError);
                    }
                });
    }

    /**
     * 初始化页面数据
     */
    public final void initViews() {
        marketValueText = (TextView) findViewById(R.id.tv_market_value);
        String marketStr;
        // The value is divided by 10000 to express it in units of 万. For example, 1,250,000
        // becomes 125 before MONEY_FORMAT formats it and "万)" is appended.
        if (marketValue != -1) {
            marketStr = "(" + "总市值:" + AppUtils2.MONEY_FORMAT.format(marketValue / 10000) + "万)";
        } else {
            marketStr = "--";
        }

        marketValueText.setText(marketStr);

        backButton = (ImageView) findViewById(R.id.iv_back_problem);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        labelOne = (TextView) findViewById(R.id.tv_transaction_num_one);
        labelTwo = (TextView) findViewById(R.id.tv_transaction_num_two);
        valueOne = (TextView) findViewById(R.id.tv_transaction_num_asset_name);
        valueTwo = (TextView) findViewById(R.id.tv_transaction_num_asset_category);
        valueThree = (TextView) findViewById(R.id.tv_transaction_num_asset_price);
        valueFour = (TextView) findViewById(R.id.tv_transaction_num_asset_weight);
        valueFive = (TextView) findViewById(R.id.tv_transaction_num_asset_position);

        valueSix = (TextView) findViewById(R.id.tv_transaction_num_securities_code);
        valueSeven = (TextView) findViewById(R.id.tv_transaction_month_yield);
        valueEight = (TextView) findViewById(R.id.tv_transaction_cumulative_yield);

        labelOne.setText(R.string.buy_price);
        labelTwo.setText(R.string.tv_sale_price);
        // One builder is reused for several column titles. clear() runs before each new title so
        // that the previous title's text does not carry into the next one.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(resources.getString(R.string.assets_name));
        // Appends the remark text after the title in grey at size 12.
        TextHelper.appendSizedColorText(this, builder, resources.getString(R.string.market_tip), resources.getColor(R.color.tv_grey_remark), 12);
        valueOne.setText(builder);
        builder.clear();
        builder.append(resources.getString(R.string.assets_category));
        TextHelper.appendSizedColorText(this, builder, resources.getString(R.string.market3), resources.getColor(R.color.tv_grey_remark), 12);
        valueTwo.setText(builder);
        builder.clear();
        builder.append(resources.getString(R.string.current_price));
        valueThree.setText(builder);
        valueFour.setText(resources.getString(R.string.ratio_position));
        builder.clear();
        builder.append(resources.getString(R.string.price_change_since_listing));
        TextHelper.appendSizedColorText(this, builder, resources.getString(R.string.market3), resources.getColor(R.color.tv_grey_remark), 12);
        valueFive.setText(builder);
        valueSix.setText(resources.getString(R.string.symbol));
        builder.clear();
        builder.append(resources.getString(R.string.price_change_monthly));
        TextHelper.appendSizedColorText(this, builder, resources.getString(R.string.market3), resources.getColor(R.color.tv_grey_remark), 12);
        valueSeven.setText(builder);
        valueEight.setText(resources.getString(R.string.change_positions_in_the_currend_month));
        listView = (VRefreshListView) findViewById(R.id.mixedList);
        // The adapter is bound to assetList here while the list is still empty. Rows appear only
        // after handleResponse fills the list and notifies the adapter.
        adapter = new AssetAllocationAdapter(this, assetList);
        listView.setAdapter(adapter);
    }

    /**
     * 请求资产配置列表失败处理
     *
     * @param requestError 请求错误
     */
    public void showRequestError(VolleyError requestError) {
        AppLog.logNetworkError(requestError, resources.getString(R.string.manage_group_list), true);
    }

    /**
     * 请求资产配置列表响应处理
     *
     * @param confirmRequest
     */
    public void handleResponse(ConfirmRequest confirmRequest) {

        try {
            Gson client = new Gson();
            JsonObject jsonObject = client.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            // On success the parser adds entries straight into assetList, and notifyDataSetChanged
            // then redraws the list. On failure the server's error message is shown instead.
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonEntityParser.getInstance().parseAssetAllocations(assetList, jsonObject, confirmRequest.getRequestUrl());
                adapter.notifyDataSetChanged();
            } else {
                AppUtils2.showErrorMessage(jsonObject, "", resources.getString(R.string.manage_group_list), 0);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            // A body that is not JSON, or an exception thrown by the parser, is only logged here.
            // The user sees no message.
            AppLog.logError(resources.getString(R.string.manage_group_list) + e.getMessage(), e, true);
        }
    }

    /**
     * 阅读档日志统计
     *
     * @param curPageNo
     */
    public void reportPageLog(String curPageNo) {
        // Uses the stamps from onResume and onPause. For example, resuming at 1000 ms and pausing
        // at 6000 ms reports 5000.
        long readTime = endTime - startTime;
        PageActionLogInfo pageActionLog = new PageActionLogInfo();
        pageActionLog.curPageNo = curPageNo;
        pageActionLog.actionCode = 12;
        pageActionLog.readTime = readTime;
        AppUtils2.sendPageLog(this, pageActionLog);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils2.onPageEnd("H134");
        // endTime is recorded before reportPageLog is called, so the reported duration covers this
        // visit rather than the previous one.
        endTime = System.currentTimeMillis();
        reportPageLog("H134");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new timing window, so each pause reports only the time since the
        // most recent resume.
        startTime = System.currentTimeMillis();
        AppUtils2.onPageStart("H134");
    }
}
