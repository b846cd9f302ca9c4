/*
 * Shows two selectable label lists, user labels and system labels, each fetched by its own request
 * and shown in its own section. loadAuthors fires both requests. handleLabelResponse parses each
 * response into the list instance its adapter was built on in setupListView, then
 * applyCheckedState marks the labels already held by authorManager and refreshes that adapter.
 * Tapping a label opens UserLabelEditFragment with the label's details in saved args, whether the
 * tap arrives through the adapter's click callback or the row click listeners. A needRefresh flag
 * restored from pending logs makes onEnterPage reload the user labels once.
 */
package app.chat.detail;
import app.parser.JsonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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

import app.feed.adapter.LabelListAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;

public class LabelFragment extends ContactSelectFragment {

    public LinearLayout userLabelLayout;
    public LinearLayout systemLabelLayout;
    public CustomListView systemListView;
    public CustomListView userListView;
    /**
     * These lists are handed to the adapters in setupListView, and handleLabelResponse clears and
     * refills them in place before notifying the matching adapter.
     */
    public ArrayList<CheckableAuthorInfo> systemLabels = new ArrayList();
    public ArrayList<CheckableAuthorInfo> userLabels = new ArrayList();
    public LabelListAdapter systemAdapter;
    public LabelListAdapter userAdapter;
    /**
     * Set from the restored bundle, then consumed and cleared by onEnterPage.
     */
    public boolean needRefresh = false;
    public AuthorItemClickListener userClickListener;
    public AuthorItemClickListener systemClickListener;

    @Override
    public void loadAuthors(boolean loadMore) {
        // loadMore is ignored, so both sections reload in full. They use two independent requests
        // whose responses may arrive in either order.
        loadUserLabels();
        loadSystemLabels();
    }

    @Override
    public void restorePendingLogs(Bundle pendingLogs) {
        super.restorePendingLogs(pendingLogs);
        if (pendingLogs != null) {
            // Only a stored true sets the flag. A missing key or a false value leaves any earlier
            // true in place.
            if (pendingLogs.containsKey("needRefresh") && pendingLogs.getBoolean("needRefresh")) {
                this.needRefresh = true;
            }
        }
    }

