/*
 * Stacks the rows of a CallbackAdapter into a vertical LinearLayout, offering ListView-like click,
 * long-click, footer and empty-state handling. Data flows from the adapter through populateItems,
 * which rebuilds every child: one fresh view per position, an optional divider after each, then
 * the footer if one was created. The adapter reaches back through onAction, registered by
 * bindAdapter or setAdapter, so any action it reports rebuilds all rows. Footer and blank-view
 * methods only prepare views and flags, which take effect on the next populateItems, except that
 * showBlankView adds its layout at once while no adapter is set.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.ui.CallbackAdapter;

/**
   * 很简单的对于LinearLayout的封装，作用是在使用的时候属性有ListView一样
   */
public class VLinearLayoutForListView extends LinearLayout implements CallbackAdapter.ActionListener
{

    /**
     * Source of rows; populateItems returns without touching the children while this is null.
     */
    public CallbackAdapter   adapter                 = null;

    public LayoutInflater    inflater;

    public OnItemClickListener onItemClickListener     = null;

    public OnItemLongClickListener onItemLongClickListener = null;

    /**
     * Divider thickness in pixels, set in init to the display density, so a divider is one
     * density-independent pixel tall (density 2.0 gives 2 px).
     */
    public float dividerHeight;

    /**
     * Last height found by getItemViewHeight; it keeps its old value, 0 at first, when no row
     * could be measured.
     */
    public int itemViewHeight = 0;

    public boolean showDivider = true;

    /** 脚跟 **/
    public View      footerView          = null;

    public TextView footerTextView      = null;

    public OnFooterMoreClickListener footerMoreListener = null;

    /**
     * Guards showDefaultFooter and showFooter so a repeated call does nothing; hideFooter clears
     * it only when a footer view exists.
     */
    public boolean footerShown          = false;  // 脚步状态 是否显示脚部


    /**
     * Inflated by showBlankView and added by populateItems in place of rows when the adapter
     * reports zero items.
     */
    public LinearLayout blankLayout;

    public TextView    blankTextView;

    public VLinearLayoutForListView(Context context)
    {
        super(context);

        init(context);
    }

    public VLinearLayoutForListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    /**
     * Shared by both constructors; the inflater must be ready before showBlankView or
     * createFooterView run.
     */
    public final void init(Context context)
    {
        inflater = LayoutInflater.from(context);

        setOrientation(VERTICAL);

        context.getResources().getColor(R.color.default_divider_bg_color);
        dividerHeight = context.getResources().getDisplayMetrics().density;

    }


    /**
     *
     * @param dataCode 为数据无数据时提供界面提示的布局，如果为-1，则使用默认的提示.
     * @param remind 若数据为空时的提示。
     */
    public void showBlankView(int dataCode, String remind)
    {
        // -1 selects the default empty layout; any other value is used as a layout resource id,
        // and remind only shows if that layout contains empty_tv_text.
        int id = dataCode;
        if (id == -1)
            id = R.layout.layout_empty_view;

        // Each call inflates a new layout and replaces blankLayout. With no adapter yet it is
        // added right away; otherwise it only appears when populateItems finds zero items, and
        // removeAllViews there clears any earlier one.
        blankLayout = (LinearLayout) inflater.inflate(id, null);
        blankTextView = (TextView) blankLayout.findViewById(R.id.empty_tv_text);

        // A null remind keeps the layout's own text.
        if (remind != null && blankTextView != null)
            blankTextView.setText(remind);

        // 空数据时显示
        if(adapter==null)
            this.addView(blankLayout);
    }

    public void setNoDataTextColor(int color){

    }
    public CallbackAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * Measures one throwaway row built by getView with no convertView or parent: position 1 when
     * there are two or more rows, position 0 when there is only one. The displayed children are
     * not used.
     */
    public int getItemViewHeight()
    {
        if (adapter != null)
        {
            View view = null;
            int count = adapter.getCount();

            if (count > 1)
            {
                view = adapter.getView(1, null, null);
            }
            else if (count == 1)
            {
                view = adapter.getView(0, null, null);
            }

            if (view != null)
            {
                // UNSPECIFIED in both directions lets the row report its natural, unconstrained
                // size.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemViewHeight = view.getMeasuredHeight();
            }
        }

        return itemViewHeight;
    }

    /**
     * Only drops the reference and the flag; a footer already added stays on screen until the next
     * populateItems, which then has no footer to append.
     */
    public void hideFooter()
    {

        if (footerView != null) {
            footerShown = false;
            footerView = null;
        }
    }

