/*
 * Shows a bottom-sheet list of dial-in numbers and places a phone call for the one tapped.
 * onCreateView inflates the layout, pins the window to the screen bottom at full width and binds
 * the views. setUiBeforShow then builds the adapter over whatever list setPhoneList stored, so the
 * list must be set before the dialog is shown. A tap asks for the CALL_PHONE permission. When it
 * is granted, the dialog closes and a call starts whose URI appends the entry's password as dial
 * tones; a refusal either offers the app settings page or shows a toast.
 */
package com.fenveto.module.calendar.live.classroom;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import k.r.h.f.i.a.adapter.PhoneAdapter;
import app.ui.ToastHelper;
import app.core.system.SettingsNavigator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PhoneInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the onCreateView and setUiBeforShow hooks of the bottom dialog base, which supplies
 * mContext.
 */
public class MeetPhoneDialog extends BottomBaseDialog<MeetPhoneDialog> {
    public View contentView;

    @BindView(R.id.list_phone)
    public RecyclerView list_phone;

    /**
     * Starts as an empty list, so showing the dialog without setPhoneList gives an empty list
     * rather than a null adapter source.
     */
    public List<PhoneInfo> phoneList = new ArrayList<>();

    public MeetPhoneDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied; the window setup below sets the width instead.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_meet_phone, null);
        setupWindow();
        // Binding runs before the view is returned, so list_phone is ready by the time
        // setUiBeforShow uses it.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // A new layout manager and adapter are created on each call over the current phoneList
        // reference. The click handler reads the entry to dial from that same adapter data.
        list_phone.setLayoutManager(new LinearLayoutManager(mContext));
        final PhoneAdapter phoneAdapter = new PhoneAdapter(R.layout.item_phone, phoneList);
        list_phone.setAdapter(phoneAdapter);

        // 电话采用电话函数调用系统呼叫。
        phoneAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            // Dismisses before dialing so the sheet is gone when the call screen opens; the
            // permissions argument is not used.
            private void callPhone(PhoneAdapter phoneAdapter, int position, List<String> permissions) {

                dismiss();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                // The comma makes the dialer pause after the number and then send the password as
                // tones. The '#' is percent-encoded because a raw '#' would start a URI fragment.
                // Example: number 1234 with password 56 gives tel:1234,56%23.
                intent.setData(Uri.parse("tel:" + phoneAdapter.getData().get(position).getPhoneNum() + "," + phoneAdapter.getData().get(position).getPassword() + Uri.encode("#")));
                // The call is started from the static activity instance rather than from mContext,
                // so that instance must exist when the permission result arrives.
                WYResearchActivity.instance.startActivity(intent);
            }

            private void handlePermissionDenied(List<String> permissions) {
                // Separates a permanent refusal, which only the system settings can undo, from a
                // one-time refusal, which just shows a toast.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("您已永久拒绝拨打电话权限，需要您主动开启");
                    // The positive button opens this app's settings page; the negative button's
                    // handler is empty.
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingsNavigator.openAppSettings(mContext);
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.showDialog();
                } else {
                    ToastHelper.show(mContext, "用户拒绝授权", 3000);
                }
            }

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Each tap starts a new runtime request. The rationale step continues at once
                // without showing anything, and position is captured so the granted branch dials
                // the row that was tapped.
                com.yanzhenjie.permission.AndPermission.with(mContext).runtime().permission(Manifest.permission.CALL_PHONE)
                        .rationale((context, permissions, chain) -> chain.execute())
                        .onGranted(permissions -> {
                            callPhone(phoneAdapter, position, permissions);
                        })
                        .onDenied(permissions -> {
                            handlePermissionDenied(permissions);
                        }).start();
            }
        });
    }

    /**
     * No id is given here; MeetPhoneDialog_ViewBinding wires tv_cancel to this method.
     */
    @OnClick
    public void onCancel() {
        dismiss();
    }

    /**
     * 功能描述：设置在屏幕的正下方
     */
    public final void setupWindow() {
        // Zero decor padding plus a MATCH_PARENT width lets the sheet span the full screen width,
        // and the gravity keeps it at the bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Stores the reference without copying it. Call this before show(), since setUiBeforShow
     * builds the adapter from it.
     */
    public void setPhoneList(List<PhoneInfo> phoneList) {
        this.phoneList = phoneList;
    }
}
