/*
 * A text view that applies its own 12sp grey style and fixed AI-content disclaimer when
 * constructed, so layouts only need to place it.
 */
package com.fenveto.module.ai.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.fenveto.R

class DisclaimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextSize(12f)
        setTextColor(ContextCompat.getColor(context, R.color.c_CCCCCC))
        // The trailing newline leaves an empty line below the text.
        setText("【免责声明】该内容由AI大模型生成，仅供参考。本平台对生成内容的合法性、真实性、准确性不承担责任，生成内容也不构成本平台对任何机构或个人的投资建议。\n")
    }
}
