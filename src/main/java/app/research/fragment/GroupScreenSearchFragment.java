/*
 * Drives a search page on top of the inherited comb-list screen. Typed text either queries the
 * security lookup endpoint and shows matching stocks in an inline list, or rebuilds and sends the
 * paged comb-list request with the current filter, sort and date settings. Picking a stock puts
 * its inner code into the shared condition field and reloads the comb list for it. Late replies
 * are dropped: comb-list replies by a sequence counter, stock lookups by the echoed condition.
 * Cancel or back saves sort, title and date state into a bundle before returning to the main tab.
 */
package app.research.fragment;
import app.parser.JsonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GroupScreenSearchFragment extends SimuCombListFragment {
    /**
     * Created lazily by updateAdapter and bound to stockList itself, so later refills of that list
     * only need notifyDataSetChanged.
     */
    public StockAdapter adapter;
    public SimulationCombInfo combInfo;
    public StockEditText searchEdit;
    public TextView cancelView;
    public VRefreshListView listView;
    public LinearLayout resultLayout;
    public String pageTag = "GroupScreenSearchFrag";
    /**
     * Kept in a field so bindViews can detach the previous watcher before attaching a new one;
     * without that, repeated binds would stack watchers and run each search more than once.
     */
    public TextWatcher searchWatcher = null;
    /**
     * Selects the search mode: 2 routes typed text to the stock lookup, and other values go to the
     * comb-list request, where 3 and 4 are remapped before sending.
     */
    public int searchType2 = 0;
    /**
     * Industry codes read from the restored arguments; loadCombList uses them only when no
     * industry filter items exist.
     */
    public ArrayList<Integer> industryCodes = null;
    /**
     * Filled by onSearchResponse and shared by reference with the adapter; the item click handler
     * reads it with positions offset by one.
     */
    public ArrayList<StockVo> stockList = new ArrayList<>();
    public int industryCode = 0;
    /**
     * One-shot switch: when false, the next text change is swallowed and the flag turns back on,
     * which lets code set the search text without starting a new search.
     */
    public boolean textChangeEnabled = true;
    /**
     * Chooses between server search types 5 and 6 when searchType2 is 3; clearSearchFlag resets it
     * before each new comb-list search.
     */
    public boolean searchFlag = false;
    /**
     * This field and authorId2 are filled from argument keys in restorePendingLogs and sent with
     * the comb-list request only when non-null.
     */
    public String orgCode2 = null;
    public String authorId2 = null;
    /** Button that opens and closes the filter panel. */
    public ImageView filterToggleImg;

    @Override
    public int getLayoutResId() {
        return R.layout.group_screen_search_frag;
    }

    @Override
    public void bindViews() {
        // Both inherited flags are set before super.bindViews() so they are already in place when
        // the superclass setup runs.
        pendingIndex = 0;
        fromHome = true;
        super.bindViews();
        if (filterToggleImg != null) {
            filterToggleImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle image and the open layout drive the same panel, passing false
                    // here and true below.
                    animateSlideView(filterPanel, false);
                }
            });
        }
        if (filterOpenLayout != null) {
            filterOpenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateSlideView(filterPanel, true);
                }
            });
        }

        if (filterCancelLayout != null) {
            filterCancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        if (searchEdit != null) {
            // Detach the watcher from an earlier bind so repeated binds do not stack listeners.
            searchEdit.removeTextChangedListener(searchWatcher);
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (textChangeEnabled) {
                        // Every text change restarts the search. In stock mode each keystroke
                        // fires a lookup. Otherwise paging and the in-flight marker are reset so
                        // loadCombList(true) starts again from page 0.
                        condition = s.toString();
                        if (searchType2 == 2) {
                            requestSecuSearch(condition);
                        } else {
                            clearSearchFlag();
                            isSortChanged = false;
                            pageNumber = 0;
                            if (condition == null) {
                                condition = "";
                            }
                            loadCombList(true);
                        }
                    } else {
                        // The item click sets the flag false just before writing the chosen stock
                        // into the box; re-enabling here means only that one programmatic change
                        // is skipped.
                        textChangeEnabled = true;
                    }
                }
            };
            searchEdit.addTextChangedListener(searchWatcher);
            if (cancelView != null) {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the back key in onKeyEvent: hide the keyboard, snapshot
                        // state into savedArguments, hand it on, then return to the main tab.
                        clearFocusAndHide(searchEdit);
                        saveArguments();
                        setSavedArgs(savedArguments);
                        resetMainTab();
                    }
                });
            }
        }

        if (listView != null) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    clearFocusAndHide(searchEdit);
                    // Returning false leaves the event unconsumed so the list still scrolls and
                    // receives clicks; touching it only dismisses the keyboard.
                    return false;
                }
            });

            listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                    // Adapter positions are one ahead of stockList indexes, so position p reads
                    // entry p-1. With three stocks, position 3 reads index 2, and position 4 is
                    // rejected here.
                    if (stockList == null || stockList.size() < position) {
                        return;
                    }
                    resultLayout.setVisibility(View.GONE);
                    StockVo stock = stockList.get(position - 1);
                    // The condition becomes the stock's inner code as text, not the typed name, so
                    // the following comb-list request searches by that code.
                    condition = stock.getInnerCode() + "";
                    if (condition == null || condition.length() <= 0)
                        return;
                    // Suppress the watcher for the setText below, which would otherwise start a
                    // new search using the display text "abbr(code)".
                    textChangeEnabled = false;
                    searchEdit.setText(stock.getSecuAbbr() + "(" + stock.getSecuCode() + ")");
                    searchEdit.setSelection(searchEdit.getText().toString().length());
                    clearSearchFlag();
                    isSortChanged = false;
                    pageNumber = 0;
                    // isSortChanged was just cleared, so the guard in loadCombList lets this call
                    // through even though it passes false.
                    loadCombList(false);
                }
            });
        }
    }

    @Override
    public void loadCombList(boolean shouldClearList) {
        // isSortChanged works as an in-flight marker. While a request is pending, a call with
        // false is ignored; a call with true always sends a new request.
        if (isSortChanged && !shouldClearList) {
            return;
        }
        isSortChanged = true;
        // Each call takes a new sequence number, and both listeners drop any reply whose number is
        // no longer loadSeq. For example, replies to requests 4 and 5 that arrive after 6 was sent
        // are both ignored.
        final int seq = ++loadSeq;
        JsonObject root = new JsonObject();
        root.addProperty("uid", AppUtils.userInfo.getUserID());
        root.addProperty("token", AppUtils.token);
        root.addProperty("companyCode", AppUtils.userInfo.getCompanyCode());
        JsonArray industryArray = new JsonArray();
        // Industry filter items take priority over industryCodes. If items exist but none is
        // selected, the array is sent empty and industryCodes is not consulted. With neither
        // source, an empty industryArray is still sent.
        if(selectedIndustryItems != null && selectedIndustryItems.size()>0){
            for(int i=0;i<selectedIndustryItems.size();i++){
                if(selectedIndustryItems.get(i).mValueInfo.isSelected){
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("industryCode",selectedIndustryItems.get(i).mValueInfo.industryCode);
                    industryArray.add(jsonObject);
                }
            }
            root.add("industryArray",industryArray);
        }else if(industryCodes != null && industryCodes.size()>0){
            for(int i=0;i<industryCodes.size();i++){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("industryCode",industryCodes.get(i));
                industryArray.add(jsonObject);
            }
            root.add("industryArray",industryArray);
        } else {
            root.add("industryArray",industryArray);
        }
        // A -1 from selectedType is treated as no choice. myComb falls back to defaultMyComb, and
        // the three optional fields below are left out of the request.
        root.addProperty("myComb", selectedType(myCombSlideItems) == -1 ? defaultMyComb : selectedType(myCombSlideItems));
        awardAuthorType = selectedType(honorSlideItems);
        lastAdjustType = selectedType(lastOrderSlideItems);
        permissionType = selectedType(permissionSlideItems);
        root.addProperty("showNum", 20);
        root.addProperty("currentPage", pageNumber);
        if (awardAuthorType != -1) {
            root.addProperty("awardAuthorType", awardAuthorType);
        }
        if (lastAdjustType != -1) {
            root.addProperty("lastAdjustPositionType", lastAdjustType);
        }
        if (permissionType != -1) {
            root.addProperty("qxbz", permissionType);
        }
        JsonArray syqjArray = new JsonArray();
        if (yieldRangeItems != null && yieldRangeItems.size() > 0) {
            for (int i = 0; i < yieldRangeItems.size(); i++) {
                JsonObject yieldObj = new JsonObject();
                yieldObj.addProperty("queryYieldIndex", yieldRangeItems.get(i).mValueInfo.queryYieldIndex);
                // Each rate string is parsed and divided by 100, so "15" is sent as 0.15. A string
                // that is not a number makes Float.parseFloat throw out of this method.
                yieldObj.addProperty("startYieldRate", Float.parseFloat(yieldRangeItems.get(i).mValueInfo.startYieldRate) / 100);
                yieldObj.addProperty("endYieldRate", Float.parseFloat(yieldRangeItems.get(i).mValueInfo.endYieldRate) / 100);
                syqjArray.add(yieldObj);
            }
            root.add("syqj", syqjArray);
        }
        // pendingIndex was zeroed in bindViews; it and lastIndex come from the superclass.
        root.addProperty("attentionComb", pendingIndex);
        root.addProperty("adjustPositon", lastIndex);
        root.addProperty("sortField", sortFieldName);
        root.addProperty("sortRule", sortDirection);
        root.addProperty("condition", condition);
        if (authorId2 != null) {
            root.addProperty("authorId", authorId2);
        }
        if (orgCode2 != null) {
            root.addProperty("orgCode", orgCode2);
        }
        // The server expects different search type codes than the local ones
        int sType = searchType2;
        // Examples: mode 3 sends 5, or 6 once searchFlag is set; mode 4 sends 3; any other mode
        // passes through unchanged.
        if (searchType2 == 3) {
            if (!searchFlag) {
                sType = 5;
            } else {
                sType = 6;
            }
        } else if (searchType2 == 4) {
            sType = 3;
        }
        root.addProperty("searchType", sType);
        if (startDate != null && startDate.length() > 0) {
            root.addProperty("startDate", startDate);
        }
        if (endDate != null && endDate.length() > 0) {
            root.addProperty("endDate", endDate);
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(AppUtils.KEY_PARAMS, JsonUtils.toJson(root));
        parameters.put(AppUtils.KEY_ACTION, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_SEARCH_FRAG.requestActionCode);
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Attached to the request object alongside the payload rather than built into the JSON
        // above.
        reqParams.put("sortField", sortFieldName);

        requestData("/simulationComb/getSimulationCombList.do", parameters, reqParams,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest httpHelper) {
                        if (seq != loadSeq)
                            return;
                        parseSimuCombs(httpHelper);
                        // Both the success and error paths clear the in-flight marker so the next
                        // loadCombList(false) can run. They then refresh the empty view and stop
                        // the pull-to-refresh.
                        isSortChanged = false;
                        updateEmptyState();
                        swipeRefresh.stopRefresh();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (seq != loadSeq)
                            return;
                        onRequestFailed(error);
                        isSortChanged = false;
                        updateEmptyState();
                        swipeRefresh.stopRefresh();
                    }
                });
    }

    @Override
    public boolean isMyCombPage() {
        return false;
    }

    @Override
    public boolean shouldShowSpecialTags() {
        return true;
    }

    @Override
    public void restorePendingLogs(Bundle preferences) {
        // With no bundle nothing is restored, not even the superclass state.
        if (preferences == null) {
            return;
        }
        if (preferences.containsKey(SimulationCombListFragment.KEY_TITLE_SORT_LIST)) {
            this.sortDataList = preferences.getParcelableArrayList(SimulationCombListFragment.KEY_TITLE_SORT_LIST);
            // A restored sort list sets the sort only when no sort field exists yet: the first
            // entry's field is taken and sortId becomes -1.
            if (sortFieldName == null || sortFieldName.length() <= 0) {
                if (sortDataList != null && sortDataList.size() > 0) {
                    sortFieldName = sortDataList.get(0).mPXField;
                    sortId = -1;
                }
            }
        }
        if (preferences.containsKey(SimulationCombListFragment.KEY_TITLE_CFG_LIST)) {
            this.indexList = preferences.getParcelableArrayList(SimulationCombListFragment.KEY_TITLE_CFG_LIST);
        }
        if (preferences.containsKey("authorId")) {
            authorId2 = preferences.getString("authorId");
        }
        if (preferences.containsKey("orgCode")) {
            orgCode2 = preferences.getString("orgCode");
        }
        if(preferences.containsKey("industryCodes")){
            industryCodes = preferences.getIntegerArrayList("industryCodes");
        }
        // The superclass restore runs last, after this class has read its own keys.
        super.restorePendingLogs(preferences);
    }

    @Override
    public void onIndexListError(VolleyError error) {
        super.onIndexListError(error);
        // After the index list request fails, the cached list is shown, and it is reloaded when a
        // search condition exists.
        loadCachedList();
    }

    @Override
    public void loadCachedList() {
        super.loadCachedList();
        // The page is reset, but a request is sent only for a non-empty condition, so an empty
        // search box leaves the cached content as it is.
        pageNumber = 0;
        if (condition != null && condition.length() > 0) {
            loadCombList(false);
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Also clear the in-flight marker so the next loadCombList(false) is not blocked by a
        // request that was reset.
        isSortChanged = false;
    }

    @Override
    public void initAfterCreate() {
        // Views are looked up before super.initAfterCreate() so these fields are assigned when the
        // superclass setup runs.
        searchEdit = (StockEditText) findViewInContent(R.id.search_edit);
        cancelView = (TextView) findViewInContent(R.id.cancel_text);
        listView = (VRefreshListView) findViewInContent(R.id.comb_list);
        resultLayout = (LinearLayout) findViewInContent(R.id.list_layout);
        filterToggleImg = (ImageView) findViewInContent(R.id.btn_filter);
        super.initAfterCreate();
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocusAndHide(searchEdit);
            saveArguments();
            setSavedArgs(savedArguments);
            resetMainTab();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        if (adapter != null) {
            // Drop the stock adapter; updateAdapter builds a new one if it is called again.
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public String getEntryClassName() {
        return GroupScreenSearchFragment.class.getName();
    }


    @Override
    public void onIndexChanged() {
        // listAdapter is the inherited comb-list adapter, not the stock adapter; an index change
        // only needs its rows redrawn.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the Umeng page session opened under pageTag and hides the keyboard.
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
        clearFocusAndHide(searchEdit);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Logs entry under the same event code that onHiddenChanged sends when the page is hidden.
        AppUtils.logEvent("H139");
    }


    /**
     * Snapshot of the sort and title settings that cancel and back hand on through setSavedArgs.
     * The bundle is created once and its keys are overwritten on later calls.
     */
    public final void saveArguments() {
        if (savedArguments == null) {
            savedArguments = new Bundle();
        }
        savedArguments.putInt(SimulationCombListFragment.KEY_SORT_ID, sortId);
        savedArguments.putString(SimulationCombListFragment.KEY_SORT_FIELD, sortFieldName);
        savedArguments.putStringArrayList(SimulationCombListFragment.KEY_UNSELECTED_TITLE_LIST, savedUnselectedTitles);
        savedArguments.putStringArrayList(SimulationCombListFragment.KEY_TITLE_NAME_LIST, displayedTitles);
        savedArguments.putParcelableArrayList(SimulationCombListFragment.KEY_TITLE_SORT_LIST, sortDataList);
        savedArguments.putParcelableArrayList(SimulationCombListFragment.KEY_TITLE_CFG_LIST, indexList);
        // The dates are saved only when a date range is active and both ends are non-empty.
        if (hasDateRange && (startDate != null && startDate.length() > 0) && (endDate != null && endDate.length() > 0)) {
            savedArguments.putString(SimulationCombListFragment.KEY_START_DATE, startDate);
            savedArguments.putString(SimulationCombListFragment.KEY_END_DATE, endDate);
        }
    }

    public void onSearchResponse(ConfirmRequest httpHelper) {
        try {
            // This is the condition that requestSecuSearch stored in reqParams for this request.
            final String requestCondition = (String) httpHelper.getParam("condition");
            // Ignore responses to an outdated search text
            if (!this.condition.equals(requestCondition)) {
                return;
            }
            JsonObject responseJson = JsonUtils.fromJson(httpHelper.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseSuccess(responseJson)) {
                // The same list object is cleared and refilled so the adapter, which holds that
                // reference, sees the new rows after updateAdapter.
                if (stockList == null) {
                    stockList = new ArrayList<StockVo>();
                } else {
                    stockList.clear();
                }
                JsonArray dataArray = responseJson.get(AppUtils.KEY_DATA).getAsJsonArray();
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject obj = (JsonObject) dataArray.get(i);
                        StockVo stock = JsonEntityParser.getInstance().parseStockVo(obj,httpHelper.getUrl());
                        stockList.add(stock);
                    }
                    updateAdapter();
                }
            } else {
                // A reply that is not successful shows the server's message, with the given
                // fallback text.
                AppUtils.showResponseMessage(responseJson, "网络错误，请稍后重试！", "", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any exception while reading the reply, including a cast failure on an array entry,
            // is logged with the URL and raw body instead of being thrown.
            AppLog.logError(hostResources.getString(R.string.json_parse_error)
                    + "\n" + "接口:" + httpHelper.getUrl() + ";Response:" + httpHelper.getResponseBody(), e, true);
        }
    }

    /**
     * The first call with a list creates the adapter and binds it to listView; later calls only
     * notify it. The empty-state text is set on every call, so an empty list shows the no-data
     * message.
     */
    public final void updateAdapter() {
        if (stockList == null) {
            return;
        }
        if (adapter == null) {
            adapter = new StockAdapter(WYResearchActivity.instance, stockList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.no_server_data), null);
    }

    /**
     * Adapter for stock lookup results, showing each stock's abbreviation and code in one row.
     */
    public class StockAdapter extends BaseAdapter {

        public Context context = null;
        public ArrayList<StockVo> stocks = null;

        public StockAdapter(Context context, ArrayList<StockVo> stocks) {
            super();
            this.context = context;
            this.stocks = stocks;
        }

        @Override
        public int getCount() {
            // stocks is the same list object as stockList, so counts follow every refill.
            return stocks.size();
        }

        @Override
        public Object getItem(int position) {
            return stocks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a row is inflated once and its text views are cached in the tag, so
            // recycled rows skip findViewById.
            ViewHolder holder = null;
            View view = null;
            StockVo stock = (StockVo) getItem(position);
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.comb_filter_item_layout, parent, false);
                holder.nameView = (TextView) view.findViewById(R.id.comb_session_text);
                holder.codeView = (TextView) view.findViewById(R.id.comb_code);
                holder.extraView = (TextView) view.findViewById(R.id.last_adjust);
                // The third text view is hidden on inflation, and this adapter does not make it
                // visible again.
                holder.extraView.setVisibility(View.INVISIBLE);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (stock != null) {
                holder.nameView.setText(stock.getSecuAbbr());
                holder.codeView.setText(stock.getSecuCode());
            }
            if (view != null) {
                // The background is reapplied on every call, for new and recycled rows alike.
                view.setBackgroundResource(R.drawable.frame_selector_comblist);
            }
            return view;
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView codeView;
            public TextView extraView;
        }
    }

    /**
     * Needs combInfo to be set. Its id and name are passed through setSavedArgs before the detail
     * fragment replaces this one.
     */
    public final void openGroupDetail() {
        Bundle args = new Bundle();
        args.putLong(GroupDetailNewFrag.KEY_COMB_ID, combInfo.getId());
        args.putString(GroupDetailNewFrag.KEY_COMB_NAME, combInfo.getZhmc());
        setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(),
                AppUtils.TAG_GROUP_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // Only an OK result for request code 0 acts: it sets the comb's sqzt to 1 and then opens
        // the detail page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                combInfo.setSqzt(1);
                openGroupDetail();
            }
        }
    }

    public final void requestSecuSearch(String condition) {
        // A null or empty condition sends no request and only redraws the stock list as it already
        // is.
        if (condition == null || condition.equals("")) {
            updateAdapter();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("condition", condition);
        params.put("industryCode", industryCode);
        params.put("type", 1);
        params.put("token", AppUtils.token);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(AppUtils.KEY_PARAMS, JsonUtils.toJson(params));
        parameters.put(AppUtils.KEY_ACTION, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_SEARCH_FRAG.requestActionCode);
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // The condition is also kept with the request so onSearchResponse can compare it with the
        // current text. A reply for "ab" that arrives after the user typed "abc" is dropped.
        reqParams.put("condition", condition);
        // Failures go through the default error handling of requestWithDefaultError; only
        // successful replies reach onSearchResponse.
        requestWithDefaultError("/secuMain/getNewSecuMain.do", parameters, reqParams,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest httpHelper) {
                        onSearchResponse(httpHelper);
                    }
                });
    }

    /**
     * Called before each new comb-list search, from typed text or from a picked stock, so a fresh
     * search in mode 3 is sent as type 5.
     */
    public final void clearSearchFlag() {
        searchFlag = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is hidden, a display log is sent under the same code that onEnterPage
        // logs.
        if (hidden) {
            sendPageDisplayLog("H139");
        }
    }
}
