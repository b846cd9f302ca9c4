/*
 * Signals completion through one no-argument method; as a plain interface it needs an object, not
 * a lambda.
 */
package app.net.callback

interface DoneCallback {
    fun onDone()
}
