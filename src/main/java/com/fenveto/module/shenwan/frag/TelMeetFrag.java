/*
 * Shows two meeting lists for one company code: a horizontal list of live and upcoming items, and
 * a vertical, paged replay list filtered by industry. A pull-to-refresh runs reloadAll, which
 * resets paging, removes the replay footer and fires both requests. Each response handler parses
 * the JSON with gson, updates its adapter and then calls onListUpdated, which ends the refresh
 * animation. An industry change, from the selector or from selectIndustry, resets currentPage to 0
 * and reloads only the replay list. The fields currentPage, industryCode and companyCode are read
 * each time a request body is built, so they must be set before the load call.
 */
package com.fenveto.module.shenwan.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.MeetingList;
import com.fenveto.common.entity.OrgConsultRecordInfo;
import com.fenveto.common.entity.OrgServiceUrlInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.widget.IndicatorTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.trade.adapter.reduce.TelMeetingAdapter;
import app.classroom.adapter.MeetingAdapter;
import app.login.WebViewFrag;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 电话会议 Fragment：直播/预告列表与按行业筛选的近期回顾列表
 */
public class TelMeetFrag extends ResearchBaseFragment {

    /**
     * Assigned by ButterKnife in initViews and null until then, so the methods that use these
     * views rely on initViews having run first.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view_replay)
    public RecyclerView recycler_view_replay;
    @BindView(R.id.recycler_view_live)
    public RecyclerView recycler_view_live;
    @BindView(R.id.industry_select)
    public IndustrySelectComponent industry_select;
    @BindView(R.id.indicator_title)
    public IndicatorTitleView indicator_title;
    @BindView(R.id.indicator_title_replay)
    public IndicatorTitleView indicator_title_replay;
    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.rl_sw_no_permission)
    public RelativeLayout rl_sw_no_permission;

    public TelMeetingAdapter liveAdapter;
    /**
     * Replaced, not appended to, on each live response; the item click handler indexes into it, so
     * it has to match what liveAdapter shows.
     */
    public List<HomeTelMeetingModel> telMeetings = new ArrayList<>();
    public MeetingAdapter replayAdapter;
    /**
     * Collects replay pages across loads; it is cleared only when a page-0 response arrives.
     */
    public List<MeetingList.Data> replayList = new ArrayList<>();
    /**
     * After buildIndustryList, index 0 is the added "全部" entry with code 0, followed by the system
     * labels.
     */
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Used both as the showNum sent to the server and as the divisor when totalPages is computed.
     */
    public int pageSize = 20;
    /**
     * Recomputed from the server's dataCount on each successful replay response; it stays 0 until
     * the first one.
     */
    public int totalPages = 0;
    /**
     * Zero-based page index sent as currentPage; loadNextPage advances it and a failed later page
     * steps it back.
     */
    public int currentPage = 0;
    /**
     * Sent with every request and matched against orgServiceUrls; setCompanyCode changes it for
     * later loads.
     */
    public int companyCode = 286;
    /**
     * Set by buildIndustryList to the first list entry's code, which is 0 for "全部".
     */
    public int industryCode;

    public IndustryChangeListener industryChangeListener;
    public ScrollTopListener scrollTopListener;

    /**
     * Called only for changes made in the selector; selectIndustry does not call it.
     */
    public interface IndustryChangeListener {
        void onIndustryChanged(int industryCode);
    }

    /**
     * Receives the selector's top offset, posted after each successful replay load.
     */
    public interface ScrollTopListener {
        void onScrollTop(int top);
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setIndustryChangeListener(IndustryChangeListener listener) {
        this.industryChangeListener = listener;
    }

    public void setScrollTopListener(ScrollTopListener listener) {
        this.scrollTopListener = listener;
    }

