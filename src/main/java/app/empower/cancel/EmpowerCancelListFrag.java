/*
 * Shows the list of authorizations the user can cancel, either for groups (empowerType 1) or for
 * self-selected stocks (empowerType 2). The type comes from the fragment arguments in
 * restorePendingLogs and controls the title, the empty-state text, the request action code and the
 * analytics trace. When the page is entered, the title bar is rebuilt and one request is queued to
 * run on the next idle pass of the message queue. The response fills the shared items list, which
 * refreshListAdapter then binds to the list view. Tapping a row passes that item's data to
 * MineEmpowerShareSetupFrag.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.adapter2.EmpowerAdapter;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmpowerCancelListFrag extends ResearchBaseFragment
{
    /**
     * Analytics page name passed to both onPageStart and onPageEnd, so entering and leaving are
     * reported under the same name.
     */
    public String pageName = "MineEmpowerCanCancelMainFrag";
    public LinearLayout emptyLayout = null;
    public VRefreshListView refreshListView = null;
    public TextView emptyText = null;

    public ArrayList<GroupOrStockEmpowerItemData> items = null;
    public EmpowerAdapter adapter = null;

    /**
     * Only 1 and 2 have branches below; any other value gets no action code, no empty text and no
     * title.
     */
    public int empowerType = 1;

    /**
     * Set in onEnterPage before setupTitleBar reads it, so the title always matches the current
     * type.
     */
    public String title = "";

    @Override
    public void initViews()
    {
        inflateContent(R.layout.frag_mine_empower_item_main_list);

        super.initViews();
    }

    @Override
    public void loadLocalData()
    {
        // Ensures items is non-null, so refreshListAdapter does not return early when it runs
        // before any response has arrived.
        if(items == null)
        {
            items = new ArrayList<>();
        }

        super.loadLocalData();
    }

    @Override
    public void restorePendingLogs(Bundle args)
    {
        if(args == null)
        {
            return;
        }
        // If the key is missing, empowerType keeps its default of 1, the group list.
        if(args.containsKey(MineFrag.KEY_MINE_EMPOWER_PAGE_TYPE))
        {
            empowerType = args.getInt(MineFrag.KEY_MINE_EMPOWER_PAGE_TYPE);
        }

        super.restorePendingLogs(args);
    }

    public final void setupItemClick()
    {
        if(refreshListView != null)
        {
            refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // offset for the list header row
                    int realPos = position - 1;
                    if(items != null)
                    {
                        // The list's header row takes position 0, so a tap on position 3 reads
                        // items.get(2).
                        GroupOrStockEmpowerItemData item = items.get(realPos);
                        Bundle args = new Bundle();
                        args.putInt(MineEmpowerShareSetupFrag.KEY_SHARE_TYPE, empowerType);
                        args.putLong(MineEmpowerShareSetupFrag.KEY_ID, item.itemId);
                        args.putString(MineEmpowerShareSetupFrag.KEY_ITEM_NAME, item.itemName);
                        args.putInt(MineEmpowerShareSetupFrag.KEY_PRIVILEGE, item.itemPrivilege);
                        args.putSerializable(MineEmpowerShareSetupFrag.KEY_ITEM_LIST, item.itemsValueList);
                        // The arguments are stored with setSavedArgs rather than attached to the
                        // new fragment instance, so MineEmpowerShareSetupFrag has to read them
                        // from there.
                        setSavedArgs(args);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new MineEmpowerShareSetupFrag(), AppUtils2.PAGE_SWITCH_ANIM);
                    }
                }
            });
        }
    }

    public final void requestAuthorizedList()
    {
        // Shows the loading hint; hideProgress in both the error path and parseAuthorizedList
        // closes it again.
        onDismissCallback(this, hostResources.getString(R.string.loading_hint), true);

        Map<String, String> urlInfoMap = new HashMap<>();
        String apiUrl = "/user/getUserAuthorizedList.do";
        String actionCode = "";
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Picks the action code that matches the list type; for any other type actionCode stays
        // the empty string.
        switch (empowerType)
        {
            case 1:
            {
                actionCode = UserActionCode.RequestActionCode.GET_USER_AUTHORIZED_GROUP_EMPOWER_MAIN_FRAG.requestActionCode;
            }
            break;
            case 2:
            {
                actionCode = UserActionCode.RequestActionCode.GET_USER_AUTHORIZED_SELFSTOCK_EMPOWER_MAIN_FRAG.requestActionCode;
            }
            break;
        }
        paramsMap.put("type", empowerType);
        paramsMap.put("token", AppUtils2.token);
        // The parameters travel as one JSON string under KEY_REQUEST_PARAMS, for example
        // {"type":2,"token":...} for the stock list.
        urlInfoMap.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(paramsMap));
        urlInfoMap.put(AppUtils2.KEY_ACTION_CODE, actionCode);

        requestData(apiUrl, urlInfoMap, null, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest request)
            {
                parseAuthorizedList(request);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                handleRequestError(error);
            }
        });
    }

    public final void handleRequestError(VolleyError error)
    {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.request_error_hint), true);
        AppUtils2.handleRequestFailure(hostActivity);
    }

    public final void parseAuthorizedList(ConfirmRequest request)
    {
        // Whatever happens while parsing, progress is hidden and the adapter is refreshed
        // afterwards, so the list never stays on the loading state.
        String responseJson = request.getResponseBody();
        try
        {
            JsonObject jsonObj = gson.fromJson(responseJson, JsonObject.class);
            if(AppUtils2.isRequestSuccess(jsonObj))
            {
                // The old rows are replaced only when the call succeeds and data is a non-null
                // array; on failure the previous items stay as they are.
                JsonArray jsonArr = jsonObj.get(AppUtils2.KEY_DATA).getAsJsonArray();

                if(jsonArr != null)
                {
                    // The same list instance is cleared and refilled so that an adapter already
                    // holding it sees the new rows.
                    if(items != null)
                    {
                        items.clear();
                    }
                    else
                    {
                        items = new ArrayList<>();
                    }

                    for(int i = 0; i < jsonArr.size(); i++)
                    {
                        // Each element must be a JSON object; any other element throws a
                        // ClassCastException, which the catch below logs, and rows parsed before
                        // it are kept.
                        JsonObject empowerObj = (JsonObject) jsonArr.get(i);
                        GroupOrStockEmpowerItemData item = JsonEntityParser.getInstance().parseEmpowerItemData(empowerObj, request.getUrl());
                        items.add(item);
                    }
                }
            }
            else
            {
                // On a non-success reply the server message is appended to the generic error hint
                // and logged.
                AppLog.logErrorMessage(hostResources.getString(R.string.request_error_hint) + jsonObj.get(AppUtils2.KEY_MESSAGE).getAsString(), true);
            }
        }
        catch (Exception e)
        {
            AppLog.logError(hostResources.getString(R.string.request_error_hint) + e.getMessage(), e, true);
        }

        hideProgress();

        refreshListAdapter();
    }

    public final void setupTitleBar()
    {
        if(WYResearchActivity.instance != null)
        {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if(titleBar != null)
            {
                // Clears the shared title bar of the hosting activity before adding this page's
                // views, so nothing from the previous page is left on it.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(title);
                titleBar.setTitleColor(hostResources.getColor(R.color.color_fff6dd));

                // The back arrow does the same as the hardware back key in onKeyEvent, calling
                // resetMainTab.
                titleBar.addTopTextView(null, R.mipmap.ic_title_back, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        resetMainTab();
                    }
                });

                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_e12721));
            }
        }
    }

    /**
     * Reuses the adapter when one exists and otherwise creates and attaches it once;
     * refreshListView must already be set by initAfterCreate.
     */
    public final void refreshListAdapter()
    {
        if(items == null)
        {
            return;
        }
        if(adapter == null)
        {
            adapter = new EmpowerAdapter(hostActivity, items);
            refreshListView.setAdapter(adapter);
        }
        else
        {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        // The empty text is set after every refresh; VRefreshListView decides whether to show it.
        if(empowerType == 1)
        {
            refreshListView.showEmptyWithText(hostActivity.getString(R.string.not_auth_group_corp), null);
        }
        else if(empowerType == 2)
        {
            refreshListView.showEmptyWithText(hostActivity.getString(R.string.not_auth_my_select_stock), null);
        }
    }

    @Override
    public void initAfterCreate()
    {
        // The empty layout is made visible and its text is chosen by type, so empowerType must
        // already be set when this runs.
        emptyLayout = (LinearLayout) findViewInContent(R.id.empower_item_list_empty_layout);
        emptyLayout.setVisibility(View.VISIBLE);

        emptyText = (TextView) findViewInContent(R.id.empower_item_list_empty_text);
        if(empowerType == 1)
        {
            emptyText.setText(R.string.not_auth_group_stock);
        }
        else if(empowerType == 2)
        {
            emptyText.setText(R.string.not_auth_select_stock);
        }

        // Assigned before setupItemClick, which attaches the listener only when the view is
        // non-null.
        refreshListView = (VRefreshListView) findViewInContent(R.id.empower_item_list_list_view);
        setupItemClick();
        
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // Only the back key is consumed; every other key returns false so the caller can handle
        // it.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                resetMainTab();
                result = true;
            }
            break;
        }
        return result;
    }

    @Override
    public void releaseOnDestroy()
    {
        // Dropping the adapter means a later refreshListAdapter builds a new one and attaches it
        // to the list view again.
        if(adapter != null)
        {
            adapter = null;
        }

        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        if(empowerType == 1)
        {
            // The display log and the page trace are sent only for the group list, matching
            // startPageTrace in onEnterPage.
            sendPageDisplayLog("H100");
            AppUtils2.endPageTrace("H100");
        }
    }

    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        if(empowerType == 1)
        {
            AppUtils2.startPageTrace("H100");
        }
        // Hides the activity's bottom bar while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);

        if(empowerType == 1)
        {
            title = hostResources.getString(R.string.auth_canceled_list_group);
        }
        else if(empowerType == 2)
        {
            title = hostResources.getString(R.string.auth_canceled_list_stock);
        }
        setupTitleBar();

        // Defers the network request until the main thread's queue is idle, after the title bar
        // and views have been set up.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
        {
            @Override
            public boolean queueIdle()
            {
                requestAuthorizedList();
                // Returning false removes the idle handler after it runs, so each page entry sends
                // exactly one request.
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }
}
