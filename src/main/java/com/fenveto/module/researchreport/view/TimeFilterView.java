/*
 * Runs a date-range filter panel with three preset tabs (7, 30 or 180 days back to today) and a
 * custom range picked on linked year, month and day wheels. DateUtils.getDateRange supplies one
 * entity per year, and each entity carries its own month list. The day list is worked out from the
 * chosen year and month, so a year change rebuilds months and then days, and a month change
 * rebuilds days. When a wheel settles, its year, month and day labels are joined into a dashed
 * date and stored in startTime or endTime, whichever time field is marked selected. The confirm
 * button works out whether any filter is active, reports that to the owning tab fragment under
 * index 3, and hides the panel.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.SelectDateEntity;
import com.fenveto.module.researchreport.tab.NewReportTabFrag;
import com.fenveto.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.parser.DateUtils;
import app.media.DateFormatUtils;
import app.ui.popup.WheelTextAdapter;
import k.app.popup.listener.WheelScrollListener;

/**
 * The layout is inflated and its views bound inside the three-argument constructor, so every bound
 * field below is set before any wheel is built.
 */
public class TimeFilterView extends LinearLayout {
    @BindView(R.id.wheel_day)
    WheelView wheel_day;
    @BindView(R.id.wheel_month)
    WheelView wheel_month;
    @BindView(R.id.wheel_year)
    WheelView wheel_year;
    @BindView(R.id.ll_time_wheel)
    LinearLayout ll_time_wheel;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_custom)
    TextView tv_custom;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Each rebuild makes a new adapter. highlightWheelItem reads an adapter's item views, so it
     * must get the adapter that is currently set on the wheel.
     */
    private WheelTextAdapter yearAdapter;
    private WheelTextAdapter monthAdapter;
    private WheelTextAdapter dayAdapter;
    /**
     * These lists hold the wheel labels with their suffixes (年, 月, 日). A wheel position indexes
     * straight into its list, and updateTimeText joins the three selected entries.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Preset tabs set these from DateFormatUtils and DateUtils, and the wheels set them in
     * year-month-day form. Opening the custom tab sets both to null.
     */
    private String startTime;
    private String endTime;
    private String startTimeText;
    private String endTimeText;
    /**
     * One entry per year of the current range. The year wheel position indexes this list to find
     * that year's months.
     */
    private List<SelectDateEntity> dateEntities;
    /**
     * -1 means no remembered position. Each rebuild then takes the last entry of its list and, for
     * year and month, writes that index back.
     */
    private int yearIndex = -1;
    private int monthIndex = -1, dayIndex = -1;
    /**
     * The currently selected wheel labels, suffix included. fillDays parses the first four
     * characters of year and the number in month once 月 is removed.
     */
    private String year, month, day;
    /**
     * The earliest month that the start wheels offer. The end wheels start from the chosen start
     * month instead.
     */
    private String minDate = "1990-01";//查询的日期范围

    /**
     * Gets refreshFilterState and clickFilterTab calls with tab index 3. It is null until setFrag
     * is called, and every use checks for that.
     */
    private NewReportTabFrag tabFrag;
    /**
     * Holds the result of the last confirm. resetFilters sets it back to false.
     */
    private boolean hasFilter = false;

    public TimeFilterView(Context context) {
        this(context, null);
    }

    public TimeFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The order of steps matters. The views must be bound before the wheels are touched, and
     * dateEntities must exist before rebuildYearWheel runs. Year must be chosen before month, and
     * month before days, because each rebuild reads the selection made by the one before it.
     */
    public TimeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        dateEntities = DateUtils.getDateRange(minDate, DateUtils.getCurrentMonth());
        String initDate = DateUtils.formatFullDate(System.currentTimeMillis());
        // Today's month and day are 1-based, but wheel indices are 0-based, so the 7th day gives
        // dayIndex 6. An index past the end of its list later falls back to the last entry.
        monthIndex = Integer.parseInt(DateUtils.parseMonth(initDate)) - 1;
        dayIndex = Integer.parseInt(DateUtils.parseDay(initDate)) - 1;
        rebuildYearWheel();
        rebuildMonthWheel();
        reloadDayWheel();
        // The changing listener only updates the label, highlight and time text. The month and day
        // lists are rebuilt only in onScrollingFinished, once the wheel has settled.
        wheel_year.addChangingListener((view, oldValue, newValue) -> onYearWheelChanged(view, oldValue, newValue));
        wheel_year.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingFinished(WheelView wheel) {

                String currentText = yearAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, yearAdapter);
                year = years.get(wheel.getCurrentItem());
                yearIndex = wheel.getCurrentItem();
                // The months are replaced for the new year before the days, because fillDays reads
                // month. refreshMonths keeps monthIndex unless it lies past the end of the new
                // list.
                refreshMonths(wheel.getCurrentItem());
                refreshDays();
                updateTimeText();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });
        wheel_month.addChangingListener((view, oldValue, newValue) -> onMonthWheelChanged(view, oldValue, newValue));
        wheel_month.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingFinished(WheelView wheel) {

                //高亮
                String currentText = monthAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, monthAdapter);
                month = months.get(wheel.getCurrentItem());
                monthIndex = wheel.getCurrentItem();
                // The day count can change with the month. For example, moving from a 31-day month
                // to a 30-day month while dayIndex is 30 makes fillDays reset dayIndex to -1, and
                // the wheel then shows the last day.
                refreshDays();
                updateTimeText();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });

        wheel_day.addChangingListener((view, oldValue, newValue) -> onDayWheelChanged(view, oldValue, newValue));
        wheel_day.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingFinished(WheelView wheel) {
                //高亮
                String currentText = dayAdapter.getItemText(wheel.getCurrentItem());
                highlightWheelItem(currentText, dayAdapter);
                day = days.get(wheel.getCurrentItem());
                dayIndex = wheel.getCurrentItem();
                updateTimeText();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
    }

    /**
     * Runs on every step of a year scroll. It reads wheel.getCurrentItem() instead of newValue,
     * and it leaves the month and day lists as they are.
     */
    private void onYearWheelChanged(WheelView wheel, int oldValue, int newValue) {
        //高亮
        String currentText = yearAdapter.getItemText(wheel.getCurrentItem());
        highlightWheelItem(currentText, yearAdapter);
        year = years.get(wheel.getCurrentItem());
        yearIndex = wheel.getCurrentItem();
        updateTimeText();
    }

    private void onMonthWheelChanged(WheelView wheel, int oldValue, int newValue) {
        //高亮
        String currentText = monthAdapter.getItemText(wheel.getCurrentItem());
        highlightWheelItem(currentText, monthAdapter);
        month = months.get(wheel.getCurrentItem());
        monthIndex = wheel.getCurrentItem();
        updateTimeText();
    }

    private void onDayWheelChanged(WheelView wheel, int oldValue, int newValue) {
        //高亮
        String currentText = dayAdapter.getItemText(wheel.getCurrentItem());
        highlightWheelItem(currentText, dayAdapter);
        day = days.get(wheel.getCurrentItem());
        dayIndex = wheel.getCurrentItem();
        updateTimeText();
    }

    /**
     * Unselects all four tabs and returns the custom area to its default state. startTime and
     * endTime keep their values; only a later confirm with no active filter discards the panel
     * state.
     */
    public void resetFilters() {
        //非自定义的筛选项
        hasFilter = false;
        styleTab(tv_week, false);
        styleTab(tv_month, false);
        styleTab(tv_year, false);
        styleTab(tv_custom, false);
        //还原自定义区域
        resetCustomRange();
    }

    /**
     * 恢复自定义的时间
     */
    private void resetCustomRange() {
        ll_time_wheel.setVisibility(View.GONE);
        selectStartToday();//选择开始时间为今天，其余为未选择状态
        restoreWheelPositions();
        // Both fields end up unselected, so wheel changes write to neither bound until a field is
        // tapped. The placeholder texts replace the date that selectStartToday just showed.
        setTimeViewSelected(tv_start_time, false);//未选择状态
        setTimeViewSelected(tv_end_time, false);//未选择状态
        tv_start_time.setText("选择开始时间");
        tv_end_time.setText("选择结束时间");
    }


    /**
     * One dispatcher handles every clickable child. The binding class wires it to the views, and
     * setFrag also calls it directly.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // A preset tab toggles. A second tap only unselects it and leaves startTime and
            // endTime as they were, while a first tap sets a range ending today. The other tabs
            // are always unselected and the custom area reset, so at most one tab stays selected.
            case R.id.tv_week:
                //还原自定义
                if (tv_week.isSelected()) {
                    styleTab(tv_week, false);
                } else {
                    styleTab(tv_week, true);
                    // The week, month and year tabs go back 7, 30 and 180 days respectively.
                    startTime = DateFormatUtils.dateDaysAgo(7);
                    endTime = DateUtils.formatDate(System.currentTimeMillis(), false);
                }
                styleTab(tv_month, false);
                styleTab(tv_year, false);
                styleTab(tv_custom, false);
                resetCustomRange();
                break;
            case R.id.tv_month:
                //还原自定义
                if (tv_month.isSelected()) {
                    styleTab(tv_month, false);
                } else {
                    styleTab(tv_month, true);
                    startTime = DateFormatUtils.dateDaysAgo(30);
                    endTime = DateUtils.formatDate(System.currentTimeMillis(), false);
                }
                styleTab(tv_week, false);
                styleTab(tv_year, false);
                styleTab(tv_custom, false);
                resetCustomRange();
                break;
            case R.id.tv_year:
                //还原自定义
                if (tv_year.isSelected()) {
                    styleTab(tv_year, false);
                } else {
                    styleTab(tv_year, true);
                    startTime = DateFormatUtils.dateDaysAgo(180);
                    endTime = DateUtils.formatDate(System.currentTimeMillis(), false);
                }
                styleTab(tv_week, false);
                styleTab(tv_month, false);
                styleTab(tv_custom, false);
                resetCustomRange();
                break;
            // Opening the custom tab clears both bounds, so hasActiveFilter needs both picked
            // again. It shows the wheels and marks the start field as the one being edited.
            // Closing it hides the wheels and resets the area.
            case R.id.tv_custom:
                if (tv_custom.isSelected()) {
                    styleTab(tv_custom, false);
                    ll_time_wheel.setVisibility(View.GONE);
                    resetCustomRange();
                } else {
                    styleTab(tv_custom, true);
                    ll_time_wheel.setVisibility(View.VISIBLE);
                    startTime = null;
                    endTime = null;
                    selectStartToday();
                    restoreWheelPositions();
                }
                styleTab(tv_week, false);
                styleTab(tv_month, false);
                styleTab(tv_year, false);
                break;
            // Limits the end wheels to the months from the start month to the current month. The
            // substring drops the last three characters, so a start of 2023-12-09 gives 2023-12.
            // Loading clears every index, so the wheels jump to the last year, its last month and
            // that month's last day.
            case R.id.tv_end_time:
                setTimeViewSelected(tv_start_time, false);
                setTimeViewSelected(tv_end_time, true);
                if (TextUtils.isEmpty(startTime)) {
                    loadDateRange(minDate, DateUtils.getCurrentMonth());
                } else {
                    loadDateRange(startTime.substring(0, startTime.length() - 3), DateUtils.getCurrentMonth());
                }
                tv_time_title.setText("选择结束时间");
                // The wheel position is written into endTime only when no end is set yet, so an
                // existing end keeps its value when the field is tapped again.
                if (TextUtils.isEmpty(endTime)) {
                    updateTimeText();
                }
                break;
            case R.id.tv_start_time:
                setTimeViewSelected(tv_start_time, true);
                setTimeViewSelected(tv_end_time, false);
                if (TextUtils.isEmpty(endTime)) {
                    loadDateRange(minDate, DateUtils.getCurrentMonth());
                } else {
                    // The start wheels run from minDate up to the month of the chosen end, trimmed
                    // the same way as above.
                    loadDateRange(minDate, endTime.substring(0, endTime.length() - 3));
                }
                tv_time_title.setText("选择开始时间");
                if (TextUtils.isEmpty(startTime)) {
                    updateTimeText();
                }
                break;
            // hasFilter is worked out from the tab states before any reset. When it is false, the
            // panel is reset so that a half-picked custom range is dropped. The panel hides itself
            // in both cases.
            case R.id.tv_sure:
                hasFilter = hasActiveFilter();
                if (tabFrag != null) {
                    tabFrag.refreshFilterState(3, hasFilter);
                }
                if (!hasFilter) {
                    resetFilters();
                }
                setVisibility(View.GONE);
                break;
            // A tap on the backdrop goes to the fragment's handler for tab 3, and the panel does
            // not hide itself here.
            case R.id.view_bg:
                if (tabFrag != null) {
                    tabFrag.clickFilterTab(3);
                }
                break;
            // Unselects everything but leaves the panel open. hasFilter keeps its value until the
            // next confirm.
            case R.id.tv_clear_all:
                resetFilters();
                break;
        }
    }

    /**
     * 构建初始化选择的时间
     */
    public void restoreWheelPositions() {
        // Moves each wheel to its remembered index, or to its last entry when the index is -1. The
        // lists are not rebuilt, so every index must fall inside its current list.
        wheel_day.setCurrentItem(dayIndex == -1 ? days.size() - 1 : dayIndex);
        wheel_month.setCurrentItem(monthIndex == -1 ? months.size() - 1 : monthIndex);
        wheel_year.setCurrentItem(yearIndex == -1 ? years.size() - 1 : yearIndex);
    }

    /**
     * 年 and 月 become dashes and 日 is dropped, so 2023年 + 12月 + 09日 gives 2023-12-09. When neither
     * time field is selected, the value is not stored.
     */
    private void updateTimeText() {
        String selectTime = year + month + day;
        selectTime = selectTime.replace("年", "-").replace("月", "-").replace("日", "");
        if (tv_start_time.isSelected()) {
            startTimeText = selectTime;
            startTime = selectTime;
            tv_start_time.setText(selectTime);
        } else if (tv_end_time.isSelected()) {
            endTime = selectTime;
            endTimeText = selectTime;
            tv_end_time.setText(selectTime);
        }
    }

    /**
     * Marks which of the two time fields the wheels are editing; updateTimeText checks this
     * selected state.
     */
    private void setTimeViewSelected(TextView view, boolean selected) {
        view.setSelected(selected);
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.common_text_color_4));
            view.setBackgroundResource(R.drawable.shape_e94222_stoke_radio_4);
        } else {
            view.setTextColor(getResources().getColor(R.color.common_text_color_8));
            view.setBackgroundResource(R.drawable.shape_e6e6e6_corner_4);
        }
    }

    /**
     * The style and the selected state are set together. onClick and hasActiveFilter read
     * isSelected() as the state of the tab.
     */
    private void styleTab(TextView view, boolean selected) {
        if (selected) {
            view.setTextColor(getResources().getColor(R.color.common_text_color_13));
            view.setBackgroundResource(R.drawable.shape_e94222_radio_stroke_4);
        } else {
            view.setTextColor(getResources().getColor(R.color.common_text_color_4));
            view.setBackgroundResource(R.drawable.shape_f2f2f2_radio_4);
        }
        view.setSelected(selected);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_time_filter_view, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * The three indices are cleared first so that each rebuild takes the last entry of its new
     * list, since an old position may not exist in the new range.
     */
    private void loadDateRange(String minDate, String maxDate) {
        //清除高亮显示的下标
        yearIndex = -1;
        monthIndex = -1;
        dayIndex = -1;
        //重新填充数据源  并构建滚动面板底部的轮
        dateEntities = DateUtils.getDateRange(minDate, maxDate);
        rebuildYearWheel();
        rebuildMonthWheel();
        reloadDayWheel();
    }

    /**
     * Copies each entity's year and appends 年. With yearIndex at -1, the last year is chosen and
     * stored back into yearIndex, and rebuildMonthWheel then uses it to pick the entity.
     */
    private void rebuildYearWheel() {
        //重新填充数据源  并构建滚动面板底部的轮
        years.clear();
        List<String> yearsTemp = new ArrayList<>();
        for (int i = 0; i < dateEntities.size(); i++) {
            years.add(dateEntities.get(i).getYear());
        }
        for (String year : years) {
            yearsTemp.add(year + "年");
        }
        years.clear();
        years.addAll(yearsTemp);
        yearAdapter = new WheelTextAdapter(getContext(), years, yearIndex == -1 ? years.size() - 1 : yearIndex, 15, 12);
        wheel_year.setVisibleItems(5);
        wheel_year.setViewAdapter(yearAdapter);
        yearIndex = yearIndex == -1 ? years.size() - 1 : yearIndex;
        wheel_year.setCurrentItem(yearIndex == -1 ? years.size() - 1 : yearIndex);
        //回显上次选择的时间 高亮显示
        year = years.get(yearIndex == -1 ? years.size() - 1 : yearIndex);
        highlightWheelItem(year, yearAdapter);
    }

    /**
     * Months come from the entity at yearIndex. An index past the end of the new list (for example
     * 11 when the year has only 5 months) becomes -1 and then the last month, and the result is
     * written back to monthIndex.
     */
    private void rebuildMonthWheel() {
        months.clear();
        months.addAll(dateEntities.get(yearIndex == -1 ? years.size() - 1 : yearIndex).getMonths());
        List<String> monthTemp = new ArrayList<>();
        for (String month : months) {
            monthTemp.add(month + "月");
        }
        months.clear();
        months.addAll(monthTemp);
        if (monthIndex >= months.size()) {
            monthIndex = -1;
        }
        monthAdapter = new WheelTextAdapter(getContext(), months, monthIndex == -1 ? months.size() - 1 : monthIndex, 15, 12);
        wheel_month.setVisibleItems(5);
        wheel_month.setViewAdapter(monthAdapter);
        monthIndex = monthIndex == -1 ? months.size() - 1 : monthIndex;
        wheel_month.setCurrentItem(monthIndex == -1 ? months.size() - 1 : monthIndex);
        month = months.get(monthIndex == -1 ? months.size() - 1 : monthIndex);
        highlightWheelItem(month, monthAdapter);
    }

    private void reloadDayWheel() {
        days.clear();//先清空
        // fillDays must run before the index is read, because it may reset dayIndex to -1 for a
        // shorter month.
        fillDays();
        dayAdapter = new WheelTextAdapter(getContext(), days, monthIndex == -1 ? months.size() - 1 : monthIndex, 15, 12);
        wheel_day.setVisibleItems(5);
        wheel_day.setViewAdapter(dayAdapter);
        wheel_day.setCurrentItem(dayIndex == -1 ? days.size() - 1 : dayIndex);
        //回显上次选择的时间 高亮显示
        day = days.get(dayIndex == -1 ? days.size() - 1 : dayIndex);
        highlightWheelItem(day, dayAdapter);
    }

    /**
     * 滚动年或月后 刷新日
     */
    private void refreshDays() {
        days.clear();
        fillDays();
        dayAdapter = new WheelTextAdapter(getContext(), days, monthIndex == -1 ? months.size() - 1 : monthIndex, 15, 12);
        wheel_day.setVisibleItems(5);
        wheel_day.setViewAdapter(dayAdapter);
        wheel_day.setCurrentItem(dayIndex == -1 ? days.size() - 1 : dayIndex);
        day = days.get(dayIndex == -1 ? days.size() - 1 : dayIndex);
        highlightWheelItem(day, dayAdapter);
    }

    /**
     * Matches by text, so each item view whose label equals currentText gets size 15 and the
     * highlight colour, and the others get size 12. Only the item views the adapter holds at this
     * moment are changed.
     */
    public void highlightWheelItem(String currentText, WheelTextAdapter viewAdapter) {
        ArrayList<View> textViews = viewAdapter.getItemViews();
        int size = textViews.size();
        for (int i = 0; i < size; i++) {

            TextView textView = (TextView) textViews.get(i);
            String currentText2 = textView.getText().toString();
            if (currentText.equals(currentText2)) {
                textView.setTextSize(15);
                textView.setTextColor(getResources().getColor(R.color.common_text_color_4));
            } else {
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.common_text_color_8));
            }
        }
    }

    /**
     * 滚动年 刷新月
     */
    private void refreshMonths(int position) {
        months.clear();
        months.addAll(dateEntities.get(position).getMonths());
        List<String> monthTemp = new ArrayList<>();
        for (String month : months) {
            monthTemp.add(month + "月");
        }
        months.clear();
        months.addAll(monthTemp);
        if (monthIndex >= months.size()) {
            monthIndex = -1;
        }
        monthAdapter = new WheelTextAdapter(getContext(), months, monthIndex, 15, 12);
        wheel_month.setVisibleItems(5);
        wheel_month.setViewAdapter(monthAdapter);
        wheel_month.setCurrentItem(monthIndex == -1 ? months.size() - 1 : monthIndex);
        // The label is read from the list at the current index.
        month = months.get(monthIndex == -1 ? months.size() - 1 : monthIndex);
        // The highlight runs from the view's message queue about 100 ms later, after this callback
        // has returned. It reads month and monthAdapter as they are at that time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                highlightWheelItem(month, monthAdapter);
            }
        }, 100);
    }

    /**
     * Only shows today's date in the start field and marks that field selected. startTime itself
     * keeps its value.
     */
    private void selectStartToday() {
        startTimeText = DateUtils.formatDate(System.currentTimeMillis(), false);
        tv_start_time.setText(startTimeText);
        setTimeViewSelected(tv_start_time, true);
        setTimeViewSelected(tv_end_time, false);
    }

    /**
     * Pads values below 10 with a zero, so 7 gives 07 and 12 gives 12.
     */
    private String formatTwoDigits(int s) {
        if (s < 10) {
            return "0" + s + "";
        } else {
            return s + "";
        }
    }

    /**
     * Builds the day wheel labels, so 5 gives 05日 and 21 gives 21日.
     */
    private String formatDay(int day) {
        if (day < 10) {
            return "0" + day + "日";
        } else {
            return day + "日";
        }
    }

    /**
     * The month number comes from the label with 月 removed (2月 gives 2), and the year from the
     * label's first four characters. February has 29 days when the year divides by 4. A dayIndex
     * past the month's length is reset to -1, so callers fall back to the last day.
     */
    private void fillDays() {
        int days_per_month = 0;
        int year_next = Integer.parseInt(year.substring(0, 4));
        switch (Integer.parseInt(month.replace("月", ""))) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days_per_month = 31;
                break;
            case 2:
                if (year_next % 4 == 0) {
                    days_per_month = 29;
                } else {
                    days_per_month = 28;
                }
                break;
            default:
                days_per_month = 30;
                break;
        }
        if (dayIndex >= days_per_month) {
            dayIndex = -1;
        }
        for (int i = 1; i <= days_per_month; i++) {
            days.add(formatDay(i));
        }
    }

    /**
     * Returns null after the custom tab is opened, until a start is picked on the wheels.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Any selected preset tab counts as a filter. The custom tab counts only once both bounds are
     * non-empty.
     */
    private boolean hasActiveFilter() {
        if (tv_week.isSelected()) return true;
        if (tv_month.isSelected()) return true;
        if (tv_year.isSelected()) return true;
        if (tv_custom.isSelected() &&
                !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) return true;
        return false;
    }

    /**
     * Apart from storing the fragment, this applies the week preset and confirms it. When the week
     * tab starts unselected, the panel begins with the 7-day range active, reports it to the
     * fragment and hides itself.
     */
    public void setFrag(NewReportTabFrag frag) {
        this.tabFrag = frag;
        onClick(tv_week);
        onClick(tv_sure);
    }
}
