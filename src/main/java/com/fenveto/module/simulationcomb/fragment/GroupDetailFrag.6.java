package com.fenveto.module.simulationcomb.fragment;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenveto.R;
import com.fenveto.common.ctrl.CtrRelativeLayout;
import com.fenveto.common.ctrl.CustomScrollView;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.FinishJoinGameTipEntity;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.dialog.JoinGameRemindDialog;
import com.fenveto.module.simulationcomb.view.AuthorInfoView;
import com.fenveto.module.simulationcomb.view.GroupAuthorDynamicsView;
import com.fenveto.module.simulationcomb.view.GroupContriThreeView;
import com.fenveto.module.simulationcomb.view.GroupRelevantInformationView;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import app.core.common.store.SharedPrefsUtil;
import app.core.common.util.CommonUtils;
import app.core.ui.base.BaseFrag;
import app.core.ui.comb.detail.CombInfoKeys;
import app.core.ui.label.LabelDetailFrag;
import java.util.List;

public class GroupDetailFrag extends BaseFrag
{
    /**
     * Bundle keys read by restoreFromBundle. Callers must use these exact strings and the matching
     * types: long for the id; int for industry, page source and permission; String for the name
     * and dialog message; boolean for the flags.
     */
    public static String groupIdKey = "key_group_detail_group_id";
    public static String pageFromKey = "key_group_detail_page_from";
    public static String isRefreshGroupInfoKey = "key_group_is_refresh_group_info";
    public static String isRefreshTunePositionKey = "key_group_is_refresh_tuneposition";
    public static String changePermissionKey = "key_group_is_show_change_permission";
    public static String logicDialogMessageKey = "key_group_logic_dialog_message";
    public static String autoSubscribeKey = "key_group_auto_subscribe";
    public static String groupIndustryKey = "key_group_detail_group_industry";
    public static String hasAutoCreateKey = "key_group_detail_has_auto_create";
    public static String showDialogKey = "key_group_detail_isshowdialog";
    public static String groupNameKey = "key_group_detail_group_name";
    public AlertDialog.Builder dialogBuilder;
    public long combId;
    // 弹窗内容
    public String logicDialogMessage;
    // 组合详情
    public SimulationCombDetailInfo combDetail;
    public AuthorInfoView authorInfoView;
    public TextView tvTitle;
    public GroupContriThreeView contriThreeView;
    public SwipeRefreshLayout refreshLayout;
    public GroupRelevantInformationView relevantInfoView;
    public CustomScrollView contentScrollView;
    public GroupTransferView transferView;
    public GroupShouYiAreaView profitAreaView;
    public RelativeLayout headerLayout;
    public GroupAuthorDynamicsView authorDynamicsView;
    public H14PageData pageData;
    public TextView tvInfo;
    public LinearLayout logicLayout;
    public CtrRelativeLayout ctrContainer;
    public boolean hasLoaded;
    public TextView tvDesc;
    public LinearLayout contentLayout;
    // 来源页面
    public int currentTab = 0;
    public boolean isJoined = false;
    public int changePermission = 0;
    public int groupIndustry = 0;
    public boolean guideShown = false;
    public AlertDialog dialog = null;
    public String groupName = "";
    public String groupNameCache = "";
    public boolean autoSubscribe = false;
    public List<FinishJoinGameTipEntity> finishJoinGameTips;


    @Override
    public void restoreFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Only keys present in the bundle change a field; absent ones keep the value already held,
        // so a partial bundle never resets fields to their defaults. This key sets hasLoaded.
        if (bundle.containsKey(showDialogKey))
            this.hasLoaded = bundle.getBoolean(showDialogKey);
        if (bundle.containsKey(groupIdKey))
            this.combId = bundle.getLong(groupIdKey);
        if (bundle.containsKey(groupIndustryKey))
            this.groupIndustry = bundle.getInt(groupIndustryKey);
        if (bundle.containsKey(groupNameKey)){
            // Both names start out equal. groupName may later be replaced by the name from a
            // refreshed detail, while groupNameCache keeps the one passed in.
            this.groupNameCache = this.groupName = bundle.getString(groupNameKey);
        }
        if (bundle.containsKey(pageFromKey))
            this.currentTab = bundle.getInt(pageFromKey);
        if (bundle.containsKey(changePermissionKey))
            this.changePermission = bundle.getInt(changePermissionKey);

