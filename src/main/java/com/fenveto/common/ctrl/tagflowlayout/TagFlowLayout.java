/*
 * Fills the layout with one view per adapter position and tracks the selected positions in a set
 * of integers. setAdapter registers changeAdapter as the adapter's data-change callback and runs
 * it once. Each change then rebuilds every tag and recomputes the selection from the adapter,
 * which drops the toggles made by taps. Each tag's click handler passes its position to
 * onTagTapped, which flips that position, updates the view and notifies the listeners that are
 * set.
 */
package com.fenveto.common.ctrl.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import ui.flowtag.TagAdapter;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap toggles the tag's selected state, then
 * reports the selected positions to the OnSelectListener and the tap to the OnTagClickListener.
 * A tag starts selected when the adapter holds its position or its canSelect says so.
 */
public class TagFlowLayout extends FlowLayout {
    public TagAdapter adapter;
    /**
     * Positions currently selected; changeAdapter clears and refills it, and onTagTapped toggles
     * single entries.
     */
    public Set<Integer> selected = new HashSet<>();
    public OnSelectListener onSelectListener;
    public OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // adapter must not be null, since it is dereferenced here.
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    public void changeAdapter() {
        // Clearing the views and the selection first keeps a rebuild from duplicating tags or
        // keeping positions the new data no longer has.
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.createView(this, i, item);
            if (adapter.getSelectedPositions().contains(i) || adapter.canSelect(i, item)) {
                selected.add(i);
            }
            tag.setSelected(selected.contains(i));
            // The lambda needs a final copy because i keeps changing.
            final int position = i;
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    public void onTagTapped(View tag, int position) {
        // remove returns false when the position was not selected, so this toggles. With {1}
        // selected, tapping 1 gives {} and tapping 2 gives {1, 2}.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        tag.setSelected(selected.contains(position));
        if (onSelectListener != null) {
            // The listener gets a copy, so it cannot change the internal set, and later taps do
            // not change what it holds.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position);
        }
    }
}
