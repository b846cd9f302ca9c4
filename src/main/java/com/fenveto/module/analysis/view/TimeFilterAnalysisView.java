/*
 * Shows a caller-supplied list of time labels in a four-column grid below a given top offset, with
 * one selection at a time. Picking an unselected label marks it, reports it through onTimeSelected
 * and hides the panel. Tapping the background instead hides the panel and reports onDismiss. The
 * selected flags are changed on the caller's label objects, so they carry over to the next show().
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

import app.ui.DensityUtils;
import app.combination.adapter.SystemLabelAdapter;

public class TimeFilterAnalysisView extends FrameLayout {

    public Context context;
    @BindView(R.id.view_bg)
    public View view_bg;
    @BindView(R.id.view_top_2)
    public View view_top;
    @BindView(R.id.list_time_2)
    public RecyclerView list_time;

    public SystemLabelAdapter adapter;
    public List<SystemLableInfo> timeList = new ArrayList<>();

    public OnTimeFilterListener listener;

    public TimeFilterAnalysisView(Context context) {
        this(context, null);
    }

    public TimeFilterAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimeFilterAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Hides the panel and notifies onDismiss, the same path a background tap takes.
     */
    public void dismiss() {
        clearSelection();
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_time_filter_analysis_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The list is used by reference, not copied, and a new grid adapter is attached on each call;
     * for example, ten labels fill three rows of four, four and two.
     */
    public void show(List<SystemLableInfo> timeList, int topSpace) {
        this.timeList = timeList;

        setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_bg.getLayoutParams();
        layoutParams.topMargin = topSpace + DensityUtils.dp2px(context, 48.0f);
        view_bg.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams1.topMargin = topSpace;
        view_top.setLayoutParams(layoutParams1);

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);
        list_time.setLayoutManager(layoutManager);
        adapter = new SystemLabelAdapter(R.layout.item_system_label_3, this.timeList);
        list_time.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter1, View view, int position) {
                // The bounds check guards against a position past the end of the data; adapter
                // here is the field, not the callback's adapter1.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    SystemLableInfo labelInfo = adapter.getData().get(position);

                    // A tap on the label that is already selected is ignored, and the panel stays
                    // open.
                    if (labelInfo.isSelected()) {
                        return;
                    }

                    for (SystemLableInfo info : adapter.getData()) {
                        info.setSelected(false);
                    }

                    labelInfo.setSelected(true);
                    adapter.notifyDataSetChanged();

                    if (listener != null) {
                        listener.onTimeSelected(labelInfo);
                    }
                    // Hiding here does not call onDismiss, so for a selection the listener gets
                    // only onTimeSelected.
                    setVisibility(GONE);
                }
            }
        });
    }

    public final void clearSelection() {
    }

    @OnClick
    public void onClick(View view){
        // Only the background id is handled; it is the one view the binding class routes here.
        int id = view.getId();
        if (id == R.id.view_bg) {
            clearSelection();
            setVisibility(GONE);

            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public void setListener(OnTimeFilterListener listener) {
        this.listener = listener;
    }

    public interface OnTimeFilterListener {
        void onTimeSelected(SystemLableInfo labelInfo);
        void onDismiss();
    }
}
