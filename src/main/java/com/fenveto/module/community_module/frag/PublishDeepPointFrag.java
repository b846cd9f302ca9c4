/*
 * Lets the user compose and publish a deep viewpoint on one stock, made of a stock, a time cycle,
 * a company condition, event factors, a target price, an investment grade, an optional attitude
 * and report, and free text. restorePendingLogs applies the incoming arguments, which
 * initAfterCreate relies on: it wires the editors and restores a saved draft for a fresh point,
 * while onInitLoaded fetches the existing point for an update or edit, and fillFromViewPoint
 * copies either into fields and views. Fields such as content, priceText, targetPrice, expectFlag
 * and timeType hold the form state that updatePublishButton checks and publishPoint sends, to the
 * update endpoint when editing and to the add endpoint otherwise. Cancel or back with a stock
 * chosen asks whether to keep the draft, which saveDraft writes as JSON through SpUtils under one
 * key. Selections are also flagged on the shared AppUtils2 label lists, which the dialogs receive
 * and updateEventFactorText reads.
 */
package com.fenveto.module.community_module.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.SensitiveWordModel;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.community_module.dialog.CustomCheckBoxSelectDialog;
import com.fenveto.module.community_module.dialog.SelectEventDialog;
import com.fenveto.module.community_module.dialog.StockExitPointDialog;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.AnimUtil;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.media.InputTextUtils;
import app.media.ToastUtils;
import app.trade.dialog.IndustryPickDialog;

/**
 * The ButterKnife-bound views below are only usable after initViews has inflated and bound the
 * layout.
 */
