/*
 * Loads and lists the items the user has authorized for one empower type, then opens a setup page
 * when one of them is tapped. onEnterPage sets the title bar and, once the main looper is idle,
 * requestAuthorizedData posts the request. handleResponse rebuilds groupData into at most two
 * groups: id 0 from the "part" array and id 1 from the "all" array. Each group gets a header
 * record and is then filled by parseAuthorizedItems through the shared currentItem field, and
 * refreshAdapter pushes the result to the list. empowerType, read from the arguments in
 * restorePendingLogs, selects the action code, titles, empty text and page logging.
 */
package app.empower.cancel;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.main.ui.feature.grouped.render.NamesRenderer;
import app.main.ui.feature.grouped.render.PlainRenderer;
import app.main.ui.feature.grouped.render.RecordAdapter;
import app.main.ui.feature.grouped.render.TextRenderer;
import app.main.ui.feature.grouped.model.Group;
import app.main.ui.feature.grouped.model.GroupList;
import app.main.ui.feature.grouped.model.Record;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 描述:组合授权费主数据控制类
 */

public class GroupEmpowerMainFrag extends ResearchBaseFragment {
    /**
     * Passed to the analytics agent's page start and end calls in onEnterPage and onLeavePage.
     */
    private String pageName = "MineGroupEmpowerMainFrag"; //用于页面统计

    private VRefreshListView refreshList;

    /**
     * Created in loadLocalData or lazily in handleResponse, then cleared and refilled on each
     * successful response; refreshAdapter does nothing while it is null.
     */
    private GroupList groupData = null;
    private RecordAdapter listAdapter = null;

    /**
     * Group being built; parseAuthorizedItems appends to it, so handleResponse must assign it
     * before each call.
     */
    private Group currentItem = null;
    /**
     * Can be overridden from the arguments bundle; only 1 and 2 are handled, and any other value
     * sends an empty action code, builds no groups and sets no empty text.
     */
    private int empowerType = 1;    //默认授权给他人组合
    private String pageTitle = "";

    /**
     * Request failure path: closes the progress shown by requestAuthorizedData and logs the error
     * with the empower tips text.
     */
    private void handleRequestError(VolleyError error) {
        hideProgress();
        String errorMsg = hostResources.getString(R.string.request_tips_empower);
        AppLog.logNetworkError(error, errorMsg, true);
        AppUtils2.releaseContext(hostActivity);
    }

    /**
     * Turns the response body into groups; the list is cleared first so repeated loads do not pile
     * up, and any parse exception is only logged, after which progress is hidden and the adapter
     * refreshed with whatever was built.
     */
    private void handleResponse(ConfirmRequest response) {
        String resp = response.getResponseBody();
        try {
            JsonObject job = gson.fromJson(resp, JsonObject.class);
            if (AppUtils2.isResponseOk(job)) {
                JsonObject data = job.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (data != null) {
                    if (groupData != null) {
                        groupData.clear();
                    } else {
                        groupData = new GroupList();
                    }
                    // Reset so a group from an earlier response is never reused.
                    currentItem = null;
                    if (empowerType == 1 || empowerType == 2) {
                        Boolean isGroupInfo = data.has("part");
                        if (isGroupInfo) {
                            currentItem = null;
                            JsonArray userGroupArray = data.get("part").getAsJsonArray();
                            // An absent or empty array adds no group, not even its header.
                            int groupArraySize = (userGroupArray == null) ? 0 : userGroupArray.size();
                            if (groupArraySize > 0) {
                                // Header row of group 0, rendered with PlainRenderer; its title is
                                // the empower title for the current type.
                                Record firstRecord = new Record();
                                firstRecord.date = new Date();
                                firstRecord.title = getEmpowerTitle(empowerType);
                                firstRecord.setLabel(PlainRenderer.class.getName());
                                // Group id 0 is the only one the click listener acts on.
                                currentItem = new Group(0, firstRecord);
                                // Appends one record per array entry after the header, so a "part"
                                // array of 3 entries gives group 0 four records.
                                parseAuthorizedItems("part", data, response.getRequestUrl());
                                groupData.addGroup(currentItem);
                            }
                        }
                        Boolean isPublicCompositionGroupInfo = data.has("all");
                        if (isPublicCompositionGroupInfo) {
                            currentItem = null;
                            JsonArray publicHeadGroupArray = data.get("all").getAsJsonArray();
                            int publicGroupsize = (publicHeadGroupArray == null) ? 0 : publicHeadGroupArray.size();
                            if (publicGroupsize > 0) {
                                Record secondRecord = new Record();
                                secondRecord.title = getPublicTitle(empowerType);
                                secondRecord.setLabel(PlainRenderer.class.getName());
                                // Group id 1 holds publicly shared items; taps on it are ignored.
                                currentItem = new Group(1, secondRecord);
                                parseAuthorizedItems("all", data, response.getRequestUrl());
                                groupData.addGroup(currentItem);
                            }
                        }
                    }
                }
            } else {
                // Non-OK response: the server message is appended to the tips text and logged, and
                // groupData is left as it was.
                String errorMsg = hostResources.getString(R.string.request_tips_empower) + job.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(errorMsg, true);
            }
        } catch (Exception e) {
            String errorMsg = hostResources.getString(R.string.request_tips_empower) + e.getMessage();
            AppLog.logError(errorMsg, e, true);
        }
        hideProgress();
        refreshAdapter();
    }

