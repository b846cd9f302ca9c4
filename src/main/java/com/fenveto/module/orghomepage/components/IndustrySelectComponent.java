/*
 * A horizontal industry tag list with a button that opens a dialog listing the same industries.
 * selectedIndex is the shared state. A tap in the list or a choice in the dialog sets it, marks it
 * in the adapter, scrolls it into view and centers it, then passes that industry's code to the
 * listener. setmIndustryData replaces the list and pushes it to both the adapter and the dialog.
 * setCurrentIndustryId selects by code without notifying the listener. Every constructor inflates
 * the layout and builds the adapter and dialog, so setters work right after construction.
 */
package com.fenveto.module.orghomepage.components;

import com.fenveto.R;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.widget.IndustrySelectDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.group.adapter2.IndustryTagAdapter;

public class IndustrySelectComponent extends LinearLayout {
    public Context   context;
    public ImageView moreView;

    public RecyclerView  recyclerView;
    public IndustryTagAdapter adapter;
    public LinearLayoutManager layoutManager;
    public List<IndustryEntity> industries = new ArrayList<>();

    public IndustrySelectDialog selectDialog;

    /**
     * Index into industries, shared by the tag adapter and the dialog. It is not reset when the
     * data changes, so it must stay below the list size before a selection is reported.
     */
    public int selectedIndex = 0;
    /**
     * Read only by refreshIndustries, which passes it to the adapter's setCompact, so it takes
     * effect on the next setmIndustryData.
     */
    public boolean hasHome;
    public OnIndustrySelectListener selectListener;
    public IndustrySelectComponent(Context context) {
        super(context);
        initView(context);
    }

    public IndustrySelectComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndustrySelectComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's views to the component, so the ids
        // below are found inside it.
        View root = inflater.inflate(R.layout.view_industry_select_component, this);
        recyclerView = root.findViewById(R.id.recycler_view_8);
        moreView = root.findViewById(R.id.more_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        moreView.setOnClickListener(this::onMoreClicked);
        setupViews();
    }

    /**
     * 更多按钮点击
     *
     * @param view View
     */
    private void onMoreClicked(View view) {
        // The dialog opens on the current index, so it reflects taps made in the tag list.
        selectDialog.setInitialIndex(selectedIndex);
        selectDialog.show();
    }

    /**
     * 行业选择
     *
     * @param index index
     */
    private void onDialogSelected(int index) {
        selectedIndex = index;
        adapter.setSelectedPosition(selectedIndex);
        ensureSelectedVisible();
        notifyListener();
    }

    /**
     * 居中选中的 item
     */
    private void centerSelectedItem() {
        // findViewByPosition returns null when the item is not laid out yet, and centering is
        // skipped then. The offset places the item's left edge at half the leftover screen width:
        // on a 1080px screen, a 200px item gets (1080-200)/2 = 440px.
        if (layoutManager.findViewByPosition(selectedIndex) != null) {
            int childWidth = layoutManager.findViewByPosition(selectedIndex).getWidth();
            int leftMarginUtilCenter = (DensityUtils.getScreenWidth(context) - childWidth) / 2;
            layoutManager.scrollToPositionWithOffset(selectedIndex, leftMarginUtilCenter);
        }
    }

    //通知listener
    public final void notifyListener() {
        if (selectListener != null) {
            // industries.get(selectedIndex) throws when the index is past the end of the list,
            // such as on an empty list.
            selectListener.onIndustrySelected(industries.get(selectedIndex).getIndustryCode());
        }
    }

    public final void setupViews() {
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The adapter and dialog start with the initial empty list; setmIndustryData supplies the
        // real data later.
        adapter = new IndustryTagAdapter(R.layout.item_industry_tag_2, industries);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                selectedIndex = position;
                adapter.setSelectedPosition(selectedIndex);
                ensureSelectedVisible();
                notifyListener();
            }
        });

        selectDialog = new IndustrySelectDialog(context);
        selectDialog.setIndustries(industries);
        selectDialog.setInitialIndex(selectedIndex);
        selectDialog.setOnSelectListener(this::onDialogSelected);
    }

    public void refreshIndustries() {
        adapter.setCompact(hasHome);
        adapter.setNewData(industries);
        selectDialog.setIndustries(industries);
    }
    /**
     * 设置行业ID
     * @param industryCode 行业ID
     */
    public void setCurrentIndustryId(int industryCode) {
        // An unmatched code leaves selectedIndex unchanged. The listener is not notified in either
        // case.
        for (int i = 0; i < industries.size(); i++) {
            if (industries.get(i).getIndustryCode() == industryCode) {
                selectedIndex = i;
                break;
            }
        }
        adapter.setSelectedPosition(selectedIndex);
        adapter.notifyDataSetChanged();
        ensureSelectedVisible();
    }
    public final void ensureSelectedVisible() {
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // Scrolls only when the item is not fully visible. Centering is posted 100ms later so that
        // it runs after the scroll has laid the item out.
        if (selectedIndex < first || selectedIndex > last) {
            recyclerView.scrollToPosition(selectedIndex);
        }
        // 滚动到相应位置后，重新居中
        new Handler().postDelayed(this::centerSelectedItem, 100L);
    }

    public void setHasHome(boolean hasHome) {
        this.hasHome = hasHome;
    }

    public interface OnIndustrySelectListener {
        void onIndustrySelected(int industryCode);
    }

    public void setOnSelectCallBackListener(OnIndustrySelectListener listener) {
        selectListener = listener;
    }

    public void setmIndustryData(List<IndustryEntity> industries) {
        // The field now refers to the caller's list, which refreshIndustries hands to both the
        // adapter and the dialog.
        this.industries = industries;
        refreshIndustries();
    }
}
