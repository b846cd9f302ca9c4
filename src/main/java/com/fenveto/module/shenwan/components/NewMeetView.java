/*
 * Shows a horizontal list of meetings under a "Latest meetings" header, hides itself when the list
 * is empty, and can swap the list for a no-permission panel. initView binds the views and attaches
 * the adapter, and setNewMeetData then gives meetList and the adapter the same list. An item tap
 * stores a log bundle on WYResearchActivity's current fragment and, for relay type 0, opens the
 * class page. The more link reports position 3 to the listener, and showNoPermission makes the
 * panel open the organisation's service page in a web view.
 */
package com.fenveto.module.shenwan.components;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.OrgConsultRecordInfo;
import com.fenveto.common.entity.OrgServiceUrlInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.IndicatorTitleView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.trade.adapter.reduce.TelMeetingAdapter;
import app.login.WebViewFrag;

public class NewMeetView extends LinearLayout{

    public Context context;

    @BindView(R.id.recycler_view_recommend)
    public RecyclerView recycler_view_recommend;

    @BindView(R.id.view_divider_2)
    public View view_divider;

    @BindView(R.id.indicator_title_2)
    public IndicatorTitleView indicator_title;

    @BindView(R.id.rl_sw_no_permission_2)
    public RelativeLayout rl_sw_no_permission;

    //最新会议
    public TelMeetingAdapter adapter;

    /**
     * Shares its reference with the adapter's data after setNewMeetData, so adapter positions
     * index it directly.
     */
    public List<HomeTelMeetingModel> meetList = new ArrayList<>();

    public OnPositionTabListener listener;

    /**
     * The log record and the meeting id go into one Bundle, which becomes the saved args of the
     * activity's current fragment before any replacement. Only relay type 0 opens
     * LargeClassActivity. For any other value the bundle is still stored, but no page opens.
     * WYResearchActivity.instance must be set by the time an item is tapped.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){

        HomeTelMeetingModel model = meetList.get(position);
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H235";
        logInfo.curPageNo = "H207";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.resourceId = model.getId()+"";
        logInfo.compCode = "contentBtn";
        logInfo.clickElementStr = "activity";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logInfo);
        bundle.putLong("key_my_activity_activity_id", model.getId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        if(model.getRelayType()==0) {
            WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.DEFAULT_ANIM);
        }
    }

    private void onMoreClick(){
        if(listener!=null){
            listener.onPositionTab(3);
        }
    }

    public NewMeetView(Context context) {
        super(context);
        initView(context);
    }

    public NewMeetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewMeetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates and binds in the same order as the other section views, and the horizontal manager
     * set second is the one kept. No more-link text is set here, only the title and its click
     * handler. Padding is 8 dp at the top and 16 dp at the bottom.
     */
    public final void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_new_meet_view, this);
        ButterKnife.bind(this);
        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TelMeetingAdapter(R.layout.item_tel_meeting_2, new ArrayList<>());
        recycler_view_recommend.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        recycler_view_recommend.setAdapter(adapter);
        recycler_view_recommend.setPadding(0, DensityUtils.dip2px(this.context, 8), 0, DensityUtils.dip2px(this.context, 16));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        indicator_title.setTitleStr("最新会议");

        indicator_title.setOnMoreClickListener(()-> onMoreClick());
    }

    /**
     * Shows the panel and hides the list. The URL is looked up only when the panel is tapped, so
     * it reflects orgServiceUrlList at that moment.
     */
    public void showNoPermission(long orgCode){

        rl_sw_no_permission.setVisibility(View.VISIBLE);

        recycler_view_recommend.setVisibility(View.GONE);

        rl_sw_no_permission.setOnClickListener(view -> {
            String url = "";
            // Scans every entry without stopping, so if several share orgCode the last one's URL
            // wins. With no match, url stays empty and only the query string is left.
            for(OrgServiceUrlInfo info : AppUtils2.orgServiceUrlList){
                if(info.getCompanyCode() ==orgCode){
                    url = info.getUrl();
                }
            }
            Bundle bundle = new Bundle();
            OrgConsultRecordInfo orgConsultRecordInfo = new OrgConsultRecordInfo();
            orgConsultRecordInfo.setDataId(0L);
            orgConsultRecordInfo.setCompanyCode(orgCode);
            orgConsultRecordInfo.setSourceType(509);
            bundle.putSerializable("key_org_record_state_log_info", orgConsultRecordInfo);
            // For orgCode 12 and a found base URL u, this gives
            // u?companyCode=12&sourceType=509&dataId=0, which matches the values put in the record
            // above.
            bundle.putString("url", url+"?companyCode="+orgCode+"&sourceType=509&dataId=0");
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.DEFAULT_ANIM);
        });
    }

    public void setHasEnable(boolean enable){
        recycler_view_recommend.setNestedScrollingEnabled(enable);
    }

    /**
     * The list must not be null. An empty list collapses the view to GONE, and a non-empty one
     * shows it.
     */
    public void setNewMeetData(List<HomeTelMeetingModel> list){
        meetList = list;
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
