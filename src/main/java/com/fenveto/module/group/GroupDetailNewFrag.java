/*
 * Fetches one portfolio from /app/comb/getCombInfo.do by combId and keeps the parsed reply in
 * combDetail. From there it pushes the data into the header views and, through setCombDetail, into
 * the section views. Arguments arrive in restorePendingLogs, which can also trigger a reload when
 * a returning page reports a change. clickBack returns follow and close results through
 * setSavedArgs. The indicator and the nested scroll view stay in step through sectionViews(): taps
 * scroll to a section, and scrolling reselects the tab unless scrollFromTab marks a tab-driven
 * jump. Sharing hides the header controls and hands over to ShareCaptureStarter, and the static
 * accessors give the share code its state.
 */
package com.fenveto.module.group;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.ShareImgInfo;
import com.fenveto.module.assessgroup.AssessRuleDetailFrag;
import com.fenveto.module.group.view.AttributionReportView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.group.view.HoldDistributionView;
import com.fenveto.module.group.view.HoldPositionTrackView;
import com.fenveto.module.group.view.PerformanceView;
import com.fenveto.module.group.view.RiskDimensionView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.view.AutoReduceView;
import com.fenveto.module.simulationcomb.view.GroupDetailNearByView;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import com.fenveto.module.simulationcomb.view.UpdateCombView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.login.ShareBaseActivity;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.NumberFormatter;

/**
 * 组合详情页（新）：头部是组合名称、作者、收益和组合信息，下面按板块排列收益走势、业绩、持仓分布、
 * 持仓逻辑、持仓跟踪、风险维度、调仓、归因和最近访客，顶部的指示器滚动到对应板块。
 * 打开时的参数：组合 id 放在 {@link #KEY_COMB_ID}（各处别名同值），组合名称放在 {@link #KEY_COMB_NAME}。
 */
public class GroupDetailNewFrag extends ShareBaseActivity {

    // 组合 id：各调用方用的名字不同，取值是同一个键
    public static final String KEY_COMB_ID = "combId";
    /**
     * Every alias below equals KEY_COMB_ID, so a value stored under any of them is read back by
     * restorePendingLogs.
     */
    public static final String ARG_COMB_ID = KEY_COMB_ID;
    public static final String COMB_ID_KEY = KEY_COMB_ID;
    public static final String COMB_ID = KEY_COMB_ID;
    public static final String KEY_GROUP_ID = KEY_COMB_ID;
    public static final String KEY_DATA_ID = KEY_COMB_ID;
    public static final String keyCombId = KEY_COMB_ID;
    public static final String combIdKey = KEY_COMB_ID;
    // 组合名称
    public static final String KEY_COMB_NAME = "combName";
    public static final String ARG_COMB_NAME = KEY_COMB_NAME;
    public static final String COMB_NAME = KEY_COMB_NAME;
    public static final String KEY_GROUP_NAME = KEY_COMB_NAME;
    public static final String combNameKey = KEY_COMB_NAME;
    // 打开方式
    public static final String isSimulationKey = "key_is_simulation";
    public static final String KEY_TAB_INDEX = "key_tab_index";
    public static final String KEY_AUTO_SUBSCRIBE = "key_auto_subscribe";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_OPEN_TYPE = "key_open_type";
    public static final String KEY_IS_NEW_COMB = "key_is_new_comb";
    public static final String KEY_INDUSTRY_CODE = "key_industry_code";
    public static final String KEY_FROM_HONOR = "key_from_honor";
    public static final String KEY_FROM_GROUP = "key_from_group";
    // 下一页返回时带回的
    public static final String KEY_NEED_REFRESH = "key_need_refresh";
    public static final String KEY_REFRESH_GROUP = "key_refresh_group";
    public static final String KEY_GROUP_INFO_CHANGED = KEY_REFRESH_GROUP; // the edit page hands back under the key ScoreSeeGroupSetFrag reads
    public static final String KEY_IS_BACK = "key_is_back";
    // 返回上一页时带回的
    public static final String KEY_FOLLOW_COMB_ID = "key_follow_comb_id";
    public static final String KEY_FOLLOW_STATE = "key_follow_state";
    public static final String KEY_CLOSED_COMB_ID = "key_closed_comb_id";

