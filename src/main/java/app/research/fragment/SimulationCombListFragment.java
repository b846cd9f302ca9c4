/*
 * Serves as the base for pages that show rows of SimulationCombInfo in an MTableView whose columns
 * come from a user-configurable list of SimulationCombIndex entries held in indexList. That list
 * comes from the server through requestIndexList and onIndexListLoaded, or from the per-user cache
 * and built-in defaults in applyIndexList. buildTitleLists then derives the shown column names,
 * one sort descriptor per column and the unselected names, and setupTable hands these to the
 * table, while subclasses load rows in requestReload and reloadData and format cells with
 * fillItemData. A filter popup lets the user reorder and pick columns, saves the choice to the
 * server and re-fetches the list. sortFieldName, sortDirection and sortId carry the current sort
 * across the sort popup, the table header and the direction button, and bindViews must run, as
 * initAfterCreate does, before applyIndexList uses the views it finds.
 */
package app.research.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ControlScrollView;
import com.fenveto.common.ctrl.CustomDragGridView;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.entity.BaseSimuCombInfo;
import com.fenveto.common.entity.GroupIndustryInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.ItemDetailData;
import com.fenveto.module.simulationcomb.data.StockGroupPXData;
import com.fenveto.module.simulationcomb.view.DragGridView;
import com.fenveto.module.simulationcomb.view.tableview.MTableView;
import com.fenveto.module.simulationcomb.view.tableview.PullToRefreshAdapterViewBase2;
import com.fenveto.module.simulationcomb.view.tableview.PullToRefreshBase2;
import com.fenveto.module.simulationcomb.view.tableview.ScrollListView;
import com.fenveto.module.simulationcomb.view.tableview.ScrollListViewAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.parser.DateUtils;
import app.http.ConfirmRequest;
import app.login.ShareBaseActivity;
import app.group.adapter2.StringListAdapter;
import app.share.ui.DatePickerPopup;

/**
 * Subclasses supply the page type, the names of a row's cells, the reload request and the hook run
 * once indexes are ready; the other hooks have empty or constant defaults.
 */
public abstract class SimulationCombListFragment extends ShareBaseActivity {
    /**
     * Bundle keys read by restoreSavedState: the title list restores the shown column names, the
     * date keys restore the custom range bounds, the unselected key restores the hidden names, and
     * the sort keys restore the initial sort.
     */
    public static String KEY_TITLE_NAME_LIST = "key_group_search_titlename_list";
    public static String KEY_TITLE_SORT_LIST = "key_group_search_titlesort_list";
    public static String KEY_TITLE_CFG_LIST = "key_group_search_titlecfg_list";
    public static String KEY_START_DATE = "key_group_search_startdate";
    public static String KEY_END_DATE = "key_group_search_enddate";
    public static String KEY_UNSELECTED_TITLE_LIST = "key_group_search_unselect_titlename_list";
    public static String KEY_SORT_ID = "key_group_search_sort_id";
    public static String KEY_SORT_FIELD = "key_group_search_sort_field";
    /**
     * Name of the read-count column; the row click looks for it to write the raised count, and
     * buildDefaultIndexes uses it for the "ydsm" entry.
     */
    public static String TITLE_READ_COUNT = "阅读数";
    /**
     * Name of the custom date-range column, which is the dm 200 entry in the defaults; the sort
     * popup and the filter grids compare names against it, and annotated "name（start~end）"
     * variants start with it.
     */
    public static String TITLE_CUSTOM = "自定义";
    /**
     * Last anchor passed to showFilterPopup; pickDate uses it both for the picker's context and as
     * its parent, and does nothing while it is null.
     */
    public View anchorView3;
    public TextView emptyView;
    public LinearLayout groupLayout;
    public MTableView tableView;
    public TextView startDateView;
    public TextView endDateView;
    /**
     * Set when a changed filter is confirmed and cleared by onIndexListLoaded, which then rebuilds
     * the page through applyIndexList.
     */
    public boolean isReloadPending;
    public int selectedIndex;
    public LinearLayout sortButtonLayout;
    public LinearLayout sortFieldLayout;
    public LinearLayout sortOptionLayout;
    public LinearLayout sortDirectionLayout;
    public TextView sortDirectionText;
    public ImageView sortDirectionIcon;
    public TextView sortFieldText;
    public ImageView sortFieldIcon;
    public ListPopupWindow sortPopup;
    public TextView sortLabelView;
    public View sortMaskView;
    public LinearLayout sortLayout;
    public RelativeLayout pullEmptyContainer;
    /**
     * Names of every index, in indexList order, listed by the sort popup.
     */
    public ArrayList<String> titleNames;
    /**
     * Names of the selected indexes defined for pageMode, in table column order.
     */
    public ArrayList<String> displayedTitles;
    /**
     * One sort descriptor per shown column, in the same order as displayedTitles, with mPXRule set
     * to minus the 1-based column.
     */
    public ArrayList<StockGroupPXData> sortDataList;
    /**
     * Loaded rows; the row-click and restore code cast each item to SimulationCombInfo.
     */
    public ArrayList<Object> dataList;
    public PopupWindow filterPopup;
    public View filterPopupView;
    /**
     * Tells the filter popup's dismiss listener whether to save the selection or only drop the
     * popup.
     */
    public boolean isFilterConfirmed;
    /**
     * Working copies edited inside the filter popup; savedUnselectedTitles holds the unselected
     * names last built or confirmed.
     */
    public ArrayList<String> selectedTitles;
    public ArrayList<String> unselectedTitles;
    public ArrayList<String> savedUnselectedTitles;
    /**
     * The index configuration that drives the columns, the sort popup and the cell values.
     */
    public ArrayList<SimulationCombIndex> indexList;
    /**
     * The custom entry kept aside from the last confirmed filter, together with its column
     * position, so onIndexListLoaded can put it back after a save; null and -1 mean none is kept.
     */
    public SimulationCombIndex customSortIndex;
    public int customSortPosition;
    public int windowIndex;
    public int pendingIndex;
    public int lastIndex;
    /**
     * Custom range bounds as text in DateUtils.dateFormat; buildTitleLists turns "/" into "-" when
     * it reads them from an index value.
     */
    public String startDate;
    public String endDate;
    public boolean hasDateRange;
    /**
     * Mapping key of the sort column; an empty value falls back to the first index's mapping.
     */
    public String sortFieldName;
    /**
     * 1 means ascending and -1 descending; refreshSortButton only tests whether it is greater than
     * zero.
     */
    public int sortDirection;
    /**
     * Signed sort rule: the magnitude is the 1-based column and a positive value means ascending,
     * so -1 is the first column in descending order.
     */
    public int sortId;
    /**
     * Page of rows to load; every new sort or confirmed filter resets it to 0.
     */
    public int pageNumber;
    public String sourceTag;
    public ArrayList<Integer> selectedPositions;
    public boolean isSortChanged;
    /**
     * 1 shows the sort view and any other value the group view; it is also passed to isDefined and
     * needShow to choose which indexes apply.
     */
    public int pageMode;
    /**
     * The restored bundle, kept only when it carried a follow state.
     */
    public Bundle savedArguments;
    /**
     * Allows loading more when the list is scrolled to its end, and decides whether
     * updateEmptyHint adds or removes the footer.
     */
    public boolean pullRefreshEnabled;
    /**
     * Marks that setupTable's one-time table setup has run.
     */
    public boolean isDataLoaded;
    /**
     * True when a sort field arrived without a sort id; applyIndexList then selects every index
     * and moves that field to the front, and onLeavePage skips caching the list.
     */
    public boolean isSortByDefault;
    /**
     * onPrevPage reloads from page 0; onSortClick applies the sort the table header reports;
     * onNextPage does nothing.
     */
    public MTableView.OnActionListener tableActionListener;
    public StringListAdapter selectedAdapter;
    public CustomDragGridView selectedDragGrid;
    public StringListAdapter unselectedAdapter;
    public CustomGridView unselectedGrid;
    public LinearLayout customTitleLayout;
    /**
     * Set by the selected grid's click handler: true when the tap was not part of a drag.
     */
    public boolean isDragging;
    public ControlScrollView filterScrollView;

