/*
 * A bottom sheet for picking one industry from a four-column grid, with reset, close and confirm
 * buttons. onCreateView binds the buttons and sizes the window from the industry count.
 * setUiBeforShow builds the adapter, seeds the selection from initialIndex and wires the item
 * clicks. Confirm passes selectedIndex to the listener and closes the sheet.
 */
package com.fenveto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.module.selfstock.view.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

import app.competition.adapter.IndustryAdapter;
import app.ui.DensityUtils;

public class IndustrySelectDialog extends BottomSelectDialog<IndustrySelectDialog> {

    public RecyclerView recyclerView;
    public View contentView;

    public ImageView closeButton;

    public TextView resetButton;

    public ShapeButton confirmButton;

    /**
     * Grid position of the current pick; reset sets it back to 0.
     */
    public int selectedIndex = 0;
    public IndustryAdapter adapter;
    public List<IndustryEntity> industries = new ArrayList<>();

    public interface OnIndustrySelectListener {
        void onIndustrySelected(int index);
    }

    public int initialIndex = 0;

    /**
     * Time of the last tap on the expand control, used for a 500 ms debounce.
     */
    public long lastClickTime = 0L;

    public OnIndustrySelectListener listener;

    public IndustrySelectDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_industry_select, null);
        recyclerView = contentView.findViewById(R.id.rv_list);

        closeButton = contentView.findViewById(R.id.iv_closer);

        resetButton = contentView.findViewById(R.id.tv_reset);

        confirmButton = contentView.findViewById(R.id.btn_confirm);
        closeButton.setOnClickListener(this::onCloseClick);
        resetButton.setOnClickListener(this::onResetClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // The window height depends on industries here, so setIndustries must have been called
        // before this runs.
        configureWindow();

        return contentView;

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onResetClick(View view) {
        selectedIndex = 0;
        updateSelection();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onIndustrySelected(selectedIndex);
            // Without a listener, confirm does nothing and the dialog stays open.
            dismiss();
        }
    }

    public final void configureWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fewer than 8 entries, counting the appended blank one, gets a fixed 250 dp height;
        // larger lists wrap their content.
        if (industries.size()<8){
            params.height = DensityUtils.dpToPx(mContext,250f);
        }else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        window.setAttributes(params);
    }

    public void setOnIndustrySelectListener(OnIndustrySelectListener listener) {
        this.listener = listener;
    }


    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
    }

    public void setIndustries(List<IndustryEntity> list) {
        IndustryEntity industryEntity = new IndustryEntity();
        industries.clear();
        industries.addAll(list);
        if (industries.size() != 0) {
            // One blank entity is appended after the real ones, so 3 industries become 4 entries;
            // an empty list stays empty.
            industries.add(industries.size(), industryEntity);
        }
    }

    public final void updateSelection() {
        // Needs the adapter created in setUiBeforShow; before that call adapter is null.
        adapter.setSelectedPosition(selectedIndex);
    }


    @Override
    public void setUiBeforShow() {

        //设置adapter
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        adapter = new IndustryAdapter(R.layout.item_industry, industries);
        adapter.setFoldEnabled(true);
        // Folding is enabled with a collapse count of 15, and toggleExpanded in the child-click
        // handler switches it.
        adapter.setCollapseCount(15);
        selectedIndex = initialIndex;
        // The selection starts at initialIndex, so reset, which goes to index 0, can differ from
        // the opening choice.
        adapter.setSelectedPosition(initialIndex);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter clickedAdapter, View view, int position) {
                selectedIndex = position;
                updateSelection();
            }
        });

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter clickedAdapter, View view, int position) {
                // Only taps on the item_more child toggle expansion; other child views are
                // ignored.
                if (view.getId()== R.id.item_more){
                    if (System.currentTimeMillis() - lastClickTime>500){
                        adapter.toggleExpanded();
                    }
                    // The time is updated even when a tap is ignored, so tapping steadily faster
                    // than every 500 ms keeps being ignored.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

    }
}
