/*
 * Draws a horizontal bar chart with one row per industry, two stacked bars per row for the total
 * excess rate and the excess rate, over a shared x range marked by six ticks. setData sizes the
 * view and its rows, getDataMaxMinValue finds a scaled value range, and computeTickValues widens
 * that range to even tick steps. dispatchDraw then paints the axes, labels and bars, and adds a
 * selection line while a long-press is active. Bar drawing writes each row's pixel top and bottom
 * back into its item, and getSelectData later hit-tests touchY against those bounds to report a
 * row to the listener.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenveto.R;
import com.fenveto.common.entity.TopIndustryBrinsonInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.TextMeasureUtils;
import app.ui.DensityUtils;

/**
 * 行业超额收益横向柱状图，长按可选中某一行业
 */
public class BrinsonTopTenChartView extends RelativeLayout {
    /**
     * Width taken from the last measure spec, and the only width valueToX uses.
     */
    public int viewWidth;
    //坐标刻度数值
    public double[] tickValues=new double[6];
    /**
     * chartLeft is the x pixel of minValue, 56dp from init. chartBottom is the y of the base line,
     * 20dp above the view's bottom edge, and is set in setData.
     */
    public int chartLeft,chartBottom;
    public int chartRightMargin;
    /**
     * Vertical space per industry row: up to five rows share 180dp, and larger lists get 32dp
     * each.
     */
    public int rowHeight;
    public Context context;
    public Paint axisPaint=new Paint();
    public Paint labelPaint=new Paint();
    public Paint barPaint=new Paint();
    /**
     * Called with the row under the finger on each selection redraw, and with null on finger up.
     */
    public OnIndustrySelectListener listener;
    public List<TopIndustryBrinsonInfo> industryList=new ArrayList<>();
    /**
     * Number of intervals between the six entries of tickValues.
     */
    public int tickDivisions=5;
    /**
     * tickCount is the step between adjacent ticks in scaled units; it is negative in the
     * all-negative case, so readers take its absolute value. scale converts a raw rate to chart
     * units: 100 turns 0.05 into 5, which is labelled 5%.
     */
    public int tickCount,scale=100;
    /**
     * maxValue and minValue are the chart range in scaled units; once computed, maxValue is at
     * least 0 and minValue at most 0.
     */
    public double maxValue;
    public double minValue;
    /**
     * Set on up or cancel so that a long-press runnable still pending does nothing when it runs.
     */
    public boolean touchReleased = false;
    public Runnable longPressRunnable;
    public float downX = 0;
    public float downY = 0;
    public long downTime = 0;
    /**
     * Latest pointer position; touchY alone decides which row is selected.
     */
    public float touchX = 0;
    public float touchY = 0;
    public boolean longPressed;
    public int touchSlop;
    public MotionEvent lastMotionEvent;

    public BrinsonTopTenChartView(Context context) {
        this(context, null);
    }

