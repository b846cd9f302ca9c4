/*
 * A VBaseView subclass whose constructors each create and discard a CGoods object; d() does
 * nothing.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;

import com.fenveto.common.entity.CGoods;

public class VPicquoteBase extends VBaseView
{
	public VPicquoteBase(Context context)
	{
		super(context);
		new CGoods();
	}
	
	public VPicquoteBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		new CGoods();
	}

	public void d()
	{
		
	}

}