    /** 分享长图的类型 */
    public static final int SHARE_TYPE_COMB_DETAIL = 30;

    public CustomDetailLoadingView loading_view;
    public TextView tv_group_name;
    public MeixUserHeadView iv_user_head;
    public TextView tv_user_name;
    public TextView tv_org_name;
    public TextView tv_edit_user;
    public TextView tv_attend;
    public TextView tv_send_message;
    public TextView tv_group_strategy;
    public TextView mUnfold;
    public LinearLayout ll_total_income;
    public TextView tv_total_income_txt;
    public TextView tv_total_income;
    public TextView tv_day_income_txt;
    public TextView tv_day_income;
    public TextView tv_year_income_txt;
    public TextView tv_year_income;
    public TextView tv_sharpe_ratio;
    public TextView tv_year_volatility;
    public TextView tv_year_max_return;
    public TextView tv_read_count;
    public TextView tv_group_scale;
    public TextView tv_run_time;
    public TextView tv_last_update;
    public TextView tv_expand;
    public ImageView iv_expand_arrow;
    public FrameLayout mCloseImg;
    public TextView mCloseOrHideTv;
    public TextView mCloseTimeTv;
    public LinearLayout ll_expand_area;
    public GroupLabelView tag_view_other;
    public ImageView iv_expand_label;
    public ImageView iv_collect_label;
    public View view_head_bg;
    public AppBarLayout appbar_layout;
    public NestedScrollView nested_scroll_view;
    public CoordinatorLayout coordinatorLayout;
    public MagicIndicator indicator;
    public LinearLayout ll_indicator;
    public TextView tv_label_manage;
    public GroupShouYiAreaView view_group_income;
    public PerformanceView view_performance;
    public HoldDistributionView view_hold_distribution;
    public PositionLogicView view_hold_logic;
    public HoldPositionTrackView view_hold_track;
    public RiskDimensionView view_risk_dimension;
    public GroupTransferView view_near_position;
    public GroupDetailNearByView view_near_by;
    public UpdateCombView mUpdateCombView;
    public AutoReduceView mAutoReduceView;
    public SmartRefreshLayout refresh_layout;
    public RelativeLayout rl_title;
    public ImageView iv_back;
    public TextView tv_title;
    public ImageView iv_share;
    public TextView tv_change_hand_rate;
    public TextView tv_create_time;
    public RelativeLayout rl_detail_area;
    public LinearLayout ll_comb_info_area;
    public ImageView iv_small_adv;
    public LinearLayout ll_score_area;
    public TextView tv_open_range;
    public TextView tv_score_tip;
    public ImageView iv_go_set_open;
    public LinearLayout ll_go_set_un_open;
    public LinearLayout ll_total_score_self;
    public TextView tv_my_total_score;
    public LinearLayout ll_un_lock_other;
    public TextView tv_lock_need_score;
    public AttributionReportView view_attribution_report;

    /** 分享长图底部的二维码区域，平时隐藏，截图时显示 */
    public View shareArea;

    public long combId;
    public String combName = "";
    /**
     * Starts as an empty object rather than null, so the bind methods, isMyComb and the clicks can
     * read it before the first response. Each successful load replaces it rather than merging into
     * it.
     */
    public GroupDetailNewInfo combDetail = new GroupDetailNewInfo();
    /**
     * Becomes true on the first successful load and is never reset. It gates the error view,
     * sharing, following, the reload on return and what clickBack hands back.
     */
    public boolean detailLoaded;
    /**
     * Section to scroll to once the detail is bound, with -1 meaning none; bindDetail resets it to
     * -1 after using it, so a later refresh does not scroll again.
     */
    public int tabIndex = -1;
    /**
     * Follow automatically after a load; it is cleared once it has fired, so a refresh does not
     * send the follow request again.
     */
    public boolean autoSubscribe;
    public boolean fromHonor;
    public int openType;
    public boolean isNewComb;
    /**
     * Tracks whether the header is at least half scrolled away; the title bar shows the name only
     * while this is true.
     */
    public boolean titleCollapsed;
    public boolean expanded;
    public boolean labelExpanded;
    public boolean strategyUnfolded;
    /** 收益区显示的是哪一项：0 累计，1 日收益，2 今年 */
    public int incomeType;
    public String smallAdvUrl;
    /** 指示器的板块，和 sectionViews() 一一对应 */
    public final String[] sectionTitles = {"收益", "业绩", "持仓", "风险", "调仓", "归因", "访客"};
    /**
     * True for 400 ms after an indicator tap, so the scroll listener does not reselect tabs while
     * the jump passes other sections.
     */
    public boolean scrollFromTab;

