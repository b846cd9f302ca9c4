/*
 * Shows a full-width bottom sheet of nine time-range labels in a four-column grid. Tapping a label
 * that is not yet selected marks it selected, records its code in selectedCode, dismisses the
 * sheet and then passes the label to the listener. The labels are rebuilt from selectedCode each
 * time onCreateView runs, so call setSelectedCode before the dialog is shown to choose which label
 * starts highlighted. The codes do not follow display order: 0, 8, 9 and 10 come before 1 to 4,
 * and 11 is last.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.List;

import app.combination.adapter.SystemLabelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectDateTimeSortDialog extends BottomBaseDialog<SelectDateTimeSortDialog> {

    public View contentView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public SystemLabelAdapter adapter;
    /**
     * The default of 0 means the first label, code 0, starts selected unless setSelectedCode is
     * called first.
     */
    public int selectedCode = 0;
    public OnLabelSelectListener onLabelSelectListener;
    public List<SystemLableInfo> labels;

    public SelectDateTimeSortDialog(Context context) {
        super(context);
        this.labels = new ArrayList<SystemLableInfo>();
    }

    @Override
    public View onCreateView() {
        // initLabels must run before initViews, because initViews builds the adapter from the
        // labels list.
        contentView = View.inflate(mContext, R.layout.dialog_select_date_time_sort, null);
        initLabels();
        initViews();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // A width scale of 1.0 makes the sheet as wide as the screen.
        widthScale(1.0f);
    }

    public final void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.title_view_5);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_6);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close_dialog);

        // With four columns, the nine labels fill two full rows and leave one label alone on a
        // third row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        titleView.setText("选择时间区间");

        adapter = new SystemLabelAdapter(R.layout.item_system_label_3, labels);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((baseAdapter, view, i) -> onItemClick(baseAdapter, view, i));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateTimeSortDialog.this.dismiss();
            }
        });
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // This guard ignores a position that is past the end of the adapter's data.
        if (adapter.getData().size() > position) {
            SystemLableInfo label = adapter.getData().get(position);
            // Tapping the label that is already selected does nothing: the sheet stays open and
            // the listener is not called.
            if (label.isSelected()) {
                return;
            }
            clearSelection();
            label.setSelected(true);
            selectedCode = label.getDM();
            // The sheet is dismissed before the listener runs, so the listener sees the label
            // already marked selected and selectedCode already updated.
            dismiss();
            if (null != onLabelSelectListener) {
                onLabelSelectListener.onLabelSelected(label);
            }
        }
    }

    public final void initLabels() {
        // The list is cleared first so that a second onCreateView does not add the nine labels
        // again.
        labels.clear();
        // Each label is selected only when its code equals selectedCode. For example, with
        // selectedCode 9 only the third label starts selected. A code that matches no label leaves
        // every label unselected.
        addLabel(labels, 0, "今日", isSelectedCode(0));
        addLabel(labels, 8, "近一周", isSelectedCode(8));
        addLabel(labels, 9, "近1月", isSelectedCode(9));
        addLabel(labels, 10, "近1季", isSelectedCode(10));
        addLabel(labels, 1, "今年", isSelectedCode(1));
        addLabel(labels, 2, "近1年", isSelectedCode(2));
        addLabel(labels, 3, "近3年", isSelectedCode(3));
        addLabel(labels, 4, "近5年", isSelectedCode(4));
        addLabel(labels, 11, "创建以来", isSelectedCode(11));
    }

    public final void clearSelection() {
        if (null != labels) {
            for (SystemLableInfo label : labels) {
                label.setSelected(false);
            }
        }
    }

    public final void addLabel(List<SystemLableInfo> list, int code, String name, boolean selected) {
        SystemLableInfo label = new SystemLableInfo();
        label.setDM(code);
        label.setLabelName(name);
        label.setSelected(selected);
        list.add(label);
    }

    public final boolean isSelectedCode(int code) {
        return code == selectedCode;
    }

    public void setOnLabelSelectListener(OnLabelSelectListener listener) {
        this.onLabelSelectListener = listener;
    }

    public void setSelectedCode(int code) {
        selectedCode = code;
    }

    public interface OnLabelSelectListener {
        void onLabelSelected(SystemLableInfo label);
    }
}
