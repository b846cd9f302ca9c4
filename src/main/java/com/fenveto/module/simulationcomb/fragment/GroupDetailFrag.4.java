package com.fenveto.module.simulationcomb.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import app.research.common.util.CommonUtils;
import app.research.feature.base.BaseFragment;
import app.research.feature.simulation.fragment.CombHistoryFrag;
import app.research.feature.simulation.fragment.CombInfoFrag;
import app.research.feature.simulation.fragment.CombSettingFrag;

/**
 * Detail screen of a simulated combination. Most handlers below do nothing until combDetail is
 * loaded, and navigation goes through the shared WYResearchActivity.instance.
 */
public class GroupDetailFrag extends BaseFragment {
    /**
     * Bundle keys for the group id and the value from getZhsz(). CombSettingFrag and
     * CombHistoryFrag are opened with bundles under these keys. They are not final, so reassigning
     * one changes every bundle written afterwards.
     */
    public static String groupIdKey = "key_group_detail_group_id";
    public static String maxValueKey = "key_group_detail_max_velue";

    public RelativeLayout helpButtonLayout;//帮助
    public LinearLayout priceViewLayout;
    public LinearLayout priceInfoLayout;
    public ImageView backIconView;
    public LinearLayout infoLayout;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout analysisLayout;
    public RelativeLayout headerLayout;
    public TextView dateStartText;
    public ImageView shareIcon;
    public TextView dateEndText;
    public TextView priceText;
    public TextView rankingText;//市值排名
    public Rect bounds;
    public PieChart pieChart;
    public ImageView iconView;
    public TextView hintText;
    public ImageView editIcon;
    public TextView statusText2;
    public ImageView advImage;
    public RelativeLayout sortToggleLayout;
    public TextView hintText2;
    public FrameLayout contentFrame;
    public LinearLayout detailLayout;
    public MediaProjectionManager projectionManager;
    public LinearLayout praiseLayout;//点赞
    public ImageView editIcon2;
    public LinearLayout shareLayout;
    public TextView titleText;
    public LinearLayout contentLayout;
    public View overlayView;