    public final void loadUserLabels() {
        Map<String, String> map = new HashMap();
        map.put(AppUtils2.IRPARM, JsonUtils.toJson(buildLabelParams()));
        requestData("/messageView/getUserLabel.do", map, null,new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleUserLabelResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleUserLabelError(error, LabelFragment.this.hostResources.getString(R.string.no_msg_get_user_label_list_fail));
            }
        });
    }

    public final void loadSystemLabels() {
        Map<String, String> map = new HashMap();
        map.put(AppUtils2.IRPARM, JsonUtils.toJson(buildLabelParams()));
        requestData("/messageView/getSystemLabel.do", map, null,new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleSystemLabelResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleSystemLabelError(error, LabelFragment.this.hostResources.getString(R.string.no_msg_get_system_label_list_fail));
            }
        });
    }

    /**
     * Both label requests send these same two values, the session token and the current user's
     * identity type, which the callers JSON-encode under the IRPARM key.
     */
    public final Map<String, Object> buildLabelParams() {
        Map<String, Object> params = new HashMap();
        params.put("token", AppUtils2.token);
        params.put("identityType", AppUtils2.userInfo.getIdentityType());
        return params;
    }

    /**
     * Packs the chosen label's id and name, together with the page's search, chat and source
     * context, into saved args, then swaps in the edit fragment. labelType here is 1 for system
     * and 2 for user labels, which is a different numbering from the 0 and 1 used by
     * refreshAdapter. labelIndex must be a valid index into labels, or get throws.
     */
    public final void startLabelEdit(int labelType, int labelIndex, List<CheckableAuthorInfo> labels) {
        Bundle args = new Bundle();
        args.putInt("searchType", this.searchType);
        args.putInt("labelType", labelType);
        args.putLong("label", labels.get(labelIndex).getAuthorId());
        args.putString("labelName", labels.get(labelIndex).getAuthorName());
        args.putString("entryClassName", this.entryClassName);
        args.putInt("chatType", this.searchMode);
        args.putLong("userId", this.sourceId);
        args.putString("userName", this.sourceType);
        setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new UserLabelEditFragment(), AppUtils2.FRAGMENT_ANIM);
    }

    @Override
    public String getRightButtonText() {
        return this.hostResources.getString(R.string.no_action_edit);
    }

    @Override
    public String getTitle() {
        return this.hostActivity.getString(R.string.no_label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_label;
    }

    @Override
    public boolean isShowOnline() {
        return false;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean isShowAvatar() {
        return false;
    }

    /**
     * Recomputes the checkmarks for one list against authorManager. Every label is unchecked
     * first. Then each held entry checks every label with the same chat type and id, and links it
     * through mSelectedAi. For example, if authorManager holds chat type 3 with id 7, only labels
     * with exactly that pair end up checked. If two held entries match one label, the later one
     * becomes its mSelectedAi. The work grows as held entries times labels.
     */
    public void applyCheckedState(int labelType, List<CheckableAuthorInfo> labels) {
        int n = this.authorManager.size();
        int len = labels.size();
        for (int i = 0; i < len; i++) {
            labels.get(i).bChecked = false;
        }
        for (int i = 0; i < n; i++) {
            CheckableAuthorInfo label = this.authorManager.get(i);
            for (int j = 0; j < len; j++) {
                CheckableAuthorInfo ai = labels.get(j);
                if (ai.mChatType == label.mChatType && ai.getAuthorId() == label.getAuthorId()) {
                    ai.bChecked = true;
                    ai.mSelectedAi = label;
                }
            }
        }
        // A labelType of 0 notifies the system adapter and 1 notifies the user adapter; any other
        // value refreshes nothing.
        refreshAdapter(labelType);
    }

    public void handleUserLabelError(VolleyError error, String description) {
        dismissProgress();
        AppLog.logNetworkError(error, description, true);
        AppUtils2.onRequestFailed(this.hostActivity);
        // After a failure the section stays visible only if it still holds labels from an earlier
        // load.
        this.userLabelLayout.setVisibility(this.userLabels.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public void handleSystemLabelError(VolleyError error, String description) {
        dismissProgress();
        AppLog.logNetworkError(error, description, true);
        AppUtils2.onRequestFailed(this.hostActivity);
        // Same rule as the user section: the section stays visible only if it still holds labels.
        this.systemLabelLayout.setVisibility(this.systemLabels.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared response path for both sections. The caller chooses which list, layout, type and
     * error text it works on.
     */
    public final void handleLabelResponse(ConfirmRequest response, int labelType, ArrayList<CheckableAuthorInfo> labels, BaseContactListAdapter adapter, LinearLayout labelLayout, String description) {
        JsonObject json;
        try {
            json = JsonUtils.fromJson(response.getResponseText(), JsonObject.class);
                if (AppUtils2.isSuccess(json)) {
                    // If the data field is missing, get returns null and this call throws. A
                    // non-array value also throws. Either way control lands in the catch below,
                    // just as a malformed body does.
                    JsonArray jArray = json.get(AppUtils2.KEY_DATA).getAsJsonArray();
                    if (jArray != null) {
                        if (labels != null) {
                            // Clearing instead of replacing keeps the same list object that the
                            // adapter holds.
                            labels.clear();
                        } else {
                            labels = new ArrayList();
                        }
                        for (int i = 0; i < jArray.size(); i++) {
                            // Each item is parsed with the response's request tag as the identity
                            // type. If parsing throws partway, the list keeps the items added so
                            // far and the checked state is not reapplied.
                            labels.add(parseAuthor((JsonObject) jArray.get(i), response.getRequestTag()));
                        }
                        applyCheckedState(labelType, labels);
                    }
                } else {
                    AppUtils.showErrorFromJson(json, description);
                }

        } catch (Exception e) {
            AppUtils.showNetworkError(e, description);
        }
        // Visibility and progress are updated on every path, so a load that ends empty hides the
        // section. A failed load that leaves entries in the list keeps the section shown.
        labelLayout.setVisibility(labels.size() == 0 ? View.GONE : View.VISIBLE);
        dismissProgress();
    }

    /**
     * Both sections are wired the same way: the fragment's searchType is passed on and gray org
     * text is turned off.
     */
    public final void bindListView(CustomListView listView, BaseContactListAdapter adapter, AuthorItemClickListener clickListener) {
        adapter.setSearchType(this.searchType);
        adapter.setGrayOrgText(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
    }

    @Override
    public void setupListView() {
        super.setupListView();
        this.userLabelLayout = (LinearLayout) findViewInContent(R.id.ll_user_label);
        this.systemLabelLayout = (LinearLayout) findViewInContent(R.id.ll_system_label);
        this.systemListView = (CustomListView) findViewInContent(R.id.lv_system);
        this.userListView = (CustomListView) findViewInContent(R.id.lv_user);
        this.userAdapter = new LabelListAdapter(this.hostActivity, this.userLabels  );
        this.userAdapter.setCallback(this);
        this.systemAdapter = new LabelListAdapter(this.hostActivity, this.systemLabels  );
        this.systemAdapter.setCallback(this);

        // The adapter's own click callback reads the row index from the clicked view's tag, which
        // must hold an Integer or the cast fails.
        this.userAdapter.setClickListener(new BaseContactListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view) {
                LabelFragment.this.startLabelEdit(2, ((Integer) view.getTag()).intValue(), LabelFragment.this.userLabels);
            }
        });
        this.systemAdapter.setClickListener(new BaseContactListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view) {
                LabelFragment.this.startLabelEdit(1, ((Integer) view.getTag()).intValue(), LabelFragment.this.systemLabels);
            }
        });
        // Row clicks go through these listeners, which use the list position instead of a tag.
        // Both paths end in startLabelEdit with the same type numbers.
        this.userClickListener = new UserLabelClickListener(this, this.userLabels, this.userAdapter);
        this.systemClickListener = new SystemLabelClickListener(this, this.systemLabels, this.systemAdapter);
        bindListView(this.systemListView, this.systemAdapter, this.systemClickListener);
        bindListView(this.userListView, this.userAdapter, this.userClickListener);
    }

    @Override
    public CheckableAuthorInfo parseAuthor(JsonObject author, String identityType) {
        return JsonEntityParser.getInstance().parseLabelInfo(author, identityType);
    }

    public void handleUserLabelResponse(ConfirmRequest response) {
        // Type 1 makes refreshAdapter notify the user adapter.
        handleLabelResponse(response, 1, this.userLabels, this.userAdapter, this.userLabelLayout, this.hostResources.getString(R.string.no_msg_get_user_label_list_fail));
    }

    public void handleSystemLabelResponse(ConfirmRequest response) {
        // Type 0 makes refreshAdapter notify the system adapter.
        handleLabelResponse(response, 0, this.systemLabels, this.systemAdapter, this.systemLabelLayout, this.hostResources.getString(R.string.no_msg_get_system_label_list_fail));
    }

    public final void refreshAdapter(int labelType) {
        switch (labelType) {
            case 0:
                this.systemAdapter.notifyDataSetChanged();
                return;
            case 1:
                this.userAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean showsRightButton() {
        // The edit button appears only when searchType is 1.
        if (this.searchType == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onRightButtonClick(View view) {
        // Unlike startLabelEdit, this clears the saved args, so no label details are passed to the
        // edit page.
        setSavedArgs(null);
        WYResearchActivity.instance.replaceFragmentWithAnim(new UserLabelEditFragment(), AppUtils2.FRAGMENT_ANIM);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H84");
        AppUtils2.onPageEnd("H84");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H84");
        // Only the user labels are reloaded. Clearing the flag makes one restored request trigger
        // one reload.
        if (this.needRefresh) {
            loadUserLabels();
            this.needRefresh = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


}
