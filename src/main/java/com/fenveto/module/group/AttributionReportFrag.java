/*
 * Shows an attribution report for one combination, whose id, name and score come in through a
 * Bundle. Every section view loads for the same combination id and period code (dateType).
 * ButterKnife binds the views after the layout is inflated in initViews, and onEnterPage then
 * fills the header, wires scroll and failure listeners and starts the loads. Choosing a new period
 * from the date dialog updates dateType and reloads all sections. A separate tap requests a
 * privilege popup from the server and, based on the returned scores, shows either an equity dialog
 * or a failure dialog.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PrivilegePopup;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.dialog.SelectReportDateTimeDialog;
import com.fenveto.module.group.view.AttributionBenchmarkView;
import com.fenveto.module.group.view.AttributionDealContributionView;
import com.fenveto.module.group.view.AttributionIndustryContributionView;
import com.fenveto.module.group.view.AttributionStockContributionView;
import com.fenveto.module.group.view.BarraChartView;
import com.fenveto.module.group.view.BarraStyleStabilityView;
import com.fenveto.module.group.view.BrinsonTopTenView;
import com.fenveto.module.group.view.BrinsonView;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.mine.dialog.EquityFailDialog;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class AttributionReportFrag extends ResearchBaseFragment {
    /**
     * These keep their Java defaults (0, null, 0) unless restorePendingLogs finds the matching
     * Bundle key.
     */
    public long combId;
    public String combName;
    public int combScore;
    @BindView(R.id.iv_title)
    public ImageView iv_title;
    @BindView(R.id.ll_has_data)
    public LinearLayout ll_has_data;
    @BindView(R.id.ll_no_data)
    public LinearLayout ll_no_data;
    @BindView(R.id.ll_top_time)
    public LinearLayout ll_top_time;
    @BindView(R.id.nested_scroll_view_3)
    public NestedScrollView nested_scroll_view;
    /**
     * Set only by a successful parsePopupResponse, and replaced on each later successful response.
     */
    public PrivilegePopup privilegePopup;
    @BindView(R.id.rl_title_3)
    public RelativeLayout rl_title;
    @BindView(R.id.tv_comb_name_2)
    public TextView tv_comb_name;
    /**
     * The period code passed to every section load and to the equity dialog. It starts at 11 and
     * changes only when a period other than -1 is picked.
     */
    public int dateType = 11;
    @BindView(R.id.tv_score_2)
    public TextView tv_score;
    @BindView(R.id.tv_time_3)
    public TextView tv_time;
    @BindView(R.id.tv_title_4)
    public TextView tv_title;
    @BindView(R.id.tv_top_time)
    public TextView tv_top_time;
    @BindView(R.id.view_barra)
    public BarraChartView view_barra;
    @BindView(R.id.view_barra_style)
    public BarraStyleStabilityView view_barra_style;
    @BindView(R.id.view_benchmark)
    public AttributionBenchmarkView view_benchmark;
    @BindView(R.id.view_brinson)
    public BrinsonView view_brinson;
    @BindView(R.id.view_brinson_top_ten)
    public BrinsonTopTenView view_brinson_top_ten;
    @BindView(R.id.view_deal_contribution)
    public AttributionDealContributionView view_deal_contribution;
    @BindView(R.id.view_industry_contribution)
    public AttributionIndustryContributionView view_industry_contribution;
    @BindView(R.id.view_stock_contribution)
    public AttributionStockContributionView view_stock_contribution;

    /**
     * Popup request failures end here and show a generic network error toast.
     */
    public void onPopupError(VolleyError requestError) {
        Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The inflate has to come first. ButterKnife.bind finds AttributionReportFrag_ViewBinding
        // and resolves its views from contentView, so binding earlier would find no children.
        inflateContent(R.layout.fragment_attribution_report);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Every line here dereferences bound views, so it must run after initViews has bound them;
     * onEnterPage calls it.
     */
    public final void fillReportViews() {
        this.nested_scroll_view.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onNestedScrollChanged(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY));
        this.tv_comb_name.setText(this.combName);
        refreshReportViews();
        this.view_deal_contribution.setCombName(this.combName);
        // With combScore 120, the label reads "120积分".
        this.tv_score.setText(this.combScore + "积分");
        // A benchmark load failure hides the whole report area and shows the empty state. The next
        // refreshReportViews reverses this.
        this.view_benchmark.setListener(new AttributionBenchmarkView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed() {
                AttributionReportFrag.this.ll_has_data.setVisibility(View.GONE);
                AttributionReportFrag.this.ll_no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // A null bundle or a missing key keeps the current value, so a partial bundle updates only
        // the keys it carries.
        if (bundle != null) {
            if (bundle.containsKey("comb_id_key")) {
                this.combId = bundle.getLong("comb_id_key");
            }
            if (bundle.containsKey("comb_name_key")) {
                this.combName = bundle.getString("comb_name_key");
            }
            if (bundle.containsKey("comb_score_key")) {
                this.combScore = bundle.getInt("comb_score_key");
            }
        }
    }

    public void parsePopupResponse(ConfirmRequest confirmRequest) {
        try {
            // Gson's JsonObject.get returns null for an absent data key, and calling
            // getAsJsonObject on that null throws. The catch below then turns it into a toast and
            // a log entry.
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject dataObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                if (dataObject != null) {
                    this.privilegePopup = gson.fromJson(dataObject, PrivilegePopup.class);
                    if (this.privilegePopup != null) {
                        // Example: with total 50 and score 100, 50 < 100 shows the failure dialog
                        // with both numbers. With total 100 and score 100 the equity dialog opens.
                        int totalScore = this.privilegePopup.getTotalScore();
                        int score = this.privilegePopup.getScore();
                        // Not enough points to unlock the report
                        if (totalScore < score) {
                            EquityFailDialog equityFailDialog = new EquityFailDialog(getContext());
                            equityFailDialog.setScores(this.privilegePopup.getScore(), this.privilegePopup.getTotalScore());
                            equityFailDialog.show();
                        } else {
                            // The equity dialog gets the same combination, the period currently
                            // chosen and code 1005, which is the code the popup request sent.
                            EquityDialog equityDialog = new EquityDialog(this.hostActivity);
                            equityDialog.setReportCombName(this.combName);
                            equityDialog.setDataIdValue(this.combId);
                            equityDialog.setSourceType(1);
                            equityDialog.setTimeType(this.dateType);
                            equityDialog.setType(1005);
                            equityDialog.show();
                        }
                    }
                }
            } else {
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", "", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            // The log entry includes the request URL and the raw body, so the response that failed
            // to parse can be seen again.
            AppLog.logError(getContext().getResources().getString(R.string.common_log_error_6) + "\n接口:" + confirmRequest.getUrl() + ";Response:" + confirmRequest.getResponseBody(), e, true);
        }
    }

    private void onPopupRequestSuccess(ConfirmRequest confirmRequest) {
        parsePopupResponse(confirmRequest);
    }

    private void onPopupRequestFailure(VolleyError requestError) {
        onPopupError(requestError);
    }

    // Switches the title bar style and shows the pinned time bar once the content is scrolled.
    private void onNestedScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll past the top swaps the image title for the text title and changes the bar
        // colour. Scrolling back to 0 restores both.
        if (scrollY > 0) {
            this.tv_title.setVisibility(View.VISIBLE);
            this.iv_title.setVisibility(View.GONE);
            this.rl_title.setBackgroundColor(this.hostActivity.getResources().getColor(R.color.rl_title_bg_color));
        } else {
            this.tv_title.setVisibility(View.GONE);
            this.iv_title.setVisibility(View.VISIBLE);
            this.rl_title.setBackgroundColor(this.hostActivity.getResources().getColor(R.color.common_paint_color_3));
        }
        // The threshold is 94 dp converted to pixels, about 282 px at density 3. At scrollY 200 on
        // that screen the text title is shown but the pinned time bar stays hidden.
        if (scrollY > DensityUtils.dip2px(this.hostActivity, 94.0f)) {
            this.ll_top_time.setVisibility(View.VISIBLE);
        } else {
            this.ll_top_time.setVisibility(View.GONE);
        }
    }

    private void onReportDateSelected(SystemLableInfo systemLableInfo) {
        if (systemLableInfo != null) {
            // A code of -1 only shows an information dialog and returns, so dateType, the time
            // labels and the loaded sections all stay as they were.
            if (systemLableInfo.getDM() == -1) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
                builder.setTitle("提示");
                builder.setMessage("自定义区间归因报告请联系客服微信helpdesk01获取");
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.showDialog();
                return;
            }
            // Both labels are set because the inline time row and the pinned top row show the same
            // period.
            this.tv_time.setText(systemLableInfo.getLabelName());
            this.tv_top_time.setText(systemLableInfo.getLabelName());
            this.dateType = systemLableInfo.getDM();
            refreshReportViews();
        }
    }

    public final void requestPrivilegePopup() {
        // The inner map is turned into JSON and sent as a single value under paramsKey. A success
        // response goes to parsePopupResponse, and a Volley failure goes to onPopupError.
        Map hashMap = new HashMap();
        hashMap.put("token", AppUtils2.token);
        hashMap.put("code", Integer.valueOf(1005));
        hashMap.put("dataId", Long.valueOf(this.combId));
        Map hashMap2 = new HashMap();
        hashMap2.put(AppUtils2.paramsKey, gson.toJson(hashMap));
        RequestHelper.requestSimple("/score/getPrivilegePopup.do", hashMap2, null,
                response -> onPopupRequestSuccess(response), error -> onPopupRequestFailure(error));
    }

    /**
     * Shows the report area and loads every section; fillReportViews and a period change both
     * use it.
     */
    public final void refreshReportViews() {
        // The area is shown before loading, which undoes an earlier benchmark failure. If the new
        // load fails, the listener hides it again.
        this.ll_has_data.setVisibility(View.VISIBLE);
        this.ll_no_data.setVisibility(View.GONE);
        this.view_benchmark.load(this.combId, this.dateType);
        this.view_deal_contribution.load(this.combId, this.dateType);
        this.view_stock_contribution.setQueryParams(this.combId, this.dateType);
        this.view_industry_contribution.load(this.combId, this.dateType);
        this.view_brinson.loadData(this.combId, this.dateType);
        this.view_brinson_top_ten.setQuery(this.combId, this.dateType);
        this.view_barra_style.load(this.combId, this.dateType);
        this.view_barra.setCombIdAndLoad(this.combId, this.dateType);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        fillReportViews();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Only the back key is consumed, and it restores the main tab. Every other key returns
        // false and is left to the caller.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        resetMainTab();
        return true;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The page code matches the onPageStart in initAfterCreate, and the action log gives this
        // page as both the previous and the current page.
        AppUtils2.onPageEnd("H338");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H338";
        pageActionLogInfo.curPageNo = "H338";
        pageActionLogInfo.compCode = "view";
        pageActionLogInfo.clickElementStr = "attribution";
        sendActionLog(pageActionLogInfo);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setStatusBarWhite();
        hideMainTabView();
        AppUtils2.onPageStart("H338");
    }

    @OnClick
    public void onClick(View view) {
        // The generated binding sends all four clickable views here, and ids that are not matched
        // are ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                resetMainTab();
                return;
            case R.id.click_view_5:
                requestPrivilegePopup();
                return;
            // The inline time row and the pinned top row both open the same date dialog.
            case R.id.fl_time:
            case R.id.click_view_6:
                SelectReportDateTimeDialog selectReportDateTimeDialog = new SelectReportDateTimeDialog(this.hostActivity);
                // The dialog is preset to the current dateType, and its result goes to
                // onReportDateSelected.
                selectReportDateTimeDialog.setSelectedDm(this.dateType);
                selectReportDateTimeDialog.setListener(info -> onReportDateSelected(info));
                selectReportDateTimeDialog.show();
                return;
            default:
                return;
        }
    }
}
