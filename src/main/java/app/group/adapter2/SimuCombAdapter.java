/*
 * Backs a RecyclerView of SimulationCombInfo entries through the CombListHost base class. Each row
 * is a SimuCombItemView built from the adapter's context and fragment callback. On bind, the row
 * receives its entry and the adapter's shared configList, and bindData then renders them.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.simulationcomb.view.SimuCombItemView;

import java.util.List;

import app.picker.ResearchBaseFragment;
import app.share.ui.CombListHost;

public class SimuCombAdapter extends CombListHost<Object> {
    public Context context;
    public ResearchBaseFragment itemCallback;
    /**
     * Shared by every row and null until setConfigList is called. The setter only stores the list,
     * so rows already bound keep the old one until they are bound again.
     */
    public List<SimulationCombIndex> configList;

    public SimuCombAdapter(Context context, ResearchBaseFragment callback, RecyclerView recyclerView, List<Object> list) {
        super(recyclerView, list);
        this.context = context;
        this.itemCallback = callback;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimuCombViewHolder viewHolder = (SimuCombViewHolder) holder;
        // Positions at or past the end of the inherited dataList, and null entries, leave the
        // holder unchanged. Each entry is cast to SimulationCombInfo, so the Object list must hold
        // only that type at bound positions.
        if (position < dataList.size()) {
            SimulationCombInfo combInfo = (SimulationCombInfo) dataList.get(position);
            if (combInfo != null) {
                viewHolder.combItemView.setData(combInfo);
                viewHolder.combItemView.setConfigList(configList);
                viewHolder.combItemView.bindData();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup recyclerView) {
        SimuCombItemView itemView = new SimuCombItemView(context, itemCallback);
        return new SimuCombViewHolder(itemView);
    }

    public void setConfigList(List<SimulationCombIndex> configList) {
        this.configList = configList;
    }

    /**
     * The holder's item view is the SimuCombItemView itself, cast once in the constructor so binds
     * can reach it directly.
     */
    public class SimuCombViewHolder extends RecyclerView.ViewHolder {
        public SimuCombItemView combItemView;

        public SimuCombViewHolder(View itemView) {
            super(itemView);
            combItemView = (SimuCombItemView) itemView;
        }
    }
}
