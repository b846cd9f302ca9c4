/*
 * Bottom menu for one group's detail page, with edit, add-combination and close buttons plus
 * publish and share toggles. setGroupInfo must be called before show, because setUiBeforShow reads
 * groupInfo to set both toggles and to hide the action row when authFlag is 1. Each toggle click
 * sends a request to /api/app/forward, flips the local flag at once and reports it to the
 * OnGroupSelectedListener. Failure handlers flip the flag back, resync the toggle and show a
 * toast. The navigation buttons dismiss the dialog and replace the current fragment, passing
 * arguments through the current fragment's setSavedArgs.
 */
package com.fenveto.module.belsavan.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.AddGroupCombFrag;
import com.fenveto.module.belsavan.fragment.EditBelsaVanFrag;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.ui.ToastHelper;
import app.belsavan.callback.OnGroupSelectedListener;

/**
 * 组合详情页菜单弹窗
 */
public class DetailMenuDialog extends BottomBaseDialog<DetailMenuDialog> {

    public Context context;
    public TextView editButton;
    public TextView closeButton;
    public TextView addCombButton;
    public ToggleButton pubToggle;
    public ToggleButton shareToggle;

    public View contentView;
    public LinearLayout actionLayout;
    public Gson gson = new Gson();

    public BelsaVanDetailInfo groupInfo;
    /**
     * Optional; every notification checks it for null, so the dialog works without a listener.
     */
    public OnGroupSelectedListener groupApi;

    /**
     * Optional, but without it the close button does nothing, not even dismiss.
     */
    public OnCloseListener closeListener;

    public interface OnCloseListener {
        void onClose();
    }

    public void setGroupInfo(BelsaVanDetailInfo groupDetail) {
        this.groupInfo = groupDetail;
    }

    public void setGroupApi(OnGroupSelectedListener api) {
        this.groupApi = api;
    }

    /**
     * 设置关闭弹窗事件监听
     */
    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public DetailMenuDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(context, R.layout.dialog_self_group_detail_menu, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Views are looked up here, so they exist only after the UI has been prepared; the request
        // callbacks that touch pubToggle and shareToggle depend on this.
        editButton = findViewById(R.id.tv_self_group_edit);
        closeButton = findViewById(R.id.tv_self_group_detail_dialog_close);
        addCombButton = findViewById(R.id.tv_create_group);
        actionLayout = findViewById(R.id.ll_action);
        pubToggle = findViewById(R.id.tb_self_group_shared);
        shareToggle = findViewById(R.id.tb_self_group_share);

        pubToggle.setOnClickListener(this::onPubToggle);
        shareToggle.setOnClickListener(this::onShareToggle);
        closeButton.setOnClickListener(this::onCloseClick);
        addCombButton.setOnClickListener(this::onAddCombClick);
        editButton.setOnClickListener(this::onEditClick);

        // Both toggles start from the model's flags. By the time a click listener runs, the tap
        // has already flipped the ToggleButton's checked state.
        pubToggle.setChecked(groupInfo.isPubFlag());
        shareToggle.setChecked(groupInfo.isShareFlag());

        // authFlag 1 hides the action row; any other value shows it.
        if (groupInfo.getAuthFlag() == 1) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);//设置window让dialog的宽度占满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 添加组合点击事件
     */
    private void onAddCombClick(View view) {
        dismiss();
        // The dialog is dismissed even when groupInfo is null; only the navigation is skipped.
        if (groupInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("self_group_id_key", groupInfo.getId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AddGroupCombFrag(), AppUtils2.containerId);
        }
    }

    /**
     * 编辑组合点击事件
     */
    private void onEditClick(View view) {
        dismiss();
        Bundle bundle = new Bundle();
        // The whole group object is passed as a Serializable under self_group_info_key, the same
        // key ShowTagsView uses for EditBelsaVanFrag.
        bundle.putSerializable("self_group_info_key", groupInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new EditBelsaVanFrag(), AppUtils2.containerId);
    }

    /**
     * 关闭弹窗按钮点击事件
     */
    private void onCloseClick(View view) {
        if (closeListener != null) {
            dismiss();
            closeListener.onClose();
        }
    }

