/*
 * Shows a bottom-anchored, full-width rule sheet that closes through its OK button, its close
 * icon, back press or an outside tap. Every close path ends in dismiss, so the dismiss listener
 * set in setUiBeforShow runs each time. It posts autoReduceDialogShowEvent on the default EventBus
 * only when type is 1, which is how AutoReducePositionDialog opens it. With the default of 2
 * nothing is posted.
 */
package com.fenveto.module.homepage.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import org.greenrobot.eventbus.EventBus;

public class AutoReduceRuleDialog extends BottomBaseDialog<AutoReduceRuleDialog> {

    public Context context;
    public TextView okButton;
    public ImageView closeButton;
    public View contentView;

    public int type = 2;  // 1: posts an event when dismissed

    public AutoReduceRuleDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        // setupWindow runs at inflation time, and widthScale later stretches the sheet to the full
        // width.
        contentView = View.inflate(context, R.layout.dialog_auto_reduce_rule, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1.0F);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // In this layout the OK button uses the id tv_cancel.
        okButton = contentView.findViewById(R.id.tv_cancel);
        closeButton = contentView.findViewById(R.id.iv_close);
        okButton.setOnClickListener(this::onOkClick);
        closeButton.setOnClickListener(this::onCloseClick);
        // A single dismiss listener covers all four close paths, so the event is posted exactly
        // once per close.
        setOnDismissListener(this::onDismissed);
    }

    private void onDismissed(DialogInterface dialog) {
        // type is read when the dialog closes, so setType only has to be called before then.
        if (type == 1) {
            EventBus.getDefault().post(new StockHolder(EventKeys.autoReduceDialogShowEvent));
        }
    }

    private void onOkClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public final void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setType(int type) {
        this.type = type;
    }
}
