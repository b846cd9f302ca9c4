/*
 * Shows a single line of description text. Construction inflates the layout into this view and
 * binds the text view, and setDesc then replaces that text.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AnalysisListHeadView extends LinearLayout {
    @BindView(R.id.tv_desc_rank)
    public TextView tv_desc_rank;

    public AnalysisListHeadView(Context context) {
        this(context, null);
    }

    public AnalysisListHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors delegate here, with null attributes or a style of -1, so initView
     * runs once per instance.
     */
    public AnalysisListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up tv_desc_rank among the
     * children that were just attached.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_analysis_list_head_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Relies on initView having bound tv_desc_rank, which every constructor ensures.
     */
    public void setDesc(String desc) {
        tv_desc_rank.setText(desc);
    }
}
