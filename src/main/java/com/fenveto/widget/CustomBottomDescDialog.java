/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title and a scrollable
 * message, and closes it when a bound view is clicked. Callers set the texts, and optionally a
 * scroll height, before the dialog is shown. onCreateView copies the title and message into the
 * views when it inflates the layout. setUiBeforShow then applies the height.
 */
package com.fenveto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;

/**
 * 底部消息框,title和message
 */
public class CustomBottomDescDialog extends BottomBaseDialog<CustomBottomDescDialog> {

    @BindView(R.id.tv_dialog_title)
    public TextView tv_dialog_title;
    @BindView(R.id.tv_dialog_message)
    public SuperTextView tv_dialog_message;
    @BindView(R.id.scroll_view)
    public NestedScrollView scroll_view;
    public String title;
    public int height;
    public String message;

    public Context context;
    public View contentView;

    public CustomBottomDescDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(context, R.layout.m_feed_fund_bottom_dialog, null);
        initWindowParams();
        // Binding must follow the inflate and come before the setText calls, because the annotated
        // fields stay null until the binding fills them.
        ButterKnife.bind(this, contentView);
        tv_dialog_title.setText(title);
        // Texts are read only here, so setTexts has no visible effect once the view has been
        // created.
        tv_dialog_message.setText(message);
        return contentView;
    }

    public final void initWindowParams() {
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setTexts(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // The cast assumes the scroll view's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scroll_view.getLayoutParams();
        // A height of 0 keeps the layout's own height; for example, setHeight(600) makes the
        // scroll area 600 px tall.
        if (height != 0) {
            layoutParams.height = height;
            scroll_view.setLayoutParams(layoutParams);
        }
    }

    @OnClick
    public void onClick(View view) {
        // The isShowing check makes a second debounced click on an already dismissed dialog do
        // nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
