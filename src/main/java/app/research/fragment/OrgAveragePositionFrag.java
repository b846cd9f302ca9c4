/*
 * Shows one trend chart per organization type taken from the user's rank list, stacked in a
 * vertical container, and reloads them all on pull to refresh. initAfterCreate finds the views,
 * builds one row per type (each tagged with its type id), and schedules the first load on an idle
 * handler. refreshCharts passes each chart its type tag and the shared date string. The charts
 * report back through the two callbacks: one stops the refresh spinner, the other swaps the chart
 * container for the error text when there is no data.
 */
package app.research.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.RankTrendChartView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.CompanyTypeInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.picker.ResearchBaseFragment;

/**
 * H152
 * 当前机构平均仓位分析页面
 */

public class OrgAveragePositionFrag extends ResearchBaseFragment implements RankTrendChartView.RefreshCompleteCallback, RankTrendChartView.GetDataNumberCallback {
    /**
     * Page name passed to MobclickAgent when the page starts and ends.
     */
    public String logTag = "OrgAveragePositionFrag";
    public SwipeRefreshLayout refreshLayout;
    public String title = "";
    public DisplayMetrics dm;
    public LinearLayout chartView;
    public TextView dataErrorText;
    /**
     * Holds a reference to the user info's list; null or empty means no chart rows are built.
     */
    public List<CompanyTypeInfo> companyTypeInfos = null;
    public int lastType = 0;
    /**
     * Formatted current date sent unchanged to every chart in one refreshCharts pass.
     */
    public String date;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_comb_average_position);
    }


    public final void findViews() {
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.rl_refresh);
        chartView = (LinearLayout) findViewInContent(R.id.chart_view);
        dataErrorText = (TextView) findViewInContent(R.id.tv_data_error_desc);
    }

    public final void initData() {
        companyTypeInfos = AppUtils2.userInfo.combRankList;  //获取机构列表
        dm = new DisplayMetrics();
        // Without a host activity the metrics are never filled, and addCompanyTypeViews derives
        // its row margins from them.
        if (hostActivity != null) {
            hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Captured at setup and taken again on each pull to refresh.
        date = DateUtils.dateFormat.format(new Date());
        // Runs after the metrics are read, because the row margins use dm.density.
        addCompanyTypeViews(chartView);
    }

    public final void initRefresh() {
        // A pull reloads every chart with update type 0 and a fresh date; onRefreshComplete or
        // onLeavePage stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                date = DateUtils.dateFormat.format(new Date());
                refreshCharts(chartView, 0);
            }
        });
    }

    /**
     * 读取传入的标题
     *
     * @param savedInstanceState 参数
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // The title changes only when the bundle carries key_title; otherwise it keeps its
        // previous value, initially "".
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_title")) {
                title = savedInstanceState.getString("key_title");
            }
        }
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // The title bar belongs to the host activity, so views left by the previous page
                // are cleared before this page's title and back button are added.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(title);
                titleBar.addTopTextView(null, R.mipmap.back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Behaves like the hardware back key in onKeyEvent: clears the saved args,
                        // then returns to the main tab.
                        setSavedArgs(null);
                        resetMainTab();
                    }
                });
                titleBar.setTitleColor(hostResources.getColor(R.color.tv_color));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.theme_color));
            }
        }
    }

    /**
     * 添加机构列表
     */
    public final void addCompanyTypeViews(LinearLayout parent) {
        // With no types the container stays empty and refreshCharts finds no children to load.
        if (companyTypeInfos == null || companyTypeInfos.size() < 1) {
            return;
        }
        // A single LayoutParams instance is handed to every row, so all rows share the same
        // margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < companyTypeInfos.size(); i++) {
            View rankTrendChartView = layoutInflater.inflate(R.layout.include_rank_trend_chart_item, null);
            TextView name = (TextView) rankTrendChartView.findViewById(R.id.tv_company_type);
            CompanyTypeInfo companyTypeInfo = companyTypeInfos.get(i);
            name.setText(companyTypeInfo.getName());
            int type = companyTypeInfo.getType();
            lastType = type;
            // Margins are 10dp in pixels: a density of 2.0 gives 20 px above and below, and 1.5
            // gives 15 px.
            lp.topMargin = (int) (10 * dm.density);
            lp.bottomMargin = (int) (10 * dm.density);
            // refreshCharts reads this tag back as an Integer to tell each chart which type to
            // load.
            rankTrendChartView.setTag(type);
            // A view inflated with a null root has no parent, so this branch normally finds
            // nothing to remove.
            ViewGroup group = (ViewGroup) rankTrendChartView.getParent();
            if (group != null) {
                group.removeAllViews();
            }
            parent.addView(rankTrendChartView, lp);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        findViews();
        initData();
        initRefresh();
        // Returning false removes the handler after one run, so the charts load once, when the
        // message queue first goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshCharts(chartView, 0);
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Stopping the spinner here keeps it from still spinning when the page is shown again.
        MobclickAgent.onPageEnd(logTag);
        sendPageDisplayLog("H152");
        AppUtils2.recordPageLeave("H152");
        refreshLayout.stopRefreshing();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.recordPageEnter("H152");
        MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    /**
     * H152
     * 刷新各机构的仓位趋势图，无网络时停止刷新后续图表
     *
     * @param view       图表容器
     * @param updateType 刷新类型
     */
    public void refreshCharts(LinearLayout view, int updateType) {
        if (view == null) {
            return;
        }
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View mainView = view.getChildAt(i);
            // Every row layout must contain ar_data_chart. Both callbacks point at this fragment,
            // so all charts report to the same handlers.
            RankTrendChartView chart = (RankTrendChartView) mainView.findViewById(R.id.ar_data_chart);
            chart.setRefreshCompleteCallback(this);
            chart.setGetDataNumaberCallback(this);
            chart.setChartAreaVisible(true);
            chart.loadChart((Integer) mainView.getTag(), date, updateType);
            Context curActivity = OrgAveragePositionFrag.this.hostActivity;
            // The network check runs after each chart is asked to load. With four rows and no
            // network, only row 0 gets loadChart and the loop then returns.
            boolean isAvailable = AppUtils2.isNetworkAvailable(curActivity);
            if (!isAvailable) {
                return;
            }
        }
    }

    @Override
    public void onDataCountChanged(int totalCount) {
        // A count of zero or less hides the charts and shows the error text. Only a negative count
        // replaces the text with the network message; zero keeps the layout's own text. The
        // visibility checks make each switch happen once, and a later count of 1 or more restores
        // the charts.
        if (totalCount <= 0 && chartView.getVisibility() == View.VISIBLE) {
            chartView.setVisibility(View.GONE);
            dataErrorText.setVisibility(View.VISIBLE);
            if (totalCount < 0) {
                dataErrorText.setText("当前网络不给力，请稍后重试！");
            }
        }
        if (totalCount >= 1 && chartView.getVisibility() == View.GONE) {
            chartView.setVisibility(View.VISIBLE);
            dataErrorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Called by any chart when its load finishes, so the first chart to finish stops the
        // pull-to-refresh spinner.
        refreshLayout.stopRefreshing();
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
    }
}
