/*
 * Implements ButterKnife's Unbinder for FindPasswordFrag. The constructor looks up the two input
 * fields and the two buttons as required views, casts them onto the fragment's fields, and
 * attaches debounced click listeners that call clickNextButton and clickGetCode. Both clickable
 * views are kept in fields so that unbind can detach their listeners.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindPasswordFrag_ViewBinding implements Unbinder {
    public FindPasswordFrag_ViewBinding(final FindPasswordFrag target, View source) {
        target.et_self_mobile = Utils.findRequiredViewAsType(source, R.id.et_self_mobile, "field 'et_self_mobile'", EditText.class);
        target.et_self_code = Utils.findRequiredViewAsType(source, R.id.et_self_code, "field 'et_self_code'", EditText.class);
        // The description string is used by ButterKnife's error message when the view is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.self_login, "field 'self_login' and method 'clickNextButton'");
        target.self_login = Utils.castView(view, R.id.self_login, "field 'self_login'", TextView.class);
        // Kept so unbind can remove this listener later.
        view2131299963 = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a double tap does not send two check requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNextButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.getVarCodeTv, "field 'getVarCodeTv' and method 'clickGetCode'");
        target.getVarCodeTv = Utils.castView(view, R.id.getVarCodeTv, "field 'getVarCodeTv'", TextView.class);
        view2131296542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGetCode();
            }
        });
    }

    @Override
    public void unbind() {
        View view = view2131299963;
        if (view != null) {
            view2131299963 = null;
            view.setOnClickListener(null);
        }
        view = view2131296542;
        if (view != null) {
            view2131296542 = null;
            view.setOnClickListener(null);
        }
    }

    /**
     * Holds the next button while bound; null after unbind.
     */
    public View view2131299963;
    /**
     * Holds the get-code button while bound; null after unbind.
     */
    public View view2131296542;
}
