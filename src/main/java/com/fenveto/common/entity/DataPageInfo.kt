/*
 * Zero-based page counter: reset() returns to page 0, nextPage() adds one.
 */
package com.fenveto.common.entity

class DataPageInfo {
    var page = 0

    val isFirstPage: Boolean
        get() = page == 0

    fun reset() {
        page = 0
    }

    fun nextPage() {
        page++
    }
}
