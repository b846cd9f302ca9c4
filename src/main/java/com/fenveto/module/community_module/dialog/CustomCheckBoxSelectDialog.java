/*
 * A bottom dialog that lists ReportIndustryEntity items in a RecyclerView and lets the user pick
 * one. A tap clears every other item's selection, toggles the tapped one, hands it to the
 * OnItemSelectListener and dismisses. The title and list are read in setUiBeforShow, so setTitle
 * must run before the dialog is shown to take effect.
 */
package com.fenveto.module.community_module.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.ArrayList;
import java.util.List;

import app.stock.adapter.ReportIndustryAdapter;

/**
 * 自定义弹出选择框
 */
public class CustomCheckBoxSelectDialog extends BottomBaseDialog<CustomCheckBoxSelectDialog> {
    @BindView(R.id.recycler_view_list)
    public RecyclerView recycler_view_list;

    @BindView(R.id.tv_dialog_title)
    public TextView tv_dialog_title;

    public List<ReportIndustryEntity> entityList = new ArrayList<>();
    public ReportIndustryAdapter adapter;
    public OnItemSelectListener itemSelectListener;
    public String titleText = "选择时间";
    public Context context;


    /**
     * The list is kept as given, and taps change its items' select flags in place, so the caller
     * sees the selection afterwards.
     */
    public CustomCheckBoxSelectDialog(Context context, List<ReportIndustryEntity> entityList) {
        super(context);
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public View onCreateView() {
        // Inflates with the constructor's context and binds recycler_view_list and tv_dialog_title
        // before setUiBeforShow reads them.
        View inflate = View.inflate(this.context, R.layout.dialog_custom_checkbox_select, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        this.widthScale(1.0f);
        setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        adapter = new ReportIndustryAdapter(R.layout.layout_select_item, entityList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recycler_view_list.setLayoutManager(layoutManager);
        recycler_view_list.setAdapter(adapter);
        recycler_view_list.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item that is already selected unselects it, and the listener still
                // receives it with isSelect false. For example, with A selected and B not, tapping
                // A leaves both unselected, while tapping B selects only B.
                ReportIndustryEntity item = entityList.get(position);
                clearSelectionExcept(position);
                item.setSelect(!item.isSelect());
                // Refreshes the tapped row; the dismiss that follows closes the list.
                CustomCheckBoxSelectDialog.this.adapter.notifyItemChanged(position);
                if (itemSelectListener != null) {
                    itemSelectListener.onIndustrySelected(item);
                }
                dismiss();
            }
        });

        tv_dialog_title.setText(titleText);
    }

    /**
     * 清空其他选择
     */
    public final void clearSelectionExcept(int position) {
        // Makes one pass over the whole list; a position outside its range clears every item.
        for (int i = 0; i < entityList.size(); i++) {
            if (i != position) {
                entityList.get(i).setSelect(false);
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void clickCloseDialog() {
        this.dismiss();
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    public interface OnItemSelectListener {
        void onIndustrySelected(ReportIndustryEntity item);
    }


}
