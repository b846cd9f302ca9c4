/*
 * Shows a pull-to-refresh list of analysts for one company, loaded page by page from the
 * analyst-list endpoint, and opens a team home screen when a row is tapped. initViews inflates and
 * binds the views, then initAfterCreate wires the refresh listener, builds the adapter and starts
 * the first refresh. A refresh resets currentPage to 0, drops the footer and sends a request.
 * handleAnalystResponse then works out totalPages, replaces or extends analystList, hands it to
 * the adapter and picks a footer. loadNextPage moves forward only while pages remain, so
 * currentPage, totalPages and analystList are the state all these methods share.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SWAnalystInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.home.adapter2.AnalystAdapter;
import app.team.home.TeamHomeFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AnalystFrag extends ResearchBaseFragment {

    @BindView ( R.id.recycler_view_5 )
    public RecyclerView recycler_view;
    @BindView ( R.id.refresh_layout_5 )
    public SmartRefreshLayout refresh_layout;

    /**
     * Built over an empty list. handleAnalystResponse later passes analystList to it with
     * setNewData, and from then on the rows the adapter shows are the entries onItemClick reads by
     * position.
     */
    public AnalystAdapter adapter;
    /**
     * Holds rows in server order. A page-0 response replaces the contents and each later page is
     * appended.
     */
    public List<SWAnalystInfo> analystList = new ArrayList<>();

    /**
     * Sent as showNum and used as the divisor when totalPages is worked out.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index, and the same value is sent as currentPage in the request.
     */
    public int currentPage = 0;
    /**
     * Stays 0 until the first successful response, which keeps loadNextPage from doing anything
     * before then.
     */
    public int totalPages = 0;
    /**
     * Read on every request, so setCompanyCode changes the list only from the next load onward.
     */
    public int companyCode = 286;

    @Override
    public void initViews() {
        super.initViews();
        this.inflateContent ( R.layout.fragment_analyst_inflate_content );
        // Needs the contentView that inflateContent has just set. initAfterCreate uses the fields
        // bound here, so it must run after this.
        ButterKnife.bind ( this, this.contentView );
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.refresh_layout.setOnRefreshListener( ( RefreshLayout refreshLayout ) -> {
            onRefresh ( refreshLayout );
        } );
        // Fires the listener set above, so the first page loads through onRefresh and currentPage
        // is reset exactly as it is for a manual pull.
        this.refresh_layout.autoRefresh();
        this.recycler_view.setLayoutManager ( new LinearLayoutManager( hostActivity ) );
        this.adapter = new AnalystAdapter ( R.layout.item_analyst_2 , new ArrayList<>() );
        this.recycler_view.setAdapter ( this.adapter );
        this.adapter.setOnItemClickListener( ( BaseQuickAdapter adapter , View view , int position ) -> {
            onItemClick ( adapter , view , position );
        } );
    }

    private void onRefresh(RefreshLayout layout) {
        // Setting this to 0 before the request makes handleAnalystResponse clear the old rows
        // rather than append to them.
        this.currentPage = 0;
        // Only the footer is removed; the old rows stay on screen until the response replaces
        // them.
        clearAdapter();
        loadAnalystList();
    }

    private void onItemClick(BaseQuickAdapter adapter , View view , int position) {

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H235";
        actionLogInfo.curPageNo = "H200";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        // Logs the tapped row's team id as a string, for example 1024 becomes "1024".
        actionLogInfo.resourceId = this.analystList.get ( position ).getTeamId() + "";
        actionLogInfo.compCode = "teamBtn";
        actionLogInfo.clickElementStr = "team";

        Bundle bundle = new Bundle();
        bundle.putSerializable ( "key_have_action_log_info" , actionLogInfo );
        bundle.putLong ( "key_team_id" , this.analystList.get ( position ).getTeamId() );
        // The bundle is stored on the fragment shown now, before the switch to TeamHomeFragment.
        WYResearchActivity.instance.currentFragment.setSavedArgs ( bundle );
        WYResearchActivity.instance.replaceFragmentWithAnim ( new TeamHomeFragment(), AppUtils2.pageAnimType );
    }

    /**加载 分析师列表 数据*/
    public final void loadAnalystList() {
        //cmsService/getCompanyAnalystList.do
        Map bodyObject = new HashMap();
        // All paging fields are read at call time. The map is serialised to JSON and sent under
        // the single AppUtils2.requestParamKey parameter.
        bodyObject.put ( "token" , AppUtils2.token );
        bodyObject.put ( "showNum" , this.pageSize );
        bodyObject.put ( "currentPage" , this.currentPage );
        bodyObject.put ( "companyCode" , this.companyCode );
        Map bodyMap = new HashMap();
        bodyMap.put ( AppUtils2.requestParamKey , gson.toJson( bodyObject ) );
        requestData ( "/cmsService/getCompanyAnalystList.do" , bodyMap , null , this::onListSuccess , this::onListFailure );
    }

    public final void addLoadMoreFooter() {
        // Marks that more rows may follow. It is used when the last page came back full.
        View footer = LayoutInflater.from ( hostActivity ).inflate ( R.layout.fragment_team_article , null );
        this.adapter.setFooterView ( footer );
    }

    private void addNoMoreFooter() {
        View footer = LayoutInflater.from ( hostActivity ).inflate ( R.layout.fragment_team_article_no_more_view , null );
        this.adapter.setFooterView ( footer );
    }

    public final void addNoMoreFooterDelayed() {

        // Sets the no-more footer 300 ms later, on the thread that created this Handler, rather
        // than straight away.
        new Handler().postDelayed( () -> {
            addNoMoreFooter();
        } , 300 );
    }

    private void onListSuccess(ConfirmRequest response) {
        handleAnalystResponse ( response );
    }

    private void onListFailure(VolleyError error) {
        // No message is shown. The refresh spinner stops, and loadMoreFail runs only for pages
        // after the first, so a failed page 0 leaves the current rows as they were.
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
     * Does nothing once currentPage is the last page (totalPages - 1). totalPages is 0 until a
     * response arrives, so no further page loads before then.
     */
    public void loadNextPage() {
        // With totalPages 3, pages 0, 1 and 2 load. At currentPage 2 the test 3 < 3 fails and
        // nothing is sent.
        if ( this.currentPage + 1 < this.totalPages ) {
            this.currentPage++;
            loadAnalystList();
        }
    }

    public final void handleAnalystResponse(ConfirmRequest response) {
        // 分析师列表item
        try {
            JsonObject resp = gson.fromJson ( response.getResponseBody() , JsonObject.class );
            if ( AppUtils2.isSuccess ( resp ) ) {
                if ( this.analystList == null ) {
                    this.analystList = new ArrayList<>();
                }
                int totalCount = resp.get ( AppUtils2.totalCountKey ).getAsInt();
                // Division that rounds up. For example, totalCount 45 with pageSize 20 gives 45 /
                // 20 = 2, the remainder 5 adds one, and totalPages becomes 3.
                this.totalPages = totalCount / this.pageSize;
                if ( ( totalCount % this.pageSize ) != 0 ) {
                    this.totalPages++;
                }
                // Page 0 means a refresh, so the earlier rows are dropped before the new ones are
                // added.
                if ( this.currentPage == 0 ) {
                    this.analystList.clear();
                }
                JsonArray list = resp.get ( AppUtils2.dataListKey ).getAsJsonArray();
                this.analystList.addAll ( JsonUtils.parseList ( list , SWAnalystInfo.class ) );
                this.adapter.notifyDataSetChanged();
                // Depends only on the size of this page. With 20 rows out of 20 the load-more
                // footer is shown; with 7 the no-more footer is shown.
                boolean hasMore = list.size() >= this.pageSize;
                // The empty view appears only when no rows have loaded at all, not when a single
                // page comes back empty.
                if ( this.analystList.size() == 0 ) {
                    EmptyViewHelper.showEmptyView ( this.adapter , this.recycler_view );
                } else {
                    this.adapter.setNewData ( this.analystList );
                    if ( hasMore ) {
                        addLoadMoreFooter();
                    } else {
                        addNoMoreFooterDelayed();
                    }
                }
            }

        } catch ( Exception e ) {
            // Missing keys or a body that is not valid JSON lead here, and the empty view is shown
            // even if earlier pages had loaded.
            EmptyViewHelper.showEmptyView ( this.adapter , this.recycler_view );
            e.printStackTrace();
        }
        // Runs after a success, a server-reported failure and an exception alike, so the refresh
        // spinner always stops.
        onListUpdated();
    }

    public final void clearAdapter() {
        // Removes footers only and leaves the rows and paging state alone.
        this.adapter.removeAllFooterView();
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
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

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
