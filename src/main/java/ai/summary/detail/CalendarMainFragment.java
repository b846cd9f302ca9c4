/*
 * Loads and shows a paged list of activities from "/activity/getActivityList.do", filtered by the
 * selected tab, date, cities, industries and a condition string. It also shows a calendar popup
 * marked with per-day counts from "/activity/getActivityCountForDay.do", and a horizontal list of
 * hot topics that replaces the main list on tab 19. initAfterCreate wires the views and tabs, then
 * an idle callback sets the calendar window and makes the first load. After that, scrolling, tab
 * clicks and date picks all go through reloadForDate or loadActivities. Each response is parsed
 * into activityList, which the adapter displays, and then the date header and the list are
 * refreshed. Paging state is shared across these paths: loadMode, pageIndex, hasNextPage,
 * requestPending and listRequestSeq.
 */
package ai.summary.detail;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.MultiRowLinearLayout;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.ActivityCountForDay;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.BaseEntity;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.common.entity.ViewpointObjectInfo;
import com.fenveto.module.calendar.calendarView.CalendarViewGAC;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.view.ReportMainTableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.data.MediaInfo;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.parser.UserPrefs;
import app.photo.util.DisplayUtils;
import app.classroom.adapter.ActivityListAdapter;
import app.calendar.pager.DayCell;
import app.calendar.pager.DayMarks;
import app.login.ShareBaseActivity;
import app.investment.list.HorizontalImageAdapter;
import app.research.otherstock.ViewpointObjectAddFragment;

/**
 * Implements the calendar view's date-selected listener so that a pick in the popup comes back to
 * onDateSelected on this object.
 */
