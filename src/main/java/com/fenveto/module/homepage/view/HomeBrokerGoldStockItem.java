/*
 * Renders one broker-recommended stock card and opens its detail page on tap. Construction
 * inflates item_home_broker_gold, binds every child view and sizes a horizontal avatar row from
 * the screen width. setData fills the name, label, monthly rate and recommender count, and shows a
 * linked report when one exists. Only when the owner has made the reason layout visible does it
 * also show either one company's logo and name or a row of company avatars. Taps are gated by the
 * shared page permission flags; when allowed, a page-action log record travels in a Bundle to the
 * entity's URL.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeBrokerStockViewEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPOne;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.trade.adapter.reduce.HorizontalAvatarAdapter;
import app.data.common.ImageLoader;

import org.apache.commons.logging.LogFactory;

/**
 * 模块-券商金股
 */

public class HomeBrokerGoldStockItem extends LinearLayout {

    public Context context;
    public RelativeLayout reportLayout;
    public TextView titleText;
    public RelativeLayout recommendReasonLayout;
    public TextView secuAbbrText;
    public TextView labelText;
    public ImageView companyLogo;
    public TextView companyNameText;
    public TextView monthRateText;
    public TextView recommendReasonText;
    public TextView recommendNumText;
    public LinearLayout placeholderLayout;
    public RecyclerView companyRecycler;
    /**
     * Created empty in bindViews; setData replaces its data with avatar URLs.
     */
    public HorizontalAvatarAdapter companyAdapter;

    static {
        LogFactory.getLog(HomeBrokerGoldStockItem.class);
    }

    public HomeBrokerGoldStockItem(Context context) {
        super(context);
        initLayout(context);
    }

    public HomeBrokerGoldStockItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HomeBrokerGoldStockItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * 初始化布局
     **/
    public final void initLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    private int getLayoutId() {
        return R.layout.item_home_broker_gold;
    }

    public final void bindViews() {
        reportLayout = findViewById(R.id.rl_report);
        titleText = findViewById(R.id.tv_recommend_title);
        recommendReasonLayout = findViewById(R.id.ll_recommend_reason);
        secuAbbrText = findViewById(R.id.tv_name);
        labelText = findViewById(R.id.tv_label);
        companyLogo = findViewById(R.id.iv_company_logo);
        companyNameText = findViewById(R.id.tv_company_name);
        secuAbbrText = findViewById(R.id.tv_name);
        monthRateText = findViewById(R.id.tv_month_rate);
        recommendReasonText = findViewById(R.id.tv_recommend_reason);
        recommendNumText = findViewById(R.id.tv_recommend_num);
        placeholderLayout = findViewById(R.id.ll_placeholder);
        companyRecycler = findViewById(R.id.recycler_company);
        // Turns off nested scrolling so the horizontal row does not take part in the parent's
        // scrolling.
        companyRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        companyRecycler.setLayoutManager(layoutManager);
        companyAdapter = new HorizontalAvatarAdapter(R.layout.item_horizontal_avatar, new ArrayList<>());
        // Estimates how many avatars fit. Example: a 1080 px wide screen at density 3 gives
        // padding of 195 px, itemWidth (1080-195)/2 = 442 and avatarMargin 72 px, so avatarCount
        // is 442/72 = 6 by integer division.
        int deviceWidth = DensityUtils.getScreenWidth(context);
        int allItemPadding = DensityUtils.dpToPx(context, 65.0F);
        int itemWidth = (deviceWidth - allItemPadding) / 2;
        int avatarMargin = DensityUtils.dpToPx(context, 24.0F);
        int avatarCount = itemWidth / avatarMargin;
        companyAdapter.setItemCount(avatarCount);
        companyRecycler.setAdapter(companyAdapter);
    }

