/*
 * Lets the user pick one industry entry from the app-wide AppUtils2.reportIndustryList, shown as a
 * full-width bottom grid of four columns. On creation the entry at selectedIndex is flagged
 * selected, and the same list object is handed to the adapter. Selection flags written here
 * therefore stay on the shared entries and are seen by other code reading that list. When a
 * listener is set, a tap moves the flag to the tapped entry, reports it and closes the dialog.
 */
package com.fenveto.module.group.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.ReportIndustryEntity;

import app.parser.AppUtils2;
import app.combination.adapter.IndustryTag4ColAdapter;

public class SelectGroupDateSortDialog extends BottomBaseDialog<SelectGroupDateSortDialog> {
    public View contentView;
    public RecyclerView recyclerView;
    public ImageView closeView;
    public IndustryTag4ColAdapter sortAdapter;
    public IndustrySelectListener listener;
    /**
     * Read only in initViews, so setSelectedIndex must be called before the dialog view is created
     * to take effect.
     */
    public int selectedIndex = 0; // 默认选中第一个

    public SelectGroupDateSortDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_label_change, null);
        initViews();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
    }

    /**
     * Marks selectedIndex on the shared list. Flags already set on other entries are cleared
     * first.
     */
    public final void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close_dialog);

        // 设置为四列布局
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // 设置选中状态
        clearSelection();
        // selectedIndex must be a valid index into the shared list; get throws
        // IndexOutOfBoundsException otherwise, for example on an empty list.
        AppUtils2.reportIndustryList.get(selectedIndex).setSelect(true);

        // 创建适配器
        sortAdapter = new IndustryTag4ColAdapter(R.layout.item_tag_4_col, AppUtils2.reportIndustryList);
        recyclerView.setAdapter(sortAdapter);
        bindAdapterEvents();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindAdapterEvents() {
        sortAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Without a listener the tap is ignored: flags are unchanged and the dialog stays open.
        if (listener != null) {
            // 清除之前的选中状态
            clearSelection();
            // 设置新的选中状态
            sortAdapter.getData().get(position).setSelect(true);
            // A full refresh redraws both the old and the new selected cell. selectedIndex is not
            // changed by a tap, so a dialog created later flags selectedIndex again.
            sortAdapter.notifyDataSetChanged();
            // 通知监听器
            listener.onIndustrySelected(sortAdapter.getData().get(position));
            // 关闭弹窗
            dismiss();
        }
    }

    /**
     * Resets every entry of the shared list, including entries other code may be showing.
     */
    public final void clearSelection() {
        for (ReportIndustryEntity entity : AppUtils2.reportIndustryList) {
            entity.setSelect(false);
        }
    }

    public void setListener(IndustrySelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public interface IndustrySelectListener {
        void onIndustrySelected(ReportIndustryEntity industry);
    }
}
