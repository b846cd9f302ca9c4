/*
 * Offers a fixed set of six time ranges in a full-width bottom grid of four columns and reports
 * the one picked. onCreateView first rebuilds labels from selectedDm and then builds the views, so
 * setSelectedDm must be called before creation for its highlight to show. A tap on an unselected
 * label clears the flags and marks that label. It then stores the label's dm in selectedDm, closes
 * the dialog, and finally calls the listener. The labels list lives in this object between
 * creations.
 */
package com.fenveto.module.group.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.List;

import app.combination.adapter.SystemLabelAdapter;

/**
 * 筛选时间的弹窗
 */
public class SelectReportDateTimeDialog extends BottomBaseDialog<SelectReportDateTimeDialog> {
    public View contentView;
    public RecyclerView recyclerView;
    public ImageView closeView;
    public TextView titleView;
    public SystemLabelAdapter timeAdapter;
    public DateTimeSelectListener listener;
    /**
     * With the default 0 no label matches, so nothing is highlighted until a range is set or
     * tapped.
     */
    public int selectedDm = 0; // 8：近1周；10：近1季；2：近1年；1：今年；11：创建以来；-1：自定义区间
    /**
     * Owned by this dialog and passed to timeAdapter as its data, so the flags set here are what
     * the grid shows.
     */
    public List<SystemLableInfo> labels = new ArrayList<>();

    public SelectReportDateTimeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_report_time, null);
        buildLabels();
        initViews();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
    }

    public final void buildLabels() {
        // Cleared first so that building again does not append a second set of six labels.
        labels.clear();
        // The order here is the grid order. Because the six dm values differ, exactly one label is
        // selected when selectedDm equals one of them, and none otherwise.
        addLabel(labels, 8, "近1周", isSelected(8));
        addLabel(labels, 10, "近1季", isSelected(10));
        addLabel(labels, 2, "近1年", isSelected(2));
        addLabel(labels, 1, "今年", isSelected(1));
        addLabel(labels, 11, "创建以来", isSelected(11));
        addLabel(labels, -1, "自定义区间", isSelected(-1));

    }

    /**
     * Appends a new label carrying the dm, its display name and its selected flag to the given
     * list.
     */
    public final void addLabel(List<SystemLableInfo> infos, int dm, String labelName, boolean isSelect) {
        SystemLableInfo info = new SystemLableInfo();
        info.setDM(dm);
        info.setLabelName(labelName);
        info.setSelected(isSelect);
        infos.add(info);
    }

    public final boolean isSelected(int dm) {
        return dm == selectedDm;
    }


    public final void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.title_view_5);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close_dialog);

        // 设置为四列布局
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // The title view is found by id in the inflated layout and set to this dialog's heading.
        titleView.setText("选择时间");

        // 创建适配器
        timeAdapter = new SystemLabelAdapter(R.layout.item_time_4_col, labels);
        recyclerView.setAdapter(timeAdapter);
        bindAdapterEvents();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindAdapterEvents() {
        timeAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of the data are ignored.
        if (timeAdapter.getData().size() <= position) {
            return;
        }
        SystemLableInfo sortInfo = timeAdapter.getData().get(position);
        // Tapping the range that is already selected does nothing: the dialog stays open and the
        // listener is not called.
        if (sortInfo.isSelected()) {
            return;
        }
        // 清除之前的选中状态
        clearSelection();
        // 设置新的选中状态
        sortInfo.setSelected(true);
        // Example: with 近1季 (dm 10) selected, tapping 近1年 clears all flags, marks the new label
        // and sets selectedDm to 2. The dialog then closes, and only after that does the listener
        // get the label.
        this.selectedDm = sortInfo.getDM();
        this.dismiss();
        if (listener != null) {
            listener.onDateTimeSelected(sortInfo);
        }
    }

    public final void clearSelection() {
        if (labels != null) {
            for (SystemLableInfo entity : labels) {
                entity.setSelected(false);
            }
        }

    }

    public void setListener(DateTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only labels built by the next buildLabels call, which runs when the dialog view is
     * created.
     */
    public void setSelectedDm(int dm) {
        this.selectedDm = dm;
    }

    public interface DateTimeSelectListener {
        void onDateTimeSelected(SystemLableInfo info);
    }
}
