/*
 * Volley error listener that keeps a parameter map given at construction and passes each error,
 * with that map, to handleError.
 */
package app.http;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 
 * @Description:带参数的ErrorListener
 */
public class ParamErrorListener implements  Response.ErrorListener
{
	public Map<String, Object> params;
	public ParamErrorListener(Map<String, Object> params)
	{
		this.params = params;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		handleError(error, params);
	}

	/**
	 * Subclasses must override this, since the base body throws a NullPointerException.
	 */
	public  void handleError(VolleyError error, Map<String, Object> params)
	{
		// 需由子类覆盖
		throw null;
	}
}