    /**
     * 外部设置当前选中行业
     */
    public void selectIndustry(int code) {
        // Unlike onIndustrySelected, this does not notify industryChangeListener, and it needs the
        // views to be bound.
        this.industryCode = code;
        industry_select.setCurrentIndustryId(code);
        // With the page at 0, handleReplayList clears the old rows instead of appending to them.
        currentPage = 0;
        loadReplayList();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout has to be in contentView before binding, or the required view lookups throw.
        inflateContent(R.layout.tab_view_telephone_meeting);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // reloadAll receives the refresh callback, so the autoRefresh call below starts the first
        // load; both adapters are created further down in this same method.
        refresh_layout.setOnRefreshListener(this::reloadAll);
        refresh_layout.autoRefresh();

        // 回顾 RecyclerView 布局
        recycler_view_replay.setLayoutManager(new LinearLayoutManager(hostActivity));
        replayAdapter = new MeetingAdapter(R.layout.meeting_list_item, new ArrayList<>());
        recycler_view_replay.setAdapter(replayAdapter);
        // 直播 RecyclerView 布局 横版
        liveAdapter = new TelMeetingAdapter(R.layout.tel_meet_live_item, new ArrayList<>());
        recycler_view_live.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        recycler_view_live.setAdapter(liveAdapter);
        recycler_view_live.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the current list, for example a stale position after a
                // shorter response replaced telMeetings.
                if (position > telMeetings.size() - 1) {
                    return;
                }
                HomeTelMeetingModel model = telMeetings.get(position);
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H235";
                pageActionLogInfo.curPageNo = "H207";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "" + model.getId();
                pageActionLogInfo.compCode = "activityBtn";
                pageActionLogInfo.clickElementStr = "activity";
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                bundle.putLong("key_my_activity_activity_id", model.getId());

                // Arguments are handed over through the current fragment before the page is
                // replaced, so the next page can read the activity id and log info.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                // Only relayType 0 opens the class page; for other types the click sets the
                // arguments and does nothing else.
                if (model.getRelayType()==0) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.defaultAnim);
                }
            }
        });
        indicator_title.setTitleStr("直播/预告");
        // INVISIBLE hides the "more" link but keeps its space in the title row.
        indicator_title.getTv_more().setVisibility(View.INVISIBLE);
        indicator_title_replay.setTitleStr("近期回顾");
        indicator_title_replay.getTv_more().setVisibility(View.INVISIBLE);

        // 行业选择
        industry_select.setHasHome(true);
        industry_select.setOnSelectCallBackListener(code -> onIndustrySelected(code));
        rl_sw_no_permission.setOnClickListener(v -> onNoPermissionClick(v));
        // 构建行业列表
        buildIndustryList();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        refresh_layout.finishRefresh();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * The replay rows themselves stay on screen until the page-0 response arrives and clears them.
     */
    private void reloadAll(RefreshLayout refreshLayout) {
        currentPage = 0;
        clearReplayData();
        loadLatestActivities();
        loadReplayList();
    }

    /**
     * 加载更多（上拉加载分页）
     */
    public void loadNextPage() {
        // Advances only while currentPage is below totalPages; with totalPages 0, before any
        // response, nothing is loaded.
        if (currentPage < totalPages) {
            currentPage++;
            loadReplayList();
        }
    }

    /**
     * 行业选择变化
     */
    private void onIndustrySelected(int code) {

        this.industryCode = code;
        currentPage = 0;
        loadReplayList();
        if (industryChangeListener != null) {
            industryChangeListener.onIndustryChanged(code);
        }
    }

    /**
     * Uses the URL of the last matching entry in orgServiceUrls; with no match the URL is empty
     * and only the query string remains.
     */
    private void onNoPermissionClick(View v) {
        String orgServiceUrl = "";
        for (OrgServiceUrlInfo orgServiceUrlInfo : AppUtils2.orgServiceUrls) {
            if (orgServiceUrlInfo.getCompanyCode() == companyCode) {
                orgServiceUrl = orgServiceUrlInfo.getUrl();
            }
        }
        // 在向 WYResearchActivity 跳转前设置参数
        Bundle bundle = new Bundle();

        OrgConsultRecordInfo orgConsultRecordInfo = new OrgConsultRecordInfo();
        orgConsultRecordInfo.setDataId(0L);
        orgConsultRecordInfo.setCompanyCode(companyCode);
        orgConsultRecordInfo.setSourceType(509);
        bundle.putSerializable("key_org_record_state_log_info", orgConsultRecordInfo);
        // With companyCode 286 the query appended is "?companyCode=286&sourceType=509&dataId=0".
        bundle.putString("url", orgServiceUrl + "?companyCode=" + companyCode + "&sourceType=509&dataId=0");
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.defaultAnim);
    }

    /**
     * 加载直播/预告列表
     */
    public final void loadLatestActivities() {
        // The live list is requested without paging: currentPage and showNum are both 0.
        Map<String, Object> paramsBodyMap = new HashMap<>();
        paramsBodyMap.put("token", AppUtils2.token);
        paramsBodyMap.put("currentPage", 0);
        paramsBodyMap.put("showNum", 0);
        paramsBodyMap.put("tab", 3);
        paramsBodyMap.put("index", 1);
        paramsBodyMap.put("companyCode", companyCode);

        Map<String, String> paramsMap = new HashMap<>();
        // The whole body is serialized to JSON and sent as a single parameter under paramsKey.
        paramsMap.put(AppUtils2.paramsKey, gson.toJson(paramsBodyMap));
        // Sent through RequestHelper directly, while the replay list goes through the base class's
        // requestData.
        RequestHelper.requestSimple("/cmsService/activity/getLatestActivityList.do", paramsMap, new HashMap<>(),
                confirmRequest -> onLatestActivitiesResponse(confirmRequest),
                this::onLatestActivitiesError);
    }

    private void onLatestActivitiesResponse(ConfirmRequest confirmRequest) {
        handleLatestActivities(confirmRequest);
    }

    /**
     * A failure still calls onListUpdated so that the refresh spinner stops.
     */
    private void onLatestActivitiesError(VolleyError requestError) {
        onListUpdated();
    }

    /**
     * 加载回顾列表（分页）
     */
    public final void loadReplayList() {
        Map<String, Object> paramsBodyMap = new HashMap<>();
        paramsBodyMap.put("token", AppUtils2.token);
        paramsBodyMap.put("tab", 0);
        paramsBodyMap.put("index", 1);
        paramsBodyMap.put("showNum", pageSize);
        paramsBodyMap.put("currentPage", currentPage);
        paramsBodyMap.put("industryCode", industryCode);
        paramsBodyMap.put("companyCode", companyCode);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.paramsKey, gson.toJson(paramsBodyMap));
        requestData("/cmsService/activity/getReplayActivityList.do", paramsMap, null,
                confirmRequest -> onReplayResponse(confirmRequest),
                this::onReplayError);
    }

    private void onReplayResponse(ConfirmRequest confirmRequest) {
        handleReplayList(confirmRequest);
    }

    /**
     * A failed later page steps currentPage back, so the next loadNextPage asks for the same page
     * again, and marks load-more as failed; a failed page 0 leaves the list as it is.
     */
    private void onReplayError(VolleyError requestError) {
        requestError.getMessage();
        onListUpdated();
        if (currentPage > 0) {
            currentPage--;
            replayAdapter.loadMoreFail();
        }
    }

    /**
     * 构建行业列表（"全部" + 系统行业标签）
     */
    public final void buildIndustryList() {
        // Rebuilt from scratch on each call, so repeated calls do not duplicate entries.
        industryList.clear();
        industryList.add(new IndustryEntity("全部", 0));
        for (SystemLabelEntity.Data labelData : AppUtils2.systemLabels) {
            IndustryEntity industryEntity = new IndustryEntity();
            industryEntity.setIndustryCode(labelData.getLabelId());
            industryEntity.setIndustryName(labelData.getLabelName());
            industryList.add(industryEntity);
        }
        industry_select.setmIndustryData(industryList);

        if (industryList.size() != 0) {
            industryCode = industryList.get(0).getIndustryCode();
        }
    }

    /**
     * 处理直播/预告响应
     */
    public final void handleLatestActivities(ConfirmRequest confirmRequest) {
        // Parsed into a tree so that the data field can be checked for array type before it is
        // mapped to models.
        JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseText(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            // A missing or non-array data field leaves the live list and its visibility unchanged,
            // though the content area is still shown.
            JsonArray lives = jsonObject.has(AppUtils2.dataKey) && jsonObject.get(AppUtils2.dataKey).isJsonArray()
                    ? jsonObject.getAsJsonArray(AppUtils2.dataKey) : null;
            if (lives != null) {
                telMeetings = JsonUtils.parseList(lives, HomeTelMeetingModel.class);
                liveAdapter.setNewData(telMeetings);
                // The live header, divider and list are hidden together when the list is empty and
                // shown together otherwise.
                if (telMeetings.size() == 0) {
                    indicator_title.setVisibility(View.GONE);
                    view_divider.setVisibility(View.GONE);
                    recycler_view_live.setVisibility(View.GONE);
                } else {
                    indicator_title.setVisibility(View.VISIBLE);
                    view_divider.setVisibility(View.VISIBLE);
                    recycler_view_live.setVisibility(View.VISIBLE);
                }
            }
            ll_content.setVisibility(View.VISIBLE);

        } else if (jsonObject.get(AppUtils2.messageCodeKey).getAsInt() == 1009) {
            // Only message code 1009 shows the no-permission panel; other failure codes change
            // nothing, but the refresh still ends.
            rl_sw_no_permission.setVisibility(View.VISIBLE);
        }
        onListUpdated();
    }

    /**
     * 处理回顾列表响应
     */
    public final void handleReplayList(ConfirmRequest confirmRequest) {
        try {
            // Any parse error or null field inside the try is caught and printed, and
            // onListUpdated still runs afterwards.
            MeetingList model = gson.fromJson(confirmRequest.getResponseText(), MeetingList.class);
            // Only messageCode 1008 is processed; any other code leaves the rows and totalPages
            // unchanged.
            if (model.getMessageCode() == 1008) {
                // Ceiling division: a dataCount of 45 with pageSize 20 gives 45 / 20 = 2 with
                // remainder 5, so totalPages becomes 3.
                totalPages = model.getDataCount() / pageSize;
                if (model.getDataCount() % pageSize != 0) {
                    totalPages += 1;
                }

                if (replayList == null) replayList = new ArrayList<>();
                // Page 0 (from a refresh or an industry change) replaces the rows; later pages
                // append to them.
                if (currentPage == 0) replayList.clear();

                // 判断是否还有更多
                boolean hasMore = model.getData().size() >= pageSize;
                replayList.addAll(model.getData());
                replayAdapter.loadMoreComplete();
                replayAdapter.notifyDataSetChanged();

                if (replayList.size() == 0) {
                    EmptyViewHelper.showEmpty(replayAdapter, recycler_view_replay);
                } else {
                    replayAdapter.setNewData(replayList);
                    if (hasMore) {
                        showReplayEmptyView();
                    } else {
                        showReplayFooter();
                    }
                }
                // Runs 100 ms later on the view's thread, after the adapter updates above.
                recycler_view_live.postDelayed(this::notifyScrollTop, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        onListUpdated();
    }

    /**
     * 通知外部行业选择栏的顶部位置（吸顶）
     */
    private void notifyScrollTop() {
        // getTop is measured relative to the selector's parent view.
        int top = industry_select.getTop();
        if (scrollTopListener != null) {
            scrollTopListener.onScrollTop(top);
        }
    }

    public final void showReplayEmptyView() {
        // Inflated with a null parent, so layout params from the XML root are not applied.
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.item_jump_more, null);
        replayAdapter.setFooterView(emptyView);
    }

    public final void showReplayFooter() {
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.item_shworgpage_copyright, null);
        replayAdapter.setFooterView(footerView);
    }

    public final void clearReplayData() {
        // Only footers are removed here; rows are cleared when a page-0 response arrives.
        replayAdapter.removeAllFooterView();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
