/*
 * Shows a two-column grid of short videos: the company feed, or the user's collected videos when
 * fromType is 2. Refresh and loadNextPage pick the endpoint from fromType, and both success paths
 * go through handleVideoResponse. That method appends into videoList, the same list the adapter
 * was built on, so each change to it is followed by a notify call. A tap passes the loaded list,
 * page, index and totals to VideoDetailListFrag. Praise and collect events from EventBus change
 * the loaded entries in place, between registration in initAfterCreate and unregistration in
 * releaseOnDestroy.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.QuickVideoEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.home.adapter2.QuickVideoAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * 速览视频列表
 */
public class QuickVideoFrag extends ResearchBaseFragment {

    @BindView ( R.id.recycler_view_5 )
    public RecyclerView recycler_view;
    @BindView ( R.id.refresh_layout_5 )
    public SmartRefreshLayout refresh_layout;

    /**
     * Built directly over videoList, so the list edits in handleVideoResponse and onReceiveEvent
     * reach the screen only through the notify calls that follow them.
     */
    public QuickVideoAdapter adapter;
    public List<QuickVideoEntity> videoList = new ArrayList<>();

    /**
     * Sent as showNum and used as the page-count divisor. For example, totalCount 23 gives 23 / 10
     * = 2 plus 1 for the remainder, so 3 pages.
     */
    public int pageSize = 10;
    public int currentPage = 0;
    public int totalPages = 0;
    /**
     * The latest totalCount from the server, kept so it can be passed on to the detail screen.
     */
    public int totalCount = 0;
    /**
     * Sent with both requests, and set through setCompanyCode before the first load.
     */
    public int companyCode = 0;
    /**
     * Any value other than 2 loads the company feed.
     */
    public int fromType = 1; // 从我的收藏速览视频列表进入 2

    @Override
    public void initViews() {
        super.initViews();
        this.inflateContent ( R.layout.fragment_analyst_inflate_content );
        // Must run before initAfterCreate, which uses recycler_view and refresh_layout.
        ButterKnife.bind ( this, this.contentView );
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // 注册Event订阅
        if ( !EventBus.getDefault().isRegistered ( this ) ) {
            EventBus.getDefault().register ( this );
        }
        this.refresh_layout.setOnRefreshListener( ( RefreshLayout refreshLayout ) -> {
            onRefresh ( refreshLayout );
        } );
        // Fires onRefresh, so the first page is loaded from the endpoint fromType selects.
        this.refresh_layout.autoRefresh();
        this.recycler_view.setLayoutManager ( new GridLayoutManager ( hostActivity , 2 ) );
        this.adapter = new QuickVideoAdapter ( R.layout.item_quick_video , this.videoList );
        this.adapter.openLoadAnimation ( 2 );
        this.recycler_view.setAdapter ( this.adapter );
        // Runs after setAdapter and only changes the RecyclerView's current item animator.
        disableItemAnimations ( this.recycler_view );
        this.adapter.setOnItemClickListener( ( BaseQuickAdapter adapter , View view , int position ) -> {
            onItemClick ( adapter , view , position );
        } );
    }

