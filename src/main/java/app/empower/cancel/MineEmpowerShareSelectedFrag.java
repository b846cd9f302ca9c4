/*
 * Shows a searchable, paged list of authorization entries for one entity and lets the user change
 * which entries are selected. List pages are fetched with entityId, entityType, category,
 * pageIndex and selectedFlag as parameters. Each response is parsed into dataList, merged with
 * selectedList by mergeSelectedState, and redrawn through refreshAdapter. What a tap does depends
 * on pageFrom. With 0, each toggle is saved to the server at once and flipped back by
 * toggleSelectedByDm if the save fails. With 1, choices only collect in selectedList, which the
 * finish button and the back key return in a Bundle under KEY_LIST_DATA.
 */
package app.empower.cancel;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter2.AuthorizeInfoAdapter;
import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MineEmpowerShareSelectedFrag extends ResearchBaseFragment {
    public String pageName = "MineEmpowerShareSelectedFrag";
    public TextWatcher searchWatcher = null;
    public VRefreshListView listView;
    public AuthorizeInfoAdapter listAdapter;
    public SwipeRefreshLayout refreshLayout;
    public StockEditText searchEdit;
    public long entityId;
    public String subtitle;
    public int entityType;
    public int category;
    public String keyword;
    /**
     * 0 sends each tap straight to the save request; 1 only edits selectedList locally and hands
     * it back on leaving.
     */
    public int pageFrom = 0; // 前一页(Setup)传递过来的标识
    /**
     * Sent as "selected" and passed to the adapter as its mode. It starts at 1 and becomes 0 on
     * the first search edit; nothing shown sets it back.
     */
    public int selectedFlag = 1;
    /**
     * Sent as showNum. A response with at least this many rows is taken to mean another page
     * exists.
     */
    public int pageSize = 20;
    /**
     * Zero-based page sent as currentPage. A value of 0 also makes handleListResponse replace
     * dataList instead of appending to it.
     */
    public int pageIndex = 0;
    public boolean hasMore = false;
    /**
     * True means a new list request may start. loadList sets it false while a request is in
     * flight, and callbacks, search, refresh and resetRequestFlags set it back to true.
     */
    public boolean loading = true;
    /**
     * Bumped once per list request. Callbacks compare it with their captured value so that only
     * the newest request's result is applied.
     */
    private int listRequestSeq = 0;
    /**
     * When 1, it is sent with the next save only and then cleared to 0.
     */
    public int forceAuthorize = 0;
    /**
     * Sent as cUserAuthFlag (1 or 0) with every save; bUserAuthorized is sent as bUserAuthFlag in
     * the same way.
     */
    public boolean cUserAuthorized = false;
    public boolean bUserAuthorized = false;

    public ArrayList<AuthorizeInfo> dataList = new ArrayList<AuthorizeInfo>(); // 查询得到的完整清单
    public ArrayList<AuthorizeInfo> selectedList = new ArrayList<AuthorizeInfo>(); // "已选"清单
    public AuthorizeInfo selectedInfo; // 当前点中的用户授权信息

    public static String KEY_SEARCH_TYPE = "key_mine_empower_share_setup_search_type";
    public static String KEY_PAGE_FROM = "key_mine_empower_share_setup_page_from";
    /**
     * Used both to read selectedList from the incoming arguments and to hand the edited list back
     * on finish or back.
     */
    public static String KEY_LIST_DATA = "key_mine_empower_share_setup_list_data";

    @Override
    public void initViews() {
        // The content layout must be inflated before the base setup runs.
        inflateContent(R.layout.frag_mine_empower_user_share_selected);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // With no bundle, every field keeps its default and the base method is not called.
        if (savedInstanceState == null)
            return;

        // Each key is applied only when present, so absent keys leave defaults such as pageFrom 0
        // in place.
        if (savedInstanceState.containsKey(MineEmpowerShareSetupFrag.KEY_ID))
            entityId = savedInstanceState.getLong(MineEmpowerShareSetupFrag.KEY_ID);
        if (savedInstanceState.containsKey(MineEmpowerShareSetupFrag.KEY_ITEM_NAME))
            subtitle = savedInstanceState.getString(MineEmpowerShareSetupFrag.KEY_ITEM_NAME);
        if (savedInstanceState.containsKey(MineEmpowerShareSetupFrag.KEY_SHARE_TYPE))
            entityType = savedInstanceState.getInt(MineEmpowerShareSetupFrag.KEY_SHARE_TYPE);
        if (savedInstanceState.containsKey(KEY_SEARCH_TYPE))
            category = savedInstanceState.getInt(KEY_SEARCH_TYPE);
        if (savedInstanceState.containsKey(KEY_PAGE_FROM))
            pageFrom = savedInstanceState.getInt(KEY_PAGE_FROM);
        if (savedInstanceState.containsKey(KEY_LIST_DATA))
            selectedList = savedInstanceState.getParcelableArrayList(KEY_LIST_DATA);

        super.restorePendingLogs(savedInstanceState);
    }
    @Override
    public void onListUpdated() {
        if (refreshLayout != null)
            refreshLayout.stopRefresh();
    }
    /**
     * condition is the search text. Paging state comes from pageIndex and pageSize as they stand
     * when called.
     */
    public final void loadList(String condition) {
        // Drops the call while a request is pending, so scroll and refresh events during a load do
        // not send duplicates.
        if (!loading)
            return;

        loading = false;
        final int seq = ++listRequestSeq;
        onDismissCallback(this, hostResources.getString(R.string.title_loading), true);

        // Example: the first search page for category 2 sends currentPage 0, showNum 20, lb 2 and
        // selected 0, serialized as one JSON string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", entityId);
        params.put("type", entityType);
        params.put("lb", category);
        params.put("condition", condition);
        params.put("showNum", pageSize);
        params.put("currentPage", pageIndex);
        params.put("selected", selectedFlag);
        params.put("token", AppUtils2.token);

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(params));
        requestMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);

        requestData("/user/getCompanyOrUser.do", requestMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest t) {
                // A newer request has superseded this one. loading is left false here because that
                // newer request will reset it.
                if (seq != listRequestSeq)
                    return;
                // The response is applied first, then loading is reopened, then the refresh
                // indicator is stopped.
                handleListResponse(t);
                loading = true;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq != listRequestSeq)
                    return;
                onListRequestError(error);
                loading = true;
                onListUpdated();
            }
        });
    }
    /**
     * Callers flip info's selected value before calling, so the single-item "data" list carries
     * the new state. A null info sends nothing.
     */
    public final void saveAuthorize(AuthorizeInfo info) {
        if (info == null)
            return;

        onDismissCallback(this, hostResources.getString(R.string.server_waiting), true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", entityId);
        params.put("type", entityType);

        ArrayList<AuthorizeInfo> list = new ArrayList<AuthorizeInfo>();
        list.add(info);
        params.put("data", list);
        params.put("privilege", 1);
        params.put("cUserAuthFlag", cUserAuthorized ? 1 : 0);
        params.put("bUserAuthFlag", bUserAuthorized ? 1 : 0);

        // 只发送一次强制授权标记
        if(forceAuthorize == 1){
            params.put("forceAuthorize", forceAuthorize);
            forceAuthorize = 0;
        }

        params.put("token", AppUtils2.token);

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(params));
        requestMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.SAVE_ORG_OR_USER_AUTHORIZED_SHARE_SELECT_FRAG.requestActionCode);

        // These travel with the request so that both the success and error handlers can find the
        // row by dm and undo the toggle.
        Map<String, Object> cbParams = new HashMap<String, Object>();
        cbParams.put("data", info);
        cbParams.put("dm", info.getDm());

        requestData("/user/saveUserAuthorized.do", requestMap, cbParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest t) {
                handleSaveResponse(t);
            }
        }, new ParamErrorListener(cbParams) {
            @Override
            public void handleError(VolleyError error, Map<String, Object> params) {
                onSaveAuthorizeError(error, params);
            }
        });
    }
    public final void bindListeners() {
        if (searchEdit != null) {
            // Detaching the previous watcher first keeps repeated calls from stacking watchers
            // that would each fire a load.
            searchEdit.removeTextChangedListener(searchWatcher);
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    keyword = editable.toString();
                    loading = true;
                    pageIndex = 0;
                    selectedFlag = 0;
                    loadList(keyword);
                }
            };
            searchEdit.addTextChangedListener(searchWatcher);
        }

        if (listView != null) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the list hides the keyboard. Returning false lets the touch
                    // continue to scrolling and item clicks.
                    clearFocusAndHide(searchEdit);
                    return false;
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Updated by onScroll so that onScrollStateChanged knows whether the last row is
                // visible.
                int lastEnd = 0, total = 0;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    boolean atEnd = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    // Example: with 20 rows loaded, a first visible row of 12 and 8 visible rows,
                    // lastEnd equals total (20). So when scrolling stops and hasMore is true, the
                    // next page loads; pageIndex was already advanced by handleListResponse.
                    if (atEnd && (lastEnd == total) && hasMore) {
                        loadList(keyword);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    lastEnd = firstVisibleItem + visibleItemCount;
                    total = totalItemCount;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only pageFrom 0 acts on row clicks here. The clicked position minus one
                    // gives the dataList index, and position 0 yields -1, which handleItemSelect
                    // ignores.
                    if (pageFrom == 0) {
                        handleItemSelect(position - 1);
                    }
                }
            });
        }

        // 下拉刷新
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
                @Override
                public void refresh() {
                    // Reloads page 0 with the current keyword but keeps selectedFlag as it is.
                    loading = true;
                    pageIndex = 0;
                    loadList(keyword);
                }
            });
        }
    }
    public void onListRequestError(VolleyError error) {
        // Resets the list header and progress so the list does not stay in its loading state after
        // a failed fetch.
        listView.resetHeader();
        hideProgress();

        AppLog.logNetworkError(error, hostResources.getString(R.string.head_load_list_error), true);
        AppUtils2.handleRequestError(hostActivity);
    }
    /**
     * The save failed, so the row whose dm was stored by saveAuthorize is flipped back to its
     * state before the tap.
     */
    public void onSaveAuthorizeError(VolleyError error, Map<String, Object> cbParams) {
        hideProgress();
        long dm = (Long)cbParams.get("dm");
        toggleSelectedByDm(dm);

        AppLog.logNetworkError(error, hostResources.getString(R.string.server_save_error), true);
        AppUtils2.handleRequestError(hostActivity);
    }
    /**
     * position is a dataList index. Negative or out-of-range values are ignored, so stale taps
     * after a reload do nothing.
     */
    public final void handleItemSelect(int position) {
        if (position < 0) return;
        if (dataList == null || dataList.size() <= position) return;

        selectedInfo = dataList.get(position);

                                //取消授权
        if(selectedInfo.getSelected() == 1 && pageFrom ==1){
            for (int i = 0; i < dataList.size() ; i++) {
                if (dataList.get(i).getDm() == selectedInfo.getDm()) {
                    dataList.get(i).setSelected(0);
                    if(selectedList != null){
                        for (int j = 0; j < selectedList.size(); j++) {
                            if (selectedList.get(j).getDm() == selectedInfo.getDm()) {
                                selectedList.remove(j);
                                break;
                            }
                        }
                    }

                    refreshAdapter();
                    break;
                }
            }
        }
        else{
            // selectedList can be null after restorePendingLogs replaced it from the bundle.
            if(selectedList == null){
                selectedList = new ArrayList<>();
            }
            // Selecting an unselected category 1 entry without privilege in pageFrom 0 needs
            // confirmation. Only the positive button marks the entry and saves it; cancel leaves
            // it unchanged.
            if (category == 1 && !AppUtils2.hasPrivilege && pageFrom == 0 && selectedInfo.getSelected() != 1) {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.text_title_info);
                builder.setMessage(R.string.empower_info_authorization_tip);
                builder.setNegativeButton(R.string.text_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.title_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before saving so the request carries selected 1. A failed save
                        // reverts it by dm.
                        selectedInfo.setSelected(1);
                        saveAuthorize(selectedInfo);
                        dialog.dismiss();
                    }
                });
                trackDialog(builder.showDialog());
            } else {
                // Every other case goes through toggleCurrentSelection, which decides between a
                // save and a local change.
                toggleCurrentSelection();
            }

        }
    }
    /**
     * On success, the rows are appended to dataList and paging is updated. In every outcome, the
     * selected state is merged and the progress is hidden.
     */
    public void handleListResponse(ConfirmRequest request) {
        String json = request.getResponseBody();
        try {
            JsonObject obj = gson.fromJson(json, JsonObject.class);
            boolean status = AppUtils2.isSuccess(obj);
            if (status) {
                JsonArray list = obj.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (list != null) {
                    // Page 0 replaces dataList; later pages append to it.
                    if (pageIndex == 0) {
                        if (dataList != null)
                            dataList.clear();
                        else
                            dataList = new ArrayList<AuthorizeInfo>();
                    }

                    // Example with pageSize 20: a 20-row page sets hasMore and moves pageIndex
                    // from 0 to 1. A 7-row page clears hasMore and leaves pageIndex unchanged.
                    if (list.size() >= pageSize) {
                        hasMore = true;
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }

                    for (int i = 0; i < list.size(); i++) {
                        JsonObject itemObj = (JsonObject) list.get(i);
                        // The request tag is passed to the parser with each item.
                        AuthorizeInfo info = JsonEntityParser.getInstance().parseAuthorizeInfo(itemObj, request.getRequestTag());
                        dataList.add(info);
                    }
                }
            } else {
                String message = hostResources.getString(R.string.head_load_list_error) + obj.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(message, true);
            }
        } catch (Exception e) {
            String message = hostResources.getString(R.string.head_load_list_error) + e.getMessage();
            AppLog.logError(message, e, true);
        }

        mergeSelectedState();
        hideProgress();
    }
    public void handleSaveResponse(ConfirmRequest request) {
        hideProgress();

        // dm is read before parsing so that it is available to the revert at the end.
        long dm = (Long)request.getParam("dm");

        try {
            String json = request.getResponseBody();
            JsonObject obj = gson.fromJson(json, JsonObject.class);
            boolean status = AppUtils2.isSuccess(obj);
            // On success, the local toggle is kept and the method returns early, skipping the
            // revert below.
            if (status) {
                String message = "";
                if (obj.has(AppUtils2.KEY_MESSAGE) && !obj.get(AppUtils2.KEY_MESSAGE).isJsonNull())
                    message = obj.get(AppUtils2.KEY_MESSAGE).getAsString();

                refreshAdapter();
                message = hostResources.getString(R.string.sever_success)+message;
                AppLog.logInfo(message, false);
                return;
            } else {
                // A non-success status shows the error and falls through to the revert.
                AppUtils2.showResponseError(obj, "网络错误，请稍后重试！", hostResources.getString(R.string.server_save_error),0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.server_save_error) + e.getMessage(), e, true);
        }

        // 保存失败时恢复选中状态
        toggleSelectedByDm(dm);
    }
    /**
     * Inflated once and reused, so re-entering the page reattaches the same title view.
     */
    public View titleView;
    public final void setupTitleBar() {
        // Without the activity instance or its title bar, the title is left untouched.
        if (WYResearchActivity.instance == null)
            return;

        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null)
            return;

        // Old top views, title and bottom views are cleared first so that the finish button is not
        // added twice.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();

        if (titleView == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            titleView = inflater.inflate(R.layout.research_two_line_title_bar, null);

            titleBar.setTitleView(titleView);

            TextView titleText = titleView.findViewById(R.id.text_top_title);
            TextView subtitleText = titleView.findViewById(R.id.text_top_subtitle);
            // Category 1 or 2 picks the title text; any other value leaves the layout's own text.
            if (category == 1){
                titleText.setText(R.string.title_select_org);
            } else if (category == 2) {
                titleText.setText(R.string.title_select_user);
            }
            if (subtitle != null && subtitle.length() > 0)
                subtitleText.setText("(" + subtitle + ")");
            titleText.setTextColor(hostResources.getColor(R.color.title_top_text_color));
            subtitleText.setTextColor(hostResources.getColor(R.color.text_hint_no_focus_color));
        } else {
            titleBar.setTitleView(titleView);
        }
        titleBar.setTitleColor(hostResources.getColor(R.color.title_top_text_color));

        titleBar.setVTitleBarBackground(hostResources.getColor(R.color.main_top_tab_bg_color));

        titleBar.addTopTextView(hostResources.getString(R.string.text_btn_finish), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocusAndHide(searchEdit);

                // pageFrom 0 returns no arguments because taps were already saved. pageFrom 1
                // returns selectedList for the caller to use.
                if (pageFrom == 0) {
                    setSavedArgs(null);
                } else if (pageFrom == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(KEY_LIST_DATA, selectedList);
                    setSavedArgs(bundle);
                }
                resetMainTab();
            }
        });
    }
    @Override
    public void initAfterCreate() {
        // Views are looked up before bindListeners, which skips any listener whose view is null.
        searchEdit = findViewInContent(R.id.edit_key_search);
        if (category == 1) {
            searchEdit.setHint(getResources().getString(R.string.text_hint_access_search_org_title));
        } else if (category == 2) {
            searchEdit.setHint(getResources().getString(R.string.text_hint_access_search_user_title));
        }
        refreshLayout = findViewInContent(R.id.refresh_view);
        // Pull-to-refresh is turned off here, so the refresh listener bound later only runs if
        // something enables it again.
        refreshLayout.setPullToRefreshEnabled(false);
        listView = findViewInContent(R.id.list_view_items);

        bindListeners();

        super.initAfterCreate();
    }
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            clearFocusAndHide(searchEdit);
            if (pageFrom == 0) {
                setSavedArgs(null);
            } else if (pageFrom == 1) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(KEY_LIST_DATA, selectedList);
                setSavedArgs(bundle);
            }
            resetMainTab();
        }
        return ret;
    }
    /**
     * Flips the first row with this dm between 0 and 1; any other selected value is left as is.
     * The adapter is redrawn even when no row matches.
     */
    public final void toggleSelectedByDm(long dm) {
        if (dataList != null && dataList.size() > 0) {
            for(int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getDm() == dm) {
                    if (dataList.get(i).getSelected() == 0) {
                        dataList.get(i).setSelected(1);
                    } else if (dataList.get(i).getSelected() == 1) {
                        dataList.get(i).setSelected(0);
                    }
                    break;
                }
            }
        }

        refreshAdapter();
    }
    @Override
    public void releaseOnDestroy() {
        // Dropping the adapter makes the next refreshAdapter build a new one.
        if (listAdapter != null) {
            listAdapter = null;
        }

        super.releaseOnDestroy();
    }
    /**
     * Copies each selectedList entry's selected value onto the dataList row with the same dm and
     * lb. Entries with no matching row are appended only when dataList was empty on entry and
     * their lb equals category.
     */
    public final void mergeSelectedState() {
        boolean foundAll = false;
        // Computed once before the loop. Once rows are appended, it stays false, so every
        // qualifying entry is still added. Example: empty results, category 2, and selected
        // entries with lb 2 and lb 1 leave only the lb 2 entry shown.
        if (dataList != null && dataList.size() > 0)
            foundAll = true;
        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                long dm = selectedList.get(i).getDm();
                int lb = selectedList.get(i).getLb();
                boolean found = false;
                if (dataList == null) {
                    dataList = new ArrayList<AuthorizeInfo>();
                }
                AuthorizeInfo info = selectedList.get(i);
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).getDm() == dm && dataList.get(j).getLb() == lb) {
                        found = true;
                        dataList.get(j).setSelected(selectedList.get(i).getSelected());
                        break;
                    }
                }
                if (!found && !foundAll) {
                    if (info != null && info.getLb() == category)
                        dataList.add(info);
                }
            }
        }

        refreshAdapter();
    }

    public final void toggleCurrentSelection() {
        // In pageFrom 0, a selected row is deselected only with privilege; without it, nothing is
        // sent. An unselected row becomes selected, and the new state is then saved.
        if (pageFrom == 0) {

            if (selectedInfo.getSelected() == 1) {
                if (AppUtils2.hasPrivilege) {
                    selectedInfo.setSelected(0);
                } else {
                    return;
                }
            } else if (selectedInfo.getSelected() == 0) {
                selectedInfo.setSelected(1);
            }
            saveAuthorize(selectedInfo);
        } else if (pageFrom == 1) {
            selectedInfo.setSelected(1);
            selectedList.add(selectedInfo);
            refreshAdapter();
        }
    }
    @Override
    public void onLeavePage() {
        // Ends the page tracking that onEnterPage started, using the same pageName and the same
        // category-based codes.
        super.onLeavePage();

        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog(AppUtils2.PAGE_CODE_EMPOWER_SHARE);

        if (category == 1) {
            AppUtils2.trackPageEnd("H101");
        } else if (category == 2) {
            AppUtils2.trackPageEnd("H102");
        }
    }
    /**
     * The first call builds the adapter with dataList, pageFrom and selectedFlag and routes its
     * onSelect to handleItemSelect unshifted. Later calls swap in the current items and mode.
     */
    public final void refreshAdapter() {
        listView.resetHeader();
        if (dataList == null) {
            return;
        }
        // The footer tracks hasMore, so it disappears after the last short page.
        if (hasMore)
            listView.showFooter();
        else
            listView.removeFooter();

        if (listAdapter == null) {
            listAdapter = new AuthorizeInfoAdapter(hostActivity, dataList, pageFrom,selectedFlag);
            listView.setAdapter(listAdapter);
            listAdapter.setListener(new AuthorizeInfoAdapter.SelectListener() {
                @Override
                public void onSelect(int position) {
                    handleItemSelect(position);
                }
            });
        } else {
            listAdapter.setItems(dataList);
            listAdapter.setMode(selectedFlag);
            listAdapter.notifyDataSetChanged();
        }
        // The empty-list text is set on every refresh and matches the category, as the title does.
        if (category == 1){
            listView.showEmptyWithText(hostActivity.getString(R.string.text_nodata_org), null);
        } else if (category == 2) {
            listView.showEmptyWithText(hostActivity.getString(R.string.text_nodata_user), null);
        }
    }
    @Override
    public void onEnterPage() {
        // Paging is reset and keyword is kept, so returning to the page repeats the last search
        // from page 0.
        super.onEnterPage();

        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        if (category == 1) {
            AppUtils2.trackPageStart("H101");
        } else if (category == 2) {
            AppUtils2.trackPageStart("H102");
        }

        WYResearchActivity.instance.setBottomBarVisible(false);

        setupTitleBar();

        loading = true;
        pageIndex = 0;
        if (keyword == null)
            keyword = "";

        // The first load waits until the message queue is idle, after the title and views are set
        // up. Returning false removes the handler after one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                pageIndex = 0;
                loadList(keyword);
                return false;
            }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        loading = true;
    }
}
