/*
 * Binds a list of securities to rows that show each short name; tapping a name opens that
 * security. Rows are reused through a holder kept in the row's tag.
 */
package ui.author;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.BaseSecuEntity;

import java.util.List;

import app.parser.AppUtils2;

public class SecuAdapter extends BaseAdapter {

    public Context context;
    public List<BaseSecuEntity> securities;

    public SecuAdapter(Context ctx, List<BaseSecuEntity> list) {
        context = ctx;
        securities = list;
    }

    @Override
    public int getCount() {
        return securities.size();
    }

    @Override
    public Object getItem(int position) {
        return securities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions.
        return position;
    }

    public class ViewHolder {
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSecuEntity security = (BaseSecuEntity) getItem(position);
        View view;
        ViewHolder holder;
        // Inflates the row and caches the name view only when no recycled row is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.refactor_view_item_switch_authors, parent, false);

            holder.nameView = (TextView) view.findViewById(R.id.item_aa_name);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (security != null) {
            holder.nameView.setText(security.getSecuAbbr());

            // Stores the row position, not the entity; the handler turns it back into an int and
            // looks the entity up at tap time, so if the list has changed since binding, the
            // security now at that position is opened.
            holder.nameView.setTag(position);
            holder.nameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(String.valueOf(v.getTag()));
                    BaseSecuEntity secu = (BaseSecuEntity) getItem(pos);
                    AppUtils2.showSecurity(secu);
                }
            });
        }

        return view;
    }
}