    /**
     * Starts with no kept custom entry, descending order on the first column (sortId -1), the sort
     * view (pageMode 1) and loading more enabled.
     */
    public SimulationCombListFragment() {
        this.titleNames = new ArrayList<>();
        this.displayedTitles = new ArrayList<>();
        this.sortDataList = new ArrayList<>();
        this.dataList = new ArrayList<>();
        this.filterPopup = null;
        this.filterPopupView = null;
        this.isFilterConfirmed = false;
        this.selectedTitles = new ArrayList<>();
        this.unselectedTitles = new ArrayList<>();
        this.savedUnselectedTitles = new ArrayList<>();
        this.indexList = new ArrayList<>();
        this.customSortIndex = null;
        this.customSortPosition = -1;
        this.windowIndex = 0;
        this.pendingIndex = 0;
        this.lastIndex = 0;
        this.startDate = "";
        this.endDate = "";
        this.hasDateRange = false;
        this.sortFieldName = "";
        this.sortDirection = -1;
        this.sortId = -1;
        this.pageNumber = 0;
        this.sourceTag = "";
        this.selectedPositions = null;
        this.isSortChanged = false;
        this.pageMode = 1;
        this.savedArguments = null;
        this.pullRefreshEnabled = true;
        this.isDataLoaded = false;
        this.isSortByDefault = false;
        this.tableActionListener = new MTableView.OnActionListener() {
            @Override
            public void onPrevPage() {
                SimulationCombListFragment.this.isSortChanged = false;
                SimulationCombListFragment.this.pageNumber = 0;
                SimulationCombListFragment.this.reloadData();
            }

            @Override
            public void onSortClick(StockGroupPXData pxData) {
                // A null descriptor from the table is ignored.
                if (pxData != null) {
                    SimulationCombListFragment.this.applyStockSort(pxData);
                }
            }

            @Override
            public void onNextPage() {
            }
        };
        this.selectedAdapter = null;
        this.selectedDragGrid = null;
        this.unselectedAdapter = null;
        this.unselectedGrid = null;
        this.customTitleLayout = null;
        this.isDragging = false;
        this.filterScrollView = null;
    }

