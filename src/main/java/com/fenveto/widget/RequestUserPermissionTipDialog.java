/*
 * A dialog anchored to the top of the screen that explains why the app asks for one of five
 * runtime permissions, showing a title and a reason for the kind stored in tipType. onCreate
 * removes the title bar, inflates the layout, binds the two text views, places and dims the
 * window, then fills in the text. setTipType only stores the kind, so changing it on a dialog
 * already shown needs a later refreshTipText call.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.fenveto.R;

public class RequestUserPermissionTipDialog extends Dialog {

    @BindView(R.id.tv_tip_content)
    public TextView tv_tip_content;

    @BindView(R.id.tv_tip_title)
    public TextView tv_tip_title;

    // 1 camera, 2 storage, 3 phone call, 4 microphone, 5 calendar
    public int tipType;

    public RequestUserPermissionTipDialog(Context context) {
        super(context);
    }

    /**
     * Sets the dim behind the dialog to half strength, on a scale from 0 (no dim) to 1 (opaque
     * black).
     */
    public final void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    /**
     * Needs the views that onCreate binds, so call it only after onCreate. Each if tests one kind;
     * any value outside 1 to 5, including the default 0, leaves the layout's own text in place.
     */
    public void refreshTipText() {
        if (this.tipType == 1) {
            this.tv_tip_title.setText("请允许示例应用使用\"相机\"权限");
            this.tv_tip_content.setText("该权限将用于拍摄照片和视频、完成扫描二维码、上传头像、意见反馈、联系客服等场景");
        }
        if (this.tipType == 2) {
            this.tv_tip_title.setText("请允许示例应用使用\"存储\"权限");
            this.tv_tip_content.setText("该权限用于将截图或其他功能中的视频、图片保存到手机中；读取访问您本地设备上的照片、媒体内容和文件用于浏览、播放、作为封面图；访问相册图片完成扫描二维码;意见反馈等场景");
        }
        if (this.tipType == 3) {
            this.tv_tip_title.setText("请允许示例应用使用\"打电话\"权限");
            this.tv_tip_content.setText("该权限用于意见反馈等场景");
        }
        if (this.tipType == 4) {
            this.tv_tip_title.setText("请允许示例应用使用\"麦克风\"权限");
            this.tv_tip_content.setText("该权限用于举手连麦等场景");
        }
        if (this.tipType == 5) {
            this.tv_tip_title.setText("请允许示例应用使用\"日历\"权限");
            this.tv_tip_content.setText("该权限用于预约会议场景");
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window.FEATURE_NO_TITLE
        requestWindowFeature(1);
        setContentView(R.layout.dialog_request_user_permission_tip);
        // Bind only after setContentView so the two text views exist; refreshTipText below reads
        // them.
        ButterKnife.bind(this);
        configureWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        refreshTipText();
    }
}