    private void onRefresh(RefreshLayout layout) {
        // Setting this to 0 makes handleVideoResponse clear the list rather than append to it.
        this.currentPage = 0;
        clearAdapter();
        if ( this.fromType != 2 ) {
            loadFastVideoList();
        } else {
            loadCollectionList();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter , View view , int position) {
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H236";
        actionLogInfo.curPageNo = "H235";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.resourceId = this.videoList.get ( position ).getId() + "";
        actionLogInfo.compCode = "videoBtn";
        actionLogInfo.clickElementStr = "video";

        Bundle bundle = new Bundle();
        bundle.putSerializable ( "key_have_action_log_info" , actionLogInfo );
        // Passes companyCode along to VideoDetailListFrag.
        bundle.putInt ( "key_company_code" , this.companyCode );

        // Passes the whole list object that is loaded now. The cast works because videoList is
        // only ever an ArrayList here.
        bundle.putSerializable ( "key_video_data" , (Serializable)this.videoList );

        // Together with the selected index and total count, this tells the detail screen where
        // paging stands.
        bundle.putInt ( "key_current_page" , this.currentPage );
        bundle.putInt ( "key_select_index" , position );
        bundle.putInt ( "key_total_count" , this.totalCount );
        bundle.putInt ( "key_from_type" , this.fromType );

        // The bundle is stored on the fragment shown now, before the switch to
        // VideoDetailListFrag.
        WYResearchActivity.instance.currentFragment.setSavedArgs ( bundle );
        WYResearchActivity.instance.replaceFragment ( new VideoDetailListFrag() );
    }

    /**加载 研究 速览视频 数据*/
    public final void loadFastVideoList() {
        //cmsService/fastVideo/getFastVideoList.do
        Map bodyObject = new HashMap();
        bodyObject.put ( "token" , AppUtils2.token );
        bodyObject.put ( "showNum" , this.pageSize );
        bodyObject.put ( "pageType" , 1 );
        bodyObject.put ( "currentPage" , this.currentPage );
        bodyObject.put ( "companyCode" , this.companyCode );
        Map bodyMap = new HashMap();
        bodyMap.put ( AppUtils2.requestParamKey , gson.toJson( bodyObject ) );
        requestData ( "/cmsService/fastVideo/getFastVideoList.do" , bodyMap , null , this::onFastVideoSuccess , this::onFastVideoFailure );
    }

    /**加载 收藏的速览视频 数据*/
    public final void loadCollectionList() {
        //cmsService/user/getUserCollList.do
        Map bodyObject = new HashMap();
        bodyObject.put ( "token" , AppUtils2.token );
        bodyObject.put ( "showNum" , this.pageSize );
        // Asks for the user's collected items of type 1, paged like the feed.
        bodyObject.put ( "collType" , 1 ); // 收藏类型
        bodyObject.put ( "currentPage" , this.currentPage );
        bodyObject.put ( "companyCode" , this.companyCode );
        Map bodyMap = new HashMap();
        bodyMap.put ( AppUtils2.requestParamKey , gson.toJson( bodyObject ) );
        requestData ( "/cmsService/user/getUserCollList.do" , bodyMap , null , this::onCollectionSuccess , this::onCollectionFailure );
    }

    public final void addLoadMoreFooter() {
        View footer = LayoutInflater.from ( hostActivity ).inflate ( R.layout.fragment_team_article , null );
        this.adapter.setFooterView ( footer );
    }

    public final void addNoMoreFooter() {
        View footer = LayoutInflater.from ( hostActivity ).inflate ( R.layout.fragment_team_article_no_more_view , null );
        this.adapter.setFooterView ( footer );
    }

    private void onFastVideoSuccess(ConfirmRequest response) {
        handleVideoResponse ( response );
    }

    private void onCollectionSuccess(ConfirmRequest response) {
        handleVideoResponse ( response );
    }

    private void onFastVideoFailure(VolleyError error) {
        // No message is shown. The spinner stops, and loadMoreFail runs only when a page after the
        // first failed.
        String msg = error.getMessage();
        onListUpdated();
        if ( this.currentPage > 0 ) {
            this.adapter.loadMoreFail();
        }
    }

    private void onCollectionFailure(VolleyError error) {
        // Works the same as onFastVideoFailure, but for the collection request.
        String msg = error.getMessage();
        onListUpdated();
        if ( this.currentPage > 0 ) {
            this.adapter.loadMoreFail();
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        this.refresh_layout.finishRefresh();
    }

    /**
     * Stops once currentPage is the last page (totalPages - 1). fromType chooses the endpoint exactly as
     * onRefresh does.
     */
    public void loadNextPage() {
        // The same bound as the page count. For 3 pages, currentPage 2 stops here.
        if ( this.currentPage + 1 < this.totalPages ) {
            this.currentPage++;
            if ( this.fromType != 2 ) {
                loadFastVideoList();
            } else {
                loadCollectionList();
            }
        }
    }

    public final void handleVideoResponse(ConfirmRequest response) {
        try {
            JsonObject resp = gson.fromJson ( response.getResponseBody() , JsonObject.class );
            if ( AppUtils2.isSuccess ( resp ) ) {
                if ( this.videoList == null ) {
                    this.videoList = new ArrayList<>();
                }
                int totalCount = resp.get ( AppUtils2.totalCountKey ).getAsInt();
                this.totalPages = totalCount / this.pageSize;
                // The computed value is stored in the field because the local variable of the same
                // name would otherwise hide it.
                this.totalCount = totalCount;
                if ( ( totalCount % this.pageSize ) != 0 ) {
                    this.totalPages++;
                }
                if ( this.currentPage == 0 ) {
                    this.videoList.clear();
                    // Notifying right after the clear keeps the adapter's count in line with the
                    // list, so the insert below starts from position 0.
                    this.adapter.notifyDataSetChanged();
                }
                boolean hasMore = false;
                // A null data list empties the grid and leaves hasMore false.
                if ( !resp.get ( AppUtils2.dataListKey ).isJsonNull() ) {
                    JsonArray dataList = resp.get ( AppUtils2.dataListKey ).getAsJsonArray();
                    if ( dataList != null ) {
                        List<QuickVideoEntity> list = JsonUtils.parseList ( dataList , QuickVideoEntity.class );
                        // The insert position counts header rows. For example, with 10 videos
                        // already loaded, one header and 10 new rows, items 11 to 20 are inserted.
                        int start = videoList.size();
                        this.videoList.addAll ( list );
                        adapter.notifyItemRangeInserted ( adapter.getHeaderLayoutCount() + start , list.size() );
                    } else {
                        this.videoList.clear();
                        this.adapter.notifyDataSetChanged();
                    }
                    // Depends only on whether this page was full (10 of 10). totalPages is not
                    // consulted here.
                    hasMore = dataList.size() >= this.pageSize;
                } else {
                    this.videoList.clear();
                    this.adapter.notifyDataSetChanged();
                }
                if ( this.videoList.size() == 0 ) {
                    // Shown only when nothing has loaded at all.
                    EmptyViewHelper.showEmptyView ( this.adapter , this.recycler_view );
                } else {
                    if ( hasMore ) {
                        addLoadMoreFooter();
                    } else {
                        addNoMoreFooter();
                    }
                }
            }

        } catch ( Exception e ) {
            // Only the stack trace is printed. The grid keeps what it had and onListUpdated still
            // stops the spinner.
            e.printStackTrace();
        }
        onListUpdated();
    }

    public final void clearAdapter() {
        this.adapter.removeAllFooterView();
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**速览视频列表-Event返回点赞*/
    @org.greenrobot.eventbus.Subscribe ( threadMode = ThreadMode.MAIN )
    public void onReceiveEvent(StockHolder messageEvent) {
        // Other event codes are ignored.
        if ( messageEvent.getCode().equals ( EventKeys.praiseUpdateListEvent ) ) {
            // The title carries the video id. A non-numeric title throws NumberFormatException
            // here.
            long cid = Long.parseLong ( messageEvent.getTitle() );
            // An index of 1 toggles the praise state; any other value toggles the collect state.
            int type = messageEvent.getIndex();
            for ( QuickVideoEntity entity : videoList ) {
                if ( entity.getId() == cid ) {
                    if ( type == 1 ) {
                        int isPraise = entity.getIsPraise();
                        int praiseNum = entity.getPraiseNum();
                        // Toggles the state. For example, isPraise 1 with praiseNum 5 becomes 0
                        // and 4, and isPraise 0 with 5 becomes 1 and 6.
                        if ( isPraise == 1 ) {
                            isPraise = 0;
                            praiseNum--;
                            entity.setIsPraise ( isPraise );
                            entity.setPraiseNum ( praiseNum );
                        } else {
                            isPraise = 1;
                            praiseNum++;
                            entity.setIsPraise ( isPraise );
                            entity.setPraiseNum ( praiseNum );
                        }
                    } else {
                        int isCollect = entity.getIsCollect();
                        int collectNum = entity.getCollectNum();
                        if ( isCollect == 1 ) {
                            // In the collected list, un-collecting removes the card rather than
                            // updating its count.
                            if ( this.fromType == 2 ) {
                                videoList.remove ( entity );
                                adapter.notifyDataSetChanged();
                                // the list was modified, so iterating further would fail
                                break;
                            } else {
                                isCollect = 0;
                                collectNum--;
                                entity.setIsCollect ( isCollect );
                                entity.setCollectNum ( collectNum );
                            }
                        } else {
                            isCollect = 1;
                            collectNum++;
                            entity.setIsCollect ( isCollect );
                            entity.setCollectNum ( collectNum );
                        }
                    }
                }
            }
            // A single refresh after the loop redraws the counts changed in place.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // 取消Event注册
        EventBus.getDefault().unregister ( this );
    }

    /** Rows change in place without the default change animation (no flicker on refresh). */
    public void disableItemAnimations(androidx.recyclerview.widget.RecyclerView recyclerView) {
        androidx.recyclerview.widget.RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator can turn off change animations. Any other animator, or none at
        // all, is left as it is.
        if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
