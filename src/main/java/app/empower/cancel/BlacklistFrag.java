/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets an entry be removed from
 * it. After the views are found, an idle handler starts the layout's auto refresh; the refresh
 * callback resets to page 0 and calls loadBlackList, and scrolling to the end while hasMore is set
 * loads the next page. onLoadSuccess appends parsed entries to authorList, which the adapter
 * shares, and refreshList redraws. When the adapter reports an author click, the row index is
 * recorded and a delete request carries that entry, which onDeleteSuccess removes once the server
 * reports success. The loading flag keeps list requests from overlapping; both response listeners
 * and resetRequestFlags clear it.
 */
package app.empower.cancel;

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
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter2.AuthorListAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Description : 拉黑列表
 */
public class BlacklistFrag extends ResearchBaseFragment implements AuthorListAdapter.OnAuthorClickListener {
    public SwipeRefreshLayout refreshLayout;//刷新
    public VRefreshListView listView;
    /**
     * Shared with the adapter, which is built once over this instance, so page 0 clears and
     * refills it in place instead of assigning a new list.
     */
    public ArrayList<AuthorEntity> authorList = new ArrayList<>();
    public AuthorListAdapter adapter;
    public String pageName = "MineSetupBlacklistFrag";

    /**
     * Requested page size; a response with at least this many entries is taken to mean more pages
     * exist.
     */
    public int pageSize = 20;
    /**
     * Zero-based page to request next; it advances only after a full page arrives and
     * pull-to-refresh resets it to 0.
     */
    public int currentPage = 0;
    public boolean hasMore = false;

    /**
     * True while a list request is pending; loadBlackList returns at once while it is set.
     */
    public boolean loading = false;

    /**
     * Row index taken from the clicked view's tag; deleteBlackList reads the entry at this index
     * when it builds the request.
     */
    public int pendingRemoveIndex;

    @Override
    public void initViews() {
        super.initViews();

        inflateContent(R.layout.frag_blacklist);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    /**
     * 分页获取拉黑列表
     */
    public void loadBlackList() {
        if (loading) {
            return;
        }
        loading = true;
        onDismissCallback(BlacklistFrag.this, hostResources.getString(R.string.Loading), true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // showNum and currentPage carry the paging state; with pageSize 20 and currentPage 2 this
        // is the third request of 20 entries after a refresh.
        params.put("showNum", pageSize);
        params.put("currentPage", currentPage);


        Map<String, String> allParams = new HashMap<>();
        allParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestData(
                "/messageView/getBlackList.do",
                allParams,
                null,
                new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest req) {
                        // The flag is cleared only after the response has been processed, in both
                        // listeners; onListUpdated then stops the refresh spinner.
                        onLoadSuccess(req);
                        loading = false;
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadError(error);
                        loading = false;
                        onListUpdated();
                    }
                }
        );
    }

