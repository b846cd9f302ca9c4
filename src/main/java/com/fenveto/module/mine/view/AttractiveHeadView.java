/*
 * Shows a user's read statistics for one period: four period tabs, a capped total, yesterday's
 * gain and four per-category counts. A host sets a period code with setTimeType, which posts it
 * with the token to the attraction endpoint. The reply goes through onDataResponse to renderData,
 * which fills the text views and then calls the load callback's onNegative on success or
 * onPositive on any failure. Tab clicks go through selectPeriod, which recolors the tabs and
 * passes a period code to the period listener. It sends no request itself, so new data needs a
 * setTimeType call. One shared Gson both builds requests and parses replies.
 */
package com.fenveto.module.mine.view;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.media.DialogActionListener;
import com.android.volley.VolleyError;

/**
 * Fields marked BindView stay null until the bind call in init returns.
 */
public class AttractiveHeadView extends LinearLayout {

    @BindView(R.id.tv_read_count_2)
    public TextView tv_read_count;
    @BindView(R.id.tv_yesterday_txt_2)
    public TextView tv_yesterday_txt;
    @BindView(R.id.tv_yesterday_value_2)
    public TextView tv_yesterday_value;
    @BindView(R.id.tv_one_month_2)
    public TextView tv_one_month;
    @BindView(R.id.tv_three_month_2)
    public TextView tv_three_month;
    @BindView(R.id.tv_one_year_2)
    public TextView tv_one_year;
    @BindView(R.id.tv_total_2)
    public TextView tv_total;
    @BindView(R.id.tv_gm_read_num_2)
    public TextView tv_gm_read_num;
    @BindView(R.id.tv_sm_read_num_2)
    public TextView tv_sm_read_num;
    @BindView(R.id.tv_buy_read_num_2)
    public TextView tv_buy_read_num;
    @BindView(R.id.tv_sell_read_num_2)
    public TextView tv_sell_read_num;

    /**
     * The same Gson instance builds the request body in getMyAttraction and parses the reply in
     * renderData.
     */
    public Gson gson = new Gson();
    /**
     * Taken from the constructor's context in init. selectPeriod reads tab colors from it, so it
     * must be set before the first selectPeriod call.
     */
    public Resources resources;
    /**
     * Optional. onNegative marks a rendered reply; onPositive marks a request error, a failed
     * status or a missing data object. When null, no one is told.
     */
    public DialogActionListener loadDataCallback;
    /**
     * Optional, and receives the code from selectPeriod. It is still null during the constructor's
     * selectPeriod(0), so that first highlight reports nothing.
     */
    public PeriodChangeListener periodChangeListener;
    /**
     * Period code last chosen by selectPeriod: tab 0 gives 1, tab 1 gives 2, tab 2 gives 3 and tab
     * 3 gives 0. It starts at 0 and becomes 1 once init selects the first tab.
     */
    public int selectedIndex = 0;
    /**
     * Period code sent as timeType. It starts at 1 and changes only through setTimeType.
     */
    public int timeType = 1;

    /**
     * The int passed is selectedIndex after translation, not the tab index that was clicked.
     */
    public interface PeriodChangeListener {
        void onPeriodChanged(int periodIndex);
    }

    /**
     * Each constructor hands off to init, so all three inflate the layout and highlight the first
     * tab.
     */
    public AttractiveHeadView(Context context) {
        super(context);
        init(context);
    }

    public AttractiveHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttractiveHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void onDataResponse(ConfirmRequest response) {
        renderData(response);
    }

    /**
     * A network or server error reaches the callback as onPositive, the same signal as a failed
     * status in renderData. The error object itself is not inspected.
     */
    private void onDataError(VolleyError error) {
        if (loadDataCallback != null) {
            loadDataCallback.onPositive();
        }
    }

    /**
     * Token and timeType travel as one JSON string under AppUtils2.paramsKey. For example,
     * period 2 is sent as a JSON object with keys token and timeType=2. No headers are added.
     */
    private void getMyAttraction() {
        String url = "/app/user/getMyAttraction.do";

        Map<String, Object> postParam = new HashMap<>();
        postParam.put("token", AppUtils2.token);
        postParam.put("timeType", timeType);

        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put(AppUtils2.paramsKey, gson.toJson(postParam));

        Map<String, Object> headParam = new HashMap<>();

        // The method returns once the request is handed off, and the result arrives through the
        // two method references.
        RequestHelper.requestSimple(url, bodyParam, headParam, this::onDataResponse,this::onDataError);
    }

    public final void init(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the bind below
        // finds them here.
        LayoutInflater.from(context).inflate(R.layout.view_attractive_head_view, this);
        // Must follow inflate, because binding looks up each id in this view's hierarchy and
        // attaches the four tab click handlers.
        ButterKnife.bind(this);

        resources = context.getResources();

        // Highlights the one-month tab and sets selectedIndex to 1. No request is sent, so data
        // appears only after a host calls setTimeType.
        selectPeriod(0);
    }

    /**
     * The tab handlers map one month to 0, three months to 1, one year to 2 and total to 3, and
     * selectPeriod then turns these into period codes.
     */
    @OnClick({R.id.tv_one_month_2})
    public void clickOneMonth() {
        selectPeriod(0);
    }

    @OnClick({R.id.tv_one_year_2})
    public void clickOneYear() {
        selectPeriod(2);
    }

