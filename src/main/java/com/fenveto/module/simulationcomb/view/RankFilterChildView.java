/*
 * Shows three tab-like text views as a sort filter. The constructors inflate the layout into this
 * view and bind the three views. A click on a tab reports its 1-based position to the registered
 * listener, and setSelectedTab repaints the row so that one tab is highlighted. A click never
 * repaints the row by itself: the listener, or whoever holds this view, must call setSelectedTab
 * with the reported number to move the highlight.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

/**
 * 三个选项的排序筛选布局
 */
public class RankFilterChildView extends LinearLayout {

    /**
     * Kept so that setSelectedTab can resolve colors from resources.
     */
    public Context context;
    @BindView(R.id.tv_one)
    public TextView tv_one;
    @BindView(R.id.tv_two)
    public TextView tv_two;
    @BindView(R.id.tv_three)
    public TextView tv_three;
    /**
     * Null until setListener is called, and clicks made before then are dropped.
     */
    public OnTabClickListener listener;


    public RankFilterChildView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain into the three-argument one, which does all of the setup.
     */
    public RankFilterChildView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RankFilterChildView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this LinearLayout,
     * then binds the three annotated fields. Binding must come second because the views do not
     * exist before inflation.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_filter_child_view,
                this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only 1, 2 and 3 select a tab. The chosen tab gets text color 13 on the ffeae6 rounded shape,
     * and the other two get text color 4 on the f2f2f2 shape. Any other value, for example 0, puts
     * all three in the unselected style.
     */
    public void setSelectedTab(int selectTab) {
        if (selectTab == 1) {
            tv_one.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            tv_one.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);

            tv_two.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

            tv_three.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (selectTab == 2) {
            tv_two.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            tv_two.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);

            tv_one.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

            tv_three.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (selectTab == 3) {
            tv_three.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            tv_three.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);

            tv_two.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

            tv_one.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else {
            tv_one.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

            tv_two.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

            tv_three.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        }
    }

    /**
     * The numbers passed on use setSelectedTab's numbering: tv_one gives 1, tv_two gives 2 and
     * tv_three gives 3.
     */
    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_one) {
            if (listener != null) {
                listener.onTabSelected(1);
            }
        } else if (id == R.id.tv_two) {
            if (listener != null) {
                listener.onTabSelected(2);
            }
        } else if (id == R.id.tv_three) {
            if (listener != null) {
                listener.onTabSelected(3);
            }
        }
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabSelected(int column);
    }
}
