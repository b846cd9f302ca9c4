/*
 * Lets the user choose system labels for a viewpoint from a grid with a select-all checkbox, then
 * hands the choice back to the previous screen. The first time the main thread goes idle, labels
 * are copied from a static cache chosen by pageFrom. Only when that copy is empty are they fetched
 * from "/user/getSystemLabel.do", and a successful fetch fills the cache. A label starts selected
 * when the incoming selectedObjects holds a type-2 entry with its id. Confirm turns the selected
 * labels into type-2 ViewpointObjectInfo entries and returns them with page type 2. The hardware
 * back key and the title bar's back button both return null arguments.
 */
package app.chat.detail;
import app.parser.JsonUtils;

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
import com.fenveto.common.entity.ViewpointObjectInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.investment.list.LabelAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.research.otherstock.ViewpointObjectAddFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ViewpointLabelSelectFragment extends ResearchBaseFragment {
    public String pageName = "ActivityIndustrySelectFrag";
    /**
     * 0 selects the requireType 2 cache and 1 selects the requireType 7 cache; the request uses
     * requireType 7 only for 1 and 2 for any other value.
     */
    public int pageFrom = 0;
    public static String pageFromKey = "key_write_viewpoint_page_from";
    public ArrayList<SystemLableInfo> labels = new ArrayList<>();
    /**
     * Holds the incoming selection, and only its type-2 entries decide which labels start checked;
     * confirm clears and rebuilds it.
     */
    public ArrayList<ViewpointObjectInfo> selectedObjects = new ArrayList<>();
    /**
     * Mirrors selectAllBox, and becomes true only when every loaded label is selected or the box
     * is ticked.
     */
    public boolean allSelected = false;

    public GridView labelGrid;
    public CheckBox selectAllBox;
    public TextView confirmButton;


    public LabelAdapter adapter;

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_viewpoint_label_select);
        super.initViews();
    }

    /**
     * 页面启动时携带的参数通过此方法加载
     *
     * @param saved
     */
    @Override
    public void restorePendingLogs(Bundle saved) {
        // With a null Bundle the method returns before the super call, so the base class never
        // sees it.
        if (saved == null) {
            return;
        }

        if (saved.containsKey(pageFromKey)) {
            this.pageFrom = saved.getInt(pageFromKey);
        }
        if(saved.containsKey(ViewpointObjectAddFragment.KEY_SELECTED_DATA)){
            this.selectedObjects = (ArrayList<ViewpointObjectInfo>) saved.getSerializable(ViewpointObjectAddFragment.KEY_SELECTED_DATA);
        }

        super.restorePendingLogs(saved);
    }

    /**
     * The progress shown here is hidden on both the success path and the error path. The
     * parameters are wrapped as one JSON string under requestParamKey; requireType is 7 only when
     * pageFrom is 1, otherwise 2.
     */
    public final void requestLabels() {
        onDismissCallback(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("searchType", 1);
        params.put("requireType", pageFrom == 1 ? 7 : 2);
        Map<String, String> finalParams = new HashMap<>();
        finalParams.put(AppUtils2.requestParamKey, JsonUtils.toJson(params));
        requestData("/user/getSystemLabel.do", finalParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                onLabelsLoaded(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLabelsError(error);
            }
        });
    }

    /**
     * Hides the progress, logs the network error and passes handling to
     * AppUtils2.handleRequestError.
     */
    public void onLabelsError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_5), true);
        AppUtils2.handleRequestError(hostActivity);
    }

    /**
     * On success, each element of the data array is parsed, flagged against selectedObjects and
     * appended to labels, which is refilled in place.
     */
    public void onLabelsLoaded(ConfirmRequest result) {
        try {
            JsonObject resultJsonObj = JsonUtils.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultJsonObj)) {
                JsonArray listItemJsonObjs = resultJsonObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (listItemJsonObjs != null) {
                    if(labels != null ) {
                        labels.clear();
                    }else{
                        labels = new ArrayList<>();
                    }
                    int selectedCount = 0;
                    for (int i = 0; i < listItemJsonObjs.size(); i++) {
                        SystemLableInfo listItem = JsonEntityParser.parseSystemLabel(((JsonObject) listItemJsonObjs.get(i)), result.getRequestUrl());
                        listItem.setSelected(isSelectedLabel(listItem.getLabelId()));
                        labels.add(listItem);
                        if(listItem.isSelected()){
                            selectedCount++;
                        }
                    }
                    // The box is ticked only when at least one label is selected and every label
                    // is; e.g. 3 of 3 ticks it, while 2 of 3 or 0 of 0 does not. This method never
                    // unticks it.
                    if (selectedCount > 0 && selectedCount == listItemJsonObjs.size()) {
                        allSelected = true;
                        selectAllBox.setChecked(true);
                    }
                    // cache the loaded labels when nothing is cached yet
                    if(AppUtils2.labelCacheRequireType2 == null || AppUtils2.labelCacheRequireType2.size() <=0){
                        // ArrayList.clone is shallow, so the cache shares the SystemLableInfo
                        // objects with labels, and later selection changes also reach the cached
                        // items. A pageFrom other than 0 or 1 caches nothing.
                        if(pageFrom == 0) {
                            AppUtils2.labelCacheRequireType2 = (ArrayList<SystemLableInfo>) labels.clone();
                        }else if(pageFrom == 1){
                            AppUtils2.labelCacheRequireType7 = (ArrayList<SystemLableInfo>) labels.clone();
                        }
                    }

                }
            } else {
                // A response that is not a success shows the server's error message, with the
                // literal string as the fallback.
                AppUtils2.showErrorMessage(resultJsonObj, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.common_log_error_5), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_5) + e.getMessage(), e, true);
        }

        // Runs on every path, including failures, so the grid shows whatever labels currently
        // holds.
        hideProgress();
        refreshGrid();
    }

    /**
     * Needs labelGrid, selectAllBox and confirmButton to be looked up first, which initAfterCreate
     * does before calling it.
     */
    public final void bindListeners() {
        // add listener
        labelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Guards against positions outside the current labels list.
                if (position < 0 || labels.size() <= position) {
                    return;
                }
                SystemLableInfo curItem = labels.get(position);
                if (curItem != null) {
                    if(curItem.isSelected()){
                        curItem.setSelected(false);
                    }else{
                        curItem.setSelected(true);
                    }
                    refreshGrid();
                    // Any single tap clears select-all, even when that tap completes the set; only
                    // the checkbox itself ticks the box.
                    if (allSelected) {
                        allSelected = false;
                        selectAllBox.setChecked(allSelected);
                    }

                }
            }
        });

        selectAllBox.setChecked(allSelected);
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (labels != null && labels.size() > 0) {
                    // A CheckBox has already toggled itself before onClick runs, so isChecked() is
                    // the new state, and that state is copied to allSelected and to every label.
                    if (selectAllBox.isChecked()) {
                        allSelected = true;
                        selectAllBox.setChecked(allSelected);
                    } else {
                        allSelected = false;
                        // 取消全选
                        selectAllBox.setChecked(allSelected);
                    }
                    for (int i = 0; i < labels.size(); i++) {
                        labels.get(i).setSelected(allSelected);
                    }
                    refreshGrid();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The incoming list is reset, so entries of other types that came in are not
                // returned; only the currently selected labels go back.
                if(selectedObjects == null){
                    selectedObjects = new ArrayList<>();
                }else{
                    selectedObjects.clear();
                }
                for (int i = 0; i < labels.size(); i++) {
                    if(labels.get(i).isSelected()){
                        ViewpointObjectInfo info = new ViewpointObjectInfo();
                        info.setCode(labels.get(i).getLabelId());
                        info.setSecuName(labels.get(i).getLabelName());
                        info.setStockDM(labels.get(i).getDM());
                        // Type 2 marks label entries, the same type isSelectedLabel matches on.
                        info.setType(2);
                        selectedObjects.add(info);
                    }

                }

                // The previous screen receives the selection under KEY_SELECTED_DATA with page
                // type 2, and resetMainTab then leaves this page.
                Bundle savedArgs = new Bundle();
                savedArgs.putSerializable(ViewpointObjectAddFragment.KEY_SELECTED_DATA, selectedObjects);
                savedArgs.putInt(ViewpointObjectAddFragment.KEY_PAGE_TYPE, 2);
                setSavedArgs(savedArgs);
                resetMainTab();
            }
        });
    }


    /**
     * Scans the list linearly for an entry of type 2 whose code equals labelId. A null list yields
     * false, and each label costs one full scan.
     */
    public final boolean isSelectedLabel(int labelId) {
        if(selectedObjects == null){
            return false;
        }
        for (int i = 0; i < selectedObjects.size(); i++) {
            if(selectedObjects.get(i).getType() == 2 && selectedObjects.get(i).getCode() == labelId){
                return true;
            }
        }
        return false;
    }


    /**
     * Returns without changes when the static activity instance or its title bar is missing.
     * Otherwise it rebuilds the bar with a title and a back button that returns null arguments.
     */
    public final void setupTitleBar() {
        VTitleBar titleBar = null;
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
        } else {
            return;
        }
        if (titleBar == null) {
            return;
        }
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle(hostResources.getString(R.string.viewpoint_label_select_title_bar_title));
        titleBar.addTopTextView(null, R.drawable.title_back_write_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSavedArgs(null);
                resetMainTab();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The display log is sent only when the page becomes hidden.
        if (hidden) {
            sendPageDisplayLog("H74");
        }
    }

    /**
     * Does nothing before the grid is looked up. The first call creates the adapter over the
     * current labels, and later calls only notify it of changes.
     */
    public final void refreshGrid() {
        if(labelGrid == null){
            return ;
        }
        if (adapter == null) {
            adapter = new LabelAdapter(this.hostActivity, labels);
            labelGrid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initAfterCreate() {
        labelGrid = (GridView) findViewInContent(R.id.gridview_2);
        selectAllBox = (CheckBox) findViewInContent(R.id.cb_allselect_2);
        confirmButton = (TextView) findViewInContent(R.id.tv_submit_2);
        bindListeners();
        // The idle handler runs once the main queue has no pending work, which is after this setup
        // and the super call have finished.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                // Labels come from the cache that matches pageFrom, as a shallow copy, and each is
                // re-flagged from selectedObjects.
                if (pageFrom == 0) {
                    labels = (ArrayList<SystemLableInfo>) AppUtils2.labelCacheRequireType2.clone();
                } else if (pageFrom == 1) {
                    labels = (ArrayList<SystemLableInfo>) AppUtils2.labelCacheRequireType7.clone();
                }
                // A non-empty cache avoids the network, and an empty one triggers requestLabels,
                // whose success fills the cache.
                if (labels != null && labels.size() > 0) {
                    int selectedCount = 0;
                    for (int i = 0; i < labels.size(); i++) {
                        labels.get(i).setSelected(isSelectedLabel(labels.get(i).getLabelId()));
                        if(labels.get(i).isSelected()){
                            selectedCount++;
                        }
                    }
                    if(selectedCount > 0 && (selectedCount == labels.size())) {
                        allSelected = true;
                        selectAllBox.setChecked(allSelected);
                    }
                    refreshGrid();
                } else {
                    requestLabels();
                }
                return false;// one-shot, 执行一次就移除
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed, and the previous screen gets null arguments, just as with the
        // title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // Drops the adapter so that a later refreshGrid would build a new one.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        // Each entry hides the main activity's bottom bar and rebuilds the title bar for this
        // page.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }
}
