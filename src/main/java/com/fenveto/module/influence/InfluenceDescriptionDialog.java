/*
 * A bottom sheet dialog that shows a description text at full screen width and closes only through
 * its two bound click targets. onCreateView inflates the layout, docks the window to the bottom
 * and then binds tv_desc. setUiBeforShow applies the width, blocks cancelling and copies in any
 * description that was set before the view existed.
 */
package com.fenveto.module.influence;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;

public class InfluenceDescriptionDialog extends BottomBaseDialog<InfluenceDescriptionDialog> {
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    public Context hostContext;
    public View dialogView;
    /**
     * Kept so that text given before the view is bound can still be applied later in
     * setUiBeforShow.
     */
    public String description;

    public InfluenceDescriptionDialog(Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    public View onCreateView() {
        dialogView = View.inflate(hostContext, R.layout.layout_influence_detail_description, null);
        setupWindow();
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1.0f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty description leaves the current text unchanged.
        if (tv_desc != null && !TextUtils.isEmpty(description)) {
            tv_desc.setText(description);
        }
    }

    @OnClick({R.id.iv_del, R.id.save_view})
    public void onClick(View view) {
        // The guard makes a click that arrives after the dialog has closed do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 设置弹出框的位置和大小
     */
    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setDescription(String description) {
        this.description = description;
        if (tv_desc != null && !TextUtils.isEmpty(description)) {
            tv_desc.setText(description);
        }
    }
}
