/*
 * Shows one assessment rule, loaded by id, plus two slide-up panels: one for the rule's industries
 * and one for benchmark directions. checkTypeId and showUpdate come from the arguments in
 * restorePendingLogs. Each onEnterPage posts the token and checkTypeId, parses a successful reply
 * into ruleDetailInfo, and bindRuleDetail fills every label from it. setupAdapters runs once after
 * creation, wires both lists and prefetches the direction list; the direction icons reuse that
 * list, or fetch it again when it is empty. Back and the close targets close an open panel first,
 * and the group-count and edit buttons hand a Bundle to the next fragment through the host
 * activity's current fragment.
 */
package com.fenveto.module.assessgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.BelsaVanDetailFrag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.ui.NumberFormatter;
import assess.list.DirectionAdapter;
import assess.list.IndustryPlainAdapter;

// 考核规则详情
public class AssessRuleDetailFrag extends ResearchBaseFragment {
    /**
     * Rule id sent with the info request; it stays 0 when the arguments have no "check_type_id".
     */
    public long checkTypeId;
    /**
     * Gates both the group-count row and the edit button in bindRuleDetail; the arguments can only
     * ever raise it to true.
     */
    public boolean showUpdate = false;
    /**
     * Null until the first successful info reply, then replaced by each later one.
     */
    public AssessRuleDetailInfo ruleDetailInfo;

    public IndustryPlainAdapter industryAdapter;
    public DirectionAdapter directionAdapter;
    /**
     * Starts empty, and a successful reply swaps in a new list; the direction icons read its size
     * to decide between fetching and opening the panel.
     */
    public List<DirectionInfo> directionList = new ArrayList<>();

