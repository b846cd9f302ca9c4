/*
 * Shows a full-screen guide animation for uploading a PDF. onCreate inflates the layout, binds the
 * image view and uses Glide to load an animated GIF from a fixed remote address into it. It then
 * sizes the window to fill the screen on a white background. A tap outside is ignored, so only
 * back or the close button dismisses the dialog.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * PDF 上传-向导提示
 */

public class PdfUploadGuideDialog extends Dialog {
    public Context context;
    @BindView(R.id.iv_guide_2)
    public ImageView iv_guide;//向导图片
    /**
     * Remote address of the guide GIF. It is requested each time onCreate runs.
     */
    public String guideUrl = "https://image.example/app/guide/upload_guide.gif";

    public PdfUploadGuideDialog(Context context) {
        super(context, R.style.show_docs_list_dialog_style);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.show_docs_list_dialog_animation);
        window.setAttributes(lp);
        setContentView(R.layout.dialog_pdf_upload_guide);
        ButterKnife.bind(this);
        // asGif makes Glide decode the source as an animated GIF. DiskCacheStrategy.RESOURCE keeps
        // the decoded result on disk instead of the raw download.
        Glide.with(context).asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(guideUrl)
                .into(iv_guide);
        applyWindowLayout();
        setCancelable(true);
        // Back still dismisses the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }

    public final void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置白色背景
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    @OnClick({R.id.iv_close_dialog})
    public void closeDialog() {
        this.dismiss();
    }

}
