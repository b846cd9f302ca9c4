/*
 * Binds InterviewFrag's date and content views from the layout. Clicks on the close, submit and
 * date views go to InterviewFrag.onClick through ButterKnife's debouncing listener, which drops
 * repeat clicks that arrive before the first one is handled. Each lookup is required, so a layout
 * missing one of these ids fails during binding.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterviewFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View submitView;
    public View dateView;

    public InterviewFrag_ViewBinding(final InterviewFrag target, View source) {
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
        closeView = Utils.findRequiredView(source, R.id.txt_search_close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        dateView = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
    /**
     * Does nothing, so the bound fields and click listeners stay attached.
     */
    @Override public void unbind() { }
}
