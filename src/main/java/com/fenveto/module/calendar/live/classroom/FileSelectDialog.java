/*
 * Bottom sheet dialog that shows a vertical list of files. It closes when the cancel icon is
 * tapped or when any child view inside a list item is clicked.
 */
package com.fenveto.module.calendar.live.classroom;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;

public class FileSelectDialog extends BottomBaseDialog<FileSelectDialog> implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.list_file)
    public RecyclerView list_file;

    @OnClick(R.id.iv_cancel)
    public void onCloseClick(View v){
        dismiss();
    }

    protected FileSelectDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content in code: a new RecyclerView with a vertical LinearLayoutManager replaces
     * whatever list_file held and becomes the whole dialog body.
     */
    @Override
    public View onCreateView() {
        list_file = new RecyclerView(getContext());
        list_file.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        return list_file;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * Dismisses whichever item or child was clicked; the adapter, view and position are not read.
     */
    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        dismiss();
    }
}
