/*
 * Shows one author's activities as a pull-to-refresh list that the server returns in pages of 20.
 * restorePendingLogs reads the saved arguments (whose activities they are, the author, pageFrom)
 * and derives the title from them. initAfterCreate finds the views, binds listeners and schedules
 * an automatic refresh for when the main thread goes idle. A pull-to-refresh resets currentPage to
 * 0, and stopping a scroll at the bottom asks for the next page. Both go through
 * requestActivityList, whose loading flag allows one request at a time. Responses are parsed into
 * activityList, which the adapter shares, and refreshList then updates the footer, the adapter and
 * the empty text.
 */
package app.chat.detail;

import com.fenveto.R;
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
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.classroom.adapter.ActivityListAdapter;
import app.empower.cancel.MineGroupReadOrCareDetailFrag;
import app.empower.cancel.MineGroupReadedOrCaredFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;

/**
 * 我的，活动（我发起的活动、我参加的活动、我录入的活动、发布者活动）
 */
public class MyActivityListFragment extends ResearchBaseFragment
{
    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up under the
     * same name.
     */
    private String currentActivityTag = "MyActivityListFrag";
    //页面标识符 0：我的活动，1：我发起的活动，3：我录入的活动，4：我参加的活动
    private int pageFrom = 0;
    /**
     * Computed in restorePendingLogs and applied to the shared title bar by setupTitleBar each
     * time the page is entered.
     */
    private String saveTitle = "";
    private SwipeRefreshLayout refreshLayout;
    private VRefreshListView listView;
    /**
     * Created on the first refreshList call around activityList itself, so later calls only need
     * notifyDataSetChanged.
     */
    private ActivityListAdapter adapter;

    private boolean isMine = true;//表示：是我的活动，还是我朋友的活动（这两个活动有所区别）
    private long authorId;//用户ID，登录用户看自己的活动时，传用户自己ID，查看他人的活动时传递对方的ID
    private String authorName = "";//作者名称，对应authorId

    private boolean loading = false; // 请求进行中标记，同一时间只允许发一条http请求
    /**
     * Zero-based page index sent to the server; it only advances after a full page of 20 arrives,
     * and a pull-to-refresh sets it back to 0.
     */
    private int currentPage = 0;
    /**
     * Stays true until a page returns fewer than 20 items; it decides whether the footer shows and
     * whether scrolling to the end loads more.
     */
    private boolean hasMore = true;
    /**
     * The adapter holds this same instance, so a first-page response clears and refills it in
     * place rather than replacing it.
     */
    private List<ActivityInfo> activityList = new LinkedList<>();

