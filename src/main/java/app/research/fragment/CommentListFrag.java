/*
 * Shows the paged list of evaluations for one group, taken from the fragment arguments, and lets
 * the user open an editor to write a new one. Pull-to-refresh resets pageIndex to 0, and settling
 * the scroll at the list's end requests pageIndex. Both requests go through the inherited
 * requestCommentList, and their results come back in onCommentListResponse or onCommentListError.
 * A successful response replaces or extends evaluateList and decides from the page's fullness
 * whether more pages exist. updateList then rebuilds the adapter. The loadingMore flag, shared by
 * the scroll listener and both callbacks, keeps at most one scroll-triggered page request
 * outstanding.
 */
package app.research.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;

import app.chat.detail.ServiceEvaluateFragment;
import app.group.adapter2.EvaluateAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.VolleyError;

public class CommentListFrag extends ResearchBaseFragment implements View.OnClickListener {

    /**
     * Argument keys read by restorePendingLogs to fill groupId, isMyGroup, groupName and
     * resourceId.
     */
    public static String KEY_GROUP_ID = "key_comment_list_group_id";
    public static String KEY_IS_MY_GROUP = "key_comment_ismygroup";
    public static String KEY_GROUP_NAME = "key_comment_group_name";
    public static String KEY_RESOURCE_ID = "key_comment_group_resourceid";


    public SwipeRefreshLayout swipeRefresh;
    public VRefreshListView listView;
    public TextView commentButton;

    /**
     * True only after a response returned a full page; it controls the list footer and whether
     * reaching the end requests another page.
     */
    public boolean hasMore = false;
    public int pageSize = 20;
    /**
     * Index of the next page to request. It is advanced only after a full page arrives, and a
     * response that arrives while it is 0 replaces the list instead of appending.
     */
    public int pageIndex;
    public long groupId;
    public boolean isMyGroup;
    public String groupName;
    /**
     * Copied into every log record built by buildActionLog; it keeps its initial value unless the
     * arguments carry KEY_RESOURCE_ID.
     */
    public String resourceId = "";
    /**
     * Set by the scroll listener before it requests a page and cleared by both the success and
     * error callbacks, so a second idle-at-end event cannot send a duplicate request for the same
     * page.
     */
    private boolean loadingMore = false;

    public ArrayList<RuiHangYanEvaluateInfo> evaluateList = new ArrayList<>();
    public EvaluateAdapter adapter;

    @Override public void initViews(){
        super.initViews();
        inflateContent(R.layout.fragment_comment_list);
    }

    /**
     * Only keys present in the bundle overwrite fields, so absent keys keep earlier values or
     * defaults; a true KEY_NEED_REFRESH starts the refresh spinner.
     */
    @Override public void restorePendingLogs(Bundle arg){
        super.restorePendingLogs(arg);
        if (arg != null) {
            if (arg.containsKey(KEY_GROUP_ID)) {
                groupId = arg.getLong(KEY_GROUP_ID);
            }
            if (arg.containsKey(KEY_IS_MY_GROUP)) {
                isMyGroup = arg.getBoolean(KEY_IS_MY_GROUP);
            }
            if (arg.containsKey(KEY_GROUP_NAME)) {
                groupName = arg.getString(KEY_GROUP_NAME);
            }
            if (arg.containsKey(KEY_RESOURCE_ID)) {
                resourceId = arg.getString(KEY_RESOURCE_ID);
            }
            if (arg.containsKey(GroupDetailNewFrag.KEY_NEED_REFRESH) && arg.getBoolean(GroupDetailNewFrag.KEY_NEED_REFRESH)){
                swipeRefresh.startRefreshing();
            }
        }
    }

    /**
     * Fills a log record with a fixed previous page and cell type, the caller's codes and this
     * fragment's resourceId, stamped with the current wall-clock time.
     */
    public final PageActionLogInfo buildActionLog(int actionCode,String curPageNo,String compCode,String clickElement){
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo="H14";
        pageActionLogInfo.curPageNo=curPageNo;
        pageActionLogInfo.cellType=3;
        pageActionLogInfo.actionCode=actionCode;
        pageActionLogInfo.resourceId=resourceId;
        pageActionLogInfo.compCode=compCode;
        pageActionLogInfo.clickElementStr =clickElement;
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        return pageActionLogInfo;

    }

