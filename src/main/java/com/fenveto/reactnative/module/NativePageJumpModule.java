/*
 * Exposes native screens to React Native JavaScript under the module name "GoNativePage". Each
 * @ReactMethod forwards to UI on WYResearchActivity.instance: URI routing, confirm dialogs, apply
 * dialogs and toasts. Dialog methods pass JS callbacks into button listeners, so JavaScript learns
 * the user's choice asynchronously. setShareInfo parses the JSON into the global
 * AppUtils2.nativeShareInfo and then announces the change on EventBus, so subscribers read the
 * shared field rather than the event.
 */
package com.fenveto.reactnative.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.NativeShareInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.ResearchApplyDialog;
import com.fenveto.widget.ResearchApplySuccessDialog;

import app.core.common.event.EventCode;
import app.core.common.event.MessageEvent;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.AppRouter;
import app.ui.ToastHelper;

public class NativePageJumpModule extends ReactContextBaseJavaModule {
    public Gson gson = new Gson();

    public NativePageJumpModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods as NativeModules.GoNativePage, so renaming this breaks
        // every JS caller.
        return "GoNativePage";
    }

    @ReactMethod
    public void jumpAppPage(String uri) {
        // The URI goes to the app router with an empty third argument.
        AppRouter.openUrl(WYResearchActivity.instance, uri, "");
    }

    @ReactMethod
    public void setShareInfo(String el) {
        gotoSendInfoToApp(el);
    }

    @ReactMethod
    public void showAppCustomModal(String title, String content, String cancel, String confirm, Callback confirmCallBack, Callback cancelCallBack) {
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        // Each button dismisses the dialog before calling its JS callback, so the callback
        // matching the button pressed is the one that fires.
        builder.setNegativeButton(cancel, (dialog, which) -> {
            dialog.dismiss();
            cancelCallBack.invoke();
        });
        builder.setPositiveButton(confirm, (dialog, which) -> {
            dialog.dismiss();
            confirmCallBack.invoke();
        });
        builder.setTitle(title);
        builder.setMessage(content);
        builder.show();
    }



    @ReactMethod
    public void showApplyModal(Callback cb) {
        ResearchApplyDialog dialog = new ResearchApplyDialog(WYResearchActivity.instance);
        // The dialog's query result goes to JavaScript unchanged through the single callback.
        dialog.setOnApplyListener(queryResult -> {
            cb.invoke(queryResult);
        });
        dialog.show();
    }

    @ReactMethod
    public void showApplySuccessModal(String phoneNumber) {
        ResearchApplySuccessDialog dialog = new ResearchApplySuccessDialog(WYResearchActivity.instance);
        dialog.setPhoneNumber(phoneNumber);
        dialog.show();
    }

    @ReactMethod
    public void showLong(String msg) {
        ToastHelper.showLongToast(WYResearchActivity.instance, msg);
    }

    @ReactMethod
    public void showShort(String msg) {
        ToastHelper.showShortToast(WYResearchActivity.instance, msg);
    }

    @ReactMethod
    public void showToast(String msg, int duration) {
        // The duration goes unchanged to ToastHelper.
        ToastHelper.show(WYResearchActivity.instance, msg, duration);
    }

    /**
     * 解析分享数据并通知 APP
     * @param shareJson 分享数据
     */
    private void gotoSendInfoToApp(String shareJson) {
        // Parsed twice: Gson reads it into a JsonObject, then JsonUtils turns that into
        // NativeShareInfo. Malformed input is swallowed, leaving AppUtil.nativeShareInfo as it was
        // and posting no event.
        try {
            JsonObject jsonObject = gson.fromJson(shareJson, JsonObject.class);
            String shareInfoJson = JsonUtils.toJson(jsonObject);
            NativeShareInfo nativeShareInfo = JsonUtils.fromJson(shareInfoJson, NativeShareInfo.class);
            // The field is set before the event is posted, so subscribers that read it on the
            // event already see the new value.
            AppUtils2.nativeShareInfo = nativeShareInfo;

            // 处理分享逻辑
            MessageEvent bean = new MessageEvent(EventCode.SHARE_INFO_CHANGED);
            org.greenrobot.eventbus.EventBus.getDefault().post(bean);
        } catch (Exception e) {
            // 数据无法解析时忽略
        }
    }
}
