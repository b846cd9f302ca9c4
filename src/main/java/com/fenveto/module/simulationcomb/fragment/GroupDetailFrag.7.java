package com.fenveto.module.simulationcomb.fragment;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import butterknife.ButterKnife;

import app.core.base.BaseFragment;
import app.core.common.util.ScreenUtil;
import app.core.data.event.EventAction;
import app.core.data.event.EventMessage;
import app.core.data.helper.CommonUtil;
import app.core.data.helper.GsonUtil;
import app.core.data.helper.JsonParser;
import app.core.data.log.LogUtil;
import app.core.data.net.ResponseData;
import app.core.module.base.BaseFrag;
import app.core.module.group.fragment.GroupListFrag;
import app.core.widget.guide.ContentGuideComponent;
import app.core.widget.guide.TextGuideComponent;
import app.core.widget.guide.TitleGuideComponent;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CtrRelativeLayout;
import com.fenveto.common.ctrl.HorizontalBarChartView;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.AssetAllocationInfo;
import com.fenveto.common.entity.BarElement;
import com.fenveto.common.entity.CompanyTypeInfo;
import com.fenveto.common.entity.FinishJoinGameTipEntity;
import com.fenveto.common.entity.IndustryDetailInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.dialog.CustomBenchDialog;
import com.fenveto.module.belsavan.dialog.SelectMyBelsaVanDialog;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import i.c.a.t;
import i.d.a.e_2;
import i.d.a.f_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组合详情Frag
 */
public class GroupDetailFrag extends BaseFrag {

    public TextView headerTextView;
    public long combId;
    public SimulationCombDetailInfo combDetail;
    public SwipeRefreshLayout refreshLayout;
    public GroupTransferView transferView;
    public TextView rankTitleText;
    public HorizontalBarChartView barChart;
    public RadioGroup tabGroup;
    public TextView statusText;
    public PositionLogicView positionView;
    public CtrRelativeLayout ctrContainer;
    public PieChart pieChart;
    public ImageView iconView;
    public PageActionLogInfo pageLogInfo;
    public PageActionLogInfo actionLogInfo;
    public TextView dateEndText;
    public TextView fansText;
    public TextView guideText;
    public TextView anchorText;
    public CustomBenchDialog benchDialog;
    public TextView titleText;
    public View dividerView;
    public boolean hasLoaded;
    public MediaProjectionManager projectionManager;
    public TextView dividendYieldText;
    public LinearLayout contentLayout;
    public TextView hintText;
    public TextView errorText;
    public LinearLayout rewardTypeLinearLayout;
    /**
     * currentTab values 2 and 3 select the source page that onBack returns to. currentType holds
     * the type of the selected tab, starting with the first one.
     */
    public int currentTab = 0;
    public int currentType = 0;
    /**
     * Returned to the previous page as "needAddReadCount" when onBack takes the default path.
     */
    public boolean addReadCount = false;
    public String downloadUrl = null;
    public ArrayList<AssetAllocationInfo> allocationList = new ArrayList<>();
    public List<FinishJoinGameTipEntity> finishJoinGameTips;

