/*
 * Adapts a GroupList to an Android BaseAdapter: counts and items come from the group list, and
 * each row's renderer is built by reflection from its record's label, once for the view type and
 * again for the view.
 */
package app.main.ui.feature.grouped.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.main.ui.feature.grouped.model.GroupList;
import app.main.ui.feature.grouped.model.Record;

public class RecordAdapter extends BaseAdapter {
    public GroupList groups;
    public Context context;
    public LayoutInflater inflater;

    public RecordAdapter(Context context, GroupList groups) {
        this.inflater = null;
        this.context = null;
        this.groups = null;
        this.context = context;
        this.groups = groups;
        // Without a context the inflater stays null.
        if (context != null)
            inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the renderer item types 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Record record = getItem(position);
        ItemRenderer renderer = groups.createRenderer(record.getLabel());
        return renderer.getItemType();
    }

    @Override
    public long getItemId(int position) {
        // The flat position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        Record record = getItem(position);
        ItemRenderer renderer = groups.createRenderer(record.getLabel());
        // createView must come before bind, which writes into the holder createView set; the group
        // id is passed as bind's count argument.
        result = renderer.createView(context, convertView, parent, inflater);
        renderer.bind(groups.getGroupIdAt(position),
                groups.getIndexInGroup(position), position, record);
        return result;
    }

    @Override
    public Record getItem(int position) {
        return groups.getRecord(position);
    }

    @Override
    public int getCount() {
        return groups.getCount();
    }

    public void setGroups(GroupList groups) {
        this.groups = groups;
    }

}
