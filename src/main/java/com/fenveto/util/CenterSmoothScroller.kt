/*
 * Smooth-scrolls a RecyclerView so the target item's center lands on the container's center, at a
 * speed scaled by screen density.
 */
package com.fenveto.util

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller : LinearSmoothScroller {
    constructor(context: Context) : super(context)


    /**
     * 使视图中心与容器中心对齐所需的偏移量
     */
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int,
    ): Int {
        // Ignores snapPreference. For box 0..1000 and view 100..300, it returns 500 - 200 = 300,
        // which moves the view center to 500.
        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }

    /**
     * 速度
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi, each pixel takes 100/480 ≈ 0.21 ms.
        return 100f / displayMetrics.densityDpi
    }
}
