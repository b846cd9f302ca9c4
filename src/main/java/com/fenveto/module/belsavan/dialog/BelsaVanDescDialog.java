/*
 * Shows a bottom sheet with a title and a message, closed by two views wired in its view binding.
 * onCreateView inflates the layout, pins the window to the bottom at full width, binds the views
 * and then copies the title and message into them, so setTitle takes effect only if it is called
 * before the view is created.
 */
package com.fenveto.module.belsavan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;

public class BelsaVanDescDialog extends BottomBaseDialog<BelsaVanDescDialog> {
    @BindView(R.id.tv_message)
    public TextView tv_message;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    public View contentView;
    public String message;
    public String title = "分组简介";

    public BelsaVanDescDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * Carries no view ids here; the binding class attaches both the OK text and the close image to
     * this method.
     */
    @OnClick
    public void clickClose() {
        dismiss();
    }


    @Override
    public View onCreateView() {
        contentView = View.inflate(mContext, R.layout.self_group_desc_dialog_layout, null);
        setupWindow();
        // Must run before the two setText calls, since both text fields stay null until binding
        // fills them.
        ButterKnife.bind(this, contentView);
        tv_message.setText(this.message);
        tv_title.setText(title);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1F);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
