/*
 * A drop-down overlay that shows a grid of labels, four columns wide, and lets the user pick one.
 * show receives the labels and a vertical offset, places the content at that offset, builds a new
 * adapter and makes the overlay visible. Tapping an unselected label makes it the only selected
 * one, reports it to the listener and hides the overlay. Tapping the background, or calling hide,
 * hides the overlay and reports a dismissal instead.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.combination.adapter.SystemLabelAdapter;

public class CompanyTypeFilterView extends FrameLayout {
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.view_top)
    public View view_top;
    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    public FilterListener listener;
    public SystemLabelAdapter adapter;
    /**
     * show replaces this reference with the caller's list, so selected flags set by taps are
     * written into the caller's own label objects.
     */
    public List<SystemLableInfo> labels = new ArrayList<>();
    public Context context;

    public CompanyTypeFilterView(Context context) {
        this(context, null);
    }

    public CompanyTypeFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CompanyTypeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_company_type_filter_view, this, true);
        ButterKnife.bind(this);
        // Four labels per row; show installs a fresh grid manager again each time.
        list_industry.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @OnClick({R.id.view_bg})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.view_bg:
                // Same sequence as hide: reset, hide, then onDismiss if a listener is set.
                reset();
                setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    public final void reset() {
    }

    public interface FilterListener {
        void onLabelSelected(SystemLableInfo companyType);

        void onDismiss();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * y is a pixel offset. view_top gets it as its top margin and view_bg starts 48dp below it;
     * for example, y = 300 at density 3 puts view_bg at 144 + 300 = 444px.
     */
    public void show(List<SystemLableInfo> labelList, int y) {
        labels = labelList;
        setVisibility(VISIBLE);
        // These casts require view_bg to sit directly in a FrameLayout and view_top in a
        // LinearLayout, otherwise a ClassCastException is thrown.
        LayoutParams params = (LayoutParams)view_bg.getLayoutParams();
        params.topMargin = DensityUtils.dp2px(context, 48) + y;
        view_bg.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)view_top.getLayoutParams();
        params2.topMargin = y;
        view_top.setLayoutParams(params2);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        list_industry.setLayoutManager(layoutManager);
        // A new adapter is created on every call, so the item click handler below is attached
        // again each time.
        adapter = new SystemLabelAdapter(R.layout.item_system_label_3, labels);
        list_industry.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Ignores a position that lies beyond the adapter's current data.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                SystemLableInfo item = adapter.getData().get(position);
                // Tapping the current selection again does nothing: the overlay stays open and no
                // callback fires.
                if (item.isSelected()) {
                    return;
                }
                // All flags are cleared first, so exactly one label ends up selected.
                for (SystemLableInfo label : adapter.getData()) {
                    label.setSelected(false);
                }
                item.setSelected(true);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onLabelSelected(item);
                }
                // A selection hides the overlay directly, without reset or onDismiss, so the
                // listener receives only onLabelSelected.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Public counterpart of the background tap; onDismiss fires even if the overlay is already
     * hidden.
     */
    public void hide() {
        reset();
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
