/*
 * Shows a Barra line chart for one combId, with five value labels and a date label.
 * setCombIdAndLoad, or a retry on the loading view, calls getChatData, which posts a request.
 * handleChartResponse then either fills the chart and shows the latest point's five values, or
 * shows the empty view; on failure it switches the loading view to its error state. Pressing the
 * chart replaces the labels with the pressed point's values and shows its date. The tap-up
 * callback hides the date but leaves the labels showing the pressed values.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.BarraLineChartInfo;
import com.fenveto.widget.ChatLoadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.VolleyError;
import com.fenveto.R;

public class BarraChartView extends LinearLayout {
  @BindView(R.id.loading_chat)
  public ChatLoadView loading_chat;
  // 线图显示区域
  @BindView(R.id.line_chart_parent)
  public BarraLineChartParentView line_chart_parent;
  // 空视图
  @BindView(R.id.ll_empty_data)
  public LinearLayout ll_empty_data;
  // 线图区域
  @BindView(R.id.ll_chart_area)
  public LinearLayout ll_chart_area;
  // 日期显示
  @BindView(R.id.tv_line_date)
  public TextView tv_line_date;
  @BindView(R.id.tv_index_one_value)
  public TextView tv_index_one_value;
  @BindView(R.id.tv_index_two_value)
  public TextView tv_index_two_value;
  @BindView(R.id.tv_index_three_value)
  public TextView tv_index_three_value;
  @BindView(R.id.tv_index_four_value)
  public TextView tv_index_four_value;
  @BindView(R.id.tv_index_five_value)
  public TextView tv_index_five_value;
  /**
   * Set by setCombIdAndLoad and read by getChatData; it stays 0 until then.
   */
  public long combId;

  public BarraChartView(Context context) {
    super(context);
    initView(context);
  }

  public BarraChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BarraChartView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * ButterKnife.bind must run before the listeners below, since it fills loading_chat and
   * line_chart_parent; registering them first would throw a NullPointerException.
   */
  public final void initView(Context context) {
    LayoutInflater mInflater = LayoutInflater.from(context);
    mInflater.inflate(R.layout.view_barra_chart_view, this, true);
    ButterKnife.bind(this);
    loading_chat.setOnClickChatLoadRetryListener(this::reloadChatData);
    line_chart_parent.setOnPressedGetPointListener(
        (BarraLineChartInfo barraLineChartInfo, boolean isPressed) -> {
          showPointInfo(barraLineChartInfo, isPressed);
        });
    line_chart_parent.setOnTapUpListener(((firstDate, lastDate, isPressed) -> hideDateLabel(
        firstDate, lastDate, isPressed)));
  }




  @OnClick
  public void clickQuestion(){
    CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
    customBuilder.setTitle("说明");
    // The message is HTML with four bold-numbered paragraphs, shown left-aligned by the next call.
    customBuilder.setWebMessage(
        "<p><b>1、仓位择时：</b><span>对应国家因子，反映国家整体的市场维度因素；</span></p>"
            + "<p style=\"margin-top: 0.8rem;\"><b>2、行业轮动：</b><span>对应行业因子(GICS 行业)，反映行业维度因素；</span></p>"
            + "<p style=\"margin-top: 0.8rem;\"><b>3、风格特征：</b><span>对应风格因子(CNE-6 项下 20 个二级因子)，反映风格特征维度因素；</span></p>"
            + "<p style=\"margin-top: 0.8rem;\"><b>4、选股能力：</b><span>排除以上各维度的影响后，我们认为剩余部分就是产品管理者的选股能力带来的收益。</span></p>");
    customBuilder.setGravity(Gravity.LEFT);
    customBuilder.setNegativeButton("知道了",
        (dialog, which) -> {
          dialog.dismiss();
        });
    customBuilder.showDialog();
  }


  private void onChartDataResponse(ConfirmRequest response) {
    handleChartResponse(response);
  }

  /**
   * Puts the loading view back into its loading state before requesting again, so a retry after an
   * error shows progress.
   */
  private void reloadChatData() {
    loading_chat.showLoading();
    getChatData();
  }

  private void onChartDataError(VolleyError response) {
    showLoadFailed(response);
  }

  /**
   * With an empty token no request is sent, and the loading view keeps whatever state it had.
   */
  public void getChatData() {
    if (TextUtils.isEmpty(AppUtils2.token)) {
      return;
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("token", AppUtils2.token);
    jsonObject.addProperty("combId", combId);
    // The request sends a fixed timeType of 2.
    jsonObject.addProperty("timeType", 2);
    Map<String, String> map = new HashMap<>();
    map.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(jsonObject));
    RequestHelper.requestSimple("/simulationComb/getBarraIntervalYield.do", map, null, response ->
            onChartDataResponse(response),
        response -> onChartDataError(response));
  }

  //请求失败的时候调用
  public final void showLoadFailed(VolleyError response) {
    loading_chat.showError();
  }

  /**
   * A successful status with a non-empty list draws the chart and hides the empty view. A
   * successful status with an empty or null list hides the chart area and shows the empty view.
   * Both cases then hide the loading view. A failed status, or any exception such as data not
   * being a JSON array, shows the error state instead.
   */
  public final void handleChartResponse(ConfirmRequest chartResult) {
    try {
      JsonObject jsonObject = JsonUtils.getGson()
          .fromJson(chartResult.getResponseBody(), JsonObject.class);
      boolean isSuccess = AppUtils2.isSuccess(jsonObject);
      if (isSuccess) {
        JsonElement jsonElement = jsonObject.get(AppUtils2.dataKey);
        //数据
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        List<BarraLineChartInfo> lineList = JsonUtils
            .parseList(jsonArray, BarraLineChartInfo.class);
        if (lineList != null && lineList.size() > 0) {
          //  显示线图
          line_chart_parent.setLineData(lineList);
          //显示最新一条数据
          BarraLineChartInfo currentKLineChartModel = lineList.get(lineList.size() - 1);
          // Each effect is divided by 10000F before formatting; for example, a totalEffect of 250
          // is passed as 0.025.
          setTotalValue(currentKLineChartModel.getTotalEffect() / 10000F);
          setMktValue(currentKLineChartModel.getMktEffect() / 10000F);
          setIndustryValue(currentKLineChartModel.getIndustryEffect() / 10000F);
          setIdioValue(currentKLineChartModel.getIdioEffect() / 10000F);
          setStyleValue(currentKLineChartModel.getStyleEffect() / 10000F);
          //显示线图所在区域
          ll_chart_area.setVisibility(View.VISIBLE);
          //隐藏 数据为空的标签
          ll_empty_data.setVisibility(View.GONE);
        } else {
          // 无数据时显示空视图
          ll_chart_area.setVisibility(View.GONE);
          ll_empty_data.setVisibility(View.VISIBLE);
        }
        loading_chat.hideLoading();
      } else {
        loading_chat.showError();
      }
    } catch (Exception e) {
      loading_chat.showError();
    }
  }

  // 按压线图时显示该点信息
  private void showPointInfo(BarraLineChartInfo barraLineChartInfo, boolean isPress) {
    // Uses the same 10000F scaling as handleChartResponse, so pressed values and the latest values
    // share one format.
    setTotalValue(barraLineChartInfo.getTotalEffect() / 10000F);
    setMktValue(barraLineChartInfo.getMktEffect() / 10000F);
    setIndustryValue(barraLineChartInfo.getIndustryEffect() / 10000F);
    setIdioValue(barraLineChartInfo.getIdioEffect() / 10000F);
    setStyleValue(barraLineChartInfo.getStyleEffect() / 10000F);
    // 显示日期
    tv_line_date.setText(barraLineChartInfo.getDate());
    tv_line_date.setVisibility(VISIBLE);
  }

  /**
   * INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
   * showPointInfo shows the date again.
   */
  private void hideDateLabel(String firstDate, String lastDate, boolean isShow) {
    tv_line_date.setVisibility(INVISIBLE);
  }

  /**
   * Stores the id and starts a request at once; unlike reloadChatData, it does not reset the
   * loading view first.
   */
  public void setCombIdAndLoad(long combId, int timeType) {
    this.combId = combId;
    getChatData();
  }

  /**
   * Each setter formats one value with formatPercentWithSizes(value, 10, 10) into its label:
   * Total, Mkt, Industry, Idio and Style go to labels one to five.
   */
  public void setTotalValue(float value) {

    tv_index_one_value.setText(NumberFormatter.formatPercentWithSizes(value, 10, 10));
  }

  public final void setMktValue(float value) {

    tv_index_two_value.setText(NumberFormatter.formatPercentWithSizes(value, 10, 10));
  }

  public final void setIndustryValue(float value) {
    tv_index_three_value.setText(NumberFormatter.formatPercentWithSizes(value, 10, 10));
  }

  public final void setIdioValue(float value) {
    tv_index_four_value.setText(NumberFormatter.formatPercentWithSizes(value, 10, 10));
  }

  public final void setStyleValue(float value) {
    tv_index_five_value.setText(NumberFormatter.formatPercentWithSizes(value, 10, 10));
  }
}