public class PublishDeepPointFrag extends ResearchBaseFragment {
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_base_info)
    LinearLayout ll_base_info;
    @BindView(R.id.iv_stock_arrow)
    ImageView iv_stock_arrow;
    @BindView(R.id.tv_time_cycle)
    TextView tv_time_cycle;
    @BindView(R.id.tv_company_condition)
    TextView tv_company_condition;
    @BindView(R.id.tv_event_factor)
    TextView tv_event_factor;
    @BindView(R.id.ll_input_price)
    LinearLayout ll_input_price;
    @BindView(R.id.ll_price_up)
    LinearLayout ll_price_up;
    @BindView(R.id.iv_price_up)
    ImageView iv_price_up;
    @BindView(R.id.tv_price_up)
    TextView tv_price_up;
    @BindView(R.id.ll_attitude_area)
    LinearLayout ll_attitude_area;
    @BindView(R.id.ll_attitude_up)
    LinearLayout ll_attitude_up;
    @BindView(R.id.iv_up)
    ImageView iv_up;
    @BindView(R.id.tv_up)
    TextView tv_up;
    @BindView(R.id.ll_attitude_down)
    LinearLayout ll_attitude_down;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.tv_down)
    TextView tv_down;
    @BindView(R.id.ll_attitude_fair)
    LinearLayout ll_attitude_fair;
    @BindView(R.id.iv_fair)
    ImageView iv_fair;
    @BindView(R.id.tv_fair)
    TextView tv_fair;
    @BindView(R.id.ll_bottom_function)
    RelativeLayout ll_bottom_function;
    @BindView(R.id.layout_show_report)
    RelativeLayout mLayoutShowReport;
    @BindView(R.id.et_discuss_content)
    AppCompatEditText et_discuss_content;
    @BindView(R.id.tv_report_title)
    TextView tv_report_title;
    @BindView(R.id.ll_add_report)
    LinearLayout ll_add_report;
    @BindView(R.id.iv_full_mode)
    ImageView iv_full_mode;
    @BindView(R.id.et_price)
    AppCompatEditText et_price;
    @BindView(R.id.tv_strong)
    TextView tv_strong;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_weak)
    TextView tv_weak;
    @BindView(R.id.tv_attitude_influence)
    TextView tv_attitude_influence;
    @BindView(R.id.tv_stock_abbr)
    TextView tv_stock_abbr;
    @BindView(R.id.tv_new_price)
    TextView tv_new_price;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_publish_discuss)
    TextView mTvPublishDiscuss;


    /**
     * Last price of the selected stock, copied from stockDetail by updateStockInfo;
     * updatePriceTrend compares the target price with it and publishPoint sends it as "price".
     */
    private float latestPrice;
    /**
     * Mirror of the discussion editor's text, refreshed on every change; it must be non-empty
     * before publishing is enabled.
     */
    private String content = "";
    /**
     * Label id of the chosen time cycle; 0 means none chosen, which keeps the publish button
     * disabled and lets updateStockInfo apply its default.
     */
    private int timeType;
    /**
     * Label id of the checked company condition, set back to 0 when the user unchecks it.
     */
    private int companyType;
    /**
     * Set when the home tab tag is "H1"; after a successful publish the all-viewpoints page is
     * then opened.
     */
    private boolean returnToAllViewAfterPublish = false;
    /**
     * Event factor label ids; replaced wholesale by each dialog selection but appended to by
     * fillFromViewPoint.
     */
    private List<Integer> eventTypeIds = new ArrayList<>();
    /**
     * Report attached to the point, or null; publishPoint sends its id as "reportId" and saveDraft
     * stores its id and title.
     */
    private ReportInfoNew selectedReport = null;
    /**
     * Id of an existing point, nonzero when the page opens for an update or edit; it decides
     * isPointPreset and is sent as "pointId".
     */
    private long pointId = 0;
    /**
     * Stock the point is about; null until chosen, and cancel, back, the field clicks and the
     * publish check all branch on that.
     */
    private GroupPositionDetailData stockDetail;

    /**
     * Container reused for drafts and fetched details; saveDraft writes into whatever object is
     * held here, so values it does not overwrite carry over from the last load.
     */
    private ViewPointInfo viewPointInfo = new ViewPointInfo();

    /**
     * Parsed target price, 0 when the field is empty or does not parse.
     */
    private double targetPrice = 0;
    /**
     * Price direction: 1 when the target is at or above latestPrice, 2 when below; a draft saved
     * without a target price stores 0.
     */
    private int expectFlag;
    /**
     * Raw text of the price editor, cleared to "" when it fails to parse; emptiness here means no
     * target price.
     */
    private String priceText = "";

    private int attitudeType = 1; // 1 利多 2 中性 3 利空
    private int investmentType = 3;     // 1 弱推荐 2 中推荐 3 强推荐

    private int fullScreenMode = 1;     // 1 默认模式，2 全屏模式，
    private boolean isPointPreset = false; //判断是否是更新观点跳转
    private boolean isEditingPoint = false; //判断是否是编辑观点跳转

    // 为 true 时，进入页面会查询所选股票已有的观点
    private boolean hasCheckedExitPoint = true;

    @Override
    public void initViews() {
        // The layout must be inflated before binding, because ButterKnife looks the views up in
        // contentView.
        super.initViews();
        inflateContent(R.layout.frag_publish_deep_point);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The provider reports the keyboard height; because onEnterPage sets
        // SOFT_INPUT_ADJUST_NOTHING the window does not resize, so the bottom bar is lifted by
        // setting its bottom margin to that height.
        new KeyboardHeightProvider(hostActivity, ll_root, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_function.getLayoutParams();
                params.bottomMargin = keyboardHeight;
                ll_bottom_function.setLayoutParams(params);

                // Puts the cursor at the end of the existing text whenever the keyboard opens.
                et_discuss_content.setSelection(et_discuss_content.getText().toString().length());
            }

            @Override
            public void onKeyboardClosed() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_function.getLayoutParams();
                params.bottomMargin = 0;
                ll_bottom_function.setLayoutParams(params);
            }
        });

        // Applies an input limit of 2000 to the discussion editor.
        InputTextUtils.setInputLimit(hostActivity, et_discuss_content, 2000, "");
        et_discuss_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each change re-evaluates the publish button, since content is one of its
                // conditions.
                content = charSequence.toString();
                updatePublishButton();
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });

        // The filter runs before text is committed and can veto a keystroke, so the watcher below
        // only ever sees at most 7 integer and 2 decimal digits.
        et_price.setFilters(new InputFilter[]{this::filterPriceInput});
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The filter also runs for setText, so text set by fillFromViewPoint passes the
                // same limits before reaching this watcher.
                priceText = charSequence.toString();

                // A value that does not parse, such as a lone ".", gives targetPrice 0 and is
                // treated as no target price.
                if (!TextUtils.isEmpty(priceText)) {
                    try {
                        targetPrice = Double.parseDouble(priceText);
                    } catch (NumberFormatException e) {
                        targetPrice = 0;
                        priceText = "";
                    }
                } else {
                    targetPrice = 0;
                }

                // updatePriceTrend derives expectFlag from targetPrice, so targetPrice must be
                // assigned first; the button is refreshed after, because priceText may have just
                // been cleared.
                updatePriceTrend();
                updatePublishButton();
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });

        // When the price editor loses focus its cursor goes back to the start.
        et_price.setOnFocusChangeListener(this::onPriceFocusChanged);

        // Shows a stock passed in the arguments; the field is still null here when none was
        // passed.
        updateStockInfo();
        if (AppUtils2.homeTabTag == "H1") {
            returnToAllViewAfterPublish = true;
        }
        // Only a fresh point restores the stored draft; an update or edit loads its data through
        // requestPointDetail in onInitLoaded instead.
        if (!isPointPreset && !isEditingPoint && !TextUtils.isEmpty(SpUtils.getString(hostActivity, "deep_point_info"))) {
            viewPointInfo = JsonUtils.fromJson(SpUtils.getString(hostActivity, "deep_point_info"), ViewPointInfo.class);
            fillFromViewPoint();
        }

        // In update mode the stock stays fixed (arrow hidden, clickStock returns early) and the
        // attitude selector is shown.
        iv_stock_arrow.setVisibility(isPointPreset? View.GONE: View.VISIBLE);
        ll_attitude_area.setVisibility(isPointPreset? View.VISIBLE: View.GONE);
        if (isPointPreset) {
            tv_title.setText("更新深度观点");
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // Keys are read in a fixed order: "key_select_stock" overrides "key_default_stock_info",
        // and an explicit "key_has_check_exit_point" overrides the true set by a stock selection.
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_default_stock_info")) {
                stockDetail = (GroupPositionDetailData) bundle.getSerializable("key_default_stock_info");
            }

            if (bundle.containsKey("key_select_stock")) {
                stockDetail = (GroupPositionDetailData) bundle.getSerializable("key_select_stock");
                // A newly picked stock is drawn at once, while a default stock is drawn later by
                // initAfterCreate.
                updateStockInfo();

                // Makes the next onEnterPage look up existing points for the newly chosen stock.
                hasCheckedExitPoint = true;
            }

            if (bundle.containsKey("key_select_report")) {
                selectedReport = (ReportInfoNew) bundle.getSerializable("key_select_report");
                updateReportView();
            }

            if (bundle.containsKey("key_has_check_exit_point")) {
                hasCheckedExitPoint = bundle.getBoolean("key_has_check_exit_point");
            }

            if (bundle.containsKey("key_has_edit_point")) {
                // Must be read before "key_point_id", because isPointPreset below depends on it.
                isEditingPoint = bundle.getBoolean("key_has_edit_point");
            }

            if (bundle.containsKey("key_point_id")) {
                pointId = bundle.getLong("key_point_id");
                // Example: pointId 42 without the edit flag gives update mode; with the edit flag
                // true, isPointPreset stays false and the point is edited in place.
                isPointPreset = pointId != 0 && !isEditingPoint;
            }
        }
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // Both update and edit modes fetch the stored point; its answer arrives later through
        // onPointDetailResult.
        if (isPointPreset || isEditingPoint) {
            requestPointDetail();
        }

        if (isPointPreset) {
            // Draws the attitude buttons right away with the default attitude 1, before the
            // fetched detail can change it.
            updateAttitudeViews();
        }
    }

    @OnClick(R.id.ll_stock)
    public void clickStock() {
        // In update mode the stock cannot be changed.
        if (isPointPreset) {
            return;
        }

        // Passes an action-log record to the stock selection page through the current fragment's
        // saved arguments, then swaps that page into the container.
        Bundle bundle = new Bundle();

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H290";
        actionLogInfo.curPageNo = "H297";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.compCode = "pointStockBtn";
        actionLogInfo.clickElementStr = "point";
        actionLogInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        bundle.putSerializable("key_have_action_log_info", actionLogInfo);

        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockToDeepPointFrag(), AppUtils2.containerId);
    }

    @OnClick({R.id.tv_time_cycle, R.id.tv_company_condition, R.id.tv_event_factor, R.id.et_price, R.id.et_discuss_content})
    public void clickFunction(View view) {
        // Every field here needs a stock first; without one the price editor is made unfocusable
        // and a toast asks the user to pick a stock.
        if (stockDetail == null) {
            et_price.setFocusable(false);
            ToastHelper.showShortToast(hostActivity, "请先选择股票～");
        } else {
            switch (view.getId()) {
                case R.id.et_discuss_content:
                    focusEditText(et_discuss_content);
                    break;
                case R.id.et_price:
                    focusEditText(et_price);
                    break;
                case R.id.tv_time_cycle:
                    showTimeCycleDialog();
                    break;
                case R.id.tv_company_condition:
                    showCompanyConditionDialog();
                    break;
                case R.id.tv_event_factor:
                    showEventTypeDialog();
                    break;
            }
        }
    }

    @OnClick({R.id.ll_attitude_up, R.id.ll_attitude_down, R.id.ll_attitude_fair})
    public void clickAttitude(View view) {
        // Maps the buttons to the codes in the attitudeType comment: up 1, fair 2, down 3.
        switch (view.getId()) {
            case R.id.ll_attitude_up:
                attitudeType = 1;
                break;
            case R.id.ll_attitude_down:
                attitudeType = 3;
                break;
            case R.id.ll_attitude_fair:
                attitudeType = 2;
                break;
        }
        updateAttitudeViews();
    }

    @OnClick(R.id.tv_attitude_influence)
    public void clickAttitudeDesc() {
        showAttitudeDescription();
    }

    @OnClick({R.id.tv_weak, R.id.tv_middle, R.id.tv_strong})
    public void clickInvestGrade(View view) {
        // Maps the buttons to the grade codes: weak 1, middle 2, strong 3.
        switch (view.getId()) {
            case R.id.tv_weak:
                investmentType = 1;
                break;
            case R.id.tv_middle:
                investmentType = 2;
                break;
            case R.id.tv_strong:
                investmentType = 3;
                break;
        }
        updateInvestGradeViews();
    }


    @OnClick(R.id.tv_publish_discuss)
    public void clickPublishDiscuss() {
        publishPoint();
    }

    @OnClick(R.id.ll_add_report)
    public void clickAddReport() {
        // Same hand-off as clickStock, but to the report picker with its own page and component
        // codes.
        Bundle bundle = new Bundle();

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H290";
        actionLogInfo.curPageNo = "H300";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.compCode = "pointActivityBtn";
        actionLogInfo.clickElementStr = "point";
        actionLogInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        bundle.putSerializable("key_have_action_log_info", actionLogInfo);

        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AddReportToDiscussFrag(), AppUtils2.containerId);
    }

    @OnClick({R.id.iv_delete_report})
    public void clickDeleteReport() {
        // Slides the report card left by its width plus its left offset over 500 ms;
        // updateReportView resets the translation when a report is shown again.
        AnimUtil.animateTranslationX(mLayoutShowReport, 0,
                -mLayoutShowReport.getWidth() - mLayoutShowReport.getLeft(), 500);
        // Clearing the report stops publishPoint from sending "reportId" and makes saveDraft store
        // id 0.
        selectedReport = null;
    }

    @OnClick(R.id.iv_full_mode)
    public void clickFullScreen() {
        // fullScreenMode toggles between 1 and 2 on each tap, swapping the icon to match.
        if (fullScreenMode == 1) {
            enterFullScreen();
            fullScreenMode = 2;
        } else {
            exitFullScreen();
            fullScreenMode = 1;
        }
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        // With a stock chosen the user is asked whether to keep the draft; otherwise the page is
        // left directly.
        if (stockDetail != null) {
            confirmDiscardEdit();
        } else {
            resetMainTab();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back behaves like cancel and is consumed by returning true; other keys return false so
        // they pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stockDetail != null) {
                confirmDiscardEdit();
            } else {
                resetMainTab();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        hideMainTabView();
        setStatusBarDefault();

        AppUtils2.logPageEnter("H301");
        com.umeng.analytics.MobclickAgent.onPageStart(PublishDeepPointFrag.class.getSimpleName());

        // Keeps the window from resizing for the keyboard, leaving that to the margin set by the
        // keyboard height listener.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The existing-points lookup runs once per chosen stock: the flag is cleared after the
        // request, and restorePendingLogs sets it again on a new selection.
        if (hasCheckedExitPoint && stockDetail != null) {
            requestExitPoints();
            hasCheckedExitPoint = false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(PublishDeepPointFrag.class.getSimpleName());

        // Restores the main tab bar that onEnterPage hid, then logs the page leave and an action
        // record.
        WYResearchActivity.instance.setTabVisible(true);
        AppUtils2.logPageLeave("H301");

        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H301";
        logInfo.curPageNo = "H301";
        logInfo.compCode = "SpointPublic";
        logInfo.clickElementStr = "point";
        sendActionLog(logInfo);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Hides the keyboard and clears report selections as the fragment is destroyed.
        hideSoftInput();
        clearReportSelections();
    }



    private void updateStockInfo() {
        // Does nothing while no stock is chosen.
        if (stockDetail != null) {
            tv_stock_abbr.setText(stockDetail.getSecuAbbr() + "(" + stockDetail.getSecuCode() + ")");
            latestPrice = stockDetail.getPrice();
            tv_new_price.setText("最新价：" + NumberFormatter.formatFloat2(latestPrice));

            tv_stock_abbr.setTextColor(hostResources.getColor(R.color.font_default));

            tv_new_price.setVisibility(View.VISIBLE);
            // Outside update mode, an unset time cycle defaults to timeType 3 labelled "3-6月", and
            // the entry with that label is flagged selected in the shared timeCycles list.
            if (!isPointPreset && timeType == 0) {
                timeType = 3;
                tv_time_cycle.setText("3-6月");
                tv_time_cycle.setTextColor(hostResources.getColor(R.color.font_default));

                for (ReportIndustryEntity entity: AppUtils2.timeCycles) {
                    if (entity.getLabelName().equals("3-6月")) {
                        entity.setSelect(true);
                    }
                }
            }
        }
    }


    /*
    * 显示全屏模式
    * */
    private void enterFullScreen() {
        // INVISIBLE keeps the add-report row's space, while the base info block is removed with
        // GONE to free room for the editor.
        ll_add_report.setVisibility(View.INVISIBLE);
        ll_base_info.setVisibility(View.GONE);
        iv_full_mode.setImageResource(R.drawable.default_mode);
    }

    private void exitFullScreen() {
        // Undoes enterFullScreen, showing both blocks and the full-mode icon again.
        ll_add_report.setVisibility(View.VISIBLE);
        ll_base_info.setVisibility(View.VISIBLE);
        iv_full_mode.setImageResource(R.drawable.full_mode);
    }


    // 目标价整数部分最多 7 位，小数部分最多 2 位
    private CharSequence filterPriceInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dest is the text before the edit, so the limits are checked against the current lengths
        // and any non-empty insertion is refused once a part is full.
        String oldText = dest.toString();
        // A text ending in a dot, such as "12.", splits into one part and so takes the no-dot
        // branch below.
        String[] textToArr = oldText.split("\\.");
        if (textToArr.length > 1) {
            int dotIndex = oldText.indexOf(".");
            int dianLenth = textToArr[1].length();
            int baishuLenth = textToArr[0].length();

            // Insertion before the dot is counted against the integer part, at or after it against
            // the decimal part; for example in "3.14" any character typed after the dot is
            // rejected with a toast.
            if (dstart < dotIndex) {
                // An empty source is a deletion, so removing characters is always let through.
                if (baishuLenth == 7 && !TextUtils.isEmpty(source)) {
                    ToastHelper.showShortToast(hostActivity, "输入超过最大限制");
                    return "";
                }
            } else {
                if (dianLenth == 2 && !TextUtils.isEmpty(source)) {
                    ToastHelper.showShortToast(hostActivity, "最多输入两位小数");
                    return "";
                }
            }

        } else {
            // Without a dot the whole text is the integer part; for example "1234567" rejects any
            // further character, including a dot.
            if (oldText.length() == 7 && !TextUtils.isEmpty(source)) {
                ToastHelper.showShortToast(hostActivity, "输入超过最大限制");
                return "";
            }
        }
        return source;
    }


    private void onPriceFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Scrolls a long price back to its start when focus leaves.
            et_price.setSelection(0);
        }
    }

    private void clearDraft() {
        // Writes an empty string, which initAfterCreate treats as no draft.
        SpUtils.putString2(hostActivity, "deep_point_info", "");
    }

    private void saveDraft() {
        // The page is left and the toast shown before the draft is built; the draft is then
        // written from the fields, which still hold the form state.
        resetMainTab();
        ToastHelper.showShortToast(hostActivity, "已保存");

        if (stockDetail != null) {
            // Only the stock's identifying fields are stored; the latest price is saved separately
            // and fillFromViewPoint writes it back into the stock.
            GroupPositionDetailData groupPositionDetailData = new GroupPositionDetailData();
            groupPositionDetailData.setSecuAbbr(stockDetail.getSecuAbbr());
            groupPositionDetailData.setSecuCode(stockDetail.getSecuCode());
            groupPositionDetailData.setSuffix(stockDetail.getSuffix());
            groupPositionDetailData.setInnerCode(stockDetail.getInnerCode());

            List<GroupPositionDetailData> list = new ArrayList<>();
            list.add(groupPositionDetailData);
            viewPointInfo.setStock(list);
            viewPointInfo.setPrice(latestPrice);
        }

        viewPointInfo.setContent(content);
        viewPointInfo.setInvestmentType(investmentType);

        if (timeType != 0) {
            viewPointInfo.setTimeType(timeType);
            viewPointInfo.setTimeTypeDesc(tv_time_cycle.getText().toString());
        }

        if (companyType != 0) {
            viewPointInfo.setCompanyType(companyType);
            viewPointInfo.setCompanyTypeDesc(tv_company_condition.getText().toString());
        }

        // Ids are resolved to full label entities from the shared eventTypes list, which
        // fillFromViewPoint needs to restore names and selections.
        if (!(eventTypeIds == null || eventTypeIds.size() <= 0)) {
            List<ReportIndustryEntity> selectList = new ArrayList<>();
            for (Integer id : eventTypeIds) {
                for (ReportIndustryEntity entity : AppUtils2.eventTypes) {
                    if (entity.getLabelId() == id) {
                        selectList.add(entity);
                    }
                }
            }
            viewPointInfo.setEventTypeList(selectList);
        }

        // An empty priceText saves expectFlag 0, which makes fillFromViewPoint leave the price
        // editor empty.
        if (!TextUtils.isEmpty(priceText)) {
            viewPointInfo.setTargetPrice(targetPrice);
            viewPointInfo.setExpectFlag(expectFlag);
        } else {
            viewPointInfo.setExpectFlag(0);
        }

        // Attitude is only saved for a point opened with a pointId.
        if (pointId != 0) {
            viewPointInfo.setAttitudeType(attitudeType);
        }

        if (selectedReport != null) {
            viewPointInfo.setReportId(selectedReport.getId());
            viewPointInfo.setReportTitle(selectedReport.getMessage());
        } else {
            // Explicitly clears the report, because viewPointInfo may still hold one from an
            // earlier draft or load.
            viewPointInfo.setReportId(0);
            viewPointInfo.setReportTitle(null);
        }

        SpUtils.putString2(hostActivity, "deep_point_info", JsonUtils.toJson(viewPointInfo));
    }

    @SuppressLint("SetTextI18n")
    private void fillFromViewPoint() {
        // Restores the form from a draft or a fetched detail; with no object it does nothing.
        if (viewPointInfo == null){
            return;
        }

        timeType = viewPointInfo.getTimeType();
        companyType = viewPointInfo.getCompanyType();
        content = viewPointInfo.getContent();
        targetPrice = viewPointInfo.getTargetPrice();
        expectFlag = viewPointInfo.getExpectFlag();
        // An investment type of 0 means none stored, so the default strong grade 3 stays.
        if (viewPointInfo.getInvestmentType() != 0) {
            investmentType = viewPointInfo.getInvestmentType();
        }

        if (viewPointInfo.getStock() != null && viewPointInfo.getStock().size() > 0) {
            // Only the first stock is used; the stored price is put into it so updateStockInfo
            // takes it as latestPrice.
            stockDetail = viewPointInfo.getStock().get(0);

            stockDetail.setPrice(viewPointInfo.getPrice());
            updateStockInfo();
        }

        // Redrawn even when no stock was stored, showing whatever latestPrice holds.
        tv_new_price.setText("最新价：" + NumberFormatter.formatFloat2(latestPrice));

        if (expectFlag != 0) {
            // setText runs the price watcher, which reparses the text and recomputes expectFlag
            // against latestPrice before the checks below; String.valueOf(12.0) gives "12.0".
            et_price.setText(String.valueOf(targetPrice));
        }

        if (expectFlag == 1) {
            ll_price_up.setVisibility(View.VISIBLE);
            ll_input_price.setBackgroundResource(R.drawable.drawable_ad_red_bg);
            iv_price_up.setImageResource(R.drawable.icon_price_up);
            tv_price_up.setText("看涨");
            tv_price_up.setTextColor(hostResources.getColor(R.color.up_red));
        }

        if (expectFlag == 2) {
            ll_price_up.setVisibility(View.VISIBLE);
            ll_input_price.setBackgroundResource(R.drawable.drawable_ad_green_bg);
            iv_price_up.setImageResource(R.drawable.icon_price_down);
            tv_price_up.setText("看跌");
            tv_price_up.setTextColor(hostResources.getColor(R.color.down_green));
        }

        // The stored time cycle's label wins over any default from updateStockInfo, and the
        // matching shared entry is flagged selected.
        if (!TextUtils.isEmpty(viewPointInfo.getTimeTypeDesc())) {
            updateTimeCycleView();
            tv_time_cycle.setText(viewPointInfo.getTimeTypeDesc());

            for (ReportIndustryEntity entity: AppUtils2.timeCycles) {
                if (entity.getLabelId() == viewPointInfo.getTimeType()) {
                    entity.setSelect(true);
                }
            }
        }

        if (!TextUtils.isEmpty(viewPointInfo.getCompanyTypeDesc())) {
            // Restores the company label and flags the matching shared entry as selected.
            updateCompanyCondition(viewPointInfo.getCompanyTypeDesc(), true);

            for (ReportIndustryEntity entity: AppUtils2.companyConditions) {
                if (entity.getLabelId() == viewPointInfo.getCompanyType()) {
                    entity.setSelect(true);
                }
            }
        }

        if (!(viewPointInfo.getEventTypeList() == null || viewPointInfo.getEventTypeList().size() <= 0)) {
            for (ReportIndustryEntity entity: viewPointInfo.getEventTypeList()) {
                // Each stored event id is appended and the matching shared entries are flagged,
                // since updateEventFactorText builds its text from those flags.
                eventTypeIds.add(entity.getLabelId());

                for (ReportIndustryEntity entity2: AppUtils2.eventTypes) {
                    if (entity2.getLabelId() == entity.getLabelId()) {
                        entity2.setSelect(true);
                    }
                }
            }
            updateEventFactorText();
        }

        attitudeType = viewPointInfo.getAttitudeType();
        // In edit mode the attitude area appears only if the stored point has an attitude; a 0
        // attitude then falls back to 1.
        if (isEditingPoint && attitudeType != 0) {
            ll_attitude_area.setVisibility(View.VISIBLE);
        }

        if (attitudeType == 0) {
            attitudeType = 1;
        }

        updateAttitudeViews();

        // Update mode starts with an empty text so the update is written fresh; edit mode keeps
        // the old text.
        if (isPointPreset) {
            content = "";
        }
        // setText runs the content watcher, which reassigns content and refreshes the publish
        // button.
        et_discuss_content.setText(content);

        if (isEditingPoint) {
            // Sensitive word spans are applied after setText, because they attach to the editor's
            // current Editable.
            List<SensitiveWordModel> sensitiveList = viewPointInfo.getSensitiveList();
            if (sensitiveList != null && sensitiveList.size() > 0) {
                highlightSensitiveWords(sensitiveList);
            }
        }

        if (viewPointInfo.getReportId() != 0) {
            // Only the report's id and title are rebuilt; that is all updateReportView and
            // publishPoint use.
            selectedReport = new ReportInfoNew();
            selectedReport.setId(viewPointInfo.getReportId());
            selectedReport.setMessage(viewPointInfo.getReportTitle());

            updateReportView();
        }

        updateInvestGradeViews();
        updatePublishButton();
    }

    private void showTimeCycleDialog() {
        // The dialogs receive the shared AppUtils2 lists, whose selected flags carry choices
        // between this page and the dialogs.
        IndustryPickDialog dialog = new IndustryPickDialog(hostActivity, AppUtils2.timeCycles);
        dialog.setTitle("选择时间周期");
        dialog.setOnSelectListener(this::onTimeCycleSelected);
        dialog.show();
    }

    private void showCompanyConditionDialog() {
        CustomCheckBoxSelectDialog dialog = new CustomCheckBoxSelectDialog(hostActivity, AppUtils2.companyConditions);
        dialog.setTitle("选择公司情况");
        dialog.setItemSelectListener(this::onCompanyConditionSelected);
        dialog.show();
    }

    private void showEventTypeDialog() {
        SelectEventDialog dialog = new SelectEventDialog(hostActivity, AppUtils2.eventTypes);
        dialog.setEventsListener(this::onEventTypesSelected);
        dialog.show();
    }

    private void showAttitudeDescription() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("说明");
        builder.setMessage("态度影响旨在表明本次更新对往期观点的影响");
        builder.setNegativeButton("我已了解", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.showDialog();
    }

    private void confirmDiscardEdit() {
        // "不保留" clears the draft and leaves; "保留" calls saveDraft, which leaves on its own.
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("是否保留此次编辑？");
        builder.setPositiveButton("不保留", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            clearDraft();
            resetMainTab();
        });
        builder.setNegativeButton("保留", (dialogInterface, i) -> saveDraft());
        builder.showDialog();
    }

    private void requestPointDetail() {
        // The request data is serialized to JSON under AppUtils2.jsonParamKey, alongside an action
        // code.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("pointId", pointId);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.jsonParamKey, JsonUtils.toJson(dataMap));
        paramsMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);

        requestData("/app/point/getPointDetail.do", paramsMap,null, this::onPointDetailResult, error -> {

        });
    }

    private void requestExitPoints() {
        // Lists existing points for the chosen stock by its inner code; onEnterPage calls this
        // only with stockDetail set.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("innerCode", stockDetail.getInnerCode());

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.jsonParamKey, JsonUtils.toJson(dataMap));

        requestData("/app/point/getSecuMainPointList.do", paramsMap,null, this::onExitPointsResult, error -> {

        });
    }

    private void publishPoint() {
        // updatePublishButton enables the button behind this once a stock, text, target price and
        // time cycle are present.
        showLoadingMessage(hostActivity, "正在发布,请稍后...");

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("content" , content);

        List<Integer> innerCodes = new ArrayList<>();
        innerCodes.add(stockDetail.getInnerCode());
        dataMap.put("innerCodes", innerCodes);
        // deepFlag 1 marks the point as a deep viewpoint.
        dataMap.put("deepFlag", 1);
        dataMap.put("targetPrice", targetPrice);
        dataMap.put("price", latestPrice);

        dataMap.put("expectFlag", expectFlag);
        dataMap.put("timeType", timeType);
        dataMap.put("companyType", companyType);
        dataMap.put("eventTypeList", eventTypeIds);
        dataMap.put("investmentType", investmentType);


        // Attitude is sent only while its selector is visible, that is in update mode or when
        // editing a point that has an attitude.
        if (ll_attitude_area.getVisibility() == View.VISIBLE) {
            dataMap.put("attitudeType", attitudeType);
        }

        if (pointId != 0) {
            dataMap.put("pointId", pointId);
        }

        if (selectedReport != null) {
            dataMap.put("reportId", selectedReport.getId());
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.jsonParamKey, JsonUtils.toJson(dataMap));

        // Editing updates the existing point; both a new point and an update of one go through
        // addPoint.
        String path = isEditingPoint ? "/app/point/updatePoint.do" : "/app/point/addPoint.do";

        // On error the loading dialog is closed here; on success handlePublishResponse closes it.
        requestData(path, paramsMap,null, this::onPublishResult, error -> {
            dismissLoadingDialog();
        });
    }

    private void onTimeCycleSelected(ReportIndustryEntity entity) {
        tv_time_cycle.setText(entity.getLabelName());
        // A single time cycle is picked; its label id becomes timeType, and updateTimeCycleView
        // then refreshes the publish button.
        timeType = entity.getLabelId();

        updateTimeCycleView();
    }

    private void onCompanyConditionSelected(ReportIndustryEntity reportIndustryEntity) {
        // The dialog reports one entry; unchecking it resets the label and sets companyType back
        // to 0.
        updateCompanyCondition(reportIndustryEntity.getLabelName() , reportIndustryEntity.isSelect());

        if (reportIndustryEntity.isSelect()) {
            companyType = reportIndustryEntity.getLabelId();
        } else {
            companyType = 0;
        }
    }

    private void onEventTypesSelected(List list) {
        // The dialog's list replaces all event ids; the summary text itself comes from the flags
        // on the shared list.
        eventTypeIds.clear();
        eventTypeIds.addAll(list);

        updateEventFactorText();
    }

    private void onPublishResult(ConfirmRequest httpRequestInfo) {
        handlePublishResponse(httpRequestInfo);
    }

    private void onPointDetailResult(ConfirmRequest httpRequestInfo) {
        parsePointDetail(httpRequestInfo);
    }

    private void onExitPointsResult(ConfirmRequest httpRequestInfo) {
        parseExitPoints(httpRequestInfo);
    }

    private void onExitPointChosen(long pointId) {
        // Picking an existing point leaves this page and hands its id to
        // AppUtils2.setExitPointSelected with false.
        resetMainTab();
        AppUtils2.setExitPointSelected(pointId, false);
    }


    @SuppressLint("SetTextI18n")
    private void updatePriceTrend() {
        // An empty price shows the gray frame and hides the trend; expectFlag keeps its old value,
        // and saveDraft stores 0 for that case.
        if (TextUtils.isEmpty(priceText)) {
            ll_input_price.setBackgroundResource(R.drawable.drawable_ad_gray_bg);
            ll_price_up.setVisibility(View.GONE);
        } else {
            ll_price_up.setVisibility(View.VISIBLE);

            // Example with latestPrice 10.00: a target of 10.00 gives flag 1 and the red up style,
            // 9.99 gives flag 2 and the green down style.
            if (targetPrice >= latestPrice) {
                expectFlag = 1;
                ll_input_price.setBackgroundResource(R.drawable.drawable_ad_red_bg);
                iv_price_up.setImageResource(R.drawable.icon_price_up);
                tv_price_up.setText("看涨");

                tv_price_up.setTextColor(hostResources.getColor(R.color.up_red));
            } else {
                expectFlag = 2;
                ll_input_price.setBackgroundResource(R.drawable.drawable_ad_green_bg);
                iv_price_up.setImageResource(R.drawable.icon_price_down);
                tv_price_up.setText("看跌");

                tv_price_up.setTextColor(hostResources.getColor(R.color.down_green));
            }
        }
    }

    private void updatePublishButton() {
        // Event factors, company condition and attitude are not required; the button is dimmed to
        // half opacity while disabled.
        boolean canInput = (stockDetail != null && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(priceText))
                && timeType != 0;

        mTvPublishDiscuss.setEnabled(canInput);
        mTvPublishDiscuss.setAlpha(canInput ? 1.0f : 0.5f);
    }

    private void updateCompanyCondition(String desc, boolean isSelect) {
        // Unselected shows the placeholder in the title color instead of the chosen label.
        if (isSelect) {
            tv_company_condition.setText(desc);
            tv_company_condition.setTextColor(hostResources.getColor(R.color.font_default));
        } else {
            tv_company_condition.setText("请选择公司情况");
            tv_company_condition.setTextColor(hostResources.getColor(R.color.title_color));
        }
    }


    private void parseExitPoints(ConfirmRequest request) {
        try {
            JsonObject result = JsonUtils.fromJson(request.getResponseBody(), JsonObject.class);
            // On failure the server message is shown as a toast; the dialog opens only for a
            // non-empty list.
            if (!AppUtils2.isSuccess(result)) {
                ToastHelper.showShortToast(hostActivity, result.get(AppUtils2.msgKey).getAsString());
                return;
            }

            JsonArray array = result.get(AppUtils2.listKey).getAsJsonArray();
            if (array != null) {
                List<ViewPointInfo> exitPoints = JsonUtils.fromJsonList(array, ViewPointInfo.class);;

                if (exitPoints.size() > 0) {
                    showExitPointDialog(exitPoints);
                }
            }
        } catch (Exception e) {

        }
    }

    private void showExitPointDialog(List<ViewPointInfo> exitPoints) {
        StockExitPointDialog dialog = new StockExitPointDialog(hostActivity, exitPoints, stockDetail.getSecuAbbr(), exitPoints.size());
        // The send listener only closes the dialog; choosing a point goes to onExitPointChosen.
        dialog.setSendListener(() -> dialog.dismiss());
        dialog.setPointListener(this::onExitPointChosen);
        dialog.show();
    }

    private void parsePointDetail(ConfirmRequest request) {
        try {
            JsonObject result = JsonUtils.fromJson(request.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(result)) {
                // A failure with code 1118 hides the bottom function bar; other failures change
                // nothing.
                if (result.get(AppUtils2.codeKey).getAsInt() == 1118) {
                    ll_bottom_function.setVisibility(View.GONE);
                }

                return;
            }

            JsonObject object = result.get(AppUtils2.dataKey).getAsJsonObject();
            if (object != null) {
                // The data object is serialized back to JSON and parsed as ViewPointInfo,
                // replacing the current object before filling the form.
                viewPointInfo = JsonUtils.fromJson(JsonUtils.toJson(object), ViewPointInfo.class);;
                fillFromViewPoint();
            }
        } catch (Exception e) {

        }
    }

    private void updateAttitudeViews() {
        // Exactly one of the three buttons gets the highlighted style for codes 1 to 3; any other
        // value leaves the views unchanged.
        if (attitudeType == 1) {
            ll_attitude_up.setBackgroundResource(R.drawable.drawable_ad_red_bg_2);
            iv_up.setImageResource(R.drawable.icon_small_price_up_2);
            tv_up.setTextColor(hostResources.getColor(R.color.up_red_2));

            ll_attitude_down.setBackgroundResource(R.drawable.drawable_attitude_bg);
            iv_down.setImageResource(R.drawable.icon_small_price_down);
            tv_down.setTextColor(hostResources.getColor(R.color.down_green));

            ll_attitude_fair.setBackgroundResource(R.drawable.drawable_attitude_bg);
            iv_fair.setImageResource(R.drawable.icon_small_price_fair);
            tv_fair.setTextColor(hostResources.getColor(R.color.attitude_fair_color));
        }

        if (attitudeType == 3) {
            ll_attitude_up.setBackgroundResource(R.drawable.drawable_attitude_bg);
            iv_up.setImageResource(R.drawable.icon_small_price_up);
            tv_up.setTextColor(hostResources.getColor(R.color.up_red));

            ll_attitude_down.setBackgroundResource(R.drawable.drawable_ad_green_bg_2);
            iv_down.setImageResource(R.drawable.icon_small_price_down_2);
            tv_down.setTextColor(hostResources.getColor(R.color.up_red_2));

            ll_attitude_fair.setBackgroundResource(R.drawable.drawable_attitude_bg);
            iv_fair.setImageResource(R.drawable.icon_small_price_fair);
            tv_fair.setTextColor(hostResources.getColor(R.color.attitude_fair_color));
        }

        if (attitudeType == 2) {
            ll_attitude_up.setBackgroundResource(R.drawable.drawable_attitude_bg);
            iv_up.setImageResource(R.drawable.icon_small_price_up);
            tv_up.setTextColor(hostResources.getColor(R.color.up_red));

            ll_attitude_down.setBackgroundResource(R.drawable.drawable_attitude_bg);
            iv_down.setImageResource(R.drawable.icon_small_price_down);
            tv_down.setTextColor(hostResources.getColor(R.color.down_green));

            ll_attitude_fair.setBackgroundResource(R.drawable.drawable_attitude_bg_2);
            iv_fair.setImageResource(R.drawable.icon_small_price_fair_2);
            tv_fair.setTextColor(hostResources.getColor(R.color.up_red_2));
        }
    }

    private void updateInvestGradeViews() {
        // Highlights one grade button for codes 1 to 3 and resets the other two.
        if (investmentType == 1) {
            tv_weak.setBackgroundResource(R.drawable.drawable_ad_red_bg_2);
            tv_weak.setTextColor(hostResources.getColor(R.color.up_red_2));

            tv_middle.setBackgroundResource(R.drawable.drawable_attitude_bg);
            tv_middle.setTextColor(hostResources.getColor(R.color.font_default));

            tv_strong.setBackgroundResource(R.drawable.drawable_attitude_bg);
            tv_strong.setTextColor(hostResources.getColor(R.color.font_default));
        }

        if (investmentType == 2) {
            tv_weak.setBackgroundResource(R.drawable.drawable_attitude_bg);
            tv_weak.setTextColor(hostResources.getColor(R.color.font_default));

            tv_middle.setBackgroundResource(R.drawable.drawable_ad_red_bg_2);
            tv_middle.setTextColor(hostResources.getColor(R.color.up_red_2));

            tv_strong.setBackgroundResource(R.drawable.drawable_attitude_bg);
            tv_strong.setTextColor(hostResources.getColor(R.color.font_default));
        }

        if (investmentType == 3) {
            tv_weak.setBackgroundResource(R.drawable.drawable_attitude_bg);
            tv_weak.setTextColor(hostResources.getColor(R.color.font_default));

            tv_middle.setBackgroundResource(R.drawable.drawable_attitude_bg);
            tv_middle.setTextColor(hostResources.getColor(R.color.font_default));

            tv_strong.setBackgroundResource(R.drawable.drawable_ad_red_bg_2);
            tv_strong.setTextColor(hostResources.getColor(R.color.up_red_2));
        }
    }

    private void handlePublishResponse(ConfirmRequest request) {
        // Closed before parsing so the loading dialog ends on every path, including a failure
        // toast.
        dismissLoadingDialog();

        try {
            JsonObject result = JsonUtils.fromJson(request.getResponseBody(), JsonObject.class);
            if(!AppUtils2.isSuccess(result)) {
                ToastHelper.showShortToast(hostActivity, result.get(AppUtils2.msgKey).getAsString());
                return;
            }

            JsonObject object = result.get(AppUtils2.dataKey).getAsJsonObject();
            // A positive score is shown in the score toast; a missing, null or non-positive score
            // gives the plain success toast.
            if (object.has("score") && !object.get("score").isJsonNull()) {
                int score = object.get("score").getAsInt();
                if (score > 0) {
                    ToastUtils.showToast("发布成功", score);
                } else {
                    ToastHelper.showShortToast(hostActivity, "发布成功");
                }
            } else {
                ToastHelper.showShortToast(hostActivity, "发布成功");
            }

            // The update event is posted before the draft is cleared and the page left; the
            // success event after any navigation.
            StockHolder stockHolder = new StockHolder(EventKeys.updatePointEvent);
            org.greenrobot.eventbus.EventBus.getDefault().post(stockHolder);

            clearDraft();
            resetMainTab();

            if (returnToAllViewAfterPublish) {
                Bundle bundle = new Bundle();
                // Opens the all-viewpoints page with sort key 2.
                bundle.putInt("key_select_sort", 2);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

                WYResearchActivity.instance.replaceFragmentWithAnim(new AllViewPointFrag(), AppUtils2.containerId);
            }

            StockHolder stockHolder2 = new StockHolder(EventKeys.publishPointSuccessEvent);
            org.greenrobot.eventbus.EventBus.getDefault().post(stockHolder2);
        } catch (Exception e) {

        }
    }

    private void updateTimeCycleView() {
        // Switches the label to the default text color and refreshes the publish button, since
        // timeType may have just been set.
        tv_time_cycle.setTextColor(hostResources.getColor(R.color.font_default));

        updatePublishButton();
    }

    @SuppressLint("SetTextI18n")
    private void updateReportView() {
        if (selectedReport != null) {
            // Resets the offset that the delete animation left behind, so a newly chosen report
            // appears in place.
            mLayoutShowReport.setTranslationX(0);

            mLayoutShowReport.setVisibility(View.VISIBLE);
            tv_report_title.setText(selectedReport.getMessage());
        } else {
            mLayoutShowReport.setVisibility(View.GONE);
        }
    }

    private void highlightSensitiveWords(List<SensitiveWordModel> wordsList) {
        Editable editable = et_discuss_content.getText();
        int messageLength = editable.length();

        for (int i = 0; i < wordsList.size(); i++) {
            int start = wordsList.get(i).getStartPos();
            int end = wordsList.get(i).getEndPos();
            // Spans outside the text are skipped; with 10 characters a word from 3 to 12 is
            // ignored, while 3 to 10 is colored.
            if (start > messageLength || start < 0) {
                continue;
            }
            if (end > messageLength || end <= 0) {
                continue;
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.up_red));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at a word's edges out of the red color.
            editable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void updateEventFactorText() {
        // The ids only decide between a summary and the placeholder; the names come from the
        // selected flags on the shared eventTypes list.
        if (eventTypeIds.size() > 0) {
            tv_event_factor.setText("");
            StringBuffer idBuffer = new StringBuffer();
            for (ReportIndustryEntity entity : AppUtils2.eventTypes) {
                if (entity.isSelect()) {
                    idBuffer.append(entity.getLabelName() + "、");
                }
            }

            tv_event_factor.setTextColor(hostResources.getColor(R.color.font_default));
            // Drops the trailing separator, so selected names A and B show as "A、B".
            tv_event_factor.setText(idBuffer.subSequence(0, idBuffer.length() - 1));
        } else {
            tv_event_factor.setTextColor(hostResources.getColor(R.color.title_color));
            tv_event_factor.setText("请选择事件因素");
        }

        // Refreshes the publish button after every summary change.
        updatePublishButton();
    }
}