    /**
     * 共享按钮点击事件
     */
    private void onShareToggle(View view) {
        // The branch follows the model flag rather than the toggle, because the tap has already
        // unchecked a toggle that was on.
        if (groupInfo.isShareFlag()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setMessage("关闭共享将移除其他协作者，确定关闭吗");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request is sent and the local flag and listener are updated without
                    // waiting for the response. A failed or unsuccessful call reverts them
                    // (revertShareFlag).
                    requestShareFlag();
                    groupInfo.setShareFlag(false);
                    if (groupApi != null) {
                        groupApi.onGroupSelected(groupInfo, "shareFlag", false);
                    }
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling restores the checked state the tap removed; the model flag was
                    // never changed on this path.
                    shareToggle.setChecked(true);
                }
            });
            builder.showDialog();
        } else {
            //从false到true，请求接口立即设置shareFlag为true
            requestShareFlag();
            groupInfo.setShareFlag(true);
            if (groupApi != null) {
                groupApi.onGroupSelected(groupInfo, "shareFlag", true);
            }
        }
    }

    /**
     * 发布按钮点击事件
     */
    private void onPubToggle(View view) {
        // Example: with pubFlag false, the request is sent, the flag becomes true and the listener
        // is told pubFlag=true. If the request then errors, revertPubFlag sets it back to false
        // and unchecks the toggle.
        requestPubFlag();
        groupInfo.setPubFlag(!groupInfo.isPubFlag());
        if (groupApi != null) {
            groupApi.onGroupSelected(groupInfo, "pubFlag", groupInfo.isPubFlag());
        }
    }

    private void onPubFlagResult(ConfirmRequest request) {
        // Only a request error reverts the publish flag; a response that arrives leaves the flag
        // as flipped, whatever its body says.
        parseResponse(request);
    }

    public final void parseResponse(ConfirmRequest request) {
        try {
            // Any parse failure, including a null or non-object body, ends in the empty catch
            // below.
            JsonObject obj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccessResponse(obj)) {
                obj.get(AppUtils2.dataKey).getAsJsonObject();
            }
        } catch (Exception e) {
        }
    }

    private void onShareFlagResult(ConfirmRequest request) {
        handleFlagResult(request);
    }

    /**
     * A success response dismisses the dialog. A non-success or unparseable body reverts the local
     * share flag, and the dialog stays open.
     */
    public final void handleFlagResult(ConfirmRequest request) {
        try {
            JsonObject obj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccessResponse(obj)) {
                dismiss();
            } else {
                revertShareFlag();
            }
        } catch (Exception e) {
            revertShareFlag();
        }
    }

    private void revertShareFlag() {
        // Negation undoes the flip made when the request was sent, and the toggle is then synced
        // to the restored value.
        groupInfo.setShareFlag(!groupInfo.isShareFlag());
        shareToggle.setChecked(groupInfo.isShareFlag());
        if (groupApi != null) {
            // Not "shareFlag": with true, the page would offer to invite collaborators.
            groupApi.onGroupSelected(groupInfo, "", groupInfo.isShareFlag());
        }
        ToastHelper.showShortToast(context, "设置失败");
    }

    private void revertPubFlag() {
        // Negation undoes the flip from onPubToggle; the listener then receives the restored value
        // under the pubFlag key.
        groupInfo.setPubFlag(!groupInfo.isPubFlag());
        pubToggle.setChecked(groupInfo.isPubFlag());
        if (groupApi != null) {
            groupApi.onGroupSelected(groupInfo, "pubFlag", groupInfo.isPubFlag());
        }
        ToastHelper.showShortToast(context, "设置失败");
    }


    public final void requestPubFlag() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the group id and the target path are sent; the new flag value is not part of the
        // request.
        paramsMap.put("groupId", groupInfo.getId());
        paramsMap.put("path", "/custgroup/group/setPubFlag");
        // Success goes to onPubFlagResult, and any request error reverts the publish flag.
        RequestHelper.requestSimple("/api/app/forward",
                RequestHelper.buildParams(paramsMap),
                null,
                response -> onPubFlagResult(response),
                error -> {
                    revertPubFlag();
                });

    }

    public final void requestShareFlag() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("groupId", groupInfo.getId());
        paramsMap.put("path", "/custgroup/group/setShareFlag");
        // Same forward call with the share path; its success handler, handleFlagResult, also
        // reverts when the body is not a success.
        RequestHelper.requestSimple("/api/app/forward",
                RequestHelper.buildParams(paramsMap),
                null,
                response -> onShareFlagResult(response),
                error -> {
                    revertShareFlag();
                });
    }


}
