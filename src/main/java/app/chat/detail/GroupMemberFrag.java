/*
 * Shows a group chat's members in a paged grid with a search box. For the group owner, the last
 * page is followed by two action cells that open pages for adding or removing members. Arguments
 * restored from the bundle supply the group id, name, owner flag and member count. initAfterCreate
 * binds views and listeners, then queues the first loadMembers for when the main looper goes idle.
 * loadMembers allows one request at a time and sends the search condition and page. If the
 * condition changed while a request was pending, the reply is discarded and the load runs again.
 * onLoadSuccess replaces the list on page 0 and appends on later pages, advances currentPage after
 * a full page, then refreshes the adapter and the empty view.
 */
package app.chat.detail;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.pulltorefresh.HeaderGridView;
import com.fenveto.common.ctrl.pulltorefresh.PullToRefreshBase;
import com.fenveto.common.ctrl.pulltorefresh.PullToRefreshGridView;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.ChatMemberData;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.ChatMemberGridAdapter;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;

// 群成员列表页面
public class GroupMemberFrag extends ResearchBaseFragment {

    public String logTag = "GroupMemberFrag";

    public VTitleBar titleBar;

    public PullToRefreshGridView memberGrid;
    public StockEditText searchEdit;
    public TextView emptyView;

    /**
     * Created on the first successful load and reused afterwards, so the grid's adapter is set
     * only once.
     */
    public ChatMemberGridAdapter memberAdapter;

    /**
     * Controls whether the add and remove cells are appended after the last page.
     */
    public boolean isMaster;               // 群主
    /**
     * Sent as "groupId" in member requests and forwarded as "userId" to the add and remove pages;
     * stays -1 until restored from the arguments.
     */
    public long userId = -1;             // 群组id
    public String userName = null;         // 群名
    /**
     * Grid data: real members with mStatus 0, followed for an owner by cells with status 1 and 2;
     * item clicks index this list by position.
     */
    public List<ChatMemberData> members = new ArrayList<>();
    /**
     * Zero-based page index; a new search resets it to 0, and it is incremented only after a full
     * page.
     */
    public int currentPage = 0;
    public int pageSize = 40;
    /**
     * Keeps only one member request in flight; both response callbacks clear it.
     */
    public boolean loading = false;
    /**
     * Used only in the title text; it comes from the arguments and is not updated by loading.
     */
    public int memberCount;
    /**
     * Search text sent with each request; it is the empty string until the user types.
     */
    public String condition = "";

    @Override
    public void initViews() {
        super.initViews();

        inflateContent(R.layout.research_groupmember_frag);
    }

    @Override
    public void restorePendingLogs(Bundle extra) {
        super.restorePendingLogs(extra);
        // Keys missing from the bundle leave the defaults above in place.
        if (extra == null) {
            return;
        }

        if (extra.containsKey("isMaster")) {
            isMaster = extra.getBoolean("isMaster");
        }
        if (extra.containsKey("userId")) {
            userId = extra.getLong("userId");
        }
        if (extra.containsKey("userName")) {
            userName = extra.getString("userName");
        }
        if (extra.containsKey("memberCount")) {
            memberCount = extra.getInt("memberCount");
        }
    }

    /**
     * For an owner, appends a status-1 cell (add members) and a status-2 cell (remove members) at
     * the end of the list; for anyone else nothing is added.
     */
    public final void addSpecialItems(int memberCount, boolean isMaster) {
        if (this.isMaster) {
            ChatMemberData beforeData = new ChatMemberData();
            beforeData.mStatus = 1; // 增加成员
            members.add(beforeData);

            ChatMemberData deleteData = new ChatMemberData();
            deleteData.mStatus = 2; // 减少成员
            members.add(deleteData);
        }
    }

