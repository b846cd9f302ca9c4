/*
 * Fun interface that delivers one String message, so a lambda can implement it.
 */
package app.net.callback

fun interface MessageCallback {
    fun onMessage(message: String)
}
