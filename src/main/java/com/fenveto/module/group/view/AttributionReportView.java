/*
 * Shows a performance-attribution panel for one portfolio: once setCombDetail supplies the
 * portfolio, it asks the server whether the user may see the report, then loads the Brinson
 * excess-return summary and, when allowed, a top-three contribution list by industry or by stock.
 * Each request serializes a token, combId and sometimes timeType as JSON under one parameter key
 * and hands the response to a parse method on this view. The permission response sets authFlag,
 * which picks the report panel or the locked panel and decides whether three of the excess rates
 * are blurred. Both list requests reuse one RecyclerView, and currentTab decides which response
 * may fill it. The unlock button leads to a points check and an exchange dialog, and a successful
 * exchange reloads the permission and everything that follows it.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.MaskFilterSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CombBrinsonInfo;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.IndustryContributionInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PrivilegePopup;
import com.fenveto.common.entity.SecumainContributionInfo;
import com.fenveto.module.group.AttributionReportFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.mine.dialog.EquityFailDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.IndustryContributionAdapter;
import app.combination.adapter.SecuContributionAdapter;
import app.ui.NumberFormatter;
import app.ui.popup.EmptyViewHelper;

public class AttributionReportView extends LinearLayout {

    /**
     * Set by setCombDetail and read later for the portfolio name passed by onMoreClick and for the
     * id and detail given to the exchange dialog; clicks that reach those paths before
     * setCombDetail has run would find it null.
     */
    public GroupDetailNewInfo combDetail;

    /**
     * Copied from combDetail before any request is sent, because every request body reads this
     * field rather than combDetail.
     */
    public long combId;
    @BindView(R.id.ll_no_data)
    public LinearLayout ll_no_data;
    @BindView(R.id.ll_has_data)
    public LinearLayout ll_has_data;
    @BindView(R.id.list_report)
    public RecyclerView list_report;
    @BindView(R.id.tv_industry_tab)
    public TextView tv_industry_tab;
    @BindView(R.id.tv_stock_tab)
    public TextView tv_stock_tab;
    @BindView(R.id.tv_title_one)
    public TextView tv_title_one;
    @BindView(R.id.tv_title_two)
    public TextView tv_title_two;
    @BindView(R.id.tv_title_three)
    public TextView tv_title_three;
    @BindView(R.id.tv_title_four)
    public TextView tv_title_four;
    @BindView(R.id.ll_no_permission_report)
    public LinearLayout ll_no_permission_report;
    @BindView(R.id.ll_has_permission_report)
    public LinearLayout ll_has_permission_report;
    @BindView(R.id.tv_paid_report)
    public TextView tv_paid_report;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.iv_no_permission_report)
    public ImageView iv_no_permission_report;
    @BindView(R.id.ll_brinson)
    public LinearLayout ll_brinson;
    @BindView(R.id.tv_report_more)
    public TextView tv_report_more;
    @BindView(R.id.tv_total_excess_rate)
    public TextView tv_total_excess_rate;
    @BindView(R.id.tv_industry_excess_rate)
    public TextView tv_industry_excess_rate;
    @BindView(R.id.tv_stock_excess_rate)
    public TextView tv_stock_excess_rate;
    @BindView(R.id.tv_interactive_excess_rate)
    public TextView tv_interactive_excess_rate;
    /**
     * Holds at most three entries after parsing; it is replaced on each industry response even
     * when the stock tab is active, so it can be ahead of what the list shows.
     */
    public List<IndustryContributionInfo> industryList;
    public IndustryContributionAdapter industryAdapter;
    // 权限
    public int authFlag;
    // 解锁所需积分
    public int dataScore;

    /**
     * Taken from the permission response and passed only to the full report screen through the
     * bundle in onMoreClick.
     */
    public int reportScore;

    public List<SecumainContributionInfo> secumainList;
    public SecuContributionAdapter secumainAdapter;

    // 0=行业，1=股票，
    public int currentTab;

    /**
     * Starts at 11 and is sent unchanged as timeType in the Brinson and both contribution
     * requests; no code here changes it.
     */
    public int timeType;
    /**
     * Stays null until a successful Brinson response arrives, and refreshExcessRates does nothing
     * while it is null.
     */
    public CombBrinsonInfo combBrinson;

    /**
     * Delegates through the two-argument constructor, so all three constructors end in the same
     * field setup and inflation.
     */
    public AttributionReportView(Context context) {
        this(context, null);
    }

    public AttributionReportView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public AttributionReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are set before initView so the view starts on the industry tab, with empty
        // lists and authFlag 0, before any response arrives.
        industryList = new ArrayList<IndustryContributionInfo>();
        authFlag = 0;
        secumainList = new ArrayList<SecumainContributionInfo>();
        currentTab = 0;
        timeType = 11;
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates with this view as parent and attachToRoot true, so the layout's children become
        // children of this LinearLayout; ButterKnife.bind must run after this, because the bound
        // ids only exist once inflation is done.
        LayoutInflater.from(context).inflate(R.layout.view_attribution_report, this, true);
        ButterKnife.bind(this);
        // Needs the binding above, since list_report is null until ButterKnife has filled it.
        list_report.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setCombDetail(GroupDetailNewInfo info) {
        // combId is stored before getAttrPermission runs because that request reads the field.
        combId = info.getCombId();
        combDetail = info;
        // An authFlag of 0 on the portfolio detail hides the whole panel and sends no request at
        // all; any other value starts the permission request, which then drives the Brinson and
        // list requests.
        if (info.getAuthFlag() == 0) {
            setVisibility(View.GONE);
        } else {
            getAttrPermission();
        }
    }

    private void getAttrPermission() {
        Map<String, Object> body = new HashMap();
        body.put("token", AppUtils2.token);
        body.put("combId", combId);
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(body));
        Map<String, String> header = new HashMap();
        // On a network error the has-data panel is swapped for the no-data panel; a server-side
        // failure is handled the same way inside parseAttrPermission.
        RequestHelper.request("/simulationComb/performanceAttrPermission.do", param, header,
                this::parseAttrPermission, error -> {
                    error.printStackTrace();
                    ll_has_data.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                });
    }

    public final void parseAttrPermission(ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            // The has-data panel only becomes visible here, after a successful permission
            // response, so the view shows neither state until the first answer arrives.
            if (AppUtils2.isResponseSuccess(result)) {
                ll_has_data.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                JsonObject object = result.get(AppUtils2.RESPONSE_DATA_KEY).getAsJsonObject();
                if (object != null) {
                    // Each value is overwritten only when present and not JSON null, so a missing
                    // key keeps the earlier value, for example authFlag stays at 0 from the
                    // constructor or keeps the value from a previous load.
                    if (object.has("authFlag") && !object.get("authFlag").isJsonNull())
                        authFlag = object.get("authFlag").getAsInt();
                    if (object.has("dataScore") && !object.get("dataScore").isJsonNull())
                        dataScore = object.get("dataScore").getAsInt();
                    if (object.has("reportScore") && !object.get("reportScore").isJsonNull())
                        reportScore = object.get("reportScore").getAsInt();

                    // Only authFlag 1 unlocks the report panel and starts the industry list; any
                    // other value shows the locked panel and hides the more link, while the
                    // blurring in refreshExcessRates checks only for 0.
                    if (authFlag == 1) {
                        ll_has_permission_report.setVisibility(View.VISIBLE);
                        ll_no_permission_report.setVisibility(View.GONE);
                        iv_no_permission_report.setVisibility(View.GONE);
                        tv_report_more.setVisibility(View.VISIBLE);
                        getIndustryContributionList();
                    } else {
                        ll_has_permission_report.setVisibility(View.GONE);
                        ll_no_permission_report.setVisibility(View.VISIBLE);
                        iv_no_permission_report.setVisibility(View.VISIBLE);
                        tv_report_more.setVisibility(View.GONE);
                    }
                    // The label reads dataScore followed by the unlock suffix, for example 20
                    // gives "20积分解锁", and it is set in both branches.
                    tv_score.setText(dataScore + "积分解锁");
                    // Called after authFlag has been stored, so when the Brinson response arrives
                    // refreshExcessRates chooses blurred or plain text from the new value; the
                    // Brinson summary loads whether or not the report is unlocked.
                    getCombBrinson() ;
                }
            } else {
                ll_has_data.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getCombBrinson() {
        Map<String, Object> body = new HashMap();
        body.put("token", AppUtils2.token);
        body.put("combId", combId);
        body.put("timeType", timeType);
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(body));
        Map<String, String> header = new HashMap();
        // Errors are only printed, so the excess-rate fields keep whatever text they last had.
        RequestHelper.request("/simulationComb/getCombBrinsonData.do", param, header,
                this::parseCombBrinson, error -> {
                    error.printStackTrace();
                });
    }

    /**
     * Sent only from onTabClick when switching to the stock tab; the first load after the
     * permission check always requests industries.
     */
    private void getStockContributionList() {
        Map<String, Object> body = new HashMap();
        body.put("token", AppUtils2.token);
        body.put("combId", combId);
        body.put("timeType", timeType);
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(body));
        Map<String, String> header = new HashMap();
        RequestHelper.request("/simulationComb/getSecumainContribution.do", param, header,
                this::parseSecumainContribution, error -> {
                    error.printStackTrace();
                });
    }

    private void getIndustryContributionList() {
        Map<String, Object> body = new HashMap();
        body.put("token", AppUtils2.token);
        body.put("combId", combId);
        body.put("timeType", timeType);
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(body));
        Map<String, String> header = new HashMap();
        RequestHelper.request("/simulationComb/getIndustryContribution.do", param, header,
                this::parseIndustryContribution, error -> {
                    error.printStackTrace();
                });
    }

    public final void parseCombBrinson(ConfirmRequest response){
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(result)) {
                // A successful response with no data or a JSON null data hides the whole Brinson
                // block, while a failed response leaves it as it was.
                if (result.has(AppUtils2.RESPONSE_DATA_KEY) && !result.get(AppUtils2.RESPONSE_DATA_KEY).isJsonNull()){
                    JsonObject object = result.get(AppUtils2.RESPONSE_DATA_KEY).getAsJsonObject();
                    if (object != null){
                        // The data object is written back to a JSON string and read again as
                        // CombBrinsonInfo, going through JsonUtils instead of converting the tree
                        // directly.
                        combBrinson = JsonUtils.fromJsonString(JsonUtils.toJsonString(object), CombBrinsonInfo.class);
                        refreshExcessRates();
                    }
                } else {
                    ll_brinson.setVisibility(GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void parseIndustryContribution(ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(result)) {
                JsonArray jsonArray = result.get(AppUtils2.RESPONSE_LIST_KEY).getAsJsonArray();
                if (jsonArray != null) {
                    industryList = JsonUtils.toList(jsonArray, IndustryContributionInfo.class);
                    // Keeps only the first three entries, for example five results become entries
                    // 0, 1 and 2; subList returns a view backed by the parsed list.
                    if (industryList != null && industryList.size() > 3) {
                        industryList = industryList.subList(0, 3);
                    }
                    // Both tabs share list_report, so only a response for the current tab sets the
                    // adapter on it.
                    if (currentTab != 0) {
                        return;
                    }
                    industryAdapter = new IndustryContributionAdapter(R.layout.item_brinson, industryList);
                    list_report.setAdapter(industryAdapter);
                    // A null or empty list still gets an adapter, which then shows the
                    // empty-report image instead of rows.
                    if (industryList == null || industryList.size() == 0) {
                        EmptyViewHelper.setEmptyImage(industryAdapter, R.mipmap.report_empty_icon);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public final void parseSecumainContribution(ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(result)) {
                JsonArray jsonArray = result.get(AppUtils2.RESPONSE_LIST_KEY).getAsJsonArray();
                if (jsonArray != null) {
                    secumainList = JsonUtils.toList(jsonArray, SecumainContributionInfo.class);
                    if (secumainList != null && secumainList.size() > 3) {
                        secumainList = secumainList.subList(0, 3);
                    }
                    // Same rule as the industry response: the parsed list is kept, but only a
                    // stock-tab response may set the adapter.
                    if (currentTab != 1) {
                        return;
                    }
                    // A new adapter is built on each response rather than reusing secumainAdapter.
                    secumainAdapter = new SecuContributionAdapter(R.layout.item_brinson2, secumainList);
                    list_report.setAdapter(secumainAdapter);
                    if (secumainList == null || secumainList.size() == 0) {
                        EmptyViewHelper.setEmptyImage(secumainAdapter, R.mipmap.report_empty_icon);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick
    public void onPaidClick() {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        // Logged as a click on the same page, with resourceId left as "0" unless a user is logged
        // in, in which case it becomes combId as text.
        pageActionLogInfo.prevPageNo = "H270";
        pageActionLogInfo.curPageNo = "H270";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.clickElementStr = "comb";
        pageActionLogInfo.compCode = "upgradeAttribution";
        pageActionLogInfo.resourceId = "0";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            pageActionLogInfo.resourceId = combId + "";
        }
        AppUtils2.recordPageAction(getContext(), pageActionLogInfo);
        // The page action is recorded before the popup request, so it is logged whether or not the
        // request succeeds.
        requestPrivilegePopup();
    }

    @OnClick
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.tv_industry_tab:
                // Clicking the active tab returns early, so it neither restyles nor sends a
                // request again.
                if (currentTab == 0) {
                    return;
                }
                // currentTab changes before the request, so the parse method's tab check accepts
                // the response that follows; a late response for the tab just left is then kept
                // only in its list field.
                currentTab = 0;
                updateTabStyle();
                getIndustryContributionList();
                break;
            case R.id.tv_stock_tab:
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                updateTabStyle();
                getStockContributionList();
                break;
        }
    }

    @OnClick
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("comb_id_key", combId);
        // Reads combDetail, so this click relies on setCombDetail having run first.
        bundle.putString("comb_name_key", combDetail.getCombName());
        bundle.putInt("comb_score_key", reportScore);
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H270";
        pageActionLogInfo.curPageNo = "H338";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.compCode = "attributionMore";
        pageActionLogInfo.clickElementStr = "comb";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            pageActionLogInfo.resourceId = combId + "";
        }
        // The page action travels inside the bundle and is not recorded here, unlike onPaidClick.
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        // The bundle is set as saved arguments on the activity's current fragment before it is
        // replaced by a new AttributionReportFrag; both calls go through the static
        // WYResearchActivity.instance.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AttributionReportFrag(), AppUtils2.DEFAULT_FRAGMENT_ANIM);
    }

    /**
     * Swaps the selected and normal background and text colour between the two tabs and relabels
     * the four column headers to match the active list.
     */
    public final void updateTabStyle() {
        if (currentTab == 0) {
            tv_industry_tab.setTextColor(getResources().getColor(R.color.white));
            tv_industry_tab.setBackgroundResource(R.mipmap.icon_bg_jydh_sel);
            tv_stock_tab.setTextColor(getResources().getColor(R.color.txtColorBlue));
            tv_stock_tab.setBackgroundResource(R.mipmap.icon_bg_jydh_nor);
            tv_title_one.setText("行业");
            tv_title_two.setText("绝对收益");
            tv_title_three.setText("贡献比例");
            tv_title_four.setText("平均仓位");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title_two.getLayoutParams();
            // The second header gets weight 1 on the industry tab and 1.3 on the stock tab,
            // widening that column for the longer cumulative-return label.
            layoutParams.weight = 1f;
            tv_title_two.setLayoutParams(layoutParams);
        } else {
            tv_stock_tab.setTextColor(getResources().getColor(R.color.white));
            tv_stock_tab.setBackgroundResource(R.mipmap.icon_bg_jydh_sel);
            tv_industry_tab.setTextColor(getResources().getColor(R.color.txtColorBlue));
            tv_industry_tab.setBackgroundResource(R.mipmap.icon_bg_jydh_nor);
            tv_title_one.setText("股票");
            tv_title_two.setText("累计收益(万元)");
            tv_title_three.setText("累计收益比");
            tv_title_four.setText("平均仓位");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title_two.getLayoutParams();
            layoutParams.weight = 1.3f;
            tv_title_two.setLayoutParams(layoutParams);
        }
    }
    @OnClick
    public void onHelpClick() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("说明");
        // The message is HTML passed to setWebMessage, explaining the three parts of Brinson
        // excess return shown in this view.
        builder.setWebMessage(
                "<p>在Brinson模型中，组合相对于基准的超额收益就是主动管理的收益，超额收益的来源有三部分：" +
                        "<br></span><p style=\"margin-top: 0.8rem;\"><b>1、配置超额</b><span>：超配或者低配资产类别（或行业板块）带来的超额收益。" +
                        "<br></span></p><p style=\"margin-top: 0.8rem;\"><b>2、选股超额</b><span>：" +
                        "在资产类别（或板块）内部，超配或者低配个股带来的超额收益。" +
                        "<br></span></p><p style=\"margin-top: 0.8rem;\"><b>3、交互超额</b><span>：" +
                        "超配有正向个股选择的资产类别（或板块）、低配负向个股选择的资产类别（或板块）。" +
                        "</span></p>");
        builder.setGravity(Gravity.LEFT);
        // The only button just closes the dialog; nothing else changes.
        builder.setNegativeButton("知道了", (dialog, id) -> {
            dialog.dismiss();
        });
        builder.showDialog();

    }

    public final void refreshExcessRates(){
        if(combBrinson == null)
            return;

        // The total excess rate always shows as plain text; only the three rates that break it
        // down depend on authFlag.
        tv_total_excess_rate.setText(NumberFormatter.formatPercentColored(combBrinson.getTotalExcessRate()));
        if (authFlag == 0) {
            // 无权限时模糊显示各项超额收益
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tv_industry_excess_rate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tv_stock_excess_rate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tv_interactive_excess_rate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            SpannableString spanString = new SpannableString(NumberFormatter.formatPercentColored(combBrinson.getIndustryExcessRate()));
            // A blur of radius 20 covers the whole formatted text, from 0 to its length, so the
            // value reads as a smudge of the right length and colour.
            MaskFilterSpan span = new MaskFilterSpan(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
            spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_industry_excess_rate.setText(spanString);
            SpannableString spanString1 = new SpannableString(NumberFormatter.formatPercentColored(combBrinson.getStockExcessRate()));
            MaskFilterSpan span1 = new MaskFilterSpan(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
            spanString1.setSpan(span1, 0, spanString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_stock_excess_rate.setText(spanString1);
            SpannableString spanString2 = new SpannableString(NumberFormatter.formatPercentColored(combBrinson.getInteractiveExcessRate()));
            MaskFilterSpan span2 = new MaskFilterSpan(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
            spanString2.setSpan(span2, 0, spanString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_interactive_excess_rate.setText(spanString2);
        } else {
            tv_industry_excess_rate.setText(NumberFormatter.formatPercentColored(combBrinson.getIndustryExcessRate()));
            tv_stock_excess_rate.setText(NumberFormatter.formatPercentColored(combBrinson.getStockExcessRate()));
            tv_interactive_excess_rate.setText(NumberFormatter.formatPercentColored(combBrinson.getInteractiveExcessRate()));
        }
    }

    /**
     * Adapts the request callback to handlePrivilegePopup so it can be passed as a method
     * reference.
     */
    private void onPrivilegePopupResponse(ConfirmRequest response) {
        handlePrivilegePopup(response);
    }
    /**
     * Error callback for the same request; every failure ends as a short network-error toast.
     */
    private void onPrivilegePopupError(VolleyError error) {
        handleRequestFailure(error);
    }

    public void handlePrivilegePopup(ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(result)) {
                JsonObject jsonObject = result.get(AppUtils2.RESPONSE_DATA_KEY).getAsJsonObject();
                if (jsonObject != null) {
                    PrivilegePopup info = JsonUtils.getGson().fromJson(jsonObject, PrivilegePopup.class);
                    if (info != null) {
                        // Too few points opens the failure dialog with both numbers, for example
                        // score 50 against totalScore 30; equal or more, such as 50 against 50,
                        // opens the exchange dialog.
                        if (info.getTotalScore() < info.getScore()) {
                            EquityFailDialog equityDialog = new EquityFailDialog(getContext());
                            equityDialog.setScores(info.getScore(), info.getTotalScore());
                            equityDialog.show();
                        } else {
                            EquityDialog equityDialog = new EquityDialog(getContext());
                            // Type 1014 matches the code sent in requestPrivilegePopup, and
                            // combDetail supplies the data id and detail for the exchange.
                            equityDialog.setType(1014);
                            equityDialog.setSourceType(1);
                            equityDialog.setDataIdValue(combDetail.getCombId());
                            equityDialog.setGroupDetail(combDetail);
                            equityDialog.setExchangeCallback(new EquityDialog.ExchangeCallback() {
                                @Override
                                public void onExchangeSuccess(int type, int dayCount) {
                                    // A successful exchange repeats the whole load from the
                                    // permission check, so authFlag, the panels, the blurring and
                                    // the lists all refresh.
                                    getAttrPermission();
                                }

                                @Override
                                public void onExchangeError(int errcode, String errmsg) {

                                }
                            });
                            equityDialog.show();
                        }
                    }

                }

            } else {
                // A failed response is shown through AppUtils2 with a long toast, while a parse
                // exception below shows a short toast and logs the URL and raw response.
                AppUtils2.showResponseError(result, "网络错误，请稍后重试！", "", Toast.LENGTH_LONG);
            }
        } catch (Exception ex) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(getContext().getResources().getString(R.string.error_network) + "\n接口:" + response.getApiUrl() + ";Response:" + response.getResponseText(), ex, true);
        }
    }

    public void handleRequestFailure(VolleyError error) {
        Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    public final void requestPrivilegePopup() {
        Map<String, Object> body = new HashMap();
        body.put("token", AppUtils2.token);
        // The body sends code 1014 and the portfolio id as dataId; the response goes to
        // handlePrivilegePopup, and any request error goes to handleRequestFailure.
        body.put("code", 1014);
        body.put("dataId", combId);
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(body));
        Map<String, String> header = null;
        RequestHelper.request("/score/getPrivilegePopup.do", param, header,
                this::onPrivilegePopupResponse, this::onPrivilegePopupError);
    }
}
