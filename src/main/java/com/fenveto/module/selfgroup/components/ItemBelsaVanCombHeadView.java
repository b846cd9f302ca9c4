/*
 * A list header cell that inflates its own layout and binds a name label, a rank image and a
 * container. The getters expose the label and image for the caller to fill, and setTitleWidth
 * fixes the cell's width.
 */
package com.fenveto.module.selfgroup.components;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ItemBelsaVanCombHeadView extends LinearLayout {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_rank_2)
    public ImageView iv_rank;
    @BindView(R.id.ll_item_head)
    public LinearLayout ll_item_head;

    public ItemBelsaVanCombHeadView(Context context) {
        this(context, null);
    }

    public ItemBelsaVanCombHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors pass -1 as defStyleAttr; each path ends in initView.
     */
    public ItemBelsaVanCombHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_belsa_van_comb_head_view, this, true);
        ButterKnife.bind(this, this);
    }

    public ImageView getIvRank() {
        return this.iv_rank;
    }

    public TextView getTvName() {
        return this.tv_name;
    }

    /**
     * Reads the inner container's params but applies them to this view itself. When the container
     * has params, that same object is set on both. Otherwise the view gets new params with the
     * given width and WRAP_CONTENT height.
     */
    public void setTitleWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.ll_item_head.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
        } else {
            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setLayoutParams(layoutParams);
    }
}
