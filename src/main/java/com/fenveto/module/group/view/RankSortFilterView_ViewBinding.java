/*
 * Binds RankSortFilterView's view fields by id from source, and throws if a required view is
 * missing. It routes clicks on the background, reset and confirm views to target.onClick through
 * debouncing listeners, keeping references to those three views.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RankSortFilterView_ViewBinding implements Unbinder {
	public View viewBgView;
	public View resetView;
	public View confirmView;

	public RankSortFilterView_ViewBinding(RankSortFilterView target, View source) {
		target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
		viewBgView = target.view_bg;
		target.view_bg.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
		target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
		target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
		(resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		(confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
	/**
	 * Does nothing, so the target fields and click listeners stay in place after unbinding.
	 */
	@Override public void unbind() { }
}
