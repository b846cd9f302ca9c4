/*
 * Shows a file entry as a horizontal row with a type icon and a name, on a rounded white
 * background with 12 dp padding. The views are built in init, and bind fills them for one item.
 */
package com.fenveto.module.ai.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui.DensityUtils
import com.fenveto.R

class FileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label = AppCompatTextView(context)
    private val icon = ImageView(context)
    private val padding = DensityUtils.dp2px(context, 12f)

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.button_corner_fill_ffffff)

        label.setTextSize(16f)
        label.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        // The 8 dp left padding separates the name from the icon.
        label.setPadding(DensityUtils.dp2px(context, 8f), 0, 0, 0)

        setPadding(padding, padding, padding, padding)

        addView(icon)
        addView(label)
    }

    /**
     * Type 1 is image, 2 audio, 3 video and 4 text; any other value leaves the icon unchanged, so
     * a reused view keeps its earlier icon.
     */
    fun bind(content: String, type: Int) {
        label.text = content
        when(type) {
            1 -> {
                icon.setImageResource(R.mipmap.file_image)
            }
            2 -> {
                icon.setImageResource(R.mipmap.file_audio)
            }
            3 -> {
                icon.setImageResource(R.mipmap.file_video)
            }
            4 -> {
                icon.setImageResource(R.mipmap.file_text)
            }
        }
    }
}
