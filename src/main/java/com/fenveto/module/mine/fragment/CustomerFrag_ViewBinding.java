/*
 * Binds the three tap targets of CustomerFrag: the phone number view, which is also assigned to
 * tv_customer_phone, and two rows with no field. Each tap calls the matching method on the target,
 * and unbind detaches the three listeners.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class CustomerFrag_ViewBinding implements Unbinder
{
    public View phoneView;
    public View feedBackView;
    public View hotQuestionView;

    public CustomerFrag_ViewBinding(CustomerFrag target, View source)
    {
        View view;
        // A missing id fails at bind time, with the described field or method name in the error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_customer_phone, "field 'tv_customer_phone' and method 'clickPhone'");
        target.tv_customer_phone = butterknife.internal.Utils.castView(view, R.id.tv_customer_phone, "field 'tv_customer_phone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhone();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_online_feedback, "method 'clickFeedBack'");
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFeedBack();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_hot_question, "method 'clickHotQuestion'");
        hotQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHotQuestion();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Each reference is nulled after its listener is cleared, so unbind can run only once.
        phoneView.setOnClickListener(null);
        phoneView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        hotQuestionView.setOnClickListener(null);
        hotQuestionView = null;
    }
}
