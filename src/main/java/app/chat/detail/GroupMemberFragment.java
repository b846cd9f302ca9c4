/*
 * Lists the members of one message group for selection and, after the user confirms, saves the
 * checked people into the group. Both loadAuthors and reloadContacts load through loadMembers,
 * using the current search keyword and source id, and the response goes to the inherited
 * handleContactResponse. The save button merges the checked entries into authorManager and asks
 * for confirmation before calling saveMessageGroup. Page tracking starts in onEnterPage and ends
 * in onLeavePage under the same page id.
 */
package app.chat.detail;
import app.parser.JsonUtils;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;

public class GroupMemberFragment extends ContactSelectFragment {

    @Override
    public void loadAuthors(boolean loadMore) {
        // The loadMore flag is passed on as fromScroll, and sourceId serves as the group id.
        loadMembers(this.searchKeyword, this.sourceId, loadMore);
    }

    public void loadMembers(String search, long groupId, final boolean fromScroll) {
        showProgressWithMessage(this.hostResources.getString(R.string.no_hint_load_group_member_list));
        // The request sends a single form field, keyed by IRPARM, whose value is the JSON of the
        // search condition, the group id and the token.
        Map<String, Object> params = new HashMap();
        params.put("condition", search);
        params.put("groupId", Long.valueOf(groupId));
        params.put("token", AppUtils2.token);
        Map<String, String> map = new HashMap();
        map.put(AppUtils2.IRPARM, JsonUtils.toJson(params));
        // fromScroll travels with the request in this separate markers map rather than inside the
        // JSON parameters.
        Map<String, Object> markers = new HashMap();
        markers.put("fromScroll", Boolean.valueOf(fromScroll));
        requestData(getContactListUrl(), map,markers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleContactResponse(response );
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorDialog(error, GroupMemberFragment.this.hostResources.getString(R.string.no_msg_load_group_member_list_fail));
            }
        });
    }

    @Override
    public void reloadContacts() {
        // A reload is never treated as scroll-triggered.
        loadMembers(this.searchKeyword, this.sourceId, false);
    }

    @Override
    public String getRightButtonText() {
        return this.hostResources.getString(R.string.no_action_save);
    }

    @Override
    public String getTitle() {
        return this.hostResources.getString(R.string.no_hint_looked_for_people);
    }

    @Override
    public boolean filterSelf() {
        return true;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasPaging() {
        return false;
    }

    @Override
    public CheckableAuthorInfo parseAuthor(JsonObject author, String identityType) {
        return JsonEntityParser.getInstance().parseChatAuthorInfo(author,identityType);
    }

    @Override
    public void onRightButtonClick(View view) {
        // Checked entries are merged into authorManager before counting, so the count includes
        // entries it already held. Only when the total is zero does the method return without a
        // dialog.
        this.authorManager.addAll(this.checkedAuthors);
        int checkedCount = this.authorManager.size();
        if (checkedCount == 0) {
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.no_hint_title);
        builder.setMessage(R.string.no_hint_prompt_for_group_member_add);
        // The cancel button has no action of its own.
        builder.setNegativeButton(R.string.no_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.no_label_member_add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming shows the progress message first and then saves the group with both
                // flags false.
                showProgressWithMessage(GroupMemberFragment.this.hostResources.getString(R.string.no_chat_edit_label));
                saveMessageGroup(false,false);
            }
        });

        trackDialog(builder.showDialog());

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display log is sent before the page end is recorded, both under the id that
        // onEnterPage started.
        sendPageDisplayLog("H89");
        AppUtils2.onPageEnd("H89");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        //进入页面页面埋点
       AppUtils2.onPageStart("H89");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean isShowAvatar() {
        return false;
    }
    @Override
    public String getContactListUrl() {
        return "/messageGroup/getMessageGroupMemberList.do";
    }
    @Override
    public boolean isShowOnline() {
        return false;
    }
}
