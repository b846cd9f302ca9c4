/*
 * Renders a title-only row, view type 2, reusing a recycled view only when its root id equals this
 * renderer's view id.
 */
package app.main.ui.feature.grouped.render;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.ui.feature.grouped.model.Record;

public class TextRenderer implements ItemRenderer {

    public ViewHolder holder;

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public View createView(Context context, View convertView, ViewGroup parent, LayoutInflater inflater) {
        int type = 0;
        if (convertView != null) {
            type = convertView.getId();
        }

        // A null or foreign view gets a fresh layout and holder; a matching one supplies the
        // holder stored in its tag.
        if (convertView == null || type != getViewId()) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.title_text_2);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        return convertView;
    }

    @Override
    public void bind(int count, int index, int position, Record record) {
        if (record == null)
            return;

        // The title is set only for status 2; other statuses leave the title view unchanged,
        // including text from an earlier bind of a reused view.
        if (record.status == 2)
            holder.titleText.setText(record.title);
    }

    public int getLayoutId() {
        return R.layout.view_text_renderer;
    }

    public int getViewId() {
        return R.id.text_renderer_view;
    }
}
