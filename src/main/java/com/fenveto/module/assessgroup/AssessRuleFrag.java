/*
 * Edits one assessment rule held in ruleDetail: its name, position and single-stock/buy/sell
 * percentage bounds, a quarterly turnover cap, a minimum float market value, a cooling-off day
 * count, the tradable markets and the tradable industries. setupViews, run from initAfterCreate,
 * starts the industry and direction requests, builds the adapters, copies ruleDetail into the form
 * through fillRuleData and wires every numeric field through bindRateField. Fields show
 * percentages: clampInput checks them while typing, and commitInput, reached on focus loss or the
 * action key, validates them and writes fractions back into ruleDetail. One bottom panel,
 * fl_industry, shows either the market list or the industry list as chosen by industryMode, and
 * tv_filter_ok copies the chosen entries into the SecuConfig. The finish click posts the whole
 * rule to the save endpoint, directly when creating or after a confirm dialog when editing.
 */
package com.fenveto.module.assessgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AssessRuleDetailInfo;
import com.fenveto.common.entity.DirectionInfo;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.main.WYResearchActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.media.DpUtils;
import assess.list.DirectionAdapter;
import assess.list.IndustryAdapter;
import assess.list.IndustryCheckAdapter;

/**
 * State is shared through the public fields below: ruleDetail is both the form's model and the
 * body of the save request, and the three IndustryEntity lists are the live data of the adapters,
 * so selection flags set on their entries are what the panels display.
 */
public class AssessRuleFrag extends ResearchBaseFragment {

