/*
 * A tab item view that inflates its own layout and holds a name label and a selection mark. Its
 * owner sets the label from an entity and switches it between the selected and unselected looks.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.BaseEntity;

public class ReportMainTableView extends LinearLayout {

    public Context context;

    /**
     * 名字
     **/
    public TextView nameView;

    /**
     * 选中后的标志
     **/
    public ImageView markView;


    public ReportMainTableView(Context context) {
        super(context);
        initView(context);
    }

    public ReportMainTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReportMainTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor funnels here, so the views are inflated and looked up however the view is
     * created.
     */
    public final void initView(Context context) {
        this.context = context;
        // With this as root, the layout's views are attached as children, which lets bindViews
        // find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_report_main_table, this);
        bindViews();
    }

    public final void bindViews() {
        nameView = findViewById(R.id.name_view);
        markView = findViewById(R.id.mark_view);
    }

    /**
     * 绑定数据
     *
     * @param baseEntity
     */
    public void showEntity(BaseEntity baseEntity) {
        // The text comes from the entity's getName; the null check guards only the label, not the
        // entity.
        if (null != nameView) {
            /** 绑定名字**/
            nameView.setText(baseEntity.getName());
        }
    }


    /**
     * 刷新选中效果
     *
     * @param select
     */
    public void updateSelectedStyle(boolean select) {
        if (null == markView) {
            return;
        }
        if (select) {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            markView.setVisibility(View.VISIBLE);
        } else {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the mark's space, so the item does not change size
            // when selection toggles.
            markView.setVisibility(View.INVISIBLE);
        }
    }


}