    @OnClick({R.id.tv_three_month_2})
    public void clickThreeMonth() {
        selectPeriod(1);
    }

    @OnClick({R.id.tv_total_2})
    public void clickTotal() {
        selectPeriod(3);
    }

    /**
     * Stores the code before requesting, since getMyAttraction reads the field. Each call sends a
     * new request, even when the code is unchanged.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
        getMyAttraction();
    }

    public final void renderData(ConfirmRequest response) {
        // The body is parsed as a JSON object. isSuccess decides the status, and dataKey must hold
        // an object; otherwise the callback gets onPositive.
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            // A null, primitive or array value under dataKey gives null here and takes the failure
            // path.
            JsonObject responseData = jsonObject.get(AppUtils2.dataKey) instanceof JsonObject
                    ? jsonObject.get(AppUtils2.dataKey).getAsJsonObject() : null;
            if (responseData != null) {
                // Each of the six counts is read as an int from the data object, so every key is
                // expected to be present.
                int totalReadNum = responseData.get("totalReadNum").getAsInt();
                int yesterdayReadNum = responseData.get("yesterdayReadNum").getAsInt();
                int publicReadNum = responseData.get("publicReadNum").getAsInt();
                int privateReadNum = responseData.get("privateReadNum").getAsInt();
                int companyReadNum = responseData.get("companyReadNum").getAsInt();
                int otherReadNum = responseData.get("otherReadNum").getAsInt();

                // Totals above 9999 are capped for display: 12000 shows as 9999+, while 9999 shows
                // as it is.
                if (totalReadNum > 9999) {
                    tv_read_count.setText("9999+");
                } else {
                    tv_read_count.setText(String.valueOf(totalReadNum));
                }

                // Yesterday's label and value appear only for a positive gain, so 5 shows as +5.
                // Zero or a negative value hides both.
                if (yesterdayReadNum > 0) {
                    tv_yesterday_txt.setVisibility(View.VISIBLE);
                    tv_yesterday_value.setVisibility(View.VISIBLE);
                    tv_yesterday_value.setText("+" + yesterdayReadNum);
                } else {
                    tv_yesterday_txt.setVisibility(View.GONE);
                    tv_yesterday_value.setVisibility(View.GONE);
                }

                // Each category count shows the number when positive and -- otherwise, so 0 shows
                // as --.
                if (publicReadNum > 0) {
                    tv_gm_read_num.setText(String.valueOf(publicReadNum));
                } else {
                    tv_gm_read_num.setText("--");
                }

                if (privateReadNum > 0) {
                    tv_sm_read_num.setText(String.valueOf(privateReadNum));
                } else {
                    tv_sm_read_num.setText("--");
                }

                // otherReadNum fills tv_buy_read_num and companyReadNum fills tv_sell_read_num.
                if (otherReadNum > 0) {
                    tv_buy_read_num.setText(String.valueOf(otherReadNum));
                } else {
                    tv_buy_read_num.setText("--");
                }

                if (companyReadNum > 0) {
                    tv_sell_read_num.setText(String.valueOf(companyReadNum));
                } else {
                    tv_sell_read_num.setText("--");
                }

                // Sent only after every view has been updated, so the host sees the finished
                // state.
                if (loadDataCallback != null) {
                    loadDataCallback.onNegative();
                }
            } else {
                if (loadDataCallback != null) {
                    loadDataCallback.onPositive();
                }
            }
        } else {
            if (loadDataCallback != null) {
                loadDataCallback.onPositive();
            }
        }
    }

    // Highlights the chosen period tab and reports its period code to the listener.
    public void selectPeriod(int index) {
        // Each case gives the chosen tab the ffeae6 background and color 13, and gives the other
        // three the f2f2f2 background and color 4.
        switch (index) {
            case 0:
                tv_one_month.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                tv_three_month.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_one_year.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_total.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);

                tv_one_month.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_three_month.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_one_year.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_total.setTextColor(resources.getColor(R.color.common_text_color_4));

                selectedIndex = 1;

                break;
            case 1:
                tv_one_month.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_three_month.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                tv_one_year.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_total.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);

                tv_one_month.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_three_month.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_one_year.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_total.setTextColor(resources.getColor(R.color.common_text_color_4));

                selectedIndex = 2;

                break;
            case 2:
                tv_one_month.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_three_month.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_one_year.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                tv_total.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);

                tv_one_month.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_three_month.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_one_year.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_total.setTextColor(resources.getColor(R.color.common_text_color_4));

                selectedIndex = 3;
                break;
            case 3:
                tv_one_month.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_three_month.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_one_year.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                tv_total.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);

                tv_one_month.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_three_month.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_one_year.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_total.setTextColor(resources.getColor(R.color.common_text_color_13));

                selectedIndex = 0;
                break;
            // An index outside 0 to 3 changes no tab and keeps selectedIndex, but the listener
            // still receives the previous code.
            default:
                break;
        }

        if (periodChangeListener != null) {
            periodChangeListener.onPeriodChanged(selectedIndex);
        }
    }

    /**
     * Replaces any earlier callback. Passing null stops the notifications.
     */
    public void setOnLoadDataCallBackListener(DialogActionListener loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    /**
     * Replaces any earlier listener. Passing null stops period reports.
     */
    public void setOnPeriodChangeListener(PeriodChangeListener periodChangeListener) {
        this.periodChangeListener = periodChangeListener;
    }
}