    @Override
    public void onInitView() {
        super.onInitView();
        setContentLayout(2131493459);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    @Override
    public void refreshData() {
        // Does nothing before the views are bound.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. All other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    /**
     * Back navigation. When currentTab is 2 or 3 and the matching source page (NewAddGroupFrag or
     * GroupListFrag) is still held by the fragment manager, the result goes to the page below that
     * source and the stack is popped through it. Otherwise the needAddReadCount flag is returned
     * through the normal back path.
     */
    @Override
    public void onBack() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = null;
        if (currentTab == 2) {
            tag = NewAddGroupFrag.class.getName();
        } else if (currentTab == 3) {
            tag = GroupListFrag.class.getName();
        }

        Fragment fragment = null;
        if (tag != null) {
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (fragment != null) {
            Bundle bundle = getResultBundle();
            String name = "";
            BaseFragment fragmentA;
            int homeBackEntryCount = fragmentManager.getBackStackEntryCount();
            if (homeBackEntryCount >= 3) {
                int i;
                // Scans the entries from the bottom: index homeBackEntryCount - i runs 0, 1, ...
                // up to count - 1 and stops at the first entry named tag. With 5 entries and the
                // tag at index 2, the loop stops at i = 3.
                for (i = homeBackEntryCount; i > 0; i--) {
                    name = fragmentManager.getBackStackEntryAt(homeBackEntryCount - i).getName();
                    if (name.equals(tag)) {
                        break;
                    }
                }
                // 取回退栈中来源页面的前一个页面
                int prevIndex = homeBackEntryCount - i - 1;
                // In the example above, prevIndex is 5 - 3 - 1 = 1. If the tag sits at index 0,
                // prevIndex is -1 and the lookup falls back to the tag's own name. If no entry
                // matches, the loop ends at i = 0 and prevIndex points at the top entry.
                fragmentA = (BaseFragment) fragmentManager.findFragmentByTag(prevIndex >= 0
                        ? fragmentManager.getBackStackEntryAt(prevIndex).getName() : name);
            } else {
                // With fewer than 3 back-stack entries, the home fragment of WYResearchActivity
                // receives the result instead of a stack entry.
                fragmentA = WYResearchActivity.instance.homeFragment;
            }

            // The result is delivered before the pop, while fragmentA and the source page are both
            // still held by the fragment manager.
            WYResearchActivity.instance.currentFragment = fragmentA;
            fragmentA.onFragmentResult(bundle);
            // POP_BACK_STACK_INCLUSIVE removes the entry named tag together with everything above
            // it.
            fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            Bundle bu = new Bundle();
            bu.putBoolean("needAddReadCount", addReadCount);
            setResultBundle(bu);
            super.onBack();
        }
    }

    public final void showContentGuide() {
        f_2 builder = new f_2();
        builder.l(contentLayout);
        builder.c(150);
        builder.f(20);
        builder.h(0);
        builder.g(1);
        builder.k(false);
        builder.d(android.R.anim.fade_in);
        builder.e(android.R.anim.fade_out);
        builder.i(new f_2.b() {
            @Override
            public void onDismiss() {
                // Uses the same dismiss handler as the title guide.
                GroupDetailFrag.onGuideDismissed(GroupDetailFrag.this);
            }

            @Override
            public void onShown() {}
        });
        builder.j(false);
        builder.a(new ContentGuideComponent());
        e_2 guide = builder.b();
        guide.k(true);
        guide.l(activity);
    }

    public final void showTextGuide() {
        f_2 builder = new f_2();
        builder.l(guideText);
        builder.c(150);
        builder.f(ScreenUtil.dp2px(activity, 26.0F));
        builder.h(6);
        builder.g(0);
        builder.k(false);
        builder.d(android.R.anim.fade_in);
        builder.e(android.R.anim.fade_out);
        builder.i(new f_2.b() {
            @Override
            public void onDismiss() {
                GroupDetailFrag.onTextGuideDismissed(GroupDetailFrag.this);
            }

            @Override
            public void onShown() {}
        });
        builder.j(false);
        builder.a(new TextGuideComponent());
        e_2 guide = builder.b();
        guide.k(true);
        guide.l(activity);
    }

    public final void showTitleGuide() {
        f_2 builder = new f_2();
        builder.l(titleText);
        builder.c(150);
        builder.f(20);
        builder.h(20);
        builder.g(1);
        builder.k(false);
        builder.d(android.R.anim.fade_in);
        builder.e(android.R.anim.fade_out);
        builder.i(new f_2.b() {
            @Override
            public void onDismiss() {
                GroupDetailFrag.onGuideDismissed(GroupDetailFrag.this);
                // After the title guide closes, the shared dismiss handler runs first. When
                // getGuideType returns 5, the nearby guide is shown next.
                if (GroupDetailFrag.getGuideType(GroupDetailFrag.this) == 5) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.showNearByGuide(frag, GroupDetailFrag.getNearByView(frag));
                }
            }

            @Override
            public void onShown() {}
        });
        builder.j(false);
        builder.a(new TitleGuideComponent());
        e_2 guide = builder.b();
        guide.k(true);
        guide.l(activity);
    }

    /**
     * Does nothing until combDetail is loaded. The completion callback is empty.
     */
    public final void showSelectBelsaVanDialog() {
        if (combDetail == null) {
            return;
        }
        SelectMyBelsaVanDialog dialog = new SelectMyBelsaVanDialog(activity);
        dialog.setGroupId(combDetail.getId());
        dialog.setOnCompleteListener(() -> {});
        dialog.show();
    }

    /**
     * 认购组合
     */
    public final void onSubscribeClick() {
        // Nothing is recorded until combDetail is loaded.
        if (combDetail == null) {
            return;
        }
        saveRecordState(combId, 6, 3);
        PageActionLogInfo actionLogInfo = buildResourceActionLog(combDetail.resourceId, "simulateComp", "subscribeCell");
        // chooseFlag is copied from combDetail.getGzbz().
        actionLogInfo.chooseFlag = combDetail.getGzbz();
        CommonUtil.saveActionLog(activity, actionLogInfo);
    }

    /**
     * 更新直方图相关数据
     */
    public final void updateBarChart(int allCount, List<BarElement> barElements, String upDate) {
        // The chart is scaled to allCount, which the title also shows. Callers pass 0 and null
        // elements to reset it.
        if (barChart != null) {
            barChart.setMaxValue(allCount);
            barChart.setListBarData(barElements);
            barChart.invalidate();
        }
        if(rankTitleText!=null) rankTitleText.setText("组合总数: " + allCount);
    }

    public void onFailure(t response) {
        hideLoadingView();
        LogUtil.logRequestError(response, context.getString(2131755553),true);
        CommonUtil.dismissProgress(activity);
        if(ctrContainer!=null)ctrContainer.setLoading(false);
    }

    /**
     * Unlike onFailure, this leaves the loading state of ctrContainer as it is.
     */
    public void onRequestFailed(t response) {
        hideLoadingView();
        LogUtil.logRequestError(response, context.getString(2131755583),true);
        CommonUtil.dismissProgress(activity);

    }

    public void showErrorDialog(t response) {
        LogUtil.logRequestError(response, context.getString(2131755537),true);
        CommonUtil.dismissProgress(activity);
    }

    /**
     * Logs the message from CommonUtil, dismisses progress, then refreshes the icons through
     * updateYcbzIcons.
     */
    public void onActionSuccess(t response) {
        String alertMessage = CommonUtil.getErrorMessage(activity);
        LogUtil.logRequestError(response, alertMessage,true);
        CommonUtil.dismissProgress(activity);
        updateYcbzIcons();
    }

    /**
     * After logging, shows the message behind a fixed prefix in a short toast.
     */
    public void onDownloadSuccess(t response) {
        String alertMessage = CommonUtil.getErrorMessage(activity);
        LogUtil.logRequestError(response, alertMessage,true);
        Toast.makeText(activity, context.getString(2131756617) + alertMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the histogram to a total of 0 with no elements.
     */
    public void onChartLoadFailed(t response) {
        String alertMessage = CommonUtil.getErrorMessage(activity);
        updateBarChart(0, null, alertMessage);
        LogUtil.logRequestError(response, alertMessage,true);
    }

    /**
     * The new response replaces the contents of allocationList instead of being appended, so
     * repeated loads do not duplicate entries.
     */
    public void onAssetAllocationLoaded(ResponseData response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            //解析json
            if (CommonUtil.isSuccess(jsonObject)) {
                JsonArray combResultArray = jsonObject.get(CommonUtil.KEY_DATA).getAsJsonArray();
                if (combResultArray != null) {
                    if (this.allocationList == null) {
                        this.allocationList = new ArrayList<>();
                    } else {
                        this.allocationList.clear();
                    }

                    for (int i = 0; i < combResultArray.size(); i++) {
                        JsonObject objectTemp = combResultArray.get(i).getAsJsonObject();
                        AssetAllocationInfo info = JsonParser.getInstance().parseAssetAllocation(objectTemp, response != null ? response.getRequestTag() : "");
                        this.allocationList.add(info);
                    }
                    // The pie chart is set up and labelled only when it is bound; the parsed list
                    // is kept either way.
                    if (allocationList != null && pieChart != null) {
                        initPieChart();
                        showAssetAllocation();
                        bindAssetAllocationLabels();
                    }
                }
            } else {
                // Fallback text for a response that carries no message or a JSON null one.
                String tips = "网络错误，请稍后重试！";
                if (jsonObject.has(CommonUtil.KEY_MESSAGE) && !jsonObject.get(CommonUtil.KEY_MESSAGE).isJsonNull()) {
                    tips = jsonObject.get(CommonUtil.KEY_MESSAGE).getAsString();
                }
                LogUtil.logError(context.getString(2131755553) + tips,true);
            }
        } catch (Exception e) {
            LogUtil.logException(context.getString(2131755553) + e.getMessage(), e,true);
        }
        // Runs after success, failure and exceptions alike, so the loading state is always
        // cleared.
        hideLoadingView();
        if(ctrContainer!=null)ctrContainer.setLoading(false);
    }

    /**
     * Parses the rank histogram response. Success with a data array returns early. Every other
     * path falls through and resets the chart with a count of 0, including a failed response, a
     * missing array or an exception.
     */
    public void onBarChartLoaded(ResponseData response) {

        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            //解析json
            if (CommonUtil.isSuccess(jsonObject)) {
                int allCount = 0;
                JsonObject jsonObjectCount = jsonObject.get(CommonUtil.KEY_OBJECT).getAsJsonObject();
                // allCount stays 0 when the object lacks "total".
                if (jsonObjectCount != null && jsonObjectCount.has("total") && !jsonObjectCount.isJsonNull()) {
                    allCount = jsonObjectCount.get("total").getAsInt();
                }
                JsonArray combResultArray = jsonObject.get(CommonUtil.KEY_DATA).getAsJsonArray();
                List<BarElement> barElements = new ArrayList<>();
                if (combResultArray != null) {
                    for (int i = 0; i < combResultArray.size(); i++) {
                        JsonObject combElementObject = combResultArray.get(i).getAsJsonObject();
                        barElements.add(JsonParser.getInstance().parseBarElement(combElementObject, response.getRequestTag()));
                    }
                    updateBarChart(allCount, barElements, null);
                    return;
                }
            } else {
                CommonUtil.showResponseError(jsonObject, "", context.getString(2131755590), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            LogUtil.logException(context.getString(2131755580) + e.getMessage(), e,true);
        }
        // Reached only when the chart was not filled above.
        updateBarChart(0, null, null);
    }

    public final void onIndustryListLoaded(ResponseData response) {
        try {
            //解析json
            String result = response.getResult();
            JsonObject jsonObject = GsonUtil.getGson().fromJson(result, JsonObject.class);
            if (CommonUtil.isSuccess(jsonObject)) {
                JsonArray industry = jsonObject.get(CommonUtil.KEY_DATA).getAsJsonArray();
                if (industry != null) {
                    List<IndustryDetailInfo> infolist = GsonUtil.jsonToList(industry.toString(), IndustryDetailInfo.class);
                    // The dialog opens only for a non-empty list. Parse errors are printed and
                    // nothing is shown.
                    if(infolist!=null&&infolist.size()>0){
                        benchDialog.setData(infolist);
                        benchDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void highlightTab(RadioButton radioButton) {
        if (tabGroup != null) {
            if (tabGroup.getChildCount() > 0) {
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    // The instanceof check skips the divider views that buildTypeTabs inserts
                    // between tabs.
                    if (tabGroup.getChildAt(i) instanceof RadioButton) {
                        RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                        // Tabs are matched by view id, which buildTypeTabs sets to list position +
                        // 1. The matched tab gets the same colour pair that buildTypeTabs gives
                        // the first tab.
                        if (rb.getId() == radioButton.getId()) {
                            rb.setTextColor(context.getColor(2131099766));
                            rb.setBackgroundColor(context.getColor(2131099949));
                        } else {
                            rb.setTextColor(context.getColor(2131099841));
                            rb.setBackgroundColor(context.getColor(2131100290));
                        }
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the type tabs from scratch; a null list leaves the existing tabs untouched. The
     * first type becomes currentType and the preselected tab.
     */
    public final void buildTypeTabs(List<CompanyTypeInfo> typeList) {
        if (typeList != null) {
            int defChoose = 0;
            if (tabGroup != null) {
                tabGroup.removeAllViews();
            }
            for (int i = 0; i < typeList.size(); i++) {
                CompanyTypeInfo elementTemp = typeList.get(i);
                RadioButton rbTab = (RadioButton) LayoutInflater.from(activity).inflate(2131492940, null);
                rbTab.setText(elementTemp.getName());
                // Ids start at 1, so defChoose == 0 can only mean that no tab was built, which
                // happens for an empty list.
                rbTab.setId(i + 1);
                // The width is one sixth of the screen width minus 28dp. For example, a 1080px
                // screen at density 3 gives (1080 - 84) / 6 = 166px per tab.
                rbTab.setWidth((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 28.0f)) / 6);
                if (i == 0) {
                    defChoose = rbTab.getId();
                    currentType = elementTemp.getType();
                    rbTab.setTextColor(context.getColor(2131099766));
                    rbTab.setBackgroundColor(context.getColor(2131099949));
                }
                // With a single type, the first tab is also the last, so this colour pair replaces
                // the one set just above.
                if (i == typeList.size() - 1) {
                    rbTab.setTextColor(context.getColor(2131099841));
                    rbTab.setBackgroundColor(context.getColor(2131100290));
                }
                // The tag carries the type and is read back as Integer in the click handler, so it
                // has to stay an int.
                rbTab.setTag(elementTemp.getType());
                rbTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupDetailFrag.setCurrentType(GroupDetailFrag.this, (Integer) view.getTag());
                        GroupDetailFrag.highlightTypeButton(GroupDetailFrag.this, rbTab);
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.onTypeChanged(frag, GroupDetailFrag.getCurrentType(frag));

                        // 记录用户行为
                        CommonUtil.trackEvent(GroupDetailFrag.getEventActivity(GroupDetailFrag.this), "H13Z18");

                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        // Only types -1 to -6 write an action log, each with its own
                        // clickElementStr and otherwise identical fields. Any other type is
                        // recorded only by the H13Z18 event above.
                        switch (GroupDetailFrag.getCurrentType(GroupDetailFrag.this)) {
                            case -1:
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = "H14";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                                    actionLogInfo.parentId = GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId();
                                }
                                actionLogInfo.parentType = 6;
                                actionLogInfo.compCode = "simulateRankComp";
                                actionLogInfo.clickElementStr = "allCell";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                CommonUtil.saveActionLog(GroupDetailFrag.getAllCellActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            case -2:
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = "H14";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                                    actionLogInfo.parentId = GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId();
                                }
                                actionLogInfo.parentType = 6;
                                actionLogInfo.compCode = "simulateRankComp";
                                actionLogInfo.clickElementStr = "publicFundCell";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                CommonUtil.saveActionLog(GroupDetailFrag.getPublicFundActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            case -3:
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = "H14";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                                    actionLogInfo.parentId = GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId();
                                }
                                actionLogInfo.parentType = 6;
                                actionLogInfo.compCode = "simulateRankComp";
                                actionLogInfo.clickElementStr = "secuTraderCell";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                CommonUtil.saveActionLog(GroupDetailFrag.getSecuTraderActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            case -4:
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = "H14";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                                    actionLogInfo.parentId = GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId();
                                }
                                actionLogInfo.parentType = 6;
                                actionLogInfo.compCode = "simulateRankComp";
                                actionLogInfo.clickElementStr = "privateFundCell";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                CommonUtil.saveActionLog(GroupDetailFrag.getPrivateFundActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            case -5:
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = "H14";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                                    actionLogInfo.parentId = GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId();
                                }
                                actionLogInfo.parentType = 6;
                                actionLogInfo.compCode = "simulateRankComp";
                                actionLogInfo.clickElementStr = "insuranceCell";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                CommonUtil.saveActionLog(GroupDetailFrag.getInsuranceActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            case -6:
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = "H14";
                                actionLogInfo.cellType = 3;
                                actionLogInfo.actionCode = 2;
                                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                                    actionLogInfo.parentId = GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId();
                                }
                                actionLogInfo.parentType = 6;
                                actionLogInfo.compCode = "simulateRankComp";
                                actionLogInfo.clickElementStr = "otherCell";
                                actionLogInfo.timestamp = System.currentTimeMillis();
                                CommonUtil.saveActionLog(GroupDetailFrag.getOtherCellActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            default:
                                break;
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                tabGroup.addView(rbTab, lp);
                // A 1dp divider goes between tabs but not after the last one. The children of
                // tabGroup therefore alternate tab and divider, and child indexes do not match
                // list positions.
                if (i != typeList.size() - 1) {
                    TextView divideView = new TextView(getContext());
                    divideView.setBackgroundColor(context.getColor(2131099908));
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
                    tabGroup.addView(divideView, lp2);
                }
            }
            if (defChoose != 0) {
                tabGroup.check(defChoose);
            }
        }
    }

    public final void onFinishTipLoaded(ResponseData response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            if (CommonUtil.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(CommonUtil.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    this.finishJoinGameTips = GsonUtil.jsonArrayToList(jsonArray, FinishJoinGameTipEntity.class);
                    // The reminder shows only when at least one tip was parsed. Parse errors are
                    // dropped without logging.
                    if (finishJoinGameTips != null && finishJoinGameTips.size() > 0) showJoinGameRemind2();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * 请求资源失败提示语
     *
     * @param response
     */
    public final void showLoadErrorTip(t response) {
        String alertMessage = context.getString(2131755628);
        LogUtil.logRequestError(response, alertMessage,true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Activity.RESULT_OK) {
            projectionManager.getMediaProjection(resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // REFRESH_GROUP events trigger a refresh on the main thread, but only once positionView is
        // bound.
        if (EventAction.REFRESH_GROUP.equals(message.getAction())) {
            if (positionView != null) {
                refreshLayout.performRefresh();
            }
        }
    }

    /**
     * downloadUrl keeps its previous value (null at first) when the response lacks the field or
     * holds JSON null.
     */
    public final void onDownloadUrlLoaded(ResponseData response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            //解析json
            if (CommonUtil.isSuccess(jsonObject)) {
                JsonObject dataObject = jsonObject.get(CommonUtil.KEY_OBJECT).getAsJsonObject();
                //获取downloadUrl
                if (dataObject != null) {
                    if (dataObject.has("downloadUrl") && !dataObject.get("downloadUrl").isJsonNull()) {
                        downloadUrl = dataObject.get("downloadUrl").getAsString();
                    }
                }
            } else {
                LogUtil.logError(context.getString(2131755628),true);
            }
        } catch (Exception e) {
            LogUtil.logException(context.getString(2131755628) + e.getMessage(), e,true);
        }
    }
}
