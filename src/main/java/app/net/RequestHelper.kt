package app.net

import app.http.ConfirmRequest
import com.android.volley.VolleyError

/**
 * Kotlin-friendly front of [app.http.RequestHelper]: posts to a path on the default host and
 * hands the outcome to lambdas instead of Volley listeners.
 */
object RequestHelper {

    /**
     * onSuccess gets the response; onFinally runs after the response or the error.
     */
    fun requestSimple(
        path: String,
        params: Map<String, String>,
        onSuccess: (ConfirmRequest) -> Unit,
        onFinally: () -> Unit = {},
    ) {
        app.http.RequestHelper.requestSimple(path, params, null,
            { response ->
                try {
                    onSuccess(response)
                } finally {
                    onFinally()
                }
            },
            { _ -> onFinally() })
    }

    /**
     * onResponse gets the response, onError the failure.
     */
    fun requestSimple(
        url: String,
        body: Map<String, String>,
        onResponse: (ConfirmRequest) -> Unit,
        onError: (VolleyError) -> Unit,
    ) {
        app.http.RequestHelper.requestSimple(url, body, null,
            { response -> onResponse(response) },
            { error -> onError(error) })
    }
}
