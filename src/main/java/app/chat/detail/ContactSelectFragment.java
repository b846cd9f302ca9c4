/*
 * Contact picker screen with two tabs: a paged contact list from getContactList.do and a paged
 * team list from getTeamList.do, with tabIndex choosing the tab. Contact pages go from
 * requestContactList into handleContactResponse or handleSearchResponse, which refill
 * checkedAuthors. syncSelectionFromCache then re-checks those rows against the picks cached in
 * authorManager. searchType decides which header entries show and what a row tap does: open a
 * chat, share, confirm a transfer, pass the author back, or toggle it. The select-all box keeps
 * its state in the inherited scrollY (0 none, 1 all checked, 2 all cleared) and runs
 * setAllSelected only while ignoringChecks is true, so refreshCheckBox and onEnterPage set that
 * flag false around their setChecked calls.
 */
package app.chat.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meishi.indexlib.IndexBar.widget.IndexBar;
import com.fenveto.R;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.HomeGoldTeamModel;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.BaseContactListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import chat.message.action.CheckableAuthorList;
import app.feed.adapter.CheckableListAdapter;
import app.empower.cancel.MineGroupListFragment;
import app.group.adapter2.GoldTeamAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.login.ShareBaseActivity;
import app.parser.AppUtils2;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.parser.TextHelper;
import app.research.otherstock.WriteViewpointFragment;
import app.team.home.TeamHomeFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Many fields used here are inherited rather than declared, among them searchType, searchMode,
 * sourceId, sourceType, lastLoadTime, keywordText, pageIndex, pageSize, hasMore, scrollY,
 * checkedAuthors and authorManager; restorePendingLogs fills several of them from the incoming
 * arguments.
 */
public class ContactSelectFragment extends BaseContactListFragment {
    public StockEditText searchEditText;
    public TextWatcher textWatcher = null;
    /**
     * When true, the select-all listener pushes its new state onto every row; code that only
     * mirrors the rows into the box sets this false first and back to true afterwards, so the
     * mirror does not re-select the whole list.
     */
    public boolean ignoringChecks = true;
    /**
     * Set from the needMerge argument; when true, restorePendingLogs runs syncSelectionFromCache
     * once and then clears it again.
     */
    public boolean needMerge = false;

    public View viewIndicatorOther;
    /**
     * Guards requestContactList against overlapping non-search loads; set before the request goes
     * out and cleared in both callbacks and in resetRequestFlags.
     */
    public boolean loading = false;
    /**
     * Same guard for saveMessageGroup; both of its callbacks clear it, and so does
     * resetRequestFlags.
     */
    public boolean saving = false;
    /**
     * Filled from the KEY_COMBI_NAME argument and quoted, padded with spaces, in the transfer
     * confirmation built by showUnmanageDialog.
     */
    public String stockName = "";
    /**
     * Static, so the flag is shared by every instance and outlives this one; restorePendingLogs
     * only moves it away from false, no code in this class sets it back, and while it is true
     * resetMainTab hands the chat details on unless firstPage is set.
     */
    public static boolean fromChatMemberChanged = false;
    public CheckBox checkBoxMyStock;
    public CheckBox checkBoxOtherStock;

    public LinearLayout layoutGroupEntry, checkAllNonManager, checkAllManager;
    public LinearLayout headerView;

    public CheckBox checkBoxSelectAll;
    public LinearLayout layoutServiceEntry;
    public TextView textCount;
    public LinearLayout layoutSearchEntry;
    public LinearLayout layoutRecentEntry;
    public LinearLayout layoutImportEntry;
    public LinearLayout layoutTypeEntry;
    public LinearLayout layoutExtraEntry;
    public ImageView imageArrow1, imageArrow2, imageArrow3, imageArrow4;
    public LinearLayout layoutSelectAll;
    public LinearLayout layoutFooter;
    public LinearLayout layoutBatchBar;
    public VRefreshListView listContacts;
    public ToggleButton toggleGroupMode, toggleSubGroup;
    public GoldTeamAdapter contactAdapter;
    public LinearLayout layoutTeamEntry;
    public RelativeLayout layoutTabAll;
    public TextView textTabAll;
    public View viewIndicatorAll;
    public RelativeLayout layoutTabOther;
    public TextView textTabOther;
    public LinearLayout layoutExtra;
    /**
     * Taken from the remind field of the contact response's extra info; while it is null or blank
     * buildAddHint returns null and confirmSelection skips its dialog.
     */
    public String remindText = null;
    /**
     * From the isFirstPage argument; on submit it decides whether the picked list travels in the
     * bundle and whether the shared picked list is cleared afterwards.
     */
    public boolean firstPage = false;
    /**
     * Sent as type in saveMessageGroup; stays 1 unless the pageType argument overrides it, and is
     * separate from the inherited pageType.
     */
    public int pageType2 = 1;
    /**
     * Stays -1 until the companyTypeId argument sets it; handleContactResponse stamps it on every
     * parsed row and mode 2 of collectSelectedAuthors uses it as the id of its single entry.
     */
    public int companyTypeId = -1;
    public String companyTypeName = "";
    /**
     * Rows for the team tab; handleTeamResponse clears it on team page 0 and appends later pages,
     * and refreshAdapter binds adapters over it.
     */
    public List<HomeGoldTeamModel> teamList = new LinkedList<HomeGoldTeamModel>();
    /**
     * True while the last team page came back full; it drives the team list footer and the
     * load-more check in the scroll listener.
     */
    public boolean hasMoreTeams = true;
    /**
     * Zero-based page for loadTeamList, counted apart from the contact pageIndex; a search edit on
     * the team tab resets it to 0.
     */
    private int teamPageIndex = 0;
    /**
     * 0 means the team tab and 1 the contact tab; the screen starts on contacts, and
     * afterTextChanged uses this value to decide which list to reload.
     */
    public int tabIndex = 1;

    /**
     * These display overrides configure the inherited contact rows: avatars, online state,
     * checkboxes and tags are shown, remarks are not.
     */
    @Override
    public boolean isShowAvatar() {
        return true;
    }

