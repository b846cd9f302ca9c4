/*
 * Volley retry policy that counts 301 and 302 responses against the static maxRetries limit and
 * hands every other error to DefaultRetryPolicy's timeout and backoff handling.
 */
package app.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

public class LimitedRetryPolicy extends DefaultRetryPolicy {

	public static int maxRetries = 3;
	/**
	 * Each policy instance keeps its own redirect count in redirectCount.
	 */
	public static int retryCount = 0;
	private int redirectCount = 0;

	public LimitedRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		int status_code = 0;
		if (error != null && error.networkResponse != null) {
			status_code = error.networkResponse.statusCode;
		}
		// 重定向时有限次重试，超过次数后抛出
		if (status_code == 301 || status_code == 302) {
			// With maxRetries at 3, the first four redirects raise the count and the fifth
			// rethrows, after resetting the count to 0.
			if (redirectCount > maxRetries) {
				redirectCount = 0;
				throw error;
			} else {
				redirectCount++;
			}
		} else {
			super.retry(error);
		}
	}

}
