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

import lib.core.bar.StatusBarUtil;
import lib.core.base.util.DensityUtil;
import lib.core.base.util.ToastUtil;
import lib.core.data.global.GsonHelper;
import lib.core.data.global.WYTag;
import lib.core.data.net.RequestManager;
import lib.core.data.net.ResponseResult;
import lib.core.frame.fragment.BaseFragment;
import lib.core.share.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail page of one simulation group. It loads the group detail, subscription state, asset
 * allocation, rank chart and share data, and returns the group's state to the previous page when
 * closed.
 */
public class GroupDetailFrag extends BaseFragment {
    /**
     * These keys name the values in the result bundle that the back button hands to the previous
     * page.
     */
    public static String KEY_UPDATE_GROUP_NAME = "key_group_detail_update_group_name";
    public static String KEY_RETURN_GROUP_ID = "key_group_detail_return_group_id";
    public static String groupIdKey = "key_group_detail_group_id";
    public static String showDialogKey = "key_group_detail_isshowdialog";
    public static String caredStateKey = "key_group_detail_cared_state";
    public static String closedGroupIdKey = "key_group_detail_closed_group_id";
    private TextView fansText;
    private TextView alphaText;
    private TextView statusText;
    private TextView adjustStatusText;
    private long combId;
    private ImageView statusIcon;
    private ImageView arrowIconView;
    private boolean subscribed;
    private SimulationCombDetailInfo combDetail;
    private VTitleBar titleBar;
    //标题栏
    private View titleView;
    private LinearLayout commentLayout;
    private TextView titleText;
    private ImageView titleIcon;
    private SwipeRefreshLayout refreshLayout;
    private GroupShouYiAreaView profitAreaView;
    private HorizontalBarChartView barChart;
    //头部
    private RelativeLayout headerLayout;
    private H14PageData pageData;
    private ImageView shareIcon;
    private H14PageData otherPageData;
    private PositionLogicView positionView;
    private Rect bounds;
    private TextView monthlyReturnText;
    private boolean appDownloadShown;
    private PageActionLogInfo pageLogInfo;
    private RequestInfo requestInfo;
    private LinearLayout allocationLayout;
    private TextView headerTextView;
    private TextView descText;
    private TextView firstLabelText;
    private TextView ownerText;
    private TextView secondLabelText;
    private LinearLayout headerContentLayout;
    @BindView(R.id.loading_layout)
    CustomDetailLoadingView loading_layout;
    private MediaProjectionManager projectionManager;
    private ShareHelper shareHelper;
    private TextView holdingCountText;
    private GroupAdvInfo groupAdvInfo;
    private TextView positionText;
    private TextView subscribeIconView;
    private LinearLayout contentLayout;
    private TextView subscribeText;
    private int themeType;
    private TextView labelText;
    private LinearLayout labelLayout;
    private int groupIndustry = 0;
    private boolean showRefresh = true;
    private boolean readCountAdded = false;
    private String downloadUrl = null;
    private ArrayList<AssetAllocationInfo> assetAllocationList = new ArrayList<>();
    private boolean autoAddOptional = false;

    /**
     * The static accessors give callers holding a fragment reference access to its private state.
     * Several of them return the same activity field.
     */
    public static FragmentActivity activityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    public static FragmentActivity hostActivityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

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

    public static void callUpdatePageState(GroupDetailFrag frag) {
        frag.updatePageState();
    }

    public static FragmentActivity contextActivityOf(GroupDetailFrag frag) {
        return frag.activity;
    }

    /**
     * The loading view shows before any request. The download-url request runs only while no url
     * is known, and the profit area loads only for a nonzero industry.
     */
    private void initData() {
        loading_layout.showLoading();
        if (downloadUrl == null) {
            requestDetail();
        }
        initShareLayout();
        int industry = groupIndustry;
        if (industry != 0) {
            profitAreaView.loadData(combId, industry);
        }
    }

