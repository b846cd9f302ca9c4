/*
 * Shows a list of broker entries under a "more" button that opens a further page. Every
 * constructor inflates the layout and binds views, so the RecyclerView and its BrokerAdapter exist
 * before setBrokerData can be called; that method toggles the whole view's visibility and passes
 * the list to the adapter. Clicking the button builds a page-action log record and routes to a
 * fixed in-app address with it in a Bundle.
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
import com.fenveto.common.entity.BrokerEntity;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.investment.list.BrokerAdapter;

public class GroupMainBrokerView extends LinearLayout {
    public Context context;
    
    public RecyclerView recyclerView;
    public BrokerAdapter adapter;
    public TextView moreButton;
    
    /**
     * Holds a copy of the last list passed to setBrokerData; it is cleared and refilled on each
     * call.
     */
    public List<BrokerEntity> brokers = new ArrayList<>();
    
    public GroupMainBrokerView(Context context) {
        super(context);
        initView(context);
    }
    
    public GroupMainBrokerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GroupMainBrokerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.group_main_broker_view, this);
        bindViews();
    }
    
    public final void bindViews() {
        moreButton = findViewById(R.id.more_button);
        recyclerView = findViewById(R.id.recycler_view_broker);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BrokerAdapter(R.layout.item_home_broker_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        
        moreButton.setOnClickListener(this::onMoreClick);
    }
    
    /**
     * A null or empty list hides the view with GONE rather than INVISIBLE, so it takes no layout
     * space; the adapter receives the argument itself, null included, not the copy kept in
     * brokers.
     */
    public void setBrokerData(List<BrokerEntity> brokers) {
        if (brokers == null || brokers.size() == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
        this.brokers.clear();
        if (brokers != null) {
            this.brokers.addAll(brokers);
        }
        
        adapter.setData(brokers);
    }
    
    private void onMoreClick(View v) {
        Bundle bundle = new Bundle();
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H3";// 前一页面
        actionLog.curPageNo = "H193";// 当前页面
        actionLog.cellType = 3;
        actionLog.actionCode = 1;
        actionLog.compCode = "recoAllBroker";
        actionLog.clickElementStr = "investComb";
        // With no user info the log resource id falls back to "0"; otherwise it is the user id
        // turned into a string.
        if (AppUtils2.userInfo != null) {
            actionLog.resourceId = AppUtils2.userInfo.getUserID() + "";
        } else {
            actionLog.resourceId = "0";
        }
        actionLog.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", actionLog);
    
        String url = "app://1304:{}";
        AppRouter.openPage(context, url, "月度金股组合", bundle);
    }
}
