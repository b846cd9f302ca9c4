/*
 * Shows a filter bar with three controls: a points toggle, a time sort chosen from a dialog, and a
 * switch between two return modes. Each click changes one of sortType, selectPoint or rateMode,
 * updates the matching text or style, and tells the OnFilterChangeListener. The setters
 * setSelectPoint and setAllComb change state and looks from outside without calling the listener.
 * The point control stays hidden until setAllComb(true) is called.
 */
package com.fenveto.module.simulationcomb.view;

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
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.simulationcomb.dialog.SelectDateTimeSortDialog;

import app.parser.AppUtils2;

public class SimuCombFilterMoreView extends LinearLayout {
    public Context context;
    @BindView(R.id.rl_point)
    public RelativeLayout rl_point;
    @BindView(R.id.tv_point)
    public TextView tv_point;
    @BindView(R.id.fl_time)
    public RelativeLayout fl_time;
    @BindView(R.id.rl_rate)
    public RelativeLayout rl_rate;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_rate)
    public TextView tv_rate;
    /**
     * Code of the chosen time sort, taken from the dialog label's DM value. It starts at 0 and is
     * handed back to the dialog as the preselected code.
     */
    public int sortType;
    /**
     * The click code only ever sets 1 or 2: 1 shows the excess-return text and 2 shows the
     * cumulative-return text.
     */
    public int rateMode = 1; //超额收益
    public boolean allComb = false; // true: 显示 rl_point
    public boolean selectPoint = false; // false: 未选中   true: 选中
    public OnFilterChangeListener listener;

    public SimuCombFilterMoreView(Context context) {
        this(context, null);
    }

    public SimuCombFilterMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SimuCombFilterMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_simu_comb_filter_more_view, this, true);
        ButterKnife.bind(this);
        // Field initializers run before this constructor body, so allComb is always false here and
        // rl_point starts hidden. Only setAllComb can show it.
        if (rl_point != null) {
            if (allComb) {
                rl_point.setVisibility(View.VISIBLE);
            } else {
                rl_point.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.rl_point, R.id.fl_time, R.id.rl_rate})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_point) {
            if (selectPoint) {
                selectPoint = false;
            } else {
                selectPoint = true;
            }
            if (listener != null){
                listener.onPointChanged(selectPoint);
            }
            updatePointState();
            //统计数据
            PageActionLogInfo info = new PageActionLogInfo();
            info.prevPageNo = "H6";
            info.curPageNo = "H6";
            info.actionCode = 2;
            info.cellType = 3;
            info.clickElementStr = "comb";
            info.compCode = "userScoreBtn";
            info.resourceId = "0";
            info.timestamp = System.currentTimeMillis();
            // resourceId stays "0" when no user is known; otherwise it becomes the user ID as
            // text.
            if (AppUtils2.userInfo != null) {
                info.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            AppUtils2.savePageActionLog(context, info);
        } else if (id == R.id.fl_time) { // 时间排序
            showDateTimeDialog();
        } else if (id == R.id.rl_rate) { // 收益
            // Any value other than 1 flips to 1. Starting from 1, the first click gives 2 and
            // "累计收益", and the next gives 1 and "超额收益". The text is updated before the listener
            // hears the new mode.
            if (rateMode == 1) {
                rateMode = 2;
            } else {
                rateMode = 1;
            }
            updateRateText();
            if (listener != null){
                listener.onRateChanged(rateMode);
            }
        }
    }

    public final void showDateTimeDialog() {
        // A new dialog is built on every open and preselected with the current sortType. When a
        // label is chosen, sortType and tv_time change first, then the listener receives the new
        // code.
        SelectDateTimeSortDialog dialog = new SelectDateTimeSortDialog(context);
        dialog.setSelectedCode(sortType);
        dialog.setOnLabelSelectListener(new SelectDateTimeSortDialog.OnLabelSelectListener() {
            @Override
            public void onLabelSelected(SystemLableInfo info) {
                sortType = info.getDM();
                tv_time.setText(info.getLabelName());
                if (listener != null) {
                    listener.onSortChanged(sortType);
                }
            }
        });
        dialog.show();
    }

    public final void updateRateText(){
        if (rateMode == 1){
            tv_rate.setText("超额收益");
        }else {
            tv_rate.setText("累计收益");
        }
    }

    /**
     * Selected uses text color 13 on the ffeae6 shape; unselected uses text color 4 on the f5f5f5
     * shape.
     */
    public final void updatePointState() {
        if (selectPoint) { // 选中
            tv_point.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            rl_point.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
        } else { // 未选中
            tv_point.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            rl_point.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
        }
    }

    /**
     * Changes only the state and the look; onPointChanged is not called, so callers can sync the
     * state without an echo.
     */
    public void setSelectPoint(boolean selectPoint) {
        this.selectPoint = selectPoint;
        updatePointState();
    }

    /**
     * rl_point is already bound by init at this point. Changing visibility leaves selectPoint as
     * it was.
     */
    public void setAllComb(boolean allComb) {
        this.allComb = allComb;
        if (rl_point != null) {
            if (allComb) {
                rl_point.setVisibility(View.VISIBLE);
            } else {
                rl_point.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnFilterChangeListener {
        void onPointChanged(boolean selectPoint);

        void onSortChanged(int sortType);

        void onRateChanged(int rateMode);
    }
}
