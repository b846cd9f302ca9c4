/*
 * Provides an empty-state block whose content is entirely the empty_type_view layout, inflated
 * into this LinearLayout by whichever of the three constructors runs. It holds no data and adds no
 * behaviour beyond the inflated children.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenveto.R;

public class EmptyTypeView extends LinearLayout {

    public Context context;

    public EmptyTypeView(Context context) {
        super(context);
        initLayout(context);
    }

    public EmptyTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public EmptyTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * 初始化布局
     **/
    public final void initLayout(Context context) {
        this.context = context;
        // Attaches the inflated root under this view, so the layout's children appear inside it.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    private int getLayoutId() {
        return R.layout.empty_type_view;

    }
}
