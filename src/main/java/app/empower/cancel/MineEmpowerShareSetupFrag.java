/*
 * Lets the user choose who an item is shared with, using company, group, stock and self toggles
 * plus two detail rows, and sends each change to the server as one save request. The starting
 * state comes from the fragment arguments; when pagerFrom is 1 it also comes from a reloaded list
 * of authorized items, and when shareType is 1 a server query sets the self toggle. Toggle
 * listeners show confirm dialogs, update privilege and call saveAuthorization. The save response
 * either updates the company list visibility or calls revertPrivilegeToggles. Several boolean
 * fields act as one-shot flags that make a listener ignore the next change the code itself makes
 * with setChecked.
 */
package app.empower.cancel;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @Description: 分享配置界面
 */
public class MineEmpowerShareSetupFrag extends ResearchBaseFragment {
    /**
     * Page name passed to the Umeng page start and end calls in onEnterPage and onLeavePage.
     */
    public String TAG = "MineEmpowerShareSetupFrag";
    /**
     * Bundle keys read in restorePendingLogs; KEY_ID, KEY_SHARE_TYPE and KEY_ITEM_NAME are also
     * reused for the arguments passed to the selection page opened from the detail rows.
     */
    public static String KEY_ID = "key_mine_empower_share_setup_id";
    public static String KEY_SHARE_TYPE = "key_mine_empower_share_setup_type";
    public static String KEY_ITEM_NAME = "key_mine_empower_share_setup_name";
    public static String KEY_PRIVILEGE = "key_mine_empower_share_setup_privilege";
    public static String KEY_ITEM_LIST = "key_mine_empower_share_setup_item_list";
    public static String KEY_PAGER_FROM = "key_mine_empower_share_setup_pager_from";
    /**
     * Only the value 1 has an effect: onEnterPage then calls loadAuthorizedGroups to rebuild the
     * toggle state from the server.
     */
    public int pagerFrom = 0;  // 界面来源

    public long itemId;
    public String itemName;
    public int shareType; // 1仿真组合 2投资

    /**
     * Mirrors the self toggle. It is set by that toggle's listener, by the server query, by the
     * company confirm and by a revert. When true, saveAuthorization marks the company entry
     * selected and sends privilege 1.
     */
    public boolean selfAuthorized = false;
    /**
     * One-shot flag: while true, the self toggle listener drops the next change and clears the
     * flag, so a change made from server data or a revert is not saved.
     */
    public boolean selfServerFlag = false;
    /**
     * Works the other way round from the other flags: true means the company listener handles
     * changes, and false makes it swallow one change and set the flag back to true.
     */
    public boolean companyFlag = true;
    /**
     * stockFlag and groupFlag first carry the preset found in the arguments or the reloaded list,
     * and bindListeners clears them once it checks the toggle. After that, true means the matching
     * listener ignores its next change. saveAuthorization also reads them to force privilege 1.
     */
    public boolean stockFlag = false;
    public boolean groupFlag = false;
    /**
     * Value 2 is the company-wide state: company toggle checked, company list hidden, detail rows
     * blocked, and an empty data list saved. saveAuthorization otherwise overwrites it with 1, 4
     * or 12, and revertPrivilegeToggles reads it after a failed save.
     */
    public int privilege;

    public TextView titleText;
    public ToggleButton companyToggle;
    public ToggleButton stockToggle;
    public ToggleButton groupToggle;
    public RelativeLayout detailLayoutA;
    public RelativeLayout detailLayoutB;
    public LinearLayout companyListLayout;
    public ToggleButton selfToggle;
    public RelativeLayout adminLayoutA;
    public RelativeLayout adminLayoutB;
    /**
     * Sent as forceAuthorize only when it equals 1, and reset to 0 in the same save, so it affects
     * a single request.
     */
    public int forceAuthorize = 0;

