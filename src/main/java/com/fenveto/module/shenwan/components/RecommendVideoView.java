/*
 * Shows a two-column grid of short videos with the header hidden, and opens a video detail list
 * when one is tapped. setVideoData stores the list and the total count and shows or hides the
 * view. setCompanyCode supplies the organisation code sent along on a tap, so it must run before a
 * tap to send anything but 0. onItemClick packs the whole list, the tapped index and these values
 * into a bundle for VideoDetailListFrag.
 */
package com.fenveto.module.shenwan.components;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.QuickVideoEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.shenwan.frag.VideoDetailListFrag;
import com.fenveto.widget.IndicatorTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.home.adapter2.QuickVideoAdapter;

public class RecommendVideoView extends LinearLayout {

    @BindView(R.id.recycler_view_recommend)
    public RecyclerView recycler_view_recommend;

    @BindView(R.id.view_divider_2)
    public View view_divider;

    @BindView(R.id.indicator_title_2)
    public IndicatorTitleView indicator_title;

    //内容集合
    public List<QuickVideoEntity> videoList = new ArrayList<>();

    //QuickVideo
    public QuickVideoAdapter adapter;

    /**
     * Stays 0 until setCompanyCode is called, and is passed unchanged to the detail page.
     */
    public int companyCode = 0;

    /**
     * Set only through setVideoData, independently of videoList's size, and forwarded unchanged.
     */
    public int totalCount = 0;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){


        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H236";
        logInfo.curPageNo = "H235";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.resourceId = videoList.get(position).getId()+"";
        logInfo.compCode = "contentBtn";
        logInfo.clickElementStr = "video";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logInfo);
        bundle.putInt("key_company_code", companyCode);
        // The cast works only if the list object is Serializable, as ArrayList is; another List
        // type throws ClassCastException here. The page is fixed at 0 and the select index is the
        // tapped position, so tapping the third video sends 2.
        bundle.putSerializable("key_video_data", (Serializable) videoList);
        bundle.putInt("key_current_page", 0);
        bundle.putInt("key_select_index", position);
        bundle.putInt("key_total_count", totalCount);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        // Unlike the other section views, this replacement uses no animation.
        WYResearchActivity.instance.replaceFragment(new VideoDetailListFrag());
    }

    public RecommendVideoView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_new_meet_view, this);
        ButterKnife.bind(this);
        // With two columns, five videos fill three rows, and the last row holds one item.
        recycler_view_recommend.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new QuickVideoAdapter(R.layout.item_quick_video, new ArrayList<>());
        recycler_view_recommend.setAdapter(adapter);
        recycler_view_recommend.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        indicator_title.setVisibility(GONE);
    }

    /**
     * The list must not be null. It is stored, handed to the adapter, and decides visibility: any
     * item shows the view, and an empty list sets it to GONE.
     */
    public void setVideoData(List<QuickVideoEntity> list, int totalCount) {
        videoList = list;
        this.totalCount = totalCount;
        adapter.setNewData(list);
        if (list.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public List<QuickVideoEntity> getVideoData() {
        return videoList;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setHasEnable(boolean enable){
        recycler_view_recommend.setNestedScrollingEnabled(enable);
    }
}
