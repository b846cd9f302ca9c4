/*
 * Filter bar with a time picker and a rate-mode toggle. Tapping the time area opens a date/time
 * sort dialog seeded with the last chosen code; picking a label updates the time text and reports
 * the code. Tapping the rate area flips mode, relabels it and reports the new mode. The listener
 * is optional, and events fired before it is set are not replayed.
 */
package com.fenveto.module.orghomepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.simulationcomb.dialog.SelectDateTimeSortDialog;

public class CombFilterView extends LinearLayout {
    @BindView(R.id.fl_time)
    public RelativeLayout fl_time;
    @BindView(R.id.rl_rate)
    public RelativeLayout rl_rate;
    @BindView(R.id.tv_time_3)
    public TextView tv_time;
    @BindView(R.id.tv_rate_2)
    public TextView tv_rate;

    public Context context;

    public int mode = 1; // 1=超额收益, 2=累计收益
    /**
     * Label code last picked in the dialog. It is 0 until a label is chosen, and it is passed back
     * into the dialog through setSelectedCode.
     */
    public int selectedValue;
    public FilterListener listener;

    public interface FilterListener {
        void onTimeSelected(int value);

        void onRateModeChanged(int newMode);
    }

    public CombFilterView(Context context) {
        this(context, null);
    }

    public CombFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors delegate here, so context is stored and the layout is inflated and
     * bound once per instance.
     */
    public CombFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    @OnClick({R.id.fl_time, R.id.rl_rate})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_time) {
            showDateTimeDialog();
        } else {
            if (id == R.id.rl_rate) {
                // 1 becomes 2, and any other value, including 2, becomes 1.
                mode = (mode == 1) ? 2 : 1;
                updateRateText();
                if (listener != null) {
                    listener.onRateModeChanged(mode);
                }
            }
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_comb_filter, this, true);
        ButterKnife.bind(this);
    }

    public final void showDateTimeDialog() {
        SelectDateTimeSortDialog dialog = new SelectDateTimeSortDialog(context);
        dialog.setSelectedCode(selectedValue);
        dialog.setOnLabelSelectListener(systemLableInfo -> applyLabel(systemLableInfo));
        dialog.show();
    }

    private void applyLabel(SystemLableInfo info) {
        // The code is stored before the listener fires, so a listener that reads selectedValue
        // sees the new value.
        selectedValue = info.getDM();
        tv_time.setText(info.getLabelName());
        if (listener != null) {
            listener.onTimeSelected(selectedValue);
        }
    }

    /**
     * Only mode 1 gets the excess-return label; every other value shows the cumulative label. It
     * is not called at init, so the initial text comes from the layout.
     */
    public final void updateRateText() {
        if (mode == 1) {
            tv_rate.setText("超额收益");
        } else {
            tv_rate.setText("累计收益");
        }
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }
}
