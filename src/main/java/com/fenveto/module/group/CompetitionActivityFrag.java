package com.fenveto.module.group;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CompetitionActivityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.core.common.helper.AppConfig;
import app.parser.AppRouter;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.combination.adapter.CompetitionBannerAdapter;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.listener.OnRetryClickListener;
import k.c.b.o_2;
import k.c.b.t;
import k.t.a.b.d.a.f;
import k.t.a.b.d.d.g_2;

public class CompetitionActivityFrag extends ResearchBaseFragment {
    @BindView(2131298138)
    public RecyclerView list_activity;
    @BindView(2131299604)
    public SmartRefreshLayout refreshLayout;
    @BindView(2131299012)
    public CustomDetailLoadingView loading_view;

    public CompetitionBannerAdapter adapter;
    public List<CompetitionActivityInfo> activityList = new ArrayList<>();
    public TextView footerView;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.competition_activity_frag);
        ButterKnife.d(this, contentView);
    }
    public final void addFooterView() {
        footerView = new TextView(this.hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        footerView.setTextSize(12);
        adapter.i(footerView);
    }

    public final void loadActivityList(){
        Map<String, String> headers = new HashMap<>();
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("token", AppConfig.userToken);
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.paramsKey, JsonUtils.getGson().toJson(tempMap));
        requestData("/app/competitionActivity/getCompetitionActivityList.do",
                params, headers, new o_2.b<ConfirmRequest>() {
                    @Override
                    public void a(ConfirmRequest response) {
                        showActivityList(response);
                    }
                }, new o_2.a() {
                    @Override
                    public void a(t error) {
                        loading_view.showError();
                    }
                });
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if(refreshLayout != null){
            refreshLayout.b();
        }
    }

    public final void initView(){
        refreshLayout.c(new g_2() {
            @Override
            public void a(f ll) {
                loadActivityList();
            }
        });
        loading_view.setLoadingLayout(R.layout.group_list_loading);
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry() {
                loadActivityList();
            }
        });
        list_activity.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new CompetitionBannerAdapter(R.layout.competition_banner_layout, new ArrayList<>());
        list_activity.setAdapter(adapter);
        adapter.r0(new k.f.a.c.a.b.h_2() {
            @Override
            public void a(k.f.a.c.a.b baseQuickAdapter, View view, int i) {
                if(adapter.getData().size() > i){
                    CompetitionActivityInfo info = (CompetitionActivityInfo) adapter.getData().get(i);
                    if(!TextUtils.isEmpty(info.getFunctionUrl())){
                        AppRouter.openLink(hostActivity, info.getFunctionUrl(),"");
                    }
                }
            }
        });
        loadActivityList();
    }

    public final void showActivityList(ConfirmRequest request){
        try {
            JsonObject model = gson.fromJson(request.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppConfig.isSuccess(model);
            if (isSuccess) {
                loading_view.hideLoading();
                JsonArray jsonArray = model.get(AppConfig.dataKey).getAsJsonArray();
                if(jsonArray != null) {
                    List<CompetitionActivityInfo> tempList = JsonUtils.fromJsonArray(jsonArray, CompetitionActivityInfo.class);
                    if (tempList != null && tempList.size() != 0) {
                        activityList.clear();
                        activityList.addAll(tempList);
                        adapter.T();
                        adapter.o0(activityList);
                        removeFooterView();
                        adapter.k0(false);
                        addFooterView();

                        if(activityList.size() == 0){
                            removeFooterView();
                            EmptyViewHelper.showEmpty(adapter, list_activity);
                        }
                    } else {
                        removeFooterView();
                        EmptyViewHelper.showEmpty(adapter, list_activity);
                    }
                }else{
                    removeFooterView();
                    EmptyViewHelper.showEmpty(adapter, list_activity);
                }
            } else {
                loading_view.showError();
            }
            onListUpdated();
        } catch(Exception ex){
            ex.printStackTrace();
            loading_view.showError();
        }
    }

    public final void removeFooterView(){
        if(footerView != null){
            adapter.h0(footerView);
        }
    }


    private void onBackClick(View view) {
        resetMainTab();
    }

    public final void setupTitleBar(){
        if(WYResearchActivity.instance != null){
            VTitleBar bar = WYResearchActivity.instance.getTitleBar();
            if(bar != null){
                bar.clearTopViews();
                bar.clearTitle();
                bar.clearBottomViews();
                bar.setVTitleBarBackground(this.getResources().getColor(R.color.color_ffffff));
                bar.setTitle("赛事活动");
                bar.addTopTextView(null, R.string.back_icon, view -> onBackClick(view));
                bar.setTitleColor(appContext.getColor(R.color.color_212427));
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initView();
    }

    @Override
    public boolean onKeyEvent(int keyEventCode, KeyEvent keyEvent) {
        if (keyEventCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo log = new PageActionLogInfo();
        log.cellDisplayEndFm = leaveTime;
        log.cellDisplayStartFm = enterTime;
        log.actionCode = 12;
        log.readTime = DateUtils.formatDate(new Date(log.cellDisplayEndFm - log.cellDisplayStartFm));
        log.prevPageNo = "H307";
        log.curPageNo = "H307";
        log.cellType  = 3;
        log.actionCode = 2;
        log.resourceId = "0";
        if(AppConfig.UserConfig != null){
            log.resourceId = AppConfig.UserConfig.getUserID() + "";
        }
        log.clickElementStr = "activity";
        log.compCode = "activityList";
        log.timestamp = System.currentTimeMillis();
        AppConfig.uploadPageLog(hostActivity, log);
        AppConfig.endPageLog("H307");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppConfig.beginPageLog("H307");
    }
}
