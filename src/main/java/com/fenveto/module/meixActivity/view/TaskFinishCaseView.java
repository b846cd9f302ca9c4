/*
 * Shows task-progress items in a horizontal RecyclerView. Each constructor inflates the layout
 * into this view, binds the list and attaches a TaskProgressAdapter that starts empty. setData
 * later hands that adapter the current week, a display mode and the new list.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.common.entity.TaskProgressInfo;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TaskProgressAdapter;
import com.fenveto.R;

public class TaskFinishCaseView extends LinearLayout {
    public TaskProgressAdapter adapter;
    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    public List<TaskProgressInfo> taskList = new ArrayList<>();

    public TaskFinishCaseView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // inflate with this as root attaches the layout and returns this view, so ButterKnife
        // fills custom_recycler_view, which the next lines need to be non-null.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_task_finish_case_view, this));
        // Items are not reversed.
        this.custom_recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        TaskProgressAdapter taskAdapter = new TaskProgressAdapter(R.layout.item_task_progress, new ArrayList<>());
        this.adapter = taskAdapter;
        this.custom_recycler_view.setAdapter(taskAdapter);
    }

    /**
     * The caller's list is kept by reference; week and mode are set before setNewData so the
     * refresh it triggers already uses them.
     */
    public void setData(List<TaskProgressInfo> list, int currentWeek, int displayMode) {
        this.taskList = list;
        TaskProgressAdapter taskAdapter = this.adapter;
        // initView, run by every constructor here, has already set the adapter.
        if (taskAdapter != null) {
            taskAdapter.setCurrentWeek(currentWeek);
            this.adapter.setDisplayMode(displayMode);
            this.adapter.setNewData(this.taskList);
        }
    }

    public TaskFinishCaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public TaskFinishCaseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }
}
