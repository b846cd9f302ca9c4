package com.fenveto.module.simulationcomb.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.fenveto.common.ctrl.CtrRelativeLayout;
import com.fenveto.common.ctrl.CustomScrollView;
import com.fenveto.common.ctrl.HorizontalBarChartView;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.dialog.CustomBenchDialog;
import com.fenveto.module.simulationcomb.view.AuthorInfoView;
import com.fenveto.module.simulationcomb.view.AutoReduceView;
import com.fenveto.module.simulationcomb.view.GroupAuthorDynamicsView;
import com.fenveto.module.simulationcomb.view.GroupContriThreeView;
import com.fenveto.module.simulationcomb.view.GroupDetailNearByView;
import com.fenveto.module.simulationcomb.view.GroupRelevantInformationView;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import com.fenveto.module.simulationcomb.view.PositionTrackingView;
import com.fenveto.module.simulationcomb.view.UpdateCombView;
import lib.app.common.cache.GlobalCache;
import lib.app.module.base.BaseFragment;
import lib.app.module.comb.edit.CombEditFrag;
import lib.app.module.simulation.frag.CombPageFrag;
import lib.app.module.simulation.frag.CombSettingFrag;
import lib.app.widget.guide.EditInfoGuideComponent;
import lib.guide.core.HighlightGuide;
import lib.guide.core.HighlightGuideBuilder;

import java.util.ArrayList;

/**
 * Detail page for one comb. It holds the page's view references, the comb detail, the page config
 * entries, one shared AlertDialog for the manage, input and option layouts, and the industry
 * benchmark dialog.
 */
