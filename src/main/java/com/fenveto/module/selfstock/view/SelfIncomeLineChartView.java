/*
 * Wraps an inflated layout holding the inner chart view. It forwards data, highlight and
 * permission calls to that chart and relays the chart's point-press and tap-up callbacks to
 * listeners registered on this layout.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenveto.R;
import com.fenveto.common.entity.ChatPointPositionInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;

import java.util.List;

public class SelfIncomeLineChartView extends LinearLayout {
    private CtrlSelfIncomeChartView chartView;
    private OnPressedPointListener pressedPointListener;
    private OnTapUpListener tapUpListener;
    private Context context ;

    public SelfIncomeLineChartView(Context context) {
        super(context);
        init(context);
    }

    public SelfIncomeLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelfIncomeLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setResourceId(String rId) {
    }

    private void init(Context context) {
        this.context = context;
        Resources res = context.getResources();
        // Inflates with this as the root, so the chart becomes a child; bindViews must run after
        // this step or its findViewById lookups find nothing.
        LayoutInflater.from(this.context).inflate(R.layout.view_self_income_chart, this);

        bindViews();
    }

    private void bindViews() {
        chartView = findViewById(R.id.v_klinechart);
        CtrlSelfLineChartArea candleChartArea = findViewById(R.id.vma);
        //设置十字标点回调
        chartView.setOnPressedPointListener((kLineData, isUp, index) -> {
            notifyPointPressed(kLineData, isUp, index);
        });
        chartView.setOnTapUpListener(()->{
            notifyTapUp();
        });
    }

    public void setChartData(long endDate, int base,int count){
        // Passes endDate, then 0, then count and base, so the base argument goes last.
        chartView.loadChart(endDate, 0, count, base);
    }

    public List<ChatPointPositionInfo> getChatPointInfo(){
       return chartView.getChatPointInfo();
    }

    public void setHighlightIndex(int index){
        chartView.scrollToPoint(index);
    }

    public void setHasPermission(boolean has){
        chartView.setHasPermission(has);
    }

    public void setHightLightData(List<SelfStockIncomeModel> incomeDatas){
        chartView.setHightLightData(incomeDatas);
    }

    public interface OnPressedPointListener{
        void onPointPressed(StockGroupTwoLineData kLineData, boolean isUp, int currentIndex);
    }

    public interface OnTapUpListener{
        void onTapUp();
    }

    private void notifyPointPressed(StockGroupTwoLineData kLineData, boolean isUp, int currentIndex) {
        // Without a registered listener, the event is dropped.
        if(pressedPointListener != null){
            pressedPointListener.onPointPressed(kLineData, isUp, currentIndex);
        }
    }

    private void notifyTapUp() {
        if(tapUpListener != null){
            tapUpListener.onTapUp();
        }
    }

    public void setOnPressedPointListener(OnPressedPointListener listener){
        this.pressedPointListener = listener;
    }

    public void setOnTapUpListener(OnTapUpListener listener){
        this.tapUpListener = listener;
    }

}
