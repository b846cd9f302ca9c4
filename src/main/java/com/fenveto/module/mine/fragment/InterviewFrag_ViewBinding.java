package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Binds the date label and content field into the fragment. Taps on the close, submit and date
 * views all go to the fragment's single onClick, which switches on the view id.
 */
public class InterviewFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View submitView;
    public View dateView;

    public InterviewFrag_ViewBinding(final InterviewFrag target, View source) {
        target.tv_date = c.d(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ed_content = c.d(source, R.id.ed_content, "field 'ed_content'", EditText.class);
        closeView = c.c(source, R.id.txt_search_close, "method 'onClick'");
        closeView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClick(clickedView);
            }
        });
        submitView = c.c(source, R.id.tv_submit, "method 'onClick'");
        submitView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClick(clickedView);
            }
        });
        dateView = c.c(source, R.id.rl_date, "method 'onClick'");
        dateView.setOnClickListener(new b() {
            @Override
            public void a(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
}
