/*
 * Fun interface that passes an Int count, so a Kotlin lambda can implement it.
 */
package app.net.callback

fun interface CountCallback {
    fun onCount(count: Int)
}
