/*
 * Lists hot industries in a RecyclerView with a button that opens a list of groups by industry.
 * Construction inflates the layout and binds the adapter and button, so setHotIndustryData can run
 * right after; that method keeps no copy of its own and passes the list straight to
 * HotIndustryAdapter.
 */
package com.fenveto.module.main.module;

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
import com.fenveto.common.entity.HotIndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.investment.list.HotIndustryAdapter;

public class GroupMainHotIndustryView extends LinearLayout {
    public Context context;
    
    public RecyclerView recyclerView;
    public HotIndustryAdapter adapter;
    public TextView moreButton;
    
    public GroupMainHotIndustryView(Context context) {
        super(context);
        initView(context);
    }
    
    public GroupMainHotIndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GroupMainHotIndustryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.group_main_hot_industry_view, this);
        bindViews();
    }
    
    public final void bindViews() {
        moreButton = findViewById(R.id.more_button);
        recyclerView = findViewById(R.id.recycler_view_hot_industry);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotIndustryAdapter(R.layout.item_hot_industry_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
    
        moreButton.setOnClickListener(this::onMoreClick);
    }
    
    /**
     * Builds a page-action log record whose resource id is the current user id, or "0" when
     * AppUtils2.userInfo is null, then routes with searchType 0 in the payload and false as
     * openPageEx's last argument.
     */
    private void onMoreClick(View v) {
        PageActionLogInfo actionLog2 = new PageActionLogInfo();
        actionLog2.prevPageNo = "H3";// 前一页面
        actionLog2.curPageNo = "H198";// 当前页面
        actionLog2.cellType = 3;
        actionLog2.actionCode = 1;
        actionLog2.clickElementStr = "investComb";
        actionLog2.compCode = "totalindCombList";
        if (AppUtils2.userInfo != null) {
            actionLog2.resourceId = AppUtils2.userInfo.getUserID() + "";
        } else {
            actionLog2.resourceId = "0";
        }
        actionLog2.timestamp = System.currentTimeMillis();
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", actionLog2);
        String url = "app://101:{\"searchType\":0}";
        AppRouter.openPageEx(context, url, "按行业看组合", bundle, false);
    }
    
    /**
     * A null or empty list hides the whole view with GONE; the adapter still receives the argument
     * as given, null included.
     */
    public void setHotIndustryData(List<HotIndustryEntity> hotGroups) {
        if (hotGroups == null || hotGroups.size() == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
        adapter.setData(hotGroups);
    }
}
