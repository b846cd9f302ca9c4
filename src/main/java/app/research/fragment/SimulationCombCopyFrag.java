/*
 * Runs a two-page flow for copying a simulation combination: page 0 edits the new name and
 * description, and page 1 chooses who the copy is shared with. pageIndex drives both the
 * ViewFlipper child and the buttons that refreshTitleBar puts on the title bar. restorePendingLogs
 * reads the source id, name, description and any authorised people from the bundle,
 * initAfterCreate binds the views and installs the listeners, and onEnterPage rebuilds the title
 * bar and shows the current page. The confirm button on page 1 saves the pending share list and
 * may ask for confirmation; startCopy then posts the request, and onCopySuccess opens the new
 * combination's detail page. The requesting flag stops a second request from starting while one is
 * in flight.
 */
package app.research.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.empower.cancel.MineEmpowerShareSelectedFrag;
import app.empower.cancel.MineEmpowerShareSetupFrag;

/**
 * 复制组合页面
 */
public class SimulationCombCopyFrag extends ResearchBaseFragment {
    /**
     * Bundle keys read by restorePendingLogs. The description key seeds newDesc directly, so it
     * becomes the starting text of the description field.
     */
    public static String KEY_GROUP_ID = "key_group_id";
    public static String KEY_GROUP_NAME = "key_group_name";
    public static String KEY_GROUP_DESC = "key_group_desc";

    
    /**
     * Option one's toggle. Checking it turns off the share-with-everyone toggle, and
     * optionOneChecked mirrors its state for startCopy.
     */
    public ToggleButton optionOneToggle;
    
    /**
     * Option two's toggle. It behaves like option one's, with optionTwoChecked holding its state.
     */
    public ToggleButton optionTwoToggle;
    
    /**
     * Taken from the host activity each time refreshTitleBar runs, then cleared and rebuilt there.
     */
    public VTitleBar titleBar;
    
    /**
     * The right-hand action text that refreshTitleBar adds. isNameValid greys or darkens it, and
     * returns false while it is still null.
     */
    public TextView actionText;
    
    /**
     * Step indicator. showPage swaps its drawable between step one and step two.
     */
    public ImageView stepImage;
    
    /**
     * Holds the two pages. Child 0 is the name editor and child 1 is the sharing preview, matching
     * pageIndex.
     */
    public ViewFlipper pageFlipper;
    
    /**
     * Input for the new name. Every edit re-runs isNameValid without a toast, so the action button
     * colour tracks validity.
     */
    public EditText nameEdit;
    
    /**
     * Input for the description, which its text watcher cuts back to 140 characters.
     */
    public EditText descEdit;
    
    /**
     * Underlined tip that opens a WebDetailFragment when tapped.
     */
    public TextView tipText;
    
    /**
     * Share-with-everyone toggle. Checking it clears both option toggles and hides
     * shareOptionsLayout.
     */
    public ToggleButton allShareToggle;
    
    /**
     * Tapping this row opens MineEmpowerShareSelectedFrag with share type 1, unless sharing with
     * everyone is on, in which case only a hint dialog appears.
     */
    public RelativeLayout optionOneRow;
    
    /**
     * Same as optionOneRow, but with share type 2 and its own hint message.
     */
    public RelativeLayout optionTwoRow;
    
    /**
     * Holds the per-person share options, hidden while shareToAll is on.
     */
    public LinearLayout shareOptionsLayout;