        // Each of the three refresh flags below calls autoRefresh, so refreshLayout must already
        // be bound when a bundle carrying any of them arrives. If two flags are set, autoRefresh
        // is called twice.
        if(bundle.containsKey(isRefreshTunePositionKey)){
            boolean needRefreshTunePosition = bundle.getBoolean(isRefreshTunePositionKey);
            if (needRefreshTunePosition){
                refreshLayout.autoRefresh();
            }
        }
        if(bundle.containsKey("key_need_refresh")){
            boolean needRefreshFromChild = bundle.getBoolean("key_need_refresh");
            if (needRefreshFromChild){
                refreshLayout.autoRefresh();
            }
        }
        if(bundle.containsKey(isRefreshGroupInfoKey)){
            boolean needRefreshGroupInfo = bundle.getBoolean(isRefreshGroupInfoKey);
            if (needRefreshGroupInfo){
                if (bundle.containsKey(CombInfoKeys.KEY_COMB_DETAIL)){
                    // Replaces combDetail before the refresh starts, and the title and author view
                    // are updated from it at once using whatever isJoined holds now. A null entry
                    // under this key throws at getZhmc.
                    combDetail = (SimulationCombDetailInfo) bundle.getSerializable(CombInfoKeys.KEY_COMB_DETAIL);
                    this.groupName = combDetail.getZhmc();
                    tvTitle.setText(this.groupName);
                    authorInfoView.setData(combDetail, isJoined);
                }
                refreshLayout.autoRefresh();
            }
        }
        // Runs after the group-info refresh step, so when both keys are present combDetail ends up
        // holding the object under "tip_setting". The title and author view keep the values taken
        // from the earlier one.
        if(bundle.containsKey("tip_setting")){
            combDetail = (SimulationCombDetailInfo) bundle.get("tip_setting");
        }
        if(bundle.containsKey("simuCombInfo")){
            SimulationCombInfo simuCombInfo = (SimulationCombInfo) bundle.get("simuCombInfo");
        }

        if (bundle.containsKey(logicDialogMessageKey)) {
            logicDialogMessage = bundle.getString(logicDialogMessageKey);
        }
        if (bundle.containsKey(autoSubscribeKey)) {
            autoSubscribe = bundle.getBoolean(autoSubscribeKey);
        }
        if (bundle.containsKey(hasAutoCreateKey))
            guideShown = bundle.getBoolean(hasAutoCreateKey);

