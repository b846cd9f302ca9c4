package app.http;

import java.util.Map;

import k.c.b.o_2;
import k.c.b.t;

/**
 * 
 * @Description:带参数的ErrorListener
 */
public class ParamErrorListener implements  o_2.a
{
	public Map<String, Object> params;
	public ParamErrorListener(Map<String, Object> params)
	{
		this.params = params;
	}

	@Override
	public void a(t error)
	{
		handleError(error, params);
	}

	/**
	 * The base version throws a NullPointerException, so every instance must be a subclass that
	 * overrides this.
	 */
	public  void handleError(t error, Map<String, Object> params)
	{
		// 需由子类覆盖
		throw null;
	}
}
