/*
 * Opens a Server-Sent Events stream and parses it line by line into SSEEvent values for an
 * SseListener. connect builds a request that accepts text/event-stream. When clientStr is given it
 * switches the request to a form POST. It then enqueues the call and keeps it so disconnect can
 * cancel it. processStream runs on OkHttp's callback thread and builds an immutable event field by
 * field until a blank line dispatches it. onClosed fires once the read loop ends, either normally
 * or through an exception.
 */
package app.net.client

import android.util.Log
import app.parser.AppUtils2
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource

class SseClient(
    private val listener: SseListener
) {
    // No read timeout: the event stream stays open indefinitely
    private val client: OkHttpClient
            by lazy {
                OkHttpClient.Builder().apply {
                    readTimeout(0, TimeUnit.SECONDS)
                }.build()
            }

    private var activeCall: Call? = null

    fun connect(
        url: String,
        clientStr: String?,
        headers: Map<String, String>
    ) {
        val reqBuilder = Request.Builder()
            .url(url)
            .header("Accept", "text/event-stream")

        // Without clientStr the request stays a GET; with it, the request becomes a POST carrying
        // a single form field.
        if (!clientStr.isNullOrEmpty()) {
            val formBody = FormBody.Builder()
                .add(AppUtils2.HTTP_PARAM_CLIENT_STR, clientStr)
                .build()

            reqBuilder.post(formBody)
        }

        // addHeader appends rather than replaces, so an "Accept" entry in the map adds a second
        // Accept value.
        for ((key, value) in headers) {
            reqBuilder.addHeader(key, value)
        }

        // Only the latest call is kept, so after a second connect, disconnect cancels only that
        // newer call.
        activeCall = client.newCall(reqBuilder.build())
        activeCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // For a non-2xx status the body is never read and onClosed is not called.
                if (!response.isSuccessful) {
                    listener.onError(IOException("Unexpected code $response"))
                    return
                }

                processStream(response)
            }
        })
    }

    fun disconnect() {
        activeCall?.cancel()
    }

    private fun processStream(response: Response) {
        val body: ResponseBody = response.body ?: return
        val source: BufferedSource = body.source()

        var event = SSEEvent()
        try {
            while (!source.exhausted()) {
                val line = source.readUtf8Line() ?: continue

                when {
                    // A blank line ends an event, but it is only dispatched if a data line was
                    // seen, so "event: ping" followed by a blank line is dropped. Either way,
                    // fields start fresh afterwards.
                    line.isEmpty() -> {
                        if (event.data != null) {
                            listener.onEvent(event)
                        }
                        event = SSEEvent()
                    }

                    line.startsWith("data:") -> {
                        // Each data line replaces the previous one, so "data: a" then "data: b"
                        // yields "b". Lines such as ":comment" match no branch and are ignored.
                        event = event.copy(data = line.substring(5).trim())
                    }

                    line.startsWith("event:") -> {
                        event = event.copy(event = line.substring(6).trim())
                    }

                    line.startsWith("id:") -> {
                        event = event.copy(id = line.substring(3).trim())
                    }

                    line.startsWith("retry:") -> {
                        // A retry value that is not numeric becomes null.
                        event = event.copy(retry = line.substring(6).trim().toLongOrNull())
                    }
                }
            }
        } catch (e: Exception) {
            val msg: String? = e.message
            // Exceptions with a null message or "Socket closed", as when disconnect cancels the
            // call, are not reported through onError, but they are still logged.
            if (msg != null && msg != "Socket closed") {
                listener.onError(e)
            }
            Log.e(SSEEvent::class.java.getName(), "processResponse: " + e.message)
        } finally {
            // This runs after both a normal end of stream and a caught exception, so the listener
            // always hears onClosed once reading stops.
            listener.onClosed()
        }
    }

    data class SSEEvent(
        val data: String? = null,
        val event: String? = null,
        val id: String? = null,
        val retry: Long? = null
    )

    interface SseListener {
        fun onClosed()
        fun onEvent(event: SSEEvent)
        fun onError(t: Throwable)
    }
}