public class GroupDetailFrag extends BaseFragment {
    public TextView infoText18;
    public TextView optionText3;
    public TextView statsText1;
    public ImageView infoIcon;
    public LinearLayout optionLayout4;
    public TextView statsText2;
    public RelativeLayout infoLayout;
    public TextView optionText4;
    public TextView statsText3;
    public LinearLayout infoRow1;
    public LinearLayout optionLayout5;
    public TextView tipText;
    public TextView infoText12;
    public TextView optionText5;
    public TextView infoText13;
    public LinearLayout optionLayout6;
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout infoRow2;
    public TextView optionText6;
    public TextView statusText;
    public TextView infoText14;
    public LinearLayout optionLayout7;
    public TextView hideText;
    public long combId;
    public TextView infoText15;
    public TextView optionText7;
    public ImageView statusIcon;
    public ImageView infoIcon2;
    public LinearLayout indicatorRow1;
    public ImageView hideIcon;
    public LinearLayout infoRow3;
    public LinearLayout indicatorRow2;
    public LinearLayout industryLayout;
    public LinearLayout indicatorRow3;
    public ImageView industryIcon;
    public LinearLayout indicatorRow4;
    public LinearLayout indicatorRow5;
    /**
     * May be null until loaded. The manage dialog and the industry click both check for that
     * before using it.
     */
    public SimulationCombDetailInfo combDetail;
    public LinearLayout indicatorRow6;
    public LinearLayout indicatorRow7;
    public AuthorInfoView authorInfoView;
    public LinearLayout statsLayout;
    public AutoReduceView autoReduceView;
    public LinearLayout bottomLayout1;
    public GroupContriThreeView contriThreeView;
    public LinearLayout bottomLayout2;
    public SwipeRefreshLayout swipeRefreshLayout;
    public GroupRelevantInformationView relevantInfoView;
    public LinearLayout actionLayout;
    public CustomScrollView scrollView;
    public GroupTransferView transferView;
    public TextView chartText1;
    public GroupShouYiAreaView shouYiAreaView;
    public HorizontalBarChartView barChartView;
    public RelativeLayout headerLayout;
    public GroupAuthorDynamicsView authorDynamicsView;
    public RadioGroup radioGroup;
    /**
     * Set only by applyPageConfig from the entry named MXCombDetail_Identifier_ccmx.
     */
    public H14PageData holdingDetailConfig;
    public TextView headerText1;
    public GroupDownloadReportView downloadReportView;
    public ImageView chartIcon1;
    /**
     * Set only by applyPageConfig from the entry named MXCombDetail_Identifier_zhpm.
     */
    public H14PageData rankConfig;
    public TextView headerText2;
    public PositionLogicView positionLogicView;
    public LinearLayout chartLayout;
    public TextView headerText3;
    public PositionTrackingView positionTrackingView;
    public TextView chartText2;
    public LinearLayout floatLayout;
    public TextView headerText4;
    public GroupDetailNearByView nearByView;
    public ImageView floatIcon;
    public TextView headerText5;
    public CtrRelativeLayout ctrLayout;
    public TextView headerText6;
    public PieChart pieChart;
    public ImageView headerIcon2;
    public TextView reportText;
    public ImageView headerIcon1;
    public ImageView chartIcon2;
    public TextView infoText17;
    public LinearLayout indicatorLayout;
    public ImageView topIcon;
    public TextView infoText16;
    public TextView indicatorLabel1;
    public TextView summaryText1;
    public TextView labelText1;
    public RelativeLayout headerSubLayout;
    public TextView indicatorValue1;
    public TextView summaryText2;
    public TextView labelText2;
    public TextView headerText7;
    public TextView indicatorLabel2;
    public TextView summaryText7;
    public TextView labelText3;
    public TextView headerText8;
    public TextView indicatorValue2;
    public LinearLayout summaryLayout1;
    public TextView headerText9;
    public TextView indicatorLabel3;
    public LinearLayout summaryLayout2;
    public FrameLayout rotatedTagLayout;
    public TextView indicatorValue3;
    public View summaryDivider3;
    public TextView infoText1;
    public TextView indicatorLabel4;
    public LinearLayout summaryLayout3;
    public MediaProjectionManager projectionManager;
    public TextView infoText2;
    public TextView indicatorValue4;
    public LinearLayout summaryLayout4;
    public TextView infoText3;
    public TextView indicatorLabel5;
    public ImageView summaryIcon;
    public TextView infoText4;
    public TextView indicatorValue5;
    public LinearLayout summaryLayout5;
    public TextView infoText5;
    public TextView indicatorLabel6;
    public LinearLayout summaryLayout6;
    public TextView infoText6;
    public TextView indicatorValue6;
    public TextView summaryText4;
    public TextView infoText7;
    public TextView indicatorLabel7;
    public TextView summaryText3;
    public TextView infoText8;
    public TextView indicatorValue7;
    public TextView summaryText5;
    public TextView infoText9;
    public LinearLayout optionBar;
    public TextView summaryText6;
    public TextView infoText10;
    public LinearLayout optionLayout1;
    public View summaryDivider1;
    public TextView infoText11;
    public TextView optionText1;
    public View summaryDivider2;
    public TextView infoText21;
    public LinearLayout optionLayout2;
    public View summaryDivider5;
    public TextView infoText20;
    public TextView optionText2;
    public View summaryDivider4;
    public TextView infoText19;
    public LinearLayout optionLayout3;
    public TextView summaryText8;
    public String logTag = "GroupNewDetailFrag";
    /**
     * Created on first use from dialogBuilder and then reused. The click handlers close it through
     * getAlertDialog.
     */
    public AlertDialog alertDialog = null;

    /**
     * The input and option dialogs share one lazily created AlertDialog. Each call swaps in its
     * own layout, so only one of them is on screen at a time. dialogBuilder must be set before the
     * first call.
     */
    public final void showInputDialog() {
        if (alertDialog == null) {
            alertDialog = dialogBuilder.create();
        }
        // show() has to come before setContentView. AlertDialog installs its default content in
        // onCreate, which runs on the first show, and that would replace a layout set earlier. The
        // same order holds in showOptionDialog.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM while showing when its own content has no text
        // field, and that keeps the soft keyboard away. The flag is already set by this point, so
        // clearing it after show() lets the custom input layout get the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(2131493414);
        window.setGravity(Gravity.CENTER);
        // This runs after setContentView so that the lookups find the views of the new layout.
        initInputDialog(window);
    }

