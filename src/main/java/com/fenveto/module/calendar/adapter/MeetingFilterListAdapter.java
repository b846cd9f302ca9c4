/*
 * Shows a list of filter options in which system labels and company groups share one item layout,
 * while an unfold entry uses a separate layout. The constructor maps each item type to its layout,
 * createBaseViewHolder picks the holder class from that layout ID, and convert hands each item to
 * that holder's bind method. Both holders register child click listeners on every bind, so taps
 * are reported through the adapter's child-click callback rather than handled here. Selection
 * state lives on the item entities themselves; the holders only read it.
 */
package com.fenveto.module.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.CompanyRootEntity;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.common.entity.UnfoldEntry;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;

public class MeetingFilterListAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    public MeetingFilterListAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        // Label and company items share one layout, so both end up in ViewHolder; only the unfold
        // entry gets item_meeting_filter_list_x0.
        addItemType(SystemLabelEntity.Data.LABEL_ENTITY, R.layout.item_meeting_filter_list);
        addItemType(CompanyRootEntity.Data.COMPANY_ROOT, R.layout.item_meeting_filter_list);
        addItemType(UnfoldEntry.UNFOLD_ENTRY, R.layout.item_meeting_filter_list_x0);
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // The viewType is compared with layout resource IDs, so a holder subclass is chosen only
        // when the value passed in is one of those layout IDs; any other value falls back to the
        // default holder.
        if (viewType == R.layout.item_meeting_filter_list_x0) {
            return new UnfoldViewHolder(getItemView(viewType, parent));
        } else if (viewType == R.layout.item_meeting_filter_list) {
            return new ViewHolder(getItemView(viewType, parent));
        }
        return super.createBaseViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // Dispatch is by holder class; the UnfoldEntry cast holds because only UNFOLD_ENTRY is
        // mapped to the layout that yields UnfoldViewHolder.
        if (helper instanceof ViewHolder) {
            ((ViewHolder) helper).bind(item);
        } else if (helper instanceof UnfoldViewHolder) {
            ((UnfoldViewHolder) helper).bind((UnfoldEntry) item);
        }
    }


    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.meeting_filter_tv)
        public TextView mFilterTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(com.chad.library.adapter.base.entity.MultiItemEntity entity) {
            addOnClickListener(R.id.meeting_filter_tv);
            // Label and company items use the same two styles; a label counts as selected only
            // when getSelected() returns exactly 1, a company when isSelect() is true. Any other
            // entity type leaves the recycled view's previous text and styling in place.
            if (entity instanceof SystemLabelEntity.Data) {
                SystemLabelEntity.Data systemLabel = (SystemLabelEntity.Data) entity;
                if (systemLabel.getSelected() == 1) {
                    mFilterTv.setBackgroundResource(R.drawable.bg_ffe8e6_stroke_radio_2);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(R.color.common_text_color_13));
                } else {
                    mFilterTv.setBackgroundResource(R.drawable.shape_f5f6f8_radio_4);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(R.color.common_text_color_4));
                }
                mFilterTv.setText(systemLabel.getLabelName());
            } else if (entity instanceof CompanyRootEntity.Data) {
                CompanyRootEntity.Data group = (CompanyRootEntity.Data) entity;
                if (group.isSelect()) {
                    mFilterTv.setBackgroundResource(R.drawable.bg_ffe8e6_stroke_radio_2);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(R.color.common_text_color_13));
                } else {
                    mFilterTv.setBackgroundResource(R.drawable.shape_f5f6f8_radio_4);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(R.color.common_text_color_4));
                }
                mFilterTv.setText(group.getCompanyAbbr());
            }
        }
    }

    public static class UnfoldViewHolder extends BaseViewHolder {

        public UnfoldViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UnfoldEntry entity) {
            addOnClickListener(R.id.unfold_group_layout);
        }
    }

}
