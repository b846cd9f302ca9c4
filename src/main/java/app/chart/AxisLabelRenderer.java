/*
 * Draws the X-axis labels of an MPAndroidChart chart much as the base renderer does. When
 * avoid-first/last-clipping is on, it also moves the first and last label inward by half the
 * label's text width plus labelPadding pixels. Label x positions come from either the centred or
 * the raw axis entries. The transformer converts them to pixels, and only labels whose x falls
 * inside the viewport are drawn.
 */
package app.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AxisLabelRenderer extends XAxisRenderer {
    /**
     * Extra pixel gap, on top of half the label width, used when the edge labels are moved inward;
     * the three-argument constructor sets it to 0.
     */
    public int labelPadding;

    public AxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this(viewPortHandler, xAxis, trans, 0);
    }

    public AxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, int labelPadding) {
        super(viewPortHandler, xAxis, trans);
        this.labelPadding = labelPadding;
    }

    /**
     * 画所有的数字注解。
     *
     * @param canvas        画布
     * @param fixedPosition 标签绘制的固定位置
     * @param anchor        标签锚点
     */
    @Override
    public void drawLabels(Canvas canvas, float fixedPosition, com.github.mikephil.charting.utils.MPPointF anchor) {
        //首先确定角度。
        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        // When true, positions come from mCenteredEntries instead of mEntries, but the label text
        // below is still formatted from mEntries.
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        //这个数组获取标签的位置。
        float[] positions = new float[mXAxis.mEntryCount * 2];
        //循环赋值
        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values
            if (centeringEnabled) {
                // 中心位置是计算好的
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                // Only even slots get an x value; odd slots stay 0 as y placeholders, because
                // pointValuesToPixel works on (x, y) pairs.
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }
        //转换为像素
        mTrans.pointValuesToPixel(positions);
        //循环处理所有的标签
        for (int i = 0; i < positions.length; i += 2) {
            //获取原始顶点所处位置
            float x = positions[i];
            //只关心X轴的像素点在可见范围内的数据。
            if (mViewPortHandler.isInBoundsX(x)) {
                //使用格式化器生成标签文字
                String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i / 2], mXAxis);
                //使用两个端点的X轴数据作为边缘标志
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // 两端的标签需要和边缘分开一点。
                    float labelWidth = com.github.mikephil.charting.utils.Utils.calcTextWidth(mAxisLabelPaint, label);
                    // The index is tested, not whether the label is visible. With a single entry,
                    // i == 0 is also the last index, but the mEntryCount > 1 guard sends it to the
                    // first-label branch, which moves it right. Example: width 40 and padding 4
                    // move the last label 24 px left.
                    if (i == mXAxis.mEntryCount * 2 - 2 && mXAxis.mEntryCount > 1) {
                        x -= labelWidth / 2 + labelPadding;
                    } else if (i == 0) {
                        x += labelWidth / 2 + labelPadding;
                    }
                }
                //绘制单个标签，此时的 x 是中心位置。
                drawLabel(canvas, label, x, fixedPosition, anchor, labelRotationAngleDegrees);
            }
        }
    }

}
