package com.fenveto.module.simulationcomb.fragment;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupAdvInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RequestInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.simulationcomb.data.GroupTitleCount;
import com.fenveto.module.simulationcomb.view.AuthorInfoView;
import com.fenveto.module.simulationcomb.view.GroupAuthorDynamicsView;
import com.fenveto.module.simulationcomb.view.GroupContriThreeView;
import com.fenveto.module.simulationcomb.view.GroupDetailNearByView;
import com.fenveto.module.simulationcomb.view.GroupRelevantInformationView;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import core.app.common.data.EventCode;
import core.app.common.data.GroupEvent;
import core.app.common.data.PrefUtil;
import core.app.common.log.Logger;
import core.app.common.net.NetResponse;
import core.app.common.util.CacheUtil;
import core.app.common.util.EntityParser;
import core.app.common.util.Global;
import core.app.common.util.JsonUtil;
import core.app.module.base.BaseFrag;
import core.app.notify.NotifyGuide;
import core.app.notify.NotifyUtil;
import i.c.a.o_2;
import i.c.a.t;
import i.e.a.s.h_2;
import java.util.HashMap;
import java.util.Map;

import p.a.a.c;

public class GroupDetailFrag extends BaseFrag {
    public TextView ownerText;
    public TextView settleTimeText;
    public TextView statusText;
    public TextView adjustStatusText;
    public long combId;
    public ImageView statusIcon;
    public ImageView arrowIconView;
    public LinearLayout industryBenchLayout;
    public String logicDialogMessage;
    public ImageView closeIconView;
    public boolean subscribed;
    //当前组合
    public SimulationCombDetailInfo combDetail;
    public VTitleBar titleBar;
    public AuthorInfoView authorInfoView;
    public GroupContriThreeView contriThreeView;
    public SwipeRefreshLayout refreshLayout;
    public GroupRelevantInformationView relevantInfoView;
    public GroupTransferView transferView;
    public GroupShouYiAreaView profitAreaView;
    public RelativeLayout headerLayout;
    public GroupAuthorDynamicsView authorDynamicsView;
    public ImageView arrowUpIcon;
    public PositionLogicView positionView;
    public GroupDetailNearByView nearByView;
    public Rect bounds;
    public RequestInfo requestInfo;
    public ImageView shareIcon;
    public PageActionLogInfo actionLogInfo;
    public PageActionLogInfo pageLogInfoAlt;
    public ImageView advImage;
    public TextView tipText;
    public TextView alphaText;
    public TextView groupNameText;
    public TextView fansText;
    public boolean hasLoaded;

    @BindView(2131296757)
    public LinearLayout ll_root;

    @BindView(2131297359)
    public CustomDetailLoadingView loading_layout;

    public ImageView chevronIcon;
    public TextView descText;
    public TextView openPriceText;
    public GroupAdvInfo groupAdvInfo;
    public TextView statusText2;
    public LinearLayout contentLayout;
    public TextView actionText;
    public int themeType;
    public View dividerView2;
    public int currentTab = 0;
    public int changePermission = 0;
    public boolean guideShown = false;
    public boolean isFirstLoad = false;
    public int currentType = 0;
    public boolean autoRefresh = true;
    public boolean hasPendingTarget;

