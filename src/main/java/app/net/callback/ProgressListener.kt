/*
 * Three-stage listener that calls start, then integer progress updates, then finish, using three
 * separate methods.
 */
package app.net.callback

interface ProgressListener {
    fun onStart()
    fun onProgress(progress: Int)
    fun onFinish()
}
