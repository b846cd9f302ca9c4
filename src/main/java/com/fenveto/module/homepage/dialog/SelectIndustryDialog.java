/*
 * Shows a bottom dialog with a four-column grid of industry labels built from the shared
 * AppUtils2.systemLabelList, and reports one tapped label to a listener. Callers set
 * selectedLabelId and the listener before showing. setUiBeforShow then turns each system label
 * into a ReportIndustryEntity and marks the one whose DM equals selectedLabelId. A tap flips that
 * entity's selection flag, refreshes its cell, passes its id and name to the listener, and closes
 * the dialog.
 */
package com.fenveto.module.homepage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import report.adapter.ReportIndustryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectIndustryDialog extends BottomBaseDialog<SelectIndustryDialog> {


    @BindView(R.id.recycler_view_industry)
    public RecyclerView recycler_view_industry;
    public ReportIndustryAdapter industryAdapter;
    /**
     * This list is owned by the dialog and shared with industryAdapter, so changes made through
     * the adapter's data change these same entities.
     */
    public List<ReportIndustryEntity> industryList;
    /**
     * Label id to mark as selected; with the default 0, only a label whose DM is 0 starts
     * selected.
     */
    public int selectedLabelId = 0;

    public SelectIndustryDialog(Context context) {
        super(context, null);
        industryList = new ArrayList<>();
    }


    @OnClick(R.id.iv_close)
    public void clickClose() {
        dismiss();
    }


    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pick_industry, null);
        // Fills recycler_view_industry and wires iv_close to clickClose through
        // SelectIndustryDialog_ViewBinding; it must run before setUiBeforShow uses the field.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void setUiBeforShow() {
        for (SystemLableInfo labelInfo : AppUtils2.systemLabelList) {
            ReportIndustryEntity industryEntity = new ReportIndustryEntity();
            // Example: with selectedLabelId 5, only the label whose DM is 5 gets select true and
            // all others get false.
            if (labelInfo.getDM() == selectedLabelId) {
                industryEntity.setSelect(true);
            } else {
                industryEntity.setSelect(false);
            }
            industryEntity.setLabelId(labelInfo.getDM());
            industryEntity.setLabelName(labelInfo.getLabelName());
            industryList.add(industryEntity);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recycler_view_industry.setLayoutManager(layoutManager);
        industryAdapter = new ReportIndustryAdapter(R.layout.item_report_industry_dialog, industryList);
        recycler_view_industry.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener((adapter, view, position) -> onIndustryItemClick(adapter, view, position));
    }


    private void onIndustryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position outside the adapter data; in that case nothing is toggled or
        // reported, but the dialog still closes.
        if (adapter.getData() != null && adapter.getData().size() > position) {
            ReportIndustryEntity entity = industryAdapter.getData().get(position);
            if (entity != null) {
                if (entity.isSelect())
                    entity.setSelect(false);
                else
                    entity.setSelect(true);

                // Passing the entity as a payload lets the adapter rebind just that cell.
                industryAdapter.notifyItemChanged(position, entity);
                if (industrySelectListener != null) {
                    // The listener receives the tapped label even when the tap turned its
                    // selection off.
                    industrySelectListener.onIndustrySelected(entity.getLabelId(), entity.getLabelName());
                }
            }
        }

        // Runs on every tap, so the dialog allows one pick each time it is shown.
        dismiss();
    }


    public interface OnIndustrySelectListener {
        void onIndustrySelected(int labelId, String labelName);
    }

    public OnIndustrySelectListener industrySelectListener;


    public void setOnIndustrySelectListener(OnIndustrySelectListener listener) {
        this.industrySelectListener = listener;
    }

    public void setSelectedLabelId(int labelId) {
        this.selectedLabelId = labelId;
    }
}
