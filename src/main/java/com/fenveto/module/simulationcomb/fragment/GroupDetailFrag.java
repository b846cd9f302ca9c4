/*
 * Shows the detail page of one simulated portfolio inside WYResearchActivity and runs every
 * request that page makes. initViews binds the views, wires the listeners and starts the first
 * loads: the app download link (requestDetail) and the portfolio detail (initShareLayout).
 * onGroupDetailLoaded parses combDetail and fans out to the asset allocation, the rank chart and
 * the published list, then redraws through updateCombDetail, updateActionButtons and
 * bindScrollListeners. The listeners reach private state through the static accessors near the
 * end, and the shared combDetail, themeType and isJoined decide colours and which buttons show.
 * Many methods read combDetail without a null check, so they must run only after a detail has been
 * parsed.
 */
package com.fenveto.module.simulationcomb.fragment;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.HorizontalBarChartView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.AssetAllocationInfo;
import com.fenveto.common.entity.GroupAdvInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RequestInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.core.base.BaseFragment;
import app.parser.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.data.common.SpUtils;
import app.parser.DateUtils;
import app.ui.NumberFormatter;
import app.chart.pie.PieDataItem;
import app.chart.pie.PieChartConfig;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.data.common.EventKeys;
import app.parser.UserPrefs;
import app.parser.AppUtils2;
import app.parser.QrCodeUtil;
import app.parser.JsonUtils;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.media.SystemUtils;
import app.media.PushTipDialog;
import app.parser.AppUtils2;
import app.ui.popup.AdPopupDialog;
import app.log.AppLog;
import app.ui.popup.style.CenterStyle;
import com.fenveto.module.group.GroupMainPageFrag;
import app.ui.popup.style.BottomAnchorStyle;
import app.core.service.RefreshCallbackManager;
import app.ui.popup.style.TopAnchorStyle;
import app.research.fragment.GroupSettingFrag;
import app.empower.cancel.LabelDetailFragment;
import app.research.fragment.ModifyGroupInfoFrag;
import com.fenveto.module.group.GroupDetailNewFrag;
import app.photo.util.DisplayUtils;
import app.parser.AppUtils2;
import com.yanzhenjie.permission.AndPermission;
import butterknife.ButterKnife;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.fenveto.common.ctrl.CtrRelativeLayout;
import com.fenveto.common.ctrl.CustomScrollView;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.BarElement;
import com.fenveto.common.entity.CompanyTypeInfo;
import com.fenveto.common.entity.FinishJoinGameTipEntity;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.IndustryDetailInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.assessgroup.AssessRuleDetailFrag;
import com.fenveto.module.belsavan.dialog.CustomBenchDialog;
import com.fenveto.module.belsavan.dialog.SelectMyBelsaVanDialog;
import com.fenveto.module.selfstock.model.PieChartBean;
import com.fenveto.module.simulationcomb.data.GroupTitleCount;
import com.fenveto.module.simulationcomb.dialog.JoinGameRemindDialog;
import com.fenveto.module.simulationcomb.view.AuthorInfoView;
import com.fenveto.module.simulationcomb.view.AutoReduceView;
import com.fenveto.module.simulationcomb.view.GroupAuthorDynamicsView;
import com.fenveto.module.simulationcomb.view.GroupContriThreeView;
import com.fenveto.module.simulationcomb.view.GroupDetailNearByView;
import com.fenveto.module.simulationcomb.view.GroupRelevantInformationView;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import com.fenveto.module.simulationcomb.view.PositionTrackingView;
import com.fenveto.module.simulationcomb.view.UpdateCombView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.umeng.analytics.MobclickAgent;
import app.data.common.SpUtils;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import java.util.List;
import app.parser.AppUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组合详情Frag
 */
public class GroupDetailFrag extends BaseFragment {
    /**
     * Bundle keys shared with the pages that open this one or receive its result. The title bar's
     * back button writes KEY_UPDATE_GROUP_NAME and KEY_RETURN_GROUP_ID into the result bundle it
     * hands back.
     */
    public static String KEY_UPDATE_GROUP_NAME = "key_group_detail_update_group_name";
    public static String KEY_RETURN_GROUP_ID = "key_group_detail_return_group_id";

    /**
     * Keys read by restoreFromBundle or written by the back button: groupIdKey gives combId,
     * showDialogKey sets hasLoaded, caredStateKey carries the follow flag gzbz back, and
     * closedGroupIdKey is returned only for a closed portfolio of the user's own.
     */
    public static String groupIdKey = "key_group_detail_group_id";
    public static String showDialogKey = "key_group_detail_isshowdialog";
    public static String caredStateKey = "key_group_detail_cared_state";
    public static String closedGroupIdKey = "key_group_detail_closed_group_id";
    private TextView fansText;
    private TextView alphaText;
    private TextView statusText;
    private TextView adjustStatusText;
    /**
     * Portfolio id taken from groupIdKey in restoreFromBundle. requestColRank refuses to send
     * while it is zero or negative, and most requests send it as combId.
     */
    private long combId;
    private ImageView statusIcon;
    private ImageView arrowIconView;
    /**
     * Follow state shown on the subscribe button. initTitleBar sets it from combDetail.getGzbz():
     * 0 gives false, 1 gives true, and any other value leaves it unchanged.
     */
    private boolean subscribed;
    /**
     * Parsed portfolio detail. It is replaced on every successful detail load and also by
     * restoreFromBundle when a child page returns a changed copy; almost every view update reads
     * it.
     */
    private SimulationCombDetailInfo combDetail;
    /**
     * actionbar
     */
    private VTitleBar titleBar;
    //标题栏
    private View titleView;
    private LinearLayout commentLayout;
    private TextView titleText;
    private ImageView titleIcon;
    /**
     * Pull-to-refresh container. refreshData, restoreFromBundle and the hide request all call
     * autoRefresh on it, and the listener set in initViews reloads the download link, the detail
     * and the profit chart.
     */
    private SwipeRefreshLayout refreshLayout;
    private GroupShouYiAreaView profitAreaView;
    private HorizontalBarChartView barChart;
    //头部
    private RelativeLayout headerLayout;
    /**
     * Page configuration whose mItemObjInfo and mMoreObjInfo supply the log fields for the pie
     * chart and hint taps; otherPageData serves the share icon in the same way.
     */
    private H14PageData pageData;
    private ImageView shareIcon;
    private H14PageData otherPageData;
    private PositionLogicView positionView;
    /**
     * Screen-sized rectangle that initStateViews builds from the display size.
     */
    private Rect bounds;
    private TextView monthlyReturnText;
    /**
     * While true, requestDetail returns without sending anything; both of its callbacks set it
     * back to false.
     */
    private boolean appDownloadShown;
    private PageActionLogInfo pageLogInfo;
    /**
     * Timing record for one request. It is created with the client send time before the detail and
     * published-list requests, sent along in the request's extra map, and read back from the
     * response in onGroupDetailLoaded.
     */
    private RequestInfo requestInfo;
    private LinearLayout allocationLayout;
    private TextView headerTextView;
    private TextView descText;
    private TextView firstLabelText;
    private TextView ownerText;
    private TextView secondLabelText;
    private LinearLayout headerContentLayout;
    /**
     * Bound by ButterKnife in onInitView. initData shows its loading state, a failed detail load
     * shows its error view with retry, and a successful load hides it.
     */
    @BindView(R.id.loading_layout)
    CustomDetailLoadingView loading_layout;
    private MediaProjectionManager projectionManager;
    private ImageUtils shareHelper;
    private TextView holdingCountText;
    /**
     * Advert parsed in onGroupAdvLoaded. showAdvDialog reads its image and function URLs, so it
     * must be set before that call.
     */
    private GroupAdvInfo groupAdvInfo;
    private TextView positionText;
    private TextView subscribeIconView;
    private LinearLayout contentLayout;
    private TextView subscribeText;
    /**
     * 1 marks an excellent portfolio (from getIsExcellentComb in updateCombDetail); any other
     * value keeps the default colours. updateActionButtons and initTitleBar branch on it, so it
     * must be set before they run.
     */
    private int themeType;
    private TextView labelText;
    private LinearLayout labelLayout;
    /**
     * Industry code from groupIndustryKey. When non-zero it is passed as the second argument to
     * profitAreaView.loadProfitData, both in initData and in the refresh listener.
     */
    private int groupIndustry = 0;
    /**
     * True while the detail request is outstanding; both of its callbacks clear it. initTitleBar
     * picks the back-button icon from it.
     */
    private boolean showRefresh = true;
    /**
     * Guards addReadCount so that a read is counted only once for each instance of this page.
     */
    private boolean readCountAdded = false;
    /**
     * App download link stored by onDownloadUrlLoaded. While it is null, initData and the refresh
     * listener request it again; showShareImage encodes it in the QR code.
     */
    private String downloadUrl = null;
    /**
     * After onAssetAllocationLoaded this is the same list object as allocationList;
     * showAssetAllocation and bindAssetAllocationLabels read it.
     */
    private ArrayList<AssetAllocationInfo> assetAllocationList = new ArrayList<>();
    /**
     * When true, initTitleBar follows a portfolio that is not yet followed right away through
     * saveRecordState with state 3.
     */
    private boolean autoAddOptional = false;

    /**
     * Static accessors like this one let the anonymous listeners reach private state. Several
     * return the same field under different names, such as the many activity getters below.
     */
    public static FragmentActivity activityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity hostActivityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    /**
     * Only the share icon and the share layout react; handleViewClick ignores any other view.
     */
    public static void dispatchViewClick(GroupDetailFrag frag, View view) {
        frag.handleViewClick(view);
    }

    public static Resources resourcesOf(GroupDetailFrag frag) {
        return frag.resources;
    }

    public static H14PageData getPageData(GroupDetailFrag frag) {
        return frag.pageData;
    }

    public static PositionLogicView getPositionView(GroupDetailFrag frag) {
        return frag.positionView;
    }

    /**
     * Redraws the action buttons from combDetail, which must already be loaded.
     */
    public static void callUpdatePageState(GroupDetailFrag frag) {
        frag.updateActionButtons();
    }

    public static FragmentActivity contextActivityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    /**
     * Retry entry point of the loading layout, set in initViews. It shows the loading state again,
     * requests the download link only while none is stored, reloads the detail, and reloads the
     * profit chart when an industry code is known.
     */
    public void initData() {
        loading_layout.showLoading();
        // A stored downloadUrl means the link request has already succeeded, so it is not
        // repeated.
        if (downloadUrl == null) {
            requestDetail();
        }
        initShareLayout();
        int industry = groupIndustry;
        if (industry != 0) {
            profitAreaView.loadProfitData(combId, industry);
        }
    }

    /**
     * Refreshes through refreshLayout, the same path as a pull to refresh.
     */
    public static void callRequestData(GroupDetailFrag frag) {
        frag.refreshData();
    }

    public static FragmentActivity ownerActivityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity attachedActivityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static H14PageData getOtherPageData(GroupDetailFrag frag) {
        return frag.otherPageData;
    }

    /**
     * Sends the text of the given input as an authorization request; an empty text falls back to a
     * default message.
     */
    public static void callSubmitInputText(GroupDetailFrag frag, EditText text) {
        frag.submitInputText(text);
    }

    public static GroupAdvInfo getGroupAdvInfo(GroupDetailFrag frag) {
        return frag.groupAdvInfo;
    }

