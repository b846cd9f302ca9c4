/*
 * Binds TabNewHeadView's list, show-all row, no-data text and data container by id, and routes
 * show-all taps to onShowAllClick through a debouncing listener. ButterKnife.bind in the view
 * creates it. unbind nulls all four fields, detaches the listener and throws if called twice.
 */
package com.fenveto.module.message.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class TabNewHeadView_ViewBinding implements Unbinder
{
	private TabNewHeadView target;

	public View showAllView;

	@UiThread
	public TabNewHeadView_ViewBinding(TabNewHeadView participate, View source)
	{
		this.target = participate;

		participate.list_person = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_person, "field 'list_person'", RecyclerView.class);

		// ll_show_all is both a field and a click target, so one lookup serves both, and the error
		// text names both if the id is missing.
		View showAllViewTemp = butterknife.internal.Utils.findRequiredView(source, R.id.ll_show_all, "field 'll_show_all' and method 'onShowAllClick'");
		participate.ll_show_all = butterknife.internal.Utils.castView(showAllViewTemp, R.id.ll_show_all, "field 'll_show_all'", LinearLayout.class);
		this.showAllView = showAllViewTemp;
		showAllViewTemp.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				participate.onShowAllClick(view);
			}
		});

		// Both views must exist in the layout, since handleFocusListResponse sets their visibility
		// on every outcome.
		participate.tv_no_data = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
		participate.ll_has_data = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'll_has_data'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		TabNewHeadView participate = this.target;
		// A null target marks a finished unbind, so a second call throws.
		if (participate == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		participate.list_person = null;
		participate.ll_show_all = null;
		participate.tv_no_data = null;
		participate.ll_has_data = null;

		this.showAllView.setOnClickListener(null);
		this.showAllView = null;
	}
}
