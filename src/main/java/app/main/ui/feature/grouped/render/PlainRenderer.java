/*
 * Renders a row of only the record title, view type 0, using the same reuse-by-view-id scheme as
 * the other renderers.
 */
package app.main.ui.feature.grouped.render;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.ui.feature.grouped.model.Record;

public class PlainRenderer implements ItemRenderer {

    public ViewHolder holder;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public View createView(Context context, View convertView, ViewGroup parent, LayoutInflater inflater) {
        int type = 0;
        if (convertView != null) {
            type = convertView.getId();
        }

        // A recycled view whose root id differs came from another renderer, so a new layout is
        // inflated and its holder stored as the tag.
        if (convertView == null || type != getViewId()) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = new ViewHolder();
            holder.plainText = convertView.findViewById(R.id.plain_text);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        return convertView;
    }

    @Override
    public void bind(int count, int index, int position, Record record) {
        // A null record leaves the view as created; otherwise bind relies on the holder from the
        // preceding createView.
        if (record == null)
            return;
        holder.plainText.setText(record.title);
    }

    public int getLayoutId() {
        return R.layout.view_plain_renderer;
    }

    public int getViewId() {
        return R.id.plain_renderer_view;
    }
}