    /**
     * 绑定的dataAdapter
     * @param adapterA
     * @param showDivider 是否显示分隔线
     */
    public void bindAdapter(CallbackAdapter adapterA, boolean showDivider)
    {
        // Unlike setAdapter there is no null check, so adapterA must not be null. Registering this
        // view as listener lets the adapter trigger onAction later.
        this.adapter = adapterA;
        adapter.setActionListener(this);

        this.showDivider = showDivider;

        populateItems();
    }

    /**
     * 显示默认的脚步布局
     */
    public void showDefaultFooter()
    {
        // Does not redraw: the footer joins the children at the next populateItems, for example
        // after bindAdapter or an adapter action.
        if (footerShown) {
            return;
        }
        footerShown = true;

        // A footer kept from an earlier call is reused, so its layout and text stay as first
        // created.
        if (footerView == null)
        {
            createFooterView(null, -1);
        }
    }

    /**
     * 显示脚步，在列表尾部显示一个脚步，可以让用户进行点击等操作
     * text可为null，此时显示默认文本，通过OnFooterMoreClickListener设置监听器
     */
    public void showFooter(String text, int id)
    {
        if (footerShown) {
            return;
        }
        footerShown = true;

        // text and id only take effect when no footer view exists yet; id -1 picks the default
        // footer layout.
        if (footerView == null)
        {
            createFooterView(text, id);
        }
    }


    public void setAdapter(CallbackAdapter adapterA)
    {
        this.adapter = adapterA;

        // A null adapter is stored but the current children stay; populateItems then returns early
        // until a non-null adapter is set.
        if (adapterA == null)
            return;

        adapterA.setActionListener(this);
        populateItems();
    }

    /**
     *
     * @param text 设置列表空时的显示文本
     */
    public void setBlankRemind(String text)
    {
        // Always uses the default empty layout.
        showBlankView(-1,text);
    }

    public void setOnFooterMoreClickListener(OnFooterMoreClickListener footerMoreClickListener) {
        this.footerMoreListener = footerMoreClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setmMoreFooter(boolean status){
        if(status){
            showDefaultFooter();
        }else{
            hideFooter();
        }
    }


    @Override
    public void onAction()
    {
        // Rebuilds every row from the adapter's current data.
        populateItems();
    }

    public void populateItems()
    {
        if (adapter == null) {
            return;
        }

        // Every call starts from an empty layout, so rows, dividers, the blank view and the footer
        // never pile up across rebuilds.
        this.removeAllViews();
        this.removeAllViewsInLayout();

        int count = adapter.getCount();

        // No footer is added when the list is empty; only the blank layout, if one was prepared.
        if (count == 0) {
            if (blankLayout != null) {
                this.addView(blankLayout);
            }

            return;
        }

        for (int i = 0; i < count; i++)
        {
            // A null convertView makes the adapter build a new view for every position on each
            // rebuild; positions that return null are skipped and get no divider.
            View view = adapter.getView(i, null, null);

            if (view == null) {
                continue;
            }

            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Captured per row so each click reports its own index; the third row reports 2.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        // The listener's answer tells whether the press is consumed, so a consumed
                        // long click is not followed by the item click.
                        return onItemLongClickListener.onItemLongClick(v,position);
                    }
                    return false;
                }
            });
            // Row ids equal their positions: 0, 1 and 2 for three rows.
            view.setId(i);
            this.addView(view);

            if (showDivider) {
                View dividerView = createDivider();
                this.addView(dividerView);
            }
        }

        // 添加数据脚步
        if (footerView != null) {
            // The click listener is set again on each rebuild and forwards to footerMoreListener
            // only when one is set.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(footerMoreListener != null)
                    {
                        footerMoreListener.onFooterClick(view);
                    }
                }
            });
            this.addView(footerView);
            // The divider after the footer is added even when showDivider is false.
            View dividerView = createDivider();
            this.addView(dividerView);
        }
    }

    public interface OnFooterMoreClickListener
    {
        public void onFooterClick(View view);
    }

    public interface OnItemClickListener
    {
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener
    {
        public boolean onItemLongClick(View view, int position);
    }

    public View createDivider()
    {
        View view = new View(getContext());
        // The cast truncates: density 1.5 gives a 1 px divider.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(dividerHeight * 1));
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.v_linear_layout_for_list_view_color);
        return view;
    }

    public final void createFooterView(String text, int id)
    {
        // -1 selects the default footer layout; a custom layout must contain footer_tv, since a
        // non-null text is set on it without a null check.
        if (id == -1) {
            id = R.layout.layout_listview_footer;
        }

        footerView = inflater.inflate(id, null);

        footerTextView = (TextView) footerView.findViewById(R.id.footer_tv);
        if (text != null) {
            footerTextView.setText(text);
        }
    }

}
