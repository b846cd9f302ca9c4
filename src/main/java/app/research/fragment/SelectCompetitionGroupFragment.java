/*
 * Lists contest combinations from /simulationComb/getContestSimulationCombList.do page by page,
 * lets the user mark one, and after a confirm dialog posts its combId to
 * /simulationComb/saveContestSimulationComb.do. initAfterCreate finds the views, binds listeners
 * and schedules one automatic refresh for when the main queue goes idle. A pull or a bottom scroll
 * calls requestCombList, whose reply goes through onListResponse or onListError into
 * refreshListView. An item tap marks one entry and stores it in selectedGroup. The title bar's
 * bottom button checks that selection, asks for confirmation and calls saveCombSelection. On
 * success that reply sets a reload flag in the saved arguments and leaves the page. Separate
 * loading and submitting flags keep listing and saving from overlapping with themselves.
 */
package app.research.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupChoiceInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.group.adapter2.GroupChoiceAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 选择比赛组合
 */
public class SelectCompetitionGroupFragment extends ResearchBaseFragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public VRefreshListView listView;

    // log
    public String pageName = "SelectCompetitionGroupFrag";

    /**
     * True only while a list request is running; requestCombList returns early while it is set,
     * and both reply callbacks and resetRequestFlags clear it.
     */
    public boolean loading = false;
    /**
     * Sent as showNum and used as the full-page threshold when deciding hasMore.
     */
    public int pageSize = 50;
    public int currentPage = 0;
    public boolean hasMore = true;
    public GroupChoiceAdapter combAdapter;
    /**
     * Stays null until the first refresh or successful reply. After that it is cleared rather than replaced,
     * so the adapter built on it keeps seeing the same list.
     */
    public List<GroupChoiceInfo> combList;

    /**
     * True while a save request is running, so repeated confirms do not submit twice.
     */
    public boolean submitting = false;
    /**
     * Set by item taps and read by the confirm button and by onListResponse. onListResponse marks
     * newly parsed entries with the same combId, so the choice still shows after a refresh or a
     * later page.
     */
    public GroupChoiceInfo selectedGroup = null;

    //==============================================================================================

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_select_competition_group);
    }

    @Override
    public void onListUpdated() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefresh();
        }
    }

    /**
     * Sends token, showNum and currentPage as one JSON string under AppUtils2.paramKey. Calls made
     * while a request is running are dropped, not queued.
     */
    public final void requestCombList() {
        if (loading)
            return;
        loading = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", pageSize);
        jsonObject.addProperty("currentPage", currentPage);

        Map<String, String> params = new HashMap<String, String>();
        String json = gson.toJson(jsonObject);
        params.put(AppUtils2.paramKey, json);
        final String interfaceUrl = "/simulationComb/getContestSimulationCombList.do";
        requestData(interfaceUrl, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onListResponse(response);
                // The flag is cleared only after onListResponse has advanced currentPage, so the
                // next request asks for the following page.
                loading = false;
                onListUpdated();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onListError(error);
                loading = false;
                onListUpdated();
            }
        });
    }

    /**
     * Ignores a null group and any call made while a save is running. The reply handlers clear
     * submitting on both success and error, so a failed save can be tried again.
     */
    public final void saveCombSelection(GroupChoiceInfo group) {
        if (group == null)
            return;

        if (submitting)
            return;
        submitting = true;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppUtils2.token);
        map.put("combId", group.combId);

        Map<String, String> params = new HashMap<String, String>();
        String json = gson.toJson(map);
        params.put(AppUtils2.paramKey, json);
        final String interfaceUrl = "/simulationComb/saveContestSimulationComb.do";

        requestData(interfaceUrl, params, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                onSaveResponse(response);
                submitting = false;
                // Stops the refresh spinner here too, although a save does not reload the list.
                onListUpdated();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveError(error);
                submitting = false;
                onListUpdated();
            }
        });
    }

    public final void bindListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                // A pull restarts at page 0 only when no list request is running; the page 0 reply
                // clears combList before appending.
                if (!loading) {
                    currentPage = 0;
                    requestCombList();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (combList != null && combList.size() > 0) {
                    // Adapter positions run one ahead of combList indexes. Tapping position 3
                    // picks combList.get(2).
                    position = position - 1;
                    // The loop sets bChoice on the one matching index and clears it on every other
                    // entry, so at most one entry is marked. selectedGroup changes only when an
                    // index matches.
                    if (combList.size() > position) {
                        for (int i = 0; i < combList.size(); i++) {
                            if (i == position) {
                                combList.get(i).bChoice = true;
                                selectedGroup = combList.get(i);
                            } else {
                                combList.get(i).bChoice = false;
                            }
                        }
                        // Redraws the rows so the new bChoice flags show.
                        refreshListView();
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisible = 0;
            public int totalItems;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible row; it equals totalItems only when the final row is
                // on screen, e.g. 40 plus 10 visible against a 50-row total.
                lastVisible = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so paging starts only after scrolling
                // stops at the bottom, and only while hasMore is true.
                if (scrollState == 0 && lastVisible == totalItems) {
                    if (hasMore)
                        requestCombList();
                }
            }
        });
    }

    //==============================================================================================
    public void onListError(VolleyError error) {
        // Hides the progress view, logs the failure and hands the error to the shared
        // network-error handling; the list itself is left unchanged.
        hideProgress();

        AppLog.logNetworkError(error, hostResources.getString(R.string.qing_qiu_shi_bai), true);

        // 联网失败了
        AppUtils2.handleNetworkError(hostActivity);
    }

    /**
     * Same handling as onListError but with the submit-failure log text. submitting is cleared by
     * the caller afterwards.
     */
    public void onSaveError(VolleyError error) {
        hideProgress();

        AppLog.logNetworkError(error, hostResources.getString(R.string.ti_jiao_shi_bai), true);

        // 联网失败了
        AppUtils2.handleNetworkError(hostActivity);
    }

    /**
     * An exception, such as a missing data key or a non-object entry, is caught, shown as a toast
     * and logged. Entries appended before it stay in combList.
     */
    public void onListResponse(ConfirmRequest response) {
        try {
            // parse json string
            String json = response.getResponseBody();
            // 转换成json对象
            JsonObject jo = gson.fromJson(json, JsonObject.class);

            // 检测json信息
            if (AppUtils2.isSuccess(jo)) {
                // 检测其他json信息
                JsonArray fundsArray = jo.get(AppUtils2.dataKey).getAsJsonArray();
                if (fundsArray != null) {
                    if (currentPage == 0) {
                        if (combList == null) {
                            combList = new ArrayList<GroupChoiceInfo>();
                        } else {
                            combList.clear();
                        }
                    }
                    // With pageSize 50: a 50-entry reply on page 0 keeps hasMore true and moves
                    // currentPage to 1. A reply of fewer entries sets hasMore false and leaves
                    // currentPage where it was.
                    if (fundsArray.size() >= pageSize) {
                        hasMore = true;
                        currentPage = currentPage + 1;
                    } else {
                        hasMore = false;
                    }
                    GroupChoiceInfo info;
                    for (int i = 0; i < fundsArray.size(); i++) {
                        info = JsonEntityParser.getInstance().parseGroupChoiceInfo((JsonObject) fundsArray.get(i),
                                response.getRequestTag());
                        // Entries the parser returns as null are skipped. A kept entry is marked
                        // chosen when its combId equals the remembered selection, while
                        // selectedGroup itself still refers to the earlier object.
                        if (info != null) {
                            if (selectedGroup != null && info.combId == selectedGroup.combId) {
                                info.bChoice = true;
                            }
                            combList.add(info);
                        }
                    }
                }
            } else {
                AppUtils2.showResponseError(jo, "网络错误，请稍后重试！", hostResources.getString(R.string.qing_qiu_shi_bai), 0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();

            String logFlag = hostResources.getString(R.string.qing_qiu_shi_bai);
            AppLog.logError(logFlag + e.getMessage(), e, true);
        }

        refreshListView();
    }

    public void onSaveResponse(ConfirmRequest response) {
        try {
            // parse json string
            String json = response.getResponseBody();
            // 转换成json对象
            JsonObject jo = gson.fromJson(json, JsonObject.class);

            // 检测json信息
            if (AppUtils2.isSuccess(jo)) {
                // On success the page shows a confirmation toast, puts a reload flag into the
                // saved arguments, and leaves through resetMainTab.
                Toast.makeText(hostActivity, hostResources.getString(R.string.bi_sai_dong_tai_tip4), Toast.LENGTH_SHORT).show();

                // 重新加载
                Bundle bundle = new Bundle();
                bundle.putBoolean("webview_is_reload_frag", true);
                // The flag is in the saved arguments before resetMainTab runs, so it is already in
                // place when this page is left.
                setSavedArgs(bundle);
                resetMainTab();
            } else {
                AppUtils2.showResponseError(jo, "网络错误，请稍后重试！", hostResources.getString(R.string.ti_jiao_shi_bai), 0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();

            String logFlag = hostResources.getString(R.string.ti_jiao_shi_bai);
            AppLog.logError(logFlag + e.getMessage(), e, true);
        }

        // Runs after save replies as well, so the footer, adapter and empty text are updated even
        // though combList did not change.
        refreshListView();
    }

    @Override
    public void initAfterCreate() {
        // Here the base class setup runs before the views are looked up and the listeners are
        // bound.
        super.initAfterCreate();

        // listview
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.frag_select_competition_group_swipe_layout);
        listView = (VRefreshListView) findViewInContent(R.id.frag_select_competition_group_listview);

        bindListeners();

        // 自动刷新
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            // Runs once the main queue has no pending messages; returning false removes the
            // handler, so the automatic refresh fires only once.
            public boolean queueIdle() {
                swipeRefreshLayout.autoRefresh();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key leaves through resetMainTab and returns true to report it handled; other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // return back
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    public final void showTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // Clears the shared title bar before adding this page's title, back arrow and
                // bottom button, so entries from other pages or earlier visits do not stack.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.bi_sai_dong_tai_tip5));
                titleBar.addTopTextView(null, R.drawable.yx_back_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                // The bottom button is the confirm action; it reads selectedGroup at the moment it
                // is tapped.
                titleBar.addBottomTextView(hostResources.getString(R.string.bi_sai_dong_tai_tip6), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing selected, a hint toast is shown and no dialog opens.
                        if (selectedGroup == null) {
                            Toast.makeText(hostActivity, hostResources.getString(R.string.xuan_zhe_zu_he_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 弹出对话框
                        LayoutInflater inflater = LayoutInflater.from(hostActivity);
                        View dialogView = inflater.inflate(R.layout.new_custom_dialog, null);
                        TextView tvLeft = (TextView) dialogView.findViewById(R.id.custom_dialog_tv_left);
                        TextView tvRight = (TextView) dialogView.findViewById(R.id.custom_dialog_tv_right);

                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setCustomView(dialogView);
                        // The dialog is passed to trackDialog right after it is shown.
                        final CustomDialog dialog = builder.createDialog();
                        dialog.show();
                        trackDialog(dialog);

                        // 左侧操作
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The left choice closes the dialog and submits the current
                                // selection; the right choice only closes it.
                                dialog.dismiss();
                                saveCombSelection(selectedGroup);
                            }
                        });

                        // 右侧操作
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        // Here the base class is released first, then the adapter reference is dropped, so a later
        // refreshListView would build a new adapter.
        super.releaseOnDestroy();
        if (combAdapter != null) {
            combAdapter = null;
        }
    }

    public final void refreshListView() {
        if (listView == null)
            return;

        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // The adapter is built once, on the first refresh, around combList. Later refreshes only
        // notify it of changes.
        if (combAdapter == null) {
            if (combList == null) {
                combList = new ArrayList<GroupChoiceInfo>();
            }
            combAdapter = new GroupChoiceAdapter(hostActivity, combList);
            listView.setAdapter(combAdapter);
        } else {
            combAdapter.notifyDataSetChanged();
        }

        listView.showEmptyWithText(hostActivity.getString(R.string.mei_you_xiang_guan_de_shu_ju), null);
    }
    //==============================================================================================

    @Override
    public void onLeavePage() {
        // Ends the page timing started in onEnterPage and sends the leave logs under the same page
        // code used on entry.
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);

        // 用户跳出页面
        sendPageDisplayLog("H155");
        AppUtils2.logPageLeave("H155");
    }

    @Override
    public void onEnterPage() {
        // Starts page timing, hides the bottom bar, logs entry under the page code and rebuilds
        // the title bar on every entry.
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);

        // 进入页面
        WYResearchActivity.instance.setBottomBarVisible(false);
        AppUtils2.logPageEnter("H155");

        showTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Clears the in-flight flag so the next requestCombList is not blocked.
        loading = false;
    }
}
