/*
 * Shows a vertical list of the latest reports under a titled header, and hides itself when there
 * are none. initView turns nested scrolling off and hides the divider. setNewMeetData gives
 * reportList and the adapter the same list. Tapping an item opens the report detail page with the
 * report id and a click log, and the more link sends position 4 to the listener.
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

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.widget.IndicatorTitleView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.parser.AppUtils2;
import app.report.ui.ReportDetailFragment;
import report.adapter.ReportInfoAdapter;

public class NewReportView extends LinearLayout{

    public Context context;

    @BindView(R.id.recycler_view_recommend)
    public RecyclerView recycler_view_recommend;

    @BindView(R.id.view_divider_2)
    public View view_divider;

    @BindView(R.id.indicator_title_2)
    public IndicatorTitleView indicator_title;

    public ReportInfoAdapter adapter;

    public List<ReportInfoNew> reportList = new ArrayList<>();

    public OnPositionTabListener listener;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // If the entry at the tapped position is null, nothing is logged or opened.
        ReportInfoNew rin = reportList.get(position);
        if(rin!=null){
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H235";
            logInfo.curPageNo = "H227";
            logInfo.cellType = 3;
            logInfo.actionCode = 1;
            logInfo.resourceId = rin.getId()+"";
            logInfo.compCode = "contentBtn";
            logInfo.clickElementStr = "report";
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", logInfo);
            // The id is stored under the key constant declared on ReportDetailFragment. The id and
            // the log travel in one bundle, set on the current fragment before NewReportDetailFrag
            // replaces it.
            bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, rin.getId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.DEFAULT_ANIM);
        }
    }

    private void onMoreClick(){
        if(listener!=null){
            listener.onPositionTab(4);
        }
    }

    public NewReportView(Context context) {
        super(context);
        initView(context);
    }

    public NewReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binding must follow inflation, since everything after it uses bound fields. The second
     * setLayoutManager call leaves a vertical list in place. Nested scrolling starts off until
     * setHasEnable turns it on. The header reads "All reports" on the more link and "Latest
     * reports" as its title.
     */
    public final void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_new_meet_view, this);
        ButterKnife.bind(this);
        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReportInfoAdapter(R.layout.item_report_info, new ArrayList<>());
        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(this.context));
        recycler_view_recommend.setAdapter(adapter);
        recycler_view_recommend.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        indicator_title.setMoreStr("全部研报");
        indicator_title.setTitleStr("最新研报");
        indicator_title.setOnMoreClickListener(()-> onMoreClick());
        view_divider.setVisibility(GONE);
    }

    public void setHasEnable(boolean enable){
        recycler_view_recommend.setNestedScrollingEnabled(enable);
    }

    /**
     * The list must not be null. Any item makes the view visible, and an empty list sets it to
     * GONE.
     */
    public void setNewMeetData(List<ReportInfoNew> list){
        reportList = list;
        adapter.setNewData(list);
        if(list.size() > 0){
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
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
