/*
 * Runs a four-step wizard that builds a new stock combination and submits it to the server. Step 1
 * takes a name and description and checks the name with the server. Step 2 picks one industry
 * label from two grids. Step 3 edits each stock's position as a percentage of combCapital, with
 * per-stock and total caps and a server check of each amount. Step 4 sets sharing options and
 * submits. currentStep and goToStep decide which ll_step_* panel shows, and handleBack walks back
 * one step. Progress is mirrored into AppUtils2.unfinishGroupInfo and serialized to UserPrefs
 * under the user id, so a later visit can offer to resume.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AddNewGroupInfo;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PermissionFlagInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.assessgroup.CreateAssessGroup;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.parser.UserPrefs;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.media.ToastUtils;
import app.empower.cancel.MineEmpowerShareSelectedFrag;
import app.callback2.InputChangeListener;
import app.callback2.SelectionListener;
import app.group.adapter2.GroupPositionAdapter2;
import app.group.adapter2.LabelAdapter;
import app.research.fragment.GroupStockSearchFrag;
import app.research.fragment.WebDetailFragment;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAddGroupFrag extends ResearchBaseFragment implements InputChangeListener, SelectionListener {
    @BindView(R.id.iv_create_assess_group)
    public ImageView iv_create_assess_group;
    @BindView(R.id.list_other)
    public RecyclerView list_other;
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    @BindView(R.id.list_sw)
    public RecyclerView list_sw;
    @BindView(R.id.tv_total_position)
    public TextView tv_total_position;
    @BindView(R.id.ed_name)
    public EditText ed_name;
    @BindView(R.id.ed_content)
    public EditText ed_content;
    @BindView(R.id.ll_step_one)
    public LinearLayout ll_step_one;
    @BindView(R.id.ll_step_tow)
    public LinearLayout ll_step_tow;
    @BindView(R.id.ll_step_three)
    public LinearLayout ll_step_three;
    @BindView(R.id.ll_step_four)
    public LinearLayout ll_step_four;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.all_org_open_btn)
    public ToggleButton all_org_open_btn;
    @BindView(R.id.buy_my_open_btn)
    public ToggleButton buy_my_open_btn;
    @BindView(R.id.buy_org_open_btn)
    public ToggleButton buy_org_open_btn;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.iv_step)
    public ImageView iv_step;
    @BindView(R.id.appoint_org_area)
    public RelativeLayout appoint_org_area;
    @BindView(R.id.appoint_researcher_area)
    public RelativeLayout appoint_researcher_area;
    @BindView(R.id.buy_my_open_are)
    public RelativeLayout buy_my_open_are;
    @BindView(R.id.buy_org_open_are)
    public RelativeLayout buy_org_open_are;
    @BindView(R.id.tv_capital)
    public TextView tv_capital;
    @BindView(R.id.tv_group_name_use)
    public TextView tv_group_name_use;
    @BindView(R.id.tv_reason_title)
    public TextView tv_reason_title;
    @BindView(R.id.tv_content_count)
    public TextView tv_content_count;
    @BindView(R.id.ll_no_stock)
    public LinearLayout ll_no_stock;
    @BindView(R.id.ll_has_stock)
    public LinearLayout ll_has_stock;
    @BindView(R.id.rl_has_stock_add)
    public RelativeLayout rl_has_stock_add;
    @BindView(R.id.ll_popup)
    public LinearLayout ll_popup;
    @BindView(R.id.ll_report)
    public LinearLayout ll_report;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    @BindView(R.id.ed_reason)
    public EditText ed_reason;
    @BindView(R.id.rl_title_bar)
    public RelativeLayout rl_title_bar;
    @BindView(R.id.tv_reason_input_count)
    public TextView tv_reason_input_count;
    @BindView(R.id.ll_bottom_bar)
    public LinearLayout ll_bottom_bar;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.fl_root)
    public FrameLayout fl_root;
    @BindView(R.id.fl_reason)
    public FrameLayout fl_reason;
    @BindView(R.id.view_bg)
    public View view_bg;
    /**
     * Trimmed name from step 1, set when next is pressed there or taken from the cache. It is sent
     * as combName on submit and passed on to the detail page.
     */
    public String combName;
    public String combDesc;
    public SystemLableInfo selectedIndustry;
    public LabelAdapter swIndustryAdapter;
    public LabelAdapter otherIndustryAdapter;
    public GroupPositionAdapter2 stockAdapter;
    public EditText focusedEditText;
    /**
     * Starts at 200,000,000. restorePendingLogs lowers it by each returned order value with
     * orderFlag 1 and raises it for orderFlag -1. It is stored in the cache whenever positions are
     * saved.
     */
    public double cash = 200000000.0;
    /**
     * Base that every percentage is measured against. For example, 5% gives 5 × 200,000,000 / 100
     * = 10,000,000 as the order value, and the popup shows it as 1000万 (divided by 10,000).
     */
    public double combCapital = 200000000.0;
    /**
     * Runs from 1 to 4. Callers pre-increment or pre-decrement it when calling goToStep, so its
     * value changes before the new panel is shown.
     */
    public int currentStep = 1;
    /**
     * Set while a name check is in flight, so repeated taps on next in step 1 send only one
     * request; both request callbacks clear it.
     */
    public boolean isSubmit = false;
    /**
     * Sum of all positionRate values, in percent. refreshStockState rebuilds it from scratch. The
     * amount handlers adjust it by subtracting a row's old rate and adding the new one through the
     * BigDecimal helpers.
     */
    public float totalPosition;
    /**
     * Row whose reason panel is open. Saving the reason, linking a report and deleting a report
     * all write into this object.
     */
    public GroupPositionDetailData reportInputPosition;
    public Handler popupHandler;
    /**
     * List handed to stockAdapter, to AddStockToGroupFrag and to the cache. refreshStockState
     * feeds it back to the adapter after edits. restoreGroupFromUnFinishGroupData may replace the
     * reference with the cached list.
     */
    public ArrayList<GroupPositionDetailData> positionList = new ArrayList<>();
    /**
     * Sharing choices for step 4. allOrgOpen and buyMyOpen are flipped in initAfterCreate for
     * users whose identity type is 1. The toggles and restorePendingLogs keep the flags current,
     * and saveAuthorizeAndSubmit turns them into entries of selectedAuthorizeList.
     */
    public boolean allOrgOpen = false;
    public boolean buyOrgOpen = false;
    public boolean buyMyOpen = true;
    /**
     * Current selections passed to AuthorizeToOrgFrag and AuthorizeToResearcherFrag. On submit
     * both are merged into selectedAuthorizeList without duplicates.
     */
    public List<AuthorizeInfo> onlyOrgList = new ArrayList<>();
    public List<AuthorizeInfo> orgLabelList = new ArrayList<>();
    public KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Sent as shareList on submit. restorePendingLogs or the cache may replace it wholesale.
     */
    public ArrayList<AuthorizeInfo> selectedAuthorizeList = new ArrayList<>();
    /**
     * Last error dialog from the position check. It is kept so a second rejection does not stack
     * another dialog while one is showing.
     */
    public CustomDialog customDialog;
    /**
     * Bundle key that restorePendingLogs reads into isNeedRecoverCache before initAfterCreate
     * runs.
     */
    public static String key_isNeedRecoverCache = "key_add_group_is_recover_cache";
    public static String key_checkflag = "key_add_group_check_flag";
    /**
     * When true at initAfterCreate, the cached wizard data is restored without asking.
     * restoreGroupFromUnFinishGroupData also sets it, which lets the resume dialog's dismiss
     * listener tell "continue" from "give up".
     */
    public boolean isNeedRecoverCache = false;
    /**
     * Set when next is pressed in step 3 while a row field still has focus. onPositionCheckSuccess
     * then does the step advance itself. Any failure or cap hit on the way clears it, which
     * cancels the pending advance.
     */
    public boolean isWaitCheckCash = false;

    /**
     * Dismisses the keyboard height listener and drops any queued popup-hide runnable, so neither
     * fires against released views.
     */
    @Override
    public void onViewReleased() {
        super.onViewReleased();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.dismiss();
        }
        if (popupHandler != null) {
            popupHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_new_add_group);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Registers for EventBus, paired with unregister in onDestroyPage. initViews34 must run before
     * any restore, because restoreBaseInfo writes into ed_name and relies on its watcher to enable
     * next.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        EventBus.getDefault().register(this);
        if (AppUtils2.userInfo != null) {
            // Users with identity type 1 start with sharing to all organizations on and sharing to
            // their own company off.
            if (AppUtils2.userInfo.getIdentityType() == 1) {
                allOrgOpen = true;
                buyMyOpen = false;
            }
        }

        initViews34();

        // Restores straight away when a caller asked for it through the bundle key. Otherwise, a
        // non-empty cache owned by this user (uid above 0 and equal to the current id) triggers a
        // resume dialog.
        if (isNeedRecoverCache) {
            restoreGroupFromUnFinishGroupData();
            isNeedRecoverCache = false;
        } else {
            if (AppUtils2.unfinishGroupInfo != null) {//有未完成的单子
                if (AppUtils2.unfinishGroupInfo.getUid() > 0 && AppUtils2.unfinishGroupInfo.getUid() == AppUtils2.userInfo.getUserID()) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle(R.string.common_set_title);
                    builder.setMessage("您有未创建完的组合");
                    // The negative button restores the cached data. The positive button has no
                    // listener and only dismisses.
                    builder.setNegativeButton("继续创建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            restoreGroupFromUnFinishGroupData();
                        }
                    });
                    builder.setPositiveButton("放弃", null);
                    Dialog dialog = builder.createDialog();
                    builder.getMessageView().setTextColor(hostResources.getColor(R.color.common_text_color_4));
                    dialog.show();
                    trackDialog(dialog);
                    // Runs after either button. Because restoreGroupFromUnFinishGroupData sets
                    // isNeedRecoverCache first, only the give-up path clears combName and
                    // overwrites the stored cache with an empty object.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            if (!isNeedRecoverCache) {
                                combName = "";
                                AppUtils2.unfinishGroupInfo = null;
                                AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
                                UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
                            }
                        }
                    });
                } else {
                    // The cache belongs to another user or has uid 0, so it is replaced with an
                    // empty object and persisted.
                    AppUtils2.unfinishGroupInfo = null;
                    AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
                    UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
                }
            } else {
                // Nothing cached yet. A fresh object is created in memory only; it is first
                // persisted when the name check succeeds.
                AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
            }
        }
        // If permission info is present and authFlag is 0, a dialog is shown whose click resets
        // the main tab. If the info is missing, it is requested, and the answer arrives as an
        // event handled in onReceiveEvent.
        PermissionFlagInfo permissionFlagInfo = AppUtils2.permissionFlagInfo;
        if (permissionFlagInfo != null) {
            if (permissionFlagInfo.getAuthFlag() == 0) {
                WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        } else {
            WYResearchActivity.instance.loadPermissionByPage(12, "P12", true);
        }

    }

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
        EventBus.getDefault().unregister(this);
        // Guarded because the activity's static instance may already be gone when the page is
        // destroyed along with it.
        if (WYResearchActivity.instance != null) // gone when the activity itself is destroyed
        WYResearchActivity.instance.setMainTabVisible(true);
    }

    /**
     * Wires every view used by the wizard: the keyboard height listener, the length-capped text
     * fields, both industry grids, the stock list and its row callbacks, the reason editor and the
     * sharing toggles. It ends by focusing the name field.
     */
    public final void initViews34() {
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.accountType == 1) {
            // The shortcut to CreateAssessGroup is shown only when the user's accountType is 1.
            iv_create_assess_group.setVisibility(View.VISIBLE);
        } else {
            iv_create_assess_group.setVisibility(View.GONE);
        }
        // Single handler whose only job is hiding the amount popup after a delay. showPopupTip and
        // onViewReleased clear its queue.
        popupHandler = new Handler();
        keyboardHeightProvider = new KeyboardHeightProvider(hostActivity, ed_reason, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                // Layout changes for the keyboard are applied only in step 3, the only step with
                // the stock list and the reason panel. The work is posted so it runs after the
                // current layout pass.
                if (currentStep != 3) {
                    return;
                }
                fl_reason.post(() -> applyBottomMargin(keyboardHeight));
            }

            // With the reason panel open, the bottom bar is lifted by the keyboard height and
            // ed_reason is capped to the space left. Example: root 2000px, 200dp = 600px at 3x
            // density, keyboard 800px, no report row, bar 150px gives a max height of 2000 − 600 −
            // 800 − 150 = 450px.
            private void applyBottomMargin(int keyboardHeight) {
                if (fl_reason.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_bar.getLayoutParams();
                    params.bottomMargin = keyboardHeight;
                    ll_bottom_bar.setLayoutParams(params);

                    int maxHeight = fl_root.getHeight() - DensityUtils.dpToPx(getContext(), 200.0F) - keyboardHeight;
                    if (ll_report.getVisibility() == View.VISIBLE) {
                        maxHeight -= ll_report.getHeight();
                        maxHeight -= DensityUtils.dpToPx(getContext(), 16.0F);
                    }
                    maxHeight -= ll_bottom_bar.getHeight();

                    ed_reason.setMaxHeight(maxHeight);
                } else if (fl_reason.getVisibility() == View.GONE && ll_has_stock.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) list_stock.getLayoutParams();
                    params.bottomMargin = keyboardHeight - rl_has_stock_add.getHeight() - DensityUtils.dpToPx(getContext(), 18.0F);
                    list_stock.setLayoutParams(params);
                }
            }

            // Undoes the keyboard layout. It clears the row field's focus, drops the bottom bar
            // margin, recomputes ed_reason's cap with the same formula minus the keyboard term,
            // and zeroes the stock list margin.
            @Override
            public void onKeyboardClosed() {
                if (currentStep != 3) {
                    return;
                }
                if (focusedEditText != null && focusedEditText.isFocusable()) {
                    focusedEditText.clearFocus();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bottom_bar.getLayoutParams();
                params.bottomMargin = 0;
                ll_bottom_bar.setLayoutParams(params);

                int maxHeight = fl_root.getHeight() - DensityUtils.dpToPx(getContext(), 200.0F);
                if (ll_report.getVisibility() == View.VISIBLE) {
                    maxHeight -= ll_report.getHeight();
                    maxHeight -= DensityUtils.dpToPx(getContext(), 16.0F);
                }
                maxHeight -= ll_bottom_bar.getHeight();
                ed_reason.setMaxHeight(maxHeight);

                if (ll_has_stock.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) list_stock.getLayoutParams();
                    params1.bottomMargin = 0;
                    list_stock.setLayoutParams(params1);
                }
            }
        });

        // Next starts disabled in step 1 and is enabled by the name watcher once any text exists.
        setNextButtonState(false, "下一步");
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Enables next only while the name is non-empty, and caps it at 20 characters. Pasting
            // 25 characters with the cursor at 25 cuts the text to 20 and moves the cursor to 20.
            // The setText call re-enters this watcher with length 20, which is within the cap, so
            // the nesting stops after one level.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = ed_name.getText();
                int len = editable.length();
                if (len > 0) {
                    setNextButtonState(true, "下一步");
                    tv_group_name_use.setVisibility(View.GONE);
                } else {
                    setNextButtonState(false, "下一步");
                    tv_group_name_use.setVisibility(View.VISIBLE);
                }

                if (len > 20) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    ed_name.setText(newStr);
                    editable = ed_name.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(getContext(), "最多20个字", 3000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same truncation pattern with a 500-character cap. It also keeps the counter label in
        // sync.
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = ed_content.getText();
                int len = editable.length();
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    ed_content.setText(newStr);
                    editable = ed_content.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(getContext(), "最多500个字", 3000);
                }
                // len was read before truncation, so an over-long paste shows 500/500 instead of
                // its original length.
                if (len > 500) {
                    tv_content_count.setText("500/500");
                } else {
                    tv_content_count.setText(len + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both grids use four columns. Nested scrolling is turned off so the grids move with the
        // surrounding layout instead of scrolling on their own.
        list_sw.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list_other.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list_sw.setNestedScrollingEnabled(false);
        list_other.setNestedScrollingEnabled(false);
        swIndustryAdapter = new LabelAdapter(R.layout.item_label_2, new ArrayList<>());
        otherIndustryAdapter = new LabelAdapter(R.layout.item_label_2, new ArrayList<>());
        list_sw.setAdapter(swIndustryAdapter);
        list_other.setAdapter(otherIndustryAdapter);
        // Tapping the label whose DM already matches the selection does nothing. If stocks exist,
        // a confirm dialog is shown first, because changing the industry clears them. Otherwise
        // the label becomes selectedIndustry and the selection flag is set by labelId in both
        // grids, so exactly one item looks selected across the two adapters.
        swIndustryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (swIndustryAdapter.getData() != null && swIndustryAdapter.getData().get(position) != null) {
                    SystemLableInfo systemLableInfo = swIndustryAdapter.getData().get(position);
                    if (selectedIndustry != null && systemLableInfo.getDM() == selectedIndustry.getDM()) {
                        return;
                    }
                    if (positionList != null && positionList.size() > 0) {
                        showIndustryChangeDialog(systemLableInfo);
                    } else {
                        selectedIndustry = systemLableInfo;
                        for (SystemLableInfo swLabelInfo : swIndustryAdapter.getData()) {
                            if (swLabelInfo.getLabelId() == systemLableInfo.getLabelId()) {
                                swLabelInfo.setSelected(true);
                            } else {
                                swLabelInfo.setSelected(false);
                            }
                        }
                        if (otherIndustryAdapter.getData() != null && otherIndustryAdapter.getData().size() > 0) {
                            for (SystemLableInfo othLabelInfo : otherIndustryAdapter.getData()) {
                                if (othLabelInfo.getLabelId() == systemLableInfo.getLabelId()) {
                                    othLabelInfo.setSelected(true);
                                } else {
                                    othLabelInfo.setSelected(false);
                                }
                            }
                        }
                        setNextButtonState(true, "下一步");
                        otherIndustryAdapter.notifyDataSetChanged();
                        swIndustryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Mirror of the grid handler above for the second grid, with the roles of the two adapters
        // swapped.
        otherIndustryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (otherIndustryAdapter.getData() != null && otherIndustryAdapter.getData().get(position) != null) {
                    SystemLableInfo systemLableInfo = otherIndustryAdapter.getData().get(position);
                    if (selectedIndustry != null && systemLableInfo.getDM() == selectedIndustry.getDM()) {
                        return;
                    }
                    if (positionList != null && positionList.size() > 0) {
                        showIndustryChangeDialog(systemLableInfo);
                    } else {
                        selectedIndustry = systemLableInfo;
                        for (SystemLableInfo othLabelInfo : otherIndustryAdapter.getData()) {
                            if (othLabelInfo.getLabelId() == systemLableInfo.getLabelId()) {
                                othLabelInfo.setSelected(true);
                            } else {
                                othLabelInfo.setSelected(false);
                            }
                        }
                        if (swIndustryAdapter.getData() != null && swIndustryAdapter.getData().size() > 0) {
                            for (SystemLableInfo swLabelInfo : swIndustryAdapter.getData()) {
                                if (swLabelInfo.getLabelId() == systemLableInfo.getLabelId()) {
                                    swLabelInfo.setSelected(true);
                                } else {
                                    swLabelInfo.setSelected(false);
                                }
                            }
                        }
                        setNextButtonState(true, "下一步");
                        swIndustryAdapter.notifyDataSetChanged();
                        otherIndustryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        list_stock.setLayoutManager(new LinearLayoutManager(getContext()));
        stockAdapter = new GroupPositionAdapter2(R.layout.view_group_position_adapter2, positionList);
        stockAdapter.setListener(this);
        list_stock.setAdapter(stockAdapter);
        // Touching the list clears the row field's focus and hides the keyboard. It returns false
        // so the touch still scrolls the list.
        list_stock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (focusedEditText != null && focusedEditText.isFocusable()) {
                    focusedEditText.clearFocus();
                    hideSoftInput();
                }
                return false;
            }
        });
        // The sync-switch icon opens the reason editor for that row. The delete icon removes the
        // row, then refreshStockState recomputes the total and visibility, and the cache is
        // rewritten.
        stockAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (stockAdapter.getData() != null && stockAdapter.getData().get(position) != null) {
                    GroupPositionDetailData groupPositionDetailData = stockAdapter.getData().get(position);
                    int id = view.getId();
                    if (id == R.id.iv_sync_switch_open) {
                        openReasonEditor(groupPositionDetailData);
                        return;
                    } else if (id == R.id.iv_delete) {
                        stockAdapter.getData().remove(groupPositionDetailData);
                        refreshStockState();
                        saveUnfinishedGroup();
                        return;
                    }
                }
            }
        });

        // The save button is clickable only while some reason text exists. The 500-character cap
        // and counter follow the same pattern as ed_content.
        ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tv_save.setAlpha(1);
                    tv_save.setClickable(true);
                } else {
                    tv_save.setAlpha((float) 0.5);
                    tv_save.setClickable(false);
                }
                Editable editable = ed_reason.getText();
                int len = editable.length();
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    ed_reason.setText(newStr);
                    editable = ed_reason.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(getContext(), "最多500个字", 3000);
                }
                if (len > 500) {
                    tv_reason_input_count.setText("500/500");
                } else {
                    tv_reason_input_count.setText(len + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_reason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // With share-to-all on, the narrower sharing areas are hidden. Otherwise they are shown,
        // except the organization-buy area, which appears only for identity type 1.
        if (allOrgOpen) {
            all_org_open_btn.setChecked(true);
            buy_my_open_btn.setChecked(false);
            buy_org_open_are.setVisibility(View.GONE);
            buy_my_open_are.setVisibility(View.GONE);
            appoint_org_area.setVisibility(View.GONE);
            appoint_researcher_area.setVisibility(View.GONE);
        } else {
            all_org_open_btn.setChecked(false);
            buy_my_open_btn.setChecked(true);
            if (AppUtils2.userInfo.getIdentityType() == 1) {
                buy_org_open_are.setVisibility(View.VISIBLE);
            } else {
                buy_org_open_are.setVisibility(View.GONE);
            }

            buy_my_open_are.setVisibility(View.VISIBLE);
            appoint_org_area.setVisibility(View.VISIBLE);
            appoint_researcher_area.setVisibility(View.VISIBLE);
        }
        // Keeps allOrgOpen and area visibility in step with the toggle, using the same visibility
        // rules as the initial setup above.
        all_org_open_btn.setOnCheckedChangeListener((compoundButton, b) -> {
            allOrgOpen = b;
            if (allOrgOpen) {
                buy_org_open_are.setVisibility(View.GONE);
                buy_my_open_are.setVisibility(View.GONE);
                appoint_org_area.setVisibility(View.GONE);
                appoint_researcher_area.setVisibility(View.GONE);
            } else {
                if (AppUtils2.userInfo.getIdentityType() == 1) {
                    buy_org_open_are.setVisibility(View.VISIBLE);
                } else {
                    buy_org_open_are.setVisibility(View.GONE);
                }

                buy_my_open_are.setVisibility(View.VISIBLE);
                appoint_org_area.setVisibility(View.VISIBLE);
                appoint_researcher_area.setVisibility(View.VISIBLE);
            }
        });
        buy_org_open_btn.setOnCheckedChangeListener((compoundButton, b) -> {
            buyOrgOpen = b;
        });

        buy_my_open_btn.setOnCheckedChangeListener((compoundButton, b) -> {
            buyMyOpen = b;
        });

        // Any scroll hides the amount popup, because its margins were computed from the field's
        // on-screen position at the time it was shown.
        list_stock.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ll_popup.setVisibility(View.GONE);
            }
        });
        showKeyboardDelayed(ed_name);

    }

    /**
     * Fills step 1 from combName and combDesc and sets currentStep to 1 without calling goToStep,
     * so the cache is not reset. The capital label is in units of 10,000: 200,000,000 / 10,000 =
     * 20000, shown as 20000万.
     */
    public final void restoreBaseInfo() {
        currentStep = 1;
        ed_name.setText(combName);
        ed_content.setText(combDesc);
        tv_capital.setText((int) (combCapital / 10000.0) + "万");
    }

    @OnClick({R.id.appoint_org_area, R.id.appoint_researcher_area, R.id.iv_back, R.id.iv_create_assess_group, R.id.delete_report, R.id.ll_link_report, R.id.ll_rule,
            R.id.rl_has_stock_add, R.id.tv_buys, R.id.ll_reason_result, R.id.iv_cancel, R.id.view_bg, R.id.tv_next, R.id.tv_save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            handleBack();
        } else if (id == R.id.iv_create_assess_group) {
            // Action-log details are passed by storing args on the current fragment before the
            // replace call, the same way this file hands data to every page it opens.
            Bundle args = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H137";
            pageActionLogInfo.curPageNo = "H240";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            if (AppUtils2.userInfo == null) {
                pageActionLogInfo.resourceId = "0";
            } else {
                pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            pageActionLogInfo.clickElementStr = "self";
            pageActionLogInfo.compCode = "crtCheckCombBtn";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            args.putSerializable("key_have_action_log_info", pageActionLogInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);

            hideSoftInput();
            WYResearchActivity.instance.replaceFragmentWithAnim(new CreateAssessGroup(), AppUtils2.animType);
        } else if (id == R.id.tv_next) {
            // Step 1 only stores the trimmed inputs and starts the name check. The step advances
            // later, in onCheckNameSuccess.
            if (currentStep == 1) {
                combName = ed_name.getText().toString().trim();
                combDesc = ed_content.getText().toString().trim();
                checkCombName(combName);
            } else if (currentStep == 2) {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H137";
                pageActionLogInfo.curPageNo = "H137";
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    pageActionLogInfo.resourceId = "0";
                } else {
                    pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                pageActionLogInfo.compCode = "industryNxtBtn";
                pageActionLogInfo.clickElementStr = "crtComb";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                AppUtils2.logPageActionRecord(hostActivity, pageActionLogInfo);


                PageActionLogInfo pageActionLog = new PageActionLogInfo();
                pageActionLog.curPageNo = "H234";
                pageActionLog.prevPageNo = "H233";
                pageActionLog.actionCode = 1;
                pageActionLog.cellType = 2;

                // Both branches advance to step 3. With no stocks yet, the stock picker also opens
                // immediately, carrying the industry code, name and type.
                if (positionList != null && positionList.size() > 0) {
                    goToStep(++currentStep, pageActionLog);
                } else {
                    goToStep(++currentStep, pageActionLog);
                    Bundle bundle = new Bundle();
                    bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, selectedIndustry.getDM());
                    bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, selectedIndustry.getLabelName());
                    bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, selectedIndustry.getType());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    AddStockToGroupFrag addStockToGroupFrag = new AddStockToGroupFrag();
                    addStockToGroupFrag.setGroupPositions(positionList);
                    WYResearchActivity.instance.replaceFragmentWithAnim(addStockToGroupFrag, AppUtils2.animType);
                }
            } else if (currentStep == 3) {
                // A row field still has focus, so its value is not committed yet. The advance is
                // deferred: isWaitCheckCash is set and focus is cleared, and
                // onPositionCheckSuccess finishes the move if the flag survives.
                if (focusedEditText != null) {
                    isWaitCheckCash = true;
                    focusedEditText.clearFocus();
                    hideSoftInput();
                    return;
                }
                // Moves to step 4 only when validatePositions passes, then relabels the button to
                // the finish text.
                if (validatePositions()) {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.curPageNo = "H99";
                    pageActionLogInfo.prevPageNo = "H234";
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.cellType = 2;
                    goToStep(++currentStep, pageActionLogInfo);
                    setNextButtonState(true, "完成");

                    PageActionLogInfo pageActionLogInfo2 = new PageActionLogInfo();
                    pageActionLogInfo2.prevPageNo = "H137";
                    pageActionLogInfo2.curPageNo = "H137";
                    pageActionLogInfo2.actionCode = 2;
                    pageActionLogInfo2.cellType = 3;
                    if (AppUtils2.userInfo == null) {
                        pageActionLogInfo2.resourceId = "0";
                    } else {
                        pageActionLogInfo2.resourceId = "" + AppUtils2.userInfo.getUserID();
                    }
                    pageActionLogInfo2.compCode = "positionNxtBtn";
                    pageActionLogInfo2.clickElementStr = "crtComb";
                    pageActionLogInfo2.timestamp = System.currentTimeMillis();
                    AppUtils2.logPageActionRecord(hostActivity, pageActionLogInfo2);
                }

            } else if (currentStep == 4) {
                // Logs the finish tap, then builds the share list, saves and submits.
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H137";
                pageActionLogInfo.curPageNo = "H137";
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    pageActionLogInfo.resourceId = "0";
                } else {
                    pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                pageActionLogInfo.compCode = "authFnBtn";
                pageActionLogInfo.clickElementStr = "crtComb";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                AppUtils2.logPageActionRecord(hostActivity, pageActionLogInfo);
                saveAuthorizeAndSubmit();
            }
        } else if (id == R.id.ll_reason_result) {
            // Tapping the reason summary reopens the keyboard on the reason field.
            showKeyboardDelayed(ed_reason);
        } else if (id == R.id.tv_save) {
            animateReasonPanel(false);
            hideSoftInput();
            if (reportInputPosition != null) {
                reportInputPosition.setOrderDesc(ed_reason.getText().toString());
            }
            refreshStockState();
            saveUnfinishedGroup();
        } else if (id == R.id.ll_link_report) {
            hideSoftInput();
            AddReportSearchFrag addReportSearchFrag = new AddReportSearchFrag();
            addReportSearchFrag.setListener(this);
            addReportSearchFrag.onQueryChanged(reportInputPosition.getSecuAbbr());
            WYResearchActivity.instance.replaceFragmentWithAnim(addReportSearchFrag, AppUtils2.animType);
        } else if (id == R.id.delete_report) {
            ll_report.setVisibility(View.GONE);
            if (reportInputPosition != null) {
                reportInputPosition.setReportId(0L);
                reportInputPosition.setReportTitle("");
            }
        } else if (id == R.id.iv_cancel || id == R.id.view_bg) {
            animateReasonPanel(false);
            hideSoftInput();
        } else if (id == R.id.ll_rule) {
            WYResearchActivity.instance.replaceFragment(new WebDetailFragment());
        } else if (id == R.id.tv_buys || id == R.id.rl_has_stock_add) {
            Bundle args = new Bundle();
            args.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, selectedIndustry.getDM());
            args.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, selectedIndustry.getLabelName());
            args.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, selectedIndustry.getType());
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            AddStockToGroupFrag addStockToGroupFrag = new AddStockToGroupFrag();
            addStockToGroupFrag.setGroupPositions(positionList);
            WYResearchActivity.instance.replaceFragmentWithAnim(addStockToGroupFrag, AppUtils2.animType);
        } else if (id == R.id.appoint_org_area) {
            AuthorizeToOrgFrag orgLabelListFrag = new AuthorizeToOrgFrag();
            orgLabelListFrag.setSelectedList(onlyOrgList);
            WYResearchActivity.instance.replaceFragmentWithAnim(orgLabelListFrag, AppUtils2.animType);
        } else if (id == R.id.appoint_researcher_area) {
            AuthorizeToResearcherFrag authorizeToResearcherFrag = new AuthorizeToResearcherFrag();
            authorizeToResearcherFrag.setSelectedList(orgLabelList);
            WYResearchActivity.instance.replaceFragmentWithAnim(authorizeToResearcherFrag, AppUtils2.animType);
        }

    }

    /**
     * Turns the step 4 toggles into selectedAuthorizeList, caches it and submits. With
     * share-to-all on, a single entry with dm 0 and lb 0 is appended to selectedAuthorizeList, and
     * only that entry is stored in the cache.
     */
    public final void saveAuthorizeAndSubmit() {
        if (allOrgOpen) {
            ArrayList<AuthorizeInfo> list = new ArrayList<>();
            AuthorizeInfo authorizeInfo = new AuthorizeInfo();
            authorizeInfo.setDm(0L);
            authorizeInfo.setLb(0);
            list.add(authorizeInfo);
            selectedAuthorizeList.addAll(list);
            AppUtils2.unfinishGroupInfo.setAuthorizeInfoLst(list);

        } else {
            // An entry with dm 0 and lb 4 is added only when the organization-buy toggle is on.
            // The self entry is added or removed to match buyMyOpen.
            ArrayList<AuthorizeInfo> authorizeInfoList = new ArrayList<>();
            if (buyOrgOpen) {
                AuthorizeInfo authorizeInfo = new AuthorizeInfo();
                authorizeInfo.setDm(0L);
                authorizeInfo.setLb(4);
                authorizeInfoList.add(authorizeInfo);
            }
            if (buyMyOpen) {
                addSelfAuthorizeInfo();
            } else {
                removeAuthorizeInfo(1, AppUtils2.userInfo.getCompanyCode());
            }
            // Any earlier entry with lb 4 and dm 0 is removed before the new one is appended, so
            // repeated submits do not pile up copies.
            removeAuthorizeInfo(4, 0L);

            // Removing and then re-adding both picked lists leaves exactly one copy of each of
            // their items (as judged by equals), even when submit runs more than once.
            selectedAuthorizeList.removeAll(onlyOrgList);
            selectedAuthorizeList.removeAll(orgLabelList);
            selectedAuthorizeList.addAll(onlyOrgList);
            selectedAuthorizeList.addAll(orgLabelList);

            selectedAuthorizeList.addAll(authorizeInfoList);
            AppUtils2.unfinishGroupInfo.setAuthorizeInfoLst(selectedAuthorizeList);

        }
        // The cache is written before the request, so the share list survives a failed submit.
        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
        submitNewGroup();
    }

    /**
     * Adds an lb 1 entry for the user's own company, marked selected, unless hasSelfAuthorize
     * already finds one.
     */
    public final void addSelfAuthorizeInfo() {
        if (selectedAuthorizeList==null){
            selectedAuthorizeList=new ArrayList<>();
        }
        if (!hasSelfAuthorize(selectedAuthorizeList)) {
            AuthorizeInfo selfAuthorize = new AuthorizeInfo();
            selfAuthorize.setDm(AppUtils2.userInfo.getCompanyCode());
            selfAuthorize.setMs(AppUtils2.userInfo.getCompanyAbbr());
            selfAuthorize.setLb(1);
            selfAuthorize.setSelected(1);
            selectedAuthorizeList.add(selfAuthorize);
        }
    }

    /**
     * Walks from the end so removing an item does not shift indices still to be visited. If
     * indices 2 and 3 both match, 3 is removed and then 2, with no match skipped.
     */
    private void removeAuthorizeInfo(int lb, long dm) {
        if (selectedAuthorizeList == null) {
            return;
        }
        for (int i = selectedAuthorizeList.size() - 1; i >= 0; i--) {
            AuthorizeInfo info = selectedAuthorizeList.get(i);
            if (info != null && info.getLb() == lb && info.getDm() == dm) {
                selectedAuthorizeList.remove(i);
            }
        }
    }


    /**
     * Delivered on the main thread. It only reacts to the permission-loaded event while this page
     * is the current fragment, so the result of the permission request from initAfterCreate does
     * not raise a dialog over another page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder holder) {
        String code = holder.getCode();
        if (code.equals(EventKeys.onSuccessGetPermissionPtwelveEvent)
                && WYResearchActivity.instance.currentFragment instanceof NewAddGroupFrag) {
            PermissionFlagInfo permissionFlagInfo = AppUtils2.permissionFlagInfo;
            if (permissionFlagInfo != null && permissionFlagInfo.getAuthFlag() == 0) {
                WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * Opens the reason editor for one row. Row focus is dropped first, so its value is handled
     * before the panel covers the list. The panel is then filled from the row: security name as
     * title, report row only when reportId is not 0, and existing reason with the cursor at its
     * end.
     */
    public final void openReasonEditor(GroupPositionDetailData position) {
        if (focusedEditText != null && focusedEditText.isFocusable()) {
            focusedEditText.clearFocus();
        }
        hideSoftInput();
        reportInputPosition = position;
        fl_reason.setVisibility(View.VISIBLE);
        animateReasonPanel(true);
        tv_reason_title.setText(position.getSecuAbbr());
        if (position.getReportId() == 0L) {
            ll_report.setVisibility(View.GONE);
        } else {
            ll_report.setVisibility(View.VISIBLE);
            tv_report_title.setText(position.getReportTitle());
        }
        // setText runs the reason watcher, which updates the save button; the counter is then
        // written explicitly for the empty and non-empty cases.
        ed_reason.setText(position.getOrderDesc());
        if (TextUtils.isEmpty(position.getOrderDesc())) {
            tv_reason_input_count.setText("0/500");
        } else {
            ed_reason.setSelection(position.getOrderDesc().length());
            tv_reason_input_count.setText(position.getOrderDesc().length() + "/500");
        }
    }

    /**
     * Slides fl_reason up from one screen height to 0 to show it, or back down to hide it, over
     * 300 ms with deceleration. view_bg stays hidden during the slide. At the end, a show focuses
     * the keyboard and a hide sets the panel GONE, which handleBack, onQuantityChanged and the
     * keyboard listener test.
     */
    public final void animateReasonPanel(boolean show) {
        view_bg.setVisibility(View.GONE);
        ObjectAnimator animator;
        if (show) {
            animator = ObjectAnimator.ofFloat(fl_reason, "translationY", ScreenUtil.getScreenHeight(getContext()), 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(fl_reason, "translationY", 0, ScreenUtil.getScreenHeight(getContext()));
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        // The listener is attached right after start(), but the end callback comes on a later
        // frame, so it is not missed.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_bg.setVisibility(View.VISIBLE);
                if (show) {
                    showKeyboardDelayed(ed_reason);
                } else {
                    fl_reason.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * All fields are packed into one JSON string under paramsKey, with an action code beside it.
     * positionList and selectedAuthorizeList are serialized by Gson as they stand. monthlyCombFlag
     * and checkFlag are always 0 here.
     */
    public final void submitNewGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppUtils2.userInfo.getUserID());
        params.put("combName", combName);
        params.put("combDesc", combDesc);
        params.put("industryCode", selectedIndustry.getDM());
        params.put("orderList", positionList);
        params.put("monthlyCombFlag", 0);
        params.put("shareList", selectedAuthorizeList);
        params.put("checkFlag", 0);
        params.put("combCapital", combCapital);
        params.put("token", AppUtils2.token);

        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(params));
        postParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_NEW_GROUP_GROUP_ADD_FRAG.requestActionCode);
        requestData("/simulationComb/saveSimulationComb.do", postParams, null,
                response -> onSubmitSuccess(response),
                error -> onSubmitError(error));

    }

    /**
     * On success with a data object that holds a non-null id: the cache is cleared, the user's wd
     * count is bumped if the stored title counts belong to this user, a toast is shown (with the
     * score when addScore is above 0), the detail page is opened, and addCombSuccessEvent is
     * posted.
     */
    public void onSubmitSuccess(ConfirmRequest confirmation) {
        hideProgress();
        try {
            String responseBody = confirmation.getResponseBody();
            JsonObject rootObject = gson.fromJson(responseBody, JsonObject.class);

            if (AppUtils2.isSuccess(rootObject)) {
                // getAsJsonObject throws if the data entry is not an object; the catch below then
                // shows the network-error toast.
                JsonObject dataObject = rootObject.get(AppUtils2.dataKey).getAsJsonObject();
                if (dataObject != null) {
                    if (dataObject.has("id") && !dataObject.get("id").isJsonNull()) {
                        AppUtils2.unfinishGroupInfo = null;
                        AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
                        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
                        if (AppUtils2.groupTitleCount != null && AppUtils2.groupTitleCount.uid == AppUtils2.userInfo.getUserID() && AppUtils2.groupTitleCountMap != null) {
                            AppUtils2.groupTitleCount.wd++;
                            AppUtils2.groupTitleCountMap.put(AppUtils2.userInfo.getUserID(), AppUtils2.groupTitleCount);
                            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_group_title_count", "cache_group_title_count", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.groupTitleCountMap);
                        }
                        long combId = dataObject.get("id").getAsLong();
                        if (dataObject.has("addScore") && !dataObject.get("addScore").isJsonNull()) {
                            int addScore = dataObject.get("addScore").getAsInt();
                            if (addScore > 0) {
                                ToastUtils.showToast("创建成功", addScore);
                            } else {
                                ToastHelper.showShortToast(hostActivity, "创建成功");
                            }
                        } else {
                            ToastHelper.showShortToast(hostActivity, "创建成功");
                        }

                        // The detail page receives the new id and name, open type 2 and the
                        // new-combination flag.
                        Bundle args = new Bundle();
                        args.putLong(GroupDetailNewFrag.KEY_COMB_ID, combId);
                        args.putString(GroupDetailNewFrag.KEY_COMB_NAME, combName);
                        args.putInt(GroupDetailNewFrag.KEY_OPEN_TYPE, 2);
                        args.putBoolean(GroupDetailNewFrag.KEY_IS_NEW_COMB, true);
                        setSavedArgs(args);
                        WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                        EventBus.getDefault().post(new StockHolder(EventKeys.addCombSuccessEvent));
                    }
                } else {
                    // A success response without a data object leaves this page through
                    // resetMainTab.
                    resetMainTab();
                }
                AppLog.logInfo(hostResources.getString(R.string.new_add_group_log_info) + rootObject.get(AppUtils2.messageKey).getAsString(), false);
            } else {
                // Server-reported failure: the message is shown and the wizard stays on step 4
                // with its data still cached.
                AppUtils2.showServerError(rootObject, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.log_error_2), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.log_error_2) + e.getMessage(), e, true);
        }
    }

    /**
     * Submit transport failure: the error is logged and the progress views are dismissed; the
     * wizard and cache are left unchanged.
     */
    public void onSubmitError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error,
                hostResources.getString(R.string.log_error_2), true);
        AppUtils2.dismissLoading(hostActivity);
    }


    /**
     * Hides the keyboard, logs the page change and shows exactly one step panel. Each step also
     * does its own setup, and the cached data is updated at steps 1, 3 and 4.
     */
    public final void goToStep(int step, PageActionLogInfo pageActionLog) {
        hideSoftInput();
        logPageAction(pageActionLog);
        // Step 1 is reached only by going back, and doing so wipes the cached unfinished data.
        // Next stays enabled if a name is already stored.
        if (step == 1) {
            if (TextUtils.isEmpty(combName)) {
                setNextButtonState(false, "下一步");
            } else {
                setNextButtonState(true, "下一步");
            }

            ll_step_one.setVisibility(View.VISIBLE);
            ll_step_tow.setVisibility(View.GONE);
            ll_step_three.setVisibility(View.GONE);
            ll_step_four.setVisibility(View.GONE);
            iv_step.setImageResource(R.mipmap.ic_iv_step_2);
            AppUtils2.unfinishGroupInfo = null;
            AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
        } else if (step == 2) {
            if (selectedIndustry != null) {
                setNextButtonState(true, "下一步");
            } else {
                setNextButtonState(false, "下一步");
            }
            ll_step_one.setVisibility(View.GONE);
            ll_step_tow.setVisibility(View.VISIBLE);
            ll_step_three.setVisibility(View.GONE);
            ll_step_four.setVisibility(View.GONE);
            iv_step.setImageResource(R.mipmap.ic_iv_step_4);
            if (AppUtils2.otherIndustryList == null || AppUtils2.otherIndustryList.size() == 0
                    || AppUtils2.swIndustryList == null || AppUtils2.swIndustryList.size() == 0) {
                requestIndustries();
            } else {
                loadIndustryLists();
            }
        } else if (step == 3) {
            // The chosen industry code is saved to the cache. The tip text shows the same
            // per-stock limit (30% or 20%) that maxAllowedPosition enforces.
            AppUtils2.unfinishGroupInfo.setIndustryCode(selectedIndustry.getDM());
            AppUtils2.unfinishGroupInfo.setIndustrySelect(0);
            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);

            ll_step_one.setVisibility(View.GONE);
            ll_step_tow.setVisibility(View.GONE);
            ll_step_three.setVisibility(View.VISIBLE);
            ll_step_four.setVisibility(View.GONE);
            iv_step.setImageResource(R.mipmap.ic_iv_step_3);
            if (AppUtils2.isSpecialIndustry(selectedIndustry.getDM())) {
                tv_tips.setText("单只股票不超过30%");
            } else {
                tv_tips.setText("单只股票不超过20%");
            }
            refreshStockState();
        } else if (step == 4) {
            AppUtils2.unfinishGroupInfo.setCash(cash);
            AppUtils2.unfinishGroupInfo.setPositionDetailLst(positionList);
            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);

            ll_step_one.setVisibility(View.GONE);
            ll_step_tow.setVisibility(View.GONE);
            ll_step_three.setVisibility(View.GONE);
            ll_step_four.setVisibility(View.VISIBLE);
            iv_step.setImageResource(R.mipmap.ic_iv_step);

            if (AppUtils2.userInfo.getIdentityType() == 1) {
                if (!allOrgOpen) {
                    buy_org_open_are.setVisibility(View.VISIBLE);
                }
            } else {
                buy_org_open_are.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A disabled button is drawn at half opacity and does not take clicks; the label is replaced
     * in both cases.
     */
    public final void setNextButtonState(boolean canUse, String text) {
        tv_next.setText(text);
        if (canUse) {
            tv_next.setAlpha(1);
            tv_next.setClickable(true);
        } else {
            tv_next.setAlpha((float) 0.5);
            tv_next.setClickable(false);
        }
    }

    public final void logPageAction(PageActionLogInfo pageActionLog) {
        AppUtils2.recordPageView(hostActivity, pageActionLog);
    }


    /**
     * Applies a selection to the shared industry lists and hands them to the grids. With nothing
     * selected, the label with DM 0 named "多行业" becomes the default.
     */
    public final void loadIndustryLists() {
        if (selectedIndustry == null) {
            for (SystemLableInfo swLabelInfo : AppUtils2.swIndustryList) {
                if (swLabelInfo.getDM() == 0 && TextUtils.equals(swLabelInfo.getLabelName(), "多行业")) {
                    swLabelInfo.setSelected(true);
                    selectedIndustry = swLabelInfo;
                } else {
                    swLabelInfo.setSelected(false);
                }
            }
            for (SystemLableInfo swLabelInfo : AppUtils2.otherIndustryList) {
                if (swLabelInfo.getDM() == 0 && TextUtils.equals(swLabelInfo.getLabelName(), "多行业")) {
                    swLabelInfo.setSelected(true);
                    selectedIndustry = swLabelInfo;
                } else {
                    swLabelInfo.setSelected(false);
                }
            }
        }
        // Items are matched by DM, and selectedIndustry is replaced with the list's own object.
        // This turns the placeholder built by restoreGroupFromUnFinishGroupData, which carries
        // only DM, into a full label with name and type for the stock picker's arguments. If both
        // lists hold the DM, the second list's object wins.
        if (selectedIndustry != null) {
            for (SystemLableInfo swLabelInfo : AppUtils2.swIndustryList) {
                if (swLabelInfo.getDM() == selectedIndustry.getDM()) {
                    swLabelInfo.setSelected(true);
                    setNextButtonState(true, "下一步");
                    selectedIndustry = swLabelInfo;
                } else {
                    swLabelInfo.setSelected(false);
                }
            }
            for (SystemLableInfo swLabelInfo : AppUtils2.otherIndustryList) {
                if (swLabelInfo.getDM() == selectedIndustry.getDM()) {
                    swLabelInfo.setSelected(true);
                    setNextButtonState(true, "下一步");
                    selectedIndustry = swLabelInfo;
                } else {
                    swLabelInfo.setSelected(false);
                }
            }
        }
        swIndustryAdapter.setNewData(AppUtils2.swIndustryList);
        otherIndustryAdapter.setNewData(AppUtils2.otherIndustryList);
    }

    /**
     * Handles both the toolbar back button and the hardware back key. An open reason panel is only
     * closed. On step 1 the cache is cleared and the page is left through resetMainTab. Any other
     * step logs the transition and calls goToStep with the decremented step.
     */
    public final void handleBack() {

        if (fl_reason.getVisibility() == View.VISIBLE) {
            animateReasonPanel(false);
        } else {
            if (currentStep == 1) {
                AppUtils2.unfinishGroupInfo = null;
                AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
                UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);

                resetMainTab();
            } else {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                if (currentStep == 4) {
                    pageActionLogInfo.curPageNo = "H234";
                    pageActionLogInfo.prevPageNo = "H99";
                } else if (currentStep == 3) {
                    pageActionLogInfo.curPageNo = "H233";
                    pageActionLogInfo.prevPageNo = "H234";
                } else if (currentStep == 2) {
                    pageActionLogInfo.curPageNo = "H137";
                    pageActionLogInfo.prevPageNo = "H233";
                }
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.cellType = 2;
                goToStep(--currentStep, pageActionLogInfo);
            }
        }
    }

    /**
     * Checks in order: the total must be above 0, every row with a rate must have a reason, and no
     * row may sit at 0%. Example: rows at 10% with a reason and 0% pass the first two checks, then
     * stop at the third with the removal dialog.
     */
    public final boolean validatePositions() {
        if (totalPosition <= 0) {
            showStockValidationError(0, "");
            return false;
        }
        for (GroupPositionDetailData stock : positionList) {
            if (stock.getPositionRate() > 0 && TextUtils.isEmpty(stock.getOrderDesc())) {
                showStockValidationError(1, stock.getSecuAbbr());
                return false;
            }
        }
        for (GroupPositionDetailData stock : positionList) {
            if (stock.getPositionRate() == 0) {
                showStockValidationError(2, stock.getSecuAbbr());
                return false;
            }
        }
        return true;
    }

    /**
     * Type 0 and type 2 show dialogs; type 1 shows a toast naming the stock that lacks a reason.
     */
    public final void showStockValidationError(int type, String stockName) {
        if (type == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("请先配置您的持仓比例");
            builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.showDialog();
        } else if (type == 1) {
            ToastHelper.showToast(getContext(), "请填写" + stockName + "的调仓思路", 3000);
        } else if (type == 2) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("持仓中仓位为0%的股票将会被移除，确定继续吗？");
            builder.setNegativeButton("回去调下", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Continue removes every 0% row, walking backwards so removals do not skip items. It
            // then calls onClick with tv_next, so the step 3 path runs again and validatePositions
            // repeats the checks.
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (int i = positionList.size() - 1; i >= 0; i--) {
                        if (positionList.get(i).getPositionRate() == 0) {
                            positionList.remove(i);
                        }
                    }

                    dialog.dismiss();
                    NewAddGroupFrag.this.onClick(tv_next);
                }
            });
            builder.showDialog();
        }
    }


    /**
     * Runs while a row's rate field changes. Empty, unparsable or 0 input does nothing. For a
     * known row it shows the amount in units of 10,000: 5% of 200,000,000 is 10,000,000, shown as
     * 1000万. It then applies the caps against the total minus this row's old rate.
     */
    @Override
    public void onPriceChanged(int position, EditText editText) {
        try {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                return;
            }

            float value = Float.parseFloat(editText.getText().toString());//目标仓位
            if (value == 0f) {
                return;
            }
            float currentTotal = totalPosition;
            if (position >= 0) {
                float minusFloat = 0;
                if (positionList.size() > position) {
                    if (positionList.get(position) != null) {
                        int w= (int)(value*combCapital / 100.0 / 10000.0);
                        showPopupTip(editText, w + "万");
                        minusFloat = positionList.get(position).getPositionRate();
                        currentTotal = subtractPercent(totalPosition, minusFloat);
                    }
                }
                // maxAllowedPosition returns 101 when the value is acceptable. Any other result is
                // the cap, which is toasted and written back into the field with the cursor at its
                // end.
                float intervalFloat = maxAllowedPosition(value, currentTotal);
                if (intervalFloat != 101) {
                    String intervalStr =NumberFormatter.floatToPlainString(intervalFloat);
                    ToastHelper.showToast(getContext(), "最大持仓" + intervalStr + "%", 3000);
                    editText.setText(intervalStr);
                    editText.setSelection(intervalStr.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Treated as the commit point for a row's input, and it clears focusedEditText. The value is
     * committed through onAmountChanged only while the reason panel is hidden; if the panel is
     * open, the field is emptied instead.
     */
    @Override
    public void onQuantityChanged(int position, EditText editText) {
        if (position < 0) {
            return;
        }
        focusedEditText = null;
        if (fl_reason.getVisibility() == View.GONE) {
            onAmountChanged(position, editText);
        } else if (fl_reason.getVisibility() == View.VISIBLE) {
            editText.setText("");
        }
    }

    /**
     * Returns the largest allowed rate, or 101 as a sentinel meaning the value fits. The per-stock
     * cap (30 for special industries, 20 otherwise) is checked first, then the room left under
     * 100. Example: value 15 with 90 already used returns 10, value 15 with 50 used returns 101,
     * and a full 100 returns 0.
     */
    public final float maxAllowedPosition(float value, float currentTotal) {
        if (AppUtils2.isSpecialIndustry(selectedIndustry.getDM())) {
            if (value > 30) {
                return 30;
            }
        } else {
            if (value > 20) {
                return 20;
            }
        }

        if (currentTotal >= 100) {
            return 0;
        } else {
            if (value > 100 - currentTotal) {
                return subtractPercent(100.0f, currentTotal);
            }
        }
        return 101;
    }

    /**
     * Works on the decimal strings of the floats, so 33.3 minus 10.1 is exactly 23.2 before
     * conversion back to float. This avoids binary float drift that would build up in
     * totalPosition over many edits.
     */
    public final float subtractPercent(float a, float minusFloat) {
        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(a));
        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(minusFloat));
        return bigDecimal1.subtract(bigDecimal2).floatValue();
    }


    @Override
    public void onVolumeChanged(int position, EditText editText) {

    }

    /**
     * Commits a row's rate. An emptied field on a row that had a rate sets the rate to 0, removes
     * the old rate from the total, closes the keyboard and caches the change. An empty field
     * otherwise does nothing, and unparsable text cancels any pending step advance.
     */
    @Override
    public void onAmountChanged(int position, EditText editText) {
        float value = 0;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            if (positionList.size() > position) {
                if (positionList.get(position) != null) {
                    GroupPositionDetailData positionDetailData = positionList.get(position);
                    if (positionDetailData.getPositionRate() != 0) {
                        float current = positionDetailData.getPositionRate();
                        positionDetailData.setPositionRate(0);
                        updateOrderValue(positionDetailData);
                        totalPosition = subtractPercent(totalPosition, current);
                        totalPosition = addPercent(totalPosition, value);
                        hideSoftInput();
                        if (editText.isFocusable()) {
                            editText.clearFocus();
                        }
                        tv_total_position.setText(NumberFormatter.formatFloat2(totalPosition) + "%");
                        saveUnfinishedGroup();
                        return;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(editText.getText().toString())) {
            return;
        }


        try {
            value = Float.parseFloat(editText.getText().toString());
        } catch (NumberFormatException e) {
            isWaitCheckCash = false;
            return;
        }
        float currentTotal = totalPosition;
        if (position >= 0) {
            float minusFloat = 0;
            if (positionList.size() > position) {
                if (positionList.get(position) != null) {
                    minusFloat = positionList.get(position).getPositionRate();
                    currentTotal = subtractPercent(totalPosition, minusFloat);
                }
            }

            // If the value fits, it is sent for a server check as an amount: 5% gives 200,000,000
            // × 5 / 100 = 10,000,000. If it does not fit, the pending advance is cancelled and the
            // cap is written into the field; the row's stored rate stays unchanged until a later
            // commit.
            float intervalFloat = maxAllowedPosition(value, currentTotal);
            if (intervalFloat == 101) {
                if (positionList.get(position) != null) {
                    checkPositionOnServer(positionList.get(position), combCapital * value / 100.0, editText);

                }
            } else {
                isWaitCheckCash = false;
                ToastHelper.showToast(getContext(), "最大持仓" + intervalFloat + "%", 3000);
                editText.setText(NumberFormatter.formatFloat2(intervalFloat));
            }
        }
    }

    /**
     * The order value is derived from the rate (12.5% gives 25,000,000) and orderFlag is set to 1
     * for that row.
     */
    public final void updateOrderValue(GroupPositionDetailData positionDetailData) {
        positionDetailData.setOrderValue(positionDetailData.getPositionRate() * combCapital / 100.0);
        positionDetailData.setOrderFlag(1);
    }

    /**
     * Asks the server whether this amount of the stock is acceptable. The row and its field are
     * captured for the reply. A transport error also cancels any pending step advance.
     */
    public final void checkPositionOnServer(GroupPositionDetailData position, double cash, EditText editText) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("innerCode", position.getInnerCode());
        params.put("orderValue", cash);

        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(params));
        postParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_GROUP_TUNE_POSITION_FRAG.requestActionCode);
        requestData("/app/simcomb/checkSeucPosition.do", postParams, null,
                response -> onPositionCheckSuccess(response, position, editText),
                error -> {
                    onPositionCheckError(error);
                    isWaitCheckCash = false;
                });

    }

    /**
     * On success the field's value becomes the row's rate, and the total moves by the difference:
     * a total of 30 with a row changed from 10 to 15 becomes 35. The field is reformatted and the
     * keyboard closed. If isWaitCheckCash is set, validation runs and the wizard advances to step
     * 4. The cache is rewritten either way.
     */
    public void onPositionCheckSuccess(ConfirmRequest confirmation, GroupPositionDetailData position, EditText editText) {
        hideProgress();
        try {
            String responseBody = confirmation.getResponseBody();
            JsonObject rootObject = gson.fromJson(responseBody, JsonObject.class);

            if (AppUtils2.isSuccess(rootObject)) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    float value = Float.parseFloat(editText.getText().toString());
                    float current = position.getPositionRate();
                    position.setPositionRate(value);
                    updateOrderValue(position);
                    totalPosition = subtractPercent(totalPosition, current);
                    totalPosition = addPercent(totalPosition, value);
                    editText.setText(NumberFormatter.formatFloat2(value));
                    hideSoftInput();
                    if (editText.isFocusable()) {
                        editText.clearFocus();
                    }
                    tv_total_position.setText(NumberFormatter.formatFloat2(totalPosition) + "%");

                    if (isWaitCheckCash) {
                        isWaitCheckCash = false;
                        if (validatePositions()) {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.curPageNo = "H99";
                            pageActionLogInfo.prevPageNo = "H234";
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.cellType = 2;
                            ll_popup.setVisibility(View.GONE);
                            goToStep(++currentStep, pageActionLogInfo);
                            setNextButtonState(true, "完成");
                        }
                    }
                    saveUnfinishedGroup();
                }

            } else {
                // On rejection the value is applied in exactly the same way, but any pending
                // advance is cancelled and a dialog shows the server message, or this default text
                // when the message is empty.
                String errorMessage = "该指令可能超过3日才能完全成交，您可重新调整持仓比例";
                if (rootObject.has("message")) {
                    String message = rootObject.get("message").getAsString();
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage = message;
                    }
                }

                float value = Float.parseFloat(editText.getText().toString());
                float current = position.getPositionRate();
                position.setPositionRate(value);
                updateOrderValue(position);
                totalPosition = subtractPercent(totalPosition, current);
                totalPosition = addPercent(totalPosition, value);
                editText.setText(NumberFormatter.formatFloat2(value));
                hideSoftInput();
                if (editText.isFocusable()) {
                    editText.clearFocus();
                }
                isWaitCheckCash=false;
                tv_total_position.setText(NumberFormatter.formatFloat2(totalPosition) + "%");
                saveUnfinishedGroup();

                // Only one rejection dialog is kept open at a time; later rejections update the
                // data silently while it shows.
                if (customDialog != null && customDialog.isShowing()) {
                    return;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage(errorMessage);
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                customDialog = builder.showDialog();


            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_11) + e.getMessage(), e, true);
        }

    }

    /**
     * Check transport failure: the error is logged and the progress views are dismissed; the row's
     * rate is left as it was.
     */
    public void onPositionCheckError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error,
                hostResources.getString(R.string.common_log_error_11), true);
        AppUtils2.dismissLoading(hostActivity);

    }

    public final float addPercent(float a, float value) {
        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(a));
        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(value));
        return bigDecimal1.add(bigDecimal2).floatValue();
    }

    /**
     * Records which row field currently has focus. Step 3's next button, the list touch listener
     * and the keyboard-close handler read it.
     */
    @Override
    public void onRateChanged(int position, EditText editText) {
        this.focusedEditText = editText;
    }

    /**
     * A report picked in the search page is attached to the row whose reason panel is open, and
     * the report row is shown with its title.
     */
    @Override
    public void onSelectionChanged(String title, long id) {
        if (reportInputPosition != null) {
            reportInputPosition.setReportTitle(title);
            reportInputPosition.setReportId(id);
            ll_report.setVisibility(View.VISIBLE);
            tv_report_title.setText(title);
        }
    }

    /**
     * Consumes the back key so the wizard steps back instead of the activity popping the page.
     */
    @Override
    public boolean onKeyEvent(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return false;
    }


    /**
     * Also runs when returning from child pages. SOFT_INPUT_ADJUST_NOTHING stops the window from
     * resizing, so the keyboard listener's margins are the only keyboard layout. At step 3 the
     * list is refreshed to show stocks added by the picker.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.enterPageLog("H137");
        Window window = hostActivity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        hideMainTabView();
        setStatusBarDefault();
        if (currentStep == 3) {
            refreshStockState();
        }
    }

    /**
     * Rebuilds the total from every row, e.g. rates 10 and 20.5 give 30.5. It feeds the list to
     * the adapter and toggles the empty and filled panels. Next is enabled exactly when at least
     * one stock exists.
     */
    public final void refreshStockState() {
        if (positionList != null && positionList.size() > 0) {
            ll_has_stock.setVisibility(View.VISIBLE);
            ll_no_stock.setVisibility(View.GONE);
            setNextButtonState(true, "下一步");

            totalPosition = 0;
            for (GroupPositionDetailData position : positionList) {
                totalPosition = addPercent(totalPosition, position.getPositionRate());
            }
            tv_total_position.setText(NumberFormatter.formatFloat2(totalPosition) + "%");
            stockAdapter.setNewData(positionList);
        } else {
            ll_no_stock.setVisibility(View.VISIBLE);
            ll_has_stock.setVisibility(View.GONE);
            setNextButtonState(false, "下一步");

            totalPosition = 0;
            tv_total_position.setText("0.00%");
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H137";
        pageActionLogInfo.curPageNo = "H137";
        pageActionLogInfo.compCode = "crtCombView";
        pageActionLogInfo.clickElementStr = "crtComb";
        sendActionLog(pageActionLogInfo);
        AppUtils2.leavePageLog("H137");
    }

    /**
     * Takes results handed back by child pages: a stock order, a sharing list and the recovery
     * flag. The base class handling runs last.
     */
    @Override
    public void restorePendingLogs(Bundle args) {
        if (args == null) {
            return;
        }

        if (args.containsKey(GroupStockTunePositionFrag.keyPositionStockData)) {
            // The order is cloned, so later edits here do not touch the parcelable object held in
            // args. Cash is then reduced for orderFlag 1 and increased for -1.
            GroupPositionDetailData orderValueChangePositionDetailData = (GroupPositionDetailData) args.getParcelable(GroupStockTunePositionFrag.keyPositionStockData);
            GroupPositionDetailData clone = null;
            try {
                clone = (GroupPositionDetailData) orderValueChangePositionDetailData.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (clone != null) {
                int orderFlag = clone.getOrderFlag();
                if (orderFlag == 1) {
                    cash = cash - clone.getOrderValue();
                } else if (orderFlag == -1) {
                    cash = cash + clone.getOrderValue();
                }
                boolean isExit = false;
                // A stock already present (same innerCode) has its order value merged: an existing
                // 20,000,000 plus a returned 10,000,000 with orderFlag 1 gives 30,000,000, so the
                // rate becomes 30,000,000 × 100 / 200,000,000 = 15%. The other fields are copied
                // from the returned order.
                for (int j = 0; j < positionList.size(); j++) {
                    if (positionList.get(j).getInnerCode() == clone.getInnerCode()) {
                        isExit = true;
                        double pitchValue = positionList.get(j).getOrderValue();
                        if (orderFlag == 1) {
                            pitchValue = positionList.get(j).getOrderValue() + clone.getOrderValue();
                        } else if (orderFlag == -1) {
                            pitchValue = positionList.get(j).getOrderValue() - clone.getOrderValue();
                        }
                        float positionRate = (float) (pitchValue * 100.0 / combCapital);
                        positionList.get(j).setMarketValue(pitchValue);
                        positionList.get(j).setOrderValue(pitchValue);
                        positionList.get(j).setPositionRate(positionRate);
                        positionList.get(j).setOrderDesc(clone.getOrderDesc());
                        positionList.get(j).setOrderFlag(1);
                        positionList.get(j).setTime(clone.getTime());
                        positionList.get(j).setVolume(clone.getVolume());
                        positionList.get(j).setAmount(clone.getAmount());
                        positionList.get(j).setReportId(clone.getReportId());
                        positionList.get(j).setIndustryChangeType(clone.getIndustryChangeType());
                        positionList.get(j).setIndustryChangeDesc(clone.getIndustryChangeDesc());
                        break;
                    }
                }
                // A new stock is appended and the cache is written at once. A merged stock is
                // cached later by the next save.
                if (!isExit) {
                    positionList.add(clone);
                    AppUtils2.unfinishGroupInfo.setCash(cash);
                    AppUtils2.unfinishGroupInfo.setPositionDetailLst(positionList);
                    UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
                }
            }
        }

        // The sharing list is replaced wholesale, and the own-company toggle is derived from
        // whether it holds the self entry. The toggle is set only if the view is already bound.
        if (args.containsKey(MineEmpowerShareSelectedFrag.KEY_LIST_DATA)) {
            selectedAuthorizeList = args.getParcelableArrayList(MineEmpowerShareSelectedFrag.KEY_LIST_DATA);
            buyMyOpen = hasSelfAuthorize(selectedAuthorizeList);
            if (buy_my_open_btn != null) {
                buy_my_open_btn.setChecked(hasSelfAuthorize(selectedAuthorizeList));
            }
            AppUtils2.unfinishGroupInfo.setAuthorizeInfoLst(selectedAuthorizeList);
            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
        }
        if (args.containsKey(key_isNeedRecoverCache)) {
            isNeedRecoverCache = args.getBoolean(key_isNeedRecoverCache);
        }
        super.restorePendingLogs(args);
    }

    /**
     * True when any non-null entry has lb 1 and the user's company code; a null or empty list
     * gives false.
     */
    public final boolean hasSelfAuthorize(ArrayList<AuthorizeInfo> authorizeInfoArrayList) {
        if (authorizeInfoArrayList != null && authorizeInfoArrayList.size() > 0) {
            for (int i = 0; i < authorizeInfoArrayList.size(); i++) {
                AuthorizeInfo authorizeInfo = authorizeInfoArrayList.get(i);
                if (authorizeInfo != null) {
                    if (authorizeInfo.getLb() == 1 && authorizeInfo.getDm() == AppUtils2.userInfo.getCompanyCode()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * Name check transport failure: the error is logged, the loading view is dismissed and the
     * wizard stays on step 1.
     */
    public void onCheckNameError(VolleyError confirmation) {
        AppLog.logNetworkError(confirmation,
                hostResources.getString(R.string.common_log_error), true);
        AppUtils2.dismissLoading(hostActivity);
    }

    /**
     * On success the cache is started for this user with the name, description, cash and cleared
     * check flags, then the wizard moves to step 2 and the tap is logged. A server failure shows
     * its message and stays on step 1.
     */
    public void onCheckNameSuccess(ConfirmRequest confirmation) {
        try {
            String responseBody = confirmation.getResponseBody();
            JsonObject rootObject = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(rootObject)) {
                if (AppUtils2.unfinishGroupInfo == null) {
                    AppUtils2.unfinishGroupInfo = new AddNewGroupInfo();
                }
                AppUtils2.unfinishGroupInfo.setUid(AppUtils2.userInfo.getUserID());
                AppUtils2.unfinishGroupInfo.setCombName(combName);
                AppUtils2.unfinishGroupInfo.setCombDesc(combDesc);
                AppUtils2.unfinishGroupInfo.setbCheckedGroup(false);
                AppUtils2.unfinishGroupInfo.setCheckFlag(0);
                AppUtils2.unfinishGroupInfo.setCash(cash);
                UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);

                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.curPageNo = "H233";
                pageActionLogInfo.prevPageNo = "H137";
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.cellType = 2;
                goToStep(++currentStep, pageActionLogInfo);

                PageActionLogInfo pageActionLogInfo2 = new PageActionLogInfo();
                pageActionLogInfo2.prevPageNo = "H137";
                pageActionLogInfo2.curPageNo = "H137";
                pageActionLogInfo2.actionCode = 2;
                pageActionLogInfo2.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    pageActionLogInfo2.resourceId = "0";
                } else {
                    pageActionLogInfo2.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                pageActionLogInfo2.compCode = "infoNxtBtn";
                pageActionLogInfo2.clickElementStr = "crtComb";
                pageActionLogInfo2.timestamp = System.currentTimeMillis();
                AppUtils2.logPageActionRecord(hostActivity, pageActionLogInfo2);

            } else {
                AppUtils2.showServerError(rootObject, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.common_log_error), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error) + e.getMessage(), e, true);
        }
    }

    /**
     * isSubmit blocks repeated taps until a callback runs. Both callbacks reset it and hide the
     * progress dialog after handling the response.
     */
    public final void checkCombName(String name) {
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        showProgressDialog(hostResources.getString(R.string.new_add_group_progress_dialog), true);

        Map<String, Object> params = new HashMap<>();
        params.put("combName", name);
        params.put("token", AppUtils2.token);

        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(params));
        requestData("/simulationComb/checkSimulationCombName.do", postParams, null,
                response -> {
                    onCheckNameSuccess(response);
                    isSubmit = false;
                    hideProgress();
                },
                error -> {
                    onCheckNameError(error);
                    isSubmit = false;
                    hideProgress();
                });
    }

    /**
     * Fetches the full industry list with only the token. parseIndustryList handles a successful
     * reply.
     */
    public final void requestIndustries() {
        showLoadingMessage(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(params));
        requestData("/secuMain/comb/getIndustrys.do", postParams, null, response -> {
            handleIndustryResponse(response);
        }, error -> {
        });

    }

    private void handleIndustryResponse(ConfirmRequest confirmation) {
        parseIndustryList(confirmation);
    }

    /**
     * Rebuilds the three shared industry lists: existing lists are cleared in place, missing ones
     * created. Every label goes into allIndustryList as a clone. Type 1 labels go to the first
     * grid's list and all others to the second. loadIndustryLists then applies the selection.
     * Parse errors are only logged, and the grids keep their previous data.
     */
    public void parseIndustryList(ConfirmRequest confirmation) {
        try {
            String responseBody = confirmation.getResponseBody();
            JsonObject rootObject = gson.fromJson(responseBody, JsonObject.class);

            if (AppUtils2.isSuccess(rootObject)) {
                JsonArray results = rootObject.get(AppUtils2.listKey).getAsJsonArray();

                if (results != null) {
                    if (AppUtils2.otherIndustryList != null) {
                        AppUtils2.otherIndustryList.clear();
                    } else {
                        AppUtils2.otherIndustryList = new ArrayList<SystemLableInfo>();
                    }

                    if (AppUtils2.swIndustryList != null) {
                        AppUtils2.swIndustryList.clear();
                    } else {
                        AppUtils2.swIndustryList = new ArrayList<SystemLableInfo>();
                    }


                    if (AppUtils2.allIndustryList != null) {
                        AppUtils2.allIndustryList.clear();
                    } else {
                        AppUtils2.allIndustryList = new ArrayList<SystemLableInfo>();
                    }


                    for (int i = 0; i < results.size(); i++) {
                        JsonObject industryObject = (JsonObject) results.get(i);
                        SystemLableInfo systemLableInfo = JsonEntityParser.parseSystemLabel(industryObject, confirmation.getUrl());

                        // The clone keeps the selection flags set later on the grid items from
                        // reaching the allIndustryList copies.
                        AppUtils2.allIndustryList.add((SystemLableInfo) systemLableInfo.clone());

                        if (systemLableInfo.getType() == 1) {
                            AppUtils2.swIndustryList.add(systemLableInfo);
                        } else {
                            AppUtils2.otherIndustryList.add(systemLableInfo);
                        }
                    }
                    loadIndustryLists();
                }
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.common_log_error_5) + e.getMessage(), e, true);
        }
    }

    /**
     * Loads the cached wizard data into the fields. isNeedRecoverCache is set first so the resume
     * dialog's dismiss listener does not wipe the cache.
     */
    public final void restoreGroupFromUnFinishGroupData() {
        isNeedRecoverCache = true;
        if (AppUtils2.unfinishGroupInfo.getCombName() != null) {
            combName = AppUtils2.unfinishGroupInfo.getCombName();
        }

        if (AppUtils2.unfinishGroupInfo.getCombDesc() != null) {
            combDesc = AppUtils2.unfinishGroupInfo.getCombDesc();
        }
        // Only the DM is known here. loadIndustryLists later swaps this placeholder for the full
        // label from the fetched lists.
        if (selectedIndustry == null) {
            selectedIndustry = new SystemLableInfo();
            selectedIndustry.setSelected(true);
            selectedIndustry.setDM(AppUtils2.unfinishGroupInfo.getIndustryCode());
        }

        cash = AppUtils2.unfinishGroupInfo.getCash();

        // Positions are replaced only when the cache holds some, and the total is rebuilt from
        // their rates.
        if (AppUtils2.unfinishGroupInfo.getPositionDetailLst() != null && AppUtils2.unfinishGroupInfo.getPositionDetailLst().size() > 0) {
            positionList = AppUtils2.unfinishGroupInfo.getPositionDetailLst();
            if (positionList != null && positionList.size() > 0) {
                totalPosition = 0;
                for (GroupPositionDetailData position : positionList) {
                    totalPosition = addPercent(totalPosition, position.getPositionRate());
                }
            }
        }

        if (AppUtils2.unfinishGroupInfo.getAuthorizeInfoLst() != null && AppUtils2.unfinishGroupInfo.getAuthorizeInfoLst().size() > 0) {
            selectedAuthorizeList = AppUtils2.unfinishGroupInfo.getAuthorizeInfoLst();
        }

        // Always resumes on step 1 with the fields filled, so the user walks forward through the
        // checks again.
        restoreBaseInfo();
    }

    /**
     * Writes cash and positions into the shared cache object and serializes it under the user's
     * id.
     */
    public final void saveUnfinishedGroup() {
        AppUtils2.unfinishGroupInfo.setCash(cash);
        AppUtils2.unfinishGroupInfo.setPositionDetailLst(positionList);
        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
    }

    /**
     * On confirm, every stock is cleared and the cleared list cached before the new label is
     * selected in both grids. Cancel leaves everything unchanged.
     */
    public final void showIndustryChangeDialog(SystemLableInfo itemData) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("更改行业将会清空已添加的所有股票，确定更改吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                positionList.clear();
                saveUnfinishedGroup();
                selectedIndustry = itemData;
                for (SystemLableInfo othLabelInfo : otherIndustryAdapter.getData()) {
                    if (othLabelInfo.getLabelId() == itemData.getLabelId()) {
                        othLabelInfo.setSelected(true);
                    } else {
                        othLabelInfo.setSelected(false);
                    }
                }
                if (swIndustryAdapter.getData() != null && swIndustryAdapter.getData().size() > 0) {
                    for (SystemLableInfo swLabelInfo : swIndustryAdapter.getData()) {
                        if (swLabelInfo.getLabelId() == itemData.getLabelId()) {
                            swLabelInfo.setSelected(true);
                        } else {
                            swLabelInfo.setSelected(false);
                        }
                    }
                }
                setNextButtonState(true, "下一步");
                swIndustryAdapter.notifyDataSetChanged();
                otherIndustryAdapter.notifyDataSetChanged();
            }
        });
        builder.showDialog();
    }

    /**
     * Shows the amount bubble above the given field for 3 seconds. Earlier queued hides are
     * dropped first, so each new tip gets the full time.
     */
    public final void showPopupTip(View view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ll_popup.setVisibility(View.VISIBLE);
        tv_value.setText(value);
        int screenHeight = DensityUtils.getScreenHeight(getContext());
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int[] rootViewLocation = new int[2];
        rl_title_bar.getLocationInWindow(rootViewLocation);
        // Adding screenHeight back cancels the earlier subtraction, so the top margin is the
        // field's y minus the title bar's y minus 37dp. Example: field at 900px, title bar at 60px
        // and 37dp = 111px at 3x gives 729px.
        int rootViewY = screenHeight - rootViewLocation[1];


        int statusBarHeight = getStatusBarHeight();


        int arrowHeight = DensityUtils.dpToPx(getContext(), 37.0F);
        int itemTopY = location[1];
        int popupWidth = DensityUtils.dpToPx(getContext(), 56.0F);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_popup.getLayoutParams();
        // Left margin example: a field at x 600 that is 240px wide, with a 56dp = 168px popup,
        // gives 600 + (240 − 168) / 2 = 636px.
        layoutParams.topMargin = location[1] - arrowHeight - screenHeight + rootViewY;
        // center the popup horizontally over the input
        layoutParams.leftMargin = location[0] + (view.getWidth() - popupWidth) / 2;
        ll_popup.setLayoutParams(layoutParams);
        if (popupHandler != null) {
            popupHandler.removeCallbacksAndMessages(null);
            popupHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_popup.setVisibility(View.GONE);
                }
            }, 3000L);
        }
    }
}
