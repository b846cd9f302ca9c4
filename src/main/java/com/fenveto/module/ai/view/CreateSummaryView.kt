/*
 * Builds a vertical, centred column in code: an icon above a fixed 240×42 dp text button. Taps on
 * the text go to the single OnCreateSummaryClickListener the host sets. The host can also change
 * the text, dim and disable the button, or push the column down with top padding.
 */
package com.fenveto.module.ai.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.DensityUtils
import com.fenveto.R

class CreateSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only this label handles taps; the icon gets no listener.
     */
    private val label = TextView(context)
    private var listener: OnCreateSummaryClickListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val icon = ImageView(context)
        icon.setImageResource(R.mipmap.create_ai_icon)
        addView(icon)
        // Sizes are converted from dp with DensityUtils, so the button scales with screen density.
        label.layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dp2px(context, 240f),
            DensityUtils.dp2px(context, 42f)
        )
        label.gravity = Gravity.CENTER
        label.setTextColor(ContextCompat.getColor(context, R.color.white))
        label.setTextSize(14f)
        label.setText("新建AI纪要")
        label.setBackgroundResource(R.mipmap.bg_create_summary)
        label.setOnClickListener {
            onLabelClick(it)
        }
        addView(label)
    }

    private fun onLabelClick(view: View) {
        listener?.onClick()
    }

    /**
     * When disabled, the label shows at half opacity and Android delivers no clicks to it, so the
     * listener is not called.
     */
    fun setButtonEnabled(isEnable: Boolean) {
        label.isEnabled = isEnable
        if (isEnable) {
            label.alpha = 1f
        } else {
            label.alpha = 0.5f
        }
    }

    fun setLabelText(text: String) {
        label.text = text
    }

    fun setOnClickCreateSummaryListener(listener: OnCreateSummaryClickListener) {
        this.listener = listener
    }

    fun setTopDash(topPadding: Int) {
        // Sets the top padding and zeroes the other three sides.
        setPadding(0, topPadding, 0, 0)
    }

    interface OnCreateSummaryClickListener {
        fun onClick()
    }
}
