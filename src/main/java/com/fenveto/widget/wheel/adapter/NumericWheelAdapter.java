package com.fenveto.widget.wheel.adapter;

import android.content.Context;

import app.ui.popup.wheel.adapter.BaseWheelAdapter;

/**
 * The numeric wheel adapter
 * 
 */
public class NumericWheelAdapter extends BaseWheelAdapter
{
    
    // 最小值
    public int minValue;
    
    // 最大值
    public int maxValue;
    
    //格式
    public String format;
    
    /**
     * Default constructor
     */
    public NumericWheelAdapter(Context context)
    {
        // Defaults to the digits 0 through 9, which is ten items.
        this(context, 0, 9);
    }
    
    /**
     * Constructor
     * 
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue)
    {
        this(context, minValue, maxValue, null);
    }
    
    /**
     * Constructor
     * 
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue,
            String format)
    {
        super(context);
        
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    
    @Override
    public int getItemCount()
    {
        // Both bounds are inclusive. For example, min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }
    
    @Override
    public CharSequence getItem(int index)
    {
        // An index outside 0..count-1 returns null instead of throwing.
        if (index >= 0 && index < getItemCount())
        {
            int value = minValue + index;
            // With format "%02d" and min 0, index 5 shows "05". Without a format, the plain
            // decimal is shown.
            return format != null ? String.format(format, value)
                    : Integer.toString(value);
        }
        return null;
    }
}
