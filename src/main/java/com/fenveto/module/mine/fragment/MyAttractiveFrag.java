/*
 * Shows an attractiveness page made of four child views: a head, a chart, hot content and nearby.
 * All four are set to one period, held in timeType. initViews inflates and binds the views.
 * initAfterCreate registers this fragment as head_view's period and load listener and wires
 * pull-to-refresh. onInitLoaded, each period change and each refresh push timeType into the four
 * views. The load callbacks onPositive and onNegative end the refresh and set loading_view to its
 * error or hidden state. timeType can be preset from the bundle given to restorePendingLogs, under
 * the key "key_time_type".
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.view.AttractiveChartView;
import com.fenveto.module.mine.view.AttractiveHeadView;
import com.fenveto.module.mine.view.AttractiveHotContentView;
import com.fenveto.module.mine.view.AttractiveNearByView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.media.DialogActionListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 我的吸引力
 */
public class MyAttractiveFrag extends ResearchBaseFragment implements AttractiveHeadView.PeriodChangeListener, DialogActionListener {

    /**
     * All six view fields are assigned by ButterKnife.bind in initViews, right after inflation.
     */
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.head_view)
    public AttractiveHeadView head_view;
    @BindView(R.id.chart_view)
    public AttractiveChartView chart_view;
    @BindView(R.id.hot_content_view)
    public AttractiveHotContentView hot_content_view;
    @BindView(R.id.near_by_view)
    public AttractiveNearByView near_by_view;
    //筛选类型
    public int timeType = 1;

    /**
     * 初始化界面
     */
    @Override
    public void initViews() {
        super.initViews();
        this.inflateContent(R.layout.my_attractive_frag);
        // Binding here, rather than in initAfterCreate, means the views exist before
        // initAfterCreate and onInitLoaded use them.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        refreshContent();
    }

    public final void refreshContent() {
        // The same period goes to all four views; the chart takes it through selectTimeType and
        // the others through setTimeType.
        head_view.setTimeType(timeType);
        chart_view.selectTimeType(timeType);
        hot_content_view.setTimeType(timeType);
        near_by_view.setTimeType(timeType);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // A null bundle or a missing key keeps the default timeType of 1.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("key_time_type")) {
            timeType = bundle.getInt("key_time_type");
        }
    }

    /**
     * 设置titleBar
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("我的吸引力");
                titleBar.setTitleColor(hostResources.getColor(R.color.color_333333));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_FF_ffff));
                // The back icon goes through onBackClicked to resetMainTab.
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> onBackClicked(v));
            }
        }
    }

    /**
     * 吸引力类型回调
     */
    @Override
    public void onPeriodChanged(int type) {
        // Stores the new period first, so refreshContent passes it to every view.
        timeType = type;
        refreshContent();
    }

    /**
     * 请求结束回调
     */

    @Override
    public void onPositive() {
        // onPositive shows the error state and onNegative hides the loading view; both stop the
        // pull-to-refresh spinner.
        loading_view.showError();
        refresh_layout.finishRefresh();
    }

    @Override
    public void onNegative() {
        loading_view.hideLoadingWithAnimation();
        refresh_layout.finishRefresh();
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Applies the current period again with the same four calls as refreshContent; the period
        // itself does not change.
        head_view.setTimeType(timeType);
        chart_view.selectTimeType(timeType);
        hot_content_view.setTimeType(timeType);
        near_by_view.setTimeType(timeType);
    }

    /**
     * 返回
     */
    private void onBackClicked(View view) {
        resetMainTab();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // These two calls register this fragment for head_view's period changes and load results.
        head_view.setOnPeriodChangeListener(this);
        head_view.setOnLoadDataCallBackListener(this);
        refresh_layout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed and returns to the main tab; other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The action log is sent first, then the page-leave record for the same page code.
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H313";
        actionLogInfo.curPageNo = "H313";
        actionLogInfo.compCode = "myAttractive";
        actionLogInfo.clickElementStr = "user";
        sendActionLog(actionLogInfo);
        AppUtils2.logPageLeave("H313");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H313");
        // The title bar is rebuilt on every entry because it is shared by the host activity.
        setupTitleBar();
        setStatusBarDefault();
    }
}
