/*
 * Header for the comb given by combId, showing author details, two yield figures and a yield chart
 * with month, season and year tabs. setCombId stores combId and starts the label request.
 * parseLabelInfo then picks the first label, tells OnLabelSelectedListener, points chart_view at
 * that label, loads the chart for periodType and fills the author block from LabelCombInfo.
 * chart_view reports back through the two listeners set in initView: its load status switches
 * loading_view between content and error, and its yield values fill the two index texts. Tab
 * clicks and the retry action reload the chart with the shared combId and periodType.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.LabelCombInfo;
import com.fenveto.common.entity.StyleLabelInfo;
import com.fenveto.widget.ChatLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MyGroupLabelHeadView extends LinearLayout{
    public OnLabelSelectedListener listener;

    @BindView(R.id.tv_one_month)
    public TextView tv_one_month;
    @BindView(R.id.tv_one_season)
    public TextView tv_one_season;
    @BindView(R.id.tv_one_year)
    public TextView tv_one_year;
    @BindView(R.id.tv_comb_name)
    public TextView tv_comb_name;
    @BindView(R.id.tv_industry)
    public TextView tv_industry;
    @BindView(R.id.tv_index_one_value)
    public TextView tv_index_one_value;
    @BindView(R.id.tv_index_two_value)
    public TextView tv_index_two_value;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.tv_position)
    public TextView tv_position;
    @BindView(R.id.iv_user_head)
    public ImageView iv_user_head;
    @BindView(R.id.loading_view)
    public ChatLoadView loading_view;
    @BindView(R.id.chart_area)
    public StyleLabelDoubleLineChartArea chart_area;
    @BindView(R.id.chart_view)
    public StyleLabelShouYiChartView chart_view;
    @BindView(R.id.view_loading_one)
    public View view_loading_one;
    @BindView(R.id.view_loading_two)
    public View view_loading_two;
    /**
     * Replaced on each parse; reloadChart treats a null or empty list as labels not yet loaded.
     */
    public List<StyleLabelInfo> labelList = new ArrayList<>();
    public LabelCombInfo labelCombInfo;

    public Context context;
    /**
     * Starts at 2, so the first chart shows the one-year period.
     */
    public int periodType = 2;// 0-1个月 1-1个季度 2-1年

    /**
     * Stays 0 until setCombId runs; while it is 0, reloadChart only shows the spinner.
     */
    public long combId;

    public MyGroupLabelHeadView(Context context){
        // Both shorter constructors delegate to the three-argument one, so initView runs once per
        // instance.
        this(context,null);
    }

    public MyGroupLabelHeadView(Context context, AttributeSet attrs){
        this(context, attrs,-1);
    }

    public MyGroupLabelHeadView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_my_group_label_head_view,this,true);
        ButterKnife.bind(this);

        loading_view = (ChatLoadView) findViewById(R.id.loading_view);
        // Retrying runs reloadChart, which requests the label list again if no labels have loaded,
        // or else reloads the chart with the current combId and periodType.
        loading_view.setOnClickChatLoadRetryListener(() -> reloadChart());
        // Chart load results drive loading_view, so the spinner started by tab clicks and retries
        // ends here in either content or error.
        chart_view.setOnLoadDataStatusListener(new StyleLabelShouYiChartView.OnLoadDataStatusListener(){
            @Override
            public void onFailure(){
                loading_view.showError();
            }
            @Override
            public void onSuccess(){
                loading_view.showContent();
            }
        });

        // The yield figures arrive with the chart data and are shown as coloured percentages.
        chart_view.setOnGetDataSuccessListener(new StyleLabelShouYiChartView.OnGetDataSuccessListener(){
            @Override
            public void onExessYield(float value){
                tv_index_one_value.setText(NumberFormatter.formatPercentColored(value));
            }
            @Override
            public void onStockPickingYield(float value){
                tv_index_two_value.setText(NumberFormatter.formatPercentColored(value));
            }
        });
    }

    /**
     * 请求风格标签列表
     */
    private void getLabelList(){
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("combId",combId);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(param));
        // The response goes to parseLabelInfo. A failure shows the error state, and the header
        // keeps its loading placeholders.
        RequestHelper.requestSimple("/app/label/getStyleLabelList.do",map,null,new Response.Listener<ConfirmRequest>(){
            @Override
            public void onResponse(ConfirmRequest response){
                parseLabelInfo(response);
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){
                error.printStackTrace();
                loading_view.showError();
            }
        });
    }

    /**
     * If the data object or list key is absent, get returns null and the following call throws.
     * The catch then skips every later step, leaving the header in its loading state.
     */
    public final void parseLabelInfo(ConfirmRequest response){
        try{
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)){
                JsonObject dataObject = jsonObject.get(AppUtils2.dataObjectKey).getAsJsonObject();
                //风格标签
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataListKey).getAsJsonArray();
                labelList = JsonUtils.fromJsonList(jsonArray.toString(),StyleLabelInfo.class);
                labelCombInfo = JsonUtils.fromJson(JsonUtils.toJson(dataObject),LabelCombInfo.class);
                // Only the first label is used. An empty list loads no chart, so loading_view
                // keeps whatever state it already had.
                if (labelList != null && labelList.size() > 0 && labelList.get(0) != null){
                    //默认选中第一个
                    StyleLabelInfo styleLabelInfo = labelList.get(0);
                    if (listener != null){
                        listener.onLabelSelected(styleLabelInfo.getLabelId());
                    }
                    chart_view.setLabelId(styleLabelInfo.getLabelId());
                    //收益走势
                    chart_view.loadChart(combId,0,periodType);
                }
                // updateHeadInfo reads labelCombInfo without null checks, which is why this guard
                // is needed.
                if (labelCombInfo != null){
                    updateHeadInfo();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setListener(OnLabelSelectedListener listener){
        this.listener = listener;
    }

    /**
     * Each call starts a new label request, even when the id has not changed.
     */
    public void setCombId(long combId){
        this.combId = combId;
        getLabelList();
    }

    public final void setTabStyle(TextView textView, boolean isSel){
        if (isSel){
            textView.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            textView.setBackgroundColor(context.getResources().getColor(R.color.canvas_draw_color));
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.common_text_color_8));
            textView.setBackgroundColor(context.getResources().getColor(R.color.common_bg_color_2));
        }
    }

    /**
     * Hides the two loading placeholders first and then fills the author block. For example, an
     * industry of "Tech" is shown as "(Tech)".
     */
    public final void updateHeadInfo(){
        view_loading_one.setVisibility(GONE);
        view_loading_two.setVisibility(GONE);

        tv_comb_name.setText(labelCombInfo.getCombName());
        tv_industry.setText("("+labelCombInfo.getCombIndustry()+")");
        ImageLoader.loadNoCache(context,labelCombInfo.getHeadUrl(),iv_user_head);
        // view_line, the divider, is shown only when both getCompanyAbbr and getUserName are
        // non-empty. When only one is present, the other text is cleared so no earlier value
        // remains on screen.
        if (!TextUtils.isEmpty(labelCombInfo.getCompanyAbbr()) && !TextUtils.isEmpty(labelCombInfo.getUserName())){
            tv_company_name.setText(labelCombInfo.getCompanyAbbr());
            tv_position.setText(labelCombInfo.getUserName());
            view_line.setVisibility(VISIBLE);
        }else if (!TextUtils.isEmpty(labelCombInfo.getCompanyAbbr())){
            tv_company_name.setText(labelCombInfo.getCompanyAbbr());
            tv_position.setText("");
            view_line.setVisibility(GONE);
        }else if (!TextUtils.isEmpty(labelCombInfo.getUserName())){
            tv_company_name.setText("");
            tv_position.setText(labelCombInfo.getUserName());
            view_line.setVisibility(GONE);
        }else{
            tv_company_name.setText("");
            tv_position.setText("");
            view_line.setVisibility(GONE);
        }
    }

    /**
     * Returns 0 when no head info has loaded yet.
     */
    public long getAuthorId(){
        if (labelCombInfo != null){
            return labelCombInfo.getAuthorUid();
        }
        return 0;
    }

    /**
     * periodType is compared with 0, 1 and 2 in turn, so exactly one tab gets the selected style.
     */
    public final void updateTabStyles(){
        setTabStyle(tv_one_month,periodType == 0);
        setTabStyle(tv_one_season,periodType == 1);
        setTabStyle(tv_one_year,periodType == 2);
    }

    @OnClick({
    R.id.tv_one_month,R.id.tv_one_season,R.id.tv_one_year
    })
    public void onClick(View view){
        // Each case returns early when the tapped tab is already active, so no reload starts.
        // Otherwise it restyles the tabs, shows the spinner and reloads the chart for the new
        // period, and the chart listeners from initView end the spinner.
        switch(view.getId()){
            case R.id.tv_one_month:
                if (periodType == 0){
                    return;
                }
                periodType = 0;
                updateTabStyles();
                loading_view.showLoading();
                chart_view.loadChart(combId,0,periodType);
                break;
            case R.id.tv_one_season:
                if (periodType == 1){
                    return;
                }
                periodType = 1;
                updateTabStyles();
                loading_view.showLoading();
                chart_view.loadChart(combId,0,periodType);
                break;
            case R.id.tv_one_year:
                if (periodType == 2){
                    return;
                }
                periodType = 2;
                updateTabStyles();
                loading_view.showLoading();
                chart_view.loadChart(combId,0,periodType);
                break;
        }
    }

    /**
     * With combId still 0, nothing is requested and loading_view stays in its loading state.
     */
    private void reloadChart(){
        loading_view.showLoading();
        if (combId != 0){
            if (labelList == null || labelList.isEmpty()){
                getLabelList();
            }else {
                chart_view.loadChart(combId,0,periodType);
            }
        }
    }

    /**
     * Receives the id of the first label each time a label list is parsed.
     */
    public interface OnLabelSelectedListener{
        void onLabelSelected(long labelId);
    }
}
