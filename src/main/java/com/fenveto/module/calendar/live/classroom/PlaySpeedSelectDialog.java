/*
 * A bottom-sheet picker for playback speed that reuses the file-selection layouts under a
 * different title. The constructor stores the speed list, and setUiBeforShow builds the adapter
 * over it. A tap on a child view inside a row reports that row's position to the listener, then
 * the dialog closes.
 */
package com.fenveto.module.calendar.live.classroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.classroom.adapter.PlaySpeedAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.PlaySpeedInfo;

import java.util.List;

/**
 * 功能描述:	视频播放的倍速选取
 */
public class PlaySpeedSelectDialog extends BottomBaseDialog<PlaySpeedSelectDialog> implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Receives an index into the speedList passed to the constructor, not a speed value.
     */
    public interface OnSpeedSelectListener{
        void onSpeedSelected(int position);
    }

    @BindView(R.id.list_file)
    public RecyclerView list_file;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public OnSpeedSelectListener listener;
    public List<PlaySpeedInfo> speedList;

    public PlaySpeedSelectDialog(Context context, List<PlaySpeedInfo> speedList) {
        super(context);
        this.speedList = speedList;
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_file_select, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The layout is shared with file selection, so the title is set in code each time before
        // showing.
        tv_title.setText("选择倍速");
        com.chad.library.adapter.base.BaseQuickAdapter<PlaySpeedInfo, com.chad.library.adapter.base.BaseViewHolder> mAdapter = new PlaySpeedAdapter(R.layout.item_select_file, speedList);
        // Uses child-click rather than item-click, so only taps on views the adapter registers as
        // clickable children reach onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        list_file.setAdapter(mAdapter);
        list_file.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @OnClick
    public void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onSpeedSelected(position);
        }
        dismiss();
    }

    /**
     * Passing null turns off the callback; only the listener set at the time of the tap is used.
     */
    public void setListener(OnSpeedSelectListener listener) {
        this.listener = listener;
    }
}
