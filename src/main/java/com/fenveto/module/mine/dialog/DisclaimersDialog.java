/*
 * Shows a bottom-anchored, full-width disclaimer sheet that the user can leave only through its
 * confirm view. The base dialog gets its content from onCreateView, which inflates the layout,
 * stretches the window and binds the views through the matching binding class. It then calls
 * setUiBeforShow, which blocks cancelling and applies any text set beforehand. A tap on the
 * confirm view dismisses the dialog and then notifies the optional listener.
 */
package com.fenveto.module.mine.dialog;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;

public class DisclaimersDialog extends BottomBaseDialog<DisclaimersDialog> {

    @BindView(R.id.tv_disclamer)
    public TextView tv_disclamer;
    public View contentView;
    public OnConfirmListener confirmListener;
    public String disclaimerText;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public DisclaimersDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Inflated with no parent, so the root's layout params are dropped and the window settings
        // below decide the size.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_disclaimers, null);
        setWindowLayout();
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(false); //按返回键不能关闭对话框
        setCanceledOnTouchOutside(false);//点击对话框以外的区域不能关闭对话框
        // Null or empty text leaves whatever the layout already shows, so setDisclaimerText has to
        // be called before the dialog is shown.
        if (!TextUtils.isEmpty(disclaimerText)) {
            tv_disclamer.setText(disclaimerText);
        }
    }

    @OnClick
    public void onClick() {
        // The dialog is dismissed before the callback, so the listener runs while the dialog is
        // already closing.
        dismiss();
        if(confirmListener != null){
            confirmListener.onConfirm();
        }
    }

    public final void setWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the match-parent width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * 设置确认按钮点击回调
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 设置免责声明内容
     */
    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }
}
