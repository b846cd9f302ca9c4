/*
 * Lets the user pick one of two validity periods in a radio group and keeps the choice in timeDur:
 * 1 for the one-month button, 2 for the seven-day button. Each check change updates timeDur and
 * reports it to the listener. setTimeDur checks the matching button, which can in turn trigger
 * that report. Both buttons are sized to a quarter of the screen width less 64 dp from a posted
 * task.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

import app.ui.DensityUtils;

public class ValidTimeView extends LinearLayout {
    @BindView(R.id.rb_valid_time)
    public RadioGroup rb_valid_time;
    @BindView(R.id.rb_one_month)
    public RadioButton rb_one_month;
    @BindView(R.id.rb_seven_day)
    public RadioButton rb_seven_day;
    public int timeDur = 1;
    public OnSelectValidTimeListener onSelectValidTimeListener;

    public ValidTimeView(Context context) {
        super(context);
        init(context);
    }

    public ValidTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ValidTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.valid_time_view, this);
        ButterKnife.bind(this);
        bindListeners();
        int screeenWidth = DensityUtils.getScreenWidth(context);
        // On a 1080 px wide screen at density 3, 64 dp is 192 px, so each button gets (1080 - 192)
        // / 4 = 222 px. The width is applied from a posted task, not during construction.
        int buttonWidth = (screeenWidth - DensityUtils.dip2px(context, 64.0F)) / 4;
        rb_one_month.post(() -> setButtonWidth(buttonWidth));
    }

    private void setButtonWidth(int buttonWidth) {
        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) rb_one_month.getLayoutParams();
        layoutParams.width = buttonWidth;
        rb_one_month.setLayoutParams(layoutParams);
        RadioGroup.LayoutParams layoutParams2 = (RadioGroup.LayoutParams) rb_seven_day.getLayoutParams();
        layoutParams2.width = buttonWidth;
        rb_seven_day.setLayoutParams(layoutParams2);
    }

    public final void bindListeners() {
        rb_valid_time.setOnCheckedChangeListener((group,  checkedId) -> onCheckChanged(group, checkedId));
    }

    private void onCheckChanged(RadioGroup radioGroup, int i) {
        // An id that matches neither button leaves timeDur unchanged, but the listener is still
        // given the current value.
        if (i == R.id.rb_one_month) {
            timeDur = 1;
        }
        if (i == R.id.rb_seven_day) {
            timeDur = 2;
        }
        if (onSelectValidTimeListener != null) {
            onSelectValidTimeListener.onValidTimeSelected(timeDur);
        }
    }

    public void setOnSelectValidTimeListener(OnSelectValidTimeListener onSelectValidTimeListener) {
        this.onSelectValidTimeListener = onSelectValidTimeListener;
    }

    public void setTimeDur(int timeDur) {
        this.timeDur = timeDur;
        // Any value other than 1 checks the seven-day button. If that changes the checked button,
        // onCheckChanged overwrites timeDur, so setTimeDur(0) then ends with timeDur at 2.
        if (timeDur == 1) {
            rb_one_month.setChecked(true);
        } else {
            rb_seven_day.setChecked(true);
        }
    }

    public interface OnSelectValidTimeListener {
        void onValidTimeSelected(int type);
    }


}
