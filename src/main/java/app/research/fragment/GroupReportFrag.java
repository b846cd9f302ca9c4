/*
 * Fetches one portfolio daily report from the server by combId, turns the JSON reply into a
 * GroupReportModel and fills the report screen from it. combId is read from the arguments bundle
 * in restorePendingLogs. initAfterCreate then looks up the views and sends the request, and a
 * successful reply goes through handleCombMessage into report and bindReportData. Each time the
 * page is entered, onEnterPage rebuilds the activity's shared title bar. The four buttons read
 * their id or URL from report, so they do nothing until a reply has been parsed. The back key and
 * the title back button both call resetMainTab.
 */
package app.research.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.GroupReportModel;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;

import java.util.HashMap;
import java.util.Map;

import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.ui.NumberFormatter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 组合日报
 */
public class GroupReportFrag extends ResearchBaseFragment {
    /**
     * 传入组合Id所用的key
     */
    public static String COMB_ID_KEY = "key_comb_id";
    /**
     * 组合日报实体
     */
    public GroupReportModel report;
    /**
     * 组合Id
     */
    public long combId;
    /**
     * 日收益率字段text
     */
    public TextView dayYieldText;
    /**
     * The views from here down stay null until bindViews runs. bindReportData writes to them, so
     * it must not run before bindViews.
     */
    public TextView dayYieldLabel;
    public TextView rankDescText;
    public TextView rankTipText;
    public TextView combNameText;
    public TextView rankChangeLabel;
    public TextView rankChangeText;
    public ImageView rankChangeIcon;
    public TextView rankNoteText;
    public TextView industryText;
    public TextView rankNoText;
    public TextView rankChangeUnit;
    public TextView disparityText;
    public TextView createTimeText;
    public TextView conformText;
    public Button positionButton;
    public Button detailButton;
    public Button eliteButton;
    public ImageView dailyButton;
    public LinearLayout conformLayout;
    /**
     * Tag used only when the request error listener logs.
     */
    public final String logTag = GroupReportFrag.class.getSimpleName();
    public VTitleBar titleBar;


