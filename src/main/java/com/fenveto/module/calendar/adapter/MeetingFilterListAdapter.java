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

/**
 * Two-level row list. Label and company entries share one row type; the unfold entry has its own.
 */
public class MeetingFilterListAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    public MeetingFilterListAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        // Both filter kinds are registered with the same number, and u builds a ViewHolder for
        // that number, so labels and companies share one row.
        addItemType(SystemLabelEntity.Data.LABEL_ENTITY, 2131493830);
        addItemType(CompanyRootEntity.Data.COMPANY_ROOT, 2131493830);
        addItemType(UnfoldEntry.UNFOLD_ENTRY, 2131494096);
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two handled here is passed on to the superclass.
        if (viewType == 2131494096) {
            return new UnfoldViewHolder(getItemView(viewType, parent));
        } else if (viewType == 2131493830) {
            return new ViewHolder(getItemView(viewType, parent));
        }
        return super.createBaseViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // Dispatch goes by holder class. The cast to UnfoldEntry relies on UnfoldViewHolder only
        // being built for the unfold view type.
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

        /**
         * Registers the row click on every bind, then styles it by entity kind. Both kinds use the
         * same selected and unselected background and text color pair. Any other entity type
         * leaves the text and colors as they were.
         */
        public void bind(com.chad.library.adapter.base.entity.MultiItemEntity entity) {
            addOnClickListener(R.id.meeting_filter_tv);
            if (entity instanceof SystemLabelEntity.Data) {
                SystemLabelEntity.Data systemLabel = (SystemLabelEntity.Data) entity;
                // Only the value 1 counts as selected; every other value is drawn as unselected.
                if (systemLabel.getSelected() == 1) {
                    mFilterTv.setBackgroundResource(2131230969);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(2131099954));
                } else {
                    mFilterTv.setBackgroundResource(2131232097);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(2131099768));
                }
                mFilterTv.setText(systemLabel.getLabelName());
            } else if (entity instanceof CompanyRootEntity.Data) {
                CompanyRootEntity.Data group = (CompanyRootEntity.Data) entity;
                if (group.isSelect()) {
                    mFilterTv.setBackgroundResource(2131230969);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(2131099954));
                } else {
                    mFilterTv.setBackgroundResource(2131232097);
                    mFilterTv.setTextColor(mFilterTv.getContext().getResources().getColor(2131099768));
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

        /**
         * Only wires the click on the unfold layout; the entity carries nothing that is shown.
         */
        public void bind(UnfoldEntry entity) {
            addOnClickListener(R.id.unfold_group_layout);
        }
    }

}
