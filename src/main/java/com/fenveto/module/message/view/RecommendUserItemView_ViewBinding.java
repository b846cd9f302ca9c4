/*
 * Connects RecommendUserItemView's list_person and tv_change fields to views found by id in the
 * inflated layout, and sends tv_change clicks to the view's onClick through a debouncing listener.
 * ButterKnife.bind in the view constructs it. unbind reverses each step and may run only once.
 */
package com.fenveto.module.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class RecommendUserItemView_ViewBinding implements Unbinder
{
	private RecommendUserItemView target;

	public View tvChangeView;

	@UiThread
	public RecommendUserItemView_ViewBinding(RecommendUserItemView participate, View source)
	{
		this.target = participate;

		participate.list_person = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_person, "field 'list_person'", RecyclerView.class);

		// Throws if the layout lacks tv_change; the description string names both the field and
		// the method in that error.
		View tvChangeViewTemp = butterknife.internal.Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
		participate.tv_change = butterknife.internal.Utils.castView(tvChangeViewTemp, R.id.tv_change, "field 'tv_change'", TextView.class);
		this.tvChangeView = tvChangeViewTemp;
		tvChangeViewTemp.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				participate.onClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		RecommendUserItemView participate = this.target;
		// target is cleared on the first unbind, so a second call throws.
		if (participate == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		participate.list_person = null;
		participate.tv_change = null;

		// tvChangeView is kept here so that its listener can be removed.
		this.tvChangeView.setOnClickListener(null);
		this.tvChangeView = null;
	}
}
