/*
 * Shows a horizontally scrolling row of analysts under a titled header, and hides itself when
 * there is nothing to show. Every constructor goes through initView, so the adapter exists before
 * any data arrives. setNewMeetData gives analystList and the adapter the same list, so a tapped
 * adapter position points straight at its analyst. Tapping an item opens that analyst's page with
 * a click-log record, and tapping the header's more link reports position 5 to the registered
 * listener.
 */
package com.fenveto.module.shenwan.components;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.common.entity.AnalystInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.widget.IndicatorTitleView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.home.adapter2.TeamAnalystAdapter;

public class HotAnalystView extends LinearLayout{

    /**
     * Kept from initView for the later layout manager and padding calls.
     */
    public Context context;

    @BindView(R.id.recycler_view_recommend)
    public RecyclerView recycler_view_recommend;

    @BindView(R.id.view_divider_2)
    public View view_divider;

    @BindView(R.id.indicator_title_2)
    public IndicatorTitleView indicator_title;

    //分析师
    public TeamAnalystAdapter adapter;

    /**
     * After setNewMeetData this is the adapter's own list, and onItemClick indexes it by adapter
     * position, so the two must stay in step.
     */
    public List<AnalystInfo> analystList = new ArrayList<>();

    /**
     * May be null; the more link then does nothing.
     */
    public OnPositionTabListener listener;

    /**
     * Turns the analyst's uid into a string for the log's resource id, wraps the log in a Bundle,
     * and passes the uid and the bundle to AppUtils2.openAnalystPage.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){

        AnalystInfo info = analystList.get(position);
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H235";
        logInfo.curPageNo = "H22";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.resourceId = info.getUid()+"";
        logInfo.compCode = "contentBtn";
        logInfo.clickElementStr = "analyst";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logInfo);
        AppUtils2.openAnalystPage(info.getUid(), 4, bundle);
    }

    private void onMoreClick(){
        if(listener!=null){
            listener.onPositionTab(5);
        }
    }

    public HotAnalystView(Context context) {
        super(context);
        initView(context);
    }

    public HotAnalystView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotAnalystView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Fields are bound right after inflating into this view, because every later step uses them.
     * The second setLayoutManager call replaces the first, so the horizontal manager is the one in
     * effect. The header reads "All analysts" on the more link and "Hot analysts" as its title.
     */
    public final void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_new_meet_view, this);
        ButterKnife.bind(this);
        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeamAnalystAdapter(R.layout.item_team_analyst, new ArrayList<>());
        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        recycler_view_recommend.setAdapter(adapter);
        recycler_view_recommend.setPadding(0, DensityUtils.dip2px(this.context, 12), 0, DensityUtils.dip2px(this.context, 12));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        indicator_title.setMoreStr("全部分析师");
        indicator_title.setTitleStr("热门分析师");
        indicator_title.setOnMoreClickListener(()-> onMoreClick());
    }

    public void setHasEnable(boolean enable){
        recycler_view_recommend.setNestedScrollingEnabled(enable);
    }

    /**
     * The list must not be null, because its size is read. An empty list makes the view GONE so it
     * takes no space, and any item makes it visible again.
     */
    public void setNewMeetData(List<AnalystInfo> list){
        analystList = list;
        adapter.setNewData(list);
        if(list.size() ==0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    public void setOnPositionTabListener(OnPositionTabListener listener) {
        this.listener = listener;
    }

    public interface OnPositionTabListener {

        /**
         * tab位置
         */
        void onPositionTab(int position);
    }
}
