/*
 * Shows a group's trace screen: a header with the group name, owner and avatar, a return chart
 * that loads its own data, and a value overlay that appears while the user presses the chart.
 * restorePendingLogs fills the group detail, trace type, subtitle and display mode from the saved
 * bundle. initAfterCreate then runs setupViews to find views and attach listeners, runs
 * bindGroupInfo to fill the header, and waits for the main thread to go idle before the first
 * chart load. Tab clicks change tabType and reload the chart with the same traceType branch as
 * that first load; period clicks highlight a button and ask the chart for a trend list by code.
 * Entering the page hides the host's title and bottom bars, and destroy shows the title bar again.
 */
package app.research.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.ctrl.CtrlDoubleLineChartArea;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.login.ShareBaseActivity;
import com.bumptech.glide.Glide;

public class GroupTransferTraceFragment extends ShareBaseActivity implements CtrlDoubleLineChartArea.HS300StrListener, CtrlDoubleLineChartArea.PressedPointListener, CtrlDoubleLineChartArea.TapUpListener {
    /**
     * Page name sent to analytics by onEnterPage and onLeavePage; both calls use this one field,
     * so the start and end events always carry the same name.
     */
    protected String logTag = "GroupTransferPosTraHorFrag";
    private GroupDetailNewInfo groupDetail; // 组合信息
    /**
     * Chart loads send 0 to loadWithInfoAndInnerCode and any other value to loadWithInfo;
     * setupViews sets a title only for 0 and 1.
     */
    private int traceType; // 0=调仓轨迹；1=投研轨迹
    /**
     * Restored from the keyInnerCode bundle entry and passed to the chart only on the traceType 0
     * path.
     */
    private int displayMode;
    /**
     * Restored from the keyStockName bundle entry; it is shown only when traceType is 0.
     */
    private String subtitle; // 副标题

    /**
     * Flips between 0 and 1 on each tap of shouYiTypeSwitch; it starts at 1 and is pushed to the
     * chart once in setupViews so the view and field begin in step.
     */
    private int shouYiType = 1;
    /**
     * Current tab code, from 1 to 4; the first chart load uses the default 1, and refreshTabs runs
     * only on a tab click.
     */
    private int tabType = 1;
    private ImageView shouYiTypeSwitch; // 收益率类型切换
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private TextView tabFour;
    private CtrlShouYiChartView shouYiChart; // 收益率图组件
    private CtrlDoubleLineChartArea doubleLineChart;
    private TextView chartTitleView;

    private TextView periodOne;
    private TextView periodTwo;
    private TextView periodThree;
    private TextView periodFour;
    /**
     * Overlay of the pressed point's values: onPressedPoint shows it and onTapUp hides it.
     */
    private LinearLayout marketInfoLayout;
    private TextView marketDateView;
    private TextView marketNameView;
    private TextView marketPointView;
    private TextView hs300NameView;
    private TextView hs300PointView;
    private TextView positionRateView;

    private ImageView backView;
    private ImageView shareView;
    TextView titleView;
    TextView subtitleView;
    private TextView combNameView;
    private TextView userInfoView;
    private CircularImageView avatarView;
    /**
     * Hidden when traceType is 0.
     */
    LinearLayout holdingsLayout;

