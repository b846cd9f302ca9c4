/*
 * Shows a bottom sheet with two mutually exclusive options, reported as 1 and 2, plus a cancel
 * text. onCreateView caches the views, and setUiBeforShow attaches click handling and checks the
 * radio that matches selectedOption. A tap on an option row stores its value, updates the radios
 * and notifies the listener before the dialog dismisses; cancel only dismisses.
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
 * 底部两项单选框
 */
public class BottomSelectMaDialog extends BottomBaseDialog<BottomSelectMaDialog> implements View.OnClickListener {

    public RelativeLayout layoutOptionOne;
    public RelativeLayout layoutOptionTwo;
    public RadioButton radioOptionOne;
    public RadioButton radioOptionTwo;
    public TextView textCancel;

    public LayoutAnimationController layoutAnimation;

    public OnSelectListener listener;

    /**
     * Defaults to 1, so the first option is checked unless the caller sets 2; any other value
     * leaves both radios unchanged.
     */
    public int selectedOption = 1;

    public BottomSelectMaDialog(Context context) {
        super(context);

        initAnimation();
    }

    /**
     * The radios pick this up only when updateRadioState next runs, in setUiBeforShow or after a
     * tap.
     */
    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_select_ma, null);

        layoutOptionOne = inflate.findViewById(R.id.layout_option_one);
        layoutOptionTwo = inflate.findViewById(R.id.layout_option_two);
        radioOptionOne = inflate.findViewById(R.id.radio_option_one);
        radioOptionTwo = inflate.findViewById(R.id.radio_option_two);
        textCancel = inflate.findViewById(R.id.tv_ma_cancel);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        layoutOptionOne.setOnClickListener(this);
        layoutOptionTwo.setOnClickListener(this);
        textCancel.setOnClickListener(this);

        updateRadioState();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A tap on the second row sets 2, checks the second radio, calls onSelect(2) and then
        // closes the dialog. The cancel text matches neither check.
        if (view == layoutOptionOne) {
            selectedOption = 1;
            updateRadioState();
            if (listener != null) {
                listener.onSelect(selectedOption);
            }
        }

        if (view == layoutOptionTwo) {
            selectedOption = 2;
            updateRadioState();
            if (listener != null) {
                listener.onSelect(selectedOption);
            }
        }

        dismiss();
    }

    public final void initAnimation() {
        widthScale(1f);

        // Same entry animation as the three-option dialog: children slide up from six times their
        // own height over 150 ms, each starting 18 ms (0.12 of the duration) after the previous
        // one.
        TranslateAnimation translateMainController = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 6f, Animation.RELATIVE_TO_SELF, 0f);
        translateMainController.setInterpolator(new DecelerateInterpolator());
        translateMainController.setDuration(150);


        layoutAnimation = new LayoutAnimationController(translateMainController, 0.12f);
        layoutAnimation.setInterpolator(new DecelerateInterpolator());

    }


    public interface OnSelectListener {
        void onSelect(int option);
    }

    /**
     * Both radios are written together so exactly one stays checked for the values 1 and 2.
     */
    public final void updateRadioState() {
        if (selectedOption == 1) {
            radioOptionOne.setChecked(true);
            radioOptionTwo.setChecked(false);
        }
        if (selectedOption == 2) {
            radioOptionOne.setChecked(false);
            radioOptionTwo.setChecked(true);
        }
    }

}
