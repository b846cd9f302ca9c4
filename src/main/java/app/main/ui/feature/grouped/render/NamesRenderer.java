/*
 * Renders a row with a title and a participant line, reusing a recycled view only when its root id
 * matches this renderer's view id. The holder field links createView to bind, so bind needs a
 * prior createView on the same instance.
 */
package app.main.ui.feature.grouped.render;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.ui.feature.grouped.model.Record;

public class NamesRenderer implements ItemRenderer {

    public ViewHolder holder;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public View createView(Context context, View convertView, ViewGroup parent, LayoutInflater inflater) {
        int type = 0;
        if (convertView != null) {
            type = convertView.getId();
        }

        // A recycled view from another renderer has a different id, so it is inflated afresh
        // rather than given the wrong holder.
        if (convertView == null || type != getViewId()) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.title_text_3);
            holder.namesContainer = convertView.findViewById(R.id.names_container);
            holder.namesText = convertView.findViewById(R.id.names_text);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The selector background is set on every call, for new and reused views alike.
        if (convertView != null)
            convertView.setBackgroundResource(R.drawable.selector_bg);

        return convertView;
    }

    @Override
    public void bind(int count, int index, int position, Record record) {
        if (record == null)
            return;

        holder.titleText.setText(record.title);
        // Status 0 shows the private text, status 1 shows the names, and any other status leaves
        // namesText as it was.
        switch (record.status) {
            case 0:
                holder.namesText.setText("私密");
                break;
            case 1:
                String names = "";
                if (record.participants != null && record.participants.size() > 0) {
                    for (int i = 0; i < record.participants.size(); i++) {
                        names += (record.participants.get(i).name + "、");
                        // Stops after the third name; participants A, B, C, D give A、B、C、 before
                        // the trailing separator is cut to A、B、C.
                        if (i >= 2)
                            break;
                    }
                    if (names.length() > 0 && names.endsWith("、"))
                        names = names.substring(0, names.length() - 1);
                    holder.namesText.setText(names);
                } else
                    holder.namesText.setText("私密");
                break;
            default:
                break;
        }
    }

    public int getLayoutId() {
        return R.layout.view_names_renderer;
    }

    public int getViewId() {
        return R.id.names_renderer_view;
    }
}