    /**
     * Entries received in the arguments; only their itemsLb values 4 and 12 are used, to preset
     * the group and stock toggles.
     */
    public ArrayList<GroupOrStockEmpowerItemData.GroupOrStockEmpowerItemsValue> itemList;
    /**
     * Filled by onItemsLoaded and null until the first successful load; restoreSelection does
     * nothing while it is null.
     */
    public ArrayList<GroupOrStockEmpowerItemData> itemsList = null;

    /**
     * Sent as cUserAuthFlag and bUserAuthFlag, as 1 or 0; in this class they are only cleared, by
     * the cancel button of the company dialog.
     */
    public boolean companyUserFlag = false;
    public boolean branchUserFlag = false;

    @Override
    public void initViews() {
        inflateContent(R.layout.app_empower_main_share_setup_frag);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // With no arguments every field keeps its default. For example, shareType 0 leaves the
        // title text unset, and privilege 0 makes bindListeners leave the company toggle unchecked
        // with the list visible.
        if (args == null) {
            return;
        }

        if (args.containsKey(KEY_ID)) {
            itemId = args.getLong(KEY_ID);
        }

        if (args.containsKey(KEY_PAGER_FROM)) {
            pagerFrom = args.getInt(KEY_PAGER_FROM);
        }

        if (args.containsKey(KEY_SHARE_TYPE)) {
            shareType = args.getInt(KEY_SHARE_TYPE);
        }

        if (args.containsKey(KEY_ITEM_NAME)) {
            itemName = args.getString(KEY_ITEM_NAME);
        }

        if (args.containsKey(KEY_PRIVILEGE)) {
            privilege = args.getInt(KEY_PRIVILEGE);
        }

        // Scans every passed entry: any itemsLb of 4 sets groupFlag and any of 12 sets stockFlag;
        // other values are ignored. bindListeners later reads these flags to pre-check the
        // toggles.
        if (args.containsKey(KEY_ITEM_LIST)) {
            itemList = (ArrayList<GroupOrStockEmpowerItemData.GroupOrStockEmpowerItemsValue>) args.getSerializable(KEY_ITEM_LIST);
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).itemsLb == 4) {
                    groupFlag = true;
                }
                if (itemList.get(i).itemsLb == 12) {
                    stockFlag = true;
                }
            }
        }

        // The base class is called only after all fields are filled in from the arguments.
        super.restorePendingLogs(args);
    }

    @Override
    public void initAfterCreate() {
        titleText = (TextView) findViewInContent(R.id.title_text_view);
        // Only shareType 1 or 2 sets a title; any other value keeps the layout's own text.
        if (shareType == 1) {
            titleText.setText(hostResources.getString(R.string.empower_item_simulation_comb));
        } else if (shareType == 2) {
            titleText.setText(hostResources.getString(R.string.empower_item_investment));
        }
        companyToggle = (ToggleButton) findViewInContent(R.id.company_authorize_toggle);
        groupToggle = (ToggleButton) findViewInContent(R.id.group_authorize_toggle);
        stockToggle = (ToggleButton) findViewInContent(R.id.stock_authorize_toggle);
        detailLayoutA = (RelativeLayout) findViewInContent(R.id.company_authorize_detail_set_tv);
        detailLayoutB = (RelativeLayout) findViewInContent(R.id.branch_detail_set_tv);
        adminLayoutA = (RelativeLayout) findViewInContent(R.id.self_authorize_tv);
        adminLayoutB = (RelativeLayout) findViewInContent(R.id.branch_user_config_tv);
        companyListLayout = (LinearLayout) findViewInContent(R.id.company_authorize_detail_list);
        selfToggle = (ToggleButton) findViewInContent(R.id.self_authorize_toggle);

        // The two admin rows are shown only to users whose identity type is 1 and are removed from
        // the layout for everyone else.
        if (AppUtils2.userInfo.getIdentityType() == 1) {
            adminLayoutA.setVisibility(View.VISIBLE);
            adminLayoutB.setVisibility(View.VISIBLE);
        } else {
            adminLayoutA.setVisibility(View.GONE);
            adminLayoutB.setVisibility(View.GONE);
        }

        // bindListeners needs every view looked up above, and it runs before the base
        // initAfterCreate.
        bindListeners();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back stores KEY_IS_BACK true for the page returned to and returns true, so the key is
        // consumed here; all other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle args = new Bundle();
            args.putBoolean(GroupDetailNewFrag.KEY_IS_BACK, true);
            setSavedArgs(args);
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The page code H100 pairs with logPageStart in onEnterPage.
        sendPageDisplayLog("H100");
        AppUtils2.logPageEnd("H100");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        AppUtils2.logPageStart("H100");
        // The bottom bar stays hidden while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();

        // The handler runs once, when the main message queue next goes idle, because returning
        // false removes it. The combination query therefore starts after pending UI work rather
        // than inside onEnterPage.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (shareType == 1) {
                    queryCombAuthorized(itemId); // 查询仿真组合是否可分享
                }
                return false;
            }
        });

        // The reload ends in onItemsLoaded, then restoreSelection, then bindListeners, which
        // presets the toggles again from the server list.
        if (pagerFrom == 1) {
            loadAuthorizedGroups();
        }
    }

    /**
     * Shows a progress message, then posts type 1 and the token as JSON under paramsKey together
     * with the action code. Success goes to onItemsLoaded and failure to onAuthorizeError, and
     * each of them hides the progress.
     */
    public final void loadAuthorizedGroups() {
        String progressMsg = hostResources.getString(R.string.group_loading_group_list);
        onDismissCallback(this, progressMsg, true);
        Map<String, Object> jsonParams = new HashMap<>();

        UserActionCode.RequestActionCode requestAction = UserActionCode.RequestActionCode.GET_USER_AUTHORIZED_GROUP_EMPOWER_MAIN_FRAG;

        jsonParams.put("type", 1);
        jsonParams.put("token", AppUtils2.token);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.paramsKey, gson.toJson(jsonParams));
        bodyParams.put(AppUtils2.actionCodeKey, requestAction.requestActionCode);
        requestData("/user/getUserAuthorizedList.do", bodyParams, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                onItemsLoaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAuthorizeError(error);
            }
        });
    }

    /**
     * 保存分享配置
     */
    public final void saveAuthorization() {
        String progressMsg = hostResources.getString(R.string.empower_saving_auth);
        onDismissCallback(this, progressMsg, true);

        // The request always carries id, type, data, privilege, token and the two user flags;
        // forceAuthorize is added only when set.
        Map<String, Object> jsonParams = new HashMap<>();
        ArrayList<AuthorizeInfo> itemList = new ArrayList<>();
        jsonParams.put("id", itemId);
        jsonParams.put("type", shareType);
        jsonParams.put("data", itemList);
        // With privilege 2 the data list stays empty. Otherwise it always holds three entries: the
        // company entry (lb 1, company code and abbreviation), the group entry (lb 4) and the
        // stock entry (lb 12). Each entry's selected value is 1 or 0, taken from selfAuthorized or
        // from its toggle.
        if (privilege != 2) {
            AuthorizeInfo info;
            info = new AuthorizeInfo();
            info.setDm(AppUtils2.userInfo.getCompanyCode());
            info.setMs(AppUtils2.userInfo.getCompanyAbbr());
            info.setLb(1);
            // Each selected source overwrites privilege in turn: self sets 1, group sets 4 and
            // stock sets 12, so the last checked one wins. For example, self and group checked
            // with stock unchecked ends at 4. With none checked, privilege keeps the value it had
            // on entry.
            if (selfAuthorized) {
                info.setSelected(1);
                privilege = 1;
            } else {
                info.setSelected(0);
            }
            itemList.add(info);

            if (groupToggle.isChecked()) {
                info = new AuthorizeInfo();
                info.setDm(0L);
                info.setSelected(1);
                info.setLb(4);
                privilege = 4;
                itemList.add(info);
            } else {
                info = new AuthorizeInfo();
                info.setDm(0L);
                info.setSelected(0);
                info.setLb(4);
                itemList.add(info);
            }

            if (stockToggle.isChecked()) {
                info = new AuthorizeInfo();
                info.setDm(0L);
                info.setSelected(1);
                info.setLb(12);
                privilege = 12;
                itemList.add(info);
            } else {
                info = new AuthorizeInfo();
                info.setDm(0L);
                info.setSelected(0);
                info.setLb(12);
                itemList.add(info);
            }
            jsonParams.put("data", itemList);
        }

        // The sent privilege is reduced to 1 whenever self is authorized or either flag is true;
        // otherwise the field is sent. The field itself is not changed here, so
        // revertPrivilegeToggles still sees 4 or 12 after a failed save.
        if (selfAuthorized || stockFlag || groupFlag) {
            jsonParams.put("privilege", 1);
        } else {
            jsonParams.put("privilege", privilege);
        }
        // Cleared right after use, so the next save goes out without forceAuthorize.
        if (forceAuthorize == 1) {
            jsonParams.put("forceAuthorize", forceAuthorize);
            forceAuthorize = 0;
        }
        jsonParams.put("token", AppUtils2.token);
        // The booleans are sent as 1 or 0.
        jsonParams.put("cUserAuthFlag", companyUserFlag ? 1 : 0);
        jsonParams.put("bUserAuthFlag", branchUserFlag ? 1 : 0);

        Map<String, String> bodyParams = new HashMap<>();
        UserActionCode.RequestActionCode requestAction = UserActionCode.RequestActionCode.SAVE_ALL_MARKET_OPEN_AUTHORIZED_SHARE_SETUP_MAIN_FRAG;
        bodyParams.put(AppUtils2.paramsKey, gson.toJson(jsonParams));
        bodyParams.put(AppUtils2.actionCodeKey, requestAction.requestActionCode);
        requestData("/user/saveUserAuthorized.do", bodyParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSaveResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveError(error);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Unlike the other two requests, this one sends no action code and shows no progress. The
     * reply goes to onQueryResponse, which may set the self toggle.
     */
    public final void queryCombAuthorized(long id) {
        Map<String, Object> jsonParams = new HashMap<>();

        jsonParams.put("combId", id);
        jsonParams.put("token", AppUtils2.token);

        Map<String, String> bodyParams = new HashMap<>();

        bodyParams.put(AppUtils2.paramsKey, gson.toJson(jsonParams));
        requestData("/simulationComb/isAuthorizedToEmployedCompany.do", bodyParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onQueryResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onQueryError(error);
            }
        });
    }

    /**
     * Does nothing when the activity instance or its title bar is null. The bar is cleared before
     * the title and back icon are added, so entering the page again does not leave a second back
     * button.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(hostResources.getString(R.string.empower_mgmt));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white_color));
                titleBar.setTitleColor(hostResources.getColor(R.color.gray_bg_line_color));

                // The back icon does the same as the back key in onKeyEvent.
                titleBar.addTopTextView(null, R.drawable.navigation_icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putBoolean(GroupDetailNewFrag.KEY_IS_BACK, true);
                        setSavedArgs(args);
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * Called from initAfterCreate and again from restoreSelection. Each call sets the initial
     * checked states and replaces every listener. On the second call the listeners from the first
     * call are still attached while setChecked runs, so the flags decide whether those changes are
     * ignored.
     */
    public final void bindListeners() {
        if (companyToggle != null) {
            // Privilege 2 starts the company toggle checked with the company list hidden; any
            // other value starts it unchecked with the list shown.
            if (privilege == 2) {
                companyToggle.setChecked(true);
                companyListLayout.setVisibility(View.GONE);
            } else {
                companyToggle.setChecked(false);
                companyListLayout.setVisibility(View.VISIBLE);
            }
            companyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A change made while companyFlag is false is ignored, and the flag is set
                    // back to true for the next one.
                    if (!companyFlag) {
                        companyFlag = true;
                        return;
                    }
                    // Checking asks for confirmation first. The message is the general company
                    // tip, or the share-setup tip when authorizeSetupMode is on.
                    if (isChecked) {
                        String title = hostResources.getString(R.string.server_prompting);
                        String message;
                        message = getResources().getString(R.string.group_authorize_for_company_all_tips);
                        if (AppUtils2.authorizeSetupMode) {
                            message = hostResources.getString(R.string.authorize_for_company_all_tips_share_setup);
                        }

                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // companyFlag is set to false before unchecking, so the company
                                // listener ignores the uncheck that follows; both user flags are
                                // cleared as well.
                                companyFlag = false;
                                companyToggle.setChecked(false);
                                companyUserFlag = false;
                                branchUserFlag = false;
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The self flag is raised only if the self toggle is checked,
                                // because only then does the uncheck fire an event that must not
                                // be saved. With privilege 2 the save then sends an empty data
                                // list.
                                selfServerFlag = selfToggle.isChecked();
                                selfAuthorized = false;
                                selfToggle.setChecked(false);
                                privilege = 2;
                                saveAuthorization();
                                dialog.dismiss();
                            }
                        });

                        trackDialog(builder.showDialog());
                    } else {
                        // Outside authorizeSetupMode, unchecking changes nothing and saves
                        // nothing. In setup mode, privilege becomes 0 and saveAuthorization
                        // rebuilds it from the other toggles.
                        if (!AppUtils2.authorizeSetupMode) {
                            return;
                        }
                        privilege = 0;
                        saveAuthorization();
                    }
                }
            });
        }

        if (groupToggle != null) {
            // The preset flag is cleared before the listener is attached, so the first change the
            // user makes is handled normally.
            if (groupFlag) {
                groupToggle.setChecked(true);
                groupFlag = false;
            } else {
                groupToggle.setChecked(false);
            }
            groupToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (groupFlag) {
                        groupFlag = false;
                        return;
                    }
                    // Checking asks for confirmation. Confirm saves, and saveAuthorization then
                    // sets privilege from the toggles, for example 4, or 12 when stock is also
                    // checked.
                    if (isChecked) {
                        String title = hostResources.getString(R.string.server_prompting);
                        String message;

                        message = getResources().getString(R.string.group_authorize_for_company_all_tips);
                        if (AppUtils2.authorizeSetupMode) {
                            message = hostResources.getString(R.string.authorize_for_branch_tips_group_setup);
                        }

                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // groupFlag is set here, so the uncheck that follows is swallowed
                                // by this listener instead of starting a save.
                                groupFlag = true;
                                groupToggle.setChecked(false);
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveAuthorization();

                                dialog.dismiss();
                            }
                        });

                        trackDialog(builder.showDialog());
                    } else {
                        // In setup mode, unchecking sets privilege 4 before saving. With self and
                        // stock both off, saveAuthorization keeps that 4 and sends privilege 4
                        // while marking the group entry unselected.
                        if (!AppUtils2.authorizeSetupMode) {
                            return;
                        }
                        privilege = 4;
                        saveAuthorization();
                    }
                }
            });
        }

        if (stockToggle != null) {
            // Same preset and clear as the group toggle, using the stock flag.
            if (stockFlag) {
                stockToggle.setChecked(true);
                stockFlag = false;
            } else {
                stockToggle.setChecked(false);
            }
            stockToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores one change made by the cancel button or by a revert.
                    if (stockFlag) {
                        stockFlag = false;
                        return;
                    }
                    String title = hostResources.getString(R.string.server_prompting);
                    if (isChecked) {
                        String message;
                        message = getResources().getString(R.string.group_authorize_for_company_all_tips);
                        if (AppUtils2.authorizeSetupMode) {
                            message = hostResources.getString(R.string.authorize_for_stock_tips_stock_setup);
                        }

                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is raised before unchecking, so the uncheck does not
                                // reach the save path.
                                stockFlag = true;
                                stockToggle.setChecked(false);
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveAuthorization();
                                dialog.dismiss();
                            }
                        });

                        trackDialog(builder.showDialog());
                    } else {
                        if (!AppUtils2.authorizeSetupMode) {
                            return;
                        }
                        // In setup mode, unchecking sets privilege 12 before saving. With self off
                        // and group off, the save sends 12 with the stock entry unselected.
                        privilege = 12;
                        saveAuthorization();
                    }
                }
            });
        }

        if (selfToggle != null) {
            // Starts from selfAuthorized, which is false until the server query or a listener sets
            // it.
            selfToggle.setChecked(selfAuthorized);
            selfToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Drops changes made from server data, from the company confirm or from a
                    // revert.
                    if (selfServerFlag) {
                        selfServerFlag = false;
                        return;
                    }
                    if (isChecked) {
                        selfAuthorized = true;
                    } else {
                        selfAuthorized = false;
                    }
                    // Every change that is not ignored saves at once, in both directions, with no
                    // dialog.
                    saveAuthorization();
                }
            });
        }

        if (detailLayoutA != null) {
            detailLayoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While privilege is 2, both detail rows only show a notice and do not open
                    // the selection page.
                    if (privilege == 2) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle(R.string.warm_prompt);
                        builder.setMessage(R.string.authorize_configuration_invalid_tips);
                        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        trackDialog(builder.showDialog());
                        return;
                    }
                    // The item's id, type and name go to the selection page. Search type 1 is used
                    // here and 2 in the branch row; page-from is 0 in both.
                    Bundle args = new Bundle();
                    args.putLong(KEY_ID, itemId);
                    args.putInt(KEY_SHARE_TYPE, shareType);
                    args.putString(KEY_ITEM_NAME, itemName);
                    args.putInt(MineEmpowerShareSelectedFrag.KEY_SEARCH_TYPE, 1);
                    args.putInt(MineEmpowerShareSelectedFrag.KEY_PAGE_FROM, 0);
                    setSavedArgs(args);
                    WYResearchActivity.instance.showFragment(
                            new MineEmpowerShareSelectedFrag(), AppUtils2.pageSwitchFlag);
                }
            });
        }
        if (detailLayoutB != null) {
            detailLayoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the company row, with a branch-specific notice.
                    if (privilege == 2) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle(R.string.warm_prompt);
                        builder.setMessage(R.string.authorize_configuration_invalid_tips_branches);
                        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        trackDialog(builder.showDialog());
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putLong(KEY_ID, itemId);
                    args.putInt(KEY_SHARE_TYPE, shareType);
                    args.putString(KEY_ITEM_NAME, itemName);
                    args.putInt(MineEmpowerShareSelectedFrag.KEY_SEARCH_TYPE, 2);
                    args.putInt(MineEmpowerShareSelectedFrag.KEY_PAGE_FROM, 0);
                    setSavedArgs(args);
                    WYResearchActivity.instance.showFragment(
                            new MineEmpowerShareSelectedFrag(), AppUtils2.pageSwitchFlag);
                }
            });
        }
    }

    /**
     * Only logs the failure; it does not hide any progress and leaves the self toggle unchanged.
     */
    public void onQueryError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.empower_item_group_combid), true);
    }

    /**
     * Hides the progress shown by loadAuthorizedGroups. restoreSelection is not called, so the
     * toggles keep the state taken from the arguments.
     */
    public final void onAuthorizeError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.empower_retrieving_items_list), true);
        AppUtils2.onRequestFailed(hostActivity);
    }

    /**
     * Besides logging and reporting the failure, it reverts the toggle selected by the privilege
     * that saveAuthorization last computed.
     */
    public void onSaveError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.settings_saving_auth_setup), true);
        AppUtils2.onRequestFailed(hostActivity);
        revertPrivilegeToggles();
    }


    /**
     * On success, the data object is read only when the message field is present and non-null.
     * Status 1 sets selfAuthorized and any other status clears it. A failed response shows the
     * fixed fallback text.
     */
    public void onQueryResponse(ConfirmRequest response) {
        hideProgress();

        try {
            JsonObject rootJsonData = gson.fromJson(response.getResponseBody(), JsonObject.class);

            if (AppUtils2.isResponseSuccess(rootJsonData)) {
                if (rootJsonData.has(AppUtils2.messageKey) &&
                        !rootJsonData.get(AppUtils2.messageKey).isJsonNull()) {
                    String serverTime = rootJsonData.get(AppUtils2.messageKey).getAsString();

                    // The data field must be a JSON object; any other shape throws, and the catch
                    // shows the fallback toast.
                    JsonObject empowerJsonEntity = rootJsonData.get(AppUtils2.dataKey).getAsJsonObject();
                    if ((empowerJsonEntity != null) && empowerJsonEntity.has("status") &&
                            !empowerJsonEntity.get("status").isJsonNull()) {
                        int status = empowerJsonEntity.get("status").getAsInt();
                        selfAuthorized = status == 1;
                        // The flag is raised only when the toggle is about to change, so the event
                        // raised by setting it from the server value is ignored instead of saved.
                        if (selfToggle != null) {
                            // The flag is raised only when the toggle is about to change, so the
                            // event raised by setting it from the server value is swallowed
                            // instead of saved.
                            selfServerFlag = selfToggle.isChecked() != selfAuthorized;
                            selfToggle.setChecked(selfAuthorized);
                        }
                    }
                }
            } else {
                AppUtils2.showResponseError(rootJsonData,
                        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                        hostResources.getString(R.string.empower_item_group_combid), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.empower_item_group_combid) + ex.getMessage(), ex, true);
        }
    }

    public final void onItemsLoaded(ConfirmRequest response) {
        String strJsonData = response.getResponseBody();
        try {
            JsonObject rootJsonData = gson.fromJson(strJsonData, JsonObject.class);
            if (AppUtils2.isResponseSuccess(rootJsonData)) {
                // A successful response must carry an array under dataListKey. The existing list
                // is cleared and reused, so a reload replaces the earlier entries instead of
                // adding to them.
                JsonArray retContent = (rootJsonData.get(AppUtils2.dataListKey)).getAsJsonArray();
                if (retContent != null) {
                    if (itemsList != null) {
                        itemsList.clear();
                    } else {
                        itemsList = new ArrayList<>();
                    }
                    for (int i = 0; i < retContent.size(); i++) {
                        JsonObject jsonItemData = (JsonObject) retContent.get(i);
                        GroupOrStockEmpowerItemData authItemData = JsonEntityParser.getInstance().parseEmpowerItemData(jsonItemData, response.getRequestTag());
                        itemsList.add(authItemData);
                    }
                }
            } else {
                // A failed response only logs the server message; the list keeps its earlier
                // entries or stays null.
                AppLog.logErrorMessage(hostResources.getString(R.string.empower_retrieving_items_list)
                        + rootJsonData.get(AppUtils2.messageKey).getAsString(), true);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.empower_retrieving_items_list) +
                    e.getMessage(), e, true);
        }
        // Progress is hidden and restoreSelection runs whatever the outcome. After a failure,
        // restoreSelection either returns at once on a null list or works on the previous load.
        hideProgress();

        restoreSelection();
    }

    /**
     * The success path returns early, so only a failed response or a parse exception reaches
     * revertPrivilegeToggles.
     */
    public void onSaveResponse(ConfirmRequest response) {
        hideProgress();

        try {
            JsonObject rootJsonData = gson.fromJson(response.getResponseBody(), JsonObject.class);

            if (AppUtils2.isResponseSuccess(rootJsonData)) {
                if (rootJsonData.has(AppUtils2.messageKey) &&
                        !rootJsonData.get(AppUtils2.messageKey).isJsonNull()) {
                    String serverTime = rootJsonData.get(AppUtils2.messageKey).getAsString();
                }
                // Company list visibility follows the saved privilege: 2 hides the list and any
                // other value shows it.
                if (privilege == 2) {
                    companyListLayout.setVisibility(View.GONE);
                } else {
                    companyListLayout.setVisibility(View.VISIBLE);
                }

                AppLog.logInfo(hostResources.getString(R.string.are_good) + (rootJsonData.has(AppUtils2.messageKey) &&
                                !rootJsonData.get(AppUtils2.messageKey).isJsonNull() ? rootJsonData.get(AppUtils2.messageKey).getAsString() : ""),
                        false);

                // Outside authorizeSetupMode, a successful save also leaves the page through
                // resetMainTab.
                if (!AppUtils2.authorizeSetupMode) {
                    resetMainTab();
                }
                return;
            } else {
                AppUtils2.showResponseError(rootJsonData,
                        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                        hostResources.getString(R.string.settings_saving_auth_setup), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.settings_saving_auth_setup) + ex.getMessage(), ex, true);
        }
        revertPrivilegeToggles();
    }

    /**
     * 保存权限失败时，将权限按钮恢复到之前状态
     */
    public final void revertPrivilegeToggles() {
        // Maps the privilege from the failed save back to an earlier value and unchecks the
        // matching toggle, raising that toggle's flag so the listener does not start another save.
        // Example: confirming group makes privilege 4, the server rejects it, privilege becomes 1,
        // and group is unchecked without a new request.
        switch (privilege) {
            case 2:
                privilege = 0;
                companyFlag = false;
                companyToggle.setChecked(false);
                break;
            case 4:
                privilege = 1;
                // The flag follows isChecked because setChecked(false) on a toggle that is already
                // unchecked fires no event; a flag raised then would swallow the user's next tap
                // instead.
                groupFlag = groupToggle.isChecked();
                groupToggle.setChecked(false);
                break;
            case 1:
                privilege = 0;
                selfAuthorized = false;
                selfServerFlag = selfToggle.isChecked();
                selfToggle.setChecked(false);
                break;
            case 12:
                privilege = 1;
                stockFlag = stockToggle.isChecked();
                stockToggle.setChecked(false);
                break;
            // Privilege 0 leaves every toggle as it is.
            case 0:
                privilege = 0;
                break;
            // Any other value restores the company-wide state, re-checking the company toggle with
            // companyFlag lowered.
            default:
                privilege = 2;
                companyFlag = false;
                companyToggle.setChecked(true);
                break;
        }
    }

    /**
     * Takes the first loaded entry whose id and name both match this item, turns on the group or
     * stock flag for each value of 4 or 12, and rebinds the listeners. If nothing matches, the
     * toggles stay as they are. Flags are only ever raised here, never cleared.
     */
    public final void restoreSelection() {
        if (itemsList == null) {
            return;
        }
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemId == itemsList.get(i).itemId && itemName.equals(itemsList.get(i).itemName)) {
                for (int j = 0; j < itemsList.get(i).itemsValueList.size(); j++) {
                    if (itemsList.get(i).itemsValueList.get(j).itemsLb == 4) {
                        groupFlag = true;
                    }
                    if (itemsList.get(i).itemsValueList.get(j).itemsLb == 12) {
                        stockFlag = true;
                    }
                }
                // bindListeners reads the flags just set to check the toggles, then clears them.
                bindListeners();
                return;
            }
        }
    }
}
