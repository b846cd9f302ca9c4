/*
 * Binds TabMessageHeadView's three count TextViews by id. It also gives each of the three entry
 * rows a debouncing click listener that forwards to the view's single onClick, which tells the
 * rows apart by view id. The rows are not fields of the view, so their references are kept here
 * only so that unbind can detach their listeners. ButterKnife.bind(this) in the view creates the
 * instance.
 */
package com.fenveto.module.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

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

		// Each lookup throws if the id is missing from the inflated layout, and the error names
		// the field.
		participate.tv_comb_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comb_count, "field 'tv_comb_count'", TextView.class);
		participate.tv_activity_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_activity_count, "field 'tv_activity_count'", TextView.class);
		participate.tv_sub_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sub_count, "field 'tv_sub_count'", TextView.class);

		// "method 'onClick'" is the description used in the error if the row is absent.
		View combViewTemp = butterknife.internal.Utils.findRequiredView(source, R.id.rl_comb, "method 'onClick'");
		this.combView = combViewTemp;
		// The debouncing listener drops rapid repeat taps, so a double tap does not open the page
		// twice.
		combViewTemp.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				participate.onClick(view);
			}
		});

		View activityViewTemp = butterknife.internal.Utils.findRequiredView(source, R.id.rl_activity, "method 'onClick'");
		this.activityView = activityViewTemp;
		activityViewTemp.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				participate.onClick(view);
			}
		});

		View subViewTemp = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sub, "method 'onClick'");
		this.subView = subViewTemp;
		subViewTemp.setOnClickListener(new DebouncingOnClickListener()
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
		TabMessageHeadView participate = this.target;
		// target also serves as the bound flag: it is null after the first unbind, so a second
		// call throws.
		if (participate == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		participate.tv_comb_count = null;
		participate.tv_activity_count = null;
		participate.tv_sub_count = null;

		// Listeners are removed before the references are dropped, so the rows stop calling into
		// the unbound view.
		this.combView.setOnClickListener(null);
		this.combView = null;
		this.activityView.setOnClickListener(null);
		this.activityView = null;
		this.subView.setOnClickListener(null);
		this.subView = null;
	}
}
