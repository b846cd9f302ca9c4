/*
 * Plain interface that reports a Long size; it needs an object expression, not a lambda.
 */
package app.net.callback

interface SizeCallback {
    fun onSize(size: Long)
}
