/*
 * Single-method callback interface that Kotlin code can implement with a lambda.
 */
package app.callback

fun interface FinishListener {
    fun onFinish()
}
