/*
 * Fun interface that reports an elapsed duration as a Long number of milliseconds.
 */
package app.net.callback

fun interface ElapsedCallback {
    fun onElapsed(millis: Long)
}