    // 按页面配置设置各模块
    public final void applyPageConfig() {
        // The list is checked for null and empty through this local, and nothing happens in either
        // case. Entries with names outside the cases are ignored.
        ArrayList<H14PageData> configs = GlobalCache.combDetailPageConfigs;
        if (configs != null && configs.size() > 0) {
            for (int i = 0; i < GlobalCache.combDetailPageConfigs.size(); i++) {
                String name = GlobalCache.combDetailPageConfigs.get(i).name;
                // Each name must be non-null, since a switch on a null String throws
                // NullPointerException. If a name appears twice, the later entry wins.
                switch (name) {
                    case "MXCombDetail_Identifier_cclj":
                        // The module views are only assigned in initViews, so this method must run
                        // after initViews or the calls throw NullPointerException.
                        positionLogicView.setVisiableFlag(GlobalCache.combDetailPageConfigs.get(i).hideFlag);
                        break;
                    case "MXCombDetail_Identifier_ccmx":
                        // holdingDetailConfig is stored, not applied. If no matching entry exists
                        // it keeps whatever value it already had, which is null before the first
                        // match.
                        holdingDetailConfig = GlobalCache.combDetailPageConfigs.get(i);
                        break;
                    case "MXCombDetail_Identifier_tcjl":
                        transferView.setPageConfig(GlobalCache.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_xgzx":
                        relevantInfoView.setPageConfig(GlobalCache.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_zhgx":
                        contriThreeView.setPageConfig(GlobalCache.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_zhpm":
                        // rankConfig is kept the same way. It is not reset when the list has no
                        // matching entry.
                        rankConfig = GlobalCache.combDetailPageConfigs.get(i);
                        break;
                    case "MXCombDetail_Identifier_zzdt":
                        authorDynamicsView.setPageConfig(GlobalCache.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_zz":
                        authorInfoView.setPageConfig(GlobalCache.combDetailPageConfigs.get(i));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 高亮作者信息的编辑按钮
    public final void showEditInfoGuide() {
        HighlightGuideBuilder builder = new HighlightGuideBuilder();
        // The target is the edit icon inside authorInfoView, so initViews must have run before
        // this.
        builder.setTarget(authorInfoView.getIv_edit_my_info());
        builder.setMaskAlpha(150);
        builder.setCorner(20);
        builder.setPadding(20);
        builder.setShapeStyle(1);
        builder.setOverlayTarget(false);
        builder.setEnterAnim(android.R.anim.fade_in);
        builder.setExitAnim(android.R.anim.fade_out);
        builder.setVisibilityListener(new HighlightGuideBuilder.VisibilityListener() {
            @Override
            public void onDismiss() {
                // Dismissal is handed to onGuideDismiss. onShown deliberately does nothing.
                GroupDetailFrag.onGuideDismiss(GroupDetailFrag.this);
            }

            @Override
            public void onShown() {}
        });
        builder.setOutsideTouchable(false);
        builder.addComponent(new EditInfoGuideComponent());
        HighlightGuide guide = builder.build();
        guide.setCheckLocationInWindow(true);
        guide.show(activity);
    }

    public final void initManageDialog(Window window) {
        // With a null window nothing is looked up and no listener is attached.
        if (window != null) {
            LinearLayout layout = (LinearLayout) window.findViewById(2131297148);
            LinearLayout layout1 = (LinearLayout) window.findViewById(2131297147);
            LinearLayout layout2 = (LinearLayout) window.findViewById(2131297158);
            LinearLayout layout3 = (LinearLayout) window.findViewById(2131297131);
            // These fields point into the dialog window and are overwritten each time a manage
            // dialog is set up.
            statusText = (TextView) window.findViewById(2131297133);
            hideText = (TextView) window.findViewById(2131297160);
            statusIcon = (ImageView) window.findViewById(2131297132);
            hideIcon = (ImageView) window.findViewById(2131297159);
            SimulationCombDetailInfo info = combDetail;
            // With combDetail null, the field references are refreshed but no texts are set and no
            // buttons get listeners.
            if (info != null) {
                // Only the text tells the two states apart, because both branches set the same
                // drawable.
                if (info.getZhzt() == 0) {
                    statusText.setText(2131755310);
                    statusIcon.setImageDrawable(context.getDrawable(2131231444));
                } else {
                    statusText.setText(2131755308);
                    statusIcon.setImageDrawable(context.getDrawable(2131231444));
                }
                // ycbz 0 and -1 share one text and icon, and 1 gets the other pair. Any other
                // value leaves the layout's own text and icon untouched.
                if (combDetail.getYcbz() != 0 && combDetail.getYcbz() != -1) {
                    if (combDetail.getYcbz() == 1) {
                        hideText.setText(2131756531);
                        hideIcon.setImageDrawable(context.getDrawable(2131231450));
                    }
                } else {
                    hideText.setText(2131755849);
                    hideIcon.setImageDrawable(context.getDrawable(2131231448));
                }
                TextView view = (TextView) window.findViewById(2131296624);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handlers read combDetail when clicked, not when the dialog was
                        // built, so they see later refreshes. Only this handler checks it for
                        // null. The others need it to be non-null at click time.
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                            // Every handler closes the shared dialog before acting, so it is not
                            // left open behind the next screen or request.
                            if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                                GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt(CombEditFrag.KEY_EDIT_TYPE, 1);
                            bundle.putLong(CombEditFrag.KEY_COMB_ID, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId());
                            bundle.putString(CombEditFrag.KEY_COMB_NAME, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhmc());
                            bundle.putInt(CombEditFrag.KEY_PRIVILEGE, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).mPrivilege);
                            bundle.putInt(CombEditFrag.KEY_FROM_TYPE, 1);
                            GroupDetailFrag.this.setTargetBundle(bundle);
                            WYResearchActivity.instance.pushFragment(new CombEditFrag());
                        }
                    }
                });
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                            GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                        }
                        Bundle bundle = new Bundle();
                        // The whole detail object goes to the settings screen in the bundle, so it
                        // has to stay Serializable.
                        bundle.putSerializable(CombPageFrag.KEY_COMB_DETAIL, GroupDetailFrag.getCombDetail(GroupDetailFrag.this));
                        GroupDetailFrag.this.setTargetBundle(bundle);
                        WYResearchActivity.instance.pushFragment(new CombSettingFrag());
                    }
                });
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                            GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                        }
                        // This matches the labels above: ycbz 1 calls requestShowComb, and any
                        // other value, including 0 and -1, calls requestHideComb.
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getYcbz() == 1) {
                            GroupDetailFrag.requestShowComb(GroupDetailFrag.this);
                        } else {
                            GroupDetailFrag.requestHideComb(GroupDetailFrag.this);
                        }
                    }
                });
                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                            GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                        }
                        // When zhzt is 0, the click only shows a short toast and returns, and no
                        // status-change request is sent.
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhzt() == 0) {
                            Toast.makeText(GroupDetailFrag.getHostActivity(GroupDetailFrag.this),
                                    GroupDetailFrag.getHostResources(GroupDetailFrag.this).getString(2131756659), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GroupDetailFrag.requestChangeStatus(GroupDetailFrag.this);
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                            GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                        }
                    }
                });
            }
        }
    }

    public final void postDelayedTask() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. Nothing here cancels the post, so runDelayedTask
        // fires 200 ms later whatever the fragment's state by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupDetailFrag.runDelayedTask(GroupDetailFrag.this);
            }
        }, 200L);
    }

    /**
     * All lookups go through findView, so the fragment's layout must already be inflated. Every
     * later method that touches these fields depends on this having run first.
     */
    public final void initViews() {
        topIcon = (ImageView) findView(2131297821);
        summaryText1 = (TextView) findView(2131296528);
        summaryText2 = (TextView) findView(2131296530);
        summaryDivider1 = findView(2131301701);
        summaryDivider2 = findView(2131301706);
        summaryText3 = (TextView) findView(2131296522);
        summaryLayout1 = (LinearLayout) findView(2131296520);
        summaryText4 = (TextView) findView(2131296532);
        summaryDivider3 = findView(2131301708);
        summaryText5 = (TextView) findView(2131300421);
        summaryText6 = (TextView) findView(2131300422);
        summaryText7 = (TextView) findView(2131300419);
        summaryLayout2 = (LinearLayout) findView(2131296529);
        summaryLayout3 = (LinearLayout) findView(2131296533);
        summaryLayout4 = (LinearLayout) findView(2131296531);
        summaryIcon = (ImageView) findView(2131301830);
        summaryLayout5 = (LinearLayout) findView(2131296524);
        summaryLayout6 = (LinearLayout) findView(2131296523);
        statsLayout = (LinearLayout) findView(2131298555);
        statsText1 = (TextView) findView(2131300506);
        statsText2 = (TextView) findView(2131300348);
        statsText3 = (TextView) findView(2131300417);
        actionLayout = (LinearLayout) findView(2131296701);
        headerLayout = (RelativeLayout) findView(2131297141);
        headerText1 = (TextView) findView(2131299749);
        headerText2 = (TextView) findView(2131299750);
        headerText3 = (TextView) findView(2131300838);
        headerText4 = (TextView) findView(2131300839);
        headerText5 = (TextView) findView(2131301578);
        headerText6 = (TextView) findView(2131301067);
        headerIcon1 = (ImageView) findView(2131297718);
        headerIcon2 = (ImageView) findView(2131299746);
        headerSubLayout = (RelativeLayout) findView(2131299748);
        headerText7 = (TextView) findView(2131299880);
        headerText8 = (TextView) findView(2131301796);
        headerText9 = (TextView) findView(2131299316);
        // 角标旋转 -45 度
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotatedTagLayout = (FrameLayout) findView(2131297132), "rotation",
                new float[]{0.0F, -45.0F});
        // The tag ends at -45 degrees after 100 ms. Because this is an animation and not
        // setRotation, the tag reads 0 until it starts.
        animator.setDuration(100L);
        animator.start();
        infoText1 = (TextView) findView(2131296719);
        infoText2 = (TextView) findView(2131299983);
        infoText3 = (TextView) findView(2131297913);
        infoText4 = (TextView) findView(2131297914);
        infoText5 = (TextView) findView(2131301831);
        infoText6 = (TextView) findView(2131301828);
        infoText7 = (TextView) findView(2131301829);
        infoText8 = (TextView) findView(2131301622);
        infoText9 = (TextView) findView(2131296420);
        infoText10 = (TextView) findView(2131296508);
        infoText11 = (TextView) findView(2131297281);
        infoLayout = (RelativeLayout) findView(2131296432);
        infoRow1 = (LinearLayout) findView(2131297912);
        infoText12 = (TextView) findView(2131297286);
        infoText13 = (TextView) findView(2131297287);
        infoRow2 = (LinearLayout) findView(2131297909);
        infoText14 = (TextView) findView(2131297910);
        infoText15 = (TextView) findView(2131297911);
        infoText16 = (TextView) findView(2131297908);
        infoText17 = (TextView) findView(2131297285);
        infoText18 = (TextView) findView(2131297280);
        infoIcon = (ImageView) findView(2131297552);
        infoText19 = (TextView) findView(2131300424);
        infoText20 = (TextView) findView(2131300380);
        infoText21 = (TextView) findView(2131301536);
        infoIcon2 = (ImageView) findView(2131297213);
        infoRow3 = (LinearLayout) findView(2131301834);
        authorInfoView = (AuthorInfoView) findView(2131296445);
        UpdateCombView view = (UpdateCombView) findView(2131301590);
        autoReduceView = (AutoReduceView) findView(2131296476);
        contriThreeView = (GroupContriThreeView) findView(2131297134);
        relevantInfoView = (GroupRelevantInformationView) findView(2131297187);
        transferView = (GroupTransferView) findView(2131300052);
        nearByView = (GroupDetailNearByView) findView(2131297170);
        shouYiAreaView = (GroupShouYiAreaView) findView(2131299743);
        authorDynamicsView = (GroupAuthorDynamicsView) findView(2131296442);
        positionLogicView = (PositionLogicView) findView(2131298758);
        positionTrackingView = (PositionTrackingView) findView(2131300051);
        pieChart = (PieChart) findView(2131297142);
        ctrLayout = (CtrRelativeLayout) findView(2131296274);
        reportText = (TextView) findView(2131296800);
        downloadReportView = (GroupDownloadReportView) findView(2131296809);
        indicatorLayout = (LinearLayout) findView(2131298545);
        indicatorLabel1 = (TextView) findView(2131300864);
        indicatorValue1 = (TextView) findView(2131301248);
        indicatorLabel2 = (TextView) findView(2131300868);
        indicatorValue2 = (TextView) findView(2131301252);
        indicatorLabel3 = (TextView) findView(2131300867);
        indicatorValue3 = (TextView) findView(2131301251);
        indicatorLabel4 = (TextView) findView(2131300861);
        indicatorValue4 = (TextView) findView(2131301247);
        indicatorLabel5 = (TextView) findView(2131300860);
        indicatorValue5 = (TextView) findView(2131301246);
        indicatorLabel6 = (TextView) findView(2131300866);
        indicatorValue6 = (TextView) findView(2131301250);
        indicatorLabel7 = (TextView) findView(2131300865);
        indicatorValue7 = (TextView) findView(2131301249);
        indicatorRow1 = (LinearLayout) findView(2131298540);
        indicatorRow2 = (LinearLayout) findView(2131298544);
        indicatorRow3 = (LinearLayout) findView(2131298543);
        indicatorRow4 = (LinearLayout) findView(2131298539);
        indicatorRow5 = (LinearLayout) findView(2131298538);
        indicatorRow6 = (LinearLayout) findView(2131298542);
        indicatorRow7 = (LinearLayout) findView(2131298541);
        chartIcon1 = (ImageView) findView(2131297653);
        chartLayout = (LinearLayout) findView(2131298096);
        chartText1 = (TextView) findView(2131300303);
        barChartView = (HorizontalBarChartView) findView(2131297143);
        radioGroup = (RadioGroup) findView(2131299352);
        chartText2 = (TextView) findView(2131300302);
        chartIcon2 = (ImageView) findView(2131297205);
        // GlobalCache.appConfig must be non-null here or this line throws NullPointerException.
        setRankList(GlobalCache.appConfig.combRankList);
        bottomLayout1 = (LinearLayout) findView(2131296264);
        bottomLayout2 = (LinearLayout) findView(2131296263);
        floatLayout = (LinearLayout) findView(2131299134);
        floatIcon = (ImageView) findView(2131299133);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(2131299799);
        scrollView = (CustomScrollView) findView(2131297144);
        optionBar = (LinearLayout) findView(2131299428);
        optionLayout1 = (LinearLayout) findView(2131298310);
        optionText1 = (TextView) findView(2131300852);
        optionLayout2 = (LinearLayout) findView(2131298311);
        optionText2 = (TextView) findView(2131300853);
        optionLayout3 = (LinearLayout) findView(2131298312);
        optionText3 = (TextView) findView(2131300854);
        optionLayout4 = (LinearLayout) findView(2131298313);
        optionText4 = (TextView) findView(2131300855);
        optionLayout5 = (LinearLayout) findView(2131298314);
        optionText5 = (TextView) findView(2131300856);
        optionLayout6 = (LinearLayout) findView(2131298315);
        optionText6 = (TextView) findView(2131300857);
        optionLayout7 = (LinearLayout) findView(2131298316);
        optionText7 = (TextView) findView(2131300858);
        summaryText8 = (TextView) findView(2131296525);
        summaryDivider4 = findView(2131296526);
        summaryDivider5 = findView(2131301702);
        tipText = (TextView) findView(2131301296);
        LinearLayout layout = (LinearLayout) findView(2131298998);
        LinearLayout layout1 = (LinearLayout) findView(2131298292);
        labelText1 = (TextView) findView(2131300478);
        labelText2 = (TextView) findView(2131300479);
        labelText3 = (TextView) findView(2131300481);
        industryLayout = (LinearLayout) findView(2131298262);
        industryIcon = (ImageView) findView(2131297666);
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored when there is no detail yet or when the industry code is 0 or
                // negative.
                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null
                        && GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getIndustryCode() > 0L) {
                    // Only qxbz 1 may open the benchmark dialog. Any other value shows the
                    // no-permission tip.
                    if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getQxbz() == 1) {
                        // The first click builds the dialog and requests its data without calling
                        // show() here. Later clicks reuse that dialog and only show it if it is
                        // not already showing. It keeps the industry code and name it got on the
                        // first click.
                        if (GroupDetailFrag.getBenchDialog(GroupDetailFrag.this) == null) {
                            GroupDetailFrag.setBenchDialog(GroupDetailFrag.this,
                                    new CustomBenchDialog(GroupDetailFrag.this.getContext()));
                            GroupDetailFrag.getBenchDialog(GroupDetailFrag.this)
                                    .setIndustryCode(GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getIndustryCode());
                            GroupDetailFrag.getBenchDialog(GroupDetailFrag.this)
                                    .setIndustryName(GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getIndustryName());
                            GroupDetailFrag.requestBenchData(GroupDetailFrag.this);
                        } else if (!GroupDetailFrag.getBenchDialog(GroupDetailFrag.this).isShowing()) {
                            GroupDetailFrag.getBenchDialog(GroupDetailFrag.this).show();
                        }
                    } else {
                        GroupDetailFrag.showNoPermissionTip(GroupDetailFrag.this);
                    }
                }
            }
        });
    }

    public final void showOptionDialog() {
        if (alertDialog == null) {
            alertDialog = dialogBuilder.create();
        }
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Unlike showInputDialog, this leaves the IME flag as AlertDialog set it.
        window.setContentView(2131493438);
        window.setGravity(Gravity.CENTER);
        initOptionDialog(window);
    }
}