    // ---- static accessors used by the share tasks ----

    public static GroupDetailNewInfo getCombDetail(GroupDetailNewFrag frag) {
        return frag.combDetail;
    }

    public static View getShareArea(GroupDetailNewFrag frag) {
        return frag.shareArea;
    }

    public static View getCloseArea(GroupDetailNewFrag frag) {
        return frag.iv_back;
    }

    public static long getCombId(GroupDetailNewFrag frag) {
        return frag.combId;
    }

    public static String getCombNameValue(GroupDetailNewFrag frag) {
        return frag.combName;
    }

    public static boolean isMyCombStatic(GroupDetailNewFrag frag) {
        return frag.isMyComb();
    }

    public static boolean isTitleCollapsed(GroupDetailNewFrag frag) {
        return frag.titleCollapsed;
    }

    /** 截图完成后打开分享面板，并把分享区域收起。 */
    public static void showScrollTarget(GroupDetailNewFrag frag, View anchor, int shareType, long combId,
                                        List<ShareImgInfo> images, GroupDetailNewInfo detail) {
        if (frag.shareArea != null) {
            frag.shareArea.setVisibility(View.GONE);
        }
        frag.showShareImages(anchor, shareType, combId, images, detail);
    }

    // ---- page ----

    @Override
    public String getEntryClassName() {
        return GroupDetailNewFrag.class.getName();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_group_detail_new);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        shareArea = findViewInContent(R.id.ll_qrcode_share_area);
        // 与旧详情页相同的骨架加载布局
        loading_view.setLoadingLayout(R.layout.fragment_group_detail_loading_layout_set_loading_layout);
        loading_view.setOnRetryClickListener(this::requestCombInfo);
        // Only pull-to-refresh is used, and onAppBarOffsetChanged further limits it to a fully
        // expanded header.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(layout -> requestCombInfo());
        appbar_layout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        // Scrolling the content moves the indicator to the section in view.
        nested_scroll_view.setOnScrollChangeListener(this::onContentScrolled);
        iv_go_set_open.setOnClickListener(v -> openScoreSetting());
        ll_go_set_un_open.setOnClickListener(v -> openScoreSetting());
        // A visitor's unlock row opens the holding detail of the distribution section.
        ll_un_lock_other.setOnClickListener(v -> view_hold_distribution.clickPositionDetail());
        initIndicator();
        // The name from the arguments is shown until the server's name arrives.
        tv_title.setText(combName);
        tv_group_name.setText(combName);
        // The loading layout stays up until onCombInfoLoaded hides it or an error replaces it;
        // retry from the error view reruns requestCombInfo.
        loading_view.showLoading();
        requestCombInfo();
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if (args == null) {
            return;
        }
        // Absent keys leave the current values, because each read either checks containsKey or
        // falls back to the field itself. For example, a bundle holding only combName keeps
        // combId, tabIndex and the flags.
        if (args.containsKey(KEY_COMB_ID)) {
            combId = args.getLong(KEY_COMB_ID);
        }
        // A null name in the bundle does not overwrite the current one.
        if (args.containsKey(KEY_COMB_NAME) && args.getString(KEY_COMB_NAME) != null) {
            combName = args.getString(KEY_COMB_NAME);
        }
        if (args.containsKey(KEY_TAB_INDEX)) {
            tabIndex = args.getInt(KEY_TAB_INDEX);
        }
        autoSubscribe = args.getBoolean(KEY_AUTO_SUBSCRIBE, autoSubscribe);
        fromHonor = args.getBoolean(KEY_FROM_HONOR, fromHonor);
        openType = args.getInt(KEY_OPEN_TYPE, openType);
        isNewComb = args.getBoolean(KEY_IS_NEW_COMB, isNewComb);
        // 设置页、标签页、积分看组合设置返回时，组合信息可能变了：重新读取
        boolean changed = args.getBoolean(KEY_NEED_REFRESH) || args.getBoolean(KEY_REFRESH_GROUP)
                || args.getBoolean(KEY_GROUP_INFO_CHANGED);
        // Before the first load there is no detail on screen to refresh, so only a page that
        // already shows one reloads.
        if (changed && detailLoaded) {
            requestCombInfo();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // While this page is shown, the main tab bar and the bottom bar are hidden;
        // WYResearchActivity.instance is null-checked first.
        setStatusBarDefault();
        hideMainTabView();
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.setBottomBarVisible(false);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed so that clickBack can hand the follow and close results to the previous
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return true;
        }
        return false;
    }

    // ---- data ----

    public final void requestCombInfo() {
        // Without a positive id no request is made and the error view is shown; its retry button
        // calls back here.
        if (combId <= 0) {
            loading_view.showError();
            return;
        }
        JsonObject json = new JsonObject();
        // The request body is one JSON string under PARAMS_KEY carrying the user id, token,
        // company code and combId.
        json.addProperty("uid", AppUtils2.userInfo.getUserID());
        json.addProperty("token", AppUtils2.token);
        json.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        json.addProperty("combId", combId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(json));
        requestData("/app/comb/getCombInfo.do", params, new HashMap<String, Object>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onCombInfoLoaded(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onCombInfoFailed(error);
                    }
                });
    }

    public final void onCombInfoLoaded(ConfirmRequest response) {
        // The response can arrive after the page was removed; touching its views is then skipped.
        if (!isAdded()) {
            return;
        }
        // The pull-to-refresh spinner stops whatever the outcome.
        refresh_layout.finishRefresh();
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(json) && json.has(AppUtils2.DATA_KEY)
                    && json.get(AppUtils2.DATA_KEY).isJsonObject()) {
                GroupDetailNewInfo info = JsonUtils.fromJson(json.get(AppUtils2.DATA_KEY).getAsJsonObject(),
                        GroupDetailNewInfo.class);
                if (info != null) {
                    // A combId of 0 in the reply is replaced by the requested id, so later
                    // requests and back results use the right one.
                    if (info.getCombId() == 0) {
                        info.setCombId(combId);
                    }
                    combDetail = info;
                    // An empty name from the server keeps the name that was passed in.
                    if (!TextUtils.isEmpty(info.getCombName())) {
                        combName = info.getCombName();
                    }
                    detailLoaded = true;
                    loading_view.hideLoading();
                    loading_view.setVisibility(View.GONE);
                    bindDetail();
                    // Auto-follow fires only when followFlag is 0 and the portfolio is not the
                    // user's own; autoSubscribe is cleared once it has fired.
                    if (autoSubscribe && info.getFollowFlag() == 0 && !isMyComb()) {
                        autoSubscribe = false;
                        saveFollowState();
                    }
                    return;
                }
            }
            // Reached when the reply is not successful, has no data object, or parses to null.
            AppUtils2.showResponseError(json, "网络错误，请稍后重试！", "", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
        // A failed refresh keeps the detail already shown; the error view replaces the page only
        // before the first success.
        if (!detailLoaded) {
            loading_view.showError();
        }
    }

    public final void onCombInfoFailed(VolleyError error) {
        if (!isAdded()) {
            return;
        }
        refresh_layout.finishRefresh();
        // Same rule as for a bad reply: data shown earlier stays on screen.
        if (!detailLoaded) {
            loading_view.showError();
        }
    }

    public final boolean isMyComb() {
        // Owned when the server flags it as mine, or when its uid is non-zero and equals the
        // logged-in user's id; a uid of 0 never matches.
        return combDetail != null && (combDetail.getMyCombFlag() == 1
                || (combDetail.getUid() != 0 && combDetail.getUid() == AppUtils2.userInfo.getUserID()));
    }

    // ---- binding ----

    public final void bindDetail() {
        GroupDetailNewInfo info = combDetail;
        tv_group_name.setText(combName);
        // The title bar repeats the name only while the header is collapsed, the same rule
        // onAppBarOffsetChanged applies.
        tv_title.setText(titleCollapsed ? combName : "");
        iv_user_head.setHeadPendantDelayed(info.getHeadUrl(), info.getVuserFlag(), info.getPendantUrl());
        tv_user_name.setText(nonNull(info.getUserName()));
        tv_org_name.setText(nonNull(info.getCompanyAbbr()));
        // Owners get edit and label management; everyone else gets follow and message.
        if (isMyComb()) {
            tv_edit_user.setVisibility(View.VISIBLE);
            tv_attend.setVisibility(View.GONE);
            tv_send_message.setVisibility(View.GONE);
            tv_label_manage.setVisibility(View.VISIBLE);
        } else {
            tv_edit_user.setVisibility(View.GONE);
            tv_attend.setVisibility(View.VISIBLE);
            tv_send_message.setVisibility(View.VISIBLE);
            tv_label_manage.setVisibility(View.GONE);
        }
        updateFollowView();
        bindIncome();
        // Sharpe is shown as a plain number, while volatility and drawdown are fractions turned
        // into percent by percent().
        tv_sharpe_ratio.setText("夏普比率 " + NumberFormatter.roundHalfUpFloat2(info.getTotalSharp()));
        tv_year_volatility.setText("年化波动率 " + percent(info.getTotalAnnualizedStdev()));
        tv_year_max_return.setText("最大回撤 " + percent(info.getTotalMaxRetracement()));
        tv_read_count.setText("阅读 " + info.getReadNum());
        tv_group_scale.setText("规模 " + nonNull(info.getCombCapitalDesc()));
        tv_change_hand_rate.setText("换手率 " + nonNull(info.getTurnoverRate()));
        tv_create_time.setText("创建 " + nonNull(info.getCreatedTime()));
        tv_run_time.setText(TextUtils.isEmpty(info.getOperationTime()) ? "" : "运行 " + info.getOperationTime());
        tv_last_update.setText("更新 " + nonNull(info.getUpdatedTime()));
        // The strategy text falls back to the description, then to an empty string.
        String strategy = !TextUtils.isEmpty(info.getStrategy()) ? info.getStrategy() : nonNull(info.getCombDesc());
        tv_group_strategy.setText(strategy);
        // More than 60 characters shows the unfold toggle; clickUnfold then switches between two
        // lines and no limit.
        mUnfold.setVisibility(strategy.length() > 60 ? View.VISIBLE : View.GONE);
        bindCloseState();
        bindScoreArea();
        if (info.getLabels() != null && !info.getLabels().isEmpty()) {
            tag_view_other.setVisibility(View.VISIBLE);
            tag_view_other.setLabelList(info.getLabels(), GroupLabelView.LabelStyle.DETAIL);
            // The expand arrow appears only when there are more than three labels.
            iv_expand_label.setVisibility(info.getLabels().size() > 3 ? View.VISIBLE : View.GONE);
        } else {
            tag_view_other.setVisibility(View.GONE);
            iv_expand_label.setVisibility(View.GONE);
        }
        iv_small_adv.setVisibility(TextUtils.isEmpty(smallAdvUrl) ? View.GONE : View.VISIBLE);
        // 各板块自己按组合请求数据
        mUpdateCombView.setCombDetail(info);
        mAutoReduceView.setGroupDetail(info);
        view_group_income.setCombDetail(info);
        view_performance.setCombDetail(info);
        view_hold_distribution.setCombDetail(info);
        view_hold_logic.setCombDetail(info);
        view_hold_track.setCombDetail(info);
        view_risk_dimension.setCombDetail(info);
        view_near_position.setCombDetail(info);
        view_attribution_report.setCombDetail(info);
        view_near_by.setCombDetail(info);
        // A pending section from the arguments is used once. The scroll waits 300 ms after the
        // sections were given their data, since scrollToSection reads their getTop().
        if (tabIndex >= 0) {
            final int index = tabIndex;
            tabIndex = -1;
            new Handler().postDelayed(() -> scrollToSection(index), 300);
        }
    }

    /**
     * All three rates are always written; incomeType only decides which label is dark (#333333)
     * while the other two stay grey.
     */
    public final void bindIncome() {
        GroupDetailNewInfo info = combDetail;
        tv_total_income.setText(NumberFormatter.formatPercentColored(info.getAccumulatedYieldRate()));
        tv_day_income.setText(NumberFormatter.formatPercentColored(info.getDayYieldRate()));
        tv_year_income.setText(NumberFormatter.formatPercentColored(info.getSinceThisYearYieldRate()));
        int selected = Color.parseColor("#333333");
        int normal = Color.parseColor("#999999");
        tv_total_income_txt.setTextColor(incomeType == 0 ? selected : normal);
        tv_day_income_txt.setTextColor(incomeType == 1 ? selected : normal);
        tv_year_income_txt.setTextColor(incomeType == 2 ? selected : normal);
    }

    public final void bindCloseState() {
        GroupDetailNewInfo info = combDetail;
        // Closed takes precedence over hidden: a disabled portfolio with a close time shows 已关闭
        // and that time even if it is also hidden. Otherwise hideFlag 1 shows 已隐藏 with the hide
        // time.
        if (info.getEnabled() == 0 && detailLoaded && info.getCloseTime() != null) {
            mCloseImg.setVisibility(View.VISIBLE);
            mCloseOrHideTv.setText("已关闭");
            mCloseTimeTv.setText(nonNull(info.getCloseTime()));
        } else if (info.getHideFlag() == 1) {
            mCloseImg.setVisibility(View.VISIBLE);
            mCloseOrHideTv.setText("已隐藏");
            mCloseTimeTv.setText(nonNull(info.getHideTime()));
        } else {
            mCloseImg.setVisibility(View.GONE);
        }
    }

    public final void bindScoreArea() {
        GroupDetailNewInfo info = combDetail;
        boolean mine = isMyComb();
        boolean scoreOpen = info.getScoreFlag() == 1;
        // Visitors see nothing when score viewing is off, so below this point a visitor always has
        // scoreOpen true.
        if (!mine && !scoreOpen) {
            ll_score_area.setVisibility(View.GONE);
            return;
        }
        ll_score_area.setVisibility(View.VISIBLE);
        tv_open_range.setText(scoreOpen ? "已开启积分看组合" : "未开启积分看组合");
        tv_score_tip.setText(scoreOpen ? "查看持仓需 " + info.getScore() + " 积分" : "");
        // The owner sees the settings entry that fits the state (icon when open, the un-opened row
        // when not) and the total score earned.
        if (mine) {
            iv_go_set_open.setVisibility(scoreOpen ? View.VISIBLE : View.GONE);
            ll_go_set_un_open.setVisibility(scoreOpen ? View.GONE : View.VISIBLE);
            ll_total_score_self.setVisibility(View.VISIBLE);
            tv_my_total_score.setText("累计获得积分 " + info.getEarnScore());
            ll_un_lock_other.setVisibility(View.GONE);
        } else {
            iv_go_set_open.setVisibility(View.GONE);
            ll_go_set_un_open.setVisibility(View.GONE);
            ll_total_score_self.setVisibility(View.GONE);
            // A visitor without permission (0) sees the unlock row with the required score.
            boolean locked = info.getIsScorePermission() == 0;
            ll_un_lock_other.setVisibility(locked ? View.VISIBLE : View.GONE);
            tv_lock_need_score.setText(info.getScore() + " 积分解锁持仓");
        }
    }

    public final void updateFollowView() {
        // Only flag 1 counts as following; any other value shows the follow button.
        if (combDetail.getFollowFlag() == 1) {
            tv_attend.setText("已关注");
        } else {
            tv_attend.setText("关注");
        }
    }

    public static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Takes a fraction: 0.0523 is passed as 5.23 to roundHalfUpFloat2, and a % is appended.
     */
    public static String percent(float rate) {
        return NumberFormatter.roundHalfUpFloat2(rate * 100) + "%";
    }

    // ---- indicator / sections ----

    public final View[] sectionViews() {
        // Same order and count as sectionTitles (seven), so an indicator index selects the view at
        // that index; the hold logic and hold track views are not indicator targets.
        return new View[]{view_group_income, view_performance, view_hold_distribution, view_risk_dimension,
                view_near_position, view_attribution_report, view_near_by};
    }

    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(hostActivity);
        // Adjust mode spreads the seven titles across the indicator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sectionTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(sectionTitles[index]);
                title.setTextSize(14);
                title.setNormalColor(Color.parseColor("#999999"));
                title.setSelectedColor(Color.parseColor("#333333"));
                title.setOnClickListener(v -> scrollToSection(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width under the selected title.
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                line.setLineWidth(UIUtil.dip2px(context, 16));
                line.setLineHeight(UIUtil.dip2px(context, 2));
                line.setColors(Color.parseColor("#E94222"));
                return line;
            }
        });
        indicator.setNavigator(navigator);
    }

    public final void scrollToSection(int index) {
        View[] views = sectionViews();
        // Out-of-range indexes, e.g. a tabIndex of 7 from the arguments, are ignored.
        if (index < 0 || index >= views.length || views[index] == null) {
            return;
        }
        // Set before scrolling so onContentScrolled ignores the scroll events this jump causes; it
        // is cleared 400 ms later.
        scrollFromTab = true;
        indicator.onPageSelected(index);
        appbar_layout.setExpanded(false, true);
        nested_scroll_view.smoothScrollTo(0, views[index].getTop());
        nested_scroll_view.postDelayed(() -> scrollFromTab = false, 400);
    }

    public final void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollFromTab) {
            return;
        }
        View[] views = sectionViews();
        // Picks the last visible section whose top is at or above the scroll position plus one
        // pixel. For example, tops of 0, 800 and 1500 with scrollY 900 select index 1. Above all
        // sections it stays at 0.
        int current = 0;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null && views[i].getVisibility() == View.VISIBLE && views[i].getTop() <= scrollY + 1) {
                current = i;
            }
        }
        indicator.onPageSelected(current);
    }

    /**
     * Counts as collapsed once the header has moved by half the detail area's height; with a
     * height of 600 that is from offset -300 on. A height of 0, before layout, never counts as
     * collapsed.
     */
    public final void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // 头部收起后标题栏显示组合名称
        boolean collapsed = Math.abs(verticalOffset) >= rl_detail_area.getHeight() / 2 && rl_detail_area.getHeight() > 0;
        if (collapsed != titleCollapsed) {
            titleCollapsed = collapsed;
            tv_title.setText(collapsed ? combName : "");
        }
        // Pull-to-refresh works only with the header fully expanded.
        refresh_layout.setEnableRefresh(verticalOffset == 0);
    }

    // ---- actions (bound by GroupDetailNewFrag_ViewBinding) ----

    public void clickBack() {
        Bundle args = new Bundle();
        // Follow state and the closed id go back only after a successful load, so the previous
        // page is not handed the empty placeholder's values.
        if (detailLoaded) {
            args.putLong(KEY_FOLLOW_COMB_ID, combId);
            args.putInt(KEY_FOLLOW_STATE, combDetail.getFollowFlag());
            // The closed id is added only for the user's own disabled portfolio.
            if (combDetail.getEnabled() == 0 && isMyComb()) {
                args.putLong(KEY_CLOSED_COMB_ID, combId);
            }
        }
        setSavedArgs(args);
        resetMainTab();
    }

    public void clickShare(View view) {
        // Sharing needs the loaded detail for the image.
        if (!detailLoaded) {
            return;
        }
        // 截图前收起标题栏上的按钮、关注/私信/编辑和关闭标记，截完由 ShareBitmapCollector 恢复
        iv_back.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        tv_edit_user.setVisibility(View.GONE);
        tv_attend.setVisibility(View.GONE);
        tv_send_message.setVisibility(View.GONE);
        mCloseImg.setVisibility(View.GONE);
        if (titleCollapsed) {
            tv_title.setText("");
        }
        // The loading indicator covers the 200 ms delay, which gives the visibility changes above
        // a layout pass before ShareCaptureStarter runs; showScrollTarget opens the share sheet
        // afterwards.
        showLoading(null);
        new Handler().postDelayed(new ShareCaptureStarter(this, view), 200);
    }

    public void clickSmallAdv(View view) {
        if (!TextUtils.isEmpty(smallAdvUrl)) {
            AppRouter.open(hostActivity, smallAdvUrl, "");
        }
    }

    public void clickUserInfo() {
        // A uid of 0 means there is no owner to open, so the tap is ignored.
        if (combDetail.getUid() != 0) {
            AppUtils2.openUserHome(combDetail.getUid(), null);
        }
    }

    public void clickEditUser() {
        // Only the owner's edit button opens the score settings page.
        if (!isMyComb()) {
            return;
        }
        openScoreSetting();
    }

    public final void openScoreSetting() {
        // The whole detail goes as a Serializable under key_group_info, together with combId.
        Bundle args = new Bundle();
        args.putSerializable("key_group_info", combDetail);
        args.putLong(KEY_COMB_ID, combId);
        setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ScoreSeeGroupSetFrag(), AppUtils2.PAGE_ANIM_PUSH);
    }

    public void clickAttend() {
        // Owners cannot follow their own portfolio, and nothing is sent before the detail has
        // loaded.
        if (!detailLoaded || isMyComb()) {
            return;
        }
        saveFollowState();
    }

    /** 关注 / 取消关注组合（dataType 6 组合，dataState 3 关注） */
    public final void saveFollowState() {
        // The request is identical for following and unfollowing; the local flag is flipped by
        // onFollowSaved only after success.
        JsonObject json = new JsonObject();
        json.addProperty("dataId", combId);
        json.addProperty("token", AppUtils2.token);
        json.addProperty("dataType", 6);
        json.addProperty("dataState", 3);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(json));
        requestData("/user/saveUserRecordState.do", params, new HashMap<String, Object>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onFollowSaved(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public final void onFollowSaved(ConfirmRequest response) {
        if (!isAdded()) {
            return;
        }
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(json)) {
                // Flips the local flag: 1 becomes 0 with the toast 已取消关注, and any other value
                // becomes 1 with 关注成功.
                int follow = combDetail.getFollowFlag() == 1 ? 0 : 1;
                combDetail.setFollowFlag(follow);
                updateFollowView();
                Toast.makeText(hostActivity, follow == 1 ? "关注成功" : "已取消关注", Toast.LENGTH_SHORT).show();
            } else {
                AppUtils2.showResponseError(json, "操作失败，请稍后重试！", "", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickSendMessage() {
        if (combDetail.getUid() != 0) {
            AppUtils2.openChat(combDetail.getUid(), combId, 0, combDetail.getUserName(), 0, false, null);
        }
    }

    public void clickGroupStrategy() {
        clickUnfold();
    }

    public void clickUnfold() {
        strategyUnfolded = !strategyUnfolded;
        // Collapsed shows at most two lines; unfolded lifts the limit.
        tv_group_strategy.setMaxLines(strategyUnfolded ? Integer.MAX_VALUE : 2);
        mUnfold.setText(strategyUnfolded ? "收起" : "展开");
    }

    public void clickTotalIncome() {
        incomeType = 0;
        bindIncome();
    }

    public void clickDayIncome() {
        incomeType = 1;
        bindIncome();
    }

    public void clickYearIncome() {
        incomeType = 2;
        bindIncome();
    }

    public void clickGroupRule() {
        // 考核组合看考核规则
        if (combDetail.getCheckType() > 0) {
            Bundle args = new Bundle();
            args.putLong("check_type_id", combDetail.getCheckType());
            setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AssessRuleDetailFrag(), AppUtils2.PAGE_ANIM_PUSH);
        } else if (!TextUtils.isEmpty(combDetail.getScopeDesc())) {
            // Without an assessment type, the scope text is shown as a long toast if there is one;
            // otherwise the tap does nothing.
            Toast.makeText(hostActivity, combDetail.getScopeDesc(), Toast.LENGTH_LONG).show();
        }
    }

    public void clickExpand() {
        expanded = !expanded;
        ll_expand_area.setVisibility(expanded ? View.VISIBLE : View.GONE);
        tv_expand.setText(expanded ? "收起" : "展开");
        // The arrow turns 180 degrees while expanded.
        iv_expand_arrow.setRotation(expanded ? 180f : 0f);
    }

    public void clickExpandLabel() {
        labelExpanded = !labelExpanded;
        tag_view_other.setShowFlag(labelExpanded ? 1 : 0);
        if (combDetail.getLabels() != null) {
            tag_view_other.setLabelList(combDetail.getLabels(), GroupLabelView.LabelStyle.DETAIL);
        }
        iv_expand_label.setRotation(labelExpanded ? 180f : 0f);
    }

    public void clickCollectLabel() {
        clickExpandLabel();
    }

    public void clickLabelManage() {
        Bundle args = new Bundle();
        // ARG_COMB_ID is the same key as KEY_COMB_ID.
        args.putLong(ARG_COMB_ID, combId);
        setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupLabelManagerFrag(), AppUtils2.PAGE_ANIM_PUSH);
    }
}
