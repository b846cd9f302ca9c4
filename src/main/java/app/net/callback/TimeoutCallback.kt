/*
 * Plain interface with one no-argument method that signals a timeout.
 */
package app.net.callback

interface TimeoutCallback {
    fun onTimeout()
}