    /**
     * Scrim behind the direction panel; animateDirectionPanel hides it while sliding and shows it
     * again when the animation ends, and tapping it closes the panel.
     */
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_finish)
    public TextView tv_finish;
    @BindView(R.id.ed_group_rate_min)
    public EditText ed_group_rate_min;
    @BindView(R.id.ed_group_rate_max)
    public EditText ed_group_rate_max;
    @BindView(R.id.ed_single_stock_min)
    public EditText ed_single_stock_min;
    @BindView(R.id.ed_single_stock_max)
    public EditText ed_single_stock_max;
    @BindView(R.id.ed_single_buy_min)
    public EditText ed_single_buy_min;
    @BindView(R.id.ed_single_buy_max)
    public EditText ed_single_buy_max;
    @BindView(R.id.ed_single_sell_min)
    public EditText ed_single_sell_min;
    @BindView(R.id.ed_single_sell_max)
    public EditText ed_single_sell_max;
    @BindView(R.id.ed_edit_max_turnover)
    public EditText ed_edit_max_turnover;
    @BindView(R.id.ed_edit_market_value)
    public EditText ed_edit_market_value;
    /**
     * Whole-day count; bindRateField skips the two-decimal and leading-zero filtering for this
     * field, and commitInput truncates it to an int.
     */
    @BindView(R.id.ed_colling_day)
    public EditText ed_colling_day;
    /**
     * Each ll_* wrapper is the border around the matching EditText; bindRateField swaps its
     * drawable between a red-edged shape on focus and a gray-edged shape on blur.
     */
    @BindView(R.id.ll_group_rate_min)
    public LinearLayout ll_group_rate_min;
    @BindView(R.id.ll_group_rate_max)
    public LinearLayout ll_group_rate_max;
    @BindView(R.id.ll_single_stock_min)
    public LinearLayout ll_single_stock_min;
    @BindView(R.id.ll_single_stock_max)
    public LinearLayout ll_single_stock_max;
    @BindView(R.id.ll_single_buy_min)
    public LinearLayout ll_single_buy_min;
    @BindView(R.id.ll_single_buy_max)
    public LinearLayout ll_single_buy_max;
    @BindView(R.id.ll_single_sell_min)
    public LinearLayout ll_single_sell_min;
    @BindView(R.id.ll_single_sell_max)
    public LinearLayout ll_single_sell_max;
    @BindView(R.id.ll_edit_max_turnover)
    public LinearLayout ll_edit_max_turnover;
    @BindView(R.id.ll_edit_market_value)
    public LinearLayout ll_edit_market_value;
    @BindView(R.id.ll_colling_day)
    public LinearLayout ll_colling_day;
    /**
     * Container inside fl_direction; only the frame is shown, hidden and animated.
     */
    @BindView(R.id.ll_direction)
    public LinearLayout ll_direction;
    /**
     * Content box of the shared bottom panel; its height is set before each opening from the
     * number of grid rows to show.
     */
    @BindView(R.id.ll_industry)
    public LinearLayout ll_industry;
    /**
     * Tapping ll_more hides it and reveals ll_more_item and ll_bottom; nothing in this class hides
     * them again.
     */
    @BindView(R.id.ll_more)
    public LinearLayout ll_more;
    @BindView(R.id.ll_more_item)
    public LinearLayout ll_more_item;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    /**
     * Bottom panel with the direction list; its VISIBLE state decides what the back key closes,
     * and it is set GONE only after the closing slide ends.
     */
    @BindView(R.id.fl_direction)
    public FrameLayout fl_direction;
    /**
     * Bottom panel shared by the market and the industry lists; list_industry gets whichever
     * adapter the opening path needs.
     */
    @BindView(R.id.fl_industry)
    public FrameLayout fl_industry;
    /**
     * Shown only while the name field is empty, swapped together with the finish button state.
     */
    @BindView(R.id.tv_rule_name_use)
    public TextView tv_rule_name_use;
    @BindView(R.id.ed_name)
    public EditText ed_name;
    @BindView(R.id.list_direction)
    public RecyclerView list_direction;
    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    /**
     * Panel title, set to the industry or the market heading each time the shared panel is opened.
     */
    @BindView(R.id.tv_industry_dialog_title)
    public TextView tv_industry_dialog_title;
    /**
     * Scrim of the shared panel; tapping it closes the panel without applying the selection.
     */
    @BindView(R.id.view_bg_industry)
    public View view_bg_industry;
    /**
     * Summary of chosen markets, joined with "、", or "不限" when six or more markets are selected.
     */
    @BindView(R.id.tv_market)
    public TextView tv_market;
    /**
     * Its bottom margin is set to the keyboard height while the keyboard is open, so its content
     * stays above the keyboard.
     */
    @BindView(R.id.scroll_view)
    public NestedScrollView scroll_view;

    /**
     * Built in setupViews over the directions list; parseDirections hands it each newly parsed
     * list.
     */
    public DirectionAdapter directionAdapter;
    /**
     * Backs marketList in the shared panel while industryMode is 1.
     */
    public IndustryAdapter marketAdapter;
    /**
     * Backs industryList in the shared panel while industryMode is 0, laid out by a four-column
     * grid.
     */
    public IndustryCheckAdapter industryAdapter;
    /**
     * Empty until a direction response parses; an empty list makes the direction click fetch
     * before opening.
     */
    public List<DirectionInfo> directions = new ArrayList<>();

    /**
     * Adapter data for the industry grid: the "不限" entry first, then the industries from the last
     * successful response.
     */
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Server industries without the "不限" entry; serves as the full set written into the rule when
     * "不限" is chosen, and its size marks a saved selection as complete.
     */
    public List<IndustryEntity> allIndustries = new ArrayList<>();
    /**
     * Eight fixed entries built once by initIndustryOptions; the selection flags of these entries
     * are what tv_filter_ok turns into market codes and flags.
     */
    public List<IndustryEntity> marketList = new ArrayList<>();
    /**
     * Moves the scroll view above the keyboard; dismissed in releaseOnDestroy.
     */
    public KeyboardHeightProvider keyboardProvider;
    /**
     * Set when a numeric field gains focus and nulled in clearFocusAndCommit; panels, keyboard
     * close and scroll touches clear its focus so the field is committed.
     */
    public EditText focusedEditText;
    /**
     * Set when the focused field lies in the lower half of the screen, and consumed once by the
     * next keyboard-open callback.
     */
    public boolean scrollToFocus = false;

    /**
     * Replaced by the saved copy in restorePendingLogs when state was saved; otherwise a fresh
     * rule.
     */
    public AssessRuleDetailInfo ruleDetail = new AssessRuleDetailInfo();

    /**
     * The "不限" entry of the industry grid; rebuilt on each non-empty industry response and null
     * before the first one.
     */
    public IndustryEntity unlimitedIndustry;
    /**
     * The "不限" entry of marketList, created in initIndustryOptions; fillRuleData and the market
     * click reach it once six or more markets are counted.
     */
    public IndustryEntity unlimitedMarket;
    /**
     * 0 while the shared panel shows industries, 1 while it shows markets; tv_filter_ok uses it to
     * decide what to write back.
     */
    public int industryMode = 0;
    /**
     * Chooses the page title and whether finishing saves at once or asks for confirmation first.
     */
    public boolean isCreate = true;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated into contentView before binding, since every @BindView field
        // is looked up in that view.
        inflateContent(R.layout.fragment_assess_rule);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Each key is read only when present, so a missing key keeps the defaults of a new rule in
        // create mode.
        if (savedInstanceState != null && savedInstanceState.containsKey("assess_rule_key")) {
            this.ruleDetail = (AssessRuleDetailInfo) savedInstanceState.getSerializable("assess_rule_key");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("assess_rule_create_key")) {
            this.isCreate = savedInstanceState.getBoolean("assess_rule_create_key");
        }
    }

    /**
     * Matches on both name and numeric code against the rule's saved industries, scanning the
     * whole list per call; the saved list must be non-null.
     */
    public final boolean isIndustrySelected(IndustryEntity industry) {
        for (IndustryEntity selected : this.ruleDetail.getSecuConfig().getIndustrys()) {
            if (TextUtils.equals(industry.getIndustryName(), selected.getIndustryName())
                    && industry.getIndustryCode() == selected.getIndustryCode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both floats go through their decimal strings, so the product uses the short decimal value
     * rather than the binary one, e.g. 0.35f times 100 becomes exactly 35 before converting back
     * to float.
     */
    public final float multiplyRate(float value, float multiplier) {
        BigDecimal left = new BigDecimal(Float.toString(value));
        BigDecimal right = new BigDecimal(Float.toString(multiplier));
        return left.multiply(right).floatValue();
    }

    /**
     * Rounding mode 4 is BigDecimal.ROUND_HALF_UP at scale 4, so a percentage of 12.345 divided by
     * 100 gives 0.12345, stored as 0.1235; the divisor must not be zero.
     */
    public final float divideRate(float value, float divisor) {
        BigDecimal left = new BigDecimal(Float.toString(value));
        BigDecimal right = new BigDecimal(Float.toString(divisor));
        return left.divide(right, 4, 4).floatValue();
    }

    /**
     * Validates one field's text and writes it into the OrderConfig. Min fields must stay below
     * the stored max; max fields must be at most 100 and above the stored min; a rejected value
     * shows a toast and restores the stored value. Accepted rates are stored as fractions with
     * their enable flag set to 1. For turnover, market value and days, empty or zero clears the
     * value and sets its flag to 0. The method always ends by dropping focus and hiding the
     * keyboard.
     */
    public final void commitInput(EditText editText) {
        String content = editText.getText().toString();
        // Branches compare by identity with the bound fields, so any other EditText only gets the
        // focus and keyboard handling at the end.
        if (editText == ed_group_rate_min) {
            if (TextUtils.isEmpty(content)) {
                // Empty text leaves the stored rate untouched and shows it again, e.g. a stored
                // 0.05 is shown as 5.
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getMinPositionRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getMaxPositionRate(), 100.0f);
                // A min equal to the max is rejected too: with a stored max of 0.8 the limit is
                // 80, so 80 fails while 79.99 is stored as 0.7999.
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(multiplyRate(ruleDetail.getOrderConfig().getMinPositionRate(), 100.0f)));
                } else {
                    // Setting the enable flag marks the bound as user-defined; fillRuleData shows
                    // the value as the hint only when this flag is 1.
                    this.ruleDetail.getOrderConfig().setMinPositionRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableMinPositionRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_group_rate_max) {
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getMaxPositionRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float lowerLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getMinPositionRate(), 100.0f);
                float current = this.multiplyRate(this.ruleDetail.getOrderConfig().getMaxPositionRate(), 100.0f);
                // The 100% check comes first, so a value such as 150 gets the 100% message even
                // when it also fails the lower bound.
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else if (input <= lowerLimit) {
                    String lowerLimitText = NumberFormatter.formatValue(lowerLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能低于" + lowerLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else {
                    this.ruleDetail.getOrderConfig().setMaxPositionRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableMaxPositionRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_edit_max_turnover) {
            float oldValue = this.multiplyRate(this.ruleDetail.getOrderConfig().getQuarterMaxTurnover(), 100.0f);
            // Empty text means no turnover cap: value 0, flag 0, and the "-" hint that
            // fillRuleData also shows for a disabled cap.
            if (TextUtils.isEmpty(content)) {
                this.ruleDetail.getOrderConfig().setQuarterMaxTurnover(0.0f);
                this.ruleDetail.getOrderConfig().setEnableQuarterMaxTurnover(0);
                editText.setText("");
                ed_edit_max_turnover.setHint("-");
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                // An explicit 0 disables the cap like empty text but keeps a visible "0" in the
                // field.
                if (input == 0.0f) {
                    this.ruleDetail.getOrderConfig().setQuarterMaxTurnover(0.0f);
                    this.ruleDetail.getOrderConfig().setEnableQuarterMaxTurnover(0);
                    editText.setText(NumberFormatter.format(0.0f));
                } else {
                    // No upper bound applies here, so 150 is stored as 1.5.
                    this.ruleDetail.getOrderConfig().setQuarterMaxTurnover(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableQuarterMaxTurnover(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_single_stock_min) {
            // Same rule as the group minimum, checked against the stored SingleMaxRate.
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMinRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMaxRate(), 100.0f);
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(multiplyRate(ruleDetail.getOrderConfig().getSingleMinRate(), 100.0f)));
                } else {
                    this.ruleDetail.getOrderConfig().setSingleMinRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableSingleMinRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_single_stock_max) {
            // Same rule as the group maximum, with SingleMinRate as the lower bound.
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMaxRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float lowerLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMinRate(), 100.0f);
                float current = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMaxRate(), 100.0f);
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else if (input <= lowerLimit) {
                    String lowerLimitText = NumberFormatter.formatValue(lowerLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能低于" + lowerLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else {
                    this.ruleDetail.getOrderConfig().setSingleMaxRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableSingleMaxRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_single_buy_min) {
            // Same rule as the group minimum, checked against SingleBuyMaxRate.
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMinRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMaxRate(), 100.0f);
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(multiplyRate(ruleDetail.getOrderConfig().getSingleBuyMinRate(), 100.0f)));
                } else {
                    this.ruleDetail.getOrderConfig().setSingleBuyMinRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableSingleBuyMinRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_single_buy_max) {
            // Same rule as the group maximum, with SingleBuyMinRate as the lower bound.
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMaxRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float lowerLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMinRate(), 100.0f);
                float current = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMaxRate(), 100.0f);
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else if (input <= lowerLimit) {
                    String lowerLimitText = NumberFormatter.formatValue(lowerLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能低于" + lowerLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else {
                    this.ruleDetail.getOrderConfig().setSingleBuyMaxRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableSingleBuyMaxRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_single_sell_min) {
            // Same rule as the group minimum, checked against SingleSellMaxRate.
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMinRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMaxRate(), 100.0f);
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(multiplyRate(ruleDetail.getOrderConfig().getSingleSellMinRate(), 100.0f)));
                } else {
                    this.ruleDetail.getOrderConfig().setSingleSellMinRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableSingleSellMinRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_single_sell_max) {
            // Same rule as the group maximum, with SingleSellMinRate as the lower bound.
            if (TextUtils.isEmpty(content)) {
                editText.setText(NumberFormatter.format(this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMaxRate(), 100.0f)));
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                float lowerLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMinRate(), 100.0f);
                float current = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMaxRate(), 100.0f);
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else if (input <= lowerLimit) {
                    String lowerLimitText = NumberFormatter.formatValue(lowerLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能低于" + lowerLimitText + "%", 3000);
                    editText.setText(NumberFormatter.format(current));
                } else {
                    this.ruleDetail.getOrderConfig().setSingleSellMaxRate(this.divideRate(input, 100.0f));
                    this.ruleDetail.getOrderConfig().setEnableSingleSellMaxRate(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_edit_market_value) {
            // Empty text clears the minimum float market value and its flag, leaving the "-" hint.
            if (TextUtils.isEmpty(content)) {
                this.ruleDetail.getOrderConfig().setMinFloatMarketValue(0.0f);
                this.ruleDetail.getOrderConfig().setEnableMinFloatMarketValue(0);
                editText.setText("");
                ed_edit_market_value.setHint("-");
            } else {
                float input = Float.parseFloat(editText.getText().toString());
                if (input == 0.0f) {
                    this.ruleDetail.getOrderConfig().setMinFloatMarketValue(0.0f);
                    this.ruleDetail.getOrderConfig().setEnableMinFloatMarketValue(0);
                    editText.setText(NumberFormatter.format(0.0f));
                } else {
                    // The field is in units of 1e8, so typing 50 stores 5.0E9; fillRuleData
                    // divides by 1e8 to show 50 again.
                    this.ruleDetail.getOrderConfig().setMinFloatMarketValue(this.multiplyRate(input, 1.0E8f));
                    this.ruleDetail.getOrderConfig().setEnableMinFloatMarketValue(1);
                    editText.setText(NumberFormatter.format(input));
                }
            }
        } else if (editText == ed_colling_day) {
            if (TextUtils.isEmpty(content)) {
                this.ruleDetail.getOrderConfig().setCoolingOffPeriod(0);
                this.ruleDetail.getOrderConfig().setEnableCoolingOffPeriod(0);
                editText.setText("");
                ed_colling_day.setHint("-");
            } else {
                // Parsed as a float and cast, which truncates toward zero: "7.9" becomes 7, and
                // "0.5" becomes 0, which disables the period.
                int input = (int) Float.parseFloat(editText.getText().toString());
                if (input == 0) {
                    this.ruleDetail.getOrderConfig().setCoolingOffPeriod(0);
                    this.ruleDetail.getOrderConfig().setEnableCoolingOffPeriod(0);
                    editText.setText("0");
                } else {
                    this.ruleDetail.getOrderConfig().setCoolingOffPeriod(input);
                    this.ruleDetail.getOrderConfig().setEnableCoolingOffPeriod(1);
                    editText.setText("" + input);
                }
            }
        }
        // When reached from the focus listener the field has already lost focus, so this only
        // matters on the action-key path.
        if (editText.isFocusable()) {
            editText.clearFocus();
        }
        // Hiding the keyboard here also fires the keyboard-closed callback, which resets the
        // scroll view margin.
        hideSoftInput();
    }

    /**
     * On a success response the data array replaces the direction list, and autoOpen shows and
     * slides in the panel once data exists; any parse failure is printed and leaves the previous
     * list in place.
     */
    public final void parseDirections(ConfirmRequest request, boolean autoOpen) {
        try {
            String responseBody = request.getResponseBody();
            JsonObject jsonObject = JsonUtils.getGson().fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                String data = jsonObject.get(AppUtils2.dataKey).getAsJsonArray().toString();
                // The field takes a new list object, and the adapter is handed that same
                // reference.
                this.directions = JsonUtils.parseList(data, DirectionInfo.class);
                this.directionAdapter.setNewData(this.directions);

                if (autoOpen) {
                    this.fl_direction.setVisibility(View.VISIBLE);
                    animateDirectionPanel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds industryList as the "不限" entry plus the server industries and reconciles the rule's
     * saved industries with them; with autoOpen it also sizes and opens the shared panel in
     * industry mode.
     */
    public final void parseIndustries(ConfirmRequest request, boolean autoOpen) {
        try {
            String responseBody = request.getResponseBody();
            JsonObject jsonObject = JsonUtils.getGson().fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonElement element = jsonObject.get(AppUtils2.dataKey);
                JsonArray array = element.getAsJsonArray();
                List<IndustryEntity> response = JsonUtils.parseArray(array, IndustryEntity.class);
                // A null or empty response changes nothing, keeping any earlier lists.
                if (response != null && response.size() > 0) {
                    this.industryList.clear();
                    this.allIndustries.clear();
                    this.allIndustries.addAll(response);

                    // A fresh "不限" entry is made on each parse, so unlimitedIndustry always refers
                    // to the entry that is in industryList.
                    IndustryEntity entity = new IndustryEntity();
                    if (this.ruleDetail == null || this.ruleDetail.getSecuConfig() == null
                            || this.ruleDetail.getSecuConfig().getIndustrys() == null) {
                        entity.setSelect(true);
                        this.ruleDetail.getSecuConfig().getIndustrys().clear();
                        this.ruleDetail.getSecuConfig().getIndustrys().addAll(this.allIndustries);
                    } else if (this.ruleDetail.getSecuConfig().getIndustrys().size() >= response.size()
                            || this.ruleDetail.getSecuConfig().getIndustrys().size() == 0) {
                        // A saved selection at least as large as the server list, or an empty one,
                        // counts as unlimited: "不限" is selected and the saved list is replaced by
                        // the full server list, e.g. 31 saved against 31 returned.
                        entity.setSelect(true);
                        this.ruleDetail.getSecuConfig().getIndustrys().clear();
                        this.ruleDetail.getSecuConfig().getIndustrys().addAll(this.allIndustries);
                    } else {
                        // Partial selection: "不限" is off and each server entry that matches a
                        // saved industry by name and code is marked, while the others keep the
                        // select state they were parsed with.
                        entity.setSelect(false);
                        if (this.ruleDetail.getSecuConfig().getIndustrys().size() > 0) {
                            for (IndustryEntity source : response) {
                                for (IndustryEntity selected : this.ruleDetail.getSecuConfig().getIndustrys()) {
                                    if (TextUtils.equals(source.getIndustryName(), selected.getIndustryName())
                                            && source.getIndustryCode() == selected.getIndustryCode()) {
                                        source.setSelect(true);
                                    }
                                }
                            }
                        }
                    }

                    entity.setIndustryName("不限");
                    this.unlimitedIndustry = entity;
                    this.industryList.add(entity);
                    // Putting "不限" first places it in the first grid cell.
                    this.industryList.addAll(response);
                    if (autoOpen) {
                        this.fl_industry.setVisibility(View.VISIBLE);
                        this.list_industry.setAdapter(this.industryAdapter);

                        // Rows is the ceiling of entries over four columns; height is 103dp plus
                        // 46dp per row, capped at 470dp. At one pixel per dp, 32 entries give 8
                        // rows and 471 pixels, so the cap of 470 applies.
                        int rows = this.industryList.size() / 4;
                        if (this.industryList.size() % 4 > 0) {
                            rows++;
                        }
                        int maxHeight = DpUtils.dpToPx(470.0f);
                        int height = DpUtils.dpToPx(103.0f) + rows * DpUtils.dpToPx(46.0f);
                        if (height > maxHeight) {
                            height = maxHeight;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.ll_industry.getLayoutParams();
                        layoutParams.height = height;
                        this.ll_industry.setLayoutParams(layoutParams);
                        this.industryAdapter.setNewData(this.industryList);
                        // Industry mode, so confirming the panel rewrites the rule's industries.
                        this.industryMode = 0;
                        this.tv_industry_dialog_title.setText("选择可交易行业");
                        animateIndustryPanel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the eight market options to marketList without clearing it. The first entry is the
     * "不限" entry; the next four carry the string codes matched against secuMarkets, and the last
     * three are recognised by name only and map to the fund, debt and index flags. It must run
     * before fillRuleData, which marks these entries and may select unlimitedMarket.
     */
    public final void initIndustryOptions() {
        this.unlimitedMarket = new IndustryEntity();
        this.unlimitedMarket.setIndustryName("不限");
        this.marketList.add(this.unlimitedMarket);

        IndustryEntity entityA = new IndustryEntity();
        entityA.setIndustryName("A股");
        entityA.setIndustryStringCode("MARKET_A");
        this.marketList.add(entityA);

        IndustryEntity entityB = new IndustryEntity();
        entityB.setIndustryName("B股");
        entityB.setIndustryStringCode("MARKET_B");
        this.marketList.add(entityB);

        IndustryEntity entityHK = new IndustryEntity();
        entityHK.setIndustryName("港股");
        entityHK.setIndustryStringCode("MARKET_HK");
        this.marketList.add(entityHK);

        IndustryEntity entityUS = new IndustryEntity();
        entityUS.setIndustryName("美股");
        entityUS.setIndustryStringCode("MARKET_US");
        this.marketList.add(entityUS);

        IndustryEntity entityFund = new IndustryEntity();
        entityFund.setIndustryName("基金");
        this.marketList.add(entityFund);

        IndustryEntity entityDebt = new IndustryEntity();
        entityDebt.setIndustryName("可转债");
        this.marketList.add(entityDebt);

        IndustryEntity entityIndex = new IndustryEntity();
        entityIndex.setIndustryName("指数");
        this.marketList.add(entityIndex);
    }

    /**
     * Attaches three listeners to one numeric field: focus handling with commit on blur, live
     * filtering with clampInput on every change, and commit on the keyboard action key. The
     * wrapper layout is the border whose drawable follows the focus state.
     */
    public final void bindRateField(EditText editText, LinearLayout parentLayout) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus the field is recorded, its screen position checked, its border turned
                // red and its hint emptied so only typed text shows.
                if (hasFocus) {
                    AssessRuleFrag.this.focusedEditText = editText;
                    int[] location = new int[2];
                    editText.getLocationOnScreen(location);
                    int targetX = location[0];
                    int targetY = location[1];
                    float screenMiddle = ScreenUtil.getScreenHeight(AssessRuleFrag.this.getContext()) / 2.0f;
                    // Compares the field's top edge with half the screen height: on a 2000-pixel
                    // screen a field at y 1200 sets scrollToFocus, so the keyboard-open callback
                    // scrolls 10dp.
                    if ((float) targetY > screenMiddle) {
                        AssessRuleFrag.this.scrollToFocus = true;
                    }
                    parentLayout.setBackgroundResource(R.drawable.shape_e94222_corner_2);
                    editText.setHint("");
                } else {
                    // Blur commits the field through clearFocusAndCommit and restores the gray
                    // border.
                    AssessRuleFrag.this.clearFocusAndCommit(editText);
                    parentLayout.setBackgroundResource(R.drawable.shape_e6e6e6_corner_2);
                }
            }
        });

        // Only onTextChanged does work; the setText calls inside it run this watcher again on the
        // shortened text, which then passes through unchanged.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shortening happens on the live text, and each rewrite moves the cursor to the
                // end of the new text or just after the inserted characters.
                CharSequence text = s;
                // Keeps at most two decimals and strips leading zeros, except for the day count
                if (editText != AssessRuleFrag.this.ed_colling_day) {
                    // Truncates rather than rounds past two decimals: "3.456" becomes "3.45".
                    if (text.toString().contains(".") && text.length() - 1 - text.toString().indexOf(".") > 2) {
                        int index = text.toString().indexOf(".");
                        text = text.toString().subSequence(0, index + 3);
                        editText.setText(text);
                        editText.setSelection(text.length());
                    }
                    // A lone dot becomes "0." with the cursor after the dot.
                    if (text.toString().trim().equals(".")) {
                        text = "0" + text;
                        editText.setText(text);
                        editText.setSelection(2);
                    }
                    // A leading zero followed by anything other than a dot is cut to the single
                    // zero: "05" becomes "0", while "0.5" is kept.
                    if (text.toString().startsWith("0") && text.toString().trim().length() > 1 && text.toString().charAt(1) != '.') {
                        editText.setText(text.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
                text.toString();
                // clampInput runs on every change, including those made by the rewrites above.
                AssessRuleFrag.this.clampInput(editText);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Returning true consumes the action key. Clearing focus commits the field through
                // the focus listener, and the commit hides the keyboard.
                if (editText.isFocused()) {
                    editText.clearFocus();
                } else {
                    // An unfocused field gets no focus event, so the commit is called directly.
                    AssessRuleFrag.this.commitInput(editText);
                }
                return true;
            }
        });
    }

    /**
     * Forgets the recorded field before committing, so later keyboard-close and touch handlers
     * find null and leave it alone.
     */
    public final void clearFocusAndCommit(EditText editText) {
        this.focusedEditText = null;
        commitInput(editText);
    }

    /**
     * Live check while typing; empty text returns early. Min fields are compared with the stored
     * max and reset to the stored min on failure; max fields are only capped at 100, the lower
     * bound being checked at commit. Turnover, market value and days are not checked here.
     * Example: with a stored max of 0.5, typing 60 into the group min toasts and shows the stored
     * min again.
     */
    public final void clampInput(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return;
        }else {
            float input = Float.parseFloat(editText.getText().toString());
            // Text reaching this point has passed the decimal filter, and parseFloat reads it as a
            // plain number.
            if (editText == ed_group_rate_min) {
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getMaxPositionRate(), 100.0f);
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    float minPercent = this.multiplyRate(this.ruleDetail.getOrderConfig().getMinPositionRate(), 100.0f);
                    editText.setText(NumberFormatter.format(minPercent));
                    editText.setSelection(NumberFormatter.format(minPercent).length());
                }
            } else if (editText == ed_group_rate_max) {
                // A value over 100, e.g. 150, is replaced by 100 with the cursor at the end; the
                // stored rate changes only at commit.
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(100.0f));
                    editText.setSelection(NumberFormatter.format(100.0f).length());
                }
            } else if (editText == ed_edit_max_turnover) {
            } else if (editText == ed_single_stock_min) {
                float lowerLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMaxRate(), 100.0f);
                if (input >= lowerLimit) {
                    String lowerLimitText = NumberFormatter.formatValue(lowerLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + lowerLimitText + "%", 3000);
                    float minPercent = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleMinRate(), 100.0f);
                    editText.setText(NumberFormatter.format(minPercent));
                    editText.setSelection(NumberFormatter.format(minPercent).length());
                }
            } else if (editText == ed_single_stock_max) {
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(100.0f));
                    editText.setSelection(NumberFormatter.format(100.0f).length());
                }
            } else if (editText == ed_single_buy_min) {
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMaxRate(), 100.0f);
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    float minPercent = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleBuyMinRate(), 100.0f);
                    editText.setText(NumberFormatter.format(minPercent));
                    editText.setSelection(NumberFormatter.format(minPercent).length());
                }
            } else if (editText == ed_single_buy_max) {
                if (input > 100.0f) {
                    Context context = getContext();
                    ToastHelper.showToast(context, "上限不能超过100%", 3000);
                    editText.setText(NumberFormatter.format(100.0f));
                    editText.setSelection(NumberFormatter.format(100.0f).length());
                }
            } else if (editText == ed_single_sell_min) {
                float upperLimit = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMaxRate(), 100.0f);
                if (input >= upperLimit) {
                    String upperLimitText = NumberFormatter.formatValue(upperLimit);
                    Context context = getContext();
                    ToastHelper.showToast(context, "下限不能超过" + upperLimitText + "%", 3000);
                    float minPercent = this.multiplyRate(this.ruleDetail.getOrderConfig().getSingleSellMinRate(), 100.0f);
                    editText.setText(NumberFormatter.format(minPercent));
                    editText.setSelection(NumberFormatter.format(minPercent).length());
                }
            } else if (editText == ed_single_sell_max && input > 100.0f) {
                Context context = getContext();
                ToastHelper.showToast(context, "上限不能超过100%", 3000);
                editText.setText(NumberFormatter.format(100.0f));
                editText.setSelection(NumberFormatter.format(100.0f).length());
            }
        }
    }

    /**
     * Bridges the request callback, whose arguments come in the other order, to parseDirections.
     */
    private void onDirectionsLoaded(boolean autoOpen, ConfirmRequest request) {
        parseDirections(request, autoOpen);
    }

    private void onIndustriesLoaded(boolean autoOpen, ConfirmRequest request) {
        parseIndustries(request, autoOpen);
    }

    /**
     * Disabled shows the finish view at half opacity and makes it unclickable; enabled restores
     * full opacity.
     */
    public final void setFinishButtonState(boolean enabled) {
        if (enabled) {
            this.tv_finish.setAlpha(1.0f);
            this.tv_finish.setClickable(true);
        } else {
            this.tv_finish.setAlpha(0.5f);
            this.tv_finish.setClickable(false);
        }
    }

    /**
     * Copies ruleDetail into the form and the market selection. Disabled min bounds show 0 and
     * disabled max bounds 100 as hints; turnover, market value and days show text or a "-" hint.
     * Market and industry summaries are built, and matching marketList entries are marked
     * selected. Runs before the numeric fields are bound, so its setText calls reach no watcher.
     */
    public final void fillRuleData() {
        this.ed_name.setText(this.ruleDetail.getName());
        if (!TextUtils.isEmpty(this.ruleDetail.getName())) {
            this.ed_name.setSelection(this.ruleDetail.getName().length());
        }
        // The keyboard for the name field is requested 200ms later rather than at once.
        this.ed_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                AssessRuleFrag.this.showKeyboardDelayed(AssessRuleFrag.this.ed_name);
            }
        }, 200);

        float minRate;
        float maxRate;
        float quarterTurnover;
        float hintValue;
        int coolingDays;
        if (this.ruleDetail.getOrderConfig() != null) {
            AssessRuleDetailInfo.OrderConfig orderConfig = this.ruleDetail.getOrderConfig();

            // A disabled minimum falls back to 0, shown as 0.
            minRate = 0.0f;
            if (orderConfig.getEnableMinPositionRate() == 1) {
                minRate = orderConfig.getMinPositionRate();
            }
            this.ed_group_rate_min.setHint(NumberFormatter.format(this.multiplyRate(minRate, 100.0f)));

            // A disabled maximum falls back to 1, i.e. 100.
            maxRate = 1.0f;
            if (orderConfig.getEnableMaxPositionRate() == 1) {
                maxRate = orderConfig.getMaxPositionRate();
            }
            this.ed_group_rate_max.setHint(NumberFormatter.format(this.multiplyRate(maxRate, 100.0f)));

            quarterTurnover = 0.0f;
            if (orderConfig.getEnableQuarterMaxTurnover() == 1) {
                quarterTurnover = orderConfig.getQuarterMaxTurnover();
            }
            if (quarterTurnover == 0.0f) {
                this.ed_edit_max_turnover.setText("");
                this.ed_edit_max_turnover.setHint("-");
            } else {
                // Turnover is written into the field as text, whereas the other percent fields use
                // hints.
                this.ed_edit_max_turnover.setText("" + NumberFormatter.format(this.multiplyRate(quarterTurnover, 100.0f)));
            }

            hintValue = 0.0f;
            if (orderConfig.getEnableSingleMinRate() == 1) {
                hintValue = orderConfig.getSingleMinRate();
            }
            this.ed_single_stock_min.setHint(NumberFormatter.format(this.multiplyRate(hintValue, 100.0f)));

            hintValue = 1.0f;
            if (orderConfig.getEnableSingleMaxRate() == 1) {
                hintValue = orderConfig.getSingleMaxRate();
            }
            this.ed_single_stock_max.setHint(NumberFormatter.format(this.multiplyRate(hintValue, 100.0f)));

            hintValue = 0.0f;
            if (orderConfig.getEnableSingleBuyMinRate() == 1) {
                hintValue = orderConfig.getSingleBuyMinRate();
            }
            this.ed_single_buy_min.setHint(NumberFormatter.format(this.multiplyRate(hintValue, 100.0f)));

            hintValue = 1.0f;
            if (orderConfig.getEnableSingleBuyMaxRate() == 1) {
                hintValue = orderConfig.getSingleBuyMaxRate();
            }
            this.ed_single_buy_max.setHint(NumberFormatter.format(this.multiplyRate(hintValue, 100.0f)));

            hintValue = 0.0f;
            if (orderConfig.getEnableSingleSellMinRate() == 1) {
                hintValue = orderConfig.getSingleSellMinRate();
            }
            this.ed_single_sell_min.setHint(NumberFormatter.format(this.multiplyRate(hintValue, 100.0f)));

            hintValue = 1.0f;
            if (orderConfig.getEnableSingleSellMaxRate() == 1) {
                hintValue = orderConfig.getSingleSellMaxRate();
            }
            this.ed_single_sell_max.setHint(NumberFormatter.format(this.multiplyRate(hintValue, 100.0f)));

            // The turnover variable is reused for the market value.
            quarterTurnover = 0.0f;
            if (orderConfig.getEnableMinFloatMarketValue() == 1) {
                quarterTurnover = orderConfig.getMinFloatMarketValue();
            }
            if (quarterTurnover == 0.0f) {
                this.ed_edit_market_value.setText("");
                this.ed_edit_market_value.setHint("-");
            } else {
                // Shown in units of 1e8: a stored 5.0E9 shows as 50.
                this.ed_edit_market_value.setText("" + NumberFormatter.format(this.divideRate(quarterTurnover, 100000000.0f)));
            }

            // A disabled or zero cooling period shows the "-" hint instead of a number.
            coolingDays = 0;
            if (orderConfig.getEnableCoolingOffPeriod() == 1) {
                coolingDays = orderConfig.getCoolingOffPeriod();
            }
            if (coolingDays == 0) {
                this.ed_colling_day.setText("");
                this.ed_colling_day.setHint("-");
            } else {
                this.ed_colling_day.setText("" + coolingDays);
            }
        }

        int selectedCount;
        if (this.ruleDetail.getSecuConfig() != null) {
            AssessRuleDetailInfo.SecuConfig secuConfig = this.ruleDetail.getSecuConfig();
            StringBuilder marketNames = new StringBuilder();
            selectedCount = 0;

            // Each saved market code adds one to the count; the four known codes add their names
            // to the summary and mark their marketList entries.
            if (secuConfig.getSecuMarkets() != null && secuConfig.getSecuMarkets().size() > 0) {
                selectedCount += secuConfig.getSecuMarkets().size();
                for (String marketCode : secuConfig.getSecuMarkets()) {
                    if (marketNames.length() > 0) {
                        marketNames.append("、");
                    }
                    if (TextUtils.equals("MARKET_A", marketCode)) {
                        marketNames.append("A股");
                    }
                    if (TextUtils.equals("MARKET_B", marketCode)) {
                        marketNames.append("B股");
                    }
                    if (TextUtils.equals("MARKET_HK", marketCode)) {
                        marketNames.append("港股");
                    }
                    if (TextUtils.equals("MARKET_US", marketCode)) {
                        marketNames.append("美股");
                    }
                    // Codes are matched against the entries' string codes, which only the four
                    // market entries carry.
                    for (IndustryEntity entity : this.marketList) {
                        if (TextUtils.equals(entity.getIndustryStringCode(), marketCode)) {
                            entity.setSelect(true);
                        }
                    }
                }
            }

            // Fund, convertible bond and index flags each add one to the count and select their
            // entry by name.
            if (secuConfig.getFundFlag() == 1) {
                selectedCount++;
                if (marketNames.length() > 0) {
                    marketNames.append("、");
                }
                marketNames.append("基金");
                for (IndustryEntity entity : this.marketList) {
                    if (TextUtils.equals(entity.getIndustryName(), "基金")) {
                        entity.setSelect(true);
                    }
                }
            }

            if (secuConfig.getDebtFlag() == 1) {
                selectedCount++;
                if (marketNames.length() > 0) {
                    marketNames.append("、");
                }
                marketNames.append("可转债");
                for (IndustryEntity entity : this.marketList) {
                    if (TextUtils.equals(entity.getIndustryName(), "可转债")) {
                        entity.setSelect(true);
                    }
                }
            }

            if (secuConfig.getIndexFlag() == 1) {
                selectedCount++;
                if (marketNames.length() > 0) {
                    marketNames.append("、");
                }
                marketNames.append("指数");
                for (IndustryEntity entity : this.marketList) {
                    if (TextUtils.equals(entity.getIndustryName(), "指数")) {
                        entity.setSelect(true);
                    }
                }
            }

            // Six or more counts show "不限": e.g. four codes plus fund and debt give 6, every entry
            // is deselected and only unlimitedMarket stays selected.
            if (selectedCount >= 6) {
                this.tv_market.setText("不限");
                for (IndustryEntity entity : this.marketList) {
                    entity.setSelect(false);
                }
                this.unlimitedMarket.setSelect(true);
            } else {
                this.tv_market.setText(marketNames.toString());
            }

            // The industry summary joins the saved names with "、"; an empty or missing list shows
            // "不限".
            if (secuConfig.getIndustrys() != null && secuConfig.getIndustrys().size() > 0) {
                List<IndustryEntity> industries = secuConfig.getIndustrys();
                StringBuilder industryNames = new StringBuilder();
                for (IndustryEntity entity : industries) {
                    if (industryNames.length() > 0) {
                        industryNames.append("、");
                    }
                    industryNames.append(entity.getIndustryName());
                }
                // Thirty-one or more saved industries show "不限" instead of the joined names.
                if (industries.size() >= 31) {
                    this.tv_industry_name.setText("不限");
                } else {
                    this.tv_industry_name.setText(industryNames.toString());
                }
            } else {
                this.tv_industry_name.setText("不限");
            }
        }
    }

    /**
     * Sends only after the industry list has loaded. The body carries token, uid, name, an id when
     * the rule has one, and both configs, serialised with Gson under a single parameter; failures
     * are ignored.
     */
    public final void submitRule() {
        if (this.industryList != null && this.industryList.size() != 0) {
            Map<String, Object> bizParams = new HashMap<>();
            bizParams.put("token", AppUtils2.token);
            bizParams.put("uid", AppUtils2.userInfo.getUserID());
            bizParams.put("name", this.ruleDetail.getName());
            // An id of 0 is left out, which is the create case.
            if (this.ruleDetail.getId() != 0) {
                bizParams.put("id", this.ruleDetail.getId());
            }
            bizParams.put("secuConfig", this.ruleDetail.getSecuConfig());
            bizParams.put("orderConfig", this.ruleDetail.getOrderConfig());

            Map<String, String> requestParams = new HashMap<>();
            requestParams.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(bizParams));
            // The success callback goes through onSaveResponse to parseSaveResult; the error
            // callback does nothing.
            requestData("/comb/check/type/save.do", requestParams, null,
                    response -> onSaveResponse(response), error -> {});
        }
    }

    private void onSaveResponse(ConfirmRequest response) {
        parseSaveResult(response);
    }

    /**
     * On success shows a toast, passes any new id to the current fragment of the host activity's
     * instance as saved arguments, then leaves the page through resetMainTab. On failure shows the
     * server message, or a default text when the message is absent or empty. Parse errors are
     * printed only.
     */
    public final void parseSaveResult(ConfirmRequest response) {

        try {
            String responseBody = response.getResponseBody();
            JsonObject jsonObject = JsonUtils.getGson().fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                Context context = getContext();
                ToastHelper.showToast(context, "创建成功", 3000);
                if (jsonObject.has(AppUtils2.resultKey) && !jsonObject.get(AppUtils2.resultKey).isJsonNull()) {
                    long newId = 0L;
                    // A result that is not a number leaves the id at 0.
                    try {
                        newId = jsonObject.get(AppUtils2.resultKey).getAsLong();
                    } catch (Exception e) {
                    }
                    // The id travels under the "key_new_add_rele" key; an id of 0 passes nothing.
                    if (newId != 0) {
                        Bundle args = new Bundle();
                        args.putLong("key_new_add_rele", newId);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    }
                }
                resetMainTab();
            } else {
                String message = "创建失败";
                // A present but empty message keeps the default failure text.
                if (jsonObject.has("message")) {
                    String responseMessage = jsonObject.get("message").getAsString();
                    if (!TextUtils.isEmpty(responseMessage)) {
                        message = responseMessage;
                    }
                }
                Context context = getContext();
                ToastHelper.showToast(context, message, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The form is built only after the base class has finished its own setup.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
    }

    /**
     * Both lists are requested first; adapters, layout managers and the market options follow,
     * then the listeners, fillRuleData, and finally the numeric field bindings. Binding last keeps
     * fillRuleData's setText calls from reaching clampInput.
     */
    public final void setupViews() {
        requestIndustries(false);
        requestDirections(false);
        // Four columns, matching the row count used to size the panel.
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(getContext(), 4);
        list_industry.setLayoutManager(layoutManager1);
        industryAdapter = new IndustryCheckAdapter(R.layout.item_industry_check, industryList);
        marketAdapter = new IndustryAdapter(R.layout.item_industry_check, marketList);

        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        list_direction.setLayoutManager(layoutManager2);
        // Must precede fillRuleData, which selects entries in marketList and may touch
        // unlimitedMarket.
        initIndustryOptions();

        // "不限" excludes every other entry: choosing it deselects the rest, choosing any other
        // entry deselects it, and removing the last real selection selects it again, so one entry
        // is always selected. The position is checked against the data size first.
        industryAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (AssessRuleFrag.this.industryAdapter.getData() == null
                        || AssessRuleFrag.this.industryAdapter.getData().size() <= position) {
                    return;
                }
                IndustryEntity entity = AssessRuleFrag.this.industryAdapter.getData().get(position);
                // A selected "不限" cannot be tapped off; only picking another entry turns it off.
                if (entity.isSelect()) {
                    if (TextUtils.equals("不限", entity.getIndustryName())) {
                        return;
                    }
                    entity.setSelect(false);
                    int selectedCount = 0;
                    for (IndustryEntity item : AssessRuleFrag.this.industryAdapter.getData()) {
                        if (item.isSelect()) {
                            selectedCount++;
                        }
                    }
                    // Zero selected after a deselect: "不限" is selected again, e.g. removing the
                    // only chosen industry.
                    if (selectedCount == 0) {
                        Iterator iterator = AssessRuleFrag.this.industryAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            IndustryEntity target = (IndustryEntity) iterator.next();
                            if (TextUtils.equals("不限", target.getIndustryName())) {
                                target.setSelect(true);
                                break;
                            }
                        }
                    }
                } else {
                    // Selecting "不限" clears all entries, then the shared line below selects it.
                    if (TextUtils.equals("不限", entity.getIndustryName())) {
                        for (IndustryEntity item : AssessRuleFrag.this.industryAdapter.getData()) {
                            item.setSelect(false);
                        }
                    } else {
                        // Stops at the first "不限" entry found; only that one is turned off.
                        Iterator iterator = AssessRuleFrag.this.industryAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            IndustryEntity target = (IndustryEntity) iterator.next();
                            if (TextUtils.equals("不限", target.getIndustryName())) {
                                if (target.isSelect()) {
                                    target.setSelect(false);
                                }
                                break;
                            }
                        }
                    }
                    entity.setSelect(true);
                }
                // The whole grid is refreshed, since a tap can change many entries.
                AssessRuleFrag.this.industryAdapter.notifyDataSetChanged();
            }
        });

        // Same rules as the industry grid, applied to marketList and its "不限" entry.
        marketAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (AssessRuleFrag.this.marketAdapter.getData() == null
                        || AssessRuleFrag.this.marketAdapter.getData().size() <= position) {
                    return;
                }
                IndustryEntity entity = AssessRuleFrag.this.marketAdapter.getData().get(position);
                if (entity.isSelect()) {
                    if (TextUtils.equals("不限", entity.getIndustryName())) {
                        return;
                    }
                    entity.setSelect(false);
                    int selectedCount = 0;
                    for (IndustryEntity item : AssessRuleFrag.this.marketAdapter.getData()) {
                        if (item.isSelect()) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount == 0) {
                        Iterator iterator = AssessRuleFrag.this.marketAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            IndustryEntity target = (IndustryEntity) iterator.next();
                            if (TextUtils.equals("不限", target.getIndustryName())) {
                                target.setSelect(true);
                                break;
                            }
                        }
                    }
                } else {
                    if (TextUtils.equals("不限", entity.getIndustryName())) {
                        for (IndustryEntity item : AssessRuleFrag.this.marketAdapter.getData()) {
                            item.setSelect(false);
                        }
                    } else {
                        Iterator iterator = AssessRuleFrag.this.marketAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            IndustryEntity target = (IndustryEntity) iterator.next();
                            if (TextUtils.equals("不限", target.getIndustryName())) {
                                if (target.isSelect()) {
                                    target.setSelect(false);
                                }
                                break;
                            }
                        }
                    }
                    entity.setSelect(true);
                }
                AssessRuleFrag.this.marketAdapter.notifyDataSetChanged();
            }
        });

        // Bound to the directions list that exists now; a later response hands the adapter its new
        // list.
        this.directionAdapter = new DirectionAdapter(R.layout.item_direction, this.directions);
        this.list_direction.setAdapter(this.directionAdapter);
        // Watches keyboard height through ed_name; opening sets the scroll view's bottom margin to
        // that height and closing resets it.
        this.keyboardProvider = new KeyboardHeightProvider(this.hostActivity, this.ed_name,
                new KeyboardHeightProvider.KeyboardHeightListener() {
                    @Override
                    public void onKeyboardOpened(int keyboardHeight) {
                        // Needs the scroll view to sit in a LinearLayout, since its params are
                        // cast to LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scroll_view.getLayoutParams();
                        params.bottomMargin = keyboardHeight;
                        AssessRuleFrag.this.scroll_view.setLayoutParams(params);
                        // Scrolls 10dp after 200ms so the new margin has been laid out first, then
                        // clears the flag so later openings do not scroll.
                        if (AssessRuleFrag.this.scrollToFocus) {
                            AssessRuleFrag.this.scroll_view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AssessRuleFrag.this.scroll_view.smoothScrollBy(0, DpUtils.dpToPx(10.0f));
                                }
                            }, 200L);
                            AssessRuleFrag.this.scrollToFocus = false;
                        }
                    }

                    @Override
                    public void onKeyboardClosed() {
                        // Closing the keyboard also drops focus from the recorded field, which
                        // commits it through the focus listener.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scroll_view.getLayoutParams();
                        params.bottomMargin = 0;
                        AssessRuleFrag.this.scroll_view.setLayoutParams(params);
                        // Both null and non-focusable fields are left alone.
                        if (AssessRuleFrag.this.focusedEditText != null && AssessRuleFrag.this.focusedEditText.isFocusable()) {
                            AssessRuleFrag.this.focusedEditText.clearFocus();
                        }
                    }
                });

        // Keeps ruleDetail's name in step with the field and caps it at ten characters.
        this.ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = AssessRuleFrag.this.ed_name.getText();
                int length = editable.length();
                // Finish is enabled only while the name is non-empty.
                if (length > 0) {
                    AssessRuleFrag.this.setFinishButtonState(true);
                    AssessRuleFrag.this.tv_rule_name_use.setVisibility(View.GONE);
                } else {
                    AssessRuleFrag.this.setFinishButtonState(false);
                    AssessRuleFrag.this.tv_rule_name_use.setVisibility(View.VISIBLE);
                }
                // Over ten characters: the first ten are kept, e.g. twelve become ten, the cursor
                // is clamped to the new length and a toast warns; the setText call re-enters this
                // watcher with length 10, which takes the else branch.
                if (length > 10) {
                    int cursor = Selection.getSelectionEnd(editable);
                    String value = editable.toString().substring(0, 10);
                    AssessRuleFrag.this.ed_name.setText(value);
                    AssessRuleFrag.this.ruleDetail.setName(value);
                    Editable ed_name_ebb = AssessRuleFrag.this.ed_name.getText();
                    if (cursor > ed_name_ebb.length()) {
                        cursor = ed_name_ebb.length();
                    }
                    Selection.setSelection(ed_name_ebb, cursor);
                    Context context = AssessRuleFrag.this.getContext();
                    ToastHelper.showToast(context, "最多10个字", 3000);
                } else {
                    // Within the limit the field text becomes the rule name directly.
                    AssessRuleFrag.this.ruleDetail.setName(editable.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Touching the form drops focus from the recorded field, committing it, and hides the
        // keyboard; returning false lets the scroll go on.
        this.scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (AssessRuleFrag.this.focusedEditText != null) {
                    AssessRuleFrag.this.focusedEditText.clearFocus();
                }
                AssessRuleFrag.this.hideSoftInput();
                return false;
            }
        });

        // Runs while no numeric field has a watcher yet.
        fillRuleData();

        // Each call binds one field to its wrapper; the day field is the one bindRateField leaves
        // unfiltered.
        bindRateField(ed_group_rate_min, ll_group_rate_min);
        bindRateField(ed_group_rate_max, ll_group_rate_max);
        bindRateField(ed_single_stock_min, ll_single_stock_min);
        bindRateField(ed_single_stock_max, ll_single_stock_max);
        bindRateField(ed_single_buy_min, ll_single_buy_min);
        bindRateField(ed_single_buy_max, ll_single_buy_max);
        bindRateField(ed_single_sell_min, ll_single_sell_min);
        bindRateField(ed_single_sell_max, ll_single_sell_max);
        bindRateField(ed_edit_max_turnover, ll_edit_max_turnover);
        bindRateField(ed_edit_market_value, ll_edit_market_value);
        bindRateField(ed_colling_day, ll_colling_day);

    }

    /**
     * Slides fl_direction in from one screen height below to 0, or back down, over 300ms with
     * deceleration. Opening first drops focus, which commits the field, and hides the keyboard.
     * Callers set the frame VISIBLE before opening; closing sets it GONE when the slide ends.
     */
    public final void animateDirectionPanel(boolean open) {
        if (open) {
            if (this.focusedEditText != null && this.focusedEditText.isFocusable()) {
                this.focusedEditText.clearFocus();
            }
            hideSoftInput();
        }

        final boolean reopen = open;
        // The scrim is hidden during the slide and shown again in onAnimationEnd.
        this.view_bg.setVisibility(View.GONE);
        ObjectAnimator animator;
        // Both directions start from the current screen height in pixels.
        if (open) {
            animator = ObjectAnimator.ofFloat(this.fl_direction, "translationY",
                    new float[]{ScreenUtil.getScreenHeight(getContext()), 0.0F});
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(this.fl_direction, "translationY",
                    new float[]{0.0F, ScreenUtil.getScreenHeight(getContext())});
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AssessRuleFrag.this.view_bg.setVisibility(View.VISIBLE);
                if (!reopen) {
                    AssessRuleFrag.this.fl_direction.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same slide and scrim handling as animateDirectionPanel, applied to fl_industry and
     * view_bg_industry.
     */
    public final void animateIndustryPanel(boolean open) {
        if (open) {
            if (this.focusedEditText != null && this.focusedEditText.isFocusable()) {
                this.focusedEditText.clearFocus();
            }
            hideSoftInput();
        }

        final boolean reopen = open;
        this.view_bg_industry.setVisibility(View.GONE);
        ObjectAnimator animator;
        if (open) {
            animator = ObjectAnimator.ofFloat(this.fl_industry, "translationY",
                    new float[]{ScreenUtil.getScreenHeight(getContext()), 0.0F});
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(this.fl_industry, "translationY",
                    new float[]{0.0F, ScreenUtil.getScreenHeight(getContext())});
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AssessRuleFrag.this.view_bg_industry.setVisibility(View.VISIBLE);
                if (!reopen) {
                    AssessRuleFrag.this.fl_industry.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts the token only; the response goes to parseDirections with autoOpen, and failures are
     * ignored.
     */
    public final void requestDirections(boolean autoOpen) {
        JsonObject bizParams = new JsonObject();
        bizParams.addProperty("token", AppUtils2.token);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(bizParams));
        requestData("/app/simcomb/combBenchmarkDesc.do", requestParams, null,
                response -> onDirectionsLoaded(autoOpen, response), error -> {});
    }

    /**
     * Posts the token and a keywords field; the response goes to parseIndustries with autoOpen,
     * and failures are ignored.
     */
    public final void requestIndustries(boolean autoOpen) {
        JsonObject bizParams = new JsonObject();
        bizParams.addProperty("token", AppUtils2.token);
        bizParams.addProperty("keywords", "");

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(bizParams));
        requestData("/const/getIndustryList.do", requestParams, null,
                response -> onIndustriesLoaded(autoOpen, response), error -> {});
    }

    /**
     * One handler for every clickable view bound by ButterKnife, switching on the view id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves the page without saving.
            case R.id.iv_back:
                resetMainTab();
                break;
            // Close, save and scrim clicks all just slide the direction panel away.
            case R.id.iv_close:
            case R.id.save_view:
            case R.id.view_bg:
                animateDirectionPanel(false);
                break;
            // With no directions yet, the list is fetched and opened once parsed; otherwise the
            // panel opens at once.
            case R.id.iv_stockrank_details:
            case R.id.reset_view:
                if (directions.size() == 0) {
                    requestDirections(true);
                } else {
                    this.fl_direction.setVisibility(View.VISIBLE);
                    animateDirectionPanel(true);
                }
                break;
            // Opens the shared panel on the market list in mode 1, marking entries from the rule's
            // saved markets and flags; entries are only switched on here, so earlier taps keep
            // their state.
            case R.id.direction_view: {
                fl_industry.setVisibility(View.VISIBLE);
                list_industry.setAdapter(marketAdapter);

                int maxHeight = DpUtils.dpToPx(470.0f);
                // A fixed two rows: 103dp plus 92dp is 195dp, below the 470dp cap.
                int height = DpUtils.dpToPx(103.0f) + DpUtils.dpToPx(46.0f) * 2;
                if (height > maxHeight) {
                    height = maxHeight;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_industry.getLayoutParams();
                layoutParams.height = height;
                ll_industry.setLayoutParams(layoutParams);
                this.industryMode = 1;

                // Counts and marks exactly as fillRuleData does, but leaves the summary text alone
                // unless the count reaches six.
                AssessRuleDetailInfo.SecuConfig secuConfig = this.ruleDetail.getSecuConfig();
                int selectedCount = 0;
                if (secuConfig.getSecuMarkets() != null && secuConfig.getSecuMarkets().size() > 0) {
                    selectedCount += secuConfig.getSecuMarkets().size();
                    for (String marketCode : secuConfig.getSecuMarkets()) {
                        for (IndustryEntity entity : this.marketList) {
                            if (TextUtils.equals(entity.getIndustryStringCode(), marketCode)) {
                                entity.setSelect(true);
                            }
                        }
                    }
                }
                if (secuConfig.getFundFlag() == 1) {
                    selectedCount++;
                    for (IndustryEntity entity : this.marketList) {
                        if (TextUtils.equals(entity.getIndustryName(), "基金")) {
                            entity.setSelect(true);
                        }
                    }
                }
                if (secuConfig.getDebtFlag() == 1) {
                    selectedCount++;
                    for (IndustryEntity entity : this.marketList) {
                        if (TextUtils.equals(entity.getIndustryName(), "可转债")) {
                            entity.setSelect(true);
                        }
                    }
                }
                if (secuConfig.getIndexFlag() == 1) {
                    selectedCount++;
                    for (IndustryEntity entity : this.marketList) {
                        if (TextUtils.equals(entity.getIndustryName(), "指数")) {
                            entity.setSelect(true);
                        }
                    }
                }
                // Six or more turns the list into a single "不限" selection.
                if (selectedCount >= 6) {
                    this.tv_market.setText("不限");
                    for (IndustryEntity entity : this.marketList) {
                        entity.setSelect(false);
                    }
                    this.unlimitedMarket.setSelect(true);
                }
                // Title for the market list; the slide also drops focus from any field.
                tv_industry_dialog_title.setText("选择可交易品种");
                animateIndustryPanel(true);
                break;
            }
            // With industries loaded, the grid is re-synced with the rule before opening;
            // otherwise they are fetched and opened after parsing.
            case R.id.ll_industry_arrow:
                if (industryList != null && industryList.size() != 0) {
                    fl_industry.setVisibility(View.VISIBLE);
                    list_industry.setAdapter(industryAdapter);

                    int rows = industryList.size() / 4;
                    if (industryList.size() % 4 > 0) {
                        rows++;
                    }
                    int maxHeight = DpUtils.dpToPx(470.0f);
                    int height = DpUtils.dpToPx(103.0f) + rows * DpUtils.dpToPx(46.0f);
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_industry.getLayoutParams();
                    layoutParams.height = height;
                    ll_industry.setLayoutParams(layoutParams);
                    this.industryMode = 0;

                    if (this.ruleDetail != null && this.ruleDetail.getSecuConfig() != null
                            && this.ruleDetail.getSecuConfig().getIndustrys() != null) {
                        // A saved list at least as long as the server list, or empty, shows only
                        // "不限" selected.
                        if (this.ruleDetail.getSecuConfig().getIndustrys().size() >= this.allIndustries.size()
                                || this.ruleDetail.getSecuConfig().getIndustrys().size() == 0) {
                            for (IndustryEntity entity : industryAdapter.getData()) {
                                entity.setSelect(false);
                            }
                            unlimitedIndustry.setSelect(true);
                        } else {
                            // Partial selection: each grid entry is selected exactly when
                            // isIndustrySelected finds it in the saved list.
                            unlimitedIndustry.setSelect(false);
                            if (this.ruleDetail.getSecuConfig().getIndustrys().size() > 0) {
                                for (IndustryEntity entity : industryAdapter.getData()) {
                                    if (isIndustrySelected(entity)) {
                                        entity.setSelect(true);
                                    } else {
                                        entity.setSelect(false);
                                    }
                                }
                            }
                        }
                    } else {
                        unlimitedIndustry.setSelect(true);
                    }

                    tv_industry_dialog_title.setText("选择可交易行业");
                    animateIndustryPanel(true);
                } else {
                    // Fetching with autoOpen sizes and opens the panel inside parseIndustries.
                    requestIndustries(true);
                }
                break;
            // Reveals the extra settings; nothing here collapses them again.
            case R.id.ll_more:
                ll_more.setVisibility(View.GONE);
                ll_more_item.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            // Closes the shared panel without writing the selection into the rule.
            case R.id.view_empty:
            case R.id.view_bg_industry:
                animateIndustryPanel(false);
                break;
            // Create mode saves at once; edit mode asks for confirmation first.
            case R.id.tv_finish_2:
                if (this.isCreate) {
                    submitRule();
                } else {
                    showModifyConfirm();
                }
                break;
            // Confirms the shared panel. In mode 0 the rule's industries are rebuilt from the
            // grid; in mode 1 its market codes and flags are rebuilt from marketList. Both close
            // the panel.
            case R.id.tv_filter_ok:
                if (this.industryMode == 0) {
                    // A selected "不限" adds every server industry, while other selected entries are
                    // added one by one with their names joined for the summary.
                    if (this.industryAdapter.getData() != null && this.industryAdapter.getData().size() > 0) {
                        this.ruleDetail.getSecuConfig().getIndustrys().clear();
                        StringBuilder industryNames = new StringBuilder();
                        for (IndustryEntity entity : this.industryAdapter.getData()) {
                            if (TextUtils.equals("不限", entity.getIndustryName())) {
                                if (entity.isSelect()) {
                                    this.ruleDetail.getSecuConfig().getIndustrys().addAll(this.allIndustries);
                                }
                            } else if (entity.isSelect()) {
                                this.ruleDetail.getSecuConfig().getIndustrys().add(entity);
                                if (industryNames.length() > 0) {
                                    industryNames.append("、");
                                }
                                industryNames.append(entity.getIndustryName());
                            }
                            // The label is rewritten on each pass, so the last pass decides: "不限"
                            // when unlimitedIndustry is selected, otherwise the joined names.
                            if (this.unlimitedIndustry.isSelect()) {
                                this.tv_industry_name.setText("不限");
                            } else {
                                this.tv_industry_name.setText(industryNames.toString());
                            }
                        }
                    }
                    animateIndustryPanel(false);
                } else {
                    // Market codes are cleared first, so only current selections remain.
                    this.ruleDetail.getSecuConfig().getSecuMarkets().clear();

                    // "不限" adds the four market codes and sets the fund and debt flags to 1.
                    if (this.unlimitedMarket.isSelect()) {
                        this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_A");
                        this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_B");
                        this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_HK");
                        this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_US");
                        this.ruleDetail.getSecuConfig().setFundFlag(1);
                        this.ruleDetail.getSecuConfig().setDebtFlag(1);
                        this.tv_market.setText("不限");
                    } else {
                        // Each selected entry adds its name and its code or flag, and unselected
                        // named entries set their flags to 0. Example: A股 and 基金 selected give
                        // codes [MARKET_A], fund 1, debt 0, index 0 and the label "A股、基金".
                        StringBuilder marketNames = new StringBuilder();
                        int selectedCount = 0;
                        for (IndustryEntity entity : this.marketList) {
                            if (entity.isSelect()) {
                                selectedCount++;
                                if (marketNames.length() > 0) {
                                    marketNames.append("、");
                                }
                                marketNames.append(entity.getIndustryName());
                            }
                            if (TextUtils.equals("A股", entity.getIndustryName()) && entity.isSelect()) {
                                this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_A");
                            }
                            if (TextUtils.equals("B股", entity.getIndustryName()) && entity.isSelect()) {
                                this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_B");
                            }
                            if (TextUtils.equals("港股", entity.getIndustryName()) && entity.isSelect()) {
                                this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_HK");
                            }
                            if (TextUtils.equals("美股", entity.getIndustryName()) && entity.isSelect()) {
                                this.ruleDetail.getSecuConfig().getSecuMarkets().add("MARKET_US");
                            }
                            if (TextUtils.equals("基金", entity.getIndustryName())) {
                                if (entity.isSelect()) {
                                    this.ruleDetail.getSecuConfig().setFundFlag(1);
                                } else {
                                    this.ruleDetail.getSecuConfig().setFundFlag(0);
                                }
                            }
                            if (TextUtils.equals("可转债", entity.getIndustryName())) {
                                if (entity.isSelect()) {
                                    this.ruleDetail.getSecuConfig().setDebtFlag(1);
                                } else {
                                    this.ruleDetail.getSecuConfig().setDebtFlag(0);
                                }
                            }
                            if (TextUtils.equals("指数", entity.getIndustryName())) {
                                if (entity.isSelect()) {
                                    this.ruleDetail.getSecuConfig().setIndexFlag(1);
                                } else {
                                    this.ruleDetail.getSecuConfig().setIndexFlag(0);
                                }
                            }
                        }
                        // Six or more selections show "不限" in place of the joined names.
                        if (selectedCount >= 6) {
                            this.tv_market.setText("不限");
                        } else {
                            this.tv_market.setText(marketNames.toString());
                        }
                    }
                    animateIndustryPanel(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Warns that the change applies to every portfolio using this rule.
     */
    public final void showModifyConfirm() {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this.hostActivity);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("本次修改会对应用该规则的全部组合生效，确认修改吗");
        // The button set as positive carries the cancel label and only dismisses.
        dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The button set as negative carries the confirm label, dismisses, then saves.
        dialogBuilder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AssessRuleFrag.this.submitRule();
            }
        });
        dialogBuilder.showDialog();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back closes the direction panel first, then the shared panel, and otherwise leaves the
        // page. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fl_direction.getVisibility() == View.VISIBLE) {
                animateDirectionPanel(false);
                return true;
            } else if (this.fl_industry.getVisibility() == View.VISIBLE) {
                animateIndustryPanel(false);
                return true;
            } else {
                resetMainTab();
                return true;
            }
        }
        // Keys other than back are left for others to handle.
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // SOFT_INPUT_ADJUST_PAN replaces the mode set in onEnterPage. The keyboard watcher is
        // dismissed along with the page.
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (this.keyboardProvider != null) {
            this.keyboardProvider.dismiss();
        }
    }

    /**
     * Sends the display log and closes the page timing with the same code passed to onPageStart in
     * onEnterPage.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H244");
        AppUtils2.onPageEnd("H244");
    }

    /**
     * Starts page timing, sets the window's keyboard mode, hides the main tab, resets the status
     * bar, and titles the page by create or edit mode.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H244");
        // SOFT_INPUT_ADJUST_NOTHING keeps the window put when the keyboard opens. The
        // keyboardProvider callback makes room with a bottom margin instead.
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The title follows isCreate on every entry, so a value restored from saved state is
        // honoured.
        hideMainTabView();
        setStatusBarDefault();
        if (this.isCreate) {
            this.tv_title.setText("创建考核规则");
        } else {
            this.tv_title.setText("修改考核规则");
        }
    }
}
