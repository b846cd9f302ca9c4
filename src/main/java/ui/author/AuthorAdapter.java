/*
 * Binds a list of authors to list rows, each showing the author name and, when present, an
 * organisation name; tapping a name logs an event and opens that author by code. Rows are reused
 * through a holder stored in the row's tag.
 */
package ui.author;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AuthorEntity;

import java.util.List;

import app.parser.AppUtils2;

public class AuthorAdapter extends BaseAdapter {

    public Context context;
    public List<AuthorEntity> authors;

    public AuthorAdapter(Context ctx, List<AuthorEntity> list) {
        context = ctx;
        authors = list;
    }

    @Override
    public int getCount() {
        return authors.size();
    }

    @Override
    public Object getItem(int position) {
        return authors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions rather than authors.
        return position;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView orgView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorEntity author = (AuthorEntity) getItem(position);
        View view;
        ViewHolder holder;
        // A new row is inflated and its child views cached in a holder only when there is no
        // recycled row to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.refactor_view_item_author, parent, false);

            holder.nameView = (TextView) view.findViewById(R.id.item_author_name);
            holder.orgView = (TextView) view.findViewById(R.id.item_author_org);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (author != null) {
            holder.nameView.setText(author.getAuthorName());

            // The author code rides on the name view's tag, and the handler reads it back at tap
            // time, so a reused row always opens the code bound to it last.
            holder.nameView.setTag(author.getAuthorCode());
            holder.nameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtils2.reportEvent(context, "H11Z1");
                    long authorCode = Long.valueOf(v.getTag().toString());
                    AppUtils2.showAuthor(authorCode);
                }
            });

            // The organisation line is hidden with GONE rather than left blank, so rows without
            // one take no space for it.
            if (!TextUtils.isEmpty(author.getOrgName())) {
                holder.orgView.setText(author.getOrgName());
                holder.orgView.setVisibility(View.VISIBLE);
            } else {
                holder.orgView.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
