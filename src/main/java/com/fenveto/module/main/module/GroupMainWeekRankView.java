/*
 * Lists the week's top-purchased stocks and opens a stock detail page when a row is tapped.
 * Construction inflates the layout and sets up the RecyclerView, its WeekPurchaseAdapter and the
 * item click listener; setWeekRankData keeps a copy in weekRanks for the listener and hands the
 * list to the adapter.
 */
package com.fenveto.module.main.module;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.WeekPurchaseNumTopEntity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.investment.list.WeekPurchaseAdapter;

public class GroupMainWeekRankView extends LinearLayout {
    public Context context;
    
    public RecyclerView recyclerView;
    public WeekPurchaseAdapter adapter;
    
    /**
     * Read by row position in the click listener, so it must hold the same entries in the same
     * order as the adapter's data; setWeekRankData fills both from one list.
     */
    public List<WeekPurchaseNumTopEntity> weekRanks = new ArrayList<>();
    
    public GroupMainWeekRankView(Context context) {
        super(context);
        initView(context);
    }
    
    public GroupMainWeekRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GroupMainWeekRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.group_main_week_top_purchase_view, this);
        bindViews();
    }
    
    public final void bindViews() {
        recyclerView = findViewById(R.id.recycler_view_week_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WeekPurchaseAdapter(R.layout.item_week_purchase, new ArrayList<>());
        recyclerView.setAdapter(adapter);
    
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                PageActionLogInfo actionLog = new PageActionLogInfo();
                actionLog.prevPageNo = "H3";// 前一页面
                actionLog.curPageNo = "H10";// 当前页面
                actionLog.cellType = 3;
                actionLog.actionCode = 1;
                // The log resource id is the stock's inner code with "_5" appended, e.g. inner
                // code 1234 gives "1234_5".
                actionLog.resourceId = weekRanks.get(position).getInnerCode() + "_5";
                actionLog.compCode = "sinStockDetail";
                actionLog.clickElementStr = "investComb";
                actionLog.timestamp = System.currentTimeMillis();
    
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", actionLog);
                // The detail route carries an empty payload; the stock is identified only by the
                // inner code and security code put in the Bundle under the detail fragment's keys,
                // with from-type 1.
                bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, weekRanks.get(position).getInnerCode());
                bundle.putString(SelfStockDetailNewFrag.keySecuCode, weekRanks.get(position).getSecuCode());
                bundle.putInt(SelfStockDetailNewFrag.keyFromType, 1);
               
                AppRouter.openPage(context, "app://1100:{}", "", bundle);
            }
        });
    }
    
    /**
     * A null or empty list hides the view with GONE and empties weekRanks; the adapter is given
     * the argument itself, null included.
     */
    public void setWeekRankData(List<WeekPurchaseNumTopEntity> weekRanks) {
        if (weekRanks == null || weekRanks.size() == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
        this.weekRanks.clear();
        if (weekRanks != null) {
            this.weekRanks.addAll(weekRanks);
        }
        adapter.setData(weekRanks);
    }
}
