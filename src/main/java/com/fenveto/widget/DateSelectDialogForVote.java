/*
 * Shows a bottom dialog with year, month and period wheels. Years and months come from
 * DateUtils.getSelectDates, while the periods of the chosen month come from a server request whose
 * reply fills the third wheel. setUiBeforShow builds the year and month wheels, requests the
 * current month's periods and wires the listeners. When the year wheel stops, it reloads months
 * and requests again, and every month change sends a new request. pendingPeriodDate records the
 * last requested month so that a late reply to an older request is dropped. On confirm, the
 * listener receives the chosen texts and the matching period object.
 */
package com.fenveto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.entity.SelectDateEntity;
import com.fenveto.common.entity.VoteEndActivityEntity;
import com.fenveto.module.selfstock.view.BottomSelectDialog;
import com.fenveto.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.ui.popup.WheelTextAdapter;
import k.app.popup.listener.WheelScrollListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 投票日期选择对话框
 * 支持年月周三级联动选择
 * 一、设置View：createContentView
 * 二、处理逻辑：setupContent
 */
public class DateSelectDialogForVote extends BottomSelectDialog<DateSelectDialogForVote> {
    
    public List<String> years = new ArrayList<>();         // 年份列表
    public List<String> months = new ArrayList<>();        // 月份列表
    /**
     * Labels built from periods in the same order, so one weekIndex addresses both lists.
     */
    public List<String> weeks = new ArrayList<>();         // 周期列表
    /**
     * -1 stands for the last year; setupYearWheel does not replace it, so it stays -1 until the
     * year wheel moves.
     */
    public int yearIndex = 0;                              // 当前选中的年份索引
    public int monthIndex = 0;                             // 当前选中的月份索引
    /**
     * Stays -1 until a period list arrives; the confirm button calls the listener only while this
     * index lies within periods.
     */
    public int weekIndex = -1;                             // 当前选中的周期索引
    public String queryType = "";                          // 查询类型
    
    /**
     * 适配器
     */
    public WheelTextAdapter yearAdapter;                   // 年份适配器
    public WheelTextAdapter monthAdapter;                  // 月份适配器
    public WheelTextAdapter weekAdapter;                   // 周期适配器
    
    /**
     * 选择器
     */
    public WheelView yearWheel, monthWheel, weekWheel;     // 年份、月份、周期滚轮视图
    public ImageView closeButton;                          // 关闭按钮
    public ShapeButton confirmButton;                      // 确认按钮
    public View rootView;                                  // 根视图
    
    public OnVoteDateSelectListener voteDateSelectListener;
    public String selectedYear, selectedMonth, selectedWeek;   // 选中的年、月、周期
    public List<SelectDateEntity> dateEntities = new ArrayList<>();
    public Gson gson = new Gson() ;
    /**
     * Replaced by each accepted reply with message code 1008; other codes and failed requests
     * leave the previous list in place.
     */
    public List<VoteEndActivityEntity.Data> periods = new ArrayList<>();
    /**
     * Month of the most recent period request; only its response is applied.
     */
    private String pendingPeriodDate;
    
    /**
     * 日期选择监听器接口
     */
    public interface OnVoteDateSelectListener {
        /**
         * dropdownText is the month followed by "月" and the period label; for example, month "05"
         * and "第2期" give "05月第2期". selectedPeriod is periods.get(weekIndex).
         */
        void onVoteDateSelected(String dropdownText, String year, String month, String week, VoteEndActivityEntity.Data selectedPeriod);
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public DateSelectDialogForVote(Context context) {
        super(context);
    }

    /**
     * 四、设置监听器
     */
    public void setListener(OnVoteDateSelectListener listener) {
        this.voteDateSelectListener = listener;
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
        // Binds the views used by setUiBeforShow, including the period wheel; the inflated layout
        // must hold each id.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_ket_for_vote, null);
        // 初始化视图组件
        closeButton = rootView.findViewById(R.id.ivCloseD);
        monthWheel = rootView.findViewById(R.id.whplM);
        yearWheel = rootView.findViewById(R.id.whplY);
        weekWheel = rootView.findViewById(R.id.whplW);
        confirmButton = rootView.findViewById(R.id.btnQD);
        setupWindow();
        return rootView;
    }

