/*
 * Shows a horizontal bar chart of GroupBarChatInfo items through BarChatAdapter, inside a
 * RecyclerView that is looked up by ButterKnife. Callers choose a click mode before setting data.
 * bindLogListener records a page action when an item is tapped. bindSelectListener makes the bars
 * selectable and reports the chosen key and column type to OnSelectBarListener. setBarChatData
 * loads the list and, in select mode, first preselects the bar with the largest comb count among
 * the first three. Then, 500 ms later, it marks loading finished and redraws.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.GroupBarChatInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.combination.adapter.BarChatAdapter;
import app.parser.AppUtils2;

/**
 * 组合上下行情数量柱状图
 */
public class GroupUpDownBarChatView extends LinearLayout {

    @BindView(R.id.recycler_view_bar_chat)
    public RecyclerView recyclerView_bar_chat;

    public BarChatAdapter barChatAdapter;

    public List<GroupBarChatInfo> barChatList = new ArrayList<>();
    /**
     * True only after bindSelectListener, and reset to false by bindLogListener; setBarChatData
     * reads it to decide whether to preselect a bar.
     */
    public boolean clickEnabled = false;
    //图表类型，chartType 1：涨跌分布 2：涨跌变化 (两种图表在日志打点等处有差异)
    public int chartType = 1;
    /**
     * May stay null; every call site checks it before use.
     */
    public OnSelectBarListener onSelectBarListener;

    public GroupUpDownBarChatView(Context context) {
        super(context);
        init(context);
    }

    public GroupUpDownBarChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupUpDownBarChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this. Inflating with this as the root attaches the layout's
     * children first, so ButterKnife.bind can find recycler_view_bar_chat.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cw_group_item_updown_bar_chat, this);

        ButterKnife.bind(this);

        // Items are laid out in a row, but the override blocks horizontal scrolling, so all bars
        // must fit the view width.
        recyclerView_bar_chat.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            //禁止recyclerview滑动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Starts with an empty list; the real data arrives through setNewData in setBarChatData.
        barChatAdapter = new BarChatAdapter(R.layout.item_group_bar_chat_up_down, new ArrayList<>());
        barChatAdapter.openLoadAnimation(1);
        recyclerView_bar_chat.setAdapter(barChatAdapter);
    }

    /**
     * 设置绘制柱状图中条形图顶部文字的日志打点
     */
    public void bindLogListener() {
        // Uses whole-item clicks and leaves the adapter unselectable, so in this mode tapping a
        // bar never changes the selection.
        barChatAdapter.setOnItemClickListener((adapter, view, position) -> logCombClick(adapter, view, position));
        clickEnabled = false;
    }

    /**
     * 设置监听
     * 1.设置可选中
     * 2.设置监听事件
     */
    public void bindSelectListener() {
        barChatAdapter.setSelectable(true);
        barChatAdapter.setOnItemChildClickListener((adapter, view, position) -> onBarItemClick(adapter, view, position));
        clickEnabled = true;
    }

    /**
     * Only taps on ll_bar_item count. The position indexes barChatList, the same list handed to
     * the adapter. A full refresh redraws both the previously selected bar and the new one.
     */
    private void onBarItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_bar_item) {
            barChatAdapter.setSelectPosition(position);
            barChatAdapter.setFirstLoad(false);
            barChatAdapter.notifyDataSetChanged();
            if (onSelectBarListener != null) {
                onSelectBarListener.onBarSelected(barChatList.get(position).getKey(), barChatList.get(position).getColumnType());
            }
        }
    }

    /**
     * 选中组合最多按钮
     */
    private void selectTopBar() {
        // With fewer than three entries, nothing is preselected and no callback fires. Only
        // indexes 0 to 2 are compared.
        if (barChatList.size() < 3) return;
        //选中其中组合数量最多的一个条形图
        int top = 0;
        int max = barChatList.get(0).getCombNum();
        // The strict > keeps the earlier bar on a tie, so comb counts 5, 8, 8 select index 1.
        for (int i = 1; i < 3; i++) {
            if (barChatList.get(i).getCombNum() > max) {
                max = barChatList.get(i).getCombNum();
                top = i;
            }
        }
        barChatAdapter.setSelectPosition(top);
        if (onSelectBarListener != null) {
            onSelectBarListener.onBarSelected(barChatList.get(top).getKey(), barChatList.get(top).getColumnType());
        }
    }

    /**
     * Order matters: the adapter is configured and the bar preselected before setNewData. This way
     * the first render already shows the selection with the first-load state.
     */
    public void setBarChatData(List<GroupBarChatInfo> barChatList, double maxLength, int chartType) {
        this.barChatList = barChatList;
        this.chartType = chartType;
        barChatAdapter.setMaxLength(maxLength);
        barChatAdapter.setChartType(chartType);
        barChatAdapter.setFirstLoad(true);
        if (clickEnabled) {
            selectTopBar();
        }
        barChatAdapter.setLoadFinished(false);
        barChatAdapter.setNewData(this.barChatList);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // looper thread. After 500 ms it clears the first-load state and redraws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                barChatAdapter.setLoadFinished(true);
                barChatAdapter.setFirstLoad(false);
                barChatAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    //=========================================== Log ================================================
    private void logCombClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Builds one page-action record with fixed page and cell codes and the user ID as a
        // string. compCode is "combDis" when chartType is 1 and "chatChg" for any other value.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H257";
        pageActionLogInfo.curPageNo = "H273";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        pageActionLogInfo.compCode = chartType == 1 ? "combDis" : "chatChg";
        pageActionLogInfo.clickElementStr = "comb";
        AppUtils2.recordPageAction(pageActionLogInfo);
    }

    //=========================================== Listener ================================================
    public void setOnSelectBarListener(OnSelectBarListener onSelectBarListener) {
        this.onSelectBarListener = onSelectBarListener;
    }

    /**
     * Receives the key and column type of the selected bar, both on a tap and on preselection.
     */
    public interface OnSelectBarListener {
        void onBarSelected(String key, int columnType);
    }
}
