/*
 * Signals cancellation through one no-argument method; not a fun interface, so a lambda cannot
 * implement it.
 */
package app.net.callback

interface CancelCallback {
    fun onCancel()
}
