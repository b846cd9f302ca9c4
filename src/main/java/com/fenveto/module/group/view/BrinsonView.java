/*
 * Shows a combination's Brinson excess-return breakdown in four text fields and offers a help
 * dialog. A caller invokes loadData with an id and a time type. These are stored and sent with the
 * session token to the getCombBrinsonData endpoint. The success callback parseCombBrinson decodes
 * the reply into brinsonInfo, and showExcessRates then formats the four rates. The view hides
 * itself when a successful reply carries no data, and shows itself once data has been parsed.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CombBrinsonInfo;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.NumberFormatter;

public class BrinsonView extends LinearLayout {

    @BindView(R.id.tv_total_excess_rate)
    public TextView tv_total_excess_rate;
    @BindView(R.id.tv_industry_excess_rate)
    public TextView tv_industry_excess_rate;
    @BindView(R.id.tv_stock_excess_rate)
    public TextView tv_stock_excess_rate;
    @BindView(R.id.tv_interactive_excess_rate)
    public TextView tv_interactive_excess_rate;

    /**
     * Holds the last parsed reply. It stays null until a reply with data arrives, and
     * showExcessRates does nothing while it is null.
     */
    public CombBrinsonInfo brinsonInfo;
	/**
	 * combId and timeType hold the arguments of the latest loadData call, and getCombBrinson reads
	 * them when it builds the request.
	 */
	public long combId;
	public int timeType;

    public BrinsonView(Context context) {
        this(context, null);
    }

    public BrinsonView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so each of these constructors ends in the three-argument one
        // and inflates the layout once.
        this(context, attrs, -1);
    }

    public BrinsonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflation must come before ButterKnife.bind, because binding looks up the four TextViews
        // among the children this inflate attaches to the view.
        LayoutInflater.from(context).inflate(R.layout.view_brinson, this, true);
        ButterKnife.bind(this);
    }

    public void loadData(long combId, int timeType) {
        this.combId = combId;
        this.timeType = timeType;
        getCombBrinson();
    }

    private void getCombBrinson() {
        // The request arguments are serialized to one JSON object string holding token, combId and
        // timeType. That string is sent as the only form value, under AppUtils2.KEY_PARAMS.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("combId", combId);
        param.put("timeType", timeType);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(param));
        // On success the response goes to parseCombBrinson. A failed request only prints its stack
        // trace and leaves the view as it was.
        RequestHelper.requestSimple("/simulationComb/getCombBrinsonData.do",
                params, new HashMap<>(), responseBody -> BrinsonView.this.parseCombBrinson(responseBody),
                error -> error.printStackTrace());
    }

    public final void parseCombBrinson(ConfirmRequest responseBody) {
        try {
            String resultStr = responseBody.getResponseBody();
            JsonObject result = JsonUtils.getGson().fromJson(resultStr, JsonObject.class);
            // A reply that is not a success returns before any visibility change, so the view
            // keeps whatever state the previous load left.
            if (!AppUtils2.isSuccess(result)) {
                return;
            }
            if (!result.has(AppUtils2.KEY_DATA) || result.get(AppUtils2.KEY_DATA)
                    .isJsonNull()) {
                setVisibility(GONE);
                return;
            }
            // Gson's getAsJsonObject throws when data is a primitive or an array. The catch below
            // absorbs that, and the view keeps its visibility.
            JsonObject dataObj = result.get(AppUtils2.KEY_DATA)
                    .getAsJsonObject();
            if (dataObj == null) {
                setVisibility(GONE);
                return;
            }
            // The data object is serialized back to text and parsed into CombBrinsonInfo,
            // replacing the previous brinsonInfo.
            String dataStr = JsonUtils.toJson(dataObj);
            brinsonInfo = JsonUtils.fromJson(dataStr, CombBrinsonInfo.class);
            setVisibility(VISIBLE);
            showExcessRates();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void showExcessRates() {
        if (brinsonInfo == null) {
            return;
        }
        // Each rate passes through NumberFormatter.formatPercentColored, and the result becomes
        // the text of the matching field.
        tv_total_excess_rate.setText(NumberFormatter.formatPercentColored(brinsonInfo.getTotalExcessRate()));
        tv_industry_excess_rate.setText(NumberFormatter.formatPercentColored(brinsonInfo.getIndustryExcessRate()));
        tv_stock_excess_rate.setText(NumberFormatter.formatPercentColored(brinsonInfo.getStockExcessRate()));
        tv_interactive_excess_rate.setText(NumberFormatter.formatPercentColored(brinsonInfo.getInteractiveExcessRate()));
    }

    /**
     * The binding's listener on view_help calls this. It builds a left-aligned dialog whose HTML
     * body explains the three sources of Brinson excess return, with one negative button that only
     * dismisses it.
     */
    @OnClick
    public void onHelpClick() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("说明");
        String helpMessage = "<p>在Brinson模型中，组合相对于基准的超额收益就是主动管理的收益，超额收益的来源有三部分：" +
                "<br></span><p style=\"margin-top: 0.8rem;\"><b>1、配置超额</b><span>：超配或者低配资产类别（或行业板块）带来的超额收益。" +
                "<br></span></p><p style=\"margin-top: 0.8rem;\"><b>2、选股超额</b><span>：在资产类别（或板块）内部，超配或者低配个股带来的超额收益。" +
                "<br></span></p><p style=\"margin-top: 0.8rem;\"><b>3、交互超额</b><span>：超配有正向个股选择的资产类别（或板块）、低配负向个股选择的资产类别（或板块）。</span></p>";
        builder.setWebMessage(helpMessage);
        builder.setGravity(Gravity.LEFT);
        builder.setNegativeButton("知道了", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }
}
