package app.callback

/**
 * Single-event callback; onFinish carries no result or error.
 */
interface FinishListener {
    fun onFinish()
}
