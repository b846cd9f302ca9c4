/*
 * Requests the top-industry Brinson rows for a combination and time type from a server endpoint,
 * hands them to the chart, and switches between the chart and a no-data panel. Three tabs choose
 * excessType 1, 2 or 3, which is sent as "type"; picking a different tab restyles the tabs and
 * requests again with the stored query. While the user long-presses the chart, its selection
 * callback fills the header with the chosen industry's name and both rates, and hides them again
 * when the selection clears.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.TopIndustryBrinsonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.NumberFormatter;

public class BrinsonTopTenView extends LinearLayout {
    @BindView(R.id.view_brinson_chart)
    public BrinsonTopTenChartView view_brinson_chart;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.tv_industry_rate)
    public TextView tv_industry_rate;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    @BindView(R.id.tv_industry_excess_rate)
    public TextView tv_industry_excess_rate;
    @BindView(R.id.tv_stock_excess_rate)
    public TextView tv_stock_excess_rate;
    @BindView(R.id.tv_interactive_excess_rate)
    public TextView tv_interactive_excess_rate;
    @BindView(R.id.rl_no_data)
    public RelativeLayout rl_no_data;
    @BindView(R.id.tv_excess_name)
    public TextView tv_excess_name;
    @BindView(R.id.ll_chart_head)
    public LinearLayout ll_chart_head;
    public Context context;
    public long combId;
    public int timeType;
    /**
     * Active tab, 1 to 3, sent as the request's "type"; starts at 1.
     */
    public int excessType=1;
    public List<TopIndustryBrinsonInfo> topIndustryList=new ArrayList<>();
    /**
     * Incremented for each request; each callback compares its captured copy against this value.
     */
    private int requestSeq;
    public BrinsonTopTenView(Context context) {
        this(context, null);
    }

    public BrinsonTopTenView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BrinsonTopTenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_brinson_top_ten_view,this,true);
        ButterKnife.bind(this);
        // The chart calls this on every selection redraw and with null on finger up, so the header
        // only shows while a row is held.
        view_brinson_chart.setListener(new BrinsonTopTenChartView.OnIndustrySelectListener() {
            @Override
            public void onIndustrySelected(TopIndustryBrinsonInfo info) {
                if(info!=null){
                    tv_industry_name.setVisibility(VISIBLE);
                    tv_industry_rate.setVisibility(VISIBLE);
                    tv_rate.setVisibility(VISIBLE);
                    tv_industry_name.setText(info.getIndustryName());
                    tv_industry_rate.setText(NumberFormatter.formatSignedPercentSmallSign(info.getTotalExcessRate()));
                    tv_rate.setText(NumberFormatter.formatSignedPercentSmallSign(info.getExcessRate()));
                }else{
                    tv_industry_name.setVisibility(INVISIBLE);
                    tv_industry_rate.setVisibility(INVISIBLE);
                    tv_rate.setVisibility(INVISIBLE);
                }

            }
            
        });
        view_brinson_chart.setSelectType(excessType);
    }

    /**
     * Stores the query that each later tab change reuses.
     */
    public void setQuery(long combId,int timeType){
        this.combId=combId;
        this.timeType=timeType;
        // Every call issues a new request. A response to an earlier request still in flight is ignored.
        getTopIndustryBrison();
    }

    /**
     * Without a token no request is made and the view stays as it was. The whole query is
     * serialized as one JSON string under a single form parameter.
     */
    private void getTopIndustryBrison() {
        if(TextUtils.isEmpty(AppUtils2.token)){
            return;
        }
        JsonObject json=new JsonObject();
        json.addProperty("token",AppUtils2.token);
        json.addProperty("combId",combId);
        json.addProperty("timeType",timeType);
        json.addProperty("type",excessType);
        Map<String,String> params=new HashMap<>();
        params.put(AppUtils2.jsonParamKey,JsonUtils.getGson().toJson(json));
        final int seq=++requestSeq;
        RequestHelper.requestSimple("/simulationComb/getTopIndustryBrinson.do", params, null,
                response -> { if(seq==requestSeq) onResponse(response); },
                error -> { if(seq==requestSeq) onRequestError(error); });
    }


    private void onResponse(ConfirmRequest confirm) {
        handleResponse(confirm);
    }

    private void onRequestError(VolleyError error) {
        showNoData(error);
    }



    /**
     * On a network error the chart is hidden and the no-data panel shown; the error itself is not
     * inspected.
     */
    public final void showNoData(VolleyError error) {
       view_brinson_chart.setVisibility(GONE);
        rl_no_data.setVisibility(VISIBLE);
    }

    /**
     * Any exception, such as a malformed body or a missing list key, ends in the no-data state.
     */
    public final void handleResponse(ConfirmRequest confirm) {
        try {
            JsonObject respObj=JsonUtils.getGson().fromJson(confirm.getResponseBody(),JsonObject.class);
            boolean success= AppUtils2.isSuccessResponse(respObj);

            if(success){
                JsonArray list = respObj.get(AppUtils2.listKey).getAsJsonArray();
                topIndustryList = JsonUtils.parseList(list, TopIndustryBrinsonInfo.class);
                // setData runs before the empty check. A null list is ignored by setData, and an
                // empty list makes setData throw, which the catch turns into the no-data state.
                view_brinson_chart.setData(topIndustryList);
                if(topIndustryList==null||topIndustryList.size()==0){
                    view_brinson_chart.setVisibility(GONE);
                    ll_chart_head.setVisibility(GONE);
                    rl_no_data.setVisibility(VISIBLE);
                }else{
                    rl_no_data.setVisibility(GONE);
                    view_brinson_chart.setVisibility(VISIBLE);
                    ll_chart_head.setVisibility(VISIBLE);
                }
            }else{
                view_brinson_chart.setVisibility(GONE);
                ll_chart_head.setVisibility(GONE);
                rl_no_data.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            view_brinson_chart.setVisibility(GONE);
            ll_chart_head.setVisibility(GONE);
            rl_no_data.setVisibility(VISIBLE);
        }

    }
    /**
     * Clicking the tab that is already active returns early, so it sends no duplicate request.
     * Otherwise the type changes, the tabs are restyled, and a request goes out with the stored
     * combId and timeType.
     */
    @OnClick({R.id.tv_industry_excess_rate,R.id.tv_stock_excess_rate,R.id.tv_interactive_excess_rate})
    public void onClick(View view){
       switch (view.getId()){
           case R.id.tv_industry_excess_rate:
               if(excessType==1){
                   return;
               }else{
                   excessType=1;
                   view_brinson_chart.setSelectType(1);
                   updateTabStyle();
                   getTopIndustryBrison();
               }
               break;
           case R.id.tv_stock_excess_rate:
               if(excessType==2){
                   return;
               }else{
                   excessType=2;
                   view_brinson_chart.setSelectType(2);
                   updateTabStyle();
                   getTopIndustryBrison();
               }
               break;
           case R.id.tv_interactive_excess_rate:
               if(excessType==3){
                   return;
               }else{
                   excessType=3;
                   view_brinson_chart.setSelectType(3);
                   updateTabStyle();
                   getTopIndustryBrison();
               }
               break;
       }
    }
    /**
     * The active tab gets white text on the checked background and the others dark text on white.
     * The caption names the active type. Any excessType other than 1 or 2 styles the third tab.
     */
    public final void updateTabStyle(){
        if(excessType==1){
            tv_industry_excess_rate.setTextColor(context.getResources().getColor(R.color.share_text_white));
            tv_industry_excess_rate.setBackgroundResource(R.drawable.shape_rect_regist_checked);
            tv_stock_excess_rate.setTextColor(context.getResources().getColor(R.color.title_black_5b5c5f));
            tv_stock_excess_rate.setBackgroundResource(R.drawable.shape_rect_bg_white);
            tv_interactive_excess_rate.setTextColor(context.getResources().getColor(R.color.title_black_5b5c5f));
            tv_interactive_excess_rate.setBackgroundResource(R.drawable.shape_rect_bg_white);
            tv_excess_name.setText("行业配置超额");
        }else if(excessType==2){
            tv_industry_excess_rate.setTextColor(context.getResources().getColor(R.color.title_black_5b5c5f));
            tv_industry_excess_rate.setBackgroundResource(R.drawable.shape_rect_bg_white);
            tv_stock_excess_rate.setTextColor(context.getResources().getColor(R.color.share_text_white));
            tv_stock_excess_rate.setBackgroundResource(R.drawable.shape_rect_regist_checked);
            tv_interactive_excess_rate.setTextColor(context.getResources().getColor(R.color.title_black_5b5c5f));
            tv_interactive_excess_rate.setBackgroundResource(R.drawable.shape_rect_bg_white);
            tv_excess_name.setText("选股超额");
        }else{
            tv_industry_excess_rate.setTextColor(context.getResources().getColor(R.color.title_black_5b5c5f));
            tv_industry_excess_rate.setBackgroundResource(R.drawable.shape_rect_bg_white);
            tv_stock_excess_rate.setTextColor(context.getResources().getColor(R.color.title_black_5b5c5f));
            tv_stock_excess_rate.setBackgroundResource(R.drawable.shape_rect_bg_white);
            tv_interactive_excess_rate.setTextColor(context.getResources().getColor(R.color.share_text_white));
            tv_interactive_excess_rate.setBackgroundResource(R.drawable.shape_rect_regist_checked);
            tv_excess_name.setText("交互超额");
        }

    }
}