    /**
     * Records the display bounds and attaches every click handler. Each view used below except
     * hintText must be bound before this is called, or setOnClickListener throws
     * NullPointerException.
     */
    public final void initStateViews() {
        Point outSize = new Point();
        hostActivity.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        int screenHeight = outSize.y;
        // Full display size with the origin at the top-left corner, computed once here at setup.
        bounds = new Rect(0, 0, screenWidth, screenHeight);

        // 设置点击事件监听器

        analysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnalysisLayer();

            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (combDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(CombInfoFrag.KEY_IS_MINE, isMine);
                    bundle.putLong(CombInfoFrag.KEY_COMB_ID, combDetail.getId());
                    bundle.putString(CombInfoFrag.KEY_COMB_NAME, combDetail.getZhmc());
                    bundle.putString(CombInfoFrag.KEY_RESOURCE_ID, combDetail.resourceId);
                    // This bundle goes to WYResearchActivity.instance.currentFrag, while the other
                    // handlers call this fragment's own setTransferBundle. It is set before
                    // showFragment, so it is in place when the new fragment is shown.
                    WYResearchActivity.instance.currentFrag.setTransferBundle(bundle);
                    WYResearchActivity.instance.showFragment(new CombInfoFrag(), CommonUtils.SWITCH_MODE_OVERLAY);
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
                if (combDetail == null) {
                    return;
                }

                PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail != null ? combDetail.resourceId : "", "simulateComp", "praiseCell");
                // chooseFlag is read from getDzbz before praiseComb runs, so the log records the
                // praise state as it was before this tap.
                actionLogInfo1.chooseFlag = combDetail.getDzbz();
                CommonUtils.reportPageAction(hostActivity, actionLogInfo1);

                // Uses the combId field, not combDetail.getId().
                praiseComb(combId, 6, 2);
            }
        });

        //市值排名
        rankingText.setOnClickListener(new View.OnClickListener() {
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
            @Override
            public void onClick(View v) {
                if (combDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(groupIdKey, combDetail.getId());
                    bundle.putDouble(maxValueKey, combDetail.getZhsz());
                    setTransferBundle(bundle);
                    WYResearchActivity.instance.showFragment(new CombSettingFrag(), CommonUtils.SWITCH_MODE_PUSH);
                }


            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before combDetail is loaded. The dialog is shown before the
                // report is sent.
                if (combDetail == null) {
                    return;
                }
                showBottomDialog();
                //数据上报
                PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "setUpCell");
                CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
            }
        });

        //tab切换
        sortToggleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Advances the tab in the cycle 0, 1, 2, 0. The tab moves and the report is sent
                // only when combDetail is loaded. Otherwise switchTab below still runs with the
                // unchanged index, and any index outside 0 to 2 also stays as it is.
                switch (selectedTab) {
                    case 0:
                        if (combDetail != null) {
                            selectedTab = 1;

                            //数据上报
                            PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "rsyCell");
                            CommonUtils.reportPageAction(hostActivity, actionLogInfo1);

                        }
                        break;
                    case 1:
                        if (combDetail != null) {
                            selectedTab = 2;
                            //数据上报
                            PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "zsyCell");
                            CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                        }
                        break;
                    case 2:
                        if (combDetail != null) {
                            selectedTab = 0;
                            //数据上报
                            PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId != null ? combDetail.resourceId : "", "simulateComp", "ystCell");
                            CommonUtils.reportPageAction(hostActivity, actionLogInfo1);


                        }
                        break;
                    default:
                        break;
                }

                // 切换视图
                switchTab(selectedTab);

            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this icon or either date label flips the same shouXian flag. True means
                // establishedYield is on screen, false means cumulativeYield. The three handlers
                // are copies, so a change to one must be made to all three.
                if (shouXian) {
                    shouXian = false;
                    String numberString = CommonUtils.RATE_FORMAT.format(cumulativeYield);
                    // Drops the last character of the formatted rate and appends "%", so a
                    // formatted "3.50" shows as "3.5%". The formatted string must not be empty, or
                    // substring throws StringIndexOutOfBoundsException.
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(2131755272));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "ljsyCell");
                        CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                    }
                } else {
                    shouXian = true;
                    String numberString = CommonUtils.RATE_FORMAT.format(establishedYield);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(2131756040));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "cesyCell");
                        CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                    }

                }
            }
        });


        dateStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouXian) {
                    shouXian = false;
                    String numberString = CommonUtils.RATE_FORMAT.format(cumulativeYield);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(2131755272));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "ljsyCell");
                        CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                    }
                } else {
                    shouXian = true;
                    String numberString = CommonUtils.RATE_FORMAT.format(establishedYield);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(2131756040));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "cesyCell");
                        CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                    }
                }
            }
        });

        dateEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouXian) {
                    shouXian = false;
                    String numberString = CommonUtils.RATE_FORMAT.format(cumulativeYield);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(2131755272));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "ljsyCell");
                        CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                    }
                } else {
                    shouXian = true;
                    String numberString = CommonUtils.RATE_FORMAT.format(establishedYield);
                    numberString = numberString.substring(0, numberString.length() - 1);
                    yieldValueText.setText(numberString + "%");
                    yieldLabelText.setText(hostActivity.getString(2131756040));

                    //数据上报
                    if (combDetail != null) {
                        PageActionLogInfo actionLogInfo1 = buildActionLog(combDetail.resourceId, "simulateComp", "cesyCell");
                        CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                    }
                }
            }
        });


        // Setting a listener makes the view clickable, so taps here are consumed and do not reach
        // the views behind it.
        priceViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Same as above: the tap is consumed here and nothing else happens.
        priceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        helpButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView tipImage = new ImageView(hostActivity);
                tipImage.setImageResource(2131232243);
                tipImage.setAdjustViewBounds(true);
                tipImage.setPadding(30, 0, 30, 0);
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(2131756419);
                builder.setContentView(tipImage);
                builder.setPositiveButton(2131756020, null);
                Dialog dialog = builder.create();
                dialog.show();
                registerDialog(dialog);
            }
        });

        // 展开或收起
        backIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to "" when combDetail is not loaded, so the expand and collapse logs
                // are still sent. resourceId can still be null if combDetail carries none.
                String resourceId = "";
                if (combDetail != null) {
                    resourceId = combDetail.resourceId;
                }
                // When collapsed is true, collapsibleLayout is GONE. Each tap flips the flag, the
                // visibility and the arrow image together, then reports which way it went.
                if (collapsed) {
                    collapsed = false;
                    collapsibleLayout.setVisibility(View.VISIBLE);
                    if (displayType == 1) {
                        arrowIcon.setImageResource(2131624366);
                    } else {
                        arrowIcon.setImageResource(2131624366);
                    }
                    PageActionLogInfo actionLogInfo1 = buildActionLog(resourceId, "simulateComp", "spreadCell");
                    CommonUtils.reportPageAction(hostActivity, actionLogInfo1);
                } else {
                    collapsed = true;
                    collapsibleLayout.setVisibility(View.GONE);
                    if (displayType == 1) {
                        arrowIcon.setImageResource(2131624365);
                    } else {
                        arrowIcon.setImageResource(2131624365);
                    }
                    PageActionLogInfo actionLogInfo1 = buildActionLog(resourceId, "simulateComp", "retractCell");
                    CommonUtils.reportPageAction(hostActivity, actionLogInfo1);

                }

            }
        });


        //查看资产配置比例
        pieChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (combDetail == null) {
                    return;
                }
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                // Without pageData the log is sent with its default fields. parentId, actionCode
                // and the timestamp are also set only inside this block.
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
                // The action is logged before the asset allocation screen is launched.
                logPageAction(actionLogInfo);

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                Intent intent = new Intent(hostActivity, AssetAllocationListActivity.class);
                intent.putExtra("marketvalue", combDetail != null ? combDetail.getZhsz() : -1);
                intent.putExtra("portfolioid", combId);
                startActivity(intent);

            }
        });


        // The listener is attached only when hintText is bound.
        if (hintText != null) {
            hintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reported before the network check, so every tap is counted, including
                    // offline ones.
                    CommonUtils.reportEvent(hostActivity, "H13Z15");
                    // Offline taps show a toast and do not navigate. Online taps with no
                    // combDetail do nothing further.
                    if (CommonUtils.isNetworkAvailable(getActivity())) {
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
                            // The whole combDetail object travels in the bundle, so it must stay
                            // Serializable.
                            bundle.putSerializable(GroupPositionDetailFrag.KEY_COMB_DETAIL, combDetail);
                            setTransferBundle(bundle);
                            WYResearchActivity.instance.showFragment(new GroupPositionDetailFrag(), CommonUtils.SWITCH_MODE_PUSH);
                        }
                    } else {
                        Toast.makeText(getActivity(), "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (combDetail == null) {
                    return;
                }
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                // This handler reads pageData2, not pageData, for its log fields. Without
                // pageData2 the log info is passed with its default fields.
                if (pageData2 != null) {
                    actionLogInfo.prevPageNo = "H14";
                    actionLogInfo.curPageNo = pageData2.mMoreObjInfo.nextPageNo;
                    actionLogInfo.cellType = pageData2.mMoreObjInfo.cellType;
                    actionLogInfo.parentType = pageData2.mMoreObjInfo.parentType;
                    actionLogInfo.compCode = pageData2.mMoreObjInfo.compCode;
                    actionLogInfo.clickElementStr = pageData2.mMoreObjInfo.clickElementStr;
                    if (combDetail != null) {
                        actionLogInfo.parentId = combDetail.getId();
                    }
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.timestamp = System.currentTimeMillis();
                }
                Bundle bundle = new Bundle();
                // Uses the same groupIdKey as the settings bundle, but the value comes from the
                // combId field.
                bundle.putLong(groupIdKey, combId);
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);

                setTransferBundle(bundle);
                WYResearchActivity.instance.showFragment(new CombHistoryFrag(), CommonUtils.SWITCH_MODE_PUSH);
            }
        });


        advImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad detail opens only when advInfo is set; otherwise the tap is ignored.
                if(null!=advInfo){
                    showAdvDetail();
                }
            }
        });
    }
}
