/*
 * Runs a bottom-anchored dialog for picking a year and a month on two wheels. The choices come
 * from the SelectDateEntity list that DateUtils.getDateRange builds between startDate and endDate,
 * or the current date when endDate is empty. Callers set the title, dates, includeNow and the
 * starting indices before showing, because setUiBeforShow reads them. It fills years, then months,
 * and attaches listeners that keep selectedYear, selectedMonth and their indices in step with the
 * wheels. When year scrolling ends, the month list is rebuilt for that year; the optional trailing
 * "至今" year empties it. Confirm sends "year-month" and both indices to the listener.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.entity.SelectDateEntity;
import com.fenveto.module.selfstock.view.BottomSelectDialog;
import com.fenveto.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.parser.DateUtils;
import app.ui.popup.WheelTextAdapter;
import k.app.popup.listener.WheelScrollListener;

public class WorkExperienceDateSelectDialog extends BottomSelectDialog<DateSelectDialog> {
    public ImageView closeIcon;
    public WheelView monthWheel;
    public WheelView yearWheel;
    public ShapeButton confirmButton;
    /**
     * Text of the current year item; confirm sends it as the part before the dash.
     */
    public String selectedYear;
    public String selectedMonth;
    public List<String> years = new ArrayList<>();
    public List<String> months = new ArrayList<>();
    public WheelTextAdapter yearAdapter;
    public WheelTextAdapter monthAdapter;
    // 选中的年、月
    public int selectedYearIndex = 0;
    /**
     * -1 means the last month of the selected year; refreshMonths turns -1 into that real index.
     */
    public int selectedMonthIndex = 0;

    public OnDateSelectListener listener;
    public String startDate = "";
    public String endDate = "";
    /**
     * One entry per year, in the same order as years, except for the "至今" item appended after the
     * last one.
     */
    public List<SelectDateEntity> dateEntities = new ArrayList<>();
    public TextView titleView;
    public String title;
    /**
     * When true, "至今" is appended after the last year, at index dateEntities.size().
     */
    public boolean includeNow = false;
    public View contentView;

    public WorkExperienceDateSelectDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIncludeNow(boolean includeNow) {
        this.includeNow = includeNow;
    }

    /**
     * -1 selects the last year item, which is "至今" when includeNow is set.
     */
    public void setSelectedYearIndex(int selectedYearIndex) {
        this.selectedYearIndex = selectedYearIndex;
    }

    public void setSelectedMonthIndex(int selectedMonthIndex) {
        this.selectedMonthIndex = selectedMonthIndex;
    }

    public interface OnDateSelectListener {
        void onDateSelected(String date, int yearIndex, int monthIndex);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_work_experience_date_select, null);

        closeIcon = contentView.findViewById(R.id.iv_close_dialog);
        monthWheel = contentView.findViewById(R.id.month_wheel);
        yearWheel = contentView.findViewById(R.id.wheel_year_2);
        confirmButton = contentView.findViewById(R.id.confirm_button_2);
        titleView = contentView.findViewById(R.id.tv_title_4);
        // The window is set to bottom, full width, before the view is returned to the base dialog.
        setupWindow();
        return contentView;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void setUiBeforShow() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // An empty endDate makes the range run up to the current date.
        if (TextUtils.isEmpty(endDate)) {
            dateEntities = DateUtils.getDateRange(this.startDate, DateUtils.getCurrentDate());
        } else {
            dateEntities = DateUtils.getDateRange(this.startDate, this.endDate);
        }

        // refreshYears must run first: it turns a selectedYearIndex of -1 into a real index, which
        // refreshMonths then compares with dateEntities.size().
        refreshYears();
        refreshMonths();

        // Fires on every item change while scrolling and updates only the year selection and its
        // highlight. The month list waits for the scroll to finish.
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onYearWheelScrolled(wheel, oldValue, newValue));

        yearWheel.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentItem = yearAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentItem, yearAdapter);
                // Rebuilds the months for the year the wheel stopped on.
                updateMonthsForYear(wheel.getCurrentItem());
            }
        });

        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onMonthWheelScrolled(wheel, oldValue, newValue));

        monthWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentItem = monthAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentItem, monthAdapter);
            }
        });

        closeIcon.setOnClickListener(view -> onCloseClicked(view));
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    /**
     * y indexes years; for any real year it also indexes dateEntities, because "至今" can only be
     * the last item.
     */
    public final void updateMonthsForYear(int y) {
        // Choosing "至今" clears the month and sets its index to -1. Confirming then sends "至今-".
        if (TextUtils.equals(years.get(y), "至今")) {
            months.clear();
            monthAdapter = new WheelTextAdapter(mContext, months, this.selectedYearIndex, 18, 16);
            monthWheel.setVisibleItems(5);
            monthWheel.setViewAdapter(monthAdapter);
            selectedMonthIndex = -1;
            selectedMonth = "";
            highlightItem("", monthAdapter);
        } else {
            months.clear();
            months.addAll(dateEntities.get(y).getMonths());
            monthAdapter = new WheelTextAdapter(mContext, months, this.selectedYearIndex, 18, 16);
            monthWheel.setVisibleItems(5);
            monthWheel.setViewAdapter(monthAdapter);
            // Keeps the earlier month index only if it lies below the new year's last index;
            // otherwise it moves to the last month. With 5 months, index 2 stays 2 and index 8
            // becomes 4.
            if ((selectedMonthIndex != -1) && (selectedMonthIndex < months.size() - 1)) {
                selectedMonthIndex = this.selectedMonthIndex;
            } else {
                selectedMonthIndex = months.size() - 1;
            }

            monthWheel.setCurrentItem(this.selectedMonthIndex);
            // selectedMonth is set from the list, not from the wheel, so both match the index that
            // was resolved above.
            selectedMonth = months.get(this.selectedMonthIndex);
            String currentItem = selectedMonth;
            highlightItem(currentItem, monthAdapter);
        }
    }

    /**
     * Rebuilds years from dateEntities, replacing the adapter and moving the wheel to the resolved
     * selection.
     */
    public final void refreshYears() {
        years.clear();
        for (int i = 0; i < dateEntities.size(); i++) {
            years.add(dateEntities.get(i).getYear());
        }

        if (includeNow) {
            years.add("至今");
        }

        // 初始化选中的年份
        yearAdapter = new WheelTextAdapter(mContext, years,selectedYearIndex == -1 ? years.size() - 1 : selectedYearIndex, 18, 16);

        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        // -1 is turned into the last index; with 5 entities plus "至今", that is 5.
        yearWheel.setCurrentItem(selectedYearIndex == -1 ? years.size() - 1 : selectedYearIndex);
        selectedYear = years.get(selectedYearIndex == -1 ? years.size() - 1 : selectedYearIndex);
        // Stored only after selectedYear is read, so the ternaries above still see -1.
        if (selectedYearIndex == -1) {
            selectedYearIndex = years.size() - 1;
        }
        highlightItem(selectedYear, yearAdapter);
    }

    public final void refreshMonths() {
        // With "至今" selected, months start empty. They fill once year scrolling finishes on a
        // real year.
        if (includeNow && selectedYearIndex == dateEntities.size()) {
            months.clear();
            monthAdapter = new WheelTextAdapter(mContext, months, selectedYearIndex == -1 ? years.size() - 1 : selectedYearIndex,  18, 16);
            monthWheel.setVisibleItems(5);
            monthWheel.setViewAdapter(monthAdapter);
            selectedMonth = "";
            highlightItem(selectedMonth, monthAdapter);
        } else {
            months.clear();
            months.addAll(dateEntities.get(selectedYearIndex == -1 ? years.size() - 1 : selectedYearIndex).getMonths());
            monthAdapter = new WheelTextAdapter(mContext, months, selectedYearIndex == -1 ? years.size() - 1 : selectedYearIndex, 18, 16);
            monthWheel.setVisibleItems(5);
            monthWheel.setViewAdapter(monthAdapter);
            // -1 picks the last month; a year with 12 months gives index 11.
            monthWheel.setCurrentItem(selectedMonthIndex == -1 ? months.size() - 1 : selectedMonthIndex);
            selectedMonth = months.get(selectedMonthIndex == -1 ? months.size() - 1 : selectedMonthIndex);

            if (selectedMonthIndex == -1) {
                selectedMonthIndex = months.size() - 1;
            }
            highlightItem(selectedMonth, monthAdapter);
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * With no listener set, confirm does nothing and the dialog stays open. For example, year
     * "2020" and month "3" send "2020-3".
     */
    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onDateSelected(selectedYear + "-" + selectedMonth, this.selectedYearIndex, this.selectedMonthIndex);
            dismiss();
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Item views whose text equals selectedText get size 18 and the first color; all others get 16 and the
     * second color. Only views the adapter has already created are touched.
     */
    public void highlightItem(String selectedText, WheelTextAdapter adapter) {
        ArrayList<View> images = adapter.getItemViews();
        int count = images.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) images.get(i);
            String text = textView.getText().toString();
            // An empty selectedText matches no non-empty item, so every item is dimmed.
            if (selectedText.equals(text)) {
                textView.setTextSize(18);
                textView.setTextColor(mContext.getResources().getColor(R.color.common_text_color_4));
            } else {
                textView.setTextSize(16);
                textView.setTextColor(mContext.getResources().getColor(R.color.common_text_color_8));
            }
        }
    }

    /**
     * Runs on every change during a year scroll; the index may end up on "至今".
     */
    private void onYearWheelScrolled(WheelView yearWheel, int oldValue, int newValue) {
        String currentItem = yearAdapter.getItemText(yearWheel.getCurrentItem());
        highlightItem(currentItem, yearAdapter);
        this.selectedYear = years.get(yearWheel.getCurrentItem()) + "";
        //回调返回选中的对应index
        this.selectedYearIndex = yearWheel.getCurrentItem();
    }

    /**
     * Runs on every change during a month scroll, keeping the month text and its index together.
     */
    private void onMonthWheelScrolled(WheelView monthWheel, int oldValue, int newValue) {
        String currentItem = monthAdapter.getItemText(monthWheel.getCurrentItem());
        highlightItem(currentItem, monthAdapter);
        this.selectedMonth = months.get(monthWheel.getCurrentItem()) + "";
        //回调返回选中的对应index
        this.selectedMonthIndex = monthWheel.getCurrentItem();


    }
}