    @Override
    public void initViews() {
        // The base setup runs before the screen layout is inflated, and setupViews later looks up
        // every view inside this content.
        super.initViews();
        inflateContent(R.layout.activity_traffic_trail);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // With no bundle, such as on a first creation, every field keeps its default: groupDetail
        // null, traceType 0, displayMode 0.
        if (savedInstanceState == null) {
            return;
        }

        // Each key is checked on its own, so a missing entry keeps the field's current value. The
        // keys are constants of GroupTransferPositionTrajectoryFrag, so the screen that builds the
        // bundle must use the same names.
        if (savedInstanceState.containsKey(GroupTransferPositionTrajectoryFrag.keyGroupDetail)) {
            groupDetail = (GroupDetailNewInfo) savedInstanceState.getSerializable(GroupTransferPositionTrajectoryFrag.keyGroupDetail);
        }
        if (savedInstanceState.containsKey(GroupTransferPositionTrajectoryFrag.keyPagerType)) {
            traceType = savedInstanceState.getInt(GroupTransferPositionTrajectoryFrag.keyPagerType);
        }
        if (savedInstanceState.containsKey(GroupTransferPositionTrajectoryFrag.keyStockName)) {
            subtitle = savedInstanceState.getString(GroupTransferPositionTrajectoryFrag.keyStockName);
        }
        if (savedInstanceState.containsKey(GroupTransferPositionTrajectoryFrag.keyInnerCode)) {
            displayMode = savedInstanceState.getInt(GroupTransferPositionTrajectoryFrag.keyInnerCode);
        }
    }

    private void bindGroupInfo() {
        // A null groupDetail leaves the header as the layout has it.
        if (groupDetail != null) {
            if (groupDetail.getCombName() != null) {
                combNameView.setText(groupDetail.getCombName());
            }
            // The "user | company" line is set only when both parts are non-null; if either is
            // null the line is left unchanged.
            if (groupDetail.getUserName() != null && groupDetail.getCompanyAbbr() != null) {
                userInfoView.setText(groupDetail.getUserName() + " | " + groupDetail.getCompanyAbbr());
            }
            // The head_default placeholder is shown while Glide loads the head image into the
            // circular avatar.
            Glide.with(hostActivity)
                    .load(groupDetail.getHeadUrl())
                    .placeholder(R.drawable.head_default)
                    .dontAnimate()
                    .into(avatarView);
        }
    }