        // Called last, after this fragment's own fields are restored. A null bundle returns before
        // this point, so the base class then never sees it.
        super.restoreFromBundle(bundle);
    }

    /**
     * Wires exposure logging for the page modules. The scroll listener tracks entering and leaving
     * view on every scroll. The layout listeners below catch modules already on screen before the
     * first scroll, which the scroll listener alone would miss.
     */
    public final void bindScrollListeners(){
        // 判断模块是否展示
        contentScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Timed modules (header, profit area, component container, logic layout) all
                // follow one pattern. When a module becomes visible, a log is created and stamped
                // with a start time unless one is already running (non-null with a non-zero
                // start). When it leaves view, the end time is stamped, the log is saved and the
                // field is cleared to null, so the next appearance starts a fresh log. combDetail
                // must be non-null whenever a module comes into view, since its resourceId is
                // read.
                if (GroupDetailFrag.accessHeaderLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.setSimulateCompLog(frag, CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateComp", null));
                        GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    CommonUtils.saveActionLog(GroupDetailFrag.accessSimulateLogContext(GroupDetailFrag.this), GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this));
                    GroupDetailFrag.setSimulateCompLog(GroupDetailFrag.this, null);
                }
                // Flag-based modules (this one, relevant info, transfer, author dynamics) call
                // setLogShow only when their shown flag flips, not on every scroll event.
                if (GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (!GroupDetailFrag.isContriThreeShown(GroupDetailFrag.this)) {
                        GroupDetailFrag.setContriThreeShown(GroupDetailFrag.this, true);
                        // On entering view this module passes isContriThreeLogEnabled rather than
                        // its shown flag, so setLogShow can receive false while the view is
                        // visible. On leaving view it always receives false.
                        GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isContriThreeLogEnabled(GroupDetailFrag.this));
                    }
                } else if (GroupDetailFrag.isContriThreeShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setContriThreeShown(GroupDetailFrag.this, false);
                    GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isContriThreeShown(GroupDetailFrag.this));
                }

                if (GroupDetailFrag.accessRelevantInfoView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (!GroupDetailFrag.isRelevantInfoShown(GroupDetailFrag.this)) {
                        GroupDetailFrag.setRelevantInfoShown(GroupDetailFrag.this, true);
                        GroupDetailFrag.accessRelevantInfoView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isRelevantInfoShown(GroupDetailFrag.this));
                    }
                } else if (GroupDetailFrag.isRelevantInfoShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setRelevantInfoShown(GroupDetailFrag.this, false);
                    GroupDetailFrag.accessRelevantInfoView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isRelevantInfoShown(GroupDetailFrag.this));
                }

                if (GroupDetailFrag.accessTransferView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (!GroupDetailFrag.isTransferShown(GroupDetailFrag.this)) {
                        GroupDetailFrag.setTransferShown(GroupDetailFrag.this, true);
                        GroupDetailFrag.accessTransferView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isTransferShown(GroupDetailFrag.this));
                    }
                } else if (GroupDetailFrag.isTransferShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setTransferShown(GroupDetailFrag.this, false);
                    GroupDetailFrag.accessTransferView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isTransferShown(GroupDetailFrag.this));
                }

                if (GroupDetailFrag.accessAuthorDynamicsView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (!GroupDetailFrag.isAuthorDynamicsShown(GroupDetailFrag.this)) {
                        GroupDetailFrag.setAuthorDynamicsShown(GroupDetailFrag.this, true);
                        GroupDetailFrag.accessAuthorDynamicsView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isAuthorDynamicsShown(GroupDetailFrag.this));
                    }
                } else if (GroupDetailFrag.isAuthorDynamicsShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setAuthorDynamicsShown(GroupDetailFrag.this, false);
                    GroupDetailFrag.accessAuthorDynamicsView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isAuthorDynamicsShown(GroupDetailFrag.this));
                }

                if (GroupDetailFrag.accessProfitAreaView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.setEarningsTrendLog(frag,
                                CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "earningsTrendComp", null));
                        GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    CommonUtils.saveActionLog(GroupDetailFrag.accessEarningsLogContext(GroupDetailFrag.this), GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this));
                    GroupDetailFrag.setEarningsTrendLog(GroupDetailFrag.this, null);
                }

                if (GroupDetailFrag.accessCtrContainer(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (GroupDetailFrag.accessComponentLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.setComponentLog(frag,
                                CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateCombComponentComp", null));
                        GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessComponentLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    CommonUtils.saveActionLog(GroupDetailFrag.accessComponentLogContext(GroupDetailFrag.this), GroupDetailFrag.accessComponentLog(GroupDetailFrag.this));
                    GroupDetailFrag.setComponentLog(GroupDetailFrag.this, null);
                }

                if (GroupDetailFrag.accessLogicLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (GroupDetailFrag.accessRankLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.setRankLog(frag,
                                CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateRankComp", null));
                        GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessRankLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    CommonUtils.saveActionLog(GroupDetailFrag.accessRankLogContext(GroupDetailFrag.this), GroupDetailFrag.accessRankLog(GroupDetailFrag.this));
                    GroupDetailFrag.setRankLog(GroupDetailFrag.this, null);
                }
            }
        });
        // One-shot: this listener removes itself after the first layout pass. It only starts a log
        // and never ends one, leaving the end to the scroll listener. The other timed listeners
        // below work the same way.
        logicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessLogicLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && (GroupDetailFrag.accessRankLog(GroupDetailFrag.this) == null
                        || GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm == 0L)) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.setRankLog(frag, CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateRankComp", null));
                    GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                }
                // Removal runs whether or not the view was visible, so a module that is off screen
                // at first layout is picked up only by scrolling.
                GroupDetailFrag.accessLogicLayout(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        ctrContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessCtrContainer(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && (GroupDetailFrag.accessComponentLog(GroupDetailFrag.this) == null
                        || GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayStartFm == 0L)) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.setComponentLog(frag,
                            CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateCombComponentComp", null));
                    GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                }
                GroupDetailFrag.accessCtrContainer(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        profitAreaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessProfitAreaView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && (GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this) == null
                        || GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayStartFm == 0L)) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.setEarningsTrendLog(frag,
                            CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "earningsTrendComp", null));
                    GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                }
                GroupDetailFrag.accessProfitAreaView(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        authorDynamicsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Setting the shown flag here keeps a later scroll, while the view is still
                // visible, from calling setLogShow a second time.
                if (GroupDetailFrag.accessAuthorDynamicsView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && !GroupDetailFrag.isAuthorDynamicsShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setAuthorDynamicsShown(GroupDetailFrag.this, true);
                    GroupDetailFrag.accessAuthorDynamicsView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isAuthorDynamicsShown(GroupDetailFrag.this));
                }
                GroupDetailFrag.accessAuthorDynamicsView(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        transferView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessTransferView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && !GroupDetailFrag.isTransferShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setTransferShown(GroupDetailFrag.this, true);
                    GroupDetailFrag.accessTransferView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isTransferShown(GroupDetailFrag.this));
                }
                GroupDetailFrag.accessTransferView(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        relevantInfoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessRelevantInfoView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && !GroupDetailFrag.isRelevantInfoShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setRelevantInfoShown(GroupDetailFrag.this, true);
                    GroupDetailFrag.accessRelevantInfoView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isRelevantInfoShown(GroupDetailFrag.this));
                }
                GroupDetailFrag.accessRelevantInfoView(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessHeaderLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && (GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this) == null
                        || GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayStartFm == 0L)) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.setSimulateCompLog(frag, CommonUtils.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateComp", null));
                    GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                }
                GroupDetailFrag.accessHeaderLayout(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        contriThreeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && !GroupDetailFrag.isContriThreeShown(GroupDetailFrag.this)) {
                    GroupDetailFrag.setContriThreeShown(GroupDetailFrag.this, true);
                    GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this).setLogShow(GroupDetailFrag.isContriThreeLogEnabled(GroupDetailFrag.this));
                }
                GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * The same dialog instance serves this method and showBottomDialog. It is built from
     * dialogBuilder on first use and then kept, so each call replaces the window content, gravity
     * and listeners with its own.
     */
    public final void showCenterDialog(){
        if(dialog == null){
            dialog  = dialogBuilder.create();
        }
        dialog.show();
        Window dialogWin = dialog.getWindow();
        // Set after show(), because AlertDialog installs its own layout when first shown and would
        // replace content set earlier.
        dialogWin.setContentView(R.layout.dialog_logic_submitted);
        dialogWin.setGravity(Gravity.CENTER);
        bindCenterDialogActions(dialogWin);
    }

    /**
     * Logs a click on a label in the component area. Without a combDetail the log is saved at
     * once. With one, it is not saved here but handed to LabelDetailFrag in the page bundle under
     * "key_have_action_log_info", with parentId set to the detail's id.
     */
    public final void logElementClick(String labelId, String clickElementStr){
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        // Fixed codes shared by both branches below; only parentId differs between them.
        actionLogInfo.prevPageNo = "H14";
        actionLogInfo.curPageNo = "H178";
        actionLogInfo.cellType = 3;
        //点击事件
        actionLogInfo.actionCode = 1;
        actionLogInfo.clickElementStr = clickElementStr;
        actionLogInfo.parentType = 6;
        actionLogInfo.compCode = "simulateCombComponentComp";
        SimulationCombDetailInfo detail = combDetail;
        if(detail == null){
            CommonUtils.saveActionLog(context, actionLogInfo);
        } else {
            actionLogInfo.parentId = detail.getId();
            Bundle labelBundle = new Bundle();
            labelBundle.putString("labelId", labelId);
            // clickElementStr is passed on both as the log's click element and as labelName.
            labelBundle.putString("labelName", clickElementStr);
            labelBundle.putSerializable("key_have_action_log_info", actionLogInfo);
            WYResearchActivity.instance.curFragment.setPageBundle(labelBundle);
            WYResearchActivity.instance.pushFragment(new LabelDetailFrag(), CommonUtils.DEFAULT_PAGE_TAG);
        }

    }

    public void showBottomDialog(){
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window dialogWin1 = dialog.getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the panel spans the full
        // screen width and is only as tall as its layout.
        dialogWin1.setLayout(-1, -2);
        dialogWin1.setContentView(R.layout.dialog_bottom_notify);
        dialogWin1.setGravity(Gravity.BOTTOM);
        bindDialogActions(dialogWin1);
    }

    public final void showJoinGameRemind2() {
        JoinGameRemindDialog joinDialog = new JoinGameRemindDialog(context);
        joinDialog.setData(finishJoinGameTips);
        joinDialog.show();
        // Stored right after show(), so the remind counts as shown once display is requested,
        // whether or not the user reads it. finishJoinGameTips is passed to the dialog as held,
        // without a null check.
        SharedPrefsUtil.putBoolean(context, "has_show_join_game_remind", true);
    }
}
