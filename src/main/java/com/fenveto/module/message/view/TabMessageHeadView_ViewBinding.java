package com.fenveto.module.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;

public class TabMessageHeadView_ViewBinding implements Unbinder
{
	private TabMessageHeadView target;

	public View activityView;
	public View subView;
	public View combView;

	@UiThread
	public TabMessageHeadView_ViewBinding(TabMessageHeadView participate, View source)
	{
		this.target = participate;

		participate.tv_comb_count = i.b.c.d(source, R.id.tv_comb_count, "field 'tv_comb_count'", TextView.class);
		participate.tv_activity_count = i.b.c.d(source, R.id.tv_activity_count, "field 'tv_activity_count'", TextView.class);
		participate.tv_sub_count = i.b.c.d(source, R.id.tv_sub_count, "field 'tv_sub_count'", TextView.class);

		View combViewTemp = i.b.c.c(source, R.id.rl_comb, "method 'onClick'");
		this.combView = combViewTemp;
		combViewTemp.setOnClickListener(new b()
		{
			@Override
			public void a(View view)
			{
				participate.onClick(view);
			}
		});

		View activityViewTemp = i.b.c.c(source, R.id.rl_activity, "method 'onClick'");
		this.activityView = activityViewTemp;
		activityViewTemp.setOnClickListener(new b()
		{
			@Override
			public void a(View view)
			{
				participate.onClick(view);
			}
		});

		View subViewTemp = i.b.c.c(source, R.id.rl_sub, "method 'onClick'");
		this.subView = subViewTemp;
		subViewTemp.setOnClickListener(new b()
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
		TabMessageHeadView participate = this.target;
		if (participate == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		participate.tv_comb_count = null;
		participate.tv_activity_count = null;
		participate.tv_sub_count = null;

		this.combView.setOnClickListener(null);
		this.combView = null;
		this.activityView.setOnClickListener(null);
		this.activityView = null;
		this.subView.setOnClickListener(null);
		this.subView = null;
	}
}
