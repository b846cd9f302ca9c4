/*
 * Screen for viewing, creating or editing a label and its member list, built on
 * ContactSelectFragment. restorePendingLogs reads the label id, name, type and a command from
 * saved arguments. setupListView then derives editMode and configures the search, delete and name
 * controls, and a label with an id loads its members from the server. checkedAuthors backs the
 * visible list, while selectedAuthors holds the loaded members plus pending changes. Removing a
 * row marks its match in selectedAuthors as deleted, and saving reconciles both lists before
 * sending one flagged entry per author. A successful save or delete calls resetMainTab.
 */
package app.chat.detail;
import app.parser.JsonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CustomListView;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.BaseContactListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.adapter.CheckableSimpleAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.AppUtils2;

public class UserLabelEditFragment extends ContactSelectFragment implements BaseContactListAdapter.ItemClickListener {

    public TextView searchButton;
    public TextView deleteButton;
    public EditText labelEditText;
    public CustomListView authorListView;

    /**
     * 0 means the label does not exist yet. Nothing is loaded, and setupListView picks create
     * mode.
     */
    public long labelId = 0;
    public String labelName;
    /**
     * Only type 2 can ever be edited. Every other type is forced into read-only mode in
     * setupListView and fails canEditLabel.
     */
    public int labelType = 2;

    /**
     * A value of 0 read in restorePendingLogs merges the contacts picked elsewhere (authorManager)
     * into the list.
     */
    public int command = 1;

    // 0: edit an existing label, 1: create a new label, 2: read only
    public int editMode = 2;

    /**
     * Filled with the server's members after loading. Pending removals are flagged bDeleted here,
     * and mergeSelectedAuthors turns it into the change set that buildSaveParams sends.
     */
    public ArrayList<CheckableAuthorInfo> selectedAuthors = new ArrayList<>();


    @Override
    public void resetMainTab() {
        Bundle bundle = getSavedArgs();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The needRefresh flag is added, and searchType is dropped so the next screen does not
        // inherit this fragment's search mode.
        bundle.putBoolean("needRefresh", true);
        bundle.remove("searchType");
        setSavedArgs(bundle);
        super.resetMainTab();
    }

    @Override
    public void syncSelectionFromCache() {
    	// Each authorManager entry that matches an existing row by chat type and author id is
    	// checked and linked to that row. Unmatched entries are cloned and appended. For example,
    	// rows {A} with picks {A, B} end as {A checked, clone of B}.
    	int count = authorManager.size();
    	int selCount = checkedAuthors.size();
    	CheckableAuthorInfo ai, sAi;
    	boolean existed;
    	List<CheckableAuthorInfo> clones = new ArrayList<>();
    	
    	for (int i = 0; i < count; i++) {
    		ai = authorManager.get(i);
    		existed = false;
    		for (int j = 0; j < selCount; j++) {
    			sAi = checkedAuthors.get(j);
    			if (sAi.mChatType == ai.mChatType && sAi.getAuthorId() == ai.getAuthorId()) {
    				sAi.bChecked = true;
    				sAi.mSelectedAi = ai;
    				existed = true;
    			}
    		}
    		
    		// The clones are collected in a list and added after the loop, so selCount stays the bound and
    		// new entries are not matched again. A failed clone drops that author.
    		if (!existed) {
    			try {
					CheckableAuthorInfo info =  (CheckableAuthorInfo) ai.clone();
					clones.add(info);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
    		}
    	}
    	checkedAuthors.addAll(clones);

		// Null-checked because this can run from restorePendingLogs, where the adapter may not
		// have been created.
		if (adapter != null)
			adapter.notifyDataSetChanged();
    }


    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_label_edit;
    }

    @Override
    public boolean isShowOnline() {
        return false;
    }
    
