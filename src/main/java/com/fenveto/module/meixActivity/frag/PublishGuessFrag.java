/*
 * Drives a screen for publishing a stock price guess or, when hasEditMode is set, editing a saved
 * one. Listeners and dialogs copy each form input into a field: direction, target price, time
 * cycle, event factors, confidence grade, reason and auto-close. After most of these changes
 * updateSubmitButton rechecks whether submit is allowed. In edit mode requestDetail loads the
 * guess, parseDetail turns it into guessListInfo, and bindGuessInfo fills the views and fields
 * from it; in create mode the stock comes from groupPositionDetail. submitGuess posts every field
 * as JSON and handlePublishResult navigates on success, while the cycle and event pickers share
 * selection flags on static lists in AppUtils2.
 */
package com.fenveto.module.meixActivity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.StockGuessListInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.community_module.dialog.SelectEventDialog;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.PublishPriceUpdateDialog;
import com.fenveto.widget.CustomBottomDescDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.SpUtils;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.media.InputTextUtils;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.trade.dialog.IndustryPickDialog;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;

/**
 * Implements PublishPriceUpdateDialog.OnSaveClickListener, so that dialog's result arrives through
 * onResult and triggers a new submit.
 */
public class PublishGuessFrag extends ResearchBaseFragment implements PublishPriceUpdateDialog.OnSaveClickListener {

    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.tv_weak)
    public TextView tv_weak;
    @BindView(R.id.tv_strong)
    public TextView tv_strong;
    @BindView(R.id.tv_middle)
    public TextView tv_middle;
    @BindView(R.id.iv_direction)
    public ImageView iv_direction;
    @BindView(R.id.tv_publish_date)
    public TextView tv_publish_date;
    @BindView(R.id.tv_publish_price)
    public TextView tv_publish_price;
    @BindView(R.id.tv_new_price)
    public TextView tv_new_price;
    @BindView(R.id.tv_event_factor)
    public TextView tv_event_factor;
    @BindView(R.id.ll_click_select)
    public LinearLayout ll_click_select;
    @BindView(R.id.tv_second_abbr)
    public TextView tv_second_abbr;
    @BindView(R.id.tv_time_cycle)
    public TextView tv_time_cycle;
    @BindView(R.id.et_price)
    public AppCompatEditText et_price;
    @BindView(R.id.et_content)
    public AppCompatEditText et_content;
    @BindView(R.id.scroll_view)
    public NestedScrollView scroll_view;
    @BindView(R.id.ll_publish_info)
    public LinearLayout ll_publish_info;
    @BindView(R.id.tv_guess_right_point)
    public TextView tv_guess_right_point;
    @BindView(R.id.tv_guess_error_point)
    public TextView tv_guess_error_point;
    @BindView(R.id.cb_auto_settle)
    public CheckBox cb_auto_settle;
    @BindView(R.id.ll_root)
    public RelativeLayout ll_root;
    @BindView(R.id.iv_click)
    public ImageView iv_click;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    /**
     * Stock handed in under key_default_stock_info; create mode cannot submit without it, and
     * handlePublishResult reads its inner code after a new guess is saved.
     */
    public GroupPositionDetailData groupPositionDetail;
    /**
     * Saved guess parsed by parseDetail; in edit mode submitGuess reads its inner code, so the
     * detail must have loaded before submit.
     */
    public StockGuessListInfo guessListInfo;
    //投资等级
    public int investGrade = 2;
    /**
     * Numeric form of et_price, kept at 0 when the text is empty or starts with a dot, so '.5'
     * leaves it 0 while priceInput is '.5'.
     */
    public double targetPrice = 0;
    /**
     * Raw price text; only whether it is empty counts toward enabling submit.
     */
    public String priceInput = "";
    //实际周期
    public int timeCycle = 3;
    //涉及因素
    public List<Integer> eventTypeList = new ArrayList<>();
    //竞猜缘由
    public String quizeReason = "";
    //方向
    public int direction = 1;

    //是否自动结束
    public int autoSettle = 0;
    /**
     * Restored from key_has_edit_mode; it chooses loading the detail over defaults, hides the
     * stock selector, sets the title and decides whether success opens the result page.
     */
    public boolean hasEditMode = false;
    /**
     * Sent with every save; stays 0 in create mode unless restored, and is replaced by a non-null
     * quizeId from the save response.
     */
    public int quizeId = 0;
    //是否结束竞猜
    public int closeFlag = 0;
    /**
     * True until the event dialog has been shown once; only then, and only in create mode, is
     * label id 8 preselected.
     */
    public boolean firstOpen = true;

    /**
     * Each key is read only when present, so a missing key keeps the defaults (create mode,
     * quizeId 0); a null bundle returns right after the superclass call.
     */
    @Override
    public void restorePendingLogs(Bundle saveInstanceState) {
        super.restorePendingLogs(saveInstanceState);
        if (saveInstanceState == null) return;
        if (saveInstanceState.containsKey("key_default_stock_info")) {
            groupPositionDetail = (GroupPositionDetailData) saveInstanceState.getSerializable("key_default_stock_info");
        }
        if (saveInstanceState.containsKey("key_has_edit_mode")) {
            this.hasEditMode = saveInstanceState.getBoolean("key_has_edit_mode");
        }
        if (saveInstanceState.containsKey("key_quize_Id")) {
            quizeId = saveInstanceState.getInt("key_quize_Id");
        }
    }

    /**
     * Inflates the page layout and binds the annotated view fields against contentView.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.page_publish_guess);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void initData() {
        super.initData();
        setupViews();
    }

    public final void setupViews() {
        // Runs before any default is applied, so the button starts disabled because priceInput is
        // still empty.
        updateSubmitButton();
        // Refuses any non-empty insertion once the integer part has seven digits or the decimals
        // have two, judged from the current text and the cursor position only; deletions pass
        // because source is empty. E.g. dest '1234567.5' with dstart 3 is refused, and dest
        // '12.34' with dstart 5 is refused.
        InputFilter[] filters = new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String destString = dest.toString();
            // String.split drops trailing empty parts, so "12." gives one part and goes to the
            // else branch, where only its integer part is checked against 7.
            String[] split = destString.split("\\.");
            if (split.length > 1) {
                int pointPosition = destString.indexOf(".");
                int decimalCount = split[1].length();
                int integerCount = split[0].length();
                // A cursor before the dot edits the integer part; a cursor at or after it edits
                // the decimals.
                if (dstart < pointPosition) {
                    if (integerCount == 7) {
                        if (!TextUtils.isEmpty(source)) {
                            ToastHelper.showShortToast(hostActivity, "输入超过最大限制");
                            return "";
                        }
                    }
                } else {
                    if (decimalCount == 2) {
                        if (!TextUtils.isEmpty(source)) {
                            ToastHelper.showShortToast(hostActivity, "最多输入两位小数");
                            return "";
                        }
                    }
                }
            } else {
                // With a trailing dot, e.g. '1234567.', only insertions at or before index 7 are
                // refused, so digits after the dot still go in; with no dot, a seven-character
                // text refuses every insertion, the dot included.
                int pointIndex = destString.indexOf(".");
                if (pointIndex >= 0 ? (dstart <= pointIndex && pointIndex == 7) : destString.length() == 7) {
                    if (!TextUtils.isEmpty(source)) {
                        ToastHelper.showShortToast(hostActivity, "输入超过最大限制");
                        return "";
                    }
                }
            }
            // Returning source accepts the edit as typed, while the empty strings returned above
            // drop it.
            return source;
        }};
        et_price.setFilters(filters);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText from bindGuessInfo; the leading-dot
                // check keeps a lone '.' away from Double.parseDouble, which would throw
                // NumberFormatException, while '12.' parses to 12.0.
                priceInput = s.toString();
                if (!TextUtils.isEmpty(priceInput) && !priceInput.startsWith(".")) {
                    targetPrice = Double.parseDouble(priceInput);
                } else {
                    targetPrice = 0;
                }
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_price.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // When the field loses focus the cursor moves to index 0, so the start of the
                // number stays in view.
                et_price.setSelection(0);
            }
        });

        // Passes a limit of 100 for the reason text to InputTextUtils.
        InputTextUtils.setInputLimit(hostActivity, et_content, 100, "");
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                quizeReason = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // onEnterPage sets SOFT_INPUT_ADJUST_NOTHING, so the window is not resized for the
        // keyboard; a 157dp bottom margin on et_content makes room instead, and the scroll is
        // posted so it runs after the new layout.
        new KeyboardHeightProvider(hostActivity, ll_root, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                if (et_content.isFocused()) {
                    LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) et_content.getLayoutParams();
                    ps.bottomMargin = DensityUtils.dp2px(hostActivity, 157);
                    et_content.setLayoutParams(ps);
                    scroll_view.post(this::scrollToBottom);
                }
            }

            @Override
            public void onKeyboardClosed() {
                // Removes the margin whichever field had focus, so the extra space goes away with
                // the keyboard.
                LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) et_content.getLayoutParams();
                ps.bottomMargin = 0;
                et_content.setLayoutParams(ps);
            }

            private void scrollToBottom() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Keeps autoSettle as 1 or 0; the listener fires only when the checked state changes, e.g.
        // through setChecked in bindGuessInfo.
        cb_auto_settle.setOnCheckedChangeListener((buttonView, isChecked) -> autoSettle = isChecked ? 1 : 0);
        showStockHeader();
        // Edit mode leaves the loading view up until parseDetail ends and hides the stock
        // selector; create mode hides the loader at once and applies the defaults.
        if (hasEditMode) {
            requestDetail();
            this.ll_click_select.setVisibility(View.GONE);
        } else {
            loading_view.hideLoadingWithAnimation();
            addDefaultEventType();
        }
        // The explanation and the GIF hint appear only while the preference flag is unset, and
        // showExplainDialog writes that flag itself.
        if (!SpUtils.getBoolean(hostActivity, "show_guess_explain_dialog")) {
            showExplainDialog();
            this.iv_click.setVisibility(View.VISIBLE);
            Glide.with(hostActivity).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(R.mipmap.icon_default_portrait).into(iv_click);
        } else {
            this.iv_click.setVisibility(View.GONE);
        }
    }

    /**
     * Seeds eventTypeList with label id 8 and marks the INDUSTRY_LIST entry whose label id equals
     * timeCycle (3 by default), so the cycle picker opens with it; flags on other entries are left
     * as they are.
     */
    public final void addDefaultEventType() {
        eventTypeList.add(8);
        //周期
        for (ReportIndustryEntity timeCycleEntity : AppUtils2.INDUSTRY_LIST) {
            if (timeCycleEntity.getLabelId() == timeCycle) {
                timeCycleEntity.setSelect(true);
            }
        }
    }

    /**
     * Needs guessListInfo to be set. Setting et_price and et_content fires their watchers, and the
     * fields are assigned again afterwards, so the loaded values win.
     */
    public final void bindGuessInfo() {
        this.tv_second_abbr.setText(guessListInfo.getSecuAbbr() + "(" + guessListInfo.getSecuCode() + ")");

        this.ll_publish_info.setVisibility(View.VISIBLE);

        //截取数据
        String showDate = guessListInfo.getPublishTime().substring(0, 10).replaceAll("-", "/");
        this.tv_publish_date.setText("竞猜发布时间：" + showDate);
        this.tv_publish_price.setText("发布时价格：" + NumberFormatter.formatFloat2(guessListInfo.getPublishPrice()));
        this.iv_direction.setImageResource(guessListInfo.getDirection() == 1 ? R.mipmap.icon_validation_maximum_rise : R.mipmap.icon_validation_maximum_fell);
        this.tv_new_price.setText("最新价：" + NumberFormatter.formatFloat2(guessListInfo.getPrice()));
        this.et_price.setText(NumberFormatter.formatFloat2(guessListInfo.getTargetPrice()));
        this.tv_time_cycle.setText(guessListInfo.getTimeScheduleStr());

        this.targetPrice = guessListInfo.getTargetPrice();
        // priceInput becomes the double's text, e.g. 12.5 gives '12.5', so the submit check sees a
        // price.
        this.priceInput = String.valueOf(targetPrice);
        //投资等级
        this.investGrade = (guessListInfo.getConfirm());
        //实际周期
        this.timeCycle = guessListInfo.getTimeSchedule();
        //涉及因素
        this.eventTypeList = guessListInfo.getEventTypeList();
        //竞猜缘由
        this.quizeReason = guessListInfo.getQuizeReason();
        //方向
        this.direction = guessListInfo.getDirection();

        updateInvestGradeUi();
        et_content.setText(quizeReason);

        this.tv_time_cycle.setText(guessListInfo.getTimeScheduleStr());
        this.cb_auto_settle.setChecked(guessListInfo.getIsAutoClose() == 1);

        //事件因素

        StringBuffer buffer = new StringBuffer();
        // Joins the names with '、' and drops the last character: ['A','B'] gives 'A、B、' and then
        // 'A、B'; Math.max turns an empty list into an empty string.
        for (String eventTypeName : guessListInfo.getEventTypeStrList()) {
            buffer.append(eventTypeName + "、");
        }
        tv_event_factor.setTextColor(hostResources.getColor(R.color.textLevel2Color));
        tv_event_factor.setText(buffer.subSequence(0, Math.max(0, buffer.length() - 1)));

        //周期
        for (ReportIndustryEntity timeCycleEntity : AppUtils2.INDUSTRY_LIST) {
            // Marks the saved cycle and each saved event type on the shared lists, so both pickers
            // open with them selected.
            if (timeCycleEntity.getLabelId() == timeCycle) {
                timeCycleEntity.setSelect(true);
            }
        }

        //涉及因素
        for (ReportIndustryEntity industryEntity : AppUtils2.EVENT_TYPE_LIST) {
            for (int orderId : guessListInfo.getEventTypeList()) {
                if (orderId == industryEntity.getLabelId()) {
                    industryEntity.setSelect(true);
                }
            }
        }
        updateSubmitButton();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        clearReportSelections();
    }

    @OnClick({R.id.tv_time_cycle, R.id.tv_event_factor, R.id.et_price, R.id.et_content})
    public void clickFunction(View v) {
        switch (v.getId()) {
            case R.id.tv_time_cycle:
                showCycleDialog();
                break;
            case R.id.tv_event_factor:
                showEventDialog();
                break;
            case R.id.et_price:
                focusEditText(et_price);
                break;
            case R.id.et_content:
                focusEditText(et_content);
                break;
            default:
                break;
        }
    }

    /**
     * Weak, middle and strong map to grade 0, 1 and 2, the values submitGuess sends as confirm;
     * the buttons and points are then redrawn.
     */
    @OnClick({R.id.tv_weak, R.id.tv_middle, R.id.tv_strong})
    public void clickInvestGrade(View v) {
        switch (v.getId()) {
            case R.id.tv_weak:
                investGrade = 0;
                break;
            case R.id.tv_middle:
                investGrade = 1;
                break;
            case R.id.tv_strong:
                investGrade = 2;
                break;
            default:
                break;
        }
        updateInvestGradeUi();
    }

    /**
     * Tab 1 sets direction -1 and tab 2 sets 1.
     */
    @OnClick({R.id.tab_view1, R.id.tab_view2})
    public void clickSelectTab(View v) {
        if (v.getId() == R.id.tab_view1) {
            setDirection(-1);
        }
        if (v.getId() == R.id.tab_view2) {
            setDirection(1);
        }
    }

    @OnClick(R.id.tv_submit)
    public void clickSubmit() {
        submitGuess();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        WYResearchActivity.instance.setBottomBarVisible(true);
    }

    /**
     * Each time the page is entered it reapplies the status bar, the title bar and ADJUST_NOTHING;
     * the keyboard handling in setupViews relies on that mode.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarColor2(R.color.userForzedUrlBackColor, StatusBarStyle.WHITE);
        setupTitleBar();
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Consumes back and returns to the main tab through resetMainTab; any other key returns false
     * so it is handled elsewhere.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    /**
     * Stores the dialog result as closeFlag and submits again, so a result of 1 also sends the
     * close reason.
     */
    @Override
    public void onResult(int result) {
        this.closeFlag = result;
        submitGuess();
    }

    /**
     * A success code with data binds the guess and hides the loader. A JSON null data makes
     * getAsJsonObject throw and lands in the catch, as malformed JSON or a bind failure would; the
     * catch shows the error state and logs the URL and body.
     */
    public final void parseDetail(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject data = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (data != null) {
                    guessListInfo = JsonUtils.fromJson(gson.toJson(data), StockGuessListInfo.class);
                    bindGuessInfo();
                    loading_view.hideLoadingWithAnimation();
                } else {
                    loading_view.showError();
                }
            } else {
                loading_view.showError();
                AppUtils2.showServerError(jsonObject, "网络错误，请稍后重试！", "", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            loading_view.showError();
            AppLog.logError(hostResources.getString(R.string.error_json) + "\n接口:" + request.getUrl() + ";Response:" + request.getResponseBody(), e, true);
        }
    }

    /**
     * On success it takes quizeId only from a non-null data field, then leaves through
     * resetMainTab. In create mode it also hands quizeId and the stock's inner code in a bundle to
     * currentFragment.setSavedArgs before replacing it with GuessPublishedSuccessFrag. Failures
     * show the server error or log the body, and the form stays as it is.
     */
    public final void handlePublishResult(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject jsonData = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (jsonData != null && jsonData.has("quizeId") && !jsonData.get("quizeId").isJsonNull()) {
                    quizeId = jsonData.get("quizeId").getAsInt();
                }
                resetMainTab();
                if (!hasEditMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_quize_Id", quizeId);
                    bundle.putInt("key_inner_code", groupPositionDetail.getInnerCode());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new GuessPublishedSuccessFrag());
                }
            } else {
                AppUtils2.showServerError(jsonObject, "网络错误，请稍后重试！", "", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.error_json) + "\n接口:" + request.getUrl() + ";Response:" + request.getResponseBody(), e, true);
        }
    }

    /**
     * Sends token and quizeId as one JSON string under KEY_PARAMS, the same shape submitGuess
     * uses.
     */
    public final void requestDetail() {
        Map<Object, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("quizeId", quizeId);

        Map<Object, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestParams.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        // A failed detail request switches the loading view to its error state.
        requestData("/stockQuize/queryQuizeDetailById.do", requestParams, new HashMap<>(), this::parseDetail, t -> {
            loading_view.showError();
        });
    }

    /**
     * Does nothing when the activity instance or its title bar is null; otherwise it rebuilds the
     * bar, with back leading to resetMainTab and the help icon reopening the explanation.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar title = WYResearchActivity.instance.getTitleBar();
            if (title != null) {
                title.clearTopViews();
                title.clearTitle();
                title.clearBottomViews();
                title.setVTitleBarBackground(getResources().getColor(R.color.userForzedUrlBackColor));
                title.setTitle(hasEditMode ? "修改股票竞猜" : "发布股票竞猜");
                title.setTitleColor(hostResources.getColor(R.color.whiteColor));
                title.setLeftButton(null, R.drawable.back_white,
                        view -> {
                            resetMainTab();
                        });
                title.setRightButton(null, R.mipmap.help_white, view -> {
                    showExplainDialog();
                });
            }
        }
    }

    /**
     * Only create mode needs groupPositionDetail; edit mode reads the inner code from
     * guessListInfo. quizeId goes out in both modes and is 0 for a new guess unless restored.
     */
    public final void submitGuess() {
        if (!hasEditMode && groupPositionDetail == null) {
            ToastHelper.showShortToast(hostActivity, "请选择股票");
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("activityId", AppUtils2.ACTIVITY_ID);
        params.put("quizeId", quizeId);
        //innerCode
        if (hasEditMode) {
            params.put("innerCode", guessListInfo.getInnerCode());
        } else {
            params.put("innerCode", groupPositionDetail.getInnerCode());
        }
        //direction
        params.put("direction", direction);
        //竞猜价位
        params.put("targetPrice", targetPrice);
        //周期
        params.put("timeSchedule", timeCycle);
        //投资等级 0弱 1中 2强
        params.put("confirm", investGrade);

        //事件因素 json数组
        params.put("eventTypeList", eventTypeList);

        //竞猜缘由
        params.put("quizeReason", quizeReason);
        //是否自动结束 1-是;0-否
        params.put("isAutoClose", autoSettle);

        //是否终止
        params.put("isClose", closeFlag);
        // closeFlag 1 adds a fixed close reason; any other value sends isClose alone.
        if (closeFlag == 1) {
            params.put("closeReason", "获利了结");
        }

        Map<Object, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestParams.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

        // A response goes to handlePublishResult, and a network failure shows the loading view's
        // error state.
        requestData("/stockQuize/saveOrUpdateQuizeDetail.do", requestParams, new HashMap<>(), this::onPublishResponse, this::onRequestError);
    }

    private void onPublishResponse(ConfirmRequest request) {
        handlePublishResult(request);
    }

    private void onRequestError(VolleyError error) {
        loading_view.showError();
    }

    /**
     * Preselecting id 8 matches the default that addDefaultEventType puts in eventTypeList, so the
     * list and the dialog agree on the first open; clearing firstOpen afterwards lets later opens
     * keep the user's flags.
     */
    public final void showEventDialog() {
        //第一次打开时默认选中id为8的事件
        if (firstOpen && !hasEditMode) {
            for (ReportIndustryEntity industryEntity : AppUtils2.EVENT_TYPE_LIST) {
                if (industryEntity.getLabelId() == 8) {
                    industryEntity.setSelect(true);
                }
            }
        }
        SelectEventDialog selectEventDialog = new SelectEventDialog(hostActivity, AppUtils2.EVENT_TYPE_LIST);
        selectEventDialog.setSelectType(2);
        // Refills eventTypeList in place with the dialog's choice, then refreshes the label and
        // the submit button.
        selectEventDialog.setEventsListener(list -> {
            eventTypeList.clear();
            eventTypeList.addAll(list);
            refreshEventText();
        });
        selectEventDialog.show();
        firstOpen = false;
    }

    /**
     * The dismiss listener hides the GIF hint two seconds later if it is still visible, with a
     * null check for views released by then. The preference is written on every call, so
     * setupViews shows the dialog on its own only until the first call.
     */
    public final void showExplainDialog() {
        CustomBottomDescDialog customDialog = new CustomBottomDescDialog(hostActivity);
        String title = "说明";
        String content = "竞猜胜负规则：活动结束或主动结算竞猜时的股票价格对比竞猜发布时价格，涨跌方向与竞猜方向一致即为竞猜胜利。\n\n积分规则：根据用户的竞猜胜负结果及确定度发放/扣除相应积分。\n方向正确：选择低/中/高分别增加积分200/250/300；\n方向错误：选择低/中/高分别扣减积分0/50/100";
        customDialog.setTexts(title, content);
        customDialog.show();
        customDialog.setOnDismissListener(dialog -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_click != null && iv_click.getVisibility() == View.VISIBLE) {
                    iv_click.setVisibility(View.GONE);
                }
            }
        }, 2 * 1000));
        SpUtils.putBoolean2(this.hostActivity, "show_guess_explain_dialog", true);
    }

    /**
     * A pick sets the label text and timeCycle to the entity's label id, then recolours the text
     * and rechecks the submit button.
     */
    public final void showCycleDialog() {
        IndustryPickDialog dialog = new IndustryPickDialog(hostActivity, AppUtils2.INDUSTRY_LIST);
        dialog.setTitle("选择时间周期");
        dialog.setOnSelectListener(entity -> {
            tv_time_cycle.setText(entity.getLabelName());
            timeCycle = entity.getLabelId();
            updateTimeCycleUi();
        });
        dialog.show();
    }

    /**
     * The size of eventTypeList only chooses between the joined names and the placeholder; the
     * names come from the isSelect flags on AppUtils2.EVENT_TYPE_LIST, the list the dialog
     * received, and the trailing '、' is trimmed.
     */
    public final void refreshEventText() {
        //事件因素
        if (eventTypeList.size() > 0) {
            tv_event_factor.setText("");
            StringBuffer buffer = new StringBuffer();
            for (ReportIndustryEntity industryEntity : AppUtils2.EVENT_TYPE_LIST) {
                if (industryEntity.isSelect()) {
                    buffer.append(industryEntity.getLabelName() + "、");
                }
            }
            tv_event_factor.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_event_factor.setText(buffer.subSequence(0, buffer.length() - 1));
        } else {
            tv_event_factor.setTextColor(hostResources.getColor(R.color.placeHolderColor));
            tv_event_factor.setText("请选择事件因素");
        }
        updateSubmitButton();
    }

    /**
     * Only the selected grade's button is highlighted; the points follow the explanation text:
     * +200/-0, +250/-50 and +300/-100 for grades 0, 1 and 2. Any other value leaves the views
     * unchanged.
     */
    public final void updateInvestGradeUi() {
        //0弱 1中 2强
        if (investGrade == 0) {
            tv_weak.setBackgroundResource(R.drawable.drawable_322cdc_corner_15);
            tv_weak.setTextColor(hostResources.getColor(R.color.whiteColor));
            tv_middle.setBackgroundResource(R.drawable.drawable_ffffff_corner_15);
            tv_middle.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_strong.setBackgroundResource(R.drawable.drawable_ffffff_corner_15);
            tv_strong.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_guess_right_point.setText("+200");
            tv_guess_error_point.setText("-0");
        }
        if (investGrade == 1) {
            tv_weak.setBackgroundResource(R.drawable.drawable_ffffff_corner_15);
            tv_weak.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_middle.setBackgroundResource(R.drawable.drawable_322cdc_corner_15);
            tv_middle.setTextColor(hostResources.getColor(R.color.whiteColor));
            tv_strong.setBackgroundResource(R.drawable.drawable_ffffff_corner_15);
            tv_strong.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_guess_right_point.setText("+250");
            tv_guess_error_point.setText("-50");
        }
        if (investGrade == 2) {
            tv_weak.setBackgroundResource(R.drawable.drawable_ffffff_corner_15);
            tv_weak.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_middle.setBackgroundResource(R.drawable.drawable_ffffff_corner_15);
            tv_middle.setTextColor(hostResources.getColor(R.color.textLevel2Color));
            tv_strong.setBackgroundResource(R.drawable.drawable_322cdc_corner_15);
            tv_strong.setTextColor(hostResources.getColor(R.color.whiteColor));
            tv_guess_right_point.setText("+300");
            tv_guess_error_point.setText("-100");
        }
    }

    /**
     * Requires non-empty price text, a non-zero cycle and at least one event; when disabled the
     * button is dimmed to 0.5 alpha and gets the gray background.
     */
    public final void updateSubmitButton() {
        boolean enabled = !TextUtils.isEmpty(priceInput)
                && timeCycle != 0
                && eventTypeList.size() != 0;
        tv_submit.setEnabled(enabled);
        tv_submit.setAlpha(enabled ? 1f : 0.5f);
        tv_submit.setBackgroundResource(enabled ? R.drawable.bg_normal_corner_4dp : R.drawable.btn_gray_normal);
    }

    /**
     * Any value other than -1 shows the up icon, but the value is stored as given.
     */
    public final void setDirection(int isUp) {
        if (isUp == -1) {
            iv_direction.setImageResource(R.mipmap.icon_investment_ranking_esmall);
        } else {
            iv_direction.setImageResource(R.mipmap.icon_investment_ranking_small);
        }
        this.direction = isUp;
    }

    /**
     * Does nothing without groupPositionDetail; in edit mode bindGuessInfo fills the same two
     * views from guessListInfo.
     */
    public final void showStockHeader() { //展示基本信息
        if (groupPositionDetail != null) {
            tv_second_abbr.setText(groupPositionDetail.getSecuAbbr() + "(" + groupPositionDetail.getSecuCode() + ")");
            tv_new_price.setText("最新价：" + NumberFormatter.formatFloat2(groupPositionDetail.getPrice()));
        }
    }

    /**
     * Sets the cycle text to the normal text colour and rechecks the submit button.
     */
    public final void updateTimeCycleUi() {
        tv_time_cycle.setTextColor(hostResources.getColor(R.color.textLevel2Color));
        updateSubmitButton();
    }
}