    /***
     * 初始化标题栏
     */
    private void setupTitleBar() {
        // The title bar belongs to the host activity's static instance; nothing is set up if it or
        // its title bar is null.
        if (WYResearchActivity.instance != null) {
            VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
            if (vTitleBar != null) {
                vTitleBar.clearTopViews();
                vTitleBar.clearTitle();
                vTitleBar.clearBottomViews();
                vTitleBar.setTitle(pageTitle);
                vTitleBar.setTitleColor(hostResources.getColor(R.color.white));
                // The gear button leaves the page the same way the back key does.
                vTitleBar.addTopTextView(null, R.drawable.titlebar_gear, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }
                });
                vTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.btn_maincolor));
            }
        }
    }

    /**
     * 刷新Adapter数据
     */
    private void refreshAdapter() {
        if (groupData == null) {
            return;
        }
        // The adapter is created and attached once; later refreshes swap in the groups and notify.
        if (listAdapter == null) {
            listAdapter = new RecordAdapter(hostActivity, groupData);
            refreshList.setAdapter(listAdapter);
        } else {
            listAdapter.setGroups(groupData);
            listAdapter.notifyDataSetChanged();
        }
        // Empty-state text is chosen per type; types other than 1 and 2 set none.
        if (empowerType == 1) {
            refreshList.showEmptyWithText(hostActivity.getString(R.string.empty_research_empower_myteam), null);
        } else if (empowerType == 2) {
            refreshList.showEmptyWithText(hostActivity.getString(R.string.empty_research_empower_selfstock), null);
        }
    }


    private String getPublicTitle(int type) {
        switch (type) {
            case 1:
                return "对全部机构用户公开的组合";
            case 2:
                return "对全部机构用户公开的自选股票池";
            default:
                return "";
        }
    }

    /**
     * The click listener compares item titles with these same two texts to leave the header row
     * untouched.
     */
    private String getEmpowerTitle(int type) {
        switch (type) {
            case 1:
                return "授权给部分机构或人员的组合,一经授权就不能取消";
            case 2:
                return "授权给部分机构或人员的股票池,一经授权就不能取消";
            default:
                return "";
        }
    }

    /**
     * Shows the loading dialog, then posts the type and token as JSON under the data key, together
     * with the action code for the type; the reply goes to handleResponse or handleRequestError.
     */
    private void requestAuthorizedData() {
        onDismissCallback(this, hostResources.getString(R.string.wait_loading), true);
        Map<String, String> params = new HashMap<>();
        String requestActionCode = "";
        Map<String, Object> messageData = new HashMap<>();
        switch (empowerType) {
            case 1:
                requestActionCode = UserActionCode.RequestActionCode.GET_USER_AUTHORIZED_GROUP_EMPOWER_MAIN_FRAG.requestActionCode;
                break;
            case 2:
                requestActionCode = UserActionCode.RequestActionCode.GET_USER_AUTHORIZED_SELFSTOCK_EMPOWER_MAIN_FRAG.requestActionCode;
                break;
            default:
                break;
        }
        messageData.put("type", empowerType);
        messageData.put("token", AppUtils2.token);
        params.put(AppUtils2.PARAM_DATA_KEY, gson.toJson(messageData));
        params.put(AppUtils2.PARAM_ACTION_KEY, requestActionCode);
        requestData("/user/getUserAuthorized.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleRequestError(error);
                    }
                });
    }

    /**
     * Builds one Record per element of the array under key, copying id, name, privilege and the
     * "value" of each "items" entry when present, then adds it to currentItem. An exception stops
     * the loop and is logged with the request URL, and records added before it stay in the group.
     */
    private void parseAuthorizedItems(String key, JsonObject rootJsonObject, String requestUrl) {
        try {
            JsonArray jsonArray = rootJsonObject.get(key).getAsJsonArray();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jObj = jsonArray.get(i).getAsJsonObject();
                    Record item = new Record();
                    item.date = new Date();
                    if (jObj.has("id")) {
                        // Without an id the record keeps its default serial, which the click
                        // handler then passes on.
                        item.serial = jObj.get("id").getAsLong();
                    }
                    if (jObj.has("name") && !jObj.get("name").isJsonNull()) {
                        item.title = jObj.get("name").getAsString();
                    }
                    if (jObj.has("privilege")) {
                        item.status = jObj.get("privilege").getAsInt();
                    }
                    if (jObj.has("items")) {
                        JsonArray itemsArray = jObj.get("items").getAsJsonArray();
                        if (itemsArray != null) {
                            ArrayList<Record.Participant> acceptList = new ArrayList<>();
                            for (int j = 0; j < itemsArray.size(); j++) {
                                Record.Participant participant = new Record.Participant();
                                JsonObject itemsObject = itemsArray.get(j).getAsJsonObject();
                                if (itemsObject != null) {
                                    if (itemsObject.has("value") && !itemsObject.get("value").isJsonNull()) {
                                        participant.name = itemsObject.get("value").getAsString();
                                    }
                                    // A participant is added even when "value" is missing or null,
                                    // leaving its name unset.
                                    acceptList.add(participant);
                                }
                            }
                            item.participants = acceptList;
                        }
                    }
                    // The key chosen by handleResponse picks the row renderer: a names list for
                    // "part", plain text for "all".
                    if (key == "part") {
                        item.setLabel(NamesRenderer.class.getName());
                    } else if (key == "all") {
                        item.setLabel(TextRenderer.class.getName());
                    }
                    currentItem.getItems().add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = "组合授权信息JSON数据解析失败！\n接口:" + requestUrl;
            AppLog.logError(errorMsg, e, true);
        }
    }

    @Override
    public void initViews() {
        inflateContent(R.layout.frag_research_group_empower_main);
        // Content is inflated before the base initialisation runs.
        super.initViews();
    }

    @Override
    public void loadLocalData() {
        //初始化主数据
        if (groupData == null) {
            groupData = new GroupList();
        }

        super.loadLocalData();
    }


    @Override
    public void restorePendingLogs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A missing key keeps the default type 1; this runs before the base restore.
        if (bundle.containsKey(MineFrag.KEY_MINE_EMPOWER_PAGE_TYPE)) {
            empowerType = bundle.getInt(MineFrag.KEY_MINE_EMPOWER_PAGE_TYPE);
        }

        super.restorePendingLogs(bundle);
    }

    /**
     * 设置Item点击监听事件
     */
    private void setItemClickListener() {
        if (refreshList != null) {
            refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions run one ahead of the flat index into groupData, so position 1
                    // maps to flat index 0.
                    int indexPosition = position - 1;
                    if (groupData == null || groupData.getGroups().size() <= 0) {
                        return;
                    }
                    int groupId = groupData.getGroupIdAt(indexPosition);
                    int groupIndex = groupData.findGroupIndex(groupId);
                    // The in-group index is the flat index minus the count countItemsBefore
                    // returns; for example, flat index 5 with a count of 4 gives item 1 of that
                    // group.
                    int groupBefores = groupData.countItemsBefore(groupId);
                    int positionIndex = indexPosition - groupBefores;
                    Record item = groupData.getGroups().get(groupIndex).getItem(positionIndex);
                    if (groupId == 0) {
                        // Skips the header row by its title, so only authorized items open the
                        // setup page.
                        if ((item.title != "授权给部分机构或人员的组合,一经授权就不能取消") && (item.title != "授权给部分机构或人员的股票池,一经授权就不能取消")) {
                            Bundle savedArgs = new Bundle();
                            savedArgs.putInt(MineEmpowerShareSetupFrag.KEY_SHARE_TYPE, empowerType);
                            savedArgs.putLong(MineEmpowerShareSetupFrag.KEY_ID, item.serial);
                            savedArgs.putString(MineEmpowerShareSetupFrag.KEY_ITEM_NAME, item.title);
                            savedArgs.putInt(MineEmpowerShareSetupFrag.KEY_PRIVILEGE, item.status);
                            // The item's type, id, name and privilege are stored via setSavedArgs
                            // before the setup fragment replaces this one.
                            setSavedArgs(savedArgs);
                            MineEmpowerShareSetupFrag nextFrag = new MineEmpowerShareSetupFrag();
                            WYResearchActivity.instance.replaceFragmentWithAnim(nextFrag, AppUtils2.ANIM_PUSH);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void initAfterCreate() {
        // The list must be found before the click listener is set and before refreshAdapter runs.
        refreshList = (VRefreshListView) findViewInContent(R.id.cancel_list_view);
        setItemClickListener();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab instead of popping the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        if (listAdapter != null) {
            listAdapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        // Page-leave logging is sent only for type 1.
        if (empowerType == 1) {
            sendPageDisplayLog("H99");
            AppUtils2.logPageLeave("H99");
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        if (empowerType == 1) {
            // The title is computed before setupTitleBar so the bar shows the right text.
            pageTitle = hostResources.getString(R.string.cancel_section2_txt);
        } else if (empowerType == 2) {
            pageTitle = hostResources.getString(R.string.cancel_section1_txt);
        }
        if (empowerType == 1) {
            AppUtils2.logPageEnter("H99");
        }

        setupTitleBar();
        // The request is deferred until the main queue is idle; returning false removes the
        // handler, so it runs once per page entry.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                requestAuthorizedData();
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
