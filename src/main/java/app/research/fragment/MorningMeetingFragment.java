/*
 * Shows a paged list of morning-meeting entries fetched from the server, and feeds the entries
 * that have audio into the inherited tape player as a playlist. On creation it first shows a
 * cached first page, then starts a pull-to-refresh once the main thread is idle. A pull-to-refresh
 * restarts at page 0, and scrolling to the bottom requests the next page while hasMore is set.
 * Each successful response rebuilds tapeList from meetingList through buildTapeList, and
 * refreshList redraws the adapter. The player callbacks copy played time, finish state and playing
 * state back onto meetingList rows, step to the next tape when one ends, and record played rows
 * with addMorningMeeting.
 */
package app.research.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.MorningMeetingListInfo;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.parser.UserPrefs;
import app.research.otherstock.TapePlayerFragment;
import app.group.adapter2.MorningMeetingAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class MorningMeetingFragment extends TapePlayerFragment {
    /**
     * Bundle key for restoring searchType, which is also sent as the searchType request parameter.
     */
    public static String searchTypeKey = "KEY_SEARCHTYPE";
    public static String titleKey = "KEY_TITLE";
    public String logTag = "MoriningMeetingFrag";
    public VTitleBar titleBar;
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    /**
     * Number of rows asked for per page; a response with at least this many rows sets hasMore and
     * advances pageIndex.
     */
    public int pageSize = 20;
    /**
     * Zero-based page sent as currentPage. Pull-to-refresh resets it to 0, and it only grows after
     * a full page arrives.
     */
    public int pageIndex = 0;
    public boolean hasMore = false;
    /**
     * Stops loadMeetingList from starting overlapping requests; both response callbacks and
     * resetRequestFlags clear it.
     */
    public boolean loading = false;

    /**
     * Sent with the list request and used as the cache-key suffix, so each company's first page is
     * cached on its own; 0 also selects the share variant without a company.
     */
    public long companyCode = 0;
    public MorningMeetingAdapter adapter;
    /**
     * The same list object is handed to the adapter. It is cleared and refilled on page 0, and
     * replaced as a whole only when the cache is loaded.
     */
    public ArrayList<MorningMeetingListInfo> meetingList = new ArrayList<MorningMeetingListInfo>();
    public int searchType = 0;
    public String startDate = "";
    public String endDate = "";
    public String title = "晨会";
    /**
     * tapeList position that the last row click started, as found by findTapeIndex; clickedIndex
     * is the meetingList position of that click.
     */
    public int tapeIndex;
    public int clickedIndex;

    public MorningMeetingFragment() {
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_morning_meeting);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // 恢复被保存的input参数
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_orgcode")) {
                companyCode = savedInstanceState.getLong("key_orgcode");
            }
            if (savedInstanceState.containsKey(searchTypeKey)) {
                searchType = savedInstanceState.getInt(searchTypeKey);
            }
            if (savedInstanceState.containsKey(titleKey)) {
                title = savedInstanceState.getString(titleKey);
            }
        }
    }

    @Override
    public void onListUpdated() {
        // Runs after every response, success or error, so the refresh spinner stops either way.
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }
    }

    @Override
    public void onTapeListChanged() {
        super.onTapeListChanged();


        // Rows not yet flagged whose audio URL is a key in tapeMap become played and take the
        // stored played time. Rows already flagged keep their own progress.
        if (tapeMap != null && meetingList != null) {
            for (int i = 0; i < meetingList.size(); i++) {
                MorningMeetingListInfo info = meetingList.get(i);
                if (info != null && info.getAudioUrl() != null && info.getAudioUrl().length() > 0) {
                    if (info.mPlayedFlag == false) {
                        if (tapeMap.containsKey(info.getAudioUrl())) {
                            info.mPlayedFlag = true;
                            info.mPlayedTime = tapeMap.get(info.getAudioUrl()).mPlayedTime;
                            // A played time equal to getMt() marks the row finished.
                            if (info.mPlayedTime == info.getMt()) {
                                info.mPlayedFinish = true;
                            }
                        }
                    }
                }
            }
            // Any tape whose URL is in tapeMap is marked read.
            if (tapeList != null) {
                for (int i = 0; i < tapeList.size(); i++) {
                    TapeViewBindData tapeData = tapeList.get(i);
                    if(tapeData!= null ){
                        if(tapeMap.containsKey(tapeData.mUrl)){
                            tapeData.mReadFlag = 1;
                        }
                    }

                }
            }
            refreshList();
        }


    }

    @Override
    public void onTapeProgressUpdated(long tapId, int tapStatus, int playTime, long lastTapId) {
        super.onTapeProgressUpdated(tapId, tapStatus, playTime, lastTapId);
        // meetingList row whose id equals tapId, or -1 when no row matches.
        int currentIndex = -1;
        if (tapId > 0) {
            if (meetingList != null) {
                for (int i = 0; i < meetingList.size(); i++) {
                    MorningMeetingListInfo info = meetingList.get(i);
                    if (info != null) {
                        if (info.getId() == tapId) {
                            // Status 3 marks the row finished. Status 1 (playing) maps to
                            // mPlayStatus 0, and any other status maps to 1.
                            if (tapStatus == 3) {
                                info.mPlayedFinish = true;
                            }
                            if (tapStatus == 1) {
                                //播放中
                                info.mPlayStatus = 0;
                            } else {
                                info.mPlayStatus = 1;
                            }
                            info.mPlayedTime = playTime;
                            currentIndex = i;
                            // With lastTapId -1, the matched row is recorded as played and the
                            // loop stops, so rows after it keep their current status.
                            if (lastTapId == -1) {
                                info.mPlayedFlag = true;

                                addMorningMeeting(info);

                                break;
                            }

                        } else {
                            // The row of the previously playing tape is reset to time 0, shown as
                            // stopped and recorded as played; every other row is shown as stopped.
                            if (info.getId() == lastTapId) {
                                info.mPlayedTime = 0;
                                info.mPlayStatus = 1;
                                info.mPlayedFlag = true;

                                addMorningMeeting(info);

                            } else {
                                info.mPlayStatus = 1;
                            }
                        }
                    }

                }
                refreshList();
            }


        }
        // Scrolls only when the matched row is above 0, and the target is one past the row index.
        if (meetingList != null && currentIndex > 0 && meetingList.size() > 0) {
            listView.smoothScrollToPosition(currentIndex + 1);
        }
        // currentIndex here is a meetingList position, so the ended tape's tapeList position is
        // looked up by id before stepping to the next tape.
        int tapePos = -1;
        for (int i = 0; i < tapeList.size(); i++) {
            if (tapeList.get(i) != null && tapeList.get(i).mId == tapId) {
                tapePos = i;
                break;
            }
        }
        // When a tape ends and a later one exists, the next one plays. For example, ending tapePos
        // 2 of 5 tapes plays index 3; when the ended tape is the last one, nothing plays next.
        if (tapStatus == 3 && tapePos < tapeList.size() - 1) {
            //自动播放下一条
            int nextIndex = tapePos + 1;

            TapeViewBindData nextTape = tapeList.get(nextIndex);
            // The finished row is recorded before findMeetingIndex runs, because that call sets
            // mPlayedTime to 0 on every row other than the next tape's.
            if (currentIndex >= 0) {
                meetingList.get(currentIndex).mPlayedFinish = true;

                addMorningMeeting(meetingList.get(currentIndex));
            }
            // Only the side effect is used here: the next tape's row is shown as playing and all
            // others as stopped.
            findMeetingIndex(nextTape);

            playTrack(nextIndex);
            refreshList();
        }
    }

    /**
     * Scans meetingList for the row whose id equals tape.mId. It marks that row playing (0) and
     * marks every other row stopped with played time 0. The result is -1 for a null tape or an
     * empty list; if ids repeat, the last match wins.
     */
    public final int findMeetingIndex(TapeViewBindData tape) {

        int targetIndex = -1;
        if (tape != null && meetingList.size() > 0) {
            for (int i = 0; i < meetingList.size(); i++) {
                MorningMeetingListInfo meeting = meetingList.get(i);
                if (meeting != null) {
                    if (meeting.getId() == tape.mId) {
                        meeting.mPlayStatus = 0;
                        targetIndex = i;
                    } else {
                        meeting.mPlayedTime = 0;
                        meeting.mPlayStatus = 1;
                    }
                }
            }
        }
        return targetIndex;
    }

    /**
     * Scans tapeList for the tape whose mId equals the row's id and flips the row's mPlayStatus
     * between 0 and 1, so clicking a playing row shows it stopped. Every other tape gets played
     * time 0 and status 0. The result is -1 when the row has no tape, for example a row without
     * audio.
     */
    public final int findTapeIndex(MorningMeetingListInfo query) {

        int targetIndex = -1;
        if (query != null && tapeList.size() > 0) {
            for (int i = 0; i < tapeList.size(); i++) {
                TapeViewBindData bindData = tapeList.get(i);
                if (bindData != null) {
                    if (bindData.mId == query.getId()) {
                        if (query.mPlayStatus == 0) {
                            query.mPlayStatus = 1;
                        } else {
                            query.mPlayStatus = 0;
                        }
                        targetIndex = i;
                    } else {
                        bindData.mPlayedTime = 0;
                        bindData.mStatus = 0;
                    }
                }
            }
        }
        return targetIndex;
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Playback waits for a row click and is not started on its own.
        setAutoPlay(false);
        bindViews();
        setListeners();

        // The cached page is shown at once; the network refresh follows.
        loadCachedList();
        // The idle handler runs once the main queue has no pending messages. Returning false
        // removes it, so the refresh starts only once per creation.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                refreshLayout.startRefreshing();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning true after going to the main tab; every other key returns
        // false so the host can handle it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 触发" 返回主页面"
                resetMainTab();
                return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the "H7" page statistics that onEnterPage opens.
        sendPageDisplayLog("H7");
        AppUtils2.endPageStat(
                "H7");
        MobclickAgent.onPageEnd(logTag);
        refreshList();

    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();

        AppUtils2.startPageStat(
                "H7");
        AppUtils2.trackEvent(hostActivity,
                "H7");
        MobclickAgent.onPageStart(logTag);
        // The host's bottom bar stays hidden while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);

        setupTitleBar();
        // On re-entry, a non-empty tapeList is rebuilt from meetingList so played state from
        // tapeMap is applied again. An empty tapeList is left as it is.
        if (tapeList!= null && tapeList.size()>0 ){
            tapeList.clear();
            if(meetingList!=null && meetingList.size()>0){
                buildTapeList(meetingList,true);
            }
        }

    }

    @Override
    public String getEntryClassName() {
        return MorningMeetingFragment.class.getName();
    }

    public void loadMeetingList() {
        // A call made while a request is in flight returns without doing anything.
        if (loading) {
            return;
        }
        loading = true;

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("showNum", pageSize);
        paramMap.put("currentPage", pageIndex);
        paramMap.put("searchType", searchType);
        paramMap.put("companyCode", companyCode);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        Map<String, String> inputData = new HashMap<>();
        // All parameters travel as one JSON string under requestInfoKey, for example
        // {"showNum":20,"currentPage":0,...}.
        inputData.put(AppUtils2.requestInfoKey, gson.toJson(paramMap));
        requestData("/meeting/getMeetingList.do", inputData, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                onRequestSuccess(response);
                loading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestError(error);
                loading = false;
                onListUpdated();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final void loadCachedList() {
        // The cache is read only when meetingList is empty, so rows already in memory are never
        // replaced by cached ones.
        if (meetingList != null && meetingList.size() > 0) {

        } else {
            Object cachedObj = UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_morining_meeting_info_list", "key_cache_morining_meeting_info_list", "" + companyCode);
            if (cachedObj != null) {
                // The cached object is cast to the list type that onRequestSuccess writes for page
                // 0 under the same keys and companyCode suffix.
                meetingList = (ArrayList<MorningMeetingListInfo>) UserPrefs.readSerializedObjectWithSuffix(hostActivity,
                        "key_m_morining_meeting_info_list", "key_cache_morining_meeting_info_list", "" + companyCode);
                buildTapeList(meetingList, true);

            }
            if (meetingList != null && meetingList.size() > 0) {
                refreshList();
            }
        }
    }

    public final void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.refresh_meeting_list);
        listView = (VRefreshListView) findViewInContent(R.id.listview_meeting);
    }

    public final void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Restarting at page 0 makes onRequestSuccess clear the rows and rewrite the
                // cache.
                pageIndex = 0;
                loadMeetingList();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisiblePosition = 0;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads when scrolling stops with the last row visible and hasMore
                // set. For example, first item 12 plus 8 visible gives 20, which equals a total of
                // 20 items.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount) {

                    if (hasMore) {
                        loadMeetingList();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils2.trackEvent(hostActivity,
                        "H7Z2");
                Bundle bundle = new Bundle();
                // The clicked position is lowered by one before indexing meetingList, so position
                // 1 opens the first meeting. Its id reaches the detail fragment through the saved
                // args.
                bundle.putLong("KEY_MORNING_MEETING_ID", meetingList.get(position - 1).getId());
                setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MorningMeetingDetailFrag(), AppUtils2.defaultAnimType);
            }
        });
    }

    public void onRequestError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error,
                hostResources.getString(R.string.error_request), true);
        AppUtils2
                .handleNetworkError(hostActivity);

    }

    public void onRequestSuccess(ConfirmRequest response) {
        try {
            JsonObject root = gson.fromJson(
                    response.getResponseText(), JsonObject.class);
            // A non-success response shows the server error. Any exception, such as malformed JSON
            // or a missing data key, shows a toast and logs the error; hideProgress and
            // refreshList run in every case.
            if (AppUtils2.isSuccess(root)) {
                JsonArray meetingListArray = root
                        .get(AppUtils2.dataKey).getAsJsonArray();
                if (meetingListArray != null) {
                    // Page 0 replaces the existing rows; later pages append to them.
                    if (pageIndex == 0) {
                        if (meetingList != null) {
                            meetingList.clear();
                        } else {
                            meetingList = new ArrayList<MorningMeetingListInfo>();
                        }
                    }
                    for (int i = 0; i < meetingListArray.size(); i++) {
                        JsonObject meetingJSON = (JsonObject) meetingListArray
                                .get(i);
                        MorningMeetingListInfo morningMeetingInfo = JsonEntityParser
                                .getInstance().parseMorningMeetingListInfo(
                                        meetingJSON,
                                        response.getParseContext());
                        meetingList.add(morningMeetingInfo);

                    }

                    // 缓存首页列表
                    if (pageIndex == 0) {
                        UserPrefs.putSerializedObjectWithSuffix(hostActivity,
                                "key_m_morining_meeting_info_list", "key_cache_morining_meeting_info_list", "" + companyCode,
                                meetingList);
                    }

                    // 判断是否有更多的数据，是否启动分页加载
                    if (meetingListArray.size() >= pageSize) {
                        hasMore = true;
                        pageIndex = pageIndex + 1;
                    } else {
                        hasMore = false;
                    }

                    // The playlist is rebuilt from all loaded rows after every page, not only from
                    // the new ones.
                    buildTapeList(meetingList, true);
                }

            } else {
                AppUtils2
                        .showResponseError(root, "网络错误，请稍后重试！",
                                hostResources.getString(R.string.m_un_def), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.error_request)
                    + e.getMessage(), e, true);
        }
        hideProgress();
        refreshList();
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // Buttons and the title view left by other pages are cleared before this page's
                // title and back arrow are set.
                titleBar.clearLeftButton();
                titleBar.clearRightButton();
                titleBar.clearTitleView();
                titleBar.setTitle(title);
                titleBar.setLeftButton(null, R.drawable.arrow_back, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                addTitleBarButton(AppUtils2.rightButtonMode);
            }
        }

    }

    /**
     * Turns meetingList rows into tapeList entries, one per row with a non-empty audio URL. Rows
     * without audio get no tape, so tapeList and meetingList positions can differ; for that reason
     * the lookups here match by id. With isReset, the tape at the inherited currentIndex is kept
     * as entry 0 so playback continues, and the rest of the list is rebuilt.
     */
    public final void buildTapeList(ArrayList<MorningMeetingListInfo> meetingList2, boolean isReset) {
        if (meetingList2 != null && meetingList2.size() > 0) {

            if (tapeList == null) {
                tapeList = new ArrayList<>();
            }

            long playingId = -1;
            TapeViewBindData playingAuthor = null;
            if (isReset) {
                if (currentIndex >= 0 && tapeList.size() > currentIndex) {
                    playingAuthor = tapeList.get(currentIndex);
                    playingId = playingAuthor.mId;
                    tapeList.clear();
                    tapeList.add(playingAuthor);
                    setCurrentIndex(0);
                } else {
                    tapeList.clear();
                }

            }

            for (int i = 0; i < meetingList2.size(); i++) {
                MorningMeetingListInfo info = meetingList2.get(i);

                String audioUrl = info.getAudioUrl();
                // Played state stored in tapeMap under the audio URL is copied onto the row before
                // its tape is built.
                if (tapeMap != null && tapeMap.containsKey(audioUrl)) {
                    info.mPlayedFlag = true;
                    info.mPlayedFinish = tapeMap.get(audioUrl).mPlayedFinish;
                    info.mPlayedTime = tapeMap.get(audioUrl).mPlayedTime;
                }

                if (info != null && info.getAudioUrl() != null && info.getAudioUrl().length() > 0) {

                    // The kept tape is not added again. Its row is shown as playing only when that
                    // tape's status is 1.
                    if (playingAuthor != null && playingAuthor.mId == info.getId()) {
                        if (playingAuthor.mStatus == 1) {
                            info.mPlayStatus = 0;
                        }
                    } else {
                        if (playingId == info.getId()) {
                            info.mPlayStatus = 0;
                        }
                        TapeViewBindData tapeViewBindData = new TapeViewBindData();
                        tapeViewBindData.mId = info.getId();
                        tapeViewBindData.mType = 13;


                        tapeViewBindData.mPlayedTime = info.mPlayedTime;
                        tapeViewBindData.mPlayedFinish = info.mPlayedFinish;
                        // A tape is marked read when the current user wrote the meeting or the row
                        // has been played; otherwise it is marked unread.
                        if(info.getAuthorCode() == AppUtils2.userInfo.getUserID()){
                            tapeViewBindData.mReadFlag = 1;
                        }else {
                            if(info.mPlayedFlag){
                                tapeViewBindData.mReadFlag = 1;
                            }else {
                                tapeViewBindData.mReadFlag = 0;
                            }
                        }

                        tapeViewBindData.mUrl = info.getAudioUrl();
                        tapeList.add(tapeViewBindData);
                    }

                }
            }
        }
        // setPlaylist also runs for a null or empty list, passing the player the tapeList as it
        // stands.
        setPlaylist();
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Also clears loading so that a new page request can start.
        loading = false;
    }

    public void addTitleBarButton(int type) {
        // Only mode 1 adds a share button. A companyCode of 0 shares type 26 with no company;
        // otherwise type 15 is shared with the companyCode.
        switch (type) {
            case 1:
                titleBar.setRightButton(null, R.drawable.icon_vcall_for_title, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppUtils2.trackEvent(hostActivity,
                                "H7Z3");
                        if (companyCode == 0) {
                            showShareWithContent(v, 26,
                                    0, 0, DateUtils.currentTimeText());
                        } else {
                            showShareWithContent(v,
                                    15,
                                    companyCode, 0, DateUtils.currentTimeText());
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    public final void refreshList() {
        // The header is reset even when there is no list to show.
        listView.resetHeader();
        if (meetingList == null)
            return;

        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }

        // The adapter is created once, around the current meetingList object; later calls only
        // notify it of changes.
        if (adapter == null) {
            adapter = new MorningMeetingAdapter(
                    WYResearchActivity.instance, meetingList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.m_empty_report), null);
        // The row listener is set again on every refresh.
        adapter.setListener(new MorningMeetingAdapter.OnMeetingClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the list are ignored.
                if (position < 0 || meetingList == null || meetingList.size() <= position) {
                    return;
                }
                // Any other row that was playing is recorded as played with the inherited
                // playedSeconds before it is shown as stopped.
                for (int i = 0; i < meetingList.size(); i++) {
                    if (position != i) {
                        if (meetingList.get(i).mPlayStatus == 0) {
                            meetingList.get(i).mPlayedFlag = true;
                            meetingList.get(i).mPlayedTime = playedSeconds;
                            addMorningMeeting(meetingList.get(i));
                        }
                        meetingList.get(i).mPlayStatus = 1;
                    }
                }
                clickedIndex = position;
                // The row's tape is found by id, and findTapeIndex also flips the row's play
                // status. If the row has no tape, -1 is passed to playTrack.
                tapeIndex = findTapeIndex(meetingList.get(position));
                playTrack(tapeIndex);
                //更新列表样式
                refreshList();

            }
        });
    }
}
