package com.fenveto.module.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;

public class RecommendUserItemView_ViewBinding implements Unbinder
{
	private RecommendUserItemView target;

	public View tvChangeView;

	@UiThread
	public RecommendUserItemView_ViewBinding(RecommendUserItemView participate, View source)
	{
		this.target = participate;

		participate.list_person = i.b.c.d(source, R.id.list_person, "field 'list_person'", RecyclerView.class);

		View tvChangeViewTemp = i.b.c.c(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
		participate.tv_change = i.b.c.a(tvChangeViewTemp, R.id.tv_change, "field 'tv_change'", TextView.class);
		this.tvChangeView = tvChangeViewTemp;
		tvChangeViewTemp.setOnClickListener(new b()
		{
			@Override
			public void a(View view)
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
		if (participate == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		participate.list_person = null;
		participate.tv_change = null;

		this.tvChangeView.setOnClickListener(null);
		this.tvChangeView = null;
	}
}
