/*
 * Runs a contact-selection list in two states held in searchState. At 0 it shows company types
 * fetched page by page from /messageView/getCompanyTypeList.do, and tapping one saves its id and
 * name and opens CompanyListFragment. At 1, set once search text is typed, it swaps in the
 * inherited contact adapter and contact requests. loadAuthors, refreshList, hasMore and
 * onAuthorItemClick all branch on searchState, so the flag must change together with the list
 * adapter, as onSearchTextChanged does. In tab mode the company types are cached in UserPrefs on
 * leave and restored on entry when the list is empty.
 */
package app.chat.detail;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;
import android.content.res.Resources;
import android.text.Editable;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import app.feed.adapter.CompanyTypeListAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.parser.UserPrefs;
import chat.message.action.CheckableAuthorList;
import com.fenveto.R;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyTypeInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.BaseContactListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends ContactSelectFragment {
	
	@Override
	public void resetMainTab(){
		// Saves command 1 and submits the selection with false before the base reset; when
		// searchType is 2 and fromChatMemberChanged is set, setSavedArgs is called a second time
		// with a reload bundle for the source chat.
		Bundle args = new Bundle();
		args.putInt("command", 1);
		setSavedArgs(args);
        this.submitSelection(false);
        if(searchType == 2
                && fromChatMemberChanged) {
            Bundle bundle = new Bundle();
            bundle.putInt("pageFrom", 2);
            bundle.putInt("chatType", 3);
            bundle.putLong("userId", sourceId);
            bundle.putString("userName", sourceType);
            bundle.putBoolean("needReload", true);
            setSavedArgs(bundle);
            // Clearing the flag keeps later resets from sending the reload bundle again.
            fromChatMemberChanged = false;
        }
		super.resetMainTab();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.my_contact_list;
	}

    @Override
    public boolean isShowOnline() {
        // Only the contact tab shows these; the my-contacts page (not a tab) does not.
        if (!tabVisible) {
		return false;
        }
        return !this.isSearchMode();
    }

	@Override
	public String getTitle() {
		return hostActivity.getString(R.string.my_contacts);
	}

	@Override
	public String getContactListUrl() {
		return "/messageView/getContactList.do";
	}

	@Override
	public void setupListView() {
		super.setupListView();
		// The inherited selection held by authorManager is emptied after the base setup, and the
		// adapter is notified so the list redraws against the emptied manager.
		authorManager.clear();
		// 重新刷新视图
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean hasHeader() {
		return false;
	}
	
	@Override
	public Map<String,Object> buildContactParams(String id, long orgCode) {
		// The id argument becomes the search condition, orgCode is always sent as 0, and paging
		// comes from pageSize and pageIndex, so callers must set pageIndex before building the
		// map.
		Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("condition", id);
        paramMap.put("orgCode", 0);
        paramMap.put("companyType", AppUtils2.userInfo.getCompanyType());
        paramMap.put("showNum", pageSize);
        paramMap.put("currentPage", pageIndex);
        paramMap.put("token", AppUtils2.token);
        
        return paramMap;
	}

	@Override
	public boolean showsRightButton(){
		return true;
	}
    @Override
    public void onRightButtonClick(View  v) {
        // Outside searchType 2 the shared selection is reconciled with the check boxes and command
        // 0 is saved before the base handler runs; with searchType 2 the group is saved instead,
        // behind a progress message.
        if(this.searchType != 2) {
            this.syncSelectionState();
		Bundle args = new Bundle();
		args.putInt("command", 0);
		
		setSavedArgs(args);

            super.onRightButtonClick(v);
        } else {
            this.showProgressWithMessage(this.hostResources.getString(R.string.alert_save_member));
            this.saveMessageGroup(true, true);
        }

    }
    @Override
    public boolean isShowAvatar() {
        // Only the contact tab shows these; the my-contacts page (not a tab) does not.
        if (!tabVisible) {
		return false;
        }
        return !this.isSearchMode();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Outside the contact tab this is the my-contacts page H86; the tab logs H80.
        if (!tabVisible) {
		//上报页面显示log
		sendPageDisplayLog("H86");
        AppUtils2.trackPageLeave("H86");
            return;
        }
        // Tab mode logs leaving H80 and disables the contact tab on the host activity. It caches
        // companyTypes only when the list holds items, so an empty list never overwrites an
        // earlier cache.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H80";
        logInfo.curPageNo = "H80";
        logInfo.compCode = "contactTab";
        logInfo.clickElementStr = "message";
        sendActionLog(logInfo);
        AppUtils2.logPageLeave("H80");
        WYResearchActivity.instance.setContactTabEnabled(false);
        if (tabVisible && this.companyTypes.size() > 0) {
            UserPrefs.putSerializedObject(hostActivity, "key_m_contact_list_info_list",
                    "key_cache_contact_list_info_list", companyTypes);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Outside the contact tab this is the my-contacts page H86; the tab logs H80.
        if (!tabVisible) {
        AppUtils2.trackPageEnter("H86");
            return;
        }
        AppUtils2.logPageEnter("H80");
        if(tabVisible) {
            WYResearchActivity.instance.setContactTabEnabled(true);
            // The cache is restored only when it holds at least one item and the in-memory list is
            // empty, so a loaded list is never replaced; the adapter is then rebuilt around the
            // restored list.
            if (UserPrefs.readSerializedObject(hostActivity, "key_m_contact_list_info_list",
                    "key_cache_contact_list_info_list") != null
                    && ((ArrayList<CheckableAuthorInfo>) UserPrefs.readSerializedObject(hostActivity,
                    "key_m_contact_list_info_list",
                    "key_cache_contact_list_info_list")).size() > 0
                    && (companyTypes == null || companyTypes.size() == 0)) {
                companyTypes = (ArrayList<CheckableAuthorInfo>) UserPrefs.readSerializedObject(hostActivity,
                        "key_m_contact_list_info_list",
                        "key_cache_contact_list_info_list");
                this.setupListAdapter();
            }
        }
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean isTabSearchable() {
		return true;
	}

    /**
     * Company type rows for state 0, filled by handleCompanyTypeResponse, cached on tab leave and
     * handed to each CompanyTypeListAdapter built in setupListAdapter.
     */
    public ArrayList<CheckableAuthorInfo> companyTypes = new ArrayList<>();
    public CompanyTypeListAdapter companyTypeAdapter;
    /**
     * 0 shows company types and 1 shows search results; only onSearchTextChanged sets it.
     */
    public int searchState = 0;
    /**
     * Paging flag for company types; the inherited hasMore serves search results.
     */
    public boolean hasMorePages = false;

    /**
     * Static accessor for the fragment's hostResources, used from the anonymous error listener in
     * loadCompanyTypes.
     */
    public static Resources resourcesOf(ContactListFragment fragment) {
        return fragment.hostResources;
    }

    @Override
    public void loadAuthors(boolean auto) {
        // In search state the contacts for the keyword are paged; otherwise the next page of
        // company types is requested.
        if (searchState != 0) {
            requestContactList(searchKeyword, sourceId, keywordText, false, auto);
        } else {
            loadCompanyTypes(searchKeyword, sourceId, keywordText, auto);
        }
    }
    public void loadCompanyTypes(String keyword, long sourceId, String extraInfo, boolean auto) {

        // Drops the call while a request is in flight; both callbacks clear loading after
        // handling, and resetRequestFlags clears it too.
        if(loading) {
            return;
        }
        loading = true;
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, Object> params = buildContactParams(keyword, sourceId);
        // The parameters travel as one JSON string under AppUtils2.paramKey in the map handed to
        // requestData.
        headers.put(AppUtils2.paramKey, gson.toJson(params));
        requestData("/messageView/getCompanyTypeList.do", headers, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                handleCompanyTypeResponse(request);
                loading = false;
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                String errorTip = resourcesOf(ContactListFragment.this).getString(R.string.error_company_type);
                handleCompanyTypeError(error, errorTip);
                loading = false;
            }
        });
    }

    /**
     * Error path: resets the pull header, hides progress, logs the Volley error with the message
     * and lets AppUtils2 report the load error on the host activity.
     */
    public void handleCompanyTypeError(com.android.volley.VolleyError error, String message) {
        this.refreshListView.resetHeader();
        this.hideProgress();
        AppLog.logNetworkError(error, message, true);
        AppUtils2.onLoadError(this.hostActivity);
    }

    @Override
    public boolean isLoginRequired() {
        return this.tabVisible;
    }

    public final void onCompanyTypeSelected(int position, List<CheckableAuthorInfo> authors) {
        // Company types start after the list's header rows (the pull header: position 1 maps to index 0). Larger
        // out-of-range positions return early, and the range check drops negative ones.
        if(position > (authors.size() + 1)){
            return;
        }
        position -= refreshListView.getHeaderViewsCount();
        if(position >= 0 && position < authors.size()){
            CheckableAuthorInfo companyType = authors.get(position);

            // The bundle carries the chosen type's id and name with filter type 4, plus this
            // list's chat source fields, and is saved before CompanyListFragment replaces this
            // fragment.
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", searchType);
            bundle.putInt("filterType", 4);
            bundle.putInt("companyTypeId", companyType.mCompanyTypeId);
            bundle.putString("companyTypeName", companyType.mCompanyTypeName);
            bundle.putInt("searchType", searchType);
            bundle.putInt("chatType", searchMode);
            bundle.putLong("userId", sourceId);
            bundle.putString("userName", sourceType);
            bundle.putString("entryClassName", entryClassName);
            setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new CompanyListFragment(), AppUtils2.containerId);
        }
    }

    public void handleCompanyTypeResponse(ConfirmRequest request) {
        String responseStr = request.getResponseBody();

        try {
            // Any exception while parsing, including a missing data list key whose null result
            // fails on getAsJsonArray, lands in the catch and shows the network error.
            JsonObject json = gson.fromJson(responseStr, JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray listUnderCompType = json.get(AppUtils2.dataListKey).getAsJsonArray();
                if (listUnderCompType != null) {
                    // Page 0 replaces the list; later pages append to it.
                    if (pageIndex == 0) {
                        if(companyTypes != null) {
                            companyTypes.clear();
                        } else {
                            companyTypes = new ArrayList<>();
                        }
                    }
                    int size = listUnderCompType.size();
                    // A full page means more may follow. With pageSize 20, a 20-item reply sets
                    // hasMorePages and moves pageIndex to 1; a later 7-item reply clears it and
                    // leaves pageIndex unchanged.
                    if((this.hasMorePages = size >= this.pageSize)) {
                        ++pageIndex;
                    }

                    CheckableCompanyTypeInfo companyType;
                    for(int i = 0; i < listUnderCompType.size(); ++i) {
                        JsonObject companyTypeJson = (JsonObject) listUnderCompType.get(i);
                        // Each row is parsed with the request URL and stored as a company-type
                        // entry in the author-typed list.
                        companyType = JsonEntityParser.getInstance().parseCompanyType(companyTypeJson, request.getRequestUrl());
                        companyTypes.add(companyType);
                    }
                }
            } else {
                AppUtils.showErrorFromJson(json, this.hostResources.getString(R.string.error_company_type));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, this.hostResources.getString(R.string.error_company_type));
        }

        // Runs after success, server error and exception alike, so the header resets, the footer
        // matches the paging flag and progress is hidden in every case.
        this.refreshList(this.companyTypeAdapter);
        this.hideProgress();
    }

    @Override
    public void setupListAdapter() {
        // A new adapter wraps the current companyTypes list; onEnterPage calls this again after
        // swapping in the cached list.
        companyTypeAdapter = new CompanyTypeListAdapter(hostActivity, companyTypes);
        this.refreshListView.setAdapter(companyTypeAdapter);

    }

    public void refreshList(BaseAdapter adapter) {
        // Returns early while the list view does not exist.
        if (refreshListView == null) {
            return;
        }
        refreshListView.resetHeader();
        // The footer follows the paging flag of the active state: hasMore for search results,
        // hasMorePages for company types.
        if(searchState != 0) {
            if (this.hasMore) {
                refreshListView.showFooter();
            } else {
                refreshListView.removeFooter();
            }
        }else {
            if(hasMorePages){
                refreshListView.showFooter();
            }else {
                refreshListView.removeFooter();
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public boolean hasMore() {
        return this.searchState != 0 ? this.hasMore : this.hasMorePages;
    }
    /**
     * 同步选择状态
     */
    public final void syncSelectionState(){
        // Reconciles the shared CheckableAuthorList with the group check boxes by adding or
        // removing placeholder entries whose author id is 0.
        CheckableAuthorList list = CheckableAuthorList.getShared();
        // A check box counts only when it exists and is visible, and a checked all-market toggle
        // forces both stock boxes to false.
        final boolean checkedAllMarket = toggleGroupMode != null && toggleGroupMode.getVisibility() == View.VISIBLE
                ? toggleGroupMode.isChecked() : false;

        final boolean checkedMyStock = !checkedAllMarket && checkBoxMyStock != null && checkBoxMyStock.getVisibility() == View.VISIBLE
                ? checkBoxMyStock.isChecked() : false;
        final boolean checkedOtherStock = !checkedAllMarket && checkBoxOtherStock != null && checkBoxOtherStock.getVisibility() == View.VISIBLE
                ? checkBoxOtherStock.isChecked() : false;
        CheckableAuthorInfo authorInfo = list.getBuyer();
        ArrayList<CheckableAuthorInfo> selectAuthors = list.getAuthors();
        if(checkedMyStock){
            if(authorInfo == null){
                authorInfo = new CheckableAuthorInfo();
                authorInfo.bChecked = true;
                authorInfo.isBuyer = true;
                authorInfo.setAuthorId(0L);
                authorInfo.setAuthorName(hostResources.getString(R.string.title_my_stock));
                list.add(authorInfo);
            }
        }else {
            // When unchecked, the buyer entry is removed from the author list; this is null when
            // none exists.
            selectAuthors.remove(authorInfo);
        }
        authorInfo = list.getSeller();
        if(checkedOtherStock){
            if(authorInfo == null){
                authorInfo = new CheckableAuthorInfo();
                authorInfo.bChecked = true;
                authorInfo.isSeller = true;
                authorInfo.setAuthorId(0L);
                authorInfo.setAuthorName(hostResources.getString(R.string.title_sale_stock));
                selectAuthors.add(authorInfo);
            }
        }else {
            selectAuthors.remove(authorInfo);
        }
        // Runs after the buyer and seller steps. A checked all-market toggle clears the whole
        // selection and leaves a single open-market entry, which is created fresh each time.
        authorInfo = list.getOpenToAllMarket();
        if(checkedAllMarket){
            selectAuthors.clear();
            authorInfo = new CheckableAuthorInfo();
            authorInfo.bChecked = true;
            authorInfo.isOpenToAllMarket = true;
            authorInfo.setAuthorId(0L);
            authorInfo.setAuthorName(hostResources.getString(R.string.title_open_market));
            selectAuthors.add(authorInfo);
        }else {
            selectAuthors.remove(authorInfo);
        }
        // This step runs after the clear above, so a non-org entry it adds is kept even when the
        // all-market toggle is checked.
        boolean checked_nonOrgUser = toggleSubGroup != null && toggleSubGroup.isChecked();
        authorInfo = list.getNonOrgUser();
        if(checked_nonOrgUser){
            if(authorInfo == null){
                authorInfo = new CheckableAuthorInfo();
                authorInfo.bChecked = true;
                authorInfo.isNonOrgUser = true;
                authorInfo.setAuthorId(0L);
                authorInfo.setAuthorName(getString(R.string.non_org_user));
                selectAuthors.add(authorInfo);
            }
        }else {
            selectAuthors.remove(authorInfo);
        }
    }
    @Override
    public boolean isShowTag() {
        return false;
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        loading = false;
    }

    @Override
    public void onAuthorItemClick(AdapterView<?> parent, View convertView, int position, long itemId, List<CheckableAuthorInfo> authors, BaseContactListAdapter adapter, boolean listChecked) {
        if(this.searchState != 0) {
            super.onAuthorItemClick(parent, convertView, position, itemId, authors, adapter, listChecked);
        } else {
            this.onCompanyTypeSelected(position, this.companyTypes);
        }
    }

    @Override
    public void setupTitleBar() {
        if (!tabVisible) {
            super.setupTitleBar();
        }
    }
    @Override
    public void onCheckChangedHook(boolean allSelected){
        // When everything is selected, the company-type avatars are disabled and the item click
        // listener is removed, so rows cannot be opened; clearing the selection restores both.
        if(companyTypeAdapter != null){
            companyTypeAdapter.setAvatarEnabled(!allSelected);
            companyTypeAdapter.notifyDataSetChanged();
        }
        if(this.refreshListView != null){
            this.refreshListView.setOnItemClickListener(allSelected ? null : this.itemClickListener);
        }
    }

    @Override
    public void onSearchTextChanged(Editable editable) {
        // Both branches reset paging (hasMore false, pageIndex 0), so the next load in either
        // state starts from the first page.
        this.hasMore = false;
        searchKeyword = editable.toString();
        this.pageIndex = 0;
        if (!this.searchKeyword.isEmpty()) {
            // Non-empty text puts the contact adapter on the list and shows the team and contact
            // views. It starts both the team and the contact loads before searchState becomes 1.
            this.setFooterVisible(false);
            this.layoutTeamEntry.setVisibility(View.VISIBLE);
            this.listContacts.setVisibility(View.VISIBLE);
            this.refreshListView.setVisibility(View.GONE);
            this.refreshListView.setAdapter(this.adapter);
            this.refreshList(this.adapter);
            this.loadTeamList();
            this.reloadContacts();
            this.textCount.setText(R.string.text_contact_count2);
            this.searchState = 1;
        } else {
            // Empty text returns to state 0: the company-type adapter is put back, and the footer
            // follows hasMorePages again.
            this.refreshListView.resetHeader();
            this.layoutTeamEntry.setVisibility(View.GONE);
            this.switchTab(1);
            this.refreshListView.setVisibility(View.VISIBLE);
            this.setFooterVisible(true);
            this.refreshListView.setAdapter(this.companyTypeAdapter);
            this.refreshList(this.companyTypeAdapter);
            this.textCount.setText(R.string.text_contact_count1);
            this.searchState = 0;
        }
    }
}
