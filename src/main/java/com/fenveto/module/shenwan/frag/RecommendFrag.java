/*
 * Builds a recommendation feed in which every section is a header view of one adapter: either a
 * video strip or an organization banner, then meetings, hot analysts and reports, with a fixed "no
 * more" footer. A pull to refresh starts four independent requests. Each success handler reads the
 * JSON envelope and fills its own section view. Every handler, on success or failure, ends in
 * onListUpdated, which stops the refresh spinner. Setters for display mode, banners and company
 * code take effect on the headers only if called before initAfterCreate, because initViews26 reads
 * them once. An EventBus subscriber toggles praise or collect state on matching videos in place.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AnalystInfo;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.QuickVideoEntity;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.shenwan.components.HotAnalystView;
import com.fenveto.module.shenwan.components.NewMeetView;
import com.fenveto.module.shenwan.components.NewReportView;
import com.fenveto.module.shenwan.components.OrgBannerView;
import com.fenveto.module.shenwan.components.RecommendVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.home.adapter2.PlaceholderAdapter;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class RecommendFrag extends ResearchBaseFragment {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    public OrgBannerView orgBannerView;
    public RecommendVideoView recommendVideoView;
    public NewMeetView newMeetView;
    public HotAnalystView hotAnalystView;
    public NewReportView newReportView;
    public PlaceholderAdapter adapter;
    /**
     * Default until setCompanyCode2 replaces it; sent with the video, meeting and analyst requests
     * and handed to recommendVideoView when that view is built.
     */
    public int companyCode = 286;
    /**
     * Sent only with the report request, wrapped as a one-element array.
     */
    public int orgCode=42442;
    /**
     * Total count from the last video response, reused when onReceiveEvent re-sets the video data.
     */
    public int videoTotal = 0;
    /**
     * Read once in initViews26: 1 puts the video strip first, and any other value puts the banner
     * first or, with no banners, starts with meetings.
     */
    public int displayMode = 1;//1 视频模式
    /**
     * Checked for emptiness and passed to orgBannerView in initViews26, so fill it through
     * addBanner before initAfterCreate.
     */
    public List<BannerEntity> bannerList = new ArrayList<>();

    /**
     * May stay null; every dispatch method checks it before forwarding.
     */
    public PositionTabListener positionTabListener;


    public void addBanner(BannerEntity bannerEntity){
        bannerList.add(bannerEntity);
    }
    public void setCompanyCode2(int code){
        this.companyCode = code;
    }

    public void setPositionTabListener(PositionTabListener positionTabListener) {
        this.positionTabListener = positionTabListener;
    }

    public void setOrgCode(int orgCode){
        this.orgCode = orgCode;
    }

    /**
     * The meeting, analyst and report dispatchers all forward the index unchanged to the same
     * listener and do nothing when none is set.
     */
    private void dispatchMeetTab(int index){
        if(this.positionTabListener != null){
            this.positionTabListener.onPositionTab(index);
        }
    }
    private void dispatchAnalystTab(int index){
        if(this.positionTabListener != null){
            this.positionTabListener.onPositionTab(index);
        }
    }

    private void dispatchReportTab(int index){
        if(this.positionTabListener != null){
            this.positionTabListener.onPositionTab(index);
        }
    }

    @Override
    public void initViews() {
        // The base class must run first; inflateContent then sets contentView, which ButterKnife
        // needs to fill refresh_layout and recycler_view before initAfterCreate uses them.
        super.initViews();
        inflateContent(R.layout.frag_recommend);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Needs adapter to exist, so initAfterCreate calls it only after creating the adapter. Both
     * optional views are built whatever the mode, so applyVideos always has a recommendVideoView
     * to write to.
     */
    public final void initViews26() {

        orgBannerView =new OrgBannerView(hostActivity);
        recommendVideoView = new RecommendVideoView(hostActivity);
        recommendVideoView.setCompanyCode(companyCode);
        orgBannerView.setBannerViewData(bannerList);
        newMeetView = new NewMeetView(hostActivity);
        newMeetView.setOnPositionTabListener(index -> {
            dispatchMeetTab(index);
        });
        hotAnalystView = new HotAnalystView(hostActivity);
        hotAnalystView.setOnPositionTabListener(index -> {
            dispatchAnalystTab(index);
        });
        newReportView = new NewReportView(hostActivity);
        newReportView.setOnPositionTabListener(index -> {
            dispatchReportTab(index);
        });


        // Example: displayMode 2 with three banners gives banner, meetings, analysts, reports at 0
        // to 3; with an empty bannerList meetings move to index 0.
        if(displayMode == 1){
            adapter.addHeaderView(recommendVideoView, 0);
            adapter.addHeaderView(newMeetView, 1);
            adapter.addHeaderView(hotAnalystView, 2);
            adapter.addHeaderView(newReportView,3);
        }else {
            if(bannerList != null && bannerList.size() > 0){
                adapter.addHeaderView(orgBannerView,0);
                adapter.addHeaderView(newMeetView, 1);
                adapter.addHeaderView(hotAnalystView, 2);
                adapter.addHeaderView(newReportView, 3);
            }else {
                adapter.addHeaderView(newMeetView, 0);
                adapter.addHeaderView(hotAnalystView, 1);
                adapter.addHeaderView(newReportView, 2);
            }
        }


        // 底部
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.wy_footer_nomore_layout, null);
        // The footer is inflated with no parent and shown after the headers.
        adapter.addFooterView(footerView);
    }

    /**
     * Asks for page 0 with two videos. As in every load here, the parameters are serialized to one
     * JSON string stored under AppUtils2.requestParamKey.
     */
    public final void loadFastVideos(){
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("showNum", 2);
        jsonMap.put("currentPage", 0);
        jsonMap.put("companyCode", companyCode);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, gson.toJson(jsonMap));

        requestData("/cmsService/fastVideo/getFastVideoList.do", params, null, httpRequest -> {
            // 加载视频成功
            onVideoResponse(httpRequest);
        }, error->{
            // 加载视频失败
            onVideoError(error);
        });
    }



    /**
     * The video view keeps whatever it showed before; only the spinner is stopped.
     */
    private void onVideoError(VolleyError error) {
        onListUpdated();
    }

    private void onVideoResponse(ConfirmRequest httpRequest) {
        applyVideos(httpRequest);
    }

    /**
     * A null data element clears the strip with a total of 0. A non-success envelope leaves the
     * strip as it was. Any parse error, such as a missing key, is printed and swallowed.
     */
    public final void applyVideos(ConfirmRequest httpRequest) {
        try {
            JsonObject content = gson.fromJson(httpRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(content)) {
                if(!content.get(AppUtils2.dataKey).isJsonNull()){
                    JsonArray activityList = content.get(AppUtils2.dataKey).getAsJsonArray();
                    videoTotal = content.get(AppUtils2.totalCountKey).getAsInt();
                    if(activityList!= null && !activityList.isJsonNull()){
                        List<QuickVideoEntity> tmpList = JsonUtils.parseList(activityList,QuickVideoEntity.class);
                        recommendVideoView.setVideoData(tmpList, videoTotal);
                    }else {
                        recommendVideoView.setVideoData(new ArrayList<>(), 0);
                    }
                }else {
                    recommendVideoView.setVideoData(new ArrayList<>(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is hidden in initAfterCreate and shown here once the video response has been
        // handled, whether or not parsing worked.
        recycler_view.setVisibility(View.VISIBLE);
        onListUpdated();
    }

    /**
     * Sends only the token and companyCode.
     */
    public final void loadHotAnalysts(){
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("companyCode", companyCode);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, gson.toJson(jsonMap));
        requestData("/cmsService/getHotAnalystList.do", params, null, httpRequest -> {
            onHotAnalystResponse(httpRequest);
        }, error -> {
            onHotAnalystError(error);
        });
    }


    /**
     * The analyst view keeps its previous data; only the spinner is stopped.
     */
    private void onHotAnalystError(VolleyError error){
        String errorMsg = error.getMessage();
        onListUpdated();
    }

    private void onHotAnalystResponse(ConfirmRequest httpRequest){
        applyHotAnalysts(httpRequest);
    }

    /**
     * Unlike the other loads, this goes through RequestHelper.requestSimple with an empty map
     * rather than the fragment's requestData.
     */
    public final void loadLatestActivities() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("currentPage", 0);
        jsonMap.put("showNum", 0);
        jsonMap.put("tab", 3);
        jsonMap.put("index", 0);
        jsonMap.put("companyCode", companyCode);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, gson.toJson(jsonMap));

        RequestHelper.requestSimple("/cmsService/activity/getLatestActivityList.do", params, new HashMap<>(), request -> {
            onMeetingResponse(request);
        }, error -> {
            onMeetingError2(error);
        });
    }



    private void onMeetingResponse(ConfirmRequest request) {
        applyMeetings(request);
    }

    private void onMeetingError2(VolleyError requestError) {

        onListUpdated();
    }
    /**
     * On success the data array fills the meeting view. On failure the business code is read, and
     * only 1009 changes the view. Any other code, or an exception such as null data, leaves the
     * meeting view as it was.
     */
    public final void applyMeetings(ConfirmRequest request) {
        try {
        JsonObject content = gson.fromJson(request.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(content)) {
            JsonArray activityList = content.get(AppUtils2.dataKey).getAsJsonArray();
            if (activityList != null) {
                List<HomeTelMeetingModel> tmpList =  JsonUtils.parseList(activityList,HomeTelMeetingModel.class);
                newMeetView.setNewMeetData(tmpList);
            } else {
                newMeetView.setNewMeetData(new ArrayList<>());
            }
        } else {
            int businessCode = content.get(AppUtils2.codeKey).getAsInt();
            if (businessCode == 1009) {
                // 显示暂无权限
                newMeetView.showNoPermission(companyCode);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onListUpdated();
    }

    /**
     * Unlike the video and report handlers, this one empties its section on every failure path: a
     * non-success envelope, JSON null data or a thrown exception.
     */
    public final void applyHotAnalysts(ConfirmRequest httpRequest){
        try {
            JsonObject jsonObject = gson.fromJson(httpRequest.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(jsonObject)){
                JsonArray contentList = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (!contentList.isJsonNull()) {
                    List<AnalystInfo> analystInfos =  JsonUtils.parseList(contentList,AnalystInfo.class);
                    hotAnalystView.setNewMeetData(analystInfos);
                }else {
                    hotAnalystView.setNewMeetData(new ArrayList<>());
                }
            }else {
                hotAnalystView.setNewMeetData(new ArrayList<>());
            }
        }catch (Exception e){
            e.printStackTrace();
            hotAnalystView.setNewMeetData(new ArrayList<>());
        }
        onListUpdated();
    }


    private void onReportResponse(ConfirmRequest request) {
        applyReports(request);
    }

    private void onReportError(VolleyError requestError) {
        onListUpdated();
    }

    /**
     * Parses with JsonUtils.getGson() rather than the inherited gson. A non-success envelope
     * leaves the report view unchanged.
     */
    public final void applyReports(ConfirmRequest request) {
        try {
            JsonObject content = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(content)) {
                JsonArray ROList = content.get(AppUtils2.dataKey).getAsJsonArray();
                if (!ROList.isJsonNull()) {

                    List<ReportInfoNew> reportInfos = JsonUtils.parseList(ROList, ReportInfoNew.class);
                    newReportView.setNewMeetData(reportInfos);
                }else {
                    newReportView.setNewMeetData(new ArrayList<>());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onListUpdated();

    }

    /**
     * Requests the first five reports of orgCode.
     */
    public final void loadReports() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("searchType", 4);
        jsonMap.put("condition", 1);
        jsonMap.put("orgCode", new int[]{orgCode});
        jsonMap.put("currentPage", 0);
        jsonMap.put("showNum", 5);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(jsonMap));
        requestData("/report/getReportList.do", params, null, httpRequest -> {
            onReportResponse(httpRequest);
        }, error -> {
            onReportError(error);
        });
    }

    /**
     * Each of the four loads calls this when it finishes, so finishRefresh runs once per response,
     * up to four times per pull.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        refresh_layout.finishRefresh();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The guard stops EventBus from throwing on a second register if this runs again;
        // releaseOnDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
        recycler_view.setVisibility(View.INVISIBLE);
        // The 200 ms delay lets the rest of this method create the adapter and headers before
        // onRefreshRequested fires the loads that write into them.
        refresh_layout.autoRefresh(200);
        recycler_view.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new PlaceholderAdapter(R.layout.wy_view_place_holder1, new ArrayList<>());
        recycler_view.setAdapter(adapter);
        initViews26();

    }
    /**
     * The four requests run concurrently with no ordering among their responses; each updates only
     * its own section.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        // 下拉刷新
        loadFastVideos();
        loadLatestActivities();
        loadHotAnalysts();
        loadReports();

    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Runs on every entry to the page, not only the first.
        hideMainTabView();
    }

    /**
     * Delivered on the main thread because it changes view data. The event title must hold the
     * video id as a decimal string, or parseLong throws.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder stock) {
        if (stock.getCode().equals(EventKeys.praiseUpdateListEvent)) {
            long id = Long.parseLong(stock.getTitle());
            int actionType = stock.getIndex();
            if (recommendVideoView != null) {
                List<QuickVideoEntity> videoList = recommendVideoView.getVideoData();
                for (QuickVideoEntity media : videoList) {
                    // Every entry with the matching id is toggled. Example: isPraise 1 and
                    // praiseNum 10 become 0 and 9; isPraise 0 and praiseNum 10 become 1 and 11.
                    if (media.getId() == id) {
                        // 1 切换点赞状态，其他切换收藏状态
                        if (actionType == 1) {
                            int isPraise = media.getIsPraise();
                            int praiseNum = media.getPraiseNum();
                            if (isPraise == 1) {
                                media.setIsPraise(0);
                                praiseNum -= 1;
                                media.setPraiseNum(praiseNum);
                            } else {
                                media.setIsPraise(1);
                                praiseNum += 1;
                                media.setPraiseNum(praiseNum);
                            }
                        } else {
                            int isCollect = media.getIsCollect();
                            int collectNum =media.getCollectNum();
                            if (isCollect == 1) {
                                media.setIsCollect(0);
                                collectNum -= 1;
                                media.setCollectNum(collectNum);
                            } else {
                                media.setIsCollect(1);
                                collectNum += 1;
                                media.setCollectNum(collectNum);
                            }
                        }
                    }
                }
                // The entities were changed in place; re-setting the list with the stored
                // videoTotal makes the view show the new counts.
                recommendVideoView.setVideoData(videoList,videoTotal);
            }
        }
    }

    /**
     * Takes effect only if called before initAfterCreate, since initViews26 reads it once.
     */
    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
    }
    /**
     * Receives the tab index reported by the meeting, analyst or report section.
     */
    public interface PositionTabListener{
        void onPositionTab(int tab);
    }
}