    public BrinsonTopTenChartView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The first getDataMaxMinValue runs on the empty list and leaves the range at 0..0, so init's
     * computeTickValues falls back to the default ticks from 2 down to -3.
     */
    public BrinsonTopTenChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLongClickable(true);
        setFocusable(true);
        getDataMaxMinValue();
        init(context);
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs 700 ms after ACTION_DOWN. Only horizontal drift from the down point is
                // checked, so vertical movement does not block the long-press.
                if (isWithinTolerance(downX, touchX)) {
                    if (touchReleased) {
                        return;
                    }
                    longPressed = true;
                    if (longPressed) {
                        onDragSelect(lastMotionEvent);
                    }
                }
            }
        };
    }
    /**
     * Finds the extremes of both rates times scale, multiplying scale by 10 until each non-zero
     * extreme has magnitude of at least 3. Example: rates 0.012 and -0.004 give 1.2 and -0.4 at
     * scale 100; 1.2 is under 3, so scale becomes 1000, giving 12 and -4, and the loop stops. The
     * extremes are not reset between passes, but each pass scales every value tenfold, so the new
     * extremes replace the old ones.
     */
    private void getDataMaxMinValue(){
        scale=100;
        maxValue=0;
        minValue=0;
        if(isEmptyData()){
            return;
        }
        boolean hasData=true;
        while(hasData){
            for(TopIndustryBrinsonInfo info:industryList){
                if(info.getTotalExcessRate()*scale>maxValue){
                    maxValue=info.getTotalExcessRate()*scale;
                }
                if(info.getTotalExcessRate()*scale<minValue){
                    minValue=info.getTotalExcessRate()*scale;
                }
                if(info.getExcessRate()*scale>maxValue){
                    maxValue=info.getExcessRate()*scale;
                }
                if(info.getExcessRate()*scale<minValue){
                    minValue=info.getExcessRate()*scale;
                }
            }
            //最大或最小值不为0且绝对值小于3时，放大10倍重新计算
            if((maxValue!=0 && Math.abs(maxValue)<3)
                    ||(Math.abs(minValue)!=0 && Math.abs(minValue)<3)){
                hasData=true;
                scale*=10;
            }else{
                hasData=false;
            }
        }
        // Forces the range to include 0 and rounds each end away from zero to an integer; for
        // example, a minimum of -3.2 becomes -4.
        if(maxValue<0){
            maxValue=0;
        }else{
            maxValue= Math.ceil(maxValue);
        }
        if(minValue>0){
            minValue=0;
        }else{
            minValue=-(int)Math.ceil(-minValue);
        }
    }

    /**
     * True when the list is empty or every item has both rates exactly 0; getDataMaxMinValue then
     * keeps the 0..0 range.
     */
    public final boolean isEmptyData() {
        for(TopIndustryBrinsonInfo info:industryList){
            if(info.getTotalExcessRate()!=0d){
                return false;
            }
            if(info.getExcessRate()!=0d){
                return false;
            }
        }
        return true;
    }

    /**
     * Drawing after super.dispatchDraw puts the chart above any child views. The selection goes
     * last so its line sits on top of the bars, and it notifies the listener on every redraw.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawAxisLines(canvas);
        drawTickLabels(canvas);
        drawIndustryBars(canvas);
        if(longPressed){
            drawSelection(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returning true routes every touch to this view's onTouchEvent instead of its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastMotionEvent = ev;
        boolean isCancelAction = false;
        ev.getPointerCount();
        touchX = lastMotionEvent.getX();
        touchY = lastMotionEvent.getY();
        // While long-pressed, each move redraws the selection and asks the parent not to
        // intercept. Otherwise, a horizontal travel of more than 120 px from the down point counts
        // as a swipe.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            onTouchMove(ev);
            if (longPressed) {
                onDragSelect(ev);
                isCancelAction = true;
            }

            if (!longPressed) {
                if (downX - ev.getX() > 120) {
                    onSwipeLeft(downX, ev.getX());
                }

                if (ev.getX() - downX > 120) {
                    onSwipeRight(downX, ev.getX());
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            onTouchDown(ev);
            touchReleased = true;
            longPressed=false;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(ev);
            downX = 0;
            downY = 0;
            downTime = 0;
            downX = ev.getX();
            downY = ev.getY();
            downTime = ev.getDownTime();
            touchReleased = false;
            // The runnable is not removed when the finger lifts; it checks touchReleased instead.
            postDelayed(longPressRunnable, 700);

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            downY = ev.getY();
            touchReleased = true;
            if (longPressed) {
                onLongPressRelease(ev);
                longPressed = false;
            }

            // A tap needs the finger lifted within 100 ms of the down time and movement inside
            // touchSlop on both axes.
            if ((ev.getEventTime() - downTime) < 100) {
                if ((Math.abs(ev.getX() - downX) < touchSlop) && (Math.abs(ev.getY() - downY) < touchSlop)) {
                    onTap(ev);
                }
            }
            // Lifting the finger always clears the listener's selection, and invalidate removes
            // the selection line because longPressed is now false.
            if(listener!=null){
                listener.onIndustrySelected(null);
            }
            invalidate();
        }

        if (isCancelAction) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            // View.onTouchEvent returns true for a long-clickable view, which keeps the later move
            // and up events coming to this view.
            return super.onTouchEvent(ev);
        }
    }
    /**
     * Empty hooks called from onTouchEvent, left for subclasses to override.
     */
    public void onTouchDown(MotionEvent event) {

    }

    public void onTouchMove(MotionEvent event) {

    }

    public void onTap(MotionEvent event) {

    }

    public void onSwipeRight(float fromX, float toX) {

    }

    public void onSwipeLeft(float fromX, float toX) {

    }

    public void onLongPressRelease(MotionEvent event) {

    }
    /**
     * Redraws so that drawSelection follows the new touchY.
     */
    public void onDragSelect(MotionEvent event) {
        invalidate();
    }

    //两个x坐标相差不超过10像素
    public final boolean isWithinTolerance(float origX, float newX) {
        return (Math.abs(newX - origX) <= 10);
    }

    /**
     * The color is set again on every draw because drawSelection switches axisPaint to another
     * color. A vertical line is drawn at each tick, followed by the base line from minValue to
     * maxValue.
     */
    public final void drawAxisLines(Canvas canvas){
        axisPaint.setStrokeWidth(DensityUtils.dpToPx(context,1));
        axisPaint.setColor(context.getResources().getColor(R.color.line_d7d9dc));
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        for(int i=0;i<tickValues.length;i++) {
            float x = (int) valueToX(tickValues[i]);
            canvas.drawLine(x, 0, x, chartBottom, axisPaint);
        }
        canvas.drawLine((int) valueToX(minValue),chartBottom,(int) valueToX(maxValue),chartBottom,axisPaint);
    }
    public final void drawTickLabels(Canvas canvas){
        for(int i=0;i<tickValues.length;i++) {
            double x = valueToX(tickValues[i]);
            // At scale 100 the tick is printed as a whole percent. Otherwise it is divided by
            // scale/100; for example, tick 10 at scale 1000 prints 1.0%. Each label is centred on
            // its tick, 18dp below the base line.
            String text=(int)(tickValues[i])+"%";
            if(scale!=100){
                text=tickValues[i]/(scale/100f)+"%";
            }
            float labelWidth= TextMeasureUtils.measureTextWidth(labelPaint,text);
            canvas.drawText(text,(float)x-labelWidth/2, chartBottom+DensityUtils.dpToPx(context,18),labelPaint);
        }

    }
    /**
     * Each row's name is right-aligned to end at 52dp, inside chartLeft. The total-rate bar fills
     * the first 8dp of the row and the excess-rate bar the next 8dp. Each bar runs from zero
     * toward its value, and a rate of exactly 0 draws no bar.
     */
    public final void drawIndustryBars(Canvas canvas){
        for (int i=0;i<industryList.size();i++){
            TopIndustryBrinsonInfo info=industryList.get(i);
            String text=info.getIndustryName();
            float textWidth= TextMeasureUtils.measureTextWidth(labelPaint,text);
            double y=rowToY(i);
            canvas.drawText(text, (float)DensityUtils.dpToPx(context,52)-textWidth,(float)(y+DensityUtils.dpToPx(context,14)),labelPaint);
            if(info.getTotalExcessRate()>0){
                double left=valueToX(0);
                double right=valueToX(info.getTotalExcessRate()*scale);
                barPaint.setColor(context.getResources().getColor(R.color.brison_excess_rate_bar));
                canvas.drawRect((float)left,(float)y,(float)right,(float)(y+DensityUtils.dpToPx(context,8)),barPaint);
            }else if(info.getTotalExcessRate()<0){
                double left=valueToX(info.getTotalExcessRate()*scale);
                double right=valueToX(0);
                barPaint.setColor(context.getResources().getColor(R.color.brison_excess_rate_bar));
                canvas.drawRect((float)left,(float)y,(float)right,(float)(y+DensityUtils.dpToPx(context,8)),barPaint);
            }
            if(info.getExcessRate()>0){
                double left=valueToX(0);
                double right=valueToX(info.getExcessRate()*scale);
                barPaint.setColor(context.getResources().getColor(R.color.select_change_color));
                canvas.drawRect((float)left,(float)(y+DensityUtils.dpToPx(context,8)),(float)right,(float)(y+DensityUtils.dpToPx(context,16)),barPaint);
            }else if(info.getExcessRate()<0){
                double left=valueToX(info.getExcessRate()*scale);
                double right=valueToX(0);
                barPaint.setColor(context.getResources().getColor(R.color.select_change_color));
                canvas.drawRect((float)left,(float)(y+DensityUtils.dpToPx(context,8)),(float)right,(float)(y+DensityUtils.dpToPx(context,16)),barPaint);
            }
            // Stores the row's span [y, y+16dp) in the item for getSelectData. The bounds exist
            // only after at least one draw.
            info.setDataPositionTop(y);
            info.setDataPositionBottom(y+DensityUtils.dpToPx(context,16));
        }
        
    }
    /**
     * The line is drawn at the finger's height only when it is over a row. The listener is still
     * called with null when the finger is between rows.
     */
    public final void drawSelection(Canvas canvas){
        TopIndustryBrinsonInfo info= getSelectData();
        if(info!=null){
            axisPaint.setColor(context.getResources().getColor(R.color.tab_text_color));
            canvas.drawLine((int) valueToX(minValue),touchY,(int) valueToX(maxValue),touchY,axisPaint);
        }
        if(listener!=null){
            listener.onIndustrySelected(info);
        }
    }
    private TopIndustryBrinsonInfo getSelectData() {
        for (TopIndustryBrinsonInfo info : industryList) {
            // Top is inclusive and bottom exclusive; the first matching row wins.
            if (touchY < info.getDataPositionBottom() && touchY >= info.getDataPositionTop()) {
                return info;
            }
       }
        return null;
    }
    /**
     * Linear map from minValue to chartLeft and from maxValue to viewWidth minus chartRightMargin.
     * Example: width 1000, left 168, right margin 66 and range -8..12 give 766 px available, and 0
     * maps to 168 + 8/20*766 = 474.4. It relies on computeTickValues leaving maxValue above
     * minValue.
     */
    public final double valueToX(double value) {
        int availableWidth = viewWidth - chartLeft - chartRightMargin;
        return chartLeft+ (value - minValue) / (maxValue - minValue) * availableWidth;
    }
    public final double rowToY(int rowIndex){
        int y;
        // With more than five rows, each row starts at a multiple of rowHeight. With five or
        // fewer, the 16dp bar pair is centred inside the taller row.
        if(industryList.size()>5){
            y=rowHeight*rowIndex;
        }else{
            y=rowHeight*rowIndex+(rowHeight- DensityUtils.dpToPx(context,16))/2;
        }
        return y;
    }
    /**
     * Both zero: the range becomes -3..2 with ticks 2 down to -3. All non-positive, minimum -12:
     * the step is floor(-12/5) = -3, the minimum becomes -15, and the ticks are 0, -3, down to
     * -15. All non-negative, maximum 12: the step is ceil(12/5) = 3, the maximum becomes 15, and
     * the ticks are 15 down to 0.
     */
    public final void computeTickValues(){
        boolean hasTickValue=true;
        if(maxValue==0&&minValue==0){
            maxValue=2;
            minValue=-3;
            for(int i=tickValues.length-1;i>=0;i--){
                tickValues[i]=2-i;
            }
            return;
        }
        if(maxValue<=0){
            maxValue=0;
            tickCount=(int)Math.floor(minValue/tickDivisions);
            minValue=maxValue-tickDivisions * Math.abs(tickCount);
        }else if(minValue>=0){
            minValue=0;
            tickCount=(int)Math.ceil(maxValue/tickDivisions);
            maxValue=tickCount*tickDivisions;
        }else{
            // Mixed signs, range -4..12: the step starts at ceil(16/5) = 4. findTickIndex gives 3
            // ticks above zero, so the maximum becomes 12, the minimum 12-20 = -8, and the ticks
            // are 12, 8, 4, 0, -4, -8. If the lowest tick cannot reach the minimum, the step grows
            // by 1 and is tried again.
            hasTickValue=true;
            tickCount=(int)Math.ceil((maxValue-minValue)/tickDivisions);
            while(hasTickValue){
                int zeroIndex=findTickIndex(tickCount,maxValue,minValue);
                if(zeroIndex>0){
                    hasTickValue=false;
                    maxValue=zeroIndex*tickCount;
                    minValue=maxValue-(tickCount)*tickDivisions;
                }else{
                    hasTickValue=true;
                    tickCount++;
                }
            }
        }
        for(int i=tickValues.length-1;i>=0;i--){
            tickValues[i]=maxValue-Math.abs(tickCount)*i;
        }
    }
    //返回0刻度以上的刻度数，最低刻度容不下最小值时返回-1
    public final int findTickIndex(int count,double maxValue,double minValue){
        // zeroIndex is the fewest steps of count needed to reach maxValue. The lowest tick then
        // lies (tickDivisions - zeroIndex) steps below zero and must not be above minValue.
        int yAxisZero=0;
        int zeroIndex=0;
        while(count*zeroIndex<maxValue){
            zeroIndex++;
        }
        yAxisZero+=(tickDivisions-zeroIndex) *(-count);
        if(yAxisZero<=minValue){
            return zeroIndex;
        }
        return -1;

    }

    /**
     * context must be set before any dp conversion. The paints here are the baseline that
     * drawAxisLines and drawSelection later change.
     */
    public final void init(Context context){
        this.context=context;
        chartLeft=DensityUtils.dpToPx(context,56);
        chartRightMargin=DensityUtils.dpToPx(context,22);
        axisPaint.setStrokeWidth(DensityUtils.dpToPx(context,1));
        axisPaint.setColor(context.getResources().getColor(R.color.line_d7d9dc));
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(context.getResources().getColor(R.color.hint_warm_grey_b1b3b6));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DensityUtils.spToPx(context,10));
        labelPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(context.getResources().getColor(R.color.brison_excess_rate_bar));
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        computeTickValues();

    }
    public void setListener(OnIndustrySelectListener listener) {
        this.listener = listener;
    }
    /**
     * A null list is ignored. The cast requires the existing layout params to be
     * FrameLayout.LayoutParams. An empty list throws ArithmeticException from the integer division
     * of 180dp by the size.
     */
    public void setData(List<TopIndustryBrinsonInfo> list){
        if(list!=null){
            this.industryList=list;
            // Five or fewer rows: the height is 200dp and the rows share 180dp, so four rows get
            // 45dp each. More than five: 32dp per row plus 20dp for the tick labels, so ten rows
            // give 340dp.
            int height=DensityUtils.dpToPx(context,200);
            rowHeight=DensityUtils.dpToPx(context,180)/industryList.size();
            if(industryList.size()>5){
                height=DensityUtils.dpToPx(context,32)*industryList.size()+DensityUtils.dpToPx(context,20);
                rowHeight=DensityUtils.dpToPx(context,32);
            }
            FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)getLayoutParams();
            params.height=height;
            setLayoutParams(params);
            chartBottom=height-DensityUtils.dpToPx(context,20);
            // The range must be found before the ticks are computed, because computeTickValues
            // rounds and overwrites that range.
            getDataMaxMinValue();
            computeTickValues();
            this.invalidate();

        }
    }
    public void setSelectType(int type){

    }
    /**
     * The selected item, or null when nothing is under the finger or the finger has lifted.
     */
    public interface OnIndustrySelectListener{
        void onIndustrySelected(TopIndustryBrinsonInfo info);
    }
}