    @BindView(R.id.tv_rule_name)
    public TextView tv_rule_name;
    @BindView(R.id.ll_group_count)
    public LinearLayout ll_group_count;
    @BindView(R.id.tv_group_count)
    public TextView tv_group_count;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.tv_create)
    public TextView tv_create;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_category)
    public TextView tv_category;
    @BindView(R.id.tv_position)
    public TextView tv_position;
    @BindView(R.id.tv_max_rate)
    public TextView tv_max_rate;
    @BindView(R.id.tv_single_position)
    public TextView tv_single_position;
    @BindView(R.id.tv_single_buy)
    public TextView tv_single_buy;
    @BindView(R.id.tv_single_sell)
    public TextView tv_single_sell;
    @BindView(R.id.tv_market_value)
    public TextView tv_market_value;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.iv_industry_arrow)
    public ImageView iv_industry_arrow;
    @BindView(R.id.tv_colling_day)
    public TextView tv_colling_day;
    @BindView(R.id.view_bg_industry)
    public View view_bg_industry;
    @BindView(R.id.fl_industry)
    public FrameLayout fl_industry;
    @BindView(R.id.ll_industry)
    public LinearLayout ll_industry;
    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    @BindView(R.id.fl_direction)
    public FrameLayout fl_direction;
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.ll_direction)
    public LinearLayout ll_direction;
    @BindView(R.id.list_direction)
    public RecyclerView list_direction;
    @BindView(R.id.tv_update)
    public TextView tv_update;

    /**
     * Inflation must come before binding, because bind resolves every annotated field inside
     * contentView.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.sim_details);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        // checkTypeId is read only when the key is present, so a missing key keeps the previous
        // value.
        if (args != null && args.containsKey("check_type_id")) {
            checkTypeId = args.getLong("check_type_id");
        }
        // The value is assigned only when the stored flag is true, so a false or missing flag
        // leaves showUpdate unchanged.
        if (args != null && args.getBoolean("show_update_key")) {
            showUpdate = args.getBoolean("show_update_key");
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupAdapters();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back closes the industry panel if it is shown, else the direction panel, else leaves the
        // page; back is always consumed and every other key returns false.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fl_industry.getVisibility() == View.VISIBLE) {
                animateIndustryPanel(false);
            } else if (fl_direction.getVisibility() == View.VISIBLE) {
                animateDirectionPanel(false);
            } else {
                resetMainTab();
            }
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
        // Pairs with the onPageStart call in onEnterPage under the same page key.
        sendPageDisplayLog("H245");
        AppUtils2.onPageEnd("H245");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H245");
        // ADJUST_NOTHING keeps the window from resizing or panning when a soft keyboard appears.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        hideMainTabView();
        // The rule is fetched again on each entry rather than once in initAfterCreate.
        loadCheckTypeInfo();
        setStatusBarDefault();
    }

    public final void setupAdapters() {
        // Industry names are laid out four per row.
        list_industry.setLayoutManager(new GridLayoutManager(getContext(), 4));
        industryAdapter = new IndustryPlainAdapter(R.layout.adapter_plain_industry, new ArrayList<>());
        list_industry.setAdapter(industryAdapter);

        list_direction.setLayoutManager(new LinearLayoutManager(getContext()));
        // Called with false, so the reply only fills directionList and the adapter without opening
        // the panel.
        loadBenchmarkDesc(false);
        directionAdapter = new DirectionAdapter(R.layout.adapter_directions, directionList);
        list_direction.setAdapter(directionAdapter);
    }

    public final void loadCheckTypeInfo() {
        JsonObject jLoadInfo = new JsonObject();
        jLoadInfo.addProperty("token", AppUtils2.token);
        // The token and id are serialized to one JSON string and sent as a single parameter under
        // request_key.
        jLoadInfo.addProperty("id", checkTypeId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.request_key, JsonUtils.getGson().toJson(jLoadInfo));
        // Failures are ignored, so the labels keep whatever they showed before.
        requestData("/comb/check/type/info.do", params, null, response -> onCheckTypeLoaded(response), err -> {});
    }

    private void onCheckTypeLoaded(ConfirmRequest response) {
        parseCheckTypeInfo(response);
    }

    public final void parseCheckTypeInfo(ConfirmRequest response) {
        try {
            JsonObject jsonBack = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(jsonBack)) {
                // getAsJsonObject throws when the data member is missing or not an object; the
                // catch below then skips binding.
                JsonElement data = jsonBack.get(AppUtils2.data_key).getAsJsonObject();
                ruleDetailInfo = JsonUtils.getGson().fromJson(data.toString(), AssessRuleDetailInfo.class);
                bindRuleDetail();
            }
        } catch (Exception e) {
            // Any exception, including one thrown partway through bindRuleDetail, is only printed;
            // labels already set before it stay set.
            e.printStackTrace();
        }
    }

    public final void loadBenchmarkDesc(boolean showDirection) {
        JsonObject jLoadInfo = new JsonObject();
        jLoadInfo.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.request_key, JsonUtils.getGson().toJson(jLoadInfo));
        // showDirection is captured by the callback, so the same request serves both a silent
        // prefetch and an icon tap.
        requestData("/app/simcomb/combBenchmarkDesc.do", params, null, response -> onDirectionsLoaded(showDirection, response), err -> {});
    }

    private void onDirectionsLoaded(boolean showDirection, ConfirmRequest response) {
        parseDirectionList(response, showDirection);
    }

    public final void parseDirectionList(ConfirmRequest response, boolean showDirection) {
        try {
            JsonObject jsonBack = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonBack)) {
                JsonArray data = jsonBack.get(AppUtils2.list_key).getAsJsonArray();
                // The field and the adapter end up holding the same new list, which keeps the size
                // check in onClick in step with what the adapter shows.
                directionList = JsonUtils.parseList(data.toString(), DirectionInfo.class);
                directionAdapter.setNewData(directionList);

                // Only a fetch started from a direction icon opens the panel; it is made visible
                // first so the slide can be seen.
                if (showDirection) {
                    fl_direction.setVisibility(View.VISIBLE);
                    animateDirectionPanel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindRuleDetail() {
        tv_rule_name.setText(ruleDetailInfo.getName());

        // TextUtils.isEmpty treats null and "" alike, so either hides the creator name, divider
        // and company together.
        if (TextUtils.isEmpty(ruleDetailInfo.getUserName())) {
            tv_create.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_company.setVisibility(View.GONE);
        } else {
            tv_create.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_company.setVisibility(View.VISIBLE);
            tv_user_name.setText(ruleDetailInfo.getUserName());
            tv_company.setText(ruleDetailInfo.getCompanyAbbr());
        }

        // Keeps the first ten characters of the creation time; a shorter string throws, and
        // parseCheckTypeInfo catches it, so every label after this one stays unfilled.
        tv_time.setText(ruleDetailInfo.getCreateTime().substring(0, 10));

        // The count row needs both a positive applied count and showUpdate; for example, a count
        // of 3 with showUpdate true shows "应用于3个组合".
        if (ruleDetailInfo.getNumberOfAppliedRules() > 0 && showUpdate) {
            ll_group_count.setVisibility(View.VISIBLE);
            tv_group_count.setText("应用于" + ruleDetailInfo.getNumberOfAppliedRules() + "个组合");
        } else {
            ll_group_count.setVisibility(View.GONE);
        }

        // The edit button appears only when the editable flag equals exactly 1 and showUpdate is
        // set.
        if (ruleDetailInfo.getIsItEditable() == 1 && showUpdate) {
            tv_update.setVisibility(View.VISIBLE);
        } else {
            tv_update.setVisibility(View.GONE);
        }

        // 证券品种
        StringBuilder sbCategory = new StringBuilder();
        // Market codes are joined with "、" in list order; for example, ["MARKET_A","MARKET_HK"]
        // with fundFlag 1 builds "A股、港股、基金".
        if (ruleDetailInfo.getSecuConfig() != null && ruleDetailInfo.getSecuConfig().getSecuMarkets() != null && ruleDetailInfo.getSecuConfig().getSecuMarkets().size() > 0) {
            for (String category : ruleDetailInfo.getSecuConfig().getSecuMarkets()) {
                if (sbCategory.length() > 0) {
                    sbCategory.append("、");
                }
                // 证券品种分类：MARKET_A(A股)，MARKET_B(B股)，MARKET_HK(港股)，MARKET_US(美股)
                if (TextUtils.equals("MARKET_A", category)) {
                    sbCategory.append("A股");
                }
                if (TextUtils.equals("MARKET_B", category)) {
                    sbCategory.append("B股");
                }
                if (TextUtils.equals("MARKET_HK", category)) {
                    sbCategory.append("港股");
                }
                if (TextUtils.equals("MARKET_US", category)) {
                    sbCategory.append("美股");
                }
            }
        }

        // Fund, convertible and index are appended in that fixed order after the markets, each
        // only when its flag equals 1.
        if (ruleDetailInfo.getSecuConfig() != null && ruleDetailInfo.getSecuConfig().getFundFlag() == 1) {
            if (sbCategory.length() > 0) {
                sbCategory.append("、");
            }
            sbCategory.append("基金");
        }

        if (ruleDetailInfo.getSecuConfig() != null && ruleDetailInfo.getSecuConfig().getDebtFlag() == 1) {
            if (sbCategory.length() > 0) {
                sbCategory.append("、");
            }
            sbCategory.append("可转债");
        }

        if (ruleDetailInfo.getSecuConfig() != null && ruleDetailInfo.getSecuConfig().getIndexFlag() == 1) {
            if (sbCategory.length() > 0) {
                sbCategory.append("、");
            }
            sbCategory.append("指数");
        }

        // With no secuConfig at all, the label is set to an empty string.
        tv_category.setText(sbCategory.toString());


        // 下单设置
        if (ruleDetailInfo.getOrderConfig() != null) {
            AssessRuleDetailInfo.OrderConfig orderConfig = ruleDetailInfo.getOrderConfig();
            // 持仓比例
            String minPositionStr = "0.00%";
            if (orderConfig.getEnableMinPositionRate() == 1) {
                minPositionStr = NumberFormatter.format(multiplyFloat(orderConfig.getMinPositionRate(), 100)) + "%";
            }
            String maxPositionStr = "100.00%";
            if (orderConfig.getEnableMaxPositionRate() == 1) {
                maxPositionStr = NumberFormatter.format(multiplyFloat(orderConfig.getMaxPositionRate(), 100)) + "%";
            }
            tv_position.setText(minPositionStr + "～" + maxPositionStr);


            // 组合季换手率
            float maxRate = 0;
            if (orderConfig.getEnableQuarterMaxTurnover() == 1) {
                maxRate = orderConfig.getQuarterMaxTurnover();
            }
            // Zero is shown as "-" whether the limit is disabled or enabled with a value of 0.
            if (maxRate == 0) {
                tv_max_rate.setText("-");
            } else {
                tv_max_rate.setText(NumberFormatter.format(multiplyFloat(maxRate, 100)) + "%");
            }

            // 单票持仓
            String singleMinRateStr = "0.00%";
            // Single-stock holding, buy and sell ranges below follow the same default and scaling
            // rules as the position range.
            if (orderConfig.getEnableSingleMinRate() == 1) {
                singleMinRateStr = NumberFormatter.format(multiplyFloat(orderConfig.getSingleMinRate(), 100)) + "%";
            }
            String singleMaxRateStr = "100.00%";
            if (orderConfig.getEnableSingleMaxRate() == 1) {
                singleMaxRateStr = NumberFormatter.format(multiplyFloat(orderConfig.getSingleMaxRate(), 100)) + "%";
            }
            tv_single_position.setText(singleMinRateStr + "～" + singleMaxRateStr);

            // 单票买入
            String singleBuyMinRateStr = "0.00%";
            if (orderConfig.getEnableSingleBuyMinRate() == 1) {
                singleBuyMinRateStr = NumberFormatter.format(multiplyFloat(orderConfig.getSingleBuyMinRate(), 100)) + "%";
            }
            String singleBuyMaxRateStr = "100.00%";
            if (orderConfig.getEnableSingleBuyMaxRate() == 1) {
                singleBuyMaxRateStr = NumberFormatter.format(multiplyFloat(orderConfig.getSingleBuyMaxRate(), 100)) + "%";
            }
            tv_single_buy.setText(singleBuyMinRateStr + "～" + singleBuyMaxRateStr);

            // 单票卖出
            String singleSellMinRateStr = "0.00%";
            if (orderConfig.getEnableSingleSellMinRate() == 1) {
                singleSellMinRateStr = NumberFormatter.format(multiplyFloat(orderConfig.getSingleSellMinRate(), 100)) + "%";
            }
            String singleSellMaxRateStr = "100.00%";
            if (orderConfig.getEnableSingleSellMaxRate() == 1) {
                singleSellMaxRateStr = NumberFormatter.format(multiplyFloat(orderConfig.getSingleSellMaxRate(), 100)) + "%";
            }
            tv_single_sell.setText(singleSellMinRateStr + "～" + singleSellMaxRateStr);

            // 过滤流通市值
            float marketVal = 0;
            if (orderConfig.getEnableMinFloatMarketValue() == 1) {
                marketVal = orderConfig.getMinFloatMarketValue();
            }
            // As with turnover, a disabled limit and a zero limit both show "-".
            if (marketVal == 0) {
                tv_market_value.setText("-");
            } else {
                // The value is divided by 100,000,000 to show it in 亿元; for example, 250000000
                // becomes 2.5 before formatting.
                tv_market_value.setText(NumberFormatter.format(divideFloat(marketVal, 100000000)) + "亿元");
            }

            int coolingDays = 0;
            // The cooling-off period is shown as a whole number of days, with "-" for disabled or
            // 0.
            if (orderConfig.getEnableCoolingOffPeriod() == 1) {
                coolingDays = orderConfig.getCoolingOffPeriod();
            }
            if (coolingDays == 0) {
                tv_colling_day.setText("-");
            } else {
                tv_colling_day.setText(coolingDays + "天");
            }
        }


        // 行业
        if (ruleDetailInfo.getSecuConfig() != null && ruleDetailInfo.getSecuConfig().getIndustrys() != null && ruleDetailInfo.getSecuConfig().getIndustrys().size() > 0) {
            List<IndustryEntity> industrys = ruleDetailInfo.getSecuConfig().getIndustrys();
            StringBuilder sbIndustry = new StringBuilder();
            for (IndustryEntity entity : industrys) {
                if (sbIndustry.length() > 0) {
                    sbIndustry.append("、");
                }
                sbIndustry.append(entity.getIndustryName());
            }

            // The arrow appears from four industries up, the same threshold onClick uses before
            // opening the industry panel.
            if (industrys.size() >= 4) {
                iv_industry_arrow.setVisibility(View.VISIBLE);
            } else {
                iv_industry_arrow.setVisibility(View.GONE);
            }

            // 31 or more industries show "不限" instead of the joined names.
            if (industrys.size() >= 31) {
                tv_industry_name.setText("不限");
            } else {
                tv_industry_name.setText(sbIndustry.toString());
            }

        } else {
            // No secuConfig, a null list or an empty list all show "--" with no arrow.
            tv_industry_name.setText("--");
            iv_industry_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Each float goes through its shortest decimal string, so 0.35f × 100 is computed as 0.35 ×
     * 100.0 = 35.000 exactly, then narrowed back to float.
     */
    public final float multiplyFloat(float val1, float val2) {
        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(val1));
        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(val2));
        return bigDecimal1.multiply(bigDecimal2).floatValue();
    }

    /**
     * The quotient is rounded half-up to four decimal places; for example, 123456789f prints as
     * 1.23456792E8, so divided by 1.0E8 it gives 1.2346.
     */
    public final float divideFloat(float val1, float val2) {
        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(val1));
        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(val2));
        return bigDecimal1.divide(bigDecimal2, 4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @OnClick({R.id.tv_back, R.id.ll_industry_name, R.id.view_bg_industry, R.id.iv_close_industry, R.id.view_bg, R.id.iv_close_direction, R.id.view_click, R.id.iv_direction_tip, R.id.iv_arraw_direction, R.id.ll_group_count, R.id.tv_update})
    public void onClick(View view) {
        // Several ids share one action: both industry close targets hide the industry panel, and
        // all three direction close targets hide the direction panel.
        switch (view.getId()) {
            case R.id.tv_back:
                resetMainTab();
                break;
            case R.id.view_bg_industry:
            case R.id.iv_close_industry:
                animateIndustryPanel(false);
                break;
            case R.id.view_bg:
            case R.id.view_click:
            case R.id.iv_close_direction:
                animateDirectionPanel(false);
                break;
            case R.id.ll_industry_name:
                // The panel opens only for four or more industries, and the adapter is given the
                // current list on every open.
                if (ruleDetailInfo != null && ruleDetailInfo.getSecuConfig() != null && ruleDetailInfo.getSecuConfig().getIndustrys() != null && ruleDetailInfo.getSecuConfig().getIndustrys().size() >= 4) {
                    List<IndustryEntity> industrys = ruleDetailInfo.getSecuConfig().getIndustrys();
                    industryAdapter.setNewData(industrys);
                    fl_industry.setVisibility(View.VISIBLE);
                    animateIndustryPanel(true);
                }
                break;
            case R.id.iv_direction_tip:
            case R.id.iv_arraw_direction:
                // An empty list means the prefetch has not succeeded, so it is fetched again with
                // showDirection true and the panel opens when the reply arrives.
                if (directionList.size() == 0) {
                    loadBenchmarkDesc(true);
                } else {
                    fl_direction.setVisibility(View.VISIBLE);
                    animateDirectionPanel(true);
                }
                break;
            case R.id.ll_group_count:
                // 查看应用于组合
                if (ruleDetailInfo.getGroupId() == null) {
                    // 应用的组合已被删除
                    showDeletedDialog();
                    return;
                }

                // A non-null but empty group id does nothing; otherwise the id is passed to the
                // group detail page.
                if (!TextUtils.isEmpty(ruleDetailInfo.getGroupId())) {
                    Bundle args = new Bundle();
                    args.putString("self_group_id_key", ruleDetailInfo.getGroupId());
                    // The arguments are put on the current fragment just before it is replaced,
                    // the same hand-off the edit branch uses.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.LEFT);
                }
                break;
            case R.id.tv_update:
                // 修改
                Bundle args = new Bundle();
                // The whole rule object goes over as a Serializable, together with a create flag
                // of false.
                args.putSerializable("assess_rule_key", ruleDetailInfo);
                args.putBoolean("assess_rule_create_key", false);
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AssessRuleFrag(), AppUtils2.LEFT);
                break;
        }
    }

    /**
     * One-button notice telling the user the group was deleted by the assessor; the button only
     * dismisses it.
     */
    public final void showDeletedDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("说明");
        builder.setMessage("分组已被考核人删除");
        builder.setPositiveButton("知道了", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Slides the direction panel between screen height and 0 over 300 ms; the caller must make the
     * panel visible before showing it.
     */
    public final void animateDirectionPanel(boolean show) {
        // The background is hidden for the length of the slide and shown again when it ends.
        view_bg.setVisibility(View.GONE);
        ObjectAnimator oa;
        if (show) {
            oa = ObjectAnimator.ofFloat(fl_direction, "translationY", ScreenUtil.getScreenHeight(getContext()), 0);
            oa.setDuration(300);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.start();
        } else {
            oa = ObjectAnimator.ofFloat(fl_direction, "translationY", 0, ScreenUtil.getScreenHeight(getContext()));
            oa.setDuration(300);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.start();
        }
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_bg.setVisibility(View.VISIBLE);
                // A closing panel is set to GONE only after the slide has finished, so it stays
                // visible while it moves away.
                if (!show) {
                    fl_direction.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same slide as animateDirectionPanel, applied to the industry panel and its background.
     */
    public final void animateIndustryPanel(boolean show) {
        view_bg_industry.setVisibility(View.GONE);
        ObjectAnimator oa;
        if (show) {
            oa = ObjectAnimator.ofFloat(fl_industry, "translationY", ScreenUtil.getScreenHeight(getContext()), 0);
            oa.setDuration(300);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.start();
        } else {
            oa = ObjectAnimator.ofFloat(fl_industry, "translationY", 0, ScreenUtil.getScreenHeight(getContext()));
            oa.setDuration(300);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.start();
        }
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_bg_industry.setVisibility(View.VISIBLE);
                // As with the direction panel, a closing industry panel is hidden only once the
                // slide has ended.
                if (!show) {
                    fl_industry.setVisibility(View.GONE);
                }
            }
        });
    }
}