    /**
     * Uses the combId from the loaded report, not the combId field. The id is put in a bundle that
     * is handed to the activity's current fragment through setSavedArgs, and then the position
     * page replaces it. Before a report arrives the click is ignored.
     */
    private void openPositionDetail(View view) {
        //组合持仓
        Bundle bundle = new Bundle();
        if (report != null) {
            bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, report.getCombId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.PAGE_SWITCH_MODE);
        }
    }

    /**
     * Works the same way as openPositionDetail, but stores the id under GroupDetailNewFrag's key
     * and opens that page instead.
     */
    private void openGroupDetail(View view) {
        //组合详情
        Bundle bundle = new Bundle();
        if (report != null) {
            bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, report.getCombId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.PAGE_SWITCH_MODE);
        }
    }

    /**
     * Opens the report's elite URL through AppRouter with an empty third argument. Does nothing
     * while report is null.
     */
    private void openEliteFunction(View view) {
        if (report != null) {
            AppRouter.openUrl(hostActivity, report.getEliteFunctionUrl(), "");
        }
    }

    /**
     * 日报
     */
    private void openDailyReport(View view) {
        // Opens the daily report URL the same way as openEliteFunction, and is likewise ignored
        // while report is null.
        if (report != null) {
            AppRouter.openUrl(hostActivity, report.getDailyReportFunctionUrl(), "");
        }
    }

    /**
     * 点击返回
     */
    private void onBackClick(View view) {
        // Same action as the hardware back key in onKeyEvent.
        resetMainTab();
    }

    @Override
    public void initViews() {
        // The content layout is inflated before the base setup runs. bindViews later finds every
        // view inside this layout.
        inflateContent(R.layout.fragment_group_report);
        super.initViews();

    }

    /**
     * 请求组合日报
     */
    public final void requestCombMessage() {
        // Shows the loading indicator. It is hidden by hideProgress at the end of
        // handleCombMessage, or in the error listener.
        onDismissCallback(this, hostResources.getString(R.string.loading), true);
        JsonObject json = new JsonObject();
        json.addProperty("token", AppUtils2.token);
        // The report id is sent as assistantId. If no bundle ever supplied COMB_ID_KEY, this is
        // the long default 0.
        json.addProperty("assistantId", combId);
        //封装json
        Map<String, String> mapParam = new HashMap<>();
        // The JSON object is serialized into one string parameter, and the action code is sent
        // next to it.
        mapParam.put(AppUtils2.PARAM_KEY, gson.toJson(json));
        mapParam.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestData("/messageView/getUserCombMessage.do", mapParam, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // Only the success callback hands the body to handleCombMessage. The error
                // callback logs, closes the loading indicator and shows a toast.
                handleCombMessage(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure never reaches handleCombMessage, so this listener has
                // to hide the progress indicator itself.
                Log.i(logTag, "服务器错误");
                hideProgress();
                Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * initAfterCreate calls this before requestCombMessage, so every view exists before any reply
     * can be bound.
     */
    public final void bindViews() {
        dayYieldText = (TextView) findViewInContent(R.id.group_report_day_yield);
        dayYieldLabel = (TextView) findViewInContent(R.id.group_report_day_yield_label);
        rankDescText = (TextView) findViewInContent(R.id.group_report_rank_desc_label);
        rankTipText = (TextView) findViewInContent(R.id.group_report_rank_tip_label);
        combNameText = (TextView) findViewInContent(R.id.group_report_comb_name);
        conformLayout = (LinearLayout) findViewInContent(R.id.group_report_comform_layout);
        rankChangeLabel = (TextView) findViewInContent(R.id.group_report_rank_change_tab);
        rankChangeText = (TextView) findViewInContent(R.id.group_report_rank_change_content);
        rankChangeIcon = (ImageView) findViewInContent(R.id.group_report_rank_change_arrow);
        rankNoteText = (TextView) findViewInContent(R.id.group_report_rank_note_text);
        industryText = (TextView) findViewInContent(R.id.group_report_industry_text);
        rankNoText = (TextView) findViewInContent(R.id.group_report_rank_no);
        disparityText = (TextView) findViewInContent(R.id.group_report_disparity_text);
        createTimeText = (TextView) findViewInContent(R.id.group_report_create_time);
        conformText = (TextView) findViewInContent(R.id.group_report_conform_text);
        positionButton = (Button) findViewInContent(R.id.group_report_position_button);
        detailButton = (Button) findViewInContent(R.id.group_report_detail_button);
        eliteButton = (Button) findViewInContent(R.id.group_report_elite_button);
        rankChangeUnit = (TextView) findViewInContent(R.id.group_report_rank_change_unit);
        dailyButton = (ImageView) findViewInContent(R.id.group_report_daily_button);

        // Each lambda only forwards to a private handler, and each handler first checks that
        // report is non-null.
        positionButton.setOnClickListener((view) -> {
            openPositionDetail(view);
        });
        detailButton.setOnClickListener((view) -> {
            openGroupDetail(view);
        });
        eliteButton.setOnClickListener((view) -> {
            openEliteFunction(view);
        });
        dailyButton.setOnClickListener((view) -> {
            openDailyReport(view);
        });
    }


    @Override
    public void restorePendingLogs(Bundle bundle) {
        // A null bundle returns early and also skips the superclass handling.
        if (bundle == null) return;
        // If the key is absent, combId keeps its current value, which is 0 on a new instance.
        if (bundle.containsKey(COMB_ID_KEY)) {
            combId = bundle.getLong(COMB_ID_KEY);
        }
        super.restorePendingLogs(bundle);
    }

    /**
     * Any exception thrown while parsing or binding ends in the catch, which shows a toast and
     * logs the error. That includes a malformed body, a missing data key, or a null getter inside
     * bindReportData. A reply the server marks as failed goes to showResponseError instead.
     */
    public void handleCombMessage(ConfirmRequest response) {
        try {
            JsonObject rsp = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rsp)) {
                // Gson's get returns null for a missing key, so getAsJsonObject then throws and
                // the catch block handles it.
                JsonObject data = rsp.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (data != null) {
                    // The data object is serialized back to text and parsed again into the model
                    // type. report is replaced only on a successful reply.
                    report = JsonUtils.fromJson(JsonUtils.toJson(data), GroupReportModel.class);
                    bindReportData();
                }
            } else {
                // toast网络错误
                AppUtils2.showResponseError(rsp, "网络错误，请稍后重试！", hostResources.getString(R.string.group_detail_get_group_detail), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.group_detail_get_group_detail) + e.getMessage(), e, true);

        }
        // Placed after the try/catch, so the indicator is hidden on success, on a server error and
        // on an exception alike.
        hideProgress();
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        // Without an activity instance the title bar is left untouched.
        if (WYResearchActivity.instance == null) {
            return;
        }
        titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(getResources().getColor(R.color.loss_color));
            // The title bar belongs to the activity and is shared, so views left by the previous
            // page are cleared before this page's title and back button are added.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.setTitle("组合日报");
            titleBar.addTopTextView(null, R.drawable.title_button_back, (View v) -> {
                onBackClick(v);
            });
        }
    }

    /**
     * Assumes report is non-null and bindViews has run. handleCombMessage calls it only after
     * assigning report.
     */
    public final void bindReportData() {
        // Only a positive rate gets a "+". For example, 0.0123 times 100 is 1.23, shown as
        // "+1.23". A rate of zero shows no sign.
        String yieldRatePrefix = "";
        if (report.getDayYieldRate() > 0) {
            yieldRatePrefix = "+";
        }
        dayYieldText.setText(yieldRatePrefix + NumberFormatter.roundHalfUpFloat2(report.getDayYieldRate() * 100));
        // Positive rates use loss_color, negative rates use day_loss_color and zero uses
        // base_color. The label gets the same colour.
        dayYieldText.setTextColor(report
                .getDayYieldRate() > 0 ? hostResources.getColor(R.color.loss_color) : (report.getDayYieldRate() < 0 ? hostResources.getColor(R.color.day_loss_color) : hostResources.getColor(R.color.base_color)));
        dayYieldLabel.setTextColor(report
                .getDayYieldRate() > 0 ? hostResources.getColor(R.color.loss_color) : (report.getDayYieldRate() < 0 ? hostResources.getColor(R.color.day_loss_color) : hostResources.getColor(R.color.base_color)));
        // messageType 57 selects the texts that speak of an industry ranking. Any other type uses
        // the whole-market texts and may show the conform section.
        if (report.getMessageType() == 57) {
            conformLayout.setVisibility(View.GONE);
            // A rank of 1 or more counts as ranked. A rank of 0 or below falls to the "not in the
            // top 30%" texts.
            if (report.getMyCombRank() >= 1) {
                if (report.getMyCombRank() == 1) {
                    rankTipText.setText("再接再厉，继续保持");
                    // The disparity is also scaled by 100. For example, 0.0045 becomes 0.45,
                    // giving "领先第二名0.45%收益".
                    disparityText.setText("领先第二名" + NumberFormatter.roundHalfUpFloat2(report.getDisparityYieldRate() * 100) + "%收益");
                } else if (report.getMyCombRank() == 2 || report.getMyCombRank() == 3) {
                    rankTipText.setText("再接再厉，再创佳绩");
                    disparityText.setText("离上一名相差了" + NumberFormatter.roundHalfUpFloat2(report.getDisparityYieldRate() * 100) + "%收益");
                } else {
                    rankTipText.setText("积极维护，更多荣誉奖励等你来拿");
                    disparityText.setText("离上一名相差了" + NumberFormatter.roundHalfUpFloat2(report.getDisparityYieldRate() * 100) + "%收益");
                }
                rankDescText.setText("当前您的组合在" + report.getIndustryDesc() + "行业排名第" + report.getMyCombRank() + "名");
                rankDescText.setTextColor(hostResources.getColor(R.color.rank));
                // The ranked view hides the note and shows the badge, for example "NO.3".
                rankNoteText.setVisibility(View.GONE);
                rankNoText.setVisibility(View.VISIBLE);
                rankNoText.setText("NO." + report.getMyCombRank());
                disparityText.setVisibility(View.VISIBLE);
            } else {
                // In this unranked case the visibility of rankNoText and rankNoteText is not
                // changed, so it stays as the layout defines it.
                rankDescText.setText("当前您的组合尚未进入行业前30%");
                rankDescText.setTextColor(hostResources.getColor(R.color.originator_group_rank));
                disparityText.setVisibility(View.VISIBLE);
                //相差
                disparityText.setText("离前30%相差了" + NumberFormatter.roundHalfUpFloat2(report.getDisparityYieldRate() * 100) + "%收益");
                //随后提示

                rankTipText.setText("积极维护，提升排名");
            }
        } else {
            // The whole-market branch. Rank 1 gets its own title line, and every other positive
            // rank gets the market-position text.
            if (report.getMyCombRank() >= 1) {
                if (report.getMyCombRank() == 1) {
                    rankDescText.setText("恭喜您摘得桂冠");
                    rankTipText.setText("再接再厉，永续传奇");
                    disparityText.setText("领先第二名" + NumberFormatter.roundHalfUpFloat2(report.getDisparityYieldRate() * 100) + "%收益");
                } else {
                    rankDescText.setText("恭喜您的组合上榜，全市场排名第" + report.getMyCombRank() + "名");
                    rankTipText.setText("再接再厉，再创佳绩");
                    disparityText.setText("离上一名相差了" + NumberFormatter.roundHalfUpFloat2(report.getDisparityYieldRate() * 100) + "%收益");
                }
                rankDescText.setTextColor(hostResources.getColor(R.color.rank));
                rankNoteText.setVisibility(View.GONE);
                rankNoText.setVisibility(View.VISIBLE);
                rankNoText.setText("NO." + report.getMyCombRank());
                disparityText.setVisibility(View.VISIBLE);
            } else {
                conformLayout.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty also covers null, so a missing description shows "暂无".
                // Otherwise the description is rendered as HTML.
                conformText.setText(TextUtils.isEmpty(report.getConformDescribe()) ? "暂无" : Html.fromHtml(report.getConformDescribe()));
                // Here disparityText is neither filled nor made visible.
                rankDescText.setText("很遗憾，您的组合没有成功上榜");
                rankDescText.setTextColor(hostResources.getColor(R.color.originator_group_rank));
                rankTipText.setText("积极维护，争取下次上榜");
            }
        }
        // These three fields are set the same way in every branch.
        combNameText.setText(report.getCombName());
        industryText.setText(report.getIndustryDesc());
        createTimeText.setText(report.getCreateTime());
        // A positive change shows "上升了" with the up arrow. A negative change shows "下降了" with the
        // absolute value, so -3 is shown as 3. Zero leaves the label, number, unit and arrow as
        // the layout defines them.
        if (report.getRankChange() > 0) {
            rankChangeLabel.setText("上升了");
            rankChangeText.setVisibility(View.VISIBLE);
            rankChangeText.setText(String.valueOf(report.getRankChange()));
            rankChangeUnit.setVisibility(View.VISIBLE);
            rankChangeIcon.setVisibility(View.VISIBLE);
            rankChangeIcon.setImageResource(R.drawable.elite_up);
        } else if (report.getRankChange() < 0) {
            rankChangeLabel.setText("下降了");
            rankChangeText.setVisibility(View.VISIBLE);
            rankChangeText.setText(String.valueOf(Math.abs(report.getRankChange())));
            rankChangeUnit.setVisibility(View.VISIBLE);
            rankChangeIcon.setVisibility(View.VISIBLE);
            rankChangeIcon.setImageResource(R.drawable.elite_down);
        }

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        bindViews();
        // Sends the request only after the views are bound, because the success callback writes
        // straight into them.
        requestCombMessage();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after going to the main tab. Every other key returns
        // false and is left to default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 回退
                this.resetMainTab();
                return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Rebuilt on every entry, because another page may have reconfigured the shared title bar
        // in the meantime.
        initTitleBar();
    }
}