    /**
     * Passes the group id as the data id and the group name as the title, plus an action log
     * record, to the evaluation editor.
     */
    public final void openCommentEdit() {
        Bundle args = new Bundle();
        args.putLong("webview_pointId", 0);
        args.putLong("webview_point_groupId", 0);
        args.putInt("webview_dataType", 6);
        args.putLong("webview_dataId", groupId);
        args.putString("webview_title", groupName);
        args.putSerializable("key_have_action_log_info",buildActionLog(1,"H93","simulateComp","evaluateCell"));

        // The arguments must be stored on the current fragment before the replacement so the new
        // fragment can pick them up.
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.FRAGMENT_TAG);
    }

    /**
     * Clears every area of the title bar before rebuilding it, so entering the page again does not
     * add a second back button; it does nothing if the activity or its title bar is absent.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("组合点评");
                titleBar.setTitleColor(hostResources.getColor(R.color.white));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.text_blue_color));
                titleBar.addTopTextView(null, R.drawable.icon_back_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }
                });


            }
        }
    }

    /**
     * Builds a new adapter over evaluateList on every call rather than notifying the old one, and
     * shows the empty-state text when the list has no entries.
     */
    public final void updateList() {
        if (evaluateList == null){
            return;
        }
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        adapter = new EvaluateAdapter(hostActivity, evaluateList);
        adapter.setReserved(!isMyGroup);
        adapter.setShowEvaluated(false);
        listView.setAdapter(adapter);

        if (evaluateList.size() == 0) {
            listView.showEmptyWithText(hostActivity.getString(R.string.recommend_nodata2), null);
        }
    }

    /**
     * Stops the spinner and releases loadingMore so a later scroll to the end can retry; pageIndex
     * is unchanged, so the retry asks for the same page.
     */
    @Override public void onCommentListError(VolleyError error) {
        super.onCommentListError(error);
        swipeRefresh.stopRefreshing();
        loadingMore = false;
    }

    /**
     * Views are looked up before any listener is attached, because the listeners dereference them.
     */
    @Override public void initAfterCreate(){
        super.initAfterCreate();
        swipeRefresh = (SwipeRefreshLayout) findViewInContent(R.id.swipeRefresh);
        listView = (VRefreshListView) findViewInContent(R.id.listView);
        commentButton = (TextView) findViewInContent(R.id.btn_write_commnet);
        swipeRefresh.startRefreshing();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Restarts from page 0. The list is cleared when the response arrives with
                // pageIndex at 0.
                pageIndex = 0;
                requestCommentList(pageSize, pageIndex, 6, groupId);
            }
        });

        // Load the next page once the list is scrolled to its end and has come to rest
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The last positions reported by onScroll, cached because onScrollStateChanged
            // receives no positions.
            int totalCount;
            int visibleEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Example: with 20 rows, first visible 14 and 6 visible, visibleEnd is 20,
                    // equal to totalCount, so page pageIndex is requested if hasMore is set and no
                    // load is pending.
                    if (visibleEnd == totalCount && hasMore && !loadingMore) {
                        loadingMore = true;
                        requestCommentList(pageSize, pageIndex, 6, groupId);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleEnd = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;

            }
        });

        commentButton.setOnClickListener(this);

    }

    /**
     * The back key returns to the main tab and is consumed; every other key is left unhandled.
     */
    @Override public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Hides the bottom bar and rebuilds the title bar each time the page is shown.
     */
    @Override public void onEnterPage() {
        super.onEnterPage();
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override public void onClick(View view) {
        if (view == commentButton) {
            openCommentEdit();
        }
    }

    /**
     * Example with pageSize 20: a refresh at pageIndex 0 returning 20 entries clears the list,
     * adds 20, sets hasMore and moves to page 1. A later response with 7 entries appends them for
     * 27 in total, clears hasMore and leaves pageIndex at 1.
     */
    @Override public void onCommentListResponse(ConfirmRequest request) {
        super.onCommentListResponse(request);
        try {
            final JsonObject respJson = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(respJson)) {
                JsonArray listArr = respJson.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (listArr != null) {
                    // The check reads pageIndex before it is incremented below, so only a response
                    // to the page-0 request clears the list.
                    if (pageIndex == 0) {
                        if (evaluateList != null) {
                            evaluateList.clear();
                        } else {
                            evaluateList = new ArrayList<>();
                        }
                    }
                    if (listArr.size() >= pageSize) {
                        hasMore = true;
                        ++pageIndex;
                    } else {
                        hasMore = false;
                    }

                    for (int i = 0, size = listArr.size(); i < size; i++) {
                        JsonObject object = (JsonObject) listArr.get(i);
                        RuiHangYanEvaluateInfo info = JsonEntityParser.getInstance().parseEvaluateInfo(object, request.getRequestTag());
                        evaluateList.add(info);
                    }

                }
            } else {
                // A response that is not a success leaves the list and paging state untouched and
                // shows the server's error.
                AppUtils2.showResponseError(respJson, "网络错误，请稍后重试！", hostResources.getString(R.string.network_exception), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.network_exception) + e.getMessage(), e, true);
        }
        // Runs after success, server error or exception alike, so the spinner always stops,
        // loadingMore is always released and the list is redrawn.
        swipeRefresh.stopRefreshing();
        loadingMore = false;
        updateList();
    }


}
