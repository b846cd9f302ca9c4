/*
 * Bottom-sheet dialog for choosing a rank type from three tabs, with a grid of user tags that only
 * the second tab shows. onCreateView inflates the layout and pins the window to the bottom at full
 * width; setUiBeforShow then reads tags and rankType, builds the grid adapter, wires the clicks
 * and calls updateTabs. The first and third tabs set rankType to 0 and 1, report to the listener
 * with a null tag and close the dialog. The second tab sets rankType to 2 and stays open, and
 * picking a tag reports it together with the rank type.
 */
package com.fenveto.module.researchValue.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.UserTagEntity;

import java.util.ArrayList;
import java.util.List;

import app.lorbetro.adapter.UserTagAdapter;

public class SelectRankTypeDialog extends BottomBaseDialog<SelectRankTypeDialog> {
    public View rootView;
    public OnRankTypeSelectListener listener;
    public List<UserTagEntity> tags = new ArrayList<>();
    public UserTagAdapter adapter;
    public TextView firstTab;
    public TextView secondTab;
    public TextView thirdTab;
    public RecyclerView tagList;
    public ImageView closeIcon;
    /**
     * Tab codes: first tab 0, second tab 2, third tab 1. updateTabs handles only these three
     * values.
     */
    public int rankType = 1;
    /**
     * Position in tags of the currently marked tag. onItemClick reads tags at this index, so it
     * has to be a valid position whenever tags is not empty.
     */
    public int selectedIndex = 0;

    public SelectRankTypeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_rank_type, null);
        closeIcon = rootView.findViewById(R.id.image_close);
        firstTab = rootView.findViewById(R.id.tv_hot);
        secondTab = rootView.findViewById(R.id.tv_tag);
        thirdTab = rootView.findViewById(R.id.tv_total);
        tagList = rootView.findViewById(R.id.tag_list);

        setupWindow();
        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        // With no tags, the second tab and the grid are hidden, so only rank types 0 and 1 can be
        // chosen.
        if (tags == null || tags.isEmpty()) {
            secondTab.setVisibility(View.GONE);
            tagList.setVisibility(View.GONE);
        }

        tagList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new UserTagAdapter(R.layout.item_user_tag, tags);
        tagList.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));

        closeIcon.setOnClickListener(view -> onCloseClick(view));
        firstTab.setOnClickListener(view -> onFirstTabClick(view));
        secondTab.setOnClickListener(view -> onSecondTabClick(view));
        thirdTab.setOnClickListener(view -> onThirdTabClick(view));

        // If a listener is already set and rankType is 0 or 1, this first call reports that type
        // with a null tag as soon as the dialog is prepared.
        updateTabs();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Moves the selection flag from the old tag to the tapped one and refreshes both rows. For
     * example, with selectedIndex 0 and a tap on position 2, tag 0 gets hasSelect 0, tag 2 gets 1,
     * and selectedIndex becomes 2. Tapping the marked tag again skips this step but still reports
     * it.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
        UserTagEntity entity = tags.get(position);
        if (selectedIndex != position) {
            UserTagEntity previousEntity = tags.get(selectedIndex);
            previousEntity.setHasSelect(0);
            tags.set(selectedIndex, previousEntity);
            adapter.notifyItemChanged(selectedIndex);

            entity.setHasSelect(1);
            tags.set(position, entity);
            adapter.notifyItemChanged(position);
            selectedIndex = position;
        }

        // The dialog closes on a tag tap only when a listener is set; without one, the tap just
        // moves the selection.
        if (listener != null) {
            listener.onRankTypeSelected(rankType, entity);
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onFirstTabClick(View view) {
        rankType = 0;
        updateTabs();
        // updateTabs has already reported rank type 0 to the listener before the dialog closes.
        dismiss();
    }

    private void onSecondTabClick(View view) {
        rankType = 2;
        // No dismiss here, so the user can go on to pick a tag from the grid that updateTabs has
        // just shown.
        updateTabs();
    }

    private void onThirdTabClick(View view) {
        rankType = 1;
        updateTabs();
        dismiss();
    }

    /**
     * The chosen tab gets color_999 in bold and the other two get color_333 in normal weight. Only
     * rank type 2 shows the grid, and only types 0 and 1 report to the listener from here.
     */
    public final void updateTabs() {
        if (rankType == 0) {
            firstTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999));
            firstTab.setTypeface(null, Typeface.BOLD);
            secondTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            secondTab.setTypeface(null, Typeface.NORMAL);
            thirdTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            thirdTab.setTypeface(null, Typeface.NORMAL);
            tagList.setVisibility(View.GONE);

            if (listener != null) {
                listener.onRankTypeSelected(rankType, null);
            }
        }

        if (rankType == 2) {
            firstTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            firstTab.setTypeface(null, Typeface.NORMAL);
            secondTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999));
            secondTab.setTypeface(null, Typeface.BOLD);
            thirdTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            thirdTab.setTypeface(null, Typeface.NORMAL);
            tagList.setVisibility(View.VISIBLE);
        }

        if (rankType == 1) {
            firstTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            firstTab.setTypeface(null, Typeface.NORMAL);
            secondTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            secondTab.setTypeface(null, Typeface.NORMAL);
            thirdTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999));
            thirdTab.setTypeface(null, Typeface.BOLD);
            tagList.setVisibility(View.GONE);

            if (listener != null) {
                listener.onRankTypeSelected(rankType, null);
            }
        }
    }

    /**
     * Called from onCreateView, before the view is returned. It pins the window to the bottom,
     * removes the decor padding and sets full width with height fitted to the content.
     */
    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void setListener(OnRankTypeSelectListener listener) {
        this.listener = listener;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * The dialog keeps this list rather than a copy: onItemClick changes the hasSelect flags on
     * its entries and writes them back into it.
     */
    public void setTags(List<UserTagEntity> tags) {
        this.tags = tags;
    }

    public interface OnRankTypeSelectListener {
        void onRankTypeSelected(int rankType, UserTagEntity tagEntity);
    }
}