public class CalendarMainFragment extends ShareBaseActivity
        implements CalendarViewGAC.OnDateSelectedListener {
    public static String TAG = "CalendarMainFrag";
    public VTitleBar titleBar;
    public TextView dateTitleView = null;
    /**
     * Tab切换
     */
    public MultiRowLinearLayout tabLayout;
    /**
     * One view per entry of AppUtils2.activityTabs, in the same order, each tagged with its
     * BaseEntity; selectTab reads those tags back to decide which view is styled as selected.
     */
    public List<ReportMainTableView> tagViews = new ArrayList<ReportMainTableView>();
    public LinearLayout tabContainer;
    public TextView headerSummaryView;
    /**
     * 日历弹窗
     */
    public PopupWindow calendarPopup;

    /**
     * 每天的活动数量，key为日期
     */
    public HashMap<String, Integer> dayCounts = new HashMap<>();
    /**
     * 翻页加载标志
     */
    public int loadMode;
    /**
     * 请求数据时(默20条) 翻页的索引
     */
    public int pageIndex = 0;
    /**
     * 是否还有下一页
     */
    public boolean hasNextPage = true;
    /**
     * While true, loadActivitiesInternal ignores the boundary start times of the loaded list and
     * sends the passed date, and reloadIfNeeded reloads for today; both list callbacks and
     * restorePendingLogs reset it to false.
     */
    public boolean isLoadingMore;
    /**
     * Holds the items of a queryFlag -1 (newer items) response before they are put at the front of
     * activityList; refreshActivityList uses its size to place the selection and then empties it.
     */
    public List<ActivityInfo> newActivities;
    /**
     * Item count of the last queryFlag 1 response; parseActivityList compares it with 20, the page
     * size sent as showNum, to decide whether another page exists.
     */
    public int pageSizeLoaded;

    /**
     * 活动列表
     */
    public List<ActivityInfo> activityList = new ArrayList<>();
    /**
     * 搜索词
     */
    public String condition = "";
    /**
     * These four filters are copied unchanged into both the list request and the share query; an
     * activityRange of 6 also switches the adapter into range mode in updateRefreshState.
     */
    public int activityType = 0;
    public int stockRange = 0;
    public int activityRange = 0;
    public int form = 0;
    /**
     * 行业id，以、分隔
     */
    public String industryIds = "";
    /**
     * Sent as the single "city" value, while cityList is sent separately as an array and only when
     * it is non-empty.
     */
    public String city = "";
    /**
     * Number of the selected tab entity, not its position in the tab row; it is sent as
     * searchType, and certain values change behaviour: 18 adds a custom query, 19 shows hot
     * topics, and 10 and 13 hide the date header.
     */
    public int tabIndex = 0;
    /**
     * Overwritten from condition every time a request or share query is built while tab 18 is
     * selected.
     */
    public String customQuery = "";

    /**
     * 选择的城市
     */
    public List<String> cityList;
    /**
     * Index into tagViews of the selected tab; it is passed to the adapter as its group id.
     */
    public int selectedTabPosition;
    /**
     * Set by a date pick; refreshActivityList then scrolls to the first row once and clears it.
     */
    public boolean scrollToTop;
    /**
     * Prevents a second hot-topic request while one is in flight; both callbacks clear it.
     */
    public boolean isTagLoading;
    /**
     * 日历活动数量加载标志
     */
    public boolean isCalendarLoading;
    /**
     * Tab number echoed back through the request extras; it is used as the cache key suffix so
     * each tab's first page is stored separately.
     */
    public int loadedTabIndex;


    /**
     * Title text built from selectedDate by DateUtils.toTitle and shown by updateTitleBar.
     */
    public String titleText;
    /**
     * 当前选中的日期
     */
    public String selectedDate;
    /**
     * header头部，用于显示日期
     */
    public View headerView;
    /**
     * Day and year-month lines of the date header, looked up once when the header is inflated in
     * updateHeader.
     */
    public TextView headerTitleView, headerSubtitleView;
    /**
     * Main activity list, which carries a pull-to-refresh header and the optional date header
     * above the adapter rows.
     */
    public VRefreshListView listView;
    /**
     * Hot-topic list, shown in place of the main list only while tab 19 is selected.
     */
    public VRefreshListView horizontalListView;
    public HorizontalImageAdapter horizontalAdapter;
    public List<HorizontalListInfo> horizontalList;
    public ActivityListAdapter activityAdapter;
    /**
     * Toggled together by showEmptyState, so exactly one of the two is visible at a time.
     */
    public LinearLayout emptyLayout, listLayout;
    /**
     * Every list response sets this to false. While it is false, stopping a scroll at the top
     * requests newer items; selectTab sets it back to true.
     */
    public boolean hasMoreData;
    /**
     * Set by initDates; loadDayCounts does nothing until minDate and maxDate exist.
     */
    public Date startDate, minDate, maxDate;
    /**
     * 标题的下拉箭头
     */
    public Drawable arrowDrawable;
    /**
     * Activity id read from the restored bundle; updateJoinState changes only the rows that carry
     * this id.
     */
    public long selectedActivityId;
    /**
     * Replaced from the bundle when pageType is 2, and joined into the header summary on each page
     * entry.
     */
    public ArrayList<ViewpointObjectInfo> viewpointList = new ArrayList<>();
    /**
     * Names and codes of viewpointList joined with "、", rebuilt from empty on every showViewpoints
     * call.
     */
    public String secuNames = "", secuCodes = "";
    /**
     * When false, the next item click only sets this back to true and opens nothing.
     */
    public boolean clickEnabled = true;
    /**
     * Reset to 0 on each reload; buildVisibleQuery turns it into an adapter position before it
     * reads the item.
     */
    public int firstVisiblePos;
    /**
     * Created in onActivityCreated, registered with the host activity on page entry and removed on
     * page exit.
     */
    public WYResearchActivity.TouchEventListener touchListener;
    /**
     * Whether the date header row sits above the adapter rows; when true, position mapping in item
     * clicks and in the share query shifts by one more row.
     */
    public boolean dateHeaderShown = false;
    /**
     * Set by the first showRemindOnce call, whether or not a dialog was shown.
     */
    public boolean remindShown = false;
    public TextView dateTextView;
    /**
     * Page type read from the restored bundle; only 2 causes viewpointList to be replaced.
     */
    public int pageType;
    /**
     * True until the first reloadActivities call. While true, selectTab only changes styles and
     * visibility, and onDateSelected loads through reloadActivities.
     */
    public boolean initialLoad = true;

    /**
     * Sets the calendar's query window around today: minDate is today minus 24 months, and maxDate
     * is that moment plus 36 months, which is 12 months after today.
     */
    public final void initDates() {
        startDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.MONTH, -24);
        minDate = calendar.getTime();
        // Adds 36 to the already moved calendar, not 12 to today; both give the same result.
        calendar.add(Calendar.MONTH, 36);
        maxDate = calendar.getTime();
    }

    /**
     * Wires the calendar inside the popup view: it hands dayCounts to the DayMarks decorator,
     * sends picks back to onDateSelected and preselects the current selectedDate string.
     */
    public final void initCalendarPopup(View popView) {
        CalendarViewGAC calendarView = (CalendarViewGAC) popView.findViewById(R.id.cvg_main_calendar);
        calendarView.setDecorator(new DayMarks(dayCounts));
        calendarView.setOnDateSelectedLintener(this);
        calendarView.selectDate(selectedDate);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup root closes the popup, turns the title arrow
                // back down and clears isPopupShown; returning true keeps the touch from going
                // further.
                if (calendarPopup.isShowing()) {
                    calendarPopup.dismiss();
                    updateArrowIcon(false);
                    isPopupShown = false;
                }
                return true;
            }
        });
    }

    /**
     * @param mode 1 取最后一条的id，其它取第一条的id
     */
    public final long getBoundaryActivityId(int mode) {
        if (activityList != null && activityList.size() > 0) {
            if (mode == 1) {
                return activityList.get(activityList.size() - 1).mActivityID;
            } else {
                return activityList.get(0).mActivityID;
            }
        }
        return 0;
    }

    /**
     * Must run after findViews, because initListListeners also sets the listener on
     * horizontalListView, which findViews looks up.
     */
    public final void initListView() {
        listView = (VRefreshListView) findView(R.id.lv_main_activity);
        listView.setPullTip(hostResources.getString(R.string.release_refresh));
        listView.setReleaseTip(hostResources.getString(R.string.loose_handle));
        initListListeners();
        initItemClickListener();
    }

    public final void initListListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // These fields keep the latest values from onScroll so that the idle callback can tell
            // whether the list stopped at its bottom or its top.
            private int lastVisibleItem = 0;
            private int totalItemCount;
            private int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstVisiblePos = listView.getFirstVisiblePosition();
                    // Bottom reached means the last visible index equals the total count; for
                    // example, first 10 plus 8 visible gives 18, and with a total of 18 the next
                    // page loads with the current loadMode.
                    if ((lastVisibleItem == totalItemCount) && hasNextPage) {
                        loadActivities(selectedDate, false);
                    } else if (firstVisibleItem == 0 && !hasMoreData) {
                        loadMode = -1;
                        loadActivities(selectedDate, false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                this.firstVisibleItem = firstVisibleItem;
                this.totalItemCount = totalItemCount;
            }
        });
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opens the tapped hot topic's function URL with its title and id only when a
                // network is available, and it ignores taps with no adapter, a position past the
                // count or a null item.
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    if (parent == null || parent.getAdapter() == null) {
                        return;
                    }
                    if (parent.getCount() <= position) {
                        return;
                    }
                    HorizontalListInfo info = (HorizontalListInfo) parent.getAdapter()
                            .getItem(position);
                    if (info == null) {
                        return;
                    }
                    AppUtils2.trackEvent(hostActivity,
                            "Advertisement");
                    AppRouter.openWebPage(hostActivity, info.getFunctionUrl(),
                            info.getTitle(), info.getId(), 15);
                } else {
                    Toast.makeText(getActivity(),
                            "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void initItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (!AppUtils2.isNetworkAvailable(hostActivity)) {
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }

                int realPos = position;
                int bannerType = 0;
                ArrayList<MediaInfo> listMedias = null;
                if (activityAdapter != null) {
                    // Turns the list position into an adapter index by dropping one row before the
                    // adapter rows, plus the date header when it is shown; position 3 with the
                    // header gives index 1.
                    if (dateHeaderShown) {
                        realPos = position - 1 - 1;
                    } else {
                        realPos = position - 1;
                    }
                    bannerType = activityAdapter.getItemViewType(realPos);
                    listMedias = activityAdapter.getBanners();
                }
                // Banner rows are matched by comparing the adapter index with each banner's width
                // value; the first match opens that media and stops the loop.
                if (bannerType == 1) {
                    if (listMedias == null) {
                        return;
                    }
                    for (int i = 0; i < listMedias.size(); i++) {
                        if (realPos == listMedias.get(i).width) {
                            MediaInfo mediaInfo = listMedias.get(i);
                            AppRouter.openMedia(hostActivity, mediaInfo.path,
                                    mediaInfo.url);
                            AppUtils2.trackEvent(hostActivity, "H4Z6");
                            break;
                        }
                    }
                } else if (bannerType == 0) {
                    // 点击item跳转到活动详情
                    ActivityInfo activityInfo = null;
                    // Number of banner rows the adapter reports up to this row; subtracting it
                    // maps the row back to an index in activityList, which holds no banners.
                    int bannerCount = activityAdapter.countBanners(position - 1, true);
                    if (!dateHeaderShown) {

                        if (position < 0) {
                            return;
                        }
                        if (!clickEnabled) {
                            clickEnabled = true;
                            return;
                        }
                        // Without the date header, position 5 with 2 banners before it gives index
                        // 5 - 2 - 1 = 2.
                        activityInfo = activityList.get(position - bannerCount - 1);

                    } else {
                        if (position < 1) {
                            return;
                        }
                        if (!clickEnabled) {
                            clickEnabled = true;
                            return;
                        }
                        // With the date header, one more row is dropped: position 5 with 2 banners
                        // gives index 1.
                        activityInfo = activityList.get(position - 1 - bannerCount - 1);
                    }
                    AppUtils2.trackEvent(hostActivity, "H4Z5");
                    // 缓存该条数据，以便于获取status
                    AppUtils2.cacheActivityInfo(activityInfo);
                    if (activityInfo != null) {
                        // Records a state entry for this activity id with the current time, using
                        // the fixed state 5 and type 9.
                        UserRecordStateInfo stateInfo = new UserRecordStateInfo();
                        stateInfo.setDataId(activityInfo.mActivityID);
                        stateInfo.setDataState(5);
                        stateInfo.setDataType(9);
                        stateInfo.setTimestamp(System.currentTimeMillis());
                        AppUtils2.saveUserRecordState(hostActivity, stateInfo);
                    }
                }
            }
        });
    }

    /**
     * 展示选中的证券名称
     */
    public final void showViewpoints(ArrayList<ViewpointObjectInfo> mViewpointList) {
        secuNames = "";
        secuCodes = "";
        if (mViewpointList != null && mViewpointList.size() > 0) {
            for (int i = 0; i < mViewpointList.size(); i++) {
                ViewpointObjectInfo o = mViewpointList.get(i);
                secuNames += o.getSecuName() + "、";
                secuCodes += o.getCode() + "、";
            }
            if (secuNames.length() > 0 && secuNames.endsWith("、")) {
                secuNames = secuNames.substring(0, secuNames.length() - 1);
            }
            if (secuCodes.length() > 0 && secuCodes.endsWith("、")) {
                secuCodes = secuCodes.substring(0, secuCodes.length() - 1);
            }
        }
        if (headerSummaryView != null) {
            headerSummaryView.setText(secuNames);
        }
    }

    /**
     * Called only after activityAdapter exists. When offline it returns early, so the adapter
     * keeps its previous range mode.
     */
    public final void updateRefreshState() {
        if (!AppUtils2.isNetworkAvailable(hostActivity)) {
            return;
        }
        if (activityRange == 6) {
            activityAdapter.setRangeMode(true);
        } else {
            activityAdapter.setRangeMode(false);
        }
    }

    /**
     * Also clears requestPending so that the next loadActivities call is not dropped by its
     * in-flight guard.
     */
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        requestPending = false;
    }

    @Override
    public void initViews() {
        inflateContent(R.layout.main_tab_activity);
        super.initViews();
    }

    /**
     * Looks up the views of the inflated layout and builds tabContainer and the tab grid sizing;
     * it must run before initListView and initTabs, which use these views.
     */
    public final void findViews() {
        horizontalListView = (VRefreshListView) findView(R.id.lv_main_activity_center);
        dateTextView = (TextView) findView(R.id.tv_activity_date);
        emptyLayout = (LinearLayout) findView(R.id.ll_empty_prompt);
        listLayout = (LinearLayout) findView(R.id.lv_main_activity_layout);
        String.valueOf(AppUtils2.userInfo.getUserID());

        tabContainer = new LinearLayout(hostActivity);
        LinearLayout.LayoutParams containLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        tabContainer.setLayoutParams(containLayoutParams);
        tabContainer.setGravity(Gravity.CENTER);
        tabLayout = (MultiRowLinearLayout) findView(R.id.gridLayout);
        // 设置组件高度
        tabLayout.setmCellHeight(ScreenUtil.dpToPxByScreen(hostActivity, 30));
        // 设置组件的宽度
        tabLayout.setmCellWidth(DisplayUtils.getScreenSize(hostActivity).x / 4);

        // 选择日期
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date label asks for newer items with dateSwitchLoad set, so the request
                // sends an empty startDateTime and the query end date; tabSwitch is false, so a
                // pending request still blocks it.
                loadMode = -1;
                loadActivitiesInternal(selectedDate, false, true);
            }
        });
    }

    /**
     * Creates one tab view per entry of AppUtils2.activityTabs and adds a 2-pixel spacer for each
     * to tabContainer; it remembers the position whose number equals tabIndex and then applies the
     * selection.
     */
    public final void initTabs() {
        for (int i = 0; i < AppUtils2.activityTabs.size(); i++) {
            ReportMainTableView tabView = new ReportMainTableView(WYResearchActivity.instance);
            tabView.showEntity(AppUtils2.activityTabs.get(i));
            if (i < AppUtils2.activityTabs.size()) {
                View spaceView = new View(WYResearchActivity.instance);
                spaceView.setBackgroundColor(getResources().getColor(R.color.myInvestment_tab_space));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2,
                        LinearLayout.LayoutParams.FILL_PARENT);
                params.setMargins(0, 10, 0, 10);
                spaceView.setLayoutParams(params);
                tabContainer.addView(spaceView);
            }
            tabView.setTag(AppUtils2.activityTabs.get(i));
            tabView.setOnClickListener(new CalendarTagClickListener());
            tagViews.add(tabView);
            tabLayout.addView(tabView);
            // Tabs are matched by their number, so a tabIndex restored from a bundle picks the
            // right position even if the order changes.
            if (tabIndex == AppUtils2.activityTabs.get(i).getNumber()) {
                selectedTabPosition = i;
            }
        }
        // initialLoad is still true here, so this call only styles the tabs and sets list
        // visibility, without a request.
        selectTab(tabIndex, condition);
    }

    /**
     * Tab点击
     */
    public class CalendarTagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AppUtils2.trackEvent(hostActivity,
                    "H4Z3");

            BaseEntity tag = (BaseEntity) v.getTag();
            selectTab(tag.getNumber(), tag.getConditon());
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.curPageNo = "H4";
            pageActionLogInfo.prevPageNo = "H4";
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.cellType = 2;
            pageActionLogInfo.resourceId = "1005";
            pageActionLogInfo.content = tag.getName();
            AppUtils2.sendPageActionLog(hostActivity, pageActionLogInfo);
        }

    }

    /**
     * Styles every tab view: the one whose number matches and whose condition is a suffix of cond
     * becomes selected and copies its number, condition and position into the fields.
     */
    public void selectTab(int number, String cond) {
        for (int i = 0; i < tagViews.size(); i++) {
            BaseEntity tag = (BaseEntity) tagViews.get(i).getTag();
            // Any string ends with the empty string, so a tag with an empty condition matches any
            // cond whenever the numbers match; if several tags match, the last one wins.
            if (number == tag.getNumber() && cond.endsWith(tag.getConditon())) {
                tagViews.get(i).updateSelectedStyle(true);
                tabIndex = number;
                condition = tag.getConditon();
                selectedTabPosition = i;
            } else {
                tagViews.get(i).updateSelectedStyle(false);
            }
        }
        // Tab 19 swaps in the hot-topic list and fetches topics only if none are loaded yet; it
        // then returns below without loading activities.
        if (number == 19) {
            horizontalListView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            showEmptyState(false);
            if (horizontalList == null || horizontalList.size() == 0) {
                loadHotTopics();
            }
        } else {
            horizontalListView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // During the initial load, the idle callback in initAfterCreate makes the first request,
        // so no list work happens here.
        if (initialLoad || number == 19) {
            return;
        }
        // Clearing first and refreshing shows the empty state while the new tab loads, instead of
        // rows from the old tab.
        if (activityList != null && activityList.size() > 0) {
            onListUpdated();
            resetRequestFlags();
            activityList.clear();
            refreshActivityList();
        }
        loadMode = 1;
        hasMoreData = true;

        // Passing tabSwitch true skips the requestPending guard; the sequence check in
        // loadActivitiesInternal then discards the older response when it arrives.
        reloadForDate(selectedDate, true);
    }

    /**
     * Sends the token and the current condition as one JSON string under AppUtils2.paramsKey. Both
     * callbacks clear isTagLoading and reset the pull headers, whether the request succeeds or
     * fails.
     */
    public final void loadHotTopics() {
        if (isTagLoading) {
            return;
        }
        isTagLoading = true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("condition", condition);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        Map<String, Object> extras = null;
        requestData("/index/getHotTopicList.do", params, extras,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        parseHotTopics(request);
                        isTagLoading = false;
                        onListUpdated();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onHotTopicError(error);
                        isTagLoading = false;
                        onListUpdated();
                    }
                });
    }

    /**
     * Logs the failure, reports the network error and refreshes the activity list so the empty
     * state reflects the current data.
     */
    public final void onHotTopicError(VolleyError error) {
        AppLog.logRequestError(
                error,
                hostResources.getString(R.string.get_template_error),
                true);
        AppUtils2.handleNetworkError(hostActivity);
        refreshActivityList();
    }

    /**
     * Refills horizontalList in place rather than replacing it, because the adapter built in
     * refreshHorizontalList holds this same list object.
     */
    public final void parseHotTopics(ConfirmRequest request) {

        try {
            JsonObject json = gson.fromJson(request.getResponse(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray dataTree = json.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataTree != null) {
                    if (horizontalList == null) {
                        horizontalList = new ArrayList<HorizontalListInfo>();
                    } else {
                        horizontalList.clear();
                    }
                    for (int i = 0; i < dataTree.size(); i++) {
                        JsonObject jsonObj = dataTree.get(i).getAsJsonObject();
                        HorizontalListInfo info = JsonEntityParser.getInstance().parseHorizontalListInfo(
                                jsonObj, request.getUrl());
                        horizontalList.add(info);
                    }
                }
            } else {
                // On a non-success response, only the message is logged, and any topics already in
                // the list are kept.
                String msg = json.get(AppUtils2.messageKey).getAsString();
                AppLog.logMessage(hostResources.getString(R.string.get_template_error)
                        + msg, true);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.logException(hostResources.getString(R.string.get_template_error)
                    + msg, e, true);
        }
        // Runs even after a failed or unparsable response, so the list view is redrawn from
        // whatever horizontalList holds.
        refreshHorizontalList();
    }

    /**
     * Creates the adapter on the first call with data and only notifies it afterwards; nothing
     * happens while horizontalList is still null.
     */
    public final void refreshHorizontalList() {
        if (horizontalList == null) {
            return;
        }
        BaseAdapter adapter = horizontalAdapter;
        if (adapter == null) {
            horizontalAdapter = new HorizontalImageAdapter(hostActivity,
                    horizontalList);
            horizontalListView.setAdapter(horizontalAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        horizontalListView.showEmptyWithText(
                hostActivity.getString(R.string.empty_data_tip), null);
    }

    /**
     * Order matters: the date must be set before the tabs, findViews before initListView, and both
     * before initTabs, because selectTab touches both lists. The calendar window and the first
     * list load wait for the idle callback.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        hasNextPage = false;
        // 默认选中当前日期
        selectedDate = DateUtils.formatDate(DateUtils.now());
        titleText = DateUtils.toTitle(selectedDate);
        findViews();
        initListView();
        initTabs();
        // Runs once when the main queue goes idle. initDates comes before loadDayCounts, which
        // needs minDate and maxDate, and the first load clears initialLoad.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initDates();
                loadDayCounts();

                reloadActivities();
                // Returning false removes the idle handler after this single run.
                return false;
            }
        });

        new AlertDialog.Builder(hostActivity);
    }

    /**
     * Loads the current date without the tab-switch bypass and then ends the initial-load phase,
     * so later tab clicks and date picks issue their own requests.
     */
    public final void reloadActivities() {
        reloadForDate(selectedDate, false);
        initialLoad = false;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the host title bar from scratch on each call: a date title that opens the calendar,
     * a tag-settings button, a share button and a top button that resets the main tab.
     */
    public void updateTitleBar() {
        if (WYResearchActivity.instance == null) {
            return;
        }
        titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) {
            return;
        }

        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();


        // The title view is inflated once and reused, so the arrow icon set by updateArrowIcon
        // stays on the same view.
        if (dateTitleView == null) {
            dateTitleView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.main_tab_activity_title_layout, null);
        }
        dateTitleView.setText(titleText);
        titleBar.setTitleView(dateTitleView);
        dateTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showCalendarPopup(v);
            }
        });

        titleBar.addBottomTextView(null, R.drawable.selector_main_activity_tag_add,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppRouter.openPage(hostActivity, hostResources.getString(R.string.activity_tag_settings),
                                "", new Bundle());

                    }
                });

        titleBar.addBottomTextView(null, R.drawable.selector_addreport_share,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sharing is refused with a message while the hot-topic list is visible,
                        // because the share query describes only the activity list.
                        if (horizontalListView.getVisibility() == View.VISIBLE) {
                            Toast.makeText(hostActivity,
                                    hostResources
                                            .getString(R.string.network_not_available2),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        AppUtils2.trackEvent(hostActivity,
                                "H4Z1");

                        if (AppUtils2.isNetworkAvailable(hostActivity)) {
                            // Shares with the fixed type 28, the current time and the JSON from
                            // buildVisibleQuery, which describes the current filters and the first
                            // visible item.
                            showShareWithSuffix(dateTitleView,
                                    28, System.currentTimeMillis(),
                                    buildVisibleQuery());
                        } else {
                            Toast.makeText(hostActivity,
                                    "当前网络不给力，请稍后重试！",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
        titleBar.addTopTextView(null, R.drawable.selector_tilte_money,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });

    }

    /**
     * Cleared whenever the calendar popup is dismissed from this class.
     */
    public boolean isPopupShown;

    /**
     * Hides the progress indicator and logs the failed count request; dayCounts keeps the values
     * it already has.
     */
    public void onCalendarLoadError(VolleyError error) {
        hideProgress();
        AppLog.logRequestError(error,
                hostResources
                        .getString(R.string.activity_load_calendar_failed), true);
    }

    /**
     * Requests per-day counts for the whole minDate to maxDate window in one call. Until initDates
     * has run, or while a request is in flight, the call is ignored.
     */
    public void loadDayCounts() {
        if (minDate == null || maxDate == null) {
            return;
        }

        if (isCalendarLoading) {
            return;
        }
        isCalendarLoading = true;

        Map<String, Object> bizParams = new HashMap<String, Object>();
        bizParams.put("startDate", DateUtils.dayFormat.format(minDate));
        bizParams.put("endDate", DateUtils.dayFormat.format(maxDate));
        bizParams.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.paramsKey, gson.toJson(bizParams));
        Map<String, Object> extra = null;
        RequestHelper.requestSimple("/activity/getActivityCountForDay.do", params, extra,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        // The in-flight flag is cleared in both callbacks, so a later
                        // loadDayCounts call can retry after a failure.
                        isCalendarLoading = false;
                        parseCalendarData(request);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isCalendarLoading = false;
                        onCalendarLoadError(error);
                    }
                });
    }

    /**
     * Writes each returned date and count into dayCounts. An existing key is overwritten, and days
     * missing from the response keep their earlier counts.
     */
    public void parseCalendarData(ConfirmRequest request) {
        try {
            JsonObject json = gson.fromJson(request.getResponse(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray dataTree = json.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataTree != null) {
                    int len = dataTree.size();
                    for (int i = 0; i < len; i++) {
                        ActivityCountForDay countItem = JsonEntityParser.parseActivityCountForDay(
                                (JsonObject) dataTree.get(i), request.getUrl());
                        dayCounts.put(countItem.mDate, countItem.mCount);
                    }
                }
            } else {
                AppUtils2.showResponseError(json,
                        "网络错误，请稍后重试！", "",
                        1);
            }
        } catch (Exception e) {
            AppLog.logException(
                    "获取投研日历气泡数据失败！\n接口:" + request.getUrl() + ";Response:"
                            + request.getResponse(), e,
                    true);
        }
    }

    @Override
    public void onDateSelected(DayCell dayCell) {
        dayCell.select();
        AppUtils2.trackEvent(hostActivity,
                "H4Z2");
        if (calendarPopup != null && calendarPopup.isShowing()) {
            calendarPopup.dismiss();
            updateArrowIcon(false);
            isPopupShown = false;
        }
        selectedDate = dayCell.getDate().toString();
        scrollToTop = true;
        if (initialLoad) {
            reloadActivities();
        } else {
            // requestPending is cleared so that this reload, which is not a tab switch, is not
            // dropped by the in-flight guard.
            resetRequestFlags();
            requestPending = false;
            loadMode = 1;
            if (activityList != null && activityList.size() > 0) {
                activityList.clear();
            }
            reloadForDate(selectedDate, false);
            // The title changes only after the reload has started; in the initial-load path the
            // title is not updated here.
            titleText = DateUtils.toTitle(selectedDate);
            updateTitleBar();
        }
    }

    /**
     * For rows whose id equals selectedActivityId, operateType 1 sets mIsEnd to -1 and operateType
     * 2 sets mIsJoinIn to 1; other values change nothing, and the list is redrawn only when it is
     * non-empty.
     */
    public final void updateJoinState(int operateType) {
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i).mActivityID == selectedActivityId) {
                    if (operateType == 1) {
                        activityList.get(i).mIsEnd = -1;
                    }
                    if (operateType == 2) {
                        activityList.get(i).mIsJoinIn = 1;
                    }
                }
            }
            refreshActivityList();
        }
    }

    /**
     * Reloads for today's date only while isLoadingMore is set; otherwise entering the page keeps
     * the loaded list.
     */
    public final void reloadIfNeeded() {
        if (isLoadingMore) {
            reloadForDate(DateUtils.formatDate(DateUtils.now()), false);
        }
    }

    /**
     * Restarts paging at page 0 with the scroll position reset, stores the date as the new
     * selectedDate and requests it; isTabSwitch is passed through so it can bypass the pending
     * guard.
     */
    public void reloadForDate(String selectedDate, boolean isTabSwitch) {
        if (activityList != null) {
            activityList.size();
        }
        pageIndex = 0;
        firstVisiblePos = 0;
        this.selectedDate = selectedDate;
        loadActivities(selectedDate, isTabSwitch);
    }

    /**
     * 日历弹窗显示
     */
    public final void showCalendarPopup(View anchor) {
        if (calendarPopup == null) {
            calendarPopup = new PopupWindow(hostActivity);
            calendarPopup.setBackgroundDrawable(new BitmapDrawable());
            calendarPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            calendarPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            calendarPopup.setOutsideTouchable(false);
            calendarPopup.setFocusable(true);
            View popView = getActivity().getLayoutInflater().inflate(
                    R.layout.popview_main_calendar, null);
            initCalendarPopup(popView);
            calendarPopup.setContentView(popView);
        }

        if (!calendarPopup.isShowing()) {
            calendarPopup.setAnimationStyle(R.style.popwin_anim_style);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The popup drops below the anchor view, and the title arrow flips up to show that it
            // is open.
            calendarPopup.showAsDropDown(anchor);
            trackPopup(calendarPopup);
            updateArrowIcon(true);
        }
    }

    /**
     * The drawable gets bounds equal to its minimum size because setCompoundDrawables uses the
     * bounds as given; the arrow goes in the bottom slot of the title view.
     */
    public final void updateArrowIcon(boolean up) {
        if (up) {
            arrowDrawable = getResources().getDrawable(R.drawable.myinvestment_arrow_up);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                    arrowDrawable.getMinimumHeight());
            dateTitleView.setCompoundDrawables(null, null, null, arrowDrawable);
        } else {
            arrowDrawable = getResources().getDrawable(R.drawable.myinvestment_arrow_down);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                    arrowDrawable.getMinimumHeight());
            dateTitleView.setCompoundDrawables(null, null, null, arrowDrawable);
        }
    }

    /**
     * Set when a list request starts and cleared by its callbacks; while set, loads that are not
     * tab switches are dropped.
     */
    public boolean requestPending = false;
    /**
     * Incremented for each list request; a callback whose captured number no longer equals it
     * belongs to an older request and is ignored.
     */
    private int listRequestSeq = 0;

    /**
     * 加载投研活动列表
     */
    public final void loadActivities(String startDate, boolean tabSwitch) {
        loadActivitiesInternal(startDate, tabSwitch, false);
    }

    /**
     * Builds the list request from the current filters and paging state and sends it. The response
     * is parsed into activityList, unless a newer request was started in the meantime.
     */
    public final void loadActivitiesInternal(String startDate, boolean tabSwitch, boolean dateSwitchLoad) {
        // Only a tab switch may start a request while another is pending.
        if (requestPending && !tabSwitch) {
            return;
        }

        requestPending = true;
        String message = hostResources.getString(R.string.handle_load_message);
        onDismissCallback(this, message, true);

        HashMap<String, Object> bizMessage = new HashMap<String, Object>();

        // 20 items per page; parseActivityList treats a response with 20 or more items as having a
        // next page.
        bizMessage.put("showNum", 20);
        bizMessage.put("activityType", activityType);
        bizMessage.put("stockRange", stockRange);
        bizMessage.put("activityRange", activityRange);
        bizMessage.put("form", form);
        bizMessage.put("city", city);
        bizMessage.put("token", AppUtils2.token);
        bizMessage.put("orderType", 2);
        // For loadMode -1 with items, the first item's start time is the anchor; for loadMode 1
        // with items, the last item's; otherwise the passed date. The item anchors apply only
        // while isLoadingMore is false.
        if (loadMode == -1 && activityList != null && activityList.size() > 0 && !isLoadingMore) {
            bizMessage.put("startDateTime", activityList.get(0).mStartTime);
        } else if (loadMode == 1) {
            if (activityList != null && activityList.size() > 0 && !isLoadingMore) {
                bizMessage.put("startDateTime", activityList.get(activityList.size() - 1).mStartTime);
            } else {
                bizMessage.put("startDateTime", startDate);
            }

        } else {
            bizMessage.put("startDateTime", startDate);
        }
        bizMessage.put("searchType", tabIndex);
        // A date-label load overrides any anchor chosen above with an empty start time and adds an
        // end time from DateUtils.getQueryEndDate.
        if (dateSwitchLoad) {
            bizMessage.put("startDateTime", "");
            bizMessage.put("endDateTime", DateUtils.formatDate(DateUtils.getQueryEndDate()));
        }
        // The boundary id follows the same direction as the start time: the last item for loadMode
        // 1, the first item otherwise, and 0 for an empty list.
        bizMessage.put("activityId", getBoundaryActivityId(loadMode));
        bizMessage.put("queryFlag", loadMode);

        String[] param = new String[cityList.size()];
        param = cityList.toArray(param);
        if (param != null && param.length > 0) {
            bizMessage.put("cityList", param);
        }
        // A blank industryIds is normalised to "" and sent as an empty array; otherwise "3、15"
        // becomes [3, 15], and each piece must parse as an int or this call throws.
        if (industryIds == null || industryIds.trim().length() <= 0) {
            industryIds = "";
            bizMessage.put("industry", new int[0]);
        } else {
            String[] codes = industryIds
                    .split("、");
            int[] codeIds = new int[codes.length];
            for (int i = 0; i < codeIds.length; i++) {
                codeIds[i] = Integer.parseInt(codes[i]);
            }
            bizMessage.put("industry", codeIds);
        }

        if (condition != null) {
            bizMessage.put("condition", condition);
            // On tab 18, the condition also becomes customQuery and is sent as such when it is
            // non-empty.
            if (tabIndex == 18) {
                customQuery = condition;
                if (!TextUtils.isEmpty(customQuery)) {
                    bizMessage.put("customQuery", customQuery);
                }
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.paramsKey, gson.toJson(bizMessage));
        // The tab and the query direction travel with the request, so parsing uses the values at
        // send time even if the user has switched tabs since.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("tabIndex", tabIndex);
        extra.put("queryFlag", loadMode);
        // Each request captures its own number, so only the callback of the most recent request
        // updates the list and the flags.
        final int requestSeq = ++listRequestSeq;
        requestData("/activity/getActivityList.do", params, extra,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        if (requestSeq != listRequestSeq) {
                            return;
                        }
                        parseActivityList(request);
                        requestPending = false;
                        isLoadingMore = false;
                        onListUpdated();
                        // loadMode is reset only after parsing and refreshing, because
                        // refreshActivityList and updateHeader still need the direction of this
                        // request.
                        loadMode = 1;
                        hasMoreData = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (requestSeq != listRequestSeq) {
                            return;
                        }
                        onActivityListError(error);
                        requestPending = false;
                        isLoadingMore = false;
                        onListUpdated();
                        loadMode = 1;
                        hasMoreData = false;
                    }
                });
    }

    /**
     * Hides the progress indicator and redraws the current list. When networkConnected is false,
     * the error only sets it back to true and is not reported; otherwise it is handled and logged.
     */
    public void onActivityListError(VolleyError error) {
        hideProgress();
        refreshActivityList();
        if (!networkConnected) {
            networkConnected = true;
        } else {
            AppUtils2.handleNetworkError(hostActivity);
            AppLog.logMessage(
                    hostResources.getString(R.string.get_activity_list_error)
                            + "当前网络不给力，请稍后重试！", true);
        }
    }

    /**
     * Copies results handed back through the bundle into the fields. A join or end update is
     * applied only when both the operate type and the activity id are present, and a null bundle
     * changes nothing.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("key_my_activity_operate_type")) {
            int operateType = bundle.getInt("key_my_activity_operate_type");
            // 活动id
            if (bundle.containsKey("key_my_activity_activity_id")) {
                selectedActivityId = bundle.getLong("key_my_activity_activity_id");
                updateJoinState(operateType);
            }
        }

        if (bundle.containsKey("key_tab_position_select_value")) {
            tabIndex = bundle.getInt("key_tab_position_select_value");
        }

        if (bundle.containsKey(AppUtils2.keyCustomQuery)) {
            customQuery = bundle.getString(AppUtils2.keyCustomQuery);
        }

        if (bundle.containsKey("key_tab_calendar_condition")) {
            condition = bundle.getString("key_tab_calendar_condition");
        }
        isLoadingMore = false;
        if (bundle.containsKey(ViewpointObjectAddFragment.KEY_PAGE_TYPE)) {
            pageType = bundle
                    .getInt(ViewpointObjectAddFragment.KEY_PAGE_TYPE);
            // Only page type 2 carries a selected viewpoint list; onEnterPage shows it in the
            // header summary.
            if (pageType == 2) {
                viewpointList = (ArrayList) bundle
                        .getSerializable(ViewpointObjectAddFragment.KEY_SELECTED_DATA);
            }
        }
        bundle.containsKey(ViewpointObjectAddFragment.KEY_PAGE_TYPE);
    }

    /**
     * Returns true for every action, so the registered touch listener reports each event as
     * handled without doing anything with it.
     */
    public final boolean consumeTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Wraps consumeTouch in the host activity's touch listener type; onEnterPage and onLeavePage
     * add and remove it.
     */
    public final void initTouchListener() {
        touchListener = new WYResearchActivity.TouchEventListener() {

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {

                return consumeTouch(event);
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTouchListener();
    }

    @Override
    public void onDestroy() {
        // Sends the page display log before the base class tears down.
        sendPageDisplayLog("H4");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shows the empty state when there are no items. Otherwise it sets the list footer, creates or
     * updates the adapter around activityList, syncs the date header and restores the scroll
     * position.
     */
    public final void refreshActivityList() {
        if (activityList == null || activityList.size() == 0) {
            showEmptyState(true);
            return;
        }

        // Tabs 10 and 13 never show the date header, whatever updateHeader decided.
        if ((tabIndex == 10 || tabIndex == 13) && activityList.size() != 0) {
            dateHeaderShown = false;
        }
        // The load-more footer appears only when another page exists and the last request paged
        // forward.
        if (hasNextPage && loadMode == 1) {
            listView.showLoadMore();
        } else {
            listView.startLoading();
        }
        // The adapter is created once around activityList and afterwards only notified, so rows
        // added to or removed from that list appear after notifyDataSetChanged.
        if (activityAdapter == null) {
            activityAdapter = new ActivityListAdapter(hostActivity,
                    activityList, R.layout.main_activity_fcs_list_item,
                    selectedDate, dateHeaderShown);
            updateRefreshState();
            updateHeaderVisibility();
            activityAdapter.setGroupId(selectedTabPosition);
            listView.setAdapter(activityAdapter);
            activityAdapter.notifyDataSetChanged();
        } else {
            updateRefreshState();
            updateHeaderVisibility();
            activityAdapter.setGroupId(selectedTabPosition);
            activityAdapter.setShowHeader(dateHeaderShown);
            activityAdapter.notifyDataSetChanged();
        }
        // After newer items are prepended, the list selects index size - 1 of the new batch, so
        // five new items give setSelection(4); this takes priority over a pending scroll to the
        // top.
        if (newActivities.size() > 0 && loadMode == -1) {
            listView.setSelection(newActivities.size() - 1);
            newActivities.clear();
        } else if (scrollToTop) {
            listView.setSelection(0);
            scrollToTop = false;
        }
        showEmptyState(false);
    }

    @Override
    public void onListUpdated() {
        if (listView != null) {
            listView.resetHeader();
        }
        if (horizontalListView != null) {
            horizontalListView.resetHeader();
        }
    }

    /**
     * Reads the tab and the query direction from the request extras and fills activityList: on
     * page 0 a forward load replaces the list, a newer-items load goes to the front, and other
     * loads append.
     */
    public void parseActivityList(ConfirmRequest request) {
        loadedTabIndex = (Integer) request.getExtraParam("tabIndex");
        int queryFlag = (Integer) request.getExtraParam("queryFlag");
        try {
            JsonObject json = gson.fromJson(request.getResponse(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray dataTree = json.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataTree != null) {
                    // Only the first page of a forward query clears the old items; a queryFlag -1
                    // response on page 0 keeps them and adds to the front.
                    if (pageIndex == 0) {
                        if (activityList != null) {
                            if (queryFlag == 1) {
                                activityList.clear();
                            }
                        } else {
                            activityList = new ArrayList<ActivityInfo>();
                        }
                    }
                    newActivities.clear();
                    // Only forward pages update the page size count, so a newer-items load leaves
                    // hasNextPage decided by the last forward page.
                    if (queryFlag == 1) {
                        pageSizeLoaded = dataTree.size();
                    }
                    for (int i = 0; i < dataTree.size(); i++) {
                        JsonObject jsonObj = (JsonObject) dataTree.get(i);
                        ActivityInfo info = JsonEntityParser.getInstance().parseActivityInfo(
                                jsonObj, request.getUrl());

                        if (queryFlag == -1) {
                            newActivities.add(info);
                        } else {
                            activityList.add(info);
                        }
                    }
                    if (queryFlag == -1) {
                        // New items keep their server order at the front; for example, [A, B]
                        // returned ahead of [C, D] gives [A, B, C, D].
                        activityList.addAll(0, newActivities);
                    }
                    // The whole current list is cached under the tab number each time page 0 is
                    // parsed with items.
                    if (pageIndex == 0 && activityList.size() > 0) {
                        // 持久化缓存日历列表信息
                        UserPrefs.putSerializedObjectWithSuffix(
                                hostActivity,
                                "key_m_calendar_info_list",
                                "key_cache_calendar_info_list",
                                "" + loadedTabIndex, activityList);
                    }

                    // A full page of 20 means more may exist, so the page index advances; a
                    // forward page of 19 ends paging.
                    if (pageSizeLoaded >= 20) {
                        hasNextPage = true;
                        ++pageIndex;
                    } else {
                        hasNextPage = false;
                    }
                }
            } else {

                AppUtils2.showResponseError(json,
                        "网络错误，请稍后重试！", "",
                        1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(
                    hostResources.getString(R.string.get_activity_list_error)
                            + "\n接口:" + request.getUrl() + ";Response:"
                            + request.getResponse(), e, true);
        }
        // Runs even after an error or exception, so the header, the list and the progress
        // indicator always match activityList afterwards.
        updateHeader();
        refreshActivityList();
        hideProgress();
    }

    /**
     * Decides whether the date header is shown: it is shown only when the selected day is earlier
     * than, and not equal to, the day of the first listed item, and never after a newer-items load
     * or with an empty list.
     */
    public final void updateHeader() {
        String today = DateUtils.toSlashDate(selectedDate);
        today = today.trim();
        boolean isBefore = true;
        if (activityList != null && activityList.size() > 0) {
            String firstDate = activityList.get(0).mStartTime;
            firstDate = DateUtils.toSlashDate(firstDate);
            firstDate = firstDate.trim();
            // 选中日期是否早于列表第一条的日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd"); // 格式化时间
            try {
                Date firstDay = sdf.parse(today);
                Date mNextLastDay = sdf.parse(firstDate);
                // Both dates are compared at day precision in "yyyy/MM/dd" form; for example, a
                // selected day of the 3rd against a first item on the 5th gives isBefore true.
                if (firstDay.getTime() < mNextLastDay.getTime()) {
                    isBefore = true;
                } else {
                    isBefore = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The header view is inflated and added to the list once; later calls only update its
            // text and the shown flag.
            if (headerView == null) {
                headerView = LayoutInflater.from(hostActivity).inflate(
                        R.layout.main_activity_header_item, null);
                listView.addHeaderView(headerView);
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                headerTitleView = (TextView) headerView
                        .findViewById(R.id.tv_activity_header_title);
                headerSubtitleView = (TextView) headerView
                        .findViewById(R.id.tv_activity_header_subtitle);
            }
            dateHeaderShown = false;

            // The header then shows the selected day, such as "3日", with the year and month as the
            // subtitle.
            if (!today.equals(firstDate) && isBefore) {
                String day = DateUtils.getDay(selectedDate);
                day = day.trim();

                String month = DateUtils.getMonth(selectedDate);
                month = month.trim();

                String year = DateUtils.getYear(selectedDate);
                year = year.trim();
                if (headerTitleView != null) {
                    headerTitleView.setText(day + "日");
                }
                if (headerSubtitleView != null) {
                    headerSubtitleView.setText(year + "年" + month + "月");
                }
                dateHeaderShown = true;
            }

            if (loadMode == -1) {
                if (activityList != null && activityList.size() > 0) {
                    dateHeaderShown = false;
                }
            }
        } else {
            dateHeaderShown = false;
        }
    }

    /**
     * Adds the header when it should show and no header is present, removes and re-adds it when
     * one is present, and removes it when it should be hidden; before updateHeader has created it,
     * nothing happens.
     */
    public final void updateHeaderVisibility() {
        if (headerView == null) {
            return;
        }
        if (dateHeaderShown) {
            if (listView.getHeaderViewsCount() <= 0) {
                listView.addHeaderView(headerView);
            } else {
                listView.removeHeaderView(headerView);
                listView.addHeaderView(headerView);
            }
        } else if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
    }

    @Override
    public String getEntryClassName() {
        return CalendarMainFragment.class.getName();
    }

    /**
     * Mirrors onEnterPage: it ends page tracking, unregisters the touch listener and marks the
     * calendar page hidden in the host activity.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H4");
        AppUtils2.onPageEnd("H4");
        // 移除手势滑动
        ((WYResearchActivity) hostActivity).removeTouchListener(touchListener);
        com.umeng.analytics.MobclickAgent.onPageEnd(getTagName());
        WYResearchActivity.instance.setCalendarPageVisible(false);
    }

    /**
     * Starts page tracking, forces forward paging, rebuilds the title bar, shows the one-time
     * reminder, reloads if a load-more was pending, registers the touch listener and refreshes the
     * viewpoint summary.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackEvent(hostActivity,
                "H4");
        AppUtils2.onPageStart("H4");
        loadMode = 1;
        com.umeng.analytics.MobclickAgent.onPageStart(getTagName());
        updateTitleBar();

        // 加载客户端某些事件的提醒
        showRemindOnce();
        // 初始化或加载数据
        reloadIfNeeded();
        // 添加手势滑动
        ((WYResearchActivity) hostActivity).addTouchListener(touchListener);
        WYResearchActivity.instance.setCalendarPageVisible(true);
        showViewpoints(viewpointList);
    }

    public String getTagName() {
        return TAG;
    }

    /**
     * true hides the list layout and shows the empty prompt; false does the reverse.
     */
    public final void showEmptyState(boolean empty) {
        if (empty) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载当前参数已加载的列表信息。
     */
    public final String buildVisibleQuery() {
        HashMap<String, Object> bizMessage = new HashMap<String, Object>();
        bizMessage.put("showNum", 20);
        bizMessage.put("currentPage", pageIndex);
        bizMessage.put("activityType", activityType);
        bizMessage.put("stockRange", stockRange);
        bizMessage.put("activityRange", activityRange);
        bizMessage.put("form", form);
        bizMessage.put("city", city);
        bizMessage.put("token", AppUtils2.token);
        bizMessage.put("orderType", 2);
        bizMessage.put("searchType", tabIndex);
        firstVisiblePos = listView.getFirstVisiblePosition();
        // Turns the first visible list position into an adapter position by adding one row, or two
        // when the date header is shown and the list sits at its top; position 0 with the header
        // gives 2.
        if (dateHeaderShown) {
            if (firstVisiblePos == 0) {
                firstVisiblePos = firstVisiblePos + 2;
            } else {
                firstVisiblePos = firstVisiblePos + 1;
            }
        } else {
            firstVisiblePos = firstVisiblePos + 1;
        }
        // The id and start time are added only when that adapter position exists and holds an
        // item; otherwise the query has no anchor.
        if (listView.getAdapter() != null && listView.getAdapter().getCount() > firstVisiblePos
                && listView.getAdapter().getItem(firstVisiblePos) != null) {
            ActivityInfo activityInfo = (ActivityInfo) listView.getAdapter().getItem(firstVisiblePos);
            bizMessage.put("activityId", activityInfo.mActivityID);
            bizMessage.put("startDateTime", activityInfo.mStartTime);
        }
        bizMessage.put("queryFlag", 1);
        String[] param = new String[cityList.size()];
        param = cityList.toArray(param);
        if (param != null && param.length > 0) {
            bizMessage.put("cityList", param);
        }
        if (industryIds == null || industryIds.trim().length() <= 0) {
            industryIds = "";
            bizMessage.put("industry", new int[0]);
        } else {
            String[] codes = industryIds
                    .split("、");
            int[] codeIds = new int[codes.length];
            for (int i = 0; i < codeIds.length; i++) {
                codeIds[i] = Integer.parseInt(codes[i]);
            }
            bizMessage.put("industry", codeIds);
        }

        if (condition != null) {
            bizMessage.put("condition", condition);
            if (tabIndex == 18) {
                customQuery = condition;
                if (!TextUtils.isEmpty(customQuery)) {
                    bizMessage.put("customQuery", customQuery);
                }
            }
        }
        return gson.toJson(bizMessage);
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    /**
     * Sets the starting paging state: forward mode, no loaded page size, more data assumed and no
     * header views yet.
     */
    public CalendarMainFragment() {
        new ArrayList<>();
        cityList = new ArrayList<String>();
        selectedTabPosition = 0;
        scrollToTop = false;
        isTagLoading = false;
        loadMode = 1;
        newActivities = new ArrayList<>();
        pageSizeLoaded = 0;
        hasMoreData = true;
        headerView = null;
        headerTitleView = null;
        headerSubtitleView = null;
    }

    /**
     * Shows the reminder HTML at most once per instance, and only when reminders are enabled and
     * the user's reminder text is non-empty; the flag is set even when nothing is shown, so later
     * calls never show it.
     */
    public final void showRemindOnce() {
        if (!remindShown && AppUtils2.remindEnabled
                && AppUtils2.userInfo.mCalenderRemind.length() > 0) {
            showHtmlDialog(AppUtils2.userInfo.mCalenderRemind);
        }
        remindShown = true;
    }

}
