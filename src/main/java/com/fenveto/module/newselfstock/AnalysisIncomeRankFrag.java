/*
 * Hosts three ranking child fragments: influence, per-stock income and industry income. A tab
 * strip switches between them, and only the selected one is shown. Bundle values read in
 * restorePendingLogs feed setupFragments, and initAfterCreate then builds the children, the strip
 * and the organisation-type list before showing currentTab. currentTab and sideType are shared by
 * the tab switcher, the type picker, page logging and the share flow. When a new type is picked,
 * it is pushed to all three children, and only the visible one reloads. Sharing renders a QR code
 * for a fetched download link and hands a screen capture to the share dialog.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.ImageUtils;
import app.parser.QrCodeUtil;
import app.core.system.SettingsNavigator;
import app.login.ShareBaseActivity;
import app.trade.dialog.IndustryPickDialog;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.yanzhenjie.permission.AndPermission;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AnalysisIncomeRankFrag extends ShareBaseActivity {
    /**
     * Bundle keys read in restorePendingLogs. A key that is absent leaves the matching field at
     * its default.
     */
    public static String analysisRankScopeKey = "key_analysis_rank_scope";
    public static String analysisRankTabKey = "key_analysis_rank_tab";
    public static String industryCodeKey = "key_self_detail_industry_code";
    public static String industryNameKey = "key_self_detail_industry_name";
    public static String innerCodeKey = "key_self_detail_innercode";
    public static String secuAbbrKey = "key_self_detail_secuabbr";
    public static String secuCodeKey = "key_self_detail_secuacode";
    public static String selectIdentifyTypeKey = "key_select_identify_type";

    public String secuAbbr;
    public String secuCode;
    public InfluenceRankChildFrag influenceRankFrag;
    public String industryName;
    public int innerCode;
    public int industryCode;
    /**
     * Index of the shown child. 0 is influence, 1 is stock income and 2 is industry income. It
     * indexes childFrags and tabTitles and picks the page numbers logged on enter and leave.
     */
    public int currentTab = 0;
    /**
     * Label id of the chosen organisation type. 1 and 2 match the entries buildOrgTypeList makes
     * from sideNames, and 0 shows the all-market label in updateSortLabel.
     */
    public int sideType = 1;
    /**
     * Passed to both income children. A bundle value of 0 is turned into this default of 2.
     */
    public int rankScope = 2;
    /**
     * Order must match tabTitles, because showTab and the tab strip both use the tab position as
     * the list index.
     */
    public List<Fragment> childFrags = new ArrayList<>();
    public List<ReportIndustryEntity> orgTypeList = new ArrayList<>();
    /**
     * The third title is replaced in setupIndicator when an industry name is present.
     */
    public String[] tabTitles = new String[]{"影响力榜", "个股收益榜", "行业收益榜"};
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    public String[] sideNames = new String[]{"卖方", "买方"};
    public AnalysisIncomeRankChildFrag stockRankFrag;
    public AnalysisIncomeRankChildFrag industryRankFrag;
    @BindView(R.id.indicator_2)
    public MagicIndicator indicator;
    @BindView(R.id.m_qr_area)
    public LinearLayout mQRArea;
    @BindView(R.id.m_q_rimg)
    public ImageView mQRimg;
    @BindView(R.id.tv_sort_org_2)
    public TextView tv_sort_org;
    @BindView(R.id.iv_sort_arrow_2)
    public ImageView iv_sort_arrow;
    @BindView(R.id.tv_stock_name_2)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code_3)
    public TextView tv_stock_code;
    public String tag = AnalysisIncomeRankFrag.class.getSimpleName();
    public IndustryPickDialog orgTypeDialog;
    /**
     * Stays null until parseDownloadUrl stores a value. While it is null, showQrCode encodes a
     * fixed fallback link.
     */
    public String downloadUrl = null;

    @Override
    public String getEntryClassName() {
        return AnalysisIncomeRankFrag.class.getSimpleName();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflation must come before binding, because ButterKnife looks the views up inside
        // contentView.
        inflateContent(R.layout.fragment_analysis_income_rank);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // Each field is overwritten only when its key is present. Missing keys keep the defaults:
        // tab 0, side 1 and scope 2.
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey(innerCodeKey)) {
                this.innerCode = bundle.getInt(innerCodeKey);
            }
            if (bundle.containsKey(secuAbbrKey)) {
                this.secuAbbr = bundle.getString(secuAbbrKey);
            }
            if (bundle.containsKey(industryNameKey)) {
                this.industryName = bundle.getString(industryNameKey);
            }
            if (bundle.containsKey(industryCodeKey)) {
                this.industryCode = bundle.getInt(industryCodeKey);
            }
            if (bundle.containsKey(analysisRankTabKey)) {
                this.currentTab = bundle.getInt(analysisRankTabKey);
            }
            if (bundle.containsKey(analysisRankScopeKey)) {
                this.rankScope = bundle.getInt(analysisRankScopeKey);
                if (this.rankScope == 0) {
                    this.rankScope = 2;
                }
            }
            if (bundle.containsKey(secuCodeKey)) {
                this.secuCode = bundle.getString(secuCodeKey);
            }
            if (bundle.containsKey(selectIdentifyTypeKey)) {
                this.sideType = bundle.getInt(selectIdentifyTypeKey);
            }
        }
    }

    /**
     * Builds a JSON object with token and user id and sends it serialized as one parameter under
     * AppUtils.paramKey. The reply goes to parseDownloadUrl, and a failure goes to
     * showRequestError.
     */
    public final void fetchDownloadUrl() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils.token);
        jsonObject.addProperty("uid", Long.valueOf(AppUtils.userInfo.getUserID()));
        Map params = new HashMap();
        params.put(AppUtils.paramKey, this.gson.toJson(jsonObject));
        requestData(AppUtils.defaultBaseUrl + "/mobile/getDownloadAppUrl", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                AnalysisIncomeRankFrag.this.parseDownloadUrl(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                AnalysisIncomeRankFrag.this.showRequestError(requestError);
            }
        });
    }

    /**
     * Appends one entry per sideNames element with 1-based label ids. Index 0 gets id 1, and index
     * 1 gets id 2. The entry whose id equals sideType is marked selected, so with sideType 0 none
     * is. The list is not cleared first, so each call adds two more entries.
     */
    public final void buildOrgTypeList() {
        int i = 0;
        while (i < this.sideNames.length) {
            ReportIndustryEntity reportIndustryEntity = new ReportIndustryEntity();
            // i2 is both the label id and the next loop index.
            int i2 = i + 1;
            reportIndustryEntity.setLabelId(i2);
            reportIndustryEntity.setLabelName(this.sideNames[i]);
            if (reportIndustryEntity.getLabelId() == this.sideType) {
                reportIndustryEntity.setSelect(true);
            }
            this.orgTypeList.add(reportIndustryEntity);
            i = i2;
        }
    }

    /**
     * The three children must be created before showTab and onOrgTypeSelected, which use them. The
     * stock child gets rank type 0 and the industry child rank type 1. They are added in the same
     * order as tabTitles. Both income children receive innerCode and rankScope, but only the stock
     * child gets the security name and code.
     */
    public final void setupFragments() {
        this.influenceRankFrag = new InfluenceRankChildFrag();
        this.stockRankFrag = new AnalysisIncomeRankChildFrag();
        this.industryRankFrag = new AnalysisIncomeRankChildFrag();
        this.industryRankFrag.setTitle(this.industryName);
        this.influenceRankFrag.setInnerCode(this.innerCode);
        this.stockRankFrag.setRankType(0);
        this.industryRankFrag.setRankType(1);
        this.stockRankFrag.setIdentityType(this.sideType);
        this.industryRankFrag.setIdentityType(this.sideType);
        this.influenceRankFrag.setIdentityType(this.sideType);
        this.stockRankFrag.setInnerCode(this.innerCode);
        this.stockRankFrag.setSecuAbbr(this.secuAbbr);
        this.stockRankFrag.setSecuCode(this.secuCode);
        this.industryRankFrag.setInnerCode(this.innerCode);
        this.industryRankFrag.setIndustryCode(this.industryCode);
        this.stockRankFrag.setScope(this.rankScope);
        this.industryRankFrag.setScope(this.rankScope);
        this.childFrags.add(this.influenceRankFrag);
        this.childFrags.add(this.stockRankFrag);
        this.childFrags.add(this.industryRankFrag);
    }

    public final void setupIndicator() {
        // industryName itself is shortened here. setupFragments runs first in initAfterCreate, so
        // the industry child's title keeps the full name, while the share dialog later gets the
        // short one. For example, a 7-character name becomes its first 4 characters plus "...",
        // and the third tab reads "行业收益榜 | " followed by that.
        if (!TextUtils.isEmpty(this.industryName)) {
            if (this.industryName.length() > 4) {
                this.industryName = this.industryName.substring(0, 4) + "...";
            }
            this.tabTitles = new String[]{"影响力榜", "个股收益榜", "行业收益榜 | " + this.industryName};
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With a null title array the strip shows no tabs.
                return AnalysisIncomeRankFrag.this.tabTitles == null ? 0 : AnalysisIncomeRankFrag.this.tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // The subclass also switches the font to bold when a tab is selected and back to
                // normal when it is deselected. Its colours repeat the normal and selected colours
                // set below.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#333333"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(16.0f);
                simplePagerTitleView.setText(AnalysisIncomeRankFrag.this.tabTitles[i]);
                // The lambda captures this tab's position, so each title reports its own index.
                simplePagerTitleView.setOnClickListener(view -> onTabClick(i, view));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line is drawn at the fixed width set below, 12dp, rather than following the
                // title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtils.dpToPx(AnalysisIncomeRankFrag.this.getContext(), 3.0f));
                linePagerIndicator.setLineWidth(DensityUtils.dpToPx(AnalysisIncomeRankFrag.this.getContext(), 12.0f));
                linePagerIndicator.setRoundRadius(10.0f);
                linePagerIndicator.setColors(AnalysisIncomeRankFrag.this.getResources().getColor(R.color.common_text_color_4));
                return linePagerIndicator;
            }

            private void onTabClick(int i, View view) {
                // The helper is told first, so the strip highlights the tapped title. showTab is
                // skipped when the same tab is tapped again, which avoids rebuilding the same
                // transaction.
                AnalysisIncomeRankFrag.this.indicatorHelper.handlePageSelected(i);
                if (AnalysisIncomeRankFrag.this.currentTab != i) {
                    AnalysisIncomeRankFrag.this.showTab(i);
                }
            }
        });
        this.indicator.setNavigator(commonNavigator);
        this.indicatorHelper.attachMagicIndicator(this.indicator);
    }

    public final void updateSortLabel() {
        int i = this.sideType;
        // 1 and 2 use the sideNames labels, and 0 shows the all-market label. Any other value
        // leaves the text unchanged.
        if (i != 0) {
            if (i == 1) {
                this.tv_sort_org.setText("卖方");
            } else if (i == 2) {
                this.tv_sort_org.setText("买方");
            }
        } else {
            this.tv_sort_org.setText("全市场");
        }
    }

    public final void showRequestError(VolleyError requestError) {
        AppLog.logNetworkError(requestError, this.hostResources.getString(R.string.log_network_error_4), true);
    }

    /**
     * downloadUrl is set only when the reply succeeds and its data has a non-null downloadUrl;
     * otherwise the previous value stays. A missing data object makes get return null, and the
     * exception from getAsJsonObject is caught and logged like any other parse error.
     */
    public final void parseDownloadUrl(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = this.gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jsonObject)) {
                JsonObject asJsonObject = jsonObject.get(AppUtils.dataKey).getAsJsonObject();
                if (asJsonObject != null && asJsonObject.has("downloadUrl")) {
                    if (!asJsonObject.get("downloadUrl").isJsonNull()) {
                        this.downloadUrl = asJsonObject.get("downloadUrl").getAsString();
                    }
                }
            } else {
                AppLog.logErrorMessage(this.hostResources.getString(R.string.log_network_error_4), true);
            }
        } catch (Exception e) {
            AppLog.logError(this.hostResources.getString(R.string.log_network_error_4) + e.getMessage(), e, true);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The order matters. The children must exist before showTab, and the strip before
        // handlePageSelected. updateSortLabel needs the bound tv_sort_org from initViews.
        setupFragments();
        setupIndicator();
        buildOrgTypeList();
        updateSortLabel();
        // The strip is moved to currentTab before showTab, so the highlighted title matches the
        // shown child from the start.
        this.indicatorHelper.handlePageSelected(this.currentTab);
        showTab(this.currentTab);
        // The link is fetched only once; a later call keeps the value already stored.
        if (this.downloadUrl == null) {
            fetchDownloadUrl();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed and leads to the same resetMainTab as the title bar's back
        // icon. All other keys return false, so they are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onShareDismissed() {
        super.onShareDismissed();
        // Hides the QR area again in case the share flow left it visible.
        this.mQRArea.setVisibility(View.GONE);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * Called from onShare only once storage-write permission is held. It draws a 1000-pixel QR
     * code and shows the area holding it, then waits 50 ms before capturing.
     */
    public final void showQrCode(final View view) {
        this.mQRArea.setVisibility(View.VISIBLE);
        Bitmap createQrCode = QrCodeUtil.createQrCode(this.downloadUrl == null ? "https://download.example/h5/download" : this.downloadUrl, 1000);
        this.mQRimg.setImageBitmap(createQrCode);
        // Give the QR area time to lay out before capturing the screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The area is hidden before the screen capture, and its own drawing is captured
                // separately. appendBitmapScaled then joins the QR drawing below the screen image.
                AnalysisIncomeRankFrag.this.mQRArea.setVisibility(View.GONE);
                Bitmap captureViewDrawing = ImageUtils.captureViewDrawing(AnalysisIncomeRankFrag.this.mQRArea);
                Bitmap appendBelow = ImageUtils.appendBitmapScaled(ImageUtils.captureActivityScreen(AnalysisIncomeRankFrag.this.hostActivity), captureViewDrawing);
                AnalysisIncomeRankFrag analysisIncomeRankFrag = AnalysisIncomeRankFrag.this;
                // The share title uses the same prefix as the title bar plus the security name.
                // The combined bitmap is passed both as an image and as the result of saving it to
                // the gallery.
                analysisIncomeRankFrag.showShareDialog(view, 85, analysisIncomeRankFrag.innerCode, "研究员能力榜-" + AnalysisIncomeRankFrag.this.secuAbbr, AnalysisIncomeRankFrag.this.industryName, null, 0L, null, appendBelow, ImageUtils.saveBitmapToGallery(appendBelow), 0L, null);
            }
        }, 50L);
    }

    public final void onShare(View view) {
        // The share action is logged before the permission check, so it is recorded even when
        // sharing does not go ahead.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H294";
        pageActionLogInfo.curPageNo = "H294";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.compCode = "infShareBtn";
        pageActionLogInfo.clickElementStr = "stock";
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(AppUtils.userInfo.getUserID());
        // resourceId holds the user id as text.
        pageActionLogInfo.resourceId = sb.toString();
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        AppUtils.logPageAction(this.hostActivity, pageActionLogInfo);
        // There are three paths. With permission, the QR capture runs. If permission was
        // permanently denied, a dialog offers the app settings, and its negative button opens them
        // while the positive one only closes it. Otherwise permission is requested, and the
        // capture does not run in this call.
        if (AndPermission.hasPermissions(this.hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showQrCode(view);
        } else if (AndPermission.hasAlwaysDeniedPermission(this.hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
            builder.setTitle("提示");
            builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    SettingsNavigator.openAppSettings(AnalysisIncomeRankFrag.this.hostActivity);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            builder.showDialog();
        } else {
            requestStoragePermission();
        }
    }

    @OnClick({R.id.ll_stock_info})
    public void clickStockInfo() {
        // The stock page is opened with both the security code and the current organisation type.
        AppUtils.openStockInfo(this.innerCode, this.sideType);
    }

    @OnClick({R.id.ll_sort_org})
    public void clickSort() {
        // The arrow switches to its open image here, and onOrgDialogDismissed switches it back
        // when the picker closes by any route.
        showOrgTypeDialog();
        setSortArrow(true);
    }

    public final void setSortArrow(boolean open) {
        this.iv_sort_arrow.setImageResource(open ? R.mipmap.ic_iv_sort_arrow_2 : R.mipmap.ic_iv_sort_arrow);
    }

    @Override
    public void onEnterPage() {
        // The page number depends on currentTab. 0 gives H294 and 1 gives H271; any other value,
        // including 2, gives H272.
        super.onEnterPage();
        MobclickAgent.onPageStart(this.tag);
        int i = this.currentTab;
        if (i == 0) {
            AppUtils.setEnterPageNo("H294");
        } else if (i == 1) {
            AppUtils.setEnterPageNo("H271");
        } else {
            AppUtils.setEnterPageNo("H272");
        }
        requestSimuCombList();
        setStatusBarDefault();
        setupTitleBar();
    }

    /**
     * The title bar is changed only when WYResearchActivity.instance and its bar both exist. Old
     * views and title are cleared first, so repeated calls do not stack icons. The stock name and
     * code below are set even without a bar.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("研究员能力榜-" + this.secuAbbr);
                titleBar.setTitleColor(this.hostResources.getColor(R.color.common_text_color_4));
                titleBar.setVTitleBarBackground(this.hostResources.getColor(R.color.common_bg_color_2));
                // Same effect as the back key in onKeyEvent.
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalysisIncomeRankFrag.this.resetMainTab();
                    }
                });
                titleBar.addBottomTextView(null, R.mipmap.ic_right_white_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalysisIncomeRankFrag.this.onShare(view);
                    }
                });
            }
        }
        this.tv_stock_name.setText(this.secuAbbr);
        this.tv_stock_code.setText(this.secuCode);
    }

    @Override
    public void onLeavePage() {
        // Mirrors onEnterPage's tab-to-page mapping. Tab 0 also sends an action log with innerCode
        // as the resource, while the other tabs send a page display log.
        super.onLeavePage();
        MobclickAgent.onPageEnd(this.tag);
        int i = this.currentTab;
        if (i == 0) {
            AppUtils.setLeavePageNo("H294");
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H294";
            pageActionLogInfo.curPageNo = "H294";
            pageActionLogInfo.compCode = "infRankTab";
            pageActionLogInfo.clickElementStr = "influence";
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(this.innerCode);
            pageActionLogInfo.resourceId = sb.toString();
            sendActionLog(pageActionLogInfo);
        } else if (i == 1) {
            AppUtils.setLeavePageNo("H271");
            sendPageDisplayLog("H271");
        } else {
            AppUtils.setLeavePageNo("H272");
            sendPageDisplayLog("H272");
        }
    }

    public final void showOrgTypeDialog() {
        // A new dialog is built on each click over the same orgTypeList, so any selection flags
        // the dialog changes on those entries carry over to the next opening.
        this.orgTypeDialog = new IndustryPickDialog(getContext(), this.orgTypeList);
        this.orgTypeDialog.setTitle("机构类型");
        this.orgTypeDialog.setOnSelectListener(entity -> onOrgTypeSelected(entity));
        this.orgTypeDialog.setOnDismissListener(dialogInterface -> onOrgDialogDismissed(dialogInterface));
        this.orgTypeDialog.show();
    }

    private void onOrgTypeSelected(ReportIndustryEntity reportIndustryEntity) {
        // The new type goes to all three children, so a hidden tab uses it when it is shown later.
        // Only the visible child is acted on: the influence child gets stopRefresh, while the
        // income children reload with refreshData.
        this.sideType = reportIndustryEntity.getLabelId();
        this.tv_sort_org.setText(reportIndustryEntity.getLabelName());
        this.stockRankFrag.setIdentityType(this.sideType);
        this.industryRankFrag.setIdentityType(this.sideType);
        this.influenceRankFrag.setIdentityType(this.sideType);
        if (this.currentTab == 0) {
            this.influenceRankFrag.stopRefresh();
        }
        if (this.currentTab == 1) {
            this.stockRankFrag.refreshData();
        }
        if (this.currentTab == 2) {
            this.industryRankFrag.refreshData();
        }
    }

    private void onOrgDialogDismissed(DialogInterface dialogInterface) {
        setSortArrow(false);
    }

    public final void showTab(int tab) {
        // Does nothing until setupFragments has filled childFrags. The range check is on the
        // previous tab index, not on the requested one.
        if (this.childFrags.size() > 0 && this.currentTab <= this.childFrags.size() - 1) {
            // The industry tab slides the indicator up, leaving it slides it back
            if (tab == 2) {
                // For example, going from tab 1 to tab 2 slides the strip up by 50dp, and going
                // from tab 2 to tab 0 slides it back. Switching between tabs 0 and 1 has no
                // animation.
                AnimUtil.translateY(this.indicator, 0.0f, -DensityUtils.dpToPx(getContext(), 50.0f), 300);
            } else if (this.currentTab == 2) {
                AnimUtil.translateY(this.indicator, -DensityUtils.dpToPx(getContext(), 50.0f), 0.0f, 300);
            }
            // Updated only after the comparison above, because the old value decides whether to
            // slide back.
            this.currentTab = tab;
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            int size = this.childFrags.size();
            // Every other child that is already added is hidden. Children not yet added are
            // skipped, since hide needs an added fragment.
            for (int index = 0; index < size; index++) {
                if (index != tab) {
                    Fragment otherChild = this.childFrags.get(index);
                    if (otherChild.isAdded()) {
                        beginTransaction.hide(otherChild);
                    }
                }
            }
            Fragment fragment = this.childFrags.get(tab);
            // A child is added to the container the first time it is shown and only shown after
            // that. Children are never removed, so their state survives tab switches.
            if (fragment.isAdded()) {
                beginTransaction.show(fragment);
            } else {
                beginTransaction.add(R.id.containt_frg, fragment);
            }
            // commit schedules the transaction rather than running it right away, so the fragment
            // change appears after this method returns.
            beginTransaction.commit();
        }
    }
}