    /**
     * Every outcome of the detail request ends up at the bottom of this method. finishLoading
     * always runs, and any RequestInfo attached to the response is timestamped and queued, whether
     * the call succeeded, failed or threw.
     */
    public void onGroupDetailLoaded(NetResponse response) {
        try {
            JsonObject result = gson.fromJson(response.getBody(), JsonObject.class);
            requestInfo = (RequestInfo) response.getExtra("requestInfo");
            // Timing data is only recorded when the request carried a RequestInfo extra. Each
            // server field is copied only if present and not JSON null, so missing fields keep
            // their earlier values.
            if (requestInfo != null) {
                //更新设置请求时间记录
                if (result != null && result.has("requestInfo") && result.get("requestInfo") != null) {
                    RequestInfo requestInfoTemp = requestInfo;
                    if (requestInfoTemp != null) {
                        // The client response time is stamped before the detail is parsed. The gap
                        // to pageResponseTime at the end therefore covers all view updates.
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
                // The message code is kept even for failed responses, so error responses are
                // logged with their code too.
                if (result != null && result.has(Global.MESSAGE_CODE_KEY) && result.get(Global.MESSAGE_CODE_KEY) != null) {
                    requestInfo.messageCode = result.get(Global.MESSAGE_CODE_KEY).getAsInt();
                }
            }
            
            if (Global.isSuccess(result)) {
                // Gson returns null for an absent key, so a success response without OBJECT_KEY
                // throws here. The catch below turns that into the error view.
                JsonObject combDetailJsonObject = result.get(Global.OBJECT_KEY).getAsJsonObject();
                if (combDetailJsonObject != null) {
                    if (combDetail != null) {
                        combDetail = null;
                    }
                    combDetail = EntityParser.getInstance().parseCombDetail(combDetailJsonObject, response != null ? response.getUrl() : "");
                    if (combDetail != null) {
                        Global.saveIndustryCode(combDetail.getHydm());
                        requestCombList();
                        requestAssetAllocation();
                        // The currently selected type is reapplied after every reload so the
                        // visible tab survives a refresh.
                        selectType(currentType);
                        contriThreeView.setCombId(combId);
                        relevantInfoView.setCombId(combId);
                        // The listener is replaced on each load. A reset is passed on as position
                        // (0, 0).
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
                        PrefUtil.putString(activity, "selectGroupName", combDetail.getZhmc());

                        updateDetailViews();
                        updateActionButtons();
                        bindScrollListeners();
                        requestPublishedMe();

                        //功能引导只显示一次
                        boolean show = PrefUtil.getBoolean(activity, "has_show_group_function_guide");
                        if ((guideShown || combDetail.khbz == 1) && combDetail.getWdzh() == 1 && !show) {
                            refreshAfterDelay();
                            PrefUtil.putBoolean(activity, "has_show_group_function_guide", true);
                        } else {
                            boolean yon = PrefUtil.getBoolean(activity, "has_show_group_read_guide");
                            if (combDetail.getYdsm() > 0 && combDetail.getWdzh() == 1 && !yon) {
                                // The read-guide flag is written inside the delayed task, not
                                // before it. It only counts as shown once the 200 ms delay has
                                // elapsed and the guide has actually opened.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GroupDetailFrag.showReadGuide(GroupDetailFrag.this);
                                        PrefUtil.putBoolean(GroupDetailFrag.getHostActivity(GroupDetailFrag.this),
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


                        // The pending logic message is handled once. Clearing hasPendingTarget
                        // keeps later reloads or pull-to-refresh from reopening it.
                        if (!TextUtils.isEmpty(logicDialogMessage) && hasPendingTarget) {
                            handleLogicMessage(logicDialogMessage);
                            hasPendingTarget = false;
                        }

                        // The notification guide is only offered on loads made while hasLoaded is
                        // true, and only if notifications are off.
                        if (hasLoaded) {
                            if (!NotifyUtil.isEnabled(activity)) {
                                NotifyGuide.show(activity, 3);
                            }

                        }

                        // changePermission acts as a one-shot trigger. It is reset to 0 right
                        // after the bottom dialog opens.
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


                        // The industry benchmark is interactive only when khbz is 1 and the
                        // industry code is strictly above 1000000. A code of exactly 1000000
                        // leaves it disabled with the close icon hidden.
                        if (combDetail.khbz == 1 && combDetail.getIndustryCode() > 1000000L) {
                            industryBenchLayout.setClickable(true);
                            closeIconView.setVisibility(View.VISIBLE);
                        } else {
                            industryBenchLayout.setClickable(false);
                            closeIconView.setVisibility(View.GONE);
                        }

                        // The loading view is hidden only when isFirstLoad is false, but the root
                        // layout is made visible in every successful parse.
                        if (!isFirstLoad) {
                            loading_layout.hideLoading();
                        }
                        ll_root.setVisibility(View.VISIBLE);

                    }

                    // The title bar is refreshed even when parseCombDetail returned null, so it
                    // must cope with a null combDetail.
                    updateTitleBar();
                }
            } else {
                Global.showResponseError(result, "网络错误，请稍后重试！", resources.getString(2131755583), 0);
                loading_layout.showError();
            }


        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            Logger.logException(resources.getString(2131755583) + e.getMessage(), e, true);
            loading_layout.showError();
        }

        finishLoading();

        //数据响应时间赋值，并且添加到list中
        if (null != requestInfo) {
            requestInfo.pageResponseTime = System.currentTimeMillis();
            Global.requestInfoList.add(requestInfo);
        }
    }

    public final void onGroupTitleError(t error) {
        Logger.logRequestError(error, resources.getString(2131755585), true);
    }

    /**
     * On a failed response the ad image keeps whatever visibility it already had. The dialog opens
     * only when the "group_adv_show" preference is true.
     */
    public final void onGroupAdvLoaded(NetResponse response) {
        JsonObject result = gson.fromJson(response.getBody(), JsonObject.class);
        if (Global.isSuccess(result)) {
            JsonArray array = result.get(Global.LIST_KEY).getAsJsonArray();
            if (array != null) {
                groupAdvInfo = EntityParser.getInstance().parseGroupAdv(array, response.getUrl());

                if (groupAdvInfo != null && !TextUtils.isEmpty(groupAdvInfo.getImageUrl())) {
                    advImage.setVisibility(View.VISIBLE);
                    i.e.a.b.v(activity).s(groupAdvInfo.getSmallIconUrl()).b(h_2.k0(new i.e.a.o.q.d.k_2())).x0(advImage);
                    boolean cached = PrefUtil.getBoolean(activity, "group_adv_show");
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
     * finishLoading is called here as well as after the detail response, on success and on
     * exceptions.
     */
    public final void onCombListLoaded(NetResponse response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getBody(), JsonObject.class);
            if (Global.isSuccess(jsonObject)) {
                JsonArray combArray = jsonObject.get(Global.LIST_KEY).getAsJsonArray();
                JsonUtil.parseList(combArray, SimulationCombInfo.class);
            }
        } catch (Exception e) {
            Logger.logException(resources.getString(2131755585) + e.getMessage(), e, true);
        }
        finishLoading();
    }

    @Override
    public String getPageName() {
        return GroupDetailFrag.class.getName();
    }

    public void onGroupFailure(t error) {
        Logger.logRequestError(error, resources.getString(2131755692), true);
        Global.handleRequestError(activity);
    }

    /**
     * A null view sends nothing. Empty or whitespace-only input sends the default resource text
     * instead.
     */
    public final void submitInputText(EditText inputView) {
        if (inputView != null) {
            String content = inputView.getText().toString().trim();
            if (content.length() > 0) {
                sendInputText(content);
            } else {
                sendInputText(resources.getString(2131756428));

            }
        }
    }

    /**
     * The action type comes from the "state" extra: 2 is like, 3 is follow, 4 is push. A missing
     * extra fails on unboxing and ends in the toast below. Each branch flips a 0/1 flag, and any
     * other flag value leaves the state unchanged.
     */
    public void onActionStateChanged(NetResponse response) {
        try {
            int actionState = (Integer) response.getExtra("state");
            JsonObject jsonObject = gson.fromJson(response.getBody(), JsonObject.class);
            if (Global.isSuccess(jsonObject)) {
                if (combDetail != null) {
                    if (actionState == 2) { // 点赞
                        if (combDetail.getDzbz() == 0) {
                            combDetail.setDzbz(1);
                            combDetail.setDzsm(combDetail.getDzsm() + 1);
                            // The plain "点赞" label replaces the number when the count reaches
                            // zero, e.g. unliking at count 1 shows the label.
                            if (combDetail.getDzsm() == 0) {
                                alphaText.setText("点赞");
                            } else {
                                alphaText.setText("" + combDetail.getDzsm());
                            }

                            // The icon and text colour depend on themeType; 1 uses its own set,
                            // every other value uses the default set.
                            if (themeType == 1) {
                                chevronIcon.setImageResource(2131624349);
                                alphaText.setTextColor(e.j.i.b.b(activity, 2131099941));
                            } else {
                                chevronIcon.setImageResource(2131624338);
                                alphaText.setTextColor(e.j.i.b.b(activity, 2131099918));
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
                                chevronIcon.setImageResource(2131624348);
                                alphaText.setTextColor(e.j.i.b.b(activity, 2131099941));
                            } else {
                                chevronIcon.setImageResource(2131624346);
                                alphaText.setTextColor(e.j.i.b.b(activity, 2131099806));
                            }

                        }
                    } else if (actionState == 3) { // 关注
                        // delta mirrors the change to the follow count so the cached title count
                        // stays in step: +1 on follow, -1 on unfollow, 0 if gzbz was neither.
                        int delta = 0;

                        if (combDetail.getGzbz() == 0) {
                            combDetail.setGzbz(1);
                            // Following also switches push on, and unfollowing switches it off.
                            combDetail.setTxbz(1);
                            combDetail.setGzsm(combDetail.getGzsm() + 1);
                            resources.getString(2131755225);

                            subscribed = false;
                            Toast.makeText(activity, 2131756599, Toast.LENGTH_SHORT).show();
                            delta = 1;

                            if (!NotifyUtil.isEnabled(activity)) {
                                NotifyGuide.show(activity, 2);
                            }

                            // The comb id is sent as a string together with the new follow state
                            // so other screens can update their follow marks.
                            c.c().j(new GroupEvent(EventCode.FOLLOW_GROUP, combDetail.getId() + "", true));

                        } else if (combDetail.getGzbz() == 1) {
                            combDetail.setGzbz(0);
                            combDetail.setTxbz(0);
                            combDetail.setGzsm(combDetail.getGzsm() - 1);
                            delta = -1;
                            resources.getString(2131755063);

                            subscribed = true;
                            Toast.makeText(activity, 2131756598, Toast.LENGTH_SHORT).show();
                            updateTitleBar();

                            c.c().j(new GroupEvent(EventCode.FOLLOW_GROUP, combDetail.getId() + "", false));
                        }

                        GroupTitleCount groupTitleCount = Global.groupTitleCount;
                        // The cached count is only touched when it belongs to the current user and
                        // the map exists. It is then stored back under that user id.
                        if (groupTitleCount != null && groupTitleCount.uid == Global.currentUser.getUserID() && Global.groupTitleCountMap != null) {
                            Global.groupTitleCount.gz += delta;
                            Global.groupTitleCountMap.put(Global.currentUser.getUserID(), Global.groupTitleCount);
                            CacheUtil.saveCache(activity, "key_m_group_title_count", "cache_group_title_count",
                                    String.valueOf(Global.currentUser.getUserID()), Global.groupTitleCountMap);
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
                Global.showResponseError(jsonObject, "网络错误，请稍后重试！", resources.getString(2131755692), 0);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            Logger.logException(resources.getString(2131755692) + e.getMessage(), e, true);
        }
    }

    /**
     * combDetail must be non-null here, since its resourceId is read. The previous page is always
     * "H14" and the cell type always 3.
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

    public void onCloseGroupResult(NetResponse response) {
        try {

            JsonObject result = gson.fromJson(response.getBody(), JsonObject.class);
            if (Global.isSuccess(result)) {
                // On a successful close the status is set to 0 and the header, title bar and icon
                // switch to the closed look. Without a loaded combDetail only success is assumed
                // and nothing changes.
                if (combDetail != null) {
                    combDetail.setZhzt(0);
                    statusText.setText(2131755308);
                    Toast.makeText(activity, resources.getString(2131755801), Toast.LENGTH_SHORT).show();

                    statusIcon.setImageDrawable(resources.getDrawable(2131231444));
                    titleBar.setVTitleBarBackground(getResources().getColor(2131100103));
                    headerLayout.setBackgroundDrawable(resources.getDrawable(2131230967));

                }

            } else {
                Global.showResponseError(result, "网络错误，请稍后重试！", resources.getString(2131755537), 0);
            }


        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            Logger.logException(resources.getString(2131755537) + e.getMessage(), e, true);
        }
    }

    /**
     * Same as buildActionLog, but with the resource id given by the caller, action code 2, and
     * "H14" as both the previous and current page.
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

    /**
     * The top state is only toggled locally after the server reports success. The toggle is
     * treated as done, so the early return skips updateYcbzIcons. Only the failure and exception
     * paths fall through to refresh the icons from the unchanged ycbz.
     */
    public void onTopToggled(NetResponse response) {
        try {
            JsonObject result = gson.fromJson(response.getBody(), JsonObject.class);
            if (Global.isSuccess(result)) {
                // Both 0 and -1 count as the "not topped" state, so either one switches to 1. Any
                // other value changes nothing, but the title bar is still updated.
                if (combDetail.getYcbz() == 0 || combDetail.getYcbz() == -1) {
                    combDetail.setYcbz(1);
                    Toast.makeText(activity, resources.getString(2131755811), Toast.LENGTH_SHORT).show();
                    adjustStatusText.setText(2131756531);
                    arrowIconView.setImageDrawable(resources.getDrawable(2131231450));
                } else if (combDetail.getYcbz() == 1) {
                    combDetail.setYcbz(0);
                    Toast.makeText(activity, resources.getString(2131755827), Toast.LENGTH_SHORT).show();
                    adjustStatusText.setText(2131755849);
                    arrowIconView.setImageDrawable(resources.getDrawable(2131231448));

                }

                updateTitleBar();
                // 成功时不再刷新置顶图标
                return;

            } else {
                Global.showResponseError(result, "网络错误，请稍后重试！", resources.getString(2131755668), 0);
            }


        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            Logger.logException(resources.getString(2131755668) + e.getMessage(), e, true);
        }

        updateYcbzIcons();
    }

    /**
     * 关闭组合
     */
    public final void sendCloseGroupRequest() {
        Map<String, Object> jsonParam = new HashMap<>();
        jsonParam.put("close", 1);
        jsonParam.put("combId", combDetail.getId());
        jsonParam.put("token", Global.token);
        Map<String, String> params = new HashMap<>();
        params.put(Global.PARAMS_KEY, gson.toJson(jsonParam));
        params.put(Global.ACTION_CODE_KEY, UserActionCode.RequestActionCode.CLOSE_GROUP_GROUP_DETAIL_FRAG.requestActionCode);
        postRequest("/simulationComb/updateSimulationComb.do", params, null, new o_2.b<NetResponse>() {
            @Override
            public void a(NetResponse response) {
                GroupDetailFrag.this.onCloseGroupResult(response);
                // The refresh starts after every response, including ones where the server
                // reported failure, so the page is reloaded from the server either way.
                GroupDetailFrag.getSwipeRefresh(GroupDetailFrag.this).startRefresh();
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
                GroupDetailFrag.this.showErrorDialog(error);
            }
        });
    }

    /**
     * A failure shows the server text from MESSAGE_KEY. If that key is absent the lookup throws
     * and the catch branch shows the toast instead.
     */
    public void onOperationResult(NetResponse response) {
        try {
            JsonObject result = gson.fromJson(response.getBody(), JsonObject.class);
            if (Global.isSuccess(result)) {
                Toast.makeText(activity, 2131756617, Toast.LENGTH_SHORT).show();
            } else {
                String error = result.get(Global.MESSAGE_KEY).getAsString();
                Toast.makeText(activity, activity.getResources().getString(2131755697) + error, Toast.LENGTH_SHORT).show();
                Logger.logMessage(activity.getResources().getString(2131755697) + error, true);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Toast.makeText(activity, activity.getResources().getString(2131756617) + message, Toast.LENGTH_SHORT).show();
            Logger.logException(activity.getResources().getString(2131755697) + e.getMessage(), e, true);
        }
    }
}