    /**
     * Opens a date picker for the custom range: type 0 edits startDate and type 1 edits endDate,
     * while any other type opens the picker with an empty date and ignores the result.
     */
    public final void pickDate(int type) {
        if (anchorView3 != null) {
            String date = "";
            if (type == 0)
                date = startDate;
            else if (type == 1)
                date = endDate;
            DatePickerPopup datePicker = new DatePickerPopup(anchorView3.getContext(), date, "-", "-", 0);
            datePicker.setCallback(new DatePickerPopup.ResultCallback() {
                @Override
                public void onResult(String result) {
                    if (type == 0) {
                        try {
                            // A start later than the end is refused with a toast and the old value
                            // is kept; if either date fails to parse, the exception is printed and
                            // nothing changes.
                            if (DateUtils.dateFormat.parse(result).getTime() > DateUtils.dateFormat.parse(endDate).getTime()) {
                                Toast.makeText(activity, R.string.start_later_than_end, Toast.LENGTH_SHORT).show();
                            } else {
                                startDate = result;
                                startDateView.setText(result);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 1) {
                        try {
                            // Mirror check for the end bound: an end earlier than the start is
                            // refused with the same message.
                            if (DateUtils.dateFormat.parse(result).getTime() < DateUtils.dateFormat.parse(startDate).getTime()) {
                                Toast.makeText(activity, R.string.start_later_than_end, Toast.LENGTH_SHORT).show();
                            } else {
                                endDate = result;
                                endDateView.setText(result);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            datePicker.showAtLocation(anchorView3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            registerPopupWindow(datePicker);
        }
    }

    /**
     * Dismisses the sort popup and drops it, so the next showSortPopup builds a fresh one.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (sortPopup != null) {
            if (sortPopup.isShowing()) {
                sortPopup.dismiss();
            }
            sortPopup = null;
        }
    }

    /**
     * Restores list settings from the bundle and applies row changes passed back under the detail
     * page's keys. A sort field without a sort id sets isSortByDefault, and the custom flag and
     * title lists are rebuilt before any row is patched. A follow-state value updates the first
     * row with the matching id whose state differs, and onIndexChanged runs whenever dataList
     * exists, even with no match. A closed id sets that row's state to 0 and calls onIndexChanged
     * only on a match. The base class restore runs last.
     */
    @Override
    public void restoreSavedState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_UNSELECTED_TITLE_LIST))
                savedUnselectedTitles = bundle.getStringArrayList(KEY_UNSELECTED_TITLE_LIST);
            boolean flag = false;
            if (bundle.containsKey(KEY_SORT_ID)) {
                sortId = bundle.getInt(KEY_SORT_ID);
                flag = true;
            }
            if (bundle.containsKey(KEY_SORT_FIELD)) {
                sortFieldName = bundle.getString(KEY_SORT_FIELD);
                if (sortFieldName != null && sortFieldName.length() > 0 && !flag)
                    isSortByDefault = true;
            }
            if (bundle.containsKey(KEY_TITLE_NAME_LIST))
                displayedTitles = bundle.getStringArrayList(KEY_TITLE_NAME_LIST);
            if (bundle.containsKey(KEY_START_DATE))
                startDate = bundle.getString(KEY_START_DATE);
            if (bundle.containsKey(KEY_END_DATE))
                endDate = bundle.getString(KEY_END_DATE);
            updateSelectedFlags();
            buildTitleLists();
            // Without KEY_FOLLOW_COMB_ID the id stays 0, so only a row with id 0 can match.
            long gid = 0L;
            if (bundle.containsKey(GroupDetailNewFrag.KEY_FOLLOW_COMB_ID))
                gid = bundle.getLong(GroupDetailNewFrag.KEY_FOLLOW_COMB_ID);
            if (bundle.containsKey(GroupDetailNewFrag.KEY_FOLLOW_STATE)) {
                savedArguments = bundle;
                int gzbz = bundle.getInt(GroupDetailNewFrag.KEY_FOLLOW_STATE);
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        SimulationCombInfo item = (SimulationCombInfo) dataList.get(i);
                        // Only the first matching row whose follow state differs is changed.
                        if (item != null && item.getId() == gid && item.getGzbz() != gzbz) {
                            item.setGzbz(gzbz);
                            break;
                        }
                    }
                    onIndexChanged();
                }
            }
            if (bundle.containsKey(GroupDetailNewFrag.KEY_CLOSED_COMB_ID)) {
                long id = bundle.getLong(GroupDetailNewFrag.KEY_CLOSED_COMB_ID);
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        SimulationCombInfo item = (SimulationCombInfo) dataList.get(i);
                        // Likewise only a matching row that is not already in state 0 is changed.
                        if (item != null && item.getId() == id && item.getZhzt() != 0) {
                            item.setZhzt(0);
                            onIndexChanged();
                            break;
                        }
                    }
                }
            }
            if (bundle.containsKey(AppUtils2.keySourceTag)) {
                sourceTag = bundle.getString(AppUtils2.keySourceTag);
            }
            super.restoreSavedState(bundle);
        }
    }

    /**
     * Tells whether the popup's selection differs from the shown columns: true if either list is
     * null or empty, the sizes differ, or any position differs. A list that contains TITLE_CUSTOM
     * also returns true, so confirming with the custom column shown always goes on to save, and
     * that save carries the current date range. Example: shown [A,B,C] and selected [A,C,B] return
     * true at position 1.
     */
    public final boolean isFilterChanged() {
        if (selectedTitles == null || displayedTitles == null || selectedTitles.size() <= 0 || displayedTitles.size() <= 0)
            return true;
        if (selectedTitles.size() != displayedTitles.size())
            return true;
        for (int i = 0; i < selectedTitles.size(); i++) {
            if (!selectedTitles.get(i).equals(displayedTitles.get(i)) || selectedTitles.get(i).equals(TITLE_CUSTOM))
                return true;
        }
        return false;
    }

    /**
     * Ends the pull-to-refresh animation and hides the loading indicator.
     */
    @Override
    public void onLoadFinished() {
        if (tableView != null) {
            PullToRefreshBase2 pullToRefreshListView = tableView.getPullToRefreshListView();
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
        }
        dismissLoading();
    }

    /**
     * Handles the index-list answer: on success it rebuilds indexList in place from the data
     * array, and on any failure it only logs. Afterwards the page is rebuilt only if the config
     * was still pending or a confirmed filter is waiting.
     */
    public void onIndexListLoaded(ConfirmRequest httpResult) {
        try {
            JsonObject responseBean = gson.fromJson(httpResult.getResponseBody(), JsonObject.class);
            JsonArray indexArray;
            if (AppUtils2.isResponseSuccess(responseBean)) {
                // An absent data field throws here, and the catch below logs it.
                indexArray = responseBean.get(AppUtils2.keyData).getAsJsonArray();
                if (indexArray != null) {
                    if (indexList == null) {
                        indexList = new ArrayList<>();
                    } else {
                        indexList.clear();
                    }
                    int userCustomFundIndex = -1;
                    for (int i = 0; i < indexArray.size(); i++) {
                        SimulationCombIndex index = JsonEntityParser.getInstance().parseSimulationCombIndex((JsonObject) indexArray.get(i), httpResult.getRequestUrl());
                        // The server's custom entry (dm 200) is forced unselected and its position
                        // is recorded; with several, the last one wins.
                        if (index.getDm() == 200) {
                            index.setSelected(0);
                            userCustomFundIndex = i;
                        }
                        indexList.add(index);
                    }
                    // A kept custom entry is marked selected and put back at its column position,
                    // replacing the server's custom entry, or appended when the position is past
                    // the end. Example: 13 entries with the custom one at 12 and a kept position 2
                    // give 13 entries with the kept one at 2.
                    if (customSortPosition != -1 && customSortIndex != null) {
                        customSortIndex.setSelected(1);
                        if (customSortPosition < indexList.size()) {
                            if (userCustomFundIndex != -1)
                                indexList.remove(userCustomFundIndex);
                            indexList.add(customSortPosition, customSortIndex);
                        } else {
                            indexList.add(customSortIndex);
                        }
                    }
                    // Cleared only after a successful parse, so a failed answer leaves the flag as
                    // it was and the check below still falls back to the cache and defaults.
                    AppUtils2.indexConfigPending = false;
                }
            } else {
                AppLog.logErrorMessage(resources.getString(R.string.comb_info_load_fail) + responseBean.get(AppUtils2.keyMessage).getAsString(), true);
            }
        } catch (Exception e) {
            AppLog.logError(resources.getString(R.string.comb_info_load_fail) + e.getMessage(), e, true);
        }
        dismissLoading();
        // A plain re-fetch with nothing pending does not rebuild the table.
        if (AppUtils2.indexConfigPending || isReloadPending) {
            isReloadPending = false;
            applyIndexList();
        }
    }

    /**
     * On a network failure the page is still built, from the cached or default indexes in
     * applyIndexList.
     */
    public void onIndexListError(VolleyError error) {
        dismissLoading();
        AppLog.logNetworkError(error, resources.getString(R.string.comb_info_load_fail), true);
        AppUtils2.showNetworkErrorTip(activity);
        applyIndexList();
    }

    /**
     * Reports a failed save without re-fetching the index list.
     */
    public void onSaveError(VolleyError error) {
        dismissLoading();
        AppLog.logNetworkError(error, resources.getString(R.string.comb_info_save_fail), true);
        AppUtils2.showNetworkErrorTip(activity);
    }

    /**
     * After a successful save the page goes back to page 0 and re-fetches the index list; that
     * answer rebuilds the columns because the confirm set isReloadPending. A failure answer only
     * shows the error.
     */
    public void onSaveSuccess(ConfirmRequest httpResult) {
        try {
            JsonObject responseBean = gson.fromJson(httpResult.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(responseBean)) {
                pageNumber = 0;
                requestIndexList();
            } else {
                AppUtils2.showResponseError(responseBean, "网络错误，请稍后重试！", resources.getString(R.string.comb_info_save_fail), 0);
            }
        } catch (Exception e) {
            // Parse errors show a preset toast and are logged.
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(resources.getString(R.string.comb_info_save_fail) + e.getMessage(), e, true);
        }
    }

    /**
     * Builds the page from indexList. An empty list is replaced by the per-user cached copy and
     * then completed by buildDefaultIndexes, which creates the full default set when the cache is
     * empty. The custom flag is synced and, in isSortByDefault mode, every index is selected and
     * the one mapped to sortFieldName moves to the front. The title lists, the subclass hook, the
     * table and the view mode are then set up in that order.
     */
    public void applyIndexList() {
        if (indexList == null || indexList.size() <= 0) {
            // The cache key combines getCacheKey and the user id, the same key onLeavePage writes,
            // and the cast expects the list onLeavePage stored.
            indexList = (ArrayList<SimulationCombIndex>) UserPrefs.readSerializedObjectWithSuffix(activity, "key_m_group_title_cfg", getCacheKey(getCacheType()), String.valueOf(AppUtils2.userInfo.getUserID()));
            buildDefaultIndexes();
        }
        if (indexList != null && indexList.size() > 0) {
            updateSelectedFlags();
            if (isSortByDefault) {
                // Removing at i and inserting at 0 shifts the earlier entries up by one, so the
                // next loop step still lands on the entry that followed the moved one.
                for (int i = 0; i < indexList.size(); i++) {
                    SimulationCombIndex index = indexList.get(i);
                    if (index != null) {
                        index.setSelected(1);
                        if (index.getMappingValue().equals(sortFieldName)) {
                            indexList.remove(i);
                            indexList.add(0, index);
                        }
                    }
                }
            }
            buildTitleLists();
        }
        onIndexReady();
        setupTable();
        refreshViewMode();
    }

    /**
     * Chooses the sort view for pageMode 1 and the group view otherwise, in both cases without
     * taking the table's sort.
     */
    public final void refreshViewMode() {
        if (pageMode != 1) {
            showGroupView(false);
        } else {
            showSortView(false);
        }
    }

    /**
     * Shows the group layout; with enabled true it copies the table's current sort into the
     * fields.
     */
    public final void showGroupView(boolean enabled) {
        sortLayout.setVisibility(View.GONE);
        groupLayout.setVisibility(View.VISIBLE);
        refreshSortFromTable(enabled);
    }

    /**
     * Shows the sort layout and applies a sort. With enabled true and isMappingAvailable true for
     * sortFieldName, the rows are redrawn and the table sorts by that field's position in
     * descending order. Otherwise the current field, or the first index's mapping when none is
     * set, goes through computeSortRule and applyStockSort, which reloads.
     */
    public final void showSortView(boolean enabled) {
        sortLayout.setVisibility(View.VISIBLE);
        groupLayout.setVisibility(View.GONE);
        if (enabled && !isMappingAvailable(sortFieldName)) {
            refreshTableData();
            // findSortPosition gives a 0-based position and 0 when absent, so position 2 becomes
            // sortId -3, the third column in descending order.
            sortId = -(findSortPosition(sortFieldName) + 1);
            tableView.sortBy(sortId);
        } else {
            StockGroupPXData sortData = new StockGroupPXData();
            if (sortFieldName == null || sortFieldName.length() <= 0) {
                // An empty field falls back to the first index, so indexList must not be empty
                // here.
                sortFieldName = indexList.get(0).getMappingValue();
            }
            sortData.mPXField = sortFieldName;
            sortData.mPXRule = computeSortRule();
            applyStockSort(sortData);
        }
    }

    /**
     * Shows the mask over the content while the sort popup is open; the popup's dismiss listener
     * hides it again.
     */
    public final void setTitleVisible(boolean enabled) {
        sortMaskView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the full-screen column filter popup. The popup and its views are built once and reused
     * until a dismiss drops them, and the dismiss listener is set again on every call. On a
     * confirmed dismiss the selection becomes the shown columns and is saved; otherwise the popup
     * and both adapters are dropped, so the next open starts again from the shown columns.
     */
    public void showFilterPopup(View anchorView) {
        anchorView3 = anchorView;
        if (filterPopup == null) {
            filterPopup = new PopupWindow(getActivity());
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setFocusable(true);
            // Inflated once per popup; initFilterPopupViews then binds its controls to the current
            // state.
            filterPopupView = this.getActivity().getLayoutInflater().inflate(R.layout.layout_comb_list_popup, null);
            initFilterPopupViews();
            filterPopup.setContentView(filterPopupView);
        }
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Confirmed path: the shown names become the popup selection, and each selected
                // name is matched to its index in order. Ordinary entries go into the save array,
                // while the custom entry (dm 200) is kept aside with its column position, because
                // onIndexListLoaded reinserts it after the server answers.
                if (isFilterConfirmed) {
                    if (displayedTitles != null) {
                        // Copies, not the working lists, become the committed state, so later
                        // popup edits do not reach it.
                        savedUnselectedTitles = (ArrayList<String>) unselectedTitles.clone();
                        displayedTitles.clear();
                        displayedTitles = (ArrayList<String>) selectedTitles.clone();
                        customSortIndex = null;
                        customSortPosition = -1;
                        JsonArray indexArray = new JsonArray();
                        for (int i = 0; i < displayedTitles.size(); i++) {
                            for (int j = 0; j < indexList.size(); j++) {
                                SimulationCombIndex index = indexList.get(j);
                                if (displayedTitles.get(i).equals(index.getMs())) {
                                    // mbChecked marks the indexes already matched, so the
                                    // group-mode pass below skips them; every mark is cleared
                                    // again before saving.
                                    index.mbChecked = true;
                                    if (index.getDm() != 200) {
                                        indexArray.add(toIndexJson(index));
                                    } else {
                                        customSortIndex = index;
                                        customSortPosition = i;
                                    }
                                    break;
                                }
                            }
                        }
                        // In group mode (pageMode 0), selected indexes for which
                        // notNeedCheckSelect is true are saved as well, even though they were not
                        // matched to a shown name.
                        if (pageMode == 0) {
                            for (int i = 0; i < indexList.size(); i++) {
                                SimulationCombIndex index = indexList.get(i);
                                if (!index.mbChecked && index.notNeedCheckSelect() && index.getSelected() == 1 && index.getDm() != 200) {
                                    indexArray.add(toIndexJson(index));
                                }
                            }
                        }
                        for (int i = 0; i < indexList.size(); i++) {
                            indexList.get(i).mbChecked = false;
                        }

                        // The save reaches the table only through onSaveSuccess, the index-list
                        // re-fetch and applyIndexList.
                        saveFilterConfig(indexArray);
                    }
                    isFilterConfirmed = false;
                } else {
                    // Cancel or an unchanged confirm: dropping the popup makes the next open
                    // rebuild it from displayedTitles.
                    filterPopup = null;
                    selectedAdapter = null;
                    unselectedAdapter = null;
                }
            }

            // Builds one save entry: a date-range index (lb 2) carries "start,end" from the
            // current dates and stores that value on the index, while every other index is sent as
            // lb 1 with an empty value. Example: startDate S and endDate E give the value "S,E".
            private JsonObject toIndexJson(SimulationCombIndex index) {
                JsonObject jobj = new JsonObject();
                jobj.addProperty("dm", index.getDm());
                if (index.getLb() == 2) {
                    String range = startDate + "," + endDate;
                    index.setValue(range);
                    jobj.addProperty("lb", 2);
                    jobj.addProperty("value", range);
                } else {
                    jobj.addProperty("lb", 1);
                    jobj.addProperty("value", "");
                }
                return jobj;
            }
        });
        // Shown only when not already showing, so repeated taps do not stack it.
        if (!filterPopup.isShowing()) {
            filterPopup.setAnimationStyle(R.style.normal_menu);
            filterPopup.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            registerPopupWindow(filterPopup);
        }
    }

    /**
     * Shows the list of sort fields. The ListPopupWindow is created once, anchored to the layout
     * passed on that first call and half the screen tall; later calls only swap in the new items.
     * Picking an item updates the label and, when its mapping differs from sortFieldName, reloads
     * from page 0.
     */
    public void showSortPopup(LinearLayout anchorView, String[] sortItems) {
        if (sortPopup == null) {
            sortPopup = new ListPopupWindow(activity);
            // -1 as an ARGB int is opaque white.
            sortPopup.setBackgroundDrawable(new ColorDrawable(-1));
            sortPopup.setAnchorView(anchorView);
            sortPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            sortPopup.setHeight(ScreenUtil.getScreenHeight(activity) / 2);
            sortPopup.setModal(true);
            sortPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String itemName = (String) parent.getItemAtPosition(position);
                    // Entries annotated with the date range start with TITLE_CUSTOM; cutting them
                    // back lets getMappingByName find the index.
                    if (itemName.startsWith(TITLE_CUSTOM))
                        itemName = TITLE_CUSTOM;
                    sortLabelView.setText(itemName + activity.getString(R.string.sort_suff_key));
                    sortPopup.dismiss();
                    String mapName = getMappingByName(itemName);
                    // A null mapping, meaning no index has that name, or the current field leaves
                    // the sort unchanged.
                    if (mapName != null && !mapName.equals(sortFieldName)) {
                        sortFieldName = mapName;
                        isSortChanged = false;
                        pageNumber = 0;
                        reloadData();
                    }
                }
            });
            sortPopup.setVerticalOffset(5);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setTitleVisible(false);
                }
            });
        }
        setTitleVisible(true);
        // A fresh adapter on each show, so the custom entry's range text is current.
        sortPopup.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_comb_list_sort_item, sortItems));
        sortPopup.show();
    }

    /**
     * Looks up the sort bar, table and empty-hint views and wires the sort bar. The sort button
     * lists every index name, the field button opens the filter popup, and the direction button
     * flips the order and reloads.
     */
    public void bindViews() {
        sortFieldText = (TextView) findViewInContent(R.id.tv_field);
        sortFieldText.setVisibility(View.GONE);
        sortFieldIcon = (ImageView) findViewInContent(R.id.iv_sort_field);
        sortButtonLayout = (LinearLayout) findViewInContent(R.id.ll_sort);
        sortFieldLayout = (LinearLayout) findViewInContent(R.id.ll_field);
        sortOptionLayout = (LinearLayout) findViewInContent(R.id.ll_sort_option);
        sortDirectionLayout = (LinearLayout) findViewInContent(R.id.ll_order);
        sortDirectionText = (TextView) findViewInContent(R.id.tv_order);
        sortDirectionIcon = (ImageView) findViewInContent(R.id.iv_sort_order);
        sortLabelView = (TextView) findViewInContent(R.id.tv_sort_name);
        sortMaskView = findViewInContent(R.id.v_mask);
        sortLayout = (LinearLayout) findViewInContent(R.id.ll_content_sort);
        tableView = (MTableView) findViewInContent(R.id.tab_table_view);
        pullEmptyContainer = (RelativeLayout) findViewInContent(R.id.rl_pull_empty_container);
        emptyView = (TextView) findViewInContent(R.id.tv_pull_empty_hint);
        // The hint starts with the loading text.
        emptyView.setText(R.string.group_pull_empty_loading_hint);
        groupLayout = (LinearLayout) findViewInContent(R.id.ll_content_group);

        refreshSortButton();
        if (null != sortButtonLayout) {
            sortButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] aArray = new String[titleNames.size()];
                    for (int i = 0; i < titleNames.size(); i++) {
                        String str = titleNames.get(i);
                        // The custom entry shows its range, as "name（start~end）", only when both
                        // dates are set.
                        if (str.equals(TITLE_CUSTOM) && startDate.trim().length() > 0 && endDate.trim().length() > 0)
                            str = TITLE_CUSTOM + "（" + startDate + "~" + endDate + "）";
                        aArray[i] = str;
                    }
                    showSortPopup(sortOptionLayout, aArray);
                }
            });
        }
        if (null != sortFieldLayout) {
            sortFieldLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup(sortFieldLayout);
                }
            });
        }
        if (null != sortDirectionLayout) {
            sortDirectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between 1 and -1; any other value becomes 1.
                    if (sortDirection == 1)
                        sortDirection = -1;
                    else
                        sortDirection = 1;
                    refreshSortButton();
                    requestReload();
                    AppUtils2.recordClick(activity, "H6Z3");
                }
            });
        }
    }

    /**
     * Configures the table. The first call sets the page type, whether the column settings view
     * shows, the header label, the initial sort and the listeners. Later calls rebuild the title
     * lists, re-bind the columns and rows, and refresh the footer.
     */
    public final void setupTable() {
        if (tableView == null)
            return;
        if (isDataLoaded) {
            buildTitleLists();
            tableView.setTableData(displayedTitles, sortDataList, displayedTitles.size(), resources.getString(R.string.def_org_name), true);
            tableView.setShowFootering(false);
            setScrollListener();
            setItemClickHandler();
            refreshTableData();
            updateEmptyHint();
        } else {
            // The flag is set first, so the next call takes the rebuild branch.
            isDataLoaded = true;
            if (displayedTitles == null)
                displayedTitles = new ArrayList<>();
            int pageType = getPageType();
            tableView.setPageType(pageType);
            // Page type 1 uses the industry header label and never shows the settings view.
            if (pageType == 1) {
                tableView.setIsShowCfgView(false);
                tableView.setTableData(displayedTitles, sortDataList, displayedTitles.size(), resources.getString(R.string.industry_standard), true);
            } else {
                // The settings view shows only outside custom mode and outside isSortByDefault.
                if (!isCustomMode() && !isSortByDefault)
                    tableView.setIsShowCfgView(true);
                else
                    tableView.setIsShowCfgView(false);
                tableView.setTableData(displayedTitles, sortDataList, displayedTitles.size(), resources.getString(R.string.def_org_name), true);
            }
            // The sortId restored from the bundle, or -1, becomes the table's initial sort.
            tableView.setInitSortID(sortId);
            tableView.setShowFootering(false);
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (tableView.getListView().getLeftFixHead().getChildCount() > 0 && (tableView.getListView().getLeftFixHead().getChildAt(0)) instanceof TextView) {
                        TextView textView = (TextView) tableView.getListView().getLeftFixHead().getChildAt(0);
                    }
                    return false;
                }
            });
            tableView.setPullEmptyView(pullEmptyContainer);
            tableView.setOnActionListener(tableActionListener);
            // The table's settings button opens the same filter popup as the field button.
            tableView.setOnTableSetClickListener(new ScrollListView.SettingClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup(v);
                    AppUtils2.recordClick(activity, "H6Z2");
                }
            });
            resetAdapterListener();
            setScrollListener();
            setItemClickHandler();
        }
    }

    /**
     * Replaces the adapter's scroll listener with one that overrides nothing.
     */
    public final void clearAdapterListener() {
        if (tableView != null && tableView.getListAdapter() != null) {
            tableView.getListAdapter().setScrollListener(new ScrollListViewAdapter.ScrollListener() {
            });
        }
    }

    /**
     * Opens the detail page for a tapped row. Positions are 1-based here, so row n is
     * dataList[n-1], and position 0 or a position past the list is ignored. Before leaving, the
     * visit is recorded, a set txbz flag is cleared, and for rows with wdzh 0 the read count rises
     * by one and is written into the TITLE_READ_COUNT cell. Without network only a toast appears.
     */
    public void setItemClickHandler() {
        tableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check plus position greater than 0 keep position - 1 inside the list.
                if (dataList == null || dataList.size() < position || position <= 0) {
                    return;
                }
                SimulationCombInfo simulationCombInfo = (SimulationCombInfo) dataList.get(position - 1);
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    UserRecordStateInfo userRecordStateInfo = new UserRecordStateInfo();
                    userRecordStateInfo.setDataId(simulationCombInfo.getId());
                    userRecordStateInfo.setDataState(5);
                    userRecordStateInfo.setDataType(6);
                    userRecordStateInfo.setTimestamp(System.currentTimeMillis());
                    AppUtils2.saveUserRecordState(activity, userRecordStateInfo);
                    if (simulationCombInfo.getTxbz() == 1) {
                        simulationCombInfo.setTxbz(0);
                    }

                    // Only wdzh 0 rows have their read count raised locally; the others keep their
                    // count.
                    if (simulationCombInfo.getWdzh() == 0) {
                        simulationCombInfo.setYdsm(simulationCombInfo.getYdsm() + 1);
                        ItemDetailData[] itemDetailData = simulationCombInfo.getItemData();
                        if (itemDetailData != null && itemDetailData.length > 0) {
                            for (int i = 0; i < itemDetailData.length; i++) {
                                if (itemDetailData[i].getTitleName().equals(TITLE_READ_COUNT)) {
                                    itemDetailData[i].setTitleValue(simulationCombInfo.getYdsm() + "");
                                    break;
                                }
                            }
                        }
                    }
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                    pageActionLogInfo.curPageNo = "H14";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = simulationCombInfo.getId() + "";
                    pageActionLogInfo.clickElementStr = "comb";

                    pageActionLogInfo.parentCode = "simulateListComp";
                    pageActionLogInfo.compCode = "comb";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, simulationCombInfo.getId());
                    bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, simulationCombInfo.getZhmc());
                    // The comb id and name travel on the current fragment's saved arguments, the
                    // same way both industry navigation methods below pass theirs.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.pageAnimType);
                } else {
                    Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Like clearAdapterListener, but for the adapter's selection listener.
     */
    public final void resetAdapterListener() {
        if (tableView != null && tableView.getListAdapter() != null) {
            tableView.getListAdapter().setSelectionListener(new ScrollListViewAdapter.SelectionListener() {
            });
        }
    }

    /**
     * Loads more when a scroll comes to rest with the last row visible. Example: first visible 10,
     * 8 visible and 18 in total give an end of 18, equal to the total, so reloadData runs if
     * pullRefreshEnabled is set.
     */
    public final void setScrollListener() {
        PullToRefreshAdapterViewBase2 pullToRefreshListView = tableView.getPullToRefreshListView();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int visibleEnd = 0;
                private int totalCount;

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    visibleEnd = firstVisibleItem + visibleItemCount;
                    totalCount = totalItemCount;
                    if (dataList != null) {
                        dataList.size();
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (visibleEnd == totalCount && pullRefreshEnabled) {
                            tableView.setIsChangeTitle(false);
                            reloadData();
                        }
                    } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        // A touch scroll adds or removes the footer to match pullRefreshEnabled.
                        updateEmptyHint();
                    }
                }
            });
        }
    }

    /**
     * Syncs the sort from the table or from defaults. With hasBefore true it copies the table's
     * sort field, as a mapping, and its direction into the fields and updates the label; a name
     * with no index sets sortFieldName to null. With hasBefore false, a field with no index falls
     * back to the first index in descending order and requestReload runs, while a known field runs
     * reloadData.
     */
    public final void refreshSortFromTable(boolean hasBefore) {
        boolean sort = false;
        isSortChanged = false;
        boolean needReload = true;
        if (hasBefore) {
            String field = tableView.getSortFieldName();
            if (field != null) {
                if ((sortFieldName = getMappingByName(field)) != null) {
                    // The sign of the table's sort id gives the direction: positive means
                    // ascending.
                    sortDirection = tableView.getSortId() > 0 ? 1 : -1;
                    sort = true;
                    needReload = false;
                }
                sortLabelView.setText(getNameByMapping(sortFieldName) + getString(R.string.sort_suff_key));
                refreshSortButton();
            }
            // After this swap, tracing all three cases (no field, a field with no index, a known
            // field) shows that hasBefore true never reaches requestReload or reloadData.
            boolean previous = needReload;
            needReload = sort;
            sort = previous;
        } else if (isMappingAbsent(sortFieldName)) {
            // indexList must be non-empty for this fallback.
            sortFieldName = indexList.get(0).getMappingValue();
            sortDirection = -1;
            sort = true;
        }
        if (needReload) {
            if (sort)
                requestReload();
            else {
                if (!hasBefore)
                    reloadData();
            }
        }
    }

    /**
     * Applies a sort descriptor: the field becomes sortFieldName, the signed rule becomes sortId
     * and sets the direction, the table sorts by it, and rows reload from page 0.
     */
    public final void applyStockSort(StockGroupPXData sortData) {
        isSortChanged = false;
        sortFieldName = sortData.mPXField;
        sortId = sortData.mPXRule;
        // Only positive rules mean ascending; zero and negative rules mean descending.
        if (sortId > 0)
            sortDirection = 1;
        else
            sortDirection = -1;
        tableView.sortBy(sortId);
        tableView.setIsChangeTitle(true);
        pageNumber = 0;
        requestReload();
    }

    /**
     * Custom-mode pages always use the sort view; bindViews runs after the base setup.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        if (isCustomMode())
            pageMode = 1;
        bindViews();
    }

    /**
     * Builds the filter popup's controls from the shown state. The working lists are copies of
     * displayedTitles and savedUnselectedTitles, so popup edits touch nothing until confirm.
     * customTitleLayout must be found before refreshSelectedGrid, which toggles it.
     */
    public final void initFilterPopupViews() {
        if (filterPopupView != null) {
            customTitleLayout = (LinearLayout) filterPopupView.findViewById(R.id.ll_title_custom);
            startDateView = (TextView) filterPopupView.findViewById(R.id.tv_time_start_btn);
            // Today's date fills any empty bound, so both bounds hold a date before pickDate
            // compares them.
            String today = DateUtils.dateFormat.format(new Date());
            if (startDate != null && startDate.length() > 0)
                startDateView.setText(startDate);
            else {
                startDate = today;
                startDateView.setText(today);
            }
            startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDate(0);
                }
            });
            endDateView = (TextView) filterPopupView.findViewById(R.id.tv_time_end_btn);
            if (endDate != null && endDate.length() > 0)
                endDateView.setText(endDate);
            else {
                endDate = today;
                endDateView.setText(today);
            }
            endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDate(1);
                }
            });
            TextView cancelTextView = (TextView) filterPopupView.findViewById(R.id.tv_cancel_btn);
            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup != null) {
                        isFilterConfirmed = false;
                        filterPopup.dismiss();
                    }
                }
            });
            TextView confirmTextView = (TextView) filterPopupView.findViewById(R.id.tv_ok_btn);
            confirmTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup != null) {
                        // Only a changed selection triggers a save and rebuild; either way the
                        // popup and its adapters are dropped, so the next open rebuilds from the
                        // committed state.
                        if (isFilterChanged()) {
                            isReloadPending = true;
                            isFilterConfirmed = true;
                        }
                        filterPopup.dismiss();
                        filterPopup = null;
                        selectedAdapter = null;
                        unselectedAdapter = null;
                    }
                }
            });
            selectedTitles = (ArrayList<String>) displayedTitles.clone();
            unselectedTitles = (ArrayList<String>) savedUnselectedTitles.clone();
            selectedDragGrid = (CustomDragGridView) filterPopupView.findViewById(R.id.dg_drag_select);
            selectedDragGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            refreshSelectedGrid();
            selectedDragGrid.setOnChangeListener(new DragGridView.OnChangeListener() {
                @Override
                public void onItemChanged(int from, int to) {
                    String dragTitle = selectedTitles.get(from);
                    int position = from;
                    if (position < to) {
                        for (; position < to; position++) {
                            Collections.swap(selectedTitles, position, position + 1);
                        }
                    } else if (position > to) {
                        for (; position > to; position--) {
                            Collections.swap(selectedTitles, position, position - 1);
                        }
                    }
                    selectedTitles.set(to, dragTitle);
                    selectedAdapter.notifyDataSetChanged();
                }

            });
            selectedDragGrid.setOnDragListener(new DragGridView.OnDragListener() {
                @Override
                public void onDragStateChanged(int state) {
                    // State 1 locks the scroll view and state 2 unlocks it; filterScrollView is
                    // found further down but is only used once a drag starts.
                    switch (state) {
                        case 1:
                            filterScrollView.setCanScroll(false);
                            break;
                        case 2:
                            filterScrollView.setCanScroll(true);
                            break;
                    }
                }
            });
            filterScrollView = (ControlScrollView) filterPopupView.findViewById(R.id.sv_filter);
            unselectedGrid = (CustomGridView) filterPopupView.findViewById(R.id.dg_drag_unselect);
            unselectedGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            refreshUnselectedGrid();
            unselectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping an unselected name adds it to the selection unless it is already
                    // there, and removes it from the unselected list.
                    if (unselectedTitles != null && selectedTitles != null) {
                        if (!selectedTitles.contains(unselectedTitles.get(position))) {
                            selectedTitles.add(unselectedTitles.get(position));
                        }
                        unselectedTitles.remove(position);
                        refreshUnselectedGrid();
                        refreshSelectedGrid();
                    }
                }
            });
        }
    }

    /**
     * Shows the ascending text and up icon for a positive direction and the descending ones
     * otherwise; does nothing until bindViews has found the views.
     */
    public final void refreshSortButton() {
        if (sortDirectionText != null && sortDirectionIcon != null) {
            if (sortDirection > 0) {
                sortDirectionText.setText(activity.getString(R.string.order_asc_key));
                sortDirectionIcon.setImageResource(R.drawable.risefall_image3_up);
            } else {
                sortDirectionText.setText(activity.getString(R.string.order_desc_key));
                sortDirectionIcon.setImageResource(R.drawable.risefall_image3);
            }
        }
    }

    /**
     * Pushes dataList to the table; the empty hint shows only for a non-null empty list and stays
     * hidden otherwise, including for null.
     */
    public void refreshTableData() {
        if (dataList != null && dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
        tableView.updateData(dataList);
        resetAdapterListener();
        clearAdapterListener();
    }

    /**
     * Caches indexList per user under the key applyIndexList reads, except in isSortByDefault
     * mode, so the all-selected list built there does not replace the stored one. Then hides the
     * float view and ends any refresh.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        if (!isSortByDefault) {
            if (indexList != null && indexList.size() >= 0) {
                UserPrefs.putSerializedObjectWithSuffix(activity, "key_m_group_title_cfg", getCacheKey(getCacheType()), String.valueOf(AppUtils2.userInfo.getUserID()), indexList);
            }
        }
        WYResearchActivity.instance.setFloatViewVisible(false);
        onLoadFinished();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
    }

    /**
     * Redraws the rows and ends pull-to-refresh.
     */
    public void refreshAll() {
        refreshTableData();
        PullToRefreshBase2 pullToRefreshListView = tableView.getPullToRefreshListView();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Fills in indexes. A non-empty list gets the "gzsm" and "ydsm" entries appended when absent,
     * and an empty or null list is replaced by the built-in set of 13 entries. Arguments follow
     * createIndex: code, selected, name, lb, mapping, deal type, defined type and table-mode
     * defined type; deal type 1 values are colored and reformatted by fillItemData.
     */
    public void buildDefaultIndexes() {
        if (indexList != null && indexList.size() > 0) {
            if (isMappingAbsent("gzsm"))
                indexList.add(createIndex(107, 1,
                        resources.getString(R.string.group_other_index_def_name),
                        1, "gzsm",
                        3, 0, 1));
            if (isMappingAbsent("ydsm"))
                indexList.add(createIndex(108, 1, TITLE_READ_COUNT, 1, "ydsm", 3, 0, 1));
        } else {
            indexList = new ArrayList<SimulationCombIndex>();
            indexList.add(createIndex(100, 1, resources.getString(R.string.group_daily_return_def_name), 1, "mrsy", 1, 1, 1));
            indexList.add(createIndex(105, 1, resources.getString(R.string.group_cumulative_return_def_name), 1, "ljsy", 1, 1, 1));
            indexList.add(createIndex(106, 1, resources.getString(R.string.group_profit_since_creation_def_name), 1, "cesy", 1, 1, 1));
            indexList.add(createIndex(109, 1, resources.getString(R.string.group_annual_return_def_name), 1, "jnylsy", 1, 1, 1));
            indexList.add(createIndex(110, 1, resources.getString(R.string.group_annual_income_since_creation_def_name), 1, "jnylcesy", 1, 1, 1));
            indexList.add(createIndex(101, 1, resources.getString(R.string.group_weekly_return_def_name), 1, "mzsy", 1, 1, 1));
            indexList.add(createIndex(102, 1, resources.getString(R.string.group_monthly_return_def_name), 1, "mysy", 1, 1, 1));
            indexList.add(createIndex(111, 1, resources.getString(R.string.group_return_since_trading_day_def_name), 1, "byylsy", 1, 1, 1));
            indexList.add(createIndex(103, 1, resources.getString(R.string.group_quarterly_return_def_name), 1, "mjsy", 1, 1, 1));
            indexList.add(createIndex(104, 1, resources.getString(R.string.group_annual_return_def_name2), 1, "mnsy", 1, 1, 1));
            indexList.add(createIndex(107, 1, resources.getString(R.string.group_other_index_def_name), 1, "gzsm", 3, 0, 1));
            indexList.add(createIndex(108, 1, TITLE_READ_COUNT, 1, "ydsm", 3, 0, 1));
            // The custom entry is the only default left unselected and the only one with lb 2, the
            // date-range type that toIndexJson and buildTitleLists handle apart.
            indexList.add(createIndex(200, 0, TITLE_CUSTOM, 2, "zdysy", 1, 1, 1));
        }
    }

    /**
     * Ends pull-to-refresh and removes the footer.
     */
    public void stopRefreshing() {
        PullToRefreshBase2 pullToRefreshListView = tableView.getPullToRefreshListView();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        tableView.removeFooter();
    }

    /**
     * Adds the pull-empty footer while loading more is allowed and removes it otherwise.
     */
    public final void updateEmptyHint() {
        if (pullRefreshEnabled) {
            tableView.addFooter(null, R.layout.layout_comb_list_pull_empty_layout_status);

        } else {
            tableView.removeFooter();
        }
    }

    /**
     * 0-based position of the mapping in sortDataList; an absent mapping also yields 0, the same
     * as the first column.
     */
    public final int findSortPosition(String mapping) {
        for (int i = 0; i < sortDataList.size(); i++) {
            if (sortDataList.get(i).mPXField.equals(mapping)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Binds selectedTitles to the draggable grid, creating the adapter on first use, and shows the
     * date controls only while TITLE_CUSTOM is selected. The click listener is set again on every
     * refresh.
     */
    public final void refreshSelectedGrid() {
        if (selectedAdapter == null) {
            selectedAdapter = new StringListAdapter(getActivity(), selectedTitles, true);
            selectedAdapter.setTextSize(getColumnCount());
            selectedDragGrid.setAdapter(selectedAdapter);
            if (selectedAdapter != null && selectedTitles.contains(TITLE_CUSTOM)) {
                customTitleLayout.setVisibility(View.VISIBLE);
            } else {
                customTitleLayout.setVisibility(View.GONE);
            }
        } else {
            selectedAdapter.setItems(selectedTitles);
            selectedAdapter.notifyDataSetChanged();
            if (selectedAdapter != null && selectedTitles.contains(TITLE_CUSTOM)) {
                customTitleLayout.setVisibility(View.VISIBLE);
            } else {
                customTitleLayout.setVisibility(View.GONE);
            }
        }
        selectedAdapter.setListener(new StringListAdapter.OnStringClickListener() {
            @Override
            public void onItemClick(String data) {
                isDragging = false;
                if (selectedDragGrid != null) {
                    // A click that ends a drag is ignored; a plain tap moves the name to the
                    // unselected list, but only while more than three are selected, so at least
                    // three stay. Example: with four selected a tap leaves three, and with three a
                    // toast appears instead.
                    isDragging = !selectedDragGrid.getIsDrag();
                } else {
                    isDragging = true;
                }
                if (isDragging) {
                    if (selectedTitles != null && selectedTitles.size() > 3 && unselectedTitles != null) {
                        selectedTitles.remove(data);
                        unselectedTitles.add(data);
                        refreshUnselectedGrid();
                        refreshSelectedGrid();
                    } else {
                        Toast.makeText(activity, resources.getString(R.string.filter_select_num_warn), Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });
    }

    /**
     * Binds unselectedTitles to its grid, creating the adapter on first use.
     */
    public final void refreshUnselectedGrid() {
        if (unselectedAdapter == null) {
            unselectedAdapter = new StringListAdapter(getActivity(), unselectedTitles, false);
            unselectedGrid.setAdapter(unselectedAdapter);
            unselectedAdapter.setTextSize(getColumnCount());
        } else {
            unselectedAdapter.setItems(unselectedTitles);
            unselectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads rows for the current sort, direction and page.
     */
    public abstract void requestReload();

    /** Whether the page offers pull-to-refresh; search pages do. */
    public boolean isSwipeEnabled() {
        return false;
    }

    /** Redraws the rows after the list changed in place. */
    public void notifyListChanged() {
        refreshTableData();
    }

    /** Pages that sort their rows locally do it here; the default sorts on the server. */
    public void applySort() {
    }

    /** Pages that keep the index selection themselves apply a saved selection here. */
    public void applySelectedIndexes(JsonArray selectedIds) {
    }

    /** Shows the list cached by the last visit before the first answer arrives; none by default. */
    public void loadCachedList() {
    }

    /**
     * Called by the sort popup and the table's onPrevPage after pageNumber is reset, and at
     * scroll-to-end; empty by default.
     */
    public void reloadData() {
    }

    /**
     * Custom-mode pages force the sort view and hide the settings view.
     */
    public boolean isCustomMode() {
        return false;
    }

    /**
     * True when no index has exactly this mapping; a null mapping counts as absent.
     */
    public boolean isMappingAbsent(String mapping) {
        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            if ((indexList.get(i)).getMappingValue().equals(mapping)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the name is not among the shown columns.
     */
    public boolean isTitleNotSelected(String title) {
        int size = displayedTitles.size();
        for (int i = 0; i < size; i++) {
            if (displayedTitles.get(i).equals(title)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when an index with this mapping is selected or notNeedCheckSelect is true for
     * it, and true otherwise, including when no index has the mapping.
     */
    public boolean isMappingAvailable(String mapping) {
        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            SimulationCombIndex index = indexList.get(i);
            if (index.getMappingValue().equals(mapping) && ((!index.notNeedCheckSelect() && index.getSelected() == 1) || index.notNeedCheckSelect())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called after a restored follow or close state changed a row; empty by default.
     */
    public void onIndexChanged() {
    }

    /**
     * Subclass hook that applyIndexList runs after the title lists are built and before the table
     * is set up.
     */
    public abstract void onIndexReady();

    /**
     * type and tableType fill mDefinedType and mDefinedTypeForTableMode.
     */
    public SimulationCombIndex createIndex(int dm, int selected, String ms, int lb, String mapping, int dealType, int type, int tableType) {
        SimulationCombIndex index = new SimulationCombIndex();
        index.setDm(dm);
        index.setSelected(selected);
        index.setMs(ms);
        index.setLb(lb);
        index.setMappingValue(mapping);
        index.setDealType(dealType);
        index.mDefinedType = type;
        index.mDefinedTypeForTableMode = tableType;
        return index;
    }

    /**
     * Syncs the selected flag of the custom entry (dm 200): unselected when no custom entry was
     * kept from the filter and selected otherwise.
     */
    public void updateSelectedFlags() {
        if (indexList != null && indexList.size() > 0) {
            // Scans from the end, so only the last custom entry is changed.
            for (int i = indexList.size() - 1; i >= 0; i--) {
                if (indexList.get(i).getDm() == 200) {
                    if (customSortPosition == -1 || customSortIndex == null) {
                        indexList.get(i).setSelected(0);
                        break;
                    } else {
                        indexList.get(i).setSelected(1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Cache type 1 selects the industry key; any other value selects the group key.
     */
    public String getCacheKey(int cacheType) {
        if (cacheType == 1) {
            return "cache_industry_group_title_cfg";
        }
        return "cache_group_title_cfg";
    }

    /**
     * 0 selects the group cache key.
     */
    public int getCacheType() {
        return 0;
    }

    /**
     * Rebuilds the derived lists from indexList, and leaves them as they are when indexList is
     * empty or null. Selected indexes defined for pageMode become columns with a sort descriptor,
     * unselected ones go to savedUnselectedTitles, and every index's name goes to titleNames.
     * Example: A selected, B unselected and C selected give columns [A,C] with rules -1 and -2,
     * unselected [B] and names [A,B,C].
     */
    public void buildTitleLists() {
        if (indexList != null && indexList.size() > 0) {
            if (displayedTitles == null) {
                displayedTitles = new ArrayList<>();
            } else {
                displayedTitles.clear();
            }

            if (sortDataList == null) {
                sortDataList = new ArrayList<StockGroupPXData>();
            } else {
                sortDataList.clear();
            }

            if (savedUnselectedTitles == null) {
                savedUnselectedTitles = new ArrayList<>();
            } else {
                savedUnselectedTitles.clear();
            }

            if (titleNames == null) {
                titleNames = new ArrayList<>();
            } else {
                titleNames.clear();
            }

            hasDateRange = false;
            int sortCount = 0;
            for (int i = 0; i < indexList.size(); i++) {
                // A date-range index holding "start,end" sets the custom dates, with "/" turned
                // into "-"; a value without a comma or a second part leaves them as they were.
                if (indexList.get(i).getLb() == 2) {
                    String value = indexList.get(i).getValue();
                    if (value != null && value.contains(",")) {
                        String[] dates = value.split(",");
                        if (dates.length > 1) {
                            startDate = dates[0];
                            endDate = dates[1];
                            startDate = startDate.replace("/", "-");
                            endDate = endDate.replace("/", "-");
                            hasDateRange = true;
                        }
                    }
                }
                SimulationCombIndex index = indexList.get(i);
                // Indexes not defined for pageMode still appear in titleNames, and selected values
                // other than 0 and 1 go to neither list.
                if (index.isDefined(pageMode)) {
                    if (index.getSelected() == 1) {
                        displayedTitles.add(index.getMs());
                        StockGroupPXData sortData = new StockGroupPXData();
                        sortData.mPXField = indexList.get(i).getMappingValue();
                        sortCount++;
                        // sortCount counts the shown columns, so the n-th shown column gets rule
                        // -n, its descending sort.
                        sortData.mPXRule = -sortCount;
                        sortDataList.add(sortData);
                    } else if (index.getSelected() == 0) {
                        savedUnselectedTitles.add(index.getMs());
                    }
                }
                titleNames.add(indexList.get(i).getMs());
            }
        }
    }

    /**
     * Page type for the table; 1 switches setupTable to the industry header.
     */
    public abstract int getPageType();

    /**
     * Passed to both filter grids' setTextSize; 16 by default.
     */
    public int getColumnCount() {
        return 16;
    }

    /**
     * Names of a row's cells in column order; fillItemData sizes and orders the cells by it.
     */
    public abstract List<String> getItemNames();

    /**
     * Builds a row's cells. For each index whose name is in getItemNames, the cell at that name's
     * position gets the name, the JSON value under the index's mapping and a color. Deal type 1
     * numbers are colored by sign and reformatted with AppUtils2.decimalFormat, "--" gets the
     * neutral color, non-empty deal type 5 values get the positive color, and the default is
     * opaque black. Example: "-1.5" with deal type 1 gets the negative color.
     */
    public void fillItemData(JsonObject stock, BaseSimuCombInfo catalog) {
        if (titleNames != null && titleNames.size() > 0) {
            List<String> aList = getItemNames();
            // One cell per name from getItemNames, filled by name position rather than indexList
            // order; names with no matching index leave a null cell.
            ItemDetailData[] aItemData = new ItemDetailData[aList.size()];
            int i;
            for (i = 0; i < indexList.size(); i++) {
                SimulationCombIndex index = indexList.get(i);
                int headerIndex = indexOfName(index.getMs(), aList);
                if (headerIndex >= 0) {
                    aItemData[headerIndex] = new ItemDetailData();
                    aItemData[headerIndex].mbDealType = index.needShow(pageMode);
                    aItemData[headerIndex].setTitleName(indexList.get(i).getMs());
                    String strValue = stock.get(indexList.get(i).getMappingValue()).getAsString();
                    int rgb = 0xff000000;
                    // Empty strings and "--" skip the numeric branch and keep their text.
                    if (!strValue.isEmpty() && !strValue.equals("--") && indexList.get(i).getDealType() == 1) {
                        double value = Double.valueOf(strValue);
                        if (value > 0)
                            rgb = Color.parseColor("#E94222");
                        else if (value < 0)
                            rgb = Color.parseColor("#33B850");
                        else
                            rgb = Color.parseColor("#333333");
                        strValue = AppUtils2.decimalFormat.format(value);
                    }
                    if (strValue.equals("--")) {
                        rgb = Color.parseColor("#333333");
                    }
                    if (!strValue.isEmpty() && indexList.get(i).getDealType() == 5) {
                        rgb = Color.parseColor("#E94222");
                    }
                    aItemData[headerIndex].setTitleValue(strValue);
                    aItemData[headerIndex].setRgb(rgb);
                }
            }
            catalog.setItemData(aItemData);
        }
    }

    /**
     * Returns the first index with this mapping, skipping null entries and null mappings; a null
     * mapping returns null.
     */
    public SimulationCombIndex findIndexByMapping(String mapping) {
        if (mapping == null) {
            return null;
        }

        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            SimulationCombIndex index = indexList.get(i);
            if (index != null) {
                String value = index.getMappingValue();
                if (value != null && value.equals(mapping))
                    return index;
            }
        }
        return null;
    }

    /**
     * Same lookup as findIndexByMapping, but by display name.
     */
    public SimulationCombIndex findIndexByName(String name) {
        if (name == null)
            return null;
        int size = indexList.size();

        for (int i = 0; i < size; i++) {
            SimulationCombIndex index = indexList.get(i);
            if (index != null) {
                String value = index.getMs();
                if (value != null && value.equals(name))
                    return index;

            }
        }

        return null;

    }

    /**
     * Position of the name in the list, or -1; the name must not be null.
     */
    public int indexOfName(String name, List<String> aList) {
        for (int i = 0; i < aList.size(); i++) {
            if (name.equals(aList.get(i)))
                return i;
        }
        return -1;
    }

    /**
     * Name of the first index with this mapping, or null.
     */
    public String getNameByMapping(String mapping) {
        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            SimulationCombIndex index = indexList.get(i);
            if (index.getMappingValue().equals(mapping)) {
                return index.getMs();
            }
        }
        return null;
    }

    /**
     * Mapping of the first index with this name, or null; the sort popup and refreshSortFromTable
     * use it to turn shown names back into mappings.
     */
    public String getMappingByName(String name) {
        int size = indexList.size();
        for (int i = 0; i < size; i++) {
            SimulationCombIndex index = indexList.get(i);
            if (index.getMs().equals(name)) {
                return index.getMappingValue();
            }
        }
        return null;
    }

    /**
     * Requests the user's index configuration, sending the user id and token as the JSON params;
     * the answer goes to onIndexListLoaded and failures go to onIndexListError.
     */
    public void requestIndexList() {
        JsonObject requestBean = new JsonObject();
        requestBean.addProperty("uid", AppUtils2.userInfo.getUserID());
        requestBean.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.keyParams, gson.toJson(requestBean));
        String actionCode = UserActionCode.RequestActionCode.GET_GROUP_INDICATOR_GROUP_MAIN_FRAG.requestActionCode;
        params.put(AppUtils2.keyActionCode, actionCode);

        String url = "/simulationComb/getSimulationCombIndex.do";
        requestData(url, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onIndexListLoaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onIndexListError(error);
            }
        });
    }

    /**
     * Saves the given index entries for the user; success goes to onSaveSuccess, which re-fetches
     * the list.
     */
    public void saveFilterConfig(JsonArray indexArray) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("uid", AppUtils2.userInfo.getUserID());
        postBody.addProperty("token", AppUtils2.token);
        postBody.add("data", indexArray);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.keyParams, gson.toJson(postBody));
        String actionCode = UserActionCode.RequestActionCode.SAVE_GROUP_INDICATOR_GROUP_MAIN_FRAG.requestActionCode;
        params.put(AppUtils2.keyActionCode, actionCode);

        String url = "/simulationComb/saveSimulationCombIndex.do";
        requestData(url, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSaveSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveError(error);
            }
        });
    }

    /**
     * Encodes the current sort as a rule: the 1-based shown column of sortFieldName, positive when
     * sortDirection is zero or more. Example: the third column gives 3 ascending and -3
     * descending, and a field that is not shown gives -1, the first column descending.
     */
    public int computeSortRule() {
        // getNameByMapping returns null for an unknown field, and indexOf(null) then gives -1.
        int column = displayedTitles.indexOf(getNameByMapping(sortFieldName));
        int direction = -1;
        if (column >= 0) {
            column++;
            // Zero counts as ascending here, while applyStockSort counts only positive rules as
            // ascending.
            if (sortDirection >= 0) {
                direction = 1;
            }
            return column * direction;
        }
        return -1;
    }

    @Override
    public String getEntryClassName() {
        return "";
    }

    /**
     * Opens a new SimuCombListFragment for the industry, passing its code and name through the
     * current fragment's saved arguments.
     */
    public void openIndustryDetail(GroupIndustryInfo industryInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("industryCode", industryInfo.getIndustryCode());
        bundle.putString("key_title", industryInfo.getIndustryName());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.pageAnimType);
    }

    /**
     * Works like openIndustryDetail but also passes the action log and the source page type; page
     * type 1 uses a preset title instead of the industry name.
     */
    public void openIndustryDetailWithType(GroupIndustryInfo industryInfo, int fromPageType, PageActionLogInfo pageActionLogInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        bundle.putInt("industryCode", industryInfo.getIndustryCode());

        if (fromPageType == 1) {
            bundle.putString("key_title", "按行业看组合");
        } else
            bundle.putString("key_title", industryInfo.getIndustryName());
        bundle.putInt("key_from_page_type", fromPageType);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.pageAnimType);
    }
}
