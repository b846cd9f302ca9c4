/*
 * Fun interface that hands over one String of text, so a lambda can implement it.
 */
package app.net.callback

fun interface TextCallback {
    fun onText(text: String)
}
