/*
 * Renders a market-sentiment panel with two switchable modes held in indicatorType: mode 1 shows
 * rise, flat and fall counts, and mode 2 shows net buy, net zero and net sell counts. Tapping a
 * tab restyles the views for that mode and then sends two requests. Their callbacks parse the
 * JSON, store the lists, and redraw the bar chart, the proportion bar and the top-group list. The
 * base figures in windInfo come from a separate request, and refreshData reads them in whichever
 * mode is current. The response handlers read indicatorType when a response arrives, not when it
 * was sent, so they follow the mode active at that moment.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupBarChatInfo;
import com.fenveto.common.entity.MarketWindIndicatorBaseInfo;
import com.fenveto.common.entity.PagePermissionPThree;
import com.fenveto.common.entity.UpTopTwoGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.parser.JsonUtils;
import app.parser.AppUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class GroupWindIndicatorView extends LinearLayout {
    @BindView(R.id.deal_ardent_view)
    public DealArdentView deal_ardent_view;
    @BindView(R.id.tv_bar_left_txt)
    public TextView tv_bar_left_txt;
    @BindView(R.id.tv_bar_right_txt)
    public TextView tv_bar_right_txt;
    @BindView(R.id.tv_up_num)
    public TextView tv_up_num;
    @BindView(R.id.tv_down_num)
    public TextView tv_down_num;
    @BindView(R.id.tv_balance_num)
    public TextView tv_balance_num;
    @BindView(R.id.horizontal_bar)
    public ProportionHorizontalBar horizontal_bar;


    @BindView(R.id.barchart_volume)
    public GroupUpDownBarChatView barchart_volume;
    @BindView(R.id.up_top_group_view)
    public UpTopTwoGroupView up_top_group_view;
    @BindView(R.id.tv_line_retry)
    public TextView tv_line_retry;
    @BindView(R.id.tv_line_loading)
    public TextView tv_line_loading;
    @BindView(R.id.tv_all_zero)
    public TextView tv_all_zero;

    @BindView(R.id.tv_buy_sell)
    public TextView tv_buy_sell;

    @BindView(R.id.tv_buy_num)
    public TextView tv_buy_num;


    @BindView(R.id.tv_sell_num)
    public TextView tv_sell_num;


    @BindView(R.id.tv_up_down)
    public TextView tv_up_down;


    @BindView(R.id.ll_buy_sell)
    public LinearLayout ll_buy_sell;


    @BindView(R.id.ll_up_down)
    public LinearLayout ll_up_down;


    @BindView(R.id.tv_top_tip)
    public TextView tv_top_tip;

    @BindView(R.id.iv_indicator_left)
    public ImageView iv_indicator_left;

    @BindView(R.id.iv_indicator_right)
    public ImageView iv_indicator_right;

    @BindView(R.id.iv_down)
    public ImageView iv_down;

    @BindView(R.id.iv_up)
    public ImageView iv_up;

    @BindView(R.id.ll_top_two_tip)
    public LinearLayout ll_top_two_tip;

    @BindView(R.id.rl_buy_sell_legend)
    public RelativeLayout rl_buy_sell_legend;



    /**
     * Holds the last parsed bar data for mode 1; parseBarChat replaces only the list for the
     * current mode and leaves the other one as it was.
     */
    public List<GroupBarChatInfo>  portfolioBarList = new ArrayList<>();
    public List<GroupBarChatInfo>  tradingBarList = new ArrayList<>();
    /**
     * Stays null until a vane response is parsed; refreshData returns early while it is null, so
     * the labels keep their layout defaults until then.
     */
    public MarketWindIndicatorBaseInfo windInfo;


    /**
     * Resolved once in initView; the two style methods swap these colours between the tabs to mark
     * which one is selected.
     */
    public int colorUp;
    public int colorDown;
    public int colorHighlight;
    public int colorFlat;


    /**
     * Shared for both directions: it serializes the request parameter maps and parses response
     * bodies into JsonObject.
     */
    public Gson  gson = new Gson();

    /**
     * Written by both click handlers and again by both style methods; every request and every
     * parse branch in this class reads it.
     */
    public int indicatorType = 1; // 1-组合；2-交易
    /**
     * All three constructors end with initView, so the layout and bindings exist whichever
     * constructor the framework calls.
     */
    public GroupWindIndicatorView(Context context) {
        super(context);
        new ArrayList<>();
        new ArrayList<>();
        initView(context);
    }

    public GroupWindIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        new ArrayList<>();
        initView(context);
    }

    public GroupWindIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        new ArrayList<>();
        initView(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up ids among the children
     * just added. The colours must be read before applyUpDownStyle, which applies them. The panel
     * therefore starts on the rise/fall tab.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_group_wind, this);
        ButterKnife.bind(this);
        colorUp = getResources().getColor(R.color.text_color_FF);
        colorDown = getResources().getColor(R.color.text_green);
        colorHighlight = getResources().getColor(R.color.chart_flash_green);
        colorFlat = getResources().getColor(R.color.chart_green_ff);
        barchart_volume.bindLogListener();
        up_top_group_view.setMode(1);
        applyUpDownStyle();
    }



    /**
     * Re-requests only the bar chart for the current mode. The loading label shown here is hidden
     * again by parseBarChat or by showLoadError.
     */
    @OnClick(R.id.tv_line_retry)
    public void clickRetryLineData() {
        tv_line_loading.setVisibility(View.VISIBLE);
        tv_line_retry.setVisibility(View.GONE);
        getWindBarChat();
    }

    /**
     * indicatorType is set first because updateTopTip and both requests read it. resetBarChart
     * hides the old chart until the new bars arrive, and the proportion bar is redrawn later from
     * parseBarChat through refreshData.
     */
    @OnClick(R.id.tv_buy_sell)
    public void clickBuySell() {
        indicatorType = 2;
        tv_line_retry.setVisibility(View.GONE);
        tv_line_loading.setVisibility(View.VISIBLE);
        resetBarChart();
        applyBuySellStyle();
        updateTopTip();
        getWindBarChat();
        getCombTopTwo();
    }

    /**
     * Mirror of clickBuySell for mode 1, with the same order of steps and the same reason for
     * setting the type first.
     */
    @OnClick(R.id.tv_up_down)
    public  void clickUpDown() {
        indicatorType = 1;
        tv_line_retry.setVisibility(View.GONE);
        tv_line_loading.setVisibility(View.VISIBLE);
        resetBarChart();
        applyUpDownStyle();
        updateTopTip();
        getWindBarChat();
        getCombTopTwo();
    }

    /**
     * INVISIBLE keeps the chart's layout space while loading, so the panel does not collapse and
     * jump as GONE would.
     */
    public final void resetBarChart() {
        tv_all_zero.setVisibility(GONE);
        barchart_volume.setVisibility(View.INVISIBLE);
    }

    /**
     * Also sets indicatorType itself, so calling it alone, as initView does, leaves the mode
     * consistent with the style. The cast requires the chart's parent to be a RelativeLayout.
     */
    public final void applyUpDownStyle() {
        indicatorType = 1;
        RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) barchart_volume.getLayoutParams();
        // Uses a 12dp top margin here; buy/sell mode uses 2dp because its legend row is shown
        // above the chart.
        layoutParams.topMargin = DensityUtils.dip2px(getContext(),12f);
        barchart_volume.setLayoutParams(layoutParams);
        rl_buy_sell_legend.setVisibility(GONE);
        tv_up_down.setTextColor(colorUp);
        tv_up_num.setTextColor(colorUp);
        tv_down_num.setTextColor(colorDown);
        tv_buy_sell.setTextColor(colorFlat);
        tv_buy_num.setTextColor(colorFlat);
        tv_sell_num.setTextColor(colorFlat);


        iv_indicator_left.setVisibility(View.VISIBLE);
        iv_indicator_right.setVisibility(View.INVISIBLE);


        // The selected background goes to the up/down tab and the transparent one to the other
        // tab; applyBuySellStyle swaps the pair.
        ll_buy_sell.setBackgroundResource(R.drawable.bg_button_trans_shap);
        ll_up_down.setBackgroundResource(R.drawable.bg_button_selected);
        tv_all_zero.setVisibility(GONE);
    }

    /**
     * Counterpart of applyUpDownStyle. It shows the buy/sell legend, highlights the buy/sell tab
     * and greys the rise/fall numbers.
     */
    public final void applyBuySellStyle() {
        indicatorType = 2;
        RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) barchart_volume.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dip2px(getContext(),2f);
        barchart_volume.setLayoutParams(layoutParams);
        rl_buy_sell_legend.setVisibility(View.VISIBLE);
        tv_up_down.setTextColor(colorHighlight);
        tv_up_num.setTextColor(colorFlat);
        tv_down_num.setTextColor(colorFlat);
        tv_buy_sell.setTextColor(colorUp);
        tv_buy_num.setTextColor(colorUp);
        tv_sell_num.setTextColor(colorDown);

        iv_indicator_right.setVisibility(View.VISIBLE);
        iv_indicator_left.setVisibility(View.INVISIBLE);

        ll_buy_sell.setBackgroundResource(R.drawable.bg_button_selected);
        ll_up_down.setBackgroundResource(R.drawable.bg_button_trans_shap);
    }

    /**
     * Picks the heading above the top-group list from the mode, so it must run after indicatorType
     * has been set.
     */
    public final void updateTopTip() {
        if (indicatorType == 1) {
            tv_top_tip.setText("日涨幅TOP3组合");
        } else {
            tv_top_tip.setText("日涨幅TOP2组合");
        }
    }

    /**
     * Wraps all parameters into a single JSON string stored under AppUtils.requestParamKey.
     * Success goes to parseBarChat and failure to showLoadError; in mode 2, for example, the
     * serialized "type" is 2.
     */
    public void getWindBarChat() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils.token);
        paramMap.put("rateType",2);
        paramMap.put("cycle",0);
        paramMap.put("type", indicatorType);

        Map<String, Object> map = new HashMap<>();
        map.put(AppUtils.requestParamKey, gson.toJson(paramMap));
        RequestHelper.request("/app/comb/getCombDistribut.do", map, new HashMap<>(),
                b1 -> onBarChatResponse(b1), t -> showLoadError(t));
    }

    /**
     * A failure is only logged, so ll_top_two_tip and the group list keep whatever visibility and
     * data they had before.
     */
    public void getCombTopTwo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils.token);
        paramMap.put("type", indicatorType);
        Map<String, Object> map = new HashMap<>();
        map.put(AppUtils.requestParamKey, gson.toJson(paramMap));
        RequestHelper.request("/app/comb/getCombTopTwo.do", map, new HashMap<>(),
                b1 -> onTopTwoResponse(b1), t -> Log.e("getCombTopTwoFail", t.toString()));
    }


    /**
     * The only request in this class that fills windInfo. It sends no type, because one response
     * carries the figures for both modes.
     */
    public void getCombVane() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils.token);
        Map<String, Object> map = new HashMap<>();
        map.put(AppUtils.requestParamKey, gson.toJson(paramMap));
        RequestHelper.request("/app/comb/getCombVane.do", map, new HashMap<>(),
                b1 -> onVaneResponse(b1), t -> Log.i("post_error", t.toString()));
    }


    /**
     * The enthusiasm value is multiplied by 100 and truncated to an int out of 100; for example,
     * 0.456 becomes 45. The texts for both tabs are filled whatever the mode, so their numbers are
     * ready when the user switches.
     */
    public  void refreshData() {
        if (windInfo==null) {
            return;
        }
        deal_ardent_view.setValues((int)(100*windInfo.getEnthusiasmTransaction()),100);
        if (indicatorType == 1) {
            // Passes the proportion bar its three segments in rise, fall, flat order; mode 2
            // passes in, out, net-zero in the same positions.
            horizontal_bar.setValues(windInfo.getPortfolioRise(),windInfo.getPortfolioFall(),windInfo.getPortfolioFlat());
        } else {
            horizontal_bar.setValues(windInfo.getInNumber(),windInfo.getOutNumber(),windInfo.getNetTradingZeroNUmber());
        }
        updateIndicatorTexts();
        tv_up_num.setText(String.valueOf(windInfo.getPortfolioRise()));
        tv_down_num.setText(String.valueOf(windInfo.getPortfolioFall()));
        tv_balance_num.setText(String.valueOf(windInfo.getPortfolioFlat()));

        tv_buy_num.setText(windInfo.getIndustryCapitalBuyStr());

        tv_sell_num.setText(windInfo.getIndustryCapitalSellStr());
    }

    /**
     * Reads windInfo, so it may only be called after the null check in refreshData. Each mode
     * first restores default visibility and then applies the one zero/non-zero combination that
     * matches; the conditions are mutually exclusive, so at most one block runs.
     */
    public final void updateIndicatorTexts() {
        if (indicatorType == 1) {
            int rise =  windInfo.getPortfolioRise();
            int balance = windInfo.getPortfolioFlat();
            int fall = windInfo.getPortfolioFall();
            iv_up.setVisibility(VISIBLE);
            iv_down.setVisibility(VISIBLE);
            tv_bar_left_txt.setVisibility(VISIBLE);
            tv_bar_right_txt.setVisibility(VISIBLE);
            tv_all_zero.setVisibility(GONE);
            barchart_volume.setVisibility(VISIBLE);
            // For example, with rise=5, balance=0 and fall=0, the left label shows the count 5 in
            // red with the red triangle, and the right label and icon are hidden.
            if (rise !=0 && balance == 0 && fall ==0) {
                //仅涨
                tv_bar_left_txt.setText("涨 "+rise+"个");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
                iv_up.setImageResource(R.mipmap.shape_right_triangle_red);
                tv_bar_right_txt.setVisibility(INVISIBLE);
                iv_down.setVisibility(INVISIBLE);
            }

            if (rise ==0 && balance != 0 && fall ==0) {
                //仅平
                tv_bar_left_txt.setVisibility(INVISIBLE);
                tv_bar_right_txt.setVisibility(INVISIBLE);
                iv_up.setVisibility(INVISIBLE);
                iv_down.setVisibility(INVISIBLE);
            }

            if (rise ==0 && balance ==0 && fall !=0) {
                //仅跌
                tv_bar_left_txt.setVisibility(INVISIBLE);
                iv_up.setVisibility(INVISIBLE);
                tv_bar_right_txt.setText("跌 "+fall+"个");
                iv_down.setImageResource(R.mipmap.shape_right_triangle_green);
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));

            }

            // When fall is zero, the right slot is reused for the flat count with the trapezoid
            // icon instead of a green triangle.
            if (rise !=0 && balance !=0 && fall ==0) {
                //涨平
                tv_bar_left_txt.setText("涨 "+rise+"个");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
                iv_up.setImageResource(R.mipmap.shape_right_triangle_red);
                tv_bar_right_txt.setText("平 "+balance+"个");
                iv_down.setImageResource(R.mipmap.shape_trapezoid);
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_green_ff));

            }
            if (rise !=0 && balance ==0 && fall !=0) {
                //涨跌
                tv_bar_left_txt.setText("涨 "+rise+"个");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
                iv_up.setImageResource(R.mipmap.shape_right_triangle_red);
                tv_bar_right_txt.setText("跌 "+fall+"个");
                iv_down.setImageResource(R.mipmap.shape_right_triangle_green);
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));
            }
            // When rise is zero, the left slot is reused for the flat count, coloured and iconed
            // as flat.
            if (rise ==0 && balance !=0 && fall !=0) {
                //平跌
                tv_bar_left_txt.setText("平 "+balance+"个");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.chart_green_ff));
                iv_up.setImageResource(R.mipmap.shape_trapezoid);
                tv_bar_right_txt.setText("跌 "+fall+"个");
                iv_down.setImageResource(R.mipmap.shape_right_triangle_green);
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));
            }

            // With all three present, the labels show only rise and fall; the flat count appears
            // only in tv_balance_num.
            if (rise!=0 && balance !=0 && fall !=0) {
                //三部分都有
                tv_bar_left_txt.setText("涨 "+rise+"个");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
                iv_up.setImageResource(R.mipmap.shape_right_triangle_red);
                tv_bar_right_txt.setText("跌 "+fall+"个");
                iv_down.setImageResource(R.mipmap.shape_right_triangle_green);
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));

            }

        } else {
            int in = windInfo.getInNumber();
            int netzero = windInfo.getNetTradingZeroNUmber();
            int out = windInfo.getOutNumber();
            // Mode 2 uses GONE rather than INVISIBLE for the triangle icons, so the labels take up
            // their space.
            iv_up.setVisibility(GONE);
            iv_down.setVisibility(GONE);
            tv_bar_left_txt.setVisibility(VISIBLE);
            tv_bar_right_txt.setVisibility(VISIBLE);
            tv_all_zero.setVisibility(GONE);

            if (in !=0 && netzero == 0 && out==0) {
                //仅流入
                tv_bar_right_txt.setVisibility(INVISIBLE);
                // The text joins the buy amount string with the industry count; with in=3, for
                // example, it ends in "/3" followed by the unit suffix.
                tv_bar_left_txt.setText("净买入: "+windInfo.getIndustryCapitalBuyStr()+"/"+in+"个行业");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
            }

            // With only net-zero industries there is nothing to label on either side, so both
            // labels are hidden and the chart stays as it is.
            if (in==0 && netzero != 0 && out==0) {
                //仅净零
                tv_bar_left_txt.setVisibility(INVISIBLE);
                tv_bar_right_txt.setVisibility(INVISIBLE);
            }

            if (in==0 && netzero == 0 && out!=0) {
                //仅流出
                tv_bar_left_txt.setVisibility(INVISIBLE);
                tv_bar_right_txt.setText("净卖出："+windInfo.getIndustryCapitalSellStr()+"/"+out+"个行业");
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));
            }

            if (in !=0 && netzero!=0 && out ==0) {
                //流入净零
                tv_bar_right_txt.setVisibility(INVISIBLE);
                tv_bar_left_txt.setText("净买入: "+windInfo.getIndustryCapitalBuyStr()+"/"+in+"个行业");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
            }

            if (in!=0 && netzero ==0 && out!=0) {
                //流入流出
                tv_bar_left_txt.setText("净买入: "+windInfo.getIndustryCapitalBuyStr()+"/"+in+"个行业");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));
                tv_bar_right_txt.setText("净卖出："+windInfo.getIndustryCapitalSellStr()+"/"+out+"个行业");
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));
            }

            if (in ==0 && netzero!=0 && out!=0) {
                //净零流出
                tv_bar_left_txt.setVisibility(INVISIBLE);
                tv_bar_right_txt.setText("净卖出："+windInfo.getIndustryCapitalSellStr()+"/"+out+"个行业");
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));
            }

            if (in!=0 && netzero!=0 && out!=0) {
                //流入净零流出

                tv_bar_left_txt.setText("净买入: "+windInfo.getIndustryCapitalBuyStr()+"/"+in+"个行业");
                tv_bar_left_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_FF));

                tv_bar_right_txt.setText("净卖出："+windInfo.getIndustryCapitalSellStr()+"/"+out+"个行业");
                tv_bar_right_txt.setTextColor(ContextCompat.getColor(getContext(),R.color.text_green));
            }

            // Only mode 2 shows the all-zero placeholder from here; setBarChatData can also show
            // it based on the bar volumes.
            if (in ==0 && netzero ==0 && out==0) {
                //三部分都没有
                tv_bar_left_txt.setVisibility(INVISIBLE);
                tv_bar_right_txt.setVisibility(INVISIBLE);
                tv_all_zero.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Thin callbacks that forward each response to its parser, so the request lambdas stay one
     * call each.
     */
    private void onVaneResponse(ConfirmRequest response) {
        parseVaneInfo(response);
    }

    private void onBarChatResponse(ConfirmRequest response) {
        parseBarChat(response);
    }

    private void onTopTwoResponse(ConfirmRequest response) {
        parseTopTwo(response);
    }

    /**
     * Reads the object under AppUtils.objectKey, turns it back into a JSON string and maps it to
     * MarketWindIndicatorBaseInfo. A response without the success flag leaves the previous
     * windInfo and screen unchanged.
     */
    public final void parseVaneInfo(ConfirmRequest response) {
        JsonObject baseInfo = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils.isResponseSuccess(baseInfo)) {
            JsonObject tranClient = baseInfo.get(AppUtils.objectKey).getAsJsonObject();
            if (tranClient != null) {
                windInfo = JsonUtils.fromJson(JsonUtils.toJson(tranClient), MarketWindIndicatorBaseInfo.class);
                refreshData();
            }
        }
    }

    /**
     * On success with a non-null data array, it stores the list for the current mode, draws it,
     * refreshes the labels and hides retry. A JSON-null data field or a failed response shows
     * retry instead, and every path ends by hiding the loading label.
     */
    public final void parseBarChat(ConfirmRequest response) {
        JsonObject baseInfo = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils.isResponseSuccess(baseInfo)) {
            if (!baseInfo.get(AppUtils.dataKey).isJsonNull()) {
                JsonArray item = baseInfo.get(AppUtils.dataKey).getAsJsonArray();
                if (item != null) {
                    if (indicatorType == 1) {
                        portfolioBarList = JsonUtils.toList(item, GroupBarChatInfo.class);
                        setBarChatData(portfolioBarList);
                    } else {
                        tradingBarList = JsonUtils.toList(item, GroupBarChatInfo.class);
                        setBarChatData(tradingBarList);
                    }
                    // This is how a tab switch gets its proportion bar and labels redrawn, because
                    // the click handlers do not call refreshData.
                    refreshData();
                    tv_line_retry.setVisibility(GONE);
                }
            } else {
                tv_line_retry.setVisibility(View.VISIBLE);
            }
        } else {
            tv_line_retry.setVisibility(View.VISIBLE);
        }
        tv_line_loading.setVisibility(GONE);
    }

    /**
     * Finds the largest value to use as the chart scale: combNum in mode 1, volume in mode 2. For
     * example, volumes 3, 8 and 0 give maxNum 8. An empty list leaves maxNum at 0.
     */
    private void setBarChatData(List<GroupBarChatInfo> item) {
        int itemSize = item.size();
        double maxNum = 0;
        if (itemSize > 0) {
            if (indicatorType == 1) {
                maxNum = item.get(0).getCombNum();
                for (int i = 0; i < item.size(); i++) {
                    if (maxNum < item.get(i).getCombNum()) {
                        maxNum = item.get(i).getCombNum();
                    }
                }
            } else {
                maxNum = item.get(0).getVolume();
                for (int i = 0; i < item.size(); i++) {
                    if (maxNum < item.get(i).getVolume()) {
                        maxNum = item.get(i).getVolume();
                    }
                }
                // In mode 2, a maximum of zero means every bar would be empty, so the placeholder
                // text replaces the chart.
                if (maxNum == 0) {
                    tv_all_zero.setVisibility(VISIBLE);
                    barchart_volume.setVisibility(GONE);
                } else {
                    tv_all_zero.setVisibility(GONE);
                    barchart_volume.setVisibility(VISIBLE);
                }
            }
        }  else {
            // For an empty list, mode 2 shows the placeholder, while mode 1 still shows the chart
            // area.
            if (indicatorType == 2) {
                barchart_volume.setVisibility(GONE);
                tv_all_zero.setVisibility(VISIBLE);
            } else {
                barchart_volume.setVisibility(VISIBLE);
                tv_all_zero.setVisibility(GONE);
            }
        }
        // The chart receives the list, the scale and the mode even when it is hidden, so it holds
        // the latest data once it is shown again.
        barchart_volume.setBarChatData(item, maxNum,indicatorType);
    }

    /**
     * Feeds the parsed list to up_top_group_view and shows the tip row only when the list is
     * non-empty. The permission check below runs after every outcome and can hide both the list
     * and the tip regardless of the data.
     */
    public final void parseTopTwo(ConfirmRequest response) {
        JsonObject baseInfo = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils.isResponseSuccess(baseInfo)) {
            JsonArray item = baseInfo.get(AppUtils.dataKey).isJsonNull() ? null : baseInfo.get(AppUtils.dataKey).getAsJsonArray();
            if (item != null) {
                List<UpTopTwoGroupInfo> topTwoList = JsonUtils.toList(item, UpTopTwoGroupInfo.class);
                int currentType = indicatorType;
                up_top_group_view.setUpTopGroupData(topTwoList);
                if (topTwoList.size() == 0) {
                    ll_top_two_tip.setVisibility(GONE);
                } else {
                    ll_top_two_tip.setVisibility(VISIBLE);
                }
            } else {
                ll_top_two_tip.setVisibility(GONE);
            }

        } else {
            ll_top_two_tip.setVisibility(GONE);
        }
        // When the permission entry exists and its auth flag is 0, the list and its tip are
        // hidden; any other flag makes the list visible.
        PagePermissionPThree permission = AppUtils.pagePermissionPThree;
        if (permission!=null && permission.getmTwo().getfOne()!=null) {
            if (AppUtils.pagePermissionPOne.getmTwo().getfOne().getAuthFlag() == 0 ) {
                up_top_group_view.setVisibility(GONE);
                ll_top_two_tip.setVisibility(GONE);
            } else {
                up_top_group_view.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Swaps the loading label for retry and hides the zero placeholder, so the placeholder and
     * retry never show at the same time after a failure.
     */
    private void showLoadError(VolleyError t) {
        tv_line_loading.setVisibility(View.GONE);
        tv_line_retry.setVisibility(View.VISIBLE);
        tv_all_zero.setVisibility(GONE);
    }

    /**
     * Builds a cancellable dialog explaining how the enthusiasm figure is derived; its single
     * negative button only dismisses it.
     */
    @OnClick(R.id.deal_ardent_view)
    public void clickDealArdent() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("成交热情说明");
        builder.setCancelable(true);
        builder.setMessage("基于示例组合中，近一年最活跃的2000个模拟组合的成交额统计得出(按交易日每日成交额排序，当前处于什么位置)");
        builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

}