    public static void callRequestData(GroupDetailFrag frag) {
        frag.requestData();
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

    public static void callSubmitInputText(GroupDetailFrag frag, EditText text) {
        frag.submitInputText(text);
    }

    public static GroupAdvInfo getGroupAdvInfo(GroupDetailFrag frag) {
        return frag.groupAdvInfo;
    }

    //获取资产配置
    public final void requestAssetAllocation() {
        // combDetail must already be loaded, because its industry code goes into the request. A
        // loading dialog is shown before the request is sent.
        showLoadingDialog(this, resources.getString(2131755446), true);
        JsonObject jo = new JsonObject();
        jo.addProperty("industryCode", combDetail.getHydm());
        jo.addProperty("token", WYTag.token);
        jo.addProperty("combId", combId);

        Map<String, String> map = new HashMap<>();
        map.put(WYTag.JSON_STRING, gson.toJson(jo));
        map.put(WYTag.TAG2,
                UserActionCode.RequestActionCode.GROUP_ASSET_ALLOCATION_GROUP_DETAIL_FRAG.requestActionCode);
        sendRequest("/simulationComb/getAssetAllocation.do", map, null, new Response.Listener<ResponseResult>() {
            @Override
            public void onResponse(ResponseResult response) {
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
        ArrayList<AssetAllocationInfo> list = this.assetAllocationList;
        if (list != null && list.size() != 0) {
            // A non-empty list shows the allocation area and fills one row per entry by index.
            allocationLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.assetAllocationList.size(); i++) {
                updateAssetRowDetail(i, this.assetAllocationList.get(i));
            }
            return;
        }
        if (allocationLayout != null) {
            // INVISIBLE keeps the area's space in the layout, so the content below does not shift
            // when there is no data.
            allocationLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStoragePermissionResult(boolean enabled) {
        super.onStoragePermissionResult(enabled);
        if (enabled) {
            // After storage permission is granted, sharing continues from the first button in the
            // title bar's right container. If it is refused, a toast explains that image sharing
            // cannot work.
            showShareImage(titleBar.rightContainer.getChildAt(0));
        } else {
            ToastUtil.show(activity, "您拒绝了存储权限，将无法正常使用图片分享功能");
        }
    }

    //获取基准因子列表
    public final void requestBenchmarkFactors() {
        JsonObject jo = new JsonObject();
        jo.addProperty("token", WYTag.token);
        jo.addProperty("industryCode", combDetail.getIndustryCode());

        Map<String, String> map = new HashMap<>();
        map.put(WYTag.JSON_STRING, GsonHelper.getGson().toJson(jo));

        // Errors from the benchmark factor request are ignored, so the page keeps whatever it
        // showed before.
        RequestManager.post("/comb/benchmark/factor/list", map, null,
                response -> onBenchmarkFactorsLoaded(response), volleyError -> {
                });
    }

    //资产配置标签
    public final void bindAssetAllocationLabels() {
        ArrayList<AssetAllocationInfo> list = this.assetAllocationList;
        // An empty or null list hides the label area and stops here. The null check on
        // contentLayout covers the view not being bound yet.
        if (list == null || list.size() == 0) {
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            return;
        }
        boolean isNoLabel = true;
        for (int i = 0; i < assetAllocationList.size(); i++) {
            AssetAllocationInfo temp = assetAllocationList.get(i);
            if (!TextUtils.isEmpty(temp.getLabelId())) {
                isNoLabel = false;
                break;
            }
        }
        // When no entry has a label id, the label area stays hidden and the allocation area gets
        // wider margins instead.
        if (isNoLabel) {
            contentLayout.setVisibility(View.GONE);
            //资产分配扩大范围
            LinearLayout.LayoutParams rulesLp2 = (LinearLayout.LayoutParams) allocationLayout.getLayoutParams();
            rulesLp2.setMargins(12, 0, DensityUtil.dip2px(activity, 60f), 0);
            allocationLayout.setLayoutParams(rulesLp2);
            LinearLayout.LayoutParams commentLp = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
            commentLp.setMargins(DensityUtil.dip2px(activity, 40f), 0, 0, 0);
            allocationLayout.setLayoutParams(rulesLp2);
            return;
        }
        // Rows 0 to 6 are always visited, so slots without data get null and are hidden by
        // updateAssetRow instead of showing stale content.
        contentLayout.setVisibility(View.GONE);
        int maxSize = 7;
        int nullSize = assetAllocationList.size() - 1;
        for (int i = 0; i < maxSize; i++) {
            //取数据，没有就传null，让隐藏
            AssetAllocationInfo temp = null;
            if (nullSize > i) {
                temp = assetAllocationList.get(i);
            }
            updateAssetRow(i, temp);
        }
    }

    public final void requestDetail() {
        // While appDownloadShown is set, no request is made. Both callbacks clear it before
        // handling the result.
        if (appDownloadShown) {
            return;
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("token", WYTag.token);
        jo.addProperty("uid", WYTag.userInfo.getUserID());

        Map<String, String> params = new HashMap<>();
        params.put(WYTag.JSON_STRING, gson.toJson(jo));

        String url = WYTag.serverUrl + "/mobile/getDownloadAppUrl";

        sendRequest(url, params, null, new Response.Listener<ResponseResult>() {
            @Override
            public void onResponse(ResponseResult response) {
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

    public final void bindAssetItem(LinearLayout rowLayout, TextView nameText, final AssetAllocationInfo item) {
        // A null item hides the row and drops its click listener, so a recycled row cannot open a
        // previous label.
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
            // The click handler checks the label id again because the listener is attached even
            // when the row was hidden for an empty label id.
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
        // No rank request is made until a positive combId is known.
        if (combId <= 0) {
            return;
        }
        if (barChart != null) {
            barChart.setLoading(true);
        }
        // Cancelling everything under this tag first means that when the rank type is switched
        // quickly, only the latest request can update the chart.
        MeixApplication.cancelPendingRequests("volleyGroupBarTag");
        JsonObject jo = new JsonObject();
        jo.addProperty("rankType", rankType);
        jo.addProperty("combId", combId);
        jo.addProperty("token", WYTag.token);

        Map<String, String> params = new HashMap<>();
        params.put(WYTag.JSON_STRING, gson.toJson(jo));

        RequestManager.postWithTag("/simulationComb/getSimulationCombColRank.do", params, null,
                new Response.Listener<ResponseResult>() {
                    @Override
                    public void onResponse(ResponseResult response) {
                        onBarChartLoaded(response);
                        // The loading flag is cleared on success and on error, so the chart never
                        // stays in loading state. The null check covers the chart view being gone
                        // by the time the response arrives.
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

    public final void bindAssetItemDetail(LinearLayout rowLayout, TextView percentText, TextView nameText, AssetAllocationInfo item) {
        String percent = "——";
        if (item != null) {
            // The value is rounded to a whole percent, for example 33.5 becomes "34%". The "——"
            // default is never shown, because a null item hides the row.
            percent = Math.round(item.getValue()) + "%";
        }
        if (item == null) {
            rowLayout.setVisibility(View.GONE);
        } else {
            rowLayout.setVisibility(View.VISIBLE);
            percentText.setText(percent);
            // Spaces are removed from the name, for example "A B" shows as "AB". A null name shows
            // "--".
            String name = item.getName() == null ? "--" : item.getName().replaceAll(" ", "");
            nameText.setText(name);
        }
    }

    //隐藏组合
    public final void requestHideGroup() {
        Map<String, Object> jo = new HashMap<>();
        jo.put("combId", combDetail.getId());
        jo.put("token", WYTag.token);

        Map<String, String> params = new HashMap<>();
        params.put(WYTag.JSON_STRING, gson.toJson(jo));
        sendRequest("/simulationComb/hideSimulationComb.do", params, null, new Response.Listener<ResponseResult>() {
            @Override
            public void onResponse(ResponseResult response) {
                GroupDetailFrag.this.onHideGroupResult(response);
                // The page refreshes after any response to the hide request, whatever the result.
                GroupDetailFrag.getRefreshLayout(GroupDetailFrag.this).refresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                GroupDetailFrag.this.onHideGroupFailed(volleyError);
            }
        });
    }

    //更新调仓图标
    public final void updateYcbzIcons() {
        // ycbz 1 updates only the adjust text and arrow. Any other value updates only the status
        // text and icon, so the view not touched keeps its earlier content.
        if (combDetail.getYcbz() == 1) {
            adjustStatusText.setText(2131756531);
            arrowIconView.setImageDrawable(resources.getDrawable(2131231450));
        } else {
            statusText.setText(2131755849);
            statusIcon.setImageDrawable(resources.getDrawable(2131231444));
        }
    }

    //发送授权请求
    public final void sendAuthorizeRequest(String msg) {
        // No request is sent before the group detail is loaded, because the author id and group id
        // come from it.
        if (combDetail == null) {
            return;
        }
        Map<String, Object> jo = new HashMap<>();
        jo.put("authorId", combDetail.getZzdm());
        jo.put("type", 1);
        jo.put("dm", combDetail.getId());//组合id
        jo.put("ms", msg);//发送内容
        jo.put("token", WYTag.token);

        Map<String, String> params = new HashMap<>();
        params.put(WYTag.JSON_STRING, gson.toJson(jo));
        params.put(WYTag.TAG2,
                UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);

        RequestManager.post("/user/saveUserAuthorizeRequest.do", params, null, new Response.Listener<ResponseResult>() {
            @Override
            public void onResponse(ResponseResult response) {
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
        // Without a live WYResearchActivity instance the title bar is left untouched.
        WYResearchActivity researchActivity = WYResearchActivity.instance;
        if (researchActivity != null) {
            titleBar = researchActivity.getTitleBar();
            titleBar.setVTitleBarBackground(getResources().getColor(2131100290));
            VTitleBar bar = titleBar;
            if (bar != null) {
                bar.resetLeft();
                titleBar.resetRight();
                titleBar.resetTitle();
                // The custom title view is inflated once and reused on later calls, so repeated
                // setup keeps the same views.
                if (titleView == null) {
                    titleView = LayoutInflater.from(activity).inflate(2131493447, null);
                    titleText = (TextView) titleView.findViewById(2131300012);
                    LinearLayout layout = (LinearLayout) titleView.findViewById(2131298218);
                    titleIcon = (ImageView) titleView.findViewById(2131297575);
                }
                titleBar.setTitleView(titleView);
                titleText.setMaxWidth(DensityUtil.dip2px(activity, 220f));
                SimulationCombDetailInfo info = combDetail;
                if (info != null) {
                    if (info.khbz == 1) {
                        titleIcon.setVisibility(View.VISIBLE);
                    } else {
                        titleIcon.setVisibility(View.GONE);
                    }
                    titleText.setText(combDetail.getZhmc());
                    titleBar.setVTitleBarBackground(getResources().getColor(2131099767));
                    refreshLayout.setBackGroundColor(resources.getColor(2131099767));
                    headerLayout.setBackgroundColor(resources.getColor(2131099767));
                    titleText.setTextColor(resources.getColor(2131100290));
                    StatusBarUtil.Mode mode = StatusBarUtil.Mode.WHITE;
                    setStatusBarColor(2131099767, mode);
                    // Order matters here. The default colours above are set first, themeType 1
                    // then overrides them, and the closed-group block below overrides both. Moving
                    // a block changes which colour wins.
                    if (themeType == 1) {
                        headerLayout.setBackgroundResource(2131230997);
                        titleBar.setVTitleBarBackground(getResources().getColor(2131099762));
                        titleText.setTextColor(resources.getColor(2131099932));
                        headerContentLayout.setBackgroundResource(2131230997);
                        refreshLayout.setBackGroundColor(resources.getColor(2131099762));
                        setStatusBarColor(2131099762, mode);
                        titleBar.addRightButton("", 2131624713, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GroupDetailFrag.onTitleMenuClick(GroupDetailFrag.this, view);
                            }
                        });
                    } else {
                        titleBar.addRightButton("", 2131624830, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GroupDetailFrag.onTitleMenuClick(GroupDetailFrag.this, view);
                            }
                        });
                    }
                    // 已关闭的组合
                    if (combDetail.getZhzt() == 0) {
                        titleBar.setVTitleBarBackground(getResources().getColor(2131099806));
                        refreshLayout.setBackGroundColor(resources.getColor(2131099806));
                        setStatusBarColor(2131099806, mode);
                        headerLayout.setBackgroundDrawable(resources.getDrawable(2131230967));
                    }
                    // Only gzbz 0 and 1 change the subscribed flag. Any other value keeps the
                    // previous state. With autoAddOptional set, an unsubscribed group also records
                    // state through saveRecordState(combId, 6, 3).
                    if (combDetail.getGzbz() == 0) {
                        resources.getString(2131755063);
                        subscribed = false;
                        if (autoAddOptional) {
                            saveRecordState(combId, 6, 3);
                        }
                    } else if (combDetail.getGzbz() == 1) {
                        resources.getString(2131755225);
                        subscribed = true;
                    }
                    if (subscribed) {
                        if (themeType == 1) {
                            Drawable drawable = ContextCompat.getDrawable(activity, 2131624355);
                            // setCompoundDrawables draws with the drawable's current bounds, so
                            // the bounds must be set to its intrinsic minimum size or the icon may
                            // not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, 2131099941));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(activity, 2131624353);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, 2131099918));
                        }
                        subscribeText.setText("已订阅");
                    } else {
                        if (themeType == 1) {
                            Drawable drawable = ContextCompat.getDrawable(activity, 2131624354);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, 2131099941));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(activity, 2131624352);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            subscribeIconView.setCompoundDrawables(drawable, null, null, null);
                            subscribeText.setTextColor(ContextCompat.getColor(activity, 2131099806));
                        }
                        subscribeText.setText("订阅");
                    }
                } else {
                    // Before the detail arrives, the title is blank and uses a neutral colour.
                    titleText.setTextColor(resources.getColor(2131099766));
                    titleText.setText("");
                }
                // 返回时把组合状态带回上一页
                titleBar.setLeftButton(null, showRefresh ? 2131624202 : 2131232180, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null
                                && GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getZhzt() == 0) {
                            GroupDetailFrag.getTitleBar(GroupDetailFrag.this)
                                    .setVTitleBarBackground(GroupDetailFrag.this.getResources().getColor(2131100253));
                            GroupDetailFrag frag = GroupDetailFrag.this;
                            GroupDetailFrag.setClosedTip(frag, GroupDetailFrag.getFragResources(frag).getString(2131756659));
                        }
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this) != null) {
                            Bundle bundle = new Bundle();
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
                            if (GroupDetailFrag.isGroupNameEdited(GroupDetailFrag.this) && !GroupDetailFrag.getOriginalGroupName(GroupDetailFrag.this)
                                    .equals(GroupDetailFrag.getEditedGroupName(GroupDetailFrag.this))) {
                                bundle.putString(GroupDetailFrag.KEY_UPDATE_GROUP_NAME, GroupDetailFrag.getEditedGroupName(GroupDetailFrag.this));
                            }
                            GroupDetailFrag.this.setResultData(bundle);
                        } else {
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
        // showRefresh stays true while the detail request is pending. Both callbacks set it to
        // false, and initTitleBar uses it to choose the back button icon.
        showRefresh = true;
        showLoadingDialog(this, resources.getString(2131755446), true);
        JsonObject jo = new JsonObject();
        jo.addProperty("uid", WYTag.userInfo.getUserID());
        jo.addProperty("token", WYTag.token);
        jo.addProperty("companyCode", WYTag.userInfo.getCompanyCode());
        jo.addProperty("combId", combId);

        Map<String, String> params = new HashMap<>();
        params.put(WYTag.JSON_STRING, gson.toJson(jo));
        params.put(WYTag.TAG2, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);

        // The client send time and servlet path travel with the request as otherInfo under
        // "requestInfo".
        requestInfo = new RequestInfo();
        requestInfo.clientRequestTime = System.currentTimeMillis();
        requestInfo.servletPath = "/simulationComb/getSimulationCombDetail.do";
        Map<String, Object> otherInfo = new HashMap<>();
        otherInfo.put("requestInfo", requestInfo);

        sendRequest("/simulationComb/getSimulationCombDetail.do", params, otherInfo,
                new Response.Listener<ResponseResult>() {
                    @Override
                    public void onResponse(ResponseResult response) {
                        GroupDetailFrag.setShowRefresh(GroupDetailFrag.this, false);
                        GroupDetailFrag.this.onGroupDetailLoaded(response);
                        // The read count is added on success and on failure alike, so every detail
                        // load counts.
                        GroupDetailFrag.this.addReadCount();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        GroupDetailFrag.setShowRefresh(GroupDetailFrag.this, false);
                        GroupDetailFrag.this.onRequestFailed(volleyError);
                        GroupDetailFrag.this.addReadCount();
                        // The error view replaces the loading view only on failure. On success
                        // onGroupDetailLoaded decides what to show.
                        GroupDetailFrag.this.loading_layout.showError();
                    }
                });
    }
}
