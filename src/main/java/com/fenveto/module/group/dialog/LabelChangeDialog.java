/*
 * Builds a full-width bottom dialog that shows a four-column grid of tag items with a close icon.
 * onCreateView inflates the layout and sets up the list. The adapter starts with an empty list, so
 * entries appear only from data given to labelAdapter after creation.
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

import java.util.ArrayList;

import app.ui.DensityUtils;
import app.ui.GridSpacingDecoration;
import app.combination.adapter.LabelChangeAdapter;

/**
 * 组合更改标签
 */
public class LabelChangeDialog extends BottomBaseDialog<LabelChangeDialog> {

    public View contentView;
    public RecyclerView recyclerView;
    public ImageView closeView;
    /**
     * Null until onCreateView has run, so callers can fill it only once the dialog view exists.
     */
    public LabelChangeAdapter labelAdapter;

    public LabelChangeDialog(Context context) {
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
        // widthScale(1f) makes the bottom dialog span the full screen width.
        widthScale(1f);
    }

    public final void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close_dialog);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        labelAdapter = new LabelChangeAdapter(R.layout.item_tag_4_col, new ArrayList<>());
        // Spacing of 12 dp is converted to pixels for the current density and applied across the
        // four columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(mContext, 12), false));
        recyclerView.setAdapter(labelAdapter);

        // The close icon only dismisses; nothing is reported to any caller.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
