/*
 * Shows a bottom sheet with three mutually exclusive options, reported as -1, 0 and 1, plus a
 * cancel row. onCreateView inflates the layout and caches the rows and radios. setUiBeforShow
 * attaches click handling and checks the radio that matches selectedOption. A tap on an option row
 * updates selectedOption and the radios, tells the listener, and then dismisses; cancel only
 * dismisses.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;

/**
 * 底部三项单选框
 */
public class BottomSelectDialog<G extends BottomSelectDialog> extends BottomBaseDialog<BottomSelectDialog<BottomSelectDialog>> implements View.OnClickListener {

    public RelativeLayout layoutOptionMinus;
    public RelativeLayout layoutOptionZero;
    public RelativeLayout layoutOptionPlus;
    public RadioButton radioOptionMinus;
    public RadioButton radioOptionZero;
    public RadioButton radioOptionPlus;
    public TextView textCancel;

    public LayoutAnimationController layoutAnimation;

    public OnSelectListener listener;

    /**
     * Starts at 1, so the last option is checked when the caller never sets a value; only -1, 0
     * and 1 change the radios.
     */
    public int selectedOption = 1;

    public BottomSelectDialog(Context context) {
        super(context);

        initAnimation();
    }

    /**
     * Only stores the value. The radios follow it the next time updateRadioState runs, in
     * setUiBeforShow or after a tap, so calling this while the dialog shows changes nothing
     * visible.
     */
    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public View onCreateView() {
        // The view fields stay null until this runs, and setUiBeforShow and updateRadioState both
        // dereference them.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_select, null);

        layoutOptionMinus = inflate.findViewById(R.id.layout_option_minus);
        layoutOptionZero = inflate.findViewById(R.id.layout_option_zero);
        layoutOptionPlus = inflate.findViewById(R.id.layout_option_plus);
        radioOptionMinus = inflate.findViewById(R.id.radio_option_minus);
        radioOptionZero = inflate.findViewById(R.id.radio_option_zero);
        radioOptionPlus = inflate.findViewById(R.id.radio_option_plus);
        textCancel = inflate.findViewById(R.id.text_cancel);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        layoutOptionMinus.setOnClickListener(this);
        layoutOptionZero.setOnClickListener(this);
        layoutOptionPlus.setOnClickListener(this);
        textCancel.setOnClickListener(this);

        updateRadioState();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent, so the cancel text matches none and reaches only
        // dismiss. For example, a tap on the zero row sets 0, checks the middle radio, calls
        // onSelect(0) and then closes the dialog.
        if (view == layoutOptionMinus) {
            selectedOption = -1;
            updateRadioState();
            if (listener != null) {
                listener.onSelect(selectedOption);
            }
        }

        if (view == layoutOptionZero) {
            selectedOption = 0;
            updateRadioState();
            if (listener != null) {
                listener.onSelect(selectedOption);
            }
        }

        if (view == layoutOptionPlus) {
            selectedOption = 1;
            updateRadioState();
            if (listener != null) {
                listener.onSelect(selectedOption);
            }
        }
        dismiss();
    }

    public final void initAnimation() {
        widthScale(1f);

        // Each animated child starts six times its own height below its place and slides up into
        // it over 150 ms, slowing near the end.
        TranslateAnimation translateMainController = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 6f, Animation.RELATIVE_TO_SELF, 0f);
        translateMainController.setInterpolator(new DecelerateInterpolator());
        translateMainController.setDuration(150);


        // A delay of 0.12 staggers the children, so each starts 0.12 × 150 = 18 ms after the
        // previous one.
        layoutAnimation = new LayoutAnimationController(translateMainController, 0.12f);
        layoutAnimation.setInterpolator(new DecelerateInterpolator());

    }


    public interface OnSelectListener {
        void onSelect(int option);
    }

    /**
     * Writes all three radios on every call, so exactly one is checked for a known value; any
     * other value leaves them as they were.
     */
    public final void updateRadioState() {
        if (selectedOption == -1) {
            radioOptionMinus.setChecked(true);
            radioOptionZero.setChecked(false);
            radioOptionPlus.setChecked(false);
        }
        if (selectedOption == 0) {
            radioOptionMinus.setChecked(false);
            radioOptionZero.setChecked(true);
            radioOptionPlus.setChecked(false);
        }
        if (selectedOption == 1) {
            radioOptionMinus.setChecked(false);
            radioOptionZero.setChecked(false);
            radioOptionPlus.setChecked(true);
        }
    }

}
