/*
 * Shows a bottom-anchored dialog with year and month wheels. The wheels are filled from the
 * SelectDateEntity list that DateUtils.getSelectDates returns for queryType and for today, or for
 * the current month when today is empty. Callers set mode, initialDate, the indexes and a listener
 * first. setUiBeforShow then resolves the starting items, builds the wheels and wires the
 * listeners, using views bound in onCreateView. The index and text fields are shared: changing
 * listeners update them on each step, scroll-finished listeners restyle the centred item and, in
 * mode 0, reload months, and the confirm button passes them to the listener.
 */
package com.fenveto.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.entity.SelectDateEntity;
import com.fenveto.module.selfstock.view.BottomSelectDialog;
import com.fenveto.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.parser.DateUtils;
import app.ui.popup.WheelTextAdapter;
import k.app.popup.listener.WheelScrollListener;

/**
 * 日期选择对话框
 * 支持年份和月份选择
 * 一、设置Mode：setMode
 * 二、设置View：createContentView
 * 三、处理逻辑：setupContent
 */
public class DateSelectDialog extends BottomSelectDialog<DateSelectDialog> {
    
    public List<String> years = new ArrayList<>();         // 年份列表
    /**
     * Holds the months of the entity at the chosen year index; setupMonthWheel and loadMonths
     * clear and refill it before passing it to a new month adapter.
     */
    public List<String> months = new ArrayList<>();        // 月份列表
    /**
     * -1 means the last year; setupYearWheel replaces it with years.size() - 1, so after that call
     * it is a real index into both years and dateEntities.
     */
    public int yearIndex = 0;                              // 当前选中的年份索引
    /**
     * -1 means the last month; setupMonthWheel turns it into months.size() - 1, and loadMonths
     * keeps a smaller in-range value or falls back to the last month.
     */
    public int monthIndex = 0;                             // 当前选中的月份索引
    public String queryType = "";                          // 查询类型
    public String today = "";                              // 今天的日期
    /**
     * Parsed once in setUiBeforShow into selectedYear and, in mode 0, selectedMonth; the setup
     * methods then look these values up in the wheel lists.
     */
    public String initialDate = "";                        // 初始日期
    
    /**
     * 适配器
     */
    public WheelTextAdapter yearAdapter;                   // 年份适配器
    public WheelTextAdapter monthAdapter;                  // 月份适配器
    
    /**
     * 选择器
     */
    public WheelView yearWheel, monthWheel;                // 年份、月份滚轮视图
    public ImageView closeButton;                          // 关闭按钮
    public ShapeButton confirmButton;                      // 确认按钮
    public LinearLayout monthLayout;                       // 月份布局
    public TextView titleText;                             // 标题文本
    public View rootView;                                  // 根视图
    
    // Mode常量：0=年月模式，1=仅年份模式，其他=仅月份模式
    public List<SelectDateEntity> dateEntities = new ArrayList<>();
    /**
     * Read by setUiBeforShow, by the year wheel's scroll-finished listener and by onConfirmClick;
     * changing it after the wheels are built does not rebuild them.
     */
    public int mode;
    public OnDateSelectListener dateSelectListener;
    
    /**
     * Before setup these carry the parsed initialDate values used for lookup; afterwards they hold
     * the text of the current wheel items, which onConfirmClick reports.
     */
    public String selectedYear, selectedMonth;             // 选中的年份和月份
    
    /**
     * 日期选择监听器接口
     */
    public interface OnDateSelectListener {
        /**
         * date is "year-month" in mode 0 and the bare year in mode 1, where monthIndex arrives as
         * -1.
         */
        void onDateSelected(String date, int yearIndex, int monthIndex);
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public DateSelectDialog(Context context) {
        super(context);
    }

    /**
     * 四、设置初始日期
     */
    public void setInitialDate(String initialDate) {
        this.initialDate = initialDate;
    }
    /**
     * 设置今天的日期
     * @param today 今天的日期
     */
    public void setToday(String today) {
        this.today = today;
    }
    /**
     * 四、设置监听器
     */
    public void setListener(OnDateSelectListener listener) {
        this.dateSelectListener = listener;
    }
    /**
     * 四、设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * 四、设置查询类型
     * @param queryType 查询类型
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * 一、初始化UI视图
     */
    @Override
    public View onCreateView() {
        // Binds the views that setUiBeforShow and the setup methods use, so it must have run
        // before them, and the layout must hold every id looked up here.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_ket, null);
        // 初始化视图组件
        closeButton = rootView.findViewById(R.id.ivCloseD);
        monthWheel = rootView.findViewById(R.id.whplM);
        yearWheel = rootView.findViewById(R.id.whplY);
        monthLayout = rootView.findViewById(R.id.clM);
        confirmButton = rootView.findViewById(R.id.btnQD);
        titleText = rootView.findViewById(R.id.tvTitle);
        setupWindow();
        return rootView;
    }