    /**
     * 被复制的组合ID
     */
    public long combId;
    /**
     * 页面统计标签
     */
    public String pageTag = "GroupCopyFrag";
    /**
     * 原组合名称
     */
    public String originalName = "";
    /**
     * 组合新名称
     */
    public String newName = "";
    /**
     * 组合新简介
     */
    public String newDesc = "";
    /**
     * 0 名称编辑页  1 预览页
     */
    public int pageIndex = 0;
    /**
     * 组合授权的人列表
     */
    public ArrayList<AuthorizeInfo> authorizeList = new ArrayList<>();
    /**
     * 对所有人授权选中状态
     */
    public boolean shareToAll = false;
    /**
     * 请求中
     */
    public boolean requesting = false;
    /**
     * 选项一选中状态
     */
    public boolean optionOneChecked = false;
    /**
     * 选项二选中状态
     */
    public boolean optionTwoChecked = false;

    
    /**
     * Selects the copy-page layout and then runs the base class setup.
     */
    @Override
    public void initContentView() {
        setContentLayout(R.layout.frag_simulation_comb_copy);
        super.initContentView();
    }

    
    /**
     * Copies the arguments into fields, each only when its key is present, so a missing key leaves
     * that field's earlier value. A null bundle changes nothing and also skips the base call.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(KEY_GROUP_ID)) {
            // 组合ID
            this.combId = bundle.getLong(KEY_GROUP_ID);
        }
        if (bundle.containsKey(KEY_GROUP_NAME)) {
            // 组合原名称
            this.originalName = bundle.getString(KEY_GROUP_NAME);
        }
        if (bundle.containsKey(KEY_GROUP_DESC)) {
            // 组合描述
            this.newDesc = bundle.getString(KEY_GROUP_DESC);
        }
        // The list stored under MineEmpowerShareSelectedFrag's key replaces authorizeList and is
        // also pushed into AppUtils2.unfinishGroupInfo.
        if (bundle.containsKey(MineEmpowerShareSelectedFrag.KEY_LIST_DATA)) {
			//授权的人
            this.authorizeList = bundle.getParcelableArrayList(MineEmpowerShareSelectedFrag.KEY_LIST_DATA);
			AppUtils2.unfinishGroupInfo.setAuthorizeInfoLst(this.authorizeList);
        }
        super.restorePendingLogs(bundle);
    }

    
    /**
     * Binds every view before initListeners runs. initListeners skips any view that is still null,
     * so calling it earlier would leave those views without listeners.
     */
    @Override
    public void initAfterCreate() {
        this.stepImage = (ImageView) findView(R.id.titleBackIcon);
        this.pageFlipper = (ViewFlipper) findView(R.id.pageFlipper);
        this.nameEdit = (EditText) findView(R.id.groupNameEditText);
        this.descEdit = (EditText) findView(R.id.groupIntroduceEditText);
        this.tipText = (TextView) findView(R.id.tvTip);
        this.allShareToggle = (ToggleButton) findView(R.id.toggleAllShare);
        this.optionOneRow = (RelativeLayout) findView(R.id.row_option_one);
        this.optionTwoRow = (RelativeLayout) findView(R.id.row_option_two);
        this.shareOptionsLayout = (LinearLayout) findView(R.id.shareOptionsLayout);
        this.optionOneToggle = (ToggleButton) findView(R.id.toggleShareOne);
        this.optionTwoToggle = (ToggleButton) findView(R.id.toggleShareTwo);
        initListeners();
        super.initAfterCreate();
    }

    
    /**
     * Back on the preview page returns to the name page and rebuilds the title bar. Back on the
     * name page calls clearFocusAndHide on both inputs and leaves. Back is reported as handled
     * even when pageIndex is neither 0 nor 1.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Every key but back is left unhandled by returning false.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        int page = this.pageIndex;
        if (page != 0) {
            if (page == 1) {
                this.pageIndex = 0;
                showPage(0);
                refreshTitleBar();
            }
        } else {
			//返回键 返回键监听器
            clearFocusAndHide(this.nameEdit);
            clearFocusAndHide(this.descEdit);
            goBack();
        }
        return true;
    }

    
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    
    /**
     * Ends the analytics page and calls clearFocusAndHide on both inputs, then logs the display
     * and the leave under H135. onEnterPage marks the matching enter.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(this.pageTag);
        clearFocusAndHide(this.nameEdit);
        clearFocusAndHide(this.descEdit);
		//离开当前页面
        sendPageDisplayLog("H135");
        AppUtils2.markPageLeave("H135");
    }

    
    /**
     * Hides the host's bottom bar and rebuilds the title bar before showing the page, so returning
     * to this fragment restores whichever page pageIndex was on.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.markPageEnter("H135");
        WYResearchActivity.instance.setBottomBarVisible(false);
        MobclickAgent.onPageStart(this.pageTag);
        // Rebuilding the title bar recreates actionText. On page 0 it also re-checks the name, so
        // the button colour matches the restored text.
        refreshTitleBar();
        showPage(this.pageIndex);
    }

    /**
     * 检查新组合名称是否有效
     */
    public final boolean isNameValid(boolean showToast) {
        // With no action button yet there is nothing to colour, and the name counts as invalid.
        if (this.actionText == null) {
            return false;
        }
        // A blank or whitespace-only name is rejected. showToast only decides whether a toast is
        // shown; the button colour is updated either way.
        if (this.nameEdit.getText().toString().trim().length() <= 0) {
            if (showToast) {
                Toast.makeText(this.activity, R.string.simulation_comb_copy_toast_2, Toast.LENGTH_SHORT).show();
            }
            this.actionText.setTextColor(this.resources.getColor(R.color.black_alpha_48));
            return false;
        } else if (this.nameEdit.getText().toString().equals(this.originalName)) {
			//新组合名称和原名称相同时
            if (showToast) {
                Toast.makeText(this.activity, R.string.simulation_comb_copy_toast, Toast.LENGTH_SHORT).show();
            }
            this.actionText.setTextColor(this.resources.getColor(R.color.black_alpha_48));
            return false;
        } else {
            // Reached for any name with a non-space character whose text is not exactly
            // originalName. The button turns dark to show the name can be used.
            this.actionText.setTextColor(this.resources.getColor(R.color.black_alpha_87));
            return true;
        }
    }

