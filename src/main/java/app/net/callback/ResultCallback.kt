/*
 * Fun interface that reports a success or failure outcome as a Boolean.
 */
package app.net.callback

fun interface ResultCallback {
    fun onResult(success: Boolean)
}