    /**
     * 二、初始化数据和事件监听器
     */
    @Override
    public void setUiBeforShow() {
        // 生成可选的日期数据
        dateEntities = DateUtils.getSelectDates(queryType, 
            TextUtils.isEmpty(today) ? DateUtils.getCurrentMonth() : today);
        // 根据模式解析初始日期
        if (!TextUtils.isEmpty(initialDate)) {
            // In mode 0, initialDate must contain a "-". For example, "2023-05" gives year "2023"
            // and month "05"; with no "-" there is no element 1 and the split throws.
            if (mode == 0) {
                // 年月模式：解析年-月格式
                selectedYear = initialDate.split("-")[0];
                selectedMonth = initialDate.split("-")[1];
            } else {
                // 其他模式：直接使用年份
                selectedYear = initialDate;
            }
        }
        // 根据模式设置对应的滚轮选择器
        if (mode == 0) {
            // 年月模式：设置年份和月份
            setupYearWheel();
            // setupMonthWheel runs after setupYearWheel so that it reads the year index already
            // resolved from selectedYear, with -1 replaced by the last index.
            setupMonthWheel();
        } else if (mode == 1) {
            // 仅年份模式：只显示年份选择器
            setupYearWheel();
            // In mode 1 nothing fills the month list, and onConfirmClick reports only the year.
            monthLayout.setVisibility(View.GONE);  // 隐藏月份选择器
            titleText.setText("选择年份");
        } else {
            // 仅月份模式：只显示月份选择器
            setupMonthWheel();
        }
        // 设置年份滚轮事件监听器
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onYearWheelChanged(wheel, oldValue, newValue));
        // The changing listener above updates index and text on each step; this one restyles only
        // once the wheel stops, and in mode 0 reloads the months of the year it stopped on.
        yearWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // 滚动停止时：更新选中项样式
                String currentText = yearAdapter.getItemText(wheelView.getCurrentItem());
                highlightItem(currentText, yearAdapter);
                // 根据模式决定是否更新月份
                if (mode == 0) loadMonths(wheelView.getCurrentItem());
            }
            @Override
            public void onScrollingStarted(WheelView wheelView) { }
        });
        // 设置月份滚轮事件监听器
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onMonthWheelChanged(wheel, oldValue, newValue));
        monthWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // 滚动停止时：更新选中项样式
                String currentText = monthAdapter.getItemText(wheelView.getCurrentItem());
                highlightItem(currentText, monthAdapter);
            }
            @Override
            public void onScrollingStarted(WheelView wheelView) { }
        });
        // 设置关闭和确认按钮点击事件监听器
        closeButton.setOnClickListener(view -> onCloseClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * 一、设置弹窗窗口属性
     */
    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);                                                    // 底部显示
        window.getDecorView().setPadding(0, 0, 0, 0);                                         // 无内边距
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;                                 // 宽度充满屏幕
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;                                // 高度自适应
        window.setAttributes(attr);
    }

    /**
     * 二、设置年份选择器
     */
    public final void setupYearWheel() {
        // dateEntities must not be empty, since the item picked below comes from years.get.
        years.clear();
        for (int i = 0; i < dateEntities.size(); i++) {
            years.add(dateEntities.get(i).getYear());
        }
        // 创建年份适配器，使用当前yearIndex或实际列表索引
        yearAdapter = new WheelTextAdapter(mContext, years, 
            yearIndex == -1 ? years.size() - 1 : yearIndex, 18, 16);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        
        // 根据初始日期设置年份索引
        if (!TextUtils.isEmpty(selectedYear)) {
            // Takes the first exact text match as yearIndex; with no match yearIndex keeps its
            // earlier value, including -1. The adapter above was built with the index from before
            // this lookup. Example: years "2022", "2023", "2024" and selectedYear "2023" give
            // yearIndex 1.
            for (int i = 0; i < years.size(); i++) {
                if (selectedYear.equals(years.get(i))) {
                    yearIndex = i;
                    break;
                }
            }
        }
        
        yearWheel.setCurrentItem(yearIndex == -1 ? years.size() - 1 : yearIndex);
        // selectedYear is overwritten with the text actually shown; with no match and yearIndex
        // -1, those three years give "2024".
        selectedYear = years.get(yearIndex == -1 ? years.size() - 1 : yearIndex);
        // 如果yearIndex为-1，更新为实际索引
        if (yearIndex == -1) {
            yearIndex = years.size() - 1;
        }
        highlightItem(selectedYear, yearAdapter);
    }

    /**
     * 三、设置月份选择器
     */
    public final void setupMonthWheel() {
        months.clear();                                        // 清空现有月份数据
        // While yearIndex is still -1 this reads the last entity, which is the year shown by
        // setupYearWheel.
        months.addAll(dateEntities.get(yearIndex==-1 ? years.size()-1 : yearIndex).getMonths());  // 添加当前年份对应的月份数据
        // 创建月份适配器，使用当前yearIndex或实际列表索引
        monthAdapter = new WheelTextAdapter(mContext, months, yearIndex==-1 ? years.size()-1 : yearIndex, 18, 16);
        monthWheel.setVisibleItems(5);                         // 设置可见项数量为5
        monthWheel.setViewAdapter(monthAdapter);               // 设置月份适配器
        // 根据初始日期设置月份索引
         if (!TextUtils.isEmpty(selectedMonth)) {
            // Same first-match lookup as for years; an empty or unmatched selectedMonth leaves
            // monthIndex as the caller set it, which must then be -1 or a valid index for the get
            // below.
            for (int i = 0; i < months.size(); i++) {
                if (selectedMonth.equals(months.get(i))) {
                    monthIndex = i;
                    break;
                }
            }
        }
        // 设置当前选中的月份项
        selectedMonth = months.get(monthIndex==-1?months.size()-1:monthIndex);
        monthWheel.setCurrentItem(monthIndex==-1 ? months.size()-1 : monthIndex);
        // Replaces the -1 sentinel so later reads, such as the confirm callback, get a real index;
        // for 12 months it becomes 11.
        if (monthIndex==-1) monthIndex = months.size()-1;
        highlightItem(selectedMonth, monthAdapter);
    }

    /**
     * 三、年份变化事件处理
     */
    private void onYearWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Runs on each item change, so yearIndex and selectedYear track the wheel while it
        // scrolls; months are reloaded only by the scroll-finished listener.
        highlightItem(yearAdapter.getItemText(wheel.getCurrentItem()), yearAdapter);
        selectedYear = ""+years.get(wheel.getCurrentItem());
        yearIndex = wheel.getCurrentItem();
    }

    /**
     * 四、月份变化事件处理
     */
    private void onMonthWheelChanged(WheelView wheel, int oldValue, int newValue) {
        highlightItem(monthAdapter.getItemText(wheel.getCurrentItem()), monthAdapter);
        selectedMonth = ""+months.get(wheel.getCurrentItem());
        monthIndex = wheel.getCurrentItem();
    }

    /**
     * 四、加载指定年份的月份数据
     */
    public final void loadMonths(int yearIndex) {
        // 清空现有月份数据
        months.clear();
        // The parameter, the wheel's current item, picks the entity here, while the adapter below
        // is given the field this.yearIndex.
        months.addAll(dateEntities.get(yearIndex).getMonths());
        // 创建新的月份适配器
        monthAdapter = new WheelTextAdapter(mContext, months, this.yearIndex, 18, 16);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        // 设置月份索引：如果当前索引有效，使用当前索引；否则使用最后一个月
        monthIndex = monthIndex != -1 && monthIndex < months.size() - 1 ? monthIndex : months.size() - 1;
        monthWheel.setCurrentItem(monthIndex);
        selectedMonth = months.get(monthIndex);
        highlightItem(selectedMonth, monthAdapter);
    }

    /**
     * 四、设置月份索引
     */
    public void setMonthIndex(int monthIndex) {
        // Takes effect when setupMonthWheel runs; -1 selects the last month, and a matching
        // initialDate month overrides the value.
        this.monthIndex = monthIndex;
    }

    /**
     * 四、设置年份索引
     */
    public void setYearIndex(int yearIndex) {
        this.yearIndex = yearIndex;
    }

    /**
     * 四、关闭按钮点击事件处理
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 四、确认按钮点击事件处理
     */
    private void onConfirmClick(View view) {
        // Without a listener the click does nothing and the dialog stays open; with one, any mode
        // other than 0 and 1 dismisses without a callback.
        if (dateSelectListener != null) {
            // 根据选择模式构建日期字符串并回调给监听器
            if (mode == 0) {
                // 年月模式：返回 年-月 格式
                dateSelectListener.onDateSelected(selectedYear + "-" + selectedMonth, yearIndex, monthIndex);
            } else if (mode == 1) {
                // 年模式：只返回年份
                dateSelectListener.onDateSelected(selectedYear, yearIndex, -1);
            }
            dismiss();
        }
    }

    /**
     * 四、高亮显示指定文本的WheelView项
     */
    public void highlightItem(String text, WheelTextAdapter adapter) {
        // Styles every view the adapter returns by exact text comparison: matches get size 18 and
        // color C1, and the rest get 16 and C8, so equal texts are all highlighted. Each view must
        // be a TextView for the cast.
        ArrayList<View> items = adapter.getItemViews();
        for (int j = 0, size = items.size(); j < size; j++) {
            TextView textView = (TextView)items.get(j);
            String content = textView.getText().toString();
            // 匹配选中项的样式
            if (text.equals(content)) {
                textView.setTextSize(18);
                textView.setTextColor(mContext.getResources().getColor(R.color.C1));
            } else {
                // 未选中项的样式
                textView.setTextSize(16);
                textView.setTextColor(mContext.getResources().getColor(R.color.C8));
            }
        }
    }
}
