/*
 * Shows the detail screen of one chat: a grid of members plus action tiles, a pin-to-top checkbox,
 * a complaint entry, and, for chat type 3, a group name row and a quit or dissolve button.
 * restorePendingLogs reads the chat id, type, name and source page from the arguments. initViews
 * wires the views and asks the server for the chat config. onEnterPage sets up the title bar and,
 * when needReload is set, fetches the member list once the main thread is idle. The
 * handle*Response methods parse the server JSON into the shared members list, isMaster,
 * memberCount and topFlag, then refresh the grid and buttons. Leaving by the back key or the title
 * bar arrow goes through resetMainTab, which hands state back in a Bundle chosen by sourceType.
 */
package app.chat.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.ChatConfigInfo;
import com.fenveto.common.entity.ChatMemberData;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.ChatMemberGridAdapter;
import com.fenveto.module.message.fragment.ComplaintFrag;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;

public class ChatDetailFrag extends ResearchBaseFragment {

    /**
     * Identifies a chat the user has deleted or left; handleDeleteResponse and handleQuitResponse
     * each append one to removedChats before leaving the page.
     */
    public static class ChatRef {
        public long chatId;
        public int chatType;
    }

    // state
    public int sourceType = 1;         // pageFrom
    /**
     * Only 2 and 3 drive behaviour here: addActionItems adds a plus tile for either, and
     * updateNameLayout shows the name row and action button only for 3.
     */
    public int chatType = 2;
    public String chatName = null;
    /**
     * Stays -1 until restorePendingLogs reads "userId"; it is sent to the server as chatId or
     * groupId.
     */
    public long chatId = -1;
    /**
     * The adapter is given this same list object, so in-place changes show in the grid after
     * notifyDataSetChanged. Grid positions map one-to-one onto this list. Entries with mStatus 0
     * are people; mStatus 1 and 2 are action tiles appended after them.
     */
    public List<ChatMemberData> members = new LinkedList();
    /**
     * Set from isCurrentUserMaster after members load. It chooses dissolve or quit, whether the
     * name row is editable, and whether 18 or 19 people are kept in the grid.
     */
    public boolean isMaster = false;
    /**
     * Total member count from the reply's "dataCount". It can exceed the entries kept in members,
     * and is shown in the title and passed to GroupMemberFrag.
     */
    public int memberCount;
    /**
     * False only while setTopCheckedSilently runs, so code-driven checkbox changes send no
     * request.
     */
    public boolean checkListenerEnabled = true;
    /**
     * Set from the arguments in restorePendingLogs and cleared by the idle handler in onEnterPage
     * after it starts loadMembers.
     */
    public boolean needReload = false;
    /**
     * 1 when pinned and 0 when not, except that applyChatConfig stores the server value as is. It
     * is passed back by resetMainTab when sourceType is 1.
     */
    public int topFlag = 0;
    public ChatMemberGridAdapter memberAdapter;
    public VTitleBar titleBar;

    // views
    public CheckBox topCheckBox;
    public CustomGridView memberGrid;
    public TextView chatNameView;
    public LinearLayout nameLayout;
    public LinearLayout memberLayout;
    public RelativeLayout complaintLayout;
    public ImageView arrowIcon;
    public TextView actionButton;
    public TextView showMoreButton;

    /**
     * Static, so it outlives this fragment instance. This class only appends to it.
     */
    public static List<ChatRef> removedChats = new ArrayList<ChatRef>();

