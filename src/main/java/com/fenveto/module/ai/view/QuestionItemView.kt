/*
 * Text view styled in its constructor with a fixed background drawable, 16sp text, a resource text
 * color and 12dp of padding, converted to pixels, on each side. setContent only replaces the text.
 */
package com.fenveto.module.ai.view

import com.fenveto.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui.DensityUtils

class QuestionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Converted once per instance using the density of this view's context.
     */
    private val padding = DensityUtils.dpToPx(context, 12f)

    init {
        setBackgroundResource(R.drawable.shape_bg_7352ff_5)
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, R.color.color_question_text))
        setPadding(padding, padding, padding, padding)
    }

    fun setContent(content: String) {
        text = content
    }

}