    /**
     * Must run after initViews has inflated the content and before bindGroupInfo, which writes
     * into combNameView, userInfoView and avatarView.
     */
    private void setupViews() {
        // Field-to-id pairs matter for highlighting: tabOne is tv_btn5 (tab code 3), tabTwo is
        // tv_btn4 (code 4), tabThree is tv_btn3 (code 1) and tabFour is tv_btn2 (code 2), as
        // TabClickListener and refreshTabs expect.
        tabOne = (TextView) findViewInContent(R.id.tv_btn5);
        tabTwo = (TextView) findViewInContent(R.id.tv_btn4);
        tabThree = (TextView) findViewInContent(R.id.tv_btn3);
        tabFour = (TextView) findViewInContent(R.id.tv_btn2);
        chartTitleView = (TextView) findViewInContent(R.id.tv_hs300);
        shouYiTypeSwitch = (ImageView) findViewInContent(R.id.iv_zhankai);
        shouYiChart = (CtrlShouYiChartView) findViewInContent(R.id.hv_shouyi);
        doubleLineChart = (CtrlDoubleLineChartArea) findViewInContent(R.id.dlc_tj);

        // The return chart reports names back through the HS300StrListener methods below, and the
        // double-line chart sends tap-up and press events to onTapUp and onPressedPoint.
        shouYiChart.setOnGetHS300StrListener(this);
        doubleLineChart.setOnTapUpListener(this);
        doubleLineChart.setOnPressedGetPointListener(this);
        // Each tab gets its own listener instance, but all of them share state through the outer
        // fields tabType and traceType.
        tabOne.setOnClickListener(new TabClickListener());
        tabTwo.setOnClickListener(new TabClickListener());
        tabThree.setOnClickListener(new TabClickListener());
        tabFour.setOnClickListener(new TabClickListener());
        shouYiTypeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a tap with shouYiType at 1 sets it to 0 and pushes 0 to the chart;
                // the next tap restores 1.
                if (shouYiType == 0) {
                    shouYiType = 1;
                } else {
                    shouYiType = 0;
                }
                shouYiChart.setShouYiType(shouYiType);
            }
        });
        shouYiChart.setShouYiType(shouYiType);

        titleView = (TextView) findViewInContent(com.fenveto.R.id.title);
        subtitleView = (TextView) findViewInContent(R.id.tv_schemename);
        combNameView = (TextView) findViewInContent(R.id.tv_groupname);
        userInfoView = (TextView) findViewInContent(R.id.tv_username);
        avatarView = (CircularImageView) findViewInContent(R.id.iv_photo);
        periodOne = (TextView) findViewInContent(R.id.tv_week);
        periodTwo = (TextView) findViewInContent(R.id.tv_moon);
        periodThree = (TextView) findViewInContent(R.id.tv_quarter);
        periodFour = (TextView) findViewInContent(R.id.tv_desc);
        holdingsLayout = (LinearLayout) findViewInContent(R.id.ll_track);
        marketInfoLayout = (LinearLayout) findViewInContent(R.id.ll_indexes);
        marketDateView = (TextView) findViewInContent(R.id.tv_time);
        marketNameView = (TextView) findViewInContent(R.id.tv_index1);
        marketPointView = (TextView) findViewInContent(R.id.tv_index1value);
        hs300NameView = (TextView) findViewInContent(R.id.tv_index2);
        hs300PointView = (TextView) findViewInContent(R.id.tv_index2value);
        positionRateView = (TextView) findViewInContent(R.id.tv_rate);
        // All four period buttons share one handler class, which tells them apart by view id.
        periodOne.setOnClickListener(new PeriodClickListener());
        periodTwo.setOnClickListener(new PeriodClickListener());
        periodThree.setOnClickListener(new PeriodClickListener());
        periodFour.setOnClickListener(new PeriodClickListener());

        shareView = (ImageView) findViewInContent(R.id.ic_share);
        backView = (ImageView) findViewInContent(R.id.ic_back);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs groupDetail for the id and texts, so the tap does nothing without
                // it. The screen is captured as a bitmap and saved to the gallery, and both the
                // bitmap and its saved path go to the share dialog with a title of the form 《group
                // name》详情.
                if (groupDetail != null) {
                    Bitmap bitmap = ImageUtils.captureActivityScreen(hostActivity);
                    String screenshotPath = ImageUtils.saveBitmapToGallery(bitmap);
                    showShareDialog(v, 30, groupDetail.getCombId(), "《" + groupDetail.getCombName() + "》详情", groupDetail.getCompanyAbbr() + " " + groupDetail.getUserName(), null, 0, null, bitmap, screenshotPath, 0, null);
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the back key in onKeyEvent.
                resetMainTab();
            }
        });
        // Trace type 0 hides the holdings list and shows the subtitle; type 1 hides the subtitle
        // and keeps the holdings list. Other values set neither title.
        if (traceType == 0) {
            holdingsLayout.setVisibility(View.GONE);
            titleView.setText("调仓轨迹");
            subtitleView.setText(subtitle);
        }
        if (traceType == 1) {
            subtitleView.setVisibility(View.GONE);
            titleView.setText("投研轨迹");
        }
    }

    /**
     * Every tab gets a background and a text colour on each call, so the previous highlight is
     * always cleared. The selected tab's text becomes color0064b4 and the rest color999999; for
     * example, code 4 highlights tabTwo. An unknown code changes nothing.
     */
    private void refreshTabs(int tabType) {
        switch (tabType) {
            case 1:
                tabOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_trank_left_r));
                tabTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape));
                tabThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape2));
                tabFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_trank_right_r));

                tabOne.setTextColor(hostResources.getColor(R.color.color999999));
                tabTwo.setTextColor(hostResources.getColor(R.color.color999999));
                tabThree.setTextColor(hostResources.getColor(R.color.color0064b4));
                tabFour.setTextColor(hostResources.getColor(R.color.color999999));
                break;
            case 2:
                tabOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_trank_left_r));
                tabTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape));
                tabThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape));
                tabFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.mid_trank_mid_shape));

                tabOne.setTextColor(hostResources.getColor(R.color.color999999));
                tabTwo.setTextColor(hostResources.getColor(R.color.color999999));
                tabThree.setTextColor(hostResources.getColor(R.color.color999999));
                tabFour.setTextColor(hostResources.getColor(R.color.color0064b4));
                break;
            case 3:
                tabOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.mid_trank_left_shape));
                tabTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape));
                tabThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape));
                tabFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_trank_right_r));

                tabOne.setTextColor(hostResources.getColor(R.color.color0064b4));
                tabTwo.setTextColor(hostResources.getColor(R.color.color999999));
                tabThree.setTextColor(hostResources.getColor(R.color.color999999));
                tabFour.setTextColor(hostResources.getColor(R.color.color999999));
                break;
            case 4:
                tabOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_trank_left_r));
                tabTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape2));
                tabThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.trank_mid_shape));
                tabFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_trank_right_r));

                tabOne.setTextColor(hostResources.getColor(R.color.color999999));
                tabTwo.setTextColor(hostResources.getColor(R.color.color0064b4));
                tabThree.setTextColor(hostResources.getColor(R.color.color999999));
                tabFour.setTextColor(hostResources.getColor(R.color.color999999));
                break;
            default:
                break;
        }
    }

    /**
     * Only backgrounds change: the chosen button gets shape_time_left and the others
     * shape_time_center. For example, 3 marks periodThree. Any other value leaves all four as they
     * were.
     */
    private void refreshPeriodButtons(int timeType) {
        switch (timeType) {
            case 1:
                periodOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_left));
                periodTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                break;
            case 2:
                periodOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_left));
                periodThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                break;
            case 3:
                periodOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_left));
                periodFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                break;
            case 4:
                periodOne.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodTwo.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodThree.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_center));
                periodFour.setBackgroundDrawable(hostResources.getDrawable(R.drawable.shape_time_left));
                break;
            default:
                break;
        }
    }

    @Override
    public void onOptimizedNameChanged(String optimizedName) {
    }

    @Override
    public void onHs300NameChanged(String hsName) {
        // A null or empty name is ignored, so the chart title keeps its last text.
        if (null != hsName && hsName.length() > 0) {
            chartTitleView.setText(hsName);
        }
    }

    @Override
    public void onMarketNameChanged(String marketName) {
    }

    @Override
    public void onOptimizedFlagChanged(int flag) {
    }

    @Override
    public void onMflagChanged(int Mflag) {
    }

    @Override
    public void onTapUp(String optimizedName, String HS300Name, boolean isWorth) {
        // A tap-up ends the press, so the point overlay is hidden.
        if (marketInfoLayout != null) {
            marketInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Views must be found before bindGroupInfo writes into them.
        setupViews();
        bindGroupInfo();
        // 主线程空闲时再加载图表数据
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (traceType == 0) {
                    shouYiChart.loadWithInfoAndInnerCode(groupDetail, 0, tabType, displayMode);
                } else {
                    shouYiChart.loadWithInfo(groupDetail, 0, tabType);
                }
                shouYiChart.setIsHorScreen(true);
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed here (it returns true); any other key returns false and is
        // left to the host.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK=回退 上一页
            resetMainTab();
            ret = true;
        }
        return ret;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Undoes onEnterPage's portrait flag and brings back the host title bar it hid.
        setPortrait(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the analytics page span opened in onEnterPage under the same logTag.
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The host activity is reached through its static instance, so that instance must exist
        // before this page is entered.
        setPortrait(true);
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public String getEntryClassName() {
        // The page is identified to the base class by its fully qualified class name.
        return GroupTransferTraceFragment.class.getName();
    }

    @Override
    public void onPressedPoint(StockGroupTwoLineData m, boolean isWorth) {
        // A null point is ignored and the overlay stays as it was.
        if (m != null) {
            if (marketInfoLayout != null) {
                marketInfoLayout.setVisibility(View.VISIBLE);
            }
            // Each label is replaced only by non-empty text; otherwise the value from the previous
            // press stays.
            if (m.mSGMarketDate != null && m.mSGMarketDate.length() > 0) {
                marketDateView.setText(m.mSGMarketDate);
            }
            if (m.marketName != null && m.marketName.length() > 0) {
                marketNameView.setText(m.marketName + ":");
            }
            // The point value is stored scaled by 10000. The cast applies before the division, so
            // it is float division: 12345 becomes 1.2345 and not 1. The shared formatter then sets
            // how it is shown.
            float currentNum = (float) m.mSGPiont / 10000;
            String num = AppUtils2.decimalFormat.format(currentNum);
            marketPointView.setText(num);
            // Positive values are shown in colorff5336 and negative ones in color2ad290; zero
            // keeps whatever colour the last press set.
            if (m.mSGPiont > 0) {
                marketPointView.setTextColor(hostResources.getColor(R.color.colorff5336));
            } else if (m.mSGPiont < 0) {
                marketPointView.setTextColor(hostResources.getColor(R.color.color2ad290));
            }
            if (m.hs300Name != null && m.hs300Name.length() > 0) {
                hs300NameView.setText(m.hs300Name + ":");
            }
            // Same scaling and colour rule as the market point, for the HS300 series.
            float currentHsNum = (float) m.mHS300Point / 10000;
            String hsNum = AppUtils2.decimalFormat.format(currentHsNum);
            hs300PointView.setText(hsNum);
            if (m.mHS300Point > 0) {
                hs300PointView.setTextColor(hostResources.getColor(R.color.colorff5336));
            } else if (m.mHS300Point < 0) {
                hs300PointView.setTextColor(hostResources.getColor(R.color.color2ad290));
            }
            // The position rate is stored scaled by 100, so 6550 becomes 65.5 before formatting;
            // its colour never changes.
            float currentRate = (float) m.mSGPositionRate / 100;
            String rate = AppUtils2.decimalFormat.format(currentRate);
            positionRateView.setText(rate);
        }
    }

    /**
     * Maps a tab id to its tab code, restyles the tabs, then reloads the chart if a group is
     * present. An unknown id still triggers a reload with the unchanged tabType.
     */
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_btn2:
                    tabType = 2;
                    refreshTabs(tabType);
                    break;
                case R.id.tv_btn3:
                    tabType = 1;
                    refreshTabs(tabType);
                    break;
                case R.id.tv_btn4:
                    tabType = 4;
                    refreshTabs(tabType);
                    break;
                case R.id.tv_btn5:
                    tabType = 3;
                    refreshTabs(tabType);
                    break;
                default:
                    break;
            }
            // Without a group detail the tab still restyles but no load is sent.
            if (groupDetail != null) {
                if (traceType == 0) {
                    shouYiChart.loadWithInfoAndInnerCode(groupDetail, 0, tabType, displayMode);
                } else {
                    shouYiChart.loadWithInfo(groupDetail, 0, tabType);
                }
            }
        }
    }

    /**
     * Each period button marks itself and passes a fixed code to requestTrendList: 3, 87, 86 or 2,
     * in button order. tabType and the current load are left unchanged, and an unknown id does
     * nothing.
     */
    public class PeriodClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_week:
                    refreshPeriodButtons(1);
                    shouYiChart.requestTrendList(3);
                    break;
                case R.id.tv_moon:
                    refreshPeriodButtons(2);
                    shouYiChart.requestTrendList(87);
                    break;
                case R.id.tv_quarter:
                    refreshPeriodButtons(3);
                    shouYiChart.requestTrendList(86);
                    break;
                case R.id.tv_desc:
                    refreshPeriodButtons(4);
                    shouYiChart.requestTrendList(2);
                    break;
                default:
                    break;
            }
        }
    }
}
