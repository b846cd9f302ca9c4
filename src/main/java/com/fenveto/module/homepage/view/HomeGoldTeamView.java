/*
 * A home-page block that shows gold-team entries in a horizontal list, plus a "more" link. init
 * inflates the layout and then setupViews finds the children, builds the adapter and attaches both
 * click handlers. Data arrives later through setData, which also shows or hides the whole block.
 * Both clicks require a token, can be stopped by the audit dialog for account type 3, and then
 * record an action log and open a route through AppRouter.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeGoldTeamModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils;
import app.trade.adapter.reduce.GoldTeamAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 描述:tab金牌团队
 */

public class HomeGoldTeamView extends LinearLayout {
    public Context context;
    public RecyclerView recyclerView;
    public GoldTeamAdapter adapter;
    /**
     * Replaced by setData with the same list given to the adapter, so an item's click position
     * indexes the rows on screen.
     */
    public List<HomeGoldTeamModel> dataList = new ArrayList<>();
    public TextView moreView;

    public HomeGoldTeamView(Context context) {
        super(context);
        init(context);
    }

    public HomeGoldTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeGoldTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The two-argument inflate attaches the layout to this view. setupViews must follow it,
     * because its findViewById calls need the inflated children.
     */
    public final void init(Context context){
        this.context = context;
        LayoutInflater.from(this.context).inflate(this.getLayoutId(), this);
        this.setupViews();
    }

    public final void setupViews(){
        moreView = findViewById(R.id.more_view_3);
        recyclerView = findViewById(R.id.recycler_view);
        // Items scroll horizontally, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Empty until setData passes a non-empty list.
        adapter = new GoldTeamAdapter(R.layout.home_gold_team_list_item_view, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null token means not logged in: the click only opens the login screen.
                if (AppUtils.token == null){
                    AppUtils.toLogin(context);
                    return;
                }
                //账号类型为3时弹出审核提示框
                if (AppUtils.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }
                HomeGoldTeamModel data = dataList.get(position);
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = AppUtils.currentPageNo;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.curPageNo = "H200";
                pageActionLogInfo.compCode = "TEAM_COMB_LIST";
                pageActionLogInfo.clickElementStr = "self";
                // resourceId is the team id plus "_1"; id 42 gives "42_1".
                pageActionLogInfo.resourceId = data.getId() + "_1";

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // Opens the team's own function URL, with the log entry in the bundle.
                AppRouter.openUrl(context, data.getFunctionUrl(), "金牌团队", bundle);
            }
        });
        // Same login and audit gate as an item click, but the log uses moreCell and the route is
        // fixed instead of read from data.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.token == null){
                    AppUtils.toLogin(context);
                    return;
                }
                //账号类型为3时弹出审核提示框
                if (AppUtils.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = AppUtils.currentPageNo;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.curPageNo = "H199";
                pageActionLogInfo.compCode = "excellentCombComp";
                pageActionLogInfo.clickElementStr = "moreCell";

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                AppRouter.openUrl(context, "app://1309:{}", "金牌团队", bundle);
            }
        });
    }

    private int getLayoutId() {
        return R.layout.home_gold_team_layout;
    }

    /**
     * Keeps the given list. A null or empty list hides the whole block and does not touch the
     * adapter. A non-empty one shows the block and hands the list to the adapter.
     */
    public void setData(List<HomeGoldTeamModel> dataList){
        this.dataList = dataList;
        if (dataList == null || dataList.size() == 0){
            this.setVisibility(GONE);
        }else {
            this.setVisibility(VISIBLE);
            adapter.setNewData(dataList);
        }
    }

}