    @Override
    public boolean isShowAvatar() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean shouldLoadOnIdle() {
        // Without a label id there is nothing on the server to load.
        if (labelId == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAuthors(boolean needRefresh) {
        if (labelId != 0) {
            loadLabelMembers();
        }
    }

    @Override
    public void setupListView() {
        // Type 2 with searchType 1 means create when there is no id and edit when there is one.
        // Every other combination is read-only. This has to run first because the visibility
        // checks below, showsRightButton and canEditLabel all read editMode.
        if (labelType == 2 && searchType == 1){
            if(labelId == 0){
                editMode = 1;
            }else{
                editMode = 0;
            }
        } else {
            editMode = 2;
        }
        super.setupListView();
        searchButton = findViewInContent(R.id.tv_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved arguments are replaced by a bundle holding only searchType 5, which
                // the contact list screen opened next receives.
                Bundle bundle = new Bundle();
                bundle.putInt("searchType", 5);
                setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ContactListFragment(), AppUtils2.fragmentTransition);
            }
        });
        if (canEditLabel()) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }

        deleteButton = findViewInContent(R.id.tv_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLabel();
            }
        });

        // Delete is offered only for an existing label in edit mode, never while creating or when
        // read-only.
        if (editMode == 0) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        labelEditText = findViewInContent(R.id.et_label_name);
        labelEditText.requestFocus();

        if (labelName != null) {
            labelEditText.setText(labelName);
        }
        if(editMode ==2) {
            labelEditText.setEnabled(false);
        } else {
			// Places the cursor after any prefilled name.
			labelEditText.setSelection(labelEditText.getText().toString().length());
		}
        authorListView = findViewInContent(R.id.listview_author);
        authorListView.setAdapter(adapter);
        authorListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);

        if (bundle == null) {
            return;
        }
        // Each key is optional. Fields whose key is missing keep their current values.
        if (bundle.containsKey("command")) {
            command = bundle.getInt("command");
        }
        if (bundle.containsKey("label")) {
            labelId = bundle.getLong("label");
        }
        if (bundle.containsKey("labelName")) {
            labelName = bundle.getString("labelName");
        }
        if (bundle.containsKey("labelType")) {
            labelType = bundle.getInt("labelType");
        }

        if (command == 0) {
            syncSelectionFromCache();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H85");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.tab_label_info);
    }

    @Override
    public boolean showsRightButton() {
        // The right button is shown for edit or create, or when the base tab is searchable. In
        // read-only mode its click goes to the base class.
        return editMode == 0 || editMode == 1 || isTabSearchable();
    }

    @Override
    public void onRightButtonClick(View view) {
        if (editMode != 2) {
            String labelNameStr = labelEditText.getText().toString();
            // A blank or whitespace-only name shows a toast, and no request is sent.
            if (labelNameStr == null || labelNameStr.trim().length() == 0) {
                Toast.makeText(hostActivity, R.string.meix_input_label_name, Toast.LENGTH_SHORT).show();
                return;
            }
            // Must run before buildSaveParams, which serialises selectedAuthors.
            mergeSelectedAuthors();
            Map<String, Object> params = buildSaveParams(labelNameStr);
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put(AppUtils2.paramsKey, JsonUtils.toJson(params));
            requestWithLabel("/messageView/saveUserLabel.do", requestParams, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest response) {
                    try {
                        JsonObject json = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
                        if (AppUtils2.isSuccess(json)) {
                            resetMainTab();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the parse throws or the response is not successful.
                    // showSaveFailed also resets the tab.
                    showSaveFailed();
                }
            }, hostResources.getString(R.string.meix_save_data_fail));
        } else {
            super.onRightButtonClick(view);
        }
    }

    public final void loadLabelMembers() {
        Map<String, Object> params = buildLoadParams();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.toJson(params));

        requestWithLabel("/messageView/getUserLabelPersion.do", requestParams, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleLoadResponse(response);
            }
        }, hostResources.getString(R.string.meix_load_data_fail));
    }

    public Map<String, Object> buildLoadParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("labelId", labelId);
        // The server's searchType parameter carries labelType.
        params.put("searchType", labelType);
        return params;
    }
    
    public final Map<String, Object> buildSaveParams(String labelName) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("labelName", labelName);
        params.put("labelId", labelId);

        int size = selectedAuthors.size();
        JsonArray array = new JsonArray();
        CheckableAuthorInfo author;
        JsonObject ojb;
        for (int i = 0; i < size; i++) {
            author = selectedAuthors.get(i);
            ojb = new JsonObject();
            ojb.addProperty("chatId",author.getAuthorId());
            // Rows marked deleted are sent with flag -1, and all others with 1. For example,
            // keeping C and removing B gives [{chatId:B, flag:-1}, {chatId:C, flag:1}].
            ojb.addProperty("flag",author.bDeleted ? -1 :1);
            array.add(ojb);
        }
        params.put("data", array);
        return params;
    }

    public void deleteLabel() {
        Map<String, Object> params = buildDeleteParams();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.toJson(params));

        requestWithLabel("/messageView/deleteUserLabel.do", requestParams, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleDeleteResponse(response);
            }
        }, hostResources.getString(R.string.meix_delete_data_fail));
    }

    public Map<String, Object> buildDeleteParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("labelId", labelId);
        return params;
    }

    public void handleLoadResponse(ConfirmRequest response) {
        String jsonStr = response.getResponseBody();
        try {
            JsonObject json = JsonUtils.fromJson(jsonStr, JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray data = json.get(AppUtils2.dataKey).getAsJsonArray();
                if (data != null) {
                    // The visible list is rebuilt from the response.
                    if (checkedAuthors != null) {
                        checkedAuthors.clear();
                    } else {
                        checkedAuthors = new ArrayList<>();
                    }
                    for (int i = 0; i < data.size(); i++) {
                        CheckableAuthorInfo info = parseAuthor((JsonObject) data.get(i), response.getExtra());
                        // In searchMode 2, the member whose id equals sourceId is flagged as
                        // server-checked.
                        if (searchMode == 2 && info.getAuthorId() == sourceId) {
                            info.mbServerChecked = true;
                        }
                        checkedAuthors.add(info);

                    }
                    // Only read-only mode links the loaded members to the authorManager entries.
                    if (editMode == 2) {
                        markCheckedAuthors();
                    }
                    adapter.notifyDataSetChanged();
                    // The loaded members become the baseline that removals are flagged against.
                    // They are appended to the list's existing contents.
                    selectedAuthors.addAll(checkedAuthors);
                }
            } else {
                AppUtils.showErrorFromJson(json, hostResources.getString(R.string.meix_load_data_fail));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, hostResources.getString(R.string.meix_load_data_fail));
        }
        // Runs on success, server error and exception alike, so the progress indicator is always
        // hidden.
        refreshListState();
        hideProgress();
    }

    public void handleDeleteResponse(ConfirmRequest response) {
        String jsonStr = response.getResponseBody();
        try {
            JsonObject json = JsonUtils.fromJson(jsonStr, JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                resetMainTab();
            } else {
                AppUtils.showErrorFromJson(json, hostResources.getString(R.string.meix_delete_data_fail));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, hostResources.getString(R.string.meix_delete_data_fail));
        }
    }

    public final boolean canEditLabel() {
        return labelType == 2 && (editMode == 0 || editMode == 1);
    }

    @Override
    public BaseContactListAdapter createAdapter() {
        BaseContactListAdapter adapter = new CheckableSimpleAdapter(hostActivity, checkedAuthors);
        adapter.setClickListener(this);
        // The avatar control is enabled only when the label can be edited.
        adapter.setAvatarEnabled(canEditLabel());
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the row position. The row is removed from the visible list first,
        // then its match in selectedAuthors is flagged deleted so that saving sends flag -1. A row
        // added from search has no match and simply disappears.
        int position = (int) v.getTag();
        CheckableAuthorInfo selected = checkedAuthors.remove(position);
        selected = findMatchingAuthor(selected);
        if (selected != null) {
            selected.bDeleted = true;
        }
        adapter.notifyDataSetChanged();
    }

    public final CheckableAuthorInfo findMatchingAuthor(CheckableAuthorInfo selAi) {
        if (selAi == null) {
            return null;
        }
        int size = selectedAuthors.size();
        for (int i = 0; i < size; i++) {
            CheckableAuthorInfo sel = selectedAuthors.get(i);
            // Authors match on both chat type and author id. The first match is returned.
            if (sel.mChatType == selAi.mChatType && sel.getAuthorId() == selAi.getAuthorId()) {
                return sel;
            }
        }
        return null;
    }

    public final void mergeSelectedAuthors() {
        // Each remaining row with no match in selectedAuthors is added as new. A match that is not
        // flagged deleted is removed, since the member is unchanged. For example, with server {A,
        // B}, B removed and C added: A is dropped, C is added, and the save sends {B -1, C 1}.
        int size = checkedAuthors.size();
        for (int i = 0; i < size; i++) {
            CheckableAuthorInfo selAi = checkedAuthors.get(i);
            CheckableAuthorInfo ai = findMatchingAuthor(selAi);
            if (ai == null) {
                selectedAuthors.add(selAi);
            } else {
                if (!selAi.bDeleted) {
                    selectedAuthors.remove(ai);
                }
            }
        }
    }

    public void markCheckedAuthors() {
        // Uses the same matching as syncSelectionFromCache but only checks and links rows, without
        // appending new ones.
        int count = authorManager.size();
        CheckableAuthorInfo ai;
        int selCount = checkedAuthors.size();
        CheckableAuthorInfo sAi;
        for (int i = 0; i < count; i++) {
            ai = authorManager.get(i);
            for (int j = 0; j < selCount; j++) {
                sAi = checkedAuthors.get(j);
                if (sAi.mChatType == ai.mChatType && sAi.getAuthorId() == ai.getAuthorId()) {
                    sAi.bChecked = true;
                    sAi.mSelectedAi = ai;
                }
            }
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H85");
        AppUtils2.onPageEnd("H85");
    }
    
    public final void showSaveFailed(){
        Toast.makeText(hostActivity, R.string.contact_list_save_fail, Toast.LENGTH_SHORT).show();
        // Even after a failed save, the tab is reset.
        resetMainTab();
    }
}
