/*
 * Shows a grid of selectable labels and hands the chosen ones back to the page that opened it. On
 * the first idle moment after creation it copies labels from a shared static cache (system labels
 * for PAGE_TYPE_ALL, the industry list for PAGE_TYPE_SELECTED), or requests them from the server
 * when that cache is empty. Both response handlers rebuild labelList, pre-mark each label whose id
 * is already in chosenLabels, and fill their cache the first time. Tapping a cell toggles one
 * label and the select-all box sets every label. Confirm copies the marked ids and names into
 * chosenLabels, stores them as saved args and returns to the main tab; the back key and the
 * title-bar back button store null instead.
 */
package app.research.otherstock;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.investment.list.LabelAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IndustrySelectFragment extends ResearchBaseFragment {
    /**
     * pageType picks both the data source and the endpoint: PAGE_TYPE_ALL uses systemLabelCache
     * and /user/getSystemLabel.do, PAGE_TYPE_SELECTED uses industryListCache and
     * /const/getIndustryList.do.
     */
    public static int PAGE_TYPE_ALL = 0;
    public static int PAGE_TYPE_SELECTED = 1;
    public String pageName = "IndustrySelectFrag";
    /**
     * The same key is read in restorePendingLogs and written by the confirm button, so a restored
     * bundle and a confirmed result share one format: an ArrayList of SystemLableInfo.
     */
    public static String selectedDataKey = "key_selected_data";
    public static String pageTypeKey = "key_page_type";
    public GridView gridView;
    public CheckBox selectAllBox;
    public TextView confirmButton;
    public LabelAdapter adapter;
    /**
     * Backing list of the grid. The adapter keeps the list object it receives on its first
     * refresh, and the response handlers clear and refill that object instead of replacing it, so
     * later notifyDataSetChanged calls see the new items.
     */
    public ArrayList<SystemLableInfo> labelList = new ArrayList<>();
    /**
     * Selection by label id, used to pre-mark loaded labels and rewritten only when confirm is
     * pressed.
     */
    public ArrayList<SystemLableInfo> chosenLabels = new ArrayList<>();
    /**
     * Mirrors the select-all box; it is set true when every loaded label is pre-marked, and
     * toggled by the box itself.
     */
    public boolean allSelected = false;
    public int pageType = PAGE_TYPE_ALL;

    @Override
    public void initViews() {
        inflateContent(R.layout.industry_select_panel);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // A null bundle on first creation leaves pageType and chosenLabels at their defaults.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(pageTypeKey)) {
            pageType = savedInstanceState.getInt(pageTypeKey);
        }
        if (savedInstanceState.containsKey(selectedDataKey)) {
            // Unchecked cast; the confirm button always stores an ArrayList under this key.
            chosenLabels = (ArrayList<SystemLableInfo>) savedInstanceState
                .getSerializable(selectedDataKey);
        }
        super.restorePendingLogs(savedInstanceState);
    }

    public final void requestIndustryList() {
        // The handling tip is passed before sending; the response and error paths both call
        // hideProgress when the request ends.
        onDismissCallback(IndustrySelectFragment.this,
            hostResources.getString(R.string.handlingTip),
            true);
        // The parameters are serialized to one JSON string with Gson and sent as a single form
        // value under requestDataKey, e.g. {"token": "..."}.
        Map params = new HashMap();
        params.put("token", AppUtils.token);

        Map<String, String> map = new HashMap<String, String>();
        String jsonStr = gson.toJson(params);
        map.put(AppUtils.requestDataKey, jsonStr);

        // Success goes to handleIndustryListResponse and failure to handleRequestError; neither
        // path retries.
        requestData("/const/getIndustryList.do", map, null,
            new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest response) {
                    handleIndustryListResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleRequestError(error);
                }
            });
    }

    public final void requestSystemLabels() {
        onDismissCallback(IndustrySelectFragment.this,
            hostResources.getString(R.string.handlingTip),
            true);
        Map params = new HashMap();
        params.put("token", AppUtils.token);
        params.put("searchType", 1);
        params.put("requireType", 2);

        Map<String, String> map = new HashMap<String, String>();
        String jsonStr = gson.toJson(params);
        map.put(AppUtils.requestDataKey, jsonStr);

        // Success goes to handleSystemLabelResponse; errors share handleRequestError with the
        // industry request.
        requestData("/user/getSystemLabel.do", map, null,
            new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest response) {
                    handleSystemLabelResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleRequestError(error);
                }
            });
    }

    public final void setupListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Drops clicks whose position falls outside the current list, e.g. a tap reported
                // while the list is being cleared and refilled.
                if (position < 0) {
                    return;
                }
                if (labelList.size() <= position) {
                    return;
                }
                SystemLableInfo label = labelList.get(position);
                if (label == null) {
                    return;
                }
                // Only the label's own flag changes; chosenLabels stays as it was until confirm,
                // so leaving with back discards these toggles.
                if (label.isSelected()) {
                    label.setSelected(false);
                } else {
                    label.setSelected(true);
                }
                refreshGridAdapter();
            }
        });
        selectAllBox.setChecked(allSelected);
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (labelList == null || labelList.size() <= 0) {
                    return;
                }
                // By the time onClick runs the widget has already toggled itself; its new state
                // becomes allSelected and is then written to every label.
                if (selectAllBox.isChecked()) {
                    allSelected = true;
                    selectAllBox.setChecked(allSelected);
                } else {
                    allSelected = false;
                    selectAllBox.setChecked(allSelected);
                }
                for (int i = 0; i < labelList.size(); i++) {
                    labelList.get(i).setSelected(allSelected);
                }
                refreshGridAdapter();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh objects holding only id and name are built, so the returned list shares no
                // selection flags with the grid items. Example: labels 1 (marked), 2, 3 (marked)
                // give chosenLabels [1, 3].
                if (chosenLabels == null) {
                    chosenLabels = new ArrayList<>();
                } else {
                    chosenLabels.clear();
                }
                for (int i = 0; i < labelList.size(); i++) {
                    if (labelList.get(i).isSelected()) {
                        SystemLableInfo label = new SystemLableInfo();
                        label.setLabelId(labelList.get(i).getLabelId());
                        label.setLabelName(labelList.get(i).getLabelName());
                        chosenLabels.add(label);
                    }
                }

                Bundle saveBundle = new Bundle();
                saveBundle.putSerializable(selectedDataKey, chosenLabels);
                // The result travels through saved args under selectedDataKey before resetMainTab
                // leaves this page.
                setSavedArgs(saveBundle);

                resetMainTab();
            }
        });
    }

    /**
     * Linear scan by id, so pre-marking n loaded labels against m chosen ones costs n×m
     * comparisons.
     */
    public final boolean isLabelSelected(int labelId) {
        if (chosenLabels == null) {
            return false;
        }
        for (int i = 0; i < chosenLabels.size(); i++) {
            if (chosenLabels.get(i).getLabelId() == labelId) {
                return true;
            }
        }
        return false;
    }

    public void handleRequestError(VolleyError error) {
        // Closes the progress, logs the network error with the industry tip and dismisses the
        // loading view; labelList is left unchanged.
        hideProgress();

        AppLog.logNetworkError(error,
            hostResources.getString(R.string.industryTip),
            true);
        AppUtils.dismissLoading(hostActivity);
    }

    public void handleIndustryListResponse(ConfirmRequest request) {
        try {
            // Any exception from parsing, a missing list key (Gson returns null for an absent
            // member) or a non-object element lands in the catch, which shows a toast and logs the
            // error.
            JsonObject responseObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(responseObj)) {
                JsonArray contentArray = responseObj.get(AppUtils.listKey).getAsJsonArray();
                if (contentArray != null) {
                    if (labelList != null) {
                        labelList.clear();
                    } else {
                        labelList = new ArrayList<>();
                    }
                    // Counts pre-marked labels. With 5 labels and 5 of them chosen the box becomes
                    // checked; with 4 of 5 it is left as it was, not unchecked.
                    int selectedCount = 0;
                    for (int i = 0; i < contentArray.size(); i++) {
                        JsonObject subObj = (JsonObject) contentArray.get(i);
                        SystemLableInfo label = JsonEntityParser
                            .parseIndustryLabel(subObj, request.getRequestTag());
                        label.setSelected(isLabelSelected(label.getLabelId()));
                        labelList.add(label);

                        if (label.isSelected()) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount > 0 && selectedCount == contentArray.size()) {
                        allSelected = true;
                        selectAllBox.setChecked(true);
                    }
                    // The cache is filled only while it is empty; clone is shallow, so the cache
                    // holds the same label objects whose selected flags the grid toggles.
                    if (AppUtils.industryListCache == null
                        || AppUtils.industryListCache.size() <= 0) {
                        AppUtils.industryListCache = (ArrayList<SystemLableInfo>) labelList
                            .clone();
                    }
                }
            } else {
                // A server-reported failure is shown through showErrorMessage with the fallback
                // text, and the list is left as it was.
                AppUtils.showErrorMessage(responseObj,
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                    hostResources.getString(R.string.industryTip), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                Toast.LENGTH_SHORT)
                .show();
            AppLog.logError(hostResources.getString(R.string.industryTip) + e.getMessage(),
                e, true);
        }
        // Runs after success, failure and exception alike, so the progress is always closed and
        // the grid redrawn.
        hideProgress();
        refreshGridAdapter();
    }

    /**
     * Same flow as handleIndustryListResponse, but parses with parseSystemLabel and fills
     * systemLabelCache.
     */
    public void handleSystemLabelResponse(ConfirmRequest request) {
        try {
            JsonObject responseObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(responseObj)) {
                JsonArray contentArray = responseObj.get(AppUtils.listKey).getAsJsonArray();
                if (contentArray != null) {
                    if (labelList != null) {
                        labelList.clear();
                    } else {
                        labelList = new ArrayList<>();
                    }
                    int selectedCount = 0;
                    for (int i = 0; i < contentArray.size(); i++) {
                        JsonObject subObj = (JsonObject) contentArray.get(i);
                        SystemLableInfo label = JsonEntityParser
                            .parseSystemLabel(subObj, request.getRequestTag());
                        label.setSelected(isLabelSelected(label.getLabelId()));
                        labelList.add(label);

                        if (label.isSelected()) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount > 0 && selectedCount == contentArray.size()) {
                        allSelected = true;
                        selectAllBox.setChecked(true);
                    }
                    if (AppUtils.systemLabelCache == null
                        || AppUtils.systemLabelCache.size() <= 0) {
                        AppUtils.systemLabelCache = (ArrayList<SystemLableInfo>) labelList
                            .clone();
                    }
                }
            } else {
                AppUtils.showErrorMessage(responseObj,
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                    hostResources.getString(R.string.industryTip), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                Toast.LENGTH_SHORT)
                .show();
            AppLog.logError(hostResources.getString(R.string.industryTip) + e.getMessage(),
                e, true);
        }
        hideProgress();
        refreshGridAdapter();
    }

    public final void setupTitleBar() {
        // Without a live activity instance or title bar the title is left untouched.
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar tmpTitle = WYResearchActivity.instance.getTitleBar();
        if (tmpTitle == null) {
            return;
        }
        // The title bar is shared with other pages, so its previous views are cleared before this
        // page's title and back button are added.
        tmpTitle.clearTopViews();
        tmpTitle.clearTitle();
        tmpTitle.clearBottomViews();
        tmpTitle.setTitle(hostResources.getString(R.string.tagSelectTitle));
        tmpTitle.addTopTextView(null, R.drawable.back_drawable,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike confirm, back stores null saved args, so no selection is handed back.
                    setSavedArgs(null);
                    resetMainTab();
                }
            });
    }

    public final void refreshGridAdapter() {
        // Calls made before initAfterCreate has found the grid are ignored.
        if (gridView == null) {
            return;
        }
        if (adapter == null) {
            // The first call binds an adapter to the current labelList; later calls only notify
            // it.
            adapter = new LabelAdapter(hostActivity, labelList);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initAfterCreate() {
        gridView = (GridView) findViewInContent(R.id.industry_grid);
        selectAllBox = (CheckBox) findViewInContent(R.id.select_all_check);
        confirmButton = (TextView) findViewInContent(R.id.industry_confirm_btn);

        setupListeners();

        // Defers loading until the main queue is idle, after the current layout work; returning
        // false runs the handler once and removes it.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // start from the cached labels; load them from the server if the cache is empty
                if (pageType == PAGE_TYPE_ALL) {
                    // A shallow copy: its items are the cached objects, so the setSelected calls
                    // below also change flags on the cache.
                    labelList = (ArrayList<SystemLableInfo>) AppUtils.systemLabelCache.clone();
                } else if (pageType == PAGE_TYPE_SELECTED) {
                    labelList = (ArrayList<SystemLableInfo>) AppUtils.industryListCache.clone();
                }
                if (labelList != null && labelList.size() > 0) {
                    int selectedCount = 0;
                    for (int i = 0; i < labelList.size(); i++) {
                        labelList.get(i).setSelected(isLabelSelected(labelList.get(i).getLabelId()));
                        if (labelList.get(i).isSelected()) {
                            selectedCount++;
                        }
                    }
                    // Same rule as the response handlers: the box is checked only when at least
                    // one label exists and every one is pre-marked.
                    if (selectedCount > 0 && selectedCount == labelList.size()) {
                        allSelected = true;
                        selectAllBox.setChecked(allSelected);
                    }
                    refreshGridAdapter();
                } else {
                    if (pageType == PAGE_TYPE_ALL) {
                        requestSystemLabels();
                    } else if (pageType == PAGE_TYPE_SELECTED) {
                        requestIndustryList();
                    }
                }
                return false;
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and, like the title-bar back button, stores no result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // Drops the adapter reference so a later refresh would build and bind a new one.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog("H121");
        AppUtils.logPageLeave("H121");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Analytics page timing is paired with onPageEnd in onLeavePage under the same pageName.
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        // Hides the activity's bottom bar while this page is shown, then rebuilds the title bar.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils.logPageEnter("H121");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
