/*
 * Renders industry cards in a RecyclerView through CombListHost, each card an IndustryItemView
 * built in code with the page fragment as its listener. The data list is typed as Object, but each
 * bound row is cast to GroupIndustryInfo. Every card shares the one configList. setConfigList only
 * stores it, while setIndexList also refreshes so that cards already on screen pick it up.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.GroupIndustryInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.module.simulationcomb.view.IndustryItemView;

import java.util.List;

import app.picker.ResearchBaseFragment;
import app.share.ui.CombListHost;

/**
 * 行业卡片CardAdapter
 */
public class IndustryCardAdapter extends CombListHost<Object> {

    public Context context;
    public ResearchBaseFragment listener;
    /**
     * Shared by every card and null until set; handed to each card view on bind.
     */
    public List<SimulationCombIndex> configList;//卡片配置列表


    public IndustryCardAdapter(Context context, ResearchBaseFragment listener, RecyclerView recyclerView, List<Object> data) {
        super(recyclerView, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // The card view is created in code rather than inflated, and the holder keeps it typed as
        // IndustryItemView.
        IndustryItemView industryItemView = new IndustryItemView(context, listener);
        return new IndustryItemHolder(industryItemView);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        IndustryItemHolder industryItemHolder = (IndustryItemHolder) holder;
        // A position at or past the end of dataList is skipped, leaving the card as it was last
        // bound.
        if (position < dataList.size()) {
            GroupIndustryInfo data = (GroupIndustryInfo) dataList.get(position);
            if (data != null) {
                // Data and config are set first because bindData draws the card from both.
                industryItemHolder.itemView.setData(data);
                industryItemHolder.itemView.setConfigList(configList);
                industryItemHolder.itemView.bindData();
            }
        }
    }

    public class IndustryItemHolder extends RecyclerView.ViewHolder {
        public IndustryItemView itemView;

        /**
         * The passed view must be an IndustryItemView, or the cast throws; this field hides the
         * base ViewHolder's itemView with the same object.
         */
        public IndustryItemHolder(View view) {
            super(view);
            itemView = (IndustryItemView) view;
        }
    }

    public void setConfigList(List<SimulationCombIndex> configList) {
        this.configList = configList;
    }

    /** The page hands its card configuration under this name; rows bound afterwards use it. */
    public void setIndexList(List<SimulationCombIndex> indexList) {
        setConfigList(indexList);
        notifyDataSetChanged();
    }

}
