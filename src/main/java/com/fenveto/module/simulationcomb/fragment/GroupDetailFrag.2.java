package com.fenveto.module.simulationcomb.fragment;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CustomScrollView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.AssetAllocationInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RequestInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.model.PieChartBean;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import app.core.basic.utils.DisplayUtils;
import app.core.basic.utils.NumberFormatUtils;
import app.core.chart.model.ChartEntry;
import app.core.chart.model.helper.PieChartHelper;
import app.core.common.net.RequestUtils;
import app.core.common.net.ResponseData;
import app.core.common.store.PrefsUtils;
import app.core.common.util.AppGlobal;
import app.core.common.util.BitmapUtils;
import app.core.common.util.GsonUtils;
import app.core.common.util.QrCodeUtils;
import app.core.feature.base.BaseFragment;
import app.core.service.RefreshCallbackManager;

import i.c.a.o_2;
import i.c.a.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p.a.a.c;

public class GroupDetailFrag extends BaseFragment {
    public static String logicDialogMessageKey = "key_group_logic_dialog_message";
    public static String autoSubscribeKey = "key_group_auto_subscribe";

    public TextView rankSummaryText;
    public TextView positionTitleText;
    public LinearLayout headerContainer;
    public TextView holdingCountText;
    public TextView changeRateText;
    public TextView cashAmountText;
    public LinearLayout dailyProfitLayout;
    public TextView benchmarkText;
    public LinearLayout detailTabLayout;
    public AlertDialog.Builder dialogBuilder;
    public TextView rankChangeText;
    public LinearLayout riskInfoLayout;
    public long combId;
    public TextView volatilityText;
    public LinearLayout sortLayout;
    public LinearLayout chartLayout;
    public LinearLayout indexLayout;
    public boolean loadedFlag;
    public LinearLayout tradeLayout;
    public LinearLayout scoreLayout;
    public boolean refreshFlag;
    public LinearLayout holdingsLayout;
    public SimulationCombDetailInfo combDetail;
    public LinearLayout weightLayout;
    /**
     * actionbar
     */
    public VTitleBar titleBar;
    public LinearLayout newsLayout;
    public SwipeRefreshLayout refreshLayout;
    public CustomScrollView contentScrollView;
    public GroupShouYiAreaView profitAreaView;
    public RelativeLayout headerLayout;
    public ImageView shareIcon;
    public TextView titleText;
    /**
     * 分享产品图
     */
    public LinearLayout floatingLayout;
    public ImageView floatingIconView;
    public Rect visibleRect;
    public PieChart pieChart;
    public boolean shareFlag;
    public RequestInfo requestInfo;
    public TextView tradingDaysView;
    public TextView sharpeText;
    public TextView tipText;
    public TextView betaText;
    public TextView alphaText;
    public TextView indexValueText;
    public TextView joinedLabelText;
    public TextView weightText;
    public LinearLayout topHoldingLayout;
    public TextView liquidityText;
    public LinearLayout benchPanelLayout;
    public TextView pbRatioText;
    public View dividerView;
    @BindView(2131297905)
    public CustomDetailLoadingView loading_layout;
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
    public TextView descText;
    public LinearLayout summaryLayout;
    public TextView descTipText;
    public int themeType;
    public LinearLayout secondRowLayout;
    public View dividerView2;
    public TextView pointsText;
    public View bottomDivider;
    public LinearLayout thirdRowLayout;
    public TextView favoriteText;
    public LinearLayout fourthRowLayout;
    public TextView joinText;
    public String logTag = "GroupNewDetailFrag";
    public boolean isJoined = false;
    public int groupIndustry = 0;
    public String downloadUrl = null;
    public ArrayList<AssetAllocationInfo> allocationList = new ArrayList<>();
    public Handler handler = new Handler();
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only while the tip dialog is showing, and clears the showing flag together with
            // the dismiss so the two stay in step.
            if (getTipDialog(GroupDetailFrag.this).isShowing()) {
                getTipDialog(GroupDetailFrag.this).dismiss();
                setTipShowing(GroupDetailFrag.this, false);
            }
        }
    };

    public final void showShareImage(View view) {
        topHoldingLayout.setVisibility(View.GONE);
        floatingLayout.setVisibility(View.VISIBLE);
        String url = this.downloadUrl;
        // Falls back to a fixed link while no download URL has been loaded. The QR bitmap is 1000
        // px.
        Bitmap bitmap = QrCodeUtils.createQrCode(url == null ? "https://share.example/iaweb/AsJ" : url, 1000);
        floatingIconView.setImageBitmap(bitmap);
        // The capture runs 200 ms later so the hidden holdings block and the shown QR panel with
        // its bitmap are laid out and drawn before the views are turned into bitmaps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap shareWatermissBitmap = BitmapUtils.viewToBitmap(getShareContentLayout(GroupDetailFrag.this));
                Bitmap shareBitmap = BitmapUtils.takeScreenshot(getHostActivity(GroupDetailFrag.this));
                // The content-layout bitmap is combined with a screenshot of the host activity.
                // The same combined image is passed on both as a Bitmap and as its Base64 string.
                Bitmap bitmap = BitmapUtils.combineBitmaps(shareBitmap, shareWatermissBitmap);
                String bitmapBase64Str = BitmapUtils.encodeBitmap(bitmap);
                GroupDetailFrag frag = GroupDetailFrag.this;
                shareContent(frag, view, 30, getCombIdLong(frag),
                        "《" + getCombName(GroupDetailFrag.this) + "》详情",
                        getCombDetail(GroupDetailFrag.this).getJgmc() + " "
                        + getCombDetail(GroupDetailFrag.this).getZzmc(), null, 0L, null, bitmap, bitmapBase64Str, 0L, null);
                // The bottom bar is shown again only after the share call has been made.
                getBottomBarLayout(GroupDetailFrag.this).setVisibility(View.VISIBLE);
            }
        }, 200L);
    }

    public final void requestCombList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppGlobal.token);
        jsonObject.addProperty("myComb", 1);
        jsonObject.addProperty("companyCode", AppGlobal.userInfo.getCompanyCode());
        jsonObject.addProperty("showNum", -1);
        jsonObject.addProperty("currentPage", -1);
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put(AppGlobal.requestParamKey, mGson.toJson(jsonObject));
        bodyParam.put(AppGlobal.actionCodeKey,
                UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, Object> otherParam = new HashMap<>();
        postRequest("/simulationComb/getSimulationCombList.do", bodyParam, otherParam, new o_2.b<ResponseData>() {
            @Override
            public void a(ResponseData response) {
                onCombListResponse(GroupDetailFrag.this, response);
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
                onCombListError(GroupDetailFrag.this, error);
            }
        });
    }

    /**
     * Scrolls 10 dp past the view's top edge. For example, a top of 500 px at density 3.0 gives a
     * scroll target of 530 px.
     */
    public final void scrollToView(View view) {
        contentScrollView.smoothScrollTo(0, view.getTop() + DisplayUtils.dip2px(mContext, 10.0F));
    }

    /**
     * dataState is also put in otherParams under "state", so it travels with the request beside
     * the JSON body.
     */
    public final void saveRecordState(long dataId, int dataType, int dataState) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataId", dataId);
        jsonObject.addProperty("token", AppGlobal.token);
        jsonObject.addProperty("dataType", dataType);
        jsonObject.addProperty("dataState", dataState);
        Map<String, String> params = new HashMap<>();
        params.put(AppGlobal.requestParamKey, mGson.toJson(jsonObject));
        params.put(AppGlobal.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("state", dataState);
        postRequest("/user/saveUserRecordState.do", params, otherParams, new o_2.b<ResponseData>() {
            @Override
            public void a(ResponseData response) {
                onActionStateChanged(response);
                onRecordStateSaved(GroupDetailFrag.this);
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
                onGroupFailure(error);
            }
        });

    }

    public final void updateAssetRow(int index, AssetAllocationInfo assetEntity) {
        // Only indexes 0 to 6 map to a row; any other index leaves every row untouched.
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
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channelId", 24);
        jsonObject.addProperty("token", AppGlobal.token);
        jsonObject.addProperty("currentPage", 0);
        jsonObject.addProperty("showNum", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppGlobal.requestParamKey, mGson.toJson(jsonObject));
        requestInfo = new RequestInfo();
        // A new RequestInfo is stamped with the client send time on every call and replaces the
        // previous one in the field. Errors from this request get no handling.
        requestInfo.clientRequestTime = System.currentTimeMillis();
        requestInfo.servletPath = "/index/getPublishedMeList.do";
        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("requestInfo", requestInfo);
        postRequest("/index/getPublishedMeList.do", params, otherParams, new o_2.b<ResponseData>() {
            @Override
            public void a(ResponseData response) {
                onPublishedListResponse(GroupDetailFrag.this, response);
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
            }
        });
    }

    public final void updateAssetRowDetail(int index, AssetAllocationInfo assetEntity) {
        // A row named "现金" always goes to the last slot (index 6) whatever position it arrives at,
        // so it never takes the place of a holding row.
        if (assetEntity != null && !TextUtils.isEmpty(assetEntity.getName()) && assetEntity.getName().equals("现金")) {
            index = 6;
        }

        // Indexes outside 0–6 bind nothing, so at most seven rows can be shown.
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
        if (!c.c().h(this)) {
            c.c().o(this);
        }
        initDefaults();
        bindViews();
        initStateViews();
        applyPageConfigs();

        // 初始化对话框构造器
        dialogBuilder = new AlertDialog.Builder(mContext);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.c() {
            @Override
            public void onRefresh() {
                setLoading(GroupDetailFrag.this, true);
                // The download URL is fetched only while it is still missing; the data refresh
                // itself always runs.
                if (getDownloadUrl(GroupDetailFrag.this) == null) {
                    loadDownloadUrl(GroupDetailFrag.this);
                }
                refreshData(GroupDetailFrag.this);
                // The profit area is reloaded only for a nonzero value; with 0 it keeps whatever
                // it showed before.
                if (getCombIdValue(GroupDetailFrag.this) != 0) {
                    getProfitAreaView(GroupDetailFrag.this)
                            .loadProfitData(getCombIdLong(GroupDetailFrag.this), getCombIdValue(GroupDetailFrag.this));
                }
            }
        });

        // The detail request is made only while no download URL is held.
        if (downloadUrl == null) {
            requestDetail();
        }

        initShareLayout();
        int industry = this.groupIndustry;
        // With groupIndustry 0 the profit area view is not loaded during setup.
        if (industry != 0) {
            profitAreaView.loadProfitData(this.combId, industry);
        }

        loading_layout.setLoadingLayout(2131493551);
        loading_layout.setOnRetryClickListener(() -> {
            loadData();
        });

        // The callback manager is created once and reused if initViews runs again.
        if (callbackManager == null) {
            callbackManager = RefreshCallbackManager.create(mContext);
        }
        initLogicDialog();

        callbackManager.setCallback(() -> {
            onLoginChanged();
        });
    }

    public final void showJoinGameRemind() {
        // Once this preference is true no reminder request is sent. Request failures are ignored.
        boolean has_first_join_game = PrefsUtils.getBoolean(mContext, "has_show_join_game_remind");
        if (has_first_join_game) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppGlobal.token);
        jsonObject.addProperty("combId", combId);
        Map<String, String> params = new HashMap<>();
        params.put(AppGlobal.requestParamKey, GsonUtils.getInstance().toJson(jsonObject));
        RequestUtils.sendRequest("/app/remind/enterContestRemind.do", params, null,
                response -> onRemindResult(response),
                error -> {

                });
    }

    public final void updateReturnRate(int pp) {
        // 0, 1 and 2 select the daily, weekly and monthly rate; any other value leaves both texts
        // as they were.
        switch (pp) {
            case 0:/*当日*/
                // The rate fields are fractions turned into percent, so "0.0123" is shown as 1.23.
                // "--" is read as 0, but a null field reaches Double.parseDouble and throws.
                // combDetail and its rate strings must therefore be set before this is called.
                tvReturnRate.setText(NumberFormatUtils.formatRate(Double.parseDouble(nullToZero(combDetail.getMrsy())) * 100.0));
                turnoverRateText.setText(mResources.getString(2131756094));
                break;
            case 1: /*周*/
                tvReturnRate.setText(NumberFormatUtils.formatRate(Double.parseDouble(nullToZero(combDetail.getMzsy())) * 100.0));
                turnoverRateText.setText(mResources.getString(2131756802));
                break;
            case 2://月
                tvReturnRate.setText(NumberFormatUtils.formatRate(Double.parseDouble(nullToZero(combDetail.getMysy())) * 100.0));
                turnoverRateText.setText(mResources.getString(2131756083));
                break;

        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        // Both flags are written as true on every pause, so the next visit reads them as true.
        PrefsUtils.putBoolean(mContext, "isFirstShowData", true);
        PrefsUtils.putBoolean(mContext, "isExpand", true);
        c.c().q(this);
        // Removes a pending dismissRunnable so it cannot act on the tip dialog after the page has
        // been left.
        if (handler != null) handler.removeCallbacks(dismissRunnable);
        AppGlobal.groupDetailFlag = false;
        resetAutoSubscribe();
    }

    /**
     * 绑定View点击事件
     */
    public final void bindDialogButtons(Window window) {
        // With a null window no listeners are attached and the dialog buttons do nothing.
        if (window != null) {
            // 查找View
            TextView cancelTv = window.findViewById(com.alibaba.verificationsdk.R.id.cancel);
            TextView submitTv = window.findViewById(2131299886);
            EditText editText = window.findViewById(2131297129);

            // 设置取消点击事件
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLogicDialog(GroupDetailFrag.this).isShowing())
                        getLogicDialog(GroupDetailFrag.this).dismiss();
                    hideInput(editText);
                }
            });

            // 设置确定点击事件
            submitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss the dialog and hide the keyboard; only submit then
                    // passes the input field on to subApply.
                    if (getLogicDialog(GroupDetailFrag.this).isShowing())
                        getLogicDialog(GroupDetailFrag.this).dismiss();
                    hideInput(editText);
                    subApply(GroupDetailFrag.this, editText);
                }
            });

        }
    }

    public final void initPieChart() {
        List<Integer> colors = new ArrayList<>();
        List<ChartEntry> entries = new ArrayList<>();
        colors.add(Color.parseColor("#41A3FF"));
        colors.add(Color.parseColor("#50C66E"));
        colors.add(Color.parseColor("#FF6B00"));
        colors.add(Color.parseColor("#E94222"));
        colors.add(Color.parseColor("#413BA9"));
        colors.add(Color.parseColor("#805FF2"));
        colors.add(Color.parseColor("#F6C100"));
        // With a null or empty list no entries are added and the full seven-colour palette is
        // passed, so the chart is built with no slices.
        if (allocationList != null && allocationList.size() != 0) {
            // Keeps the first size-1 palette colours, then appends yellow through the sublist
            // view, so the last slice is always yellow. For example, 3 entries get blue, green and
            // yellow. 8 entries use all seven colours plus a second yellow, and more than 8
            // entries make subList throw IndexOutOfBoundsException.
            colors = colors.subList(0, allocationList.size() - 1);
            colors.add(Color.parseColor("#F6C100"));
            for (int i = 0; i < allocationList.size(); i++) {
                entries.add(new PieChartBean(allocationList.get(i).getName(), allocationList.get(i).getValue()));
            }
        }
        PieChartHelper pieChartHelper = new PieChartHelper();
        pieChartHelper.setContext(mContext);
        pieChartHelper.setPieChart(pieChart);
        pieChartHelper.setEntries(entries);
        pieChartHelper.setDrawLabels(false);
        pieChartHelper.setHoleRadius(0.0F);
        pieChartHelper.setRotationAngle(-90.0F);
        pieChartHelper.setColors(colors);
        pieChartHelper.build();
    }

    public final void updateActionButtons() {
        topHoldingLayout.setVisibility(View.VISIBLE);
        benchPanelLayout.setVisibility(View.VISIBLE);
        // themeType 1 selects the alternate drawables and colours; any other value takes the
        // default set.
        if (themeType == 1) {
            topHoldingLayout.setBackgroundColor(e.j.i.b.b(mContext, 2131099762));
            Drawable drawable = e.j.i.b.d(mContext, 2131624334);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rateText.setCompoundDrawables(drawable, null, null, null);
            positionTitleText.setTextColor(e.j.i.b.b(mContext, 2131099941));
        } else {
            Drawable drawable = e.j.i.b.d(mContext, 2131624333);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rateText.setCompoundDrawables(drawable, null, null, null);
        }
        if (themeType == 1) {
            Drawable drawable = e.j.i.b.d(mContext, 2131624330);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            joinText.setCompoundDrawables(drawable, null, null, null);
            holdingCountText.setTextColor(e.j.i.b.b(mContext, 2131099941));
        } else {
            Drawable drawable = e.j.i.b.d(mContext, 2131624329);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            joinText.setCompoundDrawables(drawable, null, null, null);
        }

        if (themeType == 1) {
            sharpeText.setTextColor(e.j.i.b.b(mContext, 2131099766));
            sharpeText.setBackgroundColor(mResources.getColor(2131099941));
            sharpeText.setBackgroundResource(2131231982);
        } else {
            sharpeText.setTextColor(e.j.i.b.b(mContext, 2131100290));
            sharpeText.setBackgroundResource(2131231963);
        }


        // Joined users get the position-detail entry. Others get the join card and, depending on
        // qxbz, either the detail layout or the apply-authority entry.
        if (isJoined) {
            cardLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);


            if (themeType == 1) {
                joinedLabelText.setBackgroundResource(2131231982);
                joinedLabelText.setTextColor(e.j.i.b.b(mContext, 2131099766));
                Drawable drawable = e.j.i.b.d(mContext, 2131624351);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderIconText.setCompoundDrawables(drawable, null, null, null);
                cashAmountText.setTextColor(e.j.i.b.b(mContext, 2131099941));
            } else {
                Drawable drawable = e.j.i.b.d(mContext, 2131624350);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderIconText.setCompoundDrawables(drawable, null, null, null);
            }
            benchPanelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the network first; without a loaded combDetail the click does
                    // nothing.
                    if (AppGlobal.isNetworkAvailable(getActivity())) {
                        if (getCombDetail(GroupDetailFrag.this) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(GroupPositionDetailFrag.combDetailKey, getCombDetail(GroupDetailFrag.this));
                            bundle.putSerializable("key_have_action_log_info",
                                    createPageActionLog(GroupDetailFrag.this, 1, "H15", "simulateComp", "toOrderCell"));
                            // The arguments are set before showFragment is called.
                            showWithArgs(bundle);
                            WYResearchActivity.instance.showFragment(new GroupPositionDetailFrag(), AppGlobal.fragmentFlag);

                        }
                    } else {
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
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

            // combDetail must be non-null here and at the dzbz check below, or this throws
            // NullPointerException.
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
                        AppGlobal.showApplyAuth(activity, buildActionLog(frag,
                                getCombDetail(frag) != null ? getCombDetail(GroupDetailFrag.this).resourceId : "",
                                "simulateComp", "applyAuthCell"));
                    }
                });

            }
        }
        // Only dzbz values 1 and 0 update the like views; any other value leaves them unchanged. A
        // count of 0 shows the "点赞" label instead of a number.
        if (combDetail.getDzbz() == 1) {
            if (combDetail.getDzsm() == 0) {
                alphaText.setText("点赞");
            } else {
                alphaText.setText("" + combDetail.getDzsm());
            }
            if (themeType == 1) {
                chevronIcon.setImageResource(2131624349);
                alphaText.setTextColor(e.j.i.b.b(mContext, 2131099941));
            } else {
                chevronIcon.setImageResource(2131624338);
                alphaText.setTextColor(e.j.i.b.b(mContext, 2131099918));
            }

        } else if (combDetail.getDzbz() == 0) {
            if (combDetail.getDzsm() == 0) {
                alphaText.setText("点赞");
            } else {
                alphaText.setText("" + combDetail.getDzsm());
            }
            if (themeType == 1) {
                chevronIcon.setImageResource(2131624348);
                alphaText.setTextColor(e.j.i.b.b(mContext, 2131099941));

            } else {
                chevronIcon.setImageResource(2131624346);
                alphaText.setTextColor(e.j.i.b.b(mContext, 2131099806));

            }
        }
    }

    /**
     * Only the placeholder "--" becomes "0"; null and every other string come back unchanged.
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
        // Previous and current page numbers are both H14 in this log entry, and the same page
        // number is then set as the current page globally.
        PageActionLogInfo pageLogInfo = new PageActionLogInfo();
        pageLogInfo.prevPageNo = "H14";
        pageLogInfo.curPageNo = "H14";
        pageLogInfo.compCode = "combInfoView";
        pageLogInfo.clickElementStr = "comb";
        submitPageLog(pageLogInfo);
        AppGlobal.setCurrentPageNo("H14");
        i.v.a.b.a(logTag);
        // The title bar background is set again on every resume.
        titleBar.setVTitleBarBackground(getResources().getColor(2131100252));
    }

}
