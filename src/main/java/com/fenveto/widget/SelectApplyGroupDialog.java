/*
 * Shows a bottom-anchored, full-width list of team competition combinations and reports which one
 * the user picks. Before showing, the caller sets the list, an optional preselected index and a
 * listener. onCreateView inflates the layout and sizes the window from the list length, and
 * setUiBeforShow builds the adapter, the tap handling and the initial scroll. A tap on an item
 * whose state is 0 moves the highlight, passes the index to the listener and closes the dialog,
 * while taps on other items are ignored.
 */
package com.fenveto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import app.ui.DensityUtils;
import com.fenveto.common.entity.TeamCompetitionCombListEntity;
import app.competition.adapter.CombListAdapter;
import com.fenveto.module.selfstock.view.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectApplyGroupDialog extends BottomSelectDialog<SelectApplyGroupDialog> {
    public RecyclerView recyclerView;
    public CombListAdapter adapter;
    public List<TeamCompetitionCombListEntity> combList = new ArrayList<>();
    /**
     * -1 means nothing is preselected, and setUiBeforShow then skips the initial scroll.
     */
    public int selectedIndex = -1;
    public ItemSelectListener listener;
    public View rootView;
    public ImageView closeView;

    public SelectApplyGroupDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_select_apply_group_dialog, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this::onCloseClicked);
        // The window height comes from combList as it stands when onCreateView runs, so a list set
        // later does not change the height.
        setupWindow();
        return rootView;
    }

    // 关闭按钮点击事件
    private void onCloseClicked(View view) {
        dismiss(); // 关闭弹窗
    }

    // 配置弹窗的window属性，如全屏宽度、高度适配等
    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 弹窗显示在底部
        window.getDecorView().setPadding(0, 0, 0, 0); // 去除内边距

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为全屏

        // 根据组合数量调整高度
        if (combList.size() >= 5) {
            lp.height = DensityUtils.dip2px(mContext, 360.0F); // 高度为360dp
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 自适应高度
        }

        window.setAttributes(lp); // 应用窗口属性
    }

    // 设置默认选中的项索引
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    // 设置选择监听器，如点击项目后回调
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    // 设置组合列表数据
    public void setCombList(List<TeamCompetitionCombListEntity> combList) {
        // The list is kept by reference, and the adapter built in setUiBeforShow reads this same
        // list object.
        this.combList = combList;
    }

    @Override
    public void setUiBeforShow() {
        // 设置 RecyclerView 的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 初始化适配器并填充数据
        adapter = new CombListAdapter(R.layout.view_group_item, combList);
        adapter.setSelectedPosition(selectedIndex); // 设置默认选中项
        recyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动
        recyclerView.setAdapter(adapter); // 设置适配器

        // 设置点击事件监听器
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // 检查是否可点击（状态为 0 表示可用）
                if (combList.get(i).getState() == 0) {
                    selectedIndex = i; // 更新选中索引
                    applySelection(); // 刷新选中状态
                    // With no listener set, the highlight still moves but dismiss is never
                    // reached, so the dialog stays open.
                    if (listener != null) {
                        listener.onItemSelected(i); // 通知监听器
                        dismiss(); // 关闭弹窗
                    }
                }
            }
        });

        // 如果有默认选中项，滚动到该项
        if (selectedIndex != -1) {
            recyclerView.smoothScrollToPosition(selectedIndex);
        }
    }

    // 刷新 RecyclerView 中的选中状态
    public final void applySelection() {
        adapter.setSelectedPosition(selectedIndex); // 更新适配器中的选中项
    }

    // 定义组合项选择的回调接口
    public interface ItemSelectListener {
        /**
         * 当用户选择某个项目后的回调
         *
         * @param index 被选中的项目索引
         */
        void onItemSelected(int index);
    }
}