    /**
     * 切换显示ViewFlipper中的第几个节点
     */
    public final void showPage(int index) {
        // The flipper child is always switched, but the step image changes only for 0 or 1, so any
        // other index keeps the previous image.
        this.pageFlipper.setDisplayedChild(index);
        if (index != 0) {
            if (index == 1) {
                this.stepImage.setImageResource(R.drawable.selector_group_step2);
            }
        } else {
            this.stepImage.setImageResource(R.drawable.selector_group_step1);
        }
    }

    
    /**
     * Fills each input from the saved newName or newDesc before adding its watcher, so restoring
     * text does not fire the watchers, and puts the cursor at the end. Each block is skipped when
     * its view is null.
     */
    public final void initListeners() {
        EditText editText = this.nameEdit;
        if (editText != null) {
            String name = this.newName;
            if (name != null && name.length() > 0) {
                this.nameEdit.setText(this.newName);
                EditText editText2 = this.nameEdit;
                editText2.setSelection(editText2.getEditableText().toString().length());
            }
            this.nameEdit.setHint(R.string.hint_group_name);
            this.nameEdit.requestFocus();
            this.nameEdit.addTextChangedListener(new TextWatcher() {
                
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                
                public void afterTextChanged(Editable editable) {
                    // Only recolours the action button; no toast is shown while typing.
                    SimulationCombCopyFrag.this.isNameValid(false);
                }
            });
        }
        EditText editText3 = this.descEdit;
        if (editText3 != null) {
            String desc = this.newDesc;
            if (desc != null && desc.length() > 0) {
                this.descEdit.setText(this.newDesc);
                EditText editText4 = this.descEdit;
                editText4.setSelection(editText4.getEditableText().toString().length());
            }
            this.descEdit.addTextChangedListener(new TextWatcher() {
                
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                
                public void afterTextChanged(Editable editable) {
                    // Once the trimmed text exceeds 140 characters, the untrimmed text is cut to
                    // its first 140 and the cursor goes to the end. Example: a 145-character entry
                    // is cut to 140. The setText call re-enters this watcher, but the length is
                    // now at most 140, so nothing more happens.
                    String text = SimulationCombCopyFrag.this.descEdit.getEditableText().toString();
                    if (text.trim().length() > 140) {
                        Toast.makeText(SimulationCombCopyFrag.this.activity, R.string.toast_group_intro_limit, Toast.LENGTH_SHORT).show();
                        SimulationCombCopyFrag.this.descEdit.setText(text.substring(0, 140));
                        SimulationCombCopyFrag.this.descEdit.setSelection(140);
                    }

                }
            });
        }
        TextView textView = this.tipText;
        if (textView != null) {
            // The tip is drawn underlined.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.tipText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WYResearchActivity.instance.replaceFragment(new WebDetailFragment());
                }
            });
        }
        ToggleButton toggleButton = this.allShareToggle;
        if (toggleButton != null) {
            // Set from shareToAll before the listener is attached, so restoring the state does not
            // re-run the listener's side effects.
            toggleButton.setChecked(this.shareToAll);
            this.allShareToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Sharing with everyone and the two options exclude each other. Turning this
                    // on unchecks both options, which fires their listeners with false and clears
                    // their flags.
                    if (isChecked) {
                        SimulationCombCopyFrag.this.shareToAll = true;
                        SimulationCombCopyFrag.this.optionOneChecked = false;
                        SimulationCombCopyFrag.this.optionOneToggle.setChecked(SimulationCombCopyFrag.this.optionOneChecked);
                        SimulationCombCopyFrag.this.optionTwoChecked = false;
                        SimulationCombCopyFrag.this.optionTwoToggle.setChecked(SimulationCombCopyFrag.this.optionTwoChecked);
						//shareOptionsLayout
                        SimulationCombCopyFrag.this.shareOptionsLayout.setVisibility(View.GONE);
                    } else {
                        // Turning it off only reveals the options; it does not re-check them.
                        SimulationCombCopyFrag.this.shareToAll = false;
                        SimulationCombCopyFrag.this.shareOptionsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        RelativeLayout relativeLayout = this.optionOneRow;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // While sharing with everyone is on, the row shows a hint dialog instead of
                    // opening the people picker, and no arguments are saved.
                    if (SimulationCombCopyFrag.this.shareToAll) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(SimulationCombCopyFrag.this.activity);
                        builder.setTitle(R.string.module_hint);
                        builder.setMessage(R.string.empower_option_two_enable_tips);
                        builder.setPositiveButton(R.string.btn_label_known, new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        SimulationCombCopyFrag.this.trackDialog(builder.showDialog());
                        return;
                    }
                    // Arguments for MineEmpowerShareSelectedFrag: from-page 1, the current
                    // newName, share type 1, and authorizeList when it has entries. They are
                    // handed over through setSavedArgs before the fragment is replaced.
                    Bundle bundle = new Bundle();
                    bundle.putInt(MineEmpowerShareSetupFrag.KEY_PAGER_FROM, 1);
                    bundle.putString(MineEmpowerShareSetupFrag.KEY_ITEM_NAME, SimulationCombCopyFrag.this.newName);
                    bundle.putInt(MineEmpowerShareSetupFrag.KEY_SHARE_TYPE, 1);
                    bundle.putInt(MineEmpowerShareSelectedFrag.KEY_PAGE_FROM, 1);
                    if (SimulationCombCopyFrag.this.authorizeList != null && SimulationCombCopyFrag.this.authorizeList.size() > 0) {
                        bundle.putParcelableArrayList(MineEmpowerShareSelectedFrag.KEY_LIST_DATA, SimulationCombCopyFrag.this.authorizeList);
                    }
                    SimulationCombCopyFrag.this.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MineEmpowerShareSelectedFrag(), AppUtils2.fragmentAnim);
                }
            });
        }
        RelativeLayout relativeLayout2 = this.optionTwoRow;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (SimulationCombCopyFrag.this.shareToAll) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(SimulationCombCopyFrag.this.activity);
                        builder.setTitle(R.string.module_hint);
                        builder.setMessage(R.string.empower_option_two_enable_tips2);
                        builder.setPositiveButton(R.string.btn_label_known, new DialogInterface.OnClickListener() {
                            
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        SimulationCombCopyFrag.this.trackDialog(builder.showDialog());
                        return;
                    }
                    // Same hand-off as option one's row, but with share type 2.
                    Bundle bundle = new Bundle();
                    bundle.putInt(MineEmpowerShareSetupFrag.KEY_PAGER_FROM, 1);
                    bundle.putString(MineEmpowerShareSetupFrag.KEY_ITEM_NAME, SimulationCombCopyFrag.this.newName);
                    bundle.putInt(MineEmpowerShareSetupFrag.KEY_SHARE_TYPE, 2);
                    bundle.putInt(MineEmpowerShareSelectedFrag.KEY_PAGE_FROM, 1);
                    if (SimulationCombCopyFrag.this.authorizeList != null && SimulationCombCopyFrag.this.authorizeList.size() > 0) {
                        bundle.putParcelableArrayList(MineEmpowerShareSelectedFrag.KEY_LIST_DATA, SimulationCombCopyFrag.this.authorizeList);
                    }
                    SimulationCombCopyFrag.this.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MineEmpowerShareSelectedFrag(), AppUtils2.fragmentAnim);
                }
            });
        }
        ToggleButton toggleButton2 = this.optionOneToggle;
        if (toggleButton2 != null) {
            // Each option toggle also starts from its saved flag before its listener is attached.
            toggleButton2.setChecked(this.optionOneChecked);
            this.optionOneToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking an option turns off sharing with everyone. If that toggle was on,
                    // its listener then runs with false and shows shareOptionsLayout again.
                    if (isChecked) {
                        SimulationCombCopyFrag.this.optionOneChecked = true;
                        SimulationCombCopyFrag.this.shareToAll = false;
                        SimulationCombCopyFrag.this.allShareToggle.setChecked(SimulationCombCopyFrag.this.shareToAll);
                        return;
                    }
                    SimulationCombCopyFrag.this.optionOneChecked = false;
                }
            });
        }
        ToggleButton toggleButton3 = this.optionTwoToggle;
        if (toggleButton3 != null) {
            toggleButton3.setChecked(this.optionTwoChecked);
            this.optionTwoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Mirrors option one: checking it clears shareToAll and unchecks the
                    // share-with-everyone toggle.
                    if (isChecked) {
                        SimulationCombCopyFrag.this.optionTwoChecked = true;
                        SimulationCombCopyFrag.this.shareToAll = false;
                        SimulationCombCopyFrag.this.allShareToggle.setChecked(SimulationCombCopyFrag.this.shareToAll);
                        return;
                    }
                    SimulationCombCopyFrag.this.optionTwoChecked = false;
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 复制组合数据失败
     */
    public void onCopyFailed(VolleyError volleyError) {
        // Hides the progress indicator, logs the error under the simulation module name and shows
        // the generic network error.
        hideProgress();
        AppLog.logNetworkError(volleyError, this.resources.getString(R.string.module_simulation), true);
        AppUtils2.showNetworkError(this.activity);
    }

    /**
     * 复制组合数据响应
     */
    public void onCopySuccess(ConfirmRequest response) {
        // Parses the body as JSON. On success with a non-null id in data, it bumps the cached
        // count and opens the detail page of the new copy. Any exception while parsing or reading
        // fields ends in a toast and an error log.
        hideProgress();
        try {
            JsonObject jsonObject = this.gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing or non-object data entry throws here, which lands in the catch block
                // below.
                JsonObject asJsonObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                if (asJsonObject != null) {
                    // Without a usable id the page stays where it is, and only the info log below
                    // runs.
                    if (asJsonObject.has("id") && !asJsonObject.get("id").isJsonNull()) {
                        // The per-user count cache is updated only when it belongs to the current
                        // user and the map exists. wd goes up by one, and the whole map is written
                        // back to preferences with the user id as suffix.
                        if (!(AppUtils2.groupTitleCount == null || AppUtils2.groupTitleCount.uid != AppUtils2.userInfo.getUserID() || AppUtils2.groupTitleCountMap == null)) {
                            AppUtils2.groupTitleCount.wd++;
                            AppUtils2.groupTitleCountMap.put(AppUtils2.userInfo.getUserID(), AppUtils2.groupTitleCount);
                            UserPrefs.putSerializedObjectWithSuffix(this.activity, "key_m_group_title_count", "cache_group_title_count", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.groupTitleCountMap);
                        }
                        // The detail page opens the new copy's id from the response, not combId.
                        long asLong = asJsonObject.get("id").getAsLong();
						// 进入详情页
                        Bundle bundle = new Bundle();
                        bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, asLong);
                        bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, this.newName);
                        bundle.putInt(GroupDetailNewFrag.KEY_FROM, 3);
                        setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                    }
                } else {
                    goBack();
                }
                // Logged for every success response, including ones without an id.
                AppLog.logInfo(this.resources.getString(R.string.simulation_comb_copy_log_info) + jsonObject.get(AppUtils2.messageKey).getAsString(), false);
                return;
            }
            // Non-success responses are reported through showResponseError with the module name.
            AppUtils2.showResponseError(jsonObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", this.resources.getString(R.string.module_simulation), 0);
        } catch (Exception e2) {
            Toast.makeText(this.activity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.resources.getString(R.string.module_simulation) + e2.getMessage(), e2, true);
        }
    }

    /**
     * 刷新TitleBar
     */
    public final void refreshTitleBar() {
        // Rebuilds the shared title bar from scratch by clearing its top views, title and bottom
        // views, then adds a back button and an action button that depend on pageIndex. Nothing
        // happens when the host instance or its title bar is null.
        if (WYResearchActivity.instance != null) {
            this.titleBar = WYResearchActivity.instance.getTitleBar();
            VTitleBar vTitleBar = this.titleBar;
            if (vTitleBar != null) {
                vTitleBar.clearTopViews();
                this.titleBar.clearTitle();
                this.titleBar.clearBottomViews();
                this.titleBar.setTitle(this.resources.getString(R.string.title_label_copy_group));
                int page = this.pageIndex;
                if (page != 0) {
                    if (page == 1) {
						//预览页的返回键
                        this.titleBar.addTopTextView(null, R.drawable.back, new View.OnClickListener() {
                            public void onClick(View view) {
                                SimulationCombCopyFrag.this.pageIndex = 0;
                                SimulationCombCopyFrag.this.showPage(SimulationCombCopyFrag.this.pageIndex);
                                SimulationCombCopyFrag.this.refreshTitleBar();
                            }
                        });
                        this.actionText = this.titleBar.addBottomTextView(this.resources.getString(R.string.label_ok), 0, new View.OnClickListener() {
                            public void onClick(View view) {
								//点击预览页确定按钮
                                if (SimulationCombCopyFrag.this.shareToAll) {
                                    // Sharing with everyone is stored as one entry with dm 0 and
                                    // lb 0, matching what startCopy sends.
                                    ArrayList<AuthorizeInfo> allList = new ArrayList<>();
                                    AuthorizeInfo authorizeInfo = new AuthorizeInfo();
                                    authorizeInfo.setDm(0L);
                                    authorizeInfo.setLb(0);
                                    allList.add(authorizeInfo);
                                    AppUtils2.unfinishGroupInfo.setAuthorizeInfoLst(allList);
                                } else {
                                    AppUtils2.unfinishGroupInfo.setAuthorizeInfoLst(SimulationCombCopyFrag.this.authorizeList);
                                }
                                // Persisted per user before the requesting check, so the chosen
                                // list is saved even when a copy is already in flight.
                                UserPrefs.putSerializedObjectWithSuffix(SimulationCombCopyFrag.this.activity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
                                // requesting blocks repeated taps. It is set just before startCopy
                                // and cleared by the response listeners or by resetState.
                                if (!SimulationCombCopyFrag.this.requesting) {
                                    // A confirmation dialog appears only when the copy will be
                                    // shared, either with everyone or with at least one listed
                                    // person; otherwise the copy starts at once.
                                    if (SimulationCombCopyFrag.this.shareToAll || (SimulationCombCopyFrag.this.authorizeList != null && SimulationCombCopyFrag.this.authorizeList.size() > 0)) {
                                        String string = SimulationCombCopyFrag.this.resources.getString(R.string.btn_label_known);
                                        String str = null;
                                        String string2 = SimulationCombCopyFrag.this.resources.getString(R.string.empower_copy_group_tips);
                                        // Sharing with everyone as identity type 2 swaps in a
                                        // different message and button label and adds a cancel
                                        // label. In every other case the negative label stays
                                        // null.
                                        if (SimulationCombCopyFrag.this.shareToAll && AppUtils2.userInfo.getIdentityType() == 2) {
                                            string = SimulationCombCopyFrag.this.resources.getString(R.string.label_dialog_give_it_up);
                                            str = SimulationCombCopyFrag.this.resources.getString(R.string.label_text_cancel);
                                            string2 = SimulationCombCopyFrag.this.resources.getString(R.string.empower_copy_group_tips3);
                                        }
                                        CustomDialog.Builder builder = new CustomDialog.Builder(SimulationCombCopyFrag.this.activity);
                                        builder.setTitle(R.string.title_label_warning_normal);
                                        builder.setMessage(string2);
                                        builder.setNegativeButton(str, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        builder.setPositiveButton(string, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                // The flag is set only when the user confirms
                                                // through the positive button; the negative button
                                                // just dismisses.
                                                SimulationCombCopyFrag.this.requesting = true;
                                                SimulationCombCopyFrag.this.startCopy();
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        Dialog createDialog = builder.createDialog();
                                        createDialog.show();
                                        SimulationCombCopyFrag.this.trackDialog(createDialog);
                                    } else {
                                        SimulationCombCopyFrag.this.requesting = true;
                                        SimulationCombCopyFrag.this.startCopy();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    this.titleBar.addTopTextView(null, R.drawable.back, new View.OnClickListener() {
                        public void onClick(View view) {
                            SimulationCombCopyFrag.this.clearFocusAndHide(SimulationCombCopyFrag.this.nameEdit);
                            SimulationCombCopyFrag.this.clearFocusAndHide(SimulationCombCopyFrag.this.descEdit);
                            SimulationCombCopyFrag.this.goBack();
                        }
                    });
                    // On page 0 the action button validates with a toast. Only a valid name stores
                    // both fields trimmed, moves to page 1 and rebuilds the title bar.
                    this.actionText = this.titleBar.addBottomTextView(this.resources.getString(R.string.label_group_preview_step), 0, new View.OnClickListener() {
                        public void onClick(View view) {
							//点击预览右侧按钮
                            SimulationCombCopyFrag.this.clearFocusAndHide(SimulationCombCopyFrag.this.nameEdit);
                            SimulationCombCopyFrag.this.clearFocusAndHide(SimulationCombCopyFrag.this.descEdit);
                            if (SimulationCombCopyFrag.this.isNameValid(true)) {
                                SimulationCombCopyFrag.this.newName = SimulationCombCopyFrag.this.nameEdit.getText().toString().trim();
                                SimulationCombCopyFrag.this.newDesc = SimulationCombCopyFrag.this.descEdit.getText().toString().trim();
                                SimulationCombCopyFrag.this.pageIndex = 1;
                                SimulationCombCopyFrag.this.showPage(SimulationCombCopyFrag.this.pageIndex);
                                SimulationCombCopyFrag.this.refreshTitleBar();
                            }
                        }
                    });
                    // Colours the new button for the current text right away, since the watcher
                    // only runs on later edits.
                    isNameValid(false);
                }
            }
        }
    }

    /**
     * 请求组合复制
     */
    public final void startCopy() {
        // Builds the request body from the user id, the source combId, the trimmed newName and
        // newDesc, and the token. gson serialises it into a single params entry, which is posted
        // to the copy endpoint.
        Map body = new HashMap();
        body.put("uid", AppUtils2.userInfo.getUserID());
        body.put("combId", Long.valueOf(this.combId));
        body.put("combName", this.newName);
        body.put("combDesc", this.newDesc);
        // shareList takes one of three forms. Sharing with everyone sends a single entry with dm 0
        // and lb 0. With no option checked, authorizeList is sent as is. Otherwise dm 0 entries
        // are appended to a copy of authorizeList, lb 4 for option one and lb 12 for option two,
        // so a second send does not add them again.
        if (this.shareToAll) {
			//授权人是所有人
            ArrayList shareList = new ArrayList();
            AuthorizeInfo authorizeInfo = new AuthorizeInfo();
            authorizeInfo.setDm(0L);
            authorizeInfo.setLb(0);
            shareList.add(authorizeInfo);
            body.put("shareList", shareList);
        } else if (!this.optionOneChecked && !this.optionTwoChecked) {
            body.put("shareList", this.authorizeList);
        } else {
            // Example: two listed people with both options checked gives four entries: the two
            // people, then lb 4, then lb 12.
            ArrayList shareList = new ArrayList(this.authorizeList);
            if (this.optionOneChecked) {
                AuthorizeInfo authorizeInfo2 = new AuthorizeInfo();
                authorizeInfo2.setDm(0L);
                authorizeInfo2.setLb(4);
                shareList.add(authorizeInfo2);
            }
            if (this.optionTwoChecked) {
                AuthorizeInfo authorizeInfo3 = new AuthorizeInfo();
                authorizeInfo3.setDm(0L);
                authorizeInfo3.setLb(12);
                shareList.add(authorizeInfo3);
            }
            body.put("shareList", shareList);
        }
        body.put("token", AppUtils2.token);
        Map params = new HashMap();
        params.put(AppUtils2.paramsKey, this.gson.toJson(body));
        // Both listeners clear requesting only after their handler has run.
        requestData("/simulationComb/copySimulationComb.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                SimulationCombCopyFrag.this.onCopySuccess(response);
                SimulationCombCopyFrag.this.requesting = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SimulationCombCopyFrag.this.onCopyFailed(volleyError);
                SimulationCombCopyFrag.this.requesting = false;
            }
        });
    }

    
    @Override
    public void resetState() {
        super.resetState();
        // Clears requesting so a reset page accepts a new confirm tap.
        this.requesting = false;
    }
}