    @Override
    public void onListUpdated() {
        // Called after every finished load or delete, whether it succeeded or failed, so the
        // spinner never stays running after a response.
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    /**
     * 删除单条记录
     */
    public void deleteBlackList(long chatId) {
        // Unlike loadBlackList there is no pending-request guard, so several delete requests can
        // be outstanding at once.
        onDismissCallback(BlacklistFrag.this, hostResources.getString(R.string.Deleteing), true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("chatId", chatId);

        Map<String, String> allParams = new HashMap<>();
        allParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));

        Map<String, Object> extra = new HashMap<>();
        // Snapshot of the tapped entry, read back in onDeleteSuccess as "removeEntity".
        extra.put("removeEntity", authorList.get(pendingRemoveIndex));

        requestData(
                "/messageView/deleteBlackList.do",
                allParams,
                extra,
                new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest req) {
                        onDeleteSuccess(req);
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDeleteError(error);
                        onListUpdated();
                    }
                }
        );
    }

    public final void setupListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {

            @Override
            public void refresh() {
                // A refresh while a load is pending only stops the spinner, so no second list
                // request is started.
                if (loading) {
                    onListUpdated();
                    return;
                }
                // Resetting to page 0 makes onLoadSuccess clear authorList before appending, so
                // the whole list is replaced.
                currentPage = 0;
                loadBlackList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int visibleEnd = 0;
            private int totalItems;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // visibleEnd is one past the last visible row: firstVisibleItem 15 with 7 visible
                // rows gives 22, which equals a totalItemCount of 22 when the last row is on
                // screen.
                visibleEnd = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More is loaded only when scrolling stops with the last row visible and the
                // previous page was full; loadBlackList drops the call if a load is already
                // running.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleEnd == totalItems) {
                    if (hasMore) {
                        loadBlackList();
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from authorList, so position 1 is index 0;
                // position 0 and positions past the list size are ignored.
                if (position <= 0 || position > authorList.size()) {
                    return;
                }
                AuthorEntity entity = authorList.get(position - 1);
                // Only entries with a positive author code open the person page; the code is
                // passed through the current fragment's saved args before the new fragment
                // replaces it.
                if (entity != null && entity.getAuthorCode() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, entity.getAuthorCode());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.FRAGMENT_ANIM);
                }
            }
        });
    }

    /**
     * Closes the progress, logs the network failure with the LoadingFail text and hands off to
     * handleRequestError; the calling listener resets loading afterwards.
     */
    public void onLoadError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.LoadingFail), true);
        AppUtils2.handleRequestError(hostActivity);
    }

    /**
     * Same handling as onLoadError but with the DeleteFail text; authorList is left unchanged.
     */
    public void onDeleteError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.DeleteFail), true);
        AppUtils2.handleRequestError(hostActivity);
    }

    public void onLoadSuccess(ConfirmRequest req) {
        try {
            JsonObject json = gson.fromJson(req.getResponseBody(), JsonObject.class);
            boolean ok = AppUtils2.isSuccess(json);
            if (ok) {
                // A missing KEY_LIST field or a non-array value throws here, before any clearing,
                // so authorList keeps its previous contents and the catch branch reports the
                // error.
                JsonArray list = json.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (list != null) {
                    if (currentPage == 0) {
                        if (authorList != null) {
                            authorList.clear();
                        } else {
                            authorList = new ArrayList<>();
                        }
                    }
                    // With pageSize 20, a first page of 20 entries sets hasMore and moves
                    // currentPage to 1; a later page of 7 clears hasMore and leaves currentPage at
                    // 1.
                    if (list.size() >= pageSize) {
                        hasMore = true;
                        currentPage++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Each element is cast to JsonObject, so a non-object element throws and
                        // ends the loop, keeping the entries already added.
                        AuthorEntity entity = JsonEntityParser.getInstance().parseAuthorEntity((JsonObject) list.get(i), req.getUrl());
                        authorList.add(entity);
                    }
                }
            } else {
                AppUtils2.showErrorMessage(json, "网络错误，请稍后重试！", hostResources.getString(R.string.LoadingFail), 0);
            }

        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String msg = hostResources.getString(R.string.LoadingFail) + ex.getMessage();
            AppLog.logError(msg, ex, true);
        }
        // Progress is hidden and the list is redrawn on every path, including errors, so the
        // header and footer are reset even when the data did not change.
        hideProgress();
        refreshList();

    }

    public void onDeleteSuccess(ConfirmRequest req) {
        // Removal is by entry, so earlier removals do not shift which row this response removes.
        // The removed row is shown at once by refreshList.
        AuthorEntity removed = (AuthorEntity) req.getParam("removeEntity");
        try {
            JsonObject json = gson.fromJson(req.getResponseBody(), JsonObject.class);
            boolean ok = AppUtils2.isSuccess(json);
            if (ok) {
                // remove(Object) deletes the first element equal to the snapshot; if none is
                // found, the list is left as it is.
                authorList.remove(removed);
                refreshList();
            } else {
                // When the server reports a failure, the row stays and the list is not redrawn.
                AppUtils2.showErrorMessage(json, "网络错误，请稍后重试！", hostResources.getString(R.string.DeleteFail), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String msg = hostResources.getString(R.string.DeleteFail) + ex.getMessage();
            AppLog.logError(msg, ex, true);
        }
        hideProgress();
    }


    public final void setupTitleBar() {
        // Skipped when the host activity or its title bar is missing; otherwise the shared bar is
        // cleared and given the blacklist title, a back arrow and a blue background, with no
        // bottom buttons.
        if (WYResearchActivity.instance != null) {
            final VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.blacklist));
                titleBar.setTitleColor(hostResources.getColor(R.color.white));

                titleBar.addTopTextView(null, R.drawable.ic_arrow_back_white_24dp,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                goBack();
                            }
                        });


                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.main_blue));
            }
        }
    }

    public final void refreshList() {
        // The header is reset even when authorList is null, and in that case nothing else is done.
        listView.resetHeader();
        if (authorList == null) {
            return;
        }

        // The footer is shown only while more pages are expected, which matches the hasMore check
        // in the scroll listener.
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // The adapter is created once over authorList and afterwards only notified; it is rebuilt
        // only after releaseOnDestroy drops it.
        if (adapter == null) {
            adapter = new AuthorListAdapter(hostActivity, authorList);
            adapter.setListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }

        listView.showEmptyWithText(hostActivity.getString(R.string.list_empty_tip), null);
    }


    @Override
    public void onAuthorClick(View view, AuthorEntity entity) {
        // The clicked view's tag must hold an Integer row index, which is unboxed here for
        // deleteBlackList; the entry's author code is what the request sends as chatId.
        pendingRemoveIndex = (int) view.getTag();
        deleteBlackList(entity.getAuthorCode());
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Both views must be found before setupListeners, which attaches listeners to each of
        // them.
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.refreshLayout);
        listView = (VRefreshListView) findViewInContent(R.id.talBlacklistLV);
        setupListeners();

        //auto refresh
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Runs when the main thread's message queue first becomes idle, after the views
                // and listeners above are in place; returning false removes the handler, so the
                // auto refresh happens once.
                refreshLayout.autoRefresh();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and leaves the page; menu and all other keys return false as
            // unhandled.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            case KeyEvent.KEYCODE_MENU:
                return false;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {

        // Dropping the adapter makes a later refreshList build a new one over the current
        // authorList.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving the page ends the analytics page, sends the H109 display log and closes the H109
        // tracking that onEnterPage started.
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        //页面显示
        sendPageDisplayLog("H109");
        AppUtils2.trackPageEnd("H109");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);

        //底部工具栏
        WYResearchActivity.instance.setBottomBarVisible(false);

        //顶部工具栏：标题、操作由Fragment指定
        setupTitleBar();
        AppUtils2.trackPageStart("H109");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the base behaviour runs; no display log is sent on hide here.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Clears loading together with the base flags; while it stays true, loadBlackList returns
        // at once and a pull-to-refresh only stops the spinner.
        loading = false;
    }

}