    public void setData(HomeBrokerStockViewEntity entity) {
        secuAbbrText.setText(entity.getSecuAbbr());
        labelText.setText(entity.getLabel());
        monthRateText.setText(NumberFormatter.formatSignedPercentSmallSign(entity.getMonthRate()));
        // Appends the counter unit 家, so 3 becomes "3家".
        recommendNumText.setText(entity.getRecommendNum() + "家");
        // Only a positive report id shows the report row and hides the text reason. For 0 or less,
        // neither view's visibility is changed here.
        if (entity.getReportId() > 0L) {
            recommendReasonText.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
            titleText.setText("         " + entity.getTitle());
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportInfo reportInfo = new ReportInfo();
                    // Opens the report by id alone; the other ReportInfo fields keep their
                    // defaults.
                    reportInfo.id = entity.getReportId();
                    AppUtils2.openReportInfo(reportInfo);
                }
            });
        }
        if (entity.getCompanyInfoList() != null && entity.getCompanyInfoList().size() > 0) {
            HomeBrokerStockViewEntity.CompanyInfoListBean companyInfo = entity.getCompanyInfoList().get(0);
            // The reason comes from the first company only and is set even when its view is
            // hidden.
            recommendReasonText.setText("推荐理由：" + companyInfo.getRecommendDesc());
            // In HomeBrokerGoldStockView only the first item has this layout visible, so the
            // second and third items skip the logo and avatar display.
            if (recommendReasonLayout.getVisibility() == View.VISIBLE) {
                // One company shows its logo and short name in the placeholder; two or more show
                // every company's head URL in the avatar row instead.
                if (entity.getCompanyInfoList().size() == 1) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    companyRecycler.setVisibility(View.GONE);
                    ImageLoader.loadNoCache(context, companyInfo.getHeadUrl(), companyLogo);
                    companyNameText.setText(companyInfo.getCompanyAbbr());
                } else {
                    companyRecycler.setVisibility(View.VISIBLE);
                    placeholderLayout.setVisibility(View.GONE);
                    List<String> avatar = new ArrayList<>();
                    for (int i = 0; i < entity.getCompanyInfoList().size(); i++) {
                        avatar.add(entity.getCompanyInfoList().get(i).getHeadUrl());
                    }
                    companyAdapter.setNewData(avatar);
                }
            }
        }

        // Replaces any earlier click listener, so the card opens the entity bound most recently.
        this.setOnClickListener(v -> onItemClick(entity, v));
    }

    private void onItemClick(HomeBrokerStockViewEntity entity, View v) {
        PagePermissionPOne permissionPOne = AppUtils2.pagePermissionPOne;
        // The gate applies only when pagePermissionPOne, its mSix and that object's fOne are all
        // present; if any is null, the click goes straight on to the page.
        if (permissionPOne != null && permissionPOne.getmSix() != null && AppUtils2.pagePermissionPOne.getmSix().getfOne() != null) {
            // An authFlag of 0 blocks the page. Enterprise accounts get the audit dialog from the
            // current fragment, everyone else gets the deal dialog, and the method returns without
            // navigating.
            if (AppUtils2.pagePermissionPOne.getmSix().getfOne().getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
                return;
            }
        }
        // Log record for this click, carried to the opened page under key_have_action_log_info;
        // resourceId is the stock's inner code as a string.
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = AppUtils2.currentPageNo;
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.clickElementStr = "goldStock";
        actionLogInfo.compCode = "indexGoldStockBtn";
        actionLogInfo.timestamp = System.currentTimeMillis();
        actionLogInfo.resourceId = "" + entity.getInnerCode();

        Bundle bundle = new Bundle();
        // Tags the opened web page with source value 6.
        bundle.putInt("webview_from_page", 6);
        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
        AppRouter.openUrl(context, entity.getUrlFunction(), "", bundle, false);

    }

    public void setLl_recommend_reasonVisible(int visibility) {
        // Called by the owner to decide whether setData shows the company logo or avatars.
        recommendReasonLayout.setVisibility(visibility);
    }

}