    /**
     * 二、初始化数据和事件监听器
     */
    @Override
    public void setUiBeforShow() {
        // 生成可选的日期数据
        dateEntities = DateUtils.getSelectDates(queryType,DateUtils.getCurrentMonth());
        // Year before month: setupMonthWheel reads the months of the same year index that
        // setupYearWheel just showed.
        setupYearWheel();
        setupMonthWheel();

        // The first request uses DateUtils.getCurrentMonth() directly rather than the selected
        // year and month texts.
        requestEndActivity(DateUtils.getCurrentMonth());

        // 设置年份滚轮事件监听器
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onYearWheelChanged(wheel, oldValue, newValue));
        yearWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // 滚动停止时：更新选中项样式
                String currentText = yearAdapter.getItemText(wheelView.getCurrentItem());
                highlightItem(currentText, yearAdapter);
                // Year changes reload months and request the periods of the shown year and month.
                loadMonths(wheelView.getCurrentItem());
                // loadMonths ran first, so selectedMonth is already a month of the new year; for
                // example, "2023" and "05" send "2023-05".
                requestEndActivity(selectedYear+"-"+selectedMonth);
            }
            @Override
            public void onScrollingStarted(WheelView wheelView) { }
        });
        // 设置月份滚轮事件监听器
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onMonthWheelChanged(wheel, oldValue, newValue));
        // Month requests are sent from onMonthWheelChanged on every step, so this listener only
        // restyles.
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

        // Period changes only update weekIndex and selectedWeek; no request is sent.
        weekWheel.addChangingListener((wheel, oldValue, newValue) -> onWeekWheelChanged(wheel, oldValue, newValue));
        weekWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // Skips styling when the loaded period list is empty.
                if (weekAdapter.getItemList()!=null&&weekAdapter.getItemList().size()>0) {
                    // 滚动停止时：更新选中项样式
                    String currentText = weekAdapter.getItemText(wheelView.getCurrentItem());
                    highlightItem(currentText, weekAdapter);
                }
            }
            @Override
            public void onScrollingStarted(WheelView wheelView) { }
        });

        // 设置关闭和确认按钮点击事件监听器
        closeButton.setOnClickListener(view -> onCloseClick(view));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a listener and a weekIndex inside periods; for example, 4 periods allow
                // indexes 0 to 3. The dialog is dismissed either way, so a tap before any period
                // arrives just closes it.
                if (voteDateSelectListener!=null && periods!=null && periods.size()>0 && periods.size()>weekIndex && weekIndex>=0){
                    voteDateSelectListener.onVoteDateSelected(selectedMonth+"月"+selectedWeek,
                            selectedYear,selectedMonth,selectedWeek,periods.get(weekIndex));
                }
                dismiss();
            }
        });
    }

        /**
         * 一、设置弹窗窗口属性
         */
    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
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

        // With yearIndex -1 the last year is shown (three years give item 2), yet the field itself
        // keeps -1.
        yearWheel.setCurrentItem(yearIndex == -1 ? years.size() - 1 : yearIndex);
        selectedYear = years.get(yearIndex == -1 ? years.size() - 1 : yearIndex);
        highlightItem(selectedYear, yearAdapter);
    }

    /**
     * 三、设置月份选择器
     */
    public final void setupMonthWheel() {
        months.clear();
        // While yearIndex is still -1 this reads the last entity, matching the year that
        // setupYearWheel showed.
        months.addAll(dateEntities.get(yearIndex == -1 ? years.size() - 1 : yearIndex).getMonths());
        // 创建月份适配器，使用当前monthIndex或实际列表索引
        monthAdapter = new WheelTextAdapter(mContext, months, monthIndex == -1 ? months.size() - 1 : monthIndex, 18, 16);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        // 设置当前选中的月份项
        monthWheel.setCurrentItem(monthIndex == -1 ? months.size() - 1 : monthIndex);
        // The same -1 rule picks the text; monthIndex keeps -1 until the month wheel moves.
        selectedMonth = months.get(monthIndex == -1 ? months.size() - 1 : monthIndex);
        highlightItem(selectedMonth, monthAdapter);
    }

    /**
     * 三、年份变化事件处理
     */
    private void onYearWheelChanged(WheelView wheel, int oldValue, int newValue) {
        highlightItem(yearAdapter.getItemText(wheel.getCurrentItem()), yearAdapter);
        // Updates the year state on each step; months are reloaded only when the wheel stops.
        selectedYear = ""+years.get(wheel.getCurrentItem());
        yearIndex = wheel.getCurrentItem();
    }

    /**
     * 三、月份变化事件处理
     */
    private void onMonthWheelChanged(WheelView wheel, int oldValue, int newValue) {
        highlightItem(monthAdapter.getItemText(wheel.getCurrentItem()), monthAdapter);
        selectedMonth = ""+months.get(wheel.getCurrentItem());
        monthIndex = wheel.getCurrentItem();
        // Sends a request on every month change; pendingPeriodDate keeps only the latest month, so
        // replies to earlier steps are ignored.
        requestEndActivity(selectedYear+"-"+selectedMonth);
    }

    /**
     * 三、周变化事件处理
     */
    private void onWeekWheelChanged(WheelView wheel, int oldValue, int newValue) {
        highlightItem(weekAdapter.getItemText(wheel.getCurrentItem()), weekAdapter);
        // weeks and periods share indexes, so the weekIndex set here picks the period passed on
        // confirm.
        selectedWeek = ""+weeks.get(wheel.getCurrentItem());
        weekIndex = wheel.getCurrentItem();
    }

    /**
     * 三、设置月份索引
     */
    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    /**
     * 三、设置年份索引
     */
    public void setYearIndex(int yearIndex) {
        this.yearIndex = yearIndex;
    }

    /**
     * 三、关闭按钮点击事件处理
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 三、高亮显示指定文本的WheelView项
     */
    public void highlightItem(String text, WheelTextAdapter adapter) {
        // Exact text match decides the style: size 18 with C1 for matches and 16 with C8 for the
        // rest; every view must be a TextView.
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

    /**
     * 四、加载指定年份的月份数据
     */
    public final void loadMonths(int yearIndex) {
        // 清空现有月份数据
        months.clear();
        // The parameter is the year wheel's current item; monthIndex from the previous year is
        // kept and handed to the adapter and the wheel unchanged.
        months.addAll(dateEntities.get(yearIndex).getMonths());
        // 创建新的月份适配器
        monthAdapter = new WheelTextAdapter(mContext, months, monthIndex, 18, 16);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex);
        // The text uses monthIndex only when 0 ≤ monthIndex < months.size(), otherwise the first
        // month. For example, monthIndex 11 with 6 months gives the first month.
        selectedMonth = months.get(monthIndex>=0&&monthIndex<months.size()?monthIndex:0);
        highlightItem(selectedMonth, monthAdapter);
    }

    /**
     * 四、执行接口操作
     */
    public final void requestEndActivity(String date) {
        // The map holding token and month is serialised by Gson and sent as the only value under
        // AppUtils2.paramKey.
        Map hm = new HashMap();
        hm.put("token", AppUtils2.token) ;
        hm.put("month", date);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(hm));
        // Recorded before sending, so this call's reply is applied only if no later request has
        // replaced it; two requests for the same month would both match.
        pendingPeriodDate = date;
        RequestHelper.requestSimple("/goldStockVote/getEndActivity.do", params,
                null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // 请求成功后处理响应结果
                        if (date.equals(pendingPeriodDate)) {
                            onVoteEndResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    // A failed request changes nothing: periods and the period wheel keep their
                    // previous contents.
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        // 请求失败时读取错误信息
                        requestError.getMessage();
                    }
                });
    }

    /**
     * 五、设置周期选择器
     */
    public final void setupWeekWheel(int selection,List<VoteEndActivityEntity.Data> dataList) {
        // Each period becomes the label "第" + week + "期", so week 3 gives "第3期", kept in dataList
        // order.
        weeks.clear();
        for (VoteEndActivityEntity.Data data: dataList){
            weeks.add("第"+data.getWeek()+"期");
        }
        // A selection of -1 picks the last period. An empty list leaves weekIndex at -1, so
        // weeks.get throws, onVoteEndResponse's catch receives the exception, and confirm skips
        // the callback.
        if (selection==-1){
            weekIndex = weeks.size()-1;
        }else {
            weekIndex = selection;
        }
        // 创建周期适配器
        weekAdapter = new WheelTextAdapter(mContext, weeks,
                weekIndex, 18, 16);
        weekWheel.setVisibleItems(5);
        weekWheel.setViewAdapter(weekAdapter);
        weekWheel.setCurrentItem(weekIndex);
        selectedWeek = weeks.get(weekIndex);
        highlightItem(selectedWeek, weekAdapter);
    }

    /**
     * 五、处理投票结束活动响应
     */
    public final void onVoteEndResponse(ConfirmRequest response) {
        // Only messageCode 1008 replaces periods and rebuilds the period wheel with the last item
        // selected; any exception while parsing or building is caught and printed.
        try {
            VoteEndActivityEntity entity = gson.fromJson(response.getJson(),
                    VoteEndActivityEntity.class);
            if (entity.getMessageCode() == 1008) {
                periods = entity.getData();
                setupWeekWheel(-1, periods);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置初始日期（不做处理）
     */
    public void setInitialDate(String date) {}
}
