/*
 * Binds group rows whose horizontal scroll sections move together. Every holder the adapter binds
 * is kept in a list. A scroll in any row is copied to all the others, reported to an optional
 * listener and stored as the shared offset. When a row's scroll view first lays out, it jumps to
 * that stored offset so that new rows line up with the rest.
 */
package com.fenveto.module.assessgroup.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.AssessManageGroupInfo;
import com.fenveto.module.assessgroup.view.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageGroupListAdapter extends BaseQuickAdapter<AssessManageGroupInfo, ManageGroupListAdapter.ManageViewHolder> {
    /**
     * Holds every holder ever bound; entries are never removed here, so reused holders stay listed
     * and keep following the shared offset.
     */
    public List<ManageViewHolder> viewHolders = new ArrayList<>();
    /**
     * Last horizontal offset seen in any row, used to align a row on its first layout.
     */
    public int scrollX = 0;
    public OnContentScrollListener scrollListener;

    public ManageGroupListAdapter(int layoutResId, List<AssessManageGroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(ManageViewHolder helper, AssessManageGroupInfo item) {
        helper.addOnClickListener(R.id.lly_group_backgroup);
        helper.addOnClickListener(R.id.cb_select);
        TextView tvGroupStatus = helper.getView(R.id.tv_groupstatus);
        // convert runs again for a reused holder, and this check keeps it from being listed twice.
        if (!viewHolders.contains(helper)) {
            viewHolders.add(helper);
        }
        CustomHorizontalScrollView customHorizontalScrollView = helper.getView(R.id.hor_item_scrollview_view);
        // Replaces any listener set on an earlier bind, since the view keeps only one.
        customHorizontalScrollView.setOnCustomScrollChangeListener((scrollView, l, t, oldl, oldt) -> {
            for (int i = 0; i < viewHolders.size(); i++) {
                ManageViewHolder holder = viewHolders.get(i);
                // Skips the row being scrolled. Each other row's scrollTo fires its own listener,
                // which finds every row already at l, so no further scrolls follow.
                if (holder == helper)
                    continue;
                holder.horItemScrollview.scrollTo(l, 0);
            }
            if (scrollListener != null) {
                scrollListener.onScroll(l);
            }
            scrollX = l;
        });

        customHorizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs at most once per holder because the flag is never cleared. A reused holder
                // needs no restore, since it already follows every scroll.
                if (!helper.isLayoutFinish()) {
                    helper.horItemScrollview.scrollTo(scrollX, 0);
                    helper.setLayoutFinish(true);
                }
                // Removes itself after the first layout pass so the alignment does not repeat on
                // later layouts.
                customHorizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        helper.setText(R.id.tv_group_name, item.getCombName());

        // The tv_groupstatus view is shown only when both the creator name and the jgmc value are
        // non-empty.
        if (!TextUtils.isEmpty(item.getUserName()) && !TextUtils.isEmpty(item.getJgmc()))
            tvGroupStatus.setVisibility(View.VISIBLE);
        else
            tvGroupStatus.setVisibility(View.GONE);
        helper.setText(R.id.tv_group_status, item.getJgmc());
        helper.setText(R.id.tv_group_creator, item.getUserName());
        helper.setText(R.id.tv_group_type, item.getCheckTypeName());
        helper.setText(R.id.tv_group_area, item.getIndustryName());
        // Keeps the first ten characters of the create time; a non-empty value shorter than ten
        // throws StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(item.getCreateTime()))
            helper.setText(R.id.tv_group_time, item.getCreateTime().substring(0, 10));
        else
            helper.setText(R.id.tv_group_time, "");
    }

    public List<ManageViewHolder> getViewHolders() {
        return viewHolders;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollListener(OnContentScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnContentScrollListener {
        void onScroll(int scrollX);
    }

    public static class ManageViewHolder extends BaseViewHolder {
        @BindView(R.id.hor_item_scrollview_view)
        public CustomHorizontalScrollView horItemScrollview;
        private boolean isLayoutFinish;

        public ManageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        public boolean isLayoutFinish() {
            return isLayoutFinish;
        }

        public void setLayoutFinish(boolean layoutFinish) {
            isLayoutFinish = layoutFinish;
        }
    }
}
