/*
 * Paints text with a linear gradient by setting a LinearGradient shader on the view's own text
 * paint. The start color, end color and direction come from styled attributes or built-in
 * defaults, and setColors and setGradientDirection can change them later. Each setter, and each
 * size change with a positive size, rebuilds the shader through updateShader and invalidates the
 * view. init never builds a shader, so text draws plainly until the first size change or setter
 * call.
 */
package com.fenveto.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fenveto.R

class GradientColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Set in both branches of init, which is why it needs no initializer here.
     */
    private var startColor: Int

    // 渐变色数组
    private var colors: IntArray? = null

    // 渐变位置数组
    private var positions: FloatArray? = null

    // 渐变色对象
    private var gradient: LinearGradient? = null

    // 视图宽高
    private var viewWidth = 0
    private var viewHeight = 0

    // 默认起始、结束颜色和渐变方向
    private val defaultStartColor = Color.parseColor("#7919FF")
    private val defaultEndColor = Color.parseColor("#FF4825")
    /**
     * 0 falls into updateShader's else branch, which runs left to right.
     */
    private val defaultGradientDirection = 0
    private var endColor: Int
    private var gradientDirection: Int
    /**
     * The TextView's own text paint, so a shader set on it colors the drawn text.
     */
    private var paint: Paint? = null

    init {
        if (attrs != null) {
            // The array is recycled in the finally block even if reading an attribute throws.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.GradientColorTextView, 0, 0
            )
            try {
                startColor = typedArray.getColor(
                    R.styleable.GradientColorTextView_start_color,
                    defaultStartColor
                )
                endColor = typedArray.getColor(
                    R.styleable.GradientColorTextView_end_color,
                    defaultEndColor
                )
                gradientDirection = typedArray.getInt(
                    R.styleable.GradientColorTextView_gradient_direction,
                    defaultGradientDirection
                )
            } finally {
                typedArray.recycle()
            }
        } else {
            startColor = defaultStartColor
            endColor = defaultEndColor
            gradientDirection = defaultGradientDirection
        }

        // 初始化TextPaint
        paint = getPaint()
    }

    /**
     * 设置起始、结束颜色的渐变
     */
    fun setColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        // With colors null, updateShader builds the gradient from just these two colors.
        colors = null // 清空colors数组
        updateShader()
    }

    private fun updateShader() {
        // 根据渐变方向计算起始、结束坐标
        val startX: Float
        val startY: Float
        val endX: Float
        val endY: Float
        // 未给颜色组，则使用起始、结束颜色创建
        val tempColors = colors ?: intArrayOf(startColor,endColor)


        val temGradientDirection = gradientDirection

        // For a 200x50 view, direction 1 runs from (0,0) to (0,50), 2 from (0,0) to (200,50), 3
        // from (0,50) to (200,0), and any other value from (0,0) to (200,0).
        when (temGradientDirection) {
            1 -> {
                startX = 0f
                startY = 0f
                endX = 0f
                endY = viewHeight.toFloat()
            }
            2 -> {
                startX = 0f
                startY = 0f
                endX = viewWidth.toFloat()
                endY = viewHeight.toFloat()
            }
            3 -> {
                startX = 0f
                startY = viewHeight.toFloat()
                endX = viewWidth.toFloat()
                endY = 0f
            }
            else -> {
                startX = 0f
                startY = 0f
                endX = viewWidth.toFloat()
                endY = 0f
            }
        }
        // CLAMP repeats the edge colors beyond the gradient line's ends.
        gradient = LinearGradient(
            startX,
            startY,
            endX,
            endY,
            tempColors,
            positions,
            Shader.TileMode.CLAMP
        )
        paint?.shader = gradient
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped, so the last positive size and its shader stay in use.
        if (w > 0 && h > 0) {
            viewWidth = w
            viewHeight = h
            updateShader()
        }
    }

    /**
     * 设置渐变方向
     *
     * @param direction 1 从上到下，2 从左上到右下，3 从左下到右上，其他值从左到右
     */
    fun setGradientDirection(direction: Int) {
        // Any value other than 1, 2 or 3 gives the left-to-right default.
        gradientDirection = direction
        updateShader()
    }
}