    //---------------- http request --------------------
    private void requestActivityList()
    {
        // Stops a refresh and a scroll-triggered load from overlapping; both response callbacks
        // and resetRequestFlags clear the flag again.
        if (loading)
        {
            return;
        }
        loading = true;
        onDismissCallback(this, hostResources.getString(R.string.str_loading), true);

        Map<String, Object> map = new HashMap<>();
        map.put("authorId", authorId);
        // The page size of 20 must match the size >= 20 test in parseActivityList, which decides
        // hasMore.
        map.put("showNum", 20);
        map.put("currentPage", currentPage);

        // Maps pageFrom to the server's searchType: 1 to 1, 3 to 3 and 4 to 2, while 0 sends no
        // searchType; any other value sends neither searchType nor sortField.
        switch (pageFrom)
        {
            case 0:
            {
                map.put("sortField", "startTime");
                break;
            }
            case 1://我发起的活动
            {
                map.put("searchType", 1);
                map.put("sortField", "startTime");//比较活动的开始时间
                break;
            }
            case 3://我录入的活动
            {
                map.put("searchType", 3);
                map.put("sortField", "startTime");//比较活动的开始时间
                break;
            }
            case 4://我参加的活动
            {
                map.put("searchType", 2);
                map.put("sortField", "startTime");
                break;
            }
            default:
                break;
        }
        map.put("token", AppUtils2.token);

        Map<String, String> param = new HashMap<>();
        // The whole parameter map travels as one JSON string under KEY_REQUEST_PARAMS.
        param.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(map));
        requestData("/activity/getMyActivityList.do", param, null, new com.android.volley.Response.Listener<ConfirmRequest>()
                {
                    @Override
                    public void onResponse(ConfirmRequest response)
                    {
                        // Parsing comes first and also redraws the list through refreshList; only
                        // then does the refresh animation stop and the loading flag clear.
                        parseActivityList(response);
                        onListUpdated();
                        loading = false;
                    }
                }, new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError ErrorResponse)
                    {
                        // currentPage is left unchanged on failure, so the next load-more or
                        // refresh asks for the same page again.
                        showLoadError(ErrorResponse);
                        onListUpdated();
                        loading = false;
                    }
                }
        );
    }

    private void showLoadError(com.android.volley.VolleyError request)
    {
        AppLog.logNetworkError(request, hostResources.getString(R.string.network_error), true);
        AppUtils2.onRequestFailed(hostActivity);
        // Redraws with the data already held, so the footer and empty text still match the current
        // list after a failure.
        refreshList();
    }

    private void parseActivityList(ConfirmRequest request)
    {
        try
        {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccessResponse(object))
            {
                JsonArray jsonArray = object.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null)
                {
                    int size = jsonArray.size();
                    // A currentPage of 0 means this response answers a refresh, so old entries are
                    // dropped now, after the reply has arrived, rather than when the request was
                    // sent. This check must run before the increment below, or a first page would
                    // never clear the list.
                    if (currentPage == 0) //清空活动列表，执行的是刷新功能
                    {
                        if (activityList != null)
                        {
                            activityList.clear();
                        } else
                        {
                            activityList = new ArrayList<>();
                        }
                    }

                    // For example, 20 items on page 0 set hasMore and make the next request ask
                    // for page 1. Seven items clear hasMore and leave currentPage where it is.
                    if (size >= 20)//是否有更多数据可以加载
                    {
                        hasMore = true;
                        currentPage++;
                    } else
                    {
                        hasMore = false;
                    }

                    for (int i = 0; i < size; i++)
                    {
                        // Each element is cast to an object; any other element type throws and
                        // lands in the catch block below.
                        JsonObject json = (JsonObject) jsonArray.get(i);
                        ActivityInfo activityInfo = JsonEntityParser.getInstance().parseActivityInfo(json, request.getApiPath());
                        activityList.add(activityInfo);
                    }
                }
            } else
            {
                // A response the server marks as unsuccessful leaves the list and the paging state
                // untouched.
                AppUtils2.showErrorMessage(object, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception e)
        {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            // The raw response body and the API path are logged with the exception, for any
            // failure from bad JSON to a missing data field.
            AppLog.logError(hostResources.getString(R.string.network_error) + "\n接口:" + request.getApiPath() + ";Response:" + request.getResponseBody(), e, true);
        }

        // Runs after both success and failure, so the view always reflects the current list.
        refreshList();
    }

    //----------  methods -----------
    @Override
    public void restorePendingLogs(Bundle state)
    {
        // Every key is optional; when one is missing its field keeps its current value, which
        // starts as isMine true, authorId 0 and pageFrom 0.
        if (state == null)
        {
            return;
        }

        if (state.containsKey("key_my_activity_is_mine"))
        {
            isMine = state.getBoolean("key_my_activity_is_mine");
        }
        if (state.containsKey("key_my_activity_author_id"))
        {
            authorId = state.getLong("key_my_activity_author_id");
        }
        if (state.containsKey("key_my_activity_author_name"))
        {
            authorName = state.getString("key_my_activity_author_name");
        }
        if (state.containsKey("key_my_activity_page_from"))
        {
            pageFrom = state.getInt("key_my_activity_page_from");
        }

        // Another author's name takes priority for the title. Otherwise pageFrom picks it, and a
        // value such as 2 leaves saveTitle unchanged.
        if (!isMine && authorName != null && authorName.length() > 0)
        {
            saveTitle = authorName + "的活动";
        } else
        {
            if (pageFrom == 1)
            {
                saveTitle = "我发起的活动";
            } else if (pageFrom == 3)
            {
                saveTitle = "我录入的活动";
            } else if (pageFrom == 0)
            {
                saveTitle = "我的活动";
            } else if (pageFrom == 4)
            {
                saveTitle = "我参加的活动";
            }
        }

        // The base class runs only after these fields are set from the bundle.
        super.restorePendingLogs(state);
    }

    @Override
    public void onListUpdated()
    {
        if (refreshLayout != null)
        {
            refreshLayout.stopRefresh(); //刷新结束
        }
    }

    @Override
    public void initViews()
    {
        inflateContent(R.layout.my_activity_of_brokers);
        super.initViews();
    }

    @Override
    public void initAfterCreate()
    {
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipelayout);
        listView = (VRefreshListView) findViewInContent(R.id.lv_my_activity);
        bindListeners();

        //主线程空闲后再处理刷新控件
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
        {
            @Override
            public boolean queueIdle()
            {
                refreshLayout.autoRefresh();
                return false;
            }
        });

        super.initAfterCreate();
    }

    private void bindListeners()
    {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback()
        {
            @Override
            public void refresh()
            {
                // The read states of the entries about to be cleared are uploaded before the
                // reload replaces them.
                if (activityList != null && activityList.size() > 0)
                {
                    AppUtils2.uploadRecordStates(hostActivity, getRecordStates());
                }

                // Resetting the page makes parseActivityList treat the reply as a first page and
                // clear the list.
                currentPage = 0;
                requestActivityList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions are shifted by one, so position 1 maps to activityList.get(0) and
                // position 0 maps to no entry.
                int index = position - 1;
                if (activityList != null && index >= 0 && activityList.size() > index)
                {
                    ActivityInfo activityInfo = activityList.get(index);
                    if (activityInfo != null)
                    {
                        //记录访问状态
                        UserRecordStateInfo info = new UserRecordStateInfo();
                        info.setDataId(activityInfo.mActivityID);
                        info.setDataState(5);
                        info.setDataType(9);
                        info.setTimestamp(System.currentTimeMillis());
                        // A visit record for this activity is saved with the current time before
                        // navigation.
                        AppUtils2.saveRecordState(hostActivity, info);

                        AppUtils2.logEvent(hostActivity, "H36Z1");
                        switch (pageFrom)
                        {
                            // pageFrom 0 opens the detail fragment with the bundle set through
                            // setSavedArgs; 1, 3 and 4 open activity details directly, and other
                            // values do nothing.
                            case 0:
                            {
                                Bundle bundle = new Bundle();
                                bundle.putLong("activityID", activityInfo.mActivityID);
                                bundle.putString("titleName", hostResources.getString(R.string.str_my_activity));
                                bundle.putInt(MineGroupReadedOrCaredFragment.pageFromKey, 3);
                                setSavedArgs(bundle);
                                WYResearchActivity.instance.replaceFragmentWithAnim(new MineGroupReadOrCareDetailFrag(), AppUtils2.fragmentAnim);
                                break;
                            }
                            case 1:
                            case 3:
                            case 4:
                            {
                                AppUtils2.openActivityDetail(activityInfo);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        });

        //上拉加载更多数据
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // firstVisibleItem + visibleItemCount equals totalItemCount when the last row is on
            // screen; for example, 15 + 6 = 21 with 21 rows.
            int endIndex = 0;//屏幕中的item在整个listview中的位置：从1开始
            int total;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                endIndex = firstVisibleItem + visibleItemCount;
                total = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // A load fires only when scrolling stops with the last row visible and more pages
                // exist; requestActivityList's own flag drops repeat calls.
                if ((scrollState == SCROLL_STATE_IDLE) && (endIndex == total))
                {
                    if (hasMore)
                    {
                        requestActivityList();
                    }
                }
            }
        });
    }

    private void setupTitleBar()
    {
        if (WYResearchActivity.instance != null)
        {
            VTitleBar bar = WYResearchActivity.instance.getTitleBar();
            if (bar != null)
            {
                // The title bar belongs to the host activity, so its top, title and bottom areas
                // are cleared before this page's title and back button are set.
                bar.clearTopViews();
                bar.clearTitle();
                bar.clearBottomViews();

                bar.setTitle(saveTitle);
                bar.setTitleColor(hostResources.getColor(R.color.text_color_dymc));

                bar.addTopTextView(null, R.drawable.nav_back1, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The back arrow does the same as the hardware back key in onKeyEvent.
                        resetMainTab();
                    }
                });
            }
        }
    }

    private void refreshList()
    {
        if (activityList == null)
        {
            return;
        }
        // The footer stays visible for as long as another page can be loaded.
        if (hasMore)
        {
            listView.showFooter();
        } else
        {
            listView.removeFooter();
        }

        // The date string is computed on every call but only used when the adapter is first
        // created.
        String currentDate = DateUtils.formatDate(DateUtils.now());
        if (adapter == null)
        {
            adapter = new ActivityListAdapter(hostActivity, activityList, R.layout.item_of_festival, currentDate, false);
            adapter.clearBanners();
            listView.setAdapter(adapter);
        } else
        {
            adapter.notifyDataSetChanged();
        }

        // The empty-list text depends on whether these are the user's own activities or another
        // author's.
        if (isMine)
        {
            listView.showEmptyWithText(hostActivity.getString(R.string.str_have_no_myactivity), null);
        } else
        {
            listView.showEmptyWithText(hostActivity.getString(R.string.str_have_no_activity), null);
        }

    }

    //--------------------Back & Selection Methods--------------------

    @Override
    public boolean onKeyEvent(int key, KeyEvent event)
    {
        // Back is consumed by returning to the main tab; every other key returns false.
        if (key == KeyEvent.KEYCODE_BACK)
        {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy()
    {
        if (adapter != null)
        {
            // Drops the adapter reference before the base class cleanup runs.
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
        sendPageDisplayLog(AppUtils2.pageDisplayLog);
        com.umeng.analytics.MobclickAgent.onPageEnd(currentActivityTag);
        // Page-end tracking uses H37 for pageFrom 0 and H90 for every other value, matching the
        // codes passed to trackPageStart in onEnterPage.
        if (pageFrom == 0)
        {
            AppUtils2.trackPageEnd("H37");
        } else
        {
            AppUtils2.trackPageEnd("H90");
        }
        sendPageDisplayLog(AppUtils2.pageDisplayLog);
    }

    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        AppUtils2.logEvent(hostActivity, "H36");
        com.umeng.analytics.MobclickAgent.onPageStart(currentActivityTag);
        // Hides the host's bottom bar and rebuilds the title bar each time the page is entered.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        if (pageFrom == 0)
        {
            AppUtils2.trackPageStart("H37");
        } else
        {
            AppUtils2.trackPageStart("H90");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public ArrayList<UserRecordStateInfo> getRecordStates()
    {
        // Only entries marked as read are reported, each with its own read timestamp.
        ArrayList<UserRecordStateInfo> msgList = new ArrayList<>();
        if (activityList != null)
        {
            for (int i = 0; i < activityList.size(); i++)
            {
                ActivityInfo activityInfo = activityList.get(i);
                if (activityInfo != null && activityInfo.mbHasBeenRead)
                {
                    UserRecordStateInfo info = new UserRecordStateInfo();
                    info.setDataId(activityInfo.mActivityID);
                    info.setDataType(9);
                    info.setDataState(1);
                    info.setTimestamp(activityInfo.readTimestamp);
                    msgList.add(info);
                }
            }
        }

        // Returns null rather than an empty list when no entry has been read.
        if (msgList.size() <= 0)
        {
            return null;
        }
        return msgList;
    }

    @Override
    public void resetRequestFlags()
    {
        super.resetRequestFlags();
        // Clearing the flag here keeps a request that never reported back from blocking later
        // loads.
        loading = false;
    }

}
