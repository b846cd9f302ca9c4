/*
 * A bottom sheet offering four fixed periods plus cancel. Each choice dismisses the sheet and then
 * reports a numeric code and its label text to the listener. The codes run from 4 for 最近一年 down to
 * 1 for 最近7天. The matching view binding maps one_year, three_month, one_month, seven_days and
 * cancel to these handlers.
 */
package com.fenveto.module.mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.selfstock.view.BottomSelectDialog;

public class SelectPeriodDialog extends BottomSelectDialog<SelectPeriodDialog> {

    /**
     * Optional; when it is null, a choice only closes the sheet.
     */
    public PeriodSelectListener periodListener;

    public SelectPeriodDialog(Context context) {
        super(context);
    }

    public void setPeriodListener(PeriodSelectListener listener) {
        this.periodListener = listener;
    }

    @Override
    public View onCreateView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_period, null);
        // The window set-up matches the label dialog: bottom gravity, no decor padding and full
        // width.
        setupWindow();
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    /**
     * Nothing to prepare, because the options are fixed in the layout.
     */
    @Override
    public void setUiBeforShow() {

    }

    public final void setupWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @OnClick
    public void onClickOne() {
        // Dismisses first, so the listener runs while the sheet is already closing.
        dismiss();
        if(periodListener != null)
            periodListener.onPeriodSelected(4,"最近一年");
    }

    @OnClick
    public void onClickTwo() {
        dismiss();
        if(periodListener != null)
            periodListener.onPeriodSelected(3,"最近三个月");
    }

    @OnClick
    public void onClickThree() {
        dismiss();
        if(periodListener != null)
            periodListener.onPeriodSelected(2,"最近一个月");
    }

    @OnClick
    public void onClickFour() {
        dismiss();
        if(periodListener != null)
            periodListener.onPeriodSelected(1,"最近7天");
    }

    @OnClick
    public void onClickCancel() {
        // Cancel closes the sheet without notifying the listener.
        dismiss();
    }


    /**
     * index is the period code (1 to 4) and text is the label shown for it.
     */
    public interface PeriodSelectListener {
        void onPeriodSelected(int index, String text);
    }
}