    public final void loadMembers() {
        // A call made while a request is pending returns at once; that request's reply starts a
        // new load if the condition changed in the meantime.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("groupId", userId);
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("currentPage", currentPage);
        paramsMap.put("showNum", pageSize);
        paramsMap.put("condition", condition);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.KEY_CLIENT_STR, gson.toJson(paramsMap));
        // Snapshot of the condition this request was sent with, compared in both callbacks to
        // detect a newer search.
        final String requestCondition = condition;
        String url = "/messageGroup/getMessageGroupMemberList.do";
        requestData(url, bodyParams, null,
                new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // Example: typing "a" sends a request, and typing "ab" before it returns
                        // is blocked by loading. When the "a" reply arrives, it is dropped,
                        // loading is cleared and loadMembers runs again with "ab".
                        if (requestCondition.equals(condition)) {
                            onLoadSuccess(response);
                        }
                        // loading must be cleared before the follow-up call below, otherwise the
                        // guard would return at once.
                        loading = false;
                        memberGrid.onRefreshComplete();
                        if (!requestCondition.equals(condition)) {
                            loadMembers();
                        }
                    }
                }
                , new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // On failure currentPage is unchanged, so the next pull retries the same
                        // page; a pending search change still starts a reload.
                        onLoadError(error);
                        loading = false;
                        onListUpdated();
                        memberGrid.onRefreshComplete();
                        if (!requestCondition.equals(condition)) {
                            loadMembers();
                        }
                    }
                });

    }

    public final void bindViews() {
        memberGrid = (PullToRefreshGridView) findViewInContent(R.id.groupMemberGrid);
        // Only pull-up paging starts enabled; pull-down refresh and automatic loading at the
        // bottom start disabled.
        memberGrid.setPullLoadEnabled(true);  //设置上拉加载功能
        memberGrid.setPullRefreshEnabled(false);
        memberGrid.setScrollLoadEnabled(false); // 禁用滑动底栏加载触发

        emptyView = (TextView) findViewInContent(R.id.empty_view);
        searchEdit = (StockEditText) findViewInContent(R.id.search_edit_text);
    }

    public void onLoadError(com.android.volley.VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.name_query_error), true);
        AppUtils2.showNetworkError(hostActivity);
    }

    public void onLoadSuccess(ConfirmRequest response) {
        try {
            // isResponseOk decides success; any exception during parsing is reported as a query
            // error instead of being thrown.
            JsonObject responseJobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(responseJobj)) {
                JsonArray dataArray = responseJobj.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (dataArray != null) {
                    int len = dataArray.size();
                    // Page 0 means a first load or a new search, so the old list, including any
                    // action cells, is cleared before appending.
                    if (currentPage == 0) {
                        if (members != null) {
                            members.clear();
                        } else {
                            members = new ArrayList<>();
                        }
                    }
                    for (int i = 0; i < len; i++) {
                        JsonObject dataItemObj = (JsonObject) dataArray.get(i);
                        AuthorInfo info = (JsonEntityParser.parseAuthorInfo(dataItemObj, response.getUrl()));
                        ChatMemberData data = new ChatMemberData();
                        data.mStatus = 0;
                        data.mMemberInfo = info;
                        members.add(data);
                    }
                    // Example: with pageSize 40, a reply of 40 rows moves to page 1 and keeps
                    // pull-up on, while a reply of 25 rows ends paging, disables pull-up and
                    // appends the owner cells.
                    if (dataArray.size() >= pageSize) {
                        // next page
                        currentPage++;
                        memberGrid.setPullLoadEnabled(true);
                    } else {
                        // no more items
                        memberGrid.setScrollLoadEnabled(false);
                        memberGrid.setPullLoadEnabled(false);
                        // With no rows at all, no action cells are added, so an empty group shows
                        // the empty view even for an owner.
                        if (members.size() > 0) {
                            addSpecialItems(3, isMaster);
                        }
                    }
                    if (memberAdapter == null) {
                        memberAdapter = new ChatMemberGridAdapter(hostActivity);
                        memberAdapter.setMembers(members);
                        HeaderGridView gv = memberGrid.getRefreshableView();
                        gv.setAdapter(memberAdapter);
                    } else {
                        memberAdapter.setMembers(members);
                        memberAdapter.notifyDataSetChanged();
                    }

                    updateEmptyState();
                }
            } else {
                AppUtils.showErrorFromJson(responseJobj, hostResources.getString(R.string.name_query_error));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, hostResources.getString(R.string.name_query_error));
        }
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar == null) {
                return;
            }
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.setBackgroundColor(getResources().getColor(R.color.yellow_background));

            // The title, with the member count from the arguments, is only set while the page is
            // not paused.
            if (!isPaused) {
                titleBar.setTitle(hostResources.getString(R.string.str_group) + "(" + memberCount + ")");
            }
            titleBar.setTitleColor(hostResources.getColor(R.color.Text_colorDgyLv1));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));

            titleBar.addTopTextView(null, R.mipmap.gray_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });
        }
    }

    public final void updateEmptyState() {
        // The size check includes the owner action cells, so the grid stays visible whenever those
        // cells exist.
        if (members.size() == 0) {
            memberGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            memberGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void setupListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box to empty does not reload, so the last non-empty condition stays
                // in effect.
                if (s != null && !s.toString().isEmpty()) {
                    condition = s.toString();
                    // Restarting at page 0 makes the reply replace the list instead of appending
                    // to it.
                    currentPage = 0;

                    loadMembers();
                }
            }
        });

        memberGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-down is disabled in bindViews; if it fires, the indicator closes at once
                // and the load uses the current page index.
                memberGrid.onRefreshComplete();

                loadMembers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                loadMembers();
            }
        });

        memberGrid.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into members.
                ChatMemberData itemData = members.get(position);

                switch (itemData.mStatus) {
                    case 0:
                        Bundle args = new Bundle();
                        // A member cell opens that member's personal center, passing the author ID
                        // through the current fragment's saved args.
                        args.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, itemData.mMemberInfo.getAuthorId());

                        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.ANIM_PUSH);
                        break;
                    case 1:
                        // 增加成员
                        Bundle addArgs = new Bundle();
                        // The add cell opens the contact type page with searchType 2, this group's
                        // id and name, and chatType 3.
                        addArgs.putInt("searchType", 2);
                        addArgs.putLong("userId", userId);
                        addArgs.putString("userName", userName);
                        addArgs.putBoolean("isFirstPage", true);
                        addArgs.putInt("chatType", 3);
                        setSavedArgs(addArgs);

                        WYResearchActivity.instance.replaceFragmentWithAnim(new ContactTypeFragment(),
                                AppUtils2.ANIM_PUSH);
                        break;
                    case 2:
                        // 减少成员
                        Bundle deleteArgs = new Bundle();
                        // The remove cell uses searchType 8 with the same group values and opens
                        // GroupMemberFragment instead.
                        deleteArgs.putInt("searchType", 8);
                        deleteArgs.putLong("userId", userId);
                        deleteArgs.putString("userName", userName);
                        deleteArgs.putInt("chatType", 3);
                        deleteArgs.putBoolean("isFirstPage", true);
                        setSavedArgs(deleteArgs);

                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupMemberFragment(),
                                AppUtils2.ANIM_PUSH);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        bindViews();
        setupListeners();

        // The idle handler runs once because it returns false, so the first load waits until the
        // main thread's queue has no pending messages.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadMembers();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back returns to the main tab and is consumed; other keys are left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();

            return true;
        }

        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);

        // 收起键盘
        clearFocusAndHide(searchEdit);
        sendPageDisplayLog("H88");
        AppUtils2.logPageLeave("H88");
    }

    @Override
    public void onEnterPage() {
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        showBottomTabView();
        // setupTitleBar clears the activity's title bar on every entry before adding this page's
        // title and close button.
        setupTitleBar();

        AppUtils2.logPageEnter("H88");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
