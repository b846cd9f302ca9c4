/*
 * Single-method fun interface that delivers a Long byte count, so a lambda can implement it.
 */
package app.net.callback

fun interface ByteCountCallback {
    fun onByteCount(count: Long)
}
