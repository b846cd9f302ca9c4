/*
 * Lists groups by name, each with a checkbox image that follows its bChoice flag. Rows are
 * inflated once and reused through a holder kept in the view tag. Selection state lives on the
 * GroupChoiceInfo objects, so changing a flag and refreshing the adapter is enough to redraw the
 * checkmarks.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.GroupChoiceInfo;

import java.util.List;

public class GroupChoiceAdapter extends BaseAdapter {

    public Context context;
    public List<GroupChoiceInfo> groups = null;

    public GroupChoiceAdapter(Context context, List<GroupChoiceInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupChoiceHolder holder;

        final GroupChoiceInfo info = (GroupChoiceInfo) getItem(position);

        if (convertView == null) {

            holder = new GroupChoiceHolder();

            // Inflating against the parent without attaching gives the row the parent's layout
            // params; the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_choice, parent, false);

            final LinearLayout item = (LinearLayout) convertView.findViewById(R.id.item);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check);

            // The holder caches the view lookups, so findViewById runs only when a row is first
            // inflated.
            convertView.setTag(holder);

        } else {
            holder = (GroupChoiceHolder) convertView.getTag();
        }
        // A null entry leaves the reused row's previous name and checkbox in place.
        if (info != null) {
            if (!TextUtils.isEmpty(info.combName)) {
                holder.nameView.setText(info.combName);
            } else {
                // An empty name is cleared explicitly so a recycled row does not keep an earlier
                // group's name.
                holder.nameView.setText("");
            }
            // Every bound row sets one of the two checkbox images, so recycled rows never keep a
            // stale check state.
            if (info.bChoice) {
                holder.checkView.setImageResource(R.drawable.checkbox_choice);
            } else {
                holder.checkView.setImageResource(R.drawable.checkbox_normal);
            }
        }
        return convertView;
    }

    public class GroupChoiceHolder {
        public TextView nameView;
        public ImageView checkView;
    }
}
