/*
 * Downloads a URL into a temporary file, reports integer percentage progress, and then hands over
 * the finished File or null. download builds a GET request and enqueues it on one shared OkHttp
 * client. The client is created lazily with 30-second connect, read and write timeouts.
 * ApkDownloadCallback then runs on OkHttp's callback thread, not the caller's thread. A transport
 * failure, a non-2xx status or an exception while writing leads to onComplete(null). Otherwise the
 * body is streamed in 4096-byte chunks to the temp file, and that file is passed on.
 */
package app.net.client

import android.util.Log
import app.media.FileHelper
import app.media.UrlUtils
import app.parser.AppUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object ApkUpdater {
    private val TAG: String = "a"

    /**
     * The client is built on the first download call and reused by later ones.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(createLoggingInterceptor())
        }.build()
    }

    /**
     * The call returns at once; both lambdas are later invoked on an OkHttp background thread.
     */
    fun download(
        url: String,
        onProgress: (Int) -> Unit,
        onComplete: (File?) -> Unit
    ) {
        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(
            ApkDownloadCallback(
                onProgress = onProgress,
                onComplete = onComplete,
                url = url
            )
        )
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            level = if (AppUtils2.logLevel == 0) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    /** Класс для скачивания APK */
    private class ApkDownloadCallback(
        private val onComplete: (File?) -> Unit,
        private val url: String,
        private val onProgress: (Int) -> Unit
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log.e(TAG, "Download failed: ${e.message}")
            onComplete(null)
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                Log.e(TAG, "Server error: ${response.code}")
                onComplete(null)
                return
            }

            val body = response.body ?: return
            val totalLength = body.contentLength()
            var downloadedBytes = 0L
            val ext: String = UrlUtils.getExtensionFromUrl(url)
            // The temp file's suffix comes from the URL's extension, so a URL ending in .apk
            // produces a ".apk" file.
            val tempFile = FileHelper.createTempFileInDownloads(".$ext")

            try {
                val inputStream: InputStream = body.source().inputStream()
                val outputStream: FileOutputStream = FileOutputStream(tempFile)
                outputStream.use {
                    val buffer = ByteArray(4096)
                    var bytesRead: Int

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead.toLong()
                        // contentLength is -1 when the server sends no length, so in that case no
                        // progress is reported at all.
                        if (totalLength > 0) {
                            // The multiplication is done in Long before dividing, so large files
                            // cannot overflow; for example, 2048 of 8192 bytes gives 204800 / 8192
                            // = 25.
                            val progress: Int = ((downloadedBytes * 100) / totalLength).toInt()
                            onProgress(progress)
                        }
                    }

                    outputStream.close()
                }
                inputStream.close()

                Log.d(TAG, "APK downloaded successfully: ${tempFile.absolutePath}")
                onComplete(tempFile)
            } catch (e: Exception) {
                Log.e(TAG, "Error writing file: ${e.message}")
                response.close()
                tempFile.delete()
                onComplete(null)
            }
        }
    }
}
