package com.fenveto.module.simulationcomb.fragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.GroupAdvInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.assessgroup.AssessRuleDetailFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.view.AuthorInfoView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import com.fenveto.module.simulationcomb.view.PositionTrackingView;
import app.core.base.data.PreferenceHelper;
import app.core.base.helper.AppGlobal;
import app.core.base.helper.DateHelper;
import app.core.dialog.AdvDialog;
import app.core.frame.page.BaseFragment;
import app.core.permission.AppSettingsHelper;
import app.core.widget.util.DensityUtil;
import app.runtime.permission.PermissionChecker;
import app.stat.page.PageStat;

public class GroupDetailFrag extends BaseFragment {
    public TextView headerTextView;
    public ImageView editIconView;
    public TextView totalAssetText;
    public TextView marketValueText;
    public TextView cumulativeReturnText;
    public long combId;
    public TextView todayReturnText;
    public ImageView backIconView;
    public SimulationCombDetailInfo combDetail;
    public boolean refreshFlag;
    public AuthorInfoView authorInfoView;
    public LinearLayout bottomLeftLayout;
    public LinearLayout bottomRightLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean isProfitableFlag;
    public TextView dateStartText;
    public GroupDownloadReportView downloadReportView;
    public TextView dateEndText;
    public PositionLogicView positionView;
    public TextView priceText;
    public PositionTrackingView positionTrackingView;
    public LinearLayout floatingLayout;
    public TextView dividendText;
    public TextView weeklyReturnText;
    public TextView monthlyReturnText;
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
    public MediaProjectionManager projectionManager;
    public TextView noticeText;
    public TextView marketCapText;
    public TextView openPriceText;
    public AdvDialog advDialog;
    public TextView highPriceText;
    public TextView tvReturnRate;
    public TextView turnoverRateText;
    public TextView summaryText;
    public GroupAdvInfo advInfo;
    public TextView totalReturnText;
    public TextView arfzText;
    public LinearLayout headerLayout;
    public TextView hintText;
    public int themeType;
    public TextView followText;
    public TextView hslText;
    public TextView editText;
    public TextView deleteText;
    public TextView reportText;
    public String logTag = "GroupNewDetailFrag";
    public boolean isJoined = false;
    public String groupName = "";
    public int sharpeRankState = 0;
    public double cumulativeReturnValue = 0.0;
    public double cumulativeReturnCompare = 0.0;
    public boolean autoDismissAdv = true;
    public int advShowDuration = 8000;
    public Handler handler = new Handler();
    // 到时自动关闭广告弹窗
    public Runnable dismissAdvRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only while the loading dialog is still showing, and then clears autoDismissAdv
            // so that later showAdvDialog calls no longer schedule this runnable.
            if (GroupDetailFrag.getLoadingDialog(GroupDetailFrag.this).isShowing()) {
                GroupDetailFrag.getLoadingDialog(GroupDetailFrag.this).dismiss();
                GroupDetailFrag.setAutoDismissAdv(GroupDetailFrag.this, false);
            }
        }
    };

    /**
     * Refreshes all header views from combDetail and does nothing when it is null. The theme block
     * below only runs for themeType 1, and other values leave the colors as they were.
     */
    public final void updateCombDetail() {
        if (combDetail != null) {
            /****************** 组合配色  ****************/
            themeType = combDetail.getIsExcellentComb();
            if (themeType == 1) {   //优质组合
                turnoverRateText.setTextColor(resources.getColor(2131099880));
                tvReturnRate.setTextColor(resources.getColor(2131099932));

                createTimeText.setTextColor(resources.getColor(2131099880));
                countdownText.setTextColor(resources.getColor(2131099880));
                anchorText.setTextColor(resources.getColor(2131099880));
                iconView.setImageResource(2131624769);

                priceText.setTextColor(resources.getColor(2131099880));
                dividendText.setTextColor(resources.getColor(2131099880));
                weeklyReturnText.setTextColor(resources.getColor(2131099880));
                dateEndText.setTextColor(resources.getColor(2131099880));
                monthlyReturnText.setTextColor(resources.getColor(2131099932));

                totalAssetText.setTextColor(resources.getColor(2131099880));
                marketValueText.setTextColor(resources.getColor(2131099880));
                cumulativeReturnText.setTextColor(resources.getColor(2131099880));
                todayReturnText.setTextColor(resources.getColor(2131099880));
                arrowUpIcon.setImageResource(2131624769);

                marketCapText.setTextColor(resources.getColor(2131099918));
                openPriceText.setTextColor(resources.getColor(2131099918));
                dateStartText.setTextColor(resources.getColor(2131099918));

                backIconView.setImageResource(2131624365);

                turnoverText.setTextColor(resources.getColor(2131099880));
                maxDrawdownText.setTextColor(resources.getColor(2131099880));

                totalReturnText.setTextColor(resources.getColor(2131099932));
                arfzText.setTextColor(resources.getColor(2131099932));

                followText.setTextColor(resources.getColor(2131099932));
                hslText.setTextColor(resources.getColor(2131099932));

                editText.setTextColor(resources.getColor(2131099880));
                deleteText.setTextColor(resources.getColor(2131099880));
                reportText.setTextColor(resources.getColor(2131099880));

                headerTextView.setTextColor(resources.getColor(2131099880));
                editIconView.setImageResource(2131624181);
                actionText.setTextColor(resources.getColor(2131099880));
                trackingErrorText.setTextColor(resources.getColor(2131099880));
                extraInfoText.setTextColor(resources.getColor(2131099880));


            }

            // isJoined is kept for onShareClick, so sharing follows the last detail loaded.
            isJoined = combDetail.getWdzh() == 1;
            // A getQxbz() of 1 swaps the bottom bars and shows the report download.
            if (combDetail.getQxbz() == 1) {
                bottomLeftLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.GONE);
                downloadReportView.setVisibility(View.VISIBLE);
            } else {
                bottomLeftLayout.setVisibility(View.GONE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                downloadReportView.setVisibility(View.GONE);
            }

            // A null value leaves cumulativeReturnValue as it was from the previous call. "--"
            // maps to 0, and any other text must parse as a double.
            if (combDetail.getLjsy() != null) {
                if (combDetail.getLjsy().equals("--")) {
                    cumulativeReturnValue = 0;
                } else {
                    cumulativeReturnValue = Double.valueOf(combDetail.getLjsy());
                }
            }
            // Same rule as for getLjsy: null keeps the old value and "--" becomes 0.
            if (combDetail.getCesy() != null) {
                if (combDetail.getCesy().equals("--")) {
                    cumulativeReturnCompare = 0;
                } else {
                    cumulativeReturnCompare = Double.valueOf(combDetail.getCesy());
                }
            }
            // A tie counts as profitable, so when both values are "--" (0 >= 0) the combination's
            // own return is shown. Otherwise the comparison return is shown with the other label.
            if (cumulativeReturnValue >= cumulativeReturnCompare) {
                isProfitableFlag = true;
                dateEndText.setText(resources.getString(2131756040));

                String sylStr = AppGlobal.returnFormat.format(cumulativeReturnValue);
                // Whatever the last character of returnFormat's output is, it is dropped before
                // "%" is appended, so the format must always end in a single trailing character.
                String syl = sylStr.substring(0,
                        sylStr.length() - 1);
                dateStartText.setText(syl + "%");
            } else {
                isProfitableFlag = false;
                dateEndText.setText(resources.getString(2131755272));

                String csylStr = AppGlobal.returnFormat.format(cumulativeReturnCompare);
                String csyStr = csylStr.substring(0,
                        csylStr.length()
                                - 1);
                dateStartText.setText(csyStr + "%");
            }

            // getCjsj() must not be null. Only its first ten characters are shown, followed by
            // "创建".
            if (combDetail.getCjsj().length() > 0) {
                createTimeText.setVisibility(View.VISIBLE);
                createTimeText.setText((combDetail.getCjsj().substring(0, 10) + "创建"));
            } else {
                createTimeText.setVisibility(View.GONE);
            }

            // The assessment-rule link wins over getHyms(). The hyms text only shows when khbz is
            // not 1.
            if (combDetail.khbz == 1) {

                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText("考核规则");
                Drawable rightDrawable = getResources().getDrawable(2131624166);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                countdownText.setCompoundDrawables(null, null, rightDrawable, null);
                countdownText.setClickable(true);
                countdownText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the detail at click time, so the permission check follows the
                        // latest refresh and not the one that set the listener.
                        if (GroupDetailFrag.getCombDetail(GroupDetailFrag.this).getQxbz() == 1) {

                            Bundle bundle = new Bundle();
                            bundle.putLong("check_type_id", GroupDetailFrag.getCombDetail(GroupDetailFrag.this).checkType);
                            bundle.putBoolean("show_update_key",
                                    false);
                            // Arguments go on the current fragment before the push so the next
                            // page can read them.
                            WYResearchActivity.instance.currentFragment.setNextPageArgs(bundle);
                            WYResearchActivity.instance.pushFragment(
                                    new AssessRuleDetailFrag(),
                                    AppGlobal.pageSwitchType);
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


            if (combDetail.getYdsm() > 0) {

                anchorText.setVisibility(View.VISIBLE);
                anchorText.setText(combDetail.getYdsm() + "人阅读");
            } else {

                anchorText.setVisibility(View.GONE);
            }

            // The drawable and click listener are only ever set here, never cleared. A later
            // refresh with getWdzh() != 1 keeps the ones set earlier.
            if (combDetail.getWdzh() == 1) {

                Drawable rightDrawable = getResources().getDrawable(2131624166);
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

            // A getZhzt() of 0 takes precedence over getYcbz() when choosing the subtitle and
            // time. A missing contentFrame skips the whole block.
            if (contentFrame != null && (combDetail.getYcbz() == 1
                    || combDetail.getZhzt() == 0)) {
                if (combDetail.getZhzt() == 0) {

                    subtitleText.setText(resources.getString(2131755310));
                    if (combDetail.closeTime != null
                            && combDetail.closeTime.length() > 0) {

                        noticeText.setText(DateHelper.formatTime(combDetail.closeTime));
                    }

                } else {

                    subtitleText.setText(resources.getString(2131755851));
                    if (combDetail.hideTime != null
                            && combDetail.hideTime.length() > 0) {
                        noticeText.setText(DateHelper.formatTime(combDetail.hideTime));

                    }
                }
                contentFrame.setVisibility(View.VISIBLE);
            } else {

                // INVISIBLE rather than GONE, so the frame keeps its space in the layout.
                contentFrame.setVisibility(View.INVISIBLE);
            }

            authorInfoView.setData(combDetail, isJoined);

            // When getZhzt() is 0 the rank placeholders and "--" are shown. totalAssetText and
            // cumulativeReturnText only change when the matching text field is non-null.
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
                // A getHydm() of 26 hides the industry and market ranks, even for an active
                // combination.
                if (combDetail.getHydm() == 26) {
                    marketValueText.setText("的组合(-/-)");
                    todayReturnText.setText("的组合(-/-)");
                } else {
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

            // Negative, positive and zero each get their own color. Zero falls back to a color
            // that depends on themeType, so this must run after themeType is set above.
            if (Double.parseDouble(nullToZero(combDetail.getJnylsy())) < 0) {
                marketCapText.setTextColor(ContextCompat.getColor(context, 2131099768));
            } else if (Double.parseDouble(nullToZero(combDetail.getJnylsy())) > 0) {
                marketCapText.setTextColor(ContextCompat.getColor(context, 2131099918));
            } else {
                if (themeType == 1) {   //优质组合
                    marketCapText.setTextColor(ContextCompat.getColor(context, 2131099932));
                } else {
                    marketCapText.setTextColor(ContextCompat.getColor(context, 2131100290));
                }
            }
            if (Double.parseDouble(nullToZero(combDetail.getJnylcesy())) < 0) {
                openPriceText.setTextColor(ContextCompat.getColor(context, 2131099768));
            } else if (Double.parseDouble(nullToZero(combDetail.getJnylcesy())) > 0) {
                openPriceText.setTextColor(ContextCompat.getColor(context, 2131099918));
            } else {
                if (themeType == 1) {//优质组合
                    openPriceText.setTextColor(ContextCompat.getColor(context, 2131099932));
                } else {
                    openPriceText.setTextColor(ContextCompat.getColor(context, 2131100290));
                }
            }
            // Colors by cumulativeReturnValue even when dateStartText shows the comparison return.
            if (cumulativeReturnValue < 0) {
                dateStartText.setTextColor(ContextCompat.getColor(context, 2131099768));
            } else if (cumulativeReturnValue > 0) {
                dateStartText.setTextColor(ContextCompat.getColor(context, 2131099918));
            } else {
                if (themeType == 1) {   //优质
                    dateStartText.setTextColor(ContextCompat.getColor(context, 2131099932));
                } else {
                    dateStartText.setTextColor(ContextCompat.getColor(context, 2131100290));
                }
            }

            marketCapText.setText(AppGlobal.returnFormat.format(Double.parseDouble(nullToZero(combDetail.getJnylsy()))));
            openPriceText.setText(AppGlobal.returnFormat.format(Double.parseDouble(nullToZero(combDetail.getJnylcesy()))));

            highPriceText.setText(AppGlobal.returnFormat.format(Double.parseDouble(nullToZero(combDetail.maxLost))));

            // 比较 mrsy、mzsy、mysy 的大小：0、1、2
            if (Double.parseDouble(nullToZero(combDetail.getMrsy())) > Double.parseDouble(nullToZero(combDetail.getMzsy()))) {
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
            // Shown in units of 10,000. For example, a getVarz() of 1250000 is divided to 125
            // before amountFormat and the "万" suffix.
            totalReturnText.setText(AppGlobal.amountFormat.format(Double.parseDouble(nullToZero(combDetail.getVarz())) / 10000) + "万");
            arfzText.setText(combDetail.getArfz());
            followText.setText(combDetail.getBtz());
            hslText.setText(combDetail.getHsl());

            // Only the author sees position tracking. Nothing here hides the view again for other
            // users.
            if (combDetail.getZzdm() == AppGlobal.userInfo.getUserID()) {
                positionTrackingView.setVisibility(View.VISIBLE);
                positionTrackingView.setCombDetail(combDetail);
            }
        }
    }

    //分享
    public final void onShareClick(View view) {
        // This log is saved on every click, before any permission branch.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H14";
        pageActionLogInfo.curPageNo = "H14";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.resourceId = combId + "";
        pageActionLogInfo.compCode = "combShareBtn";   //分享组合
        pageActionLogInfo.clickElementStr = "comb";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        AppGlobal.saveActionLog(context, pageActionLogInfo);

        // Joined users get an image share, which needs storage permission. Others get the plain
        // share dialog.
        if (isJoined) {
            if (PermissionChecker.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {//已有权限
                showShareImage(view);
            } else if (PermissionChecker.isPermanentlyDenied(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsHelper.openAppSettings(GroupDetailFrag.getActivity(GroupDetailFrag.this));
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
            showShareDialog(view, 1, combId, "《" + groupName + "》详情", combDetail.getJgmc() + " " + combDetail.getZzmc(), null, 0L, null, null, 0L);
        }
        SimulationCombDetailInfo detailInfo = combDetail;
        // The second log is only written when detail data has loaded.
        if (detailInfo != null) {
            AppGlobal.saveActionLog(context, buildResourceActionLog(detailInfo.resourceId, "simulateComp", "shareCell"));
        }

    }

    /**
     * 绑定dialog的按钮事件
     *
     * @param window
     */
    public final void bindDialogButtons(Window window) {
        // A null window leaves both buttons unbound. Both views are expected in the dialog layout.
        if (window != null) {
            TextView txtCancel = (TextView) window.findViewById(com.alibaba.verificationsdk.R.id.cancel);
            TextView txtOk = (TextView) window.findViewById(2131299886);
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
                    // Refresh runs only after the dialog has been dismissed.
                    GroupDetailFrag.refreshComb(GroupDetailFrag.this);
                }
            });
        }
    }

    /**
     * Shows a hint whose "去修改" button scrolls down to the position section.
     */
    public final void showEditHint(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setButtonColors(context.getResources().getColor(2131099810), context.getResources().getColor(2131099920));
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
                // Scrolls to 10dp below the top of positionView. This depends on positionView
                // already being laid out.
                GroupDetailFrag.getScrollView(GroupDetailFrag.this)
                        .smoothScrollTo(0,
                        GroupDetailFrag.getPositionView(GroupDetailFrag.this).getTop()
                        + DensityUtil.dp2px(GroupDetailFrag.getAttachedActivity(GroupDetailFrag.this), 10.0F));
            }
        });
        builder.show();
    }

    /**
     * Called on every return to this page, so the list request and position refresh run each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageStat.onPageStart(logTag);
        // Full screen and the hidden bottom tabs are set again here because other pages may have
        // changed them.
        WYResearchActivity.instance.setFullScreen(true);
        AppGlobal.setCurrentPage("H14");
        WYResearchActivity.instance.setBottomTabVisible(false);
        if (floatingLayout != null) floatingLayout.setVisibility(View.GONE);
        updateTitleBar();
        requestCombList();
        if (positionView != null) positionView.refresh();
        // The remind dialog is shown while the global flag stays true.
        if (AppGlobal.needJoinGameRemind) {
            showJoinGameRemind2();
        }
    }

    /**
     * 绑定dialog的按钮事件
     *
     * @param window
     */
    public final void bindDialogButtonsWithAuth(Window window) {
        if (window != null) {
            TextView txtCancel = (TextView) window.findViewById(com.alibaba.verificationsdk.R.id.cancel);
            TextView txtOk = (TextView) window.findViewById(2131299886);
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
                    // Entry 104 with operable 0 stops the action and shows its tip. A missing map
                    // or a missing entry lets it continue.
                    final SparseArray<FunctionalAuthorityInfo> authArray = AppGlobal.functionAuthorities;
                    if (authArray != null) {
                        FunctionalAuthorityInfo info2 = authArray.get(104);
                        if (info2 != null && info2.operable == 0) {
                            AppGlobal.showAuthorityTip(GroupDetailFrag.getOwnerActivity(GroupDetailFrag.this), info2.message, info2.showStyle);//显示权限提示信息
                            return;
                        }
                    }
                    GroupDetailFrag.continueAfterAuthority(GroupDetailFrag.this);
                }
            });
        }
    }

    /**
     * advInfo must be set before this call. The offset is 100dp plus half the icon's height, which
     * is 0 if advIconView has not been laid out yet.
     */
    public final void showAdvDialog() {
        (advDialog = new AdvDialog(context, advInfo.getImageUrl(), advInfo.getFunctionUrl(), DensityUtil.dp2px(context, 100.0F) + advIconView.getHeight() / 2)).setAdvListener(new AdvDialog.AdvListener() {});
        advDialog.show();
        if (autoDismissAdv) {
            // Schedules the auto-dismiss only while the flag is still true, which means only until
            // the runnable has fired once.
            handler.postDelayed(dismissAdvRunnable, advShowDuration);
        }
        // Clears the preference so that this flag reads false after the first display.
        PreferenceHelper.putBoolean(context, "group_adv_show", false);
    }
}
