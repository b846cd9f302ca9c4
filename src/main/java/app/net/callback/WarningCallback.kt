/*
 * Plain interface that delivers a warning message String through one method.
 */
package app.net.callback

interface WarningCallback {
    fun onWarning(message: String)
}
