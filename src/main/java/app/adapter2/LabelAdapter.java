/*
 * Shows a ListView row for each label, handing each label to a LabelDetailView together with a
 * display mode shared by all rows. Rows are recycled through a tagged ViewHolder, and a null list
 * yields no rows.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenveto.R;
import com.fenveto.common.ctrl.labeldetailview.LabelDetailView;
import com.fenveto.common.entity.LableInfo;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
    public Context  context = null;
    public List<LableInfo> labels = null;

    /**
     * The same mode is passed to every row on each bind. A change to it appears only after the
     * list is refreshed.
     */
    public int displayMode = 0;

    public LabelAdapter(Context context, List<LableInfo> labels, int displayMode) {
        this.context = context;
        this.labels = labels;
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list, but getCount is then 0, so this branch is not reached from
        // getView.
        return labels == null ? null : labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        final ViewHolder viewHolder;
        LableInfo item = (LableInfo) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
            viewHolder.labelView = convertView.findViewById(R.id.lblvLabelItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null label leaves the recycled LabelDetailView showing its previous content.
        if (item != null) {
            viewHolder.labelView.setLabelInfo(item,displayMode);
        }
        return convertView;
    }

    public class ViewHolder {
        public LabelDetailView labelView;
    }

}