    @Override
    public void initViews() {
        // The content layout is inflated first so that the findViewInContent lookups below resolve
        // against it.
        inflateContent(R.layout.chat_detail_fragment);
        super.initViews();

        memberLayout = (LinearLayout) findViewInContent(R.id.chat_member_layout);
        topCheckBox = (CheckBox) findViewInContent(R.id.top_message_rb);
        // A user toggle sends the new pin state to the server and logs an event.
        // setTopCheckedSilently turns the flag off, so its changes do not come back here.
        topCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton unused, boolean checked) {
                if (checkListenerEnabled) {
                    requestTopMessage(checked);
                    AppUtils2.logEvent(hostActivity, "H32Z4");
                }
            }
        });

        complaintLayout = (RelativeLayout) findViewInContent(R.id.chat_complaint_layout);
        complaintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the complaint page on top of this one.
                WYResearchActivity.instance.replaceFragmentWithAnim(new ComplaintFrag(), AppUtils2.DEFAULT_ANIM);
            }
        });

        memberGrid = (CustomGridView) findViewInContent(R.id.member_grid_view);
        memberAdapter = new ChatMemberGridAdapter(hostActivity);
        // The shared members list is handed over, not a copy, so the later adds and trims in
        // handleMembersResponse reach the grid.
        memberAdapter.setMembers(members);
        memberGrid.setAdapter(memberAdapter);

        arrowIcon = (ImageView) findViewInContent(R.id.gc_name_arrow);
        actionButton = (TextView) findViewInContent(R.id.action_btn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A master gets the delete dialog and anyone else the quit dialog.
                // updateNameLayout hides this button unless chatType is 3.
                if (!isMaster) {
                    showQuitGroupDialog();
                    AppUtils2.logEvent(hostActivity, "H32Z7");
                } else {
                    showDeleteGroupDialog();
                    AppUtils2.logEvent(hostActivity, "H32Z6");
                }
            }
        });

        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile's mStatus picks the target. 0 opens the person page for that author id.
                // 1 (plus tile) opens ContactTypeFragment with searchType 2 and the current
                // chatType. 2 (minus tile) opens GroupMemberFragment with searchType 8. In each
                // case the arguments are saved before the fragment is replaced, so the next page
                // can read them.
                ChatMemberData member = members.get(position);
                switch (member.mStatus) {
                    case 0: {
                        Bundle b = new Bundle();
                        b.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, member.mMemberInfo.getAuthorId());
                        // For a person, the bundle is stored on whatever fragment the activity
                        // reports as current, not on this one directly.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.DEFAULT_ANIM);
                        AppUtils2.logEvent(hostActivity, "H32Z1");
                        break;
                    }
                    case 1: {
                        Bundle b2 = new Bundle();
                        b2.putInt("searchType", 2);
                        b2.putLong("userId", chatId);
                        b2.putString("userName", chatName);
                        b2.putBoolean("isFirstPage", true);
                        b2.putInt("chatType", chatType);
                        setSavedArgs(b2);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new ContactTypeFragment(), AppUtils2.DEFAULT_ANIM);
                        AppUtils2.logEvent(hostActivity, "H32Z2");
                        break;
                    }
                    case 2: {
                        Bundle b3 = new Bundle();
                        b3.putInt("searchType", 8);
                        b3.putLong("userId", chatId);
                        b3.putString("userName", chatName);
                        // Fixed at 3 because addActionItems only adds the minus tile for type 3.
                        b3.putInt("chatType", 3);
                        b3.putBoolean("isFirstPage", true);
                        setSavedArgs(b3);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupMemberFragment(), AppUtils2.DEFAULT_ANIM);
                        AppUtils2.logEvent(hostActivity, "H32Z3");
                        break;
                    }
                }
            }
        });

        nameLayout = (LinearLayout) findViewInContent(R.id.member_layout);
        showMoreButton = (TextView) findViewInContent(R.id.show_more_btn);
        // The button is made visible only when handleMembersResponse trims the list. It passes the
        // full memberCount and isMaster to the member list page.
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putBoolean("isMaster", isMaster);
                b.putLong("userId", chatId);
                b.putString("userName", chatName);
                b.putInt("memberCount", memberCount);
                setSavedArgs(b);
                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupMemberFrag(), AppUtils2.DEFAULT_ANIM);
            }
        });

        // Runs last because applyChatConfig, reached from the reply, writes to topCheckBox, which
        // must already be looked up.
        loadChatConfig();
    }

    @Override
    public void resetMainTab() {
        // Sources 0 and 2 hand back the name, id and type under snake_case keys. Source 1 hands
        // back only the pin flag. Any other source hands back nothing extra before the shared
        // reset.
        switch (sourceType) {
            case 0:
            case 2: {
                Bundle b = new Bundle();
                b.putString("chat_name", chatName);
                b.putLong("chat_id", chatId);
                b.putInt("chat_type", chatType);
                setSavedArgs(b);
                super.resetMainTab();
                break;
            }
            case 1: {
                Bundle b2 = new Bundle();
                b2.putInt(ChatFragment.KEY_TOP_FLAG, topFlag);
                setSavedArgs(b2);
                super.resetMainTab();
                break;
            }
            default:
                super.resetMainTab();
                break;
        }
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // Keys that are absent leave the current values. Without "pageFrom", sourceType and
        // needReload also stay as they were.
        if (args == null) return;
        if (args.containsKey("chatType")) chatType = args.getInt("chatType");
        if (args.containsKey("userId"))   chatId = args.getLong("userId");
        if (args.containsKey("userName")) chatName = args.getString("userName");
        if (!args.containsKey("pageFrom")) return;

        sourceType = args.getInt("pageFrom");
        switch (sourceType) {
            case 0: {
                // chatNameView is null until updateNameLayout has run, hence the check.
                if (chatNameView != null) chatNameView.setText(chatName);
                break;
            }
            case 1: {
                // For type 2 opened from source 1, the single member is built from the arguments
                // with no server call. For example, members becomes [person, plus tile], and
                // needReload is forced off so onEnterPage does not load it again.
                if (chatType == 2) {
                    String comp = args.getString("userComp");
                    String photo = args.getString("photoUrl");
                    AuthorInfo author = new AuthorInfo();
                    author.setAuthorName(chatName);
                    author.setOrgName(comp);
                    author.setAuthorId(chatId);
                    author.setAuthorHeadImgUrl(photo);
                    ChatMemberData m = new ChatMemberData();
                    m.mStatus = 0;
                    m.mMemberInfo = author;
                    members.add(m);
                    addActionItems(chatType, false);
                    needReload = false;
                } else {
                    needReload = args.getBoolean("needReload", false);
                }
                break;
            }
            case 2: {
                needReload = args.getBoolean("needReload", false);
                break;
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through resetMainTab. Unlike the title bar arrow, it
        // does not clear the saved arguments first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Appends action tiles after the people, plus first and minus second. For example, type 3 with
     * admin adds plus and minus, type 3 without admin or type 2 adds plus only, and any other type
     * adds nothing.
     */
    public final void addActionItems(int type, boolean isAdmin) {
        boolean allowedType = (type == 2 || type == 3);
        if (allowedType) {
            ChatMemberData plus = new ChatMemberData();
            plus.mStatus = 1;
            members.add(plus);
        }
        if (isAdmin && type == 3) {
            ChatMemberData minus = new ChatMemberData();
            minus.mStatus = 2;
            members.add(minus);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the analytics page session started in onEnterPage and logs the page display.
        com.umeng.analytics.MobclickAgent.onPageEnd("ChatDetailFrag");
        sendPageDisplayLog("H33");
        AppUtils2.logPageEnd("H33");
    }

    public final void loadChatConfig() {
        // The request body is serialised by Gson into one form parameter under
        // AppUtils2.requestParamKey. The same pattern is used by every request in this class.
        Map<String, Object> body = new HashMap();
        body.put("chatId", chatId);
        body.put("chatType", chatType);
        body.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.requestParamKey, gson.toJson(body));
        // This label is handed to requestWithLabel along with the request.
        String tag = hostResources.getString(R.string.msg_get_chat_config_error);
        requestWithLabel("/messageGroup/getMessageConfigInfo.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleConfigResponse(response);
            }
        }, tag);
    }

    public final void loadMembers() {
        // The list is emptied before the request, so the reply rebuilds it from scratch. The grid
        // is not notified until that reply arrives.
        members.clear();
        Map<String, Object> body = new HashMap();
        body.put("groupId", chatId);
        body.put("token", AppUtils2.token);
        body.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.requestParamKey, gson.toJson(body));
        String tag = hostResources.getString(R.string.msg_get_member_failed);
        requestWithLabel("/messageGroup/getMessageGroupMemberList.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleMembersResponse(response);
            }
        }, tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart("ChatDetailFrag");
        AppUtils2.logPageStart("H33");
        AppUtils2.logEvent(hostActivity, "H32");
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        if (needReload) {
            // Defers the member fetch until the main looper has no pending messages, after the
            // page has finished entering. Returning false removes the handler, so it runs once per
            // entry.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    loadMembers();
                    needReload = false;
                    return false;
                }
            });
        }
    }

    public final void requestTopMessage(boolean checked) {
        // The request uses the checked value passed in. topFlag is taken from the checkbox, which
        // already shows the new state when the listener calls this method.
        int flag = checked ? 1 : 0;
        Map<String, Object> body = new HashMap();
        body.put("chatId", chatId);
        body.put("chatType", chatType);
        body.put("flag", flag);
        body.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.requestParamKey, gson.toJson(body));
        topFlag = topCheckBox.isChecked() ? 1 : 0;
        requestData("/messageView/topMessage.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleTopResponse(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                handleTopError(error);
            }
        });
    }

    public void showDeleteGroupDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.break_info_dismiss);
        // Only a confirm sends the delete request; the cancel listener has an empty body.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, Object> body = new HashMap();
                body.put("groupId", chatId);
                body.put("token", AppUtils2.token);
                Map<String, String> params = new HashMap();
                params.put(AppUtils2.requestParamKey, gson.toJson(body));
                String tag = hostResources.getString(R.string.msg_delete_group_error);
                requestWithLabel("/messageGroup/deleteMessageGroup.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleDeleteResponse(response);
                    }
                }, tag);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        showDialog(builder.create());
    }

    public final void setDissolveLabel() {
        actionButton.setText(R.string.action_dismiss_group);
    }

    /**
     * Returns true when an entry's author id equals the logged-in user's id and that entry's
     * roleType is 2. handleMembersResponse calls it before appending action tiles, so it only sees
     * people entries. Null or empty input gives false.
     */
    public final boolean isCurrentUserMaster(List<ChatMemberData> list) {
        if (list == null) return false;
        int size = list.size();
        if (size == 0) return false;
        long currentUid = AppUtils2.userInfo.getUserID();
        for (int i = 0; i < size; i++) {
            ChatMemberData d = list.get(i);
            long uid = d.mMemberInfo.getAuthorId();
            if (currentUid == uid) {
                AuthorInfo info = d.mMemberInfo;
                if (info != null && info.roleType == 2) return true;
            }
        }
        return false;
    }

    public final void handleTopError(com.android.volley.VolleyError error) {
        AppUtils2.logAction(2, AppUtils2.getEntryName(hostActivity));
        // The listener has already toggled the box, so a failed request flips it back silently and
        // logs the network error.
        setTopCheckedSilently(!topCheckBox.isChecked());
        String msg = hostResources.getString(R.string.msg_set_top_local_failed);
        AppLog.logNetworkError(error, msg, true);
    }

    public void handleDeleteResponse(ConfirmRequest req) {
        try {
            String raw = req.getResponseBody();
            JsonObject obj = gson.fromJson(raw, JsonObject.class);
            // On success it shows a toast, records the chat in removedChats and leaves through
            // resetMainTab. A failure reply shows the server's error, and a parse or network
            // exception shows the default message.
            if (AppUtils2.isResponseSuccess(obj)) {
                Toast.makeText(hostActivity, R.string.group_removed, Toast.LENGTH_SHORT).show();
                ChatRef ref = new ChatRef();
                ref.chatId = chatId;
                ref.chatType = chatType;
                removedChats.add(ref);
                resetMainTab();
                resetMainTab();
            } else {
                String defErr = hostResources.getString(R.string.msg_delete_group_error);
                AppUtils.showErrorFromJson(obj, defErr);
            }
        } catch (Exception e) {
            String defErr = hostResources.getString(R.string.msg_delete_group_error);
            AppUtils.showNetworkError(e, defErr);
        }
    }

    public void handleConfigResponse(ConfirmRequest req) {
        try {
            String raw = req.getResponseBody();
            JsonObject obj = gson.fromJson(raw, JsonObject.class);
            if (AppUtils2.isResponseSuccess(obj)) {
                // The reply's data object is parsed into ChatConfigInfo, which carries the pin
                // flag applied below.
                JsonObject data = obj.get(AppUtils2.dataKey).getAsJsonObject();
                ChatConfigInfo cfg = JsonEntityParser.parseChatConfig(data, req.getRequestTag());
                applyChatConfig(cfg);
            } else {
                String defErr = hostResources.getString(R.string.msg_get_chat_config_error);
                AppUtils.showErrorFromJson(obj, defErr);
            }
        } catch (Exception e) {
            String defErr = hostResources.getString(R.string.msg_get_chat_config_error);
            AppUtils.showNetworkError(e, defErr);
        }
    }

    public void handleMembersResponse(ConfirmRequest req) {
        try {
            String raw = req.getResponseBody();
            JsonObject obj = gson.fromJson(raw, JsonObject.class);
            if (AppUtils2.isResponseSuccess(obj)) {
                // "dataCount" is optional. When it is missing or null, memberCount keeps its
                // earlier value.
                if (obj.has("dataCount") && !obj.get("dataCount").isJsonNull()) {
                    memberCount = obj.get("dataCount").getAsInt();
                }
                JsonArray arr = (obj.has(AppUtils2.listKey) && !obj.get(AppUtils2.listKey).isJsonNull())
                        ? obj.get(AppUtils2.listKey).getAsJsonArray() : null;
                if (arr != null) {
                    int count = arr.size();
                    // The title bar belongs to the activity, so the count is only written while
                    // this page is not paused.
                    if (!isPaused) {
                        String prefix = hostResources.getString(R.string.private_chat);
                        titleBar.setTitle(prefix + "(" + memberCount + ")");
                    }
                    for (int i = 0; i < count; i++) {
                        // Each list element is cast to JsonObject. Any other element type throws,
                        // and the catch below reports it with the default message.
                        JsonObject o = (JsonObject) arr.get(i);
                        AuthorInfo author = JsonEntityParser.parseAuthorInfo(o, req.getRequestTag());
                        ChatMemberData m = new ChatMemberData();
                        m.mStatus = 0;
                        m.mMemberInfo = author;
                        members.add(m);
                    }
                    boolean master = isCurrentUserMaster(members);
                    isMaster = master;
                    // Caps the people shown so that the tiles total 20. A non-master keeps 19
                    // people plus the plus tile. A master keeps 18 people plus the plus and minus
                    // tiles. For example, a master with 25 members is trimmed to 18, show more
                    // appears, and two tiles bring the grid to 20.
                    if (!master) {
                        if (count > 19) {
                            trimMembers(19);
                            showMoreButton.setVisibility(View.VISIBLE);
                        }
                    } else if (count > 18) {
                        trimMembers(18);
                        showMoreButton.setVisibility(View.VISIBLE);
                    }
                    // Type 3 is passed whatever chatType holds, so a plus tile is always added and
                    // a minus tile is added for a master.
                    addActionItems(3, isMaster);
                    memberAdapter.notifyDataSetChanged();
                    int vis = (members.size() > 0) ? View.VISIBLE : View.GONE;
                    memberLayout.setVisibility(vis);
                }
                // Runs even when the reply has no list, so the buttons still match chatType and
                // isMaster.
                updateActionButtons();
            } else {
                String defErr = hostResources.getString(R.string.msg_get_member_failed);
                AppUtils.showErrorFromJson(obj, defErr);
            }
        } catch (Exception e) {
            String defErr = hostResources.getString(R.string.msg_get_member_failed);
            AppUtils.showNetworkError(e, defErr);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void handleQuitResponse(ConfirmRequest req) {
        try {
            String raw = req.getResponseBody();
            JsonObject obj = gson.fromJson(raw, JsonObject.class);
            if (AppUtils2.isResponseSuccess(obj)) {
                Toast.makeText(hostActivity, R.string.group_quit, Toast.LENGTH_SHORT).show();
                ChatRef ref = new ChatRef();
                ref.chatId = chatId;
                ref.chatType = chatType;
                removedChats.add(ref);
                resetMainTab();
                resetMainTab();
            } else {
                String defErr = hostResources.getString(R.string.msg_quit_group_error);
                AppUtils.showErrorFromJson(obj, defErr);
            }
        } catch (Exception e) {
            String defErr = hostResources.getString(R.string.msg_quit_group_error);
            AppUtils.showNetworkError(e, defErr);
        }
    }

    public void handleTopResponse(ConfirmRequest req) {
        try {
            String raw = req.getResponseBody();
            JsonObject obj = gson.fromJson(raw, JsonObject.class);
            // On success nothing changes, because the checkbox already shows the new state. A
            // failure reply or an exception flips it back without sending another request.
            if (!AppUtils2.isResponseSuccess(obj)) {
                setTopCheckedSilently(!topCheckBox.isChecked());
                String defErr = hostResources.getString(R.string.msg_set_top_local_failed);
                AppUtils.showErrorFromJson(obj, defErr);
            }
        } catch (Exception e) {
            setTopCheckedSilently(!topCheckBox.isChecked());
            String defErr = hostResources.getString(R.string.msg_set_top_local_failed);
            AppUtils.showNetworkError(e, defErr);
        }
    }

    public void showQuitGroupDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.content_quit_group);
        // Unlike delete, the quit request also carries the group name. Cancel does nothing more.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, Object> body = new HashMap();
                body.put("groupId", chatId);
                body.put("groupName", chatName);
                body.put("token", AppUtils2.token);
                Map<String, String> params = new HashMap();
                params.put(AppUtils2.requestParamKey, gson.toJson(body));
                String tag = hostResources.getString(R.string.msg_quit_group_error);
                requestWithLabel("/messageGroup/quitMessageGroup.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleQuitResponse(response);
                    }
                }, tag);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        showDialog(builder.create());
    }

    public final void updateActionButtons() {
        // Type 2 and a type 3 non-master call methods with empty bodies. A type 3 master gets the
        // dissolve label. The name row is then refreshed for every type.
        if (chatType == 2) {
            clearActionState();
        } else if (chatType == 3) {
            if (isMaster) setDissolveLabel();
            else showNoAction();
        }
        updateNameLayout();
    }

    public final void applyChatConfig(ChatConfigInfo cfg) {
        // Only 1 checks the box, and it is set silently so no pin request goes out. topFlag then
        // takes the raw server value; for example, mTopFlg 2 leaves the box unchecked and topFlag
        // at 2.
        boolean top = cfg.mTopFlg == 1;
        setTopCheckedSilently(top);
        topFlag = cfg.mTopFlg;
    }

    public final void updateNameLayout() {
        // Any type other than 3 hides both the name row and the action button and stops here.
        if (chatType != 3) {
            nameLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            return;
        }
        // The row is clickable only for a master. The click handler checks isMaster again at click
        // time, and each call replaces that listener.
        nameLayout.setClickable(isMaster);
        nameLayout.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(isMaster ? View.VISIBLE : View.INVISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMaster) return;
                Bundle b = new Bundle();
                b.putString("name", chatName);
                b.putLong("groupId", chatId);
                setSavedArgs(b);
                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupChatNameEditFrag(), AppUtils2.DEFAULT_ANIM);
                AppUtils2.logEvent(hostActivity, "H32Z5");
            }
        });
        // chatNameView is first looked up here. Without a name, the group chat label is shown.
        chatNameView = (TextView) findViewInContent(R.id.chat_name_tv);
        if (chatName != null) chatNameView.setText(chatName);
        else chatNameView.setText(R.string.group_chat);
    }

    /**
     * Collects every entry from index n to the end, then removes them. For example, with 25
     * entries and n 18, indexes 18 to 24 (seven entries) go. When n is at least the size, nothing
     * is removed.
     */
    public final void trimMembers(int n) {
        List removeList = new LinkedList();
        for (int i = n; i < members.size(); i++) {
            removeList.add(members.get(i));
        }
        members.removeAll(removeList);
    }

    public final void setupTitleBar() {
        // Returns early if either the activity instance or its title bar is missing, leaving
        // titleBar unchanged or null.
        if (WYResearchActivity.instance == null) return;
        titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) return;
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle(hostResources.getString(R.string.private_chat));
        titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));
        titleBar.setTitleColor(hostResources.getColor(R.color.new_button_bg));
        titleBar.addTopTextView(null, R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow clears the saved arguments before resetMainTab sets the bundle for the
                // current sourceType.
                setSavedArgs(null);
                resetMainTab();
            }
        });
    }

    // Updates the checkbox without triggering the top-message request
    public final void setTopCheckedSilently(boolean checked) {
        // setChecked calls the change listener at once when the state changes, so the flag must be
        // off around it. topFlag is kept as 1 or 0 to match the box.
        checkListenerEnabled = false;
        topCheckBox.setChecked(checked);
        topFlag = checked ? 1 : 0;
        checkListenerEnabled = true;
    }

    public final void showNoAction() {
    }

    public final void clearActionState() {
    }

    /** Shows the dialog and registers it with the activity's dialog manager. */
    public void showDialog(android.app.Dialog dialog) {
        // A null dialog is ignored. A shown dialog is registered with trackDialog after show.
        if (dialog == null) {
            return;
        }
        dialog.show();
        trackDialog(dialog);
    }
}