    @Override
    public boolean isShowOnline() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_select_2;
    }

    @Override
    public boolean isShowCheckBox() {
        return true;
    }

    @Override
    public boolean isShowRemark() {
        return false;
    }

    @Override
    public boolean isShowTag() {
        return true;
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    /**
     * Path handed to requestData; a subclass can override it to query another endpoint with the
     * same parameters built by buildContactParams.
     */
    public String getContactListUrl() {
        return "/messageView/getContactList.do";
    }

    @Override
    public String getTitle() {
        return resources.getString(R.string.contact_select_text);
    }

    /**
     * Posts one contact query. fromScroll and fromSearch travel in params2 and come back through
     * result.getParam, so the handlers know how the load started. A running load blocks a new one
     * unless fromSearch is set, so typed searches go out even in the middle of a page load.
     */
    public void requestContactList(String keyword, long staffId, String companyType, boolean fromSearch, boolean fromScroll) {
        if (loading && !fromSearch) {
            return;
        }
        // When the screen was opened from the first menu, the org filter is dropped and the server
        // gets orgCode 0 instead of the passed staffId.
        if (tabVisible) {
            staffId = 0;
        }
        loading = true;
        // Hands the rows currently on screen to authorManager.updateSelection before the response
        // can clear and refill checkedAuthors.
        authorManager.updateSelection(checkedAuthors);
        Map<String, String> map = new HashMap<String, String>();
        Map<String, Object> params1 = buildContactParams(keyword, staffId);
        map.put(AppUtils2.KEY_PARAMS, gson.toJson(params1));
        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("fromScroll", fromScroll);
        params2.put("fromSearch", fromSearch);
        requestData(getContactListUrl(), map, params2, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                // Types 11 and 13 use the company parser only for requests started by a search;
                // their first loads and scroll pages still go through handleContactResponse.
                if (isSearchMode() && fromSearch) {
                    handleSearchResponse(result);
                } else {
                    handleContactResponse(result);
                }
                // Cleared only after the handler has rebuilt checkedAuthors; showEmptyHint then
                // updates the empty view for the new rows.
                loading = false;
                showEmptyHint();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                boolean searchEmptyStock = false;
                // A failed search of type 11 or 13 is reported with error_dialog and every other
                // failure with error_dialog_2, the same strings that handleSearchResponse and
                // handleContactResponse use.
                if ((searchType == 11 || searchType == 13) && fromSearch) {
                    searchEmptyStock = true;
                }
                if (searchEmptyStock) {
                    showErrorDialog(error, resources.getString(R.string.error_dialog));
                } else {
                    showErrorDialog(error, resources.getString(R.string.error_dialog_2));
                }
                loading = false;
                showEmptyHint();
            }
        });
    }

    /**
     * Redraws the team tab. fromRefresh true rebuilds the adapter and removes the load-more
     * footer; false keeps the adapter, shows the footer while hasMoreTeams holds and sets the
     * empty-list text. setupListView calls it with true, while switchTab and handleTeamResponse
     * call it with false.
     */
    public final void refreshListState(boolean fromRefresh) {
        if (teamList == null) {
            return;
        }
        if (hasMoreTeams && !fromRefresh) {
            listContacts.showFooter();
        } else {
            listContacts.removeFooter();
        }
        refreshAdapter(fromRefresh);
        if (!fromRefresh) {
            listContacts.showEmptyWithText(activity.getString(R.string.list_view_empty), null);
        }
    }

    /**
     * Types 10 to 13 count as special here; handleContactResponse shows the bottom select-all bar
     * only for the other types.
     */
    public boolean isPlainSearchType() {
        return searchType != 10 && searchType != 11 && searchType != 12 && searchType != 13;
    }

    // 向适配器绑定数据
    public void refreshAdapter(boolean forceRefresh) {
        // 刷新数据
        if (contactAdapter != null && !forceRefresh) {
            // The existing adapter is kept and only notified unless forceRefresh is set or no
            // adapter exists yet.
            contactAdapter.notifyDataSetChanged();
        } else {
            // A forced or first build binds a fresh GoldTeamAdapter over the current teamList to
            // the team list view.
            contactAdapter = new GoldTeamAdapter(activity, teamList, R.layout.fragment_contact_select_contact_adapter);
            listContacts.setAdapter(contactAdapter);
        }
    }

    /**
     * Passes the author's id to the entry page and opens it through checkLoginAndOpen; when that
     * call returns false, the screen falls back to the main tab through finishPage.
     */
    public final void addAuthorDirect(CheckableAuthorInfo ai) {
        Bundle args = new Bundle();
        args.putLong(MineGroupListFragment.KEY_AUTHOR_ID, ai.getAuthorId());
        passBundle(args);
        if (!AppUtils2.checkLoginAndOpen(ContactSelectFragment.this, entryClassName, activity)) {
            finishPage();
        }
    }

    @Override
    public void loadAuthors(boolean fromScroll) {
        // Paging hook from the base list: reloads with the current keyword and org values, with
        // fromSearch false so the loading guard applies.
        requestContactList(searchKeyword, lastLoadTime, keywordText, false, fromScroll);
    }

    @Override
    public void resetMainTab() {
        // After chat members were changed in this flow, the chat id and name are handed on before
        // leaving unless this is the first page; finishPage and the non-type-2 branch of
        // onRightButtonClick call super.resetMainTab directly and skip this.
        if (fromChatMemberChanged) {
            if (!firstPage) {
                Bundle data = new Bundle();
                data.putBoolean("chatMemberIsChanged", true);
                data.putString("chat_name", sourceType);
                data.putLong("chat_id", sourceId);
                passBundle(data);
            }
        }
        super.resetMainTab();
    }

    /**
     * Builds the outgoing bundle on the saved arguments with needMerge true. The picked list is
     * attached only when firstPage is set, and the shared list is cleared only after
     * jumpWithBundle has put its clone into the bundle.
     */
    public void submitSelection(boolean addFlag) {
        Bundle bundle = this.getSavedArgs();
        jumpWithBundle(true, addFlag, this.firstPage, bundle);
        if (firstPage) {
            CheckableAuthorList.getShared().clear();
        }
    }

    /**
     * merge is sent as needMerge, so a ContactSelectFragment receiving the bundle re-runs
     * syncSelectionFromCache; updateSelection first folds collectSelectedAuthors into
     * authorManager, and withSelected attaches the picked list under selectedContactList.
     */
    public void jumpWithBundle(boolean merge, boolean updateSelection, boolean withSelected, Bundle bundle) {
        if (updateSelection) {
            authorManager.updateSelection(collectSelectedAuthors());
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("needMerge", merge);
        // -1 means unset, so the key is left out of the bundle.
        if (entryDataType != -1) {
            bundle.putInt("entryDataType", entryDataType);
        }
        if (withSelected) {
            // The cast requires getAuthors to return an ArrayList; its clone is a shallow copy, so
            // clearing the shared list afterwards does not empty the list in the bundle.
            ArrayList selectedList = (ArrayList) authorManager.getAuthors().clone();
            if (selectedList != null) {
                bundle.putSerializable("selectedContactList", selectedList);
            }
        }
        passBundle(bundle);
    }

    @Override
    public BaseContactListAdapter createAdapter() {
        // The checkable adapter is bound to checkedAuthors, the list that both response handlers
        // refill, and takes this fragment as its entry provider.
        BaseContactListAdapter adapter = new CheckableListAdapter(activity, checkedAuthors);
        adapter.setEntryProvider(this);
        return adapter;
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // Only keys that are present change a field, so values from an earlier bundle stay unless
        // overwritten. Order matters below: the needMerge sync runs before isFirstPage clears
        // CheckableAuthorList.getShared(), and selectedContactList is added after that clear, so a
        // first page keeps the list passed to it.
        super.restorePendingLogs(args);
        if (args != null) {
            if (args.containsKey("pageType")) {
                pageType2 = args.getInt("pageType");
            }
            if (args.containsKey("userId")) {
                sourceId = args.getLong("userId");
            }
            if (args.containsKey("userName")) {
                sourceType = args.getString("userName");
            }
            if (args.containsKey("isfromfirstmenu")) {
                // isfromfirstmenu sets tabVisible, which makes requestContactList send orgCode 0.
                tabVisible = args.getBoolean("isfromfirstmenu");
            }
            if (args.containsKey("needMerge")) {
                needMerge = args.getBoolean("needMerge");
            }

            if (args.containsKey("chatType")) {
                searchMode = args.getInt("chatType");
            }
            if (args.containsKey(MineGroupListFragment.KEY_COMBI_NAME)) {
                stockName = args.getString(MineGroupListFragment.KEY_COMBI_NAME);
            }
            if (args.containsKey("orgId")) {
                // orgId and orgName land in lastLoadTime and keywordText; the first becomes
                // orgCode or companyCode in requests, and mode 3 of collectSelectedAuthors uses
                // both for its single entry.
                lastLoadTime = args.getLong("orgId");
            }
            if (args.containsKey("orgName")) {
                keywordText = args.getString("orgName");
            }
            if (args.containsKey("key_title")) {
                searchText = args.getString("key_title");
            }
            if (args.containsKey("companyTypeId")) {
                companyTypeId = args.getInt("companyTypeId");
            }
            if (args.containsKey("companyTypeName")) {
                companyTypeName = args.getString("companyTypeName");
            }

            // Merges once per flagged bundle; clearing needMerge keeps a later pass of arguments
            // without the key from syncing again.
            if (needMerge) {
                syncSelectionFromCache();
                needMerge = false;
            }
            // 清空已选列表
            if (args.containsKey("isFirstPage")) {
                // A first-page bundle empties the shared picked list, including anything left
                // there by earlier screens.
                firstPage = args.getBoolean("isFirstPage");
                CheckableAuthorList.getShared().clear();
            }
            if (args.containsKey("selectedContactList")) {
                @SuppressWarnings("unchecked")
                ArrayList<CheckableAuthorInfo> selectedAiList = (ArrayList<CheckableAuthorInfo>) args.getSerializable("selectedContactList");
                // Unchecked cast; jumpWithBundle stores an ArrayList clone under this key.
                CheckableAuthorList.getShared().addAll(selectedAiList);
            }
            if (args.containsKey("chatMemberIsChanged")) {
                // The static flag only moves from false to the bundle's value here. Any
                // chat-member-changed bundle forces searchMode 3, so buildContactParams sends the
                // chat id as dataId.
                if (!fromChatMemberChanged) {
                    fromChatMemberChanged = args.getBoolean("chatMemberIsChanged");
                }
                searchMode = 3;
                if (args.containsKey("chat_name")) { // 群名称
                    sourceType = args.getString("chat_name");
                }
                if (args.containsKey("chat_id")) { // 群id
                    sourceId = args.getLong("chat_id");
                }
            }
            if (args.containsKey("activityType")) {
                // activityType sets the inherited pageType, which setupListView checks for
                // searchType 14; the pageType key above fills the separate pageType2.
                pageType = args.getInt("activityType");
            }
        }
    }

    /**
     * True makes setupListView inflate the entry header and makes onAuthorItemClick skip one extra
     * row for it.
     */
    public boolean hasHeader() {
        return true;
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    /**
     * With paging on, a full page from the server advances pageIndex and sets hasMore; without it,
     * every response ends paging.
     */
    public boolean hasPaging() {
        return true;
    }

    /**
     * Empty hook called near the end of setupListView, after the header and lists are wired but
     * before the toggles are restored from authorManager.
     */
    public void initViews37() {
        // 画面控件初始化
    }

    /**
     * Empty hook called by the group-mode toggle with its new checked state, after both stock
     * checkboxes have been updated.
     */
    public void onCheckChangedHook(boolean isManger) {
        // 拓展按钮勾选事件
    }

    @Override
    public void setupListView() {
        // Builds the header of entry rows, then wires the search box, select-all controls, team
        // list and tabs. Header views exist only when hasHeader is true, which is why the
        // group-mode listener null-checks every view it touches.
        super.setupListView();
        if (hasHeader()) {
            headerView = (LinearLayout) inflater.inflate(R.layout.fragment_contact_select, null);
            refreshListView.addHeaderView(headerView);
            layoutGroupEntry = (LinearLayout) findView(R.id.groupSetup2);
            layoutGroupEntry.setVisibility(View.GONE);

            checkAllNonManager = (LinearLayout) findView(R.id.nonManagerRoot);
            // Tapping either row flips its checkbox; both checkboxes are looked up further down,
            // before any tap can arrive.
            checkAllNonManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBoxMyStock.setChecked(!checkBoxMyStock.isChecked());
                }
            });
            checkAllManager = (LinearLayout) findView(R.id.managerRoot);
            checkAllManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBoxOtherStock.setChecked(!checkBoxOtherStock.isChecked());
                }
            });
            checkBoxMyStock = (CheckBox) findView(R.id.check_non_managerstock);
            // Starts checked when authorManager already holds a buyer; the other box follows the
            // seller the same way.
            if (authorManager.getBuyer() != null) {
                checkBoxMyStock.setChecked(true);
            }
            checkBoxOtherStock = (CheckBox) findView(R.id.check_managerstock);
            if (authorManager.getSeller() != null) {
                checkBoxOtherStock.setChecked(true);
            }
            layoutExtra = (LinearLayout) findView(R.id.extraRoot);
            toggleSubGroup = (ToggleButton) findView(R.id.toggle_sub_group);
            layoutExtra.setVisibility(View.GONE);
            toggleGroupMode = (ToggleButton) findView(R.id.toggle_group_mode);
            // Group mode disables the manual entries and the search box, hides the four arrows and
            // forces both stock checkboxes on; turning it off re-enables everything and clears
            // both boxes.
            toggleGroupMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkAllNonManager != null) {
                        checkAllNonManager.setEnabled(!isChecked);
                    }
                    if (checkAllManager != null) {
                        checkAllManager.setEnabled(!isChecked);
                    }
                    if (layoutImportEntry != null) {
                        layoutImportEntry.setEnabled(!isChecked);
                    }
                    if (layoutSearchEntry != null) {
                        layoutSearchEntry.setEnabled(!isChecked);
                    }
                    if (layoutRecentEntry != null) {
                        layoutRecentEntry.setEnabled(!isChecked);
                    }
                    if (layoutTypeEntry != null) {
                        layoutTypeEntry.setEnabled(!isChecked);
                    }
                    if (imageArrow2 != null) {
                        imageArrow2.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    }
                    if (imageArrow1 != null) {
                        imageArrow1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    }
                    if (imageArrow3 != null) {
                        imageArrow3.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    }
                    if (imageArrow4 != null) {
                        imageArrow4.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    }
                    if (checkBoxOtherStock != null) {
                        checkBoxOtherStock.setEnabled(!isChecked);
                        if (isChecked) {
                            checkBoxOtherStock.setChecked(true);
                        } else {
                            checkBoxOtherStock.setChecked(false);
                        }
                    }
                    if (checkBoxMyStock != null) {
                        checkBoxMyStock.setEnabled(!isChecked);
                        if (isChecked) {
                            checkBoxMyStock.setChecked(true);
                        } else {
                            checkBoxMyStock.setChecked(false);
                        }
                    }
                    onCheckChangedHook(isChecked);
                    if (searchEditText != null) {
                        searchEditText.setEnabled(!isChecked);
                    }
                }
            });

            layoutServiceEntry = (LinearLayout) findView(R.id.serviceEntry);
            // The service row appears only for searchType 1 with a user serviceType of 1 or 2; its
            // listener is attached in every case and returns early for any other serviceType.
            if (searchType == 1) {
                if (AppUtils2.userInfo.serviceType == 2 || AppUtils2.userInfo.serviceType == 1) {
                    layoutServiceEntry.setVisibility(View.VISIBLE);
                    TextView textService = (TextView) findView(R.id.textService);
                    if (AppUtils2.userInfo.serviceType == 2) {
                        textService.setText(R.string.contact_select_text_service_text_2);
                    } else {
                        textService.setText(R.string.contact_select_text_service_text);
                    }
                }
            }
            layoutServiceEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // serviceType 1 and 2 map directly to clientListPageType 1 and 2.
                    int pageType = 1;
                    int serviceType = AppUtils2.userInfo.serviceType;
                    if (serviceType == 1) {
                        pageType = 1;
                    } else if (serviceType == 2) {
                        pageType = 2;
                    } else {
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putInt("clientListPageType", pageType);
                    passBundle(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MyClientListFragment(), AppUtils2.defaultAnim);
                }
            });

            layoutSearchEntry = (LinearLayout) findView(R.id.searchStockEntry);
            // Shown here, then hidden again in the switch below for types 1 and 10 to 13.
            layoutSearchEntry.setVisibility(View.VISIBLE);
            layoutSearchEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // The search page receives the current type, chat mode and source chat, plus
                    // filterType 5 and the entry class to return to.
                    args.putInt("searchType", searchType);
                    args.putInt("filterType", 5);
                    args.putString("entryClassName", entryClassName);
                    args.putInt("chatType", searchMode);
                    args.putLong("userId", sourceId);
                    args.putString("userName", sourceType);
                    passBundle(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new IdentityFilterListFrag.AttentionListFrag(), AppUtils2.defaultAnim);
                }
            });

            layoutRecentEntry = (LinearLayout) findView(R.id.recentlyContactEntry);
            layoutRecentEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt("searchType", searchType);
                    args.putString("entryClassName", entryClassName);
                    args.putInt("chatType", searchMode);
                    args.putLong("userId", sourceId);
                    args.putString("userName", sourceType);
                    passBundle(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new LabelFragment(), AppUtils2.defaultAnim);
                }
            });

            layoutImportEntry = (LinearLayout) findView(R.id.layout_import_entry);
            layoutImportEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt("searchType", searchType);
                    args.putString("entryClassName", entryClassName);
                    args.putInt("chatType", searchMode);
                    args.putLong("userId", sourceId);
                    args.putString("userName", sourceType);
                    passBundle(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupChatListFrag(), AppUtils2.defaultAnim);
                }
            });

            layoutTypeEntry = (LinearLayout) findView(R.id.layout_type_entry);
            layoutTypeEntry.setVisibility(View.GONE);
            layoutTypeEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt("searchType", searchType);
                    // mapSearchType turns 12 into 1, 13 into 2 and any other type into 0 for the
                    // common contacts page.
                    args.putInt("type", mapSearchType(searchType));
                    passBundle(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new CommonContactsFrag(), AppUtils2.defaultAnim);
                }
            });

            layoutExtraEntry = (LinearLayout) findView(R.id.layout_extra_entry);
            layoutExtraEntry.setVisibility(View.GONE);
            layoutExtraEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new PhoneContactsFragment(), AppUtils2.defaultAnim);
                }
            });

            imageArrow1 = (ImageView) findView(R.id.arrarImage1);
            imageArrow2 = (ImageView) findView(R.id.arrarImage2);
            imageArrow3 = (ImageView) findView(R.id.ImageArrow3);
            imageArrow4 = (ImageView) findView(R.id.ImageArrow4);

            textCount = (TextView) findView(R.id.countText);
            layoutFooter = (LinearLayout) findView(R.id.bottomRoot);
            // Trims the header by type: each case hides the entries that do not apply. Types 3,
            // 12, 13 and 14 reveal the type entry, 3 and 14 also the group entry, and 14 the extra
            // row unless pageType is 8. Types without a case, such as 5, keep the visibility set
            // above.
            switch (searchType) {
                case 1:
                    layoutSearchEntry.setVisibility(View.GONE);
                    layoutExtraEntry.setVisibility(View.GONE);
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    break;
                case 2:
                case 4:
                case 8:
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    break;
                case 3:
                    layoutGroupEntry.setVisibility(View.VISIBLE);
                    layoutTypeEntry.setVisibility(View.VISIBLE);
                    break;
                case 6:
                case 7:
                case 9:
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    layoutImportEntry.setVisibility(View.GONE);
                    break;
                case 10:
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    layoutImportEntry.setVisibility(View.GONE);
                    layoutSearchEntry.setVisibility(View.GONE);
                    break;
                case 11:
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    layoutImportEntry.setVisibility(View.GONE);
                    layoutSearchEntry.setVisibility(View.GONE);
                    layoutRecentEntry.setVisibility(View.GONE);
                    break;
                case 12:
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    layoutImportEntry.setVisibility(View.GONE);
                    layoutSearchEntry.setVisibility(View.GONE);
                    layoutTypeEntry.setVisibility(View.VISIBLE);
                    break;
                case 13:
                    checkAllNonManager.setVisibility(View.GONE);
                    checkAllManager.setVisibility(View.GONE);
                    layoutImportEntry.setVisibility(View.GONE);
                    layoutSearchEntry.setVisibility(View.GONE);
                    layoutTypeEntry.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    layoutGroupEntry.setVisibility(View.VISIBLE);
                    layoutTypeEntry.setVisibility(View.VISIBLE);
                    if (pageType != 8) {
                        layoutExtra.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
        searchEditText = (StockEditText) findView(R.id.search_text_edit);
        if (searchEditText != null) {
            // Removing the previous watcher first stops repeated setupListView calls from stacking
            // listeners on the same box.
            searchEditText.removeTextChangedListener(textWatcher);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit restarts the contact search at page 0; on the team tab it also
                    // restarts team paging and reloads teams, and switchTab then redraws whichever
                    // tab is active.
                    onSearchTextChanged(s);
                    if (tabIndex == 0) {
                        teamPageIndex = 0;
                        loadTeamList();
                    }
                    switchTab(tabIndex);
                    AppUtils2.logEvent(activity, "H30Z7");
                }
            };
            searchEditText.addTextChangedListener(textWatcher);
        }

        checkBoxSelectAll = (CheckBox) findView(R.id.check_box_select_all);
        if (checkBoxSelectAll != null) {
            checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs only while ignoringChecks is true; scrollY records 1 for all selected
                    // or 2 for all cleared, so rows that later arrive by scrolling take that state
                    // in handleContactResponse.
                    if (ignoringChecks) {
                        scrollY = isChecked ? 1 : 2;
                        setAllSelected(isChecked);
                    }
                }
            });
        }

        layoutBatchBar = (LinearLayout) findView(R.id.llRoot);
        if (layoutBatchBar != null) {
            layoutBatchBar.setVisibility(View.GONE);
        }

        layoutSelectAll = (LinearLayout) findView(R.id.layoutBottomRoot);
        if (layoutSelectAll != null) {
            layoutSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 2, 12 and 13 go through confirmSelection, which may show the remind
                    // warning first; other types flip select-all directly.
                    if (!isSelectableType()) {
                        toggleSelectAll();
                    } else {
                        confirmSelection(searchType);
                    }
                }
            });
            layoutSelectAll.setVisibility(View.GONE);
        }
        listContacts = (VRefreshListView) findView(R.id.teamList11);
        if (listContacts != null) {
            listContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int totalCount;
                private int lastVisible = 0;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads the next team page only when scrolling stops with the last row on
                    // screen and more teams remain.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && lastVisible == totalCount && hasMoreTeams) {
                        loadTeamList();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // lastVisible equals totalCount only when the last row shows; for example,
                    // first row 12 with 8 visible out of 20 gives 20, which triggers a load.
                    this.lastVisible = firstVisibleItem + visibleItemCount;
                    this.totalCount = totalItemCount;
                }
            });
            // 设置点击条目监听事件
            listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle data = new Bundle();
                    // position counts one row ahead of teamList, so the first team sits at
                    // position 1; its id goes to the current fragment before the team home page
                    // replaces it.
                    data.putLong("key_team_id", teamList.get(position - 1).getId());
                    WYResearchActivity.instance.currentFragment.passBundle(data);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new TeamHomeFragment(), AppUtils2.defaultAnim);
                }
            });
            // First draw binds a new adapter over teamList and removes the footer.
            refreshListState(true);
        }
        initViews37();
        // Restores the toggles from authorManager; checking group mode here fires its listener, so
        // the entries and stock boxes start out disabled as well.
        if (authorManager.getOpenToAllMarket() != null) {
            if (toggleGroupMode != null) {
                toggleGroupMode.setChecked(true);
            }
        }
        if (authorManager.getNonOrgUser() != null) {
            if (toggleSubGroup != null) {
                toggleSubGroup.setChecked(true);
            }
        }
        layoutTeamEntry = (LinearLayout) findView(R.id.teamListEntry);

        layoutTabAll = (RelativeLayout) findView(R.id.allStockRoot);
        textTabAll = (TextView) findView(R.id.allStockText);
        viewIndicatorAll = findView(R.id.viewIndicatorAll);
        layoutTabOther = (RelativeLayout) findView(R.id.otherStockRoot);
        textTabOther = (TextView) findView(R.id.otherStockText);
        viewIndicatorOther = findView(R.id.viewIndicatorOther);

        // tabIndex is stored before switching, so later search edits reload the same tab.
        if (layoutTabAll != null) {
            layoutTabAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabIndex = 0;
                    switchTab(0);
                }
            });
        }
        if (layoutTabOther != null) {
            layoutTabOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabIndex = 1;
                    switchTab(1);
                }
            });
        }
        IndexBar indexBar = (IndexBar) findView(R.id.indexBar);
        TextView textDialog = (TextView) findView(R.id.mDialogText);
    }

    /**
     * Tab 0 shows the team list and redraws it through refreshListState(false); any other index
     * shows the contact list and calls refreshContactList. Text colors and indicators swap to mark
     * the active tab.
     */
    public void switchTab(int index) {
        if (index == 0) {
            if (textTabAll != null) {
                textTabAll.setTextColor(resources.getColor(R.color.common_text_color_13));
            }
            if (textTabOther != null) {
                textTabOther.setTextColor(resources.getColor(R.color.common_text_color_8));
            }
            if (refreshListView != null) {
                refreshListView.setVisibility(View.GONE);
            }
            if (listContacts != null) {
                listContacts.setVisibility(View.VISIBLE);
            }
            if (viewIndicatorAll != null) {
                viewIndicatorAll.setVisibility(View.VISIBLE);
            }
            if (viewIndicatorOther != null) {
                viewIndicatorOther.setVisibility(View.INVISIBLE);
            }
            refreshListState(false);
        } else {
            if (textTabAll != null) {
                textTabAll.setTextColor(resources.getColor(R.color.common_text_color_8));
            }
            if (textTabOther != null) {
                textTabOther.setTextColor(resources.getColor(R.color.common_text_color_13));
            }
            if (refreshListView != null) {
                refreshListView.setVisibility(View.VISIBLE);
            }
            if (listContacts != null) {
                listContacts.setVisibility(View.GONE);
            }
            if (viewIndicatorAll != null) {
                viewIndicatorAll.setVisibility(View.INVISIBLE);
            }
            if (viewIndicatorOther != null) {
                viewIndicatorOther.setVisibility(View.VISIBLE);
            }
            refreshContactList();
        }
    }

    /**
     * Does nothing when the layout has no bottom root.
     */
    public void setFooterVisible(boolean visible) {
        LinearLayout layout = layoutFooter;
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public String getAddPrefix() {
        return resources.getString(R.string.contact_select_text_4);
    }

    /**
     * A null author yields an empty string, so the styled append still gets text.
     */
    public String getHintText(CheckableAuthorInfo info) {
        if (info != null) {
            return info.getHintObjectStr();
        }
        return "";
    }

    /**
     * Returns null for a null or blank remindText, which confirmSelection treats as no warning;
     * otherwise the remind text is inserted in the highlight color between the add prefix and the
     * closing notice.
     */
    public SpannableStringBuilder buildAddHint(int type) {
        String remind = remindText;
        if (remind == null || remind.trim().length() == 0) {
            return null;
        }
        SpannableStringBuilder builderAdd = new SpannableStringBuilder();
        builderAdd.append("您要加的");
        builderAdd.append(getAddPrefix());
        builderAdd.append("里有");
        TextHelper.appendStyledText(builderAdd, remindText, 1, resources.getColor(R.color.common_text_color));
        builderAdd.append("，" + resources.getString(R.string.contact_select_builder_add_append) + "。");
        return builderAdd;
    }

    /**
     * Returns 0 while more pages remain, since a partly loaded list may not be select-all.
     * Otherwise it returns the current scrollY when every row is checked and 0 when any row is
     * not. Example: three rows all checked with scrollY 1 gives 1, and one unchecked row gives 0.
     * An empty, fully loaded list counts as all checked.
     */
    public int computeCheckState(List<CheckableAuthorInfo> aiList) {
        // 部分加载不让全选
        if (hasMore) {
            return 0;
        }
        int checkState;
        int count = aiList.size();
        boolean allChecked = true;
        for (int i = 0; i < count; ++i) {
            CheckableAuthorInfo ai = aiList.get(i);
            if (!ai.bChecked) {
                allChecked = false;
            }
        }
        if (allChecked) {
            checkState = scrollY;
        } else {
            checkState = 0;
        }
        return checkState;
    }

    /**
     * Chooses what goes to authorManager on submit. getMode returns 0 in this class, so the
     * default branch returns checkedAuthors. In modes 1 to 3 a checked select-all replaces the
     * rows with one entry for the whole scope; those modes need checkBoxSelectAll to exist,
     * because it is read without a null check.
     */
    public ArrayList<CheckableAuthorInfo> collectSelectedAuthors() {
        ArrayList<CheckableAuthorInfo> aiList;
        switch (getMode()) {
            case 1:
                if (checkBoxSelectAll.isChecked()) {
                    // 清除掉已选列表中的所有成员，设置为全选的成员
                    CheckableAuthorList.getShared().removeAll(checkedAuthors);
                    aiList = new ArrayList<CheckableAuthorInfo>();
                    // Mode 1 puts one entry with chat type 6 and author id 0 in place of the
                    // listed rows.
                    CheckableAuthorInfo allAi = new CheckableAuthorInfo();
                    allAi.bChecked = true;
                    allAi.mChatType = 6;
                    allAi.setAuthorId(0L);
                    allAi.setAuthorName(resources.getString(R.string.always_all_ai_set_author_name_2));
                    aiList.add(allAi);
                } else {
                    // Without select-all, the first shared entry that isAuthorChecked accepts is
                    // dropped before the rows are returned; isAuthorChecked is false in this
                    // class, so nothing is removed here.
                    removeSelf(CheckableAuthorList.getShared().getAuthors());
                    aiList = checkedAuthors;
                }
                break;
            case 2:
                if (checkBoxSelectAll.isChecked()) {
                    // Mode 2 removes the shared entries of this company type and adds one entry
                    // with chat type 7, id companyTypeId and a name that ends with
                    // companyTypeName.
                    CheckableAuthorList.getShared().removeByCompanyType(companyTypeId);
                    // 清除掉已选列表中的所有成员，设置为全选的成员
                    aiList = new ArrayList<CheckableAuthorInfo>();
                    CheckableAuthorInfo allAi = new CheckableAuthorInfo();
                    allAi.bChecked = true;
                    allAi.mChatType = 7;
                    allAi.setAuthorId(companyTypeId);
                    allAi.setAuthorName(resources.getString(R.string.always_all_ai_set_author_name) + companyTypeName);
                    aiList.add(allAi);
                } else {
                    removeSelf(CheckableAuthorList.getShared().getAuthors());
                    aiList = checkedAuthors;
                }
                break;
            case 3:
                if (checkBoxSelectAll.isChecked()) {
                    CheckableAuthorList.getShared().removeAll(checkedAuthors);
                    // 清除掉已选列表中的所有成员，设置为全选的成员
                    aiList = new ArrayList<CheckableAuthorInfo>();
                    // Mode 3 entry: chat type 1, the org id held in lastLoadTime, the name held in
                    // keywordText, and companyTypeId.
                    CheckableAuthorInfo selectedGroupAi = new CheckableAuthorInfo();
                    selectedGroupAi.bChecked = true;
                    selectedGroupAi.mChatType = 1;
                    selectedGroupAi.mCompanyTypeId = companyTypeId;
                    selectedGroupAi.setAuthorId(lastLoadTime);
                    selectedGroupAi.setAuthorName(keywordText);
                    aiList.add(selectedGroupAi);
                } else {
                    removeSelf(CheckableAuthorList.getShared().getAuthors());
                    aiList = checkedAuthors;
                }
                break;
            default:
                aiList = checkedAuthors;
                break;
        }
        return aiList;
    }

    /**
     * Maps the tap to aiList and dispatches on searchType. With the header, a list tap at position
     * 2 becomes index 0 (2 - 1 - 1). The first check drops taps past the rows plus header; the
     * second catches header and footer rows that map below 0 or past the end.
     */
    @Override
    public void onAuthorItemClick(AdapterView<?> parent, View view, int position, long id, List<CheckableAuthorInfo> aiList, BaseContactListAdapter adapter, boolean fromList) {
        int offset = hasHeader() ? 1 : 0;
        if (position > aiList.size() + offset) {
            return;
        }
        if (fromList) {
            position = position - 1 - offset;
        }
        if (position < 0 || position >= aiList.size()) {
            return;
        }
        CheckableAuthorInfo ai = aiList.get(position);
        // Rows disabled by syncSelectionFromCache, the server-checked ones, ignore taps.
        if (!ai.bEnabled) {
            return;
        }
        switch (searchType) {
            case 1: {
                // A non-null authorityInfo whose operable is not 1 shows its tip instead of
                // opening the chat.
                if (authorityInfo != null && authorityInfo.operable != 1) {
                    AppUtils2.showFunctionalTip(activity, authorityInfo.message, authorityInfo.showStyle);
                } else {
                    if (ai != null) {
                        Bundle args = new Bundle();
                        args.putInt("pageType", 0);
                        args.putLong("chat_id", ai.getAuthorId());
                        args.putInt("chat_type", ai.mChatType);
                        args.putLong("theme_id", 0L);
                        args.putInt("theme_Type", 0);
                        args.putString("chat_company", ai.getOrgName());
                        args.putString("chat_name", ai.getAuthorName());
                        args.putString("photoUrl", ai.getAuthorHeadImgUrl());
                        passBundle(args);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new ChatFragment(), AppUtils2.defaultAnim);
                    }
                }
            }
            break;
            case 4: {
                // When the user's risk level is above the receiver's, the share goes through
                // showShareDialog first; otherwise it opens directly.
                if (AppUtils2.userInfo.mRiskLevel > ai.mRiskLevel) {
                    showShareDialog(ai);
                } else {
                    openDetail(ai);
                }
            }
            break;
            case 6: {
                // Type 6 asks for confirmation naming stockName and the author before
                // addAuthorDirect runs.
                showUnmanageDialog(ai);
            }
            break;
            // Types 7 and 9 hand the tapped author back under their own bundle keys and reopen the
            // entry page, falling back to the main tab when checkLoginAndOpen returns false.
            case 7: {
                if (ai != null) {
                    // 传递参数
                    Bundle args = new Bundle();
                    args.putSerializable("key_add_meeting_buyer_data", ai);
                    passBundle(args);
                    if (!AppUtils2.checkLoginAndOpen(ContactSelectFragment.this, entryClassName, activity)) {
                        finishPage();
                    }
                }
            }
            break;
            case 9: {
                if (ai != null) {
                    // 传递参数
                    Bundle args = new Bundle();
                    args.putSerializable("key_add_meeting_secutrader_data", ai);
                    passBundle(args);
                    if (!AppUtils2.checkLoginAndOpen(ContactSelectFragment.this, entryClassName, activity)) {
                        finishPage();
                    }
                }
            }
            break;
            default:
                handleItemSelection(searchType, ai, aiList, adapter);
                break;
        }
    }

    /**
     * If select-all is already on, it is turned off without asking. If it is off, the remind
     * warning is shown when the server sent one, and select-all is checked only after the user
     * confirms.
     */
    public void confirmSelection(final int type) {
        // 点击全选的按钮
        if (checkBoxSelectAll != null && checkBoxSelectAll.isChecked()) {
            toggleSelectAll();
            return;
        }

        final SpannableStringBuilder textStr = buildAddHint(type);
        if (textStr != null) {
            showConfirmDialog(textStr);
        } else {
            toggleSelectAll();
        }
    }

    /**
     * For types 2, 12 and 13, checking an author whose risk level is below the user's goes through
     * showRiskConfirm, while unchecking never asks. Example: user level 3 and author level 2 asks
     * first. Other types toggle at once.
     */
    public void handleItemSelection(int type, CheckableAuthorInfo ai, List<CheckableAuthorInfo> aiList, BaseContactListAdapter adapter) {
        if (isSelectableType() && AppUtils2.userInfo.mRiskLevel > ai.mRiskLevel) {
            if (!ai.bChecked) {
                showRiskConfirm(searchType, aiList, adapter, ai);
            } else {
                toggleAuthorSelection(aiList, adapter, ai);
            }
        } else {
            toggleAuthorSelection(aiList, adapter, ai);
        }
    }

    @Override
    public void onRightButtonClick(View v) {
        // Type 2 shows a tip, records the picks and saves the group straight away; other types
        // record the picks and leave through super.resetMainTab, which skips the chat-changed
        // bundle of the override.
        if (searchType == 2) {
            showTip(resources.getString(R.string.contact_select_fragment_text));
            submitSelection(true);
            saveMessageGroup(true, true);
        } else {
            submitSelection(true);
            super.resetMainTab();
        }
    }

    /**
     * Sets select-all from the shared picked list: any entry passing isAuthorChecked makes scrollY
     * 1, otherwise it is 0. ignoringChecks follows that result, so a match fires the listener and
     * selects every row, while no match clears the box silently. In this class isAuthorChecked is
     * false, so the result is 0.
     */
    public void updateSelectAllState() {
        if (checkBoxSelectAll == null) {
            return;
        }
        scrollY = 0;
        CheckableAuthorList list = CheckableAuthorList.getShared();
        int count = list.size();
        if (count == 0) {
            scrollY = 0;
        }
        for (int i = 0; i < count; ++i) {
            CheckableAuthorInfo ai = list.get(i);
            if (isAuthorChecked(ai)) {
                scrollY = 1;
                break;
            }
        }
        ignoringChecks = scrollY == 1;
        checkBoxSelectAll.setChecked(scrollY == 1);
        ignoringChecks = true;
    }

    /**
     * Mirrors computeCheckState into scrollY and the box without firing the listener. Because
     * toggleAuthorSelection zeroes scrollY first, a single toggle always leaves the box unchecked.
     */
    public void refreshCheckBox(List<CheckableAuthorInfo> aiList) {
        if (checkBoxSelectAll == null) {
            return;
        }
        int check = computeCheckState(aiList);
        scrollY = check;
        ignoringChecks = false;
        checkBoxSelectAll.setChecked(check == 1);
        ignoringChecks = true;
    }

    /**
     * Removes at most one entry, the first that isAuthorChecked accepts; the break also keeps the
     * loop from reading past the shortened list.
     */
    public final void removeSelf(List<CheckableAuthorInfo> aiList) {
        int count = aiList.size();
        for (int i = 0; i < count; ++i) {
            CheckableAuthorInfo ai = aiList.get(i);
            if (isAuthorChecked(ai)) {
                aiList.remove(i);
                break;
            }
        }
    }

    public void showRiskConfirm(int type, final List<CheckableAuthorInfo> aiList,
                                final BaseContactListAdapter adapter, final CheckableAuthorInfo ai) {
        // Types 2, 12 and 13 open with their type header, then the author highlighted, the company
        // type and the type notice, and the author is toggled only after confirmation.
        if (type == 2 || type == 12 || type == 13) {
            SpannableStringBuilder foStr = new SpannableStringBuilder();
            foStr.append(getSelectHeader(type));
            TextHelper.appendStyledText(foStr, getHintText(ai), 1, resources.getColor(R.color.common_text_color));
            appendCompanyType(ai, foStr);
            appendTypeHint(type, ai.mChatType, foStr);
            showAddConfirmDialog(aiList, adapter, ai, foStr);
        } else if (entryClassName != null && entryClassName.equals(WriteViewpointFragment.class.getName())) {
            SpannableStringBuilder foStr = new SpannableStringBuilder();
            foStr.append(resources.getString(R.string.contact_select_fo_str_append_3));
            TextHelper.appendStyledText(foStr, getHintText(ai), 1, resources.getColor(R.color.common_text_color));
            appendCompanyType(ai, foStr);
            appendTypeHint(type, ai.mChatType, foStr);
            showAddConfirmDialog(aiList, adapter, ai, foStr);
        } else {
            toggleAuthorSelection(aiList, adapter, ai);
        }
    }

    public boolean isSelectableType() {
        return searchType == 2 || searchType == 13 || searchType == 12;
    }

    /**
     * Request body for the contact list. Example: pageSize 20 on the third page gives showNum 20
     * and currentPage 2. dataId is sent only in searchMode 3, showSelf only when isContainSelf is
     * set, and showType 1 only for types 11 and 13.
     */
    public Map<String, Object> buildContactParams(String keyword, long orgId) {
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("condition", keyword);
        params1.put("orgCode", orgId);
        params1.put("companyType", AppUtils2.userInfo.getCompanyType());
        params1.put("showNum", pageSize);
        params1.put("currentPage", pageIndex);
        params1.put("token", AppUtils2.token);
        if (searchMode == 3) {
            params1.put("dataId", sourceId);
        }
        params1.put("searchType", searchType);
        if (isContainSelf) {
            params1.put("showSelf", 1);
        }
        if (searchType == 11 || searchType == 13) {
            params1.put("showType", 1);
        }
        return params1;
    }

    public void reloadContacts() {
        // fromSearch true, so this reload bypasses the loading guard.
        requestContactList(searchKeyword, lastLoadTime, keywordText, true, false);
    }

    public void showErrorDialog(VolleyError error, String hint) {
        // Resets the pull header, hides the progress view and the activity's loading overlay, and
        // passes the hint to AppLog.logNetworkError.
        refreshListView.resetHeader();
        hideProgress();
        AppLog.logNetworkError(error, hint, true);
        AppUtils2.hideLoading(activity);
    }

    public void onSearchTextChanged(Editable s) {
        // Every edit restarts paging at page 0; the footer hides while a keyword is present and
        // returns once the box is cleared.
        searchKeyword = s.toString();
        pageIndex = 0;
        if (!searchKeyword.isEmpty()) {
            setFooterVisible(false);
        } else {
            setFooterVisible(true);
        }
        reloadContacts();
    }

    /**
     * Rows flagged mbServerChecked keep their state; every other row's linked cached entry in
     * mSelectedAi changes along with it, so authorManager's objects stay in step.
     */
    public void setAllSelected(boolean selected) {
        int count = checkedAuthors.size();
        for (int i = 0; i < count; ++i) {
            CheckableAuthorInfo ai = checkedAuthors.get(i);
            if (!ai.mbServerChecked) {
                ai.bChecked = selected;
            }
            CheckableAuthorInfo selectedAi = ai.mSelectedAi;
            if (selectedAi != null && !ai.mbServerChecked) {
                selectedAi.bChecked = selected;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills checkedAuthors from company records. The list is replaced on page 0 or a new search
     * and appended otherwise. Parse failures, including a missing data array, end in the catch and
     * are shown as network errors; the list is redrawn either way.
     */
    public void handleSearchResponse(ConfirmRequest result) {
        JsonObject jsonObj = null;
        String response = result.getResponseBody();
        try {
            jsonObj = gson.fromJson(response, JsonObject.class);
            Object fromSearchObj = result.getParam("fromSearch");
            boolean fromSearch = false;
            if (fromSearchObj != null) {
                fromSearch = (boolean) fromSearchObj;
            }
            if (AppUtils2.isSuccess(jsonObj)) {
                JsonArray companyArr = jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (companyArr != null) {
                    if (pageIndex == 0 || fromSearch) {
                        if (checkedAuthors != null) {
                            checkedAuthors.clear();
                        } else {
                            checkedAuthors = new ArrayList<CheckableAuthorInfo>();
                        }
                    }
                    if (hasPaging()) {
                        // A full page sets hasMore and moves pageIndex on; for example, 20 rows
                        // with pageSize 20 takes pageIndex from 0 to 1, while 7 rows ends paging.
                        if (companyArr.size() >= pageSize) {
                            hasMore = true;
                            pageIndex += 1;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }
                    int len = companyArr.size();
                    for (int i = 0; i < len; ++i) {
                        JsonObject comp = (JsonObject) companyArr.get(i);
                        String url = result.getUrl();
                        CheckableAuthorInfo ai = JsonEntityParser.getInstance().parseCompanyInfo(comp, url);
                        checkedAuthors.add(ai);
                    }
                }
            } else {
                AppUtils.showErrorFromJson(jsonObj, resources.getString(R.string.error_dialog));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, resources.getString(R.string.error_dialog));
        }
        refreshContactList();
        hideProgress();
    }

    /**
     * Main parser for contact pages. It rebuilds or appends checkedAuthors, marks the source chat
     * as server-checked in searchMode 2 and applies a running select-all to scrolled rows. It then
     * restores the cached picks, updates select-all and shows or hides the bottom bars.
     */
    public void handleContactResponse(ConfirmRequest result) {
        JsonObject jsonObj;
        String response = result.getResponseBody();
        try {
            jsonObj = gson.fromJson(response, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                Object fromScrollObj = result.getParam("fromScroll");
                // requestContactList always puts fromScroll into the request params, so this
                // unboxing has no null check.
                boolean fromScroll = (boolean) fromScrollObj;
                Object fromSearchObj = result.getParam("fromSearch");
                boolean fromSearch = false;
                if (fromSearchObj != null) {
                    fromSearch = (boolean) fromSearchObj;
                }
                JsonArray companyArr = jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (companyArr != null) {
                    if (pageIndex == 0 || fromSearch) {
                        if (checkedAuthors != null) {
                            checkedAuthors.clear();
                        } else {
                            checkedAuthors = new ArrayList<CheckableAuthorInfo>();
                        }
                    }
                    if (hasPaging()) {
                        if (companyArr.size() >= pageSize) {
                            hasMore = true;
                            pageIndex += 1;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }
                    int len = companyArr.size();
                    for (int i = 0; i < len; ++i) {
                        JsonObject comp = (JsonObject) companyArr.get(i);
                        String url = result.getUrl();
                        CheckableAuthorInfo ai = parseAuthor(comp, url);
                        ai.mCompanyTypeId = companyTypeId;
                        if (searchMode == 2) {
                            // In searchMode 2 the row for the source chat (same id, chat type 2)
                            // is marked server-checked; syncSelectionFromCache turns that mark
                            // into checked and disabled.
                            if (ai.getAuthorId() == sourceId && ai.mChatType == searchMode) {
                                ai.mbServerChecked = true;
                            }
                        }
                        // Scrolled rows follow the select-all choice: scrollY 1 checks them, 2
                        // clears them, and 0 keeps their parsed state.
                        if (fromScroll) {
                            if (scrollY == 1) {
                                ai.bChecked = true;
                            } else if (scrollY == 2) {
                                ai.bChecked = false;
                            }
                        }
                        // filterSelf is false here; a subclass returning true keeps the current
                        // user's own row out of the list.
                        if (filterSelf()) {
                            // 去掉自己
                            if (ai.getAuthorId() != AppUtils2.userInfo.getUserID()) {
                                checkedAuthors.add(ai);
                            }
                        } else {
                            checkedAuthors.add(ai);
                        }
                    }
                    // The cache sync first unchecks every row, so it is skipped for scroll pages
                    // while select-all is active; otherwise it would undo the state just applied.
                    if (!fromScroll || scrollY == 0) {
                        syncSelectionFromCache();
                    }
                    updateSelectAllState();
                }

                if (layoutBatchBar != null) {
                    // The batch bar needs a searchable tab and at least one row; the select-all
                    // bar also needs a type outside 10 to 13.
                    if (isTabSearchable() && checkedAuthors.size() > 0) {
                        layoutBatchBar.setVisibility(View.VISIBLE);
                    } else {
                        layoutBatchBar.setVisibility(View.GONE);
                    }
                }
                if (layoutSelectAll != null) {
                    if (isTabSearchable() && checkedAuthors.size() > 0 && isPlainSearchType()) {
                        layoutSelectAll.setVisibility(View.VISIBLE);
                    } else {
                        layoutSelectAll.setVisibility(View.GONE);
                    }
                }

                // A response without remind keeps the previous remindText for buildAddHint.
                if (jsonObj.has(AppUtils2.KEY_EXTRA_INFO)) {
                    JsonElement propsEl = jsonObj.get(AppUtils2.KEY_EXTRA_INFO);
                    if (!propsEl.isJsonNull()) {
                        JsonObject props = propsEl.getAsJsonObject();
                        if (props.has("remind")) {
                            remindText = props.get("remind").getAsString();
                        }
                    }
                }

            } else {
                AppUtils.showErrorFromJson(jsonObj, resources.getString(R.string.error_dialog_2));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, resources.getString(R.string.error_dialog_2));
        }
        refreshContactList();
        hideProgress();
    }

    /**
     * Contact rows use parseContactInfo, while handleSearchResponse calls parseCompanyInfo
     * directly.
     */
    public CheckableAuthorInfo parseAuthor(JsonObject node, String url) {
        return JsonEntityParser.getInstance().parseContactInfo(node, url);
    }

    /**
     * Opening words of the risk dialog: one sentence for type 2, another for types 12 and 13, and
     * empty otherwise.
     */
    public String getSelectHeader(int type) {
        String foStr = "";
        if (type == 2) {
            foStr = "您要加的是";
        } else if (type == 12 || type == 13) {
            foStr = "您的自选股将授权给";
        } else {
            foStr = "";
        }
        return foStr;
    }

    /**
     * addFlag chooses between the add and the remove error text.
     */
    public final String getSaveHint(boolean addFlag) {
        return addFlag ? resources.getString(R.string.contact_select_text_2) : resources.getString(R.string.contact_select_text_3);
    }

    /**
     * The company type clause is added only when mCompanyTypeName is non-blank.
     */
    public final void appendCompanyType(CheckableAuthorInfo ai, SpannableStringBuilder foStr) {
        if (ai.mCompanyTypeName != null && ai.mCompanyTypeName.trim().length() > 0) {
            foStr.append("，对方属于");
            TextHelper.appendStyledText(foStr, ai.mCompanyTypeName, 1, resources.getColor(R.color.common_text_color));
        }
    }

    /**
     * Type 2 ends with the add notice and other types with the alternate notice; a chat type 2
     * receiver then gets a semicolon and one more sentence, while others get a full stop.
     */
    public final void appendTypeHint(int type, int chatType, SpannableStringBuilder foStr) {
        if (type == 2) {
            foStr.append("，" + resources.getString(R.string.contact_select_builder_add_append));
        } else {
            foStr.append("，" + resources.getString(R.string.contact_select_fo_str_append_2));
        }
        if (chatType == 2) {
            foStr.append("；");
            foStr.append(resources.getString(R.string.contact_select_fo_str_append));
        } else {
            foStr.append("。");
        }
    }

    /**
     * toString drops the spans for setMessage, so the styled text is set on the message view after
     * the dialog is created; confirming reaches toggleSelectAll, which turns select-all on here
     * because confirmSelection only gets this far while it is off.
     */
    public final void showConfirmDialog(final SpannableStringBuilder textStr) {
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.contact_select_fragment_text_2);
        builder.setMessage(textStr.toString());
        builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toggleSelectAll();
            }
        });
        builder.setNegativeButton(R.string.common_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.createDialog();
        builder.getMessageView().setText(textStr);
        dialog.show();
        trackDialog(dialog);
    }

    /**
     * A save already in flight only hides progress, and an empty pick list shows a toast and
     * returns without a request. selectionUpdated first pushes checkedAuthors into authorManager.
     */
    public void saveMessageGroup(final boolean addFlag, boolean selectionUpdated) {
        if (saving) {
            hideProgress();
            return;
        }
        saving = true;
        if (selectionUpdated) {
            authorManager.updateSelection(checkedAuthors);
        }
        int count = authorManager.size();
        if (count == 0) {
            saving = false;
            hideProgress();
            Toast.makeText(activity, R.string.contact_select_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // In searchMode 2 a new group is made: groupId goes out as 0, and the name comes from
        // authorManager.joinAuthorNames(sourceType), which also overwrites sourceType.
        long groupId = sourceId;
        if (searchMode == 2) {
            sourceType = authorManager.joinAuthorNames(sourceType);
            groupId = 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map param = new HashMap<String, Object>();
        param.put("type", pageType2);
        param.put("groupId", groupId);
        param.put("groupName", sourceType);
        param.put("token", AppUtils2.token);

        JsonArray arr = new JsonArray();
        for (int i = 0; i < count; ++i) {
            AuthorInfo ai = authorManager.get(i);
            JsonObject node = new JsonObject();
            node.addProperty("chatId", ai.getAuthorId());
            node.addProperty("chatType", ai.mChatType);
            // flag is 1 for every member when adding and -1 when removing.
            node.addProperty("flag", addFlag ? 1 : -1);
            arr.add(node);
        }
        // When adding in searchMode 2, the user and the source chat are appended as chat type 2,
        // so three picks send five entries.
        if (searchMode == 2 && addFlag) {
            JsonObject firstNode = new JsonObject();
            firstNode.addProperty("chatId", AppUtils2.userInfo.getUserID());
            firstNode.addProperty("chatType", 2);
            firstNode.addProperty("flag", 1);
            arr.add(firstNode);
            JsonObject secondNode = new JsonObject();
            secondNode.addProperty("chatId", sourceId);
            secondNode.addProperty("chatType", 2);
            secondNode.addProperty("flag", 1);
            arr.add(secondNode);
        }
        param.put("data", arr);
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(param));
        // Both callbacks clear saving, so another save can start once this one ends.
        requestData("/messageGroup/saveMessageGroup.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                handleSaveResponse(result, addFlag);
                saving = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error, getSaveHint(addFlag));
                saving = false;
            }
        });
    }

    /**
     * On success, groupId is read from the extra info, staying -1 when absent or null, and passed
     * on as a chat of type 3 with chatMemberIsChanged set before the shared picked list is
     * cleared. Type 2 off the first page shows a toast and returns through the resetMainTab
     * override; other cases open ChatFragment.
     */
    public void handleSaveResponse(ConfirmRequest request, boolean addFlag) {
        try {
            JsonObject obj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                long groupId = -1;
                if (obj.has(AppUtils2.KEY_EXTRA_INFO)) {
                    JsonElement propsEl = obj.get(AppUtils2.KEY_EXTRA_INFO);
                    if (!propsEl.isJsonNull()) {
                        JsonObject props = propsEl.getAsJsonObject();
                        if (props.has("groupId")) {
                            JsonElement elGID = props.get("groupId");
                            if (!elGID.isJsonNull()) {
                                groupId = elGID.getAsLong();
                            }
                        }
                    }
                }
                Bundle data = new Bundle();
                data.putInt("chat_type", 3);
                data.putLong("chat_id", groupId);
                data.putString("chat_name", sourceType);
                data.putBoolean("chatMemberIsChanged", true);
                passBundle(data);
                CheckableAuthorList.getShared().clear();
                if (searchType == 2 && !firstPage) {
                    Toast.makeText(activity, R.string.contact_select_toast_2, Toast.LENGTH_SHORT).show();
                    resetMainTab();
                } else {
                    AppUtils2.checkLoginAndOpen(this, ChatFragment.class.getName(), activity);
                }
            } else {
                AppUtils.showErrorFromJson(obj, getSaveHint(addFlag));
            }
        } catch (Exception e) {
            AppUtils.showNetworkError(e, getSaveHint(addFlag));
        }
        hideProgress();
    }

    /**
     * 底部全选操作
     */
    public void toggleSelectAll() {
        if (checkBoxSelectAll != null) {
            // setChecked fires the listener, which selects or clears every row only while
            // ignoringChecks is true.
            checkBoxSelectAll.setChecked(!checkBoxSelectAll.isChecked());
        }
    }

    /**
     * Flips one row and its linked cached entry. scrollY goes to 0 so later scroll pages keep
     * their parsed state, and refreshCheckBox then leaves the select-all box unchecked.
     */
    public void toggleAuthorSelection(List<CheckableAuthorInfo> aiList,
                                      BaseContactListAdapter adapter, CheckableAuthorInfo ai) {
        if (ai != null) {
            ai.bChecked = !ai.bChecked;
            if (ai.mSelectedAi != null) {
                ai.mSelectedAi.bChecked = ai.bChecked;
            }
            scrollY = 0;
            adapter.notifyDataSetChanged();
            refreshCheckBox(aiList);
        }
    }

    /**
     * A subclass returns true to keep the current user out of the contact rows.
     */
    public boolean filterSelf() {
        return false;
    }

    /**
     * The author is toggled only on the positive button; cancel leaves its state unchanged.
     */
    public final void showAddConfirmDialog(final List<CheckableAuthorInfo> aiList,
                                           final BaseContactListAdapter adapter, final CheckableAuthorInfo ai, final SpannableStringBuilder textStr) {
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.contact_select_fragment_text_2);
        builder.setMessage(textStr.toString());
        builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toggleAuthorSelection(aiList, adapter, ai);
            }
        });
        builder.setNegativeButton(R.string.common_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.createDialog();
        builder.getMessageView().setText(textStr);
        dialog.show();
        trackDialog(dialog);
    }

    @Override
    public void resetRequestFlags() {
        // Also clears this class's loading and saving guards, so a pending flag cannot block later
        // requests after the reset.
        super.resetRequestFlags();
        loading = false;
        saving = false;
    }

    /**
     * Confirms the transfer of stockName to the author, naming the org first when one is set; only
     * the positive button acts, by calling addAuthorDirect.
     */
    public final void showUnmanageDialog(final CheckableAuthorInfo ai) {
        if (ai != null) {

            SpannableStringBuilder foStr = new SpannableStringBuilder();
            foStr.append("您确定将组合");
            TextHelper.appendStyledText(foStr, " " + stockName + " ", 1, resources.getColor(R.color.common_text_color));
            foStr.append("转托管");
            if (!TextUtils.isEmpty(ai.getOrgName())) {
                TextHelper.appendStyledText(foStr, " " + ai.getOrgName() + " " + ai.getAuthorName()
                        + " ", 1, resources.getColor(R.color.common_text_color));
            } else {
                TextHelper.appendStyledText(foStr, " " + ai.getAuthorName() + " ",
                        1, resources.getColor(R.color.common_text_color));
            }
            foStr.append("吗？");
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle(R.string.common_set_title);
            builder.setMessage(foStr.toString());
            builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addAuthorDirect(ai);
                }
            });

            builder.setNegativeButton(R.string.common_negative, null);
            Dialog dialog = builder.createDialog();
            builder.getMessageView().setText(foStr);
            dialog.show();
            trackDialog(dialog);
        }
    }

    /**
     * Chat type 3 receivers get group wording without the avatar note; others get person wording
     * plus the avatar note. Confirming calls openDetail.
     */
    public final void showShareDialog(final CheckableAuthorInfo ai) {
        SpannableStringBuilder foStr = new SpannableStringBuilder();
        if (ai.mChatType != 3) {
            foStr.append("您要分享的人是");
        } else {
            foStr.append("您要分享的群是");
        }
        TextHelper.appendStyledText(foStr, ai.getHintObjectStr(), 1, resources.getColor(R.color.common_text_color));
        foStr.append("，请注意内容合规");
        if (ai.mChatType != 3) {
            foStr.append("；点击该用户的头像可以了解对方公司的透视详情。");
        } else {
            foStr.append("。");
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.contact_select_fragment_text_2);
        builder.setMessage(foStr.toString());
        builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openDetail(ai);
            }
        });
        builder.setNegativeButton(R.string.common_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.createDialog();
        builder.getMessageView().setText(foStr);
        dialog.show();
        trackDialog(dialog);
    }

    /**
     * Passes the receiver id and chat type under the ShareBaseActivity keys with the on-resume
     * flag set, then opens the entry page; when checkLoginAndOpen returns false, it falls back to
     * the main tab.
     */
    public final void openDetail(CheckableAuthorInfo ai) {
        if (ai != null) {
            // 分享傳對應参数
            Bundle args = new Bundle();
            args.putLong(ShareBaseActivity.KEY_SHARE_TO_CHAT_ID, ai.getAuthorId());
            args.putInt(ShareBaseActivity.KEY_SHARE_RECEIVER_TYPE, ai.mChatType);
            args.putBoolean(ShareBaseActivity.KEY_SHARE_ON_RESUME, true);
            passBundle(args);
            if (!AppUtils2.checkLoginAndOpen(ContactSelectFragment.this, entryClassName, activity)) {
                finishPage();
            }
        }
    }

    public boolean isSearchMode() {
        return searchType == 13 || searchType == 11;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Hides the soft keyboard from the search box whenever the page is left.
        hideSoftInput(searchEditText);
    }

    /**
     * Rebuilds check marks from authorManager. Every row is first unchecked, and server-checked
     * rows are forced checked and disabled. Each cached author that AuthorInfo.isSame matches to a
     * row checks it and becomes its mSelectedAi. The nested loop costs rows times cached entries,
     * and a cached author matching several rows checks all of them.
     */
    public void syncSelectionFromCache() {
        int count = authorManager.size();
        int checkCount = checkedAuthors.size();
        for (int i = 0; i < checkCount; ++i) {
            CheckableAuthorInfo ai = checkedAuthors.get(i);
            ai.bChecked = false;
            if (ai.mbServerChecked) {
                ai.bEnabled = false;
                ai.bChecked = true;
            }
        }
        for (int i = 0; i < count; ++i) {
            CheckableAuthorInfo fromAi = authorManager.get(i);
            for (int j = 0; j < checkCount; ++j) {
                CheckableAuthorInfo ai = checkedAuthors.get(j);
                if (AuthorInfo.isSame(ai, fromAi)) {
                    ai.bChecked = true;
                    ai.mSelectedAi = fromAi;
                }
            }
        }
        refreshContactList();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Restores the box from scrollY without firing the listener: 1 checks it, while 0 and 2
        // clear it.
        if (checkBoxSelectAll != null) {
            ignoringChecks = false;
            if (scrollY == 0) {
                checkBoxSelectAll.setChecked(false);
            } else if (scrollY == 1) {
                checkBoxSelectAll.setChecked(true);
            } else if (scrollY == 2) {
                checkBoxSelectAll.setChecked(false);
            }
            ignoringChecks = true;
        }
    }

    public final void finishPage() {
        // Skips the override, so no chat-changed bundle is passed on this path.
        super.resetMainTab();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // A page-display event is logged each time the fragment becomes hidden.
            sendPageDisplayLog("H81");
        }
    }

    /**
     * Requests one team page of 20 at teamPageIndex, filtered by lastLoadTime when it is non-zero
     * and by searchKeyword when it is set. A failure leaves teamPageIndex, hasMoreTeams and
     * teamList as they were.
     */
    public void loadTeamList() {
        Map params1 = new HashMap<String, Object>();
        params1.put("showNum", 20);
        params1.put("currentPage", teamPageIndex);
        params1.put("token", AppUtils2.token);
        if (lastLoadTime != 0) {
            params1.put("companyCode", lastLoadTime);
        }
        if (searchKeyword != null) {
            params1.put("condition", searchKeyword);
        }
        String url = "/team/getTeamList.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(params1));
        requestData(url, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                handleTeamResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorInfo) {
            }
        });
    }

    public final void handleTeamResponse(ConfirmRequest request) {
        JsonObject jsonObj = null;
        String response = request.getResponseBody();
        try {
            jsonObj = gson.fromJson(response, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                JsonArray hListArr = jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (hListArr != null) {
                    // Team page 0 replaces the rows; later pages append.
                    if (teamPageIndex == 0) {
                        if (teamList != null) {
                            teamList.clear();
                        } else {
                            teamList = new ArrayList<HomeGoldTeamModel>();
                        }
                    }
                    int len = hListArr.size();
                    teamList.addAll(JsonUtils.fromJsonArray(hListArr, HomeGoldTeamModel.class));
                    // Page size is fixed at 20, matching showNum in loadTeamList. A full page
                    // advances teamPageIndex; a short one ends team paging. teamPageIndex is
                    // kept apart from the contact paging counter.
                    if (len >= 20) {
                        hasMoreTeams = true;
                        teamPageIndex++;
                    } else {
                        hasMoreTeams = false;
                    }
                }
            } else {
                AppUtils2.showMessageDialog(jsonObj, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception ex) {
            // A parse failure shows a toast and logs the endpoint together with the raw response
            // body.
            String message = "网络错误，请稍后重试！";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            StringBuilder buf = new StringBuilder();
            buf.append(resources.getString(R.string.error_msg));
            buf.append("\n");
            buf.append("接口:");
            buf.append(request.getUrl());
            buf.append(";");
            buf.append("Response:");
            buf.append(response);
            AppLog.logError(buf.toString(), ex, true);
        }
        // The team tab is redrawn after success and failure alike.
        refreshListState(false);
        hideProgress();
    }

    /**
     * Converts types 12 and 13 into 1 and 2 for the common contacts page; everything else becomes
     * 0.
     */
    public final int mapSearchType(int type) {
        if (type == 12) {
            return 1;
        }
        if (type == 13) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns 0 here; a subclass returns 1 to 3 to make collectSelectedAuthors collapse a checked
     * select-all into one entry.
     */
    public int getMode() {
        return 0;
    }

    /**
     * False here, so updateSelectAllState and removeSelf match nothing in this class.
     */
    public boolean isAuthorChecked(CheckableAuthorInfo info) {
        return false;
    }

    /** Redraws the contact list with the rows loaded so far (header, footer, rows). */
    public void refreshContactList() {
        // Calls the inherited no-argument refreshListState, not the team-list
        // refreshListState(boolean) above.
        refreshListState();
    }

    /** Logs a failed request and shows hint to the user. */
    public void showRequestError(VolleyError error, String hint) {
        // Unlike showErrorDialog, this leaves the pull header and the activity loading overlay as
        // they are.
        hideProgress();
        AppLog.logNetworkError(error, hint, true);
    }

    /** Id naming the kind of list a subclass shows; 0 for the plain contact picker. */
    public int getAuthorityCode() {
        return 0;
    }
}
