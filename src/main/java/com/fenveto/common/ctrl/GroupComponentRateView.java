/*
 * Draws a legend of at most five asset entries. Each row shows a colored square, the entry name
 * and its rounded value followed by "%". Before drawing, onDraw finds the name with the most bytes
 * among the shown entries, so the percent column lines up after the widest name. Data arrives
 * through setAssetListData, which does not request a redraw itself.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenveto.common.entity.AssetAllocationInfo;

import java.util.ArrayList;

import app.parser.TextMeasureUtils;

/**
 * 组合仓位比例图
 */
public class GroupComponentRateView extends View {

    public Context context;
    public Paint paint;
    public float density;
    public ArrayList<AssetAllocationInfo> assetList;

    /**
     * There is one color per row, which is why onDraw caps the row count at five.
     */
    public final int colors[] = new int[]{0xffcd0101, 0xffef0b0b, 0xfffa3e3e, 0xffff7373, 0xfffd9f9f};

    public GroupComponentRateView(Context context) {
        super(context);
        paint = new Paint();
        assetList = new ArrayList<>();

        initView(context);
    }

    public GroupComponentRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        assetList = new ArrayList<>();

        initView(context);
    }

    public GroupComponentRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        assetList = new ArrayList<>();

        initView(context);
    }

    public final void initView(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With null or empty data nothing is drawn, not even the white background.
        if (assetList == null || assetList.size() < 1) return;

        View parent = (View) getParent();
        // Rows start 2 px below the parent's top offset, measured in this view's canvas.
        int parentTop = parent.getTop();

        //1.画背景
        canvas.drawColor(0xffffffff);

        //2.画内容
        int size = assetList.size();
        if (size > 5) size = 5;
        String assetName = "";
        String entryName;
        // The widest name is chosen by byte length in the default charset, and ties go to the
        // later entry because of >=; null names count as empty.
        for (int i = 0; i < size; ++i) {
            entryName = assetList.get(i).getName();
            if (entryName == null) {
                entryName = "";
            }

            if (entryName != null && entryName.getBytes() != null && assetName.getBytes() != null) {
                if (entryName.getBytes().length >= assetName.getBytes().length) {
                    assetName = entryName;
                }
            }
        }

        // The text is 10 dp; for example, density 2 gives 20 px.
        paint.setTextSize((float) (10.0 * density));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // ascent is negative, so this is the height above the baseline; rows step by 1.5 times it
        // and each square's side is this height plus 2.
        float sizeHeight = -paint.ascent();
        float widthTmp = TextMeasureUtils.measureTextWidth(paint, assetName);
        float startx = 0;
        float heighttotal = sizeHeight * 3 / 2;
        float pStartX = startx;
        float pStartY = parentTop + 2;
        float rectango = sizeHeight + 2;
        int value;
        for (int i = 0; i < size; ++i) {
            if (assetList.get(i).getName() == null) {
                // Null names are replaced with "" on the caller's objects, so the list is changed.
                assetList.get(i).setName("");
            }

            // Values are rounded to whole percents, so 12.5 is shown as "13%".
            value = Math.round(assetList.get(i).getValue());
            paint.setColor(colors[i]);
            canvas.drawRect(pStartX, pStartY, pStartX + rectango, pStartY + rectango, paint);
            paint.setColor(context.getResources().getColor(R.color.common_text_color));
            canvas.drawText(assetList.get(i).getName(), pStartX + rectango + 8, pStartY + sizeHeight, paint);
            // The percent column starts after the square, an 8 px gap, the widest name's width and
            // another 8 px gap.
            canvas.drawText(value + "" + "%", pStartX + rectango + 8 + widthTmp + 8, pStartY + sizeHeight, paint);

            pStartY += heighttotal;
        }

    }

    /**
     * 设置组合相应权重值
     *
     * @param assetList 各组合名字和值
     */
    public void setAssetListData(ArrayList<AssetAllocationInfo> assetList) {
        this.assetList = assetList;
    }
}
