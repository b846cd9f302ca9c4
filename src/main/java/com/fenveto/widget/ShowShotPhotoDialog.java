/*
 * Shows shotBitmap in a full-screen dialog that does not dim the screen behind it, and tapping the
 * image closes the dialog. The bitmap is read once, in onCreate, so it has to be assigned before
 * the dialog is first shown.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

public class ShowShotPhotoDialog extends Dialog  {

    /**
     * Read only in onCreate, so assigning a new bitmap after creation does not change the image
     * that is displayed.
     */
    public Bitmap shotBitmap;
    @BindView(R.id.iv_shot)
    public ImageView iv_shot;
    public ShowShotPhotoDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_photo_shot_dialog);
        // Binding fills iv_shot through ShowShotPhotoDialog_ViewBinding, and that has to happen
        // before the lines below dereference it.
        ButterKnife.bind(this);
        // 设置全屏弹窗
        setupWindow();
        iv_shot.setImageBitmap(shotBitmap);
        iv_shot.setOnClickListener(this::onCloseClicked);
    }


    // 关闭按钮点击事件
    private void onCloseClicked(View view) {
        dismiss(); // 关闭弹窗
    }

    // 配置弹窗的window属性，如全屏宽度、高度适配等
    public final void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); // 去除内边距

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度为全屏
        lp.dimAmount = 0f; // 背景不变暗
        window.setAttributes(lp); // 应用窗口属性
    }

}
