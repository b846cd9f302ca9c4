/*
 * ListView adapter for evaluation entries. Each row is an RHYEvaluateItemView built in code rather
 * than inflated, and the view renders the entry itself through bindData. The showItemSpace flag is
 * pushed into every row on bind, so a change only shows on rows bound afterwards.
 */
package app.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.module.simulationcomb.view.RHYEvaluateItemView;

import java.util.ArrayList;

import app.share.ui.CallbackAdapter;

/**
 * 评价  adapter
 */
public class EvaluateInfoAdapter extends CallbackAdapter {

    /**
     * This initial empty list is replaced by the constructor argument, which may be null; getCount
     * treats null as zero rows.
     */
    public ArrayList<RuiHangYanEvaluateInfo> items = new ArrayList<>();
    public boolean showItemSpace = false;
    public Context context;

    /**
     * Does not refresh the list. The new value applies to rows bound later, for example after
     * notifyDataSetChanged.
     */
    public void setShowItemSpace(boolean showItemSpace) {
        this.showItemSpace = showItemSpace;
    }

    public EvaluateInfoAdapter(Context context, ArrayList<RuiHangYanEvaluateInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.items != null) {
            count = this.items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RuiHangYanEvaluateInfo item = (RuiHangYanEvaluateInfo) getItem(position);
        EvaluateHolder holder = null;
        // The holder builds its own view. That view becomes the row, and the holder becomes the
        // row's tag.
        if (convertView == null) {
            holder = new EvaluateHolder();
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (EvaluateHolder) convertView.getTag();
        }
        if (item != null) {
            // Spacing is set before bindData on each bind, so reused views pick up the current
            // flag.
            holder.itemView.setShowItemSpace(showItemSpace);
            holder.itemView.bindData(item);
        }
        return convertView;
    }

    /**
     * Inner class so its constructor can use the adapter's context to create the row view.
     */
    public class EvaluateHolder {
        public RHYEvaluateItemView itemView = null;

        public EvaluateHolder() {
            itemView = new RHYEvaluateItemView(context);
        }
    }


}