    //获取资产配置
    public final void requestAssetAllocation() {
        // The response goes to onAssetAllocationLoaded and a failure to onFailure; both end the
        // component container's loading state.
        showLoadingDialog(this, resources.getString(R.string.loading_dialog), true);
        JsonObject jo = new JsonObject();
        // The industry code comes from getHydm, so combDetail must already be loaded.
        // onGroupDetailLoaded calls this right after parsing.
        jo.addProperty("industryCode", combDetail.getHydm());
        jo.addProperty("token", AppUtils2.token);
        jo.addProperty("combId", combId);

        Map<String, String> map = new HashMap<>();
        // The server reads the whole request as one JSON string under AppUtils2.paramsKey, next to
        // an action code used for logging.
        map.put(AppUtils2.paramsKey, gson.toJson(jo));
        map.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.GROUP_ASSET_ALLOCATION_GROUP_DETAIL_FRAG.requestActionCode);
        sendRequest("/simulationComb/getAssetAllocation.do", map, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                GroupDetailFrag.this.onAssetAllocationLoaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                GroupDetailFrag.this.onFailure(volleyError);
            }
        });
    }

    //资产分配显示
    public final void showAssetAllocation() {
        // Binds every entry to a detail row by its index. updateAssetRowDetail only has slots 0 to
        // 6, so entries at index 7 and above bind nothing. Example: with nine entries, indexes 7
        // and 8 fall through its switch.
        ArrayList<AssetAllocationInfo> list = this.assetAllocationList;
        if (list != null && list.size() != 0) {
            allocationLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.assetAllocationList.size(); i++) {
                updateAssetRowDetail(i, this.assetAllocationList.get(i));
            }
            // The early return keeps the hide step below for the empty or missing list only.
            return;
        }
        // An empty or missing list hides the allocation area but keeps its space (INVISIBLE rather
        // than GONE).
        if (allocationLayout != null) {
            allocationLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStoragePermissionResult(boolean enabled) {
        // Result of the storage permission request started by onShareClick. On grant the share
        // image is made with the title bar's first right button as anchor, the menu button that
        // initTitleBar adds.
        super.onStoragePermissionResult(enabled);
        if (enabled) {
            showShareImage(titleBar.rightContainer.getChildAt(0));
        } else {
            ToastHelper.show(activity, "您拒绝了存储权限，将无法正常使用图片分享功能");
        }
    }

    //获取基准因子列表
    public final void requestBenchmarkFactors() {
        // Sent when the industry row is first tapped and benchDialog has just been created.
        // onBenchmarkFactorsLoaded fills that dialog and opens it; failures are dropped, and a
        // later tap shows the dialog without a list.
        JsonObject jo = new JsonObject();
        jo.addProperty("token", AppUtils2.token);
        jo.addProperty("industryCode", combDetail.getIndustryCode());

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(jo));

        RequestHelper.post("/comb/benchmark/factor/list", map, null,
                response -> onBenchmarkFactorsLoaded(response), volleyError -> {
                });
    }

    //资产配置标签
    public final void bindAssetAllocationLabels() {
        // Fills up to seven label rows from the allocation entries that carry a label id, or hides
        // the label area.
        ArrayList<AssetAllocationInfo> list = this.assetAllocationList;
        // With no entries the whole label area is hidden. The null check lets this run before
        // contentLayout has been bound.
        if (list == null || list.size() == 0) {
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The scan stops at the first entry that has a label id; only when none has one is the
        // label area dropped.
        boolean isNoLabel = true;
        for (int i = 0; i < assetAllocationList.size(); i++) {
            AssetAllocationInfo assetAllocation = assetAllocationList.get(i);
            if (!TextUtils.isEmpty(assetAllocation.getLabelId())) {
                isNoLabel = false;
                break;
            }
        }
        // No labels at all: the label area goes away and the allocation and comment areas take its
        // width. Margins set here: allocation 12 px left and 60 dp right, comment 40 dp left.
        if (isNoLabel) {
            contentLayout.setVisibility(View.GONE);
            //资产分配扩大范围
            LinearLayout.LayoutParams rulesLp2 = (LinearLayout.LayoutParams) allocationLayout.getLayoutParams();
            rulesLp2.setMargins(12, 0, DensityUtils.dip2px(activity, 60f), 0);
            allocationLayout.setLayoutParams(rulesLp2);
            LinearLayout.LayoutParams commentLp = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
            commentLp.setMargins(DensityUtils.dip2px(activity, 40f), 0, 0, 0);
            commentLayout.setLayoutParams(commentLp);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // The layout holds seven label rows (updateAssetRow cases 0 to 6). Example: three entries
        // fill rows 0 to 2, and rows 3 to 6 receive null and hide.
        int maxSize = 7;
        int nullSize = assetAllocationList.size();
        for (int i = 0; i < maxSize; i++) {
            //取数据，没有就传null，让隐藏
            AssetAllocationInfo assetAllocation = null;
            if (nullSize > i) {
                assetAllocation = assetAllocationList.get(i);
            }
            updateAssetRow(i, assetAllocation);
        }
    }

    /**
     * Despite its name this requests the app download link used for the share QR code;
     * onDownloadUrlLoaded stores it in downloadUrl, and a failure only logs a tip.
     */
    public final void requestDetail() {
        if (appDownloadShown) {
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("token", AppUtils2.token);
        jo.addProperty("uid", AppUtils2.userInfo.getUserID());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jo));

        // Unlike the other requests, the full URL is built here from AppUtils2.defaultBaseUrl
        // instead of passing a path.
        String url = AppUtils2.defaultBaseUrl + "/mobile/getDownloadAppUrl";

        sendRequest(url, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // Both callbacks clear appDownloadShown before they hand the response on, so a
                // later call can send again.
                GroupDetailFrag.setAppDownloadShown(GroupDetailFrag.this, false);
                GroupDetailFrag.dispatchDownloadUrlLoaded(GroupDetailFrag.this, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                GroupDetailFrag.setAppDownloadShown(GroupDetailFrag.this, false);
                GroupDetailFrag.dispatchDownloadUrlFailed(GroupDetailFrag.this, volleyError);
            }
        });
    }

    /**
     * Binds one label row. A null entry or one without a label id hides the row; otherwise the
     * label name shows and a tap opens that label's detail page through openAssetLabel and
     * logElementClick.
     */
    public final void bindAssetItem(LinearLayout rowLayout, TextView nameText, final AssetAllocationInfo item) {
        if (item == null) {
            rowLayout.setVisibility(View.GONE);
            rowLayout.setOnClickListener(null);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getLabelId())) {
                rowLayout.setVisibility(View.GONE);
                rowLayout.setOnClickListener(null);
            } else {
                nameText.setText(item.getLabelName());
            }
            // The listener is set even on a row hidden for an empty label id; the check inside
            // makes such a tap do nothing.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getLabelId())) {
                        return;
                    }
                    GroupDetailFrag.openAssetLabel(GroupDetailFrag.this, item.getLabelId(), item.getLabelName());
                }
            });
        }
    }

    //获取组合排名条形图
    public final void requestColRank(int rankType) {
        // Loads the rank bar chart for one rank type, which is the tab's tag from buildTypeTabs
        // (the first type by default). A combId of zero or less means no portfolio is known yet,
        // so nothing is sent.
        if (combId <= 0) {
            return;
        }
        if (barChart != null) {
            barChart.setLoading(true);
        }
        // Clears whatever MeixApplication stores under volleyGroupBarTag, the same tag this
        // request is sent with below.
        MeixApplication.removeFromStores("volleyGroupBarTag");
        JsonObject jo = new JsonObject();
        jo.addProperty("rankType", rankType);
        jo.addProperty("combId", combId);
        jo.addProperty("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jo));

        RequestHelper.requestWithExtra("/simulationComb/getSimulationCombColRank.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // Both callbacks stop the chart's loading state and dismiss loading only
                        // after the data or the reset has been applied.
                        onBarChartLoaded(response);
                        if (getHorizontalBarChart(GroupDetailFrag.this) != null) {
                            getHorizontalBarChart(GroupDetailFrag.this).setLoading(false);
                        }
                        dismissLoading();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onChartLoadFailed(volleyError);
                        if (getHorizontalBarChart(GroupDetailFrag.this) != null) {
                            getHorizontalBarChart(GroupDetailFrag.this).setLoading(false);
                        }
                        dismissLoading();
                    }
                }, "volleyGroupBarTag");
    }

    /**
     * Binds one allocation row: the percentage is rounded to a whole number and the name loses its
     * spaces. Example: value 12.6 and name "A B" give "13%" and "AB". A null entry hides the row;
     * a null name shows "--".
     */
    public final void bindAssetItemDetail(LinearLayout rowLayout, TextView percentText, TextView nameText, AssetAllocationInfo item) {
        String percent = "——";
        if (item != null) {
            // Math.round on a double gives a long, so 12.5 becomes 13 and the text never carries
            // decimals.
            percent = Math.round(item.getValue()) + "%";
        }
        if (item == null) {
            rowLayout.setVisibility(View.GONE);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
            percentText.setText(percent);
            String name = item.getName() == null ? "--" : item.getName().replaceAll(" ", "");
            nameText.setText(name);
        }
    }

    //隐藏组合
    public final void requestHideGroup() {
        // Sends the hide request for combDetail's id. Hide and show share this same request
        // (requestHideComb and requestShowComb both call it); onHideGroupResult flips ycbz from
        // the answer and the page then refreshes.
        Map<String, Object> jo = new HashMap<>();
        jo.put("combId", combDetail.getId());
        jo.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jo));
        sendRequest("/simulationComb/hideSimulationComb.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                GroupDetailFrag.this.onHideGroupResult(response);
                GroupDetailFrag.getRefreshLayout(GroupDetailFrag.this).autoRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                GroupDetailFrag.this.onRequestFailed(volleyError);
            }
        });
    }

    //更新调仓图标
    public final void updateYcbzIcons() {
        // ycbz 1 updates only the adjust text and arrow. Any other value updates only the hide
        // text and icon, so the view not touched keeps its earlier content.
        if (combDetail.getYcbz() == 1) {
            adjustStatusText.setText(R.string.hide_text_text_2);
            arrowIconView.setImageDrawable(resources.getDrawable(R.drawable.ee_8));
        } else {
            hideText.setText(R.string.hide_text_text);
            hideIcon.setImageDrawable(resources.getDrawable(R.drawable.ee_6));
        }
    }

    //发送授权请求
    public final void sendAuthorizeRequest(String msg) {
        // Without a loaded detail there is no author to ask, so nothing is sent.
        if (combDetail == null) {
            return;
        }
        // Asks the portfolio's author (getZzdm) for authorization with type 1, the portfolio id
        // and the message. onOperationResult toasts the answer; a network failure is logged and
        // toasted by onDownloadSuccess.
        Map<String, Object> jo = new HashMap<>();
        jo.put("authorId", combDetail.getZzdm());
        jo.put("type", 1);
        jo.put("dm", combDetail.getId());//组合id
        jo.put("ms", msg);//发送内容
        jo.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jo));
        params.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);

        RequestHelper.post("/user/saveUserAuthorizeRequest.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onOperationResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onDownloadSuccess(volleyError);
            }
        });
    }

    //初始化标题栏
    public final void initTitleBar() {
        // Rebuilds the title bar that WYResearchActivity shares between pages: title view, colours
        // by state, the menu button, the subscribe button, and a back button that returns the
        // result bundle. Nothing happens while the activity instance is absent.
        WYResearchActivity researchActivity = WYResearchActivity.instance;
        if (researchActivity != null) {
            titleBar = researchActivity.getTitleBar();
            titleBar.setVTitleBarBackground(getResources().getColor(R.color.common_text_color_16));
            VTitleBar bar = titleBar;
            if (bar != null) {
                // Left, right and title are reset first because the title bar belongs to the
                // activity and still holds the previous page's buttons.
                bar.resetLeft();
                titleBar.resetRight();
                titleBar.resetTitle();
                // The title view is inflated once and reused on later calls, so titleText and
                // titleIcon keep pointing at the same views.
                if (titleView == null) {
                    titleView = LayoutInflater.from(activity).inflate(R.layout.fragment_group_detail_title_view, null);
                    titleText = (TextView) titleView.findViewById(R.id.category_list_view);
                    LinearLayout layout = (LinearLayout) titleView.findViewById(R.id.list_5);
                    titleIcon = (ImageView) titleView.findViewById(R.id.title_icon);
                }
                titleBar.setTitleView(titleView);
                titleText.setMaxWidth(DensityUtils.dip2px(activity, 220f));
                SimulationCombDetailInfo info = combDetail;
                if (info != null) {
                    // khbz 1 shows the title icon; the same flag turns the assess-rule line into a
                    // link in updateCombDetail.
                    if (info.khbz == 1) {
                        titleIcon.setVisibility(View.VISIBLE);
                    } else {
                        titleIcon.setVisibility(View.GONE);
                    }
                    titleText.setText(combDetail.getZhmc());
                    // The default colours are applied first; the excellent theme and then the
                    // closed state override them in that order, so a closed portfolio ends with
                    // the closed colours whatever its theme.
                    titleBar.setVTitleBarBackground(getResources().getColor(R.color.title_bar_set_v_title_bar_background_color_2));
                    refreshLayout.setBackGroundColor(resources.getColor(R.color.title_bar_set_v_title_bar_background_color_2));
                    headerLayout.setBackgroundColor(resources.getColor(R.color.title_bar_set_v_title_bar_background_color_2));
                    titleText.setTextColor(resources.getColor(R.color.common_text_color_16));
                    StatusBarStyle mode = StatusBarStyle.WHITE;
                    setStatusBarColor2(R.color.title_bar_set_v_title_bar_background_color_2, mode);
                    // themeType 1 swaps in the excellent-portfolio colours and the first menu
                    // icon. Both menu buttons open showOptionDialog through onTitleMenuClick.
                    if (themeType == 1) {
                        headerLayout.setBackgroundResource(R.drawable.bg_gray_stroke_10concers);
                        titleBar.setVTitleBarBackground(getResources().getColor(R.color.title_bar_set_v_title_bar_background_color));
                        titleText.setTextColor(resources.getColor(R.color.common_text_color_11));
                        headerContentLayout.setBackgroundResource(R.drawable.bg_gray_stroke_10concers);
                        refreshLayout.setBackGroundColor(resources.getColor(R.color.title_bar_set_v_title_bar_background_color));
                        setStatusBarColor2(R.color.title_bar_set_v_title_bar_background_color, mode);
                        titleBar.addRightButton("", R.mipmap.ic_title_bar_right, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GroupDetailFrag.onTitleMenuClick(GroupDetailFrag.this, view);
                            }
                        });
                    } else {
                        titleBar.addRightButton("", R.mipmap.ic_title_bar_right_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GroupDetailFrag.onTitleMenuClick(GroupDetailFrag.this, view);
                            }
                        });
                    }
                    // 已关闭的组合
                    if (combDetail.getZhzt() == 0) {
                        titleBar.setVTitleBarBackground(getResources().getColor(R.color.common_text_color_6));
                        refreshLayout.setBackGroundColor(resources.getColor(R.color.common_text_color_6));
                        setStatusBarColor2(R.color.common_text_color_6, mode);
                        headerLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_ffa722_fc6001_5));
                    }
                    // gzbz 0 means not followed and 1 followed; other values leave subscribed as
                    // it was from an earlier call.
                    if (combDetail.getGzbz() == 0) {
                        resources.getString(R.string.group_detail_text);
                        subscribed = false;
                        // autoAddOptional follows the portfolio straight away;
                        // onActionStateChanged flips gzbz when the server answers.
                        if (autoAddOptional) {
                            saveRecordState(combId, 6, 3);
                        }
                    } else if (combDetail.getGzbz() == 1) {
                        resources.getString(R.string.group_detail_text_2);
                        subscribed = true;
                    }
                    // The subscribe button's icon and text colour depend on both the follow state
                    // and the theme, four combinations in all; only the text differs between
                    // followed and not followed.
                    if (subscribed) {
                        if (themeType == 1) {
                            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_group_detail_8);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_12));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_group_detail_6);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_10));
                        }
                        subscribeText.setText("已订阅");
                    } else {
                        if (themeType == 1) {
                            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_group_detail_7);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_12));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_group_detail_5);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, R.color.common_text_color_6));
                        }
                        subscribeText.setText("订阅");
                    }
                } else {
                    // No detail yet: an empty title in the plain text colour, and the menu and
                    // subscribe parts are left untouched.
                    titleText.setTextColor(resources.getColor(R.color.common_text_color_3));
                    titleText.setText("");
                }
                // 返回时把组合状态带回上一页
                titleBar.setLeftButton(null, showRefresh ? R.mipmap.ic_title_bar_left : R.drawable.shape_meet_legend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A closed portfolio sets the title bar colour and shows the closed tip in
                        // the status line before the page leaves.
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null
                                && GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhzt() == 0) {
                            GroupDetailFrag.getTitleBar(GroupDetailFrag.this)
                                    .setVTitleBarBackground(GroupDetailFrag.this.getResources().getColor(R.color.set_v_title_bar_background_color));
                            GroupDetailFrag frag = GroupDetailFrag.this;
                            GroupDetailFrag.setClosedTip(frag, GroupDetailFrag.getFragResources(frag).getString(R.string.title_text));
                        }
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                            Bundle bundle = new Bundle();
                            // Result for the previous page: the portfolio id and its follow state
                            // always, the source group id when the page was opened from source
                            // type 2 or 3, and the closed id only for the user's own closed
                            // portfolio (zhzt 0, wdzh 1).
                            bundle.putLong(GroupDetailFrag.KEY_RETURN_GROUP_ID, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId());
                            bundle.putInt(GroupDetailFrag.caredStateKey, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getGzbz());
                            if (GroupDetailFrag.getSourceType(GroupDetailFrag.this) == 2
                                    || GroupDetailFrag.getSourceType(GroupDetailFrag.this) == 3) {
                                bundle.putLong(GroupDetailFrag.groupIdKey, GroupDetailFrag.getSourceGroupId(GroupDetailFrag.this));
                            }
                            if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhzt() == 0
                                    && GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getWdzh() == 1) {
                                bundle.putLong(GroupDetailFrag.closedGroupIdKey, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId());
                            }
                            // isGroupNameEdited only checks that both names exist; the equals call
                            // decides whether the name changed. Example: opened as "A" and renamed
                            // to "B" through restoreFromBundle, so "B" goes back under
                            // KEY_UPDATE_GROUP_NAME.
                            if (GroupDetailFrag.isGroupNameEdited(GroupDetailFrag.this) && !GroupDetailFrag.getOriginalGroupName(GroupDetailFrag.this)
                                    .equals(GroupDetailFrag.getEditedGroupName(GroupDetailFrag.this))) {
                                bundle.putString(GroupDetailFrag.KEY_UPDATE_GROUP_NAME, GroupDetailFrag.getEditedGroupName(GroupDetailFrag.this));
                            }
                            GroupDetailFrag.this.setResultData(bundle);
                        } else {
                            // Without a detail the result is cleared, so the previous page
                            // receives nothing stale.
                            GroupDetailFrag.this.setResultData(null);
                        }
                        GroupDetailFrag.this.finishPage();
                    }
                });
            }
        }
    }

    // 获取组合概览信息
    public final void initShareLayout() {
        // Despite its name this sends the main detail request of the page; initViews, initData and
        // the refresh listener call it. showRefresh stays true until one of its callbacks runs.
        showRefresh = true;
        showLoadingDialog(this, resources.getString(R.string.loading_dialog), true);
        JsonObject jo = new JsonObject();
        jo.addProperty("uid", AppUtils2.userInfo.getUserID());
        jo.addProperty("token", AppUtils2.token);
        jo.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        jo.addProperty("combId", combId);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jo));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);

        // The RequestInfo carries the client send time. It travels in the extra map so that
        // onGroupDetailLoaded can read it back with response.getParam and add the server times.
        requestInfo = new RequestInfo();
        requestInfo.clientRequestTime = System.currentTimeMillis();
        requestInfo.servletPath = "/simulationComb/getSimulationCombDetail.do";
        Map<String, Object> otherInfo = new HashMap<>();
        otherInfo.put("requestInfo", requestInfo);

        sendRequest("/simulationComb/getSimulationCombDetail.do", params, otherInfo,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // Both callbacks count the read once through addReadCount; the error path
                        // also shows the loading layout's error view, whose retry runs initData.
                        GroupDetailFrag.setShowRefresh(GroupDetailFrag.this, false);
                        GroupDetailFrag.this.onGroupDetailLoaded(response);
                        GroupDetailFrag.this.addReadCount();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        GroupDetailFrag.setShowRefresh(GroupDetailFrag.this, false);
                        GroupDetailFrag.this.onRequestFailed(volleyError);
                        GroupDetailFrag.this.addReadCount();
                        GroupDetailFrag.this.loading_layout.showError();
                    }
                });
    }

    /**
     * Bundle keys read by restoreFromBundle: a message shown once the detail has loaded, and an
     * auto-subscribe flag that onPausePage resets.
     */
    public static String logicDialogMessageKey = "key_group_logic_dialog_message";
    public static String autoSubscribeKey = "key_group_auto_subscribe";

    public TextView rankSummaryText;
    public TextView positionTitleText;
    public LinearLayout headerContainer;
    public TextView changeRateText;
    public TextView cashAmountText;
    public LinearLayout dailyProfitLayout;
    public TextView benchmarkText;
    public LinearLayout detailTabLayout;
    /**
     * Created in initViews. showInputDialog, showOptionDialog, showCenterDialog and
     * showBottomDialog all build their dialogs from it.
     */
    public AlertDialog.Builder dialogBuilder;
    public TextView rankChangeText;
    public LinearLayout riskInfoLayout;
    public TextView volatilityText;
    public LinearLayout sortLayout;
    public LinearLayout chartLayout;
    public LinearLayout indexLayout;
    public boolean loadedFlag;
    public LinearLayout tradeLayout;
    public LinearLayout scoreLayout;
    /**
     * Set to true by the refresh listener through setLoading.
     */
    public boolean refreshFlag;
    public LinearLayout holdingsLayout;
    public LinearLayout weightLayout;
    public LinearLayout newsLayout;
    /**
     * Scroll container used by scrollToView, showEditHint and the visibility logs of
     * bindScrollListeners.
     */
    public CustomScrollView contentScrollView;
    /**
     * 分享产品图
     */
    public LinearLayout floatingLayout;
    /**
     * Shows the QR code bitmap made in showShareImage.
     */
    public ImageView floatingIconView;
    /**
     * Scratch rectangle that getLocalVisibleRect fills in bindScrollListeners; initDefaults
     * creates it before any listener can run.
     */
    public Rect visibleRect;
    public PieChart pieChart;
    public boolean shareFlag;
    public TextView tradingDaysView;
    public TextView sharpeText;
    public TextView tipText;
    public TextView betaText;
    public TextView indexValueText;
    public TextView joinedLabelText;
    public TextView weightText;
    public LinearLayout topHoldingLayout;
    public TextView liquidityText;
    public LinearLayout benchPanelLayout;
    public TextView pbRatioText;
    public View dividerView;
    public TextView peRatioText;
    public LinearLayout detailLayout;
    public MediaProjectionManager mediaProjectionManager;
    public TextView dividendYieldText;
    public TextView priceBookText;
    public ImageView chevronIcon;
    public TextView closePriceText;
    public LinearLayout cardLayout;
    public LinearLayout anchorLayout;
    public TextView tvReturnRate;
    public TextView amountText;
    public TextView rateText;
    public TextView turnoverRateText;
    public TextView statusText2;
    public TextView orderIconText;
    public LinearLayout summaryLayout;
    public TextView descTipText;
    public LinearLayout secondRowLayout;
    public View dividerView2;
    public TextView pointsText;
    public View bottomDivider;
    public LinearLayout thirdRowLayout;
    public TextView favoriteText;
    public LinearLayout fourthRowLayout;
    public TextView joinText;
    /**
     * Page name that onResume and onResumePage report to MobclickAgent.
     */
    public String logTag = "GroupNewDetailFrag";
    /**
     * True when combDetail.getWdzh() is 1. updateCombDetail sets it; updateActionButtons and
     * onShareClick read it to pick the joined layout and the image share.
     */
    public boolean isJoined = false;
    /**
     * Filled by onAssetAllocationLoaded and shared with assetAllocationList; initPieChart builds
     * its slices from it.
     */
    public ArrayList<AssetAllocationInfo> allocationList = new ArrayList<>();
    /**
     * Runs the timed closing of the advert dialog and the tip dialog; onPausePage removes the tip
     * runnable from it.
     */
    public Handler handler = new Handler();
    /**
     * Closes the tip dialog (the shared dialog field) if it is still open and records that no tip
     * is showing.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (getTipDialog(GroupDetailFrag.this).isShowing()) {
                getTipDialog(GroupDetailFrag.this).dismiss();
                setTipShowing(GroupDetailFrag.this, false);
            }
        }
    };

    /**
     * Builds the share image: the floating QR panel replaces the top holding area, and after 200
     * ms the screen and the content are captured, merged and shared.
     */
    public final void showShareImage(View view) {
        topHoldingLayout.setVisibility(View.GONE);
        floatingLayout.setVisibility(View.VISIBLE);
        String url = this.downloadUrl;
        // The QR content is the stored download link, or a fixed fallback while the link has not
        // arrived; 1000 is passed as the bitmap size.
        Bitmap bitmap = QrCodeUtil.createQrCode(url == null ? "https://share.example/iaweb/AsJ" : url, 1000);
        floatingIconView.setImageBitmap(bitmap);
        // The 200 ms delay lets the view changes above draw before the screen is captured, so the
        // capture includes the QR panel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The content capture is laid over the screen capture, and the merged bitmap is
                // also encoded as Base64; shareContent returns without sharing when the bitmap is
                // null.
                Bitmap shareWatermissBitmap = ImageUtils.captureViewDrawing(getShareContentLayout(GroupDetailFrag.this));
                Bitmap shareBitmap = ImageUtils.captureActivityScreen(getHostActivity(GroupDetailFrag.this));
                Bitmap bitmap = ImageUtils.combineBitmaps(shareBitmap, shareWatermissBitmap, true);
                String bitmapBase64Str = ImageUtils.encodeBitmap(bitmap);
                GroupDetailFrag frag = GroupDetailFrag.this;
                shareContent(frag, view, 30, getCombIdLong(frag),
                        "《" + getCombName(GroupDetailFrag.this) + "》详情",
                        getCombDetail(GroupDetailFrag.this).getJgmc() + " "
                        + getCombDetail(GroupDetailFrag.this).getZzmc(), null, 0L, null, bitmap, bitmapBase64Str, 0L, null);
                // bottomLayout1 is made visible once the share call has been made.
                getBottomBarLayout(GroupDetailFrag.this).setVisibility(View.VISIBLE);
            }
        }, 200L);
    }

    /**
     * Requests the full list of the user's own portfolios (myComb 1; showNum and currentPage -1).
     * onCombListLoaded parses the answer and ends the loading state; a failure goes to
     * onGroupFailure.
     */
    public final void requestCombList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("myComb", 1);
        jsonObject.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        jsonObject.addProperty("showNum", -1);
        jsonObject.addProperty("currentPage", -1);
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put(AppUtils2.requestParamKey, mGson.toJson(jsonObject));
        bodyParam.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, Object> otherParam = new HashMap<>();
        postRequest("/simulationComb/getSimulationCombList.do", bodyParam, otherParam, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onCombListResponse(GroupDetailFrag.this, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCombListError(GroupDetailFrag.this, error);
            }
        });
    }

    /**
     * Scrolls 10 dp past the view's top. Example: a view whose top is 900 px on a screen with
     * density 3 gives smoothScrollTo(0, 930).
     */
    public final void scrollToView(View view) {
        contentScrollView.smoothScrollTo(0, view.getTop() + DisplayUtils.dip2px(mContext, 10.0F));
    }

    /**
     * Saves one user action on a record: dataType 6 with the portfolio id. The code here sends
     * dataState 2 for a like toggle and 3 for a follow toggle, and onActionStateChanged also
     * handles 4. The state travels in the extra map so that the handler can read it back.
     */
    public final void saveRecordState(long dataId, int dataType, int dataState) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataId", dataId);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("dataType", dataType);
        jsonObject.addProperty("dataState", dataState);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, mGson.toJson(jsonObject));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("state", dataState);
        postRequest("/user/saveUserRecordState.do", params, otherParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // onActionStateChanged first updates combDetail and its views; onRecordStateSaved
                // then redraws the action buttons from the new state.
                onActionStateChanged(response);
                onRecordStateSaved(GroupDetailFrag.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGroupFailure(error);
            }
        });

    }

    public final void updateAssetRow(int index, AssetAllocationInfo assetEntity) {
        // Maps label row indexes 0 to 6 onto the seven row layouts; any other index binds nothing.
        switch (index) {
            case 0:
                bindAssetItem(detailTabLayout, rankChangeText, assetEntity);
                return;
            case 1:
                bindAssetItem(headerContainer, changeRateText, assetEntity);
                return;
            case 2:
                bindAssetItem(dailyProfitLayout, benchmarkText, assetEntity);
                return;
            case 3:
                bindAssetItem(secondRowLayout, pointsText, assetEntity);
                return;
            case 4:
                bindAssetItem(thirdRowLayout, favoriteText, assetEntity);
                return;
            case 5:
                bindAssetItem(fourthRowLayout, rankSummaryText, assetEntity);
                return;
            case 6:
                bindAssetItem(riskInfoLayout, volatilityText, assetEntity);
        }
    }

    public final void requestPublishedList() {
        // Asks for the first item (page 0, one per page) of channel 24's published list; a success
        // makes the author dynamics view visible. Failures are ignored and the view keeps its
        // visibility.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channelId", 24);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("currentPage", 0);
        jsonObject.addProperty("showNum", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, mGson.toJson(jsonObject));
        // This replaces the requestInfo field. onGroupDetailLoaded calls this method before its
        // last step, so the record it then appends to AppUtils2.requestInfoList is this one.
        requestInfo = new RequestInfo();
        requestInfo.clientRequestTime = System.currentTimeMillis();
        requestInfo.servletPath = "/index/getPublishedMeList.do";
        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("requestInfo", requestInfo);
        postRequest("/index/getPublishedMeList.do", params, otherParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onPublishedListResponse(GroupDetailFrag.this, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public final void updateAssetRowDetail(int index, AssetAllocationInfo assetEntity) {
        // An entry whose name equals the literal below always binds slot 6, the last row, whatever
        // its position in the list; its own index is not bound for it.
        if (assetEntity != null && !TextUtils.isEmpty(assetEntity.getName()) && assetEntity.getName().equals("现金")) {
            index = 6;
        }

        switch (index) {
            case 0:
                bindAssetItemDetail(sortLayout, betaText, tradingDaysView, assetEntity);
                return;
            case 1:
                bindAssetItemDetail(indexLayout, weightText, indexValueText, assetEntity);
                return;
            case 2:
                bindAssetItemDetail(tradeLayout, pbRatioText, liquidityText, assetEntity);
                return;
            case 3:
                bindAssetItemDetail(scoreLayout, dividendYieldText, peRatioText, assetEntity);
                return;
            case 4:
                bindAssetItemDetail(holdingsLayout, closePriceText, priceBookText, assetEntity);
                return;
            case 5:
                bindAssetItemDetail(weightLayout, amountText, lowPriceText, assetEntity);
                return;
            case 6:
                bindAssetItemDetail(newsLayout, descText, statusText2, assetEntity);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registration is checked first because EventBus refuses a second registration of the same
        // subscriber; onPausePage unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initDefaults must run before any listener so that visibleRect exists; bindViews adds the
        // yield and low-price views that the rest of this method does not look up.
        initDefaults();
        bindViews();
        topIcon = (ImageView) findView(R.id.top_icon);
        summaryText1 = (TextView) findView(R.id.summary_text1);
        summaryText2 = (TextView) findView(R.id.summary_text2);
        summaryDivider1 = findView(R.id.summary_divider1);
        summaryDivider2 = findView(R.id.tv_replay_current_2);
        summaryText3 = (TextView) findView(R.id.summary_text3);
        summaryLayout1 = (LinearLayout) findView(R.id.summary_layout1);
        summaryText4 = (TextView) findView(R.id.summary_text4);
        summaryDivider3 = findView(R.id.tv_replay_durtion_2);
        summaryText5 = (TextView) findView(R.id.tv_clear_history);
        summaryText6 = (TextView) findView(R.id.summary_text6);
        summaryText7 = (TextView) findView(R.id.summary_text7);
        summaryLayout2 = (LinearLayout) findView(R.id.summary_layout2);
        summaryLayout3 = (LinearLayout) findView(R.id.summary_layout3);
        summaryLayout4 = (LinearLayout) findView(R.id.bt_confirm);
        summaryIcon = (ImageView) findView(R.id.summary_icon);
        summaryLayout5 = (LinearLayout) findView(R.id.summary_layout5);
        summaryLayout6 = (LinearLayout) findView(R.id.summary_layout6);
        statsLayout = (LinearLayout) findView(R.id.stats_layout);
        statsText1 = (TextView) findView(R.id.stats_text1);
        statsText2 = (TextView) findView(R.id.toolbar_default_2);
        statsText3 = (TextView) findView(R.id.stats_text3);
        actionLayout = (LinearLayout) findView(R.id.action_layout_2);
        headerLayout = (RelativeLayout) findView(R.id.gone);
        headerText1 = (TextView) findView(R.id.owner_footer_layout);
        headerText2 = (TextView) findView(R.id.tv_stock_desc_2);
        headerText3 = (TextView) findView(R.id.header_text3);
        headerText4 = (TextView) findView(R.id.header_text4);
        headerText5 = (TextView) findView(R.id.header_text5);
        headerText6 = (TextView) findView(R.id.header_text6);
        headerIcon1 = (ImageView) findView(R.id.header_icon1);
        headerIcon2 = (ImageView) findView(R.id.header_icon2);
        headerSubLayout = (RelativeLayout) findView(R.id.header_sub_layout);
        headerText7 = (TextView) findView(R.id.header_text7);
        headerText8 = (TextView) findView(R.id.header_text8);
        headerText9 = (TextView) findView(R.id.header_text9);
        // 角标旋转 -45 度
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotatedTagLayout = (FrameLayout) findView(R.id.funds_list_fix_group_name_new_remind_img), "rotation",
                new float[]{0.0F, -45.0F});
        // A 100 ms animation; the tag stays rotated at -45 degrees afterwards.
        animator.setDuration(100L);
        animator.start();
        infoText1 = (TextView) findView(R.id.click_evaluate);
        infoText2 = (TextView) findView(R.id.info_text2);
        infoText3 = (TextView) findView(R.id.info_text3);
        infoText4 = (TextView) findView(R.id.iv_show_keyboard_2);
        infoText5 = (TextView) findView(R.id.tv_title_3);
        infoText6 = (TextView) findView(R.id.info_text6);
        infoText7 = (TextView) findView(R.id.info_text7);
        infoText8 = (TextView) findView(R.id.info_text8);
        infoText9 = (TextView) findView(R.id.info_text9);
        infoText10 = (TextView) findView(R.id.info_text10);
        infoText11 = (TextView) findView(R.id.info_text11);
        infoLayout = (RelativeLayout) findView(R.id.info_layout_2);
        infoRow1 = (LinearLayout) findView(R.id.info_row1);
        infoText12 = (TextView) findView(R.id.hor_item_scrollview);
        infoText13 = (TextView) findView(R.id.info_text13);
        infoRow2 = (LinearLayout) findView(R.id.info_row2);
        infoText14 = (TextView) findView(R.id.info_text14);
        infoText15 = (TextView) findView(R.id.info_text15);
        infoText16 = (TextView) findView(R.id.info_text16);
        infoText17 = (TextView) findView(R.id.hor_scroll_view);
        infoText18 = (TextView) findView(R.id.info_text18);
        infoIcon = (ImageView) findView(R.id.info_icon);
        infoText19 = (TextView) findView(R.id.info_text19);
        infoText20 = (TextView) findView(R.id.info_text20);
        infoText21 = (TextView) findView(R.id.author_view);
        infoIcon2 = (ImageView) findView(R.id.info_icon2);
        infoRow3 = (LinearLayout) findView(R.id.tv_self_income_user_name_2);
        authorInfoView = (AuthorInfoView) findView(R.id.author_info_view);
        UpdateCombView view = (UpdateCombView) findView(R.id.group_detail_frag_view_2);
        autoReduceView = (AutoReduceView) findView(R.id.auto_reduce_view_2);
        contriThreeView = (GroupContriThreeView) findView(R.id.future_period);
        relevantInfoView = (GroupRelevantInformationView) findView(R.id.relevant_info_view);
        transferView = (GroupTransferView) findView(R.id.transfer_view);
        nearByView = (GroupDetailNearByView) findView(R.id.group_close_img);
        shouYiAreaView = (GroupShouYiAreaView) findView(R.id.shou_yi_area_view);
        authorDynamicsView = (GroupAuthorDynamicsView) findView(R.id.author_dynamics_view);
        positionLogicView = (PositionLogicView) findView(R.id.ll_position_info);
        positionTrackingView = (PositionTrackingView) findView(R.id.position_tracking_view);
        pieChart = (PieChart) findView(R.id.goto_album);
        ctrLayout = (CtrRelativeLayout) findView(R.id.ctr_layout);
        reportText = (TextView) findView(R.id.default_activity_button);
        downloadReportView = (GroupDownloadReportView) findView(R.id.detail_position_tv);
        indicatorLayout = (LinearLayout) findView(R.id.indicator_layout_2);
        indicatorLabel1 = (TextView) findView(R.id.indicator_label1);
        indicatorValue1 = (TextView) findView(R.id.tv_influence_unit_2);
        indicatorLabel2 = (TextView) findView(R.id.tv_comment_count_2);
        indicatorValue2 = (TextView) findView(R.id.indicator_value2);
        indicatorLabel3 = (TextView) findView(R.id.indicator_label3);
        indicatorValue3 = (TextView) findView(R.id.indicator_value3);
        indicatorLabel4 = (TextView) findView(R.id.indicator_label4);
        indicatorValue4 = (TextView) findView(R.id.indicator_value4);
        indicatorLabel5 = (TextView) findView(R.id.tv_comb_num_2);
        indicatorValue5 = (TextView) findView(R.id.indicator_value5);
        indicatorLabel6 = (TextView) findView(R.id.indicator_label6);
        indicatorValue6 = (TextView) findView(R.id.indicator_value6);
        indicatorLabel7 = (TextView) findView(R.id.indicator_label7);
        indicatorValue7 = (TextView) findView(R.id.indicator_value7);
        indicatorRow1 = (LinearLayout) findView(R.id.indicator_row1);
        indicatorRow2 = (LinearLayout) findView(R.id.indicator_row2);
        indicatorRow3 = (LinearLayout) findView(R.id.ll_float_tab_2);
        indicatorRow4 = (LinearLayout) findView(R.id.indicator_row4);
        indicatorRow5 = (LinearLayout) findView(R.id.indicator_row5);
        indicatorRow6 = (LinearLayout) findView(R.id.ll_first_step);
        indicatorRow7 = (LinearLayout) findView(R.id.indicator_row7);
        chartIcon1 = (ImageView) findView(R.id.iv_create_assess_group);
        chartLayout = (LinearLayout) findView(R.id.chart_layout);
        chartText1 = (TextView) findView(R.id.chart_text1);
        barChartView = (HorizontalBarChartView) findView(R.id.graduate_recycler_view);
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        chartText2 = (TextView) findView(R.id.chart_text2);
        chartIcon2 = (ImageView) findView(R.id.chart_icon2);
        // AppUtils2.userInfo must be non-null here or this line throws NullPointerException.
        buildTypeTabs(AppUtils2.userInfo.combRankList);
        bottomLayout1 = (LinearLayout) findView(R.id.bottom_layout1);
        bottomLayout2 = (LinearLayout) findView(R.id.bottom_layout2);
        floatLayout = (LinearLayout) findView(R.id.float_layout);
        floatIcon = (ImageView) findView(R.id.float_icon);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout_4);
        scrollView = (CustomScrollView) findView(R.id.grid);
        optionBar = (LinearLayout) findView(R.id.rating_bar);
        optionLayout1 = (LinearLayout) findView(R.id.option_layout1);
        optionText1 = (TextView) findView(R.id.option_text1);
        optionLayout2 = (LinearLayout) findView(R.id.option_layout2);
        optionText2 = (TextView) findView(R.id.option_text2);
        optionLayout3 = (LinearLayout) findView(R.id.option_layout3);
        optionText3 = (TextView) findView(R.id.option_text3);
        optionLayout4 = (LinearLayout) findView(R.id.option_layout4);
        optionText4 = (TextView) findView(R.id.option_text4);
        optionLayout5 = (LinearLayout) findView(R.id.option_layout5);
        optionText5 = (TextView) findView(R.id.option_text5);
        optionLayout6 = (LinearLayout) findView(R.id.option_layout6);
        optionText6 = (TextView) findView(R.id.tv_comb);
        optionLayout7 = (LinearLayout) findView(R.id.option_layout7);
        optionText7 = (TextView) findView(R.id.option_text7);
        summaryText8 = (TextView) findView(R.id.summary_text8);
        summaryDivider4 = findView(R.id.summary_divider4);
        summaryDivider5 = findView(R.id.pending_tip_view);
        tipText = (TextView) findView(R.id.tip_text_2);
        LinearLayout layout = (LinearLayout) findView(R.id.load_all_tv);
        LinearLayout layout1 = (LinearLayout) findView(R.id.layout1);
        labelText1 = (TextView) findView(R.id.content_text);
        labelText2 = (TextView) findView(R.id.title_text_5);
        labelText3 = (TextView) findView(R.id.label_text3);
        industryLayout = (LinearLayout) findView(R.id.cell_three_layout);
        industryIcon = (ImageView) findView(R.id.industry_icon);
        // Tapping the industry row needs a loaded detail with an industry code above zero. With
        // qxbz 1 the first tap creates benchDialog and requests its factor list, and the dialog
        // opens when the list arrives; later taps reopen it. Without that permission a toast shows
        // instead.
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null
                        && GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getIndustryCode() > 0L) {
                    if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getQxbz() == 1) {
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
        // initStateViews wires click listeners on views bound above, so it must come after them;
        // applyPageConfig then hands the page configuration to the module views.
        initStateViews();
        applyPageConfig();

        // 初始化对话框构造器
        dialogBuilder = new AlertDialog.Builder(mContext);
        // Pull to refresh: reloads the download link only while it is missing, then the detail,
        // and the profit chart when an industry code is known. getCombIdValue returns
        // groupIndustry, not the id, matching the arguments in initData.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void onRefresh() {
                setLoading(GroupDetailFrag.this, true);
                if (getDownloadUrl(GroupDetailFrag.this) == null) {
                    loadDownloadUrl(GroupDetailFrag.this);
                }
                GroupDetailFrag.this.initShareLayout();
                if (getCombIdValue(GroupDetailFrag.this) != 0) {
                    getProfitAreaView(GroupDetailFrag.this)
                            .loadProfitData(getCombIdLong(GroupDetailFrag.this), getCombIdValue(GroupDetailFrag.this));
                }
            }
        });

        // First load: the same steps as initData, but the loading layout is not told to show
        // first.
        if (downloadUrl == null) {
            requestDetail();
        }

        initShareLayout();
        int industry = this.groupIndustry;
        if (industry != 0) {
            profitAreaView.loadProfitData(this.combId, industry);
        }

        // The retry button of the error view runs initData.
        loading_layout.setLoadingLayout(R.layout.fragment_group_detail_loading_layout_set_loading_layout);
        loading_layout.setOnRetryClickListener(() -> {
            initData();
        });

        // Created once; its callback runs onLoginChanged, which refreshes the page.
        if (callbackManager == null) {
            callbackManager = RefreshCallbackManager.create(mContext);
        }
        // initLogicDialog marks a non-empty logicDialogMessage as pending, and onGroupDetailLoaded
        // shows it once the detail is in place.
        initLogicDialog();

        callbackManager.setCallback(() -> {
            onLoginChanged();
        });
    }

    public final void showJoinGameRemind() {
        boolean has_first_join_game = SpUtils.getBoolean(mContext, "has_show_join_game_remind");
        // The preference flag is written by showJoinGameRemind2 after the dialog shows, so after
        // one remind this returns at once. onRemindResult opens the dialog only for a non-empty
        // list, and failures are ignored.
        if (has_first_join_game) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("combId", combId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(jsonObject));
        RequestHelper.request("/app/remind/enterContestRemind.do", params, null,
                response -> onRemindResult(response),
                error -> {

                });
    }

    public final void updateReturnRate(int pp) {
        // Shows the daily (0), weekly (1) or monthly (2) return with its label; other values
        // change nothing. The text goes through nullToZero, is parsed and scaled by 100. Example:
        // "0.0123" gives 1.23 to NumberFormatter.formatRate. A null value makes parseDouble throw.
        switch (pp) {
            case 0:/*当日*/
                tvReturnRate.setText(NumberFormatter.formatRate(Double.parseDouble(nullToZero(combDetail.getMrsy())) * 100.0));
                turnoverRateText.setText(mResources.getString(R.string.group_detail_turnover_rate_text_text_2));
                break;
            case 1: /*周*/
                tvReturnRate.setText(NumberFormatter.formatRate(Double.parseDouble(nullToZero(combDetail.getMzsy())) * 100.0));
                turnoverRateText.setText(mResources.getString(R.string.group_detail_turnover_rate_text_text_3));
                break;
            case 2://月
                tvReturnRate.setText(NumberFormatter.formatRate(Double.parseDouble(nullToZero(combDetail.getMysy())) * 100.0));
                turnoverRateText.setText(mResources.getString(R.string.group_detail_turnover_rate_text_text));
                break;

        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        // Writes true to both preference flags on every pause.
        SpUtils.putBoolean2(mContext, "isFirstShowData", true);
        SpUtils.putBoolean2(mContext, "isExpand", true);
        // Pairs with the registration in initViews. The tip runnable is removed so that it cannot
        // run against the dialog after the page has left.
        EventBus.getDefault().unregister(this);
        if (handler != null) handler.removeCallbacks(dismissRunnable);
        AppUtils2.groupDetailFlag = false;
        resetAutoSubscribe();
    }

    /**
     * 绑定View点击事件
     */
    /**
     * 绑定dialog的按钮事件
     *
     * @param window
     */
    public final void bindDialogButtons(Window window) {
        // With a null window no listeners are attached and the dialog buttons do nothing.
        // A null window leaves both buttons unbound. Both views are expected in the dialog layout.
        if (window != null) {
            // 查找View
            TextView cancelTv = window.findViewById(com.fenveto.R.id.cancel);
            TextView submitTv = window.findViewById(R.id.recycle_view);
            EditText editText = window.findViewById(R.id.funds_list_fix_group_care_icon);

            // 设置取消点击事件
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLogicDialog(GroupDetailFrag.this) != null && getLogicDialog(GroupDetailFrag.this).isShowing())
                        getLogicDialog(GroupDetailFrag.this).dismiss();
                    if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this) != null && GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                        GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                    }
                    // The alert dialog layout has no input field (editText is null).
                    if (editText == null) {
                        return;
                    }
                    hideInput(editText);
                }
            });

            // 设置确定点击事件
            submitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both dialogs are checked because this binder serves the input dialog
                    // (alertDialog) and the center dialog (dialog).
                    if (getLogicDialog(GroupDetailFrag.this) != null && getLogicDialog(GroupDetailFrag.this).isShowing())
                        getLogicDialog(GroupDetailFrag.this).dismiss();
                    if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this) != null && GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                        GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                    }
                    // The alert dialog layout has no input field (editText is null).
                    if (editText == null) {
                    GroupDetailFrag.refreshComb(GroupDetailFrag.this);
                        return;
                    }
                    // With an input field the keyboard closes and the text is sent as an
                    // authorization request through subApply.
                    hideInput(editText);
                    subApply(GroupDetailFrag.this, editText);
                }
            });

        }
    }

    public final void initPieChart() {
        // Seven fixed colours, one per slice; the slices follow the order of allocationList.
        List<Integer> colors = new ArrayList<>();
        List<PieDataItem> entries = new ArrayList<>();
        colors.add(Color.parseColor("#41A3FF"));
        colors.add(Color.parseColor("#50C66E"));
        colors.add(Color.parseColor("#FF6B00"));
        colors.add(Color.parseColor("#E94222"));
        colors.add(Color.parseColor("#413BA9"));
        colors.add(Color.parseColor("#805FF2"));
        colors.add(Color.parseColor("#F6C100"));
        // The colours are cut to one fewer than the entries and the last colour is appended to
        // that view of the list, so the final slice always gets it. Example: three entries keep
        // the first two colours and end with the last, three in all. More than eight entries make
        // subList throw IndexOutOfBoundsException.
        if (allocationList != null && allocationList.size() != 0) {
            colors = colors.subList(0, allocationList.size() - 1);
            colors.add(Color.parseColor("#F6C100"));
            for (int i = 0; i < allocationList.size(); i++) {
                entries.add(new PieChartBean(allocationList.get(i).getName(), allocationList.get(i).getValue()));
            }
        }
        // No labels, a full pie (hole radius 0) and a start angle of -90 degrees, so the first
        // slice starts at the top.
        PieChartConfig pieChartHelper = new PieChartConfig();
        pieChartHelper.setContext(mContext);
        pieChartHelper.setChart(pieChart);
        pieChartHelper.setEntries(entries);
        pieChartHelper.setDrawLabels(false);
        pieChartHelper.setHoleRadius(0.0F);
        pieChartHelper.setRotationAngle(-90.0F);
        pieChartHelper.setColors(colors);
        pieChartHelper.apply();
    }

    public final void updateActionButtons() {
        // Needs a loaded combDetail because it reads qxbz and dzbz. Colours follow themeType and
        // the layout follows isJoined: joined portfolios hide the join card and make the bench
        // panel open the position details; others show the join card and either the detail link
        // (qxbz 1) or an apply-for-authorization panel.
        topHoldingLayout.setVisibility(View.VISIBLE);
        benchPanelLayout.setVisibility(View.VISIBLE);
        if (themeType == 1) {
            topHoldingLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.title_bar_set_v_title_bar_background_color));
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.mipmap.ic_group_detail_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rateText.setCompoundDrawables(drawable, null, null, null);
            positionTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_12));
        } else {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.mipmap.ic_group_detail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rateText.setCompoundDrawables(drawable, null, null, null);
        }
        if (themeType == 1) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.mipmap.ic_hand_up_list_4);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            joinText.setCompoundDrawables(drawable, null, null, null);
            holdingCountText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_12));
        } else {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.mipmap.ic_hand_up_list_3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            joinText.setCompoundDrawables(drawable, null, null, null);
        }

        if (themeType == 1) {
            sharpeText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_3));
            sharpeText.setBackgroundColor(mResources.getColor(R.color.common_text_color_12));
            sharpeText.setBackgroundResource(R.drawable.shape_333_radio_12);
        } else {
            sharpeText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_16));
            sharpeText.setBackgroundResource(R.drawable.selector_dialog_right_radius_bg);
        }


        // Joined: the bench panel opens GroupPositionDetailFrag with the detail and an H15 action
        // log, but only with a network; without one a toast shows.
        if (isJoined) {
            cardLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);


            if (themeType == 1) {
                joinedLabelText.setBackgroundResource(R.drawable.shape_333_radio_12);
                joinedLabelText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_3));
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.mipmap.ic_group_detail_4);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderIconText.setCompoundDrawables(drawable, null, null, null);
                cashAmountText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_12));
            } else {
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, R.mipmap.ic_group_detail_3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderIconText.setCompoundDrawables(drawable, null, null, null);
            }
            benchPanelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils2.isNetworkAvailable(getActivity())) {
                        if (getCombDetail(GroupDetailFrag.this) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(GroupPositionDetailFrag.POSITION_DETAIL_KEY, getCombDetail(GroupDetailFrag.this));
                            bundle.putSerializable("key_have_action_log_info",
                                    createPageActionLog(GroupDetailFrag.this, 1, "H15", "simulateComp", "toOrderCell"));
                            showWithArgs(bundle);
                            WYResearchActivity.instance.showFragment(new GroupPositionDetailFrag(), AppUtils2.fragmentFlag);

                        }
                    } else {
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            // Not joined: a tap on the card sends the follow request through handleJoinClick and
            // onSubscribeClick.
            cardLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            anchorLayout.setVisibility(View.GONE);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleJoinClick(GroupDetailFrag.this);
                }
            });
            joinedLabelText.setVisibility(View.GONE);
            dividerView2.setVisibility(View.GONE);

            // With qxbz 1 the detail link replaces the bench panel; otherwise the bench panel
            // closes open dialogs and opens the authorization request with a click log.
            if (combDetail.getQxbz() == 1) {
                detailLayout.setVisibility(View.VISIBLE);
                anchorLayout.setVisibility(View.GONE);
                benchPanelLayout.setVisibility(View.GONE);

            } else {
                sharpeText.setVisibility(View.VISIBLE);
                joinedLabelText.setVisibility(View.GONE);
                benchPanelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleApplyAuthClick(GroupDetailFrag.this);
                        FragmentActivity activity = getCurrentActivity(GroupDetailFrag.this);
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        AppUtils2.showApplyAuth(activity, buildActionLog(frag,
                                getCombDetail(frag) != null ? getCombDetail(GroupDetailFrag.this).resourceId : "",
                                "simulateComp", "applyAuthCell"));
                    }
                });

            }
        }
        // Like button: dzbz 1 liked, 0 not liked, and a count of zero shows the text label instead
        // of a number. Any other dzbz value leaves the button as it was.
        if (combDetail.getDzbz() == 1) {
            if (combDetail.getDzsm() == 0) {
                alphaText.setText("点赞");
            } else {
                alphaText.setText("" + combDetail.getDzsm());
            }
            if (themeType == 1) {
                chevronIcon.setImageResource(R.mipmap.ic_chevron_icon_3);
                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_12));
            } else {
                chevronIcon.setImageResource(R.mipmap.ic_left_icon);
                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_10));
            }

        } else if (combDetail.getDzbz() == 0) {
            if (combDetail.getDzsm() == 0) {
                alphaText.setText("点赞");
            } else {
                alphaText.setText("" + combDetail.getDzsm());
            }
            if (themeType == 1) {
                chevronIcon.setImageResource(R.mipmap.ic_chevron_icon_2);
                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_12));

            } else {
                chevronIcon.setImageResource(R.mipmap.ic_chevron_icon);
                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.common_text_color_6));

            }
        }
    }

    /**
     * Maps the "--" placeholder to "0" so that parseDouble can read it; null and every other text
     * pass through unchanged. Example: "--" gives "0" and "1.5" stays "1.5".
     */
    public final String nullToZero(String str) {
        if (str != null && str.equals("--")) {
            return "0";
        }
        return str;
    }


    @Override
    public void onResumePage() {
        super.onResumePage();
        // Logs the page view as H14 on every resume. titleBar must already be set, by
        // initTitleBar, when this runs.
        PageActionLogInfo pageLogInfo = new PageActionLogInfo();
        pageLogInfo.prevPageNo = "H14";
        pageLogInfo.curPageNo = "H14";
        pageLogInfo.compCode = "combInfoView";
        pageLogInfo.clickElementStr = "comb";
        submitPageLog(pageLogInfo);
        AppUtils2.setCurrentPageNo("H14");
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        titleBar.setVTitleBarBackground(getResources().getColor(R.color.title_bar_set_v_title_bar_background_color_4));
    }
    public ImageView editIconView;
    public TextView totalAssetText;
    public TextView marketValueText;
    public TextView cumulativeReturnText;
    public TextView todayReturnText;
    public ImageView backIconView;
    public AuthorInfoView authorInfoView;
    public LinearLayout bottomLeftLayout;
    public LinearLayout bottomRightLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when the cumulative return is at least its compare value in updateCombDetail.
     */
    public boolean isProfitableFlag;
    public TextView dateStartText;
    public GroupDownloadReportView downloadReportView;
    public TextView dateEndText;
    public TextView priceText;
    public PositionTrackingView positionTrackingView;
    public TextView dividendText;
    public TextView weeklyReturnText;
    public ImageView iconView;
    public PageActionLogInfo pageActionLog;
    public ImageView arrowUpIcon;
    public TextView turnoverText;
    public ImageView advIconView;
    public TextView maxDrawdownText;
    public TextView rankText;
    public TextView actionText;
    public TextView trackingErrorText;
    public TextView createTimeText;
    public TextView extraInfoText;
    public TextView countdownText;
    public TextView anchorText;
    public FrameLayout contentFrame;
    public TextView subtitleText;
    public TextView noticeText;
    public TextView marketCapText;
    public TextView openPriceText;
    public AdPopupDialog advDialog;
    public TextView highPriceText;
    public TextView summaryText;
    public GroupAdvInfo advInfo;
    public TextView totalReturnText;
    public TextView arfzText;
    public TextView hintText;
    public TextView followText;
    public TextView hslText;
    public TextView editText;
    public TextView deleteText;
    public TextView reportText;
    /**
     * Name from groupNameKey, replaced after an edit in restoreFromBundle; groupNameCache keeps
     * the opening name so that the back button can tell whether it changed.
     */
    public String groupName = "";
    /**
     * Which return period shows first: 0 daily, 1 weekly, 2 monthly. updateCombDetail picks the
     * largest of the three returns.
     */
    public int sharpeRankState = 0;
    /**
     * Cumulative return and its compare value, parsed in updateCombDetail. "--" becomes 0, and a
     * null string keeps the value from the earlier load.
     */
    public double cumulativeReturnValue = 0.0;
    public double cumulativeReturnCompare = 0.0;
    /**
     * While true, showAdvDialog schedules dismissAdvRunnable. The runnable clears it after a timed
     * close, so later adverts stay until the user closes them.
     */
    public boolean autoDismissAdv = true;
    /**
     * How long the advert stays before the timed close, in milliseconds (8 seconds).
     */
    public int advShowDuration = 8000;
    // 到时自动关闭广告弹窗
    public Runnable dismissAdvRunnable = new Runnable() {
        @Override
        public void run() {
            // getLoadingDialog returns advDialog, which showAdvDialog creates before it schedules
            // this runnable.
            if (GroupDetailFrag.getLoadingDialog(GroupDetailFrag.this).isShowing()) {
                GroupDetailFrag.getLoadingDialog(GroupDetailFrag.this).dismiss();
                GroupDetailFrag.setAutoDismissAdv(GroupDetailFrag.this, false);
            }
        }
    };

    public final void updateCombDetail() {
        // Does nothing without a detail. Sets the theme, isJoined and the bottom areas, then fills
        // the header, notice, rank and return views from combDetail.
        if (combDetail != null) {
            /****************** 组合配色  ****************/
            themeType = combDetail.getIsExcellentComb();
            // Only themeType 1 recolours here; any other value leaves these views as they are.
            if (themeType == 1) {   //优质组合
                turnoverRateText.setTextColor(resources.getColor(R.color.common_text_color_9));
                tvReturnRate.setTextColor(resources.getColor(R.color.common_text_color_11));

                createTimeText.setTextColor(resources.getColor(R.color.common_text_color_9));
                countdownText.setTextColor(resources.getColor(R.color.common_text_color_9));
                anchorText.setTextColor(resources.getColor(R.color.common_text_color_9));
                iconView.setImageResource(R.mipmap.ic_icon_view_2);

                priceText.setTextColor(resources.getColor(R.color.common_text_color_9));
                dividendText.setTextColor(resources.getColor(R.color.common_text_color_9));
                weeklyReturnText.setTextColor(resources.getColor(R.color.common_text_color_9));
                dateEndText.setTextColor(resources.getColor(R.color.common_text_color_9));
                monthlyReturnText.setTextColor(resources.getColor(R.color.common_text_color_11));

                totalAssetText.setTextColor(resources.getColor(R.color.common_text_color_9));
                marketValueText.setTextColor(resources.getColor(R.color.common_text_color_9));
                cumulativeReturnText.setTextColor(resources.getColor(R.color.common_text_color_9));
                todayReturnText.setTextColor(resources.getColor(R.color.common_text_color_9));
                arrowUpIcon.setImageResource(R.mipmap.ic_icon_view_2);

                marketCapText.setTextColor(resources.getColor(R.color.common_text_color_10));
                openPriceText.setTextColor(resources.getColor(R.color.common_text_color_10));
                dateStartText.setTextColor(resources.getColor(R.color.common_text_color_10));

                backIconView.setImageResource(R.mipmap.ic_back_icon_view);

                turnoverText.setTextColor(resources.getColor(R.color.common_text_color_9));
                maxDrawdownText.setTextColor(resources.getColor(R.color.common_text_color_9));

                totalReturnText.setTextColor(resources.getColor(R.color.common_text_color_11));
                arfzText.setTextColor(resources.getColor(R.color.common_text_color_11));

                followText.setTextColor(resources.getColor(R.color.common_text_color_11));
                hslText.setTextColor(resources.getColor(R.color.common_text_color_11));

                editText.setTextColor(resources.getColor(R.color.common_text_color_9));
                deleteText.setTextColor(resources.getColor(R.color.common_text_color_9));
                reportText.setTextColor(resources.getColor(R.color.common_text_color_9));

                headerTextView.setTextColor(resources.getColor(R.color.common_text_color_9));
                editIconView.setImageResource(R.mipmap.ic_edit_icon_view);
                actionText.setTextColor(resources.getColor(R.color.common_text_color_9));
                trackingErrorText.setTextColor(resources.getColor(R.color.common_text_color_9));
                extraInfoText.setTextColor(resources.getColor(R.color.common_text_color_9));


            }

            // isJoined is set here, before updateActionButtons reads it in onGroupDetailLoaded.
            isJoined = combDetail.getWdzh() == 1;
            // qxbz 1 shows the left bottom area and the report download; any other value shows the
            // right bottom area and hides the download.
            if (combDetail.getQxbz() == 1) {
                bottomLeftLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.GONE);
                downloadReportView.setVisibility(View.VISIBLE);
            } else {
                bottomLeftLayout.setVisibility(View.GONE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                downloadReportView.setVisibility(View.GONE);
            }

            // "--" counts as 0, while a null value keeps the previous one.
            if (combDetail.getLjsy() != null) {
                if (combDetail.getLjsy().equals("--")) {
                    cumulativeReturnValue = 0;
                } else {
                    cumulativeReturnValue = Double.valueOf(combDetail.getLjsy());
                }
            }
            if (combDetail.getCesy() != null) {
                if (combDetail.getCesy().equals("--")) {
                    cumulativeReturnCompare = 0;
                } else {
                    cumulativeReturnCompare = Double.valueOf(combDetail.getCesy());
                }
            }
            // The larger of the cumulative return and its compare value shows, with its own label;
            // a tie goes to the cumulative return. The formatted text loses its last character
            // before "%" is added. Example: 0.12 against 0.08 shows the cumulative return.
            if (cumulativeReturnValue >= cumulativeReturnCompare) {
                isProfitableFlag = true;
                dateEndText.setText(resources.getString(R.string.common_yield_label_text_text_2));

                String sylStr = AppUtils2.returnFormat.format(cumulativeReturnValue);
                String syl = sylStr.substring(0,
                        sylStr.length() - 1);
                dateStartText.setText(syl + "%");
            } else {
                isProfitableFlag = false;
                dateEndText.setText(resources.getString(R.string.common_yield_label_text_text));

                String csylStr = AppUtils2.returnFormat.format(cumulativeReturnCompare);
                String csyStr = csylStr.substring(0,
                        csylStr.length()
                                - 1);
                dateStartText.setText(csyStr + "%");
            }

            // A non-empty creation time must hold at least 10 characters; the first 10 show with a
            // suffix.
            if (combDetail.getCjsj().length() > 0) {
                createTimeText.setVisibility(View.VISIBLE);
                createTimeText.setText((combDetail.getCjsj().substring(0, 10) + "创建"));
            } else {
                createTimeText.setVisibility(View.GONE);
            }

            // khbz 1 turns this line into a link to the assess rules, which opens only with qxbz 1
            // and otherwise shows a no-permission toast. Otherwise a non-empty hyms shows as plain
            // text, and with neither the line hides. getHyms must not return null when khbz is not
            // 1.
            if (combDetail.khbz == 1) {

                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText("考核规则");
                Drawable rightDrawable = getResources().getDrawable(R.mipmap.ic_right_drawable);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                countdownText.setCompoundDrawables(null, null, rightDrawable, null);
                countdownText.setClickable(true);
                countdownText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getQxbz() == 1) {

                            Bundle bundle = new Bundle();
                            // check_type_id carries combDetail.checkType to AssessRuleDetailFrag,
                            // and show_update_key is false.
                            bundle.putLong("check_type_id", GroupDetailFrag.getCombDetail(GroupDetailFrag.this).checkType);
                            bundle.putBoolean("show_update_key",
                                    false);
                            WYResearchActivity.instance.currentFragment.setNextPageArgs(bundle);
                            WYResearchActivity.instance.pushFragment(
                                    new AssessRuleDetailFrag(),
                                    AppUtils2.pageSwitchType);
                        } else {
                            GroupDetailFrag.onAssessRuleNoAuthority(GroupDetailFrag.this);
                        }
                    }

                });

            } else if (combDetail.getHyms().length() > 0) {
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setClickable(false);
                countdownText.setText(combDetail.getHyms());
                countdownText.setCompoundDrawables(null, null, null, null);
            } else {

                countdownText.setVisibility(View.GONE);
            }


            // The reader count shows only when it is above zero.
            if (combDetail.getYdsm() > 0) {

                anchorText.setVisibility(View.VISIBLE);
                anchorText.setText(combDetail.getYdsm() + "人阅读");
            } else {

                anchorText.setVisibility(View.GONE);
            }

            // For the user's own portfolio the reader line is also a link that scrolls to the
            // nearby view.
            if (combDetail.getWdzh() == 1) {

                Drawable rightDrawable = getResources().getDrawable(R.mipmap.ic_right_drawable);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                anchorText.setCompoundDrawables(null, null, rightDrawable, null);
                anchorText.setClickable(true);
                anchorText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.openNearByView(frag, GroupDetailFrag.getNearByView(frag));
                    }

                });

            }

            // The notice frame shows for a hidden (ycbz 1) or closed (zhzt 0) portfolio. Closed
            // wins when both hold and shows the close time; otherwise the hide time shows. Empty
            // times leave noticeText unchanged.
            if (contentFrame != null && (combDetail.getYcbz() == 1
                    || combDetail.getZhzt() == 0)) {
                if (combDetail.getZhzt() == 0) {

                    subtitleText.setText(resources.getString(R.string.group_detail_subtitle_text_text));
                    if (combDetail.closeTime != null
                            && combDetail.closeTime.length() > 0) {

                        noticeText.setText(DateUtils.formatTime(combDetail.closeTime));
                    }

                } else {

                    subtitleText.setText(resources.getString(R.string.group_detail_subtitle_text_text_2));
                    if (combDetail.hideTime != null
                            && combDetail.hideTime.length() > 0) {
                        noticeText.setText(DateUtils.formatTime(combDetail.hideTime));

                    }
                }
                contentFrame.setVisibility(View.VISIBLE);
            } else if (contentFrame != null) {

                contentFrame.setVisibility(View.INVISIBLE);
            }

            authorInfoView.setData(combDetail, isJoined);

            // Closed portfolios show no rank pair and dashes for the rank texts; industry code 26
            // also shows no rank pair.
            if (combDetail.getZhzt() == 0) {
                marketValueText.setText("的组合(-/-)");
                todayReturnText.setText("的组合(-/-)");
                if (null != combDetail.hypmms2) {
                    totalAssetText.setText("--");
                }
                if (null != combDetail.scpmms2) {
                    cumulativeReturnText.setText("--");
                }
            } else {
                if (combDetail.getHydm() == 26) {
                    marketValueText.setText("的组合(-/-)");
                    todayReturnText.setText("的组合(-/-)");
                } else {
                    // Each rank shows as rank over total. Example: hypm 3 and hyzhzs 40 put
                    // "(3/40)" after the prefix.
                    marketValueText.setText("的组合(" + combDetail.getHypm() + "/" + combDetail.getHyzhzs() + ")");
                    todayReturnText.setText("的组合(" + combDetail.getScpm() + "/" + combDetail.getCombCount() + ")");
                }
                if (null != combDetail.hypmms2) {
                    totalAssetText.setText(combDetail.hypmms2);
                }

                if (null != combDetail.scpmms2) {
                    cumulativeReturnText.setText(combDetail.scpmms2);
                }
            }

            // Sign colours: negative, positive and zero each get their own colour, and zero
            // follows the theme.
            if (Double.parseDouble(nullToZero(combDetail.getJnylsy())) < 0) {
                marketCapText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_4));
            } else if (Double.parseDouble(nullToZero(combDetail.getJnylsy())) > 0) {
                marketCapText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_10));
            } else {
                if (themeType == 1) {   //优质组合
                    marketCapText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_11));
                } else {
                    marketCapText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_16));
                }
            }
            if (Double.parseDouble(nullToZero(combDetail.getJnylcesy())) < 0) {
                openPriceText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_4));
            } else if (Double.parseDouble(nullToZero(combDetail.getJnylcesy())) > 0) {
                openPriceText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_10));
            } else {
                if (themeType == 1) {//优质组合
                    openPriceText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_11));
                } else {
                    openPriceText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_16));
                }
            }
            if (cumulativeReturnValue < 0) {
                dateStartText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_4));
            } else if (cumulativeReturnValue > 0) {
                dateStartText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_10));
            } else {
                if (themeType == 1) {   //优质
                    dateStartText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_11));
                } else {
                    dateStartText.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_16));
                }
            }

            marketCapText.setText(AppUtils2.returnFormat.format(Double.parseDouble(nullToZero(combDetail.getJnylsy()))));
            openPriceText.setText(AppUtils2.returnFormat.format(Double.parseDouble(nullToZero(combDetail.getJnylcesy()))));

            // maxLost goes through the same "--" handling as the return fields.
            highPriceText.setText(AppUtils2.returnFormat.format(Double.parseDouble(nullToZero(combDetail.maxLost))));

            // 比较 mrsy、mzsy、mysy 的大小：0、1、2
            if (Double.parseDouble(nullToZero(combDetail.getMrsy())) > Double.parseDouble(nullToZero(combDetail.getMzsy()))) {
                // Picks the largest of the three returns. Example: mrsy 0.02, mzsy 0.01 and mysy
                // 0.03 give 2 (monthly). Ties fall to the later period: equal daily and weekly
                // values go on to the weekly against monthly comparison.
                if (Double.parseDouble(nullToZero(combDetail.getMrsy())) > Double.parseDouble(nullToZero(combDetail.getMysy()))) {
                    sharpeRankState = 0;
                } else {
                    sharpeRankState = 2;
                }
            } else {
                if (Double.parseDouble(nullToZero(combDetail.getMzsy())) > Double.parseDouble(nullToZero(combDetail.getMysy()))) {
                    sharpeRankState = 1;
                } else {
                    sharpeRankState = 2;
                }
            }
            updateReturnRate(sharpeRankState);
            // varz shows in units of ten thousand with the unit suffix. Example: 123456 becomes
            // 12.3456 before amountFormat formats it.
            totalReturnText.setText(AppUtils2.amountFormat.format(Double.parseDouble(nullToZero(combDetail.getVarz())) / 10000) + "万");
            arfzText.setText(combDetail.getArfz());
            followText.setText(combDetail.getBtz());
            hslText.setText(combDetail.getHsl());

            // The position tracking view shows only when the portfolio's author is the current
            // user.
            if (combDetail.getZzdm() == AppUtils2.userInfo.getUserID()) {
                positionTrackingView.setVisibility(View.VISIBLE);
                positionTrackingView.setCombDetail(combDetail);
            }
        }
    }

    //分享
    public final void onShareClick(View view) {
        // Logs the share tap, then shares. Joined portfolios need storage permission for the image
        // share; others open the ordinary share dialog with type 1 and the portfolio name.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H14";
        pageActionLogInfo.curPageNo = "H14";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.resourceId = combId + "";
        pageActionLogInfo.compCode = "combShareBtn";   //分享组合
        pageActionLogInfo.clickElementStr = "comb";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        AppUtils2.saveActionLog(context, pageActionLogInfo);

        if (isJoined) {
            // Three permission cases: granted shares at once, permanently denied offers the app
            // settings, and otherwise the request result arrives in onStoragePermissionResult.
            if (AndPermission.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {//已有权限
                showShareImage(view);
            } else if (AndPermission.hasAlwaysDeniedPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.openAppSettings(GroupDetailFrag.activityOf(GroupDetailFrag.this));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            } else {
                GroupDetailFrag.this.requestStoragePermission();
            }
        } else {
            showShareDialog(view, 1, combId, "《" + groupName + "》详情", combDetail.getJgmc() + " " + combDetail.getZzmc(), null, 0L, null, null, null, 0L, null);
        }
        // A second log entry for the share cell, written only with a loaded detail.
        SimulationCombDetailInfo detailInfo = combDetail;
        if (detailInfo != null) {
            AppUtils2.saveActionLog(context, buildResourceActionLog(detailInfo.resourceId, "simulateComp", "shareCell"));
        }

    }

    public final void showEditHint(String message) {
        // Tip dialog for logicDialogMessage. The positive button scrolls 10 dp past the top of
        // positionView; the negative button only closes.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setButtonColors(context.getResources().getColor(R.color.set_button_colors), context.getResources().getColor(R.color.set_button_colors_2));
        builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GroupDetailFrag.getScrollView(GroupDetailFrag.this)
                        .smoothScrollTo(0,
                        GroupDetailFrag.getPositionView(GroupDetailFrag.this).getTop()
                        + DensityUtils.dp2px(GroupDetailFrag.getAttachedActivity(GroupDetailFrag.this), 10.0F));
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        // Each resume goes full screen, hides the activity's bottom tabs and the QR panel left by
        // showShareImage, redraws the title bar and reloads the portfolio list.
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setFullScreen(true);
        AppUtils2.setCurrentPage("H14");
        WYResearchActivity.instance.setBottomTabVisible(false);
        if (floatingLayout != null) floatingLayout.setVisibility(View.GONE);
        updateTitleBar();
        requestCombList();
        if (positionView != null) positionView.refreshViews();
        // AppUtils2.needJoinGameRemind opens the remind dialog with the tips already held in
        // finishJoinGameTips.
        if (AppUtils2.needJoinGameRemind) {
            showJoinGameRemind2();
        }
    }

    /**
     * 绑定dialog的按钮事件
     *
     * @param window
     */
    public final void bindDialogButtonsWithAuth(Window window) {
        // Used by showBottomDialog. Cancel closes alertDialog; OK closes it and checks authority
        // entry 104: operable 0 shows the authority tip and stops, otherwise the close-portfolio
        // request is sent. With no authority table or no entry 104 there is no check.
        if (window != null) {
            TextView txtCancel = (TextView) window.findViewById(com.fenveto.R.id.cancel);
            TextView txtOk = (TextView) window.findViewById(R.id.recycle_view);
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                        GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                    }
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                        GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                    }
                    final SparseArray<FunctionalAuthorityInfo> authArray = AppUtils2.functionalAuthorities;
                    if (authArray != null) {
                        FunctionalAuthorityInfo info2 = authArray.get(104);
                        if (info2 != null && info2.operable == 0) {
                            AppUtils2.showAuthorityTip(GroupDetailFrag.getOwnerActivity(GroupDetailFrag.this), info2.message, info2.showStyle);//显示权限提示信息
                            return;
                        }
                    }
                    GroupDetailFrag.continueAfterAuthority(GroupDetailFrag.this);
                }
            });
        }
    }

    /**
     * groupAdvInfo must be set before this call. The offset is 100dp plus half the icon's height, which
     * is 0 if advIconView has not been laid out yet.
     */
    public final void showAdvDialog() {
        (advDialog = new AdPopupDialog(context, groupAdvInfo.getImageUrl(), groupAdvInfo.getFunctionUrl())).setCanceledOnTouchOutside(true);
        advDialog.show();
        // The timed close is scheduled only while autoDismissAdv is true.
        if (autoDismissAdv) {
            handler.postDelayed(dismissAdvRunnable, advShowDuration);
        }
        // Showing writes false under group_adv_show, and onGroupAdvLoaded opens the dialog only
        // while it is true, so the advert opens by itself once.
        SpUtils.putBoolean2(context, "group_adv_show", false);
    }
    /**
     * Bundle key for the portfolio's market value (getZhsz) passed to GroupSettingFrag.
     */
    public static String maxValueKey = "key_group_detail_max_velue";

    public RelativeLayout helpButtonLayout;//帮助
    public LinearLayout priceViewLayout;
    public LinearLayout priceInfoLayout;
    public RelativeLayout infoLayout;
    public LinearLayout analysisLayout;
    public TextView rankingText;//市值排名
    public ImageView editIcon;
    public ImageView advImage;
    public RelativeLayout sortToggleLayout;
    public TextView hintText2;
    public LinearLayout praiseLayout;//点赞
    public ImageView editIcon2;
    public LinearLayout shareLayout;
    public View overlayView;

    public final void initStateViews() {
        // Stores the full screen as bounds, then wires the click listeners of the header, summary
        // and module views. Runs once from initViews; most listeners check combDetail themselves
        // because they can fire before the detail loads.
        Point outSize = new Point();
        hostActivity.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        int screenHeight = outSize.y;
        bounds = new Rect(0, 0, screenWidth, screenHeight);

        // 设置点击事件监听器

        analysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnalysisLayer();

            }
        });

        // Opens GroupDetailNewFrag as an overlay with the portfolio id, name and resource id, and
        // whether it is the user's own portfolio.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (combDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(GroupDetailNewFrag.isSimulationKey, combDetail.getWdzh() == 1);
                    bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, combDetail.getId());
                    bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, combDetail.getZhmc());
                    bundle.putString(GroupDetailNewFrag.KEY_FROM, combDetail.resourceId);
                    WYResearchActivity.instance.currentFrag.setTransferBundle(bundle);
                    WYResearchActivity.instance.showFragment(new GroupDetailNewFrag(), AppUtils2.SWITCH_MODE_OVERLAY);
                }


            }
        });

        //穿透浮层
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeOverlay();

            }
        });

        //点赞
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like tap logs the current dzbz as chooseFlag and sends state 2;
                // onActionStateChanged flips the like when the server answers.
                if (combDetail == null) {
                    return;
                }

                PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail != null ? combDetail.resourceId : "", "simulateComp", "praiseCell");
                actionLogInfo1.chooseFlag = combDetail.getDzbz();
                AppUtils2.logPageAction(hostActivity, actionLogInfo1);

                saveRecordState(combId, 6, 2);
            }
        });

        //市值排名
        rankingText.setOnClickListener(new View.OnClickListener() {
            // Opens the ranking list activity for this portfolio id.
            @Override
            public void onClick(View v) {
                if (combDetail != null) {

                    Intent intent = new Intent(hostActivity, SimuCombRankingListActivity.class);
                    intent.putExtra("combId", combDetail.getId());
                    startActivity(intent);

                }

            }
        });


        //组合设置
        editIcon.setOnClickListener(new View.OnClickListener() {
            // Opens GroupSettingFrag with the id and market value under groupIdKey and
            // maxValueKey.
            @Override
            public void onClick(View v) {
                if (combDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(groupIdKey, combDetail.getId());
                    bundle.putDouble(maxValueKey, combDetail.getZhsz());
                    setTransferBundle(bundle);
                    WYResearchActivity.instance.showFragment(new GroupSettingFrag(), AppUtils2.SWITCH_MODE_PUSH);
                }


            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom dialog bound by bindDialogButtonsWithAuth and logs setUpCell.
                if (combDetail == null) {
                    return;
                }
                showBottomDialog();
                //数据上报
                PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "setUpCell");
                AppUtils2.logPageAction(hostActivity, actionLogInfo1);
            }
        });

        //tab切换
        sortToggleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cycles the return period 0, 1, 2 and back to 0, logging one cell name per step;
                // without a detail the tab stays. updateReturnRate then shows the chosen period;
                // selectedTab starts at 0 and is separate from sharpeRankState.
                switch (selectedTab) {
                    case 0:
                        if (combDetail != null) {
                            selectedTab = 1;

                            //数据上报
                            PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "rsyCell");
                            AppUtils2.logPageAction(hostActivity, actionLogInfo1);

                        }
                        break;
                    case 1:
                        if (combDetail != null) {
                            selectedTab = 2;
                            //数据上报
                            PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "zsyCell");
                            AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                        }
                        break;
                    case 2:
                        if (combDetail != null) {
                            selectedTab = 0;
                            //数据上报
                            PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId != null ? combDetail.resourceId : "", "simulateComp", "ystCell");
                            AppUtils2.logPageAction(hostActivity, actionLogInfo1);


                        }
                        break;
                    default:
                        break;
                }

                // 切换视图
                updateReturnRate(selectedTab);

            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iconView, dateStartText and dateEndText all run this same toggle: shouXian false
                // switches to the cumulative return, true to its compare value. The last character
                // of the formatted text is dropped before "%" is added.
                if (shouXian) {
                    shouXian = false;
                    String numberString = AppUtils2.rateFormat.format(cumulativeReturnValue);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(R.string.common_yield_label_text_text));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "ljsyCell");
                        AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                    }
                } else {
                    shouXian = true;
                    String numberString = AppUtils2.rateFormat.format(cumulativeReturnCompare);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(R.string.common_yield_label_text_text_2));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "cesyCell");
                        AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                    }

                }
            }
        });


        dateStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouXian) {
                    shouXian = false;
                    String numberString = AppUtils2.rateFormat.format(cumulativeReturnValue);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(R.string.common_yield_label_text_text));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "ljsyCell");
                        AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                    }
                } else {
                    shouXian = true;
                    String numberString = AppUtils2.rateFormat.format(cumulativeReturnCompare);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(R.string.common_yield_label_text_text_2));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "cesyCell");
                        AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                    }
                }
            }
        });

        dateEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouXian) {
                    shouXian = false;
                    String numberString = AppUtils2.rateFormat.format(cumulativeReturnValue);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(R.string.common_yield_label_text_text));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "ljsyCell");
                        AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                    }
                } else {
                    shouXian = true;
                    String numberString = AppUtils2.rateFormat.format(cumulativeReturnCompare);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(R.string.common_yield_label_text_text_2));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildResourceActionLog(combDetail.resourceId, "simulateComp", "cesyCell");
                        AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                    }
                }
            }
        });


        // Empty listeners make these areas clickable, so their taps go nowhere else.
        priceViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        priceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Help dialog holding a single image with 30 px side padding; registerDialog is called
        // with it after it shows.
        helpButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView tipImage = new ImageView(hostActivity);
                tipImage.setImageResource(R.drawable.shape_white_radio_4_bottom);
                tipImage.setAdjustViewBounds(true);
                tipImage.setPadding(30, 0, 30, 0);
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.label_detail_view_info_set_name_2);
                builder.setContentView(tipImage);
                builder.setPositiveButton(R.string.group_detail_positive, null);
                Dialog dialog = builder.create();
                dialog.show();
                registerDialog(dialog);
            }
        });

        // 展开或收起
        backIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collapsed true means the indicator rows are hidden. A tap flips it, shows or
                // hides indicatorLayout, and logs spreadCell or retractCell; both themes use the
                // same icon.
                String resourceId = "";
                if (combDetail != null) {
                    resourceId = combDetail.resourceId;
                }
                if (collapsed) {
                    collapsed = false;
                    indicatorLayout.setVisibility(View.VISIBLE);
                    if (themeType == 1) {
                        backIconView.setImageResource(R.mipmap.ic_arrow_icon);
                    } else {
                        backIconView.setImageResource(R.mipmap.ic_arrow_icon);
                    }
                    PageActionLogInfo actionLogInfo1 = buildResourceActionLog(resourceId, "simulateComp", "spreadCell");
                    AppUtils2.logPageAction(hostActivity, actionLogInfo1);
                } else {
                    collapsed = true;
                    indicatorLayout.setVisibility(View.GONE);
                    if (themeType == 1) {
                        backIconView.setImageResource(R.mipmap.ic_back_icon_view);
                    } else {
                        backIconView.setImageResource(R.mipmap.ic_back_icon_view);
                    }
                    PageActionLogInfo actionLogInfo1 = buildResourceActionLog(resourceId, "simulateComp", "retractCell");
                    AppUtils2.logPageAction(hostActivity, actionLogInfo1);

                }

            }
        });


        //查看资产配置比例
        pieChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the log from pageData.mItemObjInfo when present, logs it, and opens the
                // allocation list with the market value and the portfolio id.
                if (combDetail == null) {
                    return;
                }
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                if (pageData != null) {
                    actionLogInfo.prevPageNo = "H14";
                    actionLogInfo.curPageNo = pageData.mItemObjInfo.nextPageNo;
                    actionLogInfo.cellType = pageData.mItemObjInfo.cellType;
                    actionLogInfo.parentType = pageData.mItemObjInfo.parentType;
                    actionLogInfo.compCode = pageData.mItemObjInfo.compCode;
                    actionLogInfo.clickElementStr = pageData.mItemObjInfo.clickElementStr;
                    actionLogInfo.parentCode = pageData.mItemObjInfo.parentCode;
                    actionLogInfo.parentId = combDetail.getId();
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.timestamp = System.currentTimeMillis();
                }
                logPageAction(actionLogInfo);

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                Intent intent = new Intent(hostActivity, AssetAllocationListActivity.class);
                intent.putExtra("marketvalue", combDetail != null ? combDetail.getZhsz() : -1);
                intent.putExtra("portfolioid", combId);
                startActivity(intent);

            }
        });


        // hintText may be null here, and then no listener is set. A tap needs a network and a
        // detail, and opens GroupPositionDetailFrag with a log built from pageData.mMoreObjInfo.
        if (hintText != null) {
            hintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.reportEvent(hostActivity, "H13Z15");
                    if (AppUtils2.isNetworkAvailable(getActivity())) {
                        if (combDetail != null) {
                            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                            if (pageData != null) {
                                actionLogInfo.prevPageNo = "H14";
                                actionLogInfo.curPageNo = pageData.mMoreObjInfo.nextPageNo;
                                actionLogInfo.cellType = pageData.mMoreObjInfo.cellType;
                                actionLogInfo.parentType = pageData.mMoreObjInfo.parentType;
                                actionLogInfo.compCode = pageData.mMoreObjInfo.compCode;
                                actionLogInfo.clickElementStr = pageData.mMoreObjInfo.clickElementStr;
                                actionLogInfo.parentId = combDetail.getId();
                                actionLogInfo.actionCode = 1;
                                actionLogInfo.timestamp = System.currentTimeMillis();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                            bundle.putSerializable(GroupPositionDetailFrag.POSITION_DETAIL_KEY, combDetail);
                            setTransferBundle(bundle);
                            WYResearchActivity.instance.showFragment(new GroupPositionDetailFrag(), AppUtils2.SWITCH_MODE_PUSH);
                        }
                    } else {
                        Toast.makeText(getActivity(), "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        // Opens AdjustCombRecordFrag for combId with a log built from otherPageData.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (combDetail == null) {
                    return;
                }
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                // This handler reads otherPageData, not pageData, for its log fields. Without
                // otherPageData the log info is passed with its default fields.
                if (otherPageData != null) {
                    actionLogInfo.prevPageNo = "H14";
                    actionLogInfo.curPageNo = otherPageData.mMoreObjInfo.nextPageNo;
                    actionLogInfo.cellType = otherPageData.mMoreObjInfo.cellType;
                    actionLogInfo.parentType = otherPageData.mMoreObjInfo.parentType;
                    actionLogInfo.compCode = otherPageData.mMoreObjInfo.compCode;
                    actionLogInfo.clickElementStr = otherPageData.mMoreObjInfo.clickElementStr;
                    if (combDetail != null) {
                        actionLogInfo.parentId = combDetail.getId();
                    }
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.timestamp = System.currentTimeMillis();
                }
                Bundle bundle = new Bundle();
                bundle.putLong(groupIdKey, combId);
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);

                setTransferBundle(bundle);
                WYResearchActivity.instance.showFragment(new AdjustCombRecordFrag(), AppUtils2.SWITCH_MODE_PUSH);
            }
        });


        // The advert detail opens only once advInfo is set.
        advImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=advInfo){
                    showAdvDetail();
                }
            }
        });
    }

    public TextView infoText18;
    public TextView optionText3;
    public TextView statsText1;
    public ImageView infoIcon;
    public LinearLayout optionLayout4;
    public TextView statsText2;
    public TextView optionText4;
    public TextView statsText3;
    public LinearLayout infoRow1;
    public LinearLayout optionLayout5;
    public TextView infoText12;
    public TextView optionText5;
    public TextView infoText13;
    public LinearLayout optionLayout6;
    public LinearLayout infoRow2;
    public TextView optionText6;
    public TextView infoText14;
    public LinearLayout optionLayout7;
    public TextView hideText;
    public TextView infoText15;
    public TextView optionText7;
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
    public LinearLayout indicatorRow6;
    public LinearLayout indicatorRow7;
    public LinearLayout statsLayout;
    public AutoReduceView autoReduceView;
    public LinearLayout bottomLayout1;
    public GroupContriThreeView contriThreeView;
    public LinearLayout bottomLayout2;
    public GroupRelevantInformationView relevantInfoView;
    public LinearLayout actionLayout;
    public CustomScrollView scrollView;
    public GroupTransferView transferView;
    public TextView chartText1;
    public GroupShouYiAreaView shouYiAreaView;
    public HorizontalBarChartView barChartView;
    public GroupAuthorDynamicsView authorDynamicsView;
    public RadioGroup radioGroup;
    public H14PageData holdingDetailConfig;
    public TextView headerText1;
    public ImageView chartIcon1;
    public H14PageData rankConfig;
    public TextView headerText2;
    public PositionLogicView positionLogicView;
    public TextView headerText3;
    public TextView chartText2;
    public LinearLayout floatLayout;
    public TextView headerText4;
    public GroupDetailNearByView nearByView;
    public ImageView floatIcon;
    public TextView headerText5;
    public CtrRelativeLayout ctrLayout;
    public TextView headerText6;
    public ImageView headerIcon2;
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
    /**
     * Shared by showInputDialog and showOptionDialog; created once from dialogBuilder and given
     * new content on each show.
     */
    public AlertDialog alertDialog = null;

    public final void showInputDialog() {
        if (alertDialog == null) {
            alertDialog = dialogBuilder.create();
        }
        // show comes before setContentView, so the window content is replaced after the dialog
        // exists and the bindings below find views in the new content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field; clearing
        // it lets the edit text in the new content raise the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.fragment_sell_income_rank);
        window.setGravity(Gravity.CENTER);
        bindDialogButtons(window);
    }

    // 按页面配置设置各模块
    public final void applyPageConfig() {
        // Each configuration entry is matched by name: known names pass the entry to the matching
        // module view or store it (holding details, ranks), and unknown names are skipped. A null
        // name makes the string switch throw.
        ArrayList<H14PageData> configs = AppUtils2.combDetailPageConfigs;
        if (configs != null && configs.size() > 0) {
            for (int i = 0; i < AppUtils2.combDetailPageConfigs.size(); i++) {
                String name = AppUtils2.combDetailPageConfigs.get(i).name;
                switch (name) {
                    case "MXCombDetail_Identifier_cclj":
                        positionLogicView.setVisiableFlag(AppUtils2.combDetailPageConfigs.get(i).hideFlag);
                        break;
                    case "MXCombDetail_Identifier_ccmx":
                        holdingDetailConfig = AppUtils2.combDetailPageConfigs.get(i);
                        break;
                    case "MXCombDetail_Identifier_tcjl":
                        transferView.setPageConfig(AppUtils2.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_xgzx":
                        relevantInfoView.setPageConfig(AppUtils2.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_zhgx":
                        contriThreeView.setPageConfig(AppUtils2.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_zhpm":
                        rankConfig = AppUtils2.combDetailPageConfigs.get(i);
                        break;
                    case "MXCombDetail_Identifier_zzdt":
                        authorDynamicsView.setPageConfig(AppUtils2.combDetailPageConfigs.get(i));
                        break;
                    case "MXCombDetail_Identifier_zz":
                        authorInfoView.setPageConfig(AppUtils2.combDetailPageConfigs.get(i));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 高亮作者信息的编辑按钮
    public final void showEditInfoGuide() {
        // Highlights the author's edit button: alpha 150 out of 255 dims the rest, with corner 20,
        // padding 20 and style 1; taps outside do not close it, and dismissal clears guideShowing.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(authorInfoView.getIv_edit_my_info());
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(20);
        builder.setHighTargetGraphStyle(1);
        builder.setOverlayTarget(false);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                GroupDetailFrag.onGuideDismiss(GroupDetailFrag.this);
            }

            @Override
            public void onShown() {}
        });
        builder.setOutsideTouchable(false);
        builder.addComponent(new TopAnchorStyle());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
    }

    public final void initManageDialog(Window window) {
        // Binds the manage dialog opened from the title menu: the status line (closed or open),
        // the hide line, and four actions that each close alertDialog first: edit info, settings,
        // hide or show, and close.
        if (window != null) {
            LinearLayout layout = (LinearLayout) window.findViewById(R.id.groupSend_content);
            LinearLayout layout1 = (LinearLayout) window.findViewById(R.id.groupName);
            LinearLayout layout2 = (LinearLayout) window.findViewById(R.id.group_add_position_increase_img);
            LinearLayout layout3 = (LinearLayout) window.findViewById(R.id.funds_list_fix_group_name);
            statusText = (TextView) window.findViewById(R.id.funds_list_fix_industry_name);
            hideText = (TextView) window.findViewById(R.id.group_add_position_mv_area);
            statusIcon = (ImageView) window.findViewById(R.id.funds_list_fix_group_name_new_remind_img);
            hideIcon = (ImageView) window.findViewById(R.id.group_add_position_mv);
            SimulationCombDetailInfo info = combDetail;
            if (info != null) {
                if (info.getZhzt() == 0) {
                    statusText.setText(R.string.group_detail_subtitle_text_text);
                    statusIcon.setImageDrawable(context.getDrawable(R.drawable.ee_34));
                } else {
                    statusText.setText(R.string.group_detail_status_text_text);
                    statusIcon.setImageDrawable(context.getDrawable(R.drawable.ee_34));
                }
                // ycbz 1 shows the hidden state, 0 and -1 the visible state; any other value
                // leaves the texts from the layout.
                if (combDetail.getYcbz() != 0 && combDetail.getYcbz() != -1) {
                    if (combDetail.getYcbz() == 1) {
                        hideText.setText(R.string.hide_text_text_2);
                        hideIcon.setImageDrawable(context.getDrawable(R.drawable.ee_8));
                    }
                } else {
                    hideText.setText(R.string.hide_text_text);
                    hideIcon.setImageDrawable(context.getDrawable(R.drawable.ee_6));
                }
                TextView view = (TextView) window.findViewById(R.id.group_detail_frag_view);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                            if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                                GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_edit_type", 1);
                            bundle.putLong(groupIdKey, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getId());
                            bundle.putString(groupNameKey, GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhmc());
                            bundle.putInt("key_privilege", GroupDetailFrag.getCombDetail(GroupDetailFrag.this).mPrivilege);
                            // The edit page receives edit type 1, the id, name and privilege, and
                            // page-from value 1.
                            bundle.putInt(pageFromKey, 1);
                            GroupDetailFrag.this.setTargetBundle(bundle);
                            WYResearchActivity.instance.pushFragment(new ModifyGroupInfoFrag());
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
                        bundle.putSerializable(GroupSettingFrag.groupDataKey, GroupDetailFrag.getCombDetail(GroupDetailFrag.this));
                        GroupDetailFrag.this.setTargetBundle(bundle);
                        WYResearchActivity.instance.pushFragment(new GroupSettingFrag());
                    }
                });
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).isShowing()) {
                            GroupDetailFrag.getAlertDialog(GroupDetailFrag.this).dismiss();
                        }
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
                        // A closed portfolio cannot be closed again, so a toast replaces the
                        // request.
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhzt() == 0) {
                            Toast.makeText(GroupDetailFrag.getHostActivity(GroupDetailFrag.this),
                                    GroupDetailFrag.getHostResources(GroupDetailFrag.this).getString(R.string.title_text), Toast.LENGTH_SHORT).show();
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

    /**
     * Shows the title guide after 200 ms on a new Handler.
     */
    public final void postDelayedTask() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupDetailFrag.runDelayedTask(GroupDetailFrag.this);
            }
        }, 200L);
    }

    /**
     * Reuses alertDialog and replaces its content with the manage layout each time;
     * initManageDialog binds the new content.
     */
    public final void showOptionDialog() {
        if (alertDialog == null) {
            alertDialog = dialogBuilder.create();
        }
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.fragment_group_detail_window_set_content_view);
        window.setGravity(Gravity.CENTER);
        initManageDialog(window);
    }
    /**
     * Bundle keys read by restoreFromBundle. pageFromKey gives currentTab: 2 and 3 name the source
     * page for onBack, and 5 scrolls to the nearby view after loading. changePermissionKey 1 opens
     * the bottom dialog after loading.
     */
    public static String pageFromKey = "key_group_detail_page_from";
    public static String isRefreshGroupInfoKey = "key_group_is_refresh_group_info";
    public static String isRefreshTunePositionKey = "key_group_is_refresh_tuneposition";
    public static String changePermissionKey = "key_group_is_show_change_permission";
    public static String groupIndustryKey = "key_group_detail_group_industry";
    public static String hasAutoCreateKey = "key_group_detail_has_auto_create";
    public static String groupNameKey = "key_group_detail_group_name";
    // 弹窗内容
    public String logicDialogMessage;
    public TextView tvTitle;
    public TextView tvInfo;
    public LinearLayout logicLayout;
    public CtrRelativeLayout ctrContainer;
    public boolean hasLoaded;
    public TextView tvDesc;
    /**
     * Source page code from pageFromKey. onBack, the back button and the title guide read it, the
     * latter two under other accessor names.
     */
    public int currentTab = 0;
    /**
     * 1 opens the bottom dialog once after the detail loads, then it returns to 0.
     */
    public int changePermission = 0;
    /**
     * Taken from hasAutoCreateKey; with it, the function guide may show for the user's own
     * portfolio.
     */
    public boolean guideShown = false;
    /**
     * Shared by showCenterDialog and showBottomDialog and closed by the tip runnable.
     */
    public AlertDialog dialog = null;
    /**
     * The name the page was opened with; the back button compares groupName against it.
     */
    public String groupNameCache = "";
    public boolean autoSubscribe = false;
    public List<FinishJoinGameTipEntity> finishJoinGameTips;


    @Override
    public void restoreFromBundle(Bundle bundle) {
        // Reads the keys this page understands from an incoming bundle and passes it to the base
        // class last. Refresh flags call refreshLayout.autoRefresh, so refreshLayout must exist
        // when they arrive.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(showDialogKey))
            this.hasLoaded = bundle.getBoolean(showDialogKey);
        if (bundle.containsKey(groupIdKey))
            this.combId = bundle.getLong(groupIdKey);
        if (bundle.containsKey(groupIndustryKey))
            this.groupIndustry = bundle.getInt(groupIndustryKey);
        if (bundle.containsKey(groupNameKey)){
            // Both names take the same value, so a later rename can be detected by comparing them.
            this.groupNameCache = this.groupName = bundle.getString(groupNameKey);
        }
        if (bundle.containsKey(pageFromKey))
            this.currentTab = bundle.getInt(pageFromKey);
        if (bundle.containsKey(changePermissionKey))
            this.changePermission = bundle.getInt(changePermissionKey);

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
                // A changed detail from GroupSettingFrag replaces combDetail, the title and the
                // author view before the refresh; tvTitle must be set.
                if (bundle.containsKey(GroupSettingFrag.groupDataKey)){
                    combDetail = (SimulationCombDetailInfo) bundle.getSerializable(GroupSettingFrag.groupDataKey);
                    this.groupName = combDetail.getZhmc();
                    tvTitle.setText(this.groupName);
                    authorInfoView.setData(combDetail, isJoined);
                }
                refreshLayout.autoRefresh();
            }
        }
        // tip_setting also replaces combDetail, without redrawing any view.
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

        super.restoreFromBundle(bundle);
    }

    public final void bindScrollListeners(){
        // 判断模块是否展示
        contentScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // On every scroll each module is checked for visibility. Timed modules (header,
                // profit area, component container, logic layout) start a log on entering view and
                // save it with an end time on leaving; flag modules (contribution, relevant info,
                // transfer, author dynamics) only tell their view whether it is shown.
                if (GroupDetailFrag.accessHeaderLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    // A log starts only when none is running (null or no start time), so repeated
                    // scroll events keep the first start time.
                    if (GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        // accessCombDetail must return a loaded detail for the resource id; this
                        // method runs from onGroupDetailLoaded after parsing.
                        GroupDetailFrag.setSimulateCompLog(frag, AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateComp", null));
                        GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this) != null) {
                    // Leaving view stamps the end time, saves the log and clears the field, so the
                    // next entry into view starts a fresh log.
                    GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    AppUtils2.saveActionLog(GroupDetailFrag.accessSimulateLogContext(GroupDetailFrag.this), GroupDetailFrag.accessSimulateCompLog(GroupDetailFrag.this));
                    GroupDetailFrag.setSimulateCompLog(GroupDetailFrag.this, null);
                }
                if (GroupDetailFrag.accessContriThreeView(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (!GroupDetailFrag.isContriThreeShown(GroupDetailFrag.this)) {
                        GroupDetailFrag.setContriThreeShown(GroupDetailFrag.this, true);
                        // On entering view this passes contriThreeLogEnabled; on leaving it passes
                        // the shown flag, which is false by then.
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
                                AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "earningsTrendComp", null));
                        GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    AppUtils2.saveActionLog(GroupDetailFrag.accessEarningsLogContext(GroupDetailFrag.this), GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this));
                    GroupDetailFrag.setEarningsTrendLog(GroupDetailFrag.this, null);
                }

                if (GroupDetailFrag.accessCtrContainer(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (GroupDetailFrag.accessComponentLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.setComponentLog(frag,
                                AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateCombComponentComp", null));
                        GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessComponentLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessComponentLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    AppUtils2.saveActionLog(GroupDetailFrag.accessComponentLogContext(GroupDetailFrag.this), GroupDetailFrag.accessComponentLog(GroupDetailFrag.this));
                    GroupDetailFrag.setComponentLog(GroupDetailFrag.this, null);
                }

                if (GroupDetailFrag.accessLogicLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))) {
                    if (GroupDetailFrag.accessRankLog(GroupDetailFrag.this) == null
                            || GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm == 0L) {
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.setRankLog(frag,
                                AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateRankComp", null));
                        GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                    }
                } else if (GroupDetailFrag.accessRankLog(GroupDetailFrag.this) != null) {
                    GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayEndFm = System.currentTimeMillis();
                    AppUtils2.saveActionLog(GroupDetailFrag.accessRankLogContext(GroupDetailFrag.this), GroupDetailFrag.accessRankLog(GroupDetailFrag.this));
                    GroupDetailFrag.setRankLog(GroupDetailFrag.this, null);
                }
            }
        });
        // The layout listeners below make the same first check once after the next layout, so
        // modules already visible without scrolling get their start time or shown flag; each
        // listener removes itself afterwards.
        logicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (GroupDetailFrag.accessLogicLayout(GroupDetailFrag.this)
                        .getLocalVisibleRect(GroupDetailFrag.accessVisibleRect(GroupDetailFrag.this))
                        && (GroupDetailFrag.accessRankLog(GroupDetailFrag.this) == null
                        || GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm == 0L)) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.setRankLog(frag, AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateRankComp", null));
                    GroupDetailFrag.accessRankLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                }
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
                            AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateCombComponentComp", null));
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
                            AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "earningsTrendComp", null));
                    GroupDetailFrag.accessEarningsTrendLog(GroupDetailFrag.this).cellDisplayStartFm = System.currentTimeMillis();
                }
                GroupDetailFrag.accessProfitAreaView(GroupDetailFrag.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        authorDynamicsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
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
                    GroupDetailFrag.setSimulateCompLog(frag, AppUtils2.createCompLogInfo(GroupDetailFrag.accessCombDetail(frag).resourceId, "simulateComp", null));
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
     * Shows dialog_logic_submitted centred and binds it through bindDialogButtons; without an
     * input field its OK button refreshes the page.
     */
    public final void showCenterDialog(){
        if(dialog == null){
            dialog  = dialogBuilder.create();
        }
        dialog.show();
        Window dialogWin = dialog.getWindow();
        dialogWin.setContentView(R.layout.dialog_logic_submitted);
        dialogWin.setGravity(Gravity.CENTER);
        bindDialogButtons(dialogWin);
    }

    /**
     * Logs a click on a label in the component area. Without a combDetail the log is saved at
     * once. With one, it is not saved here but handed to LabelDetailFragment in the page bundle
     * under "key_have_action_log_info", with parentId set to the detail's id.
     */
    public final void logElementClick(String labelId, String clickElementStr){
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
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
            AppUtils2.saveActionLog(context, actionLogInfo);
        } else {
            actionLogInfo.parentId = detail.getId();
            Bundle labelBundle = new Bundle();
            labelBundle.putString("labelId", labelId);
            labelBundle.putString("labelName", clickElementStr);
            labelBundle.putSerializable("key_have_action_log_info", actionLogInfo);
            WYResearchActivity.instance.curFragment.setSavedArgs(labelBundle);
            WYResearchActivity.instance.pushFragment(new LabelDetailFragment(), AppUtils2.DEFAULT_PAGE_TAG);
        }

    }

    public void showBottomDialog(){
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window dialogWin1 = dialog.getWindow();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width at the bottom.
        dialogWin1.setLayout(-1, -2);
        dialogWin1.setContentView(R.layout.dialog_bottom_notify);
        dialogWin1.setGravity(Gravity.BOTTOM);
        bindDialogButtonsWithAuth(dialogWin1);
    }

    /**
     * Shows the contest list held in finishJoinGameTips and marks the remind as shown, so
     * showJoinGameRemind stops asking.
     */
    public final void showJoinGameRemind2() {
        JoinGameRemindDialog joinDialog = new JoinGameRemindDialog(context);
        joinDialog.setGames(finishJoinGameTips);
        joinDialog.show();
        SpUtils.putBoolean2(context, "has_show_join_game_remind", true);
    }
    /**
     * Shows the total portfolio count above the rank chart.
     */
    public TextView rankTitleText;
    /**
     * Rank type tabs that buildTypeTabs fills; highlightTab walks its children.
     */
    public RadioGroup tabGroup;
    public PageActionLogInfo actionLogInfo;
    public TextView guideText;
    /**
     * Created on the first industry-row tap; onBenchmarkFactorsLoaded fills and opens it.
     */
    public CustomBenchDialog benchDialog;
    public TextView errorText;
    public LinearLayout rewardTypeLinearLayout;
    /**
     * Rank type of the selected tab; after buildTypeTabs it holds the first tab's type.
     */
    public int currentType = 0;
    /**
     * Returned as needAddReadCount by onBack; addReadCount sets it.
     */
    public boolean addReadCount = false;

    @Override
    public void onInitView() {
        super.onInitView();
        // The content layout must be set before ButterKnife binds, because it looks up
        // loading_layout and ll_root in rootView.
        setContentLayout(R.layout.fragment_group_detail_set_content_layout);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    @Override
    public void refreshData() {
        // Before the views exist there is nothing to refresh.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled by onBack; other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    /**
     * Back navigation. When currentTab is 2 or 3 and the matching source page (NewAddGroupFrag or
     * GroupMainPageFrag) is still held by the fragment manager, the result goes to the page below
     * that source and the stack is popped through it. Otherwise the needAddReadCount flag is
     * returned through the normal back path.
     */
    @Override
    public void onBack() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = null;
        if (currentTab == 2) {
            tag = NewAddGroupFrag.class.getName();
        } else if (currentTab == 3) {
            tag = GroupMainPageFrag.class.getName();
        }

        Fragment fragment = null;
        if (tag != null) {
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (fragment != null) {
            Bundle bundle = getResultBundle();
            String name = "";
            ResearchBaseFragment fragmentA;
            // The stack is searched only with at least three entries; with fewer the result goes
            // to the home fragment.
            int homeBackEntryCount = fragmentManager.getBackStackEntryCount();
            if (homeBackEntryCount >= 3) {
                int i;
                // Walks the stack from the bottom (index count - i) until it meets the source tag.
                // Example: five entries A, B, tag, C, D stop at i = 3, so prevIndex = 5 - 3 - 1 =
                // 1 and B receives the result.
                for (i = homeBackEntryCount; i > 0; i--) {
                    name = fragmentManager.getBackStackEntryAt(homeBackEntryCount - i).getName();
                    if (name.equals(tag)) {
                        break;
                    }
                }
                // 取回退栈中来源页面的前一个页面
                int prevIndex = homeBackEntryCount - i - 1;
                // When the source is the bottom entry prevIndex is -1, and the source's own name
                // is used for the lookup.
                fragmentA = (ResearchBaseFragment) fragmentManager.findFragmentByTag(prevIndex >= 0
                        ? fragmentManager.getBackStackEntryAt(prevIndex).getName() : name);
            } else {
                fragmentA = WYResearchActivity.instance.homeFragment;
            }

            WYResearchActivity.instance.currentFragment = fragmentA;
            fragmentA.restorePendingLogs(bundle);
            // Pops everything down to and including the source page.
            fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            Bundle bu = new Bundle();
            // addReadCount is true once the detail request has answered, with success or failure.
            bu.putBoolean("needAddReadCount", addReadCount);
            setResultBundle(bu);
            super.onBack();
        }
    }

    /**
     * Highlights contentLayout with no padding and a centred tip; dismissal clears guideShowing.
     */
    public final void showContentGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(contentLayout);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(0);
        builder.setHighTargetGraphStyle(1);
        builder.setOverlayTarget(false);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                GroupDetailFrag.onGuideDismissed(GroupDetailFrag.this);
            }

            @Override
            public void onShown() {}
        });
        builder.setOutsideTouchable(false);
        builder.addComponent(new CenterStyle());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
    }

    /**
     * Rounded highlight of guideText with a 26 dp corner and 6 px padding, tip anchored below.
     */
    public final void showTextGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guideText);
        builder.setAlpha(150);
        builder.setHighTargetCorner(DensityUtils.dp2px(activity, 26.0F));
        builder.setHighTargetPadding(6);
        builder.setHighTargetGraphStyle(0);
        builder.setOverlayTarget(false);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                GroupDetailFrag.onTextGuideDismissed(GroupDetailFrag.this);
            }

            @Override
            public void onShown() {}
        });
        builder.setOutsideTouchable(false);
        builder.addComponent(new BottomAnchorStyle());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
    }

    /**
     * Title guide started from postDelayedTask. When currentTab is 5 its dismissal scrolls to the
     * nearby view.
     */
    public final void showTitleGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(titleText);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(20);
        builder.setHighTargetGraphStyle(1);
        builder.setOverlayTarget(false);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                GroupDetailFrag.onGuideDismissed(GroupDetailFrag.this);
                if (GroupDetailFrag.getGuideType(GroupDetailFrag.this) == 5) {
                    GroupDetailFrag frag = GroupDetailFrag.this;
                    GroupDetailFrag.showNearByGuide(frag, GroupDetailFrag.getNearByView(frag));
                }
            }

            @Override
            public void onShown() {}
        });
        builder.setOutsideTouchable(false);
        builder.addComponent(new BottomAnchorStyle());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(activity);
    }

    /**
     * Opens the selection dialog for this portfolio id, with a listener that does nothing on
     * selection.
     */
    public final void showSelectBelsaVanDialog() {
        if (combDetail == null) {
            return;
        }
        SelectMyBelsaVanDialog dialog = new SelectMyBelsaVanDialog(activity);
        dialog.setCombId(combDetail.getId());
        dialog.setListener(() -> {});
        dialog.show();
    }

    /**
     * 认购组合
     */
    public final void onSubscribeClick() {
        if (combDetail == null) {
            return;
        }
        // Sends the follow toggle. chooseFlag records gzbz before the server answers, that is, the
        // state before the toggle.
        saveRecordState(combId, 6, 3);
        PageActionLogInfo actionLogInfo = buildResourceActionLog(combDetail.resourceId, "simulateComp", "subscribeCell");
        actionLogInfo.chooseFlag = combDetail.getGzbz();
        AppUtils2.saveActionLog(activity, actionLogInfo);
    }

    /**
     * 更新直方图相关数据
     */
    public final void updateBarChart(int allCount, List<BarElement> barElements, String upDate) {
        if (barChart != null) {
            // allCount sets the chart's maximum, and the title shows the same count, 0 after a
            // failure.
            barChart.setMaxValue(allCount);
            barChart.setListBarData(barElements);
            barChart.invalidate();
        }
        if(rankTitleText!=null) rankTitleText.setText("组合总数: " + allCount);
    }

    /**
     * Failure of the asset allocation request: logs, dismisses the progress and stops the
     * component container's loading.
     */
    public void onFailure(VolleyError response) {
        hideLoadingView();
        AppLog.logRequestError(response, context.getString(R.string.log_util_log_request_error),true);
        AppUtils2.dismissProgress(activity);
        if(ctrContainer!=null)ctrContainer.setLoading(false);
    }

    /**
     * Failure of the detail or hide request: logs and dismisses the progress.
     */
    public void onRequestFailed(VolleyError response) {
        hideLoadingView();
        AppLog.logRequestError(response, context.getString(R.string.common_log_error),true);
        AppUtils2.dismissProgress(activity);

    }

    /**
     * Failure of the close request: logs and dismisses the progress.
     */
    public void showErrorDialog(VolleyError response) {
        AppLog.logRequestError(response, context.getString(R.string.global_show_response_error),true);
        AppUtils2.dismissProgress(activity);
    }

    /**
     * Despite its name a failure handler: logs, dismisses the progress and redraws the hide icons
     * from the unchanged flag.
     */
    public void onActionSuccess(VolleyError response) {
        String alertMessage = AppUtils2.getErrorMessage(activity);
        AppLog.logRequestError(response, alertMessage,true);
        AppUtils2.dismissProgress(activity);
        updateYcbzIcons();
    }

    /**
     * Failure of the authorization request: logs the error message and shows it in a toast.
     */
    public void onDownloadSuccess(VolleyError response) {
        String alertMessage = AppUtils2.getErrorMessage(activity);
        AppLog.logRequestError(response, alertMessage,true);
        Toast.makeText(activity, context.getString(R.string.toast_9) + alertMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties the rank chart and shows a total of 0.
     */
    public void onChartLoadFailed(VolleyError response) {
        String alertMessage = AppUtils2.getErrorMessage(activity);
        updateBarChart(0, null, alertMessage);
        AppLog.logRequestError(response, alertMessage,true);
    }

    public void onAssetAllocationLoaded(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            //解析json
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray combResultArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (combResultArray != null) {
                    // The list is reused and cleared, so assetAllocationList, the same object,
                    // sees the new entries.
                    if (this.allocationList == null) {
                        this.allocationList = new ArrayList<>();
                    } else {
                        this.allocationList.clear();
                    }

                    for (int i = 0; i < combResultArray.size(); i++) {
                        JsonObject objectTemp = combResultArray.get(i).getAsJsonObject();
                        AssetAllocationInfo info = JsonEntityParser.getInstance().parseAssetAllocation(objectTemp, response != null ? response.getRequestTag() : "");
                        this.allocationList.add(info);
                    }
                    assetAllocationList = allocationList;
                    // Drawing needs pieChart; the loading state ends below whatever happened.
                    if (allocationList != null && pieChart != null) {
                        initPieChart();
                        showAssetAllocation();
                        bindAssetAllocationLabels();
                    }
                }
            } else {
                // Server failure: the message from the response, when present, replaces the
                // default text in the log.
                String tips = "网络错误，请稍后重试！";
                if (jsonObject.has(AppUtils2.KEY_MESSAGE) && !jsonObject.get(AppUtils2.KEY_MESSAGE).isJsonNull()) {
                    tips = jsonObject.get(AppUtils2.KEY_MESSAGE).getAsString();
                }
                AppLog.logError(context.getString(R.string.log_util_log_request_error) + tips,true);
            }
        } catch (Exception e) {
            AppLog.logException(context.getString(R.string.log_util_log_request_error) + e.getMessage(), e,true);
        }
        hideLoadingView();
        if(ctrContainer!=null)ctrContainer.setLoading(false);
    }

    public void onBarChartLoaded(ConfirmRequest response) {

        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            //解析json
            if (AppUtils2.isSuccess(jsonObject)) {
                int allCount = 0;
                // total in the object part sets the chart maximum; a missing or null total leaves
                // 0.
                JsonObject jsonObjectCount = jsonObject.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                if (jsonObjectCount != null && jsonObjectCount.has("total") && !jsonObjectCount.get("total").isJsonNull()) {
                    allCount = jsonObjectCount.get("total").getAsInt();
                }
                JsonArray combResultArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                List<BarElement> barElements = new ArrayList<>();
                if (combResultArray != null) {
                    for (int i = 0; i < combResultArray.size(); i++) {
                        JsonObject combElementObject = combResultArray.get(i).getAsJsonObject();
                        barElements.add(JsonEntityParser.getInstance().parseBarElement(combElementObject, response.getRequestTag()));
                    }
                    updateBarChart(allCount, barElements, null);
                    // The early return keeps the reset below for failures and a missing data
                    // array.
                    return;
                }
            } else {
                AppUtils2.showResponseError(jsonObject, "", context.getString(R.string.group_detail_common_util_show_response_error), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logException(context.getString(R.string.edit_belsa_van_photo_log_info_4) + e.getMessage(), e,true);
        }
        updateBarChart(0, null, null);
    }

    /**
     * Same as onBenchmarkFactorsLoaded but reads getResult: a non-empty list fills benchDialog and
     * opens it, so benchDialog must exist.
     */
    public final void onIndustryListLoaded(ConfirmRequest response) {
        try {
            //解析json
            String result = response.getResult();
            JsonObject jsonObject = JsonUtils.getGson().fromJson(result, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray industry = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (industry != null) {
                    List<IndustryDetailInfo> infolist = JsonUtils.jsonToList(industry.toString(), IndustryDetailInfo.class);
                    if(infolist!=null&&infolist.size()>0){
                        benchDialog.setIndustries(infolist);
                        benchDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the tapped tab by id and resets the others; dividers are plain TextViews and are
     * skipped.
     */
    public final void highlightTab(RadioButton radioButton) {
        if (tabGroup != null) {
            if (tabGroup.getChildCount() > 0) {
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    if (tabGroup.getChildAt(i) instanceof RadioButton) {
                        RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                        if (rb.getId() == radioButton.getId()) {
                            rb.setTextColor(context.getColor(R.color.common_text_color_3));
                            rb.setBackgroundColor(context.getColor(R.color.rb_bg_color));
                        } else {
                            rb.setTextColor(context.getColor(R.color.rb_text_color));
                            rb.setBackgroundColor(context.getColor(R.color.common_text_color_16));
                        }
                    }
                }
            }
        }

    }

    public final void buildTypeTabs(List<CompanyTypeInfo> typeList) {
        // A null list leaves the tabs as they are; tabGroup must be set before tabs are added.
        if (typeList != null) {
            int defChoose = 0;
            if (tabGroup != null) {
                tabGroup.removeAllViews();
            }
            for (int i = 0; i < typeList.size(); i++) {
                CompanyTypeInfo elementTemp = typeList.get(i);
                RadioButton rbTab = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.fragment_group_detail, null);
                rbTab.setText(elementTemp.getName());
                // Ids start at 1 because check needs a non-zero id; defChoose stays 0 only for an
                // empty list.
                rbTab.setId(i + 1);
                // Six tabs fit the screen width minus 28 dp. Example: 1080 px at density 3 gives
                // (1080 - 84) / 6 = 166 px per tab.
                rbTab.setWidth((ScreenUtil.getScreenWidth(activity) - DensityUtils.dp2px(activity, 28.0f)) / 6);
                if (i == 0) {
                    defChoose = rbTab.getId();
                    currentType = elementTemp.getType();
                    rbTab.setTextColor(context.getColor(R.color.common_text_color_3));
                    rbTab.setBackgroundColor(context.getColor(R.color.rb_bg_color));
                }
                // The last tab gets the unselected colours after the first one is highlighted, so
                // a single-tab list shows its only tab in the unselected colours.
                if (i == typeList.size() - 1) {
                    rbTab.setTextColor(context.getColor(R.color.rb_text_color));
                    rbTab.setBackgroundColor(context.getColor(R.color.common_text_color_16));
                }
                rbTab.setTag(elementTemp.getType());
                rbTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the type. A tap stores it, highlights the tab and reloads
                        // the rank chart for it.
                        GroupDetailFrag.setCurrentType(GroupDetailFrag.this, (Integer) view.getTag());
                        GroupDetailFrag.highlightTypeButton(GroupDetailFrag.this, rbTab);
                        GroupDetailFrag frag = GroupDetailFrag.this;
                        GroupDetailFrag.onTypeChanged(frag, GroupDetailFrag.getCurrentType(frag));

                        // 记录用户行为
                        AppUtils2.trackEvent(GroupDetailFrag.getEventActivity(GroupDetailFrag.this), "H13Z18");

                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        // Types -1 to -6 each log their own cell name; other types log nothing.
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
                                AppUtils2.saveActionLog(GroupDetailFrag.getAllCellActivity(GroupDetailFrag.this), actionLogInfo);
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
                                AppUtils2.saveActionLog(GroupDetailFrag.getPublicFundActivity(GroupDetailFrag.this), actionLogInfo);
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
                                AppUtils2.saveActionLog(GroupDetailFrag.getSecuTraderActivity(GroupDetailFrag.this), actionLogInfo);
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
                                AppUtils2.saveActionLog(GroupDetailFrag.getPrivateFundActivity(GroupDetailFrag.this), actionLogInfo);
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
                                AppUtils2.saveActionLog(GroupDetailFrag.getInsuranceActivity(GroupDetailFrag.this), actionLogInfo);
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
                                AppUtils2.saveActionLog(GroupDetailFrag.getOtherCellActivity(GroupDetailFrag.this), actionLogInfo);
                                break;
                            default:
                                break;
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                tabGroup.addView(rbTab, lp);
                // A 1 dp divider goes between tabs, none after the last.
                if (i != typeList.size() - 1) {
                    TextView divideView = new TextView(getContext());
                    divideView.setBackgroundColor(context.getColor(R.color.divide_view_bg_color));
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);
                    tabGroup.addView(divideView, lp2);
                }
            }
            if (defChoose != 0) {
                tabGroup.check(defChoose);
            }
        }
    }

    public final void onFinishTipLoaded(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    this.finishJoinGameTips = JsonUtils.jsonArrayToList(jsonArray, FinishJoinGameTipEntity.class);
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
    public final void showLoadErrorTip(VolleyError response) {
        String alertMessage = context.getString(R.string.alert_message);
        AppLog.logRequestError(response, alertMessage,true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // projectionManager is set by no code path, so without it there is nothing to obtain.
        if (resultCode == Activity.RESULT_OK && projectionManager != null) {
            projectionManager.getMediaProjection(resultCode, data);
        }
    }

    /**
     * Runs on the main thread. The refresh-portfolio event reloads through refreshLayout once
     * positionView is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder message) {
        if (EventKeys.KEY_REFRESH_COMB.equals(message.code)) {
            if (positionView != null) {
                refreshLayout.performRefresh();
            }
        }
    }

    public final void onDownloadUrlLoaded(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResult(), JsonObject.class);
            //解析json
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject dataObject = jsonObject.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                //获取downloadUrl
                if (dataObject != null) {
                    // A missing or null downloadUrl leaves the field null, so the next refresh
                    // asks again.
                    if (dataObject.has("downloadUrl") && !dataObject.get("downloadUrl").isJsonNull()) {
                        downloadUrl = dataObject.get("downloadUrl").getAsString();
                    }
                }
            } else {
                AppLog.logError(context.getString(R.string.alert_message),true);
            }
        } catch (Exception e) {
            AppLog.logException(context.getString(R.string.alert_message) + e.getMessage(), e,true);
        }
    }
    public TextView settleTimeText;
    public LinearLayout industryBenchLayout;
    public ImageView closeIconView;
    public PageActionLogInfo pageLogInfoAlt;
    public TextView groupNameText;

    /**
     * Root content view bound by ButterKnife; made visible after each successful detail load.
     */
    @BindView(R.id.contact_listview)
    public LinearLayout ll_root;
    /**
     * While false, a detail load hides the loading layout.
     */
    public boolean isFirstLoad = false;
    public boolean autoRefresh = true;
    /**
     * Set by initLogicDialog; cleared once the logic message has been shown.
     */
    public boolean hasPendingTarget;

    public void onGroupDetailLoaded(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // The requestInfo put in the extra map by initShareLayout comes back here; server
            // timing fields fill it when the response carries a requestInfo object.
            requestInfo = (RequestInfo) response.getParam("requestInfo");
            if (requestInfo != null) {
                //更新设置请求时间记录
                if (result != null && result.has("requestInfo") && result.get("requestInfo") != null) {
                    RequestInfo requestInfoTemp = requestInfo;
                    if (requestInfoTemp != null) {
                        requestInfoTemp.clientResponseTime = System.currentTimeMillis();
                        JsonObject requestInfo1 = result.get("requestInfo").getAsJsonObject();
                        if (requestInfo1 != null && requestInfo1.has("requestTime") && !requestInfo1.get("requestTime").isJsonNull()) {
                            requestInfo.setRequestTime(requestInfo1.get("requestTime").getAsLong());
                        }

                        if (requestInfo1 != null && requestInfo1.has("responseTime") && !requestInfo1.get("responseTime").isJsonNull()) {
                            requestInfo.setResponseTime(requestInfo1.get("responseTime").getAsLong());
                        }
                        if (requestInfo1 != null && requestInfo1.has("interfaceMd5") && !requestInfo1.get("interfaceMd5").isJsonNull()) {
                            requestInfo.setInterfaceMd5(requestInfo1.get("interfaceMd5").getAsString());
                        }

                    }
                }
                if (result != null && result.has(AppUtils2.MESSAGE_CODE_KEY) && result.get(AppUtils2.MESSAGE_CODE_KEY) != null) {
                    requestInfo.messageCode = result.get(AppUtils2.MESSAGE_CODE_KEY).getAsInt();
                }
            }
            
            // Success path: parse the detail, then start the dependent requests and redraw.
            // Everything after parsing needs a non-null combDetail.
            if (AppUtils2.isSuccess(result)) {
                JsonObject combDetailJsonObject = result.get(AppUtils2.OBJECT_KEY).getAsJsonObject();
                if (combDetailJsonObject != null) {
                    if (combDetail != null) {
                        combDetail = null;
                    }
                    combDetail = JsonEntityParser.getInstance().parseCombDetail(combDetailJsonObject, response != null ? response.getUrl() : "");
                    if (combDetail != null) {
                        // Order matters: the requests use combDetail and currentType, and
                        // updateCombDetail must set isJoined before updateActionButtons reads it.
                        AppUtils2.saveIndustryCode(combDetail.getHydm());
                        requestCombList();
                        requestAssetAllocation();
                        requestColRank(currentType);
                        contriThreeView.setCombId(combId);
                        relevantInfoView.setCombId(combId);
                        // Position changes in the logic view move the auto-reduce view; a reset
                        // moves it to 0, 0.
                        positionView.setListener(new PositionLogicView.OnPositionListener() {
                            @Override
                            public void onReset() {
                                GroupDetailFrag.getAutoReduceView(GroupDetailFrag.this).updatePosition(0, 0);
                            }

                            @Override
                            public void onPositionChanged(int row, int column) {
                                GroupDetailFrag.getAutoReduceView(GroupDetailFrag.this).updatePosition(row, column);
                            }
                        });
                        authorInfoView.setResourceId(combDetail.resourceId);
                        contriThreeView.setResourceId(combDetail.resourceId);
                        transferView.setResourceId(combDetail.resourceId);
                        profitAreaView.setResourceId(combDetail.resourceId);
                        authorDynamicsView.setResourceId(combDetail.resourceId);
                        relevantInfoView.setResourceId(combDetail.resourceId);
                        //记录当前组合的名称
                        SpUtils.putString2(activity, "selectGroupName", combDetail.getZhmc());

                        updateCombDetail();
                        updateActionButtons();
                        // bindScrollListeners needs combDetail for the resource id of its logs.
                        bindScrollListeners();
                        requestPublishedList();

                        //功能引导只显示一次
                        boolean show = SpUtils.getBoolean(activity, "has_show_group_function_guide");
                        // Guides, first match only: the function guide for the user's own
                        // portfolio when opened after auto-create or with khbz 1, once ever; else
                        // the read guide for the user's own portfolio with readers, once ever;
                        // else a scroll to the nearby view for currentTab 5 and the contest
                        // remind.
                        if ((guideShown || combDetail.khbz == 1) && combDetail.getWdzh() == 1 && !show) {
                            postDelayedTask();
                            SpUtils.putBoolean2(activity, "has_show_group_function_guide", true);
                        } else {
                            boolean yon = SpUtils.getBoolean(activity, "has_show_group_read_guide");
                            if (combDetail.getYdsm() > 0 && combDetail.getWdzh() == 1 && !yon) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GroupDetailFrag.showReadGuide(GroupDetailFrag.this);
                                        SpUtils.putBoolean2(GroupDetailFrag.getHostActivity(GroupDetailFrag.this),
                                                "has_show_group_read_guide", true);
                                    }
                                }, 200);
                            } else {
                                if (currentTab == 5) {
                                    scrollToView(nearByView);
                                }

                                showJoinGameRemind();
                            }
                        }


                        // The logic message shows once, after the detail is in place, and the
                        // pending flag is cleared.
                        if (!TextUtils.isEmpty(logicDialogMessage) && hasPendingTarget) {
                            showEditHint(logicDialogMessage);
                            hasPendingTarget = false;
                        }

                        // hasLoaded (from showDialogKey) asks to turn on notifications when they
                        // are off.
                        if (hasLoaded) {
                            if (!SystemUtils.isNotificationEnabled(activity)) {
                                PushTipDialog.showPushTip(activity, 3);
                            }

                        }

                        // changePermission 1 opens the bottom dialog once, then resets.
                        if (changePermission == 1) {
                            showBottomDialog();
                            changePermission = 0;
                        }

                        // 几时更新
                        if (TextUtils.isEmpty(combDetail.getSettleTime())) {
                            settleTimeText.setVisibility(View.GONE);
                        } else {
                            settleTimeText.setVisibility(View.VISIBLE);
                            settleTimeText.setText("(" + combDetail.getSettleTime() + ")");
                        }


                        // The industry bench is clickable only for khbz 1 with an industry code
                        // above 1000000.
                        if (combDetail.khbz == 1 && combDetail.getIndustryCode() > 1000000L) {
                            industryBenchLayout.setClickable(true);
                            closeIconView.setVisibility(View.VISIBLE);
                        } else {
                            industryBenchLayout.setClickable(false);
                            closeIconView.setVisibility(View.GONE);
                        }

                        if (!isFirstLoad) {
                            loading_layout.hideLoading();
                        }
                        ll_root.setVisibility(View.VISIBLE);

                    }

                    // The title bar is redrawn even when parsing gave no detail.
                    updateTitleBar();
                }
            } else {
                AppUtils2.showResponseError(result, "网络错误，请稍后重试！", resources.getString(R.string.common_log_error), 0);
                loading_layout.showError();
            }


        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(resources.getString(R.string.common_log_error) + e.getMessage(), e, true);
            loading_layout.showError();
        }

        // finishLoading runs on every path: success, server error and exception.
        finishLoading();

        //数据响应时间赋值，并且添加到list中
        if (null != requestInfo) {
            // The record's page response time is stamped and the record joins
            // AppUtils2.requestInfoList.
            requestInfo.pageResponseTime = System.currentTimeMillis();
            AppUtils2.requestInfoList.add(requestInfo);
        }
    }

    public final void onGroupTitleError(VolleyError error) {
        AppLog.logRequestError(error, resources.getString(R.string.common_log_info), true);
    }

    public final void onGroupAdvLoaded(ConfirmRequest response) {
        JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(result)) {
            JsonArray array = result.get(AppUtils2.LIST_KEY).getAsJsonArray();
            if (array != null) {
                groupAdvInfo = JsonEntityParser.getInstance().parseGroupAdv(array, response.getUrl());

                // An advert with an image shows its small icon cropped to a circle; the dialog
                // opens only while group_adv_show is true, which showAdvDialog sets to false.
                if (groupAdvInfo != null && !TextUtils.isEmpty(groupAdvInfo.getImageUrl())) {
                    advImage.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(activity).load(groupAdvInfo.getSmallIconUrl()).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(advImage);
                    boolean cached = SpUtils.getBoolean(activity, "group_adv_show");
                    if (cached) {
                        showAdvDialog();
                    }
                } else {
                    advImage.setVisibility(View.GONE);
                }
            } else {

                advImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the portfolio list answer and ends the loading state; parse errors are only logged.
     */
    public final void onCombListLoaded(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray combArray = jsonObject.get(AppUtils2.LIST_KEY).getAsJsonArray();
                JsonUtils.parseList(combArray, SimulationCombInfo.class);
            }
        } catch (Exception e) {
            AppLog.logException(resources.getString(R.string.common_log_info) + e.getMessage(), e, true);
        }
        finishLoading();
    }

    @Override
    public String getPageName() {
        return GroupDetailFrag.class.getName();
    }

    public void onGroupFailure(VolleyError error) {
        AppLog.logRequestError(error, resources.getString(R.string.logger_log_request_error), true);
        AppUtils2.handleRequestError(activity);
    }

    /**
     * Trims the text; an empty text sends a default message from the resources instead. A null
     * view sends nothing.
     */
    public final void submitInputText(EditText inputView) {
        if (inputView != null) {
            String content = inputView.getText().toString().trim();
            if (content.length() > 0) {
                sendAuthorizeRequest(content);
            } else {
                sendAuthorizeRequest(resources.getString(R.string.group_detail_send_input_text));

            }
        }
    }

    public void onActionStateChanged(ConfirmRequest response) {
        try {
            // The state sent by saveRecordState comes back from the extra map: 2 like, 3 follow, 4
            // push.
            int actionState = (Integer) response.getParam("state");
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                if (combDetail != null) {
                    if (actionState == 2) { // 点赞
                        // The like flag and count flip together. Example: dzsm 4 with dzbz 0
                        // becomes 5 with dzbz 1; a count of 0 shows the text label.
                        if (combDetail.getDzbz() == 0) {
                            combDetail.setDzbz(1);
                            combDetail.setDzsm(combDetail.getDzsm() + 1);
                            if (combDetail.getDzsm() == 0) {
                                alphaText.setText("点赞");
                            } else {
                                alphaText.setText("" + combDetail.getDzsm());
                            }

                            if (themeType == 1) {
                                chevronIcon.setImageResource(R.mipmap.ic_chevron_icon_3);
                                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.common_text_color_12));
                            } else {
                                chevronIcon.setImageResource(R.mipmap.ic_left_icon);
                                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.common_text_color_10));
                            }
                        } else if (combDetail.getDzbz() == 1) {
                            combDetail.setDzbz(0);
                            combDetail.setDzsm(combDetail.getDzsm() - 1);
                            if (combDetail.getDzsm() == 0) {
                                alphaText.setText("点赞");
                            } else {
                                alphaText.setText("" + combDetail.getDzsm());
                            }

                            if (themeType == 1) {
                                chevronIcon.setImageResource(R.mipmap.ic_chevron_icon_2);
                                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.common_text_color_12));
                            } else {
                                chevronIcon.setImageResource(R.mipmap.ic_chevron_icon);
                                alphaText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.common_text_color_6));
                            }

                        }
                    } else if (actionState == 3) { // 关注
                        int delta = 0;

                        // Following also switches push on (txbz 1) and raises the follow count;
                        // unfollowing switches both off and lowers the count.
                        if (combDetail.getGzbz() == 0) {
                            combDetail.setGzbz(1);
                            combDetail.setTxbz(1);
                            combDetail.setGzsm(combDetail.getGzsm() + 1);
                            resources.getString(R.string.group_detail_text_2);

                            subscribed = false;
                            Toast.makeText(activity, R.string.group_detail_toast_5, Toast.LENGTH_SHORT).show();
                            delta = 1;

                            if (!SystemUtils.isNotificationEnabled(activity)) {
                                PushTipDialog.showPushTip(activity, 2);
                            }

                            // Other pages learn of the change through FOLLOW_STATE_CHANGED, with
                            // the id as a string and the new state.
                            EventBus.getDefault().post(new StockHolder(EventKeys.FOLLOW_STATE_CHANGED, combDetail.getId() + "", true));

                        } else if (combDetail.getGzbz() == 1) {
                            combDetail.setGzbz(0);
                            combDetail.setTxbz(0);
                            combDetail.setGzsm(combDetail.getGzsm() - 1);
                            delta = -1;
                            resources.getString(R.string.group_detail_text);

                            subscribed = true;
                            Toast.makeText(activity, R.string.group_detail_toast_4, Toast.LENGTH_SHORT).show();
                            updateTitleBar();

                            EventBus.getDefault().post(new StockHolder(EventKeys.FOLLOW_STATE_CHANGED, combDetail.getId() + "", false));
                        }

                        // The cached follow total of the current user moves by delta and is saved.
                        // Example: gz 7 becomes 8 after a follow.
                        GroupTitleCount groupTitleCount = AppUtils2.groupTitleCount;
                        if (groupTitleCount != null && groupTitleCount.uid == AppUtils2.userInfo.getUserID() && AppUtils2.groupTitleCountMap != null) {
                            AppUtils2.groupTitleCount.gz += delta;
                            AppUtils2.groupTitleCountMap.put(AppUtils2.userInfo.getUserID(), AppUtils2.groupTitleCount);
                            UserPrefs.saveObject(activity, "key_m_group_title_count", "cache_group_title_count",
                                    String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.groupTitleCountMap);
                        }

                    } else if (actionState == 4) { // 推送
                        if (combDetail.getTxbz() == 0) {
                            combDetail.setTxbz(1);
                        } else if (combDetail.getTxbz() == 1) {
                            combDetail.setTxbz(0);
                        }
                    }

                }
            } else {
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", resources.getString(R.string.logger_log_request_error), 0);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(resources.getString(R.string.logger_log_request_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Click log with a chosen action code and target page; it needs a loaded combDetail for the
     * resource id.
     */
    public final PageActionLogInfo buildActionLog(int actionType, String pageNo, String compCode, String elementStr) {
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H14";
        actionLogInfo.curPageNo = pageNo;
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = actionType;
        actionLogInfo.resourceId = combDetail.resourceId;
        actionLogInfo.compCode = compCode;
        actionLogInfo.clickElementStr = elementStr;
        actionLogInfo.timestamp = System.currentTimeMillis();
        return actionLogInfo;
    }

    /**
     * Success marks the portfolio closed (zhzt 0) and applies the closed look to the status line,
     * title bar and header; statusText and statusIcon come from initManageDialog.
     */
    public void onCloseGroupResult(ConfirmRequest response) {
        try {

            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                if (combDetail != null) {
                    combDetail.setZhzt(0);
                    statusText.setText(R.string.group_detail_subtitle_text_text);
                    Toast.makeText(activity, resources.getString(R.string.group_detail_toast), Toast.LENGTH_SHORT).show();

                    statusIcon.setImageDrawable(resources.getDrawable(R.drawable.ee_34));
                    titleBar.setVTitleBarBackground(getResources().getColor(R.color.title_bar_set_v_title_bar_background_color_3));
                    headerLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_ffa722_fc6001_5));

                }

            } else {
                AppUtils2.showResponseError(result, "网络错误，请稍后重试！", resources.getString(R.string.global_show_response_error), 0);
            }


        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(resources.getString(R.string.global_show_response_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Same-page click log (H14 to H14, action code 2, cell type 3) for any resource id.
     */
    public final PageActionLogInfo buildResourceActionLog(String resourceId, String compCode, String elementStr) {
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H14";
        actionLogInfo.curPageNo = "H14";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 2;
        actionLogInfo.resourceId = resourceId;
        actionLogInfo.compCode = compCode;
        actionLogInfo.clickElementStr = elementStr;
        actionLogInfo.timestamp = System.currentTimeMillis();
        return actionLogInfo;
    }

    public void onTopToggled(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                // 0 and -1 both count as not hidden and become 1; 1 becomes 0; other values change
                // nothing.
                if (combDetail.getYcbz() == 0 || combDetail.getYcbz() == -1) {
                    combDetail.setYcbz(1);
                    Toast.makeText(activity, resources.getString(R.string.group_detail_toast_2), Toast.LENGTH_SHORT).show();
                    adjustStatusText.setText(R.string.hide_text_text_2);
                    arrowIconView.setImageDrawable(resources.getDrawable(R.drawable.ee_8));
                } else if (combDetail.getYcbz() == 1) {
                    combDetail.setYcbz(0);
                    Toast.makeText(activity, resources.getString(R.string.group_detail_toast_3), Toast.LENGTH_SHORT).show();
                    adjustStatusText.setText(R.string.hide_text_text);
                    arrowIconView.setImageDrawable(resources.getDrawable(R.drawable.ee_6));

                }

                updateTitleBar();
                // 成功时不再刷新置顶图标
                return;

            } else {
                AppUtils2.showResponseError(result, "网络错误，请稍后重试！", resources.getString(R.string.group_detail_global_show_response_error), 0);
            }


        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(resources.getString(R.string.group_detail_global_show_response_error) + e.getMessage(), e, true);
        }

        // Reached only on a server failure or an exception; redraws the icons from the unchanged
        // flag.
        updateYcbzIcons();
    }

    /**
     * 关闭组合
     */
    public final void sendCloseGroupRequest() {
        // close 1 asks to close the portfolio. Success runs onCloseGroupResult and then refreshes
        // the page; a failure only logs.
        Map<String, Object> jsonParam = new HashMap<>();
        jsonParam.put("close", 1);
        jsonParam.put("combId", combDetail.getId());
        jsonParam.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonParam));
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.CLOSE_GROUP_GROUP_DETAIL_FRAG.requestActionCode);
        postRequest("/simulationComb/updateSimulationComb.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                GroupDetailFrag.this.onCloseGroupResult(response);
                GroupDetailFrag.getSwipeRefresh(GroupDetailFrag.this).startRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                GroupDetailFrag.this.showErrorDialog(error);
            }
        });
    }

    /**
     * Toasts the authorization answer: success text, the server message on failure, or the
     * exception message.
     */
    public void onOperationResult(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                Toast.makeText(activity, R.string.toast_9, Toast.LENGTH_SHORT).show();
            } else {
                String error = result.get(AppUtils2.MESSAGE_KEY).getAsString();
                Toast.makeText(activity, activity.getResources().getString(R.string.toast_6) + error, Toast.LENGTH_SHORT).show();
                AppLog.logMessage(activity.getResources().getString(R.string.toast_6) + error, true);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_9) + message, Toast.LENGTH_SHORT).show();
            AppLog.logException(activity.getResources().getString(R.string.toast_6) + e.getMessage(), e, true);
        }
    }

    // ---- accessors used by the listeners and runnables above ----
    // Display logs of the timed modules, and shown flags of the flag-based ones (bindScrollListeners).
    public PageActionLogInfo simulateCompLog;
    public PageActionLogInfo earningsTrendLog;
    public PageActionLogInfo componentLog;
    public PageActionLogInfo rankLog;
    public boolean contriThreeShown = false;
    public boolean contriThreeLogEnabled = true;
    public boolean relevantInfoShown = false;
    public boolean transferShown = false;
    public boolean authorDynamicsShown = false;

    public static GroupAuthorDynamicsView accessAuthorDynamicsView(GroupDetailFrag frag) {
        return frag.authorDynamicsView;
    }

    public static SimulationCombDetailInfo accessCombDetail(GroupDetailFrag frag) {
        return frag.combDetail;
    }

    public static SimulationCombDetailInfo getCombDetail(GroupDetailFrag frag) {
        return frag.combDetail;
    }

    public static PageActionLogInfo accessComponentLog(GroupDetailFrag frag) {
        return frag.componentLog;
    }

    public static void setComponentLog(GroupDetailFrag frag, PageActionLogInfo log) {
        frag.componentLog = log;
    }

    public static PageActionLogInfo accessEarningsTrendLog(GroupDetailFrag frag) {
        return frag.earningsTrendLog;
    }

    public static void setEarningsTrendLog(GroupDetailFrag frag, PageActionLogInfo log) {
        frag.earningsTrendLog = log;
    }

    public static PageActionLogInfo accessRankLog(GroupDetailFrag frag) {
        return frag.rankLog;
    }

    public static void setRankLog(GroupDetailFrag frag, PageActionLogInfo log) {
        frag.rankLog = log;
    }

    public static PageActionLogInfo accessSimulateCompLog(GroupDetailFrag frag) {
        return frag.simulateCompLog;
    }

    public static void setSimulateCompLog(GroupDetailFrag frag, PageActionLogInfo log) {
        frag.simulateCompLog = log;
    }

    public static FragmentActivity accessComponentLogContext(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity accessEarningsLogContext(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity accessRankLogContext(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity accessSimulateLogContext(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getAllCellActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getEventActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getInsuranceActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getOtherCellActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getPrivateFundActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getPublicFundActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getSecuTraderActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getCurrentActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getAttachedActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getOwnerActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity getHostActivity(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static Resources getFragResources(GroupDetailFrag frag) {
        return frag.resources;
    }

    public static Resources getHostResources(GroupDetailFrag frag) {
        return frag.resources;
    }

    public static GroupContriThreeView accessContriThreeView(GroupDetailFrag frag) {
        return frag.contriThreeView;
    }

    public static CtrRelativeLayout accessCtrContainer(GroupDetailFrag frag) {
        return frag.ctrContainer;
    }

    public static RelativeLayout accessHeaderLayout(GroupDetailFrag frag) {
        return frag.headerLayout;
    }

    public static LinearLayout accessLogicLayout(GroupDetailFrag frag) {
        return frag.logicLayout;
    }

    public static GroupShouYiAreaView accessProfitAreaView(GroupDetailFrag frag) {
        return frag.profitAreaView;
    }

    public static GroupShouYiAreaView getProfitAreaView(GroupDetailFrag frag) {
        return frag.profitAreaView;
    }

    public static GroupRelevantInformationView accessRelevantInfoView(GroupDetailFrag frag) {
        return frag.relevantInfoView;
    }

    public static GroupTransferView accessTransferView(GroupDetailFrag frag) {
        return frag.transferView;
    }

    public static Rect accessVisibleRect(GroupDetailFrag frag) {
        return frag.visibleRect;
    }

    public static boolean isContriThreeShown(GroupDetailFrag frag) {
        return frag.contriThreeShown;
    }

    public static void setContriThreeShown(GroupDetailFrag frag, boolean shown) {
        frag.contriThreeShown = shown;
    }

    public static boolean isContriThreeLogEnabled(GroupDetailFrag frag) {
        return frag.contriThreeLogEnabled;
    }

    public static boolean isRelevantInfoShown(GroupDetailFrag frag) {
        return frag.relevantInfoShown;
    }

    public static void setRelevantInfoShown(GroupDetailFrag frag, boolean shown) {
        frag.relevantInfoShown = shown;
    }

    public static boolean isTransferShown(GroupDetailFrag frag) {
        return frag.transferShown;
    }

    public static void setTransferShown(GroupDetailFrag frag, boolean shown) {
        frag.transferShown = shown;
    }

    public static boolean isAuthorDynamicsShown(GroupDetailFrag frag) {
        return frag.authorDynamicsShown;
    }

    public static void setAuthorDynamicsShown(GroupDetailFrag frag, boolean shown) {
        frag.authorDynamicsShown = shown;
    }

    public static PageActionLogInfo createPageActionLog(GroupDetailFrag frag, int actionType, String pageNo, String compCode, String elementStr) {
        return frag.buildActionLog(actionType, pageNo, compCode, elementStr);
    }

    public static PageActionLogInfo buildActionLog(GroupDetailFrag frag, String resourceId, String compCode, String elementStr) {
        return frag.buildResourceActionLog(resourceId, compCode, elementStr);
    }

    public static void dispatchDownloadUrlLoaded(GroupDetailFrag frag, ConfirmRequest response) {
        frag.onDownloadUrlLoaded(response);
    }

    public static void dispatchDownloadUrlFailed(GroupDetailFrag frag, VolleyError error) {
        frag.showLoadErrorTip(error);
    }

    public static AlertDialog getAlertDialog(GroupDetailFrag frag) {
        return frag.alertDialog;
    }

    public static AlertDialog getLogicDialog(GroupDetailFrag frag) {
        return frag.dialog;
    }

    /**
     * Same field as getLogicDialog.
     */
    public static AlertDialog getTipDialog(GroupDetailFrag frag) {
        return frag.dialog;
    }

    public static void setTipShowing(GroupDetailFrag frag, boolean showing) {
        frag.tipShowing = showing;
    }

    public static AutoReduceView getAutoReduceView(GroupDetailFrag frag) {
        return frag.autoReduceView;
    }

    public static CustomBenchDialog getBenchDialog(GroupDetailFrag frag) {
        return frag.benchDialog;
    }

    public static void setBenchDialog(GroupDetailFrag frag, CustomBenchDialog dialog) {
        frag.benchDialog = dialog;
    }

    public static LinearLayout getBottomBarLayout(GroupDetailFrag frag) {
        return frag.bottomLayout1;
    }

    public static LinearLayout getShareContentLayout(GroupDetailFrag frag) {
        return frag.contentLayout;
    }

    public static long getCombIdLong(GroupDetailFrag frag) {
        return frag.combId;
    }

    /**
     * Returns groupIndustry, not the id; the refresh listener passes it as the industry argument.
     */
    public static int getCombIdValue(GroupDetailFrag frag) {
        return frag.groupIndustry;
    }

    public static String getCombName(GroupDetailFrag frag) {
        return frag.groupName;
    }

    public static int getCurrentType(GroupDetailFrag frag) {
        return frag.currentType;
    }

    /**
     * A null tag counts as type 0.
     */
    public static void setCurrentType(GroupDetailFrag frag, Integer type) {
        frag.currentType = type == null ? 0 : type;
    }

    public static String getDownloadUrl(GroupDetailFrag frag) {
        return frag.downloadUrl;
    }

    public static String getEditedGroupName(GroupDetailFrag frag) {
        return frag.groupName;
    }

    public static String getOriginalGroupName(GroupDetailFrag frag) {
        return frag.groupNameCache;
    }

    /**
     * True when both names exist; whether they differ is checked by the caller.
     */
    public static boolean isGroupNameEdited(GroupDetailFrag frag) {
        return frag.groupNameCache != null && frag.groupName != null;
    }

    /**
     * getGuideType and getSourceType both return currentTab.
     */
    public static int getGuideType(GroupDetailFrag frag) {
        return frag.currentTab;
    }

    public static int getSourceType(GroupDetailFrag frag) {
        return frag.currentTab;
    }

    public static long getSourceGroupId(GroupDetailFrag frag) {
        return frag.combId;
    }

    public static HorizontalBarChartView getHorizontalBarChart(GroupDetailFrag frag) {
        return frag.barChart;
    }

    /**
     * Returns the advert dialog.
     */
    public static AdPopupDialog getLoadingDialog(GroupDetailFrag frag) {
        return frag.advDialog;
    }

    public static void setAutoDismissAdv(GroupDetailFrag frag, boolean autoDismiss) {
        frag.autoDismissAdv = autoDismiss;
    }

    public static GroupDetailNearByView getNearByView(GroupDetailFrag frag) {
        return frag.nearByView;
    }

    public static SwipeRefreshLayout getRefreshLayout(GroupDetailFrag frag) {
        return frag.refreshLayout;
    }

    public static SwipeRefreshLayout getSwipeRefresh(GroupDetailFrag frag) {
        return frag.refreshLayout;
    }

    public static CustomScrollView getScrollView(GroupDetailFrag frag) {
        return frag.contentScrollView;
    }

    public static void setAppDownloadShown(GroupDetailFrag frag, boolean shown) {
        frag.appDownloadShown = shown;
    }

    public static void setShowRefresh(GroupDetailFrag frag, boolean show) {
        frag.showRefresh = show;
    }

    public static void setLoading(GroupDetailFrag frag, boolean loading) {
        frag.refreshFlag = loading;
    }

    /**
     * Requests the download link through requestDetail.
     */
    public static void loadDownloadUrl(GroupDetailFrag frag) {
        frag.requestDetail();
    }

    public static void requestBenchData(GroupDetailFrag frag) {
        frag.requestBenchmarkFactors();
    }

    /**
     * Hide and show send the same request; the server answer decides, and onHideGroupResult flips
     * ycbz.
     */
    public static void requestHideComb(GroupDetailFrag frag) {
        frag.requestHideGroup();
    }

    /**
     * Same request as requestHideComb.
     */
    public static void requestShowComb(GroupDetailFrag frag) {
        frag.requestHideGroup();
    }

    public static void requestChangeStatus(GroupDetailFrag frag) {
        frag.sendCloseGroupRequest();
    }

    public static void highlightTypeButton(GroupDetailFrag frag, RadioButton button) {
        frag.highlightTab(button);
    }

    public static void subApply(GroupDetailFrag frag, EditText text) {
        frag.submitInputText(text);
    }

    public static void refreshComb(GroupDetailFrag frag) {
        frag.refreshData();
    }

    public static void onCombListResponse(GroupDetailFrag frag, ConfirmRequest response) {
        frag.onCombListLoaded(response);
    }

    public static void onCombListError(GroupDetailFrag frag, VolleyError error) {
        frag.onGroupFailure(error);
    }

    /**
     * The menu button opens the manage dialog; the view argument is not read.
     */
    public static void onTitleMenuClick(GroupDetailFrag frag, View view) {
        frag.showOptionDialog();
    }

    public static void onGuideDismiss(GroupDetailFrag frag) {
        frag.guideShowing = false;
    }

    public static void onGuideDismissed(GroupDetailFrag frag) {
        frag.guideShowing = false;
    }

    public static void onTextGuideDismissed(GroupDetailFrag frag) {
        frag.guideShowing = false;
    }

    public static void showReadGuide(GroupDetailFrag frag) {
        frag.showContentGuide();
    }

    public static void runDelayedTask(GroupDetailFrag frag) {
        frag.showTitleGuide();
    }

    // Yield toggle of the header (cumulative / since inception), the expand state of the indicator
    // rows, the rank tab and the views bound in bindViews.
    public boolean shouXian = false;
    // The tip dialog (dismissRunnable) and the guide overlays currently on screen.
    public boolean tipShowing = false;
    public boolean guideShowing = false;
    public boolean collapsed = true;
    public int selectedTab = 0;
    public TextView yieldValueText;
    public TextView yieldLabelText;
    public TextView lowPriceText;
    /**
     * Created once in initViews; its callback refreshes the page.
     */
    public RefreshCallbackManager callbackManager;

    /** Defaults that must exist before any view is bound or any listener runs. */
    public final void initDefaults() {
        if (visibleRect == null) {
            visibleRect = new Rect();
        }
        // The header yield starts on the cumulative return, the indicator rows collapsed, and the
        // first return period.
        shouXian = false;
        collapsed = true;
        selectedTab = 0;
    }

    /** Views of the page that initViews does not look up itself. */
    public final void bindViews() {
        yieldValueText = (TextView) findView(R.id.tv_group_detail_yield_value);
        yieldLabelText = (TextView) findView(R.id.tv_group_detail_yield_label);
        lowPriceText = (TextView) findView(R.id.tv_group_detail_low_price);
    }

    /** A logic message handed in by the opening page is shown once the detail has loaded. */
    public final void initLogicDialog() {
        // A message from the opening page waits for onGroupDetailLoaded, which shows it once.
        hasPendingTarget = !TextUtils.isEmpty(logicDialogMessage);
    }

    /** After a log-in or log-out the detail is loaded again for the new user. */
    public final void onLoginChanged() {
        refreshData();
    }

    public final void resetAutoSubscribe() {
        autoSubscribe = false;
    }

    /**
     * The overlay closes on a tap through the listener in initStateViews.
     */
    public final void showAnalysisLayer() {
        overlayView.setVisibility(View.VISIBLE);
    }

    public final void closeOverlay() {
        overlayView.setVisibility(View.GONE);
    }

    /** Opens the advert's target (an app:// code or a web page). */
    public final void showAdvDetail() {
        if (advInfo != null && !TextUtils.isEmpty(advInfo.getFunctionUrl())) {
            app.parser.AppRouter.open(activity, advInfo.getFunctionUrl(), "");
        }
    }

    /** The page counts as read once per visit; onBack returns it as "needAddReadCount". */
    public final void addReadCount() {
        // readCountAdded makes the second and later calls do nothing.
        if (!readCountAdded) {
            readCountAdded = true;
            addReadCount = true;
        }
    }

    public final void handleViewClick(View view) {
        if (view == shareIcon || view == shareLayout) {
            onShareClick(view);
        }
    }

    /** Answer of hideSimulationComb: the hidden flag flips and the icons follow. */
    public void onHideGroupResult(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                if (combDetail != null) {
                    // Any value other than 1 becomes 1, so both 0 and -1 become hidden.
                    combDetail.setYcbz(combDetail.getYcbz() == 1 ? 0 : 1);
                }
                updateYcbzIcons();
            } else {
                Toast.makeText(activity, resources.getString(R.string.toast_9), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLog.logException(resources.getString(R.string.toast_9) + e.getMessage(), e, true);
        }
    }

    public static void openAssetLabel(GroupDetailFrag frag, String labelId, String labelName) {
        frag.logElementClick(labelId, labelName);
    }

    /** Closed portfolios show a tip in the status line. */
    public static void setClosedTip(GroupDetailFrag frag, String tip) {
        if (frag.statusText != null) {
            frag.statusText.setText(tip);
            frag.statusText.setVisibility(View.VISIBLE);
        }
    }

    /** Shares the captured detail image through WeChat. */
    public static void shareContent(GroupDetailFrag frag, View anchor, int shareType, long themeId, String title,
                                    String text, String url, long timestamp, String imageUrl, Bitmap bitmap,
                                    String bitmapBase64, long resourceId, String extra) {
        // A null bitmap means nothing to share. The share client in AppUtils2.weChat is created
        // once and reused; when its app is missing a toast shows.
        if (bitmap == null) {
            return;
        }
        if (AppUtils2.weChat == null) {
            AppUtils2.weChat = new com.fenveto.common.share.MWeiChat(frag.activity, true);
        }
        if (AppUtils2.weChat.isWeChatInstalled()) {
            AppUtils2.weChat.shareImage(bitmap, null, 0);
        } else {
            Toast.makeText(frag.activity, R.string.dialog_not_install_weichat, Toast.LENGTH_SHORT).show();
        }
    }

    /** After a like, follow or push change the buttons show the new state. */
    public static void onRecordStateSaved(GroupDetailFrag frag) {
        frag.updateActionButtons();
    }

    /** The author's latest publication is shown in the author dynamics module. */
    public static void onPublishedListResponse(GroupDetailFrag frag, ConfirmRequest response) {
        try {
            JsonObject result = frag.gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result) && frag.authorDynamicsView != null) {
                frag.authorDynamicsView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLog.logException("getPublishedMeList " + e.getMessage(), e, false);
        }
    }

    public static void showNoPermissionTip(GroupDetailFrag frag) {
        Toast.makeText(frag.activity, "暂无权限", Toast.LENGTH_SHORT).show();
    }

    public static void onAssessRuleNoAuthority(GroupDetailFrag frag) {
        showNoPermissionTip(frag);
    }

    /** Joining (subscribing to) the portfolio. */
    public static void handleJoinClick(GroupDetailFrag frag) {
        frag.onSubscribeClick();
    }

    /** The apply-for-authorization dialog opens next; open dialogs of this page close first. */
    public static void handleApplyAuthClick(GroupDetailFrag frag) {
        if (frag.alertDialog != null && frag.alertDialog.isShowing()) {
            frag.alertDialog.dismiss();
        }
    }

    /** The close-portfolio confirmation passed the authority check. */
    public static void continueAfterAuthority(GroupDetailFrag frag) {
        frag.sendCloseGroupRequest();
    }

    public static void openNearByView(GroupDetailFrag frag, GroupDetailNearByView view) {
        frag.scrollToView(view);
    }

    public static void showNearByGuide(GroupDetailFrag frag, GroupDetailNearByView view) {
        frag.scrollToView(view);
    }

    /** A rank type tab was picked: the rank chart loads for it. */
    public static void onTypeChanged(GroupDetailFrag frag, int type) {
        frag.requestColRank(type);
    }

    public static VTitleBar getTitleBar(GroupDetailFrag frag) {
        return frag.titleBar;
    }

    public static void refreshData(GroupDetailFrag frag) {
        frag.refreshData();
    }

    /** Benchmark factors of the portfolio's industry: the dialog opens once they have arrived. */
    public final void onBenchmarkFactorsLoaded(ConfirmRequest response) {
        try {
            JsonObject jo = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo) && jo.has(AppUtils2.DATA_KEY) && jo.get(AppUtils2.DATA_KEY).isJsonArray()) {
                List<IndustryDetailInfo> list = JsonUtils.parseList(jo.get(AppUtils2.DATA_KEY).toString(), IndustryDetailInfo.class);
                // benchDialog must already exist; the industry-row tap creates it before asking.
                if (list != null && list.size() > 0 && benchDialog != null) {
                    benchDialog.setIndustries(list);
                    benchDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Contests the user has finished: the remind dialog lists them once. */
    public final void onRemindResult(ConfirmRequest response) {
        try {
            JsonObject jo = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo) && jo.has(AppUtils2.DATA_KEY) && jo.get(AppUtils2.DATA_KEY).isJsonArray()) {
                // finishJoinGameTips keeps the list, so the remind path in onResume can show it
                // too.
                finishJoinGameTips = JsonUtils.parseList(jo.get(AppUtils2.DATA_KEY).toString(), FinishJoinGameTipEntity.class);
                if (finishJoinGameTips != null && finishJoinGameTips.size() > 0) {
                    showJoinGameRemind2();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
